/*
 * Walks the launch flow under Robolectric against BackendStub, which is started before each test.
 * Each step builds the activity that the previous one started, from the intent it recorded. It
 * then calls next to run the main looper, acting between rounds, until that activity starts
 * another. The first test covers a fresh start through the consent dialog and the guide. The
 * second presets the consent and guide flags so the launcher goes to the ad. The third checks that
 * a tab for signed-in users sends a signed-out user to the login screen.
 */
package com.dorvoNix.classroom.model.launcher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import backendstub.BackendStub
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.launcher.activity.ADActivity
import com.dorvoNix.classroom.model.launcher.activity.GuideActivity
import com.dorvoNix.classroom.model.launcher.activity.LauncherActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.web.XWebView2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** The start, from LauncherActivity to the main tabs, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun backend() {
        BackendStub.startOnce()
    }

    /** Runs the main looper for a while, answering with `act` each round; returns the next screen started. */
    private fun next(activity: Activity, act: () -> Unit = {}): Intent? {
        // Gives up after ten seconds of wall-clock time and returns null; callers that need the
        // next screen turn that into a failure with !!.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Each round drains the main looper first, so the action and the check both see its
            // effects; the 10 ms sleep lets work on other threads progress between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            act()
            // nextStartedActivity removes the intent it returns, so each start is reported once
            // and a later call waits for a new one.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    /**
     * Walks the tree depth-first with children in order; any TextView subclass counts, and other
     * views add nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun theFirstStartAsksConsentShowsTheGuideAndReachesTheTabs() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // the consent's 服务协议 link opens the agreement page this machine serves
        assertTrue(Screens.until { CacheUtil.getConfigBean()?.pad_service_agreement?.isNotEmpty() == true })
        val consent = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agreement_content)
        (consent.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java)[0].onClick(consent) }
        val toAgreement = shadowOf(launcher).nextStartedActivity
        assertEquals(XWebView2Activity::class.java.name, toAgreement.component!!.className)
        // Downloads the url carried by the intent and checks that the served page contains the
        // agreement's title text.
        assertTrue(URL(toAgreement.getStringExtra("url")).readText().contains("服务协议"))

        // The agree tap is retried each round until the dialog shows; takeIf on isShowing keeps a
        // dismissed dialog from being tapped again.
        val toGuide = next(launcher) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_agree)?.performClick()
        }!!
        assertEquals(GuideActivity::class.java.name, toGuide.component!!.className)
        // Agreeing is stored under this key, which the second test sets directly to skip the
        // dialog.
        assertTrue(SPUtil.getBoolean("user_is_agree_premission"))

        val guide = Robolectric.buildActivity(GuideActivity::class.java, toGuide).setup().get()
        // The jump tap is repeated each round until TabActivity starts.
        val toTabs = next(guide) { guide.findViewById<View>(R.id.tv_jump)?.performClick() }!!
        assertEquals(TabActivity::class.java.name, toTabs.component!!.className)
    }

    @Test
    fun aLaterStartShowsTheAdThenTheTabsWithTheHomeFeedFromTheBackend() {
        SPUtil.put("user_is_agree_premission", true)
        SPUtil.put("is_show_guide", true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        var toTabs = next(launcher)!!
        // the backend's start-up ad for this orientation is shown first, with its picture; tapped, it opens the tabs and its course
        assertEquals(ADActivity::class.java.name, toTabs.component!!.className)
        val ad = Robolectric.buildActivity(ADActivity::class.java, toTabs).setup().get()
        // The picture is polled for, because it is set only some time after the activity starts.
        assertTrue(Screens.until { ad.findViewById<ImageView>(R.id.ad_bg).drawable != null })
        toTabs = next(ad) { ad.findViewById<View>(R.id.view_click_area).performClick() }!!
        assertEquals(TabActivity::class.java.name, toTabs.component!!.className)

        val tabs = Robolectric.buildActivity(TabActivity::class.java, toTabs).setup().get()
        // The first start from the tabs carries the ad's course id; -1 stands for a missing extra
        // and would fail the check.
        assertEquals(101, next(tabs)!!.getIntExtra("course_id", -1))
        // A further round lets the home feed load before the screen is read; its result is not
        // used.
        next(tabs)
        // the category tabs and today's live lesson, as data.json's catalogue holds them
        val onScreen = texts(tabs.window.decorView)
        assertTrue(onScreen.toString(), onScreen.containsAll(listOf("考研", "四六级", "公务员", "考研政治全程班")))
    }

    @Test
    fun aTabForSignedInUsersOpensTheLoginScreenWhenSignedOut() {
        // Sets the signed-out state explicitly before the tabs are built.
        SPUtil.put("is_login", false)
        val tabs = Robolectric.buildActivity(TabActivity::class.java).setup().get()
        next(tabs)
        tabs.findViewById<View>(R.id.rbMyStudy).performClick()
        // The start is read straight after the click with no polling, so the click must start the
        // login screen at once.
        assertEquals(LoginActivity::class.java.name, shadowOf(tabs).nextStartedActivity.component!!.className)
    }
}
