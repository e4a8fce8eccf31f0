package com.dorvoNix.classroom.model.question.activity

import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.question.bean.Home
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.SPUtil

/**
 * 历年真题 of a category ("category_id"; the question-bank home data is stored as JSON under
 * "question_bean" before this opens). The app's API has no request for the real-exam papers, so
 * the screen shows the category it was opened for.
 */
class ComputerRealExamMultListActivitiy : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_plain)
        setTitle("历年真题")
        val categoryId = intent.getIntExtra("category_id", 0)
        val json = SPUtil.getString("question_bean")
        val home: Home? = if (json.isNullOrEmpty()) null else GsonUtil.GsonToBean(json, Home::class.java)
        findViewById<TextView>(R.id.tv_content).text = home?.category_name?.takeIf { it.isNotEmpty() } ?: "题库$categoryId"
    }

    override fun loadData() {}
}
