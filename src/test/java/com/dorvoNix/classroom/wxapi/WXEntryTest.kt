/*
 * The helper imitates WeChat calling into the app. The SDK's MMessageActV2.send starts an activity
 * in the app's package, Robolectric records that intent instead of launching it, and the helper
 * takes it back and adds the token extra. The test sends a ShowMessageFromWX request whose message
 * extension holds a course id and an invite code. It expects WXEntryActivity to start the course
 * detail with course_id 202 and to store the code under "share_user_invite_code".
 */
package com.dorvoNix.classroom.wxapi

import android.content.Intent
import android.os.Bundle
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.utils.SPUtil
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The intent the WeChat app sends to the app's WXEntryActivity, carrying what `fill` writes. */
internal fun fromWeChat(fill: (Bundle) -> Unit): Intent {
    val app = RuntimeEnvironment.getApplication()
    val args = MMessageActV2.Args()
    args.targetPkgName = app.packageName
    args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
    args.bundle = Bundle().also(fill)
    MMessageActV2.send(app, args)
    // nextStartedActivity is the intent send just started, so the extra lands on the exact intent
    // handed to WXEntryActivity.
    return shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
}

/** A course card shared in WeChat, opened from the chat. */
@RunWith(RobolectricTestRunner::class)
class WXEntryTest {
    @Test
    fun aCourseOpenedFromAWeChatChatShowsItsDetailAndKeepsTheSharersCode() {
        Screens.backend()
        val req = ShowMessageFromWX.Req()
        req.message = WXMediaMessage(WXAppExtendObject())
        req.message.messageExt = "{\"id\":202,\"inviteCode\":\"LIN001\"}"
        // req.toBundle writes the request, including its message extension, into the bundle that
        // fromWeChat sends.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat { req.toBundle(it) }).setup().get()
        val detail = Screens.next(entry)!!
        assertEquals(CoursesDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(202, detail.getIntExtra("course_id", -1))
        assertEquals("LIN001", SPUtil.getString("share_user_invite_code"))
    }
}
