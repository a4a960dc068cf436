package com.elsanix.helper.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and number helpers. Times are epoch milliseconds; the String overloads take them as text,
 * as the server sends them (createTime). Empty or null text gives "".
 */
public class Constant {

    /**
     * True when a is larger than b.
     */
    public static boolean compare(long a, long b) {
        return a > b;
    }

    /**
     * yyyy-MM-dd
     */
    public static String getTimeYYYYYMMDD(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static String getTimeYYYYYMMDD(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return getTimeYYYYYMMDD(Long.parseLong(time));
    }

    /**
     * yyyy.MM.dd
     */
    public static String getTimeYYYYMMDDDot(long time) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }

    /**
     * yyyy-MM-dd
     */
    public static String getTimeYYMMDD(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String getTimeYYMMDDHHMM(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
    }

    /**
     * MM-dd
     */
    public static String getTimeMD(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return new SimpleDateFormat("MM-dd").format(new Date(Long.parseLong(time)));
    }

    /**
     * The month of a date text that starts with year and month, e.g. "2024-05-17" or "2024-5" gives
     * "2024-05". Text that does not parse gives "".
     */
    public static String getTimeYearMonth(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        try {
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Epoch milliseconds of the start of a day given as "yyyy-MM-dd", as text. Text that does not
     * parse gives "".
     */
    public static String getTimestamp(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Epoch milliseconds of a date and time given as "yyyy-MM-dd HH:mm", as text.
     */
    public static String dateToStamp(String date) throws ParseException {
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime());
    }
}
