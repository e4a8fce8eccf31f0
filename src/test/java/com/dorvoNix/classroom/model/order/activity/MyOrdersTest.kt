/*
 * Covers the general orders tab for a new user with two paid orders: course 301 sent by post to a
 * saved address and then shipped, and course 101 refunded, both through OrderRoutes. The shipped
 * order is found by its order_id in OrderAdapter's data and must have status 3. Its assistant
 * popup is opened, then receipt is confirmed through the dialog, after which the order must read
 * status 4 and 已完成 in the list and in its detail. Last, the refunded order's row opens
 * RefundDetailActivity with its amounts. Rows are found by id each time, never by a fixed
 * position.
 */
package com.dorvoNix.classroom.model.order.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.OrderRoutes
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.mine.adapter.OrderAdapter
import com.dorvoNix.classroom.model.mine.fragment.MyOrderFragment
import com.dorvoNix.classroom.net.Api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** My orders; a shipped order offers its assistant and its receipt is confirmed from the list and its detail shows it completed; a refunded one opens its refund. */
@RunWith(RobolectricTestRunner::class)
class MyOrdersTest {
    @Test
    fun confirmingReceiptCompletesTheOrderInTheListAndItsDetail() {
        Screens.signUp("132")
        val address = JSONObject(mapOf<String, Any>("consignee" to "林同学", "phone" to "13800000001", "area_name" to "北京市 海淀区", "address" to "学院路 1 号"))
        // The new address's id goes only to the purchase of course 301, the order sent by post.
        val addressId = Api.getInstance().addUserAddress(address).execute().body()!!.data!!.user_address_id
        // the orders, paid through billing: one sent by post that the shop ships, one the shop refunds
        val shipped = Screens.buy(301, addressId).also { OrderRoutes.ship(it) }
        val refundedId = Screens.buy(101).also { OrderRoutes.refund(it) }
        val orders = Screens.open(OrderMainActivity::class.java)
        val fragment = orders.supportFragmentManager.fragments.filterIsInstance<MyOrderFragment>().first()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as OrderAdapter
        assertTrue(Screens.until { adapter.data.any { it.order_id == shipped } })
        // row is a function, not a value: each call finds the shipped order's index again, scrolls
        // to it and lets 200 ms pass so that the view holder at that position exists when it is
        // read.
        val row = { adapter.data.indexOfFirst { it.order_id == shipped }.also { list.scrollToPosition(it); Screens.until(200) { false } } }
        // The shipped order starts at status 3 here; confirming receipt must move it to 4.
        assertEquals(3, adapter.data[row()].new_status)
        // course 301's follow-up is an assistant: the row's 添加助教 shows the assistant's consult popup
        Screens.find(list.findViewHolderForAdapterPosition(row())!!.itemView, "添加助教")!!.performClick()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.isShowing)

        Screens.until(1_100) { false }
        list.findViewHolderForAdapterPosition(row())!!.itemView.findViewById<View>(R.id.tv_queren_shou_huo).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确认收货", dialog.findViewById<TextView>(R.id.tv_confirm_title).text.toString())
        dialog.findViewById<View>(R.id.tv_confirm_right).performClick()
        // The wait is on the adapter's data for this order_id, so the row's text is read only
        // after the reloaded data holds status 4.
        assertTrue(Screens.until { adapter.data.firstOrNull { it.order_id == shipped }?.new_status == 4 })
        val item = list.findViewHolderForAdapterPosition(row())!!.itemView
        assertEquals("已完成", item.findViewById<TextView>(R.id.tv_status).text.toString())

        item.performClick()
        val detail = Screens.open(OrderDetailActivity::class.java, Screens.next(orders))
        assertTrue(Screens.until { detail.findViewById<TextView>(R.id.tv_status).text.toString() == "已完成" })
        assertEquals(shipped, detail.findViewById<TextView>(R.id.tv_order_num).text.toString())
        // 199 is course 301's price, shown as the amount actually paid.
        assertEquals("实付款:￥199", detail.findViewById<TextView>(R.id.tv_pay_price1).text.toString())

        // a refunded order opens its refund: all of it came back
        val refunded = adapter.data.indexOfFirst { it.order_id == refundedId }.also { list.scrollToPosition(it); Screens.until(200) { false } }
        list.findViewHolderForAdapterPosition(refunded)!!.itemView.performClick()
        val refund = Screens.open(RefundDetailActivity::class.java, Screens.next(orders))
        // The texts go into the failure message so that a mismatch shows what the refund screen
        // did display.
        assertTrue(Screens.texts(refund).toString(), Screens.texts(refund).containsAll(listOf("退款完成", "￥299", "￥0")))
    }
}
