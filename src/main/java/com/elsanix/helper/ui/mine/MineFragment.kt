/*
 * Shows the helper's name and round avatar on the profile tab, and routes taps on its menu rows to
 * other screens. setControlBasis creates the presenter. On every resume where a token exists, the
 * presenter is asked for the helper's details. Its reply arrives in getUserDetails, which fills
 * the header, stores the helper back into application.userBean and may raise a certification
 * popup. onClick then reads that cached helper to decide, for five of the rows, whether to open
 * the target screen or show a certification popup instead. So what a tap does depends on the last
 * helper stored there.
 */
package com.elsanix.helper.ui.mine

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.elsanix.helper.BaseFragment
import com.elsanix.helper.R
import com.elsanix.helper.bean.Helper
import com.elsanix.helper.pop.CertificationPop
import com.elsanix.helper.ui.mine.profitrecord.LucreRecordUI
import com.elsanix.helper.ui.mine.setting.SettingUI
import com.elsanix.helper.ui.mine.signrecord.SignRecordUI
import com.elsanix.helper.ui.mine.task.PlatformTaskUI
import com.elsanix.helper.ui.mine.tips.PaperworkUI
import com.elsanix.helper.ui.mine.wallte.CollectionInformationUI
import com.elsanix.helper.utils.CertificationPopUtil
import com.elsanix.helper.utils.SPUtil

class MineFragment : BaseFragment(), View.OnClickListener, UserMineInfoP.UserMineInfoFace {
    /**
     * Created in setControlBasis. onResume reaches it through a safe call, so nothing is fetched
     * before it exists.
     */
    private var userMineInfoP: UserMineInfoP? = null
    /**
     * Last helper delivered to getUserDetails. It is null until the first reply, or when the
     * presenter passes null.
     */
    var user: Helper? = null
    private var certificationPop: CertificationPop? = null

    override fun loadViewLayout(inflater: LayoutInflater?, container: ViewGroup?) {
        view = inflater?.inflate(R.layout.fragment_mine, container, false)
    }

    override fun setControlBasis() {
        // Passing this as the callback makes the presenter's replies land in getImageUrl and
        // getUserDetails below.
        userMineInfoP = UserMineInfoP(this, requireActivity())
    }

    override fun prepareData() {
        // Every row registers this fragment as its listener, so all taps funnel into onClick,
        // which tells them apart by view id. getView()!! throws if the layout from loadViewLayout
        // is not attached yet.
        getView()!!.findViewById<LinearLayout>(R.id.ll_update_thumb).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.ll_sign_record).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.ll_mime_wallet).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.ll_mine_setting).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.ll_mime_profit).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.ll_mime_platform).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.ll_mime_authentication).setOnClickListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.ll_mime_clerk).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Five rows share one gate on the cached helper. With isAuth 1, the status picks the
        // popup: "0" gives the in-progress one, "2" the failure one, and any other status shows
        // nothing. With isAuth 2, the row's screen opens. Any other isAuth shows the prompt from
        // popDialog. For example, isAuth 1 with status "1" makes the tap do nothing.
        when (view?.id) {
            com.elsanix.nk.helper.R.id.ll_update_thumb -> {
                if (1 == application.userBean.helper.isAuth) {
                    if ("0" == application.userBean.helper?.status) {
                        //认证中
                        CertificationPopUtil.showProcessPop(requireActivity())

                    }
                    if ("2" == application.userBean.helper?.status) {
                        CertificationPopUtil.popFailDialog(requireActivity())

                    }
                } else if (2 == application.userBean.helper.isAuth) {
                    startActivity(Intent(requireActivity(), UserMineInfoUI::class.java))

                } else {
                    CertificationPopUtil.popDialog(requireActivity())
                }

            }
            com.elsanix.nk.helper.R.id.ll_sign_record -> {
                if (1 == application.userBean.helper.isAuth) {
                    if ("0" == application.userBean.helper?.status) {
                        //认证中
                        CertificationPopUtil.showProcessPop(requireActivity())

                    }
                    if ("2" == application.userBean.helper?.status) {
                        CertificationPopUtil.popFailDialog(requireActivity())

                    }
                } else if (2 == application.userBean.helper.isAuth) {
                    startActivity(Intent(activity, SignRecordUI::class.java))

                } else {
                    CertificationPopUtil.popDialog(requireActivity())
                }

            }
            com.elsanix.nk.helper.R.id.ll_mime_profit -> {
                if (1 == application.userBean.helper.isAuth) {
                    if ("0" == application.userBean.helper?.status) {
                        //认证中
                        CertificationPopUtil.showProcessPop(requireActivity())

                    }
                    if ("2" == application.userBean.helper?.status) {
                        CertificationPopUtil.popFailDialog(requireActivity())

                    }
                } else if (2 == application.userBean.helper.isAuth) {
                    startActivity(Intent(requireActivity(), LucreRecordUI::class.java))

                } else {
                    CertificationPopUtil.popDialog(requireActivity())
                }

            }
            com.elsanix.nk.helper.R.id.ll_mime_wallet -> {
                if (1 == application.userBean.helper.isAuth) {
                    if ("0" == application.userBean.helper?.status) {
                        //认证中
                        CertificationPopUtil.showProcessPop(requireActivity())

                    }
                    if ("2" == application.userBean.helper?.status) {
                        CertificationPopUtil.popFailDialog(requireActivity())

                    }
                } else if (2 == application.userBean.helper.isAuth) {
                    startActivity(Intent(requireActivity(), CollectionInformationUI::class.java))
                } else {
                    CertificationPopUtil.popDialog(requireActivity())
                }

            }
            com.elsanix.nk.helper.R.id.ll_mime_platform -> {
                if (1 == application.userBean.helper.isAuth) {
                    if ("0" == application.userBean.helper?.status) {
                        //认证中
                        CertificationPopUtil.showProcessPop(requireActivity())

                    }
                    if ("2" == application.userBean.helper?.status) {
                        CertificationPopUtil.popFailDialog(requireActivity())

                    }
                } else if (2 == application.userBean.helper.isAuth) {
                    startActivity(Intent(activity, PlatformTaskUI::class.java))

                } else {
                    CertificationPopUtil.popDialog(requireActivity())
                }

            }
            // Help text, certification and settings open regardless of isAuth or status.
            com.elsanix.nk.helper.R.id.ll_mime_clerk -> startActivity(Intent(requireActivity(), PaperworkUI::class.java))
            com.elsanix.nk.helper.R.id.ll_mime_authentication -> startActivity(Intent(requireActivity(), CertificationUI::class.java))
            com.elsanix.nk.helper.R.id.ll_mine_setting -> startActivity(Intent(requireActivity(), SettingUI::class.java))
        }
    }


   override fun onResume() {
        super.onResume()
        // When application.token is empty no fetch is made, so the name, avatar and cached helper keep
        // their previous values.
        if (android.text.TextUtils.isEmpty(application?.token)) {
            return
        }
        userMineInfoP?.getUserDetails()

    }

    /**
     * Required by UserMineInfoFace; this screen has no picked image to offer the presenter.
     */
    override fun getImageUrl(): String? {
        return ""
    }

    /**
     * Called by the presenter with the fetched helper. A null bean sets user to null and leaves
     * the name blank.
     */
    override fun getUserDetails(bean: Helper?) {
        user = bean
        // A non-empty trueName wins; otherwise nickName is shown. For example, trueName "" with
        // nickName "helper01" shows helper01.
        if (android.text.TextUtils.isEmpty(user?.trueName)) {
            getView()!!.findViewById<TextView>(R.id.tv_ui_mine_name).text = user?.nickName
        } else {
            getView()!!.findViewById<TextView>(R.id.tv_ui_mine_name).text = user?.trueName
        }
        // Glide centre-crops and then circle-crops thumb, showing mine_defult_icon until the image
        // arrives.
        Glide.with(requireActivity()).load(user?.thumb)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.mipmap.mine_defult_icon)
                .into(getView()!!.findViewById<ImageView>(R.id.image_my_thumb))
        // The fetched helper replaces the one inside the application-wide userBean, and the bean
        // is assigned back. onClick's gates then read the fresh isAuth and status.
        val userBean = application.userBean
        userBean.helper = user
        application.userBean = userBean
        // At most one popup per call. isAuth 1 pops only for status "2"; isAuth 0 gets the
        // certification prompt. Every other case, including a null user or isAuth 2, shows the
        // success dialog unless the stored "content" value is "1". Because onResume refetches,
        // this check repeats each time the tab resumes.
        if (user != null && 1 == user!!.isAuth) {
            if ("2" == user!!.status) {
                CertificationPopUtil.popFailDialog(requireActivity())
            }
        } else if (user != null && user!!.isAuth == 0) {
            CertificationPopUtil.popDialog(requireActivity())
        } else if ("1" != SPUtil.getString("content", "", requireActivity())) {
            CertificationPopUtil.popSuccessDialog(requireActivity())
        }
    }
}
