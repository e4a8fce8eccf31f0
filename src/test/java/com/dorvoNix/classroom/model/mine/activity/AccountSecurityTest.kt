/*
 * Checks the third-party bind rows on account and security for a newly signed-up user. Both start
 * unbound, and taps show not-installed toasts because neither app is present. A WeChat bind reply
 * is fed to WXEntryActivity; the still-open account screen then shows WeChat bound, and a further
 * tap refuses unbinding.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.wxapi.WXEntryActivity
import com.dorvoNix.classroom.wxapi.fromWeChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Account and security shows which third-party accounts are bound, and binds WeChat; QQ needs its app. */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityTest {
    /**
     * Resets the static ButtonUtils.lastClickTime by reflection, with a null receiver, before each
     * tap, so taps close together are not dropped.
     */
    private fun tap(screen: android.app.Activity, id: Int) {
        ButtonUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0) // taps in a row within the guard time count as one
        screen.findViewById<View>(id).performClick()
    }

    @Test
    fun aNewUserBindsWeChatAndTheScreenShowsItBound() {
        Screens.signUp("135")
        // The screen reads bind state from the cached user detail, so the fresh user's detail is
        // fetched and cached first.
        CacheUtil.setUserDetailBean(Api.getInstance().userDetail().execute().body()!!.data)
        val account = Screens.open(AccountSecurityActivity::class.java)
        val weChat = account.findViewById<TextView>(R.id.tv_wechat_bind_status)
        val qq = account.findViewById<TextView>(R.id.tv_qq_bind_status)
        assertEquals(listOf("去绑定", "去绑定"), listOf(weChat.text.toString(), qq.text.toString()))

        tap(account, R.id.ll_qq)
        assertEquals("未安装QQ应用", ShadowToast.getTextOfLatestToast())
        tap(account, R.id.ll_wechat)
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())

        // what WeChat sends back once the user authorised the bind
        val resp = SendAuth.Resp()
        // A code from nanoTime is new to the stub on each run.
        resp.code = "b" + System.nanoTime()
        // This state marks a bind reply, as against the login state used in ThirdLoginTest.
        resp.state = "skit_wx_band"
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat { resp.toBundle(it) }).setup().get()
        assertTrue(Screens.until { entry.isFinishing })
        // The account screen, still open, updates its WeChat row once the bind finishes.
        assertTrue(Screens.until { weChat.text.toString() == "已绑定" })
        assertEquals("去绑定", qq.text.toString())
        tap(account, R.id.ll_wechat)
        // A bound WeChat row no longer starts a bind; the tap shows a toast about unbinding
        // instead.
        assertEquals("请联系客服解绑第三方账号", ShadowToast.getTextOfLatestToast())
    }
}
