/*
 * Shows the user's wrong-answer book as a list of question sections and opens a practice screen
 * for the one tapped. On every resume it posts categoryId and subjectId to the section-wrong
 * endpoint, clears the adapter rows and rebuilds them from the reply. Items without children
 * become type 0 rows and items with children become type 1 groups. expandList carries the expanded
 * row indices from the click handler into the next reload. Taps open SpecialPracticeDetailActivity
 * with question_type 5 and pass the section's id as other_id.
 */
package com.dorvoNix.classroom.model.question.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseFragment
import com.dorvoNix.classroom.model.question.activity.SpecialPracticeDetailActivity
import com.dorvoNix.classroom.ui.question.adapter.QuestionErrorMultAdapter
import com.dorvoNix.classroom.model.question.bean.QuestionPracticeMultBean
import com.dorvoNix.classroom.model.question.bean.UserQuestionInfo
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import kotlinx.android.synthetic.main.fragment_base_only_list.*
import unnamed.MyCallBack

/**
 * 错题本
 */
class QuestionErrorListFragment(
    var categoryId: Int = 0,
    var subjectId: Int = 0
) : BaseFragment() {

    private var adapter: QuestionErrorMultAdapter? = null
    private var list: MutableList<QuestionPracticeMultBean<*>> = mutableListOf()
    /**
     * Expanded groups are remembered by row index, so the state follows position, not the item's
     * id.
     */
    private var expandList: MutableList<Int> = mutableListOf()

    override fun initData() {
    }

    override fun initView() {
        adapter = QuestionErrorMultAdapter(list)
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(context)
        adapter?.setEmptyView(R.layout.view_custom_empty_box_top, recycler_view)

        adapter?.setOnItemChildClickListener { adp, view, position ->
            when (view.id) {
                // 展开/收起
                2131296450, 2131296902 -> {
                    // Either of two view ids toggles the group's expansion and adds or removes its
                    // index in expandList before the whole list is redrawn.
                    val info = list[position].t as UserQuestionInfo
                    info.isExpand = !info.isExpand
                    if (info.isExpand) {
                        expandList.add(position)
                    }else{
                        // remove(position) on a list of Int removes the first entry equal to the
                        // index value, not the element stored at that index.
                        expandList.remove(position)
                    }
                    adp.notifyDataSetChanged()
                }
                // 进入试题列表
                R.id.cl_no_children_bg -> {
                    // Unlike the collection list, the id goes in other_id rather than section_id.
                    val intent = Intent(context, SpecialPracticeDetailActivity::class.java)
                    val info = list[position].t as UserQuestionInfo
                    intent.putExtra("category_id", categoryId)
                    intent.putExtra("other_id", info.id)
                    intent.putExtra("section_name", info.name)
                    intent.putExtra("question_type", 5)
                    startActivity(intent)
                }
            }
        }

        // The child is found through the group at groupPosition in list.
        adapter?.setOnChildClickListener { groupPosition, childlPosition ->
            val intent = Intent(context, SpecialPracticeDetailActivity::class.java)
            val p1 = list[groupPosition].t as UserQuestionInfo
            val children = p1.children
            // A group with null children yields a null info, so other_id and section_name are sent
            // as null.
            val info = if (children != null) {
                children[childlPosition]
            } else {
                null
            }

            intent.putExtra("category_id", categoryId)
            intent.putExtra("other_id", info?.id)
            intent.putExtra("section_name", info?.name)
            intent.putExtra("question_type", 5)
            startActivity(intent)
        }
    }

    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_base_only_list
    }

    /**
     * Reloads on each resume, so the list is refreshed whenever the user comes back to it.
     */
    override fun onResume() {
        super.onResume()
        questionSectionWrong()
    }

    private fun questionSectionWrong() {
        val objParams = JSONObject()
        objParams["category_id"] = categoryId
        objParams["subject_id"] = subjectId

        HttpClient.request(Api.getInstance().questionSectionWrong(objParams), object : MyCallBack<BaseListBean<UserQuestionInfo>>(requireContext()) {
            override fun onSuccess(response: BaseListBean<UserQuestionInfo>?) {
                // Rows are dropped before rebuilding, so each reload replaces the previous rows
                // rather than adding to them.
                adapter?.data?.clear()
                if (response != null) {
                    for (i in response.list.indices) {
                        // 判断是否有子级
                        if (response.list[i].children == null) {
                            // Type 0 is a row without children; type 1, below, is an expandable
                            // group.
                            adapter?.data?.add(QuestionPracticeMultBean(0, response.list[i]))
                        } else {
                            // If expandList contains i, the group at index i is marked expanded;
                            // for example, expandList [0, 2] reopens the groups at rows 0 and 2.
                            for (j in expandList.indices) {
                                if (expandList[j] == i) {
                                    response.list[i].isExpand = true
                                }
                            }
                            adapter?.data?.add(QuestionPracticeMultBean(1, response.list[i]))
                        }
                    }
                    // The list is redrawn once, after every row has been added.
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }
}
