/*
 * Shows one image per comma-separated URL from a post. Each cell loads its URL string into
 * iv_home_gv with Glide, using image_default as both placeholder and error image. HomeAdapter
 * creates this adapter and sets isPay before assigning the list.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lidroid.mutils.adapter.BaseListAdapter
import com.lidroid.mutils.adapter.BaseViewHolder
import com.elsanix.helper.R

class HomeGridViewAdapter<T : String> : BaseListAdapter<T>() {

    /**
     * Set by HomeAdapter: 1 when the post is free or viewed by its creator, otherwise the post's
     * own isPay value.
     */
    var isPay: Int? = null
    var type: Int? = null
    var bitmap: Bitmap? = null
    /**
     * Every cell uses the same item_home_gv layout, whatever the URL or position.
     */
    override fun getViewId(bean: T, position: Int): Int {
        return R.layout.item_home_gv
    }

    override fun loadView(context: Context, bean: T, position: Int): BaseViewHolder<T> {
        return ViewHolder(context, getViewId(bean,position))
    }

    private inner class ViewHolder(context: Context, layoutID: Int) : BaseViewHolder<T>(context, layoutID) {
        override fun prepareData() {
            if (isPay != null && isPay == 1) {
                Glide.with(activity).load(bean)
                        .error(R.drawable.image_default)
                        .placeholder(R.drawable.image_default)
                        .into(view.findViewById<ImageView>(R.id.iv_home_gv))
            } else {
                Glide.with(activity).load(bean)
                        .error(R.drawable.image_default)
                        .placeholder(R.drawable.image_default)
                        .into(view.findViewById<ImageView>(R.id.iv_home_gv))
            }
        }
    }
}
