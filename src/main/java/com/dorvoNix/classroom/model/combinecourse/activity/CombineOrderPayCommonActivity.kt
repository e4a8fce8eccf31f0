package com.dorvoNix.classroom.model.combinecourse.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.combinecourse.bean.CombineCourseBean
import com.dorvoNix.classroom.model.order.activity.OrderMainActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 支付结果 of a combined purchase paid through WeChat: "pay_result" (SP) "2" failed; on "1" the
 * orders of the purchase (SP "transaction_no") are asked for, and it is paid once every one is.
 * "进入班级" lists the courses to join their classes; "查看订单" opens the order list.
 */
class CombineOrderPayCommonActivity : BaseActivity() {

    private var courses: MutableList<CombineCourseBean> = ArrayList()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_combine_order_pay_common)
        setTitle("支付结果")
        findViewById<TextView>(R.id.tv_confirm_order).setOnClickListener {
            startActivity(Intent(mContext, OrderMainActivity::class.java))
            finish()
        }
        findViewById<TextView>(R.id.tv_enter_class).setOnClickListener {
            CommonPopUtils.setEnterClassListener { enterClass(it) }
            CommonPopUtils.showEnterClassListPop(mContext, findViewById(R.id.layout_base), courses, 1)
        }
    }

    override fun loadData() {
        // the next WeChat payment returns to the single-order result unless a combined purchase sets this again
        SPUtil.put("wechat_pay_jump_activity", "1")
        if (SPUtil.getString("pay_result") != "1") {
            showResult(false)
            return
        }
        val json = JSONObject()
        json["transaction_no"] = SPUtil.getString("transaction_no")
        HttpClient.request(loading, Api.getInstance().orderJointPaymentStatus(json),
            object : MyCallBack<BaseListBean<CombineCourseBean>>(mContext) {
                override fun onSuccess(data: BaseListBean<CombineCourseBean>?) {
                    courses = data?.list?.toMutableList() ?: ArrayList()
                    showResult(courses.isNotEmpty() && courses.all { it.status == 3 })
                }
            })
    }

    private fun showResult(success: Boolean) {
        findViewById<ImageView>(R.id.iv_pay_result)
            .setImageResource(if (success) R.mipmap.icon_pay_success else R.mipmap.icon_pay_fail)
        findViewById<TextView>(R.id.tv_pay_result).text = if (success) "支付成功" else "支付失败"
        findViewById<View>(R.id.tv_enter_class).visibility = if (success) View.VISIBLE else View.GONE
    }

    /** Source "1" joins the course's QQ group, "2" shows its customer's QR code. */
    private fun enterClass(course: CombineCourseBean) {
        when (course.source) {
            "1" -> if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                JudgeApplicationIsExistUtils.joinQQGroup(mContext, course.android_key, course.group_no)
            } else {
                ToastUtils.showToastSafe("QQ群号:${course.group_no}")
            }
            "2" -> if (course.customer?.type == "1") {
                CommonPopUtils.showOfficialAccountsPop(mContext, findViewById(R.id.layout_base), course.customer.wx_qrcode, course.customer.id)
            } else {
                CommonPopUtils.showZiXunPop(mContext, findViewById(R.id.layout_base), course.customer?.wx_qrcode, course.customer?.id)
            }
        }
    }
}
