/*
 * Shows each doctor of a sign-in record as an item holding only the doctor's true name, used as
 * the horizontal nested list inside SignRecordAdapter rows. The head, foot and reflection hooks of
 * the base holder are left empty, so binding only sets that one text.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R
import com.elsanix.helper.bean.SignInListBean

class RecordDoctorAdapter<T : SignInListBean.DoctorsBean> : BaseRecyclerAdapter<T>() {
    override fun loadView(context: Context?, viewType: Int): BaseViewHolder<T> {
        // With a null parent, the layout_width and layout_height of the item's root are not
        // applied by the inflater.
        val view = LayoutInflater.from(context).inflate(R.layout.record_doctor_item, null)
        return ViewHolder(view)
    }

    private inner class ViewHolder(itemView: View) : BaseViewHolder<T>(itemView) {
        override fun initHead(head: BaseHeadBean?) {

        }

        override fun reflectionView(view: View?) {

        }

        override fun prepareData() {

            view.findViewById<TextView>(R.id.tv_doctor_name).text = bean.trueName
        }

        override fun initFoot(foot: BaseFootBean?) {

        }
    }
}
