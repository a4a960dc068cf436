/*
 * Shows a month's sign-in records as a paged list that can be refreshed and loaded further.
 * MonthReportP gets its request inputs back through the ReportFace callbacks: time and pid come
 * from the intent, and page number and size come from this screen. Results come back through
 * setList, which replaces the rows, or addList, which appends them. pager is the shared page
 * state: reset to 1 on refresh and after a delete, and raised by one on load-more.
 */
package com.elsanix.helper.ui.mine.signrecord

import androidx.recyclerview.widget.LinearLayoutManager
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.SignRecordAdapter
import com.elsanix.helper.bean.MonthReportBean
import com.elsanix.helper.bean.SignInListBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.month_report_detail.*

@ContentView(R.layout.month_report_detail)
class MonthReportDetail:BaseUI(), MonthReportP.ReportFace,OnRefreshLoadMoreListener{
    private var signRecordAdapter:SignRecordAdapter<SignInListBean>?=null
    private var monthReportP:MonthReportP?=null

    // Pages start at 1; after two load-mores it is 3 and getPageNo returns "3".
    var pager=1;
    override fun prepareData() {
        monthReportP = MonthReportP(this,activity)
        monthReportP?.getReportDetail()
        signRecordAdapter = SignRecordAdapter()
        signRecordAdapter?.setActivity(activity)
        xr_report_detail.layoutManager = LinearLayoutManager(activity)
        xr_report_detail.adapter = signRecordAdapter
        refreshLayout.setOnRefreshLoadMoreListener(this)
        signRecordAdapter?.delete = object :SignRecordAdapter.Delete{
            override fun delete(senderId: String, position: Int) {
                // The record id is passed with "" and "1"; the list is refreshed from
                // deleteSuccessful, not here.
                monthReportP?.getUpdateSignRecord(senderId,"","1")
            }
        }
     

    }

    override fun netWork() {
    }

    override fun onLoadOver() {
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        setTitle("月报详情")
    }

    override fun getTime(): String? {
        return intent.getStringExtra("time")
    }

    override fun getPageNo(): String {
        return "${pager}"
    }

    // A replacement result ends the pull-to-refresh animation, and addList ends the load-more one;
    // each is paired with the request that set pager.
    override fun setList(list: MutableList<SignInListBean>?) {
        signRecordAdapter?.setList(list)
        refreshLayout?.finishRefresh()
    }

    override fun addList(list: MutableList<SignInListBean>?) {
        signRecordAdapter?.addList(list)
        refreshLayout?.finishLoadMore()
    }

    override fun getCategoryPid(): String? {
        return intent.getStringExtra("pid")
    }

    override fun setAllList(list: MonthReportBean?) {
        TODO("Not yet implemented")
    }

    // Reloads from the first page.
    override fun deleteSuccessful() {
        signRecordAdapter?.notifyDataSetChanged()
        pager=1
        monthReportP?.getReportDetail()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pager=1
        monthReportP?.getReportDetail()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, so getPageNo already reports the next page when the
        // presenter reads it.
        pager++
        monthReportP?.getReportDetail()

    }

    override fun getPageSize(): String {
        // A fixed page size of 10, returned as a string like the page number.
        return "10"
    }
}
