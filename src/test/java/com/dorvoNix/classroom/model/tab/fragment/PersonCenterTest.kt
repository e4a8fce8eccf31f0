package com.dorvoNix.classroom.model.tab.fragment

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.mine.activity.CouponListActivity
import com.dorvoNix.classroom.model.mine.activity.FeedBackActivity
import com.dorvoNix.classroom.model.order.activity.OrderMainActivity
import com.dorvoNix.classroom.model.schoolinfo.activity.EnterSchoolStepOneActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The mine tab, its function grid, and a new user's first-run tag screen. */
@RunWith(RobolectricTestRunner::class)
class PersonCenterTest {
    @Test
    fun theMineTabShowsTheUserLeadsANewUserToTheTagsAndOpensItsFunctions() {
        Screens.signIn()
        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbMine).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(Screens.texts(tabs).toString(), Screens.until { "Lin" in Screens.texts(tabs) })

        // the user has no tags yet: after a moment the first-run tag screen opens
        Screens.until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); shadowOf(tabs).peekNextStartedActivity() != null }
        val toTags = Screens.next(tabs)!!
        assertEquals(EnterSchoolStepOneActivity::class.java.name, toTags.component!!.className)

        // the function grid's entries open their screens: the stand-in's 我的订单 and 优惠券, and 意见反馈
        val grid = tabs.findViewById<RecyclerView>(R.id.recycler_view_mode)
        for ((name, screen) in listOf("我的订单" to OrderMainActivity::class.java, "优惠券" to CouponListActivity::class.java, "意见反馈" to FeedBackActivity::class.java)) {
            Screens.tapRow(grid, name)
            assertEquals(name, screen.name, Screens.next(tabs)!!.component!!.className)
        }
    }
}
