/*
 * Shows one sign-in record, received as the serializable "bean" extra, and lets it be edited and
 * resubmitted unless it is locked. prepareData fills the labels and the image grid. A record whose
 * audit is 1, 2 or 5, or whose pay is 1, gets a read-only grid, no commit button and non-clickable
 * remarks. Remarks are edited in RemarksUI, started for a result and written back into signBean.
 * On commit, onClick merges the grid's network URLs and local paths into path, which getImageList
 * returns, then asks SignRecordP to update the record.
 */
package com.elsanix.helper.ui.mine.signrecord

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.RecordSignBean
import com.elsanix.helper.bean.SignInListBean
import com.elsanix.helper.utils.Constant

import kotlinx.android.synthetic.main.sign_detail_ui.*

@ContentView(R.layout.sign_detail_ui)
class SignRecordDetailUI : BaseUI(), SignRecordP.RecordFace, View.OnClickListener {
    // Request code used to start RemarksUI and to recognise its reply in onActivityResult.
    private val REMARKS: Int = 14
    private var recordP: SignRecordP? = null
    private var signBean: SignInListBean? = null
    var name: String? = null
    var attchPath: List<String>? = null
    private var netPicUrls: ArrayList<String>? = ArrayList()
    private var path: ArrayList<String>? = ArrayList()
    private var localPicPaths: ArrayList<String>? = ArrayList()
    override fun prepareData() {
        signBean = intent.getSerializableExtra("bean") as SignInListBean
        if (1 == signBean?.audit || signBean != null && 2 == signBean?.audit || signBean != null && 5 == signBean?.audit || signBean != null && 1 == signBean?.pay) {
            rv_select_image.isFocusable = false
            tv_record_commit.visibility = View.GONE
            tv_detail_remarks.isClickable = false
            for (item in signBean?.doctors!!) {
                name += item.trueName + ","
            }
            // Because name starts null, the first += yields "null" followed by the names, and
            // subSequence(4, length - 1) drops those four characters and the trailing comma:
            // doctors A and B build "nullA,B," and show "A,B".
            tv_detail_doctor.text = name?.subSequence(4, name?.length!! - 1)
            if (signBean != null) {
                tv_detail_time.text = Constant.getTimeYYMMDDHHMM(signBean?.createTime)
                tv_detail_hospital.text = signBean?.hospitalName
                tv_detail_type.text = signBean?.categoryPname + "-" + signBean?.categoryName
                tv_detail_address.text = signBean?.address
                tv_modify_content.text = signBean?.comments
                if (TextUtils.isEmpty(signBean?.remarks)) {
                    tv_detail_remarks.text = "暂无备注"
                } else {
                    tv_detail_remarks.text = signBean?.remarks
                }
                // Splitting an empty string yields one empty element, which is why the URLs are
                // added only when the pic string is non-empty.
                attchPath = signBean?.getPic()?.split(",")
                if (!TextUtils.isEmpty(signBean?.getPic()))
                    for (item in attchPath!!) {
                        netPicUrls?.add(item)
                    }
                // This branch passes false and hides the delete icon, while the editable branch
                // passes true and leaves the icon alone.
                rv_select_image.initUrlList(netPicUrls, false)
                rv_select_image.setDelectIconVisibale(false)
            }
        } else {
            for (item in signBean?.doctors!!) {
                name += item.trueName + ","
            }
            tv_detail_doctor.text = name?.subSequence(4, name?.length!! - 1)
            if (signBean != null) {
                tv_detail_time.text = Constant.getTimeYYMMDDHHMM(signBean?.createTime)
                tv_detail_hospital.text = signBean?.hospitalName
                tv_detail_type.text = signBean?.categoryPname + "-" + signBean?.categoryName
                tv_detail_address.text = signBean?.address
                tv_modify_content.text = signBean?.comments
                if (TextUtils.isEmpty(signBean?.remarks)) {
                    // This branch shows the shorter "暂无" placeholder, while the locked branch and
                    // onActivityResult show "暂无备注".
                    tv_detail_remarks.text = "暂无"
                } else {
                    tv_detail_remarks.text = signBean?.remarks

                }
                // Here the grid is initialised only when pictures exist, whereas the locked branch
                // always initialises it.
                if (!TextUtils.isEmpty(signBean?.getPic())) {
                    attchPath = signBean?.getPic()?.split(",")
                    if (attchPath != null)
                        for (item in attchPath!!) {
                            netPicUrls?.add(item)
                        }
                    rv_select_image.initUrlList(netPicUrls, true)
                }
            }
        }
    }

    override fun back() {
        finish()
    }

    override fun netWork() {
    }

    override fun onLoadOver() {
    }

    override fun setControlBasis() {
        title = "签到详情"
        recordP = SignRecordP(this, activity)
        tv_record_commit.setOnClickListener(this)
        tv_detail_remarks.setOnClickListener(this)

    }

    override fun onClick(view: View?) {

        when (view?.id) {
            com.elsanix.nk.helper.R.id.tv_record_commit -> {
                // Both lists are read from the grid at tap time, so images added or removed since
                // loading are included.
                localPicPaths = rv_select_image?.getLocalPicPathList()
                netPicUrls = rv_select_image.getNetPicUrlList()
                // Cleared first so that repeated taps do not stack earlier entries.
                path?.clear()
                if (localPicPaths != null)
                    for (item in localPicPaths!!) {
                        path?.add(item)
                    }
                if (path != null)
                    // Network URLs go in front of the local paths: URLs [u1] and local paths [p1,
                    // p2] give [u1, p1, p2].
                    path?.addAll(0, netPicUrls!!)

                if (recordP != null) {
                    // Only the id and the trimmed remarks are passed, and null remarks become an
                    // empty string; the images are not arguments and are exposed through
                    // getImageList.
                    recordP!!.getUpdateSignRecord(signBean?.signId,
                            signBean?.remarks?.trim() ?: "", "")
                }
            }
            com.elsanix.nk.helper.R.id.tv_detail_remarks -> {
                // The current remarks are passed in, and onActivityResult reads the reply from the
                // "content" extra.
                var intent = Intent(activity, RemarksUI::class.java)
                intent.putExtra("remarks", signBean?.remarks)
                startActivityForResult(intent, REMARKS)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the image picker first so its own pick requests are handled. Only
        // REMARKS updates the remarks and the label, and an empty reply shows the placeholder.
        rv_select_image?.setResultPic(requestCode, resultCode, data)
        if (requestCode == REMARKS) {
            // A reply without data sets remarks to null, which the next commit sends as an empty
            // string.
            signBean?.remarks = data?.getStringExtra("content")
            if (TextUtils.isEmpty(data?.getStringExtra("content"))) {
                tv_detail_remarks.text = "暂无备注"
            } else {
                tv_detail_remarks.text = data?.getStringExtra("content")
            }
        }

    }

    override fun setList(list: RecordSignBean) {
        TODO("not implemented")
    }

    override fun addList(list: RecordSignBean) {
        TODO("not implemented")
    }

    override fun getTime(): String {
        TODO("not implemented")
    }

    override fun getPageNo(): String {
        TODO("not implemented")
    }

    override fun getPageSize(): String {
        TODO("not implemented")
    }

    // path is only initialised non-null, cleared and appended to, so the !! holds.
    override fun getImageList(): ArrayList<String> {
        return path!!
    }

    override fun deleteSuccful() {
        TODO("not implemented")
    }


}
