/* Stand-in for the Huawei HMS Location Kit (com.huawei.hms.location): only the members this app calls; fixes come
   from Android's LocationManager. */
package com.huawei.hms.location;

/** The success result of SettingsClient.checkLocationSettings. */
public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
