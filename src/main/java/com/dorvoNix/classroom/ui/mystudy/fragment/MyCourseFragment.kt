package com.dorvoNix.classroom.ui.mystudy.fragment

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.bean.MyCourseBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.mystudy.adapter.MyCourseAdapter
import unnamed.MyCallBack

/**
 * The user's courses from the timetable, filtered by is_free (0 paid, 1 free), status and is_hide
 * (1 the hidden ones); a filter left at -1 is not sent. Pulling down reloads the list and tells the
 * host through the refresh listener; a tap opens the course.
 */
class MyCourseFragment : BaseListFragment<MyCourseBean>() {

    private var isFree: Int = -1
    private var status: Int = -1
    private var isHide: Int = -1
    private var refreshListener: (() -> Unit)? = null
    private var loadedOnce = false

    fun setIsFree(isFree: Int) {
        this.isFree = isFree
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    fun setIsHide(isHide: Int) {
        this.isHide = isHide
    }

    fun setRefreshListener(listener: (() -> Unit)?) {
        this.refreshListener = listener
    }

    override fun getLayoutResourceID(): Int = R.layout.fragment_my_course
    override fun getRecyclerViewID(): Int = R.id.recycler_view
    override fun getRefreshLayoutID(): Int = R.id.refresh_layout
    override fun getItemLayoutId(): Int = 0

    override fun initView() {
        setPaging(true)
        val adapter = MyCourseAdapter(mDatas)
        setLayoutManager(GridLayoutManager(requireContext(), 2))
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(requireContext(), CoursesDetailActivity::class.java)
            intent.putExtra("course_id", adapter.data[position]?.course_id)
            startActivity(intent)
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_course)
    }

    /** First load, load-more and pull-down; a pull-down (page 1 after the first load) also tells the host. */
    override fun initData() {
        if (loadedOnce && getCurrentPage() == 1) {
            refreshListener?.invoke()
        }
        loadedOnce = true
        getMyCourse()
    }

    /** Reloads page 1 (after a login or a course change); the host is not told. */
    fun refreshList() {
        if (!isAdded || view == null) return
        setCurrentPage(1)
        getMyCourse()
    }

    private fun getMyCourse() {
        val params = JSONObject()
        params["page"] = getCurrentPage()
        if (isFree != -1) params["is_free"] = isFree
        if (status != -1) params["status"] = status
        if (isHide != -1) params["is_hide"] = isHide
        HttpClient.request(
            loading,
            Api.getInstance().userTimetables(params),
            object : MyCallBack<BaseListBean<MyCourseBean>>(requireActivity()) {
                override fun onSuccess(response: BaseListBean<MyCourseBean>?) {
                    onSuccessProcessData(response?.list, response?.limit)
                }
            })
    }
}
