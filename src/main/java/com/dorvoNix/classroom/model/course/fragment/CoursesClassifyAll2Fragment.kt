/*
 * Shows one course category as a vertical list built from two requests: a hot-course row and a
 * search-results row that grows page by page. initData clears the rows and the collected courses,
 * resets the page to 1 and sends both requests. The hot row is inserted at index 0, so the search
 * row stays last whichever response arrives first. The adapter's load-more callback fetches later
 * pages, and each one replaces the search row with a row holding every course fetched so far.
 * Pull-to-refresh calls initData again.
 */
package com.dorvoNix.classroom.model.course.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseFragment
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.bean.CoursesClassifyMultBean
import com.dorvoNix.classroom.model.course.adapter.CoursesClassifyMult2Adapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import kotlinx.android.synthetic.main.fragment_courses_classify_all.*
import unnamed.MyCallBack

class CoursesClassifyAll2Fragment : BaseFragment() {
    /**
     * Sent unchanged as the category filter in both requests, so it must be set before initData
     * runs; otherwise -1 is sent.
     */
    private var course_category_id = -1

    fun setCourseCategoryId(course_category_id: Int) {
        this.course_category_id = course_category_id
    }


    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_courses_classify_all
    }

    /**
     * Handed to the adapter when it is built; after that, rows are added and removed through
     * adapter.data.
     */
    private val list: MutableList<CoursesClassifyMultBean<*>> = mutableListOf()
    var adapter: CoursesClassifyMult2Adapter? = null
    override fun initView() {
        adapter = CoursesClassifyMult2Adapter(list, requireActivity()).apply {
            recycler_view.adapter = this
        }
        recycler_view.layoutManager = LinearLayoutManager(context)         //设置布局管理器
        adapter?.setEmptyView(
            R.layout.view_custom_empty_course,
            recycler_view as ViewGroup?
        )
        // A pull-to-refresh restarts from page 1 by clearing everything through initData.
        refresh_layout?.apply {
            refresh_layout.setOnRefreshListener {
                initData()
            }
        }
        adapter?.apply {
            // Only initData fetches page 1. currentPage moves past 1 only after a full page, so
            // load-more requests start at page 2 and a scroll before that does nothing.
            setOnLoadMoreListener({
                if (
                    currentPage != 1
                )
                    courseSearch()
            }, recycler_view)
        }
    }

    override fun initData() {
        adapter?.apply {
            data?.clear()
        }
        // Must be cleared with the rows, or the rebuilt search row would still carry courses from
        // before the refresh.
        classifyList.clear()
        currentPage = 1
        courseCategoryHotCourse()
        courseSearch()
    }

    private fun courseCategoryHotCourse() {
        val param = JSONObject().apply {
            put("category_id", course_category_id)
        }
        HttpClient.request(loading, Api.getInstance().courseCategoryHotCourse(param),
            object : MyCallBack<BaseListBean<CourseCommonBean>>(requireActivity()) {
                override fun onSuccess(response: BaseListBean<CourseCommonBean>?) {
                    // True only when the list is non-null and non-empty; otherwise no hot row is
                    // added.
                    val flag = !(response?.list?.isNullOrEmpty() ?: true)
                    if (flag) {
                        adapter?.data?.add(
                            0, CoursesClassifyMultBean(
                                0, response?.list
                            )
                        )
                        adapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * Next page to request; it stays at 1 until a full page arrives.
     */
    var currentPage = 1
    private fun courseSearch() {
        val param = JSONObject().apply {
            put("page", currentPage)
            put("course_category_id", course_category_id)
        }
        HttpClient.request(loading, Api.getInstance().courseSearch(param),
            object : MyCallBack<BaseListBean<CourseCommonBean>>(requireActivity()) {
                override fun onSuccess(response: BaseListBean<CourseCommonBean>?) {
                    // Stops the refresh spinner on every success, even when the response is null.
                    refresh_layout.finishRefresh()
                    // Past page 1, the last row is the earlier search row. That row is
                    // replaced by one row holding all pages so far.
                    val atPosition1 = currentPage > 1 && adapter?.data?.isNullOrEmpty() == false
                    response?.apply {

                        // mayb has classify(第二个条目)
                        if (atPosition1) {
                            adapter?.data?.let { it.removeAt(it.size - 1) }
                            classifyList.addAll(response.list)
                            adapter?.data?.add(
                                CoursesClassifyMultBean(
                                    1,
                                    classifyList
                                )
                            )

                            adapter?.notifyDataSetChanged()
                        } else {
                            // On page 1, or when there are no rows, the search row is simply
                            // appended after any hot row.
                            classifyList.addAll(response.list)
                            adapter?.data?.add(
                                CoursesClassifyMultBean(
                                    1,
                                    classifyList
                                )
                            )
                            adapter?.notifyDataSetChanged()
                        }

                        // Inside apply the response is the innermost receiver, so list and limit
                        // are the response's fields, not the fragment's list. A page shorter than
                        // limit, for example 7 of 10, ends loading and turns off load-more on the
                        // refresh layout. A full page advances currentPage.
                        if (list.size < limit) {
                            adapter?.loadMoreEnd()
                            refresh_layout.setEnableLoadMore(false)
                        } else {
                            adapter?.loadMoreComplete()
                            currentPage++
                        }
                    }

                }
            })
    }

    /**
     * Holds every course fetched since the last initData; the single type-1 row wraps this same
     * list object.
     */
    val classifyList = mutableListOf<CourseCommonBean>()
}
