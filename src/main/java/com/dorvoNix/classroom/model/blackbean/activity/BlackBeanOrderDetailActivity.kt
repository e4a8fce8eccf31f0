/*
 * Shows one black-bean order, taking bean_order_id from the intent (0 when the extra is missing).
 * loadViewLayout writes the id into tv_record_id straight away. loadData sends the same id to
 * beanOrderDetail. On success it fills the status, destination, goods, total and order lines. A
 * null result leaves the page as first built.
 */
package com.dorvoNix.classroom.model.blackbean.activity

import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.ui.blackbean.bean.BlackBeanOrderDetailBean
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 兑换详情 of the black-bean order bean_order_id (an Int extra): its status, where it goes (the
 * address, or the account a virtual product is recharged to), the goods and the beans paid.
 */
class BlackBeanOrderDetailActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_black_bean_order_detail)
        setTitle("兑换详情")
        // Placeholder shown until the detail arrives; the success handler overwrites this same
        // view.
        findViewById<TextView>(R.id.tv_record_id).text = "兑换订单：" + intent.getIntExtra("bean_order_id", 0)
    }
    override fun loadData() {
        val json = JSONObject()
        json["bean_order_id"] = intent.getIntExtra("bean_order_id", 0)
        HttpClient.request(loading, Api.getInstance().beanOrderDetail(json), object : MyCallBack<BlackBeanOrderDetailBean>(mContext) {
            override fun onSuccess(data: BlackBeanOrderDetailBean?) {
                val order = data ?: return
                findViewById<TextView>(R.id.tv_status).text = when (order.status) {
                    // Status 1 splits by is_delivery: 1 gives 待发货, anything else gives 待处理. Status
                    // 2 gives 已发货. Every other value, including unknown ones, falls to 已完成.
                    1 -> if (order.is_delivery == 1) "待发货" else "待处理"
                    2 -> "已发货"
                    else -> "已完成"
                }
                // Three cases in order: a delivered order shows consignee and phone over region
                // and address, then a non-empty account shows the recharge account, otherwise
                // 无需配送.
                findViewById<TextView>(R.id.tv_address).text =
                    if (order.is_delivery == 1) "${order.consignee}  ${order.phone}\n${order.region}  ${order.address}"
                    else if (order.account.isNotEmpty()) "充值账号：${order.account}" else "无需配送"
                // Example: goods_title "Cup" with number 2 reads "Cup ×2".
                findViewById<TextView>(R.id.tv_title).text = "${order.goods_title} ×${order.number}"
                findViewById<TextView>(R.id.tv_order_beans).text = "合计：${order.order_beans}黑豆"
                // The remark line is appended only when remark is non-empty; the if-expression is
                // added to the whole number-and-time string.
                findViewById<TextView>(R.id.tv_record_id).text =
                    "订单编号：${order.order_no}\n下单时间：${order.created_at}" + if (order.remark.isNotEmpty()) "\n备注：${order.remark}" else ""
            }
        })
    }
}
