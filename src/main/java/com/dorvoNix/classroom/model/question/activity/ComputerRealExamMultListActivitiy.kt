/*
 * Reads the category and the stored home JSON to build the title, and sets up an adapter that
 * starts empty with an empty-state view. It then fills the adapter from a single request for the
 * first page of up to 50 papers. A tap on a row's cl_no_children_bg child passes that row's id and
 * title, with the category, to the paper screen.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.question.adapter.QuestionCollectionExamAdapter
import com.dorvoNix.classroom.model.question.bean.Home
import com.dorvoNix.classroom.model.question.bean.QuestionCollectionExamBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 历年真题 of a category ("category_id"; the question-bank home data is stored as JSON under
 * "question_bean" before this opens): the real-exam papers (questionRealExamList); a tap opens the
 * paper in CompterPracticeDetailActivity.
 */
class ComputerRealExamMultListActivitiy : BaseActivity() {

    private var categoryId = 0
    private lateinit var adapter: QuestionCollectionExamAdapter

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_container_list)
        categoryId = intent.getIntExtra("category_id", 0)
        val json = SPUtil.getString("question_bean")
        // A missing or empty stored JSON leaves home null.
        val home: Home? = if (json.isNullOrEmpty()) null else GsonUtil.GsonToBean(json, Home::class.java)
        // For example, a category_name of 计算机 gives 计算机·历年真题, and a null or empty name gives 历年真题.
        setTitle(home?.category_name?.takeIf { it.isNotEmpty() }?.let { "$it·历年真题" } ?: "历年真题")
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        adapter = QuestionCollectionExamAdapter(mutableListOf())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.view_custom_empty, recyclerView)
        // Only the cl_no_children_bg child reacts. Clicks on other children are ignored.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.cl_no_children_bg) {
                val intent = Intent(mContext, CompterPracticeDetailActivity::class.java)
                intent.putExtra("real_exam_id", adapter.data[position].id)
                intent.putExtra("category_id", categoryId)
                intent.putExtra("section_name", adapter.data[position].title)
                startActivity(intent)
            }
        }
    }

    override fun loadData() {
        val json = JSONObject()
        json["category_id"] = categoryId
        // Only page 1, with a limit of 50, is requested. No further pages are loaded.
        json["page"] = 1
        json["limit"] = 50
        HttpClient.request(loading, Api.getInstance().questionRealExamList(json), object : MyCallBack<BaseListBean<QuestionCollectionExamBean>>(mContext) {
            override fun onSuccess(response: BaseListBean<QuestionCollectionExamBean>?) {
                // A null reply or a null list clears the adapter, which then shows the empty view.
                adapter.setNewData(response?.list ?: mutableListOf())
            }
        })
    }
}
