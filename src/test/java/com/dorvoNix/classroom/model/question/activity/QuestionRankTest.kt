/*
 * Opens the ranking for category 61 after sign-in. 小周 must appear with 3/5, and must come before
 * 阿宁, because the order is read from their positions in the collected texts.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import com.dorvoNix.classroom.Screens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 刷题排行: the learners of the category, most questions answered first. */
@RunWith(RobolectricTestRunner::class)
class QuestionRankTest {
    @Test
    fun theRankingListsLearnersByQuestionsAnswered() {
        Screens.signIn()
        val rank = Screens.open(QuestionRankActivity::class.java, Intent().putExtra("category_id", 61))
        val texts = Screens.texts(rank)
        assertTrue(texts.toString(), texts.contains("小周") && texts.contains("3/5"))
        assertTrue(texts.toString(), texts.indexOf("小周") < texts.indexOf("阿宁"))
    }
}
