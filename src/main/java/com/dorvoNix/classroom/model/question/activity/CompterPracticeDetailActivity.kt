package com.dorvoNix.classroom.model.question.activity

import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity

/**
 * A real-exam paper ("real_exam_id", "category_id", "type" 2 when opened from the collection). The
 * app's API has no request for a paper's questions, so the screen shows which paper it was opened
 * for.
 */
class CompterPracticeDetailActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_plain)
        setTitle("真题练习")
        val realExamId = intent.getIntExtra("real_exam_id", 0)
        findViewById<TextView>(R.id.tv_content).text = "试卷ID：$realExamId"
    }

    override fun loadData() {}
}
