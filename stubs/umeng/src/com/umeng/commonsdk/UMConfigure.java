/* Stand-in for Umeng's common SDK (com.umeng.commonsdk): the served package's classes fail the JVM's
 * verifier under Robolectric. Only the members this app calls; it keeps the set-up state and the device id,
 * and sends nothing. */
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static boolean policyGranted;
    private static boolean initialised;
    private static String appKey;
    private static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Records the app key and channel; nothing is collected before init. */
    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    /** Completes the set-up once the user has granted the privacy policy. */
    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        initialised = policyGranted;
    }

    public static boolean getInitStatus() {
        return initialised;
    }

    /** The device id, made once and kept; null before init. */
    public static String getUMIDString(Context context) {
        if (!initialised) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("umeng_common", Context.MODE_PRIVATE);
        String id = sp.getString("umid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("umid", id).apply();
        }
        return id;
    }
}
