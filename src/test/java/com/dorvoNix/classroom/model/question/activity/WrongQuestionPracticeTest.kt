/*
 * Makes a wrong answer, then practises it from the wrong-question list until it leaves the list.
 * The 毛泽东思想概论 row must start the practice with question_type 5. Answering question 1008 with
 * adapter position 3 and handing in must give a report counting one right. After that, the chapter
 * must be gone from a fresh list, and the same practice intent must yield an empty sheet.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.model.tab.fragment.handInQuestionSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** 我的错题: a wrong answer lists its chapter; answered right there, it leaves the list, reported locally. */
@RunWith(RobolectricTestRunner::class)
class WrongQuestionPracticeTest {
    @Test
    fun aWrongQuestionAnsweredRightLeavesTheList() {
        Screens.signIn()
        handInQuestionSheet(612, AnswerSheetBean(listOf("A"), 1008, 3, 0))

        val wrong = Screens.open(QuestionErrorMainListActivity::class.java, Intent().putExtra("category_id", 61))
        val list = wrong.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { Screens.texts(it).contains("毛泽东思想概论") }
            .findViewById<View>(R.id.cl_no_children_bg).performClick()
        val toPractice = Screens.next(wrong)!!
        assertEquals(5, toPractice.getIntExtra("question_type", 0))
        val practice = Screens.open(SpecialPracticeDetailActivity::class.java, toPractice)
        // The practice may hold other wrong questions, so 1008 is located by id. Its fragment is
        // taken at the same index, because fragments and sheet entries are indexed alike.
        val at = practice.sheetList.indexOfFirst { it.question_id == 1008 }
        practice.mFragments[at].requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        Screens.until(300) { false }

        practice.findViewById<View>(R.id.ll_answer_card).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_result_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_tips_left).performClick()
        val toReport = Screens.next(practice)!!
        // The report is expected to get its figures from the bean extra that the practice hands
        // over.
        assertTrue(toReport.hasExtra("bean"))
        val report = Screens.open(PracticeReportActivity::class.java, toReport)
        assertEquals("1", report.findViewById<TextView>(R.id.tv_right_number).text.toString())

        val after = Screens.open(QuestionErrorMainListActivity::class.java, Intent().putExtra("category_id", 61))
        assertFalse(Screens.texts(after).contains("毛泽东思想概论"))
        // Reopening the same practice intent shows that the question has also left the practice,
        // not only the list.
        assertTrue(Screens.open(SpecialPracticeDetailActivity::class.java, toPractice).sheetList.isEmpty())
    }
}
