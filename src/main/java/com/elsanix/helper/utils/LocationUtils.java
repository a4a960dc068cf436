/*
 * Wraps one Baidu LocationClient in a lazily created singleton. The constructor configures the
 * client for high-accuracy fixes repeated each second, and start() and stop() drive it. Each fix
 * goes to MyLocationListener, which logs it. If the fix has no address string, the listener
 * reports failure. Otherwise it fills a LocationBean and reports success. Either way it goes
 * through the registered LocationBack and stops the client first. setLocationBack should therefore
 * precede start(), otherwise no result is signalled and updates keep running.
 */
package com.elsanix.helper.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.lidroid.mutils.utils.Log;
import com.elsanix.helper.MyApplication;
import com.elsanix.helper.bean.LocationBean;

public class LocationUtils {
    private BaiduMap mBaiduMap;//地图对象

    /**
     * Setup errors are logged and swallowed, so the singleton still exists. If the client could
     * not be built it stays null, and start() and stop() then do nothing.
     */
    private LocationUtils() {
        try {
            initLocation(MyApplication.instance.getApplicationContext());
        } catch (Exception e) {
            Log.e("lym", "定位失败" + e.getLocalizedMessage() + e.getMessage());
            e.printStackTrace();
        }

    }

    private static LocationUtils instance;

    /**
     * The lock is taken only while no instance exists, and the inner check keeps a second caller
     * from building another one.
     */
    public static LocationUtils getInstance() {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null)//如果instance没被实例则新建一个
                {
                    instance = new LocationUtils();
                }
            }
        }
        return instance;
    }


    private LocationClient mLocationClient = null;
    private BDAbstractLocationListener myListener = new MyLocationListener();
    private LocationBean locationBean;

    public void start() {
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }

    public void stop() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * 启动定位
     *
     * @param baiduMap
     */
    public void setLocEnable(BaiduMap baiduMap) {
        // Only stores the map and enables its my-location layer. The listener below never pushes
        // fixes to this map.
        mBaiduMap = baiduMap;
        mBaiduMap.setMyLocationEnabled(true);
    }


    private void initLocation(Context context) throws Exception {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);//声明LocationClient类
        }
        // The listener is registered once, because initLocation runs only from the private
        // constructor.
        mLocationClient.registerLocationListener(myListener);//注册监听函数

        // The options ask for a fix every 1000 ms in Baidu lat/lng coordinates, with address,
        // description and POI list. They take effect only through setLocOption at the end, so any
        // new option must be set before that call.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
//可选，设置定位模式
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
//可选，设置返回经纬度坐标类型
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；

        option.setScanSpan(1000);
//可选，设置发起定位请求的间隔，int类型，单位ms

        option.setIsNeedAddress(true);
//可选，设置是否需要地址信息

        option.setOpenGps(true);
//可选，设置是否使用gps

        option.setLocationNotify(true);
//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);
//可选，设置是否需要位置描述信息
//如果设置需要，会在BDLocation中获得位置描述信息

        option.setIsNeedLocationPoiList(true);
//可选，设置是否需要POI结果，可以在BDLocation.getPoiList()中获得

        option.setIgnoreKillProcess(false);
//可选，定位SDK内部是一个service，并放到了独立进程
//设置是否在stop的时候杀死这个进程

        option.SetIgnoreCacheException(false);
//可选，设置是否收集Crash信息

        option.setEnableSimulateGps(true);
//可选，设置是否需要过滤GPS仿真结果


        mLocationClient.setLocOption(option);
    }

    public void setLocationBack(LocationBack locationBack) {
        this.locationBack = locationBack;
    }

    private LocationBack locationBack;

    /**
     * Exactly one of these fires per fix, and only while a LocationBack is set.
     */
    public interface LocationBack {
        void locationSuccess();

        void locationFaile();
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A new bean replaces the previous one on every fix. After a failed fix,
            // getLocationBean returns a bean this listener filled nothing into, not the last good
            // one.
            locationBean = new LocationBean();

            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            sb.append("\ncitiCode : ");
            //获取当前的城市码
            sb.append(location.getCityCode());

            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息

            // TextUtils.isEmpty treats both null and empty as failure. With no callback set, the
            // client is not stopped and fixes keep arriving every second.
            if (TextUtils.isEmpty(location.getAddrStr())) {
                if (locationBack != null) {
                    stop();
                    locationBack.locationFaile();

                }
            } else {
                //生成LocationBean对象
                locationBean.setCity(location.getCity());
                locationBean.setDistrict(location.getDistrict());
                locationBean.setProvince(location.getProvince());
                locationBean.setCityCode("110100");
                locationBean.setProvinceCode("110000");
                locationBean.setAddress(location.getLocationDescribe());
                locationBean.setDistrictCode("110105");

                locationBean.setLat(location.getLatitude());
                locationBean.setLng(location.getLongitude());
                //定位成功
                if (locationBack != null) {
                    // Stopping before the callback means updates end after the first good fix. A
                    // new start() is needed for another fix.
                    mLocationClient.stop();
                    locationBack.locationSuccess();
                }
                // Stores the same object already assigned at the top of this method.
                setLocationBean(locationBean);
            }
            // The diagnostic text is logged for every fix, whatever the outcome.
            Log.i("BaiduLocationApiDem", sb.toString());
        }
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }
}
