/*
 * Runs the chat and interaction layer of a live classroom screen: the group chat list, @-mention
 * banner, welcome and purchase toasts, rotating course/coupon/service/product cards, lucky-bag
 * countdown, and the input bar with mute and @-mention sending. Inputs arrive as LiveData on the
 * activity-scoped LiveVideoViewModel: event strings, IM messages, raw custom payloads, and member
 * join and leave results. Each observer updates views, the message adapter, or small queues and
 * counters kept in fields. Each "start_member_anim" event drains the member and cart queues
 * through alternating fade-in and fade-out animations. Show and hide events step currentIndex
 * through viewList, which getCourseOrCouponList rebuilds from room info, and outgoing chat goes
 * through the IM SDK and is echoed locally and to the host LiveVideoActivity.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.orhanobut.logger.Logger
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Admin
import com.dorvoNix.classroom.bean.AtMessageBean
import com.dorvoNix.classroom.bean.AtUser
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.IMCustomData
import com.dorvoNix.classroom.bean.KickBean
import com.dorvoNix.classroom.bean.Live
import com.dorvoNix.classroom.bean.LiveRoomInfo
import com.dorvoNix.classroom.bean.LuckyBag
import com.dorvoNix.classroom.bean.MsgBean
import com.dorvoNix.classroom.bean.MultiMsgBean
import com.dorvoNix.classroom.bean.PopCourseOrCouponBean
import com.dorvoNix.classroom.bean.Sender
import com.dorvoNix.classroom.bean.ShoppingCart
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.databinding.FragmentChatInteractBlackBinding
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.live.LiveNoticeBean
import com.dorvoNix.classroom.model.live.NumberBean
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.live.adapter.CartPopAdapter
import com.dorvoNix.classroom.model.live.adapter.MultPopCourseOrCouponBean
import com.dorvoNix.classroom.model.live.adapter.MultiMsgAdapter
import com.dorvoNix.classroom.model.live.viewmodel.LiveVideoViewModel
import com.dorvoNix.classroom.model.luckbag.bean.LuckyBagIdBean
import com.dorvoNix.classroom.model.mine.activity.FeedBackActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.LiveKickUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.CensorWordUtil
import com.dorvoNix.classroom.widget.RadiusImageView
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import java.io.Serializable
import java.nio.charset.Charset

/**
 * The fragment is its own click listener for every bottom-bar and card view registered in
 * initView. It is also the adapter's nickname listener, so tapping a sender name reaches
 * onNickClick.
 */
class ChatInteractFragment : BaseFragment<BaseViewModel, FragmentChatInteractBlackBinding>(),
    View.OnClickListener, MultiMsgAdapter.OnNickClickListener {
    /**
     * Null until showCourseOrCouponPop first builds it. The iv_bag click only re-shows an existing
     * popup; it cannot create one.
     */
    private var coursePop: CustomPopWindow? = null

    var type = 0
    /**
     * Sent as course_section_id when fetching the user's live-room info. It stays 0 unless the
     * caller sets it before that request.
     */
    var sec_id = 0
    /**
     * Set in initGroup when the current user id appears in the room's assistant list. Only
     * assistants can turn a nickname tap into an @-mention.
     */
    private var isAssistant = false
    /**
     * True while no member welcome animation is running. The start_member_anim handler starts a
     * new one only when this is true, so enter and out animations never overlap.
     */
    private var animEnd = true
    /**
     * The same guard as animEnd, but for the course/coupon purchase toast. It is cleared when an
     * animation starts and set again in that animation's end listener.
     */
    private var animEnd2 = true
    /**
     * Assigned by getCourseOrCouponList. It supplies stream_id, live_room_id and is_auto_popup to
     * clicks, requests and the show/hide events, so those paths see null fields until room info
     * has arrived.
     */
    private var liveRoomInfo: LiveRoomInfo? = null
    /**
     * Obtained from the activity's ViewModelProvider, so the same instance is shared with the host
     * activity. Room id, lucky-bag state, countdowns and the member animation phase all live
     * there.
     */
    var liveVideoViewModel: LiveVideoViewModel? = null
    private var configBean: ConfigBean? = null
    /**
     * FIFO queue of nicknames waiting for a welcome animation. Joins stop being queued once it
     * holds 10 names. Each finished enter animation removes the head.
     */
    private var joinMemberList: MutableList<String?> = mutableListOf()
    /**
     * FIFO queue of purchase/claim notices from "shopping_cart" payloads. New notices are dropped
     * while it holds 10. Each finished enter animation removes the head.
     */
    private  var shoppingCartList:MutableList<ShoppingCart> = mutableListOf();
    /**
     * The host activity, cast in initView. All forwarding calls use safe calls, so they do nothing
     * if the cast value is null.
     */
    private var newactivity: LiveVideoActivity? = null
    /**
     * Two sources for the viewer count: the IM-reported number from "online_number" payloads, and
     * a running tally from member joins and leaves. updatePeopleNum shows the larger of the two.
     */
    private var currentImPeople = 0
    private var currentLivePeople = 0
    /**
     * Count of incoming text messages that arrived while the list was scrolled away from the
     * bottom. It drives the "N条新消息" tip and resets to 0 when the user reaches the bottom or taps
     * the tip.
     */
    private var tips_count = 0
    private var isShowPeopleNum = false
    private var json: String? = null
    /**
     * Cards rotated in the bottom overlay, one PopCourseOrCouponBean per card. The type field uses
     * 0 for course, 1 for coupon, 2 for service and 3 for bound product. It holds only offerable
     * items: claimable coupons and status-0 courses.
     */
    var viewList: MutableList<PopCourseOrCouponBean> = mutableListOf()
    /**
     * Rows for the recommendation popup, built from the same room info as viewList but without the
     * status and stock filters. The item type of each row selects the click handling.
     */
    var popList: MutableList<MultPopCourseOrCouponBean> = mutableListOf()
    var cartPopAdapter: CartPopAdapter? = null
    /**
     * Index into viewList of the card shown last. It starts at -1 so the first
     * showCourseOrCouponView increments it to 0. showViewById parks it one before a pushed item.
     */
    private var currentIndex = -1
    /**
     * Phase of the cart toast: the kind of animation that finished last. It starts as the OUT
     * value, so the first tick with a queued notice runs the enter animation.
     */
    private var animTypeCourseOrCoupon = COURSE_OR_COUPON_OUT_ANIM
    /**
     * Switches to IM_MSG_IS_SHOP_PUSH when an IS_SHOP_PUSH message arrives. In rooms without auto
     * popup, cards are shown and hidden only while it holds that value, and hiding resets it to
     * NORMAL.
     */
    private var sendNoticeType = NORMAL
    var joinCourseId: Int = 0
    /**
     * Backing list handed to MultiMsgAdapter in initView. It is cleared first, so a recreated view
     * starts with an empty chat.
     */
    private var mData: MutableList<MultiMsgBean> = mutableListOf()
    /**
     * Assigned in initView. Every message path calls it directly, so none of them may run before
     * initView.
     */
    private lateinit var adapter: MultiMsgAdapter
    private lateinit var assistantList: MutableList<Admin>
    private lateinit var adminList:MutableList<Admin>
    /**
     * Stays true until getUserLiveRoomInfo runs. While true, getCourseOrCouponList sets
     * countdownTime to -1 after rebuilding the lists.
     */
    private var isFirstInit = true
    /**
     * Wraps the last custom @-message received or sent. It is assigned before being added to the
     * adapter and to the host, so both get the same bean.
     */
    private lateinit var customMsgBean:MsgBean
    /**
     * The chat message whose sender nickname an assistant tapped last. clickSend reads its
     * nickname, sender id and msgID to build the @-mention payload.
     */
    private var message:V2TIMMessage? = null
    /**
     * Set by an assistant's nickname tap and cleared only after an @-message send succeeds. While
     * false, clickSend always sends plain text.
     */
    private var isSendAtMsg: Boolean = false;
    /**
     * Id of the latest @-message: either one received that targets this user, or one this user
     * sent. The banner click passes it to the host to jump to that message.
     */
    private var msgID: String = ""
    /**
     * Lucky bags known for the room. It is replaced from room info and then changed by progressing
     * and deleted payloads. "show_lucky_bag" scans it to pick the active bag.
     */
    private var luckyBagList:MutableList<LuckyBag> = mutableListOf()

    /**
     * These three helpers only forward to the host activity, which keeps its own copies of the
     * admin and assistant lists and of added messages.
     */
    private fun setAdminList(adminList: MutableList<Admin>) {
        newactivity?.setAdminList(adminList)
    }

    private fun setAssistantList(adminList: MutableList<Admin>) {
        newactivity?.setAssistantList(adminList)
    }

    private fun addOneMsg(multiMsgBean: MultiMsgBean) {
        newactivity?.addOneMsg(multiMsgBean)
    }

    override fun initData() {

    }

    /**
     * Wires the fragment once its view exists. It sets up the shared ViewModel and cached config,
     * optionally shows the report icon, stores the host, registers click targets, and attaches the
     * chat adapter, the scroll listener and the Enter-key listener.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Scoping to requireActivity() rather than the fragment makes this the same ViewModel the
        // activity posts events and messages into.
        liveVideoViewModel = ViewModelProvider(requireActivity())[LiveVideoViewModel::class.java]
        configBean = CacheUtil.getConfigBean()
        // The report icon is made visible only when both AuditUtil checks pass. Otherwise it keeps
        // whatever visibility the layout gives it.
        if (AuditUtil.isHuaweiOrHonorDevices() && AuditUtil.isHuaweiAudit()) {
            toggleView(requireView().findViewById<ImageView>(R.id.iv_report) as View, true)
        }
        // A hard cast: hosting this fragment in any other activity throws here.
        newactivity = activity as LiveVideoActivity

        requireView().findViewById<View>(R.id.iv_bag)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.tv_close_at_me)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_get_coupon)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.tv_send)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_more_msg_tips)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_course_intro)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_service)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_bind_product)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_coupon)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.iv_buy_course)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.iv_report)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.cl_lucky_bag)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.iv_lucky_bag_clock)!!.setOnClickListener(this)
        // Clearing before constructing the adapter keeps a re-run of initView from showing stale
        // messages.
        mData.clear()
        adapter = MultiMsgAdapter(mData)
        adapter.setOnNickClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.setAdapter(adapter)

        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
            .setLayoutManager(LinearLayoutManager(context))
        // Clears the unread tip once the user has scrolled back to the bottom. It acts only when
        // scrolling stops (state 0 is idle) and the list cannot scroll further down.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == 0) {
                        if (!requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
                                .canScrollVertically(1)
                        ) {
                            tips_count = 0
                            requireView().findViewById<View>(R.id.ll_more_msg_tips)!!
                                .visibility = View.GONE
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        // Enter on key-down sends the current text, the same as tapping tv_send.
        requireView().findViewById<View>(R.id.et_chat)!!
            .setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                    clickSend()
                }
                // Returning false leaves the key event unconsumed, so default handling continues
                // after the send.
                false
            })
    }

    fun showAtMeContent(atBean: AtMessageBean) {
        val nick = atBean.sender.nickName;
        val content = "$nick @我：${atBean.text}";
        val spanString = SpannableStringBuilder(content);
        val nickEnd = nick.length
        val atStart = nickEnd + 1
        val atEnd = atStart + 2
        spanString.setSpan(ForegroundColorSpan(Color.parseColor("#F5D28E")), 0, nickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(Color.parseColor("#FF9800")), atStart, atEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(Color.WHITE), atEnd + 1, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Both ClickableSpans have empty onClick bodies. They exist so LinkMovementMethod treats
        // those ranges as links, and their updateDrawState removes the underline, so the only
        // visible effect is the colour.
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 0, nickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, atStart, atEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_at_me_content).text = spanString
        // LinkMovementMethod is required for ClickableSpans to receive touches. A transparent
        // highlight suppresses the pressed-link background.
        requireView().findViewById<TextView>(R.id.tv_at_me_content).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.tv_at_me_content).highlightColor = Color.TRANSPARENT
        // Tapping the banner goes through the host activity with the stored msgID. It does not
        // call jumpPositionByMsgId here directly, which lets the activity coordinate the jump.
        requireView().findViewById<TextView>(R.id.tv_at_me_content).setOnClickListener {
            newactivity?.jumpPositionByMsgId(msgID)
        }
    }

    /**
     * Scrolls the chat to the message with the given id when the adapter still holds it; -1 means
     * not found, and then nothing scrolls. The @-me banner is hidden in both cases.
     */
    fun jumpPositionByMsgId(msgID:String){
        val index = adapter.findPositionByMsgId(msgID);
        if (index != -1) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(index)
        }
        requireView().findViewById<View>(R.id.layout_at_me).visibility = View.GONE

    }

    /**
     * Registers every LiveData observer with the fragment as lifecycle owner, so callbacks stop
     * once the fragment is destroyed. Most handlers call requireView(), so they depend on the view
     * existing when the value is delivered.
     */
    override fun createObserver() {
        //观察直播间事件
        liveVideoViewModel?.myEvent?.observe(this, Observer {
            when (it) {
                "start_member_anim" -> {
                    // Each event advances both toasts by one phase. If the last member animation
                    // was an enter, fade out; otherwise fade the next name in. Both checks need a
                    // non-empty queue, so a fade-out only starts while another item is waiting. An
                    // item that gets its enter and out therefore takes two events.
                    if (animEnd) {
                        if (joinMemberList.size > 0) {
                            BackgroundTasks.getInstance().runOnUiThread {
                                if (liveVideoViewModel?.animTypeMember == MEMBER_ENTER_ANIM) {
                                    startMemberOutAnim()
                                } else {
                                    startMemberEnterAnim()
                                }
                            }
                        }
                    }
                    // Same alternation for the purchase toast, except the phase is kept in the
                    // fragment field instead of the ViewModel.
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
                "change_lucky_bag_time" -> {
                    // The text "待开奖" marks a bag that draws by status rather than by time. That
                    // bag has no countdown, so ticks leave its label alone.
                    if (requireView().findViewById<TextView>(R.id.tv_lucky_bag_time).text == "待开奖") {
                        return@Observer;
                    }
                    val time = liveVideoViewModel?.luckyBagCountdownTime ?: 0L;
                    // A negative remaining time means the timed bag has ended. The label switches
                    // to "已开奖" and luckBag is cleared, so the next "show_lucky_bag" can pick
                    // another bag.
                    if (time < 0) {
                        requireView().findViewById<TextView>(R.id.tv_lucky_bag_time)?.text = "已开奖";
                        liveVideoViewModel?.luckBag = null;
                        return@Observer;
                    }
                    Logger.e("time =  luckyBagCountdownTime = " + liveVideoViewModel?.luckyBagCountdownTime);
                    // luckyBagCountdownTime is in seconds (see the show_lucky_bag computation). It
                    // is formatted by TimeUtil and written straight to the label.
                    val timeStr = TimeUtil.formattedTime(liveVideoViewModel?.luckyBagCountdownTime ?: 0L)
                    Logger.e("time = $timeStr")
                    requireView().findViewById<TextView>(R.id.tv_lucky_bag_time).text = timeStr;
                }
                "show_lucky_bag" -> {
                    // Chooses an active bag only when none is set yet. For draw_time_type "1", a
                    // bag qualifies when now is past start_at + 2 s and before end_at, both given
                    // in seconds. Without a break, the last qualifying timed bag wins. Any other
                    // draw type qualifies on status 1, marks the label "待开奖" and stops the scan
                    // immediately.
                    BackgroundTasks.getInstance().runOnUiThread {
                        if (liveVideoViewModel?.luckBag == null) {
                            val time: Long = System.currentTimeMillis();
                            Logger.e("ChatInteractFragment  countdownTime= " + liveVideoViewModel?.countdownTime)
                            for (i in luckyBagList.indices) {
                                if (luckyBagList[i].draw_time_type == "1") {
                                    //按时间开奖
                                    if (luckyBagList[i].start_at!! * 1000 + 2000 < time) {
                                        if (time < luckyBagList[i].end_at!! * 1000) {
                                            liveVideoViewModel?.luckBag = luckyBagList[i]
                                        }
                                    }
                                } else {
                                    // A status-drawn bag is adopted without showing cl_lucky_bag
                                    // in this pass, because the check below skips "待开奖". The next
                                    // "show_lucky_bag" finds luckBag set and takes the else
                                    // branch, which makes the bag visible.
                                    if (luckyBagList[i].status == 1) {
                                        requireView().findViewById<TextView>(R.id.tv_lucky_bag_time).text =
                                            "待开奖";
                                        liveVideoViewModel?.luckBag = luckyBagList[i]
                                        break
                                    }
                                }
                            }
                            // The countdown is seeded only for time-drawn bags, and the bag view
                            // appears at the same moment.
                            if (liveVideoViewModel?.luckBag != null && requireView().findViewById<TextView>(R.id.tv_lucky_bag_time).text != "待开奖") {
                                requireView().findViewById<View>(R.id.cl_lucky_bag)!!.visibility =
                                    View.VISIBLE
                                // Seconds left with a 2 s pad, truncated by Long division.
                                // Example: end_at*1000 − now = 58,500 ms; adding 2,000 gives
                                // 60,500; dividing by 1000 gives 60.
                                liveVideoViewModel?.luckyBagCountdownTime =
                                    (liveVideoViewModel?.luckBag?.end_at!! * 1000 - System.currentTimeMillis() + 2000) / 1000

                            }
                        } else {
                            // A bag chosen earlier is simply made visible again. No countdown is
                            // recomputed.
                            requireView().findViewById<View>(R.id.cl_lucky_bag)!!.visibility =
                                View.VISIBLE
                        }
                    }
                }
                "show_course_or_coupon_view" -> {
                    // is_auto_popup "1" rotates cards on every show event. Otherwise a show event
                    // only acts after an IS_SHOP_PUSH message has switched sendNoticeType.
                    if (liveRoomInfo?.is_auto_popup == "1") {
                        showCourseOrCouponView()
                    } else {
                        if (sendNoticeType != IM_MSG_IS_SHOP_PUSH) {
                            return@Observer
                        }
                        showCourseOrCouponView()
                    }
                }

                "hide_course_or_coupon_view" -> {
                    // Hiding mirrors showing. In push mode the flag also returns to NORMAL, so the
                    // next show event is ignored until another push arrives.
                    if (liveRoomInfo?.is_auto_popup == "1") {
                        hideCourseOrCouponView()
                    } else {
                        if (sendNoticeType == IM_MSG_IS_SHOP_PUSH) {
                            hideCourseOrCouponView()
                            sendNoticeType = NORMAL
                        }
                    }
                }
            }
        })
        // Handles IM messages routed through the ViewModel. Messages from any group other than the
        // current roomId are dropped. Text becomes a type-0 chat row, and custom elements are
        // dispatched by their description string.
        liveVideoViewModel?.v2msg?.observe(this, Observer { message ->
            if (message?.groupID != liveVideoViewModel?.roomId) {
                return@Observer
            }
            // Text messages only auto-scroll when the list is already at the bottom. Otherwise
            // they count toward the unread tip.
            if (message?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                val messageBean = MsgBean(message,null, "")
                adapter?.addData(MultiMsgBean(0, messageBean))
                // canScrollVertically(1) is true when rows exist below the viewport, meaning the
                // user is reading older messages.
                if (requireView().findViewById<RecyclerView>(R.id.recycler_view).canScrollVertically(1)) {
                    // Trims the list only in long unread runs. Once more than 1000 messages are
                    // unread and the adapter holds over 1000 rows, each new message removes the
                    // row at position 900.
                    if (tips_count > 1000) {
                        if (adapter.data.size > 1000) {
                            adapter.remove(900)
                        }
                    }
                    tips_count++
                    requireView().findViewById<TextView>(R.id.tv_count).text =
                        tips_count.toString() + "条新消息"
                    requireView().findViewById<View>(R.id.ll_more_msg_tips).visibility = View.VISIBLE
                } else {
                    // At the bottom: reset the unread count, hide the tip and follow the new
                    // message.
                    tips_count = 0
                    requireView().findViewById<View>(R.id.ll_more_msg_tips).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.recycler_view)
                        .scrollToPosition(adapter.itemCount - 1)
                }
            }
            //表情消息
            if (message?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
                val faceElem = message.faceElem
                val index = faceElem.index
                val data = faceElem.data
            }
            //自定义消息
            if (message?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                // For custom elements, the description selects the action and data or extension
                // carry the payload. The bytes are turned into strings with the platform default
                // charset.
                val customElem = message.getCustomElem()
                Logger.e("onRecvNewMessage customData:" + message.customElem.data)
                // ASSIGN_USER carries an AtMessageBean JSON, as produced by clickSend. If its
                // target userID equals the stored userId, the banner is shown and msgID is
                // remembered for the jump.
                if (customElem.description == "ASSIGN_USER") {
                    val data = customElem.data;
                    val dataData = String(data);
                    val atBean = GsonUtil.GsonToBean(dataData, AtMessageBean::class.java)
                    if(atBean.user.userID == SPUtil.getString("userId")){
                        //@我的消息
                        requireView().findViewById<View>(R.id.layout_at_me).visibility = View.VISIBLE
                        msgID = message.msgID;
                        showAtMeContent(atBean = atBean);
                    }
                    //显示
                    customMsgBean = MsgBean(message,null, "")
                    // Every @-message is listed as a type-4 row, not only those aimed at this
                    // user. It is added both here and in the host.
                    adapter?.addData(MultiMsgBean(4, customMsgBean))
                    addOneMsg(MultiMsgBean(4, customMsgBean))
                }
                // LOGOUT data is the kicked user's id. For this user, a toast is shown, a KickBean
                // with room id and current time is appended to the persisted "kick_live_info"
                // list, and the activity finishes.
                if (customElem.description == "LOGOUT") {
                    if(String(customElem.data) ==  SPUtil.getString("userId")){
                        ToastUtils.showToastSafe("您已被踢出直播间")
                        val kickBeans:MutableList<KickBean> = mutableListOf()
                        LiveKickUtil.getLiveKickList()?.let { kickBeans.addAll(it) }
                        // The existing kick list is copied first, so earlier kicks stay in the
                        // saved JSON.
                        kickBeans.add(KickBean(liveVideoViewModel?.roomId ?: "", System.currentTimeMillis(),SPUtil.getString("userId")))
                        SPUtil.put("kick_live_info", GsonUtil.GsonString(kickBeans))
                        Logger.e("ChatInteractFragment"+ System.currentTimeMillis())
                        activity?.finish()
                    }
                }
                // The data "1" turns the viewer count on and any other value turns it off. Either
                // way the host fetches a fresh count for the room.
                if (customElem.description == "IS_SHOW_NUM") {
                    isShowPeopleNum = String(customElem.data) == "1"
                    newactivity?.isShowLivePeopleNum(isShowPeopleNum)
                    newactivity?.getLivePeopleNum(liveVideoViewModel?.roomId ?: "")
                }
                if (customElem.description == "IS_MUTE") {
                    val isMute = String(customElem.data) == "1"
                    isShowMute(isMute)
                }
                // A shop push switches to push mode, then maps extension "1"–"4" to showViewById
                // types 1, 4, 5 and 6 (course, coupon, bound product, service). Any other
                // extension only sets the mode.
                if (customElem.description == "IS_SHOP_PUSH") {
                    sendNoticeType = IM_MSG_IS_SHOP_PUSH
                    val couponOrCourseId = String(customElem.data) //推送的课程或优惠券id
                    Logger.e(
                        "ChatInteractFragment    String(customElem.extension) = " + String( customElem.extension) + " couponOrCourseId = " + couponOrCourseId
                    )

                    when (String(customElem.extension)) {
                        "1" -> showViewById(1, couponOrCourseId)
                        "2" -> showViewById(4, couponOrCourseId)
                        "3" -> showViewById(5, couponOrCourseId)
                        "4" -> showViewById(6, couponOrCourseId)
                    }
                }
            }
        })
        // Handles raw custom payloads. Three exact strings are live-control commands. Anything
        // else is parsed as IMCustomData JSON, and its type selects the handler.
        liveVideoViewModel?.v2customData?.observe(this, Observer { customData ->
            var handledLiveControl = false
            when (customData?.let { String(it, Charset.defaultCharset()) }) {
                "Start live" -> {
                    if (activity != null) {
                        newactivity?.pullStream()
                    }
                    handledLiveControl = true
                }

                "totalMute" -> {
                    isShowMute(true)
                    handledLiveControl = true
                }
                "cancelTotalMute" -> {
                    isShowMute(false)
                    handledLiveControl = true
                }

            }
            // Control strings never reach the JSON parser. A payload that fails to parse returns
            // early, so the debug log at the end is also skipped for it.
            if (!handledLiveControl) {
                val extInfo = GsonUtil.GsonToBean(customData?.let { String(it, Charset.defaultCharset()) }, IMCustomData::class.java) ?: return@Observer;
                when (extInfo?.type) {
                    "shopping_cart" -> {
                        // params is turned back into JSON and re-parsed into the target bean.
                        // Every typed branch below uses this same round trip.
                        val shopBean = GsonUtil.GsonToBean(
                            GsonUtil.GsonString(extInfo?.params),
                            ShoppingCart::class.java
                        )
                        // The cap of 10 drops new notices while the toast queue is full. Queued
                        // notices are not replaced.
                        if (shoppingCartList.size < 10) {
                            shoppingCartList.add(shopBean);
                        }
                    }
                    "live_notice" -> {
                        val noticeBean = GsonUtil.GsonToBean(
                            GsonUtil.GsonString(extInfo?.params),
                            LiveNoticeBean::class.java
                        )
                        requireView().findViewById<TextView>(R.id.tv_notice_tip).text = noticeBean.notice

                    }
                    "online_number" -> {
                        val numberBean =
                            GsonUtil.GsonToBean(GsonUtil.GsonString(extInfo?.params), NumberBean::class.java)
                        // Only the IM figure changes here; updatePeopleNum decides which count is
                        // shown.
                        currentImPeople = numberBean.number
                        updatePeopleNum()
                    }
                    "lucky_bag_progressing_new" -> {
                        // New bags are appended without a duplicate check, and the clock icon
                        // follows whether the list is empty.
                        luckyBagList.add(GsonUtil.GsonToBean(GsonUtil.GsonString(extInfo?.params),
                            LuckyBag::class.java))
                        toggleView(requireView().findViewById<ImageView>(R.id.iv_lucky_bag_clock) as View,luckyBagList.size !=0)
                    }

                    "lucky_bag_drawing" -> {
                        requireView().findViewById<TextView>(R.id.tv_lucky_bag_time).text = "已开奖";
                        // The drawing event also flips the label to "已开奖". Because of that, a
                        // cl_lucky_bag click fetches the winners rather than triggering the draw.
                        liveVideoViewModel?.luckBag?.status = 2;
                    }

                    "lucky_bag_deleted_new" -> {
                        val luckyBagDeletedBean = GsonUtil.GsonToBean(GsonUtil.GsonString(extInfo?.params),
                            LuckyBagIdBean::class.java)
                        // Only the first bag with the matching id is removed. If the id is
                        // unknown, the list stays as it was, but the icon is still re-evaluated.
                        val list = luckyBagList.filter { it.id == luckyBagDeletedBean.lucky_bag_id }
                        if(list.isNotEmpty()){
                            luckyBagList.remove(list[0]);
                        }
                        toggleView(requireView().findViewById<ImageView>(R.id.iv_lucky_bag_clock) as View,luckyBagList.size !=0)
                    }
                }
            }

            // Logs the decoded payload for control strings and parsed JSON. Unparseable payloads
            // returned earlier and are not logged.
            val str = customData?.let { String(it, Charset.defaultCharset()) }
            Logger.e("onReceiveRESTCustomData customData1:$str")
        })
        // A batch of newly joined members. Nicknames other than the current user's are queued for
        // welcome animations, up to 10 names. The live tally grows by the full batch size,
        // including members not queued.
        liveVideoViewModel?.v2memberList
            ?.observe(this, Observer { v2TIMGroupMemberInfoResults ->
                for (i in v2TIMGroupMemberInfoResults!!.indices) {
                    val item = MsgBean(
                        null,v2TIMGroupMemberInfoResults!![i], ""
                    )
                    // Members without a nickname are counted but never queued.
                    if (item.memberInfo != null && item.memberInfo?.nickName != null) {
                        if (item.memberInfo?.nickName != CacheUtil.getUserDetailBean()?.nickname) {
                            if (joinMemberList.size < 10) {
                                joinMemberList.add(item.memberInfo?.nickName)
                            }
                        }
                    }
                }
                // Uses the batch size, so the tally includes the current user and members beyond
                // the queue cap.
                currentLivePeople += v2TIMGroupMemberInfoResults.size
                updatePeopleNum()
            })
        // Each departure lowers the tally by one, floored at 0. A leave that arrives before its
        // join therefore cannot drive the count negative.
        liveVideoViewModel?.v2member?.observe(this, Observer { v2TIMGroupMemberInfo ->
            currentLivePeople--
            if (currentLivePeople < 0) {
                currentLivePeople = 0
            }
            updatePeopleNum()
        })

    }

    /**
     * Censors and sends one group text message. The input box is cleared before the send starts,
     * so a failed send loses the typed text. On success the message goes to the host and is also
     * appended here with an auto-scroll.
     */
    fun sendMsg(content: String) {
        var msg  = content
        if (TextUtils.isEmpty(msg)) {
            return
        }
        //替换敏感词
        msg = CensorWordUtil.getInstance(context, "CensorWords.txt")
            .replaceSensitiveWord(msg, 2, "*")
        val finalMsg = msg
        // Clearing here also covers the direct caller paths; clickSend clears again afterwards,
        // which is harmless.
        requireView().findViewById<EditText>(R.id.et_chat).text.clear()
        // The callback runs on the IM SDK's delivery thread and touches views directly, so it
        // assumes that thread is the main thread.
        V2TIMManager.getInstance().sendGroupTextMessage(
            finalMsg,
            liveVideoViewModel?.roomId,
            V2TIMMessage.V2TIM_PRIORITY_NORMAL,
            object : V2TIMValueCallback<V2TIMMessage> {
                // One specific error code gets a fixed Chinese message. Any other failure shows
                // the raw SDK message.
                override fun onError(errorCode: Int, errorMsg: String?) {
                    if (errorCode == 10017) {
                        ToastUtils.showToastSafe("您已被禁言，请联系管理员")
                    } else {
                        ToastUtils.showToastSafe("onError $errorMsg")
                    }
                }

                // The host receives the sent message first, then the local list appends it as a
                // type-0 row and scrolls to the end.
                override fun onSuccess(v2TIMMessage: V2TIMMessage) {
                    (activity as LiveVideoActivity).sendChat2Msg(v2TIMMessage)
                    val messageBean = MsgBean(v2TIMMessage,null,"");
                    adapter!!.addData(MultiMsgBean(0, messageBean))
                    requireView().findViewById<RecyclerView>(R.id.recycler_view)
                        .scrollToPosition(adapter.itemCount - 1)
                }
            })
    }


    /**
     * Clears the input, appends a type-0 row and scrolls to the end. addOneSendMsg does the same
     * steps.
     */
    fun receiveChat2Msg(msg: V2TIMMessage) {
        requireView().findViewById<EditText>(R.id.et_chat).text.clear()
        val messageBean = MsgBean(msg,null,"");
        adapter!!.addData(MultiMsgBean(0, messageBean))
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * Resets the chat for a new live session. With a room id it stores the id, shows the bottom
     * bar, installs admin and assistant lists, clears messages and queues, and sets the notice.
     * With no live or no room id it blanks the room id and hides the bottom bar, welcome toast and
     * cards.
     */
    fun initGroup(live: Live?) {
        // An empty notice falls back to the configured live_notice, or to "" when config is
        // missing.
        if (live?.notice.isNullOrEmpty() && live != null) {
            live.notice = configBean?.live_notice ?: ""
        }
        // Room id null and live null both take the else branch. roomId then becomes "", so every
        // later IM message fails the group check.
        if (live?.room_id != null) {
            liveVideoViewModel?.roomId= live.room_id
            requireView().findViewById<View>(R.id.ll_bottom).visibility = View.VISIBLE
            if (live.admin_list != null) {
                adminList = live.admin_list as MutableList<Admin>
            } else {
                adminList = mutableListOf()
            }
            val assistant = live.assistant
            // assistantList is lateinit and assigned only when the live data has an assistant
            // list. isAssistant compares each assistant id with the stored userId.
            if (assistant != null) {
                assistantList = assistant.toMutableList()
                adapter?.setAssistantList(assistantList)
                setAssistantList(assistantList)
                //判断是否是助教
                isAssistant = assistant.any { it.id == SPUtil.getString("userId") }

            }
            // Messages and both animation queues start empty for the new room.
            adapter?.data?.clear()
            joinMemberList.clear()
            shoppingCartList.clear()
            // Queues the user's own nickname first, so the first welcome animation greets the
            // current user. The v2memberList observer filters self out instead. A missing nickname
            // is queued as "".
            joinMemberList.add(if (CacheUtil.getUserDetailBean()?.nickname == null) "" else CacheUtil.getUserDetailBean()?.nickname)
            val bean = MsgBean(null,null, live.notice)
            adapter?.setadminList(adminList)
            setAdminList(adminList)
            requireView().findViewById<TextView>(R.id.tv_notice_tip)!!.text = bean.notice
            requireView().findViewById<View>(R.id.tv_notice_tip)!!.visibility = View.VISIBLE
        } else {
            // The reset path hides cards but leaves viewList and currentIndex untouched.
            liveVideoViewModel?.roomId = ""
            joinMemberList.clear()
            adapter?.data?.clear()
            adapter?.notifyDataSetChanged()
            requireView().findViewById<View>(R.id.ll_bottom)!!.visibility = View.GONE
            requireView().findViewById<View>(R.id.ll_welcome)!!.visibility = View.GONE
            hideCourseOrCouponView()
        }
    }

    /**
     * 成员入场欢迎动画
     */
    private fun startMemberEnterAnim() {
        // Shows the head of joinMemberList in the welcome bar and fades it from 0.2 to full alpha
        // over 700 ms. Only the end listener removes the name and records the enter phase. The
        // size check there guards against initGroup having cleared the queue mid-animation.
        requireView().findViewById<View>(R.id.ll_welcome)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_name).text = joinMemberList[0]
        animEnd = false
        val animation = ObjectAnimator.ofFloat(
            requireView().findViewById<View>(R.id.ll_welcome), "alpha", 0.2f, 1f
        )
        animation.setInterpolator(AccelerateDecelerateInterpolator())
        animation.setDuration(700)
        animation.start()
        // The listener is attached after start(). This still works because onAnimationEnd fires
        // only after the 700 ms run.
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (joinMemberList.size > 0) {
                    joinMemberList.removeAt(0)
                }
                liveVideoViewModel?.animTypeMember = MEMBER_ENTER_ANIM
                animEnd = true
            }
        })
    }

    /**
     * 欢迎提示淡出动画
     */
    private fun startMemberOutAnim() {
        // Fades the welcome bar to alpha 0 over 300 ms without changing visibility, so the bar
        // stays VISIBLE but transparent. Recording the OUT phase makes the next tick run an enter
        // again.
        animEnd = false
        val animation = ObjectAnimator.ofFloat(
            requireView().findViewById<View>(R.id.ll_welcome), "alpha", 1f, 0f
        )
        animation.setInterpolator(DecelerateInterpolator())
        animation.setDuration(300)
        animation.start()
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animEnd = true
                liveVideoViewModel?.animTypeMember = MEMBER_OUT_ANIM
            }
        })
    }

    /**
     * 购买课程或领取优惠券提示动画
     */
    private fun startCourseOrConponEnterAnim() {
        // Reads the head of shoppingCartList and fills the purchase toast. Cart types 1–3 read as
        // a course purchase and type 4 as a coupon claim. Other types keep the previous text. The
        // fade-in takes 700 ms, and its end listener pops the queue.
        val cart = shoppingCartList[0]
        requireView().findViewById<View>(R.id.ll_get_coupon)!!.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.cl_get_coupon)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_buy_user_name).text = cart?.nickname
        if (cart.type == 1 || cart.type == 2 || cart.type == 3) {
            requireView().findViewById<TextView>(R.id.tv_buy_user_type).text = "购买了课程"
            requireView().findViewById<TextView>(R.id.tv_buy_user_type2).text =
                "去购买"
        } else if (cart.type == 4) {
            requireView().findViewById<TextView>(R.id.tv_buy_user_type).text = "领取了优惠券"
            requireView().findViewById<TextView>(R.id.tv_buy_user_type2).text =
                "去领取"
        }
        animEnd2 = false
        val animation = ObjectAnimator.ofFloat(
            requireView().findViewById<View>(R.id.ll_get_coupon), "alpha", 0.2f, 1f
        )
        animation.setInterpolator(AccelerateDecelerateInterpolator())
        animation.setDuration(700)
        animation.start()
        // The queue is popped only when the fade-in finishes. A cart added during the animation
        // waits behind the one on screen.
        animation.addListener(object : AnimatorListenerAdapter() {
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
        // Fade-out counterpart of the purchase toast. The view keeps its visibility and only its
        // alpha changes.
        animEnd2 = false
        val animation = ObjectAnimator.ofFloat(
            requireView().findViewById<View>(R.id.ll_get_coupon), "alpha", 1f, 0f
        )
        animation.setInterpolator(DecelerateInterpolator())
        animation.setDuration(300)
        animation.start()
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animEnd2 = true
                animTypeCourseOrCoupon = COURSE_OR_COUPON_OUT_ANIM
            }
        })
    }

    /**
     * 切换禁言 isShow true 禁言 false 取消禁言
     */
    internal fun isShowMute(isShow: Boolean) {
        // Switches between the muted state (notice label shown, input hidden, send disabled with
        // the pale background) and the normal state. The same flag is passed to the host so its
        // own controls follow.
        if (isShow) {
            toggleView(requireView().findViewById<TextView>(R.id.tv_mute) as View,true)
            toggleView(requireView().findViewById<EditText>(R.id.et_chat) as View,false)

            requireView().findViewById<TextView>(R.id.tv_send)
                .setBackgroundResource(R.drawable.shape_corner_25_85e9ec)
            requireView().findViewById<View>(R.id.tv_send).isEnabled = false
            newactivity?.isShowMute(isShow)
        } else {
            toggleView(requireView().findViewById<TextView>(R.id.tv_mute) as View,false)
            toggleView(requireView().findViewById<EditText>(R.id.et_chat) as View,true)

            requireView().findViewById<TextView>(R.id.tv_send)
                .setBackgroundResource(R.drawable.shape_corner_25_base_green)
            requireView().findViewById<View>(R.id.tv_send).isEnabled = true
            newactivity?.isShowMute(isShow)
        }
    }

    /**
     * Single click dispatcher. Any click within 1000 ms of the previous one is ignored first, for
     * every view id.
     */
    override fun onClick(v: View?) {
        if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
            return
        }
        when (v?.id) {
            R.id.iv_report -> {
                startActivity(Intent(context, FeedBackActivity::class.java))
            }

            R.id.cl_lucky_bag ->{
                // The label decides the action. Until it reads "已开奖" a click asks the server to
                // trigger the draw. After that it requests the winners for the current bag, or for
                // the last known bag once luckBag has been cleared.
                if (requireView().findViewById<TextView>(R.id.tv_lucky_bag_time).text != "已开奖") {
                    luckyBag()
                } else {
                    // With no bag id available, the whole onClick returns and nothing is
                    // requested.
                    luckyBagWinning((liveVideoViewModel?.luckBag ?: luckyBagList.lastOrNull())?.id ?: return)
                }
            }

            R.id.iv_lucky_bag_clock ->{
                getLuckyBagList()
            }

            R.id.iv_buy_course -> {
                val intent = Intent(context, CoursesDetailActivity::class.java)
                intent.putExtra("course_id", liveVideoViewModel?.courseBean?.course_id as Serializable?)
                startActivity(intent)
            }

            R.id.tv_send -> clickSend()
            R.id.ll_more_msg_tips -> {
                requireView().findViewById<RecyclerView>(R.id.recycler_view)
                    .scrollToPosition(adapter.itemCount - 1)
                requireView().findViewById<View>(R.id.ll_more_msg_tips).visibility = View.GONE
                tips_count = 0
            }

            R.id.iv_bag -> {
                // Shows the popup only if showCourseOrCouponPop created it earlier, then refreshes
                // the user's room info in every case.
                coursePop?.showAtLocation(
                    requireView().findViewById<View>(R.id.rootView), Gravity.BOTTOM, 0, 0
                )
                getUserLiveRoomInfo()
            }

            R.id.ll_coupon -> {
                // Acts on the card currently rotated in, using currentIndex. Status 0 claims the
                // coupon. Otherwise a type-1 coupon opens the course detail with the stream id,
                // and the host's countdown is reset.
                if (viewList[currentIndex].coupon?.status == 0) {
                    getCourseCoupon(viewList[currentIndex].coupon?.id ?: 0)
                } else if (viewList[currentIndex].coupon?.type == 1) {
                    val intent = Intent(context, CoursesDetailActivity::class.java)
                    intent.putExtra(
                        "course_id",
                        viewList[currentIndex].coupon?.course_id as Serializable?
                    )
                    intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                    startActivity(intent)
                    newactivity?.commitAndResetCountDown()
                }
            }

            // Opens the detail page of the course card on screen and resets the host's countdown.
            R.id.ll_course_intro -> {
                val intent = Intent(context, CoursesDetailActivity::class.java)
                intent.putExtra(
                    "course_id",
                    viewList[currentIndex].course?.id as Serializable?
                )
                intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                startActivity(intent)
                newactivity?.commitAndResetCountDown()
            }

            R.id.ll_get_coupon -> getUserLiveRoomInfo()
            R.id.ll_service -> {
                val serviceBean = viewList[currentIndex].service
                if (serviceBean != null) {
                    CommonPopUtils.showZiXunPop(
                        context,
                        requireView().findViewById<View>(R.id.rootView) as ConstraintLayout,
                        serviceBean.wx_qrcode,
                        serviceBean.id.toString())
                }
            }
            R.id.ll_bind_product ->{
                // Bound product type "1" opens the Tmall shop and "2" opens the Taobao shop with
                // product_id. Other types do nothing.
                val bindProduct = viewList[currentIndex].bind_product;
                if(bindProduct != null){
                    if(bindProduct.type == "1"){//天猫
                        JudgeApplicationIsExistUtils.gotoTmallShop(requireActivity() as Activity,bindProduct.product_id)
                    }else if(bindProduct.type == "2"){//淘宝
                        JudgeApplicationIsExistUtils.gotoTaobaoShop(requireActivity()as Activity,bindProduct.product_id)
                    }
                }
            }

            R.id.tv_close_at_me->{
                newactivity?.closeAtMe();
            }
        }
    }

    /**
     * Only hides the banner. The host calls this, and the close button routes through the host
     * first.
     */
    fun closeAtMe(){
        requireView().findViewById<View>(R.id.layout_at_me).visibility = View.GONE
    }


    private fun clickSend() {
        val chatContent = requireView().findViewById<EditText>(R.id.et_chat).text.toString().trim()
        if (chatContent.isEmpty()) {
            return
        }


        //判断是否是助理
        if(!isAssistant || !isSendAtMsg){
            // A non-assistant, or an assistant with no pending mention, always goes through
            // sendMsg.
            sendMsg(chatContent);
            requireView().findViewById<EditText>(R.id.et_chat).text.clear()
        }else{
            // Text without "@" goes out as plain text even with a mention pending, and isSendAtMsg
            // stays true.
            if(chatContent.contains("@")){
               //替换敏感词
                val replaceContent = CensorWordUtil.getInstance(context, "CensorWords.txt")
                    .replaceSensitiveWord(chatContent, 2, "*")
                // The mention target comes from the last tapped message. A missing nickname gives
                // "", and the message is then sent as plain text.
                val nick = message?.nickName ?: "";
                val nickName = "@${nick}"
                if(nick.isNotEmpty()){
                    if(replaceContent.contains(nickName)){
                        //是个艾特消息
                        val strTE = replaceContent.replaceFirst(nickName,"").trim();
                        // Only the first "@nick" is removed, so the remaining text becomes
                        // atBean.text. inputMsg keeps the full censored string. Example: "@Amy
                        // hello" with nick "Amy" gives text "hello".
                        requireView().findViewById<EditText>(R.id.et_chat).text.clear()
                        val atBean = AtMessageBean();
                        atBean.msgID = message?.msgID ?: "";
                        atBean.text = strTE;
                        atBean.inputMsg = replaceContent;
                        val user = AtUser();
                        user.userID = message?.sender ?: "";
                        user.nick = nick;
                        atBean.user = user;
                        val sender = Sender()
                        sender.id = SPUtil.getString("userId")
                        sender.nickName = CacheUtil.getUserDetailBean()?.nickname ?: "";
                        sender.type =  "user"
                        atBean.sender = sender;
                        // 将 JavaBean 对象转换为 JSON 字符串
                        val jsonString = GsonUtil.GsonString(atBean)

                        //发送自定义消息
                        val sendCustomMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonString.toByteArray(), "ASSIGN_USER", null)
                        // The payload description is ASSIGN_USER, the same string the v2msg
                        // observer parses back into AtMessageBean. The receiver's userID check
                        // depends on user.userID holding the tapped sender id.
                        V2TIMManager.getMessageManager().sendMessage(
                            sendCustomMessage,
                            null,
                            liveVideoViewModel?.roomId,
                            V2TIMMessage.V2TIM_PRIORITY_NORMAL, //优先级
                            false,   //是否只发给在线用户
                            null,
                            object : V2TIMSendCallback<V2TIMMessage?> {
                                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                                    // On success the local copy is listed as a type-4 row, and
                                    // msgID points at it. isSendAtMsg is cleared here, so later
                                    // plain messages stop being treated as mentions.
                                    msgID = sendCustomMessage.msgID;
                                    customMsgBean = MsgBean(sendCustomMessage,null, "")
                                    adapter?.addData(MultiMsgBean(4, customMsgBean))
                                    addOneMsg(MultiMsgBean(4, customMsgBean))
                                    isSendAtMsg = false;
                                }
                                // On failure isSendAtMsg stays set, and the next send tries the
                                // mention again.
                                override fun onError(code: Int, desc: String?) {
                                    ToastUtils.showToastSafe("onError $desc")
                                }
                                override fun onProgress(progress: Int) {

                                }
                            })

                    }else{
                        // These fallbacks pass already-censored text to sendMsg, which runs the
                        // censor a second time.
                        sendMsg(replaceContent);
                        requireView().findViewById<EditText>(R.id.et_chat).text.clear()
                    }
                }else{
                    sendMsg(replaceContent);
                    requireView().findViewById<EditText>(R.id.et_chat).text.clear()
                }
            }else{
                sendMsg(chatContent);
                requireView().findViewById<EditText>(R.id.et_chat).text.clear()
            }
        }
        // the sent text: the input box is already cleared here
        isLuckyBagBarrage(chatContent)
    }
    /*
       判断发送的内容是否满足福袋的弹幕参与条件
    */
    private fun isLuckyBagBarrage(content: String) {
        // Joins the current lucky bag when the sent text exactly equals the first value of an
        // incomplete type-2 join condition. Each matching condition sends its own join request.
        if (liveVideoViewModel?.luckBag != null) {
            val joinParams = liveVideoViewModel?.luckBag?.join_params
            if (joinParams != null) {
                for (i in joinParams.indices) {
                    // Other condition types are not satisfied by chat text and are skipped.
                    if (joinParams[i].type == 2) {
                        if (joinParams[i].is_complete == 0) {
                            val s = joinParams[i].value?.get(0)
                            if (s != null) {
                                if (s == content) {
                                    Logger.e("tst 设置直播间的福袋弹幕发送者")
                                    luckyBagBarrage()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * 展示课程弹窗
     */
    fun showCourseOrCouponPop() {
        // Builds the recommendation popup once per showing, returning early while one is visible.
        // The popup is full width (-1) and 487 dp tall, anchored to the bottom of rootView. Its
        // list is backed by popList, and each row type has its own click behaviour.
        if (coursePop?.isShowing == true) {
            return
        }
        val recommendView =
            LayoutInflater.from(context).inflate(R.layout.pop_choose_recommend_course, null)
        // create() returns the window, and showAtLocation returns it too, so coursePop ends up
        // holding the shown popup.
        coursePop = CustomPopWindow.PopupWindowBuilder(context)
            .size(-1, DensityUtil.dip2px(context, 487f))
            .setOutsideTouchable(true).enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom).setView(recommendView)
            .enableBackgroundDark(true).setBgDarkAlpha(1f)
            .create().showAtLocation(requireView().findViewById<View>(R.id.rootView), Gravity.BOTTOM, 0, 0)

        val close = recommendView.findViewById<ImageView>(R.id.iv_close_pop)
        val recycler = recommendView.findViewById<RecyclerView>(R.id.recycler_view);

        // The adapter wraps popList directly. Room info arriving while the popup is open changes
        // the list without any notify call here.
        cartPopAdapter = CartPopAdapter(popList)
        recycler.setAdapter(cartPopAdapter)
        cartPopAdapter?.setEmptyView(
            R.layout.view_custom_empty,
            recycler.getParent() as ViewGroup?
        )

        // Course rows open the detail page. Coupon rows do so only for coupon type 1. Service rows
        // open the consult popup with its QR code. Bound products open the matching shop. Every
        // branch except the non-type-1 coupon dismisses the popup.
        cartPopAdapter?.setOnItemClickListener{
            _, _, position ->
            if(popList[position].itemType == 0){//课程
                val intent = Intent(this.context,CoursesDetailActivity::class.java);
                intent.putExtra("course_id",popList[position].popCourseOrCouponBean.course?.id as Serializable?);
                intent.putExtra("stream_id", liveRoomInfo?.stream_id);
                startActivity(intent);
                newactivity?.commitAndResetCountDown();
                coursePop?.dissmiss();
            }
            if(popList[position].itemType == 1){//优惠券
                if(popList[position].popCourseOrCouponBean.coupon?.type == 1){
                    val intent = Intent(context, CoursesDetailActivity::class.java)
                    intent.putExtra(
                        "course_id",
                        popList[position].popCourseOrCouponBean.coupon?.course_id as Serializable?
                    )
                    intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                    startActivity(intent)
                    newactivity?.commitAndResetCountDown()
                    coursePop?.dissmiss()
                }
            }
            if(popList[position].itemType == 2){//客服
                coursePop?.dissmiss()
                val service = popList[position].popCourseOrCouponBean.service
                CommonPopUtils.showZiXunPop(
                    context,
                    requireView().findViewById<ConstraintLayout>(R.id.rootView),
                    service?.wx_qrcode,
                    service?.id.toString())
            }
            if(popList[position].itemType == 3){//绑定商品
                coursePop?.dissmiss()
                val bindProduct = popList[position].popCourseOrCouponBean.bind_product
                if(bindProduct?.type == "1"){//天猫
                    JudgeApplicationIsExistUtils.gotoTmallShop(requireActivity() as Activity,bindProduct!!.product_id)
                }else if(bindProduct?.type == "2"){//淘宝
                    JudgeApplicationIsExistUtils.gotoTaobaoShop(requireActivity()as Activity,bindProduct!!.product_id)
                }
            }
        }
        // For the child view with this fixed id, a coupon row is claimed when status is 0 and
        // stock above 0. Otherwise a type-1 coupon opens its course.
        cartPopAdapter?.setOnItemChildClickListener {
            _, v, position ->
            if (v.id == 2131296504){
                          if (popList[position].popCourseOrCouponBean.coupon?.status == 0 && (popList[position].popCourseOrCouponBean.coupon?.stock ?: 0) > 0) {
                              getCourseCoupon(popList[position].popCourseOrCouponBean?.coupon?.id ?: 0)
                          } else if (popList[position].popCourseOrCouponBean.coupon?.type == 1) {
                              val intent = Intent(context, CoursesDetailActivity::class.java)
                              intent.putExtra(
                                  "course_id",
                                  popList[position].popCourseOrCouponBean.coupon?.course_id as Serializable?
                              )
                              intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                              startActivity(intent)
                              newactivity?.commitAndResetCountDown()
                              coursePop?.dissmiss()
                          }
            }

        }


        // The layout manager is attached after the adapter. RecyclerView lays out only once both
        // are present, so the order does not matter.
        recycler.setLayoutManager(LinearLayoutManager(context))
        close.setOnClickListener { coursePop?.dissmiss() }
    }

    fun dissmissPop() {
        coursePop?.dissmiss()
    }

    /**
     * 优惠券 领取
     */
    private fun getCourseCoupon(coupon_id: Int) {
        // Posts coupon_id and the room's stream_id with a loading indicator. The result is handled
        // by CourseCouponCallback.
        val map = JSONObject()
        map["coupon_id"] = coupon_id
        map["stream_id"] = liveRoomInfo?.stream_id
        HttpClient.request(
            loading,
            Api.getInstance().courseCoupon(map),
            CourseCouponCallback(this@ChatInteractFragment, coupon_id, requireActivity())
        )
    }

    /**
     * 获取可展示的课程或优惠券列表
     */
    private fun getUserLiveRoomInfo() {
        // Clearing isFirstInit happens even when the request is skipped, so later room-info
        // rebuilds stop resetting countdownTime.
        isFirstInit = false
        // Logged-out users make no request at all.
        if (!SPUtil.getBoolean("is_login")) {
            return
        }
        val map = JSONObject()
        map["course_section_id"] = sec_id
        HttpClient.request(Api.getInstance().userLiveRoom(map), UserLiveRoomInfoCallback(this, requireContext()))
    }

    /**
     * 获取直播间福袋列表
     */
    private fun getLuckyBagList() {
        // Asks for the room's lucky bags by live_room_id. That id is null if room info has not
        // arrived.
        val map = JSONObject()
        map["live_room_id"] = liveRoomInfo?.live_room_id
        HttpClient.request(Api.getInstance().luckyBagList(map), LuckyBagListCallback(this, requireContext()))
    }

    /**
     * 通过弹幕参与福袋
     */
    fun luckyBagBarrage() {
        // Sends only the current bag id. When no bag is active it is null.
        val map = JSONObject()
        map["lucky_bag_id"] = liveVideoViewModel?.luckBag?.id

        HttpClient.request(Api.getInstance().luckyBagBarrage(map), LuckyBagBarrageCallback(this, requireContext()))
    }
    /**
     * 触发福袋抽奖
     */
    private fun luckyBag() {
        // Triggers the draw for the current bag within the current course.
        val map = JSONObject()
        map["course_id"] = liveVideoViewModel?.courseBean?.course_id
        map["lucky_bag_id"] = liveVideoViewModel?.luckBag?.id

        HttpClient.request(loading, Api.getInstance().luckyBag(map), LuckyBagCallback(this, requireContext()))
    }
    /**
     * 参与福袋抽奖
     */
    fun joinLuckyBag(joinCourseId: Int) {
        // Joins the current bag. The parameter shadows the joinCourseId field.
        val map = JSONObject()
        map["live_room_id"] = liveRoomInfo?.live_room_id
        map["lucky_bag_id"] = liveVideoViewModel?.luckBag?.id
        // A course id of 0 means the bag needs no course, so the key is left out of the request.
        if(joinCourseId != 0) map["course_id"] = joinCourseId//无需课程则不传

        HttpClient.request(
            loading,
            Api.getInstance().joinLuckyBag(map),
            JoinLuckyBagCallback(this, requireContext())
        )
    }

    /**
     * 福袋开奖
     */
    fun luckyBagWinning(id: Int) {
        // Requests winners for an explicit bag id, which may differ from luckBag after luckBag has
        // been cleared.
        val map = JSONObject()
        map["live_room_id"] = liveRoomInfo?.live_room_id
        map["lucky_bag_id"] = id

        HttpClient.request(
            loading,
            Api.getInstance().luckyBagWinning(map),
            LuckyBagWinningCallback(this, requireContext())
        )
    }

    /**
     * 根据类型与id 展示视图
     */
    private fun showViewById(type: Int, id: String?) {
        // Parks currentIndex one before the pushed item and hides the cards, so the next show
        // event displays exactly that item. Example: a match at i = 3 sets currentIndex to 2, and
        // showCourseOrCouponView increments it to 3; a match at 0 gives -1, then 0. Courses and
        // coupons must also have status 0. With no match, nothing changes.
        for (i in viewList.indices) {
            when (type) {
                1, 2, 3 -> if (id == viewList[i]?.course?.id.toString()) {
                    if (viewList[i]?.course?.status == 0) {
                        hideCourseOrCouponView()
                        // countdownTime -1 is the same value getCourseOrCouponList sets on first
                        // load.
                        currentIndex = i - 1
                        liveVideoViewModel?.countdownTime = -1
                        return
                    }
                }

                4 -> if (id == viewList[i]?.coupon?.id.toString()) {
                    if (viewList[i]?.coupon?.status == 0) {
                        hideCourseOrCouponView()
                        currentIndex = i - 1
                        liveVideoViewModel?.countdownTime = -1
                        return
                    }
                }

                // Bound products are compared by product_id as a string, and services by id
                // converted to a string. Neither has a status check.
                5 -> if (id == viewList[i].bind_product?.product_id) {
                    hideCourseOrCouponView()
                    currentIndex = i - 1
                    liveVideoViewModel?.countdownTime = -1
                    return

                }
                6 -> if (id == viewList[i]?.service?.id.toString()) {
                    hideCourseOrCouponView()
                    currentIndex = i - 1
                    liveVideoViewModel?.countdownTime = -1
                    return
                }
            }
        }
    }

    /**
     * 获取优惠券和课程列表
     */
    fun getCourseOrCouponList(liveRoomInfo: LiveRoomInfo) {
        // Rebuilds both card lists from fresh room info. The lucky bags are replaced, interval and
        // show times are copied when non-zero, and the bag icon is shown only if something is
        // offerable. Then viewList gets filtered items in coupon, service, course, product order,
        // and popList gets every item in that same order.
        this.liveRoomInfo = liveRoomInfo
        // An empty bag list hides the clock icon but keeps the previously loaded bags in
        // luckyBagList.
        if (liveRoomInfo?.lucky_bag_list?.isNotEmpty() == true) {
            luckyBagList.clear();
            luckyBagList.addAll(liveRoomInfo?.lucky_bag_list!!)
            toggleView(requireView().findViewById<ImageView>(R.id.iv_lucky_bag_clock) as View,true)

        } else {
            toggleView(requireView().findViewById<ImageView>(R.id.iv_lucky_bag_clock) as View,false)
        }
        viewList.clear()
        popList.clear()
        this.liveRoomInfo = liveRoomInfo
        // A zero interval or show time keeps the previous ViewModel value instead of overwriting
        // it.
        if (liveRoomInfo.interval_time != 0) {
            liveVideoViewModel?.intervalTime = liveRoomInfo.interval_time
        }
        if (liveRoomInfo.show_time != 0) {
            liveVideoViewModel?.showTime = liveRoomInfo.show_time
        }
        // The service counts toward the visibility check only with a non-empty title and an id
        // other than "0". The lists below test only the title.
        val isServerService: Boolean = (liveRoomInfo?.service?.title != null
            && liveRoomInfo?.service?.title?.isNotEmpty() == true && "0" != liveRoomInfo?.service?.id)
        val size1 = liveRoomInfo?.coupon_list?.size ?: 0
        val size2 = liveRoomInfo?.course_list?.size ?: 0
        val size3 = liveRoomInfo?.bind_product?.size ?: 0
        val size4 = if (isServerService) 1 else 0
        // Returning here leaves both lists empty and skips the countdown reset at the end.
        val max = maxOf(size1, size2, size3, size4)
        if (max == 0) {
            toggleView(requireView().findViewById<View>(R.id.iv_bag) as View,false)
            return
        }else{
            toggleView(requireView().findViewById<View>(R.id.iv_bag) as View,true)
        }
        //viewList 是bean的里面只有一种 type popList是bean 不同的item
        if (liveRoomInfo!!.coupon_list != null) {
            // Only coupons with status 0 and stock above 0 rotate as cards, while popList lists
            // every coupon. Example: coupons with stock 5 and stock 0 give one coupon card but two
            // popup rows.
            for (i in liveRoomInfo!!.coupon_list!!.indices) {
                if (liveRoomInfo!!.coupon_list!![i].status == 0 && liveRoomInfo!!.coupon_list!![i].stock > 0) {
                    val bean = PopCourseOrCouponBean()
                    bean.type= 1
                    bean.coupon = liveRoomInfo!!.coupon_list!![i]
                    viewList.add(bean)
                }
            }
        }

        // The service card takes the current course cover as its avatar. This writes into the
        // service bean inside liveRoomInfo itself.
        if (liveRoomInfo!!.service != null && liveRoomInfo!!.service!!.title.isNotEmpty()) {
            val bean = PopCourseOrCouponBean()
            bean.type = 2
            val serviceBean = liveRoomInfo!!.service!!
            serviceBean.avatar = liveVideoViewModel?.courseBean?.cover ?: ""
            bean.service = serviceBean
            viewList.add(bean)
        }

        // Only courses with status 0 rotate. Bound products are added without any filter.
        if (liveRoomInfo!!.course_list != null) {
            for (i in liveRoomInfo!!.course_list!!.indices) {
                if (liveRoomInfo!!.course_list!![i].status == 0) {
                    val bean = PopCourseOrCouponBean()
                    bean.type= 0
                    bean.course = liveRoomInfo!!.course_list!![i]
                    viewList.add(bean)
                }
            }
        }

        if(liveRoomInfo!!.bind_product != null){
            for (i in liveRoomInfo!!.bind_product!!.indices) {
                val bean = PopCourseOrCouponBean()
                bean.type= 3
                bean.bind_product = liveRoomInfo!!.bind_product!![i]
                viewList.add(bean)
            }
        }
//popList
        if(liveRoomInfo!!.coupon_list != null){
            // PopCourseOrCouponBean's first argument is the row type. The next four slots hold
            // course, coupon, service and bound product, and only the slot for that type is
            // filled.
            for (i in  liveRoomInfo!!.coupon_list!!.indices){
                val item = MultPopCourseOrCouponBean(PopCourseOrCouponBean(
                    1,null,liveRoomInfo!!.coupon_list!![i],null,null));
                popList.add(item)
            }
        }

        if(liveRoomInfo!!.service != null && liveRoomInfo!!.service!!.title.isNotEmpty()){
            val item = MultPopCourseOrCouponBean(
                PopCourseOrCouponBean(
                2,null,null,liveRoomInfo!!.service,null));
            popList.add(item)
        }


        if(liveRoomInfo!!.course_list != null){
            for (i in liveRoomInfo!!.course_list!!.indices){
                val item = MultPopCourseOrCouponBean(
                    PopCourseOrCouponBean(
                    0,liveRoomInfo!!.course_list!![i],null,null,null));
                popList.add(item)
            }
        }

        if(liveRoomInfo!!.bind_product != null){
            for (i in liveRoomInfo!!.bind_product!!.indices){
                val item = MultPopCourseOrCouponBean(
                    PopCourseOrCouponBean(
                    3,null,null,null,liveRoomInfo!!.bind_product!![i]));
                popList.add(item)
            }
        }


        // Only until the first getUserLiveRoomInfo does each rebuild reset countdownTime to -1.
        if (isFirstInit) {
            liveVideoViewModel?.countdownTime = -1
        }
    }

    /**
     * Shows whichever count is larger. Example: IM reports 120 and the join tally is 95, so 120 is
     * shown; equal values use the tally.
     */
    private fun updatePeopleNum() {
        if (currentImPeople > currentLivePeople) {
            newactivity?.updatePeopleNum(currentImPeople)
        } else {
            newactivity?.updatePeopleNum(currentLivePeople)
        }
    }

    private fun showCourseOrCouponView() {
        // Advances to the next viewList card and fills the panel for its type. It only makes that
        // panel visible. Hiding the others is left to hideCourseOrCouponView, which the hide event
        // and showViewById call.
        if (viewList.size == 0) {
            return
        }
        // Round-robin with wrap. Example: with 3 cards, index 2 becomes 3, which wraps to 0. Since
        // the list is known to be non-empty, the following bounds check always passes.
        currentIndex++
        if (currentIndex >= viewList.size) {
            currentIndex = 0
        }
        if (currentIndex < viewList.size) {
            when (viewList[currentIndex].type) {
                1 -> {
                    requireView().findViewById<View>(R.id.ll_coupon).visibility = View.VISIBLE
                    // A missing coupon shows 0.0 for both limit and amount instead of failing.
                    requireView().findViewById<TextView>(R.id.tv_limit_amount).text =
                        "满" + ArithUtil.subZero(if (viewList[currentIndex].coupon != null) viewList[currentIndex].coupon!!.limit_amount else 0.0) + "元使用"
                    val amountStr = "￥" + ArithUtil.subZero(
                        if (viewList[currentIndex].coupon != null) viewList[currentIndex].coupon!!.amount else 0.0
                    )
                    // Font sizes for the amount depend on the string length including "￥". Lengths
                    // 6, 7 and 8 get progressively smaller size pairs, and any other length gets
                    // the largest pair (14/32).
                    when (amountStr.length) {
                        6 -> requireView().findViewById<TextView>(R.id.tv_amount).text =
                            SpanUtil.setTextViewSizeSpannable(amountStr, 1, 14f, 26f)

                        7 -> requireView().findViewById<TextView>(R.id.tv_amount).text =
                            SpanUtil.setTextViewSizeSpannable(amountStr, 1, 12f, 20f)

                        8 -> requireView().findViewById<TextView>(R.id.tv_amount).text =
                            SpanUtil.setTextViewSizeSpannable(amountStr, 1, 10f, 16f)

                        else -> requireView().findViewById<TextView>(R.id.tv_amount).text =
                            SpanUtil.setTextViewSizeSpannable(amountStr, 1, 14f, 32f)
                    }

                    // Status 1 means already claimed: type-1 coupons invite use, and others show
                    // as claimed. Any other status offers to claim.
                    if (viewList[currentIndex].coupon?.status == 1
                    ) {
                        if (viewList[currentIndex].coupon?.type == 1) {
                            requireView().findViewById<TextView>(R.id.tv_coupon_type).text =
                                "去使用"
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_coupon_type).text =
                                "已领取"
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_coupon_type).text =
                            "立即领取"
                    }
                }

                0 -> {
                    requireView().findViewById<View>(R.id.ll_course_intro).visibility = View.VISIBLE
                    ImageUtil.LoadImage(
                        context, viewList[currentIndex].course?.cover,
                        requireView().findViewById<RadiusImageView>(R.id.iv_course)
                    )

                    requireView().findViewById<TextView>(R.id.tv_course_name).text =
                        viewList[currentIndex].course?.name

                    // Course pricing is checked in priority order: free, limited-time team buy,
                    // group buy, coupon price, then plain price. status 0 picks the first badge
                    // image of each pair, and the suffix labels show only for group and coupon
                    // pricing.
                    if (viewList[currentIndex].course?.is_free == 1) {
                        toggleView(requireView().findViewById<View>(R.id.tv_group_suf) as View,false)
                        toggleView(requireView().findViewById<View>(R.id.tv_coupon_suf) as View,false)

                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_free)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_free2)
                        }
                        requireView().findViewById<TextView>(R.id.tv_price).text = "免费"
                    } else if (viewList[currentIndex].course?.is_team_buy == 1) {
                        toggleView(requireView().findViewById<View>(R.id.tv_group_suf) as View,false)
                        toggleView(requireView().findViewById<View>(R.id.tv_coupon_suf) as View,false)

                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_team_free)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_free2)
                        }
                        requireView().findViewById<TextView>(R.id.tv_price).text = "限时免费"
                    } else if (viewList[currentIndex].course?.is_group_buy == 1) {
                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_group)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_group2)
                        }
                        toggleView(requireView().findViewById<TextView>(R.id.tv_group_suf) as View,true)
                        toggleView(requireView().findViewById<TextView>(R.id.tv_coupon_suf) as View,false)

                        requireView().findViewById<TextView>(R.id.tv_price).text =
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(
                                    if (viewList[currentIndex].course != null) viewList[currentIndex].course!!.group_amount else 0.0
                                ),
                                1,
                                10f,
                                16f
                            )
                    } else if (viewList[currentIndex].course?.is_coupon == 1) {
                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon2)
                        }
                        toggleView(requireView().findViewById<TextView>(R.id.tv_group_suf) as View,false)
                        toggleView(requireView().findViewById<TextView>(R.id.tv_coupon_suf) as View,true)

                        // The coupon price is built from ArithUtil.sub of price and coupon_amount,
                        // then shown with subZero.
                        requireView().findViewById<TextView>(R.id.tv_price).text =
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(
                                    ArithUtil.sub(
                                        viewList[currentIndex].course?.price ?: 0.0,
                                        if (viewList[currentIndex].course != null) viewList[currentIndex].course!!.coupon_amount else 0.0
                                    )
                                ), 1, 10f, 16f
                            )
                    } else {
                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon2)
                        }

                        toggleView(requireView().findViewById<TextView>(R.id.tv_group_suf) as View,false)
                        toggleView(requireView().findViewById<TextView>(R.id.tv_coupon_suf) as View,false)

                        requireView().findViewById<TextView>(R.id.tv_price).text =
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(
                                    viewList[currentIndex].course?.price ?: 0.0
                                ), 1, 10f, 16f
                            )
                    }
                }

                2 -> {
                    requireView().findViewById<View>(R.id.ll_service).visibility = View.VISIBLE
                    // The service card image is always the current course cover, whatever the
                    // service bean holds.
                    ImageUtil.LoadImage(
                        context, liveVideoViewModel?.courseBean?.cover ?: "",
                        requireView().findViewById<RadiusImageView>(R.id.iv_service)
                    )

                    requireView().findViewById<TextView>(R.id.tv_service_name).text =
                        viewList[currentIndex].service?.title
                }

                3 ->{
                    requireView().findViewById<View>(R.id.ll_bind_product).visibility = View.VISIBLE;
                    // Types "1" and "2" set the shop label and backgrounds; other types keep the
                    // previous ones. The name, prices and cover are filled for any non-null
                    // product.
                    if(viewList[currentIndex].bind_product !=null){
                        if(viewList[currentIndex].bind_product?.type == "1") {//天猫
                            requireView().findViewById<TextView>(R.id.tv_bind_product_type).text = "天猫"
                            requireView().findViewById<TextView>(R.id.tv_bind_product_type).setBackgroundResource(R.drawable.shape_corner_4_base_red_lefttop)
                            requireView().findViewById<ConstraintLayout>(R.id.cl_bind_product_type).setBackgroundResource(R.mipmap.tip_bind_product_tmall)
                        }else if(viewList[currentIndex].bind_product?.type == "2"){//淘宝
                            requireView().findViewById<TextView>(R.id.tv_bind_product_type).text = "淘宝"
                            requireView().findViewById<TextView>(R.id.tv_bind_product_type).setBackgroundResource(R.drawable.shape_corner_4_base_orange_lefttop)
                            requireView().findViewById<ConstraintLayout>(R.id.cl_bind_product_type).setBackgroundResource(R.mipmap.tip_bind_product_taobao)
                        }
                        //设置名字
                        requireView().findViewById<TextView>(R.id.tv_bind_product_name).text = viewList[currentIndex].bind_product?.name
                        //设置价格
                        requireView().findViewById<TextView>(R.id.tv_bind_product_price).text = SpanUtil.setTextViewSizeSpannable("￥"+ArithUtil.subZero(viewList[currentIndex].bind_product!!.price.toDouble()),1,10f,14f)
                        //设置原价格
                        requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG;
                        requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).text = SpanUtil.setTextViewSizeSpannable("￥"+ArithUtil.subZero(viewList[currentIndex].bind_product!!.original_price.toDouble()),1,8f,10f);
                        // The struck-through original price is hidden when it equals the selling
                        // price.
                        if(viewList[currentIndex].bind_product?.price == viewList[currentIndex].bind_product?.original_price){
                            requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).visibility = View.GONE;
                        }else{
                            requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).visibility = View.VISIBLE;
                        }
                        ImageUtil.LoadImage(
                            context, viewList[currentIndex].bind_product?.cover,
                            requireView().findViewById<RadiusImageView>(R.id.iv_bind_product_cover)
                        )
                    }
                }

            }
        }
    }

    /**
     * Hides all four card panels in one call, so showing the next card never leaves a stale panel
     * visible.
     */
    private fun hideCourseOrCouponView() {
        requireView().findViewById<View>(R.id.ll_course_intro).visibility = View.GONE
        requireView().findViewById<View>(R.id.ll_coupon).visibility = View.GONE
        requireView().findViewById<View>(R.id.ll_service).visibility = View.GONE
        requireView().findViewById<View>(R.id.ll_bind_product).visibility = View.GONE
    }

    /**
     * Overwrites the join tally without refreshing the display. The shown count changes only on
     * the next updatePeopleNum.
     */
    fun setCurrentLivePeople(currentLivePeople: Int) {
        this.currentLivePeople = currentLivePeople
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Same steps as receiveChat2Msg: clear the input, append a type-0 row and scroll to the last
     * item.
     */
    fun addOneSendMsg(msg: V2TIMMessage) {
        requireView().findViewById<EditText>(R.id.et_chat).text.clear()
        val messageBean = MsgBean(msg,null,"");
        adapter!!.addData(MultiMsgBean(0, messageBean))
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .scrollToPosition(adapter.itemCount - 1)
    }

    fun clearEdit() {
        requireView().findViewById<EditText>(R.id.et_chat).text.clear()
    }

    override fun onNickClick(message: V2TIMMessage?) {
        if(message?.sender == SPUtil.getString("userId")){
            return;
        }
        // Setting isSendAtMsg routes the next clickSend through the mention branch.
        if(isAssistant){
            isSendAtMsg = true;
            this.message = message;//当前点击的人
            val oldStr = requireView().findViewById<EditText>(R.id.et_chat).text?.toString() ?: "";
            // The trailing space separates the mention from the text typed after it. A null
            // nickname is inserted as "null".
            val newStr = "$oldStr@${message?.nickName} " ;
            requireView().findViewById<EditText>(R.id.et_chat).setText(newStr)
            requireView().findViewById<EditText>(R.id.et_chat).setSelection(newStr.length)
            // 延迟弹起键盘
            requireView().findViewById<EditText>(R.id.et_chat).post(Runnable {
                // Inside the posted runnable, focus is requested before showSoftInput because the
                // input method only opens for a focused view.
                requireView().findViewById<EditText>(R.id.et_chat).requestFocus()
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(requireView().findViewById<EditText>(R.id.et_chat), InputMethodManager.SHOW_IMPLICIT)
            })


        }
    }

    /**
     * The four animation-phase values and the two notice modes use distinct integers, so the
     * fields that hold them can be compared directly against these constants.
     */
    companion object {
        const val TAG = "ChatInteractFragment"
        /**
         * MEMBER_* values are stored in the ViewModel's animTypeMember. COURSE_OR_COUPON_* values
         * are stored in this fragment's animTypeCourseOrCoupon.
         */
        const val MEMBER_ENTER_ANIM = 1 //入场动画
        const val MEMBER_OUT_ANIM = 2
        const val IM_MSG_IS_SHOP_PUSH = 3
        const val NORMAL = 4
        const val COURSE_OR_COUPON_ENTER_ANIM = 5
        const val COURSE_OR_COUPON_OUT_ANIM = 6
    }
}
