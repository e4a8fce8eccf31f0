package com.dorvoNix.classroom.model.question.activity

import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.net.Api
import com.fancy.rxretrofit.HttpClient

/**
 * A real-exam paper ("real_exam_id", "category_id"; "type" 2 when opened from the collection,
 * which shows the paper's collected questions). It is answered as an exam (question_type 3, 真题考试,
 * in SpecialPracticeDetailActivity): the questions come from questionRealExamQuestion, and the
 * answer card hands the sheet in with questionSheet, whose record gives the report.
 */
class CompterPracticeDetailActivity : SpecialPracticeDetailActivity() {

    override fun loadViewLayout() {
        intent.putExtra("question_type", 3)
        if (intent.getStringExtra("section_name") == null) intent.putExtra("section_name", "真题练习")
        super.loadViewLayout()
    }

    override fun loadData() {
        val json = JSONObject()
        json["real_exam_id"] = intent.getIntExtra("real_exam_id", 0)
        json["category_id"] = categoryId
        json["type"] = intent.getIntExtra("type", 1)
        HttpClient.request(loading, Api.getInstance().questionRealExamQuestion(json), QuestionListCallback(this))
    }
}
