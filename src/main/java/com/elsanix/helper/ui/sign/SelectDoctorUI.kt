/*
 * Lets the user pick one or more doctors from the hospital whose id arrives in the "hostptialId"
 * extra, and returns them to the calling screen. MailListP loads the doctors 20 per page and reads
 * the hospital, page size and page number back from this screen. It delivers each result through
 * setList for the first page or addList for later pages. Row taps flip each doctor's isCheck flag,
 * and the confirm button joins the checked doctors into comma-separated id and name strings for
 * the result intent.
 */
package com.elsanix.helper.ui.sign

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.widget.ListView
import android.widget.TextView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.adapter.SelectDoctorAdapter
import com.elsanix.helper.bean.FilterHostptialBean
import com.elsanix.helper.bean.MailBookBean
import com.elsanix.helper.ui.mail.MailListP
import com.elsanix.nk.helper.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 选择拜访医生
 */
class SelectDoctorUI : BaseUI(), MailListP.EmailBoxFace, SelectDoctorAdapter.OnChildClick {
    private var mailListP: MailListP? = null
    private var selectDoctorAdapter: SelectDoctorAdapter<MailBookBean>? = null
    lateinit var tv_right: TextView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var select_recyclerView: ListView
    var doctorName: String = ""
    var doctorId: String = ""
    /**
     * Page number that getPageNo hands to the presenter: it starts at 1, goes back to 1 on
     * pull-to-refresh, and grows by one on each load-more, always before the request is sent.
     */
    var pager = 1

    override fun setControlBasis() {

        tv_right = findViewById(R.id.tv_right)
        refreshLayout = findViewById(R.id.refreshLayout)
        select_recyclerView = findViewById(com.elsanix.helper.R.id.select_recyclerView)
    }

    override fun onLoadOver() {
    }

    override fun prepareData() {
        setTitle("选择拜访医生")
        rightVisible("确定")
        tv_right.setTextColor(Color.parseColor("#01C672"))
        mailListP = MailListP(this, activity)

        // Loads the first page; the presenter asks this screen for getHosptial, getPageSize and
        // getPageNo, so pager must already hold 1 here.
        mailListP?.getMialList()

        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pager = 1
                mailListP?.getMialList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incrementing before the request makes getPageNo return the next page: after page
                // 1, a load-more asks for "2", and the rows arrive through addList.
                pager++
                mailListP?.getMialList()
            }
        })
        selectDoctorAdapter = SelectDoctorAdapter()
        select_recyclerView.adapter = selectDoctorAdapter
        selectDoctorAdapter?.onChildClick = this
        tv_right.setOnClickListener {
            // Adds each checked doctor's name and id with a trailing comma, so both strings grow
            // in step.
            if (selectDoctorAdapter?.list != null) {
                for (data in selectDoctorAdapter?.list!!) {
                    if (data.isCheck) {
                        doctorName += data.trueName + ","
                        doctorId += data.helperDoctorId + ","
                    }
                    selectDoctorAdapter?.notifyDataSetChanged()
                }
            }

            if (TextUtils.isEmpty(doctorName)) {
                makeText("请选择拜访医生")
                return@setOnClickListener
            }

            //将数据传回上个界面
            val intent = Intent()

            // Cuts the last character, the trailing comma: checked ids "a" and "b" build "a,b,"
            // and send "a,b".
            intent.putExtra("doctorId", doctorId.subSequence(0, doctorId.length - 1).toString())
            intent.putExtra("doctorName", doctorName.subSequence(0, doctorName.length - 1).toString())
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun netWork() {
    }

    override fun getLayout(): Int {
        return com.elsanix.helper.R.layout.select_doctor_pop
    }

    override fun back() {
        finish()
    }

    override fun getTrueName(): String {
        return ""
    }

    override fun getHosptial(): String? {
        return intent.getStringExtra("hostptialId")
    }

    override fun getPageSize(): String {
        return "20"
    }

    override fun getPageNo(): String {
        return pager.toString()
    }

    override fun setList(list: List<MailBookBean>?) {
        refreshLayout.finishRefresh()
        // list?.size is null only when list itself is null, so the message shows for a null result
        // while an empty list still goes to the adapter.
        if (list?.size == null) {
           makeText("该医院下暂无医生")
        } else {
            selectDoctorAdapter?.setList(list)
        }
    }

    override fun addList(list: List<MailBookBean>?) {
        refreshLayout.finishLoadMore()
        if (list?.size == null) {
            makeText("该医院下暂无医生")
        } else {
            selectDoctorAdapter?.addList(list)
        }
    }

    override fun setHospital(hospitalList: List<FilterHostptialBean?>?) {
        TODO("not implemented")
    }


    override fun onClick(position: Int, childPosition: Int) {
        // Flips the checked flag of the tapped row; childPosition is not used, and the confirm
        // button later reads these flags.
        selectDoctorAdapter?.list?.get(position)?.isCheck = !selectDoctorAdapter?.list?.get(position)?.isCheck!!
    }

    override fun getSuccess() {
        TODO("not implemented")
    }

}
