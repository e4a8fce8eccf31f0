package com.dorvoNix.classroom.model.blackbean.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.ui.blackbean.activity.BlackBeanOrderBuyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** B1, B2, B5: from the welfare tab to a goods item, redeemed with every bean it takes, then in the exchange records. */
@RunWith(RobolectricTestRunner::class)
class RedeemGoodsTest {
    @Test
    fun goodsRedeemedWithTheWholeBalanceComeOffItAndAreInTheRecords() {
        Screens.signIn()
        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbWelfare).performClick()
        val shop = { tabs.findViewById<RecyclerView>(R.id.recycler_view_shop) }
        assertTrue(Screens.until { Screens.texts(tabs).contains("课程优惠券") })
        val count = { tabs.findViewById<TextView>(R.id.tv_bean_count).text.toString() }
        // the balance arrives in its own answer
        assertTrue(Screens.until { (count().toIntOrNull() ?: 0) >= 30 })
        val balance = count().toInt()

        // the 30-bean coupon: the detail shows it, and the whole balance's worth is bought
        shop().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = Screens.open(BlackBeanShopDetailActivity::class.java, Screens.next(tabs))
        assertEquals("30", detail.findViewById<TextView>(R.id.tv_bean_count).text.toString())
        detail.findViewById<View>(R.id.tv_confirm).performClick()
        val buy = Screens.open(BlackBeanOrderBuyActivity::class.java, Screens.next(detail))
        val copies = balance / 30
        repeat(copies - 1) { buy.findViewById<View>(R.id.tv_add).performClick() }
        assertEquals("${copies * 30}", buy.findViewById<TextView>(R.id.tv_total_price).text.toString())
        Screens.until(1_100) { false }
        buy.findViewById<View>(R.id.tv_confirm).performClick()

        val order = Screens.open(BlackBeanOrderDetailActivity::class.java, Screens.next(buy))
        assertTrue(Screens.until { Screens.texts(order).contains("课程优惠券 ×$copies") })
        assertTrue(Screens.texts(order).contains("合计：${copies * 30}黑豆"))

        // the records list it, and the balance is what is left
        val records = Screens.open(BlackBeanRecordActivity::class.java)
        assertTrue(Screens.texts(records).contains("课程优惠券 ×$copies  ${copies * 30}黑豆"))
        val ledger = Screens.open(BlackBeanDetailActivity::class.java)
        assertTrue(Screens.texts(ledger).toString(), Screens.texts(ledger).contains("余额：${balance - copies * 30}"))
    }
}
