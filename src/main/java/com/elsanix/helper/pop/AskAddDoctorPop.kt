/*
 * Shows a centered XPopup confirmation from ask_relation_doctor_pop. The close icon and cancel
 * text only dismiss. The commit text hands the caller's OnClickListener the isRelate value fixed
 * at construction, then closes with smartDismiss. The width, height and animator overrides defer
 * to CenterPopupView, and the popup width and height report 0.
 */
package com.elsanix.helper.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.core.CenterPopupView
import com.elsanix.helper.R

class AskAddDoctorPop(
    context: Context,
    var onClickListener: OnClickListener,
    var isRelate: Int
) :
    CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        //取消
        findViewById<ImageView>(R.id.image_close).setOnClickListener(View.OnClickListener {
            dismiss()
        })
        //取消
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(View.OnClickListener {
            dismiss()
        })
        //提交
        findViewById<TextView>(R.id.tv_ask_commit).setOnClickListener(View.OnClickListener {
            // Calls onCommit before smartDismiss starts closing.
            onClickListener.onCommit(isRelate)
            smartDismiss()
        })

    }


    override fun getMaxWidth(): Int {

        return super.getMaxWidth()
    }

    override fun getMaxHeight(): Int {

        return super.getMaxHeight()
    }

    override fun getPopupAnimator(): PopupAnimator {
        // The non-null assertion throws if the base class returns no animator.
        return super.getPopupAnimator()!!
    }

    override fun getImplLayoutId(): Int {
        return R.layout.ask_relation_doctor_pop
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    /**
     * Receives the constructor's isRelate unchanged, so one listener type can serve dialogs built
     * with different values.
     */
    interface OnClickListener {

        fun onCommit(isRelate: Int)
    }

}
