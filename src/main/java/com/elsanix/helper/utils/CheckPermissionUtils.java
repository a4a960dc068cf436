package com.elsanix.helper.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Which runtime permissions the app still lacks; an empty array means all are held. */
public class CheckPermissionUtils {
    /** The request code of the permission requests. */
    public static int permissionsCode = 100;

    /** The location permissions still missing. */
    public static String[] checkLocationPermission(Activity activity) {
        return missing(activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The camera and storage permissions still missing. */
    public static String[] checkPhotoPermission(Activity activity) {
        return missing(activity, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String[] missing(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
