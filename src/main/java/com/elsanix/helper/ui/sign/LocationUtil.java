package com.elsanix.helper.ui.sign;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding of a location fix through Android's Geocoder.
 */
public class LocationUtil {

    /**
     * The city of the given position, e.g. "北京市"; an empty string when the geocoder finds no address.
     */
    public static String getCityNameFromGeoCoder(double latitude, double longitude, Context context) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            Log.e("lym", "getCityNameFromGeoCoder" + e.getMessage());
        }
        return "";
    }
}
