/* Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): only the members this app calls. The map is a renderer:
   it keeps the state it is given and draws nothing. */
package com.baidu.mapapi.map;

/** How the my-location layer shows the device: mode, whether the direction is drawn, and the icon. */
public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
