package com.dorvoNix.classroom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Formatting and parsing dates with a pattern. */
public class DateUtils {

    public static String formatDateTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The calendar of the text read with the pattern; now when the text does not parse. */
    public static Calendar parseCalendar(String text, String pattern) {
        Calendar calendar = Calendar.getInstance();
        if (text == null) {
            return calendar;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (ParseException ignored) {
        }
        return calendar;
    }
}
