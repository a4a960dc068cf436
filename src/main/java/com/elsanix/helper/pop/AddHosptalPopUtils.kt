/*
 * Runs a price-entry popup built on CommentPopUtils. initLayout stores the view it is given and
 * wires its buttons: confirm forwards the tapped TextView to the inherited onClickListener, while
 * the cancel text and icon only dismiss. showAtLocation empties the price field before showing, so
 * each opening starts blank, and getChangePrice reads the entry back from the same stored view.
 */
package com.elsanix.helper.pop

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.elsanix.helper.R

/**
 * : 修改价格弹出框
 */
class AddHosptalPopUtils(v: View?, context: Context?, layout: Int) :
    CommentPopUtils(v, context, layout) {
    var view: View? = null

    override fun initLayout(v: View?, context: Context?) {
        view = v
        v?.findViewById<TextView>(R.id.tv_pop_change_confirm)?.apply {
            setOnClickListener { onClickListener?.onClick(v?.findViewById<TextView>(R.id.tv_pop_change_confirm)) }
        }
        v?.findViewById<TextView>(R.id.tv_pop_change_cancle)?.apply {
            setOnClickListener { dismiss() }
        }
        v?.findViewById<ImageView>(R.id.iv_pop_change_cancle)?.apply {
            setOnClickListener { dismiss() }
        }
    }

    override fun showAtLocation() {
        view?.findViewById<EditText>(R.id.et_pop_change_price)?.setText("")
        super.showAtLocation()
    }

    /**
     * Trimming drops surrounding whitespace, so an entry of " 12 " returns "12".
     */
    fun getChangePrice() =
        view?.findViewById<EditText>(R.id.et_pop_change_price)?.text?.trim().toString()
}
