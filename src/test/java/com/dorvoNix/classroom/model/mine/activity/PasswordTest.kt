/*
 * A new user sets a login password from account and security, which relabels the entry, then
 * changes it, with one wrong old password first. Each result is checked by logging in through the
 * API directly, so success means only an HTTP success from the login call.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Account and security: a new user sets a login password, changes it, and logs in with the new one. */
@RunWith(RobolectricTestRunner::class)
class PasswordTest {
    /**
     * Calls the login API with a phone and password and returns true on any successful HTTP
     * response.
     */
    private fun login(phone: String, password: String): Boolean {
        val json = JSONObject()
        json["phone"] = phone
        json["password"] = password
        return Api.getInstance().login(json).execute().isSuccessful
    }

    /**
     * Fills each field given as an id to text pair, then taps confirm; fields left out keep what
     * they held.
     */
    private fun type(screen: android.app.Activity, vararg fields: Pair<Int, String>) {
        for ((id, text) in fields) screen.findViewById<EditText>(id).setText(text)
        screen.findViewById<View>(R.id.tv_confirm).performClick()
    }

    @Test
    fun aNewUserSetsAPasswordThenChangesItAndLogsInWithTheNewOne() {
        // signUp returns the new phone, which the API logins below use.
        val phone = Screens.signUp("137")
        // The screen reads from the cached user detail whether a password is set, so the fresh
        // detail is cached first.
        CacheUtil.setUserDetailBean(Api.getInstance().userDetail().execute().body()!!.data)

        val account = Screens.open(AccountSecurityActivity::class.java)
        assertEquals("设置密码", account.findViewById<TextView>(R.id.tv_psd).text.toString())
        account.findViewById<View>(R.id.ll_modify_psd).performClick()
        val setting = Screens.open(SettingPsdActivity::class.java, Screens.next(account))
        type(setting, R.id.et_psd to "abc12345", R.id.et_psd_again to "abc12345")
        assertTrue(Screens.until { setting.isFinishing })
        // After the password is set, the entry shows the change label.
        assertEquals("修改密码", account.findViewById<TextView>(R.id.tv_psd).text.toString())
        assertTrue(login(phone, "abc12345"))

        // Resets the tap guard so this second tap on the password entry is not dropped.
        ButtonUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0) // taps in a row within the guard time count as one
        account.findViewById<View>(R.id.ll_modify_psd).performClick()
        val modify = Screens.open(ModifyPsdActivity::class.java, Screens.next(account))
        type(modify, R.id.et_old_psd to "wrong1", R.id.et_psd to "xyz67890", R.id.et_psd_again to "xyz67890")
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "原密码错误" })
        // Only the old password is retyped; both new-password fields still hold "xyz67890".
        type(modify, R.id.et_old_psd to "abc12345")
        assertTrue(Screens.until { modify.isFinishing })
        assertTrue(login(phone, "xyz67890"))
        // The earlier password no longer logs in.
        assertFalse(login(phone, "abc12345"))
    }
}
