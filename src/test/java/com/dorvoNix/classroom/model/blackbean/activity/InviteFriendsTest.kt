package com.dorvoNix.classroom.model.blackbean.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** B8, B6: a bean task goes where its params say; the courses to invite friends to, with the beans each earns, filtered. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsTest {
    @Test
    fun aTaskRoutesToItsTabAndTheInviteListFiltersPaidCourses() {
        Screens.signIn()
        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbWelfare).performClick()
        val tasks = { tabs.findViewById<RecyclerView>(R.id.recycler_view_task) }
        assertTrue(Screens.until { tasks().findViewHolderForAdapterPosition(1) != null })
        tasks().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(TabActivity::class.java.name, Screens.next(tabs)!!.component!!.className)

        val invite = Screens.open(InviteFriendBuyCourseActivity::class.java)
        assertTrue(Screens.texts(invite).toString(), Screens.until { Screens.texts(invite).containsAll(listOf("考研政治全程班", "邀请得29黑豆", "考研英语词汇速记")) })
        invite.findViewById<View>(R.id.ll_middle).performClick()
        Screens.until(300) { false }
        invite.findViewById<RecyclerView>(R.id.recyclerView_pay_type).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(Screens.until { !Screens.texts(invite).contains("考研英语词汇速记") })
        assertTrue(Screens.texts(invite).toString(), Screens.texts(invite).containsAll(listOf("考研政治全程班", "四级听力精讲")))
        assertFalse(Screens.texts(invite).contains("六级阅读技巧"))
    }
}
