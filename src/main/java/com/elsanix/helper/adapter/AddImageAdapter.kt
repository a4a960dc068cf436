/*
 * Shows a list of image paths where an empty-string entry acts as the "add photo" slot and every
 * other entry is loaded with Glide and offers delete and preview. The host registers a
 * PickImageBack through setPickBack, and taps are routed to it with safe calls, so until it is set
 * those taps do nothing. Deleting removes the entry from the adapter's list and rebinds every row.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R
import kotlinx.android.synthetic.main.item_image.view.*

class AddImageAdapter<T : String> : BaseRecyclerAdapter<T>() {

    // Stays null until setPickBack is called.
    private var pickBack: PickImageBack? = null

    fun setPickBack(pickBack: PickImageBack) {
        this.pickBack = pickBack
    }
    override fun loadView(context: Context, viewType: Int): BaseViewHolder<T>? {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false))
    }





    private inner class ViewHolder

        (itemView: View) : BaseViewHolder<T>(itemView) {
        override fun prepareData() {
           // An empty entry is the "add photo" slot
           if("" == bean){
               view.iv_item_image_image.setImageResource(R.mipmap.ui_select_photo)
               view.iv_item_image_del.visibility = View.GONE
               // The add slot hides the delete button and calls pick() on the callback.
               view.iv_item_image_image.setOnClickListener { pickBack?.pick()}
           } else{
               if(count == 1){
                   view.iv_item_image_del.visibility = View.GONE
               }else{
                   view.iv_item_image_del.visibility = View.VISIBLE
               }
              // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, and
              // the same icon is shown while loading and on error.
              Glide.with(activity).load(bean)
                   .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .apply(RequestOptions())
                   .centerCrop()
                  .placeholder(R.mipmap.mine_defult_icon)
                 .error(R.mipmap.mine_defult_icon)
                   .into(view.iv_item_image_image)
               view.iv_item_image_del.setOnClickListener {
                   // position is read when the click happens, and notifyDataSetChanged rebinds all
                   // rows so the remaining holders pick up their shifted positions.
                   list.removeAt(position)
                   notifyDataSetChanged()
               }
               // Passes this row's position to review() on the callback.
               view.iv_item_image_image.setOnClickListener { pickBack?.review(position)}
           }
        }

        override fun initHead(head: BaseHeadBean?) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }

        override fun reflectionView(view: View) {

        }

    }

    // Implemented by the host: pick() for the add slot and review() with a tapped image's
    // position.
    interface PickImageBack{
        fun pick()
        fun review( position:Int)
    }
}
