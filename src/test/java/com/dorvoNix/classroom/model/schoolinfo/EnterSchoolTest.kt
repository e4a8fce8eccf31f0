/*
 * Signs up a new user and walks the three tag steps, tapping one entry per list. Each step's
 * screen is opened from the intent the previous step started, and the last step must finish itself
 * once confirmed. The tags are then read back through the API, and their names are compared in
 * this order: school, major, year, level, and then every course category.
 */
package com.dorvoNix.classroom.model.schoolinfo

import android.view.View
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.schoolinfo.activity.EnterSchoolStepOneActivity
import com.dorvoNix.classroom.model.schoolinfo.activity.EnterSchoolStepThreeActivity
import com.dorvoNix.classroom.model.schoolinfo.activity.EnterSchoolStepTwoActivity
import com.dorvoNix.classroom.net.Api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new user's tags in three steps (school and major, year and level, study targets), kept by the backend. */
@RunWith(RobolectricTestRunner::class)
class EnterSchoolTest {
    /**
     * Lists fill after loading, so this first waits for the text to appear and fails the test if
     * it never does. Only then does it tap the row holding that text.
     */
    private fun tap(root: View, text: String) {
        assertTrue(Screens.until { Screens.find(root, text) != null })
        Screens.tapRow(root, text)
    }

    @Test
    fun theThreeStepsSaveSchoolMajorYearLevelAndTargets() {
        Screens.signUp("135")
        val one = Screens.open(EnterSchoolStepOneActivity::class.java)
        tap(one.findViewById(R.id.recycler_view), "复旦大学")
        tap(one.findViewById(R.id.recycler_view), "新闻学")
        // Step one has no confirm tap: choosing the major is expected to start step two by itself.
        val toTwo = Screens.next(one)!!
        assertEquals(EnterSchoolStepTwoActivity::class.java.name, toTwo.component!!.className)

        val two = Screens.open(EnterSchoolStepTwoActivity::class.java, toTwo)
        // The year list is expected to offer the current calendar year, so the value is read at
        // run time instead of being fixed in the test.
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR).toString()
        tap(two.findViewById(R.id.recycler_view), year)
        tap(two.findViewById(R.id.recycler_view_level), "本科")
        two.findViewById<View>(R.id.tv_confirm).performClick()

        val three = Screens.open(EnterSchoolStepThreeActivity::class.java, Screens.next(two)!!)
        tap(three.window.decorView, "政治")
        three.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(Screens.until { three.isFinishing })

        val tags = Api.getInstance().getUserTags().execute().body()!!.data!!
        assertEquals(listOf("复旦大学", "新闻学", year, "本科", "政治"),
            listOf(tags.school!!.name, tags.major!!.name, tags.year, tags.education_level!!.name) + tags.course_category!!.map { it.name })
    }
}
