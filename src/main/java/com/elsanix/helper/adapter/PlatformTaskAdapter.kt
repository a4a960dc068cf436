/*
 * Binds one row per TaskPlateBean with the item's title and a type icon chosen from its isMy
 * value. The head, foot and reflection hooks are left empty.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R
import com.elsanix.helper.bean.TaskPlateBean

class PlatformTaskAdapter<T : TaskPlateBean> : BaseRecyclerAdapter<T>() {

    override fun loadView(context: Context?, viewType: Int): BaseViewHolder<T> {
        val view = LayoutInflater.from(context).inflate(R.layout.task_item, null)
        return ViewHolder(view)
    }

    private inner class ViewHolder(itemView: View) : BaseViewHolder<T>(itemView) {

        override fun prepareData() {
            view.findViewById<TextView>(R.id.tv_task_content).text = bean.title
            // Only an isMy of 1 picks task_icon_true, and 0, 2 or any other value picks task_icon.
            // Both branches set the background, so a recycled row never keeps the icon of its
            // previous item.
            if (bean.isMy == 1) {
                view.findViewById<ImageView>(R.id.image_task_type).setBackgroundResource(R.mipmap.task_icon_true)
            } else {
                view.findViewById<ImageView>(R.id.image_task_type).setBackgroundResource(R.mipmap.task_icon)
            }
        }

        override fun initHead(head: BaseHeadBean?) {

        }

        override fun reflectionView(view: View?) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }

    }
}
