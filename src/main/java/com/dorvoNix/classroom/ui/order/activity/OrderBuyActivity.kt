/*
 * Shows a course purchase confirmation screen, places a regular or group-buy order on the server,
 * and hands the server's answer to WeChat or Alipay payment. The intent supplies the course,
 * optional group-buy data, buytype and stream id. For buytype "0", loadData fetches coupons,
 * preselects the largest usable one and subtracts it from the course price. onResume asks the
 * server whether this course has an unpaid order and, if so, offers to cancel it or continue it.
 * Confirming runs checkInfo, which calls orderPayment or orderGroupBuy; either may pass to
 * orderPaymentAgain, and Alipay results come back through mHandler.
 */
package com.dorvoNix.classroom.ui.order.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.PayTask
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.adapter.TeacherAdapter
import com.dorvoNix.classroom.alipay.PayResult
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.AddressBean
import com.dorvoNix.classroom.bean.BaseBean
import com.dorvoNix.classroom.bean.CouponBean
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.CourseOrderBean
import com.dorvoNix.classroom.bean.GroupBuy
import com.dorvoNix.classroom.bean.Info
import com.dorvoNix.classroom.bean.WaitPayBean
import com.dorvoNix.classroom.model.order.activity.OrderPayCommonActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.model.mine.activity.AddressListActivity
import com.dorvoNix.classroom.model.order.adapter.CouponAdapter
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.TextUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.dorvoNix.classroom.wxapi.WeChatUtil

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.MyCallBack

/**
 * Registers itself as the click listener for the confirm, address, payment and coupon views. It
 * also subscribes to the default EventBus so that a chosen address can be delivered back to it.
 */
class OrderBuyActivity : BaseActivity(), View.OnClickListener {
    /**
     * Course read from the intent extra "bean". Every request sends its course_id, and loadData
     * fills the course details only when it is non-null.
     */
    private var bean: Course? = null
    private  var groupBuyBean: GroupBuy? = null
    private var ispay:Boolean = false
    /**
     * "0" selects the regular order with coupons. Any other value takes the group-buy branch in
     * loadData and checkInfo, while onClick gives only "1" its own coupon message.
     */
    private var buytype: String? = null

    private var mPopWindow: CustomPopWindow? = null
    /**
     * Adapter for the coupon popup; showCouponPop creates a new one on each opening.
     */
    var adapter: CouponAdapter? = null
    /**
     * Filled with the same fetched coupons as coupons, but the popup adapter is bound to coupons.
     */
    val mList: MutableList<CouponBean> = ArrayList()

    private lateinit var teacherAdapter: TeacherAdapter
    private val mTeacherList: MutableList<String> = ArrayList()

    /**
     * Coupons shown in the popup. getDefultSelectCoupon and upDataSelectCoupon rewrite their
     * isCanUsed and isChecked flags, and selectPosition is an index into this list.
     */
    var coupons = mutableListOf<CouponBean>()
    /**
     * Number of coupons whose limit_amount is no more than coursePrice; it appears in the popup
     * title.
     */
    var canUseCouponNum = 0
    /**
     * Copied from bean.price and used as the base for every discount calculation.
     */
    private var coursePrice = 0.0
    /**
     * Amount of the chosen coupon, 0 when none is chosen. getDefultSelectCoupon also uses it as
     * the running maximum while it scans.
     */
    var selectAmount = 0.0
    /**
     * Final payable amount, also stored as a string under "pay_money".
     */
    private var money: Double = 0.0

    /**
     * Stays "0" until a payment row is tapped, then becomes "1" for WeChat or "2" for Alipay;
     * checkInfo refuses to continue while it is "0".
     */
    private var payType = "0"
    /**
     * Set by getMyAddress or by an address event. checkInfo requires it when isDelivery is "1".
     */
    private var user_address_id: String? = null
    private var isDelivery = "1"  //是否可快递 1.可快递

    /**
     * Order requests add stream_id only when this value differs from "-1". loadViewLayout replaces
     * the default with the intent extra.
     */
    private var streamId : String? = "-1"
    /**
     * Set by changePriceText when a coupon is selected; only orderPayment sends it.
     */
    private var coupon_id: String? = null

    /**
     * Id of the pending unpaid order found by getOrderPaymentWait. The dialog's cancel and
     * continue actions both use it.
     */
    var orderId: Int? = null
    private var order_id: String = ""

    /**
     * Message.what tag that lets mHandler recognise the Alipay result posted from the payment
     * thread.
     */
    private val SDK_PAY_FLAG = 1001

    /**
     * Reads the intent extras, wires up the click listeners and registers with EventBus. The
     * isRegistered check prevents a second registration, which EventBus rejects with an exception.
     */
    override fun loadViewLayout() {
        setTitle("确认订单")
        setContentView(R.layout.activity_order_buy)
        bean = intent.getSerializableExtra("bean") as Course ?
        groupBuyBean = intent.getSerializableExtra("groupBuyBean") as GroupBuy ?
        buytype = intent.getStringExtra("buytype")
        streamId = intent.getStringExtra("stream_id")
        SPUtil.put("type_buy", buytype)
        findViewById<TextView>(R.id.tv_confirm_order).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_no_address).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_address).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_alipay).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_wechat).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose_coupon).setOnClickListener(this)
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // The adapter starts on the empty mTeacherList; loadData replaces its data with the
        // course's teachers.
        teacherAdapter = TeacherAdapter(mTeacherList)
        findViewById<RecyclerView>(R.id.recycler_view_teacher).adapter = teacherAdapter
        findViewById<RecyclerView>(R.id.recycler_view_teacher).layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)

    }

    override fun initImmersionBar(black: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }


    /**
     * Fills the course, address and price views from bean, then loads prices for the current buy
     * type.
     */
    override fun loadData() {

        if (bean != null) {
            findViewById<TextView>(R.id.tv_name).text = bean!!.name
            teacherAdapter?.replaceData(bean!!.teachers)
            findViewById<TextView>(R.id.tv_time).text = "课程有效期：" + bean?.study_end_date + "  课时：" + bean?.section_count + "节"

            coursePrice = bean!!.price
            isDelivery = bean!!.is_delivery
            // Deliverable courses load the user's address. Otherwise both address rows are hidden,
            // and checkInfo then skips its address check.
            if (isDelivery == "1") {
                getMyAddress()
            } else {
                findViewById<ConstraintLayout>(R.id.cl_no_address).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_original_price).text =
                SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(bean!!.price), 1, 10f, 16f)
            (findViewById<TextView>(R.id.tv_postage)).typeface = TextUtil.getBoldDin(mContext)
            (findViewById<TextView>(R.id.tv_postage2)).typeface = TextUtil.getBoldDin(mContext)
            // Postage is always shown as zero here.
            findViewById<TextView>(R.id.tv_postage).text = SpanUtil.setTextViewSizeSpannable("￥0", 1, 10f, 16f)

            // Joins the teacher names with spaces, leaving a trailing one; for example ["A","B"]
            // gives "A B ".
            val count = bean!!.teachers.size
            var name = ""
            for (i in 0 until count) {
                name += bean!!.teachers[i] + ' '
            }
            findViewById<TextView>(R.id.tv_teacher_name).text = "主讲老师：$name"
        }

        // A regular purchase gets its prices from the coupon flow. A group buy shows the saving as
        // course price minus group_amount: price 199 and group_amount 149 show 50 off and 149 to
        // pay.
        if (buytype == "0") {
            getCoupon()
        } else {
            if (groupBuyBean != null) {
                money = groupBuyBean!!.group_amount
                SPUtil.put("pay_money",money.toString())
                findViewById<TextView>(R.id.tv_choose_coupon).text =
                    SpanUtil.setTextViewSizeSpannable("-￥" + ArithUtil.subZero(ArithUtil.sub(bean!!.price,groupBuyBean!!.group_amount)), 2, 10f, 16f)
                findViewById<TextView>(R.id.tv_buy_price).text =
                    SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(groupBuyBean!!.group_amount), 1, 10f, 16f)
                findViewById<TextView>(R.id.tv_price).text =
                    SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(groupBuyBean!!.group_amount), 1, 16f, 24f)
            }
        }
    }
    /**
     * Dismisses any open dialog before checking again. Returning from WaitPayDetailActivity or
     * AddressListActivity therefore re-checks the server and shows the dialog only if an unpaid
     * order is still there.
     */
    override fun onResume() {
        super.onResume()
        confirmDialog?.dismiss()
        getOrderPaymentWait()
    }
    //查询当前课程是否有待支付订单
    private fun getOrderPaymentWait(){
        // Only course_id is sent. The dialog appears only when is_wait_pay equals 1, and orderId
        // is saved first so the dialog buttons can use it.
        val jsonObject = JSONObject()
        jsonObject["course_id"] = bean?.course_id
        HttpClient.request(
            this.loading,
            Api.getInstance().orderPaymentWait(jsonObject),
            object : MyCallBack<WaitPayBean>(this@OrderBuyActivity) {
                override fun onSuccess(data: WaitPayBean?) {
                    if (data != null && data.is_wait_pay==1){
                        orderId = data.order_id
                        showWaitPayOrderPop()
                    }
                }

            }
        )
    }
    /**
     * Built once on first use and reused; onResume and the cancel success handler dismiss it.
     */
    var confirmDialog : ConfirmDialog ?=null
    /**
     * The dialog cannot be dismissed by tapping outside it. Left cancels the pending order, right
     * opens WaitPayDetailActivity without dismissing the dialog, and close dismisses it and leaves
     * this screen.
     */
    fun showWaitPayOrderPop(){
        if (confirmDialog == null){
            confirmDialog = ConfirmDialog(mContext)
            confirmDialog?.setCanceledOnTouchOutside(false)
            confirmDialog?.setContentTextType(Gravity.CENTER)
            confirmDialog?.setTitle("提示")
            confirmDialog?.setContent("当前课程有未完成的订单")
            confirmDialog?.setLeftBtn("取消订单", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
            confirmDialog?.setRightBtn("继续支付", R.color.white, R.drawable.shape_corner_25_base_green)
            confirmDialog?.setCloseVisble(0)
            confirmDialog?.setOnLeftClickListener {
                orderPaymentCancel()
            }
            confirmDialog?.setOnRightClickListener {
                val intent = Intent(mContext, WaitPayDetailActivity::class.java)
                // orderId is an Int? and is passed on as a string extra.
                intent.putExtra("order_id",orderId.toString())
                intent.putExtra("course_id",bean?.course_id)
                startActivity(intent)
            }
            confirmDialog?.setOnCloseClickListener {
                confirmDialog?.dismiss()
                finish()
            }
        }
        confirmDialog?.show()
    }
    /**
     * Cancels the pending order by orderId. On success it closes the dialog and reloads the
     * coupons, so the discount and price text are worked out again.
     */
    private fun orderPaymentCancel(){
        val jsonObject = JSONObject()
        jsonObject["order_id"] = orderId
        HttpClient.request(
            this.loading,
            Api.getInstance().orderPaymentCancel(jsonObject),
            object : BaseCallBack<BaseBean<Any?>>(this@OrderBuyActivity) {
                override fun onSuccess(data: BaseBean<Any?>?) {
                    confirmDialog?.dismiss()
                    getCoupon()
                    ToastUtils.showToastSafe("您已取消订单")
                }

            }
        )
    }
    /**
     *获取用户优惠券列表
     */
    fun getCoupon() {
        // Requests this course's coupons with status 0. Both lists are cleared before refilling,
        // so an empty or null reply leaves no coupons. Either way it ends in
        // getDefultSelectCoupon, which recomputes the selection and the prices.
        val jsonObject = JSONObject()
        jsonObject["course_id"] = bean?.course_id
        jsonObject["status"] = 0
        HttpClient.request(
            this.loading,
            Api.getInstance().userCoupons(jsonObject), object : MyCallBack<BaseListBean<CouponBean>>(this@OrderBuyActivity) {

                override fun onSuccess(data: BaseListBean<CouponBean>?) {

                    coupons.clear()
                    mList.clear()
                    val list = data?.list

                    if (list != null && list.isNotEmpty()) {
                        mList.addAll(list)
                        coupons.addAll(list)
                        adapter?.notifyDataSetChanged()
                        findViewById<TextView>(R.id.tv_choose_coupon).setTextColor(ContextCompat.getColor(mContext!!, R.color.base_red3))
                    } else {
                        findViewById<TextView>(R.id.tv_choose_coupon).text = "暂无优惠"
                        findViewById<TextView>(R.id.tv_choose_coupon).setTextColor(ContextCompat.getColor(mContext!!, R.color.base_light_black))
                    }
                    getDefultSelectCoupon()
                }
            })
    }
    /**
     * Builds the regular order request. source is always "6", and the coupon, address and stream
     * fields are added only when set.
     */
    private fun orderPayment() {
        val jsonObject = JSONObject()
        jsonObject["course_id"] = bean?.course_id
        jsonObject["payment_type"] = payType
        if (coupon_id != null) jsonObject["coupon_id"] = coupon_id
        if (user_address_id != null) jsonObject["user_address_id"] = user_address_id
        if(streamId!="-1") jsonObject["stream_id"] = streamId
        jsonObject["source"]="6"
        // Invite and promotion codes are sent only when non-empty, and onSuccess clears them, so
        // each is sent with at most one successful order.
        val inviteCode=SPUtil.getString("share_user_invite_code")
        val promotionCode=SPUtil.getString("share_user_promotion_code")
        if(!TextUtils.isEmpty(inviteCode)){
            jsonObject["invite_code"] = inviteCode
        }
        if(!TextUtils.isEmpty(promotionCode)){
            jsonObject["promotion_code"] = promotionCode
        }
        HttpClient.request(
            this.loading, Api.getInstance().orderPayment(jsonObject),
            object : MyCallBack<CourseOrderBean>(this@OrderBuyActivity) {
                override fun onSuccess(data: CourseOrderBean?) {
                    //订单生成成功
                    SPUtil.put("share_user_invite_code","")
                    SPUtil.put("share_user_promotion_code","")
                    // Saves the order id, transaction number and course id under fixed keys before
                    // payment starts.
                    SPUtil.put("pay_order_id", data?.order_id)
                    SPUtil.put("transaction_no", data?.transaction_no)
                    SPUtil.put("course_id", bean?.course_id)
                    // A zero_pay of "1" skips payment: the order bean goes straight to
                    // OrderPayCommonActivity and this screen finishes.
                    if (data?.zero_pay == "1") {
                        val intent = Intent(mContext, OrderPayCommonActivity::class.java)
                        intent.putExtra("bean",data as Serializable)
                        startActivity(intent)
                        finish()
                    }else{
                        // Type 1 tells the client to pay again, so the request is repeated through
                        // orderPaymentAgain with the returned order id.
                        if (data?.type==1){//0.提交支付 1.重新支付
                            orderPaymentAgain(data.order_id)
                        }else{
                            val info = data?.info
                            // WeChat needs the info block, while Alipay needs only the sign
                            // string; with any other payType nothing is launched.
                            if (payType == "1" && info != null) {
                                requestWxPay(info)
                            }
                            if (payType == "2") {
                                Alipay(data?.sign)
                            }
                        }
                    }
                }
            })
    }


    /**
     * The group-buy version of orderPayment: it sends group_buy_id and type 1 but no coupon, and
     * it has no zero_pay branch.
     */
    private fun orderGroupBuy() {
        val jsonObject = JSONObject()
        jsonObject["course_id"] = bean?.course_id
        jsonObject["payment_type"] = payType
        if (user_address_id != null) jsonObject["user_address_id"] = user_address_id
        if(streamId!="-1") jsonObject["stream_id"] = streamId
        jsonObject["group_buy_id"] = groupBuyBean?.id
        jsonObject["source"]="6"
        jsonObject["type"]=1
        val inviteCode=SPUtil.getString("share_user_invite_code")
        val promotionCode=SPUtil.getString("share_user_promotion_code")
        if(!TextUtils.isEmpty(inviteCode)){
            jsonObject["invite_code"] = inviteCode
        }
        if(!TextUtils.isEmpty(promotionCode)){
            jsonObject["promotion_code"] = promotionCode
        }
        HttpClient.request(
            this.loading, Api.getInstance().orderGroupBuy(jsonObject),
            object : MyCallBack<CourseOrderBean>(this@OrderBuyActivity) {
                override fun onSuccess(data: CourseOrderBean?) {
                    SPUtil.put("share_user_invite_code","")
                    SPUtil.put("share_user_promotion_code","")
                    SPUtil.put("pay_order_id", data?.order_id)
                    SPUtil.put("transaction_no", data?.transaction_no)
                    SPUtil.put("course_id", bean?.course_id)
                    if (data?.type==1){//0.提交支付 1.重新支付
                        orderPaymentAgain(data.order_id)
                    }else{
                        val info = data?.info
                        if (payType == "1" && info != null) {
                            requestWxPay(info)
                        }
                        if (payType == "2") {
                            Alipay(data?.sign)
                        }
                    }
                }
            })
    }

    //获取我的地址
    private fun getMyAddress(){
        // A null address shows the "add address" row. Otherwise it fills the address row and
        // stores user_address_id, which is what checkInfo looks for.
        HttpClient.request(
            this.loading, Api.getInstance().userAddress(),
            object : MyCallBack<AddressBean>(mContext) {

                override fun onSuccess(data: AddressBean?) {
                    if (data?.address == null) { //为null时展示
                        findViewById<ConstraintLayout>(R.id.cl_no_address).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.GONE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_no_address).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_address).text = "${data.area_name}  ${data.address}"
                        findViewById<TextView>(R.id.tv_consignee).text = "${data.consignee}  ${data.phone}"
                        user_address_id = data.user_address_id.toString()
                    }
                }
            })
    }
    /**
     * 订单重新支付请求数据
     */
    fun orderPaymentAgain(orderId: String?){
        // Re-requests payment by order_id with the current payType and address only; no coupon,
        // stream or promotion codes are sent.
        val jsonObject = JSONObject()
        jsonObject["order_id"] = orderId
        jsonObject["payment_type"] = payType
        jsonObject["source"]="6"
        if (user_address_id != null) jsonObject["user_address_id"] = user_address_id
        HttpClient.request(
            this.loading, Api.getInstance().orderPaymentAgain(jsonObject),
            object : MyCallBack<CourseOrderBean>(mContext) {
                override fun onSuccess(data: CourseOrderBean?) {
                    //付款执行逻辑，根据返回的结果去付款
                    SPUtil.put("pay_order_id", data?.order_id)
                    SPUtil.put("transaction_no", data?.transaction_no)
                    SPUtil.put("course_id", bean?.course_id)
                    val info = data?.info
                    if (payType == "1" && info != null) {
                        requestWxPay(info)
                    }
                    if (payType == "2") {
                        Alipay(data?.sign)
                    }
                }
            })

    }

    //微信支付
    fun requestWxPay(info: Info) {
        // The result string decides the toast: empty gives a server-error message, "0" and "1"
        // give their own messages, and any other value shows nothing.
        val errorType = WeChatUtil.wechatPay(this, info)
        if (TextUtils.isEmpty(errorType)) {
            ToastUtils.showToast(applicationContext, "服务器异常，请稍候再试")
        } else {
            if (errorType == "0") {
                ToastUtils.showToast(applicationContext, "您未安装微信")
            }
            if (errorType == "1") {
                ToastUtils.showToast(applicationContext, "当前版本不支持支付功能")
            }
        }
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs on the main thread even though the Alipay result comes from a worker
     * thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SDK_PAY_FLAG) {
                Logger.e("支付信息返回：" + msg.obj)
                // msg.obj holds the map returned by PayTask.payV2 and is wrapped in PayResult to
                // read resultStatus.
                val payResult = msg.obj as Map<String?, String?>
                val result = PayResult(payResult)
                val resultStatus = result.resultStatus
                // 6001为用户取消支付，停留在当前页
                if (TextUtils.equals(resultStatus, "6001")) {
                    return
                }
                // Every status except 6001 opens OrderPayCommonActivity without extras and
                // finishes this screen. Unlike the zero-pay path, no bean is passed; the order
                // keys were already written to SPUtil.
                val intent = Intent(mContext, OrderPayCommonActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    //支付宝支付
    fun Alipay(sign: String?) {
        // PayTask.payV2 blocks until Alipay returns, so it runs on a new thread and its result map
        // is posted to mHandler tagged with SDK_PAY_FLAG.
        val payRunnable = Runnable {
            Logger.e("支付宝请求数据：$sign")
            val alipay = PayTask(this)
            val result = alipay.payV2(sign, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * The confirm, payment and coupon taps are ignored if repeated within 1000 ms.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.cl_address -> {
                val intent = Intent(this, AddressListActivity::class.java)
                startActivity(intent)
            }
            R.id.cl_no_address -> {
                val intent = Intent(this, AddressListActivity::class.java)
                startActivity(intent)
            }
            R.id.tv_confirm_order -> {
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    checkInfo()
                }
            }
            // Marks WeChat and clears the Alipay check mark, so only one method appears chosen.
            R.id.cl_wechat -> {
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    payType = "1"
                    findViewById<ImageView>(R.id.iv_check_alipay).setImageResource(R.mipmap.icon_unchecked)
                    findViewById<ImageView>(R.id.iv_check_wechat).setImageResource(R.mipmap.icon_checked)
                }
            }
            R.id.cl_alipay -> {
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    payType = "2"
                    findViewById<ImageView>(R.id.iv_check_alipay).setImageResource(R.mipmap.icon_checked)
                    findViewById<ImageView>(R.id.iv_check_wechat).setImageResource(R.mipmap.icon_unchecked)
                }
            }
            // For buytype "0" the popup opens only when coupons exist. For buytype "1" the only
            // response is a toast when the list is empty; other values do nothing.
            R.id.tv_choose_coupon -> {
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    if (buytype == "0") {
                        if (coupons.size == 0) {
                            ToastUtils.showToastSafe("暂无可用优惠券")
                        } else {
                            showCouponPop()
                        }
                    } else if (buytype == "1" && coupons.size == 0) {
                        ToastUtils.showToastSafe("暂无可用优惠券")
                    }
                }
            }

        }
    }

    /**
     * Opens a 430 dp bottom popup over a darkened background. A new adapter is bound to coupons
     * each time it opens.
     */
    private fun showCouponPop() {
        val contentView = LayoutInflater.from(mContext)
            .inflate(R.layout.pop_choose_coupon, null)
        mPopWindow = CustomPopWindow.PopupWindowBuilder(this)
            .size(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
                    mContext, 430f
                )
            )
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create().showAtLocation(findViewById(R.id.mroot), Gravity.BOTTOM, 0, 0)
        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
        val tvSave = contentView.findViewById<TextView>(R.id.tv_save)
        val tvClose = contentView.findViewById<TextView>(R.id.tv_close)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        // Uses the count calculated by the latest getDefultSelectCoupon run.
        tvTitle.text = "可选优惠券($canUseCouponNum)"


        adapter = CouponAdapter(coupons)
        recyclerView.adapter = adapter
        adapter!!.setEmptyView(R.layout.view_custom_empty, recyclerView.parent as ViewGroup)
        // Only usable coupons can be picked. A tap updates selectPosition and the check marks
        // straight away, but prices change only when save calls changePriceText.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            if(coupons[position].isCanUsed) {
                selectPosition = position
                upDataSelectCoupon(selectPosition)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        tvSave.setOnClickListener {
            changePriceText()
            mPopWindow?.dissmiss()
        }
        // Closing without saving leaves the new selectPosition in place; it takes effect the next
        // time changePriceText runs.
        tvClose.setOnClickListener {
            mPopWindow?.dissmiss()
        }
    }

    /**
     * Leaves exactly the coupon at position checked; picking 1 from three coupons gives [false,
     * true, false].
     */
    private fun upDataSelectCoupon(position: Int) {
        for (i in coupons.indices) {
            coupons[i].isChecked = i == position
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Marks which coupons reach their minimum and counts them. It then picks the largest usable
     * amount and updates the price text. Example: coursePrice 99 and coupons (limit 50, 10),
     * (limit 100, 20), (limit 80, 15). The first and third are usable, canUseCouponNum is 2, and
     * index 2 with 15 is chosen.
     */
    fun getDefultSelectCoupon() {
        canUseCouponNum = 0
        coupons.forEach {
            //总金额大于了满减金额
            if (coursePrice >= it.limit_amount){
                it.isCanUsed = true
            } else{
                it.isCanUsed = false
            }
        }

        // 选出可用优惠券中优惠额度最大的一张
        for (i in coupons.indices) {
            if(coupons[i].isCanUsed) {
                canUseCouponNum++
                if (coupons[i].amount >= selectAmount) {
                    selectAmount = coupons[i].amount
                    selectPosition = i
                }
            }
        }
        // Only usable coupons get their check mark updated; unusable ones keep their current flag.
        for (i in coupons.indices) {
            if(coupons[i].isCanUsed) {
                coupons[i].isChecked = selectPosition == i
            }
        }
        changePriceText()
    }
    /**
     * 设置显示文案
     */
    private fun changePriceText(){

        if (selectPosition != -1) {//有优惠券
            selectAmount = coupons[selectPosition].amount
            findViewById<TextView>(R.id.tv_choose_coupon).text = "-￥" + ArithUtil.subZero(selectAmount)
            money = ArithUtil.sub(coursePrice, selectAmount)
            SPUtil.put("pay_money",money.toString())
            findViewById<TextView>(R.id.tv_buy_price).text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(ArithUtil.sub(coursePrice, selectAmount)), 1, 12f, 16f)
            findViewById<TextView>(R.id.tv_price).text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(ArithUtil.sub(coursePrice, selectAmount)), 1, 12f, 20f)
            coupon_id = coupons[selectPosition].coupon_id
        } else {
            // selectPosition and selectAmount are set together, so in this branch selectAmount is
            // 0 and money equals coursePrice.
            money = ArithUtil.sub(coursePrice, selectAmount)
            SPUtil.put("pay_money",money.toString())
            findViewById<TextView>(R.id.tv_buy_price).text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(coursePrice), 1, 12f, 16f)
            findViewById<TextView>(R.id.tv_price).text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(coursePrice), 1, 12f, 20f)
        }
    }
    //检查购买信息是否完整
    private fun checkInfo() {
        if (payType == "0") {
            ToastUtils.showToastSafe("请选择支付方式")
            return
        }
        if (isDelivery=="1"){ //可以快递
            if(user_address_id.isNullOrEmpty()){//且未选中地址
                ToastUtils.showToastSafe("请选择收货地址")
                return
            }
        }
        if (buytype == "0") {
            orderPayment()
        } else {
            orderGroupBuy()
        }
    }

    /**
     * 收货地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
       if (event.type==1){
           val bean: AddressBean = event.data as AddressBean
           findViewById<TextView>(R.id.tv_address).text = "${bean.area_name}  ${bean.address}"
           findViewById<TextView>(R.id.tv_consignee).text = "${bean.consignee}  ${bean.phone}"
           user_address_id = bean.user_address_id.toString()
           findViewById<ConstraintLayout>(R.id.cl_no_address).visibility = View.GONE
           findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.VISIBLE
       }
    }
    /**
     * Index into coupons of the chosen coupon; -1 means no coupon is applied.
     */
    var  selectPosition = -1
}
