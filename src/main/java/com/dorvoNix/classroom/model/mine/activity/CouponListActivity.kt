/*
 * Lists the coupons through BaseListActivity. initView sets the adapter before super.initView
 * runs. requestList builds each page request from currentPage with status 0, and passes the result
 * to onSuccessProcessData with the server's limit.
 */
package com.dorvoNix.classroom.model.mine.activity

import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.CouponBean
import com.dorvoNix.classroom.model.order.adapter.CouponAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 优惠券: the user's unused coupons (status 0), page by page; every listed coupon can be used.
 */
class CouponListActivity : BaseListActivity<CouponBean>() {

    override fun initView() {
        setTitle("优惠券")
        setPaging(true)
        setAdapter(CouponAdapter(mDatas))
        // setPaging and setAdapter come before super.initView and setEmptyView after it, the same
        // order the other list screens here use.
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
    }

    override fun requestList() {
        val json = JSONObject()
        json["page"] = currentPage
        json["status"] = 0
        HttpClient.request(loading, Api.getInstance().userCoupons(json), object : MyCallBack<BaseListBean<CouponBean>>(mContext) {
            override fun onSuccess(data: BaseListBean<CouponBean>?) {
                // Every coupon in the page is flagged usable before onSuccessProcessData sees it,
                // so each row carries isCanUsed true.
                data?.list?.forEach { it.isCanUsed = true }
                onSuccessProcessData(data?.list, data?.limit)
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_base_list_common

    override fun getItemLayoutId(): Int = 0

    override fun getRecyclerViewID(): Int = R.id.recycler_view

    override fun getRefreshLayoutID(): Int = R.id.refresh_layout
}
