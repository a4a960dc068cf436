/* Stand-in for the Huawei HMS Map Kit (com.huawei.hms.maps): only the members this app calls. The map is a
   renderer: it keeps the state it is given and draws nothing. */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLng;

/** The map of a SupportMapFragment: its camera position, the my-location layer switch and its UI settings. */
public final class HuaweiMap {
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 3f;

    HuaweiMap() {
    }

    /** Moves the camera at once to the update's target and zoom. */
    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = update.zoom;
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
