/*
 * Binds rows of PaperWorkBean.DataBean items and shows only each item's title in a single text
 * view. The base holder calls prepareData for each bind. The head, foot and reflection hooks are
 * empty here.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R
import com.elsanix.helper.bean.PaperWorkBean

class PaperWorkAdapter<T : PaperWorkBean.DataBean> : BaseRecyclerAdapter<T>() {
    override fun loadView(context: Context?, viewType: Int): BaseViewHolder<T> {
        // Every item uses the same paper_work_item layout, whatever the viewType.
        val view = LayoutInflater.from(context).inflate(R.layout.paper_work_item, null)
        return ViewHolder(view)
    }

    private inner class ViewHolder(itemView: View) : BaseViewHolder<T>(itemView) {
        override fun prepareData() {
            // The safe call turns a null bean into a null title, so nothing throws. An empty or
            // null title clears the text a recycled row still shows.
            if (!TextUtils.isEmpty(bean?.title)) {
                // For example, a title of "Contract" is shown as it is. A whitespace-only title is
                // not empty under TextUtils.isEmpty, so it is shown too.
                view.findViewById<TextView>(R.id.tv_paperwork_title).text = bean.title
            } else {
                view.findViewById<TextView>(R.id.tv_paperwork_title).text = ""
            }
        }

        override fun initHead(head: BaseHeadBean?) {

        }

        override fun reflectionView(view: View) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }

    }
}
