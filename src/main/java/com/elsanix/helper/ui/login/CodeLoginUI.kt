/*
 * Logs a user in with a phone number and an SMS verification code through PasswordLoginP, which
 * reads the inputs back through getPhone, getCode, getLoginType and getPWD. The get-code button is
 * locked by lockSendButton, counts down once per second after sendSuccess, and is unlocked at once
 * by sendFailure. The login button calls the presenter only while the agreement checkbox is
 * ticked. Other taps open password login or replace this screen with registration.
 */
package com.elsanix.helper.ui.login

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.lidroid.mutils.MUtils
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.ValidBean
import com.elsanix.helper.utils.ThreeAgreementUtils

/**
 * 验证码登录界面
 */
@ContentView(R.layout.activity_code_login_ui)
class CodeLoginUI : BaseUI(), PasswordLoginP.PasswordLoginFace, View.OnClickListener, TextWatcher {

    private var passwordLoginP: PasswordLoginP? = null
    /**
     * Seconds left in the resend countdown. lockSendButton resets it to 60 before each send.
     */
    var count = 60
    override fun prepareData() {
        passwordLoginP = PasswordLoginP(this, getActivity())
        findViewById<TextView>(R.id.tv_getcode).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ui_min_pay).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_register_xieyi).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_onclick_pass).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_register).setOnClickListener(this)
        findViewById<EditText>(R.id.et_login_phone).addTextChangedListener(this)


    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        ThreeAgreementUtils.setAgreementText(getActivity(), findViewById<TextView>(R.id.tv_register_xieyi))

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Password login opens on top of this screen, which stays in the back stack;
            // registration below finishes this screen instead.
            com.elsanix.nk.helper.R.id.tv_onclick_pass -> startActivity(Intent(getActivity(), LoginUI::class.java))
            com.elsanix.nk.helper.R.id.tv_getcode -> passwordLoginP?.sendValidCode()
            com.elsanix.nk.helper.R.id.tv_ui_min_pay -> {
                if (findViewById<CheckBox>(R.id.cb_ui_register_agreement).isChecked) {
                    passwordLoginP?.login()
                } else {
                    makeText("请勾选隐私协议")
                }
            }
            com.elsanix.nk.helper.R.id.tv_register -> {
                val intent = Intent(getActivity(), RegisterUI::class.java)
                // Finishing before starting works because the activity is destroyed only later,
                // and Back from registration then does not return here.
                finish()
                startActivity(intent)
            }

        }


    }

    /**
     * Here count is the TextWatcher's changed-character count, not the countdown field. Only the
     * background changes: typing the 11th digit gives sp_gray_5, and deleting one switches it back
     * to sp_gray.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null && s.length == 11) {
            findViewById<TextView>(R.id.tv_getcode).setBackgroundResource(R.drawable.sp_gray_5)
        } else {
            findViewById<TextView>(R.id.tv_getcode).setBackgroundResource(R.drawable.sp_gray)
        }
    }


    override fun getPhone(): String {
        return findViewById<EditText>(R.id.et_login_phone).text.toString().trim()
    }

    override fun getCode(): String {
        return findViewById<EditText>(R.id.et_login_code).text.trim().toString()
    }

    override fun lockSendButton() {
        count = 60
        findViewById<TextView>(R.id.tv_getcode).isClickable = false
    }

    /**
     * Shows the full count at once, then a self-reposting Runnable ticks every 1000 ms. Starting
     * from 60 the label reads 59, 58 and so on, and the 60th tick reaches 0, restores "重发" and
     * re-enables the button.
     */
    override fun sendSuccess(result: ValidBean?) {
        findViewById<TextView>(R.id.tv_getcode).text = "重发（" + count + "秒）"
        MUtils.getMUtils().handler.postDelayed(object : Runnable {
            override fun run() {
                count--
                if (count == 0) {
                    findViewById<TextView>(R.id.tv_getcode)?.text = "重发"
                    findViewById<TextView>(R.id.tv_getcode)?.isClickable = true
                } else {
                    findViewById<TextView>(R.id.tv_getcode)?.text = "重发（" + count + "秒）"
                    MUtils.getMUtils().handler.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }

    override fun sendFailure() {
        findViewById<TextView>(R.id.tv_getcode).isClickable = true
    }

    override fun netWork() {
    }

    override fun onLoadOver() {
    }

    /**
     * This screen has no password field, so it reports the fixed type "0" and an empty password to
     * the shared presenter.
     */
    override fun getLoginType(): String {
        return "0"
    }

    override fun getPWD(): String {
        return ""
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
