/*
 * Shows the sign-in records for one day picked on a week-mode calendar, ten per page, together
 * with a total amount. The activity acts as SignRecordP's RecordFace: the presenter pulls the page
 * number, page size, day timestamp and image list through the getters, then pushes results back
 * through setList, addList or deleteSuccful. The state shared between the callbacks is pager and
 * currentTime. Resume, date selection, pull-to-refresh and a finished delete all set pager to 1
 * before reloading, while load-more only increments it.
 */
package com.elsanix.helper.ui.mine.signrecord

import android.content.Intent
import android.graphics.Color
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import com.lidroid.xutils.view.annotation.ContentView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener
import com.elsanix.expand.xrecyclerview.XRecyclerView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.SignRecordAdapter
import com.elsanix.helper.bean.RecordSignBean
import com.elsanix.helper.bean.SignInListBean
import com.elsanix.helper.utils.Constant

import kotlinx.android.synthetic.main.sign_record_ui.*

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

@ContentView(R.layout.sign_record_ui)
class SignRecordUI : BaseUI(), SignRecordP.RecordFace, XRecyclerView.LoadingListener,
    OnDateSelectedListener, OnRangeSelectedListener {
    /**
     * The 1-based page number that getPageNo hands to the presenter.
     */
    var pager = 1
    /**
     * Builds the year-month-day string kept in currentTime, which is the form that
     * Constant.getTimestamp receives.
     */
    private val FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    /**
     * Formats only the header label as a year and abbreviated month name, so the label is coarser
     * than the day actually queried.
     */
    private val MONTH_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MMM")
    /**
     * The selected day. It is null until calendarInit sets it, and getTime converts it on every
     * request.
     */
    var currentTime: String? = null
    /**
     * Passed to the presenter through getImageList; this class never adds to it.
     */
    private var path = ArrayList<String>()
    override fun prepareData() {
        setTitle("签到记录")
        // The presenter is created here, so the null checks elsewhere cover any callbacks that
        // arrive before this runs.
        signRecordP = SignRecordP(this, getActivity())
        signRecordP!!.getRecordList()
        ll_supplementary_signature.setOnClickListener {
            startActivity(Intent(getActivity(), SupplementarySignatureUI::class.java))
        }

        tv_see_report.setOnClickListener {
            startActivity(Intent(getActivity(), SignMonthReportUI::class.java))
        }

    }

    override fun onResume() {
        super.onResume()
        // signRecordP stays null until prepareData() runs; after that, each return to this screen
        // reloads the records from the first page.
        pager = 1
        if (signRecordP != null)
            signRecordP!!.getRecordList()
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        signRecordAdapter = SignRecordAdapter()
        signRecordAdapter!!.activity = getActivity()
        xr_record_view!!.layoutManager = LinearLayoutManager(getActivity())
        xr_record_view!!.adapter = signRecordAdapter
        xr_record_view!!.setLoadingListener(this)

        // The position argument is ignored; the list is only refreshed once the presenter reports
        // success through deleteSuccful.
        signRecordAdapter!!.delete = object : SignRecordAdapter.Delete {
            override fun delete(senderId: String, position: Int) {
                if (signRecordP != null) {
                    signRecordP!!.getUpdateSignRecord(senderId, "", "1")
                }
            }
        }
        calendarInit()
    }

    private fun calendarInit() {
        calendar_view_single.setOnDateChangedListener(this)

        // Starts on today. LocalDate's string form is already year-month-day, so getTime sees the
        // same format as after a tap on the calendar.
        var date = LocalDate.now()
        calendar_view_single.setSelectedDate(date)
        currentTime = "${LocalDate.now()}"
        tv_current_date.text = currentTime
        Log.e("lym", "当前日期" + Constant.getTimestamp(currentTime))

        // Week mode shows a single row of days, and the top bar is hidden.
        calendar_view_single.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit()
        calendar_view_single.topbarVisible = false
        calendar_view_single.selectionColor = Color.parseColor("#01BD5D")
    }

    override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
        currentTime = FORMATTER.format(date.date)
        // atStartOfDay turns the day into a date-time before it is formatted for the label; the
        // query keeps the full day in currentTime.
        tv_current_date.text = MONTH_FORMATTER.format(date.date.atStartOfDay())
        pager = 1
        if (signRecordP != null)
            signRecordP!!.getRecordList()
    }

    override fun getPageNo(): String {
        return pager.toString()
    }

    override fun getTime(): String {
        return Constant.getTimestamp(currentTime)
    }

    override fun getImageList(): ArrayList<String> {
        return path
    }

    override fun getPageSize(): String {
        return "10"
    }

    override fun onLoadMore() {
        // Requests the next page, whose rows arrive through addList and are appended rather than
        // replacing the list.
        pager++
        if (signRecordP != null)
            signRecordP!!.getRecordList()
    }

    override fun onRefresh() {
        pager = 1
        if (signRecordP != null)
            signRecordP!!.getRecordList()
    }

    private var signRecordAdapter: SignRecordAdapter<SignInListBean>? = null
    override fun setList(bean: RecordSignBean?) {
        // Replaces the adapter contents with the first page and ends the refresh animation.
        if (signRecordAdapter != null) signRecordAdapter!!.setList(bean?.signInList)
        xr_record_view.refreshComplete()
        tv_record_money.text = "总计金额:  ￥${bean?.totalCost}"
    }

    override fun addList(bean: RecordSignBean?) {
        if (signRecordAdapter != null) signRecordAdapter!!.addList(bean?.signInList)
        xr_record_view.loadMoreComplete()
    }

    /**
     * Redraws the adapter and then reloads from page 1 for the same day.
     */
    override fun deleteSuccful() {
        if (signRecordAdapter != null)
            signRecordAdapter!!.notifyDataSetChanged()
        pager = 1
        if (signRecordP != null)
            signRecordP!!.getRecordList()
    }

    private var signRecordP: SignRecordP? = null

    override fun netWork() {

    }

    override fun onRangeSelected(widget: MaterialCalendarView, dates: MutableList<CalendarDay>) {

    }

    override fun onLoadOver() {

    }
}
