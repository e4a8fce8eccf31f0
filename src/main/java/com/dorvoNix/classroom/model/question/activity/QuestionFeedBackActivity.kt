package com.dorvoNix.classroom.model.question.activity

import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity

/**
 * 纠错 of one question ("question_id"), opened from the practice screen. The app's API has no
 * request to send a correction, so the screen shows which question it was opened for.
 */
class QuestionFeedBackActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_plain)
        setTitle("题目纠错")
        val questionId = intent.getIntExtra("question_id", 0)
        findViewById<TextView>(R.id.tv_content).text = "题目ID：$questionId"
    }

    override fun loadData() {}
}
