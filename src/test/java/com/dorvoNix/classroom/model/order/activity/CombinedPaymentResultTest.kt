/*
 * Drives a combined course purchase twice through WeChat's pay return and checks the result screen
 * each time. The helper taps confirm order, then waits for the not-installed toast and a new
 * transaction number in SPUtil. If asked to, it has billing report that transaction paid. It then
 * starts WXPayEntryActivity with a PayResp carrying errCode 0 and opens the result screen that
 * this starts. The first pass leaves the transaction unpaid, so the result reads failed even
 * though WeChat reported success. The second pass pays the transaction, and its class popup lists
 * three courses.
 */
package com.dorvoNix.classroom.model.order.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.model.combinecourse.activity.BuyCombineCourseActivity
import com.dorvoNix.classroom.model.combinecourse.activity.CombineOrderPayCommonActivity
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.wxapi.WXPayEntryActivity
import com.dorvoNix.classroom.wxapi.fromWeChat
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The combined purchase's result, opened by WeChat's pay return: failed until billing reports the transaction paid. */
@RunWith(RobolectricTestRunner::class)
class CombinedPaymentResultTest {

    /** Buys the combination (WeChat is not installed here), then WeChat reports the payment done; the result opens. */
    private fun buyAndReturnFromWeChat(buy: BuyCombineCourseActivity, paid: Boolean): CombineOrderPayCommonActivity {
        // The stored number from before the tap lets the wait below tell that this tap wrote a new
        // one; on the second pass the first pass's number is still stored here.
        val before = SPUtil.getString("transaction_no")
        buy.findViewById<View>(R.id.tv_confirm_order).performClick()
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "您未安装微信" && SPUtil.getString("transaction_no") != before })
        // The report must come before WeChat's return opens the result screen, and it names the
        // transaction created by this pass's tap.
        if (paid) billingReportsPaid(SPUtil.getString("transaction_no"))
        val resp = PayResp()
        // errCode 0 is WeChat's success code, so the first pass's failed result comes from the
        // unpaid transaction, not from the response.
        resp.errCode = 0
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, fromWeChat { resp.toBundle(it) }).setup().get()
        val toResult = Screens.next(entry)!!
        assertEquals(CombineOrderPayCommonActivity::class.java.name, toResult.component!!.className)
        return Screens.open(CombineOrderPayCommonActivity::class.java, toResult)
    }

    @Test
    fun aCombinedPurchaseFailsUntilBillingReportsItPaid() {
        Screens.signUp("134")
        val app = RuntimeEnvironment.getApplication()
        // as the course detail opens it: course 101 with its two joint courses
        val buy = Screens.open(BuyCombineCourseActivity::class.java, Intent(app, BuyCombineCourseActivity::class.java)
            .putExtra("course_id", 101).putExtra("bean", Course(course_id = 101, name = "考研政治全程班", price = 299.0)))

        // The same buy screen is used for both passes, and each tap on confirm order makes its own
        // transaction.
        val unpaid = buyAndReturnFromWeChat(buy, paid = false)
        assertTrue(Screens.until { unpaid.findViewById<TextView>(R.id.tv_pay_result).text.toString() == "支付失败" })

        val paid = buyAndReturnFromWeChat(buy, paid = true)
        assertTrue(Screens.until { paid.findViewById<TextView>(R.id.tv_pay_result).text.toString() == "支付成功" })
        // the classes of the three courses, each with its order
        paid.findViewById<View>(R.id.tv_enter_class).performClick()
        // The class list is a popup, so it is looked up through the application's shadow rather
        // than in the result activity's views.
        val classes = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        // Three rows: course 101 and the two joint courses it was opened with.
        assertEquals(3, classes.adapter!!.itemCount)
    }
}
