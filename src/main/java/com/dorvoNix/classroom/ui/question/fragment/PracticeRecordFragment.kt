/*
 * Shows a paged, two-column list of past practice records for one category and record type, and
 * lets the user open either the answer analysis or the report for a record. Type and category id
 * are read back from the fragment arguments on each access, so the two-argument constructor must
 * have set them. The base list fragment drives loading: initData requests currentPage, and the
 * success callback hands the returned list and page limit back to the base class through
 * onSuccessProcessData.
 */
package com.dorvoNix.classroom.ui.question.fragment

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.model.question.activity.PracticeReportActivity
import com.dorvoNix.classroom.model.question.activity.SpecialPracticeDetailActivity
import com.dorvoNix.classroom.ui.question.adapter.PracticeRecordAdapter
import com.dorvoNix.classroom.ui.question.bean.QuestionRecordBean
import java.io.Serializable
import unnamed.MyCallBack

class PracticeRecordFragment(): BaseListFragment<QuestionRecordBean>() {
    // The values live in the arguments, which the system gives back to the fragment it recreates.
    constructor(type:Int, categoryId:Int) : this() {
        arguments = bundleOf("type" to type, "category_id" to categoryId)
    }
    /**
     * Both getters re-read the arguments on every access, and requireArguments throws if no
     * arguments were ever set, as when the no-arg constructor is used alone.
     */
    val type get() = requireArguments().getInt("type")
    val categoryId get() = requireArguments().getInt("category_id")

    override fun initView() {
        isPaging = true
        var adapter= PracticeRecordAdapter(mDatas)
        layoutManager = GridLayoutManager(context, 2)
        adapter.setOnItemChildClickListener { baseAdapter, view, position ->
            when (view.id) {
                R.id.ll_look_parse -> {
                    // 查看作答解析
                    var intent = Intent(context, SpecialPracticeDetailActivity::class.java)
                    // Casting to Serializable picks the Serializable overload of putExtra; a
                    // missing record id is passed on as a null extra.
                    intent.putExtra("record_id", adapter.data[position]?.record_id as Serializable?)
                    intent.putExtra("category_id", categoryId)
                    // The detail screen always gets question_type 10 here, while section_name is
                    // added only for types 1, 3 and 7, so any other type starts the screen without
                    // that extra.
                    intent.putExtra("question_type", 10)
                    when (type) {
                        1 -> {
                            intent.putExtra("section_name", "每日一练")
                        }
                        3 -> {
                            intent.putExtra("section_name", "模拟考试")
                        }
                        7 -> {
                            intent.putExtra("section_name", "乱序练习")
                        }
                    }
                    startActivity(intent)
                }
                // The report screen receives only the record id and category id; the record type
                // is not forwarded.
                R.id.ll_look_report -> {
                    startActivity(
                        Intent(
                            context, PracticeReportActivity::class.java
                        ).putExtra(
                            "record_id", adapter.data[position]?.record_id as Serializable?
                        ).putExtra(
                            "category_id", categoryId
                        )
                    )
                }
            }

        }
        setAdapter(adapter)
        // The adapter, layout manager and paging flag are all assigned before the base setup runs,
        // and the empty view is attached after it.
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
    }

    override fun initData() {
        questioAnanswerRecord()
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recycler_view
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.refresh_layout
    }

    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_base_list
    }

    private fun questioAnanswerRecord(){
        val params = JSONObject()
        // currentPage comes from the base class, so the same request serves both the first load
        // and every later page.
        params["page"] = currentPage
        params["category_id"] = categoryId
        params["type"] = type
        HttpClient.request(this.loading, Api.instance.questionAnanswerRecord(params), object : MyCallBack<BaseListBean<QuestionRecordBean>>(requireActivity()){
            override fun onSuccess(t: BaseListBean<QuestionRecordBean>?) {
                // Null-safe reads pass a null list and limit to the base class when the response
                // body is null.
                onSuccessProcessData(t?.list, t?.limit)
            }
        })
    }

    override fun getItemLayoutId(): Int = 0
}
