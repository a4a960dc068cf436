/*
 * Activity for a sign-in form that collects a one-shot location fix, hospital, doctor, purpose,
 * remark and photos, then hands submission to SignCommitP, which reads each field back through the
 * SignCommitFace getters. onCreate starts location at once if both location permissions are held;
 * otherwise it shows a popup that requests them, and onRequestPermissionsResult starts location.
 * Each clickable field launches a picker activity under its own request code, and onActivityResult
 * stores what comes back. Hospital must be picked before doctor, and doctor before purpose. The
 * cost shown is the number of chosen doctors times the purpose's signCost. onDestroy stops the
 * location updates.
 */
package com.elsanix.helper.ui.sign

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.SettingsClient
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.LatLng
import com.luck.picture.lib.tools.PictureFileUtils
import com.elsanix.helper.R
import com.elsanix.helper.pop.CamerPermissionPopUtil
import com.elsanix.helper.ui.mine.signrecord.RemarksUI
import com.elsanix.helper.views.PicRecycleView

import java.util.ArrayList

/**
 * 签到
 */
class SignUI : AppCompatActivity(), View.OnClickListener, SignCommitP.SignCommitFace, OnMapReadyCallback {
    /**
     * Request codes for the picker activities; onActivityResult routes results by these values, so
     * they must stay distinct from each other.
     */
    private val HOSTPTIAL = 13
    private val PURPOSE = 15
    private val DOCTOR = 16
    private val ADDRESS = 14
    private val REMARK = 17
    var tv_purpose: TextView? = null
    var tv_address: TextView? = null
    var tv_hostptial_address: TextView? = null
    var tv_visit_doctor: TextView? = null
    var tv_remark: TextView? = null
    var tv_sign_commit: TextView? = null
    private var title: TextView? = null
    var back: RelativeLayout? = null
    private var signCommitP: SignCommitP? = null
    private var camerPermissionPopUtil: CamerPermissionPopUtil? = null
    /**
     * Only assigned in initLocation, which also sets fusedLocationProviderClient;
     * removeLocationUpdatesWithCallback reads it only when that client is non-null, so it is never
     * read uninitialised.
     */
    lateinit var mLocationCallback: LocationCallback
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var settingsClient: SettingsClient? = null
    var mLocationRequest: LocationRequest? = null
    /**
     * Used only for the runtime permission request and matched in onRequestPermissionsResult;
     * picker results use the codes above.
     */
    val REQUEST_CODE = 1
    var address: String? = null
    /**
     * Stay null until the first location fix arrives; until then getLat and getLng return the text
     * "null".
     */
    var latitude: Double? = null
    var longitude: Double? = null
    var cityCode: String? = null
    private var mSupportMapFragment: SupportMapFragment? = null
    private var hMap: HuaweiMap? = null
    var hostptialId: String? = null
    var signCost: Int? = null
    var visitDoctorId: String? = null
    var onePid: String? = null
    var secondId: String? = null
    /**
     * Doctor names split on commas from the doctor picker; its size is the multiplier for the sign
     * cost.
     */
    private var selectDoctor: List<String>? = null
    /**
     * Optional value from the launching intent, returned unchanged by getTime.
     */
    var signTime: String? = null
    /**
     * hasLocationPermission requires every entry here to be granted, so holding only coarse
     * location still counts as missing.
     */
    private val PERMISION = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before setContentView inflates the layout that holds the map fragment.
        MapsInitializer.initialize(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_sign)

        if (!hasLocationPermission()) {
            // Clicking the popup requests both permissions and dismisses it; the answer arrives in
            // onRequestPermissionsResult.
            findViewById<LinearLayout>(R.id.ll_hosptial_view)?.post {
                //在页面加载完成之后在弹框
                camerPermissionPopUtil = CamerPermissionPopUtil(findViewById(R.id.ll_view), this, R.layout.camer_permisstion_pop)
                camerPermissionPopUtil!!.setTitle("能康小助手使用当前定位展示附近医院")
                camerPermissionPopUtil?.showAtLocation()
                camerPermissionPopUtil?.setOnClickListener { v: View ->
                    ActivityCompat.requestPermissions(this, PERMISION, REQUEST_CODE);
                    camerPermissionPopUtil?.dismiss()
                }
            }
        } else {
            initLocation()
        }
        // onMapReady is called later; permission may be granted before or after it, so both paths
        // enable the location layer.
        mSupportMapFragment = supportFragmentManager.findFragmentById(R.id.mapInGestures) as SupportMapFragment?
        mSupportMapFragment?.getMapAsync(this)
        tv_address = findViewById(R.id.tv_address)
        tv_purpose = findViewById(R.id.tv_purpose)
        tv_hostptial_address = findViewById(R.id.tv_hostptial_address)
        tv_visit_doctor = findViewById(R.id.tv_visit_doctor)
        tv_remark = findViewById(R.id.tv_remark)
        tv_sign_commit = findViewById(R.id.tv_sign_commit)
        title = findViewById(R.id.title)
        back = findViewById(R.id.back)
        title?.let { it.text = "签到" }
        signCommitP = SignCommitP(this, this)
        tv_purpose?.setOnClickListener(this)
        tv_address?.setOnClickListener(this)
        tv_hostptial_address?.setOnClickListener(this)
        tv_visit_doctor?.setOnClickListener(this)
        tv_sign_commit?.setOnClickListener(this)
        tv_remark?.setOnClickListener(this)
        back?.setOnClickListener(this)
        // An empty or absent extra leaves signTime null.
        if (!TextUtils.isEmpty(intent.getStringExtra("signTime"))) {
            signTime = intent.getStringExtra("signTime")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
            R.id.tv_hostptial_address -> startActivityForResult(
                    Intent(
                            this,
                            SelectHosptalUI::class.java
                    ), HOSTPTIAL
            )
            R.id.tv_purpose -> {
                // The purpose result multiplies by the doctor count, so a doctor has to be chosen
                // first.
                if (TextUtils.isEmpty(visitDoctorId)) {
                    Toast.makeText(this, "请先选择医生", Toast.LENGTH_LONG).show()
                    return
                }
                startActivityForResult(
                        Intent(
                                this,
                                SignPurposeUI::class.java
                        ), PURPOSE
                )
            }
            R.id.tv_visit_doctor -> {
                // The doctor picker is given the chosen hospital's id, so a hospital has to be
                // picked first.
                if (TextUtils.isEmpty(hostptialId)) {
                    Toast.makeText(this, "请先选择医院", Toast.LENGTH_LONG).show()
                    return
                }
                val intent = Intent(this, SelectDoctorUI::class.java)
                intent.putExtra("hostptialId", hostptialId)
                startActivityForResult(intent, DOCTOR)
            }
            R.id.tv_remark ->
                startActivityForResult(
                        Intent(
                                this,
                                RemarksUI::class.java
                        ), REMARK
                )
            R.id.tv_address ->
                startActivityForResult(
                        Intent(
                                this,
                                SearchUI::class.java
                        ), ADDRESS
                )
            R.id.tv_sign_commit -> {
                // The presenter pulls every field through the getters at the end of this class.
                signCommitP?.getAddSignCommit()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE -> {
                // One entry per outcome, so location starts once and the warning shows once.
                for (i in permissions.indices.distinctBy { grantResults[it] }) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        initLocation()
                        // Only takes effect if the map is already ready; otherwise onMapReady
                        // turns the layer on.
                        hMap?.isMyLocationEnabled = true
                        hMap?.uiSettings?.isMyLocationButtonEnabled = true

                    } else {
                        Toast.makeText(this, "申请失败", Toast.LENGTH_LONG).show()
                        showWaringDialog()
                    }
                }
            }
        }
    }

    /**
     * Stops at the first permission that is not granted.
     */
    private fun hasLocationPermission(): Boolean {
        for (element in PERMISION) {
            if (ActivityCompat.checkSelfPermission(this,
                            element) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * The positive button opens this app's system details page, built from a package URI of
     * packageName.
     */
    private fun showWaringDialog() {
        AlertDialog.Builder(this)
                .setTitle("警告！")
                .setMessage("请前往设置->应用->PermissionDemo->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定") { dialog, which ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                }.show()
    }

    /**
     * Called by the presenter after a sign-in succeeds; clears the picture library's cache
     * directory.
     */
    override fun onSuccess() {
        PictureFileUtils.deleteAllCacheDirFile(this)
    }

    /**
     * Builds a single-fix request (numUpdates 1) with high accuracy and an address lookup, then
     * registers the callback below.
     */
    private fun initLocation() {
        mLocationCallback = LocationCallback()
        mLocationRequest = LocationRequest()
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        settingsClient = LocationServices.getSettingsClient(this)
        mLocationRequest = LocationRequest()
        mLocationRequest!!.needAddress = true
        mLocationRequest!!.numUpdates = 1
        mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest!!.coordinateType = 0
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val locations = locationResult.locations
                // Each location in the batch overwrites the previous one, so the last one wins.
                if (!locations.isEmpty()) {
                    for (location in locations) {
                        latitude = location.latitude
                        longitude = location.longitude
                        // The coordinates are stored first because getLat and getLng send them
                        // with the sign-in.
                        tv_address?.text = LocationUtil.getCityNameFromGeoCoder(latitude!!, longitude!!, this@SignUI)
                        tv_address?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
                        // Centres the map on the fix at zoom level 15; a fix before onMapReady leaves it as it is.
                        hMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude!!, longitude!!), 15f))

                    }
                }
            }
        }
        // Callbacks are delivered on the main looper, so onLocationResult runs on the main thread
        // where it updates views.
        if (fusedLocationProviderClient != null) {
            // 单次定位结果回调
            fusedLocationProviderClient!!.requestLocationUpdates(mLocationRequest!!, mLocationCallback, Looper.getMainLooper())
                    .addOnSuccessListener {

                    }?.addOnFailureListener {
                        // Only a toast is shown; latitude and longitude stay null.
                        Toast.makeText(this, "定位失败", Toast.LENGTH_LONG).show()
                    }
        }


    }


    fun getSelectDoctor(): List<String>? {
        return selectDoctor
    }

    fun setSelectDoctor(selectDoctor: List<String>?) {
        this.selectDoctor = selectDoctor
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the image list first, whatever its request code, so the image
        // picker's results are handled there.
        findViewById<PicRecycleView?>(R.id.rv_select_image)?.setResultPic(requestCode, resultCode, data)
        if (requestCode == ADDRESS && resultCode == Activity.RESULT_OK) {
            // Kept in this field, but submission reads the address from tv_address's text.
            address = data?.getStringExtra("addressName")
            Log.e("lym", "地理位置" + data?.getStringExtra("addressName"))
            tv_address?.text = data?.getStringExtra("addressName")
        }
        if (requestCode == HOSTPTIAL && resultCode == Activity.RESULT_OK) {
            tv_hostptial_address?.text = data?.getStringExtra("hosptalName")
            hostptialId = data?.getStringExtra("hosptalId")
        }
        if (requestCode == DOCTOR && resultCode == Activity.RESULT_OK) {
            tv_visit_doctor?.text = data?.getStringExtra("doctorName")
            visitDoctorId = data?.getStringExtra("doctorId")
            // 将字符串按逗号切割
            selectDoctor = data?.getStringExtra("doctorName")?.split(",")
        }
        if (requestCode == PURPOSE && resultCode == Activity.RESULT_OK) {
            tv_purpose?.text = data?.getStringExtra("fatherName")
            onePid = data?.getStringExtra("fatherId")
            secondId = data?.getStringExtra("childId")
            // Falls back to 0 when the picker sends no signCost.
            signCost = data?.getIntExtra("signCost", 0)
            var count: Int? = null
            // Each pass sets count to the list size, so it ends as the number of doctors.
            for (s in selectDoctor!!) {
                count = selectDoctor?.size
            }
            Log.e("lym", "“”“”“”“”“”" + count!! * signCost!!)
            // For example, 2 doctors with signCost 50 show "100"; getCost later submits this text.
            findViewById<TextView>(R.id.tv_sign_money).text = (count * signCost!!).toString()
        }
        if (requestCode == REMARK && resultCode == Activity.RESULT_OK) {
            tv_remark?.text = data?.getStringExtra("content")
        }
    }

    /**
     * Location is stopped before super.onDestroy so no callback reaches a destroyed activity.
     */
    override fun onDestroy() {
        removeLocationUpdatesWithCallback()
        disableBackgroundLocation()
        super.onDestroy()
    }

    //移除定位请求
    private fun removeLocationUpdatesWithCallback() {
        // Any exception is logged rather than thrown, so onDestroy still goes on to
        // disableBackgroundLocation.
        try {
            if (fusedLocationProviderClient != null) {
                fusedLocationProviderClient?.removeLocationUpdates(mLocationCallback)
                        ?.addOnSuccessListener {
                            Log.e("lym", "removeLocationUpdatesWithCallback onSuccess")
                        }
                        ?.addOnFailureListener { e -> Log.e("lym", "removeLocationUpdatesWithCallback onFailure:" + e.message) }
            }
        } catch (e: Exception) {
            Log.e("lym", "removeLocationUpdatesWithCallback exception:" + e.message)
        }
    }

    //关闭后台定位
    private fun disableBackgroundLocation() {
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient?.disableBackgroundLocation()
                    ?.addOnSuccessListener {
                        Log.e("lym", "disableBackgroundLocation onSuccess")
                    }
                    ?.addOnFailureListener { e ->
                        Log.e("lym", "disableBackgroundLocation onFailure:" + e.message)
                    }
        }
    }


    /**
     * Returns the displayed text, so before a remark is chosen it is whatever the layout shows.
     */
    override fun getRemarks(): String {
        return tv_remark?.text.toString()
    }

    override fun getLocationAddress(): String {
        return tv_address?.text.toString()
    }

    override fun getTime(): String? {
        return signTime
    }

    override fun getHelpDoctorId(): String? {
        return visitDoctorId
    }

    override fun getHostptilId(): String? {
        return hostptialId
    }

    /**
     * Kotlin's toString on a null Double gives "null", so this value is sent when no fix has
     * arrived.
     */
    override fun getLng(): String {
        return longitude.toString()
    }

    override fun getLat(): String {
        return latitude.toString()
    }

    override fun getCategoryPid(): String? {
        return onePid
    }

    override fun getCategoryId(): String? {
        return secondId
    }

    /**
     * Local file paths held by the image list; null if the view is not found.
     */
    override fun getImageUrl(): ArrayList<String>? {
        return findViewById<PicRecycleView>(R.id.rv_select_image)?.getLocalPicPathList()
    }

    /**
     * Set only by the purpose result; before that it returns the layout's initial text.
     */
    override fun getCost(): String {
        return findViewById<TextView>(R.id.tv_sign_money).text.toString()
    }

    /**
     * Enables the my-location layer and button only when both permissions are held; a later grant
     * enables them in onRequestPermissionsResult.
     */
    override fun onMapReady(map: HuaweiMap) {
        hMap = map
        if (!hasLocationPermission()) {
            hMap!!.isMyLocationEnabled = false
        } else {
            hMap!!.isMyLocationEnabled = true
            // 地图上设置是否显示定位按钮，true 代表显示，false 代表不显示。
            hMap!!.getUiSettings().setMyLocationButtonEnabled(true)
        }
    }

}
