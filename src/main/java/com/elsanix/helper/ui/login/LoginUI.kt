/*
 * Shows a phone-and-password sign-in screen and hands the actual login to a PasswordLoginP
 * presenter. The presenter gets this activity as its PasswordLoginFace, so it pulls input through
 * getPhone, getPWD, getLoginType and getCode and reports back through the send and load callbacks.
 * All taps go to one onClick, which branches on the view id. Login runs only while the agreement
 * checkbox is ticked; the other buttons open the register, forgot-password and code-login screens.
 */
package com.elsanix.helper.ui.login

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.ValidBean
import com.elsanix.helper.utils.ThreeAgreementUtils

@ContentView(R.layout.activity_login_ui)
class LoginUI:BaseUI(),View.OnClickListener,PasswordLoginP.PasswordLoginFace{

    var count = 60
    /**
     * Stays null until setControlBasis creates it, and every call uses ?., so a click before then
     * does nothing.
     */
    private var passwordLoginP: PasswordLoginP? = null
    var type = 1

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        // Passing this as the face lets the presenter read the two input fields and the fixed
        // login type on demand rather than receiving copies.
        passwordLoginP = PasswordLoginP(this,activity)
        findViewById<TextView>(R.id.tv_onclick_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_onclick_pass).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_register_xieyi).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_commit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_forgot_pwd).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_register).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_getcode).setOnClickListener(this)
    }

    override fun prepareData() {
        // Fills the agreement TextView with the agreement text that the checkbox below refers to.
        ThreeAgreementUtils.setAgreementText(activity,findViewById(R.id.tv_register_xieyi))
    }

    override fun onClick(v: View?) {

        when(v?.id){

            com.elsanix.nk.helper.R.id.tv_register ->{
                // Finishing after starting RegisterUI removes this screen from the back stack, so
                // Back from registration does not return to login.
                startActivity(Intent(activity,RegisterUI::class.java))
                finish()
            }

            com.elsanix.nk.helper.R.id.tv_commit ->{
                // The checkbox is read at tap time, so unticking it after a failed attempt blocks
                // the next one before any network call.
                if (findViewById<CheckBox>(R.id.cb_ui_register_agreement).isChecked){
                    passwordLoginP?.login()
                }else{
                    makeText("请勾选隐私协议")
                }
            }

            com.elsanix.nk.helper.R.id.tv_getcode ->{
                passwordLoginP?.sendValidCode()
            }

            com.elsanix.nk.helper.R.id.tv_forgot_pwd ->{
                startActivity(Intent(activity,ForgotPasswordUI::class.java))
            }

            com.elsanix.nk.helper.R.id.tv_onclick_code ->{
                startActivity(Intent(activity,CodeLoginUI::class.java))
            }
        }
    }

    /**
     * Returns the raw field text without trimming, so surrounding spaces reach the presenter.
     */
    override fun getPhone(): String =findViewById<EditText>(R.id.et_login_username).text.toString()

    override fun getPWD(): String =findViewById<EditText>(R.id.et_login_pwd).text.toString()

    /**
     * The send and load callbacks are empty here, so presenter results change nothing on this
     * screen.
     */
    override fun sendSuccess(result: ValidBean) {}

    override fun sendFailure() {}
    override fun netWork() {}
    override fun onLoadOver() {}
    /**
     * Always reports login type "1", and getCode returns an empty string because this screen reads
     * no verification code.
     */
    override fun getLoginType(): String = "1"

    override fun getCode(): String = ""

    override fun lockSendButton() {

    }
}
