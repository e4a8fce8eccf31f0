/*
 * Reads the "type" extra to pick the title, and reads it again in requestList for the query.
 * Paging is turned on and an adapter is bound to mDatas before super.initView(); the empty view is
 * set after it. Each request sends currentPage and the type, and the page's list and limit go to
 * onSuccessProcessData.
 */
package com.dorvoNix.classroom.model.notice.activity

import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.NoticeBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * The notices of one kind (extra "type": 1, 2 or 3, as the notice center counts them), page by
 * page (userNoticeList); the server counts the listed ones as read, so the center's unread count
 * drops when it comes back.
 */
class NoticeListActivitiy : BaseListActivity<NoticeBean>() {

    override fun initView() {
        // A missing extra falls back to 1, the same default requestList uses, so a title of 系统通知
        // always matches a type 1 query.
        val type = intent.getIntExtra("type", 1)
        setTitle(
            when (type) {
                2 -> "课程通知"
                3 -> "活动通知"
                else -> "系统通知"
            }
        )
        setPaging(true)
        setAdapter(object : BaseAdapter<NoticeBean, BaseViewHolder>(R.layout.item_notice, mDatas) {
            override fun onBindData(helper: BaseViewHolder, item: NoticeBean) {
                helper.setText(R.id.tv_title, item.title)
                helper.setText(R.id.tv_content, item.content)
                helper.setText(R.id.tv_time, item.created_at)
            }
        })
        // setPaging and setAdapter come before this call, and setEmptyView after it.
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
    }

    override fun requestList() {
        val json = JSONObject()
        json["page"] = currentPage
        // The type is read from the intent on every page request, not stored.
        json["type"] = intent.getIntExtra("type", 1)
        HttpClient.request(loading, Api.getInstance().userNoticeList(json), object : MyCallBack<BaseListBean<NoticeBean>>(mContext) {
            override fun onSuccess(data: BaseListBean<NoticeBean>?) {
                // A null response passes null for both the list and the limit.
                onSuccessProcessData(data?.list, data?.limit)
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_base_list_common

    /**
     * Same item layout as the adapter above.
     */
    override fun getItemLayoutId(): Int = R.layout.item_notice

    override fun getRecyclerViewID(): Int = R.id.recycler_view

    override fun getRefreshLayoutID(): Int = R.id.refresh_layout
}
