/* Stand-in for the Baidu Location SDK (com.baidu.location): only the members this app calls; fixes come from
   Android's LocationManager, the address fields from Android's Geocoder. */
package com.baidu.location;

/** One fix with its address fields (these stay null when the option did not ask for them or nothing was found). */
public class BDLocation {
    /** locType of a GPS fix. */
    static final int TypeGpsLocation = 61;
    /** locType when no fix could be had (no provider, no permission). */
    static final int TypeCriteriaException = 62;
    /** locType of a network fix. */
    static final int TypeNetWorkLocation = 161;

    String time;
    int locType;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    float direction = -1f;
    String cityCode;
    String locationDescribe;
    String addrStr;
    String province;
    String city;
    String district;

    BDLocation() {
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince() {
        return province;
    }
}
