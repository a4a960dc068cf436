package com.elsanix.helper.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings (token, consent flags, the logged-in user), in one SharedPreferences file.
 */
public class SPUtil {
	private static final String FILE_NAME = "helper_config";

	public static String getString(String key, String defValue, Context context) {
		return getPreferences(context).getString(key, defValue);
	}

	/**
	 * A null value removes the key, so a later getString returns its default.
	 */
	public static void putString(String key, String value, Context context) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}
}
