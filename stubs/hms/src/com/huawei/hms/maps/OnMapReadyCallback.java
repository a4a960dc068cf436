/* Stand-in for the Huawei HMS Map Kit (com.huawei.hms.maps): only the members this app calls. The map is a
   renderer: it keeps the state it is given and draws nothing. */
package com.huawei.hms.maps;

/** Receives the map of a SupportMapFragment once it is ready. */
public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap huaweiMap);
}
