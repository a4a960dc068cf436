/*
 * Binds each MomentBean to an inflated item_home_sub row in a recycler list. prepareData runs once
 * per bind, and its order matters. First it picks an image grid, a video cover or neither from
 * mediaType. Next it resets and then restyles the header text views by userType. Last it fills the
 * shared fields and attaches click handlers. For image posts it builds a fresh HomeGridViewAdapter
 * and decides its isPay flag from cost and the signed-in user. Cell taps are reported through the
 * optional loverClick callback.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.lidroid.mutils.views.MyGridView
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.MyApplication
import com.elsanix.helper.R
import com.elsanix.helper.bean.MomentBean
import com.elsanix.helper.ui.mail.PlayHomeVideoUI
import com.elsanix.helper.utils.Constant

class HomeAdapter<T : MomentBean> : BaseRecyclerAdapter<T>() {
    /**
     * The getter is compiled as getCount_2 instead of getCount, so Java callers must use that
     * name.
     */
    @get:JvmName("getCount_2")
    var count: String? = null
    /**
     * Set to MyApplication.instance on every bind; the bind code itself reads
     * MyApplication.instance directly.
     */
    var application: MyApplication?=null
    /**
     * Optional listener; when null, grid cell taps are ignored.
     */
    var loverClick: LoverClick? = null

    private inner class ViewHolder(itemView: View) : BaseViewHolder<T>(itemView) {
        /**
         * Runs for each bound row, so every view it changes must be set on every path. Otherwise a
         * reused row shows the previous item's values.
         */
        override fun prepareData() {
            application = MyApplication.instance
            // Stays null unless mediaType is "1"; the grid click handler below captures it.
            var adapter: HomeGridViewAdapter<String>? = null
            // mediaType "0" means text only, "1" means a comma-separated image list, and any other
            // value, null included, is treated as a video.
            if (bean.mediaType == "0") {
                view.findViewById<MyGridView>(R.id.mgv_home_sub_image).visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.rl_home_sub_video).visibility = View.GONE
            } else if (bean.mediaType == "1") {
                view.findViewById<MyGridView>(R.id.mgv_home_sub_image).visibility = View.VISIBLE
                view.findViewById<RelativeLayout>(R.id.rl_home_sub_video).visibility = View.GONE
                // A new grid adapter is created on each bind rather than reused, so no image list
                // carries over between rows.
                adapter = HomeGridViewAdapter()
                view.findViewById<MyGridView>(R.id.mgv_home_sub_image).adapter = adapter
                adapter?.activity = activity
                // Cost is compared as text, so only these three spellings count as free; "0.000"
                // would not. A free post gets isPay 1.
                if ("0.00" == bean.cost || "0.0" == bean.cost || "0" == bean.cost) {
                    adapter?.isPay = 1
                } else {
                    // A paid post is also fully visible (isPay 1) to its creator, matched by
                    // helper.userId against creater. For everyone else, or with no signed-in user
                    // or helper, the post's own isPay is used.
                    if (MyApplication.instance.userBean == null || MyApplication.instance.userBean.helper == null ||
                            !MyApplication.instance.userBean.helper.userId.equals(bean.creater)) {
                        adapter?.isPay = bean.isPay
                    }else{
                        adapter?.isPay = 1
                    }
                }
                // Splitting "a.jpg,b.jpg" gives two grid cells; a null mediaPath leaves the list
                // null.
                adapter?.list = bean.mediaPath?.split(",")
            } else {
                view.findViewById<MyGridView>(R.id.mgv_home_sub_image).visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.rl_home_sub_video).visibility = View.VISIBLE
                Glide.with(activity).load(bean.videoImg)
                        .error(R.drawable.image_default)
                        .placeholder(R.drawable.image_default)
                        .into(view.findViewById<ImageView>(R.id.iv_home_sub_video))
            }
            //加载圆形相片
            Glide.with(activity).load(bean.thumb)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(R.mipmap.icon_mail_user_defult)
                    .into(view.findViewById<ImageView>(R.id.iv_item_home_icon))
            // A reused row may keep what userType "3" or "4" changed; start again from the layout's own values.
            view.findViewById<LinearLayout>(R.id.ll_host).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_item_home_hospital).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_item_home_name).gravity = Gravity.TOP or Gravity.START
            view.findViewById<TextView>(R.id.tv_item_home_name).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
            view.findViewById<TextView>(R.id.tv_item_home_jobTitle).gravity = Gravity.TOP or Gravity.START
            // userType "2" shows name, job title and department, and hides each of them whose text
            // is empty. Hospital is shown only when non-empty.
            if ("2" == bean.userType) {
                view.findViewById<TextView>(R.id.tv_item_home_name).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_item_home_jobTitle).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_item_home_dept).visibility = View.VISIBLE

                view.findViewById<TextView>(R.id.tv_item_home_name).text = bean.trueName
                if (!TextUtils.isEmpty(bean.jobTitle)) {
                    view.findViewById<TextView>(R.id.tv_item_home_jobTitle).text = bean.jobTitle
                } else {
                    view.findViewById<TextView>(R.id.tv_item_home_jobTitle).visibility = View.GONE
                }

                if (!TextUtils.isEmpty(bean.deptName)) {
                    view.findViewById<TextView>(R.id.tv_item_home_dept).text = bean.deptName
                } else {
                    view.findViewById<TextView>(R.id.tv_item_home_dept).visibility = View.GONE
                }
                if (TextUtils.isEmpty(bean.hospital)) {
                    view.findViewById<TextView>(R.id.tv_item_home_hospital).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tv_item_home_hospital).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_item_home_hospital).text = bean.hospital
                }

            } else if ("3" == bean.userType) {
                view.findViewById<TextView>(R.id.tv_item_home_name).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_item_home_jobTitle).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_item_home_dept).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_item_home_hospital).text = "官方网站"
                view.findViewById<TextView>(R.id.tv_item_home_name).text = bean.trueName
                view.findViewById<TextView>(R.id.tv_item_home_name).gravity = Gravity.CENTER
                view.findViewById<TextView>(R.id.tv_item_home_name).setTextSize(TypedValue.COMPLEX_UNIT_PX, 45F)
                view.findViewById<TextView>(R.id.tv_item_home_jobTitle).text = "医院"
                view.findViewById<TextView>(R.id.tv_item_home_jobTitle).gravity = Gravity.FILL_HORIZONTAL
                view.findViewById<LinearLayout>(R.id.ll_host).visibility = View.GONE

                // With no level, the department view is hidden, so it never shows a stale value
                // from a reused row.
                if (TextUtils.isEmpty(bean.level)) {
                    view.findViewById<TextView>(R.id.tv_item_home_dept).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tv_item_home_dept).text = bean.level
                }

            } else if ("4" == bean.userType) {
                view.findViewById<TextView>(R.id.tv_item_home_name).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_item_home_jobTitle).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_item_home_dept).visibility = View.GONE

                view.findViewById<TextView>(R.id.tv_item_home_name).text = bean.trueName
                view.findViewById<TextView>(R.id.tv_item_home_hospital).text = "官方网站"
                view.findViewById<TextView>(R.id.tv_item_home_name).gravity = Gravity.CENTER
            }
            // createTime must be a numeric string; toLong throws NumberFormatException otherwise.
            view.findViewById<TextView>(R.id.tv_item_home_time).text = Constant.getTimeYYYYMMDDDot(bean.createTime.toLong())
            // The price line shows videoCost, not the cost field used above to decide isPay.
            view.findViewById<TextView>(R.id.tv_item_home_price).text = "¥" + bean.videoCost
            view.findViewById<TextView>(R.id.tv_item_home_tag).text = bean.tag
            // Opens the player with mediaPath as "path" and videoImg as "cover". This view is
            // visible only for the video case.
            view.findViewById<RelativeLayout>(R.id.rl_home_sub_video).setOnClickListener {
                val intent = Intent(activity, PlayHomeVideoUI::class.java)
                intent.putExtra("path", bean.mediaPath)
                intent.putExtra("cover", bean.videoImg)
                activity.startActivity(intent)
            }
            if (!TextUtils.isEmpty(bean.content)) {
                view.findViewById<ExpandableTextView>(R.id.tv_item_home_content).paint.isUnderlineText = false
                view.findViewById<ExpandableTextView>(R.id.tv_item_home_content).setContent(bean.content)
            } else {
                // Cleared explicitly so a reused row does not keep the previous post's text.
                view.findViewById<ExpandableTextView>(R.id.tv_item_home_content).setContent("")
            }

            // The grid is visible only when mediaType is "1", the only branch that creates the
            // adapter, so adapter_ch is non-null whenever a cell can be tapped.
            val adapter_ch = adapter
            view.findViewById<MyGridView>(R.id.mgv_home_sub_image).setOnItemClickListener { parent, view, position, id ->
                if (loverClick != null) {
                    loverClick?.toDetial(this@ViewHolder.position, adapter_ch!!.isPay!!, position, bean.mediaPath)
                }
            };


        }

        override fun initHead(head: BaseHeadBean?) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }

        override fun reflectionView(view: View?) {

        }

    }

    override fun loadView(context: Context, viewType: Int): BaseViewHolder<T> {
        // Inflated with no parent, so the row is not attached when returned.
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_sub, null)
        return ViewHolder(view)
    }

    /**
     * Of these callbacks, only toDetial is invoked from this adapter.
     */
    interface LoverClick {
        fun forWorld(bean: MomentBean)
        fun onClick(doctorId: String, resourceId: String, position: Int )
        fun onFoucs(status: Int, focusId: String ,position:Int)
        fun toDetial(parentPosition:Int,isPay:Int,position: Int,imagePath:String)
        fun delete(position: Int)

    }
}
