/*
 * Adapter over String items that inflates census_doctor_item rows and wraps each one in its inner
 * ViewHolder.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R

class CensueDoctorAdapter<T : String> : BaseRecyclerAdapter<T>() {
    override fun loadView(context: Context, viewType: Int): BaseViewHolder<T>? {
        // The inflater is given no parent, so the row's root view gets no layout params from the
        // RecyclerView.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.census_doctor_item, null))
    }


    /**
     * The holder is inner, so it can reach members of the enclosing adapter.
     */
    private inner class ViewHolder

        (itemView: View) : BaseViewHolder<T>(itemView) {
        override fun prepareData() {
            TODO("not implemented")
        }

        override fun initHead(head: BaseHeadBean?) {
            TODO("not implemented")
        }

        override fun initFoot(foot: BaseFootBean?) {
            TODO("not implemented")
        }

        override fun reflectionView(view: View?) {
            TODO("not implemented")
        }


    }

}
