/*
 * Shows the orders for one status as a paged two-column grid, fetched from beanOrderList with the
 * page and the status stored in the fragment arguments. Tapping an order opens
 * BlackBeanOrderDetailActivity with that order's id. A MyEvent of type 16 from EventBus makes the
 * host activity refresh its order status and reloads this list from page 1.
 */
package com.dorvoNix.classroom.ui.blackbean.fragment

import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager
import androidx.core.os.bundleOf

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.model.blackbean.activity.BlackBeanOrderDetailActivity
import com.dorvoNix.classroom.model.blackbean.activity.BlackBeanRecordActivity
import com.dorvoNix.classroom.ui.blackbean.adapter.BlackBeanRecordAdapter
import com.dorvoNix.classroom.ui.blackbean.bean.BeanOrderBean
import com.dorvoNix.classroom.utils.MyEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.MyCallBack

/**
 * @category 黑豆兑换记录
 */
class BlackBeanRecordFragment() : BaseListFragment<BeanOrderBean>() {
    // The status lives in the arguments, which the system gives back to the fragment it recreates.
    constructor(status: Int) : this() {
        arguments = bundleOf("status" to status)
    }
    /**
     * Read from the arguments on each access; requireArguments throws if the fragment was built
     * without them, as happens with the no-arg constructor alone.
     */
    val status get() = requireArguments().getInt("status")
    /**
     * Set in initView; it stays null before that.
     */
    var newActivity : BlackBeanRecordActivity? = null

    override fun getLayoutResourceID():Int{
        return R.layout.fragment_black_bean_record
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
        // The check avoids registering twice when initView runs again, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        // The host must be a BlackBeanRecordActivity, or this cast throws.
        newActivity = activity as BlackBeanRecordActivity
        setPaging(true)
        val adapter =  BlackBeanRecordAdapter(mDatas)
        setLayoutManager(GridLayoutManager(context, 2))
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            val intent = Intent(context, BlackBeanOrderDetailActivity::class.java)
            val integer = adapter.data?.get(position)?.id
            // The detail screen gets the order id under bean_order_id.
            intent.putExtra("bean_order_id", integer)
            startActivity(intent)
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_exchange_record)
    }

    override fun initData() {
        beanOrderList()
    }

    private fun beanOrderList() {
        val map = JSONObject()
        map["page"] = currentPage
        // This is the same status the fragment was created with, read from its arguments.
        map["status"] = status
        HttpClient.request(loading, Api.getInstance().beanOrderList(map), object :
            MyCallBack<BaseListBean<BeanOrderBean>>(requireActivity()){
            override fun onSuccess(response: BaseListBean<BeanOrderBean>?) {
                onSuccessProcessData(response?.list, response?.limit)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Other event types are ignored; the page is reset so that the reload starts from the
        // first page.
        if (event.type == 16){
            newActivity?.getBeanOrderStatus()
            currentPage = 1
            beanOrderList()
        }
    }
}
