package com.elsanix.helper.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Mobile number check, with the same rule as MyApplication.isMobileNO: 11 digits, starting with 1
 * and then one of 3, 5, 6, 7, 8, 9.
 */
public class CheckMobile {
	private static final Pattern MOBILE = Pattern.compile("[1][356789]\\d{9}");

	public static boolean isMobileNO(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			return false;
		}
		return MOBILE.matcher(mobile).matches();
	}
}
