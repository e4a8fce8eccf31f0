/*
 * Checks the study tab for two users in turn. A new user who bought course 101 sees today's live
 * lesson, the course in the pager's paid list and a lesson count, and the live panel and the
 * calendar link start their screens. signIn then switches to user 1, whose more menu leads to
 * EndTimeCourseListActivitiy listing a free course whose study period is over. Each list is read
 * from its adapter's data and polled, since the screens fill it after loading.
 */
package com.dorvoNix.classroom.ui.tab.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.mystudy.activity.EndTimeCourseListActivitiy
import com.dorvoNix.classroom.model.mystudy.activity.LiveCalendarList2Activity
import com.dorvoNix.classroom.model.mystudy.adapter.EndTimeCourseAdapter
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.ui.mystudy.adapter.MyCourseAdapter
import com.dorvoNix.classroom.ui.mystudy.fragment.MyCourseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The study tab (today's lesson, my courses) and the expired courses. */
@RunWith(RobolectricTestRunner::class)
class MyStudyTest {
    @Test
    fun theStudyTabShowsTodaysLessonAndMyCoursesAndLeadsToTheExpiredCourses() {
        // a new user who bought course 101 (paid through billing)
        Screens.signUp("133")
        Screens.buy(101)
        // A var, so the second part can replace it with a fresh TabActivity for user 1.
        var tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbMyStudy).performClick()
        // today's lesson of my course, live now
        assertTrue(Screens.until { Screens.texts(tabs).containsAll(listOf("第一讲 马原导论", "直播中")) })
        // the pager's paid courses: mine in their study period
        val study = tabs.supportFragmentManager.fragments.first { it is MyStudyFragment }
        // Index 0 of the MyCourseFragment children is the list checked; an empty result throws.
        val paid = study.childFragmentManager.fragments.filterIsInstance<MyCourseFragment>()[0]
        val courses = paid.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as MyCourseAdapter
        // Name and study end date must match on the same entry, so a course with the same name and
        // another period does not pass.
        assertTrue(Screens.until { courses.data.any { it.name == "考研政治全程班" && it.study_end_date == "2027-12-31" } })
        // the count of today's lessons
        assertTrue(tabs.findViewById<TextView>(R.id.tv_num).text.trim().toString().toInt() >= 1)
        tabs.findViewById<View>(R.id.cl_live_info).performClick()
        val live = Screens.next(tabs)!!
        assertEquals(LiveVideoActivity::class.java.name, live.component!!.className)
        // The default 0 makes a missing cid extra fail.
        assertEquals(101, live.getIntExtra("cid", 0))

        tabs.findViewById<View>(R.id.tv_calander).performClick()
        assertEquals(LiveCalendarList2Activity::class.java.name, Screens.next(tabs)!!.component!!.className)

        // user 1's timetable holds a free course whose study time is over: the more menu's expired courses list it
        Screens.signIn()
        tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbMyStudy).performClick()
        // Lets 1 s pass for the tab to load before the more menu opens.
        Screens.until(1_000) { false }
        tabs.findViewById<View>(R.id.iv_more).performClick()
        // The more menu is a popup window; its expired-courses entry starts the list screen, whose
        // intent is replayed into a real activity below.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_end_time_course).performClick()
        val expired = Screens.open(EndTimeCourseListActivitiy::class.java, Screens.next(tabs))
        val ended = expired.findViewById<RecyclerView>(R.id.recyclerView).adapter as EndTimeCourseAdapter
        assertTrue(Screens.until { ended.data.any { it.name == "考研英语词汇速记" && it.study_end_date == "2020-06-30" } })
    }
}
