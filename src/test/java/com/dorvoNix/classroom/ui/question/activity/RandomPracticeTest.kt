package com.dorvoNix.classroom.ui.question.activity

import android.content.Intent
import android.view.View
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.question.activity.SpecialPracticeDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 乱序刷题: the practice it opens runs over the whole bank, with the bank's size. */
@RunWith(RobolectricTestRunner::class)
class RandomPracticeTest {
    @Test
    fun theRandomPracticeOpensOverTheWholeBank() {
        Screens.signIn()
        val main = Screens.open(RandomPracticeMainActivity::class.java, Intent().putExtra("category_id", 61))
        main.findViewById<View>(R.id.tv_confirm).performClick()
        val toPractice = Screens.next(main)!!
        assertEquals(7, toPractice.getIntExtra("question_type", 0))
        assertEquals(8, toPractice.getIntExtra("total_number", 0))
        assertEquals(8, Screens.open(SpecialPracticeDetailActivity::class.java, toPractice).sheetList.size)
    }
}
