/*
 * Acts as a menu of three rows that open the user agreement, the privacy agreement and the
 * permission settings screen. The row listeners are attached in prepareData and all lead to
 * onClick, which picks the target by view id; clicks from any other view fall through to the empty
 * else branch.
 */
package com.elsanix.helper.ui.mine.setting

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.webview.PrivacyAgreementUI
import com.elsanix.helper.webview.UserAgremmentUI

@ContentView(R.layout.privacy_setting_ui)
class PrivacySettingsUI : BaseUI(), View.OnClickListener {


    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        setTitle("隐私设置")
    }

    override fun prepareData() {
        // Each row is looked up by id in the privacy_setting_ui layout set by @ContentView, so the
        // ids must exist there.
        findViewById<LinearLayout>(R.id.ll_privacy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_authority).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_user_agreen).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.elsanix.nk.helper.R.id.ll_user_agreen -> {
                startActivity(Intent(activity, UserAgremmentUI::class.java))
            }
            com.elsanix.nk.helper.R.id.ll_privacy -> {
                startActivity(Intent(activity, PrivacyAgreementUI::class.java))
            }
            com.elsanix.nk.helper.R.id.ll_authority -> {
                // AuthorityManagerUI asks for any missing runtime permissions as soon as it is
                // prepared.
                startActivity(Intent(activity, AuthorityManagerUI::class.java))
            }
            else -> {

            }
        }
    }

    override fun netWork() {

    }

    override fun onLoadOver() {

    }
}
