/*
 * The first test uses the shared signed-in user and works out how many 30-bean coupons to buy from
 * the balance shown on the welfare tab, so its numbers hold whatever earlier runs left. The second
 * signs up a new user and prepares beans and an address through Api calls before any screen opens.
 * Both go from tab to shop detail, order screen and order detail by opening the intent each screen
 * started.
 */
package com.dorvoNix.classroom.model.blackbean.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.ui.blackbean.activity.BlackBeanOrderBuyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** From the welfare tab to a goods item, redeemed with every bean it takes, then in the exchange records; a posted item goes to the user's address. */
@RunWith(RobolectricTestRunner::class)
class RedeemGoodsTest {
    @Test
    fun goodsRedeemedWithTheWholeBalanceComeOffItAndAreInTheRecords() {
        Screens.signIn()
        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbWelfare).performClick()
        // This is a lambda rather than a value, so each call looks the list up again after the tab
        // has loaded.
        val shop = { tabs.findViewById<RecyclerView>(R.id.recycler_view_shop) }
        assertTrue(Screens.until { Screens.texts(tabs).contains("课程优惠券") })
        val count = { tabs.findViewById<TextView>(R.id.tv_bean_count).text.toString() }
        // the balance arrives in its own answer
        assertTrue(Screens.until { (count().toIntOrNull() ?: 0) >= 30 })
        // This is read only after the balance has reached at least 30, so copies below is at least
        // 1.
        val balance = count().toInt()

        // the 30-bean coupon: the detail shows it, and the whole balance's worth is bought
        shop().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = Screens.open(BlackBeanShopDetailActivity::class.java, Screens.next(tabs))
        assertEquals("30", detail.findViewById<TextView>(R.id.tv_bean_count).text.toString())
        detail.findViewById<View>(R.id.tv_confirm).performClick()
        val buy = Screens.open(BlackBeanOrderBuyActivity::class.java, Screens.next(detail))
        // Integer division. With a balance of 95, copies is 3, 90 beans are spent, and 5 remain.
        val copies = balance / 30
        // The order screen starts at one copy, so copies − 1 taps on tv_add reach copies, as the
        // total check confirms.
        repeat(copies - 1) { buy.findViewById<View>(R.id.tv_add).performClick() }
        assertEquals("${copies * 30}", buy.findViewById<TextView>(R.id.tv_total_price).text.toString())
        // The condition is never true, so the looper runs for the full 1.1 s before the confirm
        // tap.
        Screens.until(1_100) { false }
        buy.findViewById<View>(R.id.tv_confirm).performClick()

        val order = Screens.open(BlackBeanOrderDetailActivity::class.java, Screens.next(buy))
        // The row shows the item name, a multiplication sign and the copy count.
        assertTrue(Screens.until { Screens.texts(order).contains("课程优惠券 ×$copies") })
        assertTrue(Screens.texts(order).contains("合计：${copies * 30}黑豆"))

        // the records list it, and the balance is what is left
        val records = Screens.open(BlackBeanRecordActivity::class.java)
        // The record row separates the item and the bean total with two spaces.
        assertTrue(Screens.texts(records).contains("课程优惠券 ×$copies  ${copies * 30}黑豆"))
        // as after a rotation: the system rebuilds the list
        val rebuilt = Robolectric.buildActivity(BlackBeanRecordActivity::class.java).setup().recreate().get()
        assertTrue(Screens.until { Screens.texts(rebuilt).contains("课程优惠券 ×$copies  ${copies * 30}黑豆") })
        val ledger = Screens.open(BlackBeanDetailActivity::class.java)
        // The ledger balance is the starting balance minus what was spent, for example 95 − 90 =
        // 5.
        assertTrue(Screens.texts(ledger).toString(), Screens.texts(ledger).contains("余额：${balance - copies * 30}"))
    }

    @Test
    fun aPostedItemIsSentToTheUsersAddress() {
        Screens.signUp("136")
        // the day's check-in reward (5 beans), claimed, and an address to post to
        Api.getInstance().beanCheckin().execute()
        // The ids of every pending task reward are claimed together through record_ids_arr.
        val rewards = Api.getInstance().beanTaskRecord(JSONObject()).execute().body()!!.data!!.list!!.map { it.id }
        Api.getInstance().beanTaskReceive(JSONObject(mapOf<String, Any>("record_ids_arr" to rewards))).execute()
        val address = JSONObject(mapOf<String, Any>("consignee" to "许同学", "phone" to "13800000006", "area_name" to "北京市 海淀区", "address" to "学院路 6 号"))
        // The address exists before the order screen opens, so that screen can show it.
        Api.getInstance().addUserAddress(address).execute()

        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbWelfare).performClick()
        // Exactly "5" shows that only the check-in reward has been credited to the new user.
        assertTrue(Screens.until { tabs.findViewById<TextView>(R.id.tv_bean_count).text.toString() == "5" })
        Screens.tapRow(tabs.window.decorView, "考研政治背诵手册")
        val detail = Screens.open(BlackBeanShopDetailActivity::class.java, Screens.next(tabs))
        detail.findViewById<View>(R.id.tv_confirm).performClick()
        val buy = Screens.open(BlackBeanOrderBuyActivity::class.java, Screens.next(detail))
        // The order screen joins area_name and address with two spaces.
        assertEquals("北京市 海淀区  学院路 6 号", buy.findViewById<TextView>(R.id.tv_address).text.toString())
        Screens.until(1_100) { false }
        buy.findViewById<View>(R.id.tv_confirm).performClick()

        val order = Screens.open(BlackBeanOrderDetailActivity::class.java, Screens.next(buy))
        // The order detail puts consignee and phone on one line and the address on the next.
        assertTrue(Screens.until { Screens.texts(order).containsAll(listOf("待发货", "许同学  13800000006\n北京市 海淀区  学院路 6 号")) })
    }
}
