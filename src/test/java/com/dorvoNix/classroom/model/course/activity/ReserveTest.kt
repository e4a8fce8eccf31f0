/*
 * Signs up a new user, reserves course 201 through the API and not through its detail page, then
 * opens the reservations screen. It waits until the course appears, taps the visible row
 * containing it and checks that the detail started for course 201.
 */
package com.dorvoNix.classroom.model.course.activity

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.net.Api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My reservations list the courses reserved from their detail pages; one opens its detail. */
@RunWith(RobolectricTestRunner::class)
class ReserveTest {
    @Test
    fun aReservedCourseIsListedAndOpensItsDetail() {
        Screens.signUp("134")
        val reserve = JSONObject()
        reserve["course_id"] = 201
        // Only the HTTP status is checked, and the list screen is opened afterward so that it
        // loads with the reservation already in place.
        assertTrue(Api.getInstance().courseReserve(reserve).execute().isSuccessful)
        val screen = Screens.open(ReserveActivity::class.java)
        assertTrue(Screens.until { "四级听力精讲" in Screens.texts(screen) })
        val rows = screen.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "四级听力精讲" in Screens.texts(it) }.performClick()
        val detail = Screens.next(screen)!!
        assertEquals(CoursesDetailActivity::class.java.name, detail.component!!.className)
        // The default of 0 matches no course, so a missing extra fails the test.
        assertEquals(201, detail.getIntExtra("course_id", 0))
    }
}
