/*
 * A password-change form: setControlBasis creates the UpdatePwdP, and prepareData installs the
 * confirm listener. The listener checks the old, new and repeated passwords in that order and
 * stops at the first failed check with a message. Only when all pass does it hand the old and new
 * values to UpdatePwdP.
 */
package com.elsanix.helper.ui.mine.setting

import android.text.TextUtils
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import kotlinx.android.synthetic.main.ui_mine_set_update_pwd.*

@ContentView(R.layout.ui_mine_set_update_pwd)
class UpdatePwdUI :BaseUI(){
    var updatePwd:UpdatePwdP? =null

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        updatePwd = UpdatePwdP(this)
        setTitle("密码修改")
    }

    override fun prepareData() {
        tv_ui_mine_set_cancel.setOnClickListener {
            if(TextUtils.isEmpty(et_ui_mine_set_password.text.toString().trim())){
                makeText("请输入旧密码")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(et_ui_mine_set_newpassword.text.toString().trim())){
                makeText("请输入新密码")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(et_ui_mine_set_newpassword_two.text.toString().trim())){
                makeText("请确认密码")
                return@setOnClickListener
            }
            // Both sides are trimmed, so "abc " and "abc" count as the same password.
            if(et_ui_mine_set_newpassword_two.text.toString().trim()!= et_ui_mine_set_newpassword.text.toString().trim()){
                makeText("两次密码输入不一致")
                return@setOnClickListener
            }
            // Only the old and new values are sent; the repeated field is used just for the match
            // check above.
            updatePwd?.getUserModifyPwd(et_ui_mine_set_password.text.toString().trim(),et_ui_mine_set_newpassword.text.toString().trim())
        }
        
    }

    override fun netWork() {
    }

    override fun onLoadOver() {
    }

}
