/*
 * Runs the chat and promotion overlay of a live room. Data arrives through LiveData streams on the
 * activity-scoped LiveVideoViewModel: group messages (v2msg), REST custom data (v2customData),
 * joined members (v2memberList) and UI events (myEvent). Text messages are appended to
 * MultiMsgAdapter; custom messages become control actions such as kick-out, mute, people-count
 * toggling and shop pushes. getCourseOrCouponList rebuilds viewList, which feeds a panel that
 * rotates one entry at a time, and popList, which feeds the cart list inside llCart. Join and
 * purchase banners drain two small queues, one head item per fade animation, driven by the
 * "start_member_anim" event. initGroup must set the room id first, because the message observer
 * drops anything whose group id differs from it.
 */
package com.dorvoNix.classroom.ui.live.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import com.orhanobut.logger.Logger
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMFaceElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Admin
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.CourseCouponBean
import com.dorvoNix.classroom.bean.IMCustomData
import com.dorvoNix.classroom.bean.KickBean
import com.dorvoNix.classroom.bean.Live
import com.dorvoNix.classroom.bean.LiveRoomInfo
import com.dorvoNix.classroom.bean.MsgBean
import com.dorvoNix.classroom.bean.MultiMsgBean
import com.dorvoNix.classroom.bean.PopCourseOrCouponBean
import com.dorvoNix.classroom.bean.ShoppingCart
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.databinding.FragmentChatInteractBlack2Binding
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.ui.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.ui.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.ui.live.adapter.CartPopAdapter
import com.dorvoNix.classroom.ui.live.adapter.MultPopCourseOrCouponBean
import com.dorvoNix.classroom.ui.live.adapter.MultiMsgAdapter
import com.dorvoNix.classroom.ui.live.viewmodel.LiveVideoViewModel
import com.dorvoNix.classroom.ui.mine.activity.FeedBackActivity
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.LiveKickUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.RadiusImageView

import java.nio.charset.Charset

import kotlin.text.Charsets

/**
 * Implements View.OnClickListener, so every view registered with setOnClickListener(this) in
 * initView is handled by the single onClick dispatcher below.
 */
class ChatInteract2Fragment : BaseFragment<BaseViewModel, FragmentChatInteractBlack2Binding>(),
    View.OnClickListener {
    /**
     * Queue of nicknames for the welcome banner. initGroup seeds it with the current user's
     * nickname, the member observer appends up to 10 entries, and startMemberEnterAnim displays
     * index 0 and removes it once its fade-in ends.
     */
    private val joinMemberList = arrayListOf<String>()
    /**
     * Queue of purchase or claim notices for the ll_get_coupon2 banner. It is filled by the
     * v2customData observer and capped at 10 there; startCourseOrConponEnterAnim reads index 0 and
     * removes it when its animation ends.
     */
    private val shoppingCartList = mutableListOf<ShoppingCart>()
    /**
     * Recreated on every showCourseOrCouponPop call, so any reference held elsewhere can point to
     * an adapter that is no longer attached to recycler_view_cart.
     */
    internal var cartPopAdapter: CartPopAdapter? = null

    /**
     * animEnd guards the welcome banner and animEnd2 the purchase banner. Each is false while its
     * fade runs, and the "start_member_anim" handler starts nothing for a banner whose flag is
     * false, so at most one animation per banner runs at a time.
     */
    private var animEnd = true
    private var animEnd2 = true
    /**
     * True until getUserLiveRoomInfo first runs. While it is true, getCourseOrCouponList resets
     * the view model countdown to -1; afterwards, reloading the cart leaves the countdown alone.
     */
    private var isFirstInit = true

    companion object {
        /**
         * IM_MSG_IS_SHOP_PUSH and NORMAL are the two values of sendNoticeType. MEMBER_ENTER_ANIM
         * and MEMBER_OUT_ANIM are stored through setAnimTypeMember. The COURSE_OR_COUPON_* pair
         * are the two values of animTypeCourseOrCoupon.
         */
        const val IM_MSG_IS_SHOP_PUSH = 3
        const val TAG = "ChatInteractFragment2"
        const val MEMBER_ENTER_ANIM = 1
        const val MEMBER_OUT_ANIM = 2
        const val COURSE_OR_COUPON_ENTER_ANIM = 5
        const val COURSE_OR_COUPON_OUT_ANIM = 6
        const val NORMAL = 4
    }

    /**
     * Assigned only in initGroup, and initGroup initializes it even when the Live carries no admin
     * list. The same list instance is handed to both the message adapter and the activity.
     */
    private lateinit var adminList: MutableList<Admin>

    /**
     * Forwards the list to the hosting activity. Because newactivity is assigned in initView, this
     * is a no-op if it is called before the view is initialized.
     */
    private fun setAdminList(adminList: MutableList<Admin>) {
        newactivity?.setAdminList(adminList)
    }

    private lateinit var adapter: MultiMsgAdapter
    private var tips_count = 0
    private var configBean: ConfigBean? = null
    private var liveVideoViewModel: LiveVideoViewModel? = null
    private var newactivity: LiveVideoActivity? = null
    /**
     * viewList holds only entries fit for the rotating panel: coupons with status 0 and stock
     * above 0, a service with a non-empty title, courses with status 0, and every bound product.
     * popList holds every coupon, service, course and product, wrapped for the cart adapter. Both
     * lists are rebuilt together by getCourseOrCouponList.
     */
    internal var viewList = mutableListOf<PopCourseOrCouponBean>()
    internal var popList = mutableListOf<MultPopCourseOrCouponBean>()
    /**
     * Index into viewList of the panel entry being shown, with -1 meaning none yet.
     * showCourseOrCouponView increments it before reading, so -1 leads to entry 0. showViewById
     * stores index - 1 so that the next increment lands on the pushed entry.
     */
    private var currentIndex = -1
    /**
     * The viewList entry most recently shown in the panel. The ll_coupon click and getCourseCoupon
     * read its coupon, so a claim can update the panel in place.
     */
    private var shownPanelEntry: PopCourseOrCouponBean? = null
    /**
     * Sent as course_section_id in getUserLiveRoomInfo. It is public so the host can set it before
     * the cart is opened.
     */
    var sec_id: Int = 0
    private var isShowPeopleNum = false
    private var liveRoomInfo: LiveRoomInfo? = null
    /**
     * Records which purchase-banner animation finished last. ENTER means the banner is showing, so
     * the next trigger fades it out; OUT (the initial value) means the next trigger shows the
     * queue head.
     */
    private var animTypeCourseOrCoupon = COURSE_OR_COUPON_OUT_ANIM
    /**
     * Set to IM_MSG_IS_SHOP_PUSH when a shop push message arrives. When the room's is_auto_popup
     * is not "1", the show and hide events act only while this value is set, and the hide event
     * puts it back to NORMAL, so each push yields one show and hide cycle.
     */
    private var sendNoticeType = NORMAL
    override fun initData() {
    }

    private val mData = arrayListOf<MultiMsgBean>()
    private var json: String? = null
    /**
     * Acquires the view model from the activity so it shares state with LiveVideoActivity and its
     * other fragments. It then registers click targets, builds the message list and wires the send
     * paths. The observers are attached separately in createObserver.
     */
    override fun initView(savedInstanceState: Bundle?) {
        liveVideoViewModel =
            ViewModelProvider(requireActivity()).get(LiveVideoViewModel::class.java)
        configBean = CacheUtil.getConfigBean()
        // The report icon is switched on only when both AuditUtil checks return true; otherwise it
        // keeps the visibility given in the layout.
        if (AuditUtil.isHuaweiDevices() && AuditUtil.isHuaweiAudit()) {
            requireView().findViewById<ImageView>(R.id.iv_report).toggleView(true)
        }
        // The fragment must be hosted by LiveVideoActivity; otherwise this cast throws a
        // ClassCastException.
        newactivity = activity as LiveVideoActivity
        requireView().findViewById<ImageView>(R.id.iv_bag).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_get_coupon2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_send).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_course_intro).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_service).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_bind_product).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_coupon).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_buy_course).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_report).setOnClickListener(this)

        // MultiMsgAdapter is built over mData itself, so clearing mData first means a rebuilt view
        // never shows rows from a previous instance.
        mData.clear()
        adapter = MultiMsgAdapter(mData)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .layoutManager = LinearLayoutManager(context)
        // Scroll listener that resets the unread counter when the user reaches the bottom. When
        // scrolling stops and the list cannot scroll further down, tips_count returns to 0 and the
        // tip is hidden. This is the counterpart of the v2msg observer, which raises the counter
        // only while the list is not at the bottom.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !requireView().findViewById<RecyclerView>(
                            R.id.recycler_view
                        ).canScrollVertically(1)
                    ) {
                        tips_count = 0
                        requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).visibility =
                            View.GONE
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        // Enter sends the trimmed text. Because only ACTION_DOWN is matched, one press sends once.
        // Returning false lets the key event keep flowing to the EditText. The box is cleared only
        // in sendMsg's success callback, so a failed send keeps the text.
        requireView().findViewById<EditText>(R.id.et_chat)
            .setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                    // 当用户按下回车键时执行的代码
                    val text: Editable = requireView().findViewById<EditText>(R.id.et_chat).text
                    sendMsg(text.trim().toString())
                }
                false
            }


    }

    /**
     * Every click is dropped whenever ButtonUtils.isFastDoubleClick(-1, 1000L) returns true, which
     * covers all targets below with one shared check.
     */
    override fun onClick(v: View?) {
        if (!ButtonUtils.isFastDoubleClick(-1, 1000L)) {
            when (v?.id) {
                R.id.iv_report -> {
                    startActivity(Intent(context, FeedBackActivity::class.java))
                }
                // The course id comes from the view model's course bean; if that bean is missing,
                // the extra is null and CoursesDetailActivity receives no usable id.
                R.id.iv_buy_course -> {
                    val intent = Intent(context, CoursesDetailActivity::class.java)
                    intent.putExtra(
                        "course_id",
                        liveVideoViewModel?.getCourseBean()?.course_id
                    )
                    startActivity(intent)
                }
                R.id.tv_send -> {
                    val text: Editable = requireView().findViewById<EditText>(R.id.et_chat).text
                    sendMsg(text.trim().toString())
                }
                R.id.ll_more_msg_tips -> {
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(adapter.itemCount - 1)
                    requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).visibility =
                        View.GONE
                    tips_count = 0
                }
                // Opens the cart sheet at once and then requests fresh room info. The list inside
                // is filled only when that request succeeds, and the error callback hides llCart
                // again. The ll_get_coupon2 banner click follows the same path.
                R.id.iv_bag -> {
                    getBind().llCart.visibility = View.VISIBLE
                    getUserLiveRoomInfo()
                }
                // A coupon with status 0 is claimed through the server. Any other status,
                // including a null coupon, falls to the else branch, which opens the course page
                // only for type 1 coupons and otherwise does nothing.
                R.id.ll_coupon -> {
                    val coupon = shownPanelEntry?.coupon
                    when (coupon?.status) {
                        0 -> {
                            // A missing id is sent as 0.
                            getCourseCoupon(coupon?.id ?: 0)
                        }
                        else -> {
                            if (coupon?.type == 1) {
                                val intent =
                                    Intent(context, CoursesDetailActivity::class.java)
                                intent.putExtra(
                                    "course_id",
                                    coupon?.course_id
                                )
                                intent.putExtra(
                                    "stream_id",
                                    liveRoomInfo?.stream_id
                                )
                                startActivity(intent)
                                // Called after leaving for the course page, so the activity's
                                // countdown restarts when the user navigates away from the panel.
                                newactivity?.commitAndResetCountDown()
                            }
                        }
                    }
                }
                R.id.ll_get_coupon2 -> {
                    getBind().llCart.visibility = View.VISIBLE
                    getUserLiveRoomInfo()
                }
                // Reads viewList[currentIndex]. This panel is made visible only by
                // showCourseOrCouponView, which first sets currentIndex to the entry it shows, so
                // the index matches what was clicked.
                R.id.ll_course_intro -> {
                    val intent = Intent(context, CoursesDetailActivity::class.java)
                    intent.putExtra(
                        "course_id",
                        viewList[currentIndex].course?.id
                    )
                    intent.putExtra(
                        "stream_id",
                        liveRoomInfo?.stream_id
                    )
                    startActivity(intent)
                    newactivity?.commitAndResetCountDown()
                }
                R.id.ll_service -> {
                    // Passes the service's QR code and id to the consult popup; when the entry has
                    // no service, nothing happens.
                    viewList[currentIndex].service?.let {
                        CommonPopUtils.showZiXunPop(
                            context,
                            requireView().findViewById<ConstraintLayout>(R.id.rootView),
                            it.wx_qrcode,
                            it.id
                        )
                    }
                }
                // Type "1" and type "2" open different shop deep links through
                // JudgeApplicationIsExistUtils; a product with any other type is ignored.
                R.id.ll_bind_product -> {
                    viewList[currentIndex].bind_product?.let {
                        if (it.type == "1") {
                            JudgeApplicationIsExistUtils.gotoTmallShop(
                                requireActivity(),
                                it.product_id
                            )
                        } else if (it.type == "2") {
                            JudgeApplicationIsExistUtils.gotoTaobaoShop(
                                requireActivity(),
                                it.product_id
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds popList to the cart RecyclerView through a freshly built CartPopAdapter, so popList
     * must already be filled by getCourseOrCouponList. Row clicks branch on itemType: 0 reads the
     * course, 1 the coupon, 2 the service and 3 the bound product. Each branch closes the cart
     * except a type 1 row whose coupon type is not 1.
     */
    internal fun showCourseOrCouponPop() {
        cartPopAdapter = CartPopAdapter(popList)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_cart).adapter = cartPopAdapter
        // The empty view appears when popList has no rows, for example when the room's coupon_list
        // was null and the lists were left cleared.
        cartPopAdapter?.setEmptyView(
            R.layout.view_custom_empty,
            requireView().findViewById<RecyclerView>(R.id.recycler_view_cart).parent as ViewGroup
        )

        cartPopAdapter?.setOnItemClickListener { adapter, view, position ->

            if (popList[position].itemType == 0) {
                val intent =
                    Intent(context, CoursesDetailActivity::class.java)
                intent.putExtra(
                    "course_id",
                    popList[position].popCourseOrCouponBean.course?.id
                )
                intent.putExtra(
                    "stream_id",
                    liveRoomInfo?.stream_id
                )
                startActivity(intent)
                newactivity?.commitAndResetCountDown()
                getBind().llCart.visibility = View.GONE

            }
            // Tapping a coupon row only navigates for type 1 coupons; claiming happens through the
            // cl_get_coupon child click handled below.
            if (popList[position].itemType == 1) {

                if (popList[position].popCourseOrCouponBean.coupon?.type == 1) {

                    val intent =
                        Intent(context, CoursesDetailActivity::class.java)
                    intent.putExtra(
                        "course_id",
                        popList[position].popCourseOrCouponBean.coupon?.course_id
                    )
                    intent.putExtra(
                        "stream_id",
                        liveRoomInfo?.stream_id
                    )
                    startActivity(intent)
                    newactivity?.commitAndResetCountDown()
                    getBind().llCart.visibility = View.GONE
                }

            }
            // A service row closes the cart before opening the consult popup. Unlike the panel
            // path, the id is converted with toString, so a missing id becomes the text "null".
            if (popList[position].itemType == 2) {
                getBind().llCart.visibility = View.GONE
                val service = popList[position].popCourseOrCouponBean.service
                CommonPopUtils.showZiXunPop(
                    context,
                    requireView().findViewById<ConstraintLayout>(R.id.rootView),
                    service?.wx_qrcode,
                    service?.id.toString()
                )

            }
            if (popList[position].itemType == 3) {
                getBind().llCart.visibility = View.GONE
                val bindProduct = popList[position].popCourseOrCouponBean.bind_product
                if (bindProduct?.type == "1") {
                    JudgeApplicationIsExistUtils.gotoTmallShop(
                        requireActivity(),
                        bindProduct.product_id
                    )
                } else if (bindProduct?.type == "2") {
                    JudgeApplicationIsExistUtils.gotoTaobaoShop(
                        requireActivity(),
                        bindProduct.product_id
                    )
                }
            }
        }


        // The claim button claims only when the coupon has status 0 and a stock above 0, with a
        // null stock counted as 0. Example: status 0 and stock 0 fall to the else branch, which
        // opens the course page only for type 1 coupons.
        cartPopAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cl_get_coupon -> {
                    when {
                        (popList[position].popCourseOrCouponBean.coupon?.status == 0) && (popList[position].popCourseOrCouponBean.coupon?.stock
                            ?: 0) > 0 -> {
                            getCourseCoupon(
                                popList[position].popCourseOrCouponBean.coupon?.id ?: 0
                            )
                        }

                        else -> {
                            if (popList[position].popCourseOrCouponBean.coupon?.type == 1) {
                                val intent =
                                    Intent(context, CoursesDetailActivity::class.java)
                                intent.putExtra(
                                    "course_id",
                                    popList[position].popCourseOrCouponBean.coupon?.course_id
                                )
                                intent.putExtra(
                                    "stream_id",
                                    liveRoomInfo?.stream_id
                                )
                                startActivity(intent)
                                newactivity?.commitAndResetCountDown()
                                getBind().llCart.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
        getBind().recyclerViewCart.layoutManager = LinearLayoutManager(context)
        // Closes the cart sheet. getCourseCoupon later sets a listener on an iv_close found
        // through the activity; if that lookup returns this same view, its listener replaces this
        // one.
        getBind().ivClose.setOnClickListener {
            getBind().llCart.visibility = View.GONE
        }
    }

    /**
     * Four observers, each bound to this fragment's lifecycle: UI events, group messages, REST
     * custom data and member lists.
     */
    override fun createObserver() {
        liveVideoViewModel?.myEvent?.observe(
            this
        ) { event ->
            if (event != null) {
                when (event) {

                    "show_course_or_coupon_view" -> {
                        Logger.e(TAG + "   event = " + event)
                        if (liveRoomInfo?.is_auto_popup == "1") {
                            showCourseOrCouponView()

                        } else {
                            if (sendNoticeType == IM_MSG_IS_SHOP_PUSH) {
                                showCourseOrCouponView()
                            }
                        }
                    }
                    "hide_course_or_coupon_view" -> {
                        Logger.e(TAG + "   event = " + event)
                        if (liveRoomInfo?.is_auto_popup == "1") {
                            hideCourseOrCouponView()

                        } else {
                            if (sendNoticeType == IM_MSG_IS_SHOP_PUSH) {
                                hideCourseOrCouponView()
                                sendNoticeType = NORMAL
                            }
                        }
                    }
                    "start_member_anim" -> {
                        if (animEnd) {
                            if (joinMemberList.size > 0) {
                                // The animations touch views, so they are posted to the UI thread
                                // through BackgroundTasks.
                                BackgroundTasks.getInstance().runOnUiThread {
                                    if (liveVideoViewModel?.getAnimTypeMember() == 1) {
                                        startMemberOutAnim()
                                    } else {
                                        startMemberEnterAnim()
                                    }
                                }
                            }
                        }
                        if (animEnd2) {
                            if (shoppingCartList.size > 0) {
                                BackgroundTasks.getInstance().runOnUiThread {
                                    if (animTypeCourseOrCoupon == COURSE_OR_COUPON_ENTER_ANIM) {
                                        startCourseOrConponOutAnim()
                                    } else {
                                        startCourseOrConponEnterAnim()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Messages are kept only when their group id equals the current room id. An empty room id,
        // set by initGroup when there is no room, therefore filters out group messages.
        liveVideoViewModel?.v2msg?.observe(
            this
        ) { data ->
            if (data?.groupID == liveVideoViewModel?.getRoomId()) {
                // Example: while the user is scrolled up, three incoming text messages leave
                // tips_count at 3 and show the tip with that count. If the list is already at the
                // bottom, the counter resets and the list scrolls to the newest row instead.
                if (data?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    val msgBean = MsgBean(data, null, "")
                    adapter.addData(MultiMsgBean(0, msgBean))
                    if (requireView().findViewById<RecyclerView>(
                            R.id.recycler_view
                        ).canScrollVertically(1)
                    ) {
                        tips_count += 1
                        requireView().findViewById<TextView>(R.id.tv_count).text =
                            tips_count.toString() + "条新消息"
                        requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).visibility =
                            View.VISIBLE
                    } else {
                        tips_count = 0
                        requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).visibility =
                            View.GONE

                        requireView().findViewById<RecyclerView>(R.id.recycler_view)
                            .scrollToPosition(adapter.itemCount - 1)
                    }
                }
                if (data?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
                    val faceElem: V2TIMFaceElem = data.faceElem
                    faceElem.index
                    faceElem.data
                }

                // Custom elements are dispatched on their description. The data bytes are decoded
                // as UTF-8 and carry the payload: a user id, a "1" flag or a course or coupon id.
                if (data?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    val customElem: V2TIMCustomElem = data.customElem
                    Logger.e("onRecvNewMessage customData:" + customElem.data)

                    // A kick-out applies only when the payload equals the stored userId. A
                    // KickBean with the room id, the current time and the user id is appended to
                    // the list from LiveKickUtil. The whole list is saved as JSON under
                    // "kick_live_info" before the activity finishes.
                    if (customElem.description == "LOGOUT") {
                        if (customElem.data.toString(Charsets.UTF_8) == SPUtil.getString("userId")) {
                            ToastUtils.showToastSafe("您已被踢出直播间")
                            val list = mutableListOf<KickBean>()
                            val liveKickList = LiveKickUtil.getLiveKickList()
                            if (liveKickList != null) {
                                list.addAll(liveKickList)
                            }
                            list.add(
                                KickBean(
                                    liveVideoViewModel?.getRoomId() ?: "",
                                    System.currentTimeMillis(),
                                    SPUtil.getString("userId")
                                )
                            )
                            SPUtil.put("kick_live_info", GsonUtil.GsonString(list))
                            Logger.e(TAG + System.currentTimeMillis())
                            activity?.finish()
                        }
                    }
                    // A payload of "1" turns the people count on, and any other value turns it
                    // off; the count is then requested for the room again.
                    if (customElem.description == "IS_SHOW_NUM") {
                        isShowPeopleNum =
                            customElem.data.toString(Charsets.UTF_8) == "1"
                        newactivity?.isShowLivePeopleNum(isShowPeopleNum)
                        newactivity?.getLivePeopleNum(liveVideoViewModel?.getRoomId() ?: "")
                    }
                    if (customElem.description == "IS_MUTE") {
                        isShowMute(customElem.data.toString(Charsets.UTF_8) == "1")
                    }

                    // The id travels in data and the kind travels in extension. Extension "1" maps
                    // to a course search, "2" to coupon type 4, "3" to bound product type 5 and
                    // "4" to service type 6. Any other extension matches nothing, but
                    // sendNoticeType has already been set.
                    if (customElem.description == "IS_SHOP_PUSH") {
                        sendNoticeType = IM_MSG_IS_SHOP_PUSH
                        val couponOrCourseId = customElem.data.toString(Charsets.UTF_8)
                        Logger.e(
                            TAG + "    String(customElem.extension) = " + String(
                                customElem.extension,
                                Charsets.UTF_8
                            ) + " couponOrCourseId = " + couponOrCourseId
                        )
                        when (String(customElem.extension, Charsets.UTF_8)) {
                            "1" -> {
                                showViewById(1, couponOrCourseId)
                            }
                            "2" -> {
                                showViewById(4, couponOrCourseId)
                            }
                            "3" -> {
                                showViewById(5, couponOrCourseId)
                            }
                            "4" -> {
                                showViewById(6, couponOrCourseId)
                            }
                        }
                    }
                }


            }
        }

        // Two plain-text commands toggle mute for everyone. Anything else is parsed as
        // IMCustomData JSON, and a null parse result returns early, which also skips the log line
        // at the end.
        liveVideoViewModel?.v2customData?.observe(
            this
        ) { data ->
            if (data?.toString(Charset.defaultCharset()) == "totalMute") {
                isShowMute(true)
            } else if (data?.toString(Charset.defaultCharset()) == "cancelTotalMute") {
                isShowMute(false)
            } else {
                val imData = GsonUtil.GsonToBean(
                    data?.toString(Charset.defaultCharset()),
                    IMCustomData::class.java
                ) ?: return@observe

                // params is serialized again and parsed as ShoppingCart. The queue accepts at most
                // 10 entries, and any notice arriving while 10 are waiting is dropped.
                if (imData.type == "shopping_cart") {
                    val shoppingCart = GsonUtil.GsonToBean(
                        GsonUtil.GsonString(imData.params),
                        ShoppingCart::class.java
                    )
                    if (shoppingCartList.size < 10) {
                        shoppingCartList.add(shoppingCart)
                    }
                }
            }
            Logger.e("onReceiveRESTCustomData customData:" + data?.toString(Charset.defaultCharset()))
        }


        // liveDatas is dereferenced with !!, so a null list posted to this LiveData throws.
        // Members with no nickname, or with the current user's nickname, are skipped, and the
        // queue stops growing at 10.
        liveVideoViewModel?.v2memberList?.observe(
            this
        ) { liveDatas ->
            for (index in liveDatas!!.indices) {
                val msgBean = MsgBean(null, liveDatas[index], "")
                if (msgBean.memberInfo?.nickName != null) {
                    if (msgBean.memberInfo?.nickName != CacheUtil.getUserDetailBean()?.nickname) {
                        if (joinMemberList.size < 10) {
                            joinMemberList.add(msgBean.memberInfo?.nickName ?: "")
                        }
                    }
                }

            }


        }
    }

    /**
     * Sends trimmed text to the current room as a normal-priority group message; empty text sends
     * nothing. On success the activity is told through sendChatMsg, the input is cleared and the
     * message is appended locally. Error code 10017 shows a toast, and all other errors are silent
     * with the text kept.
     */
    fun sendMsg(content: String) {
        if (!TextUtils.isEmpty(content)) {
            V2TIMManager.getInstance().sendGroupTextMessage(
                content,
                liveVideoViewModel?.getRoomId(),
                V2TIMMessage.V2TIM_PRIORITY_NORMAL, object : V2TIMValueCallback<V2TIMMessage> {
                    override fun onSuccess(message: V2TIMMessage) {
                        (activity as LiveVideoActivity).sendChatMsg(message)
                        requireView().findViewById<EditText>(R.id.et_chat).text.clear()
                        val msgBean = MsgBean(message, null, "")
                        adapter.addData(MultiMsgBean(0, msgBean))
                        requireView().findViewById<RecyclerView>(R.id.recycler_view)
                            .scrollToPosition(adapter.itemCount - 1)
                    }

                    override fun onError(code: Int, desc: String?) {
                        if (code == 10017) {
                            ToastUtils.showToastSafe("您已被禁言，请联系管理员")
                        }
                    }
                })
        }
    }

    /**
     * Appends a message handed in from outside and scrolls to it; the local input box is cleared
     * as well.
     */
    fun receiveChatMsg(data: V2TIMMessage) {
        requireView().findViewById<EditText>(R.id.et_chat).text.clear()
        val msgBean = MsgBean(data, null, "")
        adapter.addData(MultiMsgBean(0, msgBean))
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .scrollToPosition(adapter.itemCount - 1)
    }


    /**
     * Sets up or tears down the chat for a room. With a room id, it stores the id so the v2msg
     * filter accepts that room, empties the message list and both banner queues, and seeds the
     * welcome queue with the user's own nickname. It then shares the admin list and adds the live
     * notice as a type 3 row. Without a room id, it clears the room and messages and hides the
     * input bar, welcome banner and promotion panels.
     */
    fun initGroup(live: Live?) {
        if (live?.room_id != null) {
            liveVideoViewModel?.setRoomId(live.room_id)
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_bottom)
                .visibility = View.VISIBLE

            if (live.admin_list != null) {
                // When admin_list is null, adminList keeps whatever an earlier call assigned, or
                // starts empty on the first call. The lines below read it in either case.
                adminList = live.admin_list as MutableList<Admin>
            } else if (!::adminList.isInitialized) {
                adminList = mutableListOf()
            }
            adapter.getData().clear()
            joinMemberList.clear()
            shoppingCartList.clear()
            // The user's own nickname is queued first, so the first welcome banner shown after
            // joining greets the current user; a missing nickname queues an empty string.
            joinMemberList.add(CacheUtil.getUserDetailBean()?.nickname ?: "")
            // The notice row uses the cached config's live_notice, or an empty string when there
            // is no config.
            val msgBean = MsgBean(null, null, configBean?.live_notice ?: "")
            adapter.setadminList(adminList)
            setAdminList(adminList)
            adapter.addData(MultiMsgBean(3, msgBean))
        } else {
            liveVideoViewModel?.setRoomId("")
            joinMemberList.clear()
            adapter.getData().clear()
            adapter.notifyDataSetChanged()
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_bottom).visibility = View.GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_welcome).visibility = View.GONE
            hideCourseOrCouponView()
        }
    }

    /**
     * Shows joinMemberList[0] and fades the welcome bar from alpha 0.2 to 1 over 700 ms. The
     * listener is attached after start(), but the end callback still arrives later on the UI
     * thread. At the end the head is removed and MEMBER_ENTER_ANIM is stored, so the next tick
     * fades the bar out.
     */
    private fun startMemberEnterAnim() {
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_welcome).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_name).text = joinMemberList[0]
        animEnd = false
        val snackBarStateAnimator =
            ObjectAnimator.ofFloat(requireView().findViewById<LinearLayoutCompat>(R.id.ll_welcome), "alpha", 0.2f, 1f)
        snackBarStateAnimator.interpolator = AccelerateDecelerateInterpolator()
        snackBarStateAnimator.duration = 700
        snackBarStateAnimator.start()
        snackBarStateAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (joinMemberList.size > 0) {
                    joinMemberList.removeAt(0)
                }
                liveVideoViewModel?.setAnimTypeMember(MEMBER_ENTER_ANIM)
                animEnd = true
            }
        })
    }

    /**
     * Fades the welcome bar from 1 to 0 over 300 ms without changing its visibility. The next
     * enter animation starts again from alpha 0.2.
     */
    private fun startMemberOutAnim() {
        animEnd = false
        val snackBarStateAnimator =
            ObjectAnimator.ofFloat(requireView().findViewById<LinearLayoutCompat>(R.id.ll_welcome), "alpha", 1f, 0f)
        snackBarStateAnimator.interpolator = DecelerateInterpolator()
        snackBarStateAnimator.duration = 300
        snackBarStateAnimator.start()
        snackBarStateAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animEnd = true
                liveVideoViewModel?.setAnimTypeMember(MEMBER_OUT_ANIM)
            }
        })
    }

    /**
     * Reads shoppingCartList[0]; the caller starts this only when the queue is non-empty. Types 1
     * to 3 get the course wording and type 4 the coupon wording; any other type leaves the
     * previous notice's wording in place.
     */
    private fun startCourseOrConponEnterAnim() {
        val cartShop = shoppingCartList[0]
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_get_coupon2).visibility =
            View.VISIBLE

        requireView().findViewById<TextView>(R.id.tv_buy_user_name).text = cartShop.nickname

        when (cartShop.type) {
            1, 2, 3 -> {
                requireView().findViewById<TextView>(R.id.tv_buy_user_type).text = "购买了课程"
                requireView().findViewById<TextView>(R.id.tv_buy_user_type2).text = "去购买"
            }


            4 -> {
                requireView().findViewById<TextView>(R.id.tv_buy_user_type).text = "领取了优惠券"
                requireView().findViewById<TextView>(R.id.tv_buy_user_type2).text = "去领取"

            }
        }
        animEnd2 = false
        val snackBarStateAnimator =
            ObjectAnimator.ofFloat(requireView().findViewById<LinearLayoutCompat>(R.id.ll_get_coupon2), "alpha", 0.2f, 1f)
        snackBarStateAnimator.interpolator = AccelerateDecelerateInterpolator()
        snackBarStateAnimator.duration = 700
        snackBarStateAnimator.start()
        snackBarStateAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (shoppingCartList.size > 0) {
                    shoppingCartList.removeAt(0)
                }
                animTypeCourseOrCoupon = COURSE_OR_COUPON_ENTER_ANIM
                animEnd2 = true
            }
        })
    }

    private fun startCourseOrConponOutAnim() {
        animEnd2 = false
        val snackBarStateAnimator =
            ObjectAnimator.ofFloat(requireView().findViewById<LinearLayoutCompat>(R.id.ll_get_coupon2), "alpha", 1f, 0f)
        snackBarStateAnimator.interpolator = DecelerateInterpolator()
        snackBarStateAnimator.duration = 300
        snackBarStateAnimator.start()
        snackBarStateAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animEnd2 = true
                animTypeCourseOrCoupon = COURSE_OR_COUPON_OUT_ANIM
            }
        })
    }

    /**
     * Muting swaps the input box for the tv_mute label and disables the send button with a
     * different background; unmuting reverses every step.
     */
    internal fun isShowMute(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<TextView>(R.id.tv_mute).toggleView(true)
            requireView().findViewById<EditText>(R.id.et_chat).toggleView(false)
            requireView().findViewById<TextView>(R.id.tv_send)
                .setBackgroundResource(R.drawable.shape_corner_25_85e9ec)
            requireView().findViewById<TextView>(R.id.tv_send).isEnabled = false
        } else {
            requireView().findViewById<TextView>(R.id.tv_mute).toggleView(false)
            requireView().findViewById<EditText>(R.id.et_chat).toggleView(true)
            requireView().findViewById<TextView>(R.id.tv_send)
                .setBackgroundResource(R.drawable.shape_corner_25_base_green)
            requireView().findViewById<TextView>(R.id.tv_send).isEnabled = true
        }
    }

    /**
     * Claims a coupon through the courseCoupon API with coupon_id and stream_id, then opens the
     * success popup. voucher_type 1 selects the first label text and dialog value 0, and other
     * types select the second label and 22. The local coupon state is updated afterwards so the
     * panel and cart reflect the claim without a reload.
     */
    private fun getCourseCoupon(coupon_id: Int) {
        val obj = JSONObject()
        obj.put("coupon_id", coupon_id)
        obj.put("stream_id", liveRoomInfo?.stream_id)
        HttpClient.request(
            loading,
            Api.getInstance().courseCoupon(obj),
            object : BaseCallBack<CourseCouponBean>(requireActivity()) {
                override fun onSuccess(t: CourseCouponBean?) {
                    val viewType = if (t?.voucher_type == 1) "请核销" else "请下单"

                    val showDialog = if (t?.voucher_type == 1) 0 else 22
                    CommonPopUtils.showGetSuccessPop(requireActivity(), requireView(), viewType, showDialog, t)
                    // Only the coupon on screen is updated through this reference, and only when
                    // its id matches. Example: stock 5 becomes 4 and status becomes 1.
                    val shownCoupon = shownPanelEntry?.coupon?.takeIf { it.id == coupon_id }
                    shownCoupon?.status = 1
                    shownCoupon?.stock =
                        (shownCoupon?.stock ?: 0) - 1
                    popList.forEach {


                        // viewList and popList wrap the same coupon objects from coupon_list, so
                        // the identity check skips the object already decremented above. Example:
                        // stock 5 ends at 4, not 3.
                        if (coupon_id == it.popCourseOrCouponBean.coupon?.id && it.popCourseOrCouponBean.coupon !== shownCoupon) {
                            it.popCourseOrCouponBean.coupon?.status = 1
                            it.popCourseOrCouponBean.coupon?.stock =
                                (it.popCourseOrCouponBean.coupon?.stock ?: 0) - 1
                        }
                    }
                    // On the next close the cart adapter is rebuilt from the updated popList, and
                    // llCart is hidden if popList is empty.
                    requireActivity().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                        cartPopAdapter?.replaceData(popList)
                        cartPopAdapter?.notifyDataSetChanged()
                        showCourseOrCouponPop()
                        if (popList.size == 0) {
                            getBind().llCart.visibility = View.GONE
                        }
                    }
                    // shownCoupon is null when the panel shows another entry, and then neither
                    // branch runs, leaving the panel text as it was.
                    when (shownCoupon?.status) {
                        0 -> {
                            requireView().findViewById<TextView>(R.id.tv_coupon_type).text =
                                "立即领取"
                            requireView().findViewById<LinearLayoutCompat>(
                                R.id.rl_get_coupon
                            ).setBackgroundResource(R.mipmap.ic_get_coupon)

                        }
                        1 -> {
                            if (shownCoupon?.type == 1) {
                                requireView().findViewById<TextView>(R.id.tv_coupon_type).text =
                                    "去使用"
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_coupon_type).text =
                                    "已领取"
                            }

                            requireView().findViewById<LinearLayoutCompat>(
                                R.id.rl_get_coupon
                            ).setBackgroundResource(R.mipmap.ic_get_couponed)
                        }
                    }
                }

                override fun onError(status: String?, msg: String?) {
                    ToastUtils.showToastSafe(msg)

                }
            })


    }

    /**
     * isFirstInit is cleared before the login check, so even without a login later list loads skip
     * the countdown reset. Without a login no request is sent. On success a non-null body rebuilds
     * both lists and the cart is rebound; a null body rebinds the previous popList. On error the
     * cart is hidden and the server message is shown.
     */
    private fun getUserLiveRoomInfo() {
        isFirstInit = false

        if (!SPUtil.getBoolean("is_login")) {
            return
        }
        val obj = JSONObject()
        obj.put("course_section_id", sec_id)
        HttpClient.request(
            Api.getInstance().userLiveRoom(obj),
            object : BaseCallBack<LiveRoomInfo>(requireContext()) {
                override fun onSuccess(t: LiveRoomInfo?) {
                    t?.let { getCourseOrCouponList(it) }
                    showCourseOrCouponPop()

                }

                override fun onError(status: String?, msg: String?) {
                    getBind().llCart.visibility = View.GONE
                    ToastUtils.showToastSafe(msg)

                }

                override fun onFinish() {

                }
            })
    }

    /**
     * Finds the first viewList entry matching a pushed kind and id. Courses and coupons match only
     * while their status is 0. On a match the panel is hidden, currentIndex becomes index - 1 and
     * the countdown is set to -1. Example: a match at index 2 stores 1, so the next show event
     * advances to 2. With no match nothing changes.
     */
    private fun showViewById(couponOrCourseType: Int, couponOrCourseId: String) {
        for (index in 0 until viewList.size) {
            when (couponOrCourseType) {
                1, 2, 3 -> {
                    // Ids are compared as text, so a null course id becomes "null" and never
                    // equals a numeric push id.
                    if (couponOrCourseId == viewList[index].course?.id.toString()) {
                        if (viewList[index].course?.status == 0) {
                            hideCourseOrCouponView()
                            currentIndex = index - 1
                            liveVideoViewModel?.setCountdownTime(-1)
                            return
                        }
                    }
                }
                4 -> {
                    if (couponOrCourseId == viewList[index].coupon?.id.toString()) {
                        if (viewList[index].coupon?.status == 0) {
                            hideCourseOrCouponView()
                            currentIndex = index - 1
                            liveVideoViewModel?.setCountdownTime(-1)
                            return

                        }
                    }
                }
                5 -> {
                    if (couponOrCourseId == viewList[index].bind_product?.product_id) {
                        hideCourseOrCouponView()
                        currentIndex = index - 1
                        liveVideoViewModel?.setCountdownTime(-1)
                        return
                    }
                }
                6 -> {
                    if (couponOrCourseId == viewList[index].service?.id.toString()) {
                        hideCourseOrCouponView()
                        currentIndex = index - 1
                        liveVideoViewModel?.setCountdownTime(-1)
                        return

                    }
                }
            }
        }
    }

    /**
     * Rebuilds viewList and popList from fresh room info. If coupon_list is null, both lists stay
     * empty and liveRoomInfo keeps its previous value, so later stream_id reads use the old room.
     * A zero interval_time or show_time leaves the view model's current value unchanged. Both
     * lists use the same order: coupons, service, courses, products.
     */
    fun getCourseOrCouponList(liveRoomInfo: LiveRoomInfo) {
        viewList.clear()
        popList.clear()
        if (liveRoomInfo.coupon_list == null) {
            return
        }
        this.liveRoomInfo = liveRoomInfo
        if (liveRoomInfo.interval_time != 0)
            liveVideoViewModel?.setIntervalTime(liveRoomInfo.interval_time)
        if (liveRoomInfo.show_time != 0)
            liveVideoViewModel?.setShowTime(liveRoomInfo.show_time)
        if (maxOf(
                liveRoomInfo.coupon_list.size,
                liveRoomInfo.course_list.size,
                liveRoomInfo.bind_product.size,
                1
            ) == 0
        ) {
            requireView().findViewById<ImageView>(R.id.iv_bag).toggleView(false)
            return
        }

        // The bag icon is shown for every room that reaches this point.
        requireView().findViewById<ImageView>(R.id.iv_bag).toggleView(true)
        for (index in 0 until liveRoomInfo.coupon_list.size) {
            if (liveRoomInfo.coupon_list[index].status == 0 && liveRoomInfo.coupon_list[index].status == 0
                && liveRoomInfo.coupon_list[index].stock > 0
            ) {
                val popCourseOrCouponBean = PopCourseOrCouponBean()
                popCourseOrCouponBean.type = 1
                popCourseOrCouponBean.coupon = liveRoomInfo.coupon_list[index]
                viewList.add(popCourseOrCouponBean)
            }
        }
        if (liveRoomInfo.service != null) {

            if (liveRoomInfo.service?.title?.isNotEmpty() == true) {
                val popCourseOrCouponBean = PopCourseOrCouponBean()
                popCourseOrCouponBean.type = 2
                // The service avatar is overwritten with the course cover. This changes the shared
                // service object, which is also placed in popList below.
                liveRoomInfo.service?.avatar =
                    liveVideoViewModel?.getCourseBean()?.cover ?: ""
                popCourseOrCouponBean.service = liveRoomInfo.service
                viewList.add(popCourseOrCouponBean)

            }
        }

        for (index in 0 until liveRoomInfo.course_list.size) {
            if (liveRoomInfo.course_list[index].status == 0) {
                val popCourseOrCouponBean = PopCourseOrCouponBean()
                popCourseOrCouponBean.type = 0
                popCourseOrCouponBean.course = liveRoomInfo.course_list[index]
                viewList.add(popCourseOrCouponBean)
            }
        }
        for (index in 0 until liveRoomInfo.bind_product.size) {
            val popCourseOrCouponBean = PopCourseOrCouponBean()
            popCourseOrCouponBean.type = 3
            popCourseOrCouponBean.bind_product = liveRoomInfo.bind_product[index]
            viewList.add(popCourseOrCouponBean)
        }

        // Unlike viewList, popList keeps every coupon and course whatever its status or stock, so
        // claimed or bought items still appear in the cart.
        for (index in 0 until liveRoomInfo.coupon_list.size) {
            val multPopCourseOrCouponBean =
                MultPopCourseOrCouponBean(PopCourseOrCouponBean(1, null, liveRoomInfo.coupon_list[index], null, null))
            popList.add(multPopCourseOrCouponBean)
        }
        if (liveRoomInfo.service != null) {

            if (liveRoomInfo.service?.title?.isNotEmpty() == true) {
                val popCourseOrCouponBean =
                    MultPopCourseOrCouponBean(PopCourseOrCouponBean(2, null, null, liveRoomInfo.service, null))
                popList.add(popCourseOrCouponBean)
            }
        }
        for (index in 0 until liveRoomInfo.course_list.size) {
            val multCourseOrCouponBean =
                MultPopCourseOrCouponBean(PopCourseOrCouponBean(0, liveRoomInfo.course_list[index], null, null, null))
            popList.add(multCourseOrCouponBean)
        }
        for (index in 0 until liveRoomInfo.bind_product.size) {
            val multCourseOrCouponBean =
                MultPopCourseOrCouponBean(PopCourseOrCouponBean(3, null, null, null, liveRoomInfo.bind_product[index]))
            popList.add(multCourseOrCouponBean)
        }

        // Only loads before the cart has first been opened reset the countdown; the same reset is
        // used by showViewById.
        if (isFirstInit)
            liveVideoViewModel?.setCountdownTime(-1)

    }

    // Shows the next entry of viewList, wrapping around to the first one
    private fun showCourseOrCouponView() {
        // Example: with 3 entries and currentIndex 2, the index becomes 3 and wraps to 0. Only the
        // panel for the new entry's type is made visible; hiding the others is left to
        // hideCourseOrCouponView.
        if (viewList.size == 0) {
            return
        }
        currentIndex++
        if (currentIndex >= viewList.size) {
            currentIndex = 0
        }
        shownPanelEntry = viewList[currentIndex]
        if (currentIndex < viewList.size) {
            // The panel is chosen by PopCourseOrCouponBean.type: 0 course, 1 coupon, 2 service, 3
            // bound product, matching the values assigned in getCourseOrCouponList.
            when (viewList[currentIndex].type) {
                0 -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_course_intro).visibility =
                        View.VISIBLE
                    ImageUtil.LoadImage(
                        context,
                        viewList[currentIndex].course?.cover,
                        requireView().findViewById<RadiusImageView>(R.id.iv_course)
                    )
                    requireView().findViewById<TextView>(R.id.tv_course_name).text =
                        viewList[currentIndex].course?.name

                    // Course pricing is checked in a fixed order: is_free, then is_team_buy, then
                    // is_group_buy, then is_coupon, and otherwise the plain price. In each case
                    // status 0 selects the first badge image and any other status the second.
                    if (viewList[currentIndex].course?.is_free == 1) {
                        requireView().findViewById<TextView>(R.id.tv_group_suf).toggleView(false)
                        requireView().findViewById<TextView>(R.id.tv_coupon_suf).toggleView(false)
                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_free)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_free2)

                        }
                        requireView().findViewById<TextView>(R.id.tv_price)
                            .setText("免费")
                    } else if (viewList[currentIndex].course?.is_team_buy == 1) {
                        requireView().findViewById<TextView>(R.id.tv_group_suf).toggleView(false)
                        requireView().findViewById<TextView>(R.id.tv_coupon_suf).toggleView(false)
                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_team_free)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_free2)

                        }
                        requireView().findViewById<TextView>(R.id.tv_price)
                            .setText("限时免费")
                    } else if (viewList[currentIndex].course?.is_group_buy == 1) {

                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_group)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_group2)

                        }


                        requireView().findViewById<TextView>(R.id.tv_group_suf).toggleView(true)
                        requireView().findViewById<TextView>(R.id.tv_coupon_suf).toggleView(false)

                        // Group-buy courses show group_amount, with 0.0 used when it is missing.
                        requireView().findViewById<TextView>(R.id.tv_price)
                            .setText(
                                SpanUtil.setTextViewSizeSpannable(
                                    "￥" + ArithUtil.subZero(
                                        viewList[currentIndex].course?.group_amount ?: 0.0
                                    ), 1, 10f, 16f
                                )
                            )
                    } else if (viewList[currentIndex].course?.is_coupon == 1) {
                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon2)

                        }

                        requireView().findViewById<TextView>(R.id.tv_group_suf).toggleView(false)
                        requireView().findViewById<TextView>(R.id.tv_coupon_suf).toggleView(true)

                        // Coupon courses show price minus coupon_amount through ArithUtil.sub.
                        // Example: 199.0 and 50.0 give 149.0 before subZero formats it.
                        requireView().findViewById<TextView>(R.id.tv_price)
                            .setText(
                                SpanUtil.setTextViewSizeSpannable(
                                    "￥" + ArithUtil.subZero(
                                        ArithUtil.sub(
                                            viewList[currentIndex].course?.price
                                                ?: 0.0,
                                            viewList[currentIndex].course?.coupon_amount ?: 0.0
                                        )
                                    ), 1, 10f, 16f
                                )
                            )
                    } else {

                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon2)

                        }

                        requireView().findViewById<TextView>(R.id.tv_group_suf).toggleView(false)
                        requireView().findViewById<TextView>(R.id.tv_coupon_suf).toggleView(false)

                        requireView().findViewById<TextView>(R.id.tv_price)
                            .setText(
                                SpanUtil.setTextViewSizeSpannable(
                                    "￥" + ArithUtil.subZero(
                                        viewList[currentIndex].course?.price
                                            ?: 0.0
                                    ), 1, 10f, 16f
                                )
                            )
                    }
                }
                1 -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_coupon).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_limit_amount).text =
                        "满${
                            ArithUtil.subZero(
                                viewList[currentIndex].coupon?.limit_amount ?: 0.0
                            )
                        }元使用"

                    // Font sizes are picked by the total length of the text, including the
                    // currency sign. A formatted amount of 5, 6 or 7 characters gives lengths 6, 7
                    // or 8; every other length uses the 14f/32f pair.
                    val amount = "￥" + ArithUtil.subZero(
                        viewList[currentIndex].coupon?.amount ?: 0.0
                    )
                    if (amount.length == 6) {
                        requireView().findViewById<TextView>(R.id.tv_amount)
                            .setText(
                                SpanUtil.setTextViewSizeSpannable(
                                    amount, 1, 14f, 26f
                                )
                            )
                    } else if (amount.length == 7) {
                        requireView().findViewById<TextView>(R.id.tv_amount)
                            .setText(
                                SpanUtil.setTextViewSizeSpannable(
                                    amount, 1, 12f, 20f
                                )
                            )
                    } else if (amount.length == 8) {
                        requireView().findViewById<TextView>(R.id.tv_amount)
                            .setText(
                                SpanUtil.setTextViewSizeSpannable(
                                    amount, 1, 10f, 16f
                                )
                            )
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_amount)
                            .setText(
                                SpanUtil.setTextViewSizeSpannable(
                                    amount, 1, 14f, 32f
                                )
                            )
                    }

                    // A claimed coupon (status 1) shows the use label when its type is 1 and the
                    // claimed label otherwise; any other status shows the claim label.
                    if (viewList[currentIndex].coupon?.status == 1) {
                        val tv_coupon_type = if (viewList[currentIndex].coupon?.type == 1) {
                            "去使用"
                        } else {
                            "已领取"
                        }

                        requireView().findViewById<TextView>(R.id.tv_coupon_type).text =
                            tv_coupon_type
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_coupon_type).text =
                            "立即领取"
                    }


                }
                2 -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_service).visibility =
                        View.VISIBLE
                    // The service image uses the course cover from the view model, the same value
                    // getCourseOrCouponList wrote into the service avatar.
                    ImageUtil.LoadImage(
                        context,
                        liveVideoViewModel?.getCourseBean()?.cover ?: "",
                        requireView().findViewById<RadiusImageView>(R.id.iv_service)
                    )
                    requireView().findViewById<TextView>(R.id.tv_service_name).text =
                        viewList[currentIndex].service?.title

                }
                3 -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_bind_product).visibility =
                        View.VISIBLE
                    // Types "1" and "2" set their own tag text and artwork; any other type leaves
                    // the tag from the previously shown product.
                    viewList[currentIndex].bind_product?.let {
                        if (it.type == "1") {
                            requireView().findViewById<TextView>(R.id.tv_bind_product_type)
                                .setText("天猫")
                            requireView().findViewById<TextView>(R.id.tv_bind_product_type)
                                .setBackgroundResource(R.drawable.shape_corner_4_base_red_lefttop)
                            requireView().findViewById<ConstraintLayout>(R.id.cl_bind_product_type)
                                .setBackgroundResource(R.mipmap.tip_bind_product_tmall)
                        } else if (it.type == "2") {
                            requireView().findViewById<TextView>(R.id.tv_bind_product_type)
                                .setText("淘宝")
                            requireView().findViewById<TextView>(R.id.tv_bind_product_type)
                                .setBackgroundResource(R.drawable.shape_corner_4_base_orange_lefttop)
                            requireView().findViewById<ConstraintLayout>(R.id.cl_bind_product_type)
                                .setBackgroundResource(R.mipmap.tip_bind_product_taobao)
                        }
                        requireView().findViewById<TextView>(R.id.tv_bind_product_name)
                            .setText(
                                it.name
                            )
                        requireView().findViewById<TextView>(R.id.tv_bind_product_price).setText(
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(
                                    it.price.toDouble()
                                ), 1, 10f, 14f
                            )
                        )
                        requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).getPaint()
                            .setFlags(Paint.STRIKE_THRU_TEXT_FLAG)

                        requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).setText(
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(
                                    it.original_price.toDouble()
                                ), 1, 8f, 10f
                            )
                        )

                        // The struck-through original price is hidden when it equals the selling
                        // price.
                        if (it.price == it.original_price) {
                            requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price)
                                .visibility = View.GONE
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price)
                                .visibility = View.VISIBLE
                        }

                        ImageUtil.LoadImage(
                            context,
                            it.cover,
                            requireView().findViewById<RadiusImageView>(R.id.iv_bind_product_cover)
                        )
                    }

                }
            }
        }
    }

    /**
     * Hides all four promotion panels. showCourseOrCouponView relies on this to clear the panel it
     * does not show, and it is called by the hide event, showViewById and initGroup.
     */
    private fun hideCourseOrCouponView() {
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_course_intro).visibility = View.GONE
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_coupon).visibility = View.GONE
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_service).visibility = View.GONE
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_bind_product).visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()


    }

    /**
     * Appends a sent message to the list, clears the input and scrolls to the newest row, using
     * the same steps as receiveChatMsg.
     */
    fun addOneSendMsg(message: V2TIMMessage) {
        requireView().findViewById<EditText>(R.id.et_chat).text.clear()
        val msgBean = MsgBean(message, null, "")
        adapter.addData(MultiMsgBean(0, msgBean))
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .scrollToPosition(adapter.itemCount - 1)
    }


}
