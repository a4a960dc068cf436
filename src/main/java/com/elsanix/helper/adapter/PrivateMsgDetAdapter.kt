/*
 * Binds private-message conversation rows: the other party's name and avatar, an unread badge, a
 * date and a preview of the last message. Every row is swipeable, and each ViewHolder reports its
 * swipe state into the adapter-wide swipeLayouts list so that opening one row first closes those
 * already open. Deleting and opening a chat both find the other party by comparing the logged-in
 * user's id with the message's sender and receiver ids. The delete itself is left to the external
 * Delete callback.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lidroid.mutils.adapter.BaseListAdapter
import com.lidroid.mutils.adapter.BaseViewHolder
import com.elsanix.helper.MyApplication
import com.elsanix.helper.R
import com.elsanix.helper.bean.PrivateMessageBean
import com.elsanix.helper.ui.message.PrivateChatUI
import com.elsanix.helper.utils.Constant
import com.elsanix.helper.utils.SwipeLayout

class PrivateMsgDetAdapter<T : PrivateMessageBean> : BaseListAdapter<T>() {
    override fun loadView(context: Context, bean: T, position: Int): BaseViewHolder<T> {
        return ViewHolder(context, getViewId(bean, position))
    }

    /**
     * Every row uses the same layout, so bean and position are ignored.
     */
    override fun getViewId(bean: T, position: Int): Int {
        return R.layout.item_ui_message_private_det
    }

    /**
     * Shared by all holders. It holds the rows whose SwipeLayout is currently open and is filled
     * and emptied only through the swipe callbacks below.
     */
    val swipeLayouts = ArrayList<SwipeLayout>()
    private fun closeSwipeLayout() {
        for (swipeLayout in swipeLayouts) {
            swipeLayout.close()
        }
    }

    /**
     * Set by the list's owner; while it is null, taps on the delete button do nothing.
     */
    var delete: Delete? = null

    interface Delete {
        fun delete(senderId: String, position: Int)
    }

    /**
     * Each holder registers itself as the swipe listener of its row in prepareData, so these
     * callbacks see only swipes on rows this adapter has bound.
     */
    private inner class ViewHolder(context: Context, layoutID: Int) : BaseViewHolder<T>(context, layoutID),
            SwipeLayout.OnSwipeStateChangeListener {
        override fun onStartClose(swipeLayout: SwipeLayout?) {}
        override fun onClose(swipeLayout: SwipeLayout?) {
            if (swipeLayouts.contains(swipeLayout)) {
                swipeLayouts.remove(swipeLayout)
            }
        }

        /**
         * Closing every tracked row before this one opens leaves one open row at a time. For
         * example, if row 2 is open and row 5 starts opening, row 2 is closed first.
         */
        override fun onStartOpen(swipeLayout: SwipeLayout?) {
            closeSwipeLayout()
        }

        /**
         * The !! throws if the swipe library passes null here. The contains check keeps a row from
         * being listed twice when it reopens.
         */
        override fun onOpen(swipeLayout: SwipeLayout?) {
            if (!swipeLayouts.contains(swipeLayout)) {
                swipeLayouts.add(swipeLayout!!)
            }
        }

        override fun prepareData() {
            view.findViewById<TextView>(R.id.txtDelete).text = "删除"
            view.findViewById<TextView>(R.id.txtDelete).setOnClickListener {
                // Delete the conversation by the other party's id
                if (bean.senderId.equals(MyApplication.instance.getUserBean().helper.userId)) {
                    delete?.delete(bean.receiveId, position)
                } else {
                    delete?.delete(bean.senderId, position)
                }
            }
            view.findViewById<SwipeLayout>(R.id.swipeLayout).setOnSwipeStateChangeListener(this)

            // This load and the one in the branch below target the same ImageView. Glide replaces
            // a target's earlier request, so the later sender or receiver thumbnail is the one
            // finally shown.
            Glide.with(activity).load(bean?.thumb).centerCrop().apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .error(R.mipmap.mine_defult_icon).into(view.findViewById<ImageView>(R.id.iv_ui_mine_icon_det))
            // A null or empty count, or "0", hides the badge; any other string such as "3" shows
            // it. The badge is an ImageView, so no number is drawn.
            if (("0" == bean.noReadCount) || TextUtils.isEmpty(bean.noReadCount)) {
                view.findViewById<ImageView>(R.id.tv_ui_mine_det_num).visibility = View.GONE
            } else {
                view.findViewById<ImageView>(R.id.tv_ui_mine_det_num).visibility = View.VISIBLE
            }
            // createTime must be a numeric string, since toLong() throws NumberFormatException
            // otherwise.
            view.findViewById<TextView>(R.id.tv_ui_mine_det_time).text =
                    Constant.getTimeYYYYMMDDDot(bean.createTime.toLong())
            // If the current user received this message, the row shows the sender; otherwise it
            // shows the receiver. Either way, the row names the other party.
            if (MyApplication.instance.getUserBean().helper.userId
                            .equals(bean.receiveId)
            ) {
                view.findViewById<TextView>(R.id.tv_ui_mine_det_truename).text = bean.sendTrueName
                Glide.with(activity).load(bean?.sendThumb).centerCrop().apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .placeholder(R.mipmap.icon_mail_user_defult).into(view.findViewById<ImageView>(R.id.iv_ui_mine_icon_det))
            } else {
                view.findViewById<TextView>(R.id.tv_ui_mine_det_truename).text = bean.receiveTrueName
                Glide.with(activity).load(bean?.receiveThumb).centerCrop().apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .error(R.mipmap.mine_defult_icon).into(view.findViewById<ImageView>(R.id.iv_ui_mine_icon_det))
            }
            // Type "1" shows the text and "2" shows an image label. Any other type shows
            // nothing.
            if ("1" == bean.msgType) {
                view.findViewById<TextView>(R.id.tv_ui_mine_det_content).text = bean.content
            } else if ("2" == bean.msgType) {
                view.findViewById<TextView>(R.id.tv_ui_mine_det_content).text = "[图片]"
            } else {
                view.findViewById<TextView>(R.id.tv_ui_mine_det_content).text = ""
            }
            // The chat screen gets the other party's id under the key "senderId", even when that
            // id comes from bean.receiveId, and their name under "nickName".
            view.findViewById<LinearLayout>(R.id.ll_msg_det_parent).setOnClickListener {
                val intent = Intent(activity, PrivateChatUI::class.java)
                if (MyApplication.instance.getUserBean().helper.userId.equals(bean.receiveId)) {
                    intent.putExtra("senderId", bean.senderId)
                    intent.putExtra("nickName", bean.sendTrueName)
                } else {
                    intent.putExtra("senderId", bean.receiveId)
                    intent.putExtra("nickName", bean.receiveTrueName)
                }
                activity.startActivity(intent)
            }
        }

    }
}
