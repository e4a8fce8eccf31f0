package com.dorvoNix.classroom.utils;

import java.util.regex.Pattern;

/** Mainland mobile numbers: a loose format check and masking for display. */
public class PhoneUtils {
    private static final Pattern SIMPLE = Pattern.compile("^1\\d{10}$");

    /** 11 digits starting with 1. */
    public static boolean isPhoneSimple(String phone) {
        return phone != null && SIMPLE.matcher(phone.trim()).matches();
    }

    /** 13812345678 → 138****5678; other strings come back unchanged. */
    public static String hidePhoneNo(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
