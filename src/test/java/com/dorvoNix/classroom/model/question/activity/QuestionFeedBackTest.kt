/*
 * Drives the question error report screen for question 1006: a confirm with only the content typed
 * must be refused, then a confirm with two types ticked must send the report. The screen is then
 * expected to list the details and the chosen types.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** 题目纠错: a report on the question is sent and then listed with its types and details. */
@RunWith(RobolectricTestRunner::class)
class QuestionFeedBackTest {
    @Test
    fun aReportNeedsATypeAndIsThenListed() {
        Screens.signIn()
        val feedback = Screens.open(QuestionFeedBackActivity::class.java, Intent().putExtra("question_id", 1006))
        feedback.findViewById<EditText>(R.id.et_content).setText("选项B的表述有误")
        feedback.findViewById<View>(R.id.tv_confirm).performClick()
        // Content alone is not enough. The first confirm must stop at this toast, before anything
        // is sent, because no type is ticked.
        assertEquals("请选择纠错类型", ShadowToast.getTextOfLatestToast())

        feedback.findViewById<CheckBox>(R.id.cb_tag_2).isChecked = true
        feedback.findViewById<CheckBox>(R.id.cb_tag_4).isChecked = true
        feedback.findViewById<View>(R.id.tv_confirm).performClick()
        // The report shows up asynchronously, so the check polls. The two ticked boxes must come
        // back as 题目不完整 and 答案不正确, in that order, joined by 、.
        assertTrue(Screens.until { Screens.texts(feedback).contains("错误详情：选项B的表述有误") })
        assertTrue(Screens.texts(feedback).contains("纠错类型：题目不完整、答案不正确"))
    }
}
