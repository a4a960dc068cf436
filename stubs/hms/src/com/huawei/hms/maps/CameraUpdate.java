/* Stand-in for the Huawei HMS Map Kit (com.huawei.hms.maps): only the members this app calls. The map is a
   renderer: it keeps the state it is given and draws nothing. */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLng;

/** A camera move, made by CameraUpdateFactory and applied by HuaweiMap.moveCamera. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
