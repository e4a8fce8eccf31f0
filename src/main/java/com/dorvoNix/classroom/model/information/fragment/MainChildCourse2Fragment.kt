package com.dorvoNix.classroom.model.information.fragment

import android.content.Intent
import android.os.Bundle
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

/**
 * One page of the home category row's pager: the courses of one category, filtered by price type
 * (-1 all, 0 paid, 1 free). Each time its list changes it reports its measured height, so the pager
 * that sits inside the home list can take that height.
 */
class MainChildCourse2Fragment : BaseListFragment<CourseCommonBean>() {

    /** Told the page's height after each load; the host resizes the pager with it. */
    interface OnFragmentHeightChangeListener {
        fun onFragmentHeightChanged(position: Int, height: Int) {
            onHeightChanged(height)
        }

        fun onHeightChanged(height: Int) {}
    }

    var heightChangeListener: OnFragmentHeightChangeListener? = null

    private var courseCategoryId: Int = -1
    private var type: Int = -1
    private var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            courseCategoryId = it.getInt(ARG_CATEGORY_ID, -1)
            type = it.getInt(ARG_TYPE, -1)
            position = it.getInt(ARG_POSITION, 0)
        }
    }

    override fun getRefreshLayoutID(): Int = R.id.mRefreshLayout
    override fun getRecyclerViewID(): Int = R.id.mRecyclerView
    override fun getLayoutResourceID(): Int = R.layout.fragment_main_child_course
    override fun getItemLayoutId(): Int = 0

    override fun initView() {
        setPaging(true)
        // The page scrolls with the home list, so it has no pull-to-refresh of its own.
        setRefreshHead(false)
        val mAdapter = CoursesCommonAdapter(mDatas)
        mAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(context, CoursesDetailActivity::class.java)
            val course = mAdapter.data[position]
            intent.putExtra("course_id", course?.course_id)
            startActivity(intent)
        }
        setAdapter(mAdapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_course)
    }

    override fun initData() {
        courseSearch()
    }

    /** A new price filter reloads the list from page 1. */
    fun changeType(type: Int) {
        this.type = type
        arguments?.putInt(ARG_TYPE, type)
        if (!isAdded) return
        setCurrentPage(1)
        courseSearch()
    }

    private fun courseSearch() {
        val obj = JSONObject().apply {
            put("page", getCurrentPage())
            put("course_category_id", courseCategoryId)
            if (type != -1) put("is_free", type)
        }
        HttpClient.request(
            loading,
            Api.getInstance().courseSearch(obj),
            object : MyCallBack<BaseListBean<CourseCommonBean>>(requireActivity()) {
                override fun onSuccess(data: BaseListBean<CourseCommonBean>?) {
                    onSuccessProcessData(data?.list, data?.limit)
                    view?.post {
                        val height = view?.measuredHeight ?: 0
                        if (height > 0) {
                            heightChangeListener?.onFragmentHeightChanged(position, height)
                        }
                    }
                }
            })
    }

    companion object {
        private const val ARG_CATEGORY_ID = "course_category_id"
        private const val ARG_TYPE = "type"
        private const val ARG_POSITION = "position"

        fun newInstance(categoryId: Int, type: Int, position: Int): MainChildCourse2Fragment {
            return MainChildCourse2Fragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CATEGORY_ID, categoryId)
                    putInt(ARG_TYPE, type)
                    putInt(ARG_POSITION, position)
                }
            }
        }
    }
}
