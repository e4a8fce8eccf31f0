package com.dorvoNix.classroom.thirdext.superplayer.util

/**
 * The player kit's number helpers; the same rules as utils.ArithUtil.
 */
object ArithUtil {
    /** The number without trailing zeros: 12.50 → "12.5", 3.0 → "3". */
    @JvmStatic
    fun subZero(value: Number?): String = com.dorvoNix.classroom.utils.ArithUtil.subZero(value)
}
