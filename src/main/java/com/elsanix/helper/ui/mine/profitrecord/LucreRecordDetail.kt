/*
 * Shows a paged list of sign-in entries for one earnings record, picked by the "time" extra in the
 * Intent that opened the screen. The screen hands itself to LucreP as its callback and supplies
 * the page number, fixed page size and time through the getters below. Pull-to-refresh resets to
 * page 1, scrolling to the end moves to the next page, and each request goes through
 * getLucreDetails.
 */
package com.elsanix.helper.ui.mine.profitrecord

import androidx.recyclerview.widget.LinearLayoutManager

import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.expand.xrecyclerview.XRecyclerView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.SignRecordAdapter
import com.elsanix.helper.bean.LucreRecordBean
import com.elsanix.helper.bean.SignInListBean
import kotlinx.android.synthetic.main.lucre_detail_ui.*

@ContentView(R.layout.lucre_detail_ui)
class LucreRecordDetail : BaseUI(), LucreP.LucreFaceP, XRecyclerView.LoadingListener {

    private var signRecordAdapter: SignRecordAdapter<SignInListBean>? = null
    // Current page, starting at 1; onRefresh resets it, onLoadMore raises it before asking, and
    // onLoadOver lowers it again.
    var pager = 1
    private var lucreP: LucreP? = null
    override fun prepareData() {
        setTitle("收益详情")
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        lucreP = LucreP(this, activity)
        // Page 1 is requested before the adapter exists; setDetailList reaches the adapter through
        // ?., so a result that arrived while it was still null would be dropped rather than crash.
        lucreP?.getLucreDetails()
        signRecordAdapter = SignRecordAdapter()
        signRecordAdapter?.type = "2"
        signRecordAdapter?.setActivity(activity)
        xr_lucre_record_detail.layoutManager = LinearLayoutManager(activity)
        xr_lucre_record_detail.adapter = signRecordAdapter
        xr_lucre_record_detail.setLoadingListener(this)
    }

    override fun setList(list: MutableList<LucreRecordBean.DataBean>?) {
        TODO("not implemented")
    }

    override fun addList(list: MutableList<LucreRecordBean.DataBean>?) {
        TODO("not implemented")
    }

    override fun getPageNo(): String {
        return pager.toString()
    }


    override fun getTime(): String? {
        // Null when the screen is started without a "time" extra; LucreRecordUI fills it from the
        // tapped record's createTime.
        return intent.getStringExtra("time")
    }

    // Replaces the whole list and stops the refresh spinner, while addDetailList appends a later
    // page and stops the load-more footer instead.
    override fun setDetailList(list: MutableList<SignInListBean>?) {
        signRecordAdapter?.setList(list)
        xr_lucre_record_detail?.refreshComplete()
    }

    override fun addDetailList(list: MutableList<SignInListBean>?) {
        signRecordAdapter?.addList(list)
        xr_lucre_record_detail?.loadMoreComplete()
    }

    override fun onLoadMore() {
        // Raised before the request so getPageNo already reports the next page, e.g. "2" on the
        // first scroll to the end.
        pager++
        lucreP?.getLucreDetails()
    }

    override fun onRefresh() {
        pager = 1
        lucreP?.getLucreDetails()
    }

    override fun getPageSize(): String {
        return "10"
    }

    override fun netWork() {

    }

    override fun onLoadOver() {
        // Undoes the step made by onLoadMore, e.g. page 3 falls back to 2 so the next scroll asks
        // for 3 again; page 1 is never lowered. Both indicators are stopped because either kind of
        // load may be running.
        if (pager > 1) pager--
        xr_lucre_record_detail?.refreshComplete()
        xr_lucre_record_detail?.loadMoreComplete()
    }
}
