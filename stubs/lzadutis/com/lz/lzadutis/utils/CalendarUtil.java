// Stand-in for the ad library com.lz.lzadutis (the maker's own, not served); it plays no ad.
package com.lz.lzadutis.utils;

import java.util.Calendar;

/**
 * Calendar-day arithmetic on times in milliseconds, in the device's time zone.
 */
public class CalendarUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Calendar days from the day of {@code fromTime} to the day of {@code toTime}: 0 on the same
     * day, 1 from 23:59 to 00:01 the next day, negative when {@code toTime} is the earlier day.
     */
    public static int getDayDiffer(long fromTime, long toTime) {
        long from = startOfDay(fromTime);
        long to = startOfDay(toTime);
        // Rounded so that a day of 23 or 25 hours (daylight saving) still counts as one.
        return (int) Math.round((double) (to - from) / DAY_MILLIS);
    }

    /** Whether both times fall on the same calendar day. */
    public static boolean isSameData(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
