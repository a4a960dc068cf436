/*
 * Collects one position's province, city and district names with their codes, plus a street
 * address and coordinates. Fields are set one at a time, so an instance can be half-filled until
 * every setter has run. Nothing here checks that the names and codes agree.
 */
package com.elsanix.helper.bean;

/**
 * A located address, filled from a location fix.
 */
public class LocationBean {

    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String district;
    private String districtCode;
    private String address;
    /**
     * lat and lng are primitive doubles, so an unset coordinate reads as 0.0 rather than null. A
     * bean with no fix yet therefore sits at 0.0, 0.0 and cannot be told apart from a real point
     * there by these fields alone.
     */
    private double lat;
    private double lng;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
