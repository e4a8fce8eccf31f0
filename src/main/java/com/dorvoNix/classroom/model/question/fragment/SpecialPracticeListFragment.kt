/*
 * Shows the sections of one category and subject as a flat list. Each entry is either a leaf
 * section or a section with children that can be expanded in place. The section list is fetched
 * again on every resume, and the adapter's rows are rebuilt from the response: a section with no
 * children is wrapped with type 0, and one with children with type 1. Expanded rows are remembered
 * by position in expandList, which the reload uses to reopen the same indexes. Tapping a leaf or a
 * child opens the practice detail screen with the category, the section id and name, and a
 * question type of 4.
 */
package com.dorvoNix.classroom.model.question.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseFragment
import com.dorvoNix.classroom.model.question.activity.SpecialPracticeDetailActivity
import com.dorvoNix.classroom.ui.question.adapter.SpecialPracticeMultAdapter
import com.dorvoNix.classroom.model.question.bean.QuestionPracticeMultBean
import com.dorvoNix.classroom.model.question.bean.UserQuestionInfo
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

class SpecialPracticeListFragment(var categoryId: Int = 0, var subjectId: Int = 0) :
    BaseFragment() {
    var adapter: SpecialPracticeMultAdapter? = null
    private var list: MutableList<QuestionPracticeMultBean<*>> = mutableListOf()
    /**
     * Positions of the rows the user has expanded. The list outlives reloads so that
     * questionSectionList can restore expansion. It is matched against the response index, so it
     * only lines up while the server returns sections in the same order.
     */
    var expandList = mutableListOf<Int>()
    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_base_only_list
    }

    override fun initView() {
        adapter = SpecialPracticeMultAdapter(list)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        adapter?.setEmptyView(
            R.layout.view_custom_empty_box_top,
            requireView().findViewById<RecyclerView>(R.id.recycler_view)
        )
        adapter?.setOnItemChildClickListener { quickAdapter, view, position ->
            when (view.id) {
                R.id.iv_icon, R.id.cl_has_children_bg -> {
                    val userCenterActionInfo = list[position].t as UserQuestionInfo
                    // Toggling flips the model flag and records or drops the position. For
                    // example, tapping row 2 twice adds 2 and then removes it. The whole list is
                    // redrawn afterward.
                    userCenterActionInfo.isExpand = !userCenterActionInfo.isExpand
                    if (userCenterActionInfo.isExpand) {
                        expandList.add(position)
                    } else {
                        expandList.remove(position)
                    }
                    quickAdapter.notifyDataSetChanged()
                }
                R.id.cl_no_children_bg -> {
                    val intent = Intent(context, SpecialPracticeDetailActivity::class.java)
                    val data = list[position].t as UserQuestionInfo
                    intent.putExtra("category_id", categoryId)
                    intent.putExtra("other_id", data.id)
                    intent.putExtra("section_name", data.name)
                    intent.putExtra("question_type", 4)
                    startActivity(intent)
                }
            }
        }
        // Fires for a child inside an expanded row: pPosition picks the parent row and CPosition
        // the child within its children. If children is null, the id and name extras are null.
        adapter?.setOnChildClickListener { pPosition, CPosition ->
            val parent = list[pPosition].t as UserQuestionInfo
            val child = parent.children?.get(CPosition)
            val intent = Intent(context, SpecialPracticeDetailActivity::class.java)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("other_id", child?.id)
            intent.putExtra("section_name", child?.name)
            intent.putExtra("question_type", 4)
            startActivity(intent)
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in initData refreshes the list each time the fragment returns
        // to the foreground.
        questionSectionList()
    }

    private fun questionSectionList() {
        val map = JSONObject()
        map["category_id"] = categoryId
        map["subject_id"] = subjectId
        HttpClient.request(Api.getInstance().questionSectionList(map),
            object : MyCallBack<BaseListBean<UserQuestionInfo>>(requireContext()) {
                override fun onSuccess(response: BaseListBean<UserQuestionInfo>?) {
                    // The rows are cleared before rebuilding, so a null response leaves the data
                    // empty without notifying the adapter.
                    adapter?.data?.clear()
                    response?.let {
                        for (i in 0 until it.list.size) {
                            if (it.list[i].children == null) {
                                adapter?.data?.add(QuestionPracticeMultBean(0, it.list[i]))

                            } else {
                                // For example, if expandList holds 1 and the section at index 1
                                // has children, that section is added as a type 1 row that is
                                // already expanded.
                                for (j in 0 until expandList.size) {
                                    if (expandList[j] == i) {
                                        it.list[i].isExpand = true
                                    }
                                }
                                adapter?.data?.add(QuestionPracticeMultBean(1, it.list[i]))

                            }
                        }
                        adapter?.notifyDataSetChanged()
                    }

                }
            })
    }
}
