/*
 * Shows the user's reserved courses in a two-column grid fed by userReserveList, one page per
 * request. BaseListActivity drives the paging: requestList sends currentPage and hands the list
 * and limit to onSuccessProcessData. The four get…ID methods tell the base which layout, list and
 * refresh views to use.
 */
package com.dorvoNix.classroom.model.course.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.MyCourseBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.ImageUtil
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 我的预约: opened from the personal center and the "reserve" jump page, with no extras. Lists the
 * courses the user reserved from their detail pages (courseReserve), page by page
 * (userReserveList); a course opens its detail.
 */
class ReserveActivity : BaseListActivity<MyCourseBean>() {

    override fun initView() {
        title = "我的预约"
        setPaging(true)
        layoutManager = GridLayoutManager(mContext, 2)
        // Rows reuse the my-course item layout, and the end-time text in it is always hidden here.
        val adapter = object : BaseAdapter<MyCourseBean, BaseViewHolder>(R.layout.item_my_course, mDatas) {
            override fun onBindData(helper: BaseViewHolder, item: MyCourseBean) {
                ImageUtil.LoadImage(mContext, item.cover, helper.getView<ImageView>(R.id.iv_cover))
                helper.setText(R.id.tv_name, item.name)
                helper.getView<View>(R.id.tv_end_time).visibility = View.GONE
            }
        }
        // position indexes mDatas directly, the same list that was given to the adapter.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(mContext, CoursesDetailActivity::class.java).putExtra("course_id", mDatas[position].course_id))
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_course)
    }

    override fun requestList() {
        val json = JSONObject()
        json["page"] = currentPage
        // Only onSuccess is overridden, so a failed page is left to MyCallBack's own handling.
        HttpClient.request(loading, Api.getInstance().userReserveList(json), object : MyCallBack<BaseListBean<MyCourseBean>>(mContext) {
            override fun onSuccess(data: BaseListBean<MyCourseBean>?) {
                // A null response passes null for both the list and the limit.
                onSuccessProcessData(data?.list, data?.limit)
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_reserve

    override fun getItemLayoutId(): Int = R.layout.item_my_course

    override fun getRecyclerViewID(): Int = R.id.recycler_view

    override fun getRefreshLayoutID(): Int = R.id.refresh_layout
}
