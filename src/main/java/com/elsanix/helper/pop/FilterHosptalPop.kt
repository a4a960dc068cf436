/*
 * Shows a centered popup with a list of hospital entries and lets the user pick one. The
 * constructor list is bound to an adapter in onCreate. A tap updates each entry's check flag and
 * reads the tapped entry's hospital value. It then redraws the list, hands that value to the
 * caller's listener and closes the popup. The picked value also stays in hostptialId after the
 * tap.
 */
package com.elsanix.helper.pop

import android.content.Context
import android.widget.ListView
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.core.CenterPopupView
import com.elsanix.helper.R
import com.elsanix.helper.adapter.FilterHostptialAdapter
import com.elsanix.helper.bean.FilterHostptialBean

class FilterHosptalPop(context: Context, private val list: ArrayList<FilterHostptialBean>, var onOperationItemClickListener: OnOperationItemClickListener)
    : CenterPopupView(context) {

    private var filterHostptialAdapter: FilterHostptialAdapter<FilterHostptialBean>? = null
    /**
     * Stays -1 until the first tap; the click handler then sets it to the tapped row.
     */
    private var curPosition: Int = -1
    var hostptialId: String? = null
    var listt: ArrayList<FilterHostptialBean>? = null
    override fun onCreate() {
        super.onCreate()
        listt=list
        filterHostptialAdapter = FilterHostptialAdapter()
        findViewById<ListView>(R.id.xr_filter_hosptial).adapter = filterHostptialAdapter
        filterHostptialAdapter!!.setList(listt)
        // Marks only the tapped hospital as checked and reports it back
        filterHostptialAdapter?.setOnItemClickListener { _, _, position, _ ->
            curPosition = position;
            if (filterHostptialAdapter != null) {
                if (filterHostptialAdapter!!.list != null) {

                    // For example, tapping row 2 of four leaves the flags false, false, true,
                    // false.
                    for (i in 0 until filterHostptialAdapter!!.list.size) {
                        filterHostptialAdapter!!.list[i]?.isCheck = i == curPosition
                    }

                }
            }
            hostptialId = filterHostptialAdapter?.list?.get(position)?.hospital
            filterHostptialAdapter?.notifyDataSetChanged()
            // The tapped entry's hospital must be non-null, since the !! throws before the
            // listener is called or the popup closes.
            onOperationItemClickListener.onItemSelected(hostptialId!!)
            this@FilterHosptalPop.dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.filter_hospital_pop
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 1000
    }

    override fun getMaxWidth(): Int {
        return super.getMaxWidth()
    }

    override fun getMaxHeight(): Int {
        return super.getMaxHeight()
    }



    override fun getPopupAnimator(): PopupAnimator {
        return super.getPopupAnimator()
    }

    interface OnOperationItemClickListener {
        fun onItemSelected(hostptialId: String)
    }
}
