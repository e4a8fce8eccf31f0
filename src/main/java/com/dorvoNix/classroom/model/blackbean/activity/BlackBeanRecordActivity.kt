/*
 * Hosts BlackBeanRecordFragment with status -1 and puts the order count into the title. loadData
 * calls getBeanOrderStatus, which asks beanOrderList for page 1 with the same status and reads its
 * total. The method is public, so it can be called again to refresh the title.
 */
package com.dorvoNix.classroom.model.blackbean.activity

import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.blackbean.bean.BeanOrderBean
import com.dorvoNix.classroom.ui.blackbean.fragment.BlackBeanRecordFragment
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 兑换记录: every black-bean exchange order (BlackBeanRecordFragment, status -1); the title
 * carries the number of orders, asked again (getBeanOrderStatus) when the orders change.
 */
class BlackBeanRecordActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_fragment_container)
        setTitle("兑换记录")
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, BlackBeanRecordFragment(-1))
            .commit()
    }

    override fun loadData() {
        getBeanOrderStatus()
    }

    fun getBeanOrderStatus() {
        val json = JSONObject()
        json["page"] = 1
        // Same status value passed to the fragment, so the count matches the list shown.
        json["status"] = -1
        HttpClient.request(Api.getInstance().beanOrderList(json), object : MyCallBack<BaseListBean<BeanOrderBean>>(mContext) {
            override fun onSuccess(data: BaseListBean<BeanOrderBean>?) {
                // Uses the server's total, not the size of page 1; a missing response counts as 0.
                val total = data?.total ?: 0
                // Example: total 5 gives "兑换记录(5)", while 0 gives the plain title.
                setTitle(if (total > 0) "兑换记录($total)" else "兑换记录")
            }
        })
    }
}
