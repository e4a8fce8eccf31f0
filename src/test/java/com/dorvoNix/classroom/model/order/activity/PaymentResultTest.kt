package com.dorvoNix.classroom.model.order.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.ui.order.activity.OrderBuyActivity
import com.dorvoNix.classroom.ui.order.activity.WaitPayDetailActivity
import com.dorvoNix.classroom.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The billing side's report that the transaction was paid: only this test's own call sets it. */
internal fun billingReportsPaid(transactionNo: String) {
    val call = URL(System.getProperty("classroom.base.url") + "v1/pay/notify").openConnection() as HttpURLConnection
    call.requestMethod = "POST"
    call.doOutput = true
    call.outputStream.use { it.write("{\"transaction_no\":\"$transactionNo\"}".toByteArray()) }
    assertTrue(call.inputStream.bufferedReader().readText().contains("200001"))
}

/** An order left unpaid shows the failed result and can be paid again; once billing reports it paid, the result is success with the course's class group. */
@RunWith(RobolectricTestRunner::class)
class PaymentResultTest {
    private fun tap(screen: android.app.Activity, id: Int) {
        Screens.until(1_100) { false }
        screen.findViewById<View>(id).performClick()
    }

    @Test
    fun anUnpaidOrderFailsIsPaidAgainAndSucceedsOncePaid() {
        Screens.signIn()
        val course = Course(course_id = 201, name = "四级听力精讲", price = 99.0, teachers = listOf("陈老师"))
        val buy = Screens.open(OrderBuyActivity::class.java, Intent().putExtra("bean", course).putExtra("buytype", "0"))
        val price = buy.findViewById<TextView>(R.id.tv_price).text.toString()
        tap(buy, R.id.cl_wechat)
        tap(buy, R.id.tv_confirm_order)
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "您未安装微信" })

        // WeChat's return opens the result, which asks the backend: not paid
        val failed = Screens.open(OrderPayCommonActivity::class.java)
        assertTrue(Screens.texts(failed).toString(), Screens.until { failed.findViewById<TextView>(R.id.tv_pay_result).text.toString() == "支付失败" })
        assertEquals(price, failed.findViewById<TextView>(R.id.tv_price).text.toString())
        failed.findViewById<View>(R.id.tv_pay_again).performClick()
        val again = Screens.open(WaitPayDetailActivity::class.java, Screens.next(failed))
        assertTrue(Screens.texts(again).contains("四级听力精讲"))
        // paying again starts a new transaction of the same order
        val first = SPUtil.getString("transaction_no")
        tap(again, R.id.cl_wechat)
        tap(again, R.id.tv_confirm_order)
        assertTrue(Screens.until { SPUtil.getString("transaction_no") != first })

        billingReportsPaid(SPUtil.getString("transaction_no"))
        val paid = Screens.open(OrderPayCommonActivity::class.java)
        assertTrue(Screens.until { paid.findViewById<TextView>(R.id.tv_pay_result).text.toString() == "支付成功" })
        assertEquals("实付", paid.findViewById<TextView>(R.id.tv_pay_intro).text.toString())
        // the course's class group is offered: QQ is not installed, so its number is shown to copy
        assertTrue(paid.findViewById<View>(R.id.tv_enter_class).isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(Screens.until { ShadowDialog.getLatestDialog()?.let { "QQ群号:61230201" in Screens.texts(it.window!!.decorView) } == true })

        // this year's history holds the order; the orders of 2025 stay under their year
        val history = Screens.texts(Screens.open(MyOrderHistoryListActivity::class.java))
        assertTrue(history.toString(), history.containsAll(listOf("四级听力精讲", "加入班群")) && history.none { it.startsWith("订单号:2025") })
    }
}
