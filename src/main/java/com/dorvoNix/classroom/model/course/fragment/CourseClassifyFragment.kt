/*
 * Shows one course category as a two-column grid and loads it page by page from the course search
 * endpoint. initData sends the first request, and each reply's list and limit go to
 * onSuccessProcessData. Every request reads the isFree and courseCategoryId fields. changeType
 * swaps the free filter and restarts from page one.
 */
package com.dorvoNix.classroom.model.course.fragment

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.common.adapter.CoursesCommonAdapter
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

class CourseClassifyFragment : BaseListFragment<CourseCommonBean>() {

    /**
     * Sent in every request and stays -1 unless setCourseCategoryId is called before loading.
     */
    private var courseCategoryId = -1
    /**
     * -1 means no free filter, so the is_free key is left out of the request.
     */
    protected var isFree = -1
    private lateinit var  adapter : CoursesCommonAdapter
    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_course_classify
    }

    override fun initView() {
        isPaging = true
        adapter =  CoursesCommonAdapter(mDatas)
        layoutManager = GridLayoutManager(context, 2)
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(context, CoursesDetailActivity::class.java)
            // Looks up the tapped item by position in the adapter's data; a null item puts a null
            // course_id extra.
            intent.putExtra("course_id", this.adapter.data[position]?.course_id)
            startActivity(intent)
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_course)
    }

    override fun initData() {
        courseSearch()
    }
    private fun courseSearch() {
        val map = JSONObject()
        map["page"] = currentPage
        // For example, isFree 0 adds is_free=0, while -1 omits the key.
        if (isFree != -1){
            map["is_free"] = isFree
        }
        map["course_category_id"] = courseCategoryId
        HttpClient.request <BaseListBean<CourseCommonBean?>?>(
                loading,
                Api.getInstance().courseSearch(map),
            object : MyCallBack<BaseListBean<CourseCommonBean?>?>(requireActivity()) {
                override fun onSuccess(data: BaseListBean<CourseCommonBean?>?) {
                    onSuccessProcessData(data?.list, data?.limit)
                }
            })
    }

    fun changeType(isFree: Int) {
        this.isFree = isFree
        // Clearing the items and going back to page 1 makes the new filter's results replace the
        // old list instead of being added to it.
        adapter.data.clear()
        currentPage = 1
        courseSearch()
    }




    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recycler_view
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.refreshLayout
    }

    fun setCourseCategoryId(course_category_id: Int) {
        this.courseCategoryId = course_category_id
    }
}
