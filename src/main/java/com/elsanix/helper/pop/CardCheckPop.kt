/*
 * Shows a centered XPopup notice from card_check_pop. Its single tv_ask_check button closes it
 * through smartDismiss, and it takes no callback, so callers get no signal of the tap. The width,
 * height and animator overrides defer to CenterPopupView, with popup width and height reported as
 * 0.
 */
package com.elsanix.helper.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.core.CenterPopupView
import com.elsanix.helper.R

class CardCheckPop(context: Context) :
    CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        //取消
        findViewById<TextView>(R.id.tv_ask_check).setOnClickListener(View.OnClickListener {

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
        return super.getPopupAnimator()!!
    }

    override fun getImplLayoutId(): Int {
        return R.layout.card_check_pop
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    override fun getPopupWidth(): Int {
        return 0
    }


}
