/*
 * Lists the sections a user has collected for one category and subject, and opens the practice
 * detail screen for a tapped section or subsection. The list is fetched again in every onResume,
 * and each response replaces the adapter data, tagging sections without a children list as view
 * type 0 and those with one as view type 1. Tapping the arrow or the text of an item flips its
 * expand flag, while tapping a leaf row or a child row starts SpecialPracticeDetailActivity with
 * question_type 6 and the section id.
 */
package com.dorvoNix.classroom.ui.question.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseFragment
import com.dorvoNix.classroom.bean.UserQuestionInfo
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.question.activity.SpecialPracticeDetailActivity
import com.dorvoNix.classroom.ui.question.adapter.QuestionCollectionMultAdapter
import com.dorvoNix.classroom.ui.question.bean.QuestionPracticeMultBean
import java.io.Serializable
import unnamed.MyCallBack

/** 特色练习题 收藏列表*/

class QuestionCollectionListFragment(var categoryId:Int,var subjectId:Int):BaseFragment() {
    /**
     * Handed to the adapter in initView; the click handlers index into it by adapter position.
     */
    private var list: MutableList<QuestionPracticeMultBean<*>> = mutableListOf()
    var adapter: QuestionCollectionMultAdapter? = null

    /**
     * The no-arg constructor leaves both ids at 0, and those zeros are what the request and the
     * detail screen then receive.
     */
    constructor() : this(0, 0)

    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_base_only_list
    }

    override fun initView() {
        adapter = QuestionCollectionMultAdapter(list)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context)
        adapter?.setEmptyView(R.layout.view_custom_empty_box_top,requireView().findViewById<RecyclerView>(R.id.recycler_view))
        adapter?.setOnItemChildClickListener { baseAdapter, view, position ->
            when (view.id) {
                R.id.iv -> {
                    // The cast holds for items added by questionSectionCollect, which wraps only
                    // UserQuestionInfo; after the flag flips, every row is redrawn.
                    var bean = list[position].t as UserQuestionInfo
                    bean.isExpand = !bean.isExpand
                    baseAdapter.notifyDataSetChanged()
                }
                // Same toggle as the arrow, so tapping either control opens or closes the item.
                R.id.new_text -> {
                    var bean = list[position].t as UserQuestionInfo
                    bean.isExpand = !bean.isExpand
                    baseAdapter.notifyDataSetChanged()
                }
                R.id.cl_no_children_bg -> {
                    var intent = Intent(context, SpecialPracticeDetailActivity::class.java)
                    var bean = list[position].t as UserQuestionInfo
                    intent.putExtra("category_id",categoryId)
                    // The section id goes out as a Serializable extra, so a null id arrives at the
                    // detail screen as null.
                    intent.putExtra("section_id",bean.id as Serializable?)
                    intent.putExtra("section_name",bean.name)
                    intent.putExtra("question_type",6)  //SpecialPracticeDetailActivity
                    startActivity(intent)
                }
            }
        }

        adapter?.setOnChildClickListener { parentPostion, childPosition ->
            var intent = Intent(context, SpecialPracticeDetailActivity::class.java)
            var bean = list[parentPostion].t as UserQuestionInfo
            // If the parent has no children list, childBean is null and the screen starts with
            // null id and name extras.
            var childBean = bean.children?.get(childPosition)
            intent.putExtra("category_id",categoryId)
            intent.putExtra("section_id",childBean?.id as Serializable?)
            intent.putExtra("section_name",childBean?.name)
            intent.putExtra("question_type",6)  //SpecialPracticeDetailActivity
            startActivity(intent)
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Fetching here instead of in initData reloads the list each time the fragment comes back
        // to the foreground, for example after the detail screen closes.
        questionSectionCollect()
    }

    private fun questionSectionCollect(){
        var param = JSONObject()
        param["category_id"] = categoryId
        param["subject_id"] = subjectId
        HttpClient.request(Api.instance.questionSectionCollect(param),object : MyCallBack<BaseListBean<UserQuestionInfo>>(requireContext()){
            override fun onSuccess(t: BaseListBean<UserQuestionInfo>?) {
                // Cleared first so each load replaces the previous rows instead of appending to
                // them.
                adapter?.data?.clear()
                if (t != null) {
                    for(index in 0 until t.list.size) {
                        // Example: three sections where only the second has a children list
                        // produce view types 0, 1, 0 in that order; an empty but non-null children
                        // list still gets type 1.
                        if (t.list[index].children==null) {
                            adapter?.data?.add(QuestionPracticeMultBean<Any>(0, t.list[index]))
                        }else{
                            adapter?.data?.add(QuestionPracticeMultBean<Any>(1, t.list[index]))
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }
}
