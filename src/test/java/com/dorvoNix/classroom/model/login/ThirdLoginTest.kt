/*
 * Tests third-party login on the login chooser and the WeChat callback path. WeChat's reply is
 * built as a SendAuth.Resp and fed to WXEntryActivity through fromWeChat, as the WeChat app would
 * deliver it. A new WeChat account goes to phone binding, and the bound phone is logged in again
 * with the same code. QQ is made installed by adding its package to the shadow package manager,
 * after which a new QQ account is also sent to binding.
 */
package com.dorvoNix.classroom.model.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import backendstub.AccountRoutes
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.login.activity.BindPhoneActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.wxapi.WXEntryActivity
import com.dorvoNix.classroom.wxapi.fromWeChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The third-party login page (WeChat and QQ not installed, then QQ installed) and binding a phone after a WeChat login. */
@RunWith(RobolectricTestRunner::class)
class ThirdLoginTest {
    @Test
    fun weChatAndQqLoginNeedTheAgreementAndTheirApps() {
        Screens.backend()
        val login = Screens.open(LoginActivity::class.java)
        login.findViewById<View>(R.id.wechat_login).performClick()
        // Without the agreement ticked, tapping WeChat only shows the agreement hint.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.iv_agree_intro).visibility)

        login.findViewById<View>(R.id.iv_agree).performClick()
        login.findViewById<View>(R.id.wechat_login).performClick()
        // Neither app is installed under Robolectric, so each button shows its not-installed
        // toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        login.findViewById<View>(R.id.qq_login).performClick()
        assertEquals("未安装QQ应用", ShadowToast.getTextOfLatestToast())
    }

    /** What the WeChat app sends back after the user authorised the login. */
    private fun weChatAuthorised(code: String): Intent {
        val resp = SendAuth.Resp()
        resp.code = code
        // This state marks a login reply; the bind reply in AccountSecurityTest uses
        // "skit_wx_band" instead.
        resp.state = "skit_wx_login"
        // fromWeChat turns the filled bundle into the intent WXEntryActivity is started with.
        return fromWeChat { resp.toBundle(it) }
    }

    @Test
    fun aNewWeChatAccountBindsAPhoneAndThenLogsInDirectly() {
        Screens.backend()
        SPUtil.put("is_login", false)
        // A code from nanoTime is new to the stub, so it stands for a WeChat account with no phone
        // bound.
        val code = "c" + System.nanoTime()
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, weChatAuthorised(code)).setup().get()
        val toBind = Screens.next(entry)!!
        assertEquals(BindPhoneActivity::class.java.name, toBind.component!!.className)
        // The entry screen closes itself after handing over to binding.
        assertTrue(entry.isFinishing)

        val bind = Screens.open(BindPhoneActivity::class.java, toBind)
        val phone = "137" + (System.currentTimeMillis() % 100_000_000).toString().padStart(8, '0')
        bind.findViewById<EditText>(R.id.et_phone).setText(phone)
        bind.findViewById<View>(R.id.tv_get_ver_code).performClick()
        // Waits until the stub has issued a code for the phone, then waits past the one-second tap
        // gap before confirming.
        assertTrue(Screens.until { AccountRoutes.smsCode(phone) != null })
        Screens.until(1_100) { false }
        bind.findViewById<EditText>(R.id.et_ver_code).setText(AccountRoutes.smsCode(phone))
        bind.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(Screens.until { bind.isFinishing })
        assertTrue(SPUtil.getBoolean("is_login"))
        assertEquals(phone, CacheUtil.getUserDetailBean()!!.phone)

        // the same WeChat account now signs in without binding again
        SPUtil.put("is_login", false)
        // The same code again: the account now has a phone, so it logs in with no bind step.
        val again = Robolectric.buildActivity(WXEntryActivity::class.java, weChatAuthorised(code)).setup().get()
        assertTrue(Screens.until { again.isFinishing })
        assertTrue(SPUtil.getBoolean("is_login"))
        assertEquals(phone, CacheUtil.getUserDetailBean()!!.phone)
        // No screen was started, so the user was not sent to binding again.
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun aNewQqAccountIsSentToBindAPhone() {
        Screens.backend()
        val qq = android.content.pm.PackageInfo()
        qq.packageName = "com.tencent.mobileqq"
        // Registers a package with QQ's name so the screen's installed check passes.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager).installPackage(qq)
        val login = Screens.open(LoginActivity::class.java)
        login.findViewById<View>(R.id.iv_agree).performClick()
        login.findViewById<View>(R.id.qq_login).performClick()
        val toBind = Screens.next(login)!!
        assertEquals(BindPhoneActivity::class.java.name, toBind.component!!.className)
        // The QQ path stores "2" as the third-party login type before opening binding.
        assertEquals("2", SPUtil.getString("third_login_type"))
    }
}
