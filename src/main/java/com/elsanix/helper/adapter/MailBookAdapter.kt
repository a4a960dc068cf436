/*
 * Binds each MailBookBean to a mail_item contact row. The row shows a circular avatar, the name,
 * department, job title and hospital, plus a relation icon picked from isRelate. Tapping the icon
 * hands the whole bean to the LoverClick listener. The listener can be registered through
 * addLoverClick or set directly on the property. It is read only at tap time, so it may be set
 * after rows are bound.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R
import com.elsanix.helper.bean.MailBookBean

class MailBookAdapter<T : MailBookBean> : BaseRecyclerAdapter<T>() {
    /**
     * Same effect as assigning loverClick directly; a later call replaces the earlier listener.
     */
    fun addLoverClick(loverClick: LoverClick) {
        this.loverClick = loverClick
    }

    var loverClick: LoverClick? = null

    private inner class ViewHolder(itemView: View) : BaseViewHolder<T>(itemView) {
        /**
         * Runs on every bind of a recycled row, so every value set here replaces the previous
         * item's.
         */
        override fun prepareData() {
            //加载圆形相片
            Glide.with(activity).load(bean.thumb)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(R.mipmap.icon_mail_user_defult)
                    .into(view.findViewById<ImageView>(R.id.iv_item_mail_icon))
            view.findViewById<TextView>(R.id.tv_item_mail_name).text = bean.trueName
            view.findViewById<TextView>(R.id.tv_item_mail_dept).text = bean.departName
            view.findViewById<TextView>(R.id.tv_item_mail_jobTitle).text = bean.jobTitle
            view.findViewById<TextView>(R.id.tv_item_mail_hospital).text = bean.hospitalName
            // isRelate 1 to 5 each select a relation icon. Any other value leaves whatever icon
            // the ImageView already shows, which on a reused row is the previous item's.
            when (bean.isRelate) {
                1 -> view.findViewById<ImageView>(R.id.tv_mail_sub_foucs).setImageResource(R.mipmap.icon_relation_select)
                2 -> view.findViewById<ImageView>(R.id.tv_mail_sub_foucs).setImageResource(R.mipmap.icon_relation_normal)
                3 -> view.findViewById<ImageView>(R.id.tv_mail_sub_foucs).setImageResource(R.mipmap.icon_ask_relation)
                4 -> view.findViewById<ImageView>(R.id.tv_mail_sub_foucs).setImageResource(R.mipmap.icon_relation_agreed)
                5 -> view.findViewById<ImageView>(R.id.tv_mail_sub_foucs).setImageResource(R.mipmap.icon_relation_refuse)
            }
            // The listener receives the bound bean, not a position, so it can read isRelate and
            // the contact fields directly. With no listener set, the tap does nothing.
            view.findViewById<ImageView>(R.id.tv_mail_sub_foucs).setOnClickListener({
                if (loverClick != null) loverClick?.onClick(bean)
            })
        }

        override fun initHead(head: BaseHeadBean?) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }

        override fun reflectionView(view: View?) {

        }

    }

    /**
     * Inflated with no parent, so the row is not attached when returned.
     */
    override fun loadView(context: Context?, viewType: Int): BaseViewHolder<T> {
        val view = LayoutInflater.from(context).inflate(R.layout.mail_item, null)
        return ViewHolder(view)
    }

    interface LoverClick {
        fun onClick(bookBean: MailBookBean)
    }
}
