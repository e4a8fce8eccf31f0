/*
 * Sends one error report for a question and keeps the list of the user's earlier reports current.
 * The checked boxes become tag strings, which go with the question id and the typed details into a
 * JSON body. On success the form is cleared and the list is fetched again. loadViewLayout must run
 * before loadData or a submit, since it creates the adapter that both list loads write to.
 */
package com.dorvoNix.classroom.model.question.activity

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.FeedBackRecordBean
import com.dorvoNix.classroom.model.question.adapter.QuestionFeedBackRecordAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.ToastUtils
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 纠错 of one question ("question_id"), opened from the practice screen: the error types (tags
 * "1" to "6") and the details are sent with questionFeedback; below, the user's reports with their
 * reply state (QuestionFeedBackRecordAdapter), reloaded after each report.
 */
class QuestionFeedBackActivity : BaseActivity() {

    /**
     * Position in this list decides the tag sent: the box at index i is reported as tag i+1, so
     * reordering the list changes what the server receives.
     */
    private val tags = listOf(R.id.cb_tag_1, R.id.cb_tag_2, R.id.cb_tag_3, R.id.cb_tag_4, R.id.cb_tag_5, R.id.cb_tag_6)
    private lateinit var adapter: QuestionFeedBackRecordAdapter

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_feed_back)
        setTitle("题目纠错")
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        adapter = QuestionFeedBackRecordAdapter(mutableListOf())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { questionFeedback() }
    }

    override fun loadData() {
        questionFeedbackList()
    }

    private fun questionFeedback() {
        // For example, with boxes 2 and 5 checked, the indices are 1 and 4, so the tags sent are
        // ["2", "5"].
        val errorTags = tags.indices.filter { findViewById<CheckBox>(tags[it]).isChecked }.map { "${it + 1}" }
        // At least one tag is required; the details text is never sent on its own.
        if (errorTags.isEmpty()) {
            ToastUtils.showToastSafe("请选择纠错类型")
            return
        }
        val json = JSONObject()
        // A missing extra sends question id 0.
        json["question_id"] = intent.getIntExtra("question_id", 0)
        json["error_tags"] = errorTags
        json["content"] = findViewById<EditText>(R.id.et_content).text.toString()
        HttpClient.request(loading, Api.getInstance().questionFeedback(json), object : MyCallBack<Void>(mContext) {
            override fun onSuccess(response: Void?) {
                ToastUtils.showToastSafe("提交成功")
                // Clearing the boxes before reloading means a second tap on confirm hits the
                // empty-tag check instead of resending the same report.
                tags.forEach { findViewById<CheckBox>(it).isChecked = false }
                findViewById<EditText>(R.id.et_content).setText("")
                questionFeedbackList()
            }
        })
    }

    private fun questionFeedbackList() {
        val json = JSONObject()
        // Only the first page of at most 50 reports is fetched; older ones are not shown.
        json["page"] = 1
        json["limit"] = 50
        HttpClient.request(Api.getInstance().questionFeedbackList(json), object : MyCallBack<BaseListBean<FeedBackRecordBean>>(mContext) {
            override fun onSuccess(response: BaseListBean<FeedBackRecordBean>?) {
                // A null response clears the list instead of keeping stale rows.
                adapter.setNewData(response?.list ?: mutableListOf())
            }
        })
    }
}
