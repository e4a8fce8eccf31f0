/*
 * Signs up a fresh number beginning with 135, so the invite code in the shared link belongs to a
 * user no other test touches. It then walks from the welfare tab's task list to the invite screen,
 * using the intent TabActivity started. The course list is filtered through the pay-type list
 * opened from ll_middle, and the share link is read back from the clipboard.
 */
package com.dorvoNix.classroom.model.blackbean.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A bean task goes where its params say; the courses to invite friends to, with the beans each earns, filtered, shared with the user's invite code. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsTest {
    @Test
    fun aTaskOpensItsPageWhoseListFiltersPaidCoursesAndSharesTheUsersCode() {
        Screens.signUp("135")
        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbWelfare).performClick()
        // The tab fills from backend answers, so the test polls instead of checking once.
        assertTrue(Screens.until { Screens.texts(tabs).contains("查看更多任务") })
        tabs.findViewById<View>(R.id.ll_task_more).performClick()
        assertTrue(Screens.until { Screens.find(tabs.window.decorView, "邀请好友购课") != null })
        Screens.tapRow(tabs.window.decorView, "邀请好友购课")

        // Screens.next waits for and consumes the intent the row tap started. Opening the screen
        // with it hands over the task's params.
        val invite = Screens.open(InviteFriendBuyCourseActivity::class.java, Screens.next(tabs))
        assertTrue(Screens.texts(invite).toString(), Screens.until { Screens.texts(invite).containsAll(listOf("考研政治全程班", "邀请得29黑豆", "考研英语词汇速记")) })
        invite.findViewById<View>(R.id.ll_middle).performClick()
        // This gives the opened list time to lay out. findViewHolderForAdapterPosition returns
        // null for a position that has no laid-out holder.
        Screens.until(300) { false }
        invite.findViewById<RecyclerView>(R.id.recyclerView_pay_type).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(Screens.until { !Screens.texts(invite).contains("考研英语词汇速记") })
        assertTrue(Screens.texts(invite).toString(), Screens.texts(invite).containsAll(listOf("考研政治全程班", "四级听力精讲")))
        assertFalse(Screens.texts(invite).contains("六级阅读技巧"))

        // the link shared carries the new user's own invite code
        Screens.all<View>(invite.window.decorView, R.id.tv_inivte).first().performClick()
        // The share menu is a PopupWindow rather than a dialog, so it is reached through the
        // application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_share_link).performClick()
        val link = (invite.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // The match needs `?ic=` directly followed by U and digits, then `&`, so the code is the
        // first query parameter with another after it.
        assertTrue(link, Regex("\\?ic=U\\d+&").containsMatchIn(link))
    }
}
