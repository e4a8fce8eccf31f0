/*
 * Lists the courses that the question-course request returns for the intent's category_id, and
 * opens a course's detail screen on tap. BaseListActivity drives loading by calling requestList.
 * That sends the current page and category, and the response goes back through
 * onSuccessProcessData with its list and limit. initView sets paging, the adapter and its click
 * handler before calling super.initView. It sets the empty view only afterwards.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.common.adapter.CoursesCommonAdapter
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean

import unnamed.MyCallBack

class QuestionVipListActivity : BaseListActivity<CourseCommonBean>() {

    private var categoryId = 0

    override fun initView() {
        setTitle("激活题库")

        categoryId = intent.getIntExtra("category_id", 0)
        // With paging off, currentPage is still sent in the request body.
        setPaging(false)
        val adapter = CoursesCommonAdapter(mDatas)
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(mContext, CoursesDetailActivity::class.java)
            // If the row at the tapped position is null, the safe call passes a null course_id
            // extra.
            intent.putExtra("course_id", adapter.data[position]?.course_id)
            startActivity(intent)
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_course)
    }

    override fun requestList() {
        questionCourse()
    }

    private fun questionCourse() {
        val json = JSONObject()
        json["page"] = currentPage
        json["category_id"] = categoryId
        val call = Api.getInstance().questionCourse(json)
        HttpClient.request(
            loading,
            call,
            object : MyCallBack<BaseListBean<CourseCommonBean>>(this@QuestionVipListActivity) {
                override fun onSuccess(response: BaseListBean<CourseCommonBean>?) {
                    // When the response is null, both the list and the limit arrive as null.
                    onSuccessProcessData(response?.list, response?.limit)
                }
            })
    }

    override fun getLayoutId(): Int = R.layout.activity_question_vip_list

    override fun getItemLayoutId(): Int = 0

    override fun getRecyclerViewID(): Int = R.id.recycler_view
    override fun getRefreshLayoutID(): Int = R.id.srl_refresh

    override fun initImmersionBar(color: Int) {
        // Unlike QuestionVipActivity's transparent bar, this screen fits system windows under a
        // white status bar.
        ImmersionBar.with(this).fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white).autoDarkModeEnable(true).init()
    }
}
