package com.dorvoNix.classroom.model.tab.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.mine.activity.FeedBackActivity
import com.dorvoNix.classroom.model.schoolinfo.activity.EnterSchoolStepOneActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.net.Api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J31 and S1: the mine tab, its function grid, and a new user's first-run tag screen. */
@RunWith(RobolectricTestRunner::class)
class PersonCenterTest {
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun theMineTabShowsTheUserLeadsANewUserToTheTagsAndOpensItsFunctions() {
        Screens.signIn()
        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbMine).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(Screens.texts(tabs).toString(), Screens.until { "Lin" in Screens.texts(tabs) })

        // the user has no tags yet: after a moment the first-run tag screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val toTags = Screens.next(tabs)!!
        assertEquals(EnterSchoolStepOneActivity::class.java.name, toTags.component!!.className)
        // picking a study target there saves it as the user's tags
        val tags = Screens.open(EnterSchoolStepOneActivity::class.java, toTags)
        views(tags.window.decorView).filter { it is RecyclerView && it.id == R.id.recycler_view_child }
            .flatMap { views(it).drop(1) }.first { Screens.texts(it) == listOf("政治") && it.parent is RecyclerView }.performClick()
        tags.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(Screens.until { tags.isFinishing })
        assertEquals(listOf("政治"), Api.getInstance().getUserTags().execute().body()!!.data!!.course_category!!.map { it.name })

        // the function grid's 意见反馈 opens the feedback screen
        val grid = tabs.findViewById<RecyclerView>(R.id.recycler_view_mode)
        val item = (0 until grid.childCount).map { grid.getChildAt(it) }.first { "意见反馈" in Screens.texts(it) }
        item.performClick()
        assertEquals(FeedBackActivity::class.java.name, Screens.next(tabs)!!.component!!.className)
    }
}
