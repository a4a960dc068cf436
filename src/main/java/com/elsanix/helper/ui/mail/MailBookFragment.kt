/*
 * Contact list fragment. MailListP fetches paged MailBookBean lists, filtered by the search text
 * (getTrueName) and the selected hospital (getHosptial). Results come back through setList, which
 * replaces the adapter contents, or addList, which appends to them. Resume, pull-to-refresh, the
 * editor action, an emptied search box and a hospital pick all set pager to 1 before calling
 * getMialList; only load-more increments it. Tapping a row opens MailHomeUI. The adapter's
 * LoverClick shows a confirmation popup chosen by isRelate, and committing it either calls
 * getAskAgreed or opens CertifiedDoctorUI.
 */
package com.elsanix.helper.ui.mail

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.lxj.xpopup.XPopup
import com.elsanix.helper.BaseFragment
import com.elsanix.helper.R
import com.elsanix.helper.adapter.MailBookAdapter
import com.elsanix.helper.bean.FilterHostptialBean
import com.elsanix.helper.bean.MailBookBean
import com.elsanix.helper.pop.AskAddDoctorPop
import com.elsanix.helper.pop.CustomPopup
import com.elsanix.helper.pop.FilterHosptalPop
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 通讯录
 */
class MailBookFragment : BaseFragment(), MailListP.EmailBoxFace, OnRefreshLoadMoreListener, View.OnClickListener,
    TextWatcher {
    var mailListP: MailListP? = null
    private var mailBookAdapter: MailBookAdapter<MailBookBean>? = null
    /**
     * One-based page number sent as pageNo. It is read when the presenter builds its request.
     */
    var pager: Int = 1
    /**
     * Hospital id chosen in the filter popup. It is null until a pick is made, and nothing here
     * clears it, so the filter stays applied to every later reload.
     */
    var hospitalId: String? = null

    override fun getSuccess() {
        TODO("not implemented")
    }

    override fun loadViewLayout(inflater: LayoutInflater?, container: ViewGroup?) {
        view = inflater?.inflate(R.layout.fragment_mail, container, false)
    }

    override fun setControlBasis() {
        setTitle("通讯录")
        initView()
    }

    override fun prepareData() {
        mailListP = MailListP(this, activity)
        mailBookAdapter = MailBookAdapter()
        mailBookAdapter?.setActivity(activity)
        // A GridLayoutManager with span count 1 lays the rows out as a single column.
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_mail).layoutManager =
            GridLayoutManager(activity, 1)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_mail).adapter = mailBookAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)

        // The position indexes the adapter's current list, so the doctorId and isAuth extras come
        // from the row that was tapped.
        mailBookAdapter?.setOnItemClickListener { _, position ->
            val intent = Intent(activity, MailHomeUI::class.java)
            intent.putExtra("doctorId", mailBookAdapter?.list?.get(position)?.helperDoctorId)
            intent.putExtra("isAuth", mailBookAdapter?.list?.get(position)?.isAuth)
            startActivity(intent)
        }

        mailBookAdapter?.addLoverClick(object : MailBookAdapter.LoverClick {
            override fun onClick(bookBean: MailBookBean) {
                // Only isRelate values 3, 4 and 5 open a popup; any other value makes the click do
                // nothing.
                when (bookBean.isRelate) {
                    3 -> {
                        XPopup.Builder(activity)
                            .asCustom(AskAddDoctorPop(requireActivity(), object : AskAddDoctorPop.OnClickListener {
                                override fun onCommit(isRelate: Int) {
                                    // In state 3, a contact with no mobile number goes to
                                    // CertifiedDoctorUI with type "1" and the whole bean. A
                                    // contact with a number goes straight to getAskAgreed with its
                                    // doctorId and relateId.
                                    if (TextUtils.isEmpty(bookBean.mobile)) {
                                        val intent = Intent(activity, CertifiedDoctorUI::class.java)
                                        intent.putExtra("type", "1")
                                        intent.putExtra("bookBean", bookBean)
                                        startActivity(intent)
                                    } else {
                                        mailListP?.getAskAgreed(bookBean.doctorId, bookBean.relateId)
                                    }
                                }
                            }, bookBean.isRelate))
                            .show()
                    }
                    4 -> {
                        XPopup.Builder(activity)
                            .autoDismiss(true)
                            .asCustom(AskAddDoctorPop(requireActivity(), object : AskAddDoctorPop.OnClickListener {
                                override fun onCommit(isRelate: Int) {
                                    mailListP?.getAskAgreed(bookBean.doctorId, bookBean.relateId)
                                }
                            }, bookBean.isRelate)).show()
                    }
                    5 -> {
                        XPopup.Builder(activity)
                            .asCustom(AskAddDoctorPop(requireActivity(), object : AskAddDoctorPop.OnClickListener {
                                override fun onCommit(isRelate: Int) {
                                    mailListP?.getAskAgreed(bookBean.doctorId, bookBean.relateId)
                                }
                            }, bookBean.isRelate))
                            .show()
                    }
                }
            }
        })
    }

    private fun initView() {
        rightVisible(R.mipmap.icon_mail_add_doctor)
        requireView().findViewById<ImageView>(R.id.image_back).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.search_hospital).setOnClickListener(this)
        // Any editor action, such as the keyboard's search key, reloads from page 1 with the
        // current text. Returning false leaves the event unconsumed.
        requireView().findViewById<EditText>(R.id.et_search_content).setOnEditorActionListener { textView, i, keyEvent ->
            pager = 1
            mailListP?.getMialList()
            false
        }
        requireView().findViewById<EditText>(R.id.et_search_content).addTextChangedListener(this)
    }

    /**
     * Reloads from page 1 each time the fragment resumes, so the list is fetched again whenever it
     * comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        pager = 1
        mailListP?.getMialList()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The add icon opens CustomPopup. The hospital row asks the presenter for hospitals,
            // which come back through setHospital.
            com.elsanix.nk.helper.R.id.iv_right -> {
                XPopup.Builder(activity)
                    .asCustom(CustomPopup(requireActivity()))
                    .show()
            }
            com.elsanix.nk.helper.R.id.search_hospital -> {
                mailListP?.getSearchHospitalList()
            }
        }

    }

    override fun getPageNo(): String? {
        return pager.toString()
    }

    override fun getPageSize(): String? {
        return "10"
    }

    override fun setList(list: List<MailBookBean>) {
        mailBookAdapter?.setList(list)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    override fun addList(list: List<MailBookBean>) {
        mailBookAdapter?.addList(list)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    /**
     * Reads the box live when each request is built, so every reload path uses whatever text is
     * there, including an empty string.
     */
    override fun getTrueName(): String? {
        return requireView().findViewById<EditText>(R.id.et_search_content).text.toString()
    }

    override fun getHosptial(): String? {
        return hospitalId
    }

    override fun setHospital(hospitalList: List<FilterHostptialBean>?) {
        // Only a null list shows the prompt. An empty list has size 0, not null, so it still opens
        // the picker.
        if (hospitalList?.size == null) {
            makeText("请先添加医生")
        } else {
            XPopup.Builder(activity)
                .asCustom(FilterHosptalPop(requireActivity(), hospitalList as ArrayList<FilterHostptialBean>, object :
                    FilterHosptalPop.OnOperationItemClickListener {
                    // Stores the picked id and restarts from page 1, so the filter applies to a
                    // fresh list rather than being appended to old pages.
                    override fun onItemSelected(hostptialId: String) {
                        hospitalId = hostptialId
                        pager = 1
                        mailListP?.getMialList()

                    }
                }))
                .show()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pager = 1
        mailListP?.getMialList()

    }

    /**
     * Increments before requesting. Example: after pages 1 and 2 are shown, load-more asks for
     * pageNo "3", and the result arrives through addList.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pager++
        mailListP?.getMialList()
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The list reloads from page 1 when the box becomes empty, so clearing the search shows unfiltered
        // results. Non-empty text waits for the editor action.
        if (TextUtils.isEmpty(s)) {
            pager = 1
            mailListP?.getMialList()
        }
    }

}
