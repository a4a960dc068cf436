/* Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): only the members this app calls. The map is a renderer:
   it keeps the state it is given and draws nothing. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A map centre and zoom level; a part that is not set leaves the map's current value. */
public final class MapStatus {
    final LatLng target;
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
