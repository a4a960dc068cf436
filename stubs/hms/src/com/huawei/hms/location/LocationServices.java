/* Stand-in for the Huawei HMS Location Kit (com.huawei.hms.location): only the members this app calls; fixes come
   from Android's LocationManager. */
package com.huawei.hms.location;

import android.app.Activity;

/** Entry point for the location clients. */
public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
