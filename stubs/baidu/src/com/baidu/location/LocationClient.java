/* Stand-in for the Baidu Location SDK (com.baidu.location): only the members this app calls; fixes come from
   Android's LocationManager, the address fields from Android's Geocoder. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Locates the device through Android's LocationManager and hands each fix, as a BDLocation, to the registered
 * listeners on the main thread. start() hands over the newest last known fix, if there is one, and listens to the
 * providers: with a scanSpan of at least 1000 ms every fix they report (at most one per scanSpan) is delivered until
 * stop(); with a smaller scanSpan only the first, and requestLocation() asks for one more. When no provider exists
 * or location access is refused, a BDLocation with locType 62 and no coordinates is delivered. As in the SDK, the
 * constructor throws unless setAgreePrivacy(true) was called first.
 */
public class LocationClient {
    private static boolean agreePrivacy;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final ProviderListener providerListener = new ProviderListener();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean listening;
    private boolean fixPending;

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("The privacy policy has not been agreed: call LocationClient.setAgreePrivacy(true) first");
        }
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
        if (started) {
            stopListening();
            startListening();
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        startListening();
        postLastKnownFix();
    }

    public void stop() {
        started = false;
        fixPending = false;
        stopListening();
    }

    /** Asks for one more fix; returns 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (!listening) {
            startListening();
        }
        postLastKnownFix();
        return 0;
    }

    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        if (option.openGps) {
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

    private void startListening() {
        List<String> providers = providers();
        if (providers.isEmpty()) {
            return;
        }
        long minTime = option.scanSpan >= 1000 ? option.scanSpan : 0L;
        try {
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, minTime, 0f, providerListener,
                        Looper.getMainLooper());
            }
            listening = true;
        } catch (SecurityException e) {
            locationManager.removeUpdates(providerListener);
        }
    }

    private void stopListening() {
        if (listening) {
            listening = false;
            locationManager.removeUpdates(providerListener);
        }
    }

    /** Posts one delivery of the newest last known fix; a failure when no provider can be used at all. */
    private void postLastKnownFix() {
        if (fixPending) {
            return;
        }
        fixPending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!fixPending) {
                    return;
                }
                fixPending = false;
                Location last = null;
                boolean refused = false;
                for (String provider : providers()) {
                    try {
                        Location known = locationManager.getLastKnownLocation(provider);
                        if (known != null && (last == null || known.getTime() > last.getTime())) {
                            last = known;
                        }
                    } catch (SecurityException e) {
                        refused = true;
                    }
                }
                if (last != null) {
                    deliver(last);
                } else if (refused || !listening) {
                    deliverFailure();
                }
            }
        });
    }

    private void deliver(Location location) {
        if (!started || (!option.enableSimulateGps && location.isMock())) {
            return;
        }
        if (option.scanSpan < 1000) {
            // Single-fix mode: this fix answers the start or the requestLocation.
            stopListening();
        }
        BDLocation bd = new BDLocation();
        bd.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(location.getTime()));
        bd.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        bd.latitude = location.getLatitude();
        bd.longitude = location.getLongitude();
        bd.radius = location.getAccuracy();
        bd.direction = location.hasBearing() ? location.getBearing() : -1f;
        if (option.isNeedAddress || option.isNeedLocationDescribe) {
            Address address = reverseGeocode(location);
            if (address != null && option.isNeedAddress) {
                bd.province = address.getAdminArea();
                bd.city = address.getLocality();
                bd.district = address.getSubLocality();
                bd.addrStr = addressLine(address);
            }
            if (address != null && option.isNeedLocationDescribe) {
                String near = address.getFeatureName() != null ? address.getFeatureName() : address.getThoroughfare();
                if (near != null) {
                    bd.locationDescribe = "在" + near + "附近";
                }
            }
        }
        dispatch(bd);
    }

    private void deliverFailure() {
        if (!started) {
            return;
        }
        BDLocation bd = new BDLocation();
        bd.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        bd.locType = BDLocation.TypeCriteriaException;
        dispatch(bd);
    }

    private void dispatch(BDLocation bd) {
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bd);
        }
    }

    private Address reverseGeocode(Location location) {
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The address as one line: the geocoder's first line, else its parts from the country down. */
    private static String addressLine(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        StringBuilder line = new StringBuilder();
        String[] parts = {address.getCountryName(), address.getAdminArea(), address.getLocality(),
                address.getSubLocality(), address.getThoroughfare(), address.getSubThoroughfare()};
        String previous = null;
        for (String part : parts) {
            if (part != null && !part.equals(previous)) {
                line.append(part);
            }
            previous = part;
        }
        return line.length() == 0 ? null : line.toString();
    }

    private final class ProviderListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    }
}
