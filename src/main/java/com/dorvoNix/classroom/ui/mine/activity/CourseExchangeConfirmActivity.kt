/*
 * Shows a confirmation page for redeeming a course by code, then submits the redemption. loadData
 * reads the ExchangeCourseResBean and the redeem code from the intent and fills the course views.
 * When the course's is_delivery is "1", it also fetches the user's address through getMyAddress.
 * The shared user_address_id is filled either by that request or by an EventBus MyEvent of type 1,
 * and onClick refuses to call exchangeCourse for a delivery course until it is set. On a result
 * with status 1, the page passes the result to CourseExchangeSuccessActivity and closes itself.
 */
package com.dorvoNix.classroom.ui.mine.activity

import android.content.Intent
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.adapter.TeacherAdapter
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.AddressBean
import com.dorvoNix.classroom.bean.ExchangeCourseResBean
import com.dorvoNix.classroom.model.mine.activity.AddressListActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.ClearEditText
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_course_exchange_confirm.*
import unnamed.MyCallBack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseExchangeConfirmActivity : BaseActivity(), View.OnClickListener {
    private var teacherAdapter: TeacherAdapter? = null
    /**
     * Address id sent with the exchange request. It stays null until an address is loaded or
     * picked, and for courses without delivery it is passed to the request as is.
     */
    var user_address_id: String? = null
    private var mTeacherList: List<String> = ArrayList()
    private var resBean: ExchangeCourseResBean? = null
    private var redeemCode: String? = null//兑换码
    /**
     * Defaults to "1", so the address check applies until loadData copies the course's is_delivery
     * into it.
     */
    private var isDelivery: String? = "1"
    override fun loadViewLayout() {
        // The guard keeps a repeated loadViewLayout call on the same instance from registering
        // twice, so onEvent receives each address event once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setTitle("确认订单")
        setContentView(R.layout.activity_course_exchange_confirm)
        cl_no_address.setOnClickListener(this)
        cl_address.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        // The adapter starts on the empty list and is refilled with the course's teachers in
        // loadData, so it must exist before loadData runs.
        teacherAdapter = TeacherAdapter(mTeacherList)
        recycler_view_teacher.adapter = teacherAdapter
        recycler_view_teacher.layoutManager = LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false)
    }

    override fun loadData() {
        resBean = intent.getSerializableExtra("bean") as ExchangeCourseResBean

        redeemCode = intent.getStringExtra("redeem_code")
        resBean?.apply {
            course?.let {
                ImageUtil.LoadImage(mContext, it.cover, iv_cover)
                tv_name.text = it.name
                setTitle(it.name)
                teacherAdapter?.replaceData(it.teachers)
                tv_time.text = "课程有效期：${it.study_end_date}  课时：${it.section_count}节"
                // The sale price is fixed at "￥0", while the struck-through original price below
                // shows course.price.
                tv_sale_price.text = SpanUtil.setTextViewSizeSpannable("￥0", 1, 12f, 20f)
                tv_original_price.paint.flags =
                        Paint.STRIKE_THRU_TEXT_FLAG //Paint类的setFlags()方法，参数设置为Paint.STRIKE_THRU_TEXT_FLAG即可给TextView中的文字添加删除线。
                tv_original_price.text = "￥${it.price}"
                isDelivery = it.is_delivery
                // Only an exact "1" counts as delivery. Null, "0" or any other value hides both
                // address rows, so no address is requested and confirm is never blocked.
                if (isDelivery == "1") {
                    getMyAddress()
                } else {
                    cl_no_address.visibility = View.GONE
                    cl_address.visibility = View.GONE
                }
            }

        }


    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            // Both address rows open the address list. This page handles no activity result, so a
            // chosen address reaches it only through onEvent.
            R.id.cl_no_address, R.id.cl_address -> startActivity(Intent(this, AddressListActivity::class.java))
            R.id.tv_confirm -> {
                // A click within 1000 ms of the previous one is dropped, so the exchange is not
                // submitted twice.
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    return
                }
                // user_address_id is set only by a successful getMyAddress or by an address event,
                // so confirming a delivery course is blocked until one of these runs.
                if (isDelivery == "1" && user_address_id == null) {
                    ToastUtils.showToastSafe( "请填写收货地址")
                    return
                }
                exchangeCourse()
            }
        }
    }

    /**
     * 获取我的地址
     */
    private fun getMyAddress() {

        HttpClient.request(
                loading,
                Api.getInstance().userAddress(),
                object : MyCallBack<AddressBean>(mContext) {
                    override fun onSuccess(result: AddressBean?) {
                        // A null result or a missing address shows the empty-address row and
                        // leaves user_address_id untouched, so confirm stays blocked for delivery
                        // courses.
                        if (result?.address == null) {
                            cl_no_address.visibility = View.VISIBLE
                            cl_address.visibility = View.GONE
                        } else {
                            result.apply {
                                cl_address.visibility = View.VISIBLE
                                cl_no_address.visibility = View.GONE
                                tv_address.text = "${area_name}  ${address}"
                                tv_consignee.text = "${consignee}  ${phone}"
                                // The id is stored as a string, e.g. 42 becomes "42", the same
                                // form onEvent writes.
                                user_address_id = result.user_address_id.toString()
                            }

                        }

                    }

                })
    }

    /**
     * 提交兑换
     */
    private fun exchangeCourse() {
        // The body carries the redeem code from the intent, a fixed source of "6" and the address
        // id, which may be null when the course has no delivery.
        val params = JSONObject()
        params.put("redeem_code", redeemCode)
        params.put("source", "6")
        params.put("user_address_id", user_address_id)
        HttpClient.request<ExchangeCourseResBean>(
                loading,
                Api.getInstance().exchangeCourse(params),
                object : MyCallBack<ExchangeCourseResBean>(this) {
                    override fun onSuccess(result: ExchangeCourseResBean?) {
                        if (result != null) {
                            // Only statuses 0 and 1 are handled. Any other status, or a null
                            // result, leaves the page unchanged with no message.
                            if (result.status == 0) {
                                findViewById<ClearEditText>(R.id.et_exchange_code)
                                    .setBackgroundResource(R.drawable.shape_corner_25_stroke_ff6161)
                                ToastUtils.showToastSafe("兑换失败")
                            }
                            if (result.status == 1) {
                                val intent = Intent(mContext, CourseExchangeSuccessActivity::class.java)
                                // The response, not the incoming bean, goes to the success page,
                                // which reads source, order_no and the group and customer fields
                                // from it.
                                intent.putExtra("bean", result as Serializable)
                                startActivity(intent)
                                // Finishing removes this page, so going back from the success page
                                // does not return to the confirm button for the same code.
                                finish()
                            }
                        }
                    }

                })
    }

    override fun initImmersionBar(barColor: Int) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init()
    }

    /**
     * Delivered on the main thread because the handler updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.type) {
            // Type 1 carries an AddressBean. It overwrites both the shown address and
            // user_address_id, replacing any address loaded by getMyAddress; other types are
            // ignored.
            1 -> {
                val addressBean = event.data as AddressBean
                cl_address.visibility = View.VISIBLE
                cl_no_address.visibility = View.GONE
                tv_address.text = "${addressBean.area_name}  ${addressBean.address}"
                tv_consignee.text = "${addressBean.consignee}  ${addressBean.phone}"
                user_address_id = addressBean.user_address_id.toString()
            }
        }
    }


}
