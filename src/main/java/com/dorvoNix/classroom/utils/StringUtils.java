package com.dorvoNix.classroom.utils;

import java.util.Locale;

/** Small string helpers for counts and URLs. */
public class StringUtils {

    /** Counts of 10,000 and more read as "1.2万" (one decimal, trailing ".0" dropped). */
    public static String showMoreThan1W(Number count) {
        if (count == null) {
            return "0";
        }
        long value = count.longValue();
        if (value < 10000) {
            return String.valueOf(value);
        }
        return ArithUtil.subZero(ArithUtil.div(value, 10000, 1)) + "万";
    }

    public static String showMoreThan1W(String count) {
        if (count == null || count.trim().isEmpty()) {
            return "0";
        }
        try {
            return showMoreThan1W(Long.parseLong(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /** True when the text is a link to a picture (by its file extension, query string ignored). */
    public static boolean isImageUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        int q = lower.indexOf('?');
        if (q >= 0) {
            lower = lower.substring(0, q);
        }
        if (!(lower.startsWith("http://") || lower.startsWith("https://"))) {
            return false;
        }
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }
}
