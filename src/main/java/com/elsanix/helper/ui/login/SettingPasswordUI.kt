/*
 * Shows the final step of password recovery, taking the phone number and token from intent extras.
 * Tapping the title bar's "完成" button checks the two password fields and then passes them to a
 * SettingPasswordP presenter. Each check returns early with a toast, so the request only goes out
 * when both trimmed fields are non-empty and identical.
 */
package com.elsanix.helper.ui.login

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R

@ContentView(R.layout.ui_login_setting_password)
class SettingPasswordUI:BaseUI(),View.OnClickListener{
    var mobile:String?=null
    var token:String?=null
    var settingPasswordP:SettingPasswordP?=null

    override fun setControlBasis() {
        setTitle("找回密码")
        rightVisible("完成")
        settingPasswordP= SettingPasswordP(this)
        // getStringExtra returns null when the launching intent lacks the key, and these values go
        // to the presenter unchanged.
        mobile=intent.getStringExtra("mobile")
        token=intent.getStringExtra("token")
    }

    override fun prepareData() {
        setClickListeners()
    }

    override fun back() {
        finish()
    }

    /*点击事件*/
    fun setClickListeners(){
        findViewById<TextView>(R.id.tv_right).setOnClickListener(this)           // 完成
    }

    override fun netWork() {}
    override fun onLoadOver() {}

    override fun onClick(v: View?) {
        // Both fields are read and trimmed on every click before the id is checked.
        val s_pwd = findViewById<EditText>(R.id.et_login_setting_pwd).text.trim().toString()
        val s_pwdok = findViewById<EditText>(R.id.et_login_setting_pwdok).text.trim().toString()
        when(v?.id){
            com.elsanix.nk.helper.R.id.tv_right->{
                if(TextUtils.isEmpty(s_pwd)){
                    makeText("请输入新密码")
                    return
                }

                if(TextUtils.isEmpty(s_pwdok)){
                    makeText("请再次输入新密码")
                    return
                }

                // The comparison uses trimmed text, so "abc " and "abc" count as the same
                // password.
                if(s_pwdok != s_pwd){
                    makeText("两次密码不一致,请重新输入")
                    return
                }

                // s_pwdok equals s_pwd at this point, so either could be sent.
                settingPasswordP?.setNewPassword(mobile, token, s_pwdok)
            }
        }
    }
}
