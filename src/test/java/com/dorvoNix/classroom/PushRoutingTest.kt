/*
 * Each test signs in first, then calls UmInitConfig().UMinit so that the handlers on the PushAgent
 * singleton are in place before the test calls them. tap wraps an extras object into a message and
 * passes it to the click handler's launchApp. It then returns an intent the application started
 * and clears the rest, so one tap never reads another's screens. The coupon test switches the
 * process list reported by the ActivityManager shadow to make the app look open or not.
 */
package com.dorvoNix.classroom

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Intent
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.search.activity.MainSearchActivity
import com.dorvoNix.classroom.utils.SPUtil
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages: a tapped notification opens the app, then the page the push names. */
@RunWith(RobolectricTestRunner::class)
class PushRoutingTest {
    /**
     * A getter, so each use reads the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The screen a tap on a push with these extras opens after the app's launcher. */
    private fun tap(extra: String): Intent {
        // The extra text is placed inside {"extra":…}, so it must itself be valid JSON.
        PushAgent.getInstance(app).notificationClickHandler.launchApp(app, UMessage(JSONObject("{\"extra\":$extra}")))
        val page = shadowOf(app).nextStartedActivity
        shadowOf(app).clearNextStartedActivities()
        return page
    }

    @Test
    fun aPushOpensItsCourseOrAsksSignedOutUsersToLogIn() {
        Screens.signIn()
        UmInitConfig().UMinit(app)
        // The value "201" is a string in the push but arrives as the int extra course_id.
        val course = tap("{\"type\":\"app\",\"page\":\"courseDetail\",\"value\":\"201\"}")
        assertEquals(CoursesDetailActivity::class.java.name, course.component!!.className)
        assertEquals(201, course.getIntExtra("course_id", -1))
        // The Kotlin escapes become \" in the JSON, which parse to quotes. The id 202 is taken
        // from the param query of the app link.
        val link = tap("{\"type\":\"h5\",\"page\":\"https://xhkt-app/course/detail?param={\\\"id\\\":202}\"}")
        assertEquals(202, link.getIntExtra("course_id", -1))
        assertEquals(MainSearchActivity::class.java.name, tap("{\"type\":\"h5\",\"page\":\"https://xhkt-app/search\"}").component!!.className)

        // A signed-out user who taps a push marked is_login "1" gets LoginActivity instead of the
        // order page.
        SPUtil.put("is_login", false)
        val login = tap("{\"type\":\"app\",\"page\":\"order\",\"is_login\":\"1\"}")
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
    }

    @Test
    fun aCouponPushShowsNoNotificationWhileTheAppIsOpenAndOneWhenItIsNot() {
        Screens.signIn()
        UmInitConfig().UMinit(app)
        val push = UMessage(JSONObject("{\"body\":{\"builder_id\":1,\"title\":\"新券\",\"text\":\"满100减20\"},\"extra\":{\"page\":\"coupon\",\"coupon_code\":\"C100\"}}"))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The pid is 1. Only the process name and the importance below matter for the foreground
        // check.
        val open = ActivityManager.RunningAppProcessInfo(app.packageName, 1, null)
        open.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(open))
        PushAgent.getInstance(app).messageHandler.dealWithNotificationMessage(app, push)
        assertEquals(0, notifications.allNotifications.size)

        // With an empty process list the app is not in front. The notification count is
        // cumulative, so 1 means the first call posted none.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        PushAgent.getInstance(app).messageHandler.dealWithNotificationMessage(app, push)
        assertEquals(1, notifications.allNotifications.size)
    }
}
