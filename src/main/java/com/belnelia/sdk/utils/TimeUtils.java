/*
 * Turns epoch milliseconds and second counts into display strings using fixed SimpleDateFormat
 * patterns, and reads the current clock. The formatter fields are static and shared by all
 * callers, so the methods that format through them are synchronized on the class. The overload
 * that takes a pattern String builds a fresh formatter on each call instead. The second-count
 * helpers split a duration into units and pad each unit to two digits.
 */
package com.belnelia.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String DEFAULT_DATE_FORMAT_STR = "yyyy-MM-dd HH:mm:ss";
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(DEFAULT_DATE_FORMAT_STR);

    public static final String DATE_FORMAT_DATE_STR = "yyyy-MM-dd";
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat(DATE_FORMAT_DATE_STR);

    public static final String DATE_FORMAT_CREATE_MMDDHHMM = "MM-dd HH:mm";

    public static final String DATE_FORMAT_CREATE_YYMMDDHHMM = "yyyy-MM-dd HH:mm";

    public static final String DATE_FORMAT_CREATE_HHMM = "HH:mm";

    public  static final String DATE_FORMAT_CREATE_YY = "yyyy";

    public static final String DATE_FORMAT_MONTH_DAY = "ddM";
    public static final String DUR_TIME_DATA = "HH:mm:ss";

    /**
     * Durations in milliseconds, each built from the ones above: ONEDAY is 86,400,000 and TWODAY
     * is twice that.
     */
    public static long ONEDAY     = 24*60*60*1000L;
    public static long TWODAY     = 2 * ONEDAY;
    public static long ONEHOURS   = 60 * 60 * 1000L;
    public static long ONEMINUTE  = 60 * 1000L;
    public static long TENMINUTE  = 10 * ONEMINUTE;

    /**
     * Throws so that even reflective instantiation fails; every member of the class is static.
     */
    private TimeUtils() {
        throw new AssertionError();
    }

    /**
     * long time to string
     */
    public static synchronized String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }

    /**
     * long time to string, format is {@link #DEFAULT_DATE_FORMAT}
     */
    public static String getTime(long timeInMillis) {
        return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
    }

    /**
     * long time to string, format is user defined
     */
    public static String getTime(long timeInMillis, String format) {
        return getTime(timeInMillis, new SimpleDateFormat(format));
    }

    /**
     * Whole seconds since the epoch, truncated by integer division and then narrowed to int.
     */
    public static int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }
    /**
     * get current time in milliseconds
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * get current time as string, format is {@link #getTime(long)}
     */
    public static String getCurrentTimeInString() {
        return getTime(getCurrentTimeInLong());
    }

    /**
     * get current time as string in the given format
     */
    public static String getCurrentTimeInString(SimpleDateFormat dateFormat) {
        return getTime(getCurrentTimeInLong(), dateFormat);
    }

    public static SimpleDateFormat SDF;
    static {
        // The pattern yields a compact stamp with milliseconds, and the locale is fixed rather
        // than taken from the device.
        SDF = new SimpleDateFormat("yyMMdd_HHmmss_SSS", Locale.SIMPLIFIED_CHINESE);
    }
    public static synchronized String getDateTime() {
        return SDF.format(new Date());
    }

    public static SimpleDateFormat SDF1;
    static {
        SDF1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
    }

    public static SimpleDateFormat SDF2;
    static {
        SDF2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
    }

    public static SimpleDateFormat SDF3;
    static {
        SDF3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.SIMPLIFIED_CHINESE);
    }

    public static synchronized String getDateTime1() {
        return SDF3.format(new Date());
    }

    /**
     * Minutes are not wrapped at 60, so 3725 seconds gives 62:05.
     */
    public static String formatMMSS(int sec) {
        int m = sec / 60;
        int s = sec % 60;
        return formate60(m) + ":" + formate60(s);
    }

    /**
     * For 3725 seconds, m = 62, h = 1 and s = 5, so the result is 01:02:05; hours are not wrapped
     * at 24.
     */
    public static String formatHHMMSS(int sec) {
        int m = sec / 60;
        int h = m / 60;
        int s = sec % 60;
        return formate60(h) + ":" + formate60(m % 60) + ":" + formate60(s);
    }

    /**
     * Pads values below 10 with a leading zero, so 7 becomes 07 and 42 stays 42.
     */
    private static String formate60(int time) {
        return time<10 ? "0"+time : String.valueOf(time);
    }

}
