/*
 * Lets the user search points of interest by keyword on a Baidu map, pick one from a result list
 * and hand its name back to the calling activity. initLocation starts a repeating location client
 * whose listener shows the device position and, on the first fix only, stores it in latLng and
 * centres the map there. Keyboard or button searches go to PoiSearch, and onGetPoiResult rebuilds
 * the list adapter from each successful result. Tapping an entry records curPosition and pins that
 * place on the map, and the confirm button returns the name at curPosition as the "addressName"
 * extra.
 */
package com.elsanix.helper.ui.sign

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.PoiListAdapter
import com.elsanix.helper.bean.PoiInfoBean

@ContentView(R.layout.search_location_info_ui)
class SearchUI : BaseUI(), OnGetPoiSearchResultListener, View.OnClickListener {
    /**
     * Page number passed to every search; the code here only ever sets it to 0, so each search
     * asks for the first page.
     */
    private var mLoadIndex: Int = 0
    var poiListAdapter: PoiListAdapter<PoiInfoBean>? = null
    var mBaiduMap: BaiduMap? = null
    /**
     * Keeps the map from re-centring on every periodic fix; only the first fix moves the camera.
     */
    private var isFirstLoc = true
    private var mLocClient: LocationClient? = null
    private var myLocationData: MyLocationData? = null
    private val myListener = MyLocationListener()
    private val mBitmap: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)
    private var mPoiSearch: PoiSearch? = null
    /**
     * Device position from the first fix; it stays null until that fix arrives, and the re-centre
     * button and the list adapter both read it.
     */
    private var latLng: LatLng? = null
    private var mMapView: MapView? = null
    var isCheck: Boolean = false
    /**
     * Index of the tapped list entry; -1 means nothing has been chosen yet.
     */
    private var curPosition: Int = -1

    override fun prepareData() {
        initLocation()
        initCurrentLocation()
    }

    override fun setControlBasis() {
        searchNearbyProcess()
    }

    override fun back() {
    }

    private fun initCurrentLocation() {
        findViewById<ImageView>(R.id.image_current_location).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_select_address).setOnClickListener(this)
        findViewById<ImageView>(R.id.image_back).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.elsanix.nk.helper.R.id.image_back -> finish()
            com.elsanix.nk.helper.R.id.image_current_location -> {
                mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
            }
            com.elsanix.nk.helper.R.id.tv_select_address -> {
                val intent: Intent = Intent()
                // getOrNull keeps an unchosen state from throwing, e.g. curPosition -1 or an empty
                // list gives a null name in the extra.
                intent.putExtra("addressName", poiListAdapter?.list?.getOrNull(curPosition)?.name)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun initLocation() {
        LocationClient.setAgreePrivacy(true)
        mMapView = findViewById(R.id.searchMapView)
        mBaiduMap = mMapView?.map
        mBaiduMap?.isMyLocationEnabled = true
        findViewById<MapView>(R.id.searchMapView)?.showZoomControls(false)
        val locationMode: MyLocationConfiguration.LocationMode = MyLocationConfiguration.LocationMode.NORMAL
        val currentMarker: BitmapDescriptor =
            BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)
        // NORMAL mode draws the location icon without moving the camera; the listener does its own
        // first-fix centring.
        mBaiduMap?.setMyLocationConfiguration(MyLocationConfiguration(locationMode, true, currentMarker))

        mLocClient = LocationClient(activity!!)
        val locationOption: LocationClientOption = LocationClientOption()
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        locationOption.setOpenGps(true)
        locationOption.coorType = "bd09ll"
        // Requests a new fix every 1000 ms, so onReceiveLocation keeps firing until onDestroy
        // stops the client.
        locationOption.scanSpan = 1000
        locationOption.setIsNeedAddress(true)
        locationOption.setIsNeedLocationDescribe(true)
        mLocClient!!.setLocOption(locationOption)
        mLocClient!!.registerLocationListener(myListener)
        mLocClient!!.start()
        // The listener has to be registered before start so the first reported fix is not missed.
        mLocClient?.requestLocation()

        mPoiSearch = PoiSearch.newInstance()
        mPoiSearch?.setOnGetPoiSearchResultListener(this)
    }

    private fun searchNearbyProcess() {
        findViewById<EditText>(R.id.et_search_address).setOnEditorActionListener { textView, i, keyEvent ->
            var isEmpty = true
            // This path checks only for empty text, so whitespace-only input still triggers a
            // search, unlike the button path, which trims.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_search_address).text)) {
                makeText("请输入搜索内容")
            } else {
                isEmpty = false
                if (mPoiSearch != null) {
                    mPoiSearch?.searchInCity(
                        PoiCitySearchOption().city("全国").keyword(
                            findViewById<EditText>(R.id.et_search_address).text.toString()
                        ).pageNum(mLoadIndex).cityLimit(true).scope(2)
                    )
                }
            }
            // The listener returns true only when the field was empty and no search was sent.
            isEmpty

        }
        findViewById<LinearLayout>(R.id.search_address).setOnClickListener {
            val keyword: Editable = findViewById<EditText>(R.id.et_search_address).text
            // Trimming here turns input such as "   " into empty and rejects it with the prompt.
            if (TextUtils.isEmpty(keyword.trim().toString())) {
                makeText("请输入搜索内容")
            } else {
                mPoiSearch?.searchInCity(
                    PoiCitySearchOption().city("全国").keyword(findViewById<EditText>(R.id.et_search_address).text.toString())
                        .pageNum(mLoadIndex).cityLimit(true).scope(2)
                )
            }
        }
    }

    override fun onGetPoiDetailResult(p0: PoiDetailResult?) {
        TODO("not implemented")
    }

    override fun onGetPoiDetailResult(p0: PoiDetailSearchResult?) {
        TODO("not implemented")
    }

    override fun onGetPoiIndoorResult(p0: PoiIndoorResult?) {
        TODO("not implemented")
    }

    override fun onGetPoiResult(result: PoiResult?) {
        // A missing or not-found result resets the page index and leaves the current list and map
        // untouched.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            mLoadIndex = 0
            return
        }
        // Any other error code falls through with no change, so only a clean result replaces the
        // list.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            mBaiduMap?.clear()
            val poiList = ArrayList<PoiInfoBean>()
            for (info: PoiInfo in result.allPoi) {
                val bean = PoiInfoBean()
                bean.name = info.name
                bean.address = info.address
                bean.city = info.city
                bean.province = info.province
                bean.area = info.area
                bean.location = LatLng(info.location.latitude, info.location.longitude)
                poiList.add(bean)
            }
            // A new adapter is built for each result set, which drops the old checked state and
            // selection marks.
            poiListAdapter = PoiListAdapter()
            findViewById<ListView>(R.id.poi_list).adapter = poiListAdapter!!
            poiListAdapter!!.setList(poiList)
            poiListAdapter?.setLatLng(latLng)
            // Each tap re-marks the checked entry and moves the map pin to that place; curPosition
            // is not reset when a new result set arrives.
            poiListAdapter?.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
                curPosition = i

                // mark only the tapped entry as checked
                val list = poiListAdapter?.list
                // indices yields 0..n-1, so index and it are equal; with 3 entries and a tap on 1,
                // only entry 1 ends up with isCheck true.
                list?.indices?.forEachIndexed { index, it ->
                    val poiInfoBean = list.get(it)
                    poiInfoBean.isCheck = index == curPosition
                }
                poiListAdapter?.notifyDataSetChanged()


                // Reads from the poiList captured for this result set, so the position matches the
                // list the adapter was given.
                val bean: PoiInfoBean? = poiList[curPosition]
                bean?.location?.let { addPoiLoction(it) } ?: return@setOnItemClickListener

            }
        }
    }

    /**
     * Replaces all overlays with a single marker and jumps straight to zoom 18 on it, without
     * animation, unlike the first-fix centring.
     */
    private fun addPoiLoction(latLng: LatLng) {
        mBaiduMap?.clear()
        val markerOptions: MarkerOptions = MarkerOptions().position(latLng).icon(mBitmap)
        mBaiduMap?.addOverlay(markerOptions)

        val builder: MapStatus.Builder = MapStatus.Builder()
        builder.target(latLng).zoom(18.0f)
        mBaiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun netWork() {
    }

    override fun onLoadOver() {
    }

    /**
     * Shuts down in order: it stops location updates, frees the marker bitmap, releases the
     * search, then removes overlays and the location layer before destroying the map view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocClient?.stop()
        mBitmap.recycle()
        mPoiSearch?.destroy()
        mBaiduMap?.clear()
        mBaiduMap?.isMyLocationEnabled = false
        mMapView?.onDestroy()
    }

    /**
     * Every fix refreshes the my-location data on the map, but only the first fix sets latLng and
     * animates the camera to zoom 18.
     */
    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            if (location == null) {
                return
            }
            val locData: MyLocationData.Builder = MyLocationData.Builder().accuracy(location.radius)
                .direction(location.direction)
                .latitude(location.latitude)
                .latitude(location.latitude)
                .longitude(location.longitude)
            myLocationData = locData.build()
            mBaiduMap?.setMyLocationData(myLocationData)

            // Clearing the flag first means later fixes still update the location dot but never
            // pull the camera back to the device.
            if (isFirstLoc) {
                isFirstLoc = false
                latLng = LatLng(location.latitude, location.longitude)
                val builder: MapStatus.Builder = MapStatus.Builder()
                builder.target(latLng).zoom(18.0f)
                mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
            }
        }
    }
}
