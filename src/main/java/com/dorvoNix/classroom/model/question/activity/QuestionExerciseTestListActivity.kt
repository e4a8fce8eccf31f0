/*
 * Shows the papers cached in Realm for the category as soon as the view is built. Then, on each
 * list request, it probes set numbers one after another, starting each request from the previous
 * reply. Probed papers collect in found. When a set comes back empty or the cap is passed, they
 * are written to Realm and handed to the list in one batch. requestList clears found before
 * starting again at set 1.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.model.question.adapter.QuestionExerciseTestListAdapter
import com.dorvoNix.classroom.model.question.bean.QuestionExamBeam
import com.dorvoNix.classroom.model.question.bean.TopicBean
import com.dorvoNix.classroom.net.Api
import io.realm.Realm
import unnamed.MyCallBack

/**
 * 模拟考试: the mock-exam papers of a category ("category_id"). A paper is a set_number whose
 * question list (answer_type 3) is not empty; papers are asked for from 1 upwards until an empty
 * one, and kept in Realm so they show at once next time. A tap starts the paper (question_type 3).
 */
class QuestionExerciseTestListActivity : BaseListActivity<QuestionExamBeam>() {

    private var categoryId = 0
    private val found = mutableListOf<QuestionExamBeam>()

    override fun getLayoutId(): Int = R.layout.activity_base_list2

    override fun getItemLayoutId(): Int = 0

    override fun getRecyclerViewID(): Int = R.id.recyclerView

    override fun getRefreshLayoutID(): Int = R.id.refreshLayout

    override fun initView() {
        // Papers arrive as one full list, not in pages.
        isPaging = false
        setTitle("模拟考试")
        categoryId = intent.getIntExtra("category_id", 0)
        val adapter = QuestionExerciseTestListAdapter(mDatas)
        adapter.setOnItemClickListener { _, _, position ->
            val paper = mDatas[position]
            val intent = Intent(mContext, SpecialPracticeDetailActivity::class.java)
            intent.putExtra("question_type", 3)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("set_number", paper.set_number)
            intent.putExtra("section_name", paper.title)
            startActivity(intent)
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
        val realm = Realm.getDefaultInstance()
        val saved = realm.where(QuestionExamBeam::class.java).equalTo("categoryId", categoryId).findAll()
        // Copied out of Realm so the rows stay usable after the close below. Sorted by set_number
        // because the query sets no order.
        mDatas.addAll(realm.copyFromRealm(saved).sortedBy { it.set_number })
        realm.close()
        adapter.notifyDataSetChanged()
    }

    override fun requestList() {
        found.clear()
        questionPaper(1)
    }

    private fun questionPaper(setNumber: Int) {
        val json = JSONObject()
        json["category_id"] = categoryId
        json["set_number"] = setNumber
        json["answer_type"] = 3
        HttpClient.request(loading, Api.getInstance().questionList(json), object : MyCallBack<TopicBean>(mContext) {
            override fun onSuccess(data: TopicBean?) {
                // For example, if sets 1 to 3 have questions and set 4 is empty, requests 1 to 4
                // run and found holds three papers. The cap is checked after the reply, so set 21
                // is still requested and ends the chain.
                if (data?.list.isNullOrEmpty() || setNumber > MAX_PAPERS) {
                    savePapers()
                    onSuccessProcessData(found.toMutableList(), null)
                    return
                }
                val paper = QuestionExamBeam()
                // The id combines category and set number, so the same paper gets the same id on
                // every probe.
                paper.id = "$categoryId-$setNumber"
                paper.categoryId = categoryId
                paper.set_number = setNumber
                paper.title = "模拟试卷（$setNumber）"
                // A positive total_number wins. Otherwise the size of the returned list is used.
                paper.question_number = if (data!!.total_number > 0) data.total_number else data.list!!.size
                found.add(paper)
                // The next set is requested only from this success path.
                questionPaper(setNumber + 1)
            }
        })
    }

    private fun savePapers() {
        val realm = Realm.getDefaultInstance()
        // Writes or updates the found papers only. Cached papers that were not found again are not
        // deleted.
        realm.executeTransaction { r -> found.forEach { r.copyToRealmOrUpdate(it) } }
        realm.close()
    }

    companion object {
        private const val MAX_PAPERS = 20
    }
}
