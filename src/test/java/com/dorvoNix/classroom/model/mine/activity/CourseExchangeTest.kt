/*
 * Redeems codes issued by MineRoutes on the course exchange screen. A code for course 301 goes
 * straight to the success screen, and reusing it or an unknown code only shows the stub's message.
 * A code for course 201, issued with "1", goes to a confirm page that asks for an address; one
 * added through the API is picked from the address list and shown on the page.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.view.View
import android.widget.EditText
import backendstub.MineRoutes
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.bean.ExchangeCourseResBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.ui.mine.activity.CourseExchangeConfirmActivity
import com.dorvoNix.classroom.ui.mine.activity.CourseExchangeSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Redeeming a course code; a code redeems once; a delivered course's code takes the address picked on its confirm page. */
@RunWith(RobolectricTestRunner::class)
class CourseExchangeTest {
    /**
     * Resets the tap guard before each redeem, since the same confirm button is tapped several
     * times in a row.
     */
    private fun redeem(screen: CourseExchangeActivity, code: String) {
        ButtonUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0) // taps in a row within the guard time count as one
        screen.findViewById<EditText>(R.id.et_exchange_code).setText(code)
        screen.findViewById<View>(R.id.tv_confirm).performClick()
    }

    @Test
    fun aCodeRedeemsItsCourseOnceThenIsRefused() {
        Screens.signUp("135")
        // the shop issues a code of course 301 (the seeds hold none)
        val code = MineRoutes.issueRedeemCode(301, "0")
        val screen = Screens.open(CourseExchangeActivity::class.java)
        redeem(screen, code)
        val success = Screens.next(screen)!!
        assertEquals(CourseExchangeSuccessActivity::class.java.name, success.component!!.className)
        // The success screen gets the exchange result as the serializable "bean" extra: status 1
        // and course 301's name.
        val bean = success.getSerializableExtra("bean") as ExchangeCourseResBean
        assertEquals(1, bean.status)
        assertEquals("行测数量关系", bean.course!!.name)

        // a used or unknown code is refused with the stand-in's message, and nothing opens
        redeem(screen, code)
        // Each refusal is read from the latest toast, the stub's own text.
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "兑换码已被使用" })
        redeem(screen, "NOSUCHCODE")
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "兑换码不存在" })
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aDeliveredCoursesCodeTakesTheAddressPickedOnItsConfirmPage() {
        Screens.signUp("135")
        // Course 201 with "1" is the case that needs delivery, so redeeming opens the confirm
        // page.
        val code = MineRoutes.issueRedeemCode(201, "1")
        val screen = Screens.open(CourseExchangeActivity::class.java)
        redeem(screen, code)
        val confirm = Screens.open(CourseExchangeConfirmActivity::class.java, Screens.next(screen)!!)
        // A new user has no address, so the page shows its no-address block.
        assertTrue(Screens.until { confirm.findViewById<View>(R.id.cl_no_address).isShown })

        val address = com.alibaba.fastjson.JSONObject()
        address["consignee"] = "Lin"
        address["phone"] = "13800000001"
        address["address"] = "1 Garden Road"
        // Added straight through the API so the address list opened next already holds it.
        Api.getInstance().addUserAddress(address).execute()
        confirm.findViewById<View>(R.id.cl_no_address).performClick()
        val list = Screens.open(AddressListActivity::class.java, Screens.next(confirm)!!)
        // The row shows consignee and phone with two spaces between them.
        assertTrue(Screens.until { Screens.find(list.window.decorView, "Lin  13800000001") != null })
        // Tapping the row returns the address to the confirm page.
        Screens.tapRow(list.window.decorView, "Lin  13800000001")
        assertTrue(confirm.findViewById<View>(R.id.cl_address).isShown)
        assertTrue(Screens.texts(confirm).toString(), Screens.texts(confirm).any { "1 Garden Road" in it })
        // Once an address is picked, the address block replaces the no-address block.
        assertTrue(!confirm.findViewById<View>(R.id.cl_no_address).isShown)
    }
}
