/*
 * Shows a message overview with one row for notifications and one for private messages, and each
 * row opens its own screen when tapped. Each time the fragment resumes with a non-empty token, it
 * asks MessageP for the latest summary. MessageP answers through setMsg, which shows or hides each
 * row with its divider, toggles the unread badge and fills in the preview text and time. The
 * paging and list callbacks of MessageFace have no part in this screen.
 */
package com.elsanix.helper.ui.message

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elsanix.helper.BaseFragment
import com.elsanix.helper.R
import com.elsanix.helper.bean.AllMessageBean
import com.elsanix.helper.bean.NotifyMessageBean
import com.elsanix.helper.utils.Constant

/**
 * 消息
 */
class MessageFragment : BaseFragment(), MessageP.MessageFace {
    override fun loadViewLayout(inflater: LayoutInflater?, container: ViewGroup?) {
        // attachToRoot is false, so the container only supplies layout parameters and the view is
        // not added to it here.
        view = inflater?.inflate(R.layout.fragment_message, container, false)
    }

    override fun setControlBasis() {
        // The fragment itself is passed in as the MessageFace callback target, so MessageP reports
        // the summary back through setMsg.
        messageP = MessageP(this, activity)
    }

    override fun prepareData() {
        setTitle("消息")
        // The shared title bar's back arrow is hidden on this screen.
        requireView().findViewById<ImageView>(R.id.image_back).visibility = View.GONE
        // The notification row is looked up with a safe call, so a layout without it simply gets
        // no listener.
        requireView().findViewById<LinearLayout>(R.id.ll_notification_message)?.setOnClickListener {
            startActivity(Intent(activity, NotificationMessageUI::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_private_message).setOnClickListener {
            startActivity(Intent(activity, PrivateMsgDetialsUI::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // No request is made while application.token is empty.
        if (!TextUtils.isEmpty(application.token))
            messageP?.getAllMsg()
    }

    override fun setResult(list: MutableList<NotifyMessageBean>?) {
        TODO("not implemented")
    }

    override fun addResult(list: MutableList<NotifyMessageBean>?) {
        TODO("not implemented")
    }

    override fun deleteSuccess(position: Int) {
        TODO("not implemented")
    }

    /**
     * This screen does not page, so both paging values are empty strings.
     */
    override fun getPageNo(): String {
        return ""
    }

    override fun getPageSize(): String {
        return ""
    }

    /**
     * The field stays null until setControlBasis runs, and the safe call in onResume skips the
     * request while it is null.
     */
    var messageP: MessageP? = null
    override fun setMsg(result: AllMessageBean?) {
        // A null result changes nothing, so whatever the rows showed before stays on screen.
        if (result != null) {
            // With no notice, both the row and its divider are hidden, so a user with only private
            // messages sees no notification entry.
            if (result.notice == null) {
                requireView().findViewById<LinearLayout>(R.id.ll_notification_message)
                    ?.visibility = View.GONE
                requireView().findViewById<View>(R.id.view_notification)?.visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_notification_message)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.view_notification)?.visibility = View.VISIBLE
                // The badge is hidden only when isRead is exactly "2"; any other value, including
                // null, shows it.
                if ("2" == result.notice.isRead) {
                    requireView().findViewById<TextView>(R.id.tv_notification_num)?.visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_notification_num)?.visibility =
                        View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.notification_content)?.text =
                    result.notice.content
                // createTime is converted with toLong and then formatted by
                // Constant.getTimeYYYYMMDDDot.
                requireView().findViewById<TextView>(R.id.notification_time)?.text =
                    Constant.getTimeYYYYMMDDDot(
                        result.notice.createTime.toLong()
                    )
            }
            // The private row follows the same rules as the notification row, using its own views
            // and the privateMsg fields.
            if (result.privateMsg == null) {
                requireView().findViewById<LinearLayout>(R.id.ll_private_message)?.visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.view_private)?.visibility = View.GONE

            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_private_message)?.visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.view_private)?.visibility = View.VISIBLE
                if ("2" == result.privateMsg.isRead) {
                    requireView().findViewById<TextView>(R.id.tv_private_num)?.visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_private_num)?.visibility =
                        View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.private_content)?.text =
                    result.privateMsg.content
                requireView().findViewById<TextView>(R.id.private_time)?.text =
                    Constant.getTimeYYYYMMDDDot(
                        result.privateMsg.createTime.toLong()
                    )
            }

        }
    }
}
