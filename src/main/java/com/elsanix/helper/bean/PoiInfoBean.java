package com.elsanix.helper.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * A place found by the map search. address and location are public fields, read directly by the
 * list adapter; check is a local selection flag.
 */
public class PoiInfoBean {

    public String address;
    public LatLng location;
    private String name;
    private String city;
    private String province;
    private String area;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
