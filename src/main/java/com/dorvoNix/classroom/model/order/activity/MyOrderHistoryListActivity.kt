/*
 * Shows the user's past orders for one chosen year as a paged list, and sends each row and its
 * buttons to detail screens, confirm dialogs or network requests. A row tap or row-button tap
 * first copies that row's order_id and course_id into fields, and the later confirm, cancel, study
 * and evaluate requests read those fields, so they always act on the most recently tapped row.
 * Picking a year clears the loaded rows, goes back to page 1 and reloads with the new year.
 * Evaluating takes two steps: the tag list is fetched, then a popup collects a rating, text and up
 * to three tags, and its submit turns the chosen tag positions into tag ids and posts the
 * evaluation.
 */
package com.dorvoNix.classroom.model.order.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.BaseBean
import com.dorvoNix.classroom.bean.EvaluateTagBean
import com.dorvoNix.classroom.bean.OrderBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.mine.adapter.OrderAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.order.activity.WaitPayDetailActivity
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.DatePickerViewUtils
import com.dorvoNix.classroom.utils.DateUtils
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.RatingBar
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.zhy.view.flowlayout.TagFlowLayout

import java.io.Serializable
import java.util.Date

import unnamed.MyCallBack

/**
 * 我的订单-历史订单
 */
class MyOrderHistoryListActivity : BaseListActivity<OrderBean>() {
    /**
     * Stays -1 until a row or row button is tapped; then it holds the course of that row.
     */
    internal var courseId: Int = -1
    private var orderId: String? = null
    /**
     * Only the row-click handler sets this; button taps leave the previous value in place.
     */
    private var is_evaluate: Int = -1
    /**
     * Sent as the "date" parameter of the list request and shown in the year label; it starts at
     * the value TimeUtil.getYear returns.
     */
    private var currentYear = TimeUtil.getYear()
    var mPopWindow: CustomPopWindow? = null
    /**
     * Holds the tags from the last evaluateTag response. checkInfo indexes it by the positions the
     * flow layout reports, so it must be the same list the tag adapter was built from.
     */
    var list: MutableList<EvaluateTagBean> = mutableListOf()
    private var content: String? = null
    private var starCount = 5.0f
    /**
     * Cleared and refilled on each submit, so ids from an earlier attempt are never sent again.
     */
    private var evaluate_tag_ids= mutableListOf<Int>()

    override fun initView() {
        setTitle("历史订单")
        setPaging(true)
        val adapter = OrderAdapter(mDatas)
        // Chooses the screen by new_status: 0, 1, 2, 3, 7 and 9 open OrderDetailActivity with
        // order and course id; 4 does the same and also passes is_evaluate; 5 and 6 open
        // RefundDetailActivity with only the order id; any other status does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            orderId = adapter.data?.get(position)?.order_id
            courseId = adapter.data?.get(position)?.course_id!!
            is_evaluate = adapter.data?.get(position)?.is_evaluate!!
            when (adapter.getItem(position)?.new_status) {
                0, 1, 2, 3, 7, 9 -> {
                    startActivity(
                        Intent(mContext, OrderDetailActivity::class.java)
                            .putExtra("order_id", orderId)
                            .putExtra("course_id", courseId)
                    )
                }
                4 -> {
                    startActivity(
                        Intent(mContext, OrderDetailActivity::class.java)
                            .putExtra("order_id", orderId)
                            .putExtra("course_id", courseId)
                            .putExtra("is_evaluate", is_evaluate)
                    )
                }
                5 -> {
                    startActivity(
                        Intent(mContext, RefundDetailActivity::class.java)
                            .putExtra("order_id", orderId)
                    )
                }
                6 -> {
                    startActivity(
                        Intent(mContext, RefundDetailActivity::class.java)
                            .putExtra("order_id", orderId)
                    )
                }
            }
        }
        // Button taps record order_id and course_id but not is_evaluate, which keeps the value
        // from the last row click.
        adapter.setOnItemChildClickListener { _, view, position ->
            orderId = adapter.data?.get(position)?.order_id
            courseId = adapter.data?.get(position)?.course_id!!
            when (view.id) {
                R.id.tv_queren_shou_huo -> {
                    //orderPaymentConfirm
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                        return@setOnItemChildClickListener
                    } else {
                        showPaymentConfirmPop()
                    }
                }
                R.id.tv_buy_again -> {
                    // Passes course_id as a nullable Serializable read straight from the row, not
                    // through the courseId field.
                    startActivity(
                        Intent(mContext, CoursesDetailActivity::class.java)
                            .putExtra("course_id", adapter.data?.get(position)?.course_id as Serializable?)
                    )
                }
                // All three study buttons lead to the same request, made with the courseId just
                // stored.
                R.id.tv_study1, R.id.tv_study2, R.id.tv_study3 -> {
                    //userStudySection
                    userStudySection()
                }
                R.id.tv_pinjia -> {
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                        return@setOnItemChildClickListener
                    } else {
                        evaluateTag()
                    }
                }

                R.id.tv_cancel -> {
                    //orderPaymentCancel订单取消
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                        return@setOnItemChildClickListener
                    } else {
                        showCancelPop()
                    }
                }

                R.id.tv_pay -> {
                    startActivity(
                        Intent(mContext, WaitPayDetailActivity::class.java)
                            .putExtra("order_id", orderId)
                            .putExtra("course_id", courseId)
                    )
                }
                R.id.tv_enter_class1, R.id.tv_enter_class2, R.id.tv_enter_class3 -> {
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                        return@setOnItemChildClickListener
                    } else {
                        // Chooses where to join the class by source: "1" joins a QQ group with
                        // android_key and group_no; "2" shows a QR popup chosen by customer type,
                        // "1" for the official-account popup and "2" for the consult popup. Any
                        // other source or type, null included, does nothing.
                        val bean = adapter.data[position] as OrderBean?
                        if (bean != null) {
                            when {
                                bean.source.equals("1") -> {
                                    JudgeApplicationIsExistUtils.joinQQGroup(
                                        mContext,
                                        bean.android_key,
                                        bean.group_no
                                    )
                                }
                                bean.source.equals("2") -> {
                                    if (bean.customer?.type == "1") {
                                        CommonPopUtils.showOfficialAccountsPop(
                                            mContext,
                                            findViewById(R.id.mroot),
                                            bean.customer.wx_qrcode,
                                            bean.customer.id
                                        )
                                    } else if (bean.customer?.type == "2") {
                                        CommonPopUtils.showZiXunPop(
                                            mContext,
                                            findViewById(R.id.mroot),
                                            bean.customer.wx_qrcode,
                                            bean.customer.id
                                        )
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_order_history)
        // The label shows the year followed by 年, for example 2024 gives "2024年".
        findViewById<TextView>(R.id.tv_time).text = "${currentYear}年"
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_time).setOnClickListener {
            // The last argument preselects currentYear in the picker, so it opens at the year now
            // listed.
            DatePickerViewUtils.getInstance()
                .getBeforeYearDateView(
                    mContext,
                    2022,
                    { date: Date?, v: View? ->
                        mDatas?.clear()
                        // The old rows are cleared and the page reset to 1 before the reload, so
                        // rows of the former year never mix with the new ones; picking a date in
                        // 2023 formats to "2023" and sets currentYear to 2023.
                        currentPage = 1
                        currentYear = DateUtils.formatDateTime(date, "yyyy").toInt()
                        findViewById<TextView>(R.id.tv_time).text = "${currentYear}年"
                        userOrderHistoricalList()
                    },
                    DateUtils.parseCalendar(currentYear.toString(), "yyyy")
                )
        }
    }

    /**
     * Paging goes through this override, so each page request carries the current page and year.
     */
    override fun requestList() {
        userOrderHistoricalList()
    }

    //历史订单列表
    fun userOrderHistoricalList() {
        // Asks for 10 orders per page; for example page 2 of 2024 sends page=2, date=2024,
        // limit=10.
        val param = JSONObject().apply {
            put("page", currentPage)
            put("date", currentYear)
            put("limit", 10)
        }
        HttpClient.request(
            loading,
            Api.getInstance().userOrderHistoricalList(param),
            UserOrderHistoricalListCallback(this)
        )
    }

    //取消
    private fun showCancelPop() {
        // The green "确定" button sits on the left here and starts the cancel request, handing the
        // dialog to the callback instead of dismissing it; the grey "取消" button on the right only
        // dismisses.
        val dialog = ConfirmDialog(mContext)
        dialog.apply {
            setTitle("取消订单")
            setContent("请确认要取消订单吗？")
            setRightBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
            setLeftBtn("确定", R.color.white, R.drawable.shape_corner_25_base_green)
            setOnLeftClickListener {
                orderPaymentCancel(this)
            }
            setOnRightClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Uses the courseId from the last tapped row; the callback also receives the context.
     */
    private fun userStudySection() {
        val param = JSONObject().apply {
            put("course_id", courseId)//课程id
        }
        HttpClient.request(
            loading,
            Api.getInstance().userStudySection(param),
            UserStudySectionCallback(this, mContext)
        )
    }

    private fun evaluateTag() {
        HttpClient.request(
            loading,
            Api.getInstance().evaluateTag(),
            object : BaseCallBack<BaseBean<MutableList<EvaluateTagBean>>>(mContext) {
                // The old tag list is cleared, then replaced by the response data, or by an empty
                // list when the response or its data is null; the popup opens with whatever list
                // results.
                override fun onSuccess(response: BaseBean<MutableList<EvaluateTagBean>>?) {
                    list.clear()
                    list = response?.data ?: mutableListOf()
                    showPinjiaPop(list)
                }
            }
        )
    }


    /**
     * 评价弹窗
     */
    @SuppressLint("InflateParams")
    fun showPinjiaPop(list: MutableList<EvaluateTagBean>) {
        // The popup is built anew on every call, fills the width, dims the background to 0.4 and
        // is anchored to the bottom of the mroot view.
        val contentView: View = LayoutInflater.from(mContext).inflate(R.layout.pop_pinjia_course, null)
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)//设置外部是否可点击
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)//设置动画
            .setView(contentView)//设置contentView
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.4f) // 控制亮度
            .create()
            .showAtLocation(findViewById<View>(R.id.mroot), Gravity.BOTTOM, 0, 0)

        val ratingbar = contentView.findViewById<RatingBar>(R.id.rb)
        val tvClose = contentView.findViewById<TextView>(R.id.tv_close)
        val tvCommit = contentView.findViewById<TextView>(R.id.tv_commit)
        val tvNumberCount = contentView.findViewById<TextView>(R.id.tv_number)
        val edContent = contentView.findViewById<EditText>(R.id.et_content)
        val flowlayout = contentView.findViewById<TagFlowLayout>(R.id.flowlayout)

        // Reset on every open, so an untouched rating bar submits 5.0.
        starCount = 5.0f
        // 设置回调
        ratingbar.setOnRatingChangeListener { numStar: Float ->

            starCount = numStar
        }
        // 设置监听事件
        tvClose.setOnClickListener {
            mPopWindow?.dissmiss()
        }
        // Submitting reads the current text first, because checkInfo checks the content field
        // rather than the view.
        tvCommit.setOnClickListener {

            content = edContent.text.toString()
            checkInfo(flowlayout)

        }
        // The watcher gets the count view so it can show the length as text is typed.
        edContent.addTextChangedListener(PinjiaTextWatcher(tvNumberCount))
        // The tag adapter is built from the same list that checkInfo later indexes by position.
        flowlayout.adapter = PinjiaTagAdapter(list, this, flowlayout)
        // Limits the selection to three tags, so at most three ids are sent.
        flowlayout.setMaxSelectCount(3)
    }

    /***订单确认弹窗**/
    private fun showPaymentConfirmPop() {
        // Here "取消" is on the left and dismisses; "确定" on the right sends the confirm request and
        // dismisses at once, without waiting for the response.
        val dialog = ConfirmDialog(mContext)
        dialog.apply {
            setTitle("确认收货")
            setContent("请确认已经收到货了哦~")
            setLeftBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
            setRightBtn("确定", R.color.white, R.drawable.shape_corner_25_base_green)
            setOnLeftClickListener {
                dialog.dismiss()
            }
            setOnRightClickListener {
                orderPaymentConfirm(this)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    //订单确认
    private fun orderPaymentConfirm(confirmDialog: ConfirmDialog?) {
        val param = JSONObject().apply {
            put("order_id", orderId)
        }
        // The dialog and context go to the callback along with the activity.
        HttpClient.request(
            loading,
            Api.getInstance().orderPaymentConfirm(param),
            OrderPaymentConfirmCallback(this, confirmDialog, mContext)
        )
    }

    //取消订单
    private fun orderPaymentCancel(confirmDialog: ConfirmDialog?) {
        val param = JSONObject().apply {
            put("order_id", orderId)
        }
        HttpClient.request(
            loading,
            Api.getInstance().orderPaymentCancel(param),
            OrderPaymentCancelCallback(this, confirmDialog, mContext)
        )
    }

    private fun checkInfo(flowlayout: TagFlowLayout) {
        // A null or empty text stops with a toast and sends nothing; text of only spaces is not
        // empty to TextUtils.isEmpty and passes.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastSafe("请填写您的感受")
            return
        }
        evaluate_tag_ids.clear()
        var selectedSet: Set<Int> = setOf()
        //拿到用户选中的标签
        selectedSet = flowlayout.selectedList
        // selectedList holds tag positions, not ids; positions {0, 2} add list[0].evaluate_tag_id
        // and list[2].evaluate_tag_id. println writes each position to standard output.
        for (key in selectedSet) {
            evaluate_tag_ids.add(list[key].evaluate_tag_id)
            println(key)
        }
        userOrderEvaluate()
    }

    //课程评价
    private fun userOrderEvaluate() {
        val param = JSONObject().apply {
            put("order_id", orderId)
            // The score is sent as the Float's string form, for example 4.5f becomes "4.5".
            // starCount is reset to 5.0 each time the popup opens, so it holds the rating chosen
            // in this popup, or 5.0 if the rating never changed.
            put("score", starCount.toString())
            put("content", content)
            // The id list goes into the fastjson object as a list, so it is sent as an array.
            put("evaluate_tag_ids", evaluate_tag_ids)
        }
        HttpClient.request(
            loading,
            Api.getInstance().userOrderEvaluate(param),
            UserOrderEvaluateCallback(this, mContext)
        )
    }

    /**
     * The color argument is ignored; both bars are always white, and dark status-bar icons follow
     * autoDarkModeEnable.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Rows come from the OrderAdapter set in initView, and this returns 0 in place of an item
     * layout id.
     */
    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.refresh_layout
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recycler_view
    }


    /**
     * The ids returned by getRefreshLayoutID and getRecyclerViewID must exist in this layout, as
     * must mroot and tv_time, which other methods look up with findViewById.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_my_order_history_list
    }
}
