/*
 * A list of private message conversations that serves as the view for PrivateMsgP. The presenter
 * reads the page and page size, then delivers a first page through setResult or further pages
 * through addResult. Paging is driven by the XListView listener registered in onResume, which
 * stores the page and asks the presenter to fetch. A row is deleted by passing the adapter's
 * Delete callback on to the presenter's deleteMsg, and deleteSuccess then removes that row
 * locally.
 */
package com.elsanix.helper.ui.message

import com.lidroid.mutils.xlist.XListView
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.PrivateMsgDetAdapter
import com.elsanix.helper.bean.PrivateMessageBean

/**
 * 私信消息列表
 */
@ContentView(R.layout.ui_message_sysymsg_detials)
public class PrivateMsgDetialsUI : BaseUI(),
    PrivateMsgP.PrivateMsgFace, XListView.IXListViewListener {
    var mPrivateMsgDetAdapter: PrivateMsgDetAdapter<PrivateMessageBean>? = null//适配器
    var privateMsgP: PrivateMsgP? = null//P层

    var pager: Int = 1

    /**
     * onResume时设置列表加载监听
     */
    override fun onResume() {
        super.onResume()
        // Registered again on every resume, and onLoad receives the page the list asks for.
        findViewById<XListView>(R.id.lv_message_detials).setXListViewListener(this)
    }

    public override fun onLoad(pageTemp: Int) {
        // Stored before the fetch because the presenter reads it back through getPageNo.
        pager = pageTemp
        privateMsgP?.getPrivateMsg()
    }

    public override fun deleteSuccess(position: Int) {
        // position is the row index the adapter passed to delete, so it has to still point at the
        // same row when the deletion completes.
        mPrivateMsgDetAdapter?.getList()?.removeAt(position)
        mPrivateMsgDetAdapter?.notifyDataSetChanged()

    }

    /**
     * 返回消息
     */
    override fun back() {
        finish()
    }

    /**
     * 设置控件
     */
    override fun setControlBasis() {
        setTitle("私信消息")
        privateMsgP = PrivateMsgP(this@PrivateMsgDetialsUI, activity)
        mPrivateMsgDetAdapter = PrivateMsgDetAdapter()
        mPrivateMsgDetAdapter?.delete = object : PrivateMsgDetAdapter.Delete {
            override fun delete(senderId: String, position: Int) {
                privateMsgP?.deleteMsg(senderId, position)
            }
        }
        mPrivateMsgDetAdapter?.setActivity(activity)
        findViewById<XListView>(R.id.lv_message_detials).setAdapter(mPrivateMsgDetAdapter)
    }

    override fun netWork() {
    }

    public override fun onLoadOver() {

    }

    /**
     * 准备数据
     */
    override fun prepareData() {

    }

    /**
     * 页码数
     */
    public override fun getPageNo(): String {
        return pager.toString()
    }

    /**
     * Ten conversations per page.
     */
    override fun getPageSize(): String = "10"

    public override fun setResult(list: MutableList<PrivateMessageBean>?) {
        mPrivateMsgDetAdapter?.setList(list)
    }

    override fun addResult(list: MutableList<PrivateMessageBean>?) {
        mPrivateMsgDetAdapter?.addList(list)
    }


}
