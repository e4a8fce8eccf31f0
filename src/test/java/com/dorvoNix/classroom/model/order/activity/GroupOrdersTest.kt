/*
 * Two checks of the group-buy orders tab, each after the test places a group order for course 301
 * in group 701 through the Api and has it reported paid. The first test opens OrderMainActivity
 * and picks the PinTuanOrderFragment among its fragments. It waits until the first row is bound,
 * checks that row's title and validity text, then opens the order's detail to check the group
 * status, its members and the places still missing. The second test rebuilds the screen with
 * recreate. It checks that the rebuilt fragment loads the order again and stays registered with
 * the default EventBus only until the activity is destroyed.
 */
package com.dorvoNix.classroom.model.order.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.mine.fragment.PinTuanOrderFragment
import com.dorvoNix.classroom.net.Api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertFalse

/** The group orders tab; a group still buying shows its members and the places left. */
@RunWith(RobolectricTestRunner::class)
class GroupOrdersTest {
    @Test
    fun aGroupOrderOpensWithItsGroupAndThePlacesLeft() {
        Screens.signUp("131")
        // a group of course 301 opened at its group price, paid through billing (this test's own call)
        val order = JSONObject(mapOf<String, Any>("course_id" to 301, "group_buy_id" to 701, "payment_type" to "1"))
        // The order's transaction_no comes from the Api's own response, so the orders screen opens
        // on an order that is already paid.
        billingReportsPaid(Api.getInstance().orderGroupBuy(order).execute().body()!!.data!!.transaction_no)
        val orders = Screens.open(OrderMainActivity::class.java)
        val fragment = orders.supportFragmentManager.fragments.filterIsInstance<PinTuanOrderFragment>().first()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The view holder is awaited as well as the count: the adapter can hold data before row 0
        // is laid out, and the reads below need the bound row.
        assertTrue(Screens.until { list.adapter!!.itemCount > 0 && list.findViewHolderForAdapterPosition(0) != null })
        // The tab title carries the count of group orders, 1 for this new user with one order.
        assertTrue(Screens.texts(orders).toString(), Screens.texts(orders).contains("拼团订单(1)"))
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("行测数量关系", item.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("有效时间：2027-09-30 课时30节", item.findViewById<TextView>(R.id.tv_volume).text.toString())
        item.performClick()

        val detail = Screens.open(OrderDetailActivity::class.java, Screens.next(orders))
        // The tip is awaited because the detail fills it in after opening; the status and the two
        // member entries are read only once it has appeared.
        assertTrue(Screens.until { detail.findViewById<TextView>(R.id.tv_pintuan_tips).text.toString() == "还差1人成团" })
        assertEquals("拼团中", detail.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.recycler_view_pintuan).adapter!!.itemCount)
    }

    @Test
    fun theGroupOrdersComeBackWhenTheScreenIsRecreatedAndStopListeningWhenItCloses() {
        Screens.signUp("131")
        val order = JSONObject(mapOf<String, Any>("course_id" to 301, "group_buy_id" to 701, "payment_type" to "1"))
        billingReportsPaid(Api.getInstance().orderGroupBuy(order).execute().body()!!.data!!.transaction_no)
        // as after a rotation: the system rebuilds the tab's fragment with its status
        val screen = Robolectric.buildActivity(OrderMainActivity::class.java).setup().recreate()
        val fragment = screen.get().supportFragmentManager.fragments.filterIsInstance<PinTuanOrderFragment>().first()
        assertTrue(Screens.until { Screens.texts(fragment.requireView()).contains("行测数量关系") })
        // Registration is checked on the rebuilt fragment, and destroying the screen must undo it
        // so that no events reach a closed screen.
        assertTrue(EventBus.getDefault().isRegistered(fragment))
        screen.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(fragment))
    }
}
