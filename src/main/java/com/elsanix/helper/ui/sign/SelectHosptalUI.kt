package com.elsanix.helper.ui.sign

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.FilterHostptialAdapter
import com.elsanix.helper.bean.FilterHostptialBean
import com.elsanix.helper.bean.MailBookBean
import com.elsanix.helper.ui.mail.MailListP

/**
 * 选择医院
 */
@ContentView(R.layout.ui_select_hosptal)
class SelectHosptalUI : BaseUI(), MailListP.EmailBoxFace, View.OnClickListener, TextWatcher {
    var SourceDateList: MutableList<FilterHostptialBean>? = null
    private var mailListP: MailListP? = null
    private var filterHostptialAdapter: FilterHostptialAdapter<FilterHostptialBean>? = null
    /**
     * -1 means no hospital has been tapped. Until a row is chosen, confirm shows a prompt instead
     * of returning a result.
     */
    private var curPosition = -1


    override fun prepareData() {
        this.setTitle("选择拜访医院")
        this.rightVisible("确定")
        this.findViewById<TextView>(R.id.tv_right).setTextColor(Color.parseColor("#01C672"))
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        mailListP = MailListP(this, getActivity())
        this.mailListP?.getSearchHospitalList()
        filterHostptialAdapter = FilterHostptialAdapter()
        filterHostptialAdapter?.setActivity(getActivity())
        this.findViewById<ListView>(R.id.xr_select).adapter = filterHostptialAdapter
        filterHostptialAdapter?.setOnItemClickListener { _, _, position, _ ->
            filterHostptialAdapter?.setPosition(position)
            curPosition = position
            // 只保留当前点击项为选中状态
            if (filterHostptialAdapter != null && filterHostptialAdapter?.list != null) {
                // Marks only the tapped row as checked, and unchecks the hospitals the search
                // hides, so at most one hospital is selected at a time.
                SourceDateList?.forEach { it.setCheck(false) }
                var index = 0
                while (index < filterHostptialAdapter?.list!!.size ) {
                    filterHostptialAdapter?.list?.get(index)?.setCheck(index == curPosition)
                    index += 1
                }
            }
            filterHostptialAdapter?.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.tv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_action_search).setOnClickListener(this)
        findViewById<EditText>(R.id.et_search_hostptial).addTextChangedListener(this)
    }

    override fun netWork() {}

    override fun onLoadOver() {
    }

    override fun getTrueName(): String {
        TODO("not implemented")
    }

    override fun getHosptial(): String {
        TODO("not implemented")
    }

    override fun getPageSize(): String {
        TODO("not implemented")
    }

    override fun getPageNo(): String {
        TODO("not implemented")
    }

    override fun setList(list: MutableList<MailBookBean>?) {
        TODO("not implemented")
    }

    override fun addList(list: MutableList<MailBookBean>?) {
        TODO("not implemented")
    }

    override fun setHospital(hospitalList: MutableList<FilterHostptialBean>?) {
        if (SourceDateList != null) SourceDateList?.clear()
        // Keeps the unfiltered list so filterData can search it again after each edit; text typed
        // before the list arrived filters it at once.
        this.SourceDateList = hospitalList
        filterHostptialAdapter?.setList(filterData(findViewById<EditText>(R.id.et_search_hostptial).text.toString()))
    }

    override fun getSuccess() {
        TODO("not implemented")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.elsanix.nk.helper.R.id.tv_right -> {
                if (curPosition == -1) {
                    makeText("请选择医院")
                    return
                }
                val intent = Intent()
                // curPosition indexes whatever list the adapter holds now. After typing, that is
                // the filtered list, not SourceDateList; afterTextChanged moves it along.
                intent.putExtra("hosptalName", filterHostptialAdapter?.list?.get(curPosition)?.hospitalName)
                intent.putExtra("hosptalId", filterHostptialAdapter?.list?.get(curPosition)?.hospital)
                setResult(RESULT_OK, intent)
                finish()
            }
            com.elsanix.nk.helper.R.id.tv_action_search -> {
                // This button only checks for empty input. The list is already filtered as the
                // text changes.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_search_hostptial).text.toString())) {
                    makeText("请输入医院名称")
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(edit: Editable?) {
        val list = filterData(edit.toString())
        filterHostptialAdapter?.setList(list)
        // The pick follows the checked hospital into the new list, or is dropped when it is hidden.
        curPosition = list.indexOfFirst { it.isCheck }
    }

    /**
     * An empty filter returns SourceDateList itself, not a copy. Otherwise the result is a new
     * list of hospitals whose name contains filterStr as a case-sensitive substring: "City" keeps
     * "North City Hospital" but not "north city". A hospital with a null name is always kept,
     * since null != -1. Before setHospital has stored a list, the result is empty.
     */
    private fun filterData(filterStr: String): MutableList<FilterHostptialBean> {
        var filterDateList: MutableList<FilterHostptialBean> = mutableListOf()
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList ?: filterDateList
        } else {
            filterDateList.clear()
            SourceDateList?.let { it ->
                for (hospital in it) {
                    val name = hospital.hospitalName
                    if (name?.indexOf(filterStr) != -1) {
                        filterDateList.add(hospital)
                    }
                }
            }
        }
        return filterDateList
    }
}
