/*
 * Drives two screens under Robolectric, after Screens.backend() has run before each test. The
 * first test opens the course collection from a comma-separated id list and a title, checks that
 * only those ids' courses are listed, and checks that a tapped row starts the course detail with
 * that row's own id. The second test checks that the class reminder's calendar switch, and the
 * stored "system_calendar_tip" flag, turn on only after both calendar permissions are granted,
 * while turning off needs neither.
 */
package com.dorvoNix.classroom.model.course

import android.Manifest
import android.content.Intent
import android.widget.Switch
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.course.activity.ClassRemindActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailCenterActivity
import com.dorvoNix.classroom.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The course collection page and the class reminder setting, as JumpUtils opens them. */
@RunWith(RobolectricTestRunner::class)
class CourseCollectionTest {
    @Before
    fun backend() {
        Screens.backend()
    }

    @Test
    fun aCollectionListsItsCoursesAndOpensOne() {
        // The page gets just two extras: "course_ids" as one string, "101,201", and the "title",
        // which the next assertion expects to see as text on the page.
        val group = Screens.open(CoursesDetailCenterActivity::class.java,
            Intent().putExtra("course_ids", "101,201").putExtra("title", "考研四六级联报"))
        val onScreen = Screens.texts(group)
        assertTrue(onScreen.toString(), onScreen.containsAll(listOf("考研四六级联报", "考研政治全程班", "四级听力精讲")))
        // A text from outside the two given ids must not appear, so the page lists the ids it was
        // given and not some wider set.
        assertFalse(onScreen.contains("行测数量关系"))
        // The tap matches a row by its text, so the row's position in the list does not matter.
        Screens.tapRow(group.findViewById(R.id.recyclerView), "四级听力精讲")
        val detail = Screens.next(group)!!
        assertEquals(CoursesDetailActivity::class.java.name, detail.component!!.className)
        // 201 is the second id in "101,201" and the one for the tapped row 四级听力精讲, so the detail
        // gets the tapped course's id and not the first id of the list.
        assertEquals(201, detail.getIntExtra("course_id", -1))
    }

    @Test
    fun theCalendarReminderTurnsOnOnlyWithTheCalendarPermission() {
        // The flag starts false, so the unpermitted click below has a state it could wrongly
        // change.
        SPUtil.put("system_calendar_tip", false)
        var remind = Screens.open(ClassRemindActivity::class.java)
        val calendar = remind.findViewById<Switch>(R.id.switch_calendar)
        // With no calendar permission granted yet, this click must leave both the switch and the
        // flag off.
        calendar.performClick()
        assertFalse(calendar.isChecked)
        assertFalse(SPUtil.getBoolean("system_calendar_tip"))

        // Grants both calendar permissions to the application, then opens a fresh screen so the
        // next click runs with them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        remind = Screens.open(ClassRemindActivity::class.java)
        remind.findViewById<Switch>(R.id.switch_calendar).performClick()
        assertTrue(remind.findViewById<Switch>(R.id.switch_calendar).isChecked)
        assertTrue(SPUtil.getBoolean("system_calendar_tip"))
        // turning it off needs no permission
        remind.findViewById<Switch>(R.id.switch_calendar).performClick()
        assertFalse(SPUtil.getBoolean("system_calendar_tip"))
    }
}
