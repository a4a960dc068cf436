/*
 * Runs the real-name verification screen. The user picks a front and a back card photo, ticks four
 * checkboxes and submits the name, card number and both photo paths through CertificationP. On
 * start, UserMineInfoP fetches the user's details, and getUserDetails then sets the form up by
 * isAuth and status: it locks the form, reopens it for resubmission or marks it approved. getData
 * refills the fields and downloads the stored photos to local files. The field type records which
 * side is being chosen; onClick sets it before the picker opens and displayImage reads it when the
 * result returns, so it and the camera file path are saved across recreation.
 */
package com.elsanix.helper.ui.mine

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lidroid.mutils.utils.Log
import com.lidroid.xutils.view.annotation.ContentView
import com.lxj.xpopup.XPopup
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.Helper
import com.elsanix.helper.bean.UserBean
import com.elsanix.helper.pop.CamerPermissionPopUtil
import com.elsanix.helper.pop.CardCheckPop
import com.elsanix.helper.ui.login.AgreementUI
import com.elsanix.helper.utils.CameraUtils
import com.elsanix.helper.utils.CheckPermissionUtils
import kotlinx.android.synthetic.main.certification_ui.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

@ContentView(R.layout.certification_ui)
class CertificationUI : BaseUI(), View.OnClickListener, CertificationP.CertificationFace,UserMineInfoP.UserMineInfoFace {


   /**
    * Request codes that onActivityResult uses to tell a camera result from a gallery result.
    */
   val TAKE_PHOTO = 1 // 拍照
   val SELECT_PHOTO = 2  //相册
   private lateinit var  userMineInfoP:UserMineInfoP

    private var certificationP: CertificationP? = null
    /**
     * Set just before the camera starts and read when it returns, so it must survive recreation of
     * the screen.
     */
    private var outputImagePath: File? = null //图片路径
    /**
     * frontPath and backPath are what submission sends; each stays null until a photo is picked or
     * getData has finished downloading the stored one.
     */
    private var frontPath: String? = null //图片路径
    private var backPath: String? = null //图片路径
     /**
      * Read by displayImage: exactly "0" targets the front view, and any other value, null
      * included, targets the back.
      */
     var type: String? = null //type =0 正面照  其他为反面照


    /**
     * Creates the details presenter and asks for the user's details; the answer comes back through
     * getUserDetails. Also rerun after permissions are granted, which builds a new presenter each
     * time.
     */
    override fun prepareData() {
        setTitle("实名认证")
        userMineInfoP=UserMineInfoP(this,activity)
        userMineInfoP.getUserDetails()
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        iv_add_image_just.setOnClickListener(this)
        iv_add_image_back.setOnClickListener(this)
        tv_set_commint.setOnClickListener(this)
        tv_medical_representative.setOnClickListener(this)
        // certificationP is only created here; the submit handler reaches it through safe calls,
        // so nothing is sent while it is still null.
        certificationP = CertificationP(this, activity)
    }


    override fun netWork() {

    }

    override fun onLoadOver() {

    }

    /**
     * 获取图片
     */
    private fun getImageIcon() {
        //检测有需要申请的权限
        var missingPermissions=CheckPermissionUtils.checkPhotoPermission(this)
        // checkPhotoPermission returns the permissions still missing. An empty array means the picker
        // can open now; otherwise the reason is shown before the system request.
        if(missingPermissions.size==0){
            // The list's first entry starts the camera and the second the gallery; the position,
            // not the text, picks the branch.
            XPopup.Builder(activity)
                    .asBottomList("", arrayOf("相机拍摄", "相机选取")) { position, text ->
                        when (position) {
                            // The file name has one-second resolution, so two shots taken in the
                            // same second reuse the same file in the external cache directory.
                            0 -> {
                                //相机拍照
                                val date =
                                        SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                                                .format(Date())
                                // 输出图片的文件名
                                outputImagePath = File(externalCacheDir,
                                        "$date.jpg")
                                // 调用相机拍照
                                startActivityForResult(
                                        CameraUtils.getTakePictureIntent(this@CertificationUI,
                                                outputImagePath!!),
                                        TAKE_PHOTO)
                            }
                            1 -> {
                                //相机选取
                                startActivityForResult(CameraUtils.getSelectPhotoIntent(),
                                        SELECT_PHOTO)
                            }
                        }
                    }
                    .show()

        }


        else {
                // The popup only explains why access is needed; the system request is made when
                // its button is clicked, which also dismisses it.
                camerPermissionPopUtil =  CamerPermissionPopUtil(ll_view, activity, R.layout.camer_permisstion_pop)
            camerPermissionPopUtil!!.setTitle("能康小助手需要读取存储空间和相机拍照,照片权限说明用于在上传、发布、分享等场景中读取和写入相册和文件内容")
            camerPermissionPopUtil?.showAtLocation()
            camerPermissionPopUtil?.setOnClickListener({

                // The answer arrives in onRequestPermissionsResult under permissionsCode.
                ActivityCompat.requestPermissions(this,missingPermissions, CheckPermissionUtils.permissionsCode);
                camerPermissionPopUtil?.dismiss()
            })


           }
    }


    private var camerPermissionPopUtil: CamerPermissionPopUtil? = null

    // The camera's file and the side it is for outlive a recreation while the camera is in front.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("outputImagePath", outputImagePath)
        outState.putString("type", type)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Absent keys come back as null, leaving the path unset when no photo was being taken.
        outputImagePath = savedInstanceState.getSerializable("outputImagePath") as File?
        type = savedInstanceState.getString("type")
    }

    /**
     * 相机回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled or failed result is ignored, so the previous photo and path stay; a
            // successful camera result relies on outputImagePath having been set or restored.
            TAKE_PHOTO -> if (resultCode == RESULT_OK) {
                // 将拍摄的照片显示出来
                displayImage(outputImagePath!!.absolutePath)
            }
            SELECT_PHOTO -> if (resultCode == RESULT_OK) {
                // SDK_INT above KITKAT (19) takes the first branch; KitKat itself and older
                // versions take the second.
                val imagePath = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    //4.4以上系统使用这个方法处理图片
                    CameraUtils.getImageOnKitKatPath(data, this)
                } else {
                    //4.4及以下系统使用这个方法处理图片
                    CameraUtils.getImageBeforeKitKatPath(data, this)
                }
                displayImage(imagePath)
            }

        }
    }


    /**
     * 将拍摄或选取的照片显示出来
     */
    private fun displayImage(imagePath: String?) {
        Log.e("qzr", "imagePath" + imagePath)
        // An empty or null path shows a failure toast and leaves both stored paths unchanged.
        if (!TextUtils.isEmpty(imagePath)) {
            if ("0" == type) {
                frontPath=imagePath
                Glide.with(this).load(imagePath).into(iv_add_image_just)
            } else {
                backPath=imagePath
                Glide.with(this).load(imagePath).into(iv_add_image_back)
            }
        } else {
            makeText("图片获取失败")
        }

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            com.elsanix.nk.helper.R.id.iv_add_image_just -> {
                type = "0"
                getImageIcon()
            }
            com.elsanix.nk.helper.R.id.iv_add_image_back -> {
                type = "1"
                getImageIcon()
            }
            com.elsanix.nk.helper.R.id.tv_medical_representative -> {
                startActivity(Intent(activity, AgreementUI::class.java).putExtra("type", "38"))
            }
            com.elsanix.nk.helper.R.id.tv_set_commint -> {
                // All four boxes must be ticked before anything is sent; otherwise CardCheckPop is
                // shown instead. The name and card number are trimmed, and frontPath or backPath
                // may still be null if that side was never chosen.
                if (checked_one.isChecked &&
                        checked_two.isChecked &&
                        checked_three.isChecked &&
                        checked_four.isChecked) {
                    if ("2" == user?.status) {
                        certificationP?.getUserAuthentication(et_certification_name.text.toString().trim(),
                                frontPath,
                                backPath,
                                et_card_number.text.toString().trim())
                    } else {
                        certificationP?.getUserAuthentication(et_certification_name.text.toString().trim(),
                                frontPath,
                                backPath,
                                et_card_number.text.toString().trim())
                    }
                } else {
                    XPopup.Builder(activity).asCustom(CardCheckPop(activity!!)).show()
                }
            }
        }
    }

    /**
     * Gives the presenter interface access to the submit button.
     */
    override fun getCommint(): TextView {
        return tv_set_commint
    }

    override fun getImageUrl(): String {
        TODO("Not yet implemented")
    }

    /**
     * 去除点击事件
     */
    private fun setNoClick() {
        // Locks the form: the fields lose focus, the photo pickers and submit stop responding, and
        // all four boxes are ticked so the check in onClick would pass.
        et_certification_name.isFocusable = false
        et_card_number.isFocusable = false
        iv_add_image_just.setOnClickListener(null)
        iv_add_image_back.setOnClickListener(null)
        tv_set_commint.isEnabled = false
        checked_one.isChecked = true
        checked_two.isChecked = true
        checked_three.isChecked = true
        checked_four.isChecked = true
    }
    /**
     * Set by getUserDetails and read by getData and by the status check on submit.
     */
    private var user:Helper?=null

    /**
     * 设置数据
     */
    @SuppressLint("CheckResult")
    private fun getData() {
        // Only non-empty values overwrite the fields, so text already in them stays when the
        // server has none.
        if (!TextUtils.isEmpty(user?.trueName)) {
            et_certification_name.setText(user?.trueName)
        }
        if (!TextUtils.isEmpty(user?.cardNo)) {
            et_card_number.setText(user?.cardNo)
        }
        // Both stored photos are downloaded and written to local files, so frontPath and
        // backPath hold paths that can be resubmitted unchanged. The loads are asynchronous, so
        // the paths are only set once each image arrives.
        Glide.with(activity).asBitmap().load(user?.cardPhotoFront).into(object : SimpleTarget<Bitmap?>() {
            // Each download is saved under a random UUID name, so every call to getData writes new
            // files rather than reusing earlier ones.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                iv_add_image_just.setImageBitmap(resource)
                frontPath = saveBitmap(UUID.randomUUID().toString(), resource).path
            }
        })
        Glide.with(activity).asBitmap().load(user?.cardPhotoBack).into(object : SimpleTarget<Bitmap?>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                iv_add_image_back.setImageBitmap(resource)
                backPath = saveBitmap(UUID.randomUUID().toString(), resource).path
            }
        })

    }

    /**
     * 保存方法
     */
    fun saveBitmap(bitName: String, mBitmap: Bitmap): File {
        // The name is appended straight to application.path with no separator inserted; for
        // example, bitName "abc" gives application.path + "abc.png".
        val f = File(application.path + bitName + ".png")
        try {
            // A failure to create the file is swallowed; opening the stream below throws if the
            // file still cannot be written.
            f.createNewFile()
        } catch (e: IOException) {
        }
        val fOut = FileOutputStream(f)
        // PNG is lossless, so the quality value of 100 has no effect.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
        try {
            fOut.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            fOut.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return f
    }

    /**
     * Only isAuth 1 with status "0" or "2", and isAuth 2, change the screen. A null user, any
     * other isAuth, or isAuth 1 with another status leaves the layout as declared, though user is
     * still stored.
     */
    override fun getUserDetails(user: Helper?) {
        this.user=user
         if (user != null && user.isAuth == 1) {
            // Under review: the form shows what was sent and is locked, with the submit button
            // relabelled and grey.
            if ("0" == user.status) { //审核中
                tv_set_commint.text = "审核中"
                tv_set_commint.setOnClickListener(null)
                setNoClick()
                getData()
                ll_image.visibility = View.VISIBLE
                ll_card_check.visibility = View.VISIBLE
                tv_set_commint.setTextColor(Color.parseColor("#FFFFFF"))
                tv_set_commint.setBackgroundResource(R.drawable.sp_gray_hui_6)
            }
            // Rejected: the previous data is refilled but the form stays editable, so the user can
            // correct it and submit again.
            if ("2" == user.status) { //拒绝
                tv_set_commint.text = "重新认证"
                getData()
                ll_image.visibility = View.VISIBLE
                ll_card_check.visibility = View.VISIBLE
                tv_set_commint.setTextColor(Color.parseColor("#FFFFFF"))
                tv_set_commint.setBackgroundResource(R.drawable.sp_gray_5)
            }
        } else if (user != null && user.isAuth == 2) {
            // Approved: the photo and checkbox sections are hidden, and the cached user in the
            // application gets userType "2" before the form is locked and filled.
            ll_image.visibility = View.GONE
            ll_card_check.visibility = View.GONE
            tv_set_commint.text = "审核成功"
            val userBean: UserBean = application.getUserBean()
            val helper:Helper = userBean.getHelper()

            helper.userType="2"

            // The changed helper is written back into the bean and the bean into the application,
            // so later reads of application.userBean see the new type.
            userBean.setHelper(helper)
            application.userBean=userBean
             setNoClick()
            getData()
            tv_set_commint.setTextColor(Color.parseColor("#FFFFFF"))
            tv_set_commint.setBackgroundResource(R.drawable.sp_orange_6)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only permissionsCode is handled, and only the first grant result is checked. On success
        // the user details are fetched again rather than the picker being reopened.
        if(requestCode==CheckPermissionUtils.permissionsCode){
            // An empty result array, which the system delivers when the request is interrupted,
            // counts as a denial.
            if (grantResults.size > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prepareData()
            } else {
                Toast.makeText(this, "申请失败", Toast.LENGTH_LONG).show()
                showWaringDialog()
            }
        }
    }

    private fun showWaringDialog() {
        // The only button opens this app's details page in system settings, addressed by a package
        // URI built from packageName; there is no cancel button, so the dialog is left by
        // dismissing it.
        AlertDialog.Builder(this)
                .setTitle("警告！")
                .setMessage("请前往设置->应用->PermissionDemo->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定"
                ) { dialog, which ->
                    // 跳转到应用详情设置页
                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }?.show()
    }
}
