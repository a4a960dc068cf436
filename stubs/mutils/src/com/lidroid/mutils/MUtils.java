/* Stand-in for the MUtils library (com.lidroid.mutils): only the members this app calls. */
package com.lidroid.mutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.mutils.utils.Log;

import java.io.File;

/**
 * Process-wide helper: a main-thread Handler, the app's storage folder, its signing certificate and
 * a small shared-preferences store. The store is opened by {@link #getPath(Context)}, which keeps the
 * application context.
 */
public class MUtils {
    private static final String SHARED_NAME = "mutils_shared";

    private static MUtils mUtils;

    private Context context;
    private Handler handler;

    public static MUtils getMUtils() {
        if (mUtils == null) {
            mUtils = new MUtils();
        }
        return mUtils;
    }

    /**
     * A Handler on the main looper.
     */
    /** The application context kept by getPath, or null before it ran. */
    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Keeps the application context (for the shared store and the signature) and returns the app's
     * own files folder, on external storage when there is one.
     */
    public String getPath(Context context) {
        this.context = context.getApplicationContext();
        File dir = this.context.getExternalFilesDir(null);
        if (dir == null) {
            dir = this.context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The hex encoding of the app's first signing certificate, or null when the package reports
     * none.
     */
    @SuppressWarnings("deprecation")
    public String getSignature() {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            return signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Logs the device and system the app runs on.
     */
    public void machineInformation() {
        Log.i("MUtils", "brand=" + Build.BRAND + " model=" + Build.MODEL
                + " android=" + Build.VERSION.RELEASE + " sdk=" + Build.VERSION.SDK_INT);
    }

    public void setShared(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    /**
     * The stored value, or "" when the key was never set.
     */
    public String getShared(String key) {
        return getSharedPreferences().getString(key, "");
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }
}
