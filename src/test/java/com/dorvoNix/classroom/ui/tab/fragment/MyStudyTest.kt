package com.dorvoNix.classroom.ui.tab.fragment

import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.mystudy.activity.EndTimeCourseListActivitiy
import com.dorvoNix.classroom.model.mystudy.activity.LiveCalendarList2Activity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J26–J28: the study tab (today's lesson, my courses), the live calendar and the expired courses. */
@RunWith(RobolectricTestRunner::class)
class MyStudyTest {
    @Test
    fun theStudyTabShowsTodaysLessonAndMyCoursesAndLeadsToTheCalendarAndTheExpiredCourses() {
        Screens.signIn()
        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbMyStudy).performClick()
        // the lesson of my course that is live now, and my paid course in its study period
        val ok = Screens.until {
            Screens.texts(tabs).containsAll(listOf("第一讲 马原导论", "直播中", "学习有效期至 2027-12-31"))
        }
        assertTrue("" + com.dorvoNix.classroom.utils.SPUtil.getBoolean("is_login") + tabs.supportFragmentManager.fragments.map { it.javaClass.simpleName + it.isHidden + it.isVisible + it.childFragmentManager.fragments.map { c -> c.javaClass.simpleName + c.isVisible } } + shadowOf(tabs).nextStartedActivity + Screens.texts(tabs), ok)
        assertEquals(" 1 ", tabs.findViewById<TextView>(R.id.tv_num).text.toString())
        tabs.findViewById<View>(R.id.cl_live_info).performClick()
        val live = Screens.next(tabs)!!
        assertEquals(LiveVideoActivity::class.java.name, live.component!!.className)
        assertEquals(101, live.getIntExtra("cid", 0))

        // the live calendar lists today's lesson
        tabs.findViewById<View>(R.id.tv_calander).performClick()
        val calendar = Screens.open(LiveCalendarList2Activity::class.java, Screens.next(tabs))
        assertTrue(Screens.until { "第一讲 马原导论" in Screens.texts(calendar) })

        // the more menu's expired courses list the course whose study time is over
        tabs.findViewById<View>(R.id.iv_more).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_end_time_course).performClick()
        val expired = Screens.open(EndTimeCourseListActivitiy::class.java, Screens.next(tabs))
        assertTrue(Screens.until { Screens.texts(expired).containsAll(listOf("考研英语词汇速记", "已于 2026-06-30 过期")) })
        assertTrue("考研政治全程班" !in Screens.texts(expired))
    }
}
