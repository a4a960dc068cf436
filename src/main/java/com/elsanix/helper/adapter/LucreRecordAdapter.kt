/*
 * Fills each lucre_record_item row with one earnings record. The row shows the record's date
 * formatted by Constant, its total cost after a full-width yen sign, and three counts. Each count
 * is the app, market and article count followed by the unit character "条". The head, foot and
 * reflection hooks do nothing for these rows.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R
import com.elsanix.helper.bean.LucreRecordBean
import com.elsanix.helper.utils.Constant

class LucreRecordAdapter <T:LucreRecordBean.DataBean>:BaseRecyclerAdapter<T>(){


    private inner class ViewHolder(itemView: View) : BaseViewHolder<T>(itemView) {
        override fun prepareData() {
            // createTime is a numeric string parsed with toLong, which throws
            // NumberFormatException on non-numeric text.
            view.findViewById<TextView>(R.id.tv_lucre_date).text=Constant.getTimeYYYYMMDDDot(bean.createTime.toLong());
            // totalCost is appended as-is, so a value of 12.5 displays as "￥12.5" with no rounding
            // or padding.
            view.findViewById<TextView>(R.id.tv_lucre_money).text="￥"+bean.totalCost
            // A count of 3 shows as "3条"; the same pattern applies to the two lines below.
            view.findViewById<TextView>(R.id.tv_lucre_app_num).text = bean.appCount.toString()+"条"
            view.findViewById<TextView>(R.id.tv_lucre_product_num).text = bean.marketCount.toString()+"条"
            view.findViewById<TextView>(R.id.tv_lucre_art_num).text = bean.articleCount.toString()+"条"

        }

        override fun reflectionView(view: View?) {

        }

        override fun initHead(head: BaseHeadBean?) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }

    }

    /**
     * Inflated with no parent view, so the row is not attached when returned.
     */
    override fun loadView(context: Context?, viewType: Int): BaseViewHolder<T> {
        val view = LayoutInflater.from(context).inflate(R.layout.lucre_record_item, null)
        return ViewHolder(view)
    }
}
