/*
 * Home dashboard screen that shows daily and monthly counts and amounts plus four content totals,
 * gates six shortcut rows on the signed-in user's auth fields, and drives an in-app update.
 * prepareData creates the two presenters, asks UpdateP for version data, wires the rows and builds
 * the update pop. onResume asks CensusHomeP for fresh figures, which come back through
 * getCensusResult and getArtCount. UpdateP answers through updateResult, which stores the download
 * url and name, may show the pop, and sends its click to checkPermission. The download service
 * then starts either at once or after the install-permission settings screen returns through
 * onActivityResult with request code 10086.
 */
package com.elsanix.helper.ui.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elsanix.helper.BaseFragment
import com.elsanix.helper.R
import com.elsanix.helper.bean.CensusArtBean
import com.elsanix.helper.bean.CensusBean
import com.elsanix.helper.bean.UpdateVersionBean
import com.elsanix.helper.pop.UpdateVersionPop
import com.elsanix.helper.ui.mail.ArtUI
import com.elsanix.helper.ui.mail.DynamicUI
import com.elsanix.helper.ui.mail.VideoLectueUI
import com.elsanix.helper.ui.mine.signrecord.SignMonthReportUI
import com.elsanix.helper.ui.mine.signrecord.SignRecordUI
import com.elsanix.helper.utils.CertificationPopUtil
import com.elsanix.helper.utils.PackageUtils
import com.elsanix.helper.utils.UpdateService

import kotlinx.android.synthetic.main.fragment_census.*

class CensusHomeFragment : BaseFragment(), CensusHomeP.CensusFace, View.OnClickListener, UpdateP.AppUpdateFace {

    // Both presenters are created in prepareData, so any safe call made before that is skipped.
    private var censusHomeP: CensusHomeP? = null
    private var updateP: UpdateP? = null

    /**
     * 是否已请求过，防止请求过多次
     */
    private var isPermissionRequested: Boolean = false

    override fun loadViewLayout(inflater: LayoutInflater?, container: ViewGroup?) {
        view = inflater?.inflate(R.layout.fragment_census, container, false)
    }

    override fun setControlBasis() {
    }

    override fun prepareData() {
        censusHomeP = CensusHomeP(this, activity)
        updateP = UpdateP(this, activity)
        // This request is sent before updateVersionPop is assigned below. updateResult reaches the
        // pop only through safe calls, so it can show nothing until that assignment has run.
        updateP?.getUpdateVersion("2")
        ll_today_sign.setOnClickListener(this)
        ll_month_sign.setOnClickListener(this)
        ll_dymaic_detail.setOnClickListener(this)
        ll_video_detail.setOnClickListener(this)
        ll_art_detail.setOnClickListener(this)
        ll_health_detail.setOnClickListener(this)
        // updateResult later fills this pop, shows it and attaches its click handler.
        updateVersionPop=UpdateVersionPop(ll_census, activity, R.layout.updade_dialog)
    }

    // The figures are requested on every resume, not only once, so they refresh after the user
    // returns from any detail screen opened below.
    override fun onResume() {
        super.onResume()
        censusHomeP?.getCensusNumber()
        censusHomeP?.getArtCount()
    }

    // All six rows use the same gate on the helper's isAuth and status. isAuth 1 shows the process
    // pop for status "0", the fail dialog for status "2", and nothing for any other status. isAuth
    // 2 opens the row's screen. Any other isAuth value shows the general certification dialog.
    override fun onClick(v: View?) {
        when (v?.id) {
            // The two sign rows open their screens without extras. The four content rows pass a
            // "type" extra from "1" to "4".
            R.id.ll_today_sign -> {
                if (1 == application.userBean.helper.isAuth) {
                    if ("0" == application.userBean.helper?.status) {
                        CertificationPopUtil.showProcessPop(activity!!)
                    }
                    if ("2" == application.userBean.helper?.status) {
                        CertificationPopUtil.popFailDialog(activity!!)
                    }
                } else if (2 == application.userBean.helper.isAuth) {
                    startActivity(Intent(activity, SignRecordUI::class.java))
                } else {
                    CertificationPopUtil.popDialog(activity!!)
                }
            }
            R.id.ll_month_sign -> {
                if (1 == application.userBean.helper.isAuth) {
                    if ("0" == application.userBean.helper?.status) {
                        CertificationPopUtil.showProcessPop(activity!!)
                    }
                    if ("2" == application.userBean.helper?.status) {
                        CertificationPopUtil.popFailDialog(activity!!)
                    }
                } else if (2 == application.userBean.helper.isAuth) {
                    startActivity(Intent(activity, SignMonthReportUI::class.java))
                } else {
                    CertificationPopUtil.popDialog(activity!!)
                }
            }
            R.id.ll_dymaic_detail -> {
                if (1 == application.userBean.helper.isAuth) {
                    if ("0" == application.userBean.helper?.status) {
                        CertificationPopUtil.showProcessPop(activity!!)
                    }
                    if ("2" == application.userBean.helper?.status) {
                        CertificationPopUtil.popFailDialog(activity!!)
                    }
                } else if (2 == application.userBean.helper.isAuth) {
                    val intent = Intent(activity, DynamicUI::class.java)
                    intent.putExtra("type", "1")
                    startActivity(intent)
                } else {
                    CertificationPopUtil.popDialog(activity!!)
                }
            }
            R.id.ll_video_detail -> {
                if (1 == application.userBean.helper.isAuth) {
                    if ("0" == application.userBean.helper?.status) {
                        CertificationPopUtil.showProcessPop(activity!!)
                    }
                    if ("2" == application.userBean.helper?.status) {
                        CertificationPopUtil.popFailDialog(activity!!)
                    }
                } else if (2 == application.userBean.helper.isAuth) {
                    val intent = Intent(activity, VideoLectueUI::class.java)
                    intent.putExtra("type", "2")
                    startActivity(intent)
                } else {
                    CertificationPopUtil.popDialog(activity!!)
                }
            }
            R.id.ll_art_detail -> {
                if (1 == application.userBean.helper.isAuth) {
                    if ("0" == application.userBean.helper?.status) {
                        CertificationPopUtil.showProcessPop(activity!!)
                    }
                    if ("2" == application.userBean.helper?.status) {
                        CertificationPopUtil.popFailDialog(activity!!)
                    }
                } else if (2 == application.userBean.helper.isAuth) {
                    val intent = Intent(activity, ArtUI::class.java)
                    intent.putExtra("type", "3")
                    startActivity(intent)
                } else {
                    CertificationPopUtil.popDialog(activity!!)
                }
            }
            // This row opens the same ArtUI as the art row; only the "type" extra differs, "4"
            // instead of "3".
            R.id.ll_health_detail ->{
                if (1 == application.userBean.helper.isAuth) {
                    if ("0" == application.userBean.helper?.status) {
                        CertificationPopUtil.showProcessPop(activity!!)
                    }
                    if ("2" == application.userBean.helper?.status) {
                        CertificationPopUtil.popFailDialog(activity!!)
                    }
                } else if (2 == application.userBean.helper.isAuth) {
                    val intent = Intent(activity, ArtUI::class.java)
                    intent.putExtra("type", "4")
                    startActivity(intent)
                } else {
                    CertificationPopUtil.popDialog(activity!!)
                }
            }
        }
    }

    /**
     * 请求全部权限（安卓版本>=23）
     */
    private fun requestPermission() {
        // The flag is set before the check runs, so a second call does nothing even if the first
        // request was refused.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !isPermissionRequested) {
            isPermissionRequested = true
            val permissions = arrayListOf<String>()
            val permissionArray = arrayOf(
                    android.Manifest.permission.ACCESS_NETWORK_STATE
                    , android.Manifest.permission.INTERNET
                    , android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , android.Manifest.permission.READ_EXTERNAL_STORAGE
                    , android.Manifest.permission.ACCESS_COARSE_LOCATION
                    , android.Manifest.permission.ACCESS_FINE_LOCATION
                    , android.Manifest.permission.ACCESS_WIFI_STATE
                    , android.Manifest.permission.CAMERA
            )
            // Only permissions not yet granted are collected. For example, if only CAMERA is
            // missing, the request carries just that one entry.
            permissionArray.forEach {
                if (activity?.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(it)
                }
            }
            // When everything is already granted, no request is sent. Request code 0 is not
            // handled in onActivityResult.
            if (permissions.isNotEmpty()) {
                requestPermissions(permissions.toTypedArray(), 0)
            }
        }
    }

    override fun getCensusResult(result: CensusBean.DataBean?) {
        tv_today_number.text = "${result?.count}次"
        tv_month_number.text = "${result?.monthCount}次"
        // TextUtils.isEmpty is true for both null and "". Either case shows ￥0, and a value such
        // as "12.5" shows ￥12.5.
        if (TextUtils.isEmpty(result?.costCount)) {
            tv_today_money.text = "￥0"
        } else {
            tv_today_money.text = "￥${result?.costCount}"
        }
        if (TextUtils.isEmpty(result?.monthCostCount)) {
            tv_month_money.text = "￥0"
        } else {
            tv_month_money.text = "￥${result?.monthCostCount}"
        }
    }

    // Each total is shown with a 条 suffix. For example, a videoCount of 7 shows as 7条.
    override fun getArtCount(result: CensusArtBean?) {
        tv_census_dymaic.text = "${result?.momentCount}条"
        tv_census_video.text = "${result?.videoCount}条"
        tv_census_art.text = "${result?.artCount}条"
        tv_census_heart.text = "${result?.healthCount}条"
    }
    // Set by updateResult and read later by updateService as the service's "FileSrc" and "AppName"
    // extras.
    var appUrl: String? = null
    var appName: String? = null
    private var updateVersionPop: UpdateVersionPop? = null
    override fun updateResult(updateVersion: UpdateVersionBean?) {
        appUrl = updateVersion?.url
        appName = updateVersion?.appName
        // The pop is shown only when compareVersionName returns 1 for the server revision against
        // the installed version name. Any other result leaves it hidden.
        if (PackageUtils.compareVersionName(updateVersion?.revision, PackageUtils.getVersionName(activity)) == 1) {
            updateVersionPop?.showAtLocation()
        }
        // setContent runs whether or not the pop was shown. size, content and createTime must be
        // non-null here, because !! throws otherwise.
        updateVersionPop?.setContent(updateVersion?.revision.toString(), updateVersion?.size!!, updateVersion?.content!!, updateVersion?.createTime!!)
        // Tapping the pop does not download directly; it goes through the install-permission check
        // first.
        updateVersionPop?.setOnClickListener {
            checkPermission()
        }
    }
    fun checkPermission() {
        // On Android O and above, installing a downloaded package needs a per-app permission, so
        // the download starts only once canRequestPackageInstalls is true; below O it starts at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The check runs on every tap. Once the permission has been granted, later taps go
            // straight to updateService.
            val canInstall = activity?.packageManager!!.canRequestPackageInstalls()
            if (!canInstall) {
                startInstallPermissionSettingActivity()
            } else {
                updateService()
            }
        } else {
            updateService()
        }
    }

    // The dialog cannot be cancelled and has only a confirm button. Confirming opens this app's
    // own unknown-sources settings page, and the result comes back to onActivityResult under code
    // 10086.
    private fun startInstallPermissionSettingActivity() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("安装权限")
        builder.setMessage("需要打开此应用允许安装未知应用的权限")
        builder.setPositiveButton("确定") { _, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //注意这个是8.0新API
                val packageURI = Uri.parse("package:" + activity!!.packageName)
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                // The inner SDK check repeats the caller's, so this branch is always taken when
                // reached from checkPermission.
                startActivityForResult(intent, 10086)
            }
        }
        builder.setCancelable(false)
        builder.create().show()
    }

    // appUrl and appName come from the last updateResult, so this must run after it. Otherwise
    // both extras are null.
    private fun updateService() {
        val intent = Intent(activity, UpdateService::class.java)
        intent.putExtra("FileSrc", appUrl)
        intent.putExtra("AppName", appName)
        activity?.startService(intent)
        // The pop closes only after the service has been asked to start. If the settings path was
        // taken, this happens on return from onActivityResult.
        updateVersionPop?.dismiss()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return with code 10086 starts the download. Any other result leaves the
        // pop open, so the user has to tap it again.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10086 -> updateService()
            }
        }
    }

}
