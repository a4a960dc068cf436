/*
 * Wraps a text-search reply: a status code plus a list of sites, each with its own nested
 * coordinate type. SitesBean and its nested LocationBean are Serializable, so a chosen site can be
 * serialized along with its coordinates; the outer reply class is not. The nested LocationBean is
 * a different type from the top-level LocationBean in this package, so code must import the one it
 * means.
 */
package com.elsanix.helper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a place text search: returnCode "0" on success, then the sites found.
 */
public class LocationPoiBean {

    /**
     * Test with "0".equals(returnCode) before reading sites. This form is null-safe, and the bean
     * does not guarantee that sites is non-null.
     */
    private String returnCode;
    private List<SitesBean> sites;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public List<SitesBean> getSites() {
        return sites;
    }

    public void setSites(List<SitesBean> sites) {
        this.sites = sites;
    }

    /**
     * One site found. check is a local selection flag.
     */
    public static class SitesBean implements Serializable {

        private String name;
        private String formatAddress;
        private LocationBean location;
        /**
         * Starts false and is not part of the search data. It only marks the site picked on the
         * client.
         */
        private boolean check;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFormatAddress() {
            return formatAddress;
        }

        public void setFormatAddress(String formatAddress) {
            this.formatAddress = formatAddress;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Coordinates of a site.
         */
        public static class LocationBean implements Serializable {

            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }
    }
}
