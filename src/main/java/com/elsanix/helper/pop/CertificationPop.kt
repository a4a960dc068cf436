/*
 * Shows a centered XPopup from certification_pop whose text is title and whose buttons depend on
 * the type string. On the action button, type "1" stores "1" under "content" with SPUtil, and type
 * "3" posts "mineMess" on the default EventBus. Any other type calls onCommit. On the close
 * button, types "2" and "3" post "mineMess" and other types only dismiss. Before posting, the
 * context is registered if it is not already, and onDestroy undoes only that registration.
 */
package com.elsanix.helper.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.core.CenterPopupView
import com.elsanix.helper.R
import com.elsanix.helper.utils.SPUtil
import org.greenrobot.eventbus.EventBus

/**
 * 认证对话框
 */
class CertificationPop(context: Context, var onClickListener: OnClickListener , var title: String, var type: String) :
    CenterPopupView(context) {
    // Whether this popup registered the context, so that it unregisters only its own registration.
    private var registered = false
    var content: String? = null

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_pop_content).setText(title)
        // Type "1" hides close with GONE, which frees its layout space. Type "3" uses INVISIBLE,
        // which keeps the space.
        if ("1" == type) {
            findViewById<TextView>(R.id.tv_ask_certification).setText("确定")
            findViewById<TextView>(R.id.tv_close).setVisibility(View.GONE)
        }else if ("2"==type){
            findViewById<TextView>(R.id.tv_ask_certification).setText("去认证")
        }else if ("3"==type){
            findViewById<TextView>(R.id.tv_ask_certification).setText("确定")
            findViewById<TextView>(R.id.tv_close).setVisibility(View.INVISIBLE)
        }else{
            findViewById<TextView>(R.id.tv_ask_certification).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_close).setVisibility(View.VISIBLE)
        }
        //取消
        findViewById<TextView>(R.id.tv_close).setOnClickListener(View.OnClickListener {
            if ("2" == type || "3"==type){
                dismiss()
                if (!EventBus.getDefault().isRegistered(context)) {
                    EventBus.getDefault().register(context)
                    registered = true
                }
                // Posts a plain String, so only subscribers taking String events receive it.
                EventBus.getDefault().post("mineMess")
            }else {
                dismiss()
            }
        })
        //认证
        findViewById<TextView>(R.id.tv_ask_certification).setOnClickListener(View.OnClickListener {
            if ("1" == type) {
                // Type "1" writes the preference before closing, so the value is saved even if the
                // dismissal is interrupted.
                SPUtil.putString("content", "1", context)
                smartDismiss()
            } else if ("3"==type){
                if (!EventBus.getDefault().isRegistered(context)) {
                    EventBus.getDefault().register(context)
                    registered = true
                }
                EventBus.getDefault().post("mineMess")
                smartDismiss()
            }else {
                onClickListener.onCommit()
                smartDismiss()
            }
        })

    }


    override fun getMaxWidth(): Int {

        return super.getMaxWidth()
    }

    override fun getMaxHeight(): Int {

        return super.getMaxHeight()
    }

    override fun getPopupAnimator(): PopupAnimator {
        return super.getPopupAnimator()!!
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the context only if the click handlers registered it.
        if (registered) {
            EventBus.getDefault().unregister(context)
        }
    }
    override fun getImplLayoutId(): Int {
        return R.layout.certification_pop
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    interface OnClickListener {

        fun onCommit()
    }

}
