package com.elsanix.helper.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness test for any value.
 */
public class BeanUtil {

	/**
	 * False for null and for an empty text, collection or map; true otherwise.
	 */
	public static boolean isNotEmpty(Object object) {
		if (object == null) {
			return false;
		}
		if (object instanceof CharSequence) {
			return ((CharSequence) object).length() > 0;
		}
		if (object instanceof Collection) {
			return !((Collection<?>) object).isEmpty();
		}
		if (object instanceof Map) {
			return !((Map<?, ?>) object).isEmpty();
		}
		return true;
	}
}
