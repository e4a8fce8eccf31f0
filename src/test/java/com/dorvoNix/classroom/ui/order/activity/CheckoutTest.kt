package com.dorvoNix.classroom.ui.order.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.net.Api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** O1: checkout of a course from its detail page, paid through WeChat, which is not installed here. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    private fun tap(screen: OrderBuyActivity, id: Int) {
        // the screen ignores a second tap within a second
        Screens.until(1_100) { false }
        screen.findViewById<View>(id).performClick()
    }

    @Test
    fun theBestCouponIsPickedTheOrderWaitsForPaymentAndCanBeCancelled() {
        Screens.signIn()
        val course = Course(course_id = 101, name = "考研政治全程班", price = 299.0, teachers = listOf("王老师"))
        val intent = Intent().putExtra("bean", course).putExtra("buytype", "0").putExtra("stream_id", "-1")
        val controller = Robolectric.buildActivity(OrderBuyActivity::class.java, intent).setup()
        val screen = controller.get()
        Screens.until(1_500) { false }
        // the usable coupon worth most (50 off at 250, or one user 1 claimed on a course page) comes off the price
        val unused = com.alibaba.fastjson.JSONObject().also { it["status"] = 0; it["limit"] = 100 }
        val best = Api.getInstance().userCoupons(unused).execute().body()!!.data!!.list!!.filter { it.limit_amount <= 299.0 }.maxOf { it.amount }.toInt()
        assertEquals("-￥$best", screen.findViewById<TextView>(R.id.tv_choose_coupon).text.toString())
        assertEquals("￥${299 - best}", screen.findViewById<TextView>(R.id.tv_price).text.toString())

        tap(screen, R.id.tv_confirm_order)
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast())
        tap(screen, R.id.cl_wechat)
        tap(screen, R.id.tv_confirm_order)
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "您未安装微信" })

        // back on the screen, the unpaid order is offered to pay or cancel
        controller.pause().resume()
        Screens.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("当前课程有未完成的订单", dialog.findViewById<TextView>(R.id.tv_confirm_content).text.toString())
        dialog.findViewById<View>(R.id.tv_confirm_left).performClick()
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "您已取消订单" })
        assertTrue(!dialog.isShowing)
    }
}
