/*
 * Shows a centered confirmation popup for logging out. The close icon and the cancel text only
 * dismiss it. The confirm text calls the caller's onCommit and then dismisses through
 * smartDismiss.
 */
package com.elsanix.helper.pop

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.core.CenterPopupView
import com.elsanix.helper.R

class LogOutPop(context: Context, var onClickListener: OnClickListener) :
        CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.image_close).setOnClickListener {
            this@LogOutPop.dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            this@LogOutPop.dismiss()
        }
        findViewById<TextView>(R.id.tv_ask_commit).setOnClickListener {
            // The listener is called before smartDismiss, so it runs while the popup is still
            // showing.
            onClickListener.onCommit()
            smartDismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.logout_pop
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    override fun getMaxWidth(): Int {
        return super.getMaxWidth()
    }

    override fun getMaxHeight(): Int {
        return super.getMaxHeight()
    }

    override fun getPopupAnimator(): PopupAnimator {
        return super.getPopupAnimator()
    }

    /**
     * Implemented by the caller to run the logout action once the user confirms.
     */
    public interface OnClickListener {
        fun onCommit()
    }
}
