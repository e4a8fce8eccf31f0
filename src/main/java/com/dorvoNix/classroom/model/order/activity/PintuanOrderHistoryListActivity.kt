/*
 * Shows the user's past group-buy orders for one calendar year, loading ten at a time, and routes
 * taps to the matching detail, pay, refund, share, group-join or study screens. Each tap first
 * copies the row's order_id, course_id and group_buy_record_id into activity fields. Later
 * dialogs, popups and network calls read those fields instead of taking arguments, so they act on
 * the row tapped last. Network calls go through HttpClient.request with the shared loading
 * indicator and a callback object built from this activity. Changing the year clears the list,
 * resets to page 1 and reloads.
 */
package com.dorvoNix.classroom.model.order.activity

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.EvaluateTagBean
import com.dorvoNix.classroom.bean.GroupOrderBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.order.adapter.PinTuanHistoryOrderAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.ui.order.activity.WaitPayDetailActivity
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DatePickerViewUtils
import com.dorvoNix.classroom.utils.DateUtils
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.ShareManager
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.RatingBar
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.zhy.view.flowlayout.TagFlowLayout
import java.io.Serializable

class PintuanOrderHistoryListActivity : BaseListActivity<GroupOrderBean>() {
    /**
     * Selection state for the row tapped last; it is overwritten on every item or child click and
     * read later by the cancel, confirm, evaluate and study requests.
     */
    private var orderId: String? = null
    internal var courseId = -1
    private var is_evaluate = -1
    private var shareName = ""
    private var shareCover = ""
    private var sectionCount = ""
    /**
     * Starts at the current year from TimeUtil, is replaced by the year picker, and is sent as the
     * "date" filter of each page request.
     */
    private var currentYear = TimeUtil.getYear()
    override fun initView() {
        setTitle("历史订单")
        setPaging(true)
        val adapter = PinTuanHistoryOrderAdapter(mDatas)
        // A plain row tap picks a destination by new_status. course_id and is_evaluate are read
        // with !!, so a row with either one null throws here before any navigation.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data?.get(position)
            orderId = bean?.order_id
            courseId = bean?.course_id!!
            is_evaluate = bean?.is_evaluate!!
            group_buy_record_id = bean?.group_buy_record_id
            // Statuses 0, 1, 2, 3, 7 and 9 open the order detail with order and course only. 4
            // also passes is_evaluate, 8 also passes group_buy_record_id, 5 and 6 open the refund
            // detail, and any other value does nothing.
            when (adapter.getItem(position)?.new_status) {
                0, 1, 2, 3, 7, 9 -> {
                    val intent = Intent(mContext, OrderDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    intent.putExtra("course_id", courseId)
                    startActivity(intent)
                }
                4 -> {
                    val intent = Intent(mContext, OrderDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    intent.putExtra("course_id", courseId)
                    intent.putExtra("is_evaluate", is_evaluate)
                    startActivity(intent)
                }
                8 -> {
                    val intent = Intent(mContext, OrderDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    intent.putExtra("group_buy_record_id", group_buy_record_id)
                    intent.putExtra("course_id", courseId)
                    startActivity(intent)
                }
                5 -> {
                    val intent = Intent(mContext, RefundDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    startActivity(intent)
                }
                6 -> {
                    val intent = Intent(mContext, RefundDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    startActivity(intent)
                }
            }
        }
        // Child-view clicks refresh orderId, courseId and group_buy_record_id before branching,
        // because showCancelPop, showPaymentConfirmPop, showSharePop and userStudySection read
        // those fields rather than the row.
        adapter.setOnItemChildClickListener { _, view, position ->
            val bean = adapter.data?.get(position)
            orderId = bean?.order_id
            courseId = bean?.course_id!!
            group_buy_record_id = bean?.group_buy_record_id
            when (view.id) {
                R.id.tv_pay -> {
                    val intent = Intent(mContext, WaitPayDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    intent.putExtra("course_id", courseId)
                    startActivity(intent)
                }
                R.id.tv_cancel -> {
                    // ButtonUtils.isFastDoubleClick filters a repeat tap within its interval, so a
                    // double tap cannot open two cancel dialogs. The same guard appears on the
                    // other dialog- and popup-opening buttons.
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                        return@setOnItemChildClickListener
                    }
                    showCancelPop()
                }
                R.id.tv_invite_friend -> {
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                        return@setOnItemChildClickListener
                    }
                    // Captures the share title and description before the popup opens. For
                    // example, section_count 8 gives the description "课时：8节".
                    shareName = adapter.data?.get(position)?.course_name.toString()
                    sectionCount = "课时：" + "" + adapter.data?.get(position)?.section_count + "节";
                    showSharePop()
                }
                R.id.tv_enter_class4 -> {
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                        return@setOnItemChildClickListener
                    }
                    // Source "1" joins a QQ group using android_key and group_no. Source "2" shows
                    // one of two QR-code popups depending on customer.type "1" or "2". Any other
                    // source or type leaves the tap without effect.
                    val item = adapter.data[position]
                    if (item != null) {
                        if (item.source == "1") {
                            JudgeApplicationIsExistUtils.joinQQGroup(mContext, item.android_key, item.group_no)
                        } else if (item.source == "2") {
                            if (item.customer?.type == "1") {
                                CommonPopUtils.showOfficialAccountsPop(mContext, findViewById<LinearLayoutCompat>(R.id.mroot), item.customer!!.wx_qrcode, item.customer!!.id)
                            } else if (item.customer?.type == "2") {
                                CommonPopUtils.showZiXunPop(mContext, findViewById<LinearLayoutCompat>(R.id.mroot), item.customer!!.wx_qrcode, item.customer!!.id)
                            }
                        }
                    }
                }
                R.id.tv_queren_shou_huo -> {
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                        return@setOnItemChildClickListener
                    }
                    showPaymentConfirmPop()
                }
                R.id.tv_buy_again -> {
                    val intent = Intent(mContext, CoursesDetailActivity::class.java)
                    // The cast to Serializable? selects the putExtra overload that accepts a
                    // nullable value; course_id is read straight from the row here, not from
                    // courseId.
                    intent.putExtra("course_id", adapter.data?.get(position)?.course_id as Serializable?)
                    startActivity(intent)
                }
                // Same join-group handling as tv_enter_class4, for the other two enter-class
                // buttons.
                R.id.tv_enter_class5, R.id.tv_enter_class6 -> {
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                        return@setOnItemChildClickListener
                    }
                    val item = adapter.data[position]
                    if (item != null) {
                        if (item.source == "1") {
                            JudgeApplicationIsExistUtils.joinQQGroup(mContext, item.android_key, item.group_no)
                        } else if (item.source == "2") {
                            if (item.customer?.type == "1") {
                                CommonPopUtils.showOfficialAccountsPop(mContext, findViewById<LinearLayoutCompat>(R.id.mroot), item.customer!!.wx_qrcode, item.customer!!.id)
                            } else if (item.customer?.type == "2") {
                                CommonPopUtils.showZiXunPop(mContext, findViewById<LinearLayoutCompat>(R.id.mroot), item.customer!!.wx_qrcode, item.customer!!.id)
                            }
                        }
                    }
                }
                // All three study buttons send the same request, using courseId taken from the
                // tapped row just above.
                R.id.tv_study1, R.id.tv_study2, R.id.tv_study3 -> userStudySection()
            }
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_order_history)
        // The year label shows currentYear followed by "年"; the picker listener below keeps it in
        // step with the field.
        findViewById<TextView>(R.id.tv_time).text = "" + currentYear + "年"
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_time).setOnClickListener {
            // Choosing a year clears the loaded rows and resets currentPage to 1 before
            // requesting. Without that, the new year's first page would be appended to the old
            // list or fetched at an old page number.
            DatePickerViewUtils.getInstance().getBeforeYearDateView(mContext, 2022, { date, v ->
                mDatas?.clear()
                currentPage = 1
                currentYear = DateUtils.formatDateTime(date, "yyyy").toInt()
                findViewById<TextView>(R.id.tv_time).text = "" + currentYear + "年"
                userOrderGroupHistoricalList();
            }, DateUtils.parseCalendar(currentYear.toString(), "yyyy"))

        }
    }

    private var group_buy_record_id: String? = null
    /**
     * The list page's load hook; every page request goes through userOrderGroupHistoricalList.
     */
    override fun requestList() {
        userOrderGroupHistoricalList()
    }

    /**
     * Builds the page request from currentPage, currentYear and a fixed page size of 10. For
     * example, page 2 of 2024 sends page=2, date=2024, limit=10.
     */
    fun userOrderGroupHistoricalList() {
        var jsonObject = JSONObject()
        jsonObject.put("page", currentPage)
        jsonObject.put("date", currentYear)
        jsonObject.put("limit", 10)
        val call = Api.getInstance().userOrderGroupHistoricalList(jsonObject)
        HttpClient.request(loading, call, UserOrderGroupHistoricalListCallback(this))
    }

    /**
     * In this dialog the left button is the confirming "确定", which sends the cancel request for
     * orderId and passes the dialog to the callback. The right button only dismisses.
     */
    private fun showCancelPop() {
        val dialog = ConfirmDialog(mContext)
        dialog.setTitle("取消订单")
        dialog.setContent("请确认要取消订单吗？")
        dialog.setRightBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
        dialog.setLeftBtn("确定", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener {
            orderPaymentCancel(dialog)
        }
        dialog.setOnRightClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Asks the server for the study section of courseId; UserStudySectionCallback handles the
     * reply.
     */
    private fun userStudySection() {
        val jsonObject = JSONObject()
        jsonObject.put("course_id", courseId)
        val call = Api.getInstance().userStudySection(jsonObject);
        HttpClient.request(loading, call, UserStudySectionCallback(this, mContext))
    }

    /**
     * Text typed in the evaluation box, copied on commit and checked for emptiness by checkInfo.
     */
    var content: String? = null;
    private fun evaluateTag() {
        val call = Api.getInstance().evaluateTag();
        HttpClient.request(loading, call, EvaluateTagCallback(this, mContext))
    }

    /**
     * Tag list that checkInfo indexes with the flow layout's selected positions, so it must hold
     * the same tags, in the same order, as those shown in the evaluation popup.
     */
    var list: List<EvaluateTagBean> = ArrayList()
    /**
     * Holds whichever popup (evaluation or share) was opened last; each popup's close button
     * dismisses through this field.
     */
    var mPopWindow: CustomPopWindow? = null
    /**
     * Builds the evaluation popup at the bottom of the mroot layout. The rating bar, the text box
     * and up to three tag selections feed checkInfo when commit is tapped.
     */
    fun showPinjiaPop(list: List<EvaluateTagBean>) {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_pinjia_course, null)
        //创建并显示popWindow
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
                .size(-1, -2)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f)
                .create()
                .showAtLocation(findViewById<LinearLayoutCompat>(R.id.mroot), Gravity.BOTTOM, 0, 0)
        val rating_bar = contentView.findViewById<RatingBar>(R.id.rb)
        val tv_close = contentView.findViewById<TextView>(R.id.tv_close)
        val tv_commit = contentView.findViewById<TextView>(R.id.tv_commit)
        val tv_length = contentView.findViewById<TextView>(R.id.tv_number)
        val et = contentView.findViewById<EditText>(R.id.et_content)
        val flowlayout = contentView.findViewById<TagFlowLayout>(R.id.flowlayout)
        // Resets the rating to five stars on each open so a previous popup's rating is not
        // submitted; the listener then tracks each change.
        starCount = 5.0f
        rating_bar.setOnRatingChangeListener { ratingCount -> starCount = ratingCount }
        tv_close.setOnClickListener { v -> mPopWindow?.dissmiss() }
        tv_commit.setOnClickListener { v ->
            content = et.text.toString()
            checkInfo(flowlayout)
        }
        et.addTextChangedListener(PinjiaTextWatcher(tv_length))
        val mAdapter = PinjiaTagAdapter(list, this, flowlayout)
        flowlayout.adapter = mAdapter
        // Caps tag selection at three; checkInfo sends whatever positions remain selected.
        flowlayout.setMaxSelectCount(3)
    }

    /**
     * Unlike the cancel dialog, here the right button confirms: it sends the confirm-receipt
     * request for orderId and then dismisses the dialog at once. The dialog is still handed to the
     * callback.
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
            orderPaymentConfirm(dialog)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Posts orderId as confirmed received. OrderPaymentConfirmCallback receives the activity and
     * the dialog to handle the reply.
     */
    private fun orderPaymentConfirm(confirmDialog: ConfirmDialog) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        val call = Api.getInstance().orderPaymentConfirm(jsonObject)
        HttpClient.request(loading, call, OrderPaymentConfirmCallback(this, confirmDialog, mContext))
    }


    /**
     * Posts orderId for cancellation; OrderPaymentCancelCallback handles the reply with the same
     * dialog.
     */
    private fun orderPaymentCancel(confirmDialog: ConfirmDialog) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        val call = Api.getInstance().orderPaymentCancel(jsonObject)
        HttpClient.request(loading, call, OrderPaymentCancelCallback(this, confirmDialog, mContext))
    }

    /**
     * Empty or null content stops with a toast and sends nothing. Otherwise the selected positions
     * are mapped to tag ids through the list field.
     */
    private fun checkInfo(flowlayout: TagFlowLayout) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastSafe("请填写您的感受")
            return
        }
        // Cleared first so repeated commits from the same popup do not stack ids from earlier
        // attempts.
        evaluate_tag_ids.clear()
        for (integer in flowlayout.selectedList) {
            evaluate_tag_ids.add(list[integer].evaluate_tag_id)
            System.out.println(integer as Int)
        }
        userOrderEvaluate()
    }

    /**
     * Stars chosen in the evaluation popup, reset to 5.0 whenever the popup opens.
     */
    private var starCount = 5.0f
    private val evaluate_tag_ids: MutableList<Int> = ArrayList()


    /**
     * Sends the evaluation for orderId. The score goes as text, so 4.5f becomes "4.5", and
     * evaluate_tag_ids as a JSON array, for example [3, 7].
     */
    private fun userOrderEvaluate() {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        jsonObject.put("score", "" + starCount)
        jsonObject.put("content", content)
        jsonObject.put("evaluate_tag_ids", evaluate_tag_ids)
        val call = Api.getInstance().userOrderEvaluate(jsonObject)
        HttpClient.request(loading, call, UserOrderEvaluateCallback(this, mContext))
    }


    /**
     * Applies white status and navigation bars with automatic dark icons and system-window
     * fitting; the color argument is not read here.
     */
    override fun initImmersionBar(color: Int) {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init()
    }

    /**
     * Share link for every channel is the configured h5_domain followed by "group/" and
     * group_buy_record_id. For example, record id 12 gives domain + "group/12". The title is the
     * course name prefixed by "【限时拼团】".
     */
    private fun showSharePop() {
        val bean = CacheUtil.getConfigBean();
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null)
        //创建并显示popWindow
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
                .size(-1, -2)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f)
                .create()
                .showAtLocation(findViewById<LinearLayoutCompat>(R.id.mroot), Gravity.BOTTOM, 0, 0)
        // The WeChat chat and Moments buttons share only when the WeChat check passes; otherwise a
        // toast asks to install it. The QQ and Qzone buttons below do the same with the QQ check.
        contentView.findViewById<View>(R.id.tv_share_chat).setOnClickListener {
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareUrl(mContext, "【限时拼团】$shareName", R.mipmap.share_logo, bean?.h5_domain + "group/" + group_buy_record_id, sectionCount, SHARE_MEDIA.WEIXIN)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        contentView.findViewById<View>(R.id.tv_share_friend).setOnClickListener {
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {
                ShareManager.shareUrl(mContext, "【限时拼团】$shareName", R.mipmap.share_logo, bean?.h5_domain + "group/" + group_buy_record_id, sectionCount, SHARE_MEDIA.WEIXIN_CIRCLE)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        contentView.findViewById<View>(R.id.tv_share_qq).setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareUrl(mContext, "【限时拼团】$shareName", R.mipmap.share_logo, bean?.h5_domain + "group/" + group_buy_record_id, sectionCount, SHARE_MEDIA.QQ)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        contentView.findViewById<View>(R.id.tv_share_space).setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                ShareManager.shareUrl(mContext, "【限时拼团】$shareName", R.mipmap.share_logo, bean?.h5_domain + "group/" + group_buy_record_id, sectionCount, SHARE_MEDIA.QZONE)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        // Copies the same group link to the clipboard without any client check.
        contentView.findViewById<View>(R.id.tv_share_link).setOnClickListener {
            KeyboardUtils.copyToClipboard(mContext, bean?.h5_domain + "group/" + group_buy_record_id)
        }
        contentView.findViewById<View>(R.id.tv_cancel).setOnClickListener { mPopWindow?.dissmiss() }
    }

    override fun getItemLayoutId(): Int {
        return 0
    }

    /**
     * Screen layout whose refresh_layout and recycler_view ids are supplied by the two overrides
     * below.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_my_order_history_list
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.refresh_layout
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recycler_view
    }
}
