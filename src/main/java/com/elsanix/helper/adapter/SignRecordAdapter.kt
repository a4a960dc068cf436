/*
 * Binds sign-in records to swipeable rows showing date, time, category, hospital, cost, a category
 * badge, a state tag and a nested horizontal list of the record's doctors. As in the
 * private-message adapter, each holder feeds its swipe states into swipeLayouts, so opening one
 * row closes the others tracked as open. Tapping a row opens the detail screen with the whole
 * bean. Deleting goes through the Delete callback, which is wired only for records whose audit is
 * neither 1 nor 2.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R
import com.elsanix.helper.bean.SignInListBean
import com.elsanix.helper.ui.mine.signrecord.SignRecordDetailUI
import com.elsanix.helper.utils.Constant
import com.elsanix.helper.utils.SwipeLayout
import com.elsanix.helper.views.MyRecyclerView
import java.io.Serializable

class SignRecordAdapter<T : SignInListBean> : BaseRecyclerAdapter<T>() {


    var name: String? = null
    var type: String? = null
    override fun loadView(context: Context?, viewType: Int): BaseViewHolder<T> {
        val view = LayoutInflater.from(context).inflate(R.layout.sign_record_item, null)

        return ViewHolder(view)
    }

    /**
     * Rows currently swiped open. Holders add to it in onOpen and remove from it in onClose, and
     * closeSwipeLayout closes every row listed here.
     */
    val swipeLayouts = ArrayList<SwipeLayout>()
    /**
     * Receives the record's signId and the row position; while it is null, the red delete button
     * does nothing.
     */
    var delete: Delete? = null

    interface Delete {
        fun delete(signId: String, position: Int)
    }

    /**
     * The row's root view is the SwipeLayout itself, so prepareData casts view to register this
     * holder as its listener.
     */
    private inner class ViewHolder(itemView: View) : BaseViewHolder<T>(itemView), SwipeLayout.OnSwipeStateChangeListener {
        override fun onStartClose(swipeLayout: SwipeLayout?) {}

        override fun onClose(swipeLayout: SwipeLayout?) {
            if (swipeLayouts.contains(swipeLayout)) {
                swipeLayouts.remove(swipeLayout)
            }
        }

        /**
         * Closing the tracked rows before this one opens keeps swipe-open rows from piling up, as
         * in the private-message list.
         */
        override fun onStartOpen(swipeLayout: SwipeLayout?) {
            closeSwipeLayout()
        }

        /**
         * The !! throws on a null layout, and the contains check prevents a duplicate entry when
         * the same row reopens.
         */
        override fun onOpen(swipeLayout: SwipeLayout?) {
            if (!swipeLayouts.contains(swipeLayout)) {
                swipeLayouts.add(swipeLayout!!)
            }
        }

        override fun reflectionView(view: View?) {

        }

        override fun prepareData() {

            (view as SwipeLayout).setOnSwipeStateChangeListener(this)
            // The same createTime feeds both the full date and the month-day text, through two
            // Constant formatters.
            view.findViewById<TextView>(R.id.tv_record_date).text = Constant.getTimeYYYYYMMDD(bean.createTime)
            view.findViewById<TextView>(R.id.tv_record_time).text = Constant.getTimeMD(bean.createTime)
            view.findViewById<TextView>(R.id.tv_record_title).text = bean.categoryName
            view.findViewById<TextView>(R.id.tv_record_hostptial).text = bean.hospitalName
            view.findViewById<TextView>(R.id.tv_record_price).text = "￥" + bean.cost
            // The category parent name is matched exactly against a fixed set of names, and each
            // match sets its own badge drawable on the same TextView.
            if (bean.categoryPname.equals("APP推广")) {
                view.findViewById<TextView>(R.id.tv_product_type).setBackgroundResource(R.mipmap.spread_icon)
            } else if (bean.categoryPname.equals("产品营销")) {
                view.findViewById<TextView>(R.id.tv_product_type).setBackgroundResource(R.mipmap.product_icon)
            } else if (bean.categoryPname.equals("学术活动")) {
                view.findViewById<TextView>(R.id.tv_product_type).setBackgroundResource(R.mipmap.art_icon)
            } else if (bean.categoryPname.equals("用户推广")) {
                view.findViewById<TextView>(R.id.tv_product_type).setBackgroundResource(R.mipmap.user_promotion_icon)
            } else if (bean.categoryPname.equals("功能介绍")) {
                view.findViewById<TextView>(R.id.tv_product_type).setBackgroundResource(R.mipmap.function_introduction_icon)
            } else if (bean.categoryPname.equals("教育在线")) {
                view.findViewById<TextView>(R.id.tv_product_type).setBackgroundResource(R.mipmap.education_icon)
            } else if (bean.categoryPname.equals("注册认证")) {
                view.findViewById<TextView>(R.id.tv_product_type).setBackgroundResource(R.mipmap.resgin_icon)
            } else if (bean.categoryPname.equals("功能使用")) {
                view.findViewById<TextView>(R.id.tv_product_type).setBackgroundResource(R.mipmap.function_icon)
            } else if (bean.categoryPname.equals("平台任务")) {
                view.findViewById<TextView>(R.id.tv_product_type).setBackgroundResource(R.mipmap.plate_icon)
            }

            // A new horizontal layout manager and a new RecordDoctorAdapter are made on every
            // bind, so a recycled row never keeps the previous record's doctors.
            val linearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            view.findViewById<MyRecyclerView>(R.id.xr_my_doctor).setLayoutManager(linearLayoutManager)
            val adapter = RecordDoctorAdapter<SignInListBean.DoctorsBean>()
            view.findViewById<MyRecyclerView>(R.id.xr_my_doctor).adapter = adapter
            adapter.setList(bean.doctors)
            // The cast needs the bean to implement Serializable, or it throws ClassCastException
            // when tapped. SignRecordDetailUI reads it back under the key "bean".
            view.findViewById<LinearLayout>(R.id.ll_record_detail).setOnClickListener {
                val intent = Intent(activity, SignRecordDetailUI::class.java)
                intent.putExtra("bean", bean as Serializable)
                activity.startActivity(intent)
            }
            // Checks run in order, so pay == 1 wins over any audit value. For example, pay 1 with
            // audit 3 shows record_believe_bg. Audit 3 shows record_modify, 1 or 2 shows
            // record_pass, and 5 shows record_audited_icon. Any other audit, such as 0 or 4, only
            // hides the tag.
            if (1 == bean.pay) {
                view.findViewById<ImageView>(R.id.tv_type).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.tv_type).setBackgroundResource(R.mipmap.record_believe_bg)
            } else if (bean.audit == 3) {//未修改
                view.findViewById<ImageView>(R.id.tv_type).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.tv_type).setBackgroundResource(R.mipmap.record_modify)
            } else if (bean.audit == 1 || bean.audit == 2) {//审核通过 审核未通过
                view.findViewById<ImageView>(R.id.tv_type).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.tv_type).setBackgroundResource(R.mipmap.record_pass)
            } else if (bean.audit == 5) {//已审核
                view.findViewById<ImageView>(R.id.tv_type).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.tv_type).setBackgroundResource(R.mipmap.record_audited_icon)
            } else {//待审核
                view.findViewById<ImageView>(R.id.tv_type).visibility = View.INVISIBLE
            }

            // Records with audit 1 or 2 get a grey, non-focusable delete button, and the click
            // listener a recycled row kept is cleared. Every other state gets a red button that
            // deletes by signId.
            if (1 == bean.audit || 2 == bean.audit) {
                //审核未通过 审核通过
                view.findViewById<TextView>(R.id.txtDelete).setBackgroundColor(Color.parseColor("#CCCCCC"))
                view.findViewById<TextView>(R.id.txtDelete).isFocusable = false
                view.findViewById<TextView>(R.id.txtDelete).setOnClickListener(null)
            } else {
                view.findViewById<TextView>(R.id.txtDelete).setBackgroundColor(Color.parseColor("#e7262c"))
                view.findViewById<TextView>(R.id.txtDelete).isFocusable = true
                // The position and bean captured here are those of this bind; the owner gets them
                // unchanged when the button is tapped.
                view.findViewById<TextView>(R.id.txtDelete).setOnClickListener {
                    delete?.let {
                        it.delete(bean.signId, position)
                    }
                }
            }

        }

        override fun initHead(head: BaseHeadBean?) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }


    }

    /**
     * Closes every listed row; each close is expected to lead to onClose, which takes the row out
     * of swipeLayouts.
     */
    private fun closeSwipeLayout() {
        for (swipeLayout in swipeLayouts) {
            swipeLayout.close()
        }
    }

}
