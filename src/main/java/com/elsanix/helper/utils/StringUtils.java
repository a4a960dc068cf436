package com.elsanix.helper.utils;

import java.text.DecimalFormat;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * A number with two decimals, e.g. 1.5 gives "1.50".
     */
    public static String get2DoubleDistance(double distance) {
        return new DecimalFormat("0.00").format(distance);
    }
}
