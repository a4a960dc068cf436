/*
 * Shows a monthly report screen: a period label, a total amount and a list of report entries that
 * a MonthReportP presenter supplies. prepareData builds the presenter and requests the list, then
 * attaches a MonthReportAdapter to the RecyclerView. onResume and the period picker request the
 * list again. getTime reads the month back from the label's text, so the label must hold the
 * wanted date before each request. Replies arrive in setAllList, which rewrites the label, the
 * total and the adapter's data.
 */
package com.elsanix.helper.ui.mine.signrecord

import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import com.lidroid.xutils.view.annotation.ContentView
import com.lxj.xpopup.XPopup
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.MonthReportAdapter
import com.elsanix.helper.bean.AllReportBean
import com.elsanix.helper.bean.MonthReportBean
import com.elsanix.helper.bean.SignInListBean
import com.elsanix.helper.pop.SupplementTimePop
import com.elsanix.helper.utils.Constant

import kotlinx.android.synthetic.main.monthly_report_ui.*

import org.threeten.bp.LocalDate

@ContentView(R.layout.monthly_report_ui)
class SignMonthReportUI : BaseUI(), MonthReportP.ReportFace {

    private var reportP: MonthReportP? = null
    var monthReportAdapter: MonthReportAdapter<AllReportBean>? = null

    var selectTime: String? = null

    var academic: String? = null
    var appId: String? = null
    var product: String? = null


    override fun back() {
        finish()
    }

    override fun netWork() {
    }

    override fun onLoadOver() {
    }

    override fun prepareData() {
        title = "月报"
        tv_report_time.text = LocalDate.now().toString()
        reportP = MonthReportP(this, activity)
        // The request goes out before the adapter is built, and setAllList reaches the adapter
        // only through ?., so a reply arriving before that point updates only the labels.
        reportP!!.getMonthReportList()
        monthReportAdapter = MonthReportAdapter<AllReportBean>()
        monthReportAdapter!!.setActivity(activity)
        recy_report.layoutManager = LinearLayoutManager(activity)
        recy_report.adapter = monthReportAdapter
    }

    override fun setControlBasis() {
        ll_report_time.setOnClickListener {
            XPopup.Builder(this@SignMonthReportUI)
                    .asCustom(SupplementTimePop(activity, 6, object : SupplementTimePop.OnSelectDateCalk {
                        override fun selectedDate(dateTime: String?) {
                            Log.e("lym", "+++$dateTime")
                            // The label is set before the request because getTime reads it when it
                            // is called; swapping these steps would request the previously shown
                            // period.
                            tv_report_time.text = dateTime
                            if (reportP != null)
                                reportP!!.getMonthReportList()
                        }
                    })).show()
        }
    }

    override fun onResume() {
        super.onResume()
        if (reportP != null) {
            reportP!!.getMonthReportList()
        }
    }

    override fun setList(list: List<SignInListBean>) {
        TODO("Not yet implemented")
    }

    override fun addList(list: List<SignInListBean>) {
        TODO("Not yet implemented")
    }

    override fun getTime(): String {
        return Constant.getTimeYearMonth(tv_report_time.text.toString())
    }

    override fun getPageNo(): String {
        return ""
    }

    override fun getPageSize(): String {
        TODO("Not yet implemented")
    }

    override fun deleteSuccessful() {
        TODO("not implemented")
    }

    override fun setAllList(bean: MonthReportBean?) {
        // The label is overwritten with the returned createTime, and the adapter's currentTime is
        // then derived from that new text, so both match the returned report.
        tv_report_time.text = bean?.createTime
        tv_report_all_money.text = "￥" + bean?.totalCost
        monthReportAdapter?.currentTime = Constant.getTimeYearMonth(tv_report_time.text.toString())
        monthReportAdapter?.setList(bean?.getDetail())
    }


    override fun getCategoryPid(): String {
        return ""
    }

}
