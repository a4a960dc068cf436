/*
 * Shows the device's current location on a Huawei map and in an address label, using HMS location
 * services. onCreate inflates the layout and either asks for both location permissions or calls
 * initView, and a grant leads to initLocation. initLocation builds a single-update request, checks
 * device settings and registers mLocationCallback, which stores the coordinates, fills tv_address
 * and moves the camera once onMapReady has set hMap. onDestroy removes the callback and turns off
 * background location.
 */
package com.elsanix.helper.ui.sign

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.SettingsClient
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.LatLng
import com.lidroid.mutils.utils.Log
import com.elsanix.helper.R
import com.elsanix.helper.pop.CamerPermissionPopUtil
import com.elsanix.helper.utils.CheckPermissionUtils
import com.elsanix.helper.views.PicRecycleView

class NewSignUI : AppCompatActivity(), OnMapReadyCallback {
    /**
     * Both stay null until the first location fix; the callback sets them before reading them with
     * !!.
     */
    var latitude: Double?=null//纬度
    var longitude: Double?=null//经度
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * Assigned in onCreate and replaced in initLocation; removal in onDestroy passes whatever
     * object the field holds at that point.
     */
    lateinit var mLocationCallback: LocationCallback
    private var settingsClient: SettingsClient? = null

    var mLocationRequest: LocationRequest? = null

    /**
     * Request code for the permission dialog opened by onCreate; onRequestPermissionsResult
     * ignores every other code.
     */
    val REQUEST_CODE = 1
    private val PERMISION = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    )

    private val ADDRESS = 0x0E

    private var camerPermissionPopUtil: CamerPermissionPopUtil? = null

    /**
     * Null until onMapReady runs, so camera moves before then are skipped.
     */
    private var hMap: HuaweiMap? = null

    private var mSupportMapFragment: SupportMapFragment? = null

    /**
     * Set from the result extra "addressName"; when non-empty it takes the place of the geocoded
     * city name.
     */
    var address: String? = null//结果地址名


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialises the map SDK before setContentView inflates the layout that holds the map
        // fragment looked up below.
        MapsInitializer.initialize(this)
        setContentView(R.layout.fragment_sign)
        //申请位置权限
        if (!hasLocationPermission()) {
            // The request is asynchronous and its answer arrives in onRequestPermissionsResult
            // with REQUEST_CODE; when permission is already held, initView starts location once
            // the view is laid out.
            ActivityCompat.requestPermissions(this, PERMISION, REQUEST_CODE)
        } else {
            initView()
        }
        // Gives the lateinit field a value so it can be read before initLocation replaces it.
        mLocationCallback = LocationCallback()
        mLocationRequest = LocationRequest()
        // The safe cast yields null when the fragment is absent, and getMapAsync is then skipped;
        // onMapReady receives the map later.
        mSupportMapFragment = supportFragmentManager.findFragmentById(R.id.mapInGestures) as SupportMapFragment?
        mSupportMapFragment?.getMapAsync(this)

    }


    /**
     * Defers the permission check until the container view has been laid out, then starts location
     * or shows a prompt popup whose button asks for the missing permissions.
     */
    fun initView() {

        findViewById<LinearLayout>(R.id.ll_hosptial_view)?.post {
            val missingPermissions = CheckPermissionUtils.checkLocationPermission(this)

            if (missingPermissions.isEmpty()) {
                initLocation()
            } else {
                camerPermissionPopUtil = CamerPermissionPopUtil(
                        findViewById<LinearLayout>(R.id.ll_view), this, R.layout.camer_permisstion_pop)
                camerPermissionPopUtil!!.setTitle("能康小助手使用当前定位展示附近医院")
                camerPermissionPopUtil?.showAtLocation()

                camerPermissionPopUtil?.setOnClickListener {

                    // This answer carries CheckPermissionUtils.permissionsCode, and
                    // onRequestPermissionsResult only acts on it when that value equals
                    // REQUEST_CODE.
                    ActivityCompat.requestPermissions(this, missingPermissions, CheckPermissionUtils.permissionsCode)
                    camerPermissionPopUtil?.dismiss()
                }
            }
        }
    }
    //位置权限回调
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The first granted entry calls initLocation, so it runs once however many are granted;
        // a denied entry finishes the screen, and an empty result array does nothing.
        if (requestCode == REQUEST_CODE) {
            // distinctBy keeps the first index of each distinct result code, so at most one
            // granted and one denied entry are visited; e.g. results [GRANTED, DENIED] give
            // indices [0, 1], so initLocation runs and then finish is called.
            for (i in permissions.indices.distinctBy { grantResults[it] }) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, permissions[i] + " permission setting successfully", Toast.LENGTH_LONG)
                            .show()
                    initLocation()
                } else {
                    Toast.makeText(this, permissions[i] + " permission setting failed", Toast.LENGTH_LONG)
                            .show()
                    finish()
                }
            }
        }
    }
    //是否有位置权限
    private fun hasLocationPermission(): Boolean {
        // Both coarse and fine location are required; the first one not granted returns false.
        for (permission in PERMISION) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Builds a one-shot, high-accuracy request that also asks for an address, then starts the
     * settings check and installs the callback.
     */
    private fun initLocation() {
        //华为基本的初始化
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this)
        //位置请求
        mLocationRequest = LocationRequest()
        //获取精准地址
        mLocationRequest?.needAddress = true
        /*
         * setNumUpdates()
         * 如果调用此方法设置 getLocation() 获取一次即停止，
         * 如果不调用此方法则会一直获取
         */
        mLocationRequest?.setNumUpdates(1)//直接标记获取一次就停止
        //设置优先级
        mLocationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        mLocationRequest?.setCoordinateType(0);

        // Its success listener reads mLocationCallback only when it fires, so it uses whatever
        // callback the field holds at that time, not the one present on this line.
        requestLocationUpdatesWithCallback()

        //位置回调
        mLocationCallback = object : LocationCallback() {

            // Delivered on the main looper; a fix that arrives before onMapReady leaves the
            // camera where it is.
            override fun onLocationResult(locationResult: LocationResult) {

                val locations = locationResult.locations
                // An empty list leaves coordinates, label and camera unchanged; otherwise each
                // location overwrites the previous one, so the last entry wins.
                if (!locations.isEmpty()) {
                    for (location in locations) {
                        //纬度
                        latitude = location.latitude
                        //经度
                        longitude = location.longitude
                        // Address from the picker wins; only when it is null or empty is the city
                        // name looked up from the coordinates and underlined.
                        if (TextUtils.isEmpty(address)) {
                            findViewById<TextView>(R.id.tv_address).text = LocationUtil.getCityNameFromGeoCoder(latitude!!, longitude!!, this@NewSignUI)
                            //添加下划线
                            findViewById<TextView>(R.id.tv_address).paint.flags = Paint.UNDERLINE_TEXT_FLAG
                        } else {
                            findViewById<TextView>(R.id.tv_address).text = address
                        }
                        //定位坐标移动到指定的位置
                        hMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude!!, longitude!!), 15f))

                        Log.e("lym", "定位" + location.provider + "=====" + location.accuracy)
                    }
                }
            }
        }

        // Registers the same request and callback directly, without waiting for the settings
        // check, and leaves both outcomes unhandled.
        fusedLocationProviderClient?.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper())
                ?.addOnSuccessListener(
                        OnSuccessListener { aVoid: Void? ->
                        }
                )
                ?.addOnFailureListener { e ->
                }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the image list first, whatever its request code, before the
        // address case is checked.
        findViewById<PicRecycleView>(R.id.rv_select_image)?.setResultPic(requestCode, resultCode, data)

        if (requestCode == ADDRESS && resultCode == Activity.RESULT_OK) {
            // Only stored here; tv_address shows it the next time onLocationResult runs.
            address = data?.getStringExtra("addressName")
            android.util.Log.e("lym", "地理位置" + data?.getStringExtra("addressName"))

        }
    }



    private fun requestLocationUpdatesWithCallback() {
        // Any exception, including a null settingsClient hitting !!, is caught and only logged.
        try {


            val builder = LocationSettingsRequest.Builder()
            builder.addLocationRequest(mLocationRequest)
            val locationSettingsRequest = builder.build()

            // 检查设备定位设置
            val checkLocationSettingsTask = settingsClient!!.checkLocationSettings(locationSettingsRequest)
            // Updates are requested here only after the device settings pass; a failed check is
            // logged and nothing is retried.
            checkLocationSettingsTask.addOnSuccessListener {
                android.util.Log.e("lym", "check location settings success  {$it}")
                //设置成功后进行位置请求
                fusedLocationProviderClient?.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper())
                        ?.addOnSuccessListener(
                                OnSuccessListener { aVoid: Void? ->
                                    android.util.Log.e("lym", "requestLocationUpdatesWithCallback onSuccess")

                                }
                        )
                        ?.addOnFailureListener { e ->
                            android.util.Log.e("lym", "requestLocationUpdatesWithCallback onFailure:" + e.message)
                        }
            }.addOnFailureListener { e ->
                android.util.Log.e("lym", "checkLocationSetting onFailure:" + e.message)
                //设置失败查看失败的原因
            }
        } catch (e: Exception) {
            android.util.Log.e("lym", "requestLocationUpdatesWithCallback exception:" + e.message)
        }
    }

    /**
     * Asks to stop updates and background location before the activity is destroyed; both calls
     * are skipped when initLocation never ran.
     */
    override fun onDestroy() {
        //关闭定位
        removeLocationUpdatesWithCallback()
        //关闭定位后掉关闭后台定位的权限
        disableBackgroundLocation()
        super.onDestroy()

    }

    private fun removeLocationUpdatesWithCallback() {
        try {
            fusedLocationProviderClient?.removeLocationUpdates(mLocationCallback)?.addOnSuccessListener({ aVoid: Void? ->
                android.util.Log.e("lym", "removeLocationUpdatesWithCallback onSuccess")
            })?.addOnFailureListener { e ->
                android.util.Log.e("lym", "removeLocationUpdatesWithCallback onFailure:" + e.message)
            }
        } catch (e: Exception) {
            android.util.Log.e("lym", "removeLocationUpdatesWithCallback exception:" + e.message)
        }


    }

    private fun disableBackgroundLocation() {
        // The ?. chain makes this a no-op when the location client was never created.
        fusedLocationProviderClient?.disableBackgroundLocation()?.addOnSuccessListener({ aVoid: Void? ->
            android.util.Log.e("lym", "disableBackgroundLocation onSuccess")
        })?.addOnFailureListener { e ->
            android.util.Log.e("lym", "disableBackgroundLocation onFailure:" + e.message)
        }
    }

    /**
     * May receive null, in which case hMap stays null and the camera is never moved.
     */
    override fun onMapReady(huaweiMap: HuaweiMap?) {
        android.util.Log.e("lym", "onMapReady: ")
        hMap = huaweiMap
    }


}
