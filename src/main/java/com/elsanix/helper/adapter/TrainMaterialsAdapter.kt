/*
 * Binds each plate bean's image URL into a centre-cropped thumbnail and reports taps on it by row
 * position. loadView inflates the row layout. prepareData loads the image through Glide and then
 * sets a click listener that calls onImageClick. A listener must be registered through addOnClick
 * or the property before any image is tapped, because the click handler uses !!, which throws when
 * it is null.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R
import com.elsanix.helper.bean.TaskPlateBean

/**
 * 培训材料、继教材料
 */

class TrainMaterialsAdapter<T : TaskPlateBean> : BaseRecyclerAdapter<T>() {
    var onImageClick: TrainImageClick? = null
    fun addOnClick(onImageClick: TrainImageClick?) {
        this.onImageClick = onImageClick
    }

    interface TrainImageClick{
        fun onImageClick(position: Int)
    }

    override fun loadView(context: Context, viewType: Int): BaseViewHolder<T> {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.train_materials_item, null)
        return ViewHolder(itemView)
    }


    private inner class ViewHolder(itemView: View) : BaseViewHolder<T>(itemView) {

        override fun reflectionView(view: View) {

        }

        override fun prepareData() {

            // Glide.with ties the load to the holder's activity lifecycle, so the request is
            // dropped when that activity is destroyed.
            Glide.with(getActivity())
                    .load(bean.url)
                    .centerCrop()
                    .into(getView().findViewById(R.id.image_materials_title))
            // The listener is replaced on each bind, so a recycled row reports the position of its
            // current item.
            getView().findViewById<ImageView>(R.id.image_materials_title).setOnClickListener(View.OnClickListener {
                onImageClick!!.onImageClick(position)
            })


        }

        override fun initHead(head: BaseHeadBean?) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }

    }
}
