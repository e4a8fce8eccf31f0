/*
 * Shows one course category as a two-column grid: a full-width hot-course row on top and one
 * half-width cell per searched course below it, so courses sit two to a line. initData and
 * changeType both clear the rows, reset the page to 1 and send the hot-course and search requests.
 * changeType first stores a new free filter, which is sent as is_free unless it is -1. The hot row
 * is inserted at index 0, so it stays first even if search results arrive earlier. Later pages
 * come from the adapter's load-more callback and are appended to the rows.
 */
package com.dorvoNix.classroom.model.course.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseFragment
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.bean.CoursesClassifyMultBean
import com.dorvoNix.classroom.model.course.adapter.CoursesClassifyMultAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import kotlinx.android.synthetic.main.fragment_courses_classify_all.*
import unnamed.MyCallBack

class CoursesClassifyAllFragment : BaseFragment() {

    /**
     * Sent in both requests, as category_id for hot courses and as course_category_id for search;
     * it should be set before initData.
     */
    private var course_category_id = -1

    /**
     * Free filter. With -1, the is_free key is left out of both requests.
     */
    private var isFree = -1

    protected fun isFree(): Int {
        return isFree
    }

    protected fun setFree(free: Int) {
        this.isFree = free
    }

    fun setCourseCategoryId(course_category_id: Int) {
        this.course_category_id = course_category_id
    }


    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_courses_classify_all
    }

    private val list: MutableList<CoursesClassifyMultBean<*>> = mutableListOf()
    var adapter: CoursesClassifyMultAdapter? = null
    override fun initView() {
        adapter = CoursesClassifyMultAdapter(list, requireActivity()).apply {
            recycler_view.adapter = this
        }
        val gridLayoutManager = GridLayoutManager(context, 2) //设置布局管理器

        // Type 0 (the hot row) and any other type take both columns, while type 1 takes one, so
        // two course cells share a line.
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter?.getItemViewType(position)) {
                    0 -> {
                        gridLayoutManager.spanCount
                    }
                    1 -> {
                        //两个的合集
                        1
                    }
                    else -> {
                        gridLayoutManager.spanCount
                    }
                }
            }
        })
        recycler_view.layoutManager = gridLayoutManager
        adapter?.setEmptyView(
            R.layout.view_custom_empty_course,
            recycler_view as ViewGroup?
        )
        // A pull-to-refresh reloads from page 1 through initData, keeping the current free filter.
        refresh_layout?.apply {
            refresh_layout.setOnRefreshListener {
                initData()
            }
        }
        adapter?.apply {
            // Only initData or changeType fetches page 1. Load-more requests run once a full page
            // has moved currentPage past 1.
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
        currentPage = 1
        courseCategoryHotCourse()
        courseSearch()
    }

    /**
     * Stores the new filter before reloading; the remaining steps match initData, so both requests
     * carry the new is_free value.
     */
    fun changeType(isFree: Int) {
        this.isFree = isFree
        adapter?.apply {
            data?.clear()
        }
        currentPage = 1
        courseCategoryHotCourse()
        courseSearch()
    }

    private fun courseCategoryHotCourse() {
        val param = JSONObject().apply {
            put("category_id", course_category_id)
            // Added only when a filter is set. For example, isFree 0 sends is_free 0, while -1
            // sends nothing.
            if (isFree != -1) put("is_free", isFree)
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
            if (isFree != -1) put("is_free", isFree)
            put("course_category_id", course_category_id)
        }
        HttpClient.request(loading, Api.getInstance().courseSearch(param),
            object : MyCallBack<BaseListBean<CourseCommonBean>>(requireActivity()) {
                override fun onSuccess(response: BaseListBean<CourseCommonBean>?) {
                    refresh_layout.finishRefresh()
                    // A null response returns here after the spinner stops, leaving currentPage
                    // and the load-more state unchanged.
                    if (response == null) return
                    val data = mutableListOf<CoursesClassifyMultBean<*>>()
                    // Each course becomes its own type-1 row and is appended after the existing
                    // rows, which keeps the hot row at index 0.
                    response.list.forEach {
                        data.add(CoursesClassifyMultBean(1, it))
                    }

                    adapter?.data?.addAll(data)
                    adapter?.notifyDataSetChanged()

                    // With limit 10, a page of 10 advances currentPage. A page of 4 ends loading
                    // and turns off load-more on the refresh layout.
                    if (response.list.size < response.limit) {
                        adapter?.loadMoreEnd()
                        refresh_layout.setEnableLoadMore(false)
                    } else {
                        adapter?.loadMoreComplete()
                        currentPage++
                    }
                }
            })
    }
}
