/*
 * Lists earnings records page by page and opens LucreRecordDetail for the record tapped, passing
 * its createTime as the "time" extra. Like the detail screen, it registers itself with LucreP as
 * the callback, reports the page number and a fixed page size of 10, and takes pages through
 * setList and addList. A tips icon in the title bar opens AgreementUI with type "32".
 */
package com.elsanix.helper.ui.mine.profitrecord

import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.expand.xrecyclerview.XRecyclerView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.LucreRecordAdapter
import com.elsanix.helper.bean.LucreRecordBean
import com.elsanix.helper.bean.SignInListBean
import com.elsanix.helper.ui.login.AgreementUI
import kotlinx.android.synthetic.main.lucre_record_ui.*

@ContentView(R.layout.lucre_record_ui)
class LucreRecordUI : BaseUI(), LucreP.LucreFaceP, XRecyclerView.LoadingListener {
    private var lucreRecordAdapter: LucreRecordAdapter<LucreRecordBean.DataBean>? = null
    // Page counter, starting at 1 so the first getLucreRecord fetches page 1; onRefresh resets it,
    // onLoadMore raises it and onLoadOver lowers it.
    var pager = 1
    private var lucreP: LucreP? = null
    override fun prepareData() {
        setTitle("采信记录")
        rightVisible(R.mipmap.icon_tips)
        findViewById<ImageView>(R.id.iv_right).setOnClickListener{
            val intent = Intent(activity, AgreementUI::class.java)
            intent.putExtra("type","32")
            startActivity(intent)
        }
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        lucreP = LucreP(this, activity)
        lucreP?.getLucreRecord()
        lucreRecordAdapter = LucreRecordAdapter()
        lucreRecordAdapter?.setActivity(activity)
        xr_lucre_record.layoutManager = LinearLayoutManager(activity)
        xr_lucre_record.adapter = lucreRecordAdapter
        xr_lucre_record.setLoadingListener(this)
        // Position i indexes the adapter's current list, which after addList holds every page
        // loaded so far; if that list is null the "time" extra is null and the detail screen gets
        // no time.
        lucreRecordAdapter?.setOnItemClickListener { _, i ->
            val intent = Intent(activity, LucreRecordDetail::class.java)
            intent.putExtra("time",lucreRecordAdapter?.list?.get(i)?.createTime)
            startActivity(intent)
        }
    }

    override fun setList(list: MutableList<LucreRecordBean.DataBean>?) {
        // A first page replaces everything and stops the refresh spinner; addList appends a later
        // page and stops the load-more footer.
        lucreRecordAdapter?.setList(list)
        xr_lucre_record?.refreshComplete()
    }

    override fun addList(list: MutableList<LucreRecordBean.DataBean>?) {
        lucreRecordAdapter?.addList(list)
        xr_lucre_record?.loadMoreComplete()
    }

    // Sent as text: "1" after a refresh, "2" after the first load-more, and so on.
    override fun getPageNo(): String {
        return pager.toString()
    }


    override fun onLoadMore() {
        // Raised before the request so getLucreRecord reads the next page through getPageNo.
        pager++
        lucreP?.getLucreRecord()
    }

    override fun onRefresh() {
        pager = 1
        lucreP?.getLucreRecord()
    }

    override fun getTime(): String {
        TODO("not implemented")
    }

    override fun setDetailList(list: MutableList<SignInListBean>?) {
        TODO("not implemented")
    }

    override fun addDetailList(list: MutableList<SignInListBean>?) {
        TODO("not implemented")
    }

    override fun getPageSize(): String {
        return "10"
    }



    override fun netWork() {

    }

    override fun onLoadOver() {
        // Reverts the load-more step, e.g. from page 4 back to 3, so the same page is asked for
        // again next time; page 1 stays 1. Both indicators are stopped since either load may be
        // active.
        if (pager > 1) pager--
        xr_lucre_record?.refreshComplete()
        xr_lucre_record?.loadMoreComplete()
    }
}
