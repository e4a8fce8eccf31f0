package com.dorvoNix.classroom

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backendstub.BackendStub
import com.dorvoNix.classroom.utils.SPUtil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared by the screen tests: the backend stand-in, a signed-in user, and running the main looper. */
object Screens {
    /** The stand-in's seeded session of user 1 (data.json "sessions"). */
    const val TOKEN = "5f0c3e9a7d2b4c61a8e94d3b2f1a6c07"

    fun backend() {
        BackendStub.startOnce()
    }

    fun signIn() {
        backend()
        SPUtil.put("tokenType", "Bearer")
        SPUtil.put("Tokegn", TOKEN)
        SPUtil.put("is_login", true)
    }

    /** Registers a new phone (prefix + 8 digits) by SMS code and signs in as it: a user no other test shares. */
    fun signUp(prefix: String): String {
        backend()
        val phone = prefix + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        val send = com.alibaba.fastjson.JSONObject()
        send["phone"] = phone
        com.dorvoNix.classroom.net.Api.getInstance().sendSms(send).execute()
        val sms = com.alibaba.fastjson.JSONObject()
        sms["phone"] = phone
        sms["sms_code"] = backendstub.AccountRoutes.smsCode(phone)
        val info = com.dorvoNix.classroom.net.Api.getInstance().loginRegister(sms).execute().body()!!.data!!
        SPUtil.put("tokenType", info.token_type)
        SPUtil.put("Tokegn", info.access_token)
        SPUtil.put("is_login", true)
        return phone
    }

    /**
     * The signed-in user orders the course (sent to that address when one is given) and billing reports the
     * transaction paid (this test's own call, see billingReportsPaid): the paid order's id.
     */
    fun buy(courseId: Int, addressId: Int? = null): String {
        val order = com.alibaba.fastjson.JSONObject()
        order["course_id"] = courseId
        order["payment_type"] = "1"
        if (addressId != null) order["user_address_id"] = addressId
        val placed = com.dorvoNix.classroom.net.Api.getInstance().orderPayment(order).execute().body()!!.data!!
        com.dorvoNix.classroom.model.order.activity.billingReportsPaid(placed.transaction_no)
        return placed.order_id
    }

    /** The signed-in user enrols in the free course (free enrolment, no payment). */
    fun enrolFree(courseId: Int) {
        val free = com.alibaba.fastjson.JSONObject()
        free["course_id"] = courseId
        com.dorvoNix.classroom.net.Api.getInstance().orderFree(free).execute()
    }

    /** Runs the main looper (network answers arrive on it) until `done` holds or the time is up. */
    fun until(millis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Runs the main looper until no request to the backend is under way, so that their answers reach this test and not the next. */
    fun settle() = until {
        val client = com.fancy.rxretrofit.HttpClient.instance.getRetrofit(com.dorvoNix.classroom.config.Constants.BASE_URL, com.dorvoNix.classroom.net.MyNetProvider(), false).callFactory()
        (client as okhttp3.OkHttpClient).dispatcher().runningCallsCount() == 0
    }

    /** Opens a screen and lets it load. */
    fun <A : Activity> open(type: Class<A>, intent: Intent? = null, millis: Long = 1_500): A {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        until(millis) { false }
        return activity
    }

    /** The next screen the activity starts, waiting for it. */
    fun next(activity: Activity, millis: Long = 10_000): Intent? {
        var started: Intent? = null
        until(millis) { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        return started
    }

    fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() && v.isShown })

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The shown views under `root` with the id `id`. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> all(root: View, id: Int): List<T> =
        (if (root.id == id && root.isShown) listOf(root as T) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all<T>(g.getChildAt(it), id) } } ?: emptyList())

    /** Every TextView under `v`, shown or not. */
    fun textViews(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    /** The shown TextView under `v` that reads `text`. */
    fun find(v: View, text: String): TextView? =
        if (v is ViewGroup) (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
        else (v as? TextView)?.takeIf { it.text.toString() == text && it.isShown }

    /** Taps the list row that shows `text` (the RecyclerView item holding it), once the list has loaded it. */
    fun tapRow(root: View, text: String) {
        until { find(root, text) != null }
        var row: View = find(root, text) ?: throw AssertionError("\"$text\" is not on screen: " + texts(root))
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()
    }
}
