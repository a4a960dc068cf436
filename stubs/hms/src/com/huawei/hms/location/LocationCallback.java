/* Stand-in for the Huawei HMS Location Kit (com.huawei.hms.location): only the members this app calls; fixes come
   from Android's LocationManager. */
package com.huawei.hms.location;

/** Receives the fixes of a request made with FusedLocationProviderClient.requestLocationUpdates. */
public class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
