/*
 * Ends the tag steps: it loads the course categories and lets the user toggle their
 * sub-categories. On confirm it merges the picks with the JSON carried from the earlier steps and
 * saves them. The selection lives in targetList itself, through each child's isSelect, so the
 * adapter and the confirm step read the same state.
 */
package com.dorvoNix.classroom.model.schoolinfo.activity

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.model.schoolinfo.adapter.StudyTargetAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.SPUtil
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 选择学习目标, the last step of the user tags: the course categories (getMenu type "5") with their
 * sub-categories to pick from; a tap on a sub-category picks or unpicks it. "完成" saves the picks of
 * the earlier steps ("tags") with the picked study targets (saveUserTags) and closes the screen.
 */
class EnterSchoolStepThreeActivity : BaseActivity() {

    private val targetList: MutableList<MainCourseClassifyBean> = ArrayList()
    private lateinit var adapter: StudyTargetAdapter

    override fun loadViewLayout() {
        // Reuses step one's layout, with its confirm button left visible.
        setContentView(R.layout.activity_enter_school_step_one)
        setTitle("选择学习目标")
        findViewById<TextView>(R.id.tv_step).text = "选择你的学习目标"
        adapter = StudyTargetAdapter(targetList)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter.setOnChildClickListener { parent, child ->
            val item = targetList[parent].children[child]
            // isSelect is nullable: null or false becomes true, and true becomes false. Only the
            // parent row is redrawn.
            item.isSelect = item.isSelect != true
            adapter.notifyItemChanged(parent)
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val json = JSONObject.parseObject(intent.getStringExtra("tags"))
            // Collects the ids of every selected child across all categories, possibly an empty
            // list. They join the school, major, year and level already in the tags.
            json["course_category_ids"] = targetList.flatMap { it.children }.filter { it.isSelect == true }.map { it.id }
            HttpClient.request(loading, Api.getInstance().saveUserTags(json), object : MyCallBack<Void?>(mContext) {
                override fun onSuccess(data: Void?) {
                    // is_jump_user_tag is set and the screen closes only after the server accepts
                    // the save; on failure the user stays here.
                    SPUtil.put("is_jump_user_tag", true)
                    finish()
                }
            })
        }
    }

    override fun loadData() {
        val json = JSONObject()
        json["type"] = "5"
        HttpClient.request(loading, Api.getInstance().getMenu(json), object : MyCallBack<BaseListBean<MainCourseClassifyBean>>(mContext) {
            override fun onSuccess(data: BaseListBean<MainCourseClassifyBean>?) {
                // The list is replaced rather than appended, and a null list leaves it empty.
                targetList.clear()
                data?.list?.let { targetList.addAll(it) }
                adapter.notifyDataSetChanged()
            }
        })
    }
}
