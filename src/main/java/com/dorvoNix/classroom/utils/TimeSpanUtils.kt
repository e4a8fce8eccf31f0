/*
 * Formats a duration in seconds as hour and minute text with styled parts. format builds the plain
 * string through buildText, then scans it twice: every run of digits gets the number color and
 * size, and every occurrence of either suffix gets the unit color and size, both applied by
 * applySpan. The suffix defaults are the Chinese hour and minute words.
 */
package com.dorvoNix.classroom.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

object TimeSpanUtils {

    /**
     * @param totalSeconds  总共的秒数
     * @param numberColor   数字颜色
     * @param unitColor     单位颜色
     * @param numberSizeSp  数字大小
     * @param unitSizeSp    单位大小
     * @param hourSuf       小时后缀
     * @param minSuf        分钟后缀
     */
    fun format(
        totalSeconds: Int,
        numberColor: Int = Color.parseColor("#333333"),
        unitColor: Int = Color.parseColor("#999999"),
        numberSizeSp: Int = 24,
        unitSizeSp: Int = 12,
        hourSuf: String = "小时",
        minSuf: String = "分"
    ): SpannableString {
        val timeStr = buildText(totalSeconds, hourSuf, minSuf)
        val source: CharSequence = timeStr
        val span = SpannableString(source)

        // 数字样式
        val numberRegex = Regex("\\d+")
        numberRegex.findAll(source).forEach { mr ->
            applySpan(span, mr.range.first, mr.range.last + 1, numberColor, numberSizeSp)
        }

        // 单位样式
        val unitRegex = Regex("($hourSuf|$minSuf)")
        unitRegex.findAll(source).forEach { mr ->
            applySpan(span, mr.range.first, mr.range.last + 1, unitColor, unitSizeSp)
        }
        return span
    }

    /**
     * @param totalSeconds  秒
     * @param hourSuf  小时单位文本
     * @param minSuf   分钟单位文本
     */
    private fun buildText(totalSeconds: Int, hourSuf: String, minSuf: String): String {
        // Zero and negative inputs give 0 followed by the minute suffix with no space, unlike the
        // other branches.
        if (totalSeconds <= 0) return "0$minSuf"

        // 向上取整到整分钟
        val totalMinutes = Math.ceil(totalSeconds / 60.0).toInt()

        val hours   = totalMinutes / 60
        val minutes = totalMinutes % 60

        // Under an hour shows only minutes; a whole hour such as 3600 s leaves out the zero
        // minutes and shows just the hour part.
        return when {
            hours < 1 -> "$minutes $minSuf"
            minutes > 0 -> "$hours $hourSuf $minutes $minSuf"
            else -> "$hours $hourSuf"
        }
    }

    private fun applySpan(
        span: SpannableString,
        start: Int,
        end: Int,
        color: Int,
        sizeSp: Int
    ) {
        span.setSpan(
            ForegroundColorSpan(color),
            start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The true flag makes the size count in scaled pixels; the exclusive flags keep text
        // inserted at either edge of the range unstyled.
        span.setSpan(
            AbsoluteSizeSpan(sizeSp, true), // true=sp
            start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
