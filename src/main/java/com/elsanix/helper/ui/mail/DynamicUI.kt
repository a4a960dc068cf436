/*
 * Shows a paged list of MomentBean items in an XRecyclerView, with pull-to-refresh and load-more.
 * DynamicP does the fetching and reads its request parameters back through the getters here: type
 * and doctorId come from the launching intent, pageNo comes from pager, and the page size is fixed
 * at 10. Results come back through setDetailBean, which replaces the list, or addDetailBean, which
 * appends to it. prepareData sends the first request while pager is still 1.
 */
package com.elsanix.helper.ui.mail

import androidx.recyclerview.widget.LinearLayoutManager

import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.expand.xrecyclerview.XRecyclerView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.HomeAdapter
import com.elsanix.helper.bean.LiveBean
import com.elsanix.helper.bean.MomentBean

import kotlinx.android.synthetic.main.ui_dynamic.*

@ContentView(R.layout.ui_dynamic)
class DynamicUI : BaseUI(), XRecyclerView.LoadingListener, DynamicP.HomeSubFace {

    var userType: String? = null

    var dynamicP: DynamicP? = null
    var homeAdapter: HomeAdapter<MomentBean>? = null
    // One-based page number sent as pageNo. A refresh sets it back to 1 and each load-more adds
    // one; a failed load takes it back (onLoadOver).
    var pager: Int = 1

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        setTitle("动态短视频")
    }


    override fun prepareData() {
        // The presenter gets this screen as its callback, so each request reads the current getter
        // values at the moment it is made.
        dynamicP = DynamicP(this, activity)
        dynamicP?.getCensusDetails()
        homeAdapter = HomeAdapter()
        homeAdapter?.setActivity(activity)
        rlc_dynamic.layoutManager = LinearLayoutManager(activity)
        rlc_dynamic.adapter = homeAdapter
        rlc_dynamic.setLoadingListener(this)
    }

    override fun netWork() {

    }

    // Stops both indicators, because this one callback can end either a refresh or a load-more.
    // Example: a failed load of page 3 drops pager to 2, while page 1 stays at 1.
    override fun onLoadOver() {
        if (pager > 1) pager--
        rlc_dynamic.refreshComplete()
        rlc_dynamic.loadMoreComplete()
    }

    override fun getType(): String? {
        // Returns null when the launching intent has no such extra, and that null goes to the
        // presenter as-is.
        return intent.getStringExtra("type")
    }

    override fun getDoctorId(): String? {
        return intent.getStringExtra("doctorId")
    }

    override fun getPageNo(): String? {
        return pager.toString()
    }

    override fun getPageSize(): String? {
        return "10"
    }

    // Appends the next page after the current items and ends only the load-more indicator.
    override fun addDetailBean(result: MutableList<MomentBean>?) {
        homeAdapter?.addList(result)
        rlc_dynamic.loadMoreComplete()

    }

    // Replaces every item with the result and ends only the refresh indicator.
    override fun setDetailBean(result: MutableList<MomentBean>?) {
        homeAdapter?.setList(result)
        rlc_dynamic.refreshComplete()
    }

    override fun addVideoDetailBean(result: MutableList<LiveBean>?) {
        TODO("not implemented")
    }

    override fun setVideoDetailBean(result: MutableList<LiveBean>?) {
        TODO("not implemented")
    }

    override fun onLoadMore() {
        pager++
        dynamicP?.getCensusDetails()
    }

    override fun onRefresh() {
        pager = 1
        dynamicP?.getCensusDetails()
    }
}
