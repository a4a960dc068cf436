/* Stand-in for the Huawei HMS Map Kit (com.huawei.hms.maps): only the members this app calls. The map is a
   renderer: it keeps the state it is given and draws nothing. */
package com.huawei.hms.maps;

/** Switches for the map's controls. */
public final class UiSettings {
    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
