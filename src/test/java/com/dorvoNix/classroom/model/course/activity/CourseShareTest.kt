/*
 * One long test, run on a tall portrait screen, walks the mine tab's customer service screen and
 * then course 101's share sheet and consult popup. It signs in and caches the config the way the
 * app start does, then waits until the cached user detail carries the invite code LIN001, because
 * that code later appears in the share link. Phone-number and link checks read the clipboard's
 * first item, and each popup check reads the most recently shown popup. WeChat is never installed,
 * so both WeChat paths must end in a toast. QQ is installed partway through so that the QQ share
 * starts a send intent.
 */
package com.dorvoNix.classroom.model.course.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.mine.activity.KefuHelpActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.net.Api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The customer-service screen (mine tab) and the course detail's share sheet and consult pop. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class CourseShareTest {
    /**
     * A getter, so every use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reads the most recently shown popup, so after each new popup it refers to that one, and it
     * fails if none has been shown.
     */
    private fun popup(): View = shadowOf(app).latestPopupWindow.contentView
    /**
     * The !! fails the test when the clipboard has nothing on it.
     */
    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun customerServiceShowsTheConfigAndTheShareSheetHandsTheCourseLinkToItsTargets() {
        Screens.signIn()
        CacheUtil.setConfigBean(Api.getInstance().getConFigInfo().execute().body()!!.data) // as the start caches it

        // the mine tab's customer service: the service phone, email and hours
        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbMine).performClick()
        // Advances the main looper by one second so the tab's pending work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(Screens.until { CacheUtil.getUserDetailBean()?.invite_code == "LIN001" })
        tabs.findViewById<View>(R.id.iv_kefu_help).performClick()
        // generateSequence keeps taking started intents and skips any that are not for
        // KefuHelpActivity. A null from Screens.next ends the sequence, and then first throws.
        val toKefu = generateSequence { Screens.next(tabs, 3000) }.first { it.component!!.className == KefuHelpActivity::class.java.name }
        val kefu = Screens.open(KefuHelpActivity::class.java, toKefu)
        assertTrue(Screens.texts(kefu).containsAll(listOf("400-000-0000", "service@classroom.example", "09:00-18:00")))
        kefu.findViewById<View>(R.id.tv_tel).performClick()
        // Tapping the phone row copies the number shown.
        assertEquals("400-000-0000", clip())

        // the course's share sheet: no WeChat here; the link copied and handed to QQ carries the course and my invite code
        val detail = Screens.open(CoursesDetailActivity::class.java, Intent().putExtra("course_id", 101), 3000)
        assertTrue(Screens.until { "考研政治全程班" in Screens.texts(detail) })
        detail.findViewById<View>(R.id.ib_right).performClick()
        popup().findViewById<View>(R.id.tv_share_chat).performClick()
        assertEquals("请先下载微信", ShadowToast.getTextOfLatestToast())
        // The path and the cd parameter both carry course 101, and ic carries the invite code
        // waited for above.
        val link = "https://h5.classroom.example/courseDetail/101?ic=LIN001&cd=101"
        popup().findViewById<View>(R.id.tv_share_link).performClick()
        assertTrue(clip(), clip().contains("$link 「考研政治全程班」"))
        // Registers a package named com.tencent.mobileqq, so the QQ target now counts as
        // installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        popup().findViewById<View>(R.id.tv_share_qq).performClick()
        val toQQ = shadowOf(detail).nextStartedActivity
        // Comparing the two pairs checks the action and the target package in one assertion.
        assertEquals(Intent.ACTION_SEND to "com.tencent.mobileqq", toQQ.action to toQQ.`package`)
        // The shared text puts the course name on its own first line and ends with the same link
        // that was copied.
        assertTrue(toQQ.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("考研政治全程班\n") && toQQ.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(link))

        // the consult pop: the course adviser through WeChat, which is not installed
        Thread.sleep(1100)
        // The 1100 ms pause before this tap keeps it clear of the detail page's one-second tap
        // guard.
        detail.findViewById<View>(R.id.tv_zixun).performClick()
        assertTrue("客服咨询" in Screens.texts(popup()))
        popup().findViewById<View>(R.id.tv_kefu_zixun).performClick()
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
    }
}
