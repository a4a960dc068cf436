/*
 * A settings screen that registers itself as click listener for six rows in prepareData, fills the
 * cache-size and version labels in setControlBasis, and routes each click by view id in onClick.
 * Three rows open other screens and three show XPopup confirm dialogs: cache clearing, version
 * display and logout. cleanSize and verCode are read there as well as written, so the clear dialog
 * and the version dialog show whatever setControlBasis stored; the clear action also resets
 * cleanSize.
 */
package com.elsanix.helper.ui.mine.setting

import android.content.Intent
import android.view.View
import com.lidroid.xutils.view.annotation.ContentView
import com.lxj.xpopup.XPopup
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.ui.mine.LoginOutP
import com.elsanix.helper.utils.DataCleanManager
import kotlinx.android.synthetic.main.ui_mine_settings.*

@ContentView(R.layout.ui_mine_settings)
class SettingUI : BaseUI(), View.OnClickListener {
    // Holds the DataCleanManager object itself, assigned in setControlBasis; every use goes
    // through a safe call.
    private var dataCleanManager:DataCleanManager?=null;
    private var loginOutP: LoginOutP? =null
    // Set by getPackage and concatenated into the version dialog; if getPackage failed it is still
    // null.
    var verCode:String?=null;
    // Text of the cache size as read in setControlBasis; the clear branch only acts when it is
    // non-null and does not start with "0".
    private var cleanSize:String?=null;
    var code :Int?=null;
    override fun prepareData() {
        setTitle("设置")
        // Created here for the logout dialog; until then the safe call in that dialog's action
        // does nothing.
        loginOutP = LoginOutP(activity)
        ll_ui_mine_set_password.setOnClickListener(this)
        tv_data_clear.setOnClickListener(this)
        ll_account_cancellation.setOnClickListener(this)
        tv_ui_mine_login_out.setOnClickListener(this)
        ll_privacy_settings.setOnClickListener(this)
        ll_ui_mine_set_vesion.setOnClickListener(this)

    }

    override fun netWork() {
    }

    override fun onLoadOver() {
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        dataCleanManager = DataCleanManager;
        try {
            // If reading the size throws, cleanSize stays null and the label keeps its layout
            // text, so tapping it shows no dialog.
            cleanSize = dataCleanManager?.getTotalCacheSize(activity)
            tv_data_clear.text = cleanSize
        } catch (e: Exception) {
            e.printStackTrace()
        }
         // The returned version string is dropped; the call is made for its writes to tv_vesion
         // and verCode.
         getPackage()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
          com.elsanix.nk.helper.R.id.ll_ui_mine_set_password -> {
                startActivity(Intent(activity, UpdatePwdUI::class.java))
            }
            com.elsanix.nk.helper.R.id.tv_data_clear -> {
                // A size text starting with "0", or no size read, counts as nothing to clear, so no
                // dialog is shown.
                if (cleanSize?.startsWith("0") == false) {
                    var content = "确定清除本地缓存" + this.cleanSize + "?";
                    XPopup.Builder(activity).isDestroyOnDismiss(true).isTouchThrough(true)
                        .asConfirm("", content, "取消",
                            "确定", {
                                // After clearing, cleanSize becomes "0", so a second tap matches
                                // the "0" prefix and shows no dialog.
                                dataCleanManager?.clearAllCache(this);
                                cleanSize="0";
                                tv_data_clear.text=cleanSize
                            }, null, false
                        ).show();
                }

            }
            com.elsanix.nk.helper.R.id.ll_ui_mine_set_vesion ->{
                XPopup.Builder(activity).isDestroyOnDismiss(true).isTouchThrough(true)
                    .asConfirm("能康小助手版本信息", "当前版本:"+verCode, "取消",
                        "确定", {
                           //确定的监听
                        }, null, false
                    ).show();

            }
            com.elsanix.nk.helper.R.id.ll_account_cancellation ->{
                startActivity(Intent(activity, LogOutUI::class.java))
            }
            com.elsanix.nk.helper.R.id.ll_privacy_settings ->{
                startActivity(Intent(activity, PrivacySettingsUI::class.java))
            }
            com.elsanix.nk.helper.R.id.tv_ui_mine_login_out ->{
                XPopup.Builder(activity).isDestroyOnDismiss(true).isTouchThrough(true)
                    .asConfirm("", "确定退出登录吗?", "取消",
                        "确定", {
                            //确定的监听
                            loginOutP?.userLogOut(application?.getUserBean()?.helper?.helperId)
                        }, null, false
                    ).show();

            }
        }
    }

    private fun getPackage(): String? {

        return try {
            val versionName = packageManager.getPackageInfo(packageName, 0).versionName
            tv_vesion.text=versionName.toString()
            verCode=versionName.toString();
            versionName.toString()
        } catch (e: Exception) {
            // Any failure returns null and leaves both tv_vesion and verCode untouched.
            null
        }
    }
   

}
