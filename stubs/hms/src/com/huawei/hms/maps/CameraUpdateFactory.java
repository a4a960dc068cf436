/* Stand-in for the Huawei HMS Map Kit (com.huawei.hms.maps): only the members this app calls. The map is a
   renderer: it keeps the state it is given and draws nothing. */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLng;

/** Makes camera moves. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
