/*
 * Every comparison goes through daySpread, which clears the hour, minute, second and millisecond
 * of a time in the default time zone.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Local calendar days. daySpread gives the start of a time's day in millis, so two times of one
 * day have the same spread.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static long daySpread(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(long a, long b) {
        return daySpread(a) == daySpread(b);
    }

    /** True when time lies on a day before now's day. */
    public static boolean isOutdated(long time, long now) {
        return daySpread(time) < daySpread(now);
    }

    /** Whole calendar days from one date to the other, never negative. */
    public static int daysBetween(Date from, Date to) {
        long a = daySpread(from.getTime());
        long b = daySpread(to.getTime());
        // Dividing by 24 hours and rounding absorbs a 23- or 25-hour day at a daylight-saving
        // change: two days across one are 47 hours, 1.96, rounded to 2.
        return (int) Math.round(Math.abs(b - a) / 86400000.0);
    }
}
