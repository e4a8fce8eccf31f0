/*
 * Shows the result page after a course order is paid and sends the buyer on to the next step. A
 * zero-amount order arrives as a serialized CourseOrderBean and is marked paid at once. Every
 * other case asks the server for the payment status, keyed by the transaction number and course id
 * that loadViewLayout reads from SPUtil. The status and source in the reply choose one of four
 * layouts: failure, success with a QQ group, success with an assistant, or plain success. The
 * click handler then acts on the state that path left behind: groupNo, androidKey, resBean and the
 * shown order number.
 */
package com.dorvoNix.classroom.model.order.activity

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.CourseOrderBean
import com.dorvoNix.classroom.bean.OrderPayResultBean
import com.dorvoNix.classroom.net.Api
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.ui.order.activity.WaitPayDetailActivity
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.wxapi.WeChatUtil

import kotlinx.android.synthetic.main.activity_order_buy_common.*

import unnamed.MyCallBack

class OrderPayCommonActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set only by the status query, so it stays null on the zero-pay path. The assistant buttons
     * and the delayed pop-ups read the customer data from it.
     */
    var resBean: OrderPayResultBean? = null
     var payMoney = "0.0"
    /**
     * Filled from SPUtil in loadViewLayout and later passed on to WaitPayDetailActivity when the
     * user pays again.
     */
    private var orderId = "-1"
    /**
     * Sent as transaction_no in the status query, together with courseId.
     */
    private var transactionNo = "-1"
    private var courseId = -1
    /**
     * androidKey and groupNo are filled from CourseOrderBean or from the server reply before
     * paySuccessWithClass runs. They are used for the automatic QQ jump, the enter-class button
     * and the group dialog.
     */
    var androidKey = ""
    var groupNo = ""

     override fun loadViewLayout() {
         setContentView(R.layout.activity_order_buy_common)
         setTitle("支付结果")
         tv_confirm_order.setOnClickListener(this)
         tv_confirm_order2.setOnClickListener(this)
         tv_confirm_order3.setOnClickListener(this)
         tv_enter_class.setOnClickListener(this)
         tv_add_assistant.setOnClickListener(this)
         tv_copy_order_num.setOnClickListener(this)
         tv_pay_again.setOnClickListener(this)
         // These saved values are read here and not in loadData, so the status query and the
         // pay-again intent can use them.
         orderId = SPUtil.getString("pay_order_id")
         transactionNo = SPUtil.getString("transaction_no")
         courseId = SPUtil.getInt("course_id", -1)

     }

     override fun loadData() {
         // No bean extra, or a bean that is not a zero-pay order, both fall through to the server
         // status query.
         if (intent.getSerializableExtra("bean") != null) {
             val bean = intent.getSerializableExtra("bean") as CourseOrderBean
             //零元支付时
             if (bean.zero_pay=="1"){
                 if (bean.is_join_group=="1"){
                     //需要加群的情况
                     androidKey = bean.android_key
                     groupNo = bean.group_no
                     // The QQ jump inside paySuccessWithClass is delayed by 500 ms, so the order
                     // number and price set just below are shown before it fires.
                     paySuccessWithClass()
                 }else{
                     paySuccessWithNoClass()
                 }
                 tv_order_num.text = bean.order_no
                 tv_price.text =
                     SpanUtil.setTextViewSizeSpannable("￥" + "0", 1, 16f, 36f)
             }else{
                 orderPaymentStatus()
             }
         }else{
             orderPaymentStatus()
         }
    }

    //查询支付状态
    private fun orderPaymentStatus() {
        val hashMap = JSONObject()
        hashMap["transaction_no"] = transactionNo
        hashMap["course_id"] = courseId
        HttpClient.request(loading, Api.getInstance().orderPaymentStatus(hashMap),
            object : MyCallBack<OrderPayResultBean?>(mContext) {
                override fun onSuccess(response: OrderPayResultBean?) {
                    resBean = response
                    // Stores the reply even when it is null, then stops with no layout shown if it
                    // is null.
                    var ord: OrderPayResultBean = response ?: return
                    when (ord.status) {
                        // Status 0 and 2 both show the failure layout with the amount still due.
                        // Status 3 is success. Any other value only shows a toast, and the result
                        // views stay as inflated.
                        0, 2 -> {
                            //支付失败
                            payFail()
                            tv_pay_intro.text = "应付"
                            tv_order_num.text = ord.order_no
                            tv_price.text =
                                SpanUtil.setTextViewSizeSpannable(
                                    "￥" + ArithUtil.subZero(
                                        ord.payment_amount
                                    ), 1, 14f, 20f
                                )
                        }
                        3 -> {
                            //成功
                            tv_pay_intro.text = "实付"
                            tv_order_num.text = ord.order_no
                            tv_price.text =
                                SpanUtil.setTextViewSizeSpannable(
                                    "￥" + ArithUtil.subZero(
                                        ord.payment_amount
                                    ), 1, 14f, 20f
                                )
                            val source = ord.source
                            // A source other than 1, 0 or 2 shows the price and order number but
                            // no result layout.
                            when (source) {
                                "1" -> {
                                    //需要加群
                                    this@OrderPayCommonActivity.groupNo = ord.group_no
                                    this@OrderPayCommonActivity.androidKey = ord.android_key
                                    paySuccessWithClass();
                                }
                                "0" -> {
                                    //无需加群
                                    paySuccessWithNoClass()
                                }
                                "2" -> {
                                    //加助教
                                    paySuccessWithAssistant()
                                }
                            }
                        }
                        else -> ToastUtils.showToastSafe("订单异常，请联系客服人员~")
                    }
                }
            })
    }

    //支付成功--需要加群
    fun paySuccessWithClass() {
        toggleView(findViewById(R.id.ll_order_num), true)
        toggleView(findViewById(R.id.view_line), true)
        toggleView(findViewById(R.id.cl_enter_class), true)
        toggleView(findViewById(R.id.ll_pay_success), true)
        toggleView(findViewById(R.id.tv_enter_class), true)
        iv_pay_result.setImageResource(R.mipmap.icon_pay_success)
        tv_pay_result.text = "支付成功"
        // After 500 ms it opens the QQ group unless type_buy is "1". It uses the androidKey and
        // groupNo values current at that moment.
        BackgroundTasks.getInstance().postDelayed({
            if (SPUtil.getString("type_buy") == "1") {
                //type_buy 为 1 时不跳转qq群
            } else {
                JudgeApplicationIsExistUtils.joinQQGroup(mContext, androidKey, groupNo)
            }
        }, 500)
    }

    //支付成功--需要加助教
    fun paySuccessWithAssistant() {
        toggleView(findViewById(R.id.ll_order_num), true)
        toggleView(findViewById(R.id.view_line), true)
        toggleView(findViewById(R.id.cl_add_assistant), true)
        toggleView(findViewById(R.id.ll_pay_success), true)
        toggleView(findViewById(R.id.tv_add_assistant), true)
        iv_pay_result.setImageResource(R.mipmap.icon_pay_success)
        tv_pay_result.text = "支付成功"
        // Runs 500 ms later. By then the activity may be closing or the root view detached, and a
        // pop-up anchored to mroot needs an attached window. Both cases return without showing
        // anything.
        BackgroundTasks.getInstance().postDelayed({
            if (SPUtil.getString("type_buy") == "1") {
                //type_buy 为 1 时不弹窗
            } else {
                if (!isFinishing && !isDestroyed) {
                    if (!mroot.isAttachedToWindow) {
                        return@postDelayed
                    }
                    // Type 1 and type 2 each show their own pop-up and then try to open the WeChat
                    // mini program with a different from_app_type. Any other type, or a null
                    // resBean, does nothing.
                    if (resBean?.customer?.type == "1") {
                        //微信公众号
                        CommonPopUtils.showOfficialAccountsPop(
                            this,
                            mroot,
                            resBean?.customer?.wx_qrcode,
                            resBean?.customer?.id
                        )
                        val wxapi = WeChatUtil.regToWx(this)
                        // If WeChat is missing, the pop-up has already been shown. Only a toast
                        // replaces the mini program jump.
                        if (wxapi == null || !wxapi.isWXAppInstalled) {
                            ToastUtils.showToastSafe("您还未安装微信客户端")
                            return@postDelayed
                        }
                        WeChatUtil.miniProgram(
                            wxapi, "YOUR_MINI_PROGRAM_ORIGINAL_ID",
                            "pagesA/personal/kefu/index?from_app_type=1&from_app_id=" + resBean?.customer?.id
                        )
                    } else if (resBean?.customer?.type == "2") {
                        CommonPopUtils.showZiXunPop(
                            this,
                            mroot,
                            resBean?.customer?.wx_qrcode,
                            resBean?.customer?.id
                        )
                        val wxapi = WeChatUtil.regToWx(this)
                        if (wxapi == null || !wxapi.isWXAppInstalled) {
                            ToastUtils.showToastSafe("您还未安装微信客户端")
                            return@postDelayed
                        }
                        WeChatUtil.miniProgram(
                            wxapi, "YOUR_MINI_PROGRAM_ORIGINAL_ID",
                            "pagesA/personal/kefu/index?from_app_type=2&from_app_id=" + resBean?.customer?.id
                        )
                    }
                }
            }
        }, 500)
    }

    //支付成功--无需加群
    fun paySuccessWithNoClass() {
        // Unlike the other success layouts, this one shows no order-number row.
        toggleView(findViewById(R.id.view), true)
        toggleView(findViewById(R.id.tv_confirm_order), true)
        iv_pay_result.setImageResource(R.mipmap.icon_pay_success)
        tv_pay_result.text = "支付成功"
    }

    //支付失败
    fun payFail() {
        toggleView(findViewById(R.id.ll_order_num), true)
        toggleView(findViewById(R.id.view_line), true)
        toggleView(findViewById(R.id.cl_order_pay_fail), true)
        toggleView(findViewById(R.id.ll_pay_fail), true)
        iv_pay_result.setImageResource(R.mipmap.icon_pay_fail)
        tv_pay_result.text = "支付失败"
        // Restyles the copy button for the failure layout. The success layouts keep the default
        // style.
        tv_copy_order_num.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        tv_copy_order_num.setBackgroundResource(R.drawable.shape_corner_25_stroke_level1)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_enter_class -> {
                //加入qq
                if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                    JudgeApplicationIsExistUtils.joinQQGroup(mContext, androidKey, groupNo)
                } else {
                    showEnterGroupPop()
                }
            }
            R.id.tv_add_assistant -> {
                // Shows the same pop-ups as the delayed path in paySuccessWithAssistant, but does
                // not launch the mini program. Nothing happens while resBean is null.
                if (resBean?.customer?.type == "1") {
                    //微信公众号
                    CommonPopUtils.showOfficialAccountsPop(
                        mContext,
                        mroot,
                        resBean?.customer?.wx_qrcode,
                        resBean?.customer?.id
                    )
                } else if (resBean?.customer?.type == "2") {
                    CommonPopUtils.showZiXunPop(
                        mContext,
                        mroot,
                        resBean?.customer?.wx_qrcode,
                        resBean?.customer?.id
                    )
                }
            }
            R.id.tv_copy_order_num -> {
                // Copies whatever order number is currently shown. Before the status reply
                // arrives, this is the text the layout started with.
                KeyboardUtils.copyToClipboard(mContext, tv_order_num.text.toString())
            }
            R.id.tv_pay_again -> {
                // Passes the orderId and courseId read from SPUtil, not values from the status
                // reply.
                val intent = Intent(mContext, WaitPayDetailActivity::class.java)
                intent.putExtra("order_id", orderId)
                intent.putExtra("course_id", courseId)
                startActivity(intent)
            }
            R.id.tv_confirm_order, R.id.tv_confirm_order2, R.id.tv_confirm_order3 -> {
                // Both type_buy branches start OrderMainActivity in the same way.
                if (SPUtil.getString("type_buy") == "0") {
                    startActivity(Intent(this, OrderMainActivity::class.java))
                } else {
                    startActivity(Intent(this, OrderMainActivity::class.java))
                }
            }
        }
    }

    //弹出QQ群弹窗
    private fun showEnterGroupPop() {
        val dialog = ConfirmDialog(mContext)
        dialog.setTitle("加入QQ群")
        dialog.setIvIcon(R.mipmap.qq_icon)
        dialog.setContent("若无法跳转QQ群，请手动复制群号，在QQ中搜索群号并加入班群")
        // Shows groupNo as it is at the time of the click. On a path that never set it, this is
        // its initial value.
        dialog.setContent2("QQ群号:$groupNo")
        dialog.setLeftBtn("关闭", R.color.base_green, R.drawable.shape_corner_25_e7fbef)
        dialog.setRightBtn("复制群号", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener { dialog.dismiss() }
        // The right button copies the bare group number, without the label shown in the content
        // line, and then closes the dialog.
        dialog.setOnRightClickListener {
            KeyboardUtils.copyToClipboard(mContext, groupNo)
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun initImmersionBar(color: Int) {
        // The color argument is ignored. Both the status bar and the navigation bar are fixed to
        // white, with auto dark mode turned on for them.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }
}
