/*
 * Lists the user's expired courses in a two-column, paged grid. The base list calls requestList,
 * which posts the current page to userTimetables, adding status and is_hide only when they are
 * non-null. The reply's list and limit are passed back through onSuccessProcessData.
 */
package com.dorvoNix.classroom.ui.mystudy.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.MyCourseBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.mystudy.adapter.EndTimeCourseAdapter
import unnamed.MyCallBack

class EndTimeCourseListActivitiy : BaseListActivity<MyCourseBean?>() {

    private lateinit var adapter: EndTimeCourseAdapter
    private var status: Int? = null

    /**
     * Null filters are left out of the JSON body rather than sent as null, so with neither set the
     * body holds only page.
     */
    private fun getMyCourse() {
        val json = JSONObject()
        json["page"] = getCurrentPage()
        status?.let { json["status"] = it }
        isHide?.let { json["is_hide"]=it }
        HttpClient.request(
            loading,
            Api.getInstance().userTimetables(json),
            object : MyCallBack<BaseListBean<MyCourseBean?>?>(this) {
                override fun onSuccess(response: BaseListBean<MyCourseBean?>?) {
                    onSuccessProcessData(response?.list, response?.limit)
                }
            })
    }

    override fun initView() {
        setPaging(true)
        // The adapter is built over the getMDatas() list. Paging, layout manager, title and
        // adapter are all set before super.initView(), and only the empty view is set after it.
        adapter = EndTimeCourseAdapter(getMDatas())
        setLayoutManager(GridLayoutManager(mContext, 2))
        setTitle("过期课程")
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_past_course)
    }

    override fun requestList() {
        getMyCourse()
    }

    private var isHide:Int? = null
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_base_list
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recycler_view
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.swipe_load_more_footer
    }
}
