/*
 * Fetches one page of the ranking for the category passed in the intent and shows it. The layout
 * and adapter are set up before the request, and each response replaces all rows at once.
 */
package com.dorvoNix.classroom.model.question.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.question.adapter.QuestionRankAdapter
import com.dorvoNix.classroom.model.question.bean.UserQuestionInfo
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 刷题排行 of a category ("category_id"): the learners ranked by questions answered
 * (questionRank), one QuestionRankAdapter row each; an empty ranking shows the empty view.
 */
class QuestionRankActivity : BaseActivity() {

    private val list = mutableListOf<UserQuestionInfo>()
    private lateinit var adapter: QuestionRankAdapter

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_container_list)
        setTitle("刷题排行")
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        adapter = QuestionRankAdapter(list)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        // Set after the adapter is attached to the RecyclerView; it appears whenever the data is
        // empty, including after a null response.
        adapter.setEmptyView(R.layout.view_custom_empty, recyclerView)
    }

    override fun loadData() {
        val json = JSONObject()
        // Without the extra, the ranking of category 0 is requested.
        json["category_id"] = intent.getIntExtra("category_id", 0)
        json["page"] = 1
        // Only the top 50 rows are requested; there is no paging.
        json["limit"] = 50
        HttpClient.request(loading, Api.getInstance().questionRank(json), object : MyCallBack<BaseListBean<UserQuestionInfo>>(mContext) {
            override fun onSuccess(response: BaseListBean<UserQuestionInfo>?) {
                adapter.setNewData(response?.list ?: mutableListOf())
            }
        })
    }
}
