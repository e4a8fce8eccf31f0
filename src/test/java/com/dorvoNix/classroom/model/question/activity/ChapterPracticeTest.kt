/*
 * Walks the chapter practice of category 61 from the chapter list to the report. It then follows
 * the lists that should show the chapter afterwards: wrong answers, collections and practice
 * records, including rebuilt copies of two of these lists. The helpers find an on-screen row by
 * its texts, switch the ViewPager to a question and tap one of its options, and collect the
 * RecyclerViews under a view. The answers live in the activity's sheetList: 1 for right, 0 for
 * wrong and 2 for unanswered, as the first test's picks show. The second test turns on recite mode
 * first and expects every result to stay at 2.
 */
package com.dorvoNix.classroom.model.question.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * 专项练习 as a user goes through it: a chapter from the list, answers scored on the pages, the
 * collect mark, the answer card handed in, the report, and then the chapter under 我的错题 and
 * 我的收藏 (with its collected count) and the practice under 练习记录; and 背题模式.
 */
@RunWith(RobolectricTestRunner::class)
class ChapterPracticeTest {

    /**
     * Only children currently attached to the list are searched, so the row must be on screen;
     * first throws NoSuchElementException if no child holds the name.
     */
    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { Screens.texts(it).contains(name) }

    /** Picks an option of the question on page `index`. */
    private fun pick(practice: SpecialPracticeDetailActivity, index: Int, option: Int) {
        // The page is switched first, so that its fragment's views and option list are laid out
        // before an option's holder is looked up.
        practice.findViewById<ViewPager>(R.id.v_pager).currentItem = index
        Screens.until(300) { false }
        val options = practice.mFragments[index].requireView().findViewById<RecyclerView>(R.id.recycler_view)
        options.findViewHolderForAdapterPosition(option)!!.itemView.performClick()
        // The pause after the tap lets the answer be scored before the next page is shown or
        // sheetList is read.
        Screens.until(300) { false }
    }

    /**
     * Descends through ViewGroups but stops at each RecyclerView, so nested lists come back in
     * tree order without their own children.
     */
    private fun rows(v: View): List<View> =
        if (v is RecyclerView) listOf(v) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { rows(v.getChildAt(it)) } else emptyList()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aChapterAnsweredAndHandedInIsScoredAndListed() {
        Screens.signIn()
        val chapters = Screens.open(SpecialPracticeMainListActivity::class.java, Intent().putExtra("category_id", 61))
        row(chapters.findViewById(R.id.recycler_view), "毛泽东思想概论").findViewById<View>(R.id.cl_no_children_bg).performClick()
        val toPractice = Screens.next(chapters)!!
        // The chapter row opens the practice with question_type 4.
        assertEquals(4, toPractice.getIntExtra("question_type", 0))

        val practice = Screens.open(SpecialPracticeDetailActivity::class.java, toPractice)
        assertEquals(3, practice.sheetList.size)
        pick(practice, 0, 1) // 1006: B is right
        practice.findViewById<View>(R.id.ll_collect_status).performClick()
        pick(practice, 2, 0) // 1008: A is wrong (D)
        // Worked: page 0 answered right gives 1, page 1 untouched stays 2, page 2 answered wrong
        // gives 0.
        assertEquals(listOf(1, 2, 0), practice.sheetList.map { it.result })

        practice.findViewById<View>(R.id.ll_answer_card).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_result_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_tips_left).performClick()
        val report = Screens.open(PracticeReportActivity::class.java, Screens.next(practice)!!)
        assertEquals("1", text(report, R.id.tv_right_number))
        assertEquals("1", text(report, R.id.tv_error_number))
        assertEquals("1", text(report, R.id.tv_undo_num))
        // 1 right out of 2 answered is 50%; the unanswered question is not counted.
        assertEquals("50%", text(report, R.id.tv_percent))

        val wrong = Screens.open(QuestionErrorMainListActivity::class.java, Intent().putExtra("category_id", 61))
        assertTrue(Screens.texts(wrong).contains("毛泽东思想概论"))
        val collected = Screens.open(QuestionCollectionMainListActivity::class.java, Intent().putExtra("category_id", 61))
        assertEquals(listOf("毛泽东思想概论", "收藏数：", "1"), Screens.texts(row(collected.findViewById(R.id.recyclerView), "毛泽东思想概论")))
        assertTrue(Screens.open(SpecialPracticeDetailActivity::class.java, Intent().putExtra("question_type", 6).putExtra("category_id", 61).putExtra("section_id", 6112)).sheetList.isEmpty())
        val records = Screens.open(PracticeRecordListActivity::class.java, Intent().putExtra("category_id", 61))
        assertTrue(Screens.texts(records).toString(), Screens.texts(records).contains("毛泽东思想概论"))
        // as after a rotation: the system rebuilds the collection's and the records' lists with their category
        val collection = Robolectric.buildActivity(QuestionCollectionListActivity::class.java, Intent().putExtra("category_id", 61)).setup().recreate().get()
        assertTrue(Screens.until { Screens.texts(collection).contains("毛泽东思想概论") })
        val rebuilt = Robolectric.buildActivity(PracticeRecordListActivity::class.java, Intent().putExtra("category_id", 61)).setup().recreate().get()
        assertTrue(Screens.until { Screens.texts(rebuilt).contains("毛泽东思想概论") })
        // 看解析: the handed-in answers again, as given
        row(rows(records.window.decorView).first { Screens.texts(it).contains("毛泽东思想概论") } as RecyclerView, "毛泽东思想概论")
            .findViewById<View>(R.id.ll_look_parse).performClick()
        val review = Screens.open(SpecialPracticeDetailActivity::class.java, Screens.next(records)!!)
        // Empty answers are dropped, so the untouched middle question disappears and only B and A
        // remain, in page order; the cast fails if a page uses another fragment type.
        assertEquals(listOf(listOf("B"), listOf("A")), review.mFragments.map { (it as com.dorvoNix.classroom.base.BaseExamFragment).topicInfoBean?.user_answer }.filter { !it.isNullOrEmpty() })
    }

    /** 背题模式: the answers are shown, and a tap on an option answers nothing. */
    @Test
    fun reciteModeTakesNoAnswer() {
        Screens.signIn()
        val chapters = Screens.open(SpecialPracticeMainListActivity::class.java, Intent().putExtra("category_id", 61))
        row(chapters.findViewById(R.id.recycler_view), "毛泽东思想概论").findViewById<View>(R.id.cl_no_children_bg).performClick()
        val practice = Screens.open(SpecialPracticeDetailActivity::class.java, Screens.next(chapters)!!)
        practice.findViewById<View>(R.id.cl_recite_mode).performClick()
        pick(practice, 0, 1) // 1006, single choice
        pick(practice, 1, 0) // 1007, multiple choice: its confirm stays off
        // In recite mode, taps on options must leave every question at 2, the same value as an
        // untouched question.
        assertEquals(listOf(2, 2, 2), practice.sheetList.map { it.result })
        assertFalse(practice.mFragments[1].requireView().findViewById<View>(R.id.tv_confirm).isEnabled)
    }
}
