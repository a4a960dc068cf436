/*
 * Lets the helper see their real name and avatar, and pick a new avatar from the camera or the
 * gallery. prepareData creates the presenter, asks it for the helper's details and wires the
 * avatar tap. That tap either offers the two image sources or, when photo permissions are missing,
 * shows an explanation popup that requests them. The chosen file's path comes back through
 * onActivityResult into displayImage, which previews it and keeps it in changePath. The confirm
 * button finishes when changePath is empty and otherwise asks the presenter to update; getImageUrl
 * is how UserMineInfoFace hands changePath out.
 */
package com.elsanix.helper.ui.mine

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lidroid.mutils.camera.ImgUtils
import com.lidroid.mutils.utils.Log
import com.lidroid.xutils.view.annotation.ContentView
import com.lxj.xpopup.XPopup
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.Helper
import com.elsanix.helper.pop.CamerPermissionPopUtil
import com.elsanix.helper.utils.CameraUtils
import com.elsanix.helper.utils.CheckPermissionUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@ContentView(R.layout.user_mine_info_ui)
class UserMineInfoUI : BaseUI(), UserMineInfoP.UserMineInfoFace {
    /**
     * Rebuilt on every prepareData call, including the one rerun after permissions are granted.
     */
    private var userMineInfoP: UserMineInfoP? = null
    private var user: Helper? = null
    /**
     * Path of the newly picked image. It stays null until displayImage runs, and while it is null
     * or empty the confirm button just finishes.
     */
    private var changePath: String? = null
    private var imgUtils: ImgUtils? = null
    private var camerPermissionPopUtil: CamerPermissionPopUtil? = null
    override fun prepareData() {
        setTitle("个人信息")
        userMineInfoP = UserMineInfoP(this, activity)
        userMineInfoP!!.getUserDetails()
        findViewById<ImageView>(R.id.iv_ui_mine_info_icon).setOnClickListener {
            // checkPhotoPermission returns the permissions still missing; an empty array lets the
            // picker open right away.
            val missingPermissions: Array<String> = CheckPermissionUtils.checkPhotoPermission(this)
            if (missingPermissions.size == 0) {
                XPopup.Builder(activity).asBottomList("", arrayOf("相机拍摄", "相机选取")) { position, _ ->
                    when (position) {
                        0 -> {
                            // The file is stored in outputImagePath before launching, so
                            // onActivityResult can find the shot. Its name comes from the current
                            // time to the second.
                            val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(Date())
                            outputImagePath = File(externalCacheDir, "$timeStamp.jpg")
                            startActivityForResult(CameraUtils.getTakePictureIntent(this@UserMineInfoUI, outputImagePath), TAKE_PHOTO)
                        }
                        1 -> startActivityForResult(CameraUtils.getSelectPhotoIntent(), SELECT_PHOTO)
                    }
                }.show()
            } else {
                // Without permission the explanation popup is shown first. Only a click on it
                // triggers the system request, whose answer arrives in onRequestPermissionsResult
                // under permissionsCode.
                camerPermissionPopUtil = CamerPermissionPopUtil(findViewById<LinearLayout>(R.id.ll_view), activity, R.layout.camer_permisstion_pop)
                camerPermissionPopUtil!!.setTitle("能康小助手需要读取存储空间和相机拍照,照片权限说明用于在上传、发布、分享等场景中读取和写入相册和文件内容")
                camerPermissionPopUtil!!.showAtLocation()
                camerPermissionPopUtil!!.setOnClickListener { view: View? ->
                    ActivityCompat.requestPermissions(this@UserMineInfoUI, missingPermissions, CheckPermissionUtils.permissionsCode)
                    camerPermissionPopUtil?.dismiss()
                }
            }
        }
    }

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    val TAKE_PHOTO = 1
    val SELECT_PHOTO = 2
    /**
     * 拍照后生成的图片文件
     */
    private var outputImagePath: File? = null

    // The camera's file outlives a recreation while the camera is in front.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("outputImagePath", outputImagePath)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        outputImagePath = savedInstanceState.getSerializable("outputImagePath") as File?
    }

    override fun back() {
        finish()
    }

    override fun onLoadOver() {}
    /**
     * Confirm finishes when no new image was picked, and otherwise hands the update to the
     * presenter.
     */
    override fun setControlBasis() {
        rightVisible("确定")
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            if (TextUtils.isEmpty(changePath)) {
                finish()
            } else {
                userMineInfoP?.getUserUpdateInfo()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        if (requestCode == CheckPermissionUtils.permissionsCode) {
            // The first result alone decides. Granted reruns prepareData, which recreates the
            // presenter, refetches details and rewires the avatar tap; the picker opens only on
            // the next tap.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prepareData()
            } else {
                Toast.makeText(this, "申请失败", Toast.LENGTH_LONG).show()
                showWaringDialog()
            }
        }
    }

    /**
     * Opens this app's own system settings page through a package: URI built from packageName,
     * where denied permissions can be switched on.
     */
    private fun showWaringDialog() {
        AlertDialog.Builder(this).setTitle("警告！")
                .setMessage("请前往设置->应用->PermissionDemo->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定") { dialog, which ->
                    // 打开本应用的系统设置页
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }.show()
    }


    override fun getImageUrl(): String? {
        return changePath
    }
    override fun netWork() {}
    /**
     * Only trueName is shown here, with no nickName fallback, unlike the profile tab.
     */
    override fun getUserDetails(bean: Helper?) {
        user = bean
        Glide.with(activity!!).load(user?.thumb)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.mipmap.mine_defult_icon)
                .into(findViewById<ImageView>(R.id.iv_ui_mine_info_icon))
        findViewById<TextView>(R.id.tv_ui_mine_info_nick).text = user?.trueName
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var imagePath: String?
        when (requestCode) {
            // A cancelled or failed result leaves changePath and the preview unchanged.
            TAKE_PHOTO -> if (resultCode == Activity.RESULT_OK) {
                //将拍摄的照片显示出来
                imagePath = outputImagePath!!.absolutePath
                displayImage(imagePath)
            }
            SELECT_PHOTO -> if (resultCode == Activity.RESULT_OK) {
                // The comparison is strict, so API 19 itself uses the before-KitKat helper, while
                // API 20 and up use getImageOnKitKatPath.
                imagePath = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) CameraUtils.getImageOnKitKatPath(data, this) else CameraUtils.getImageBeforeKitKatPath(data, this)
                displayImage(imagePath)
            }
            else -> {
            }
        }
    }

    private fun displayImage(imagePath: String?) {
        // changePath is set before the emptiness check. A failed lookup therefore clears any
        // earlier choice, and confirm then just finishes.
        changePath = imagePath
        Log.e("lym", "imagePath$imagePath")
        if (!TextUtils.isEmpty(imagePath)) {
            Glide.with(activity).load(imagePath)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(R.mipmap.icon_mail_user_defult)
                    .into(findViewById<ImageView>(R.id.iv_ui_mine_info_icon))
        } else {
            makeText("图片获取失败")
        }
    }
}
