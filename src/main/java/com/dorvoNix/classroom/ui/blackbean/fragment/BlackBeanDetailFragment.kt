/*
 * Shows a paged, refreshable list of UserBlackBeanLogInfo entries from beanUserBeanLogInfo. Each
 * initData call requests the page in currentPage with the current op_type filter, then hands the
 * list and limit to BaseListFragment's onSuccessProcessData.
 */
package com.dorvoNix.classroom.ui.blackbean.fragment

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.blackbean.adapter.UserBlackBeanAdapter
import com.dorvoNix.classroom.ui.blackbean.bean.UserBlackBeanLogInfo

import unnamed.MyCallBack

/**
 * @category 黑豆明细
 */
class BlackBeanDetailFragment : BaseListFragment<UserBlackBeanLogInfo>() {

    /**
     * Sent as op_type on each request; it stays "-1" until setOpType replaces it.
     */
    private var opType = "-1"

    override fun getLayoutResourceID():Int{
        return R.layout.fragment_base_list
    }

    override fun getRecyclerViewID():Int{
        return R.id.recycler_view
    }

    override fun getRefreshLayoutID():Int{
        return R.id.refresh_layout
    }

    override fun getItemLayoutId():Int{
        return 0
    }

    override fun initView() {
        // Paging and the adapter are set before the base initView runs, and the empty view only
        // after it.
        setPaging(true)
        setAdapter(UserBlackBeanAdapter(mDatas))
        super.initView()
        setEmptyView(R.layout.view_custom_empty_blackbean_detail)
    }

    override fun initData() {
        getUserBeanLog()
    }

    private fun getUserBeanLog() {
        val map = JSONObject()
        map["page"] = currentPage
        map["op_type"] = opType
        HttpClient.request(loading, Api.getInstance().beanUserBeanLogInfo(map), object :
            MyCallBack<BaseListBean<UserBlackBeanLogInfo>>(requireActivity()){
            override fun onSuccess(response: BaseListBean<UserBlackBeanLogInfo>?) {
                onSuccessProcessData(response?.list, response?.limit)
            }
        })
    }

    /**
     * Only stores the filter; it takes effect on the next getUserBeanLog call, so no reload
     * happens here.
     */
    internal fun setOpType(opType: String) {
        this.opType = opType
    }
}
