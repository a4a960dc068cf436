package com.elsanix.helper.utils;

import android.Manifest;

/**
 * App-wide constants.
 */
public class MyConfig {

    /**
     * Runtime permissions the app needs: camera for photos, location for signing in, storage for
     * pictures and the update download.
     */
    public static final String[] purview = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
