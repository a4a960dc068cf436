package com.elsanix.helper.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Version helpers.
 */
public class PackageUtils {

    /**
     * Compares dotted version names part by part as numbers: 1 when version1 is newer, -1 when it
     * is older, 0 when equal or when either is empty. "1.10" is newer than "1.9"; a missing part
     * counts as 0.
     */
    public static int compareVersionName(String version1, String version2) {
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            return 0;
        }
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (part1 > part2) {
                return 1;
            }
            if (part1 < part2) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * The installed version name of this app, or "" if the package is not found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
