/*
 * Shows one contact's detail screen. On every resume, MailHomeP fetches the record named by the
 * "doctorId" intent extra, and setResult stores the returned MailBookBean in mailBookBean, which
 * each click handler later reads. The "isAuth" extra read in prepareData sets the top-right icon
 * and decides whether tapping it opens a private chat or a delete confirmation. The loaded
 * record's isRelate value picks the relation icon, enables the four content tabs only when it is
 * 1, and for 3, 4 and 5 decides what the confirmation popup does.
 */
package com.elsanix.helper.ui.mail

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lidroid.xutils.view.annotation.ContentView
import com.lxj.xpopup.XPopup
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.FilterHostptialBean
import com.elsanix.helper.bean.MailBookBean
import com.elsanix.helper.pop.AskAddDoctorPop
import com.elsanix.helper.pop.DeleteDoctorPop
import com.elsanix.helper.ui.message.PrivateChatUI

/**
 * Description:邮箱
 *
 */
@ContentView(R.layout.home_doctor_ui)
class MailHomeUI : BaseUI(), MailHomeP.HomeDetialFace, MailListP.EmailBoxFace, View.OnClickListener {
    /**
     * Handles the detail request and deletion; it is created in prepareData and always called
     * through ?., so no request is sent while it is still null.
     */
    private var mailHomeP: MailHomeP? = null
    /**
     * Used here only to send getAskAgreed from the isRelate 4 and 5 popups.
     */
    var mailListP: MailListP? = null
    /**
     * Only the exact string "1" counts; null or any other value falls to the delete-icon path.
     */
    private var isAuth: String? = null

    /**
     * Holds the last record delivered to setResult and stays null until then, so taps before the
     * first result send null doctorId extras.
     */
    var mailBookBean: MailBookBean? = null
    private var helperDoctorId: String? = null//医侪版id
    var userType: String? = null

    override fun back() {
        finish()
    }

    /**
     * Clears the title, reads isAuth and picks the right-hand icon once; the presenters are built
     * last and get this activity as their callback.
     */
    override fun prepareData() {
        setTitle("")
        isAuth = intent.getStringExtra("isAuth")
        // iv_right in onClick uses the same test, so the icon shown and the action taken always
        // match.
        if ("1" == isAuth) {
            rightVisible(R.mipmap.home_private)
        } else {
            rightVisible(R.mipmap.mail_delete_ui)
        }
        mailHomeP = MailHomeP(this, activity)
        mailListP = MailListP(this, activity)
    }

    /**
     * Every registered view routes to onClick, which dispatches on the view id.
     */
    override fun setControlBasis() {
        findViewById<TextView>(R.id.tv_home_dynamic).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_home_video).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_home_art).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_home_heart).setOnClickListener(this)
        findViewById<ImageView>(R.id.tv_ui_is_relate).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_home_doctor_info).setOnClickListener(this)
    }

    override fun netWork() {


    }

    override fun onLoadOver() {

    }

    override fun onResume() {
        super.onResume()
        // Refetches the record on every resume, so relation state and contact fields are requested
        // again whenever the user comes back from a screen started here.
        mailHomeP?.getDoctorDetial(intent.getStringExtra("doctorId"))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The four tabs pass doctorId plus a "type" string from "1" to "4"; article and heart
            // both open ArtUI and differ only by type "3" versus "4".
            com.elsanix.nk.helper.R.id.tv_home_dynamic -> {
                //动态
                val intent = Intent(activity, DynamicUI::class.java)
                intent.putExtra("type", "1")
                intent.putExtra("doctorId", mailBookBean?.doctorId)
                startActivity(intent)

            }
            com.elsanix.nk.helper.R.id.tv_home_video -> {//视频讲座
                val intent = Intent(activity, VideoLectueUI::class.java)
                intent.putExtra("type", "2")
                intent.putExtra("doctorId", mailBookBean?.doctorId)
                startActivity(intent)

            }
            com.elsanix.nk.helper.R.id.tv_home_art -> {//文章
                val intent = Intent(activity, ArtUI::class.java)
                intent.putExtra("doctorId", mailBookBean?.doctorId)
                intent.putExtra("type", "3")
                startActivity(intent)
            }
            com.elsanix.nk.helper.R.id.tv_home_heart -> {//心意
                val intent = Intent(activity, ArtUI::class.java)
                intent.putExtra("doctorId", mailBookBean?.doctorId)
                intent.putExtra("type", "4")
                startActivity(intent)
            }
            com.elsanix.nk.helper.R.id.tv_ui_is_relate -> {//关注状态
                // A null bean matches no branch, so the mailBookBean!! calls inside the popups are
                // reached only with a loaded record.
                when (mailBookBean?.isRelate) {
                    1 -> {//已关注了
                    }
                    2 -> {//接受关注列表
                    }
                    3 -> {//待认证
                        // For state 3, confirming opens CertifiedDoctorUI with type "1" and the
                        // whole bean as the "bookBean" extra, so MailBookBean has to be Parcelable
                        // or Serializable for putExtra to accept it.
                        XPopup.Builder(activity).asCustom(AskAddDoctorPop(activity!!, object : AskAddDoctorPop.OnClickListener {
                            override fun onCommit(isRelate: Int) {
                                val intent = Intent(activity, CertifiedDoctorUI::class.java)
                                intent.putExtra("type", "1")
                                intent.putExtra("bookBean", mailBookBean)
                                startActivity(intent)
                            }
                        },
                                mailBookBean!!.isRelate
                        )).show()
                    }
                    4 -> {
                        // For state 4, confirming sends getAskAgreed with the record's doctorId
                        // and relateId; this builder also sets autoDismiss(true).
                        XPopup.Builder(activity).autoDismiss(true).asCustom(AskAddDoctorPop(activity!!, object : AskAddDoctorPop.OnClickListener {
                            override fun onCommit(isRelate: Int) {
                                if (mailListP != null) {
                                    mailListP?.getAskAgreed(mailBookBean?.doctorId, mailBookBean?.relateId)
                                }
                            }
                        },
                                mailBookBean!!.isRelate
                        )).show()
                    }
                    5 -> {
                        // State 5 sends the same getAskAgreed call as state 4, but this builder
                        // does not set autoDismiss.
                        XPopup.Builder(activity).asCustom(AskAddDoctorPop(activity!!, object : AskAddDoctorPop.OnClickListener {
                            override fun onCommit(isRelate: Int) {
                                if (mailListP != null) {
                                    mailListP?.getAskAgreed(mailBookBean?.doctorId, mailBookBean?.relateId)
                                }
                            }
                        },
                                mailBookBean!!.isRelate
                        )).show()
                    }
                }
            }

            com.elsanix.nk.helper.R.id.iv_right -> {//虚拟聊天
                // With isAuth "1", it opens a private chat keyed by the record's doctorId and
                // shows its trueName.
                if ("1" == isAuth) {
                    val intent = Intent(activity, PrivateChatUI::class.java)
                    intent.putExtra("senderId", mailBookBean?.doctorId)
                    intent.putExtra("nickName", mailBookBean?.trueName)
                    startActivity(intent)
                } else {
                    // The delete confirmation identifies the relation by relateId, not by
                    // doctorId.
                    XPopup.Builder(activity).asCustom(DeleteDoctorPop(activity!!, object : DeleteDoctorPop.OnClickListener {
                        override fun onCommit() {
                            if (mailHomeP != null) {
                                mailHomeP?.getDetele(mailBookBean?.relateId)
                            }
                        }
                    })).show()
                }
            }
            com.elsanix.nk.helper.R.id.tv_home_doctor_info -> {
                //完善信息
                val intent = Intent(activity, CertifiedDoctorUI::class.java)
                // Type "3" opens the certification screen for completing info; "wanshaninfo"
                // carries the bean's own isAuth, which is separate from this activity's isAuth
                // field.
                intent.putExtra("type", "3")
                intent.putExtra("bookBean", mailBookBean)
                intent.putExtra("wanshaninfo", mailBookBean?.isAuth)
                startActivity(intent)
            }
        }
    }

    /**
     * 判断按钮是否可以被点击
     */
    private fun isOnClick() {
        // The tabs are enabled only when isRelate is 1; a null bean or any other value disables
        // all four, and Android does not deliver clicks to disabled views, so the tab branches in
        // onClick run only for state 1.
        if (mailBookBean?.isRelate == 1) {
            findViewById<TextView>(R.id.tv_home_dynamic).isEnabled = true
            findViewById<TextView>(R.id.tv_home_video).isEnabled = true
            findViewById<TextView>(R.id.tv_home_art).isEnabled = true
            findViewById<TextView>(R.id.tv_home_heart).isEnabled = true
        } else {
            findViewById<TextView>(R.id.tv_home_dynamic).isEnabled = false
            findViewById<TextView>(R.id.tv_home_video).isEnabled = false
            findViewById<TextView>(R.id.tv_home_art).isEnabled = false
            findViewById<TextView>(R.id.tv_home_heart).isEnabled = false
        }
    }

    override fun setResult(result: MailBookBean?) {
        // The bean is stored before isOnClick runs because isOnClick reads the field, not the
        // argument.
        mailBookBean = result
        isOnClick()
        helperDoctorId = result?.helperDoctorId
        // The image is center-cropped and then cut to a circle, and the placeholder shows while it
        // loads.
        Glide.with(activity)
                .load(result?.thumb)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.mipmap.icon_mail_user_defult)
                .into(findViewById(R.id.image_my_thumb))
        // A null name, job, department or hospital is set as null text, which leaves that TextView
        // empty rather than hiding it.
        findViewById<TextView>(R.id.tv_home_doctor_name).text = result?.trueName
        findViewById<TextView>(R.id.tv_home_doctor_job).text = result?.jobTitle
        findViewById<TextView>(R.id.tv_home_doctor_dept).text = result?.departName
        findViewById<TextView>(R.id.tv_home_doctor_hosptial).text = result?.hospitalName
        // TextUtils.isEmpty treats null and "" alike, so a missing contact field hides its row
        // instead of showing blank text; a filled one shows it again after a reload.
        if (TextUtils.isEmpty(result?.mobile)) {
            findViewById<TextView>(R.id.tv_home_doctor_phone).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_home_doctor_phone).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_home_doctor_phone).text = result?.mobile
        }
        if (TextUtils.isEmpty(result?.wechat)) {
            findViewById<TextView>(R.id.tv_home_doctor_wx).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_home_doctor_wx).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_home_doctor_wx).text = result?.wechat
        }
        if (TextUtils.isEmpty(result?.eMail)) {
            findViewById<TextView>(R.id.tv_home_doctor_mail).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_home_doctor_mail).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_home_doctor_mail).text = result?.eMail
        }

        // A null record or a value outside 1 to 5 matches no branch, so the relation icon keeps
        // whatever image it showed before.
        when (result?.isRelate) {
            1 -> {
                //已关注
                findViewById<ImageView>(R.id.tv_ui_is_relate).setImageResource(R.mipmap.icon_relation_select)
            }
            2 -> {
                //未关注
                findViewById<ImageView>(R.id.tv_ui_is_relate).setImageResource(R.mipmap.icon_relation_normal)
            }
            3 -> {
                //询问添加
                findViewById<ImageView>(R.id.tv_ui_is_relate).setImageResource(R.mipmap.icon_ask_relation)

            }
            4 -> {//接收关注
                findViewById<ImageView>(R.id.tv_ui_is_relate).setImageResource(R.mipmap.icon_relation_agreed)
            }
            5 -> {
                //不接收
                findViewById<ImageView>(R.id.tv_ui_is_relate).setImageResource(R.mipmap.icon_relation_refuse)
            }
        }
    }

    override fun getSuccess() {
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

    override fun setList(list: List<MailBookBean>?) {
        TODO("not implemented")
    }

    override fun addList(list: List<MailBookBean>?) {
        TODO("not implemented")
    }

    override fun setHospital(hospitalList: MutableList<FilterHostptialBean>) {
        TODO("not implemented")
    }
}
