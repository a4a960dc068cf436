/*
 * Fills a version-update popup built on CommentPopUtils. initLayout keeps the given view and wires
 * the cancel and update buttons. setContent then writes the version, size, description and time
 * into that view, so it must be called after initLayout, or its null-safe calls do nothing.
 */
package com.elsanix.helper.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.elsanix.helper.R
import com.elsanix.helper.utils.Constant

class UpdateVersionPop(v: View?, context: Context?,layout : Int) : CommentPopUtils(v, context,layout) {
    var view:View?=null

    override fun initLayout(view: View?, context: Context?) {
        this.view=view
        view?.findViewById<TextView>(R.id.beta_cancel_button)?.setOnClickListener {
            dismiss()
        }
        view?.findViewById<TextView>(R.id.tv_update)?.setOnClickListener {
            // The update action itself is left to onClickListener, which receives the tv_update
            // view.
            onClickListener?.onClick(view?.findViewById<TextView>(R.id.tv_update))
        }
    }

    fun setContent(code: String, versionSize: String, content: String, time: String) {
        this.view?.findViewById<TextView>(R.id.tv_update_code)?.text="最新版本:"+code
        this.view?.findViewById<TextView>(R.id.tv_update_size)?.text="新版本大小:"+versionSize
        this.view?.findViewById<TextView>(R.id.tv_update_content)?.text=content
        // time must be a numeric string, because toLong throws NumberFormatException otherwise.
        this.view?.findViewById<TextView>(R.id.tv_update_time)?.text="更新时间:"+Constant.getTimeYYMMDD(time.toLong())
    }
}
