/* Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): only the members this app calls. The map is a renderer:
   it keeps the state it is given and draws nothing. */
package com.baidu.mapapi.map;

/** An image for markers and the location dot, named by its resource id; nothing is decoded. */
public final class BitmapDescriptor {
    final int resourceId;
    boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        recycled = true;
    }
}
