/*
 * Binds notification message rows that can be swiped open to show a delete button, and reports
 * deletes to a listener registered through addDeleteClick. Each holder listens to its own row's
 * SwipeLayout. swipeLayouts holds the rows that are currently open: a row is added in onOpen and
 * removed in onClose. When any row starts opening, every listed row is closed first, so earlier
 * open rows shut. A delete tap passes the message id and the holder position to the listener.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R
import com.elsanix.helper.bean.NotifyMessageBean
import com.elsanix.helper.utils.Constant
import com.elsanix.helper.utils.SwipeLayout
import java.util.ArrayList

class NotifyMsgAdapter<T : NotifyMessageBean> : BaseRecyclerAdapter<T>() {
    var deleteClick: DeleteClick? = null
    /**
     * Each open row is kept only once, because of the contains checks in onOpen and onClose.
     */
    val swipeLayouts:ArrayList<SwipeLayout> = arrayListOf<SwipeLayout>()
    fun addDeleteClick(deleteClick: DeleteClick) {
        this.deleteClick = deleteClick
    }

    interface DeleteClick {
        fun delete(messageId: String, position: Int)
        fun sendMess(messageId: String, position: Int,reply: String)
    }

    override fun loadView(context: Context, viewType: Int): BaseViewHolder<T> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ui_message_notify, null)
        return ViewHolder(view)
    }
    // Closes every swipe row that is currently open
    private fun closeSwipeLayout() {
        for (swipeLayout in swipeLayouts) {
            swipeLayout.close()
        }
    }
    private inner class ViewHolder(itemView: View) : BaseViewHolder<T>(itemView) ,SwipeLayout.OnSwipeStateChangeListener{
        override fun onOpen(swipeLayout: SwipeLayout?) {
            if (!swipeLayouts.contains(swipeLayout))
                swipeLayouts.add(swipeLayout!!)
        }

        override fun onStartClose(swipeLayout: SwipeLayout?) {

        }

        override fun onClose(swipeLayout: SwipeLayout?) {
            if (swipeLayouts.contains(swipeLayout))
                swipeLayouts.remove(swipeLayout)
        }

        override fun onStartOpen(swipeLayout: SwipeLayout?) {
            // This runs before the opening row is added in onOpen, so it closes only rows that
            // were already open.
            closeSwipeLayout()
        }

        override fun prepareData() {
            view.findViewById<TextView>(R.id.tv_account_title).text = bean.title
            view.findViewById<TextView>(R.id.tv_msg_detials_time).text = Constant.getTimeYYYYYMMDD(bean.createTime)
            view.findViewById<TextView>(R.id.txtDelete).text = "删除"
            view.findViewById<TextView>(R.id.txtDelete).setOnClickListener {
              // With no listener registered, the tap does nothing. The bean and position are read
              // when the tap happens, not when the row is bound.
              if (deleteClick!=null)
                  deleteClick!!.delete(bean.messageId,position)
            }
            // The holder itself is the listener, so every swipe state change of this row feeds the
            // shared swipeLayouts list.
            view.findViewById<SwipeLayout>(R.id.swipeLayout).setOnSwipeStateChangeListener(this)
            view.findViewById<TextView>(R.id.tv_msg_detials_context).text = bean.content
        }

        override fun initHead(head: BaseHeadBean?) {

        }

        override fun reflectionView(view: View?) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }

    }
}
