/*
 * After the key is cleared, opening the subject picker must write a non-empty "question_category",
 * which JumpUtils.isJumpMin(62) then reads as the category "行测".
 */
package com.dorvoNix.classroom.utils

import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.ui.question.activity.ChooseQuestionTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** "question_category" is written by several screens and read by others: all in one shape. */
@RunWith(RobolectricTestRunner::class)
class QuestionCategoryTest {
    @Test
    fun theCategoriesTheSubjectPickerKeepsAreReadBackByTheLinks() {
        Screens.signIn()
        // Clearing the key first means the wait below passes only once the picker itself writes
        // it.
        SPUtil.put("question_category", "")
        Screens.open(ChooseQuestionTypeActivity::class.java)
        assertTrue(Screens.until { SPUtil.getString("question_category").isNotEmpty() })
        assertEquals("行测", JumpUtils.isJumpMin(62)!!.name)
    }
}
