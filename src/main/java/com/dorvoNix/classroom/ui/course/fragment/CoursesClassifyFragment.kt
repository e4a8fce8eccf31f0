/*
 * Shows a two-column, paged grid of courses for one course category, loaded from the course search
 * endpoint. The category id must be set through setCourseCategoryId before data loads. initView
 * wires the adapter over the base list mDatas. initData fetches the current page, and the response
 * goes to the base class's paging logic. Tapping a card opens the course detail screen for that
 * course.
 */
package com.dorvoNix.classroom.ui.course.fragment

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.common.adapter.CoursesCommonAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.course.activity.CoursesDetailActivity
import unnamed.MyCallBack
import java.io.Serializable

class CoursesClassifyFragment : BaseListFragment<CourseCommonBean>() {
    /**
     * Stays -1 unless setCourseCategoryId is called; in that case the search request sends -1 as
     * the category.
     */
    private var course_category_id = -1

    fun setCourseCategoryId(course_category_id: Int) {
        this.course_category_id = course_category_id
    }

    override fun initView() {

        setPaging(true)

        val coursesCommonAdapter = CoursesCommonAdapter(mDatas)
        val gridLayoutManager = GridLayoutManager(context, 2)
        setLayoutManager(gridLayoutManager)

        // The item is read back from the adapter's current data, so the click follows whatever
        // page contents the adapter holds. A null bean puts a null course_id extra on the intent.
        coursesCommonAdapter.setOnItemClickListener({ adapter, view, position ->
            val intent = Intent(context, CoursesDetailActivity::class.java)
            val bean = coursesCommonAdapter.data[position] as CourseCommonBean?
            intent.putExtra("course_id", bean?.course_id as Serializable?)
            startActivity(intent)
        })
        setAdapter(coursesCommonAdapter)

        super.initView()
        setEmptyView(R.layout.view_custom_empty_course)

    }

    override fun initData() {
        courseSearch()
    }

    /**
     * Each call requests page currentPage for the stored category. The response's list and limit
     * go to onSuccessProcessData, which receives nulls if the response itself is null.
     */
    private fun courseSearch() {
        val map = JSONObject()
        map.put("page", currentPage)
        map.put("course_category_id", course_category_id)
        HttpClient.request(loading,Api.getInstance().courseSearch(map),object :MyCallBack<BaseListBean<CourseCommonBean?>?>(requireActivity()){
            override fun onSuccess(response: BaseListBean<CourseCommonBean?>?) {
                onSuccessProcessData(response?.list,response?.limit)
            }

        })


    }

    /**
     * Returns 0 because rows are laid out by the CoursesCommonAdapter supplied in initView.
     */
    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_courses_classify
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recycler_view
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.refresh_layout
    }

}
