/*
 * Exercises the question tab of TabActivity under Robolectric. A signed-in user's tab loads its
 * category data, each entry starts its screen with the category id, picking English shows the CET
 * block, and the reset clears the answered count. handInQuestionSheet posts one answer sheet
 * through Api and HttpClient and waits on Screens.until, so a test can put an answer on the server
 * before the tab loads. questionTab signs in, opens the tabs, selects the question tab and waits
 * for the fragment's questionBean, which every later assertion reads. Screens.until is the polling
 * wait used throughout, and its Boolean result is asserted where a timeout must fail the test.
 */
package com.dorvoNix.classroom.model.tab.fragment

import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.RecordIdBean
import com.dorvoNix.classroom.manager.GlobalConfig
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadMainActivity
import com.dorvoNix.classroom.model.question.activity.ComputerRealExamMultListActivitiy
import com.dorvoNix.classroom.model.question.activity.PracticeRecordListActivity
import com.dorvoNix.classroom.model.question.activity.QuestionCalendarActivity
import com.dorvoNix.classroom.model.question.activity.QuestionCollectionListActivity
import com.dorvoNix.classroom.model.question.activity.QuestionErrorMainListActivity
import com.dorvoNix.classroom.model.question.activity.QuestionExerciseTestListActivity
import com.dorvoNix.classroom.model.question.activity.QuestionRankActivity
import com.dorvoNix.classroom.model.question.activity.SpecialPracticeDetailActivity
import com.dorvoNix.classroom.model.question.activity.SpecialPracticeMainListActivity
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.ui.question.activity.ChooseQuestionTypeActivity
import com.dorvoNix.classroom.ui.question.activity.RandomPracticeMainActivity
import com.fancy.rxretrofit.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.MyCallBack

/** Hands in one answer of subject `subjectId` (category 61) as the practice screens do, and waits for the server's answer. */
internal fun handInQuestionSheet(subjectId: Int, answer: AnswerSheetBean) {
    // The sheet is a fastjson JSONObject whose keys are the request fields; answer_sheet holds a
    // one-element list, so each call hands in exactly one answer.
    val sheet = JSONObject()
    sheet["category_id"] = 61
    sheet["answer_type"] = 4
    sheet["subject_id"] = subjectId
    sheet["answer_sheet"] = listOf(answer)
    // Set only inside onSuccess, so a failure callback leaves it false and the assert below fails
    // once Screens.until stops polling.
    var sent = false
    HttpClient.request(Api.getInstance().questionSheet(sheet), object : MyCallBack<RecordIdBean>(RuntimeEnvironment.getApplication()) {
        override fun onSuccess(response: RecordIdBean?) {
            sent = true
        }
    })
    assertTrue(Screens.until { sent })
}

/** The question tab: the hub loads the user's category, each entry opens its practice, the reset. */
@RunWith(RobolectricTestRunner::class)
class QuestionTabTest {

    /**
     * Returns both objects because entry clicks go to the fragment's view while the started
     * intents are read from the activity's shadow.
     */
    private fun questionTab(): Pair<TabActivity, QuestionCommonFragment> {
        Screens.signIn()
        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbQuestion).performClick()
        var tab: QuestionCommonFragment? = null
        // The lambda reassigns tab on every poll because the fragment may not be in the fragment
        // manager on the first passes. The result is not asserted here, so a timeout surfaces as a
        // null failure at tab!! or at questionBean!! in the caller.
        Screens.until {
            tab = tabs.supportFragmentManager.fragments.filterIsInstance<QuestionCommonFragment>().firstOrNull()
            tab?.questionBean != null
        }
        // the tab asks for its home data twice (set-up and resume): both answers are taken here
        Screens.settle()
        return tabs to tab!!
    }

    @Test
    fun eachEntryOpensItsPracticeForTheCategory() {
        val (tabs, tab) = questionTab()
        assertEquals("考研政治", tab.questionBean!!.category_name)
        assertEquals("精选3题", tab.requireView().findViewById<TextView>(R.id.tv_title_vip).text.toString())
        // mapOf keeps insertion order, so the entries are clicked in this order; each id is paired
        // with the activity class its click must start.
        val entries = mapOf(
            R.id.ll_one to SpecialPracticeMainListActivity::class.java,
            R.id.ll_two to RandomPracticeMainActivity::class.java,
            R.id.ll_three to QuestionExerciseTestListActivity::class.java,
            R.id.tv_punch_in to SpecialPracticeDetailActivity::class.java,
            R.id.ll_four to QuestionCalendarActivity::class.java,
            R.id.ll_five to QuestionRankActivity::class.java,
            R.id.ll_six to QuestionErrorMainListActivity::class.java,
            R.id.ll_seven to QuestionCollectionListActivity::class.java,
            R.id.ll_eight to PracticeRecordListActivity::class.java,
            R.id.ll_nine to ComputerRealExamMultListActivitiy::class.java
        )
        for ((id, screen) in entries) {
            tab.requireView().findViewById<View>(id).performClick()
            // nextStartedActivity removes the intent it returns from the shadow's queue, so each
            // pass sees only the intent from its own click; a click that starts nothing yields
            // null and fails at started.component.
            val started = shadowOf(tabs).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // The default 0 makes a missing extra fail the check instead of matching.
            assertEquals(61, started.getIntExtra("category_id", 0))
        }
        // the selected bank is not unlocked for this user: its popup shows instead of the bank
        tab.requireView().findViewById<View>(R.id.cl_jump_vip).performClick()
        // The loop drained every started intent, so null here means the cl_jump_vip click started
        // no activity.
        assertEquals(null, shadowOf(tabs).nextStartedActivity)
    }

    @Test
    fun theEnglishSubjectPickedShowsTheCetBlockWhoseReadingListsReading() {
        // A fresh user; the comment below relies on it having no coupons to show first.
        Screens.signUp("138")
        // Built through a controller rather than Screens.open so the same activity can be paused
        // and resumed later.
        val controller = Robolectric.buildActivity(TabActivity::class.java).setup()
        val tabs = controller.get()
        tabs.findViewById<View>(R.id.rbQuestion).performClick()
        var tab: QuestionCommonFragment? = null
        assertTrue(Screens.until {
            tab = tabs.supportFragmentManager.fragments.filterIsInstance<QuestionCommonFragment>().firstOrNull()
            tab?.questionBean != null
        })
        // back on the tab (a new user: no coupons to show first), the bank's popup ad shows and opens its course
        tabs.findViewById<View>(R.id.rbMain).performClick()
        // Set to 0 before the question tab is selected again; the popup holding R.id.iv_image is
        // awaited on that reselection.
        GlobalConfig.getInstance().currentPopType = 0
        tabs.findViewById<View>(R.id.rbQuestion).performClick()
        val app = RuntimeEnvironment.getApplication()
        // The safe-call chain turns a missing popup or view into a false poll instead of an
        // exception.
        assertTrue(Screens.until { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.iv_image) != null })
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.iv_image).performClick()
        // The default -1 separates a missing course_id extra from any real id.
        assertEquals(101, Screens.next(tabs)!!.getIntExtra("course_id", -1))
        tab!!.requireView().findViewById<View>(R.id.tv_classify_name).performClick()
        // The class-name tap starts the bank picker, and its intent is replayed into a real
        // ChooseQuestionTypeActivity so its rows can be tapped.
        val picker = Screens.open(ChooseQuestionTypeActivity::class.java, Screens.next(tabs)!!)
        Screens.tapRow(picker.window.decorView, "英语")
        // The condition is never true, so the call only lets 300 ms pass for the second list to
        // fill after the subject row is tapped.
        Screens.until(300) { false }
        Screens.tapRow(picker.window.decorView, "四级")
        assertTrue(Screens.until { picker.isFinishing })

        // Pause and resume re-run the tab's resume path, where the picked CET bank (categoryIdCet
        // 1) and its study data are expected to load.
        controller.pause().resume()
        assertTrue(Screens.until { tab!!.categoryIdCet == 1 && tab!!.homeStudyDataBean != null })
        assertEquals(View.VISIBLE, tab!!.requireView().findViewById<View>(R.id.ll_question_cet).visibility)
        assertEquals("四级", tab!!.requireView().findViewById<TextView>(R.id.tv_classify_name_cet).text.toString())
        // the block recommends the courses linked to 四级
        assertTrue(Screens.until { tab!!.mCetList.map { it.course_id }.sorted() == listOf(201, 202) })
        tab!!.requireView().findViewById<View>(R.id.iv_read_cet).performClick()
        val toRead = Screens.next(tabs)!!
        assertEquals(1, toRead.getIntExtra("category_id", 0))
        assertEquals("四级阅读", toRead.getStringExtra("title"))
        val texts = Screens.texts(Screens.open(ListenReadMainActivity::class.java, toRead))
        // The texts list is the failure message, so a failing run prints what the reading screen
        // showed.
        assertTrue(texts.toString(), texts.contains("仔细阅读") && !texts.contains("短篇新闻"))
    }

    @Test
    fun theResetClearsWhatWasAnswered() {
        Screens.signIn()
        // Runs before the tab opens, so the home data that questionTab waits for already counts at
        // least this answer.
        handInQuestionSheet(6111, AnswerSheetBean(listOf("A"), 1001, 1, 1))
        val (_, tab) = questionTab()
        assertTrue(tab.questionBean!!.answer_number!! > 0)

        tab.requireView().findViewById<View>(R.id.tv_reset).performClick()
        // The reset first asks for confirmation; tv_tips_right is the dialog button this test
        // takes as confirming.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_tips_right).performClick()
        // Polled rather than read once, since questionBean's count changes only after the click's
        // work has completed.
        assertTrue(Screens.until { tab.questionBean!!.answer_number == 0 })
    }
}
