/*
 * Runs the registration screen: phone number, SMS code and password are entered here, and a
 * RegisterP presenter performs the send-code and register requests. The presenter reads input
 * through the getters and answers through the face callbacks. lockSendButton disables the send
 * button, sendFailure re-enables it, and sendSuccess starts a countdown on the shared MUtils
 * handler that re-enables it when it ends. A text watcher on the phone field swaps the send
 * button's background, and onDestroy removes the pending countdown tick.
 */
package com.elsanix.helper.ui.login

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

@ContentView(R.layout.register_ui)
class RegisterUI:BaseUI(),View.OnClickListener,RegisterP.RegisterFace,TextWatcher{
    var registerP:RegisterP?=null
    var model: String? = null
    var types: String? = null
    var authorize: String? = null
    /**
     * Seconds left before the code can be resent; it is put back to 60 when it reaches zero, so
     * the next send starts a full countdown.
     */
    var count = 60
    /**
     * Kept so onDestroy can remove the scheduled runnable from the shared handler.
     */
    private var tick: Runnable? = null

    override fun setControlBasis() {
        setTitle("注册")
        registerP= RegisterP(this,activity)
        // model is filled from a string resource when the screen is set up.
        model = this.resources.getString(R.string.get_protocol)
    }

    override fun back() {
        finish()
    }

    override fun prepareData() {
        // This only registers listeners. Taps are handled by onClick(View).
        setClickListeners()
        findViewById<EditText>(R.id.et_register_phone).addTextChangedListener(this)
        ThreeAgreementUtils.setAgreementText(activity,findViewById(R.id.tv_register_xieyi))
    }

    /*点击事件*/
    fun setClickListeners(){
        findViewById<TextView>(R.id.tv_register_send).setOnClickListener(this)           // 短信验证
        findViewById<TextView>(R.id.tv_ui_min_qust_pay).setOnClickListener(this)  // 注册完成
        findViewById<TextView>(R.id.tv_register_xieyi).setOnClickListener(this)          // 读协议
    }

    override fun lockSendButton() {
        // Only sendFailure or the end of the sendSuccess countdown set the send button clickable
        // again.
        findViewById<TextView>(R.id.tv_register_send).isClickable = false
    }

    /**
     * Trims before returning, so a number entered with spaces still reaches the presenter as the
     * bare digits.
     */
    override fun getPhone(): String =findViewById<EditText>(R.id.et_register_phone).text.trim().toString()

    override fun getValidCode(): String =findViewById<EditText>(R.id.et_register_code).text.trim().toString()

    override fun getNickName(): String {
        TODO("Not yet implemented")
    }

    override fun getPWD(): String =findViewById<EditText>(R.id.et_register_pwd).text.trim().toString()

    override fun sendSuccess(result: ValidBean) {
        // The label shows the full 60 at once; the first tick runs one second later.
        findViewById<TextView>(R.id.tv_register_send).text = "重发（" + count + "秒）"
        MUtils.getMUtils().handler.postDelayed(object : Runnable {
            override fun run() {
                // Example: 60 is shown, the first tick decrements to 59 and shows it, and so on;
                // on the tick where count is 1 it becomes 0, the label returns to plain "重发" and
                // the button unlocks, about 60 seconds after the send.
                if (--this@RegisterUI.count == 0) {
                    count = 60
                    findViewById<TextView>(R.id.tv_register_send).text = "重发"
                    findViewById<TextView>(R.id.tv_register_send).isClickable = true
                } else {
                    findViewById<TextView>(R.id.tv_register_send).text = "重发（" + count + "秒）"
                    // Reposting the same anonymous runnable keeps tick pointing at the instance
                    // that is actually queued.
                    MUtils.getMUtils().handler.postDelayed(this, 1000)
                }
            }
        }.also { tick = it }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this the queued tick could run after the activity is gone and write to its
        // views.
        tick?.let { MUtils.getMUtils().handler.removeCallbacks(it) }
    }

    override fun sendFailure() {
        findViewById<TextView>(R.id.tv_register_send).isClickable = true
    }

    override fun netWork() {}
    override fun onLoadOver() {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Exactly 11 characters switches to the highlighted background; this only changes the
        // look, not whether the button is clickable.
        if(s!=null && s.length == 11){
            findViewById<TextView>(R.id.tv_register_send).setBackgroundResource(R.drawable.sp_gray_code_true)
        }else{
            findViewById<TextView>(R.id.tv_register_send).setBackgroundResource(R.drawable.sp_gray_code)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onClick(v: View?) {
        when(v?.id){
            com.elsanix.nk.helper.R.id.tv_ui_min_qust_pay-> {
                // Registration runs only while the agreement checkbox is ticked; otherwise a toast
                // asks the user to confirm the agreement.
                if (findViewById<CheckBox>(R.id.cb_ui_register_agreement).isChecked) {
                    registerP?.getRegister()
                } else {
                    makeText("请确认是否查看协议")
                }
            }
            com.elsanix.nk.helper.R.id.tv_register_send ->{
                registerP?.sendValidCode()
            }
        }
    }
}
