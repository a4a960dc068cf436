/* Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): only the members this app calls. The map is a renderer:
   it keeps the state it is given and draws nothing. */
package com.baidu.mapapi.map;

/** Makes BitmapDescriptors. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
