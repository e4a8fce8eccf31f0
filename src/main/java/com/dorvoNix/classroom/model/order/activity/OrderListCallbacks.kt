package com.dorvoNix.classroom.model.order.activity

import android.content.Context
import com.dorvoNix.classroom.bean.GroupOrderBean
import com.dorvoNix.classroom.bean.OrderBean
import com.dorvoNix.classroom.model.mine.fragment.MyOrderFragment
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

/**
 * One page of the order list for MyOrderFragment; page 1 replaces the rows, later pages append.
 */
class GetMyOrderCallback(private val fragment: MyOrderFragment, context: Context?) :
    MyCallBack<BaseListBean<OrderBean>>(context) {
    override fun onSuccess(data: BaseListBean<OrderBean>?) {
        fragment.onSuccessProcessData(data?.list, data?.limit)
    }
}

/**
 * One page of a year's orders for MyOrderHistoryListActivity.
 */
class UserOrderHistoricalListCallback(private val activity: MyOrderHistoryListActivity) :
    MyCallBack<BaseListBean<OrderBean>>(activity) {
    override fun onSuccess(data: BaseListBean<OrderBean>?) {
        activity.onSuccessProcessData(data?.list, data?.limit)
    }
}

/**
 * One page of a year's group-buy orders for PintuanOrderHistoryListActivity.
 */
class UserOrderGroupHistoricalListCallback(private val activity: PintuanOrderHistoryListActivity) :
    MyCallBack<BaseListBean<GroupOrderBean>>(activity) {
    override fun onSuccess(data: BaseListBean<GroupOrderBean>?) {
        activity.onSuccessProcessData(data?.list, data?.limit)
    }
}
