/*
 * Formats a millisecond timestamp in the device's default time zone as a day word plus hour and
 * minute, falling back to a date.
 */
package com.dorvoNix.classroom.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A live's start time relative to today: "今天 19:00", "明天 19:00", else "03-15 19:00". */
public class NearLiveTimeUtil {

    public static String getFormattedTime(long millis) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(target.getTime());
        if (sameDay(target, today)) {
            return "今天 " + hm;
        }
        // Adding to a clone rolls over month and year ends, so a time early on the first day of
        // next year still reads 明天.
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        if (sameDay(target, tomorrow)) {
            return "明天 " + hm;
        }
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // A time on the day before today reads 昨天; other past days fall through to the date forms,
        // like future ones.
        if (sameDay(target, yesterday)) {
            return "昨天 " + hm;
        }
        // Any other year, past or future, gets the full yyyy-MM-dd form.
        if (target.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(target.getTime());
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(target.getTime());
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
