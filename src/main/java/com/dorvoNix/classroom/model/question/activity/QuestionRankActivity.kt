package com.dorvoNix.classroom.model.question.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.question.adapter.QuestionRankAdapter
import com.dorvoNix.classroom.model.question.bean.UserQuestionInfo

/**
 * 刷题排行 of a category ("category_id"): ranking rows in QuestionRankAdapter. The app's API has
 * no ranking request, so the list holds no rows and shows the empty view.
 */
class QuestionRankActivity : BaseActivity() {

    private val list = mutableListOf<UserQuestionInfo>()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_container_list)
        setTitle("刷题排行")
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = QuestionRankAdapter(list)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.view_custom_empty, recyclerView)
    }

    override fun loadData() {}
}
