/*
 * Runs a doctor search screen: the search button or the keyboard action sends the trimmed query to
 * RelevanceP, and its results come back through setList into a MailBookAdapter list. Tapping a
 * listed doctor whose isRelate is 3, 4 or 5 opens an AskAddDoctorPop. Confirming it either opens
 * CertifiedDoctorUI or asks MailListP to call getAskAgreed with the doctor and relate ids. The
 * adapter is created in setControlBasis, so results that arrive before then are dropped by the
 * null-safe calls.
 */
package com.elsanix.helper.ui.mail

import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lidroid.xutils.view.annotation.ContentView
import com.lxj.xpopup.XPopup
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.MailBookAdapter
import com.elsanix.helper.bean.FilterHostptialBean
import com.elsanix.helper.bean.MailBookBean
import com.elsanix.helper.pop.AskAddDoctorPop
import kotlinx.android.synthetic.main.relevance_doctor_ui.*

/**
 *
 *关联医生
 */
@ContentView(R.layout.relevance_doctor_ui)
class RelevanceDoctorUI : BaseUI(), RelevanceP.RelevanceFace,MailListP.EmailBoxFace {
    // Created in setControlBasis with this screen as its callback face, so the view it reports to
    // is this activity.
    private var relevanceP: RelevanceP? = null
    var mailListP: MailListP? = null
    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        mailListP = MailListP(this,activity)
        relevanceP = RelevanceP(this, activity)
        // A search runs only when the field is non-empty, and the query it sends is trimmed.
        tv_doctor_search.setOnClickListener {
            if (TextUtils.isEmpty(et_search_content.text)) makeText("请输入搜索内容")
            else relevanceP?.getRelevanceSearch(et_search_content.text.toString().trim())
        }
        // Returning true on an empty field consumes the editor action. Returning false after a
        // search lets the default action go ahead.
        et_search_content.setOnEditorActionListener(TextView.OnEditorActionListener { _, _, _ ->
            if (TextUtils.isEmpty(et_search_content.text)) {
                makeText("请输入搜索内容")
                true
            } else {
                relevanceP?.getRelevanceSearch(et_search_content.text.toString().trim())
                false
            }
        })

        // Assigned here although it is declared further down, because the click handler and
        // setList use it.
        mailBookAdapter = MailBookAdapter<MailBookBean>().apply {
            setActivity(
                this@RelevanceDoctorUI.activity
            )
        }
        xr_search_list.layoutManager = LinearLayoutManager(activity)
        xr_search_list.adapter = mailBookAdapter
        mailBookAdapter?.addLoverClick(object : MailBookAdapter.LoverClick {
            override fun onClick(bookBean: MailBookBean) {
                // Values other than 3, 4 and 5 do nothing on tap. Each handled value also passes
                // isRelate to the popup.
                when(bookBean.isRelate) {
                    3 -> XPopup.Builder(activity)
                        .asCustom(AskAddDoctorPop(activity!!, object : AskAddDoctorPop.OnClickListener {
                            override fun onCommit(isRelate: Int) {
                                // Case 3 with no relateId opens CertifiedDoctorUI with type "1"
                                // and the whole bean as an extra. With a relateId, it requests
                                // agreement instead.
                                if (TextUtils.isEmpty(bookBean.relateId)) {
                                    startActivity(Intent(activity,CertifiedDoctorUI::class.java).apply {
                                        putExtra("type","1")
                                        putExtra("bookBean",bookBean)
                                    })
                                }else mailListP?.getAskAgreed(bookBean.doctorId,bookBean.relateId)
                            }
                            }, bookBean.isRelate)).show()

                    // Cases 4 and 5 call getAskAgreed on confirm and do not check whether relateId
                    // is empty.
                    4 -> XPopup.Builder(activity)
                        .asCustom(AskAddDoctorPop(activity!!, object : AskAddDoctorPop.OnClickListener {
                            override fun onCommit(isRelate: Int) {
                                mailListP?.getAskAgreed(bookBean.doctorId,bookBean.relateId)
                            }
                        }, bookBean.isRelate)).show()

                    5 -> XPopup.Builder(activity)
                        .asCustom(AskAddDoctorPop(activity!!, object : AskAddDoctorPop.OnClickListener {
                            override fun onCommit(isRelate: Int) {
                                mailListP?.getAskAgreed(bookBean.doctorId,bookBean.relateId)
                            }
                        }, bookBean.isRelate)).show()
                }
            }
        })
    }
    // Stays null until setControlBasis runs, so the safe calls on it do nothing before that.
    private var mailBookAdapter: MailBookAdapter<MailBookBean>? = null

    override fun prepareData() {
        setTitle("关联医生")
    }

    override fun netWork() {
    TODO("not implemented")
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

    // Left empty, so this screen has no load-finished handling.
    override fun onLoadOver() {

    }

    override fun setHospital(hospitalList: MutableList<FilterHostptialBean>) {
    TODO("not implemented")
    }

    // Replaces the adapter contents with the latest search results.
    override fun setList(list: MutableList<MailBookBean>) {
        mailBookAdapter?.setList(list)
    }

    override fun addList(list: MutableList<MailBookBean>) {
    TODO("not implemented")
    }

    override fun getSuccess() {
    TODO("not implemented")
    }

}
