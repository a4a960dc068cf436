/*
 * Lets the user apply to cancel their account after reading a notice. One link opens AgreementUI
 * with type "33"; the next button requires the notice checkbox, then shows a LogOutPop
 * confirmation through XPopup, and only its onCommit calls LogOutP.getLogOff. The presenter is
 * built in setControlBasis from the activity.
 */
package com.elsanix.helper.ui.mine.setting

import android.content.Intent
import android.view.View

import com.lidroid.xutils.view.annotation.ContentView
import com.lxj.xpopup.XPopup
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.pop.LogOutPop
import com.elsanix.helper.ui.login.AgreementUI
import kotlinx.android.synthetic.main.log_out_ui.*

@ContentView(R.layout.log_out_ui)
class LogOutUI : BaseUI(), View.OnClickListener {

    private var logOutP: LogOutP? = null

    override fun prepareData() {
        setTitle("申请注销账号")
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        tv_helper_logout.setOnClickListener(this)
        tv_ui_next.setOnClickListener(this)
        // Created after the listeners are set; onCommit reaches it through ?., so no request is
        // sent while it is still null.
        logOutP = LogOutP(activity)
    }

    override fun netWork() {

    }

    override fun onLoadOver() {

    }

    override fun onClick(v: View?) {

        when (v?.id) {
            com.elsanix.nk.helper.R.id.tv_helper_logout -> {
                val intent = Intent(activity, AgreementUI::class.java)
                intent.putExtra("type", "33")
                startActivity(intent)
            }
            com.elsanix.nk.helper.R.id.tv_ui_next -> {
                // With the box unticked the dialog never appears, only a toast.
                if (!cb_ui_logout.isChecked) {
                    makeText("请勾选注销须知")
                    return
                }

                val builder = XPopup.Builder(activity)
                // Only the commit callback is handled here, and it is the one place in this screen
                // that sends the cancellation request.
                builder.asCustom(LogOutPop(activity!!, object : LogOutPop.OnClickListener {
                    override fun onCommit() {
                        logOutP?.getLogOff() //申请注销账号
                    }
                })).show()
            }
        }
    }

}
