/*
 * Shows the payment page for an unpaid order. loadData fetches the order detail by the intent's
 * order_id, fills in the price, coupon and address views, and starts a countdown that ends 30
 * minutes after the order was created. Tapping Alipay or WeChat sets payType, and the confirm
 * button sends orderPaymentAgain. Its response is saved to SPUtil and handed to the WeChat helper
 * or to the Alipay SDK. Alipay runs on a worker thread and reports back through mHandler. A type-1
 * MyEvent replaces the shown address and sets userAddressId for the next payment request.
 */
package com.dorvoNix.classroom.ui.order.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.PayTask
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.alipay.PayResult
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.AddressBean
import com.dorvoNix.classroom.bean.Info
import com.dorvoNix.classroom.model.order.activity.OrderPayCommonActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.model.mine.activity.AddressListActivity
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.wxapi.WeChatUtil

import cn.iwgang.countdownview.CountdownView

import com.dorvoNix.classroom.bean.CourseOrderBean
import com.dorvoNix.classroom.bean.OrderDetailBean
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.SpanUtil

import unnamed.MyCallBack

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 待支付 内容详情页面
 */
class WaitPayDetailActivity : BaseActivity(), View.OnClickListener {
    private val SDK_PAY_FLAG: Int = 1001
    private var orderId: String? = null
    private var ispay: Boolean = false
    /**
     * Stays null until onEvent receives an address, and while it is null the payment request
     * carries no user_address_id.
     */
    private var userAddressId: Int? = null
    /**
     * "0" means no method has been picked yet. checkInfo refuses to pay while it stays "0", and
     * only onClick sets it to "1" or "2".
     */
    var payType: String? = "0"   //（支付方式 1-微信 2-支付宝）
    /**
     * Overwritten from the order detail. A value of 1 shows the address block, and any other value
     * hides it.
     */
    var isDelivery = 1
    var courseId: Int? = -1//课程id

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun loadViewLayout() {
        setTitle("等待支付")
        setContentView(R.layout.activity_wait_pay_detail)
        orderId = intent.getStringExtra("order_id")
        // getIntExtra returns the default -1 when the intent has no course_id extra, and that
        // value is later saved to SPUtil as is.
        courseId = intent.getIntExtra("course_id", -1)
        findViewById<ConstraintLayout>(R.id.cl_alipay).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_wechat).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm_order).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_address).setOnClickListener(this)


        //注册事件监听
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun loadData() {
        getOrderPaymentDetail()
    }

    private fun getOrderPaymentDetail() {
        val jsonObject = JSONObject()
        jsonObject["order_id"] = orderId

        HttpClient.request(
            loading,
            Api.getInstance().orderPaymentDetail(jsonObject),
            object : MyCallBack<OrderDetailBean>(this) {
                override fun onSuccess(response: OrderDetailBean?) {
                    findViewById<TextView>(R.id.tv_name).text = response?.course_name
                    findViewById<TextView>(R.id.tv_original_price).text = "￥${response?.order_amount}"
                    findViewById<TextView>(R.id.tv_coupon_price).text = "-￥${response?.deduction_amount}"
                    // money keeps the amount actually charged after deduction, and it is also
                    // saved as text under "pay_money".
                    money = response!!.payment_amount!!

                    //存金额
                    SPUtil.put("pay_money", money.toString())

                    SPUtil.put("type_buy", response.type.toString())

                    findViewById<TextView>(R.id.tv_buy_price).text =
                        SpanUtil.setTextViewSizeSpannable(
                            "￥" + "${ArithUtil.subZero(response.payment_amount)}",
                            1,
                            12f,
                            16f
                        )

                    findViewById<TextView>(R.id.tv_price).text = SpanUtil.setTextViewSizeSpannable(
                        "￥" + "${ArithUtil.subZero(response.payment_amount)}",
                        1,
                        12f,
                        20f
                    )

                    // The address block visibility follows the server value, so a non-delivery
                    // order never shows or uses the address row.
                    isDelivery = response.is_delivery
                    //显示地址
                    if (isDelivery == 1) {
                        findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_address).text =
                            response.region + "  " + response.address
                        findViewById<TextView>(R.id.tv_consignee).text =
                            response.consignee + "  " + response.phone
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.GONE
                    }

                    // The deadline is created_at in seconds, turned into ms, plus 1,800,000 ms.
                    // For example, with created_at 1,000, the deadline is 1,000,000 + 1,800,000 =
                    // 2,800,000 ms, and the countdown starts at 2,800,000 minus the current time.
                    findViewById<CountdownView>(R.id.tv_count_down).start(response!!.created_at * 1000 + 1800000 - System.currentTimeMillis())
                }
            })

    }

    /**
     * 订单支付开始
     */
    private fun orderPaymentAgain() {
        val jsonObject = JSONObject()
        jsonObject["order_id"] = orderId
        jsonObject["source"] = "6"
        jsonObject["payment_type"] = payType
        // Added only after the user has picked an address through onEvent. Otherwise the field is
        // left out of the request.
        if (userAddressId != null) {
            jsonObject["user_address_id"] = userAddressId
        }

        HttpClient.request(
            loading,
            Api.getInstance().orderPaymentAgain(jsonObject),
            object : MyCallBack<CourseOrderBean>(mContext) {
                override fun onSuccess(response: CourseOrderBean?) {

                    // Saved before either SDK starts, so these values are stored whichever payment
                    // path runs.
                    SPUtil.put("pay_order_id", response?.order_id)
                    SPUtil.put("transaction_no", response?.transaction_no)
                    SPUtil.put("course_id", courseId)



                    // Only "1" and "2" start a payment. WeChat also needs a non-null info object,
                    // or nothing happens.
                    if (payType == "1") {
                        //调用微信支付
                        response?.info?.let { requestWxPay(it) }
                    }
                    if (payType == "2") {

                        Alipay(response?.sign ?: null)
                    }
                }
            })
    }


    //微信支付
    fun requestWxPay(info: Info) {
        // WeChatUtil's return value picks the toast: empty for a server error, "0" when WeChat is
        // not installed, "1" when the version cannot pay, and "success" shows nothing.
        var flag = ""

        flag = WeChatUtil.wechatPay(this, info)
        if (TextUtils.isEmpty(flag)) {
            ToastUtils.showToast(applicationContext, "服务器异常，请稍候再试")
        } else if (flag == "0") {
            ToastUtils.showToast(applicationContext, "您未安装微信")
        } else if (flag == "1") {
            ToastUtils.showToast(applicationContext, "当前版本不支持支付功能")
        } else if (flag == "success") {

        }
    }

    /** 发起支付宝支付 */
    fun Alipay(sign: String?) {
        val payRunnable: Runnable =
            Runnable {
                // 构造PayTask 对象
                Logger.e("支付宝请求数据：$sign")
                // PayTask.payV2 blocks until the Alipay flow returns, which is why this runs
                // inside the Runnable and not on the main thread.
                val payTask = PayTask(this)
                // 调用支付接口，获取支付结果
                val result: Map<String, String> = payTask.payV2(sign, true)
                // The result map travels to mHandler as msg.obj, tagged with SDK_PAY_FLAG so
                // handleMessage can tell it apart.
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    var money: Double = 0.0
    /**
     * The Handler is built while the activity is constructed on the main thread. Because of that,
     * handleMessage runs there and can safely start activities and call finish.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    Logger.e("支付信息返回：" + msg.obj)
                    val payResult: PayResult = PayResult(
                        msg.obj as Map<String, String>
                    )
                    val resultInfo: String = payResult.getResult()
                    val resultStatus: String? = payResult.getResultStatus()
                    // Status "6001" leaves the user on this page to pay again. Every other status
                    // opens OrderPayCommonActivity and closes this page.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        return
                    }
                    this@WaitPayDetailActivity.startActivity(Intent(mContext, OrderPayCommonActivity::class.java))
                    finish()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm_order -> {
                // checkInfo runs only when ButtonUtils.isFastDoubleClick returns false, so taps
                // that come too close together are dropped.
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    checkInfo()
                }
            }
            R.id.cl_alipay -> {
                // Each choice sets both icons, so only the selected method ever shows as checked.
                payType = "2"
                findViewById<ImageView>(R.id.iv_check_alipay).setImageResource(R.mipmap.icon_checked)
                findViewById<ImageView>(R.id.iv_check_wechat).setImageResource(R.mipmap.icon_unchecked)
            }
            R.id.cl_wechat -> {
                payType = "1"
                findViewById<ImageView>(R.id.iv_check_alipay).setImageResource(R.mipmap.icon_unchecked)
                findViewById<ImageView>(R.id.iv_check_wechat).setImageResource(R.mipmap.icon_checked)
            }
            R.id.iv_back -> {
                finish()
            }
            // Opens the address list. A chosen address comes back here as a type-1 MyEvent handled
            // in onEvent.
            R.id.cl_address,R.id.tv_empty -> {
                startActivity(Intent(this,AddressListActivity::class.java))
            }
        }
    }

    private fun checkInfo() {
        if (payType == "0") {
            ToastUtils.showToastSafe("请选择支付方式")
            return
        }

        orderPaymentAgain()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        //收货地址
        if (event.type == 1) {
            // Type-1 events must carry an AddressBean, or this cast throws.
            val addressBean = event.data as AddressBean

            findViewById<TextView>(R.id.tv_address).text = addressBean.area_name + "  " + addressBean.address
            findViewById<TextView>(R.id.tv_consignee).text =
                addressBean.consignee + "  " + addressBean.phone
            // toIntOrNull gives null for a missing or non-numeric id, which drops user_address_id
            // from the next payment request.
            userAddressId = addressBean.user_address_id?.toIntOrNull()
        }
    }

}
