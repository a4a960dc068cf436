/*
 * Shows a permission prompt on CommentPopUtils. Agree and disagree both pass the tapped TextView
 * to the inherited onClickListener, but only disagree also dismisses. setTitle fills the content
 * text through the view that initLayout stored.
 */
package com.elsanix.helper.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.elsanix.helper.R

class CamerPermissionPopUtil(v: View?, context: Context?, layout: Int) : CommentPopUtils(v, context, layout) {
    var view: View? = null

    override fun initLayout(v: View?, context: Context?) {
        view = v
        v?.findViewById<TextView>(R.id.tv_pop_agree)?.apply {
            setOnClickListener { onClickListener?.onClick(v.findViewById(R.id.tv_pop_agree)) }
        }

        v?.findViewById<TextView>(R.id.tv_pop_disagree)?.apply {
            setOnClickListener {
                onClickListener?.onClick(v.findViewById(R.id.tv_pop_disagree))
                dismiss()
            }
        }
    }

    fun setTitle(title: String) {
        view?.findViewById<TextView>(R.id.tv_permisstion_content)?.let { it.text = title }
    }
}
