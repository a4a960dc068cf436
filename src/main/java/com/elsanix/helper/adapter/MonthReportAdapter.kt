/*
 * Binds one monthly report row per AllReportBean subtype, showing the category name, the count and
 * the cost prefixed with the yuan sign. Tapping a row's detail area starts MonthReportDetail with
 * that row's category pid and the adapter-wide currentTime, so the caller sets currentTime to the
 * selected month before rows are tapped. The head, foot and reflection hooks of the base holder
 * are left empty.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R
import com.elsanix.helper.bean.AllReportBean
import com.elsanix.helper.ui.mine.signrecord.MonthReportDetail

class MonthReportAdapter<T : AllReportBean> : BaseRecyclerAdapter<T>() {
    /**
     * Shared by all rows and read only when a row is tapped, so a later change also affects taps
     * on rows already shown. If it is never set, the intent carries a null time extra.
     */
    var currentTime:String?=null
    override fun loadView(context: Context?, viewType: Int): BaseViewHolder<T> {
        val view = LayoutInflater.from(context).inflate(R.layout.monthly_report_item, null)
        return ViewHolder(view)
    }

    private inner class ViewHolder(itemView: View) : BaseViewHolder<T>(itemView) {
        override fun initHead(head: BaseHeadBean?) {

        }

        override fun reflectionView(view: View?) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }

        override fun prepareData() {
            view.findViewById<TextView>(R.id.tv_extension_title).text=bean.categoryPname
            view.findViewById<TextView>(R.id.tv_extension_mun).text=bean.count
            view.findViewById<TextView>(R.id.tv_extension_money).text="￥${bean.cost}"
            val linearLayout=view.findViewById<LinearLayout>(R.id.ll_extension_detail)
            // Opens the detail page for this category in the selected month
            linearLayout.setOnClickListener {
             val intent=   Intent(activity, MonthReportDetail::class.java)
                intent.putExtra("pid",bean.categoryPid)
                intent.putExtra("time",currentTime)
                activity.startActivity(intent)
            }
        }

    }
}
