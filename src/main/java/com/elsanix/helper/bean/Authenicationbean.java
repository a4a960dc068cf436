package com.elsanix.helper.bean;

/**
 * Authentication data; only the city id is read.
 */
public class Authenicationbean {

    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
