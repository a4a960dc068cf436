/* Stand-in for the Huawei HMS Location Kit (com.huawei.hms.location): only the members this app calls; fixes come
   from Android's LocationManager. */
package com.huawei.hms.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

/**
 * Checks the device's location settings against location requests: the check passes when location is switched on
 * and every request has at least one enabled provider for its priority.
 */
public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Activity activity) {
        this.locationManager = (LocationManager) activity.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        boolean satisfied = locationManager.isLocationEnabled();
        if (satisfied && request != null) {
            for (LocationRequest locationRequest : request.getLocationRequests()) {
                boolean enabled = false;
                for (String provider
                        : FusedLocationProviderClient.providersFor(locationManager, locationRequest.getPriority())) {
                    if (locationManager.isProviderEnabled(provider)) {
                        enabled = true;
                        break;
                    }
                }
                satisfied &= enabled;
            }
        }
        if (satisfied) {
            source.setResult(new LocationSettingsResponse());
        } else {
            source.setException(new Exception("location settings not satisfied: location or its providers are off"));
        }
        return source.getTask();
    }
}
