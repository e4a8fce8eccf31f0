/*
 * Buys course 301 by Alipay from OrderBuyActivity and takes the new order's id from SPUtil. It
 * then finds that order as unpaid in the general orders list and opens its detail. There it checks
 * the payment countdown and cancels the order. The pay_order_id written to SPUtil is what links
 * the purchase to the list row and to the detail. The fixed waits before the taps on the buy
 * screen let time pass so that each tap comes well after the screen or the previous tap.
 */
package com.dorvoNix.classroom.model.order.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.model.mine.adapter.OrderAdapter
import com.dorvoNix.classroom.model.mine.fragment.MyOrderFragment
import com.dorvoNix.classroom.ui.order.activity.OrderBuyActivity
import com.dorvoNix.classroom.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** An unpaid order's detail counts down the time left to pay, and cancelling it there closes it. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {
    @Test
    fun anUnpaidOrderCountsDownAndIsCancelledFromItsDetail() {
        Screens.signIn()
        val course = Course(course_id = 301, name = "行测数量关系", price = 199.0, teachers = listOf("赵老师"))
        val buy = Screens.open(OrderBuyActivity::class.java, Intent().putExtra("bean", course).putExtra("buytype", "0"))
        Screens.until(1_100) { false }
        buy.findViewById<View>(R.id.cl_alipay).performClick()
        Screens.until(1_100) { false }
        buy.findViewById<View>(R.id.tv_confirm_order).performClick()
        // Both keys are awaited together: course_id 301 ties the stored pay_order_id to this
        // purchase before that id is read.
        assertTrue(Screens.until { SPUtil.getString("pay_order_id").isNotEmpty() && SPUtil.getInt("course_id", -1) == 301 })
        val orderId = SPUtil.getString("pay_order_id")

        val orders = Screens.open(OrderMainActivity::class.java)
        val fragment = orders.supportFragmentManager.fragments.filterIsInstance<MyOrderFragment>().first()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as OrderAdapter
        assertTrue(Screens.until { adapter.data.any { it.order_id == orderId } })
        val row = adapter.data.indexOfFirst { it.order_id == orderId }
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is scrolled to the row and given time before its holder is taken.
        list.scrollToPosition(row)
        Screens.until(200) { false }
        val item = list.findViewHolderForAdapterPosition(row)!!.itemView
        assertEquals("待付款", item.findViewById<TextView>(R.id.tv_status).text.toString())
        item.performClick()

        val detail = Screens.open(OrderDetailActivity::class.java, Screens.next(orders))
        assertTrue(Screens.until { detail.findViewById<TextView>(R.id.tv_status).text.toString() == "待付款" })
        // 29 minutes and some seconds are left
        assertTrue(Screens.until { detail.findViewById<TextView>(R.id.tv_minute).text.toString() == "29" })
        assertEquals("00", detail.findViewById<TextView>(R.id.tv_hour).text.toString())
        // This button opens a confirm dialog, and its left button is the one that cancels the
        // order.
        detail.findViewById<View>(R.id.tv_short_left).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm_left).performClick()
        assertTrue(Screens.until { detail.findViewById<TextView>(R.id.tv_status).text.toString() == "已取消" })
    }
}
