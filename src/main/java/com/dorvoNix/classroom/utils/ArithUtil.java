/*
 * Each operation converts both operands to BigDecimal, computes there, then returns a double. Null
 * or unparsable input becomes zero instead of throwing.
 */
package com.dorvoNix.classroom.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic for prices (BigDecimal over the decimal strings of the numbers). */
public class ArithUtil {
    private static final int DEF_DIV_SCALE = 10;

    /**
     * Null counts as 0. Going through toString keeps a double's short form: 0.1 becomes exactly
     * 0.1, not its long binary expansion.
     */
    private static BigDecimal big(Number v) {
        if (v == null) {
            return BigDecimal.ZERO;
        }
        if (v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        return new BigDecimal(v.toString());
    }

    /**
     * Null, blank or non-numeric text such as "abc" becomes 0; surrounding spaces are trimmed
     * first.
     */
    private static BigDecimal big(String v) {
        if (v == null || v.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static double add(Number v1, Number v2) {
        // The exact sum is turned back into a double, so the result can still carry binary
        // rounding.
        return big(v1).add(big(v2)).doubleValue();
    }

    public static double sub(Number v1, Number v2) {
        return big(v1).subtract(big(v2)).doubleValue();
    }

    public static double mul(Number v1, Number v2) {
        return big(v1).multiply(big(v2)).doubleValue();
    }

    public static double div(Number v1, Number v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /** v1 / v2 rounded half-up to scale decimals; dividing by zero gives 0. */
    public static double div(Number v1, Number v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b2 = big(v2);
        // A zero divisor returns 0 instead of letting divide throw ArithmeticException.
        if (b2.signum() == 0) {
            return 0;
        }
        // For example, div(1, 3, 2) gives 0.33 and div(2, 3, 2) gives 0.67.
        return big(v1).divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The number without trailing zeros and without a trailing point: 12.50 → "12.5", 3.0 → "3". */
    public static String subZero(Number value) {
        return strip(big(value));
    }

    public static String subZero(String value) {
        return strip(big(value));
    }

    private static String strip(BigDecimal value) {
        // Zero is handled first, so zero at any scale, such as 0.00, always prints "0".
        if (value.signum() == 0) {
            return "0";
        }
        // toPlainString avoids exponent form: 1200 stripped is 1.2E+3, but prints "1200".
        return value.stripTrailingZeros().toPlainString();
    }
}
