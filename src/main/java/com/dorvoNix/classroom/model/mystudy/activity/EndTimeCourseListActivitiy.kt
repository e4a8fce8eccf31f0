/*
 * Shows the user's expired courses as a two-column, paged grid on top of BaseListActivity's list,
 * refresh and paging support. initView builds the adapter over the inherited mDatas list before it
 * calls super.initView. requestList loads a page by posting the current page and status to
 * userTimetables. The callback passes the returned list and limit to onSuccessProcessData.
 */
package com.dorvoNix.classroom.model.mystudy.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.MyCourseBean
import com.dorvoNix.classroom.model.mystudy.adapter.EndTimeCourseAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

class EndTimeCourseListActivitiy : BaseListActivity<MyCourseBean>() {
    override fun getLayoutId(): Int = R.layout.activity_base_list

    override fun getRecyclerViewID(): Int = R.id.recyclerView

    override fun getItemLayoutId(): Int  = 0

    override fun getRefreshLayoutID(): Int  = R.id.refreshLayout

    /**
     * The expired courses are status 2 (status 1 is the study period my study's pager lists);
     * isHide is never assigned, so its key is left out of every request.
     */
    private var status: Int? = 2

    private var isHide: Int? = null

    private lateinit var adapter: EndTimeCourseAdapter

    override fun initView() {
        setPaging(true)
        adapter = EndTimeCourseAdapter(mDatas)
        layoutManager = GridLayoutManager(mContext, 2)
        title = "过期课程"
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_past_course)
    }

    override fun requestList() {
        getMyCourse()
    }

    private fun getMyCourse() {
        val params = JSONObject()
        // The page number comes from currentPage, which the base class keeps.
        params["page"] = currentPage
        // A key is added only when its value is non-null, so every request here carries status 2
        // and no is_hide.
        status?.let { params["status"] = it }
        isHide?.let {
            params["is_hide"] = it
        }
        HttpClient.request(
            loading,
            Api.getInstance().userTimetables(params),
            object : MyCallBack<BaseListBean<MyCourseBean>>(this) {
                override fun onSuccess(response: BaseListBean<MyCourseBean>?) {
                    // A null response passes null list and limit on to onSuccessProcessData.
                    onSuccessProcessData(response?.list, response?.limit)
                }
            })
    }
    /**
     * The color argument is ignored. Both bars are always white, and autoDarkModeEnable lets the
     * bar icons turn dark against that light color.
     */
    override fun initImmersionBar(color:Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }
}
