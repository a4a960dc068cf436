/*
 * Pages a list of PaperWorkBean.DataBean rows through PaperWorkDetailsP. The presenter reads the
 * page number and size from this screen through getPageNo and getPageSize. Results come back
 * through setList, which replaces the adapter's list and ends a refresh, or through addList, which
 * appends and ends a load-more. pager is the shared state: refresh sets it to 1, load-more raises
 * it, and onLoadOver steps it back. Tapping a row opens PaperworkDetailsUI with that row's
 * attchPath.
 */
package com.elsanix.helper.ui.mine.tips

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.PaperWorkAdapter
import com.elsanix.helper.bean.PaperWorkBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

@ContentView(R.layout.paper_work_ui)
class PaperworkUI : BaseUI(), PaperWorkDetailsP.PaperWorkFace, OnRefreshLoadMoreListener {
    private var paperWorkDetailsP: PaperWorkDetailsP? = null
    /**
     * Page numbers start at 1 and are handed to the presenter as a string by getPageNo.
     */
    var pager = 1;
    override fun back() {
        finish()
    }

    private var paperWorkAdapter: PaperWorkAdapter<PaperWorkBean.DataBean>? = null

    override fun setControlBasis() {
        setTitle("文案参考")

    }

    override fun prepareData() {
        paperWorkDetailsP = PaperWorkDetailsP(this, activity)
        paperWorkDetailsP!!.getPaperWorkList()
        paperWorkAdapter = PaperWorkAdapter<PaperWorkBean.DataBean>()
        paperWorkAdapter!!.activity = activity
        findViewById<RecyclerView>(R.id.rv_paper).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.rv_paper)?.adapter = paperWorkAdapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshLoadMoreListener(this)
        paperWorkAdapter?.setOnItemClickListener { view, position ->
            var intent = Intent(activity, PaperworkDetailsUI::class.java)
            // Each row passes its own comma-separated attchPath string, which the details screen
            // splits into grid cells.
            intent.putExtra("attchPath", paperWorkAdapter?.list?.get(position)?.attchPath)
            startActivity(intent)
        }

    }

    override fun getPageNo(): String? {
        return "$pager"
    }

    override fun getPageSize(): String? {
        // Every request asks for a fixed 20 rows.
        return "20"
    }

    override fun addList(list: MutableList<PaperWorkBean.DataBean>?) {
        paperWorkAdapter?.addList(list)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    override fun setList(list: MutableList<PaperWorkBean.DataBean>?) {
        paperWorkAdapter?.list = list
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh always starts again from the first page before the request goes out.
        pager = 1;
        paperWorkDetailsP?.getPaperWorkList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pager++;
        paperWorkDetailsP?.getPaperWorkList()
    }

    override fun netWork() {
    }

    override fun onLoadOver() {
        // Undoes the load-more increment. For example, after pages 1 and 2, load-more sets pager
        // to 3, and this brings it back to 2, so the next load-more asks for 3 again. pager never
        // drops below 1.
        if (pager > 1) pager--
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }
}
