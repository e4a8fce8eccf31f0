package com.dorvoNix.classroom.model.blackbean.activity

import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity

/**
 * 兑换详情 of the black-bean order bean_order_id (an Int extra). No request of the app's API
 * returns one bean order, so the screen shows its title and the order's number.
 */
class BlackBeanOrderDetailActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_award_detail)
        setTitle("兑换详情")
        findViewById<TextView>(R.id.tv_record_id).text = "兑换订单：" + intent.getIntExtra("bean_order_id", 0)
    }

    override fun loadData() {
    }
}
