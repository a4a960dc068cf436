/*
 * Binds ArtBean articles into item_article rows, filling in the thumbnail, author, department,
 * summary, title, hospital, job title, date, tag and price. Text fields that are empty are either
 * set to an empty string or have their view hidden, so a recycled row does not keep the previous
 * article's values. The adapter-level type chooses which cost appears in the price field.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R
import com.elsanix.helper.bean.ArtBean
import com.elsanix.helper.utils.Constant
import kotlinx.android.synthetic.main.item_article.view.*

class ArticleAdapter<T : ArtBean> : BaseRecyclerAdapter<T>() {
    override fun loadView(context: Context, viewType: Int): BaseViewHolder<T>? {
        // Inflated with a null root, so the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_article, null))

    }

     // Only "3" switches the price to artCost. Kotlin's nullable equals returns false for null, so
     // null or any other value shows healthCost.
     var type : String ?= null

    private inner class ViewHolder

        (itemView: View) : BaseViewHolder<T>(itemView) {
        override fun prepareData() {
         if(!TextUtils.isEmpty(bean.thumb)){
             // The thumbnail is loaded only when thumb is non-empty and is center-cropped to fit.
             Glide.with(activity).load(bean.thumb).centerCrop().into(view.iv_art_aver)
          }
            // When trueName is null or empty, a fixed placeholder label is shown instead.
            if (TextUtils.isEmpty(bean.trueName)){
               view.tv_art_name.text = "匿名"
            }else{
                view.tv_art_name.text = bean.trueName
            }


            // TextUtils.isEmpty treats null and "" alike, and blanking the text explicitly
            // overwrites whatever a recycled row was showing.
            if(!TextUtils.isEmpty(bean.deptName)){
                view.tv_art_jobTitle.text = bean.deptName
            }else{
                view.tv_art_jobTitle.text = ""
            }

            if(!TextUtils.isEmpty(bean.summary)){
                view.tv_art_intruduce.text = bean.summary
            }else{
                view.tv_art_intruduce.text = ""
            }

            if(!TextUtils.isEmpty(bean.title)){
                view.tv_art_title.text = bean.title
            }else{
                view.tv_art_title.text = ""
            }

            // The hospital and job title views are hidden when empty and made visible again
            // otherwise, because the recycled row may have been hidden earlier.
            if (TextUtils.isEmpty(bean.newHospitalName)){
                view.tv_art_hospitalTitle.visibility = View.GONE
            }else{
                view.tv_art_hospitalTitle.visibility = View.VISIBLE
                view.tv_art_hospitalTitle.text = bean.newHospitalName
            }

            if (TextUtils.isEmpty(bean.jobTitle)){
                view.tv_art_job.visibility = View.GONE
            }else{
                view.tv_art_job.visibility = View.VISIBLE
                view.tv_art_job.text = bean.jobTitle
            }

            // createTime must be present, since the non-null assertion throws on null; the Long is
            // passed to Constant.getTimeYYYYMMDDDot for formatting.
            view.tv_item_art_time.text = Constant.getTimeYYYYMMDDDot(bean.createTime?.toLong()!!)
            // tag is assigned directly without an empty check.
            view.tv_item_art_tag.text = bean.tag
            if(type.equals("3")){
               // For example, an artCost of 20 is displayed as "¥20".
               view.tv_item_art_price.text = "¥"+bean.artCost
            }else{
                view.tv_item_art_price.text = "¥"+bean.healthCost
            }

        }

        override fun initHead(head: BaseHeadBean?) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }

        override fun reflectionView(view: View) {

        }

    }

}
