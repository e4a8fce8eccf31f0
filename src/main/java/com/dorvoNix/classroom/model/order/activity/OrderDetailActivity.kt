/*
 * Shows one order's detail screen and drives the actions allowed in its current state. loadData
 * sends the detail request by order_id with an OrderDetailCallback bound to this activity. Once
 * myOrderDetailBean and status are set, initStatus changes labels, colors and visibility for each
 * status code, and onClick reads the same status to decide what each bottom button does. Cancel,
 * confirm receipt, study, evaluate and address change each build a JSONObject request and pass it
 * to HttpClient with a callback. Address picks arrive as EventBus events, and a TimerTask counts
 * countdownTime down into the hour, minute and second fields.
 */
package com.dorvoNix.classroom.model.order.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.AddressBean
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.Customer
import com.dorvoNix.classroom.bean.EvaluateTagBean
import com.dorvoNix.classroom.bean.ExpressBean
import com.dorvoNix.classroom.bean.MyOrderDetailBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.luckbag.bean.Order
import com.dorvoNix.classroom.model.mine.activity.AddressListActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.ui.order.activity.WaitPayDetailActivity
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.web.XWebView2Activity
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.RatingBar
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.ArrayList
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Both initStatus and onClick branch on status with separate if blocks, so a status code matches
 * at most one block in each.
 */
class OrderDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set from the picked address in onEvent.
     */
    var user_address_id: String? = null
    /**
     * Stays -1 until assigned, and no branch in initStatus or onClick matches -1. So buttons do
     * nothing before a status is known.
     */
    var status = -1
    var myOrderDetailBean: MyOrderDetailBean? = null
    /**
     * Read from the intent. A missing extra leaves -1, which is then sent as course_id in study
     * and course-detail requests.
     */
    var course_id = -1
    private var order_id: String? = null
    var group_buy_record_id: String? = null
    var is_evaluate = -1
    /**
     * Milliseconds read by the timer task. Each run subtracts 1000 before formatting.
     */
    var countdownTime: Long = 0
    var course_agreement_id = -1
    private var agreementUrl: String = ""
    var shareName: String = ""
    private var shareCover: String = ""
    var sectionCount: String = ""
    var groupNo: String = ""
    /**
     * Score sent by userOrderEvaluate as a string, for example 5.0f becomes "5.0".
     */
    private var starCount = 5.0f
    /**
     * Replaced by showExpressList and handed to the express popup when cl_current_address is
     * tapped.
     */
    private var expressList: MutableList<ExpressBean> = ArrayList()
    /**
     * Starts true, so the first tap on ll_expand collapses the order rows.
     */
    private var isExpand = true
    /**
     * Filled by fillAddressInfo or onEvent and passed to AddressListActivity under the "address"
     * extra.
     */
    private var currentAddress: AddressBean? = null
    var configBean: ConfigBean? = null
    private var json: String? = null
    /**
     * Cleared and refilled on each submit in checkInfo, so tags from an earlier attempt never
     * carry over.
     */
    private val evaluate_tag_ids: MutableList<Int> = ArrayList()
    private var content: String? = null
    var android_key: String = ""
    /**
     * Compared with "1" in the status 2 branch to decide whether the enter-class row shows.
     */
    private var is_join_group = "0"
    /**
     * Tag source that checkInfo indexes by selected position.
     */
    var list: List<EvaluateTagBean> = ArrayList()

    /**
     * initView must run after setContentView, because the synthetic view references resolve
     * against the inflated layout.
     */
    override fun loadViewLayout() {
        setHead_title(View.GONE)
        setHeadBackColor(R.color.white)
        setContentView(R.layout.activity_order_detail)
        initView()
    }

    private fun initView() {
        // The guard keeps repeated calls from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Missing string extras give null, and that null is then sent as order_id in every
        // request.
        order_id = intent.getStringExtra("order_id")
        group_buy_record_id = intent.getStringExtra("group_buy_record_id")
        course_id = intent.getIntExtra("course_id", -1)
        is_evaluate = intent.getIntExtra("is_evaluate", -1)
        configBean = CacheUtil.getConfigBean()
        tv_short_left.setOnClickListener(this)
        tv_short_right.setOnClickListener(this)
        tv_long.setOnClickListener(this)
        tv_enter_class.setOnClickListener(this)
        tv_add_assistant.setOnClickListener(this)
        cl_course.setOnClickListener(this)
        ll_expand.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        cl_address.setOnClickListener(this)
        cl_current_address.setOnClickListener(this)
        ll_agreement_class.setOnClickListener(this)

        // Both copy buttons copy whatever text the view currently shows, not a value held in a
        // field.
        tv_copy_yundanhao.setOnClickListener {
            KeyboardUtils
                .copyToClipboard(
                    mContext,
                    tv_yundanhao.text.toString()
                )
        }

        tv_copy_order_num.setOnClickListener {
            KeyboardUtils
                .copyToClipboard(
                    mContext,
                    tv_order_num.text.toString()
                )
        }

    }

    /**
     * Precondition: myOrderDetailBean must be non-null. Each matching branch reads payment_amount
     * with !!, which throws otherwise.
     */
    @SuppressLint("SetTextI18n")
    fun initStatus() {


        // Status 0 is a closed order. Only the single long button shows, and it offers a reorder.
        if (status == 0) {
            tv_pay_price1.text = "应付款:￥" + ArithUtil.subZero(myOrderDetailBean?.payment_amount!!)
            tv_fukuan.text = "应付："
            tv_status.text = "已关闭"
            tv_status_content.text = "订单已超时已关闭，请点击下方按钮重新购买~"
            tv_status_content.visibility = View.VISIBLE
            tv_count_down.visibility = View.GONE
            cl_bottom.visibility = View.VISIBLE
            tv_long.visibility = View.VISIBLE
            ll_pinjia.visibility = View.GONE
            tv_long.text = "重新下单"
            ll_fukuan_time.visibility = View.GONE
            cl_enter_class.visibility = View.GONE
            cl_pintuan_info.visibility = View.GONE

        }

        // Status 1 awaits payment. The two short buttons replace the long one: left cancels, right
        // continues to payment, and the countdown is shown.
        if (status == 1) {
            tv_pay_price1.text = "应付款:￥" + ArithUtil.subZero(myOrderDetailBean?.payment_amount!!)
            tv_fukuan.text = "应付："
            tv_status.text = "待付款"
            tv_status_content.text = "请在30分钟内付款，超时订单将自动关闭~"
            tv_status_content.visibility = View.VISIBLE
            tv_count_down.visibility = View.VISIBLE
            cl_bottom.visibility = View.VISIBLE
            tv_long.visibility = View.GONE
            ll_pinjia.visibility = View.VISIBLE
            tv_short_left.text = "取消"
            tv_short_left.setTextColor(Color.parseColor("#FF999999"))
            tv_short_left.setBackgroundResource(R.drawable.shape_corner_25_stroke_gray)
            tv_short_right.text = "继续支付"
            tv_short_right.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.white
                )
            )
            tv_short_right.setBackgroundResource(R.drawable.shape_corner_25_ff4141)
            ll_fukuan_time.visibility = View.GONE
            cl_enter_class.visibility = View.GONE
            cl_pintuan_info.visibility = View.GONE

        }
        // Status 2 awaits shipping. The address row shows and is filled from the order.
        if (status == 2) {
            tv_pay_price1.text = "实付款:￥" + ArithUtil.subZero(myOrderDetailBean?.payment_amount!!)
            tv_status.text = "待发货"
            tv_count_down.visibility = View.GONE
            ll_pinjia.visibility = View.GONE
            cl_bottom.visibility = View.VISIBLE
            tv_long.visibility = View.VISIBLE
            tv_long.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tv_long.text = "立即学习"
            ll_fukuan_time.visibility = View.VISIBLE
            if (is_join_group == "1") {
                cl_enter_class.visibility = View.VISIBLE
            } else {
                cl_enter_class.visibility = View.GONE
            }
            cl_pintuan_info.visibility = View.GONE
            cl_address.visibility = View.VISIBLE
            fillAddressInfo()
        }

        // Status 9 reuses the paid layout, but the address row is hidden even though
        // fillAddressInfo still fills currentAddress.
        if (status == 9) {
            tv_pay_price1.text = "实付款:￥" + ArithUtil.subZero(myOrderDetailBean?.payment_amount!!)
            tv_status.text = "已排单"
            tv_count_down.visibility = View.GONE
            ll_pinjia.visibility = View.GONE
            cl_bottom.visibility = View.VISIBLE
            tv_long.visibility = View.VISIBLE
            tv_long.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tv_long.text = "立即学习"
            ll_fukuan_time.visibility = View.VISIBLE
            showEnterClassOrAssistant()
            cl_pintuan_info.visibility = View.GONE
            cl_address.visibility = View.GONE
            fillAddressInfo()
        }

        // Status 3 awaits receipt. tv_long is hidden, so its text here is not seen. The short
        // buttons carry study on the left and confirm receipt on the right.
        if (status == 3) {
            tv_pay_price1.text = "实付款:￥" + ArithUtil.subZero(myOrderDetailBean?.payment_amount!!)
            tv_status.text = "待收货"
            tv_count_down.visibility = View.GONE
            cl_bottom.visibility = View.VISIBLE
            ll_pinjia.visibility = View.VISIBLE
            tv_long.visibility = View.GONE
            tv_long.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tv_long.text = "确认收货"
            ll_fukuan_time.visibility = View.VISIBLE
            showEnterClassOrAssistant()
            cl_pintuan_info.visibility = View.GONE

            tv_short_left.text = "立即学习"
            tv_short_left.setBackgroundResource(R.drawable.shape_corner_25_stroke_green)
            tv_short_left.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.base_green
                )
            )
            tv_short_right.text = "确认收货"
            tv_short_right.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            tv_short_right.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.white
                )
            )
        }

        if (status == 4) {
            // A refund is subtracted before display. For example, payment 99.0 and refund 20.0
            // show 79.0 passed through ArithUtil.subZero. A null refund counts as 0.0 and takes
            // the else branch.
            if ((myOrderDetailBean?.refund_amount ?: 0.0) > 0) {
                tv_pay_price1.text =
                    "实付款:￥" + ArithUtil.subZero(myOrderDetailBean?.payment_amount!! - myOrderDetailBean?.refund_amount!!)
                tv_status.text = "已完成"
            } else {
                tv_pay_price1.text = "实付款:￥" + ArithUtil.subZero(myOrderDetailBean?.payment_amount!!)
                tv_status.text = "已完成"
            }
            tv_count_down.visibility = View.GONE
            ll_fukuan_time.visibility = View.VISIBLE
            showEnterClassOrAssistant()
            cl_pintuan_info.visibility = View.GONE

            cl_bottom.visibility = View.VISIBLE
            ll_pinjia.visibility = View.GONE
            tv_long.visibility = View.VISIBLE
            tv_long.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tv_long.text = "立即学习"
        }
        // Status 7 is a cancelled order. Like status 0, the long button leads back to the course
        // page through onClick.
        if (status == 7) {
            tv_pay_price1.text = "应付款:￥" + ArithUtil.subZero(myOrderDetailBean?.payment_amount!!)
            tv_fukuan.text = "应付："
            tv_status.text = "已取消"
            tv_status_content.text = "订单已取消，如需再次购买请单击下方按钮~"
            tv_count_down.visibility = View.GONE
            cl_bottom.visibility = View.VISIBLE
            ll_pinjia.visibility = View.GONE
            tv_long.visibility = View.VISIBLE
            tv_long.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tv_long.text = "重新下单"
            ll_fukuan_time.visibility = View.GONE
            cl_enter_class.visibility = View.GONE
            cl_pintuan_info.visibility = View.GONE

        }
        // Status 8 is a group buy in progress. The share button shows, and groupBuyRecord fetches
        // the group record by group_buy_record_id.
        if (status == 8) {
            tv_pay_price1.text = "实付款:￥" + ArithUtil.subZero(myOrderDetailBean?.payment_amount!!)
            tv_status.text = "拼团中"
            tv_status_content.text = "赶快邀请好友一起拼团吧~"
            tv_status_content.visibility = View.VISIBLE
            tv_count_down.visibility = View.GONE
            cl_bottom.visibility = View.VISIBLE
            tv_long.visibility = View.VISIBLE
            ll_pinjia.visibility = View.GONE
            tv_long.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tv_long.setBackgroundResource(R.drawable.shape_gradient_red_25)
            tv_long.text = "邀请好友一起参团"
            ll_fukuan_time.visibility = View.VISIBLE
            cl_enter_class.visibility = View.GONE
            cl_pintuan_info.visibility = View.VISIBLE
            cl_location_info.visibility = View.GONE
            groupBuyRecord()
        }
    }

    /**
     * Only sets views visible, never hides them. A source other than "1" or "2", including null,
     * leaves both rows as they were.
     */
    fun showEnterClassOrAssistant() {
        if (myOrderDetailBean?.source == "1") {
            cl_enter_class.visibility = View.VISIBLE

        }
        if (myOrderDetailBean?.source == "2") {
            cl_add_assistant.visibility = View.VISIBLE
        }

    }

    /**
     * Mirrors the order's shipping fields into currentAddress, so the address list screen opens
     * with the order's current address.
     */
    private fun fillAddressInfo() {
        if (myOrderDetailBean != null) {
            tv_consignee.text = myOrderDetailBean?.consignee
            tv_phone2.text = myOrderDetailBean?.phone
            // Region and address are joined with two spaces, while onEvent joins area_name, street
            // and address with single spaces.
            tv_address.text = myOrderDetailBean?.region + "  " + myOrderDetailBean?.address
            currentAddress = AddressBean()
            currentAddress!!.area_name = myOrderDetailBean?.region
            if (currentAddress != null) currentAddress!!.address = myOrderDetailBean?.address
            if (currentAddress != null) currentAddress!!.consignee = myOrderDetailBean?.consignee
            if (currentAddress != null) currentAddress!!.phone = myOrderDetailBean?.phone
            if (currentAddress != null) currentAddress!!.user_address_id =
                myOrderDetailBean?.user_address_id
        }
    }

    override fun loadData() {
        orderDetail()
    }

    /**
     * type is sent as the fixed value 0 alongside order_id.
     */
    fun orderDetail() {
        val request = JSONObject()
        request["order_id"] = order_id
        request["type"] = 0
        HttpClient.request(loading, Api.getInstance().orderDetail(request), OrderDetailCallback(this))
    }

    private fun groupBuyRecord() {
        val request = JSONObject()
        request["group_buy_record_id"] = group_buy_record_id
        HttpClient.request(
            loading,
            Api.getInstance().groupBuyRecord(request),
            GroupBuyRecordCallback(this)
        )
    }

    /**
     * The entry at index 0 fills the summary row, and the arrow shows only when there is at least
     * one entry.
     */
    fun showExpressList(expresses: List<ExpressBean>?) {

        cl_current_address.visibility = View.VISIBLE
        if ((expresses?.size ?: 0) > 0) {
            expressList = expresses as MutableList<ExpressBean>
            tv_status_detail.text = expresses[0].status_detail
            tv_date.text = expresses[0].date
            tv_content.text = expresses[0].context
            iv_arrow.visibility = View.VISIBLE
        } else {
            iv_arrow.visibility = View.GONE
            tv_status_detail.text = "暂无物流信息"
            tv_date.text = ""
            tv_content.text = "${myOrderDetailBean?.region}  ${myOrderDetailBean?.address}"
        }
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Each button's action depends on status. A status with no matching branch makes the tap do
     * nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }

            // Status 1 opens the payment screen, status 3 asks to confirm receipt, and status 4
            // starts study.
            R.id.tv_short_right -> {

                if (status == 1) {
                    val intent =
                        Intent(mContext, WaitPayDetailActivity::class.java)
                    intent.putExtra("order_id", order_id)
                    intent.putExtra("course_id", course_id)
                    startActivity(intent)
                }

                if (status == 3) {
                    showPaymentConfirmPop()
                }
                if (status == 4) {
                    userStudySection()
                }
            }
            R.id.tv_long -> {
                // Status 2 and 4 start study, status 3 confirms receipt, status 0 and 7 reopen the
                // course, and status 8 shares the group.
                if (status == 2 || status == 4) {
                    userStudySection()
                }
                if (status == 3) {
                    showPaymentConfirmPop()
                }

                if (status == 0 || status == 7) {
                    val intent =
                        Intent(mContext, CoursesDetailActivity::class.java)
                    intent.putExtra("course_id", course_id)
                    startActivity(intent)
                }

                if (status == 8) {
                    // The shared link is h5_domain followed by "group/" and group_buy_record_id. A
                    // null configBean puts "null" at the start of the string.
                    CommonPopUtils.showSharePop(
                        this,
                        mroot,
                        "分享课程给好友",
                        "【限时拼团】$shareName",
                        "${configBean?.h5_domain}group/${group_buy_record_id}",
                        sectionCount
                    )
                }


            }

            // Status 1 asks to cancel, status 3 starts study, and status 4 loads evaluation tags
            // before the rating popup.
            R.id.tv_short_left -> {
                if (status == 1) {
                    showCancelPop()
                }

                if (status == 3) {
                    userStudySection()
                }

                if (status == 4) {
                    evaluateTag()

                }
            }
            R.id.tv_enter_class -> {
                // When isQQClientAvailable reports the client, it joins directly with android_key
                // and groupNo. Otherwise a dialog offers to copy groupNo.
                if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                    JudgeApplicationIsExistUtils.joinQQGroup(mContext, android_key, groupNo)
                } else {
                    showEnterGroupPop()
                }

            }
            R.id.tv_add_assistant -> {
                // Returns without action when the order or its customer is null. A type other than
                // "1" or "2" also does nothing.
                val customer: Customer = myOrderDetailBean?.customer ?: return
                if (customer.type == "1") {
                    CommonPopUtils.showOfficialAccountsPop(
                        mContext,
                        mroot,
                        customer.wx_qrcode,
                        customer.id
                    )
                } else if (customer.type == "2") {
                    CommonPopUtils.showZiXunPop(
                        mContext,
                        mroot,
                        customer.wx_qrcode,
                        customer.id
                    )

                }
            }

            R.id.cl_address -> {
                val intent = Intent(this, AddressListActivity::class.java).apply {
                    putExtra("address", currentAddress)
                }
                startActivity(intent)
            }

            R.id.cl_current_address -> {
                // Only the three express fields come from the order. The other arguments are fixed
                // values passed as they stand.
                val order = Order(
                    0, 0, 0, "", "", "4", "1",
                    myOrderDetailBean?.express_number,
                    myOrderDetailBean?.express_company,
                    myOrderDetailBean?.express_company_icon
                )
                CommonPopUtils.showExpressInfoPop(this, layout_base, expressList, order)
            }

            R.id.cl_course -> {
                val intent = Intent(mContext, CoursesDetailActivity::class.java)
                intent.putExtra("course_id", course_id)
                startActivity(intent)
            }

            R.id.ll_expand -> {
                // Toggles the same six order rows together, along with the label and arrow icon.
                isExpand = !isExpand
                if (isExpand) {
                    tv_expand.text = "收起"
                    iv_expand.setImageResource(R.mipmap.arrow_gray_up)
                    ll_order_num.visibility = View.VISIBLE
                    ll_xiadan_time.visibility = View.VISIBLE
                    // ll_fukuan_time shows here for every status, even those where initStatus hid
                    // it.
                    ll_fukuan_time.visibility = View.VISIBLE
                    ll_original_price.visibility = View.VISIBLE
                    ll_deducation_price.visibility = View.VISIBLE
                    ll_fukuan.visibility = View.VISIBLE

                } else {
                    tv_expand.text = "展开全部"
                    iv_expand.setImageResource(R.mipmap.arrow_gray_down)
                    ll_order_num.visibility = View.GONE
                    ll_xiadan_time.visibility = View.GONE
                    ll_fukuan_time.visibility = View.GONE
                    ll_original_price.visibility = View.GONE
                    ll_deducation_price.visibility = View.GONE
                    ll_fukuan.visibility = View.GONE
                }
            }

            R.id.ll_agreement_class -> {
                jumpAgreementActivity()
            }

        }
    }


    private fun showEnterGroupPop() {
        val dialog = ConfirmDialog(mContext)
        dialog.setTitle("加入QQ群")
        dialog.setIvIcon(R.mipmap.qq_icon)
        dialog.setContent("若无法跳转QQ群，请手动复制群号，在QQ中搜索群号并加入班群")
        dialog.setContent2("QQ群号:$groupNo")
        dialog.setLeftBtn("关闭", R.color.base_green, R.drawable.shape_corner_25_e7fbef)
        dialog.setRightBtn("复制群号", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener {
            dialog.dismiss()
        }
        dialog.setOnRightClickListener {
            KeyboardUtils.copyToClipboard(mContext, groupNo)
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun jumpAgreementActivity() {
        // Built by string concatenation from app_h5_url, course_agreement_id and course_id, with
        // the agreement type fixed at 3 and from=pad. A null configBean puts "null" at the start.
        agreementUrl =
            configBean?.app_h5_url + "agreement/?course_agreement_id=" + course_agreement_id + "&course_id=" + course_id + "&course_agreement_type=3&from=pad"
        val intent = Intent(mContext, XWebView2Activity::class.java)
        intent.putExtra("url", agreementUrl)
        intent.putExtra("title", "协议内容")
        mContext.startActivity(intent)
    }


    /**
     * Only the right button sends orderPaymentConfirm. The dialog is dismissed right after,
     * without waiting for the response.
     */
    private fun showPaymentConfirmPop() {
        val dialog = ConfirmDialog(mContext)
        dialog.setTitle("确认收货")
        dialog.setContent("请确认已经收到货了哦~")
        dialog.setLeftBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
        dialog.setRightBtn("确定", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener {
            dialog.dismiss()
        }
        dialog.setOnRightClickListener {
            orderPaymentConfirm()
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun orderPaymentCancel() {
        val request = JSONObject()
        request["order_id"] = order_id
        HttpClient.request(
            loading,
            Api.getInstance().orderPaymentCancel(request),
            OrderPaymentCancelCallback(this))
    }

    private fun orderPaymentConfirm() {
        val request = JSONObject()
        request["order_id"] = order_id
        HttpClient.request(
            loading,
            Api.getInstance().orderPaymentConfirm(request),
            OrderPaymentConfirmCallback(this))
    }


    /**
     * Sends only course_id, so it depends on course_id having been set from the intent or
     * elsewhere.
     */
    private fun userStudySection() {
        val request = JSONObject()
        request["course_id"] = course_id
        HttpClient.request(
            loading,
            Api.getInstance().userStudySection(request),
            UserStudySectionCallback(this))
    }

    /**
     * Fetches the tag list. Showing the rating popup is left to EvaluateTagCallback.
     */
    private fun evaluateTag() {
        HttpClient.request(
            loading,
            Api.getInstance().evaluateTag(),
            EvaluateTagCallback(this))
    }

    var mPopWindow: CustomPopWindow? = null
    /**
     * Shows the bottom evaluation popup, where at most three tags can be selected. starCount is
     * reset to 5.0 each time the popup opens and changes only when the rating does.
     */
    fun showPinjiaPop(list: List<EvaluateTagBean>) {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_pinjia_course, null)
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)//点击空白隐藏
            .enableOutsideTouchableDissmiss(true) //点击窗外是否消失
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(mroot, Gravity.BOTTOM, 0, 0)


        val rb = contentView.findViewById<RatingBar>(R.id.rb)
        val tv_close = contentView.findViewById<TextView>(R.id.tv_close)
        val tv_commit = contentView.findViewById<TextView>(R.id.tv_commit)
        val tv_pinjia_count = contentView.findViewById<TextView>(R.id.tv_number)
        val edit_view = contentView.findViewById<EditText>(R.id.et_content)
        val flowlayout = contentView.findViewById<TagFlowLayout>(R.id.flowlayout)

        // The rating listener is the only other place that writes starCount.
        starCount = 5.0f
        rb.setOnRatingChangeListener { rating -> starCount = rating }

        tv_close.setOnClickListener {
            mPopWindow?.dissmiss()
        }

        tv_commit.setOnClickListener {
            content = edit_view.getText().toString()
            checkInfo(flowlayout)
        }

        // The watcher is given tv_number so it can update the count view as the content changes.
        edit_view.addTextChangedListener(PinjiaTextWatcher(tv_pinjia_count))


        val adapterDynamic = PinjiaTagAdapter(list, this@OrderDetailActivity, flowlayout)
        flowlayout.adapter = adapterDynamic
        flowlayout.setMaxSelectCount(3)
    }

    /**
     * Empty or null content shows a toast and sends nothing. Otherwise the selected tags are
     * collected and the evaluation is sent.
     */
    private fun checkInfo(flowlayout: TagFlowLayout) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastSafe("请填写您的感受")
            return
        }
        evaluate_tag_ids.clear()
        val selectPosSet: MutableSet<Int> = flowlayout.getSelectedList()
        // Each selected position in the flow layout becomes that tag's evaluate_tag_id from list.
        // For example, positions {0, 2} add list[0] and list[2].
        for (integer in selectPosSet) {
            evaluate_tag_ids.add(list[integer].evaluate_tag_id)
            println(integer)
        }
        userOrderEvaluate()
    }

    private fun userOrderEvaluate() {
        val request = JSONObject()
        request["order_id"] = order_id
        // The float is sent as text, so a 4-star rating goes out as "4.0".
        request["score"] = starCount.toString()
        request["content"] = content
        request["evaluate_tag_ids"] = evaluate_tag_ids
        HttpClient.request(
            loading,
            Api.getInstance().userOrderEvaluate(request),
            UserOrderEvaluateCallback(this))
    }


    /**
     * Copies every field of the picked address into the request, with area_name sent as region.
     */
    private fun orderAddress(addressBean: AddressBean) {
        val request = JSONObject()
        request["order_id"] = order_id
        request["user_address_id"] = addressBean.user_address_id
        request["consignee"] = addressBean.consignee
        request["phone"] = addressBean.phone
        request["province"] = addressBean.province
        request["city"] = addressBean.city
        request["area"] = addressBean.area
        request["region"] = addressBean.area_name
        request["address"] = addressBean.address
        HttpClient.request(
            loading,
            Api.getInstance().orderAddress(request),
            OrderAddressCallback(this))
    }


    /**
     * The buttons are swapped compared with the other dialogs. The left button is the confirm
     * action that cancels the order, and the right one only closes.
     */
    private fun showCancelPop() {
        val dialog = ConfirmDialog(mContext)
        dialog.setTitle("取消订单")
        dialog.setContent("请确认要取消订单吗？")
        dialog.setRightBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
        dialog.setLeftBtn("确定", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener {
            orderPaymentCancel()
            dialog.dismiss()
        }
        dialog.setOnRightClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Runs on the main thread, so it can write views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Only type 1 is handled, and its data must be an AddressBean, or the cast throws. Other
        // event types are ignored.
        if (event.type == 1) {
            val addressBean: AddressBean = event.data as AddressBean
            currentAddress = addressBean
            tv_address.text =
                addressBean.area_name + " " + addressBean.street + " " + addressBean.address
            tv_consignee.text = addressBean.consignee + "  "
            tv_phone2.text = addressBean.phone
            user_address_id = addressBean.user_address_id

            // The screen shows the new address before the server accepts it. The request sends the
            // same bean.
            orderAddress(addressBean)
        }
    }

    /**
     * Ticks once per run and counts countdownTime down in steps of 1000 ms. After each step it
     * shows hour, minute and second, each padded to two digits, so 5 shows as "05" and 12 stays
     * "12". Once the value is below zero it stops counting down and only writes the zero
     * placeholders, on the UI thread like the other ticks.
     */
    var timer: TimerTask = object : TimerTask() {
        override fun run() {
            if (countdownTime < 0) {
                // runs on the timer's thread: the views are written on the UI thread
                runOnUiThread {
                    tv_hour.text = "00"
                    tv_minute.text = "00"
                    tv_second.text = "00"
                }
                return
            }
            // The subtraction happens before formatting, so the first tick already shows one
            // second less than countdownTime held.
            countdownTime -= 1000

            val hour2 = TimeUtil.timeToHour2(countdownTime)
            val minute = TimeUtil.timeToMinute(countdownTime)
            val second = TimeUtil.timeToSecond(countdownTime)
            runOnUiThread {
                if (hour2.toString().length == 1) {
                    tv_hour.text = "0$hour2"
                } else {
                    tv_hour.text = hour2.toString()
                }
                if (minute.toString().length == 1) {
                    tv_minute.text = "0$minute"
                } else {
                    tv_minute.text = minute.toString()
                }
                if (second.toString().length == 1) {
                    tv_second.text = "0$second"
                } else {
                    tv_second.text = second.toString()
                }
            }
        }
    }


    /**
     * Cancelling the task stops further runs from writing to views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

}
