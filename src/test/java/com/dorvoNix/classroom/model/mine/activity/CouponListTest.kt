/*
 * A newly signed-up user claims the coupon on course 101's page, then the mine tab's unused count
 * and the coupon list each show that one coupon. A tall screen is configured for the test.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A coupon claimed on a course's page counts on the mine tab and is listed among the user's coupons. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class CouponListTest {
    @Test
    fun aClaimedCouponIsCountedAndListed() {
        Screens.signUp("134")
        // The course page is opened with its id in the "course_id" extra; the third argument is
        // passed on to Screens.open.
        val course = Screens.open(CoursesDetailActivity::class.java, Intent().putExtra("course_id", 101), 3000)
        Thread.sleep(1100) // the page ignores taps within a second of the last one
        course.findViewById<View>(R.id.tv_get_coupon).performClick()
        // The claim button changes to the claimed text once the stub accepts it.
        assertTrue(Screens.until { "已领取" in Screens.texts(course) })

        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbMine).performClick()
        // Runs the main looper a second ahead so the mine tab's scheduled work runs before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(Screens.until { tabs.findViewById<TextView>(R.id.tv_not_used_coupon_num).text.toString() == "1" })
        tabs.findViewById<View>(R.id.ll_coupon_list).performClick()
        val coupons = Screens.open(CouponListActivity::class.java, Screens.next(tabs))
        assertTrue(Screens.texts(coupons).toString(), Screens.until { "[优惠券] 满0.0减50.0元" in Screens.texts(coupons) })
        // The list holds exactly one coupon, the one claimed above.
        assertEquals(1, coupons.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }
}
