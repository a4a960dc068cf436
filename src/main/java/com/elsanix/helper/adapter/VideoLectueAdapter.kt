/*
 * Fills each video row from a LiveBean: cover image, circular avatar, title, owner name, job
 * title, hospital, department, creation date, view count, price and tag. loadView inflates the row
 * layout, and prepareData populates every field on each bind, so a recycled row shows no values
 * left over from its previous item.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.MyApplication
import com.elsanix.helper.R
import com.elsanix.helper.bean.LiveBean
import com.elsanix.helper.utils.Constant

class VideoLectueAdapter<T : LiveBean> : BaseRecyclerAdapter<T>() {


    var application: MyApplication? = null


    interface DeleteClick {
        fun deleteLive(position: Int)
    }



    override fun loadView(context: Context, viewType: Int): BaseViewHolder<T> {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_video_lectue, null)
        return ViewHolder(itemView)
    }


    private inner class ViewHolder(itemView: View) : BaseViewHolder<T>(itemView) {
        override fun reflectionView(view: View) {

        }

        override fun prepareData() {
            // Shows image_default while the cover loads and again if the load fails.
            Glide.with(activity).load(bean.coverPath)
                    .error(R.drawable.image_default)
                    .placeholder(R.drawable.image_default)
                    .into(getView().findViewById(R.id.iv_video_cover))

            // Crops the thumb image to a circle and shows the default user icon while it loads.
            Glide.with(activity).load(bean.thumb).centerCrop()
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(R.mipmap.icon_mail_user_defult).into(getView().findViewById(R.id.iv_search_live_icon))
            getView().findViewById<TextView>(R.id.tv_video_title).setText(bean.title)


            // Prefers trueName and falls back to nickName when trueName is null or empty. Example:
            // trueName "" with nickName "abc" shows "abc".
            if(TextUtils.isEmpty(bean.trueName)){
                getView().findViewById<TextView>(R.id.tv_item_video_name).setText(bean.nickName)
            }else{
                getView().findViewById<TextView>(R.id.tv_item_video_name).setText(bean.trueName)
            }

            getView().findViewById<TextView>(R.id.tv_video_count).setVisibility(View.VISIBLE)
            getView().findViewById<TextView>(R.id.tv_item_video_jobTitle).text = bean.ownerJobTitle
            getView().findViewById<TextView>(R.id.tv_item_video_hospital).text = bean.ownerHospital
            getView().findViewById<TextView>(R.id.tv_item_video_dept).text = bean.ownerDeparment
            //创建时间
            getView().findViewById<TextView>(R.id.tv_item_video_time).text = Constant.getTimeYYYYMMDDDot(bean.createTime.toLong())
            getView().findViewById<TextView>(R.id.tv_video_count).text = bean.viewNum
            // The cost is appended as its string form after the yuan sign, with no number
            // formatting applied.
            getView().findViewById<TextView>(R.id.tv_item_video_price).text = "¥" +bean. videoCost
            getView().findViewById<TextView>(R.id.tv_item_video_tag).text = bean.tag


        }

        override fun initHead(head: BaseHeadBean?) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }

    }
}
