package com.dorvoNix.classroom.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date and time helpers. Timestamps are in milliseconds unless the parameter says seconds;
 * calendar values (days, weeks, months) are taken in Beijing time.
 */
object TimeUtil {
    private val BEIJING: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")
    private const val SECOND = 1000L
    private const val MINUTE = 60 * SECOND
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR
    private val WEEK_NAMES = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    private fun calendar(millis: Long = System.currentTimeMillis()): Calendar =
        Calendar.getInstance(BEIJING, Locale.CHINA).apply {
            firstDayOfWeek = Calendar.MONDAY
            timeInMillis = millis
        }

    private fun pad(value: Int): String = if (value < 10) "0$value" else value.toString()

    /** Today as yyyyMMdd, e.g. 20240315, for "once a day" checks. */
    val currDay: Int
        get() = calendar().let {
            it.get(Calendar.YEAR) * 10000 + (it.get(Calendar.MONTH) + 1) * 100 + it.get(Calendar.DAY_OF_MONTH)
        }

    @JvmName("currDayValue")
    fun getCurrDay(): Int = currDay

    fun getYear(): Int = calendar().get(Calendar.YEAR)

    /** Current month, two digits ("03"). */
    fun getMonthStr(): String = pad(calendar().get(Calendar.MONTH) + 1)

    /** Current day of the month, two digits ("07"). */
    fun getDay(): String = pad(calendar().get(Calendar.DAY_OF_MONTH))

    /** Day of week as numbered by Joda (1 = Monday … 7 = Sunday), e.g. "周一". */
    fun getWeek(dayOfWeek: Int): String = WEEK_NAMES[(dayOfWeek + 6) % 7]

    fun getWeekOfDate(date: Date): String {
        val c = calendar(date.time)
        // Calendar counts Sunday as 1 and Saturday as 7; Joda counts Monday as 1 and Sunday as 7.
        val dayOfWeek = if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) 7 else c.get(Calendar.DAY_OF_WEEK) - 1
        return getWeek(dayOfWeek)
    }

    /** First day of the month (month 1–12) as yyyy-MM-dd. */
    fun getSupportFirstDayofMonth(year: Int, month: Int): String = "$year-${pad(month)}-01"

    /** Last day of the month (month 1–12) as yyyy-MM-dd. */
    fun getSupportEndDayofMonth(year: Int, month: Int): String {
        val c = calendar()
        c.clear()
        c.set(year, month - 1, 1)
        return "$year-${pad(month)}-${pad(c.getActualMaximum(Calendar.DAY_OF_MONTH))}"
    }

    fun isSameDay(millis: Long): Boolean {
        val then = calendar(millis)
        val now = calendar()
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }

    /** Same week, Monday to Sunday. */
    fun isSameWeek(millis: Long): Boolean = weekStart(millis) == weekStart(System.currentTimeMillis())

    fun isSameMonth(millis: Long): Boolean {
        val then = calendar(millis)
        val now = calendar()
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                then.get(Calendar.MONTH) == now.get(Calendar.MONTH)
    }

    private fun weekStart(millis: Long): Long {
        val c = calendar(millis)
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        val back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 // days since Monday
        c.add(Calendar.DAY_OF_MONTH, -back)
        return c.timeInMillis
    }

    /** Whole days in a span of milliseconds. */
    fun timeToDay(millis: Long): Long = millis / DAY

    /** Hours left over after the whole days (0–23). */
    fun timeToHour(millis: Long): Long = millis % DAY / HOUR

    /** All whole hours, days included. */
    fun timeToHour2(millis: Long): Long = millis / HOUR

    fun timeToMinute(millis: Long): Long = millis % HOUR / MINUTE

    fun timeToSecond(millis: Long): Long = millis % MINUTE / SECOND

    /** Seconds (a timer's tick, a countdown) as "mm:ss", or "HH:mm:ss" from one hour on. */
    fun formattedTime(seconds: Long): String = formattedTime2(seconds)

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    fun formattedTime2(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        val hours = s / 3600
        val minutes = s % 3600 / 60
        val rest = s % 60
        val mmss = "${pad(minutes.toInt())}:${pad(rest.toInt())}"
        return if (hours > 0) "${pad(hours.toInt())}:$mmss" else mmss
    }

    fun formattedTime2(seconds: Int): String = formattedTime2(seconds.toLong())

    /** Seconds as the largest whole unit: "2天", "3小时" or "15分钟". */
    fun timeToDayOrHourOrMin(seconds: Int): String = when {
        seconds >= 86400 -> "${seconds / 86400}天"
        seconds >= 3600 -> "${seconds / 3600}小时"
        else -> "${seconds / 60}分钟"
    }

    /** Seconds as "12分钟" from one minute on, else "40秒". */
    fun timeToMinuteOrSecond(seconds: Int): String =
        if (seconds >= 60) "${seconds / 60}分钟" else "${maxOf(seconds, 0)}秒"

    /** A millisecond timestamp formatted with [pattern] in Beijing time. */
    fun unixTimestamp2BeijingTime(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).apply { timeZone = BEIJING }.format(Date(millis))
}
