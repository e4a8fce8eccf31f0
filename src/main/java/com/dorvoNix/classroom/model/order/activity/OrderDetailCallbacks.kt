package com.dorvoNix.classroom.model.order.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvoNix.classroom.bean.GroupBuyRecordBean
import com.dorvoNix.classroom.bean.MyOrderDetailBean
import com.dorvoNix.classroom.model.order.adapter.PinTuanMemberAdapter
import com.dorvoNix.classroom.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_order_detail.*
import java.util.Timer
import unnamed.MyCallBack

/**
 * The order of OrderDetailActivity: it is kept on the activity, its number, tracking number and
 * address fill the screen, and initStatus lays the screen out for its status.
 */
class OrderDetailCallback(private val activity: OrderDetailActivity) :
    MyCallBack<MyOrderDetailBean>(activity) {
    override fun onSuccess(data: MyOrderDetailBean?) {
        val bean = data ?: return
        activity.myOrderDetailBean = bean
        activity.status = bean.status
        activity.user_address_id = bean.user_address_id
        if (bean.course_id != 0) activity.course_id = bean.course_id
        activity.tv_order_num.text = bean.order_id
        activity.tv_yundanhao.text = bean.express_number
        // A shipped order shows its tracking card; without tracking entries it shows the address.
        if (!bean.express_number.isNullOrEmpty()) activity.showExpressList(null)
        activity.initStatus()
        // An unpaid order counts down the 30 minutes left to pay it (created_at in seconds).
        if (bean.status == 1 && activity.countdownTime == 0L) {
            activity.countdownTime = bean.created_at * 1000 + 1800000 - System.currentTimeMillis()
            Timer(true).schedule(activity.timer, 0, 1000)
        }
    }
}

/**
 * The group of a group-buy order: its members (open places included) and how many are missing.
 */
class GroupBuyRecordCallback(private val activity: OrderDetailActivity) :
    MyCallBack<GroupBuyRecordBean>(activity) {
    override fun onSuccess(data: GroupBuyRecordBean?) {
        val bean = data ?: return
        val missing = bean.limit_count - bean.join_count
        activity.tv_pintuan_tips.text = if (missing > 0) "还差${missing}人成团" else "已成团"
        activity.recycler_view_pintuan.visibility = View.VISIBLE
        activity.recycler_view_pintuan.layoutManager = GridLayoutManager(activity, 5)
        activity.recycler_view_pintuan.adapter = PinTuanMemberAdapter(bean.record ?: emptyList())
    }
}

/**
 * The order's delivery address was changed: the order is loaded again.
 */
class OrderAddressCallback(private val activity: OrderDetailActivity) : MyCallBack<Void>(activity) {
    override fun onSuccess(data: Void?) {
        ToastUtils.showToastSafe("地址修改成功")
        activity.orderDetail()
    }
}
