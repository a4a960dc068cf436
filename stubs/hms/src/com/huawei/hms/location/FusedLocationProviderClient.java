/* Stand-in for the Huawei HMS Location Kit (com.huawei.hms.location): only the members this app calls; fixes come
   from Android's LocationManager. */
package com.huawei.hms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fused location on top of Android's LocationManager. A request first hands over the newest last known fix of
 * its providers, if there is one; further fixes (or the first, when nothing is known yet) come from
 * LocationManager updates until numUpdates fixes were delivered or the callback is removed. A request with the
 * same callback replaces the earlier one. A missing location permission fails the task with the SecurityException.
 */
public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, Registration> registrations = new HashMap<>();

    FusedLocationProviderClient(Activity activity) {
        this.locationManager = (LocationManager) activity.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (request == null || callback == null) {
            source.setException(new IllegalArgumentException("request and callback must not be null"));
            return source.getTask();
        }
        unregister(callback);
        Registration registration = new Registration(request, callback,
                looper != null ? looper : Looper.getMainLooper());
        try {
            registrations.put(callback, registration);
            registration.start();
            source.setResult(null);
        } catch (SecurityException | IllegalArgumentException e) {
            unregister(callback);
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        unregister(callback);
        source.setResult(null);
        return source.getTask();
    }

    /** Background location is never switched on by this stand-in, so there is nothing to switch off. */
    public Task<Void> disableBackgroundLocation() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    private void unregister(LocationCallback callback) {
        Registration old = registrations.remove(callback);
        if (old != null) {
            old.stop();
        }
    }

    /** LocationManager providers used for a priority: high accuracy uses GPS and network, the others network. */
    static List<String> providersFor(LocationManager locationManager, int priority) {
        List<String> wanted = new ArrayList<>();
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        wanted.add(LocationManager.NETWORK_PROVIDER);
        List<String> all = locationManager.getAllProviders();
        List<String> present = new ArrayList<>();
        for (String provider : wanted) {
            if (all.contains(provider)) {
                present.add(provider);
            }
        }
        return present;
    }

    private final class Registration implements LocationListener {
        private final LocationRequest request;
        private final LocationCallback callback;
        private final Handler handler;
        private final List<String> providers;
        private int remaining;
        private boolean active;
        private boolean listening;

        Registration(LocationRequest request, LocationCallback callback, Looper looper) {
            this.request = request;
            this.callback = callback;
            this.handler = new Handler(looper);
            this.providers = providersFor(locationManager, request.getPriority());
            this.remaining = request.getNumUpdates();
        }

        void start() {
            active = true;
            Location last = null;
            for (String provider : providers) {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                final Location fix = last;
                remaining--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (active) {
                            callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
                        }
                    }
                });
            }
            if (remaining > 0) {
                for (String provider : providers) {
                    locationManager.requestLocationUpdates(provider, 0L, 0f, this, handler.getLooper());
                }
                listening = true;
            } else {
                // All fixes are handed over: the request ends once its last fix has been delivered.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (active && registrations.get(callback) == Registration.this) {
                            registrations.remove(callback);
                            active = false;
                        }
                    }
                });
            }
        }

        void stop() {
            active = false;
            if (listening) {
                listening = false;
                locationManager.removeUpdates(this);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!active || remaining <= 0) {
                return;
            }
            remaining--;
            if (remaining == 0) {
                registrations.remove(callback);
                stop();
            }
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }
    }
}
