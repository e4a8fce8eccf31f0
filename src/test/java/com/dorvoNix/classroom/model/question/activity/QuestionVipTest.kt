/*
 * Signs up a new user and opens the selected bank of category 61, whose chapters must be listed.
 * Tapping one chapter must start the practice with question_type 8. Opened before any purchase,
 * that practice shows a refusal toast and an empty sheet. After Screens.buy(101), the very same
 * intent is opened again and its sheet must fill, so the purchase is the only thing that differs
 * between the two openings.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** 精选题库: its chapters, each opening its selected questions, refused until the user holds a course linked to the bank (course 101, bought through billing). */
@RunWith(RobolectricTestRunner::class)
class QuestionVipTest {
    @Test
    fun aSelectedChapterOpensItsSelectedQuestionsOnceALinkedCourseIsBought() {
        Screens.signUp("136")
        val vip = Screens.open(QuestionVipActivity::class.java, Intent().putExtra("category_id", 61))
        assertTrue(Screens.texts(vip).toString(), Screens.texts(vip).containsAll(listOf("马克思主义基本原理", "毛泽东思想概论")))
        // Rows are picked by their visible text rather than by position. The click goes to
        // cl_no_children_bg, the view whose tap starts the next screen.
        val list = vip.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { Screens.texts(it).contains("马克思主义基本原理") }
            .findViewById<View>(R.id.cl_no_children_bg).performClick()
        val toPractice = Screens.next(vip)!!
        assertEquals(8, toPractice.getIntExtra("question_type", 0))
        val refused = Screens.open(SpecialPracticeDetailActivity::class.java, toPractice)
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "请先购买课程" })
        assertTrue(refused.sheetList.isEmpty())

        // The earlier refusal must not stick: opening the same intent after buying course 101 has
        // to load the questions.
        Screens.buy(101)
        val practice = Screens.open(SpecialPracticeDetailActivity::class.java, toPractice)
        assertTrue(Screens.until { practice.sheetList.isNotEmpty() })
    }
}
