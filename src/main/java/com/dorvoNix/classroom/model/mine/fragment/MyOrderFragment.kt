/*
 * Shows a paged list of the user's orders, filtered by one status code, and turns taps on rows and
 * row buttons into detail screens, confirmation dialogs, group-joining prompts and network
 * requests. The click listeners copy the tapped row's order_id and course_id into fields first.
 * The cancel, confirm, evaluate and study-section requests later read those fields, so a row must
 * be tapped before any of them runs. Each request goes through HttpClient.request with a callback
 * that is given this fragment. The evaluation pop collects a star rating, text and up to three
 * tags, checks the text and posts them, while an EventBus event of type 8 reloads the list from
 * page 1.
 */
package com.dorvoNix.classroom.model.mine.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.bean.EvaluateTagBean
import com.dorvoNix.classroom.bean.OrderBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.mine.adapter.OrderAdapter
import com.dorvoNix.classroom.model.order.activity.EvaluateTagCallback
import com.dorvoNix.classroom.model.order.activity.GetMyOrderCallback
import com.dorvoNix.classroom.model.order.activity.OrderDetailActivity
import com.dorvoNix.classroom.model.order.activity.OrderMainActivity
import com.dorvoNix.classroom.model.order.activity.OrderPaymentCancelCallback
import com.dorvoNix.classroom.model.order.activity.OrderPaymentConfirmCallback
import com.dorvoNix.classroom.model.order.activity.PinjiaTagAdapter
import com.dorvoNix.classroom.model.order.activity.PinjiaTextWatcher
import com.dorvoNix.classroom.model.order.activity.RefundDetailActivity
import com.dorvoNix.classroom.model.order.activity.UserOrderEvaluateCallback
import com.dorvoNix.classroom.model.order.activity.UserStudySectionCallback
import com.dorvoNix.classroom.ui.order.activity.WaitPayDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.RatingBar
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.zhy.view.flowlayout.TagFlowLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * status is sent unchanged as the status filter of every list request, and it is -1 when no
 * argument is given.
 */
class MyOrderFragment(var status: Int = -1) : BaseListFragment<OrderBean>() {

    /**
     * Set by both click listeners from the tapped row and read by the cancel, confirm and evaluate
     * requests.
     */
    private var orderId: String? = null
    /**
     * Course of the last tapped row, -1 until a row is tapped, and sent by userStudySection.
     */
    internal var courseId = -1
    private var is_evaluate = -1
    internal var mPopWindow: CustomPopWindow? = null
    private var content: String? = null
    /**
     * Copied from the row before the QQ branch runs, so showEnterGroupPop can display and copy it.
     */
    private var groupNo = ""
    /**
     * checkInfo indexes this field by selected tag position, but nothing in this class assigns it
     * beyond the empty initial list, so it must hold the same tags that the evaluation pop shows.
     */
    var list: List<EvaluateTagBean> = ArrayList()
    var newActivity: OrderMainActivity? = null

    override fun initView() {
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The cast lets this fragment run only inside OrderMainActivity, and onEvent later calls
        // back into that activity.
        newActivity = activity as OrderMainActivity
        setPaging(true)
        val orderAdapter = OrderAdapter(mDatas)
        orderAdapter.setOnItemClickListener { _, _, i ->
            orderId = orderAdapter.data[i]?.order_id
            // The !! operators make a row with a null course_id or is_evaluate throw here, before
            // any screen opens.
            courseId = orderAdapter.data[i]?.course_id!!
            is_evaluate = orderAdapter.data[i]?.is_evaluate!!
            val item = mBaseAdapter?.getItem(i)
            // Rows route by new_status: 0, 1, 2, 3, 7 and 9 open the order detail, and 4 opens it
            // with is_evaluate added. 5 and 6 open the refund detail with only order_id, and any
            // other value does nothing.
            when (item?.new_status) {
                0, 1, 2, 3, 7, 9 -> {
                    val intent1 = Intent(context, OrderDetailActivity::class.java)
                    intent1.putExtra("order_id", orderId)
                    intent1.putExtra("course_id", courseId)
                    startActivity(intent1)
                }
                4 -> {
                    val intent1 = Intent(context, OrderDetailActivity::class.java)
                    intent1.putExtra("order_id", orderId)
                    intent1.putExtra("course_id", courseId)
                    intent1.putExtra("is_evaluate", is_evaluate)
                    startActivity(intent1)
                }
                5, 6 -> {
                    val intent1 = Intent(context, RefundDetailActivity::class.java)
                    intent1.putExtra("order_id", orderId)
                    startActivity(intent1)
                }
                else -> {
                }
            }

        }

        // orderId and courseId are updated from this row first, so the dialogs and requests
        // started below act on it.
        orderAdapter.setOnItemChildClickListener { _, view, position ->
            val bean = orderAdapter.data[position]
            orderId = bean?.order_id
            courseId = bean?.course_id!!
            when (view.id) {
                // Cancel, confirm-receipt, evaluate and enter-class taps pass through
                // ButtonUtils.isFastDoubleClick(-1, 1000), which keeps a quick second tap from
                // opening a second dialog or request. Pay, buy-again and study taps have no such
                // check.
                R.id.tv_cancel -> if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    showCancelPop()
                }
                R.id.tv_pay -> {
                    val intent = Intent(context, WaitPayDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    intent.putExtra("course_id", courseId)
                    startActivity(intent)
                }
                R.id.tv_queren_shou_huo -> if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    showPaymentConfirmPop()
                }
                R.id.tv_buy_again -> {
                    val intent = Intent(context, CoursesDetailActivity::class.java)
                    // Only course_id is passed, so the course screen gets no order context.
                    intent.putExtra("course_id", orderAdapter.data[position]?.course_id)
                    startActivity(intent)
                }
                R.id.tv_pinjia -> if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    evaluateTag()
                }
                R.id.tv_study1, R.id.tv_study2
                    , R.id.tv_study3 -> {
                    userStudySection()
                }
                R.id.tv_enter_class2, R.id.tv_enter_class3,R.id.tv_enter_class1 -> {
                    if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                        if (bean != null) {
                            groupNo = bean.group_no
                            val source = bean.source
                            // For source "1", the app joins a QQ group with the row's android_key
                            // and groupNo, does nothing if android_key is null, and shows the
                            // manual-join dialog when no QQ client is found. For source "2",
                            // customer.type "1" or "2" picks the pop, and any other source or type
                            // does nothing.
                            if (source == "1") {
                                if (JudgeApplicationIsExistUtils.isQQClientAvailable(requireContext())) {
                                    val android_key = orderAdapter.data[position]?.android_key
                                    if (android_key != null) {
                                        JudgeApplicationIsExistUtils.joinQQGroup(requireContext(), android_key, groupNo)
                                    }
                                }else {
                                    showEnterGroupPop()
                                }
                            } else if (source == "2") {
                                if (bean.customer?.type == "1") {
                                    // Both pops anchor to the mroot view inside this fragment's
                                    // layout.
                                    val constraintLayout = requireView().findViewById<View>(R.id.mroot) as ConstraintLayout
                                    CommonPopUtils.showOfficialAccountsPop(context, constraintLayout, bean.customer!!.wx_qrcode, bean.customer!!.id)
                                } else if (bean.customer?.type == "2") {
                                    val constraintLayout = requireView().findViewById<View>(R.id.mroot) as ConstraintLayout
                                    CommonPopUtils.showZiXunPop(context, constraintLayout, bean.customer!!.wx_qrcode, bean.customer!!.id)
                                }
                            }
                        }
                    }
                }
                else -> {
                }
            }

        }
        setAdapter(orderAdapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_order)
    }

    //弹出加群的弹窗
    private fun showEnterGroupPop() {
        // Offers the group number for a manual join, and the right button copies groupNo to the
        // clipboard before closing.
        val dialog = ConfirmDialog(requireContext())
        dialog.setTitle("加入QQ群")
        dialog.setIvIcon(R.mipmap.qq_icon)
        dialog.setContent("若无法跳转QQ群，请手动复制群号，在QQ中搜索群号并加入班群")
        dialog.setContent2("QQ群号:$groupNo")
        dialog.setLeftBtn("关闭", R.color.base_green, R.drawable.shape_corner_25_e7fbef)
        dialog.setRightBtn("复制群号", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener { dialog.dismiss() }
        dialog.setOnRightClickListener {
            KeyboardUtils.copyToClipboard(context, groupNo)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Requests the evaluation tags, and EvaluateTagCallback, which gets this fragment and the host
     * activity, handles the response.
     */
    private fun evaluateTag() {
        val call = Api.getInstance().evaluateTag()
        HttpClient.request(loading, call, EvaluateTagCallback(this, requireActivity()))
    }

    private fun showCancelPop() {
        val dialog = ConfirmDialog(requireContext())
        dialog.setTitle("取消订单")
        dialog.setContent("请确认要取消订单吗？")
        // The buttons are mirrored here: the left one confirms and sends the cancel request, and
        // the right one only dismisses. Confirming does not dismiss the dialog; it is handed to
        // OrderPaymentCancelCallback instead.
        dialog.setRightBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
        dialog.setLeftBtn("确定", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener { orderPaymentCancel(dialog) }
        dialog.setOnRightClickListener { dialog.dismiss() }
        dialog.show()
    }


    private fun showPaymentConfirmPop() {
        val dialog = ConfirmDialog(requireContext())
        dialog.setTitle("确认收货")
        dialog.setContent("请确认已经收到货了哦~")
        dialog.setLeftBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
        dialog.setRightBtn("确定", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener { dialog.dismiss() }
        // Confirming sends the request and dismisses the dialog at once, yet the same dialog
        // object still goes to OrderPaymentConfirmCallback.
        dialog.setOnRightClickListener {
            orderPaymentConfirm(dialog)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The rating sent as score, reset to 5 each time the pop opens and updated by the RatingBar
     * listener.
     */
    private var starCount = 5f
    /**
     * checkInfo refills this from the selected tags just before each submit.
     */
    private var evaluate_tag_ids: MutableList<Int> = ArrayList()


    /**
     * Builds a pop anchored at the bottom of mroot with a dimmed background, and view!! requires
     * the fragment's view to exist when it is called.
     */
    internal fun showPinjiaPop(list: List<EvaluateTagBean>) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.pop_pinjia_course, null)
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)//显示大小
            .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true)//点击外部消失
            .setAnimationStyle(R.style.dialog_anim_bottom)//设置动画
            .setView(inflate)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create()
        mPopWindow!!.showAtLocation(view!!.findViewById(R.id.mroot), Gravity.BOTTOM, 0, 0)


        val rb = inflate.findViewById<RatingBar>(R.id.rb)
        val tvClose = inflate.findViewById<TextView>(R.id.tv_close)
        val tvCommit = inflate.findViewById<TextView>(R.id.tv_commit)
        val tvTextCount = inflate.findViewById<TextView>(R.id.tv_number)
        val edInfo = inflate.findViewById<EditText>(R.id.et_content)
        val tagsView = inflate.findViewById<TagFlowLayout>(R.id.flowlayout)
        starCount = 5f
        rb.setOnRatingChangeListener { rating -> starCount = rating }
        tvClose.setOnClickListener { mPopWindow?.dissmiss() }
        // Commit stores the text in content before calling checkInfo, because checkInfo and
        // userOrderEvaluate read the field rather than the EditText.
        tvCommit.setOnClickListener {
            content = edInfo.text.toString()
            checkInfo(tagsView)
        }
        edInfo.addTextChangedListener(PinjiaTextWatcher(tvTextCount))
        val tagAdapter = PinjiaTagAdapter(list, this, tagsView)
        tagsView.adapter = tagAdapter
        // At most three tags can be selected, so evaluate_tag_ids ends up holding zero to three
        // ids.
        tagsView.setMaxSelectCount(3)
    }

    private fun checkInfo(flowlayout: TagFlowLayout) {
        // TextUtils.isEmpty treats null and an empty string alike, so text made only of spaces
        // still passes.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastSafe("请填写您的感受")
            return
        }
        evaluate_tag_ids.clear()
        // selectedList holds positions, which are turned into ids through the field list; for
        // example, positions 0 and 2 add list[0].evaluate_tag_id and list[2].evaluate_tag_id.
        for (selectPos in flowlayout.selectedList) {
            evaluate_tag_ids.add(list[selectPos].evaluate_tag_id)
            println(selectPos)

        }
        // Tags are optional, so with none selected an empty id list is sent.
        userOrderEvaluate()
    }

    private fun userOrderEvaluate() {
        val jsonObject = JSONObject()
        jsonObject["order_id"] = orderId
        // The Float is sent as a string, so 4.5f becomes "4.5" and the default 5f becomes "5.0".
        jsonObject["score"] = starCount.toString()
        jsonObject["content"] = content
        jsonObject["evaluate_tag_ids"] = evaluate_tag_ids
        val call = Api.getInstance().userOrderEvaluate(jsonObject)
        HttpClient.request(loading, call, UserOrderEvaluateCallback(this, requireActivity()))
    }

    private fun userStudySection() {
        val jsonObject = JSONObject()
        jsonObject["course_id"] = courseId
        val call = Api.getInstance().userStudySection(jsonObject)
        // Unlike the other requests, this callback gets a Context from requireContext() rather
        // than the activity.
        HttpClient.request(loading, call, UserStudySectionCallback(this, requireContext()))
    }


    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_base_list
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recycler_view
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.refresh_layout
    }

    override fun getItemLayoutId(): Int {
        return 0
    }

    /**
     * Loads whatever page currentPage holds, and onEvent sets it to 1 before reloading.
     */
    override fun initData() {
        getMyOrder()
    }

    internal fun getMyOrder() {
        val jsonObject = JSONObject()
        // currentPage comes from BaseListFragment and status from the constructor, giving for
        // example page 2 with status -1.
        jsonObject["page"] = currentPage
        jsonObject["status"] = status
        val call = Api.getInstance().userOrderList(jsonObject)
        HttpClient.request(loading, call, GetMyOrderCallback(this, requireActivity()))
    }

    /**
     * Cancels the order of the last tapped row, and the dialog is passed so the callback receives
     * it.
     */
    private fun orderPaymentCancel(confirmDialog: ConfirmDialog) {
        val jsonObject = JSONObject()
        jsonObject["order_id"] = orderId
        val call = Api.getInstance().orderPaymentCancel(jsonObject)
        HttpClient.request(loading, call, OrderPaymentCancelCallback(this, confirmDialog, requireActivity()))
    }

    private fun orderPaymentConfirm(confirmDialog: ConfirmDialog) {
        val jsonObject = JSONObject()
        jsonObject["order_id"] = orderId
        val call = Api.getInstance().orderPaymentConfirm(jsonObject)
        HttpClient.request(loading, call, OrderPaymentConfirmCallback(this, confirmDialog, requireActivity()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Only type 8 is handled: it refreshes the host activity's status list and reloads this
        // list from page 1, while other event types are ignored.
        if (event.type == 8) {
            newActivity?.getOrderStatusList()
            currentPage = 1
            getMyOrder()
        }
    }
}
