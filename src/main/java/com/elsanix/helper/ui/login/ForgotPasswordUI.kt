/*
 * First step of password recovery: the user enters a phone number and an SMS code, and the
 * title-bar right button labelled "下一步" hands them to ForgotPasswordP.findPassword. The presenter
 * reads the inputs through getPhone and getValidCode. It drives the get-code button through
 * lockSendButton, sendSuccess and sendFailure, which share the count field for a 60-second resend
 * countdown.
 */
package com.elsanix.helper.ui.login

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.lidroid.mutils.MUtils
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.ValidBean

/**
 * 找回密码界面
 */
@ContentView(R.layout.ui_login_forgot_password)
class ForgotPasswordUI : BaseUI(), View.OnClickListener, ForgotPasswordP.ForgotPasswordFace {
    override fun onClick(v: View?) {
        when (v?.id) {
            com.elsanix.nk.helper.R.id.tv_forgot_getcode -> forgotPasswordP?.sendValidCode()
            com.elsanix.nk.helper.R.id.tv_right -> forgotPasswordP?.findPassword()
        }

    }

    /**
     * Wires the listeners; the taps themselves are handled by onClick(View).
     */
    override fun prepareData() {
        setClickListeners()
    }

    fun setClickListeners() {
        findViewById<TextView>(R.id.tv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_forgot_getcode).setOnClickListener(this)
    }


    override fun netWork() {
    }

    override fun getPhone(): String {
        return findViewById<EditText>(R.id.et_login_forgot_phone).text.trim().toString()
    }

    override fun getValidCode(): String {
        return findViewById<EditText>(R.id.et_login_forgot_code).text.trim().toString()
    }

    /**
     * Same countdown as on the code login screen: the label shows count, then one tick per second
     * until 0, when "重发" returns and the button becomes clickable again.
     */
    override fun sendSuccess(result: ValidBean?) {
        findViewById<TextView>(R.id.tv_forgot_getcode).text = "重发（" + count + "秒）"
        MUtils.getMUtils().handler.postDelayed(object : Runnable {
            override fun run() {
                count--
                if (count == 0) {
                    findViewById<TextView>(R.id.tv_forgot_getcode).text = "重发"
                    findViewById<TextView>(R.id.tv_forgot_getcode).isClickable = true
                } else {
                    findViewById<TextView>(R.id.tv_forgot_getcode).text = "重发（" + count + "秒）"
                    MUtils.getMUtils().handler.postDelayed(this, 1000)
                }

            }
        }, 1000)

    }

    /**
     * Builds the presenter that onClick reaches through ?., so a tap before this runs does
     * nothing.
     */
    override fun setControlBasis() {
        setTitle("找回密码")
        rightVisible("下一步")
        forgotPasswordP = ForgotPasswordP(this, getActivity())
    }

    var forgotPasswordP: ForgotPasswordP? = null
    /**
     * Seconds left before the code can be resent; only the countdown Runnable decrements it.
     */
    var count = 60

    override fun sendFailure() {
        findViewById<TextView>(R.id.tv_forgot_getcode).isClickable = true
    }

    override fun lockSendButton() {
        count = 60
        findViewById<TextView>(R.id.tv_forgot_getcode).isClickable = false
    }


    override fun onLoadOver() {
    }

    override fun back() {
        finish()
    }
}
