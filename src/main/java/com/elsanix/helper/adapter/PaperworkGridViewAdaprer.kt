/*
 * Fills a list or grid of image cells. Each item is an image source string that Glide loads,
 * center cropped, into the cell's cover view.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lidroid.mutils.adapter.BaseListAdapter
import com.lidroid.mutils.adapter.BaseViewHolder
import com.elsanix.helper.R

class PaperworkGridViewAdaprer<T : String> : BaseListAdapter<T>() {
    var isPay: Int? = null

    override fun loadView(context: Context, bean:T , position: Int): BaseViewHolder<T> {
        return ViewHolder(context, getViewId(bean,position))
    }

    /**
     * Returns the same paper_gv_item layout for every bean and position, and loadView passes it to
     * each new holder.
     */
    override fun getViewId(bean: T, position: Int): Int {
        return R.layout.paper_gv_item
    }

    private inner class ViewHolder(context: Context, layoutID: Int) : BaseViewHolder<T>(context, layoutID) {

        override fun prepareData() {
            // An empty string skips loading and clears the image a recycled cell still shows.
            if ("" != bean) {
                // Glide is bound to the holder's activity, so the request follows that activity's
                // lifecycle.
                Glide.with(activity).load(bean).centerCrop()
                        .into(view.findViewById<ImageView>(R.id.iv_paper_cover))
            } else {
                Glide.with(activity).clear(view.findViewById<ImageView>(R.id.iv_paper_cover))
            }
        }
    }
}
