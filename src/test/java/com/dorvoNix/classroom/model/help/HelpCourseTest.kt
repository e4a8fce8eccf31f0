/*
 * Signs in and opens the team-help home, which must offer 四级听力精讲 as a three-person team valid for
 * 24 hours. Taking the first offered course and confirming its dialog starts the team detail with
 * a "team_buy_record_id". The test keeps that id and expects the home to show the new team at 1 of
 * 3. It then opens the records screen, taps its last row and checks that the row leads to the same
 * id and to a detail page with the same course and count.
 */
package com.dorvoNix.classroom.model.help

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.help.activity.HelpCourseDetailActivity
import com.dorvoNix.classroom.model.help.activity.HelpCourseRecordActivity
import com.dorvoNix.classroom.model.help.activity.HelpMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The team-buy pages ("teamHome" of JumpUtils): the courses on offer, creating a team, the records and a team's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class HelpCourseTest {
    @Test
    fun aTeamCreatedFromTheHomeShowsInTheHomeTheRecordsAndItsDetail() {
        Screens.signIn()
        // Opened with no intent, as the home needs no extras.
        val home = Screens.open(HelpMainActivity::class.java, null, 3000)
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).containsAll(listOf("四级听力精讲", "3人成团 · 24小时内有效")))

        home.findViewById<RecyclerView>(R.id.recycler_view_helper_course).getChildAt(0).findViewById<View>(R.id.ll_get).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm_right).performClick()
        val toTeam = Screens.next(home)!!
        assertEquals(HelpCourseDetailActivity::class.java.name, toTeam.component!!.className)
        // -1 is kept if the extra is missing, and it would then fail the comparison with the
        // records row below.
        val id = toTeam.getIntExtra("team_buy_record_id", -1)
        // the home lists the team the user is in
        assertTrue(Screens.until { Screens.texts(home).contains("已有1/3人，还差2人") })

        val records = Screens.open(HelpCourseRecordActivity::class.java, null, 3000)
        val list = records.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Screens.texts(records).contains("四级听力精讲"))
        // Taps the last attached row of the records list.
        list.getChildAt(list.childCount - 1).performClick()
        val toDetail = shadowOf(records).nextStartedActivity
        // Ties the record to the team created from the home.
        assertEquals(id, toDetail.getIntExtra("team_buy_record_id", -1))
        val detail = Screens.open(HelpCourseDetailActivity::class.java, toDetail)
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(listOf("四级听力精讲", "已有1/3人，还差2人")))
    }
}
