package com.youku.framework.utils;

import java.util.Calendar;
import java.util.List;

import static com.belnelia.sdk.utils.TimeUtils.DATE_FORMAT_CREATE_HHMM;
import static com.belnelia.sdk.utils.TimeUtils.DATE_FORMAT_CREATE_MMDDHHMM;
import static com.belnelia.sdk.utils.TimeUtils.DATE_FORMAT_CREATE_YYMMDDHHMM;
import static com.belnelia.sdk.utils.TimeUtils.ONEHOURS;
import static com.belnelia.sdk.utils.TimeUtils.ONEMINUTE;

public class TimeUtils {

    public static String getDateStrWithPattern(long timeInMillis, String pattern) {
        return com.belnelia.sdk.utils.TimeUtils.getTime(timeInMillis, pattern);
    }

    /**
     * How long ago something was created: "刚刚" within a minute (or in the future), "N分钟前"
     * within an hour, the time alone later today, "昨天 HH:mm" yesterday, no year within this
     * year, the full date before.
     */
    public static String formatCreateTime(long timeInMillis) {
        long now = System.currentTimeMillis();
        long diff = now - timeInMillis;
        if (diff < ONEMINUTE) {
            return "刚刚";
        }
        if (diff < ONEHOURS) {
            return (diff / ONEMINUTE) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeInMillis);
        if (isSameDay(today, time)) {
            return getDateStrWithPattern(timeInMillis, DATE_FORMAT_CREATE_HHMM);
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(today, time)) {
            return "昨天 " + getDateStrWithPattern(timeInMillis, DATE_FORMAT_CREATE_HHMM);
        }
        if (today.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            return getDateStrWithPattern(timeInMillis, DATE_FORMAT_CREATE_MMDDHHMM);
        }
        return getDateStrWithPattern(timeInMillis, DATE_FORMAT_CREATE_YYMMDDHHMM);
    }

    /** The day a post was published: "今天", "昨天", else its date. */
    public static String getPublishtime(long timeInMillis) {
        Calendar day = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeInMillis);
        if (isSameDay(day, time)) {
            return "今天";
        }
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(day, time)) {
            return "昨天";
        }
        return getDateStrWithPattern(timeInMillis, "yyyy-MM-dd");
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether one of the days is today; a null list holds none. */
    public static boolean containsToday(List<Calendar> days) {
        if (days == null) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        for (Calendar day : days) {
            if (day != null && isSameDay(today, day)) {
                return true;
            }
        }
        return false;
    }
}
