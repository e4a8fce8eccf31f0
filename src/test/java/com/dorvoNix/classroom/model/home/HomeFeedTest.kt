package com.dorvoNix.classroom.model.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.bean.TodayLiveBean
import com.dorvoNix.classroom.manager.GlobalConfig
import com.dorvoNix.classroom.model.course.activity.ClassRemindActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailCenterActivity
import com.dorvoNix.classroom.model.home.fragment.HomeRecordFragment
import com.dorvoNix.classroom.model.home.fragment.OtherRecordFragment
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.information.activity.InformationDetailActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.ui.classify.activity.CoursesClassifyLevelTwoActivity
import com.dorvoNix.classroom.utils.SPUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The home tab: the recommend page, a category page, free enrolment, the floating ad, today's course popup. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    @Before
    fun signIn() {
        Screens.signIn()
        SPUtil.put("user_is_agree_premission", true)
        GlobalConfig.getInstance().currentPopType = 0
    }

    private fun tabs(): TabActivity = Screens.open(TabActivity::class.java, millis = 4_000)

    private fun home(tabs: TabActivity): View =
        tabs.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .first { it is HomeRecordFragment && it.view?.isShown == true }.requireView()

    /** The stand-in's answer to a GET for the signed-in user. */
    private fun get(path: String): String {
        val c = URL(System.getProperty("classroom.base.url") + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer " + Screens.TOKEN)
        return c.inputStream.bufferedReader().readText()
    }

    /** The action button of the free course 202's lesson card (the list is rebuilt after each answer, so it is looked up again). */
    private fun action(home: View): TextView? {
        val live = home.findViewById<RecyclerView>(R.id.recycler_view_live)
        @Suppress("UNCHECKED_CAST")
        live.scrollToPosition((live.adapter as BaseQuickAdapter<TodayLiveBean, *>).data.indexOfFirst { it.course_id == 202 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        var row: View = Screens.find(live, "六级阅读技巧") ?: return null
        while (row.parent !is RecyclerView) row = row.parent as View
        return row.findViewById(R.id.tv_type)
    }

    @Test
    fun theRecommendPageShowsTheFeedAndOpensWhatIsTapped() {
        val tabs = tabs()
        val home = home(tabs)
        val onScreen = Screens.texts(home)
        // category tabs, hot and free courses, today's lessons, the courses of each category, the most read articles
        assertTrue(onScreen.toString(), onScreen.containsAll(listOf("考研英语词汇速记", "六级阅读技巧", "考研政治全程班", "四级听力精讲", "四六级", "考研政治复习时间规划", "四级听力提分三步法")))
        assertTrue(Screens.texts(tabs).containsAll(listOf("考研", "四六级", "公务员")))
        // the unread-notice dot follows the user's unread notices
        val unread = Regex("\"type_\\d\":(\\d+)").findAll(get("v1/user/notice/unread/num")).sumOf { it.groupValues[1].toInt() }
        assertEquals(unread > 0, tabs.findViewById<View>(R.id.view_tips).visibility == View.VISIBLE)

        // both most read articles lay out
        assertTrue(listOf(R.id.tv_title1, R.id.tv_title2).all { home.findViewById<View>(it).height > 0 })
        // an article opens its page
        home.findViewById<View>(R.id.cl_information_one).performClick()
        val article = Screens.next(tabs)!!
        assertEquals(InformationDetailActivity::class.java.name, article.component!!.className)
        assertEquals(801, article.getIntExtra("article_id", -1))

        // a hot course opens its detail
        Screens.tapRow(home.findViewById(R.id.recyclerView_hot_courses), "考研政治全程班")
        val detail = Screens.next(tabs)!!
        assertEquals(CoursesDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(101, detail.getIntExtra("course_id", -1))

        // a menu (category) opens its level-two page
        Screens.tapRow(home.findViewById(R.id.recyclerView_type), "四六级")
        val level2 = Screens.next(tabs)!!
        assertEquals(CoursesClassifyLevelTwoActivity::class.java.name, level2.component!!.className)
        assertEquals(2, level2.getIntExtra("catalog_id", -1))

        // a banner routes through JumpUtils: data-home.json's "上课提醒" opens the class reminder
        val banner = home.findViewById<Banner<BannerBean, *>>(R.id.bannerLayout1)
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        val reminder = (0 until pages.childCount).map { pages.getChildAt(it) }.first {
            (banner.adapter.getData(banner.adapter.getRealPosition(pages.getChildAdapterPosition(it))) as BannerBean).id == 25
        }
        reminder.performClick()
        assertEquals(ClassRemindActivity::class.java.name, Screens.next(tabs)!!.component!!.className)

        // the floating ad opens its course group
        val ad = tabs.findViewById<View>(R.id.cl_main_ad_pop)
        assertEquals(View.VISIBLE, ad.visibility)
        ad.performClick()
        val group = Screens.next(tabs)!!
        assertEquals(CoursesDetailCenterActivity::class.java.name, group.component!!.className)
        assertEquals("101,201", group.getStringExtra("course_ids"))
        // the stand-in takes each ad tap
        assertFalse(Screens.until(1_000) { ShadowToast.showedToast("no such endpoint: POST v1/ad/click") })
    }

    @Test
    fun aCategoryTabShowsThatCategorysCourses() {
        val tabs = tabs()
        // swipe to the second category, 四六级
        tabs.findViewById<ViewPager2>(R.id.v_pager).setCurrentItem(1, false)
        Screens.until(3_000) { false }
        val page = tabs.supportFragmentManager.fragments.filterIsInstance<OtherRecordFragment>()
            .first { it.courseCategoryId == 2 && it.view?.isShown == true }.requireView()
        val onScreen = Screens.texts(page)
        assertTrue(onScreen.toString(), onScreen.containsAll(listOf("全部", "听力", "阅读", "四级听力精讲", "六级阅读技巧", "四级听力提分三步法")))
        assertTrue(onScreen.toString(), "考研政治全程班" !in onScreen)

        // the sub-category row's filter arrow opens the 综合/免费/付费 choice
        page.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(1)
        Screens.until(2_000) { false }
        page.findViewById<View>(R.id.iv_all).performClick()
        val filter = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        assertTrue(filter.isShowing)

        // 综合 lists the paid and the free course of the category; 免费 leaves the free one
        fun listed() = (Screens.all<RecyclerView>(page, R.id.mRecyclerView).first().adapter as BaseQuickAdapter<*, *>).data
            .map { (it as CourseCommonBean).name }
        assertTrue(listed().toString(), listed().containsAll(listOf("四级听力精讲", "六级阅读技巧")))
        filter.contentView.findViewById<View>(R.id.tv_free).performClick()
        assertTrue(listed().toString(), Screens.until(3_000) { listed() == listOf("六级阅读技巧") })
    }

    @Test
    fun aCategoryTabComesBackWithItsCoursesWhenTheScreenIsRecreated() {
        val screen = Robolectric.buildActivity(TabActivity::class.java).setup()
        Screens.until(4_000) { false }
        screen.get().findViewById<ViewPager2>(R.id.v_pager).setCurrentItem(1, false)
        Screens.until(3_000) { false }
        // as after a rotation: the system rebuilds the category's page with its id and name
        val tabs = screen.recreate().get()
        Screens.until(4_000) { false }
        tabs.findViewById<ViewPager2>(R.id.v_pager).setCurrentItem(1, false)
        assertTrue(Screens.until(4_000) { tabs.supportFragmentManager.fragments.filterIsInstance<OtherRecordFragment>()
            .any { it.courseCategoryId == 2 && it.view?.let { v -> Screens.texts(v).contains("四级听力精讲") } == true } })
    }

    @Test
    fun aFreeLessonCardSendsASignedOutUserToLogIn() {
        SPUtil.put("is_login", false)
        SPUtil.put("Tokegn", "")
        val tabs = tabs()
        assertTrue(Screens.until { action(home(tabs))?.text == "免费报名" })
        action(home(tabs))!!.performClick()
        assertEquals(LoginActivity::class.java.name, Screens.next(tabs)!!.component!!.className)
    }

    @Test
    fun aFreeLessonCardEnrolsAndTodaysCoursePopsUpNextDay() {
        var tabs = tabs()
        val home = home(tabs)
        fun action() = action(home)
        assertTrue(Screens.until { action() != null })
        if (action()!!.text == "免费报名") {
            action()!!.performClick()
            Screens.until { action()?.text?.toString().let { it != null && it != "免费报名" } }
        }
        // enrolled: the card offers to watch, and the stand-in keeps the enrolment
        assertEquals("马上看", action()!!.text.toString())
        val lessons = JsonParser.parseString(get("v1/home/today/live")).asJsonObject["data"].asJsonObject["today_live"].asJsonArray
        assertEquals("1", lessons.map { it.asJsonObject }.first { it["course_id"].asInt == 202 }["is_buy"].asString)
        // watching opens the lesson's live room, on now, with its catalogue section
        action()!!.performClick()
        val toRoom = Screens.next(tabs)!!
        assertEquals(20201, toRoom.getIntExtra("cat_id", -1))
        val room = Screens.open(LiveVideoActivity::class.java, toRoom)
        // off WiFi it asks first; going on, the room plays the lesson
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm_right).performClick()
        assertTrue(Screens.texts(room).toString(), Screens.until { Screens.texts(room).contains("六级阅读技巧") })

        // the daily popup shows today's lesson of a course the user has, and opens it
        SPUtil.put("last_launch_day", 0)
        SPUtil.put("zhibo_tips", true)
        GlobalConfig.getInstance().currentPopType = 0
        tabs = tabs()
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        val name = pop.findViewById<TextView>(R.id.tv_name).text.toString()
        assertTrue(name, name.isNotEmpty())
        pop.findViewById<View>(R.id.tv_look).performClick()
        val detail = Screens.next(tabs)!!
        assertEquals(CoursesDetailActivity::class.java.name, detail.component!!.className)
        assertTrue(get("v1/user/course/popup").contains("\"course_id\":" + detail.getIntExtra("course_id", -1)))
    }
}
