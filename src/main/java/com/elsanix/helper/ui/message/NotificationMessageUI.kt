/*
 * Lists notification messages in an XRecyclerView, 10 per page. pager holds the current page, and
 * MessageP reads it through getPageNo and getPageSize. Pull-to-refresh resets pager to 1 and the
 * first page replaces the adapter's list through setResult. Load-more raises pager and each
 * further page is appended through addResult. setControlBasis attaches the adapter and the loading
 * listener, and prepareData creates the presenter and requests the first page.
 */
package com.elsanix.helper.ui.message

import androidx.recyclerview.widget.LinearLayoutManager
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.expand.xrecyclerview.XRecyclerView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.NotifyMsgAdapter
import com.elsanix.helper.bean.AllMessageBean
import com.elsanix.helper.bean.NotifyMessageBean

/**
 * 通知消息
 */
@ContentView(R.layout.notification_message_ui)
class NotificationMessageUI : BaseUI(), MessageP.MessageFace, XRecyclerView.LoadingListener {
    override fun setMsg(result: AllMessageBean?) {
        TODO("not implemented")
    }

    override fun netWork() {
    }

    /**
     * Called when a page did not arrive: stops both indicators, and a failed later page is asked
     * for again on the next load-more.
     */
    override fun onLoadOver() {
        // For example, if load-more moves pager from 2 to 3 and page 3 fails, pager goes back to
        // 2. A failure on page 1 leaves it at 1.
        if (pager > 1) pager--
        findViewById<XRecyclerView>(R.id.xr_notify_amount).refreshComplete()
        findViewById<XRecyclerView>(R.id.xr_notify_amount).loadMoreComplete()
    }

    override fun prepareData() {
        setTitle("通知消息")
        messageP = MessageP(this, activity)
        // The first request uses pager's starting value of 1.
        messageP?.getMsg()
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        notifyMsgAdapter = NotifyMsgAdapter()
        // The adapter is given the activity before it is attached to the list.
        notifyMsgAdapter!!.activity = activity
        findViewById<XRecyclerView>(R.id.xr_notify_amount).layoutManager =
            LinearLayoutManager(activity)
        findViewById<XRecyclerView>(R.id.xr_notify_amount).adapter = notifyMsgAdapter
        findViewById<XRecyclerView>(R.id.xr_notify_amount).setLoadingListener(this)

    }

    /**
     * Page numbers start at 1, and the value is sent as a string.
     */
    var pager = 1
    override fun getPageNo(): String {
        return pager.toString()
    }

    override fun getPageSize(): String {
        return "10";
    }

    override fun setResult(list: MutableList<NotifyMessageBean>?) {
        // The whole list is replaced, which is what a refresh back to page 1 needs.
        notifyMsgAdapter?.list = list
        findViewById<XRecyclerView>(R.id.xr_notify_amount).refreshComplete()
    }

    override fun addResult(list: MutableList<NotifyMessageBean>?) {
        notifyMsgAdapter?.addList(list)
        findViewById<XRecyclerView>(R.id.xr_notify_amount).loadMoreComplete()
    }

    override fun deleteSuccess(position: Int) {
        TODO("not implemented")
    }

    override fun onLoadMore() {
        // Incremented before the request, so getPageNo already returns the next page.
        pager++
        messageP?.getMsg()
    }

    override fun onRefresh() {
        pager = 1
        messageP?.getMsg()
    }

    private var notifyMsgAdapter: NotifyMsgAdapter<NotifyMessageBean>? = null
    private var messageP: MessageP? = null
}
