package com.dorvoNix.classroom.model.mystudy.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.necer.calendar.MonthCalendar
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The live calendar, from the study tab's calendar link (no extras). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class LiveCalendarTest {
    /** Taps the day's cell in the month page shown (weeks start on Sunday, as the calendar draws them). */
    private fun tapDay(calendar: MonthCalendar, day: LocalDate) {
        val first = day.withDayOfMonth(1)
        val cell = first.dayOfWeek % 7 + day.dayOfMonth - 1
        val rows = (first.dayOfWeek % 7 + first.dayOfMonth().maximumValue + 6) / 7
        val x = (cell % 7 + 0.5f) * calendar.width / 7
        val y = (cell / 7 + 0.5f) * calendar.height / rows
        val t = SystemClock.uptimeMillis()
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun todaysLiveLessonOpensTheLiveRoomAndYesterdaysEndedOneItsReplay() {
        // a device in Beijing time: the calendar's days (device zone) are the app's and the stand-in's
        val zone = DateTimeZone.getDefault()
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Shanghai"))
        try {
            lessons()
        } finally {
            DateTimeZone.setDefault(zone)
        }
    }

    private fun lessons() {
        Screens.signUp("138")
        Screens.buy(101)
        val a = Screens.open(LiveCalendarList2Activity::class.java)
        val calendar = a.findViewById<MonthCalendar>(R.id.monthCalendar)
        // the month's marks hold today; today's lessons of my courses: the one live now, and the count above the list
        // (here the day's first answer may beat the calendar's first frame, which clears the list, so the day is tapped)
        assertTrue(Screens.until { calendar.width > 0 && a.getLiveMap()[LocalDate()] == "1" })
        tapDay(calendar, LocalDate())
        assertTrue(Screens.texts(a).toString(), Screens.until { Screens.texts(a).containsAll(listOf("第一讲 马原导论", "直播中")) })
        assertEquals("${a.adapter.data.size}", a.findViewById<TextView>(R.id.tv_today_course_count).text.toString())
        Screens.tapRow(a.window.decorView, "第一讲 马原导论")
        val live = Screens.next(a)!!
        assertEquals(LiveVideoActivity::class.java.name, live.component!!.className)
        assertEquals(101, live.getIntExtra("cid", 0))
        assertEquals(1011, live.getIntExtra("sec_id", 0))

        // the day before: its ended lesson opens the replay
        val yesterday = LocalDate(System.currentTimeMillis() - 1470 * 60_000L)
        if (yesterday.monthOfYear != calendar.allSelectDateList[0].monthOfYear) {
            a.findViewById<View>(R.id.iv_pre).performClick()
            Screens.until(1500) { false }
        }
        tapDay(calendar, yesterday)
        assertTrue(Screens.until { Screens.texts(a).containsAll(listOf("第二讲 唯物论", "已结束")) })
        assertTrue(a.adapter.data.none { it.course_section_name == "第一讲 马原导论" })
        Screens.tapRow(a.window.decorView, "第二讲 唯物论")
        val replay = Screens.next(a)!!
        assertEquals(RecordVideoActivity::class.java.name, replay.component!!.className)
        assertEquals("2", replay.getStringExtra("type"))
        assertEquals(1012, replay.getIntExtra("sec_id", 0))
    }
}
