/* Stand-in for the MUtils library (com.lidroid.mutils): only the members this app calls. */
package com.lidroid.mutils.utils;

/**
 * android.util.Log behind a debug switch: nothing is written while debug is off.
 */
public class Log {
    private static boolean debug = true;

    private Log() {
    }

    public static void setDebug(boolean debug) {
        Log.debug = debug;
    }

    public static void e(String tag, String msg) {
        if (debug) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }
}
