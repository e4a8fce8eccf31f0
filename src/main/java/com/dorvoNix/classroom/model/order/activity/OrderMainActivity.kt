package com.dorvoNix.classroom.model.order.activity

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.BaseBean
import com.dorvoNix.classroom.bean.GroupOrderBean
import com.dorvoNix.classroom.bean.OrderBean
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.model.mine.fragment.MyOrderFragment
import com.dorvoNix.classroom.model.mine.fragment.PinTuanOrderFragment
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import com.google.android.material.tabs.TabLayout
import unnamed.MyCallBack

/**
 * 我的订单: course orders (MyOrderFragment) and group-buy orders (PinTuanOrderFragment), all
 * statuses, one tab each. The tab titles carry the number of orders of each kind; the fragments
 * ask for a new count (getOrderStatusList / getGroupOrderStatusList) after an order changes.
 * "历史订单" opens the by-year history of the tab on screen.
 */
class OrderMainActivity : BaseActivity() {

    private val titles = mutableListOf("课程订单", "拼团订单")
    private lateinit var pagerAdapter: BasePagerAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager

    override fun loadViewLayout() {
        setContentView(R.layout.activity_order_main)
        setTitle("我的订单")
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        val fragments: MutableList<Fragment> = mutableListOf(MyOrderFragment(), PinTuanOrderFragment(-1))
        pagerAdapter = BasePagerAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        findViewById<TextView>(R.id.tv_history_order).setOnClickListener {
            val target = if (viewPager.currentItem == 0) MyOrderHistoryListActivity::class.java
            else PintuanOrderHistoryListActivity::class.java
            startActivity(Intent(mContext, target))
        }
    }

    override fun loadData() {
        getOrderStatusList()
        getGroupOrderStatusList()
    }

    /** Number of course orders, shown on the first tab. */
    fun getOrderStatusList() {
        val json = JSONObject()
        json["page"] = 1
        json["status"] = -1
        HttpClient.request(Api.getInstance().userOrderList(json), object : MyCallBack<BaseListBean<OrderBean>>(mContext) {
            override fun onSuccess(data: BaseListBean<OrderBean>?) {
                setTabTitle(0, "课程订单", data?.total ?: 0)
            }
        })
    }

    /** Number of group-buy orders, shown on the second tab. */
    fun getGroupOrderStatusList() {
        val json = JSONObject()
        json["page"] = 1
        json["status"] = -1
        HttpClient.request(Api.getInstance().userOrderGroupList(json),
            object : BaseCallBack<BaseBean<MutableList<GroupOrderBean>>>(mContext) {
                override fun onSuccess(data: BaseBean<MutableList<GroupOrderBean>>?) {
                    setTabTitle(1, "拼团订单", data?.data?.size ?: 0)
                }
            })
    }

    private fun setTabTitle(index: Int, name: String, count: Int) {
        titles[index] = if (count > 0) "$name($count)" else name
        tabLayout.getTabAt(index)?.text = titles[index]
    }
}
