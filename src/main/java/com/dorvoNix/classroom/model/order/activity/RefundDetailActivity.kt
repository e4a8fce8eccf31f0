/*
 * Reads order_id from the intent while the layout is built, then fetches the order detail once and
 * fills the status texts and the three amounts from it. orderId is set in loadViewLayout and read
 * by loadData, so the request relies on loadViewLayout having run first.
 */
package com.dorvoNix.classroom.model.order.activity

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.MyOrderDetailBean
import com.dorvoNix.classroom.databinding.ActivityRefundDetailBinding
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 退款详情 of the order order_id (a String extra): the order's refund state (status 5 refunding,
 * 6 refunded), the amount paid, the amount refunded and what remains paid.
 */
class RefundDetailActivity : BaseActivity() {

    private lateinit var bind: ActivityRefundDetailBinding
    private var orderId: String? = null

    override fun loadViewLayout() {
        setHead_title(View.GONE)
        bind = ActivityRefundDetailBinding.inflate(layoutInflater)
        setContentView(bind.root)
        setTitle("退款详情")
        orderId = intent.getStringExtra("order_id")
        // The order id is also what is shown and copied as the refund number.
        bind.tvRefundNum.text = orderId
        bind.ivBack.setOnClickListener { finish() }
        bind.tvCopyRefundNum.setOnClickListener {
            // Copies the text of tvRefundNum, which holds the order id.
            KeyboardUtils.copyToClipboard(mContext, bind.tvRefundNum.text.toString())
        }
    }

    override fun loadData() {
        val json = JSONObject()
        json["order_id"] = orderId
        json["type"] = 0
        HttpClient.request(loading, Api.getInstance().orderDetail(json), object : MyCallBack<MyOrderDetailBean>(mContext) {
            override fun onSuccess(data: MyOrderDetailBean?) {
                // A null body leaves the screen as it was laid out.
                val bean = data ?: return
                // Missing amounts count as 0, so the remaining amount can still be computed. For
                // example, paid 99.5 with no refund amount gives 99.5 - 0.
                val paid = bean.payment_amount ?: 0.0
                val refund = bean.refund_amount ?: 0.0
                // Any status other than 6 reads as still refunding, not only 5.
                bind.tvStatus.text = if (bean.status == 6) "退款完成" else "退款中"
                bind.tvStatusContent.text = if (bean.status == 6) "退款已原路退回，请注意查收~" else "退款申请处理中，请耐心等待~"
                bind.tvPaymentAmount.text = "￥" + ArithUtil.subZero(paid)
                bind.tvRefundAmount.text = "￥" + ArithUtil.subZero(refund)
                // The remaining paid amount is paid minus refund, computed with ArithUtil.sub.
                bind.tvRealPaymentAmount.text = "￥" + ArithUtil.subZero(ArithUtil.sub(paid, refund))
            }
        })
    }
}
