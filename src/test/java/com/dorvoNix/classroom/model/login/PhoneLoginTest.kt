/*
 * Drives the phone login screen end to end against the backend stub through the Screens helpers.
 * The password case starts on the tab screen signed out, goes through the login chooser to the
 * phone login, and checks the stored session and the tab it returns to. The SMS case registers a
 * fresh number and reads the issued code back from AccountRoutes, first typing a wrong one. The
 * captcha case swaps in a config with the graph check on and restores the old one afterwards.
 */
package com.dorvoNix.classroom.model.login

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import backendstub.AccountRoutes
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.model.login.activity.Login2Activity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.SPUtil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Logging in by phone: by password, and by SMS code (which registers a new phone, behind the captcha when the config asks). */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    /**
     * Sets the text of an EditText on the phone login screen, looked up by view id.
     */
    private fun type(activity: Login2Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * Clicks any view on the phone login screen by id, as a user tap.
     */
    private fun tap(activity: Login2Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun aPasswordLoginStoresTheSessionAndReopensTheTabAskedFor() {
        // Screens.backend() is called first in every test here, before any screen opens, so that
        // the screens reach the stub.
        Screens.backend()
        // tab screens of earlier tests in this JVM still listen on the default bus: start with a fresh one
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Signed out, so tapping the welfare tab must send the user to login instead of opening
        // it.
        SPUtil.put("is_login", false)
        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbWelfare).performClick()
        // Screens.next returns the intent the tab screen started, here the one for the login
        // chooser.
        val toLogin = Screens.next(tabs)!!
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        val login = Screens.open(LoginActivity::class.java, toLogin)
        login.findViewById<View>(R.id.iv_phone).performClick()
        // Built from the intent the chooser started, so the phone login gets the same extras a
        // real tap would give it.
        val phoneLogin = Robolectric.buildActivity(Login2Activity::class.java, Screens.next(login)).setup().get()

        // Switches the screen from SMS code mode to password mode before the password field is
        // filled.
        tap(phoneLogin, R.id.tv_psd_login)
        type(phoneLogin, R.id.et_phone, "13800000002")
        type(phoneLogin, R.id.et_psd, "mei2024")
        // The agreement box must be ticked or confirm does not log in.
        tap(phoneLogin, R.id.iv_agree)
        tap(phoneLogin, R.id.tv_confirm)

        // Screens.until polls until the condition holds and returns false if it never does, so
        // each wait is asserted.
        assertTrue(Screens.until { phoneLogin.isFinishing })
        assertTrue(SPUtil.getBoolean("is_login"))
        // The token saved under the key "Tokegn" must match the cached login info's access_token.
        assertEquals(CacheUtil.getLoginInfo()!!.access_token, SPUtil.getString("Tokegn"))
        assertEquals("13800000002", CacheUtil.getUserDetailBean()!!.phone)
        // A successful login closes the login chooser as well as the phone login.
        assertTrue(login.isFinishing)
        // the welfare tab the user tapped before logging in is the one open now
        assertTrue(tabs.findViewById<RadioButton>(R.id.rbWelfare).isChecked)
        // and there is one tab screen: a later start of it (JumpUtils' page "home") reaches this one
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, tabs.packageManager.getActivityInfo(tabs.componentName, 0).launchMode)
    }

    @Test
    fun anSmsCodeLoginRegistersANewPhoneAndAWrongCodeIsRefused() {
        Screens.backend()
        SPUtil.put("is_login", false)
        // Makes an 11-digit number that is new to the stub on each run: at 1234 ms past a multiple
        // of 100,000,000 ms it is "13900001234".
        val phone = "139" + (System.currentTimeMillis() % 100_000_000).toString().padStart(8, '0')
        val screen = Screens.open(Login2Activity::class.java)
        // the screen caches the stand-in's area tree
        assertTrue(SPUtil.getString("area").contains("海淀区"))
        type(screen, R.id.et_phone, phone)
        tap(screen, R.id.iv_agree)
        tap(screen, R.id.tv_get_ver_code)
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "验证码发送成功" })
        // The code button now counts down, and its text ends with the resend suffix.
        assertTrue(screen.findViewById<TextView>(R.id.tv_get_ver_code).text.endsWith("s后重发"))

        // The condition is never true, so this only lets more than a second pass before the next
        // tap, the gap other tests clear by resetting ButtonUtils' last click time.
        Screens.until(1_100) { false }
        // Reads the code the stub issued for this phone, so the test knows the right answer.
        val code = AccountRoutes.smsCode(phone)!!
        // Picks a code that cannot be the real one: "1000" when the real code is "9999", else
        // "9999".
        type(screen, R.id.et_ver_code, if (code == "9999") "1000" else "9999")
        tap(screen, R.id.tv_confirm)
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "验证码错误" })
        // A refused code leaves the user signed out.
        assertFalse(SPUtil.getBoolean("is_login"))

        Screens.until(1_100) { false }
        type(screen, R.id.et_ver_code, code)
        tap(screen, R.id.tv_confirm)
        // With the issued code the screen finishes and the new phone is the signed-in user.
        assertTrue(Screens.until { screen.isFinishing })
        assertTrue(SPUtil.getBoolean("is_login"))
        assertEquals(phone, CacheUtil.getUserDetailBean()!!.phone)
    }

    @Test
    fun withTheCaptchaSwitchOnNoSmsIsSentWithoutAPassedCaptcha() {
        Screens.backend()
        // Keeps the cached config so the finally block can put it back for later tests.
        val config = CacheUtil.getConfigBean()
        // Switches the graph captcha on with an app id; max_cache_course_number is set as well.
        CacheUtil.setConfigBean(ConfigBean(max_cache_course_number = 20, app_check_graph_switch = 1, captcha_app_id = "captcha-app"))
        try {
            val phone = "137" + (System.currentTimeMillis() % 100_000_000).toString().padStart(8, '0')
            val screen = Screens.open(Login2Activity::class.java)
            type(screen, R.id.et_phone, phone)
            tap(screen, R.id.iv_agree)
            tap(screen, R.id.tv_get_ver_code)
            // the captcha service cannot verify here: its failure ends the request
            Screens.until(1_500) { false }
            // The stub recorded no SMS code for this phone, so no request reached it.
            assertNull(AccountRoutes.smsCode(phone))
            // The button keeps its original text, so no countdown started.
            assertEquals("获取验证码", screen.findViewById<TextView>(R.id.tv_get_ver_code).text.toString())
        } finally {
            // Restores the config even when an assertion fails.
            CacheUtil.setConfigBean(config)
        }
    }
}
