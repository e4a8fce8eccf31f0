/*
 * Shows one page-by-page list of group-buy orders for the status kept in the arguments, and turns
 * taps on rows and row buttons into detail screens, dialogs, popups and order requests. Each tap
 * first copies the row's order id, course id and group record id into fields, and the dialogs,
 * share links and requests that follow read those fields. Cancelling an order, confirming receipt
 * or an EventBus event of type 8 resets paging to page 1, reloads the list and asks the host
 * OrderMainActivity to refresh its status list. Rating runs as a chain: evaluateTag loads tags and
 * opens showPinjiaPop, whose submit button goes through checkInfo to userOrderEvaluate.
 */
package com.dorvoNix.classroom.model.mine.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.bean.BaseBean
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.EvaluateTagBean
import com.dorvoNix.classroom.bean.GroupOrderBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.mine.adapter.PinTuanOrderAdapter
import com.dorvoNix.classroom.model.order.activity.OrderDetailActivity
import com.dorvoNix.classroom.model.order.activity.OrderMainActivity
import com.dorvoNix.classroom.model.order.activity.RefundDetailActivity
import com.dorvoNix.classroom.ui.order.activity.WaitPayDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.ShareManager
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.RatingBar
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call

class PinTuanOrderFragment() : BaseListFragment<GroupOrderBean>() {
    // The status lives in the arguments, which the system gives back to the fragment it recreates.
    constructor(status: Int) : this() {
        arguments = bundleOf("status" to status)
    }
    /**
     * Read from the arguments on every access, so it still holds after the system recreates the
     * fragment; requireArguments throws if the fragment has no arguments.
     */
    val status get() = requireArguments().getInt("status")
    /**
     * Order id of the row tapped last; the cancel, confirm-receipt and rating requests send it.
     */
    private var orderId: String? = null
    /**
     * Stays -1 until a row is tapped, and is passed to the detail screen only for status 4.
     */
    private var is_evaluate = -1
    /**
     * Holds whichever popup opened last, the rating popup or the share popup, so each popup's
     * close button dismisses the one on screen.
     */
    var mPopWindow: CustomPopWindow? = null
    private var shareName: String = ""
    private var shareCover: String = ""
    /**
     * Formatted lesson count that the share popup sends as the link description.
     */
    private var sectionCount: String = ""
    private var courseId: Int = -1
    /**
     * Loaded from the cache each time the share popup opens; its h5_domain is the start of every
     * share link.
     */
    private var configBean: ConfigBean? = null
    /**
     * Id of the tapped row's group record; it ends the share link and goes to the detail screen
     * for status 8.
     */
    private var group_buy_record_id: String? = null
    var newActivity: OrderMainActivity? = null
    /**
     * Group number of the row whose enter-class button was tapped; the QQ dialog shows it and
     * copies it.
     */
    private var groupNo: String = ""

    override fun getRefreshLayoutID(): Int {
        return R.id.refresh_layout
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recycler_view
    }

    override fun initView() {
        // Registering the same subscriber twice makes EventBus throw, so registration happens only
        // when it has not happened yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The fragment must sit inside OrderMainActivity; in any other host this cast throws.
        newActivity = activity as OrderMainActivity
        setPaging(true)
        // The adapter wraps the base class's mDatas list, so getMyPintuanOrder changes the rows by
        // changing that list and calling notifyDataSetChanged.
        val adapter = PinTuanOrderAdapter(mDatas)
        adapter.setOnItemClickListener { _, _, position ->
            orderId = adapter.data?.get(position)?.order_id
            courseId = adapter.data?.get(position)?.course_id!!
            is_evaluate = adapter.data?.get(position)?.is_evaluate!!
            group_buy_record_id = adapter.data?.get(position)?.group_buy_record_id
            //根据订单的状态跳转到不同的订单详情界面
            when(mBaseAdapter?.getItem(position)?.new_status){
                // Picks the screen by new_status: 5 and 6 open the refund detail, 8 also passes
                // the group record id, 4 also passes is_evaluate, and any status not listed does
                // nothing.
                0,1,2,3,7,9 -> {
                    val intent = Intent(context, OrderDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    intent.putExtra("course_id", courseId)
                    startActivity(intent)
                }
                5 -> {
                    val intent = Intent(context, RefundDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    startActivity(intent)
                }
                6 -> {
                    val intent = Intent(context, RefundDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    startActivity(intent)
                }
                8 -> {
                    val intent = Intent(context, OrderDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    intent.putExtra("group_buy_record_id", group_buy_record_id)
                    intent.putExtra("course_id", courseId)
                    startActivity(intent)
                }
                4 -> {
                    val intent = Intent(context, OrderDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    intent.putExtra("course_id", courseId)
                    intent.putExtra("is_evaluate", is_evaluate)
                    startActivity(intent)
                }
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            orderId = adapter.data?.get(position)?.order_id
            courseId = adapter.data?.get(position)?.course_id!!
            group_buy_record_id = adapter.data?.get(position)?.group_buy_record_id
            when (view.id) {
                R.id.tv_cancel -> {
                    // When ButtonUtils.isFastDoubleClick returns true the tap is dropped and no
                    // dialog opens; the other guarded buttons below work the same way.
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    } else {
                        showCancelPop()
                    }
                }
                R.id.tv_pay -> {
                    val intent = Intent(context, WaitPayDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    intent.putExtra("course_id", courseId)
                    startActivity(intent)
                }
                R.id.tv_study1, R.id.tv_study2, R.id.tv_study3 -> {
                    // Sends the courseId set from this row a few lines above.
                    userStudySection()
                }
                R.id.tv_enter_class4, R.id.tv_enter_class5, R.id.tv_enter_class6 -> {
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    } else {
                        adapter.getData().get(position)?.let {
                            // Saved before branching, so the manual-join dialog can show and copy
                            // the number if QQ cannot open.
                            groupNo = it.group_no
                            when (it.source) {
                                "1" -> {
                                    // If QQ is installed but the row has no android_key, nothing
                                    // happens; the manual dialog appears only when QQ is not
                                    // installed.
                                    if (JudgeApplicationIsExistUtils.isQQClientAvailable(requireContext())) {
                                        adapter.getData().get(position)
                                            ?.let {
                                                it.android_key?.let {
                                                    JudgeApplicationIsExistUtils.joinQQGroup(
                                                        requireContext(),
                                                        it,
                                                        groupNo
                                                    )
                                                }
                                            }
                                    } else {
                                        showEnterGroupPop()
                                    }
                                }
                                "2" -> {
                                    // For source "2" the customer type picks the popup: "1" shows
                                    // the official-account QR code, "2" the consultation QR code,
                                    // and any other type shows nothing.
                                    when (it.customer?.type) {
                                        "1" -> {
                                            CommonPopUtils.showOfficialAccountsPop(
                                                context,
                                                requireView().findViewById<ConstraintLayout>(R.id.mroot),
                                                it.customer.wx_qrcode,
                                                it.customer.id
                                            )
                                        }
                                        "2" -> {
                                            CommonPopUtils.showZiXunPop(
                                                context,
                                                requireView().findViewById<ConstraintLayout>(R.id.mroot),
                                                it.customer.wx_qrcode,
                                                it.customer.id
                                            )
                                        }
                                        else -> {}
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }
                R.id.tv_invite_friend -> {
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    } else {
                        shareName = adapter.data?.get(position)?.course_name.toString()
                        // For example, a section_count of 12 gives "课时：12节".
                        sectionCount = "课时：" + adapter.data?.get(position)?.section_count + "节"
                        showSharePop()
                    }
                }
                R.id.tv_buy_again -> {
                    val intent = Intent(context, CoursesDetailActivity::class.java)
                    // Reads course_id straight from the row rather than from the courseId field;
                    // both come from the same row.
                    intent.putExtra("course_id", adapter.data?.get(position)?.course_id)
                    startActivity(intent)
                }
                R.id.tv_queren_shou_huo -> {
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    } else {
                        showPaymentConfirmPop()
                    }
                }
            }
        }

        // The adapter is given to the base class before super.initView runs, and the empty-order
        // view is set afterwards.
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_order)
    }

    //加入QQ群的弹窗
    private fun showEnterGroupPop() {
        // Lets the user copy groupNo by hand when QQ cannot be opened to join the group.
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

    private var list: MutableList<EvaluateTagBean> = ArrayList()
    private var starCount = 5f
    private fun evaluateTag() {
        // The tag list must load before the rating popup opens, because the popup's flow layout
        // shows these tags.
        val call: Call<BaseBean<MutableList<EvaluateTagBean>>> = Api.getInstance().evaluateTag()
        //评价标签的请求回调
        HttpClient.request(loading, call, object : BaseCallBack<BaseBean<MutableList<EvaluateTagBean>>>(requireActivity()) {
            override fun onSuccess(response: BaseBean<MutableList<EvaluateTagBean>>?) {
                // Clearing first keeps repeated loads from adding the same tags again, and the
                // list object stays the same one that checkInfo reads positions from.
                list.clear()
                response?.data?.let { list.addAll(it) }
                showPinjiaPop(list)
            }
        })
    }

    //展示取消订单的弹窗
    private fun showCancelPop() {
        // Here the left button is the confirm action and the right button only closes; the dialog
        // closes only when the cancel request succeeds.
        val dialog = ConfirmDialog(requireContext())
        dialog.setTitle("取消订单")
        dialog.setContent("请确认要取消订单吗？")
        dialog.setRightBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
        dialog.setLeftBtn("确定", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener {
            orderPaymentCancel(dialog)
        }
        dialog.setOnRightClickListener { dialog.dismiss() }
        dialog.show()
    }

    //确认收货的弹窗
    private fun showPaymentConfirmPop() {
        val dialog = ConfirmDialog(requireContext())
        dialog.setTitle("确认收货")
        dialog.setContent("请确认已经收到货了哦~")
        dialog.setLeftBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
        dialog.setRightBtn("确定", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener { dialog.dismiss() }
        // The dialog stays open until orderPaymentConfirm succeeds and dismisses it.
        dialog.setOnRightClickListener { orderPaymentConfirm(dialog) }
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    fun showPinjiaPop(mutable: MutableList<EvaluateTagBean>) {
        // Inflated with no parent; the popup builder sets the width and height.
        val view =
            LayoutInflater.from(context).inflate(R.layout.pop_pinjia_course, null)
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) //控制亮度
            .create()
            .showAtLocation(requireView().findViewById<ConstraintLayout>(R.id.mroot), Gravity.BOTTOM, 0, 0)
        val bar = view.findViewById<RatingBar>(R.id.rb)
        val tv_close = view.findViewById<TextView>(R.id.tv_close)
        val tv_commit = view.findViewById<TextView>(R.id.tv_commit)
        val tv_commitStatus = view.findViewById<TextView>(R.id.tv_number)
        val et = view.findViewById<EditText>(R.id.et_content)
        val flowlayout1 = view.findViewById<TagFlowLayout>(R.id.flowlayout)
        // Resets the rating to five stars each time the popup opens, so an earlier rating does not
        // carry over.
        starCount = 5f
        bar.setOnRatingChangeListener { ratingCount ->
            starCount = ratingCount
        }
        tv_close.setOnClickListener { mPopWindow?.dissmiss() }
        tv_commit.setOnClickListener {
            // The text is read when submit is tapped, not while the user types.
            content = et.text.toString()
            checkInfo(flowlayout1)
        }
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                //显示已输入的字数
                tv_commitStatus.text = "${s?.length ?: 0}"
            }
        })
        // Each tag is shown as a plain TextView in the order of the list passed in, and checkInfo
        // relies on that order.
        flowlayout1.adapter = object : TagAdapter<EvaluateTagBean>(mutable) {
            override fun getView(parent: FlowLayout?, position: Int, t: EvaluateTagBean?): View {
                val tv = TextView(flowlayout1.context)
                tv.text = t?.name
                return tv
            }
        }
        // The user can select at most three tags.
        flowlayout1.setMaxSelectCount(3)
    }

    private var content :String? = null
    private var evaluate_tag_ids: MutableList<Int> = ArrayList()

    //检查评价的内容信息
    private fun checkInfo(tagFlowLayout: TagFlowLayout) {
        // Null or empty text stops the submit with a hint and sends nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastSafe("请填写您的感受")
            return
        }
        evaluate_tag_ids.clear()
        // selectedList holds positions in the flow layout; for example, positions 0 and 2 add the
        // ids of list[0] and list[2], so list must match the tags being shown.
        val selectedList = tagFlowLayout.selectedList
        for (index in selectedList) {
            evaluate_tag_ids.add(list[index].evaluate_tag_id)
            println(index)
        }
        userOrderEvaluate()
    }

    //评价提交
    private fun userOrderEvaluate() {
        // The score is sent as text, so 4 stars becomes "4.0", and the tag ids go as a JSON array.
        val `object` = JSONObject()
        `object`["order_id"] = orderId
        `object`["score"] = starCount.toString()
        `object`["content"] = content
        `object`["evaluate_tag_ids"] = evaluate_tag_ids
        val call: Call<BaseBean<Any?>> = Api.getInstance().userOrderEvaluate(`object`)
        //评价提交的请求回调
        HttpClient.request(loading, call, object : BaseCallBack<BaseBean<Any?>>(requireActivity()) {
            // On success the popup closes and the host refreshes its status list; this fragment's
            // own list is not reloaded here.
            override fun onSuccess(response: BaseBean<Any?>?) {
                response?.msg?.let { ToastUtils.showToastSafe(it) }
                mPopWindow?.dissmiss()
                newActivity?.getGroupOrderStatusList()
            }
        })
    }

    //学习进度和学习课程，跳转到课程详情
    private fun userStudySection() {
        val `object` = JSONObject()
        `object`["course_id"] = courseId
        // The course detail screen opens only after the request succeeds, using courseId as it
        // stands when the callback runs.
        val call: Call<BaseBean<Any?>> = Api.getInstance().userStudySection(`object`)
        //学习进度和学习课程，跳转到课程详情的回调
        HttpClient.request(loading, call, object : BaseCallBack<BaseBean<Any?>>(requireContext()) {
            override fun onSuccess(response: BaseBean<Any?>?) {
                val intent = Intent(context, CoursesDetailActivity::class.java)
                intent.putExtra("course_id", courseId)
                startActivity(intent)
                response?.msg?.let { ToastUtils.showToastSafe(it) }
            }
        })
    }


    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_base_list
    }

    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun initData() {
        // The first load uses whatever page number the base class holds at that moment.
        getMyPintuanOrder()
    }

    //拼团订单的订单请求
    fun getMyPintuanOrder() {
        // Sends the current page and this fragment's status.
        val `object` = JSONObject()
        `object`["page"] = currentPage
        `object`["status"] = status
        val call: Call<BaseBean<MutableList<GroupOrderBean>>> =
            Api.getInstance().userOrderGroupList(`object`)
        //拼团订单列表的请求回调
        HttpClient.request(loading, call, object : BaseCallBack<BaseBean<MutableList<GroupOrderBean>>>(requireActivity()) {
            override fun onSuccess(response: BaseBean<MutableList<GroupOrderBean>>?) {
                // Page 1 replaces the rows and later pages add to them; for example, page 2 adds
                // its orders below those from page 1, and a null body on page 1 leaves the list
                // empty.
                if (currentPage == 1) {
                    mDatas.clear()
                }
                response?.data?.let { mDatas.addAll(it) }
                // Redraws the whole list, because rows may have been cleared as well as added.
                mBaseAdapter?.notifyDataSetChanged()
            }
        })
    }

    //取消订单接口
    private fun orderPaymentCancel(confirmDialog: ConfirmDialog) {
        // Cancels the order in orderId, the row whose cancel button was tapped last.
        val `object` = JSONObject()
        `object`["order_id"] = orderId
        val call: Call<BaseBean<Any?>> = Api.getInstance().orderPaymentCancel(`object`)
        //取消订单接口的回调
        HttpClient.request(loading, call, object : BaseCallBack<BaseBean<Any?>>(requireActivity()) {
            override fun onSuccess(response: BaseBean<Any?>?) {
                response?.msg?.let { ToastUtils.showToastSafe(it) }
                confirmDialog.dismiss()
                // Goes back to page 1 so the reload replaces every row, since the order's status
                // has just changed.
                setCurrentPage(1)
                getMyPintuanOrder()
                // The host's status list is refreshed as well as this list.
                newActivity?.getGroupOrderStatusList()
            }
        })
    }

    //确认收货接口
    private fun orderPaymentConfirm(confirmDialog: ConfirmDialog) {
        val `object` = JSONObject()
        // Confirms receipt for orderId; on success it refreshes the same way as a cancel.
        `object`["order_id"] = orderId
        val call: Call<BaseBean<Any?>> = Api.getInstance().orderPaymentConfirm(`object`)
        //确认收货接口的回调
        HttpClient.request(loading, call, object : BaseCallBack<BaseBean<Any?>>(requireActivity()) {
            override fun onSuccess(response: BaseBean<Any?>?) {
                response?.msg?.let { ToastUtils.showToastSafe(it) }
                confirmDialog.dismiss()
                setCurrentPage(1)
                getMyPintuanOrder()
                newActivity?.getGroupOrderStatusList()
            }
        })
    }


    @SuppressLint("SetTextI18n")
    private fun showSharePop() {
        // The share link is built from h5_domain plus "group/" plus group_buy_record_id, the
        // record of the row whose invite button was tapped.
        configBean = CacheUtil.getConfigBean()
        val view = LayoutInflater.from(context).inflate(R.layout.pop_share, null)
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) //控制亮度
            .create()
            .showAtLocation(requireView().findViewById<ConstraintLayout>(R.id.mroot), Gravity.BOTTOM, 0, 0)
        val tv_share_chat = view.findViewById<TextView>(R.id.tv_share_chat)
        val tv_share_friend = view.findViewById<TextView>(R.id.tv_share_friend)
        val tv_share_qq = view.findViewById<TextView>(R.id.tv_share_qq)
        val tv_share_space = view.findViewById<TextView>(R.id.tv_share_space)
        val tv_share_link = view.findViewById<TextView>(R.id.tv_share_link)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        tv_share_chat.setOnClickListener {
            // Each share button first checks that its app is installed; if not it shows a hint and
            // shares nothing.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(requireContext())) {
                //分享到微信好友
                ShareManager.shareUrl(
                    context, "【限时拼团】$shareName", R.mipmap.share_logo,
                    configBean?.h5_domain + "group/" + group_buy_record_id,
                    sectionCount,  SHARE_MEDIA.WEIXIN
                )
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }

        tv_share_friend.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(requireContext())) {
                //分享朋友圈
                ShareManager.shareUrl(
                    context, "【限时拼团】$shareName", R.mipmap.share_logo,
                    configBean?.h5_domain + "group/" + group_buy_record_id,
                    sectionCount, SHARE_MEDIA.WEIXIN_CIRCLE
                )
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        tv_share_qq.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(requireContext())) {
                //分享QQ
                ShareManager.shareUrl(
                    context, "【限时拼团】$shareName", R.mipmap.share_logo,
                    configBean?.h5_domain + "group/" + group_buy_record_id,
                    sectionCount, SHARE_MEDIA.QQ
                )
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        tv_share_space.setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(requireContext())) {
                //分享QQ空间
                ShareManager.shareUrl(
                    context, "【限时拼团】$shareName", R.mipmap.share_logo,
                    configBean?.h5_domain + "group/" + group_buy_record_id,
                    sectionCount, SHARE_MEDIA.QZONE
                )
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        tv_share_link.setOnClickListener {
            // Copies the same link the share buttons send.
            KeyboardUtils.copyToClipboard(context, configBean?.h5_domain + "group/" + group_buy_record_id)
        }
        tv_cancel.setOnClickListener { mPopWindow?.dissmiss() }
    }

    /**
     * Runs on the main thread, so it may touch the list and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.type) {
            // Only type 8 does anything: it refreshes the host's status list and reloads this list
            // from page 1; other event types are ignored.
            8 -> {
                newActivity?.getGroupOrderStatusList()
                setCurrentPage(1)
                getMyPintuanOrder()
            }
        }
    }

}
