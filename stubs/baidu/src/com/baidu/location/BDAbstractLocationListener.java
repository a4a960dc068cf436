/* Stand-in for the Baidu Location SDK (com.baidu.location): only the members this app calls; fixes come from
   Android's LocationManager, the address fields from Android's Geocoder. */
package com.baidu.location;

/** Receives the fixes of a LocationClient, on the main thread. */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
