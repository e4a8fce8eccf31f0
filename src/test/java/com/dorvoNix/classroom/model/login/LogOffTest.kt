/*
 * Checks logging out from settings and closing an account. Each test gets its session straight
 * from the Api rather than through the login screen. signedIn writes the token type, the token and
 * the login flag into preferences the way a login would. smsLogin requests a code, reads it from
 * AccountRoutes and logs in or registers with it. Each test calls Screens.backend before any
 * request.
 */
package com.dorvoNix.classroom.model.login

import android.view.View
import android.widget.CheckBox
import backendstub.AccountRoutes
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.LoginInfo
import com.dorvoNix.classroom.model.login.activity.LogOffMainActivity
import com.dorvoNix.classroom.model.mine.activity.SettingActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Logging out (settings) and closing the account, each on a session of its own. */
@RunWith(RobolectricTestRunner::class)
class LogOffTest {
    private fun signedIn(info: LoginInfo): LoginInfo {
        SPUtil.put("tokenType", info.token_type)
        // The token goes under the key that the logout check later expects to be empty.
        SPUtil.put("Tokegn", info.access_token)
        SPUtil.put("is_login", true)
        return info
    }

    private fun smsLogin(phone: String): LoginInfo {
        val send = JSONObject()
        send["phone"] = phone
        send["type"] = "2"
        Api.getInstance().sendSms(send).execute()
        val login = JSONObject()
        login["phone"] = phone
        // The code is read from the backend's routes rather than from a message.
        login["sms_code"] = AccountRoutes.smsCode(phone)
        return Api.getInstance().loginRegister(login).execute().body()!!.data!!
    }

    @Test
    fun loggingOutEndsTheSession() {
        Screens.backend()
        val login = JSONObject()
        login["phone"] = "13800000002"
        login["password"] = "mei2024"
        // Password login; the token is kept so it can be replayed after logout.
        val token = signedIn(Api.getInstance().login(login).execute().body()!!.data!!).access_token
        val settings = Screens.open(SettingActivity::class.java)
        settings.findViewById<View>(R.id.tv_login_out).performClick()
        assertTrue(Screens.until { settings.isFinishing })
        assertFalse(SPUtil.getBoolean("is_login"))
        // Logging out empties the stored token as well as clearing the flag.
        assertEquals("", SPUtil.getString("Tokegn"))
        // The old token is put back to show that the server no longer accepts it and answers 401.
        SPUtil.put("Tokegn", token)
        assertEquals(401, Api.getInstance().userDetail().execute().code())
    }

    @Test
    fun closingTheAccountNeedsTheAgreementThenLogsOutAndRemovesTheAccount() {
        Screens.backend()
        // The last eight digits of the clock give a fresh number each run, for example a remainder
        // of 1234567 pads to 01234567 and gives 13601234567.
        val phone = "136" + (System.currentTimeMillis() % 100_000_000).toString().padStart(8, '0')
        val before = signedIn(smsLogin(phone))
        val logOff = Screens.open(LogOffMainActivity::class.java)
        // With the box unchecked the tap only warns with a toast.
        logOff.findViewById<View>(R.id.tv_cancel_close).performClick()
        assertEquals("请先阅读并同意用户注销协议", ShadowToast.getTextOfLatestToast())

        logOff.findViewById<CheckBox>(R.id.cb_log_off).isChecked = true
        logOff.findViewById<View>(R.id.tv_cancel_close).performClick()
        assertTrue(Screens.until { logOff.isFinishing })
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast())
        // The login flag is cleared, just as it is on logout.
        assertFalse(SPUtil.getBoolean("is_login"))
        // the phone is free again: logging in with it registers a new account
        assertNotEquals(before.userId, smsLogin(phone).userId)
    }
}
