/*
 * Tests TimeUtils' date texts against the live clock, computing each expected value from
 * startOfToday, local midnight in the default time zone. formatCreateTime is expected to give a
 * just-now text for recent or future times, minutes ago, yesterday with the time, and otherwise a
 * date that omits the year only within the current year. getPublishtime and containsToday split
 * days exactly at midnight.
 */
package com.youku.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;

public class TimeUtilsTest {

    /**
     * All four fields below the day are cleared, because a leftover millisecond would shift the
     * boundary tests off midnight.
     */
    private static Calendar startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Test
    public void formatCreateTimeNamesRecentTimesAndDropsTheYearOnlyWithinThisYear() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.formatCreateTime(now - 30 * 1000L));
        // A time an hour in the future gets the same just-now text as one 30 seconds ago.
        assertEquals("刚刚", TimeUtils.formatCreateTime(now + 60 * 60 * 1000L));
        // Five minutes and one second ago is reported as five minutes, so partial minutes are
        // dropped.
        assertEquals("5分钟前", TimeUtils.formatCreateTime(now - 5 * 60 * 1000L - 1000L));

        // The last minute of yesterday is still "yesterday", not today.
        long lastMinuteOfYesterday = startOfToday().getTimeInMillis() - 60 * 1000L;
        assertEquals("昨天 23:59", TimeUtils.formatCreateTime(lastMinuteOfYesterday));

        Calendar twoDaysAgo = startOfToday();
        twoDaysAgo.add(Calendar.DAY_OF_YEAR, -2);
        twoDaysAgo.set(Calendar.HOUR_OF_DAY, 10);
        // On the first two days of January, two days ago falls in the previous year, so the
        // expected pattern then includes the year.
        String pattern = twoDaysAgo.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        assertEquals(new SimpleDateFormat(pattern).format(twoDaysAgo.getTime()),
                TimeUtils.formatCreateTime(twoDaysAgo.getTimeInMillis()));

        Calendar old = Calendar.getInstance();
        old.set(2001, Calendar.MARCH, 4, 5, 6, 0);
        // The calendar's seconds are set to 0, but its milliseconds keep whatever the clock had,
        // which the minute-precision output ignores.
        assertEquals("2001-03-04 05:06", TimeUtils.formatCreateTime(old.getTimeInMillis()));
        assertEquals("2001-03-04", TimeUtils.getDateStrWithPattern(old.getTimeInMillis(), "yyyy-MM-dd"));
    }

    @Test
    public void dayRulesSplitAtMidnight() {
        Calendar midnight = startOfToday();
        Calendar endOfYesterday = startOfToday();
        // One millisecond before midnight belongs to yesterday.
        endOfYesterday.add(Calendar.MILLISECOND, -1);
        Calendar sameDayLastYear = Calendar.getInstance();
        // Same day of the year a year back, which must not count as today, so the year has to be
        // compared as well.
        sameDayLastYear.add(Calendar.YEAR, -1);

        // Both null and an empty list answer false.
        assertFalse(TimeUtils.containsToday(null));
        assertFalse(TimeUtils.containsToday(new ArrayList<Calendar>()));
        assertFalse(TimeUtils.containsToday(Arrays.asList(endOfYesterday, sameDayLastYear)));
        assertTrue(TimeUtils.containsToday(Arrays.asList(endOfYesterday, midnight)));
        assertTrue(TimeUtils.containsToday(Collections.singletonList(Calendar.getInstance())));

        assertEquals("今天", TimeUtils.getPublishtime(midnight.getTimeInMillis()));
        assertEquals("昨天", TimeUtils.getPublishtime(endOfYesterday.getTimeInMillis()));
        Calendar twoDaysAgo = startOfToday();
        twoDaysAgo.add(Calendar.DAY_OF_YEAR, -2);
        // Days older than yesterday show only the date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(twoDaysAgo.getTime()),
                TimeUtils.getPublishtime(twoDaysAgo.getTimeInMillis()));
    }
}
