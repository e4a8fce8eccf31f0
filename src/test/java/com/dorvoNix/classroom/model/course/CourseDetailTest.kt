/*
 * Opens CoursesDetailActivity for a fixed set of course ids under a tall portrait screen and
 * checks each kind of course: paid with a coupon, free enrolment, reservation before sale, group
 * buy, team help, the question-bank link and the coupon offered on leaving. The helper detail
 * signs in only when "is_login" is false and passes the id as the extra "course_id". onScreen
 * polls until all the given texts are present at once. tap waits out the page's tap guard before
 * each click, and confirm waits for a dialog with the given title. Most tests then read the intent
 * the page started and check its target class and extras.
 */
package com.dorvoNix.classroom.model.course

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.GroupBuy
import com.dorvoNix.classroom.model.combinecourse.activity.BuyCombineCourseActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.fragment.CoursesDetailFragment
import com.dorvoNix.classroom.model.course.fragment.CoursesDetailVerFragment
import com.dorvoNix.classroom.model.help.activity.HelpCourseDetailActivity
import com.dorvoNix.classroom.model.question.activity.QuestionCenterActivity
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.ui.order.activity.OrderBuyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The course detail from its callers' intent (extra course_id), against the courses of data-course.json. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class CourseDetailTest {
    /** The detail page for the user signed in, user 1 unless the test signed up another. */
    private fun detail(id: Int): CoursesDetailActivity {
        // Signing in only when not logged in keeps any user a test created earlier with
        // Screens.signUp.
        if (!SPUtil.getBoolean("is_login")) Screens.signIn()
        return Screens.open(CoursesDetailActivity::class.java, Intent().putExtra("course_id", id), 3000)
    }

    /**
     * Returns the Boolean from Screens.until, so callers wrap it in assertTrue. Every vararg text
     * must be on screen in the same poll.
     */
    private fun onScreen(a: CoursesDetailActivity, vararg texts: String) =
        Screens.until { Screens.texts(a).containsAll(texts.toList()) }

    /** The intro's first picture row; the pictures (none load here) would give the list its height. */
    private fun introRow(intro: RecyclerView): View? {
        // A list with no adapter yet counts as empty, so the wait continues until rows exist in
        // the data.
        Screens.until { (intro.adapter?.itemCount ?: 0) > 0 }
        // With no pictures loaded the rows would have no height to lay out, so a fixed height of
        // 400 is set and a layout requested before any child can appear.
        intro.layoutParams.height = 400
        intro.requestLayout()
        Screens.until { intro.childCount > 0 }
        return intro.getChildAt(0)
    }

    /** Taps a view a moment after the last tap (the screen ignores taps within a second of each other). */
    private fun tap(a: CoursesDetailActivity, id: Int) {
        Thread.sleep(1100)
        a.findViewById<View>(id).performClick()
    }

    /** Taps the right button of the green confirm dialog the screen shows. */
    private fun confirm(title: String) {
        // The check reads the title of the newest dialog and uses safe calls, so it keeps polling
        // while no dialog exists or while an earlier dialog with a different title is still the
        // latest.
        Screens.until { ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.tv_confirm_title)?.text == title }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm_right).performClick()
    }

    /**
     * Takes the first fragment of type F, so this throws if none is attached, and requireView
     * throws if that fragment has no view. The portrait tests pass CoursesDetailVerFragment and
     * the landscape test passes CoursesDetailFragment.
     */
    private inline fun <reified F : Fragment> fragmentView(a: CoursesDetailActivity): View =
        a.supportFragmentManager.fragments.filterIsInstance<F>().first().requireView()

    @Test
    fun aPaidCourseShowsItsInfoAndTabsAndBuysWithTheClaimedCoupon() {
        val a = detail(101)
        // the course, its coupon, the evaluation count, and the tabs' data: catalogue, evaluations, other courses with their term
        assertTrue(Screens.texts(a).toString(), onScreen(a, "考研政治全程班", "￥50", "立即领券", "领券购买", "评价(2)",
            "01.第一章 马克思主义基本原理", "老师讲得很透彻，框架清楚", "考研英语词汇速记", "课程有效期：2027-06-30", "福利 x2"))

        // Claiming the coupon has to turn "立即领券" and "领券购买" into "已领取" and "立即购买" before the buy
        // tap.
        tap(a, R.id.tv_get_coupon)
        assertTrue(onScreen(a, "已领取", "立即购买"))
        tap(a, R.id.tv_buy)
        // The !! fails the test if the buy tap started nothing.
        val toOrder = Screens.next(a)!!
        assertEquals(OrderBuyActivity::class.java.name, toOrder.component!!.className)
        assertEquals(101, (toOrder.getSerializableExtra("bean") as Course).course_id)
        // A plain purchase sends buytype "0". The group-buy test below expects "1" for the same
        // key.
        assertEquals("0", toOrder.getStringExtra("buytype"))

        // a reopened page knows the coupon is claimed
        assertTrue(onScreen(detail(101), "已领取", "立即购买"))
    }

    @Test
    fun theIntroRoutesItsInAppLinkAndTheCombinedCoursesOpenTheirPurchase() {
        val a = detail(101)
        // The intro's first row carries an in-app link. The started intent is read from the
        // activity's shadow, and it must target course 102, not the page's own 101.
        introRow(fragmentView<CoursesDetailVerFragment>(a).findViewById(R.id.recycler_view))!!.performClick()
        val linked = shadowOf(a).nextStartedActivity
        assertEquals(CoursesDetailActivity::class.java.name, linked.component!!.className)
        assertEquals(102, linked.getIntExtra("course_id", -1))

        fragmentView<CoursesDetailVerFragment>(a).findViewById<View>(R.id.tv_jump_combine_course).performClick()
        val toCombine = shadowOf(a).nextStartedActivity
        assertEquals(BuyCombineCourseActivity::class.java.name, toCombine.component!!.className)
        // The combined-course page is opened with the exact intent the button built, so the extras
        // it reads come from the detail page.
        val combine = Screens.open(BuyCombineCourseActivity::class.java, toCombine)
        // the course with its two joint courses: 299 + 0 + 99
        assertTrue(Screens.texts(combine).toString(), Screens.texts(combine).containsAll(listOf("共3门课程  合计：￥398", "四级听力精讲")))
    }

    /**
     * This method-level qualifier replaces the class's portrait size with a wide landscape screen
     * for this test only.
     */
    @Test
    @Config(qualifiers = "w1600dp-h900dp-land")
    fun theLandscapeLayoutShowsTheSameTabsAndRoutesTheIntro() {
        val a = detail(101)
        assertTrue(Screens.texts(a).toString(), onScreen(a, "考研政治全程班", "评价(2)", "01.第一章 马克思主义基本原理", "老师讲得很透彻，框架清楚"))
        // The portrait container exists but must not be shown in landscape, while the same tab
        // texts still appear.
        assertFalse(a.findViewById<View>(R.id.layout_ver).isShown)
        introRow(fragmentView<CoursesDetailFragment>(a).findViewById(R.id.recycler_view))!!.performClick()
        assertEquals(102, shadowOf(a).nextStartedActivity.getIntExtra("course_id", -1))
    }

    @Test
    fun theQuestionBankLinkMakesTheCoursesBankTheUsersAndOpensTheQuestionCenter() {
        // A freshly signed-up user, so the bank that the link sets is not already the user's.
        Screens.signUp("132")
        // the banks, as the home tab caches them at the start
        SPUtil.put("question_category", GsonUtil.GsonString(Api.getInstance().questionCategory().execute().body()!!.data))
        val a = detail(101)
        assertTrue(Screens.texts(a).toString(), onScreen(a, "考研政治选择题题库"))
        tap(a, R.id.cl_question)
        assertEquals(QuestionCenterActivity::class.java.name, Screens.next(a)!!.component!!.className)
        // After the tap, the user's question home reports category 61, so tapping the link changed
        // the user's current bank before opening the centre.
        assertEquals(61, Api.getInstance().questionHomeData().execute().body()!!.data!!.home!!.category_id)
        // a CET bank first makes the CET category the user's on the CET side, then opens the same way
        val cet = detail(201)
        assertTrue(onScreen(cet, "四级选择题题库"))
        tap(cet, R.id.cl_question)
        assertEquals(QuestionCenterActivity::class.java.name, Screens.next(cet)!!.component!!.className)
        // Course 201's bank moves the user to category 9, which shows that the category follows
        // whichever course was tapped.
        assertEquals(9, Api.getInstance().questionHomeData().execute().body()!!.data!!.home!!.category_id)
    }

    @Test
    fun aFreeCourseEnrolsAndEntersClassAtItsFirstSection() {
        // Course 102 is free, so its buy button reads "免费报名" instead of a price.
        val a = detail(102)
        assertTrue(onScreen(a, "免费报名"))
        tap(a, R.id.tv_buy)
        // Enrolment shows a "报名成功" dialog, and its right button leads into class.
        confirm("报名成功")
        val toClass = Screens.next(a)!!
        assertEquals(RecordVideoActivity::class.java.name, toClass.component!!.className)
        assertEquals(102, toClass.getIntExtra("cid", -1))
        // 1031 is the section that enrolment enters with, the one this test treats as the course's
        // first.
        assertEquals(1031, toClass.getIntExtra("sec_id", -1))

        // the page reloads as bought; its button enters class again
        assertTrue(onScreen(a, "立即学习"))
        tap(a, R.id.tv_buy)
        // Once bought, the same button skips enrolment and enters the same section 1031 again.
        assertEquals(1031, Screens.next(a)!!.getIntExtra("sec_id", -1))
    }

    @Test
    fun aCourseBeforeItsSaleIsReserved() {
        Screens.signUp("139")
        // The time is taken before the page opens, so the row check below can accept the time at
        // opening or at checking if a minute boundary passes meanwhile.
        val opened = System.currentTimeMillis()
        val a = detail(202)
        assertTrue(onScreen(a, "立即预约"))
        // the catalogue's live row: its lesson began ten minutes ago and runs two hours
        val row = { at: Long -> TimeUtil.unixTimestamp2BeijingTime(at - 600_000, "MM月dd日 HH:mm") + "-" + TimeUtil.unixTimestamp2BeijingTime(at + 6_600_000, "HH:mm") }
        // For a time of 14:30 the row reads "MM月dd日 14:20-16:20": 600000 ms is ten minutes before
        // and 6600000 ms is 110 minutes after, a two-hour span.
        assertTrue(Screens.texts(a).toString(), Screens.texts(a).any { it == row(opened) || it == row(System.currentTimeMillis()) })
        tap(a, R.id.tv_buy)
        assertTrue(onScreen(a, "已预约"))
        // A newly opened page for 202 still shows "已预约", so the reservation is kept outside the
        // first page.
        assertTrue(onScreen(detail(202), "已预约"))
    }

    @Test
    fun aGroupBuyCourseStartsAGroupOrder() {
        val a = detail(301)
        assertTrue(onScreen(a, "2人拼团，24小时不成团自动退"))
        tap(a, R.id.ll_pintuan_buy)
        val toOrder = Screens.next(a)!!
        assertEquals(OrderBuyActivity::class.java.name, toOrder.component!!.className)
        // Group buying sends buytype "1" along with the group-buy bean, here id 701.
        assertEquals("1", toOrder.getStringExtra("buytype"))
        assertEquals(701, (toOrder.getSerializableExtra("groupBuyBean") as GroupBuy).id)
    }

    @Test
    fun aTeamHelpCourseCreatesATeamAndShowsIt() {
        Screens.signUp("139")
        val a = detail(201)
        assertTrue(onScreen(a, "3人成队"))
        tap(a, R.id.ll_help_get_course)
        // Tapping team help first shows the "组队领课规则" rules dialog, and confirming it creates the
        // team.
        confirm("组队领课规则")
        val toTeam = Screens.next(a)!!
        assertEquals(HelpCourseDetailActivity::class.java.name, toTeam.component!!.className)
        val team = Screens.open(HelpCourseDetailActivity::class.java, toTeam)
        // A new team has only its creator, so it reads 1 of 3 with 2 missing.
        assertTrue(Screens.texts(team).toString(), Screens.texts(team).containsAll(listOf("四级听力精讲", "已有1/3人，还差2人")))
    }

    @Test
    fun leavingOffersTheSecretCouponOnceAndClaimsIt() {
        val a = detail(101)
        // A condition that is never true makes Screens.until wait out its full time, and the
        // result is ignored.
        Screens.until { false }
        // On this first back tap the page opens a popup instead of finishing.
        tap(a, R.id.ib_back)
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(pop != null && pop.isShowing)
        // The popup offers a coupon worth ￥60.
        assertTrue(Screens.texts(pop.contentView).toString(), Screens.texts(pop.contentView).contains("￥60"))
        pop.contentView.findViewById<View>(R.id.tv_confirm).performClick()
        // Waits out 3000 so the claim can complete before the page state is checked.
        Screens.until(3000) { false }
        assertFalse(a.isFinishing)
        // claimed: the stand-in offers it no more
        val json = JSONObject()
        json["course_id"] = 101
        // Asking the API directly for course 101 now gives an id of 0, which is what "no coupon
        // offered" looks like here.
        assertEquals(0, Api.instance.getSecretCoupon(json).execute().body()!!.data!!.id)
        // and leaving again the same day just closes the page
        tap(a, R.id.ib_back)
        assertTrue(a.isFinishing)
    }
}
