/*
 * Shows the user's collected question sections in a list and opens a practice screen for the one
 * tapped. Each time the fragment resumes, it posts categoryId and subjectId to the section-collect
 * endpoint, rebuilds the adapter rows from the reply and refreshes the list. Rows without children
 * become type 0 entries and rows with children become type 1. expandList holds the row indices the
 * user has expanded: the click handler updates it and the reload reads it, so an opened group
 * stays open. Tapping a childless row or a child opens SpecialPracticeDetailActivity with
 * question_type 6.
 */
package com.dorvoNix.classroom.model.question.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseFragment
import com.dorvoNix.classroom.model.question.activity.SpecialPracticeDetailActivity
import com.dorvoNix.classroom.ui.question.adapter.QuestionCollectionMultAdapter
import com.dorvoNix.classroom.model.question.bean.QuestionPracticeMultBean
import com.dorvoNix.classroom.model.question.bean.UserQuestionInfo
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import kotlinx.android.synthetic.main.fragment_base_only_list.*
import unnamed.MyCallBack

/**
 * 我的收藏
 */
class QuestionCollectionListFragment(
    var categoryId: Int = 0,
    var subjectId: Int = 0
) : BaseFragment() {

    private var adapter: QuestionCollectionMultAdapter? = null
    private var list: MutableList<QuestionPracticeMultBean<*>> = mutableListOf()
    /**
     * Holds row indices, not item ids, so after a reload the expansion applies to whatever item
     * now sits at that index.
     */
    private var expandList: MutableList<Int> = mutableListOf()

    override fun initData() {

    }

    override fun initView() {
        adapter = QuestionCollectionMultAdapter(list)
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(context)
        adapter?.setEmptyView(R.layout.view_custom_empty_box_top, recycler_view)

        adapter?.setOnItemChildClickListener { adp, view, position ->
            when (view.id) {
                // 展开/收起
                2131296450, 2131296902 -> {
                    // Either of two view ids flips the group's expansion flag and records the
                    // change in expandList, so questionSectionCollect can restore it on the next
                    // reload.
                    val info = list[position].t as UserQuestionInfo
                    info.isExpand = !info.isExpand
                    if (info.isExpand) {
                        expandList.add(position)
                    }else{
                        // On a MutableList<Int>, remove(position) removes the first entry equal to
                        // that index value, not the entry stored at that index.
                        expandList.remove(position)
                    }
                    adp.notifyDataSetChanged()
                }
                // 进入试题列表
                R.id.cl_no_children_bg -> {
                    // A childless row sends its own id as section_id.
                    val intent = Intent(context, SpecialPracticeDetailActivity::class.java)
                    val info = list[position].t as UserQuestionInfo
                    intent.putExtra("category_id", categoryId)
                    intent.putExtra("section_id", info.id)
                    intent.putExtra("section_name", info.name)
                    intent.putExtra("question_type", 6)
                    startActivity(intent)
                }
            }
        }

        // Looks the group up in list by groupPosition, then the child within that group's
        // children.
        adapter?.setOnChildClickListener { groupPosition, childlPosition ->
            val intent = Intent(context, SpecialPracticeDetailActivity::class.java)
            val p1 = list[groupPosition].t as UserQuestionInfo
            val children = p1.children
            // When the group has no children, info is null and the id and name extras are sent as
            // null.
            val info = if (children != null) {
                children[childlPosition]
            } else {
                null
            }

            intent.putExtra("category_id", categoryId)
            intent.putExtra("section_id", info?.id)
            intent.putExtra("section_name", info?.name)
            intent.putExtra("question_type", 6)
            startActivity(intent)
        }

    }

    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_base_only_list
    }

    /**
     * Reloading here rather than in initData refreshes the list each time this screen comes back
     * into view, including after returning from SpecialPracticeDetailActivity.
     */
    override fun onResume() {
        super.onResume()
        questionSectionCollect()
    }

    private fun questionSectionCollect() {
        val objParams = JSONObject()
        objParams["category_id"] = categoryId
        objParams["subject_id"] = subjectId

        HttpClient.request(Api.getInstance().questionSectionCollect(objParams), object : MyCallBack<BaseListBean<UserQuestionInfo>>(requireContext()) {
            override fun onSuccess(response: BaseListBean<UserQuestionInfo>?) {
                // Clearing first means repeated resumes replace the rows instead of appending
                // duplicates.
                adapter?.data?.clear()
                if (response != null) {
                    for (i in response.list.indices) {
                        // 判断是否有子级
                        if (response.list[i].children == null) {
                            // Type 0 marks a row without children and type 1 a group; a reply of
                            // three items where only item 1 has children yields types 0, 1, 0.
                            adapter?.data?.add(QuestionPracticeMultBean(0, response.list[i]))
                        } else {
                            // Restores expansion by index: with expandList [1], item 1 is flagged
                            // as expanded before it is wrapped.
                            for (j in expandList.indices) {
                                if (expandList[j] == i) {
                                    response.list[i].isExpand = true
                                }
                            }
                            adapter?.data?.add(QuestionPracticeMultBean(1, response.list[i]))
                        }
                    }
                    // A single full refresh runs after all rows are added.
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }
}
