/*
 * Takes one past paper of category 61 from the paper list to its report. The row for 2023年考研政治真题
 * must lead to real_exam_id 1, whose sheet holds 1001, 1004 and 1006. Each screen is opened from
 * the intent the previous one started.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** 历年真题: the papers of the category; one paper answered as an exam and handed in, scored. */
@RunWith(RobolectricTestRunner::class)
class RealExamPracticeTest {
    @Test
    fun aPaperAnsweredAsAnExamIsScored() {
        Screens.signIn()
        val papers = Screens.open(ComputerRealExamMultListActivitiy::class.java, Intent().putExtra("category_id", 61))
        val list = papers.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { Screens.texts(it).contains("2023年考研政治真题") }
            .findViewById<View>(R.id.cl_no_children_bg).performClick()
        val toPaper = Screens.next(papers)!!
        assertEquals(1, toPaper.getIntExtra("real_exam_id", 0))

        val paper = Screens.open(CompterPracticeDetailActivity::class.java, toPaper)
        // The sheet order is what the taps below depend on: fragment 0 answers 1001 and fragment 1
        // answers 1004, each with its first option.
        assertEquals(listOf(1001, 1004, 1006), paper.sheetList.map { it.question_id })
        // an exam moves on after each answer: 1001 right (A), then 1004 wrong (A, not C)
        paper.mFragments[0].requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The lambda never holds, so this call serves only to let the tapped answer and the move
        // to the next question settle before the next tap.
        Screens.until(500) { false }
        paper.mFragments[1].requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Screens.until(500) { false }
        // The results per question are 1 for 1001 answered right, 0 for 1004 answered wrong, and 2
        // for 1006 left unanswered. The report must turn these into one right, one wrong and one
        // undone.
        assertEquals(listOf(1, 0, 2), paper.sheetList.map { it.result })

        paper.findViewById<View>(R.id.ll_answer_card).performClick()
        // Handing in goes through the answer card's popup window and then the confirmation
        // dialog's left button. Both steps are needed, in this order, before the report activity
        // is started.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_result_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_tips_left).performClick()
        val report = Screens.open(PracticeReportActivity::class.java, Screens.next(paper)!!)
        assertEquals("1", report.findViewById<TextView>(R.id.tv_right_number).text.toString())
        assertEquals("1", report.findViewById<TextView>(R.id.tv_error_number).text.toString())
        assertEquals("1", report.findViewById<TextView>(R.id.tv_undo_num).text.toString())
    }
}
