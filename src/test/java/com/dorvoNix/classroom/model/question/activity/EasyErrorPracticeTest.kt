/*
 * Opens the high-frequency error page for category 61 and reads the question count from its text.
 * It checks that the practice this page starts, with question_type 9, holds exactly that many
 * questions. It also checks that the mock exam list for the category shows two papers.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 高频易错题 and 模拟考试: the sets the stand-in computes, opened as their practices. */
@RunWith(RobolectricTestRunner::class)
class EasyErrorPracticeTest {
    @Test
    fun theHighFrequencyErrorsOpenAsAPracticeOfThatSize() {
        Screens.signIn()
        val main = Screens.open(EasyErrorMainActivity::class.java, Intent().putExtra("category_id", 61))
        // The count is the number after 包含 in tv_content; if the text does not match, find returns
        // null and the !! fails the test here.
        val number = Regex("包含(\\d+)道").find(main.findViewById<TextView>(R.id.tv_content).text)!!.groupValues[1].toInt()
        assertTrue(number >= 2)
        main.findViewById<View>(R.id.tv_confirm).performClick()
        val toPractice = Screens.next(main)!!
        assertEquals(9, toPractice.getIntExtra("question_type", 0))
        assertEquals(number, Screens.open(SpecialPracticeDetailActivity::class.java, toPractice).sheetList.size)
    }

    @Test
    fun theMockExamsAreTheCategorysPapers() {
        Screens.signIn()
        val papers = Screens.open(QuestionExerciseTestListActivity::class.java, Intent().putExtra("category_id", 61), 4_000)
        assertTrue(Screens.texts(papers).toString(), Screens.texts(papers).containsAll(listOf("模拟试卷（1）", "模拟试卷（2）")))
    }
}
