/*
 * Checks the notice centre's unread badge for the first kind of notice. After sign-in the badge
 * shows 1, and tapping that kind sends type 1 to the notice list. Once the list has shown its
 * notices, the same centre instance is paused and resumed, and its badge must be hidden. The
 * centre is driven through its controller so that these lifecycle steps reach the activity whose
 * badge view is already held.
 */
package com.dorvoNix.classroom.model.notice.activity

import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The notice centre's unread counts, a kind's notices, and reading them lowering the count. */
@RunWith(RobolectricTestRunner::class)
class NoticeTest {
    @Test
    fun readingAKindsNoticesClearsItsUnreadCount() {
        Screens.signIn()
        val controller = Robolectric.buildActivity(NoticeCenterActivity::class.java).setup()
        val center = controller.get()
        val unread = center.findViewById<TextView>(R.id.tv_unread1)
        assertTrue(Screens.until { unread.isShown && unread.text.toString() == "1" })

        center.findViewById<View>(R.id.cl_notice_type1).performClick()
        val toList = Screens.next(center)!!
        assertEquals(1, toList.getIntExtra("type", 0))
        val list = Screens.open(NoticeListActivitiy::class.java, toList)
        assertTrue(Screens.until { Screens.texts(list).containsAll(listOf("系统通知", "系统维护通知")) })

        // The badge is checked only after this pause and resume of the same instance, so the
        // assertions below depend on the centre updating itself on resume.
        controller.pause().resume()
        assertTrue(Screens.until { !unread.isShown })
        // The texts are compared as whole strings, so no view on the centre may still read exactly
        // "1".
        assertFalse(Screens.texts(center).contains("1"))
    }
}
