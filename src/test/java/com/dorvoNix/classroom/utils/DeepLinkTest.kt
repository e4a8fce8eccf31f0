/*
 * Checks the path of a course link end to end: the link is a VIEW intent whose param is
 * URL-encoded JSON, the package manager must pick LauncherActivity for it, and TabActivity, given
 * only the link's data, must start the course detail with the JSON's id and store its invite code
 * under "share_user_invite_code".
 */
package com.dorvoNix.classroom.utils

import android.content.Intent
import android.net.Uri
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.launcher.activity.LauncherActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URLEncoder

/** A link into the app (xhkt://route?param=json): the launcher takes it, the tabs open its page. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @Test
    fun aCourseLinkOpensTheCourseAndKeepsTheInviteCode() {
        Screens.signIn()
        // Encoding the JSON keeps its quotes and braces inside one query value; decoded it reads
        // {"id":101,"inviteCode":"MEI002"}.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("xhkt://course/detail?param=" + URLEncoder.encode("{\"id\":101,\"inviteCode\":\"MEI002\"}", "UTF-8")))
        val app = RuntimeEnvironment.getApplication()
        // The !! makes the test fail outright when no activity in the manifest accepts this link.
        assertEquals(LauncherActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        // the launcher, guide and ad screens hand the link's data on to the tabs
        val tabs = Robolectric.buildActivity(TabActivity::class.java, Intent(app, TabActivity::class.java).setData(link.data)).setup().get()
        val detail = Screens.next(tabs)!!
        assertEquals(CoursesDetailActivity::class.java.name, detail.component!!.className)
        // The default of -1 makes a missing extra fail the comparison instead of matching a real
        // id.
        assertEquals(101, detail.getIntExtra("course_id", -1))
        assertEquals("MEI002", SPUtil.getString("share_user_invite_code"))
    }
}
