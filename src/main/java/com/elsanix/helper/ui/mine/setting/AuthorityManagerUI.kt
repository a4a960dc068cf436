/*
 * Asks for the runtime permissions listed in MyConfig.purview when the screen is prepared and
 * checks them again once the user answers. Before Android 6.0 nothing is requested, since
 * permissions are granted at install. A denial only shows a toast; a full grant re-runs
 * prepareData, which then finds every permission granted and stops.
 */
package com.elsanix.helper.ui.mine.setting

import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.utils.MyConfig

@ContentView(R.layout.authority_setting_ui)
class AuthorityManagerUI : BaseUI() {


    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        setTitle("权限设置")
    }

    override fun prepareData() {
        isPowerRequest()
    }

    private val REQUEST = 112


    /**
     * 动态权限申请
     */
    private fun isPowerRequest(): Boolean {
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        //检查是否已经授予权限
        for (i in MyConfig.purview.indices) {
            // The loop stops at the first missing permission but then requests the whole purview
            // array at once; Android only prompts for the ones not yet granted.
            if (ContextCompat.checkSelfPermission(activity, MyConfig.purview[i]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, MyConfig.purview, REQUEST)
                return false
            }
        }
        return true
    }

    /**
     * 权限申请回调
     *
     * @param requestCode      请求码
     * @param permissions      权限数组
     * @param grantResults     结果数组
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Any single denial ends the handler with a toast; an empty grantResults, which Android
        // delivers when the request is interrupted, skips the loop and re-runs the check.
        for (i in grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                makeText("请开启权限")
                return
            }
        }

        prepareData()
    }

    override fun netWork() {

    }

    override fun onLoadOver() {

    }
}
