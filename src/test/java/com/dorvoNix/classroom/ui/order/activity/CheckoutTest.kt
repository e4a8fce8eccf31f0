/*
 * Drives OrderBuyActivity from a course intent through the coupon, the payment choice and the
 * unpaid-order dialog, then runs a group buy from CoursesDetailActivity through the address book
 * to the order detail. tap waits out the screen's one-second repeat guard before every click, so
 * consecutive taps all register. WeChat is absent, so confirming ends in that toast. The order
 * this leaves is either cancelled from the dialog shown on resume, or reported paid with
 * billingReportsPaid using the transaction number saved in SPUtil.
 */
package com.dorvoNix.classroom.ui.order.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.mine.activity.AddressListActivity
import com.dorvoNix.classroom.model.order.activity.OrderDetailActivity
import com.dorvoNix.classroom.model.order.activity.billingReportsPaid
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Checkout of a course from its detail page, paid through WeChat, which is not installed here; a delivered course's group buy. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    /**
     * 1,100 ms clears the one-second window with 100 ms to spare.
     */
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
        // Lets 1.5 s pass for the screen's coupon request before the price is read.
        Screens.until(1_500) { false }
        // the usable coupon worth most (50 off at 250, or one user 1 claimed on a course page) comes off the price
        val unused = com.alibaba.fastjson.JSONObject().also { it["status"] = 0; it["limit"] = 100 }
        // Executed synchronously on the test thread so the expected coupon comes from the same
        // server data; a coupon counts as usable only when its limit_amount is at most the 299
        // price.
        val usable = Api.getInstance().userCoupons(unused).execute().body()!!.data!!.list!!.filter { it.limit_amount <= 299.0 }
        // maxOf throws on an empty list, so at least one usable coupon is required; the amount is
        // truncated to Int to match the label. Example: a best amount of 50.0 gives "-￥50" and a
        // price of "￥249", since 299 - 50 = 249.
        val best = usable.maxOf { it.amount }.toInt()
        assertEquals("-￥$best", screen.findViewById<TextView>(R.id.tv_choose_coupon).text.toString())
        assertEquals("￥${299 - best}", screen.findViewById<TextView>(R.id.tv_price).text.toString())

        tap(screen, R.id.tv_confirm_order)
        // No payment method is chosen yet, so this confirm only shows the toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast())
        tap(screen, R.id.cl_wechat)
        tap(screen, R.id.tv_confirm_order)
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "您未安装微信" })

        // back on the screen, the unpaid order is offered to pay or cancel
        controller.pause().resume()
        Screens.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("当前课程有未完成的订单", dialog.findViewById<TextView>(R.id.tv_confirm_content).text.toString())
        // The left button cancels the unpaid order, and the dialog must close as well.
        dialog.findViewById<View>(R.id.tv_confirm_left).performClick()
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "您已取消订单" })
        assertTrue(!dialog.isShowing)

        // the coupons fetched again replace the list the picker shows
        Screens.settle()
        tap(screen, R.id.tv_choose_coupon)
        val picker = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The count must equal usable.size, the number computed from the server's list before the
        // order was placed.
        assertEquals("可选优惠券(${usable.size})", picker.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun aDeliveredCoursesGroupBuyTakesTheAddressPickedAndOpensAGroup() {
        Screens.signUp("133")
        // Added synchronously before the detail page opens, so it is already in the book that the
        // address panel lists.
        val address = com.alibaba.fastjson.JSONObject(mapOf<String, Any>("consignee" to "何同学", "phone" to "13800000003", "area_name" to "北京市 海淀区", "address" to "学院路 3 号"))
        Api.getInstance().addUserAddress(address).execute()
        val detail = Screens.open(CoursesDetailActivity::class.java, Intent().putExtra("course_id", 301), 3_000)
        // Lets 1.1 s pass so the group-buy click falls outside the one-second tap guard.
        Screens.until(1_100) { false }
        detail.findViewById<View>(R.id.ll_pintuan_buy).performClick()
        val screen = Screens.open(OrderBuyActivity::class.java, Screens.next(detail))
        assertEquals("￥149", screen.findViewById<TextView>(R.id.tv_price).text.toString())

        // the address comes from the address book that the address panel opens
        screen.findViewById<View>(R.id.cl_address).performClick()
        val book = Screens.open(AddressListActivity::class.java, Screens.next(screen))
        // The row text joins name and phone with two spaces, and the picked address joins area and
        // street in the same way.
        Screens.tapRow(book.window.decorView, "何同学  13800000003")
        assertEquals("北京市 海淀区  学院路 3 号", screen.findViewById<TextView>(R.id.tv_address).text.toString())
        tap(screen, R.id.cl_wechat)
        tap(screen, R.id.tv_confirm_order)
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "您未安装微信" })

        // The checkout stored transaction_no and pay_order_id in SPUtil; the first is reported
        // paid here and the second opens the order.
        billingReportsPaid(SPUtil.getString("transaction_no"))
        val order = Screens.open(OrderDetailActivity::class.java, Intent().putExtra("order_id", SPUtil.getString("pay_order_id")))
        // Polled because the detail's texts fill after it opens; the texts list is the failure
        // message.
        assertTrue(Screens.texts(order).toString(), Screens.until { Screens.texts(order).containsAll(listOf("拼团中", "实付款:￥149")) })
    }
}
