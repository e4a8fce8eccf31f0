package com.dorvoNix.classroom.model.combinecourse.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.order.activity.OrderMainActivity
import com.dorvoNix.classroom.utils.SPUtil

/**
 * 支付结果 of a combined purchase paid through WeChat: "pay_result" (SP) "1" paid, "2" failed.
 * "查看订单" opens the order list.
 */
class CombineOrderPayCommonActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_combine_order_pay_common)
        setTitle("支付结果")
        findViewById<TextView>(R.id.tv_confirm_order).setOnClickListener {
            startActivity(Intent(mContext, OrderMainActivity::class.java))
            finish()
        }
    }

    override fun loadData() {
        val success = SPUtil.getString("pay_result") == "1"
        findViewById<ImageView>(R.id.iv_pay_result)
            .setImageResource(if (success) R.mipmap.icon_pay_success else R.mipmap.icon_pay_fail)
        findViewById<TextView>(R.id.tv_pay_result).text = if (success) "支付成功" else "支付失败"
    }
}
