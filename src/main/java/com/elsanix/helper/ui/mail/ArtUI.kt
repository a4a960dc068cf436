/*
 * Lists articles of the type passed in the intent, where "3" selects the academic title and
 * anything else the health one. ArtP fetches pages and reads paging and doctor values back through
 * getPageNo, getPageSize and getDoctorId. Results return through setList, addList or onLoadOver.
 * Tapping an item opens ArtDetialUI with that article's attachment paths.
 */
package com.elsanix.helper.ui.mail

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.elsanix.expand.xrecyclerview.XRecyclerView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.ArticleAdapter
import com.elsanix.helper.bean.ArtBean

/**
 @Description 文章界面
 */
class ArtUI : BaseUI(), ArtP.ArtFace, XRecyclerView.LoadingListener {
    /**
     * One-based page number sent through getPageNo. onRefresh resets it to 1 and onLoadMore
     * advances it before requesting; onLoadOver takes a failed page back.
     */
    var pager = 1
    var artP: ArtP? = null
    var articleAdapter: ArticleAdapter<ArtBean>? = null
    override fun back() {
        finish()
    }

    protected override fun setControlBasis() {
        if ("3" == intent.getStringExtra("type")) {
            title = "学术文章"
        } else {
            title = "健康科普"
        }
        artP = ArtP(this, activity)
        // Requests the first page at setup, while pager is still 1.
        artP!!.getCensusArtDetails(intent.getStringExtra("type"))
        articleAdapter = ArticleAdapter<ArtBean>()
        articleAdapter!!.type = intent.getStringExtra("type")
        findViewById<XRecyclerView>(R.id.rv_art).layoutManager = LinearLayoutManager(this)
        findViewById<XRecyclerView>(R.id.rv_art).setLoadingListener(this)
        findViewById<XRecyclerView>(R.id.rv_art).adapter = articleAdapter
        articleAdapter?.setActivity(activity)
        articleAdapter?.setOnItemClickListener { v, position ->
            val intent = Intent(activity, ArtDetialUI::class.java)
            // Passes the article's attachment path string, which ArtDetialUI splits on commas into
            // image pages.
            intent.putExtra("attchPath", articleAdapter?.list?.get(position)?.attchPath)
            activity.startActivity(intent)
        }
    }

    protected override fun prepareData() {
    }

    override fun getPageNo(): String {
        return pager.toString()
    }

    override fun getPageSize(): String {
        // Every request asks for ten articles per page.
        return "10"
    }

    override fun getDoctorId(): String? {
        return intent.getStringExtra("doctorId")
    }

    override fun onLoadMore() {
        // Advances before requesting, so with page 2 shown the request is for page 3.
        pager++
        artP?.getCensusArtDetails(intent.getStringExtra("type"))
    }

    override fun onRefresh() {
        pager = 1
        artP?.getCensusArtDetails(intent.getStringExtra("type"))
    }

    override fun setList(list: MutableList<ArtBean>?) {
        articleAdapter?.setList(list)
        // Ends the pull-to-refresh indicator once a fresh first page replaces the list.
        findViewById<XRecyclerView>(R.id.rv_art).refreshComplete()
    }

    override fun addList(list: MutableList<ArtBean>?) {
        articleAdapter?.addList(list)
        // Ends the load-more footer after appending the next page.
        findViewById<XRecyclerView>(R.id.rv_art).loadMoreComplete()
    }

    protected override fun getLayout(): Int {
        return R.layout.art_ui
    }

    protected override fun netWork() {

    }

    override fun onLoadOver() {
        // Rolls back the page counter after a failed load, e.g. a failed page 3 returns pager to 2
        // so the next load-more retries 3; it never drops below 1.
        if (pager > 1) pager--
        findViewById<XRecyclerView>(R.id.rv_art).refreshComplete()
        // Both indicators are stopped because the failed request could have come from either a
        // refresh or a load-more.
        findViewById<XRecyclerView>(R.id.rv_art).loadMoreComplete()
    }

}
