/* Stand-in for the Huawei HMS Map Kit (com.huawei.hms.maps.model): only the members this app calls. */
package com.huawei.hms.maps.model;

/** A latitude/longitude pair in degrees. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
