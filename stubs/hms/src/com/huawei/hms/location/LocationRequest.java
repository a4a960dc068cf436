/* Stand-in for the Huawei HMS Location Kit (com.huawei.hms.location): only the members this app calls; fixes come
   from Android's LocationManager. */
package com.huawei.hms.location;

/**
 * What a location request asks for. The priority picks the LocationManager providers (high accuracy: GPS and
 * network; otherwise network); numUpdates ends the request after that many fixes. needAddress and coordinateType
 * are kept as given: fixes are delivered as android.location.Location in the device's own (WGS84) coordinates.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = 102; // balanced power accuracy, the library default
    private int numUpdates = Integer.MAX_VALUE;
    private boolean needAddress;
    private int coordinateType;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getNumUpdates() {
        return numUpdates;
    }

    public void setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
    }

    public boolean getNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }
}
