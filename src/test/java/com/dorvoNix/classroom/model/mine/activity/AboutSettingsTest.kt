/*
 * Walks the settings screen while signed in and then signed out. Signed in, it shows log-out and
 * opens account and security; about us shows the version and links, copies the site link and opens
 * the ICP link in the web screen. After is_login is set false, a fresh settings screen hides
 * log-out and sends the account entry to login.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.web.XWebView2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings lead to account and security (or login when signed out) and to about us, which shows the app and its links. */
@RunWith(RobolectricTestRunner::class)
class AboutSettingsTest {
    @Test
    fun settingsOpenTheAccountAndAboutUsWhichShowsTheVersionAndLinks() {
        Screens.signIn()
        CacheUtil.setConfigBean(Api.getInstance().getConFigInfo().execute().body()!!.data) // as the start caches it
        val settings = Screens.open(SettingActivity::class.java)
        assertTrue(settings.findViewById<View>(R.id.tv_login_out).isShown)
        settings.findViewById<View>(R.id.ll_account_security).performClick()
        assertEquals(AccountSecurityActivity::class.java.name, Screens.next(settings)!!.component!!.className)
        settings.findViewById<View>(R.id.ll_about_us).performClick()

        val about = Screens.open(AboutUsActivity::class.java, Screens.next(settings))
        assertTrue(Screens.texts(about).toString(),
            Screens.texts(about).containsAll(listOf("1.0.0", "https://classroom.example/", "Copyright © 2026 Classroom")))
        // Tapping the link copies the site address to the clipboard.
        about.findViewById<View>(R.id.tv_link).performClick()
        val clipboard = about.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://classroom.example/", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The ICP code opens the web screen with the record site in its "url" extra.
        about.findViewById<View>(R.id.tv_icp_code).performClick()
        val icp = Screens.next(about)!!
        assertEquals(XWebView2Activity::class.java.name, icp.component!!.className)
        assertEquals("https://beian.miit.gov.cn/", icp.getStringExtra("url"))

        // signed out: no log-out, and the account entry asks to log in
        SPUtil.put("is_login", false)
        // A new settings screen is opened because the first one read the signed-in state when it
        // opened.
        val signedOut = Screens.open(SettingActivity::class.java)
        assertFalse(signedOut.findViewById<View>(R.id.tv_login_out).isShown)
        signedOut.findViewById<View>(R.id.ll_account_security).performClick()
        assertEquals(LoginActivity::class.java.name, Screens.next(signedOut)!!.component!!.className)
    }
}
