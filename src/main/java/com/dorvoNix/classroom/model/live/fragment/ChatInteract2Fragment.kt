/*
 * Drives the chat and promotion overlay of a live room screen: group chat through the Tencent IM
 * SDK, assistant @-mentions, queued join and purchase banners, rotating course, coupon, service
 * and product cards, a cart popup, and lucky-bag actions. LiveVideoViewModel is taken from the
 * host activity and feeds the fragment through LiveData: v2msg and v2customData carry IM traffic,
 * v2memberList carries joining members, and myEvent carries timer strings that rotate the cards,
 * step the banner animations and refresh the lucky-bag label. initView must run first, because it
 * creates the chat adapter and finds the host activity. initGroup then sets the room id that
 * incoming messages are filtered on, and getCourseOrCouponList fills viewList and popList, which
 * the cards and the popup index into. Outgoing text goes through a censor-word filter before it is
 * sent, and several actions call LiveVideoActivity directly.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fancy.rxretrofit.HttpClient
import com.orhanobut.logger.Logger
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMFaceElem
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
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
import com.dorvoNix.classroom.databinding.FragmentChatInteractBlack2Binding
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.live.LiveNoticeBean
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.live.adapter.CartPopAdapter
import com.dorvoNix.classroom.model.live.adapter.MultPopCourseOrCouponBean
import com.dorvoNix.classroom.model.live.adapter.MultiMsgAdapter
import com.dorvoNix.classroom.model.live.viewmodel.LiveVideoViewModel
import com.dorvoNix.classroom.model.luckbag.bean.LuckyBagIdBean
import com.dorvoNix.classroom.model.mine.activity.FeedBackActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.bean.BindProduct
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
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.CensorWordUtil
import com.dorvoNix.classroom.widget.RadiusImageView
import java.nio.charset.Charset

/**
 * Chat and promotion fragment of the live video screen. It listens for clicks on its own views and
 * for nickname taps coming from MultiMsgAdapter, which start an assistant @-mention.
 */
class ChatInteract2Fragment : BaseFragment<BaseViewModel, FragmentChatInteractBlack2Binding>(),View.OnClickListener,
    MultiMsgAdapter.OnNickClickListener {
    /**
     * Chat list adapter over mData. It is lateinit, so any message callback that reaches it before
     * initView has run throws.
     */
    private lateinit var adapter: MultiMsgAdapter
    /**
     * Set by initGroup from live.admin_list, or to an empty list when that is null. It is passed
     * to both the adapter and the host activity.
     */
    private lateinit var adminList: MutableList<Admin>
    /**
     * Assigned only when live.assistant is non-null, so it can stay uninitialised for a room that
     * has no assistants.
     */
    private lateinit var assistantList: MutableList<Admin>
    /**
     * Adapter of the cart popup. showCourseOrCouponPop creates it again over popList on every
     * call.
     */
    var cartPopAdapter: CartPopAdapter? = null

    private var configBean: ConfigBean? = null
    /**
     * Holds the most recent @-mention custom message, sent or received, wrapped for the adapter as
     * item type 4.
     */
    private lateinit var customMsgBean: MsgBean
    /**
     * True when the logged-in user id matches an assistant id in initGroup. Only assistants can
     * start an @-mention from a nickname tap.
     */
    private var isAssistant = false
    /**
     * Set when an assistant taps a nickname, and cleared only after an @-message is sent
     * successfully. While it is set, clickSend checks the input for an @-mention.
     */
    private var isSendAtMsg = false
    private var isShowPeopleNum = false
    var joinCourseId: Int = 0
    private var json: String? = null
    private var liveRoomInfo: LiveRoomInfo? = null
    var liveVideoViewModel: LiveVideoViewModel? = null
    /**
     * The chat message whose nickname the assistant tapped last. clickSend takes the target's
     * nickname, sender id and message id from it.
     */
    private var message: V2TIMMessage? = null
    /**
     * Host activity, cast in initView. Admin lists, mirrored chat items and the @-me jump are all
     * forwarded to it.
     */
    private var newactivity: LiveVideoActivity? = null
    /**
     * Count of text messages that arrived while the list was scrolled away from the bottom, shown
     * in the new-message tip.
     */
    private var tips_count = 0
    var type = 0

    /**
     * Guards the welcome-banner animation: false while an enter or exit fade runs, so the next
     * tick of start_member_anim does not start another one on top of it.
     */
    private var animEnd = true
    /**
     * Same guard as animEnd, but for the purchase banner (ll_get_coupon2).
     */
    private var animEnd2 = true
    /**
     * Cards that rotate on screen, in the order coupons, service, courses, bound products. Coupons
     * are kept only when status is 0 and stock is above 0, and courses only when status is 0.
     */
    var viewList = mutableListOf<PopCourseOrCouponBean>()
    /**
     * Cart popup rows: every coupon, the service, every course and every product, with no status
     * filter.
     */
    var popList = mutableListOf<MultPopCourseOrCouponBean>()

    /**
     * Index in viewList of the card now on screen. Starting at -1 makes the first
     * showCourseOrCouponView land on 0, and the card click handlers read viewList at this index.
     */
    private var currentIndex = -1

    /**
     * Which purchase-banner fade ran last. start_member_anim alternates on it, so starting at the
     * exit value makes the first run an enter fade.
     */
    private var animTypeCourseOrCoupon = COURSE_OR_COUPON_OUT_ANIM
    /**
     * Set to IM_MSG_IS_SHOP_PUSH when a shop push arrives, so the show and hide card events still
     * act in rooms where auto popup is off. The hide event resets it to NORMAL.
     */
    private var sendNoticeType = NORMAL

    /**
     * Course section id that getUserLiveRoomInfo sends as course_section_id.
     */
    var sec_id = 0

    /**
     * Backing list of the chat adapter. It is cleared in initView before the adapter wraps it.
     */
    private val mData: MutableList<MultiMsgBean> = mutableListOf<MultiMsgBean>()
    /**
     * Queue of nicknames for the welcome banner. It is capped at 10 when members are added, and
     * its head is removed after each enter fade.
     */
    private val joinMemberList = mutableListOf<String>()
    /**
     * Queue of purchase notices from shopping_cart custom data. It is capped at 10, and its head
     * is removed after each enter fade.
     */
    private val shoppingCartList = mutableListOf<ShoppingCart>()
    /**
     * Stays true until getUserLiveRoomInfo runs once. While it is true, getCourseOrCouponList sets
     * the view model's countdownTime to -1.
     */
    private var isFirstInit = true
    /**
     * Lucky bags known to the room. The clock icon is shown while this list is non-empty.
     */
    private val luckyBagList = mutableListOf<LuckyBag>()
    /**
     * Message id that the @-me banner jumps to. The banner's click listener reads the field when
     * it is clicked, so a later assignment still takes effect.
     */
    private var msgID: String = ""


    /**
     * Forwards to the host activity. It does nothing if newactivity is still null.
     */
    private fun setAdminList(adminList: MutableList<Admin>) {
        newactivity?.setAdminList(adminList)
    }

    private fun setAssistantList(adminList: MutableList<Admin>) {
        newactivity?.setAssistantList(adminList)
    }

    /**
     * Mirrors a chat item into the host activity's own list. The local adapter is updated
     * separately by each caller.
     */
    private fun addOneMsg(multiMsgBean: MultiMsgBean) {
        newactivity?.addOneMsg(multiMsgBean)

    }

    override fun initData() {
    }

    /**
     * Must run before any observer fires: it binds the shared view model, finds the host activity,
     * wires every click target to onClick and creates the chat adapter.
     */
    override fun initView(savedInstanceState: Bundle?) {
        liveVideoViewModel = ViewModelProvider(requireActivity()).get(LiveVideoViewModel::class.java)
        configBean = CacheUtil.getConfigBean()
        // The report icon is shown only when both AuditUtil checks pass.
        if (AuditUtil.isHuaweiOrHonorDevices() && AuditUtil.isHuaweiAudit()) {
            toggleView(requireView().findViewById<ImageView>(R.id.iv_report), true)
        }
        // The cast throws if the fragment is hosted by any other activity, so this fragment
        // requires LiveVideoActivity.
        this.newactivity = getActivity() as LiveVideoActivity
        requireView().findViewById<ImageView>(R.id.iv_bag).setOnClickListener(this as View.OnClickListener)
        requireView().findViewById<TextView>(R.id.tv_close_at_me).setOnClickListener(this as View.OnClickListener)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_get_coupon2).setOnClickListener(this as View.OnClickListener)
        requireView().findViewById<TextView>(R.id.tv_send).setOnClickListener(this as View.OnClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).setOnClickListener(this as View.OnClickListener)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_course_intro).setOnClickListener(this as View.OnClickListener)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_service).setOnClickListener(this as View.OnClickListener)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_bind_product).setOnClickListener(this as View.OnClickListener)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_coupon).setOnClickListener(this as View.OnClickListener)
        requireView().findViewById<ImageView>(R.id.iv_buy_course).setOnClickListener(this as View.OnClickListener)
        requireView().findViewById<ImageView>(R.id.iv_report).setOnClickListener(this as View.OnClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.cl_lucky_bag).setOnClickListener(this as View.OnClickListener)
        requireView().findViewById<ImageView>(R.id.iv_lucky_bag_clock).setOnClickListener(this as View.OnClickListener)


        // Clearing mData before wrapping it means a re-created view starts with an empty chat
        // list.
        mData.clear()
        adapter = MultiMsgAdapter(mData)
        adapter.setOnNickClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(getContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only an idle scroll that ends at the bottom clears the unread count.
                    // canScrollVertically(1) is false exactly when no further downward scroll is
                    // possible.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //判断是否滑动到了最底部
                        if (!requireView().findViewById<RecyclerView>(R.id.recycler_view).canScrollVertically(1)) {
                            tips_count = 0
                            requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).setVisibility(View.GONE)
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })


        // Pressing Enter sends on the key-down event only, so one press sends once.
        requireView().findViewById<EditText>(R.id.et_chat).setOnKeyListener(View.OnKeyListener { v, keyCode, event -> //键盘按下
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                clickSend()
            }
            // Returning false leaves the key event unconsumed, so the EditText still gets its
            // default handling.
            false
        })


    }

    fun showAtMeContent(atBean: AtMessageBean) {
        val nick = atBean.sender.nickName
        val atName = "$nick @我：${atBean.text}"
        val ssb: SpannableStringBuilder = SpannableStringBuilder(atName)
        val length: Int = nick.length
        // Length of the two-character marker @我 that follows the nickname and space.
        val length2 = 2
        val findStr1EndPos = length + 1 + length2
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#F5D28E")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF9800")),
            length + 1,
            findStr1EndPos,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(Color.WHITE),
            findStr1EndPos + 1,
            ssb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The AtMeGoldSpan and AtMeOrangeSpan are laid over the same ranges as the colour spans.
        // LinkMovementMethod and a transparent highlight are set after them.
        ssb.setSpan(AtMeGoldSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(
            AtMeOrangeSpan(),
            length + 1,
            findStr1EndPos,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.tv_at_me_content).text = ssb
        requireView().findViewById<TextView>(R.id.tv_at_me_content).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.tv_at_me_content).highlightColor = Color.TRANSPARENT
        // Asks the host activity to scroll to msgID, read when clicked. onReceiveV2Message sets
        // msgID just after calling this method.
        requireView().findViewById<TextView>(R.id.tv_at_me_content).setOnClickListener {
            newactivity?.jumpPositionByMsgId(msgID)
        }
    }

    /**
     * Scrolls to the adapter position of msgID when one is found (anything other than -1). The
     * @-me banner is hidden either way.
     */
    fun jumpPositionByMsgId(msgID: String) {
        val position = adapter.findPositionByMsgId(msgID)
        if (position != -1) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(position)
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.layout_at_me).visibility = View.GONE
    }

    /**
     * 发送聊天内容，助理@用户时发送自定义消息
     */
    private fun clickSend() {
        // Works on the trimmed input, so input made only of spaces sends nothing.
        var etChat = requireView().findViewById<EditText>(R.id.et_chat).getText().toString()
            .trim()
        if (etChat.length == 0) {
            return
        }
        // The custom @-message path is taken only when the sender is an assistant, has tapped a
        // nickname, and the text still contains @. Every other case sends a plain group text
        // through sendMsg.
        if (isAssistant && isSendAtMsg) {
            if (etChat.contains("@")) {
                val instance: CensorWordUtil = CensorWordUtil.getInstance(
                    getContext(), "CensorWords.txt")
                val keyword = "2"
                val token = "*"
                val replaceText: String = instance.replaceSensitiveWord(etChat, keyword.toInt(), token)
                // The target comes from the last tapped message. With no nickname, the censored
                // text goes out as an ordinary message.
                val nickName = message?.nickName ?: ""
                val atName = "@$nickName"
                if (!nickName.isEmpty()) {
                    // The mention must survive censoring intact. For "@Amy hello", atName is
                    // "@Amy", the first occurrence is removed and the trim leaves "hello" as text,
                    // while inputMsg keeps the full censored line.
                    if (replaceText.contains(atName)) {
                        val replaceText2: String = replaceText.replaceFirst(atName, "").trim()
                        requireView().findViewById<EditText>(R.id.et_chat).getText().clear()
                        val atMessageBean = AtMessageBean()
                        atMessageBean.msgID = message?.msgID ?: ""
                        atMessageBean.text = replaceText2
                        atMessageBean.inputMsg = replaceText
                        atMessageBean.user = AtUser()
                        atMessageBean.user.userID = message?.sender ?: ""
                        atMessageBean.user.nick = nickName
                        atMessageBean.sender = Sender()
                        atMessageBean.sender.id = SPUtil.getString("userId")
                        atMessageBean.sender.nickName = CacheUtil.getUserDetailBean()?.nickname ?: ""
                        atMessageBean.sender.type = "user"
                        // The bean is serialised with GsonUtil and sent as a custom element whose
                        // description is ASSIGN_USER. Receivers use that description in
                        // onReceiveV2Message to recognise @-messages.
                        val gsonString: String = GsonUtil.GsonString<Any>(atMessageBean)
                        val v2CustomMsg =
                            V2TIMManager.getMessageManager().createCustomMessage(gsonString.toByteArray(), "ASSIGN_USER", null)
                        // Sent to the group whose id is the view model's roomId, at normal
                        // priority.
                        V2TIMManager.getMessageManager().sendMessage(
                            v2CustomMsg,
                            null,
                            liveVideoViewModel?.roomId,
                            V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                            false,
                            null,
                            object : V2TIMSendCallback<V2TIMMessage> {
                                // Only after success is the sent message added locally as item
                                // type 4, mirrored to the activity, and recorded in msgID. At-mode
                                // is then cleared. On error the mode stays set and the input is
                                // already cleared.
                                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                                    msgID = v2CustomMsg.msgID
                                    customMsgBean = MsgBean(v2CustomMsg, null, "")
                                    adapter.addData(MultiMsgBean(4, customMsgBean))
                                    addOneMsg(MultiMsgBean(4, customMsgBean))
                                    isSendAtMsg = false
                                }

                                override fun onError(code: Int, desc: String?) {
                                    ToastUtils.showToastSafe("onError $desc")
                                }

                                override fun onProgress(progress: Int) {
                                }
                            })
                    } else {
                        sendMsg(replaceText)
                        requireView().findViewById<EditText>(R.id.et_chat).getText().clear()
                    }
                } else {
                    sendMsg(replaceText)
                    requireView().findViewById<EditText>(R.id.et_chat).getText().clear()
                }
            } else {
                // Assistant in at-mode but with no @ in the text: sendMsg censors and sends it.
                sendMsg(etChat)
                requireView().findViewById<EditText>(R.id.et_chat).getText().clear()
            }
        } else {
            sendMsg(etChat)
            requireView().findViewById<EditText>(R.id.et_chat).getText().clear()
        }
        // the sent text: the input box is already cleared here
        isLuckyBagBarrage(etChat)
    }

    /**
     * 输入内容与福袋未完成的弹幕口令一致时上报福袋弹幕
     */
    private fun isLuckyBagBarrage(content: String) {
        // Walks the join conditions of the view model's current lucky bag. Each type 2 condition
        // that is not yet complete and whose first value equals the sent text triggers one
        // luckyBagBarrage report, so several matching conditions give several reports.
        val luckBag = liveVideoViewModel?.luckBag
        if (luckBag?.join_params != null) {
            for (i in luckBag?.join_params?.indices!!) {
                val joinParams = luckBag.join_params!![i]
                if (joinParams.type == 2) {
                    if (joinParams.is_complete == 0) {
                        // Compared with the uncensored trimmed input that clickSend passes in, not
                        // with the filtered text that was sent.
                        val e = joinParams.value?.get(0)
                        if (e == content) {
                            Logger.e("tst 设置直播间的福袋弹幕发送者")
                            luckyBagBarrage()

                        }
                    }
                }
            }
        }
    }

    /**
     * All four observers are bound to the fragment's lifecycle. myEvent delivers plain strings
     * that are dispatched by the when below, and unknown strings are ignored.
     */
    override fun createObserver() {
        liveVideoViewModel?.myEvent?.observe(this) {
            it?.let {
                when (it) {
                    "change_lucky_bag_time" -> {
                        //判断是否显示待开奖
                        if (requireView().findViewById<TextView>(R.id.tv_lucky_bag_time).text == "待开奖") {
                            // A bag already marked pending-draw by show_lucky_bag keeps that
                            // label. Countdown ticks do not overwrite it.
                            return@let
                        }
                        // A negative countdown switches the label to drawn. Zero and above are
                        // shown through TimeUtil.formattedTime, with a null countdown counting as
                        // 0.
                        val countdownTime: Long = liveVideoViewModel?.luckyBagCountdownTime ?: 0L
                        if (countdownTime < 0) {
                            val timeView = requireView().findViewById<TextView>(R.id.tv_lucky_bag_time)
                            if (timeView != null) {
                                timeView.text = "已开奖"
                            }
                            return@let
                        }
                        val string: String = TimeUtil.formattedTime(countdownTime)
                        requireView().findViewById<TextView>(R.id.tv_lucky_bag_time).text = string
                    }
                    "show_lucky_bag" -> {
                        // Draw type 2 shows the bag with the pending-draw label, but only while
                        // its status is 1. Draw type 1 shows the bag and leaves the label to the
                        // countdown ticks.
                        BackgroundTasks.getInstance().runOnUiThread {
                            if (liveVideoViewModel?.luckBag != null) {
                                if (liveVideoViewModel?.luckBag?.draw_time_type == "2"
                                ) {
                                    if (liveVideoViewModel?.luckBag != null && liveVideoViewModel?.luckBag?.status == 1) {
                                        requireView().findViewById<ConstraintLayout>(R.id.cl_lucky_bag).visibility = View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.tv_lucky_bag_time).text = "待开奖"
                                    }
                                }
                                if (liveVideoViewModel?.luckBag?.draw_time_type == "1") {
                                    requireView().findViewById<ConstraintLayout>(R.id.cl_lucky_bag).visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                    "show_course_or_coupon_view" -> {
                        // Cards rotate on this event when the room has auto popup on, or when a
                        // shop push has just arrived.
                        if (liveRoomInfo?.is_auto_popup == "1") {
                            showCourseOrCouponView()
                        }else if (sendNoticeType == IM_MSG_IS_SHOP_PUSH) {
                            showCourseOrCouponView()
                        }
                    }
                    "start_member_anim" -> {
                        // Each tick advances both banners by one step if their previous fade has
                        // finished and their queue is non-empty. The member banner alternates
                        // enter and exit through the view model's animTypeMember. Example: after
                        // an enter fade the type is MEMBER_ENTER_ANIM, so the next tick fades out.
                        if (animEnd && joinMemberList.size > 0) {
                            BackgroundTasks.getInstance().runOnUiThread {
                                if (liveVideoViewModel?.animTypeMember == MEMBER_ENTER_ANIM) {
                                    startMemberOutAnim()
                                } else {
                                    startMemberEnterAnim()
                                }
                            }
                        }
                        // Same alternation for the purchase banner, driven by the local
                        // animTypeCourseOrCoupon.
                        if (animEnd2 && shoppingCartList.size > 0) {
                            BackgroundTasks.getInstance().runOnUiThread {
                                if (animTypeCourseOrCoupon == COURSE_OR_COUPON_ENTER_ANIM) {
                                    startCourseOrConponOutAnim()
                                } else {
                                    startCourseOrConponEnterAnim()
                                }
                            }
                        }
                    }
                    "hide_course_or_coupon_view" -> {
                        // After hiding in response to a shop push, sendNoticeType goes back to
                        // NORMAL, so later show events rely on the auto popup flag alone.
                        if (liveRoomInfo?.is_auto_popup == "1") {
                            hideCourseOrCouponView()
                        } else if (sendNoticeType == IM_MSG_IS_SHOP_PUSH) {
                            hideCourseOrCouponView()
                            sendNoticeType = NORMAL
                        }
                    }
                }
            }
        }
        // Each LiveData is unwrapped and handed to its handler. Null values are skipped for
        // messages and custom data.
        liveVideoViewModel?.v2msg?.observe(this) {
            it?.let { onReceiveV2Message(it) }
        }
        liveVideoViewModel?.v2customData?.observe(this) {
            it?.let { onReceiveCustomData(it) }
        }
        liveVideoViewModel?.v2memberList?.observe(this) {
            onReceiveMemberList(it)
        }
    }

    /**
     * Routes one IM message by element type. Text becomes chat item type 0, and a custom element
     * is dispatched on its description string. Messages from other groups are dropped.
     */
    private fun onReceiveV2Message(v2msg: V2TIMMessage): Unit {
        val gid = v2msg.groupID
        // The room id is set by initGroup. Until then it does not match, so all messages are
        // dropped.
        if (gid != liveVideoViewModel?.roomId) {
            return
        }
        val isText = v2msg != null && v2msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
        if (isText) {
            val msgBean = MsgBean(v2msg, null, "")
            adapter.addData(MultiMsgBean(0, msgBean))
            // If the user has scrolled up (the list can still move down), the view stays put and
            // the unread tip counts the new message. Otherwise the list jumps to the newest item
            // and the tip is cleared.
            if (requireView().findViewById<RecyclerView>(R.id.recycler_view).canScrollVertically(1)) {
                // When both the unread count and the list size are above 1000, each further unread
                // text removes the item at position 900. The list size then stays level until the
                // user returns to the bottom.
                if (tips_count > 1000 && adapter.data.size > 1000) {
                    adapter.remove(900)
                }
                tips_count++
                requireView().findViewById<TextView>(R.id.tv_count).text = "${tips_count}条新消息"
                requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).visibility = View.VISIBLE
            } else {
                tips_count = 0
                requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(
                    adapter.itemCount - 1
                )
            }
        }
        val isFace = v2msg != null && v2msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_FACE
        if (isFace) {
            val faceElem: V2TIMFaceElem = v2msg.getFaceElem()
            val index: Int = faceElem.index // 表情 index。
            val data: ByteArray? = faceElem.data // 自定义表情 data。
        }
        // Custom messages are matched on description in separate if blocks, so each description is
        // checked independently.
        val isCustom = v2msg != null && v2msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
        if (isCustom) {
            val customElem: V2TIMCustomElem = v2msg.getCustomElem() // 获取自定义消息对象。
            Logger.e("onRecvNewMessage customData:" + v2msg.customElem.data)
            val data: ByteArray = customElem.data
            // An @-mention from an assistant. Every member adds it to the chat as item type 4, but
            // only the mentioned user also gets the @-me banner.
            if (customElem.description == "ASSIGN_USER") {
                val atBean = GsonUtil.GsonToBean(
                    String(customElem.data),
                    AtMessageBean::class.java
                )
                if (atBean.user.userID == SPUtil.getString("userId")) {
                    //匹配@我的用户的用户id
                    requireView().findViewById<LinearLayoutCompat>(R.id.layout_at_me).visibility = View.VISIBLE
                    showAtMeContent(atBean)
                    // Set after showAtMeContent. That is still in time, because the banner's click
                    // reads msgID only when it is clicked.
                    msgID = v2msg.msgID
                }
                customMsgBean = MsgBean(v2msg, null, "")
                adapter.addData(MultiMsgBean(4, customMsgBean))
                addOneMsg(MultiMsgBean(4, customMsgBean))
            }

            // The payload is the id of the kicked user. On a match, a KickBean with room id,
            // current time and user id is appended to the stored kick list under kick_live_info,
            // and then the activity is finished.
            if (customElem.description == "LOGOUT") {
                val str = String(customElem.data)
                if (str == SPUtil.getString("userId")) {
                    ToastUtils.showToastSafe("您已被踢出直播间")
                    val sessionList = mutableListOf<KickBean>()
                    val kickList =
                        LiveKickUtil.getLiveKickList()
                    if (null != kickList) {
                        sessionList.addAll(kickList)
                    }
                    val roomId: String = liveVideoViewModel?.roomId ?: ""
                    sessionList.add(
                        KickBean(
                            roomId,
                            System.currentTimeMillis(),
                            SPUtil.getString("userId")
                        )
                    )
                    val gsonString: String = GsonUtil.GsonString(sessionList)
                    SPUtil.put("kick_live_info", gsonString)
                    Logger.e(TAG + System.currentTimeMillis())
                    getActivity()?.finish()
                }
            }

            // Payload "1" turns the live people count on and anything else turns it off. The
            // activity is asked for a fresh count of the room either way.
            if (customElem.description == "IS_SHOW_NUM") {
                isShowPeopleNum = String(data) == "1"
                newactivity?.isShowLivePeopleNum( isShowPeopleNum)
                newactivity?.getLivePeopleNum( liveVideoViewModel?.roomId
                    ?: "")
            }
            // Payload "1" mutes the input area. Any other payload unmutes it.
            if (customElem.description == "IS_MUTE") {
                val isShow = String(data) == "1"
                isShowMute(isShow)
            }
            //商品推送
            if (customElem.description == "IS_SHOP_PUSH") {
                //1:课程 2:优惠券 3:关联商品 4:自定义服务
                val couponOrCourseId = String(data)
                Logger.e(
                    TAG + "    String(customElem.extension) = " + String(
                        customElem.extension
                    ) + " couponOrCourseId = " + couponOrCourseId
                )
                // Marks the state as a shop push before the lookup, so the next show or hide card
                // event acts even when auto popup is off.
                sendNoticeType = IM_MSG_IS_SHOP_PUSH
                // The extension selects the item kind, and each is mapped to a showViewById type:
                // 1 to 1 (course), 2 to 4 (coupon), 3 to 5 (product), 4 to 6 (service). Any other
                // extension does nothing.
                when (String(customElem.extension)) {
                    "1" -> {
                        showViewById(
                            1,
                            couponOrCourseId
                        )
                    }
                    "2" -> {
                        showViewById(
                            4,
                            couponOrCourseId
                        )
                    }
                    "3" -> {
                        showViewById(
                            5,
                            couponOrCourseId
                        )
                    }
                    "4" -> {
                        showViewById(
                            6,
                            couponOrCourseId
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles room custom data. The plain strings totalMute and cancelTotalMute toggle muting.
     * Anything else is parsed as an IMCustomData JSON and dispatched on its type.
     */
    private fun onReceiveCustomData(v2customData: ByteArray) {
        val s = if (v2customData == null) null else String(v2customData, Charset.defaultCharset())
        if (s == "totalMute") {
            isShowMute(true)
        } else if (s == "cancelTotalMute") {
            isShowMute(false)
        } else {
            val dataStr: String =
                String(v2customData, Charset.defaultCharset())
            // If parsing yields null, the method returns early and skips the closing log line.
            val liveData: IMCustomData =
                GsonUtil.GsonToBean(dataStr, IMCustomData::class.java)
                    ?: return

            when (liveData.type) {
                "shopping_cart" -> {
                    val shoppingCart: ShoppingCart =
                        GsonUtil.GsonToBean(
                            GsonUtil.GsonString(
                                liveData.params
                            ), ShoppingCart::class.java
                        )
                    // Purchase notices beyond 10 queued are dropped until the banner consumes
                    // some.
                    if (shoppingCartList.size < 10) {
                        shoppingCartList.add(shoppingCart)
                    }
                }
                "live_notice" -> {
                    val bean: LiveNoticeBean =
                        GsonUtil.GsonToBean(GsonUtil.GsonString(liveData.params), LiveNoticeBean::class.java)
                    requireView().findViewById<TextView>(R.id.tv_notice_tip).text = bean.notice
                }
                "lucky_bag_progressing_new" -> {
                    // The untyped params are turned back into JSON and parsed again as the target
                    // bean. The same two-step conversion is used for every typed branch here.
                    val json = GsonUtil.GsonString(liveData.params)
                    val bean: LuckyBag? = GsonUtil.GsonToBean(json, LuckyBag::class.java)
                    luckyBagList.add(bean!!)
                    toggleView(requireView().findViewById<ImageView>(R.id.iv_lucky_bag_clock), luckyBagList.size != 0)
                }
                "lucky_bag_drawing" -> {
                    requireView().findViewById<TextView>(R.id.tv_lucky_bag_time).text =
                        "已开奖"
                    // Marks the view model's current bag as status 2 after showing the drawn
                    // label.
                    val luckyBagBean: LuckyBag? = liveVideoViewModel?.luckBag
                    luckyBagBean?.status = 2

                }
                "lucky_bag_deleted_new" -> {
                    // Removes only the first bag whose id matches. If none matches, the list is
                    // unchanged, and the clock icon is then refreshed from the list size.
                    val json = GsonUtil.GsonString(liveData.params)
                    val bean: LuckyBagIdBean? = GsonUtil.GsonToBean(json, LuckyBagIdBean::class.java)
                    val toDelete = luckyBagList.filter {
                        it.id == bean?.lucky_bag_id
                    }
                    if (toDelete.isNotEmpty()) {
                        luckyBagList.remove(toDelete[0])
                    }
                    toggleView(requireView().findViewById<ImageView>(R.id.iv_lucky_bag_clock), luckyBagList.size != 0)
                }
                else -> {}
            }
        }
        Logger.e("onReceiveRESTCustomData customData2:" + (if (v2customData == null) null else String(v2customData, Charset.defaultCharset())))
    }

    /**
     * Queues the nicknames of joining members for the welcome banner. Members with no nickname, or
     * with the same nickname as the current user, are skipped, and at most 10 are held.
     */
    private fun onReceiveMemberList(memberInfoList: List<V2TIMGroupMemberInfo>?) {
        memberInfoList!!.forEachIndexed { _ , v2TIMGroupMemberInfo ->
            val memberBean: MsgBean =
                MsgBean(null, v2TIMGroupMemberInfo, "")
            if (memberBean.memberInfo != null && memberBean.memberInfo!!.nickName != null)  {
                if (memberBean.memberInfo!!.nickName != CacheUtil.getUserDetailBean()?.nickname) {
                    if (joinMemberList.size < 10) {
                        joinMemberList.add(memberBean.memberInfo!!.nickName)
                    }
                }
            }
        }

    }

    /**
     * Censors the text, clears the input and sends it as a group text message to roomId. The chat
     * item is added only in the success callback.
     */
    fun sendMsg(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        val instance: CensorWordUtil = CensorWordUtil.getInstance(
            getContext(), "CensorWords.txt")
        val keyword = "2"
        val token = "*"
        // replaceSensitiveWord gets 2 and "*" for every outgoing text. clickSend also filters
        // @-text first, so that text is filtered twice.
        val replaceText: String = instance.replaceSensitiveWord(content, keyword.toInt(), token)
        requireView().findViewById<EditText>(R.id.et_chat).getText().clear()
        //文本消息, 调用 sendGroupTextMessage 发送。
        V2TIMManager.getInstance().sendGroupTextMessage(
            replaceText,
            liveVideoViewModel?.roomId,
            V2TIMMessage.V2TIM_PRIORITY_NORMAL,
            object : V2TIMValueCallback<V2TIMMessage> {
                // Success hands the message to the host activity's sendChatMsg, appends it as item
                // type 0 and scrolls to the end.
                override fun onSuccess(v2TIMMessage: V2TIMMessage) {
                    (getActivity() as LiveVideoActivity).sendChatMsg(v2TIMMessage)
                    val bean: MsgBean = MsgBean(v2TIMMessage, null, "")
                    adapter.addData(MultiMsgBean(0, bean))
                    requireView().findViewById<RecyclerView>(R.id.recycler_view)
                        .scrollToPosition(adapter.getItemCount() - 1)
                }

                override fun onError(code: Int, desc: String?) {
                    // Code 10017 gets the muted message. Any other code shows the SDK's
                    // description.
                    if (code == 10017) {
                        ToastUtils.showToastSafe("您已被禁言，请联系管理员")
                    } else {
                        ToastUtils.showToastSafe("onError $desc")
                    }
                }
            })
    }



    /**
     * Adds a message sent from elsewhere to this list as a text item and scrolls to it. It has the
     * same body as addOneSendMsg.
     */
    fun receiveChatMsg(v2TIMMessage: V2TIMMessage) {
        requireView().findViewById<EditText>(R.id.et_chat).getText().clear()
        val bean: MsgBean = MsgBean(v2TIMMessage, null, "")
        adapter.addData(MultiMsgBean(0, bean))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(
            adapter.getItemCount() - 1
        )
    }



    /**
     * Binds the fragment to a live session. A non-null room_id sets roomId, the admin and
     * assistant lists and the assistant flag, and resets the chat and banner queues. A null room
     * or room_id clears everything and hides the bottom bar, the welcome banner and the cards.
     */
    fun initGroup(live: Live?) {
        val notice = live?.notice
        // An empty notice falls back to the configured live_notice, or to an empty string if there
        // is no config. The live object itself is changed.
        if (notice.isNullOrEmpty() && live != null){
            live.notice = (configBean?.live_notice ?: "")
        }
        val groupID: String? = live?.room_id
        if (groupID != null) {
            liveVideoViewModel?.roomId = groupID
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_bottom).visibility = View.VISIBLE
            if (live!!.admin_list != null) {
                adminList = live.admin_list as MutableList<Admin>
            } else {
                adminList = mutableListOf()
            }
            // Without assistants, isAssistant keeps its previous value and assistantList stays
            // unassigned.
            val assistant = live.assistant
            if (assistant != null) {
                assistantList = assistant.toMutableList()
                adapter.setAssistantList(assistantList)
                setAssistantList(assistantList)
                isAssistant = assistantList.any {
                    SPUtil.getString("userId") == it.id
                }
            }
            // Clears the adapter's data here without notifying the adapter. Only the no-room
            // branch below calls notifyDataSetChanged.
            adapter.data.clear()
            joinMemberList.clear()
            shoppingCartList.clear()
            // The current user's nickname is queued first, so the first welcome fade shows it.
            // onReceiveMemberList skips the same nickname later.
            joinMemberList.add(CacheUtil.getUserDetailBean()?.nickname ?: "")

            val memberBean: MsgBean?
            memberBean = MsgBean(null, null, live?.notice?:"")
            adapter.setadminList(adminList)
            setAdminList(adminList)

            requireView().findViewById<TextView>(R.id.tv_notice_tip).text = memberBean.notice

            requireView().findViewById<TextView>(R.id.tv_notice_tip).visibility = View.VISIBLE
        } else {
            liveVideoViewModel?.roomId = ""
            joinMemberList.clear()
            adapter.data.clear()
            adapter.notifyDataSetChanged()

            //隐藏底部消息
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_bottom).visibility = View.GONE
            //隐藏欢迎信息
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_welcome).visibility = View.GONE
            hideCourseOrCouponView()
        }
    }

    /**
     * Shows the head of joinMemberList and fades the banner in from 0.2 to 1 over 700 ms. The
     * caller must have checked that the queue is non-empty.
     */
    private fun startMemberEnterAnim() {
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_welcome).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.tv_name).text = joinMemberList[0]
        animEnd = false
        //透明度动画
        val animator = ObjectAnimator.ofFloat(
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_welcome),
            "alpha",
            0.2f,
            1.0f
        )
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 700
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The head is removed only when the fade ends. The type is set to
                // MEMBER_ENTER_ANIM so the next tick runs the exit fade, and animEnd is set again
                // to allow it.
                if (joinMemberList.size > 0) {
                    joinMemberList.removeAt(0)
                }
                liveVideoViewModel?.animTypeMember = MEMBER_ENTER_ANIM
                animEnd = true
            }
        })
    }
    /**
     * Fades the welcome banner from 1 to 0 over 300 ms, then records MEMBER_OUT_ANIM so the next
     * tick with a queued name fades in again.
     */
    private fun startMemberOutAnim() {
        animEnd = false
        //透明度动画
        val animator = ObjectAnimator.ofFloat(
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_welcome),
            "alpha",
            1.0f,
            0.0f
        )
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 300
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animEnd = true
                liveVideoViewModel?.animTypeMember = MEMBER_OUT_ANIM
            }
        })
    }
    /**
     * Fills the purchase banner from the head of shoppingCartList and fades it in. Cart types 1 to
     * 3 read as a course purchase, and type 4 as a coupon claim. Other types keep the previous
     * wording.
     */
    private fun startCourseOrConponEnterAnim() {
        val cartItem: ShoppingCart = shoppingCartList[0]
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_get_coupon2).setVisibility(View.VISIBLE)
        requireView().findViewById<ConstraintLayout>(R.id.cl_get_coupon).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.tv_buy_user_name).text = cartItem.nickname
        when (cartItem.type) {
            1, 2, 3 -> {
                requireView().findViewById<TextView>(R.id.tv_buy_user_type).setText("购买了课程")
                requireView().findViewById<TextView>(R.id.tv_buy_user_type2).setText("去购买")
            }
            4 -> {
                requireView().findViewById<TextView>(R.id.tv_buy_user_type).setText("领取了优惠券")
                requireView().findViewById<TextView>(R.id.tv_buy_user_type2).setText("去领取")
            }
        }
        animEnd2 = false
        //透明度动画
        val animator = ObjectAnimator.ofFloat(
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_get_coupon2),
            "alpha",
            0.2f,
            1.0f
        )
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 700
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            // The head notice is removed after the fade. The type is recorded as
            // COURSE_OR_COUPON_ENTER_ANIM so the next tick fades the banner out.
            override fun onAnimationEnd(animation: Animator) {
                if (shoppingCartList.size > 0) {
                    shoppingCartList.removeAt(0)
                }
                animTypeCourseOrCoupon = COURSE_OR_COUPON_ENTER_ANIM
                animEnd2 = true
            }
        })
    }
    /**
     * Fades the purchase banner out over 300 ms and records the exit type, so the next tick with
     * queued notices fades the next one in.
     */
    private fun startCourseOrConponOutAnim() {
        animEnd2 = false
        //透明度动画
        val animator = ObjectAnimator.ofFloat(
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_get_coupon2),
            "alpha",
            1.0f,
            0.0f
        )
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 300
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animEnd2 = true
                animTypeCourseOrCoupon = COURSE_OR_COUPON_OUT_ANIM
            }
        })
    }

    /**
     * 全员禁言时，台下用户不允许发表消息
     * @param isShow
     */
    internal fun isShowMute(isShow: Boolean) {
        // Mute shows tv_mute, disables the input and disables the send button with the muted
        // background. Unmute reverses all three.
        if (isShow) {
            toggleView(requireView().findViewById<TextView>(R.id.tv_mute), true)
            toggleView(requireView().findViewById<EditText>(R.id.et_chat), false)
            requireView().findViewById<TextView>(R.id.tv_send).setBackgroundResource(R.drawable.shape_corner_25_85e9ec)
            requireView().findViewById<TextView>(R.id.tv_send).setEnabled(false)
        } else {
            toggleView(requireView().findViewById<TextView>(R.id.tv_mute), false)
            toggleView(requireView().findViewById<EditText>(R.id.et_chat), true)
            requireView().findViewById<TextView>(R.id.tv_send).setBackgroundResource(R.drawable.shape_corner_25_base_green)
            requireView().findViewById<TextView>(R.id.tv_send).setEnabled(true)
        }
    }

    /**
     * Every click on a wired view first passes the 1000 ms double-click check with id -1. Clicks
     * that come too quickly are ignored.
     */
    override fun onClick(v: View?) {
        if (ButtonUtils.isFastDoubleClick(-1, 1000)) return
        when (v?.id) {
            R.id.tv_close_at_me -> {
                newactivity?.closeAtMe()
            }
            // The purchase banner and the bag icon both open the cart panel and reload room info.
            // GetUserLiveRoomInfoCallback is expected to feed getCourseOrCouponList.
            R.id.ll_get_coupon2 -> {
                bind.llCart.visibility = View.VISIBLE
                getUserLiveRoomInfo()
            }
            R.id.tv_send -> {
                clickSend()
            }
            // Jumps to the newest message and resets the unread tip, like reaching the bottom by
            // scrolling.
            R.id.ll_more_msg_tips -> {
                requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(adapter.itemCount - 1)
                requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).setVisibility(View.GONE)
                tips_count = 0
            }

            R.id.ll_course_intro -> {
                //课程竖版卡片
                val intent = Intent(getContext(), CoursesDetailActivity::class.java)
                // Card clicks use viewList[currentIndex], which is the card showCourseOrCouponView
                // put on screen. A course card opens course details with the room's stream_id.
                intent.putExtra("course_id", viewList[currentIndex].course?.id)
                intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                startActivity(intent)
                newactivity?.commitAndResetCountDown()
            }
            R.id.ll_service -> {
                //自定义服务
                if (viewList[currentIndex].service == null) {
                    // A service card with no service object does nothing. Otherwise the service's
                    // QR code and id go to the consult popup.
                    return
                }
                val service = viewList[currentIndex].service
                CommonPopUtils.showZiXunPop(
                    getContext(),
                    requireView().findViewById<ConstraintLayout>(R.id.rootView),
                    service!!.wx_qrcode,
                    service.id
                )
            }
            R.id.ll_bind_product -> {
                //绑定商品
                val bindProduct: BindProduct = viewList[currentIndex].bind_product ?: return
                // The product type picks the shop helper: "1" and "2" each open their own shop
                // with product_id. Other types do nothing.
                if (bindProduct.type == "1") {
                    JudgeApplicationIsExistUtils.gotoTmallShop(requireActivity(), bindProduct.product_id)
                } else if (bindProduct.type == "2") {
                    JudgeApplicationIsExistUtils.gotoTaobaoShop(requireActivity(), bindProduct.product_id)
                }
            }
            R.id.ll_coupon -> {
                // Coupon status 0 claims the coupon through getCourseCoupon. A coupon that is not
                // in status 0 but is of type 1 opens the course it belongs to.
                if (viewList[currentIndex].coupon?.status == 0) {
                    getCourseCoupon(viewList[currentIndex].coupon?.id ?: 0)
                } else if (viewList[currentIndex].coupon?.type == 1) {
                    val intent = Intent(getContext(), CoursesDetailActivity::class.java)
                    intent.putExtra("course_id", viewList[currentIndex].coupon?.course_id)
                    intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                    startActivity(intent)
                    newactivity?.commitAndResetCountDown()
                }
            }
            // Opens details of the course this live room belongs to, without a stream_id.
            R.id.iv_buy_course -> {
                val intent = Intent(getContext(), CoursesDetailActivity::class.java)
                intent.putExtra("course_id", liveVideoViewModel?.courseBean?.course_id)
                startActivity(intent)
            }
            R.id.iv_report -> {
                startActivity(Intent(getContext(), FeedBackActivity::class.java))
            }
            R.id.cl_lucky_bag -> {
                // If the label reads drawn, the winning result is requested for the view model's
                // bag, or else the last known bag, and the click returns when neither exists. Any
                // other label goes to luckyBag().
                when (requireView().findViewById<TextView>(R.id.tv_lucky_bag_time).text) {
                    "已开奖" -> {
                        luckyBagWinning((liveVideoViewModel?.luckBag ?: luckyBagList.lastOrNull())?.id ?: return)
                    }
                    else -> {
                        luckyBag()
                    }
                }
            }
            // The clock icon requests the lucky bag list of the room.
            R.id.iv_lucky_bag_clock -> {
                getLuckyBagList()
            }
            R.id.iv_bag -> {
                bind.llCart.visibility = View.VISIBLE
                getUserLiveRoomInfo()
            }
        }
    }

    fun closeAtMe() {
        requireView().findViewById<LinearLayoutCompat>(R.id.layout_at_me).visibility = View.GONE
    }

    /**
     * Rebuilds the cart popup over popList. It expects getCourseOrCouponList to have filled
     * popList, and an empty list shows the custom empty view.
     */
    internal fun showCourseOrCouponPop() {
        cartPopAdapter= CartPopAdapter(popList)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_cart).adapter = cartPopAdapter
        cartPopAdapter?.setEmptyView(
            R.layout.view_custom_empty,
            requireView().findViewById<RecyclerView>(R.id.recycler_view_cart).parent as ViewGroup
        )
        // Row taps branch on itemType: 0 opens course details, 1 opens the coupon's course when
        // the coupon type is 1, 2 opens the service consult popup, and 3 opens the bound product's
        // shop. Most branches close the panel, but a type 1 coupon whose type is not 1 does
        // nothing.
        cartPopAdapter?.setOnItemClickListener({ adapter : BaseQuickAdapter<*, *>, view : View, i : Int ->
            if (popList[i].itemType == 0) {
                val intent = Intent(getContext(), CoursesDetailActivity::class.java)
                intent.putExtra("course_id", popList[i].popCourseOrCouponBean.course?.id)
                intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                startActivity(intent)
                newactivity?.commitAndResetCountDown()
                bind.llCart.visibility = View.GONE
            }

            if (popList[i].itemType == 1) {
                if (popList[i].popCourseOrCouponBean.coupon?.type == 1) {
                    val intent = Intent(getContext(), CoursesDetailActivity::class.java)
                    intent.putExtra(
                        "course_id",
                        popList[i].popCourseOrCouponBean.coupon?.course_id
                    )
                    intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                    startActivity(intent)
                    newactivity?.commitAndResetCountDown()
                    bind.llCart.visibility = View.GONE
                }
            }

            if (popList[i].itemType == 2) {
                bind.llCart.visibility = View.GONE
                val service = popList[i].popCourseOrCouponBean.service
                CommonPopUtils.showZiXunPop(
                    getContext(),
                    requireView().findViewById<ConstraintLayout>(R.id.rootView),
                    service?.wx_qrcode,
                    service?.id.toString()
                )
            }

            if (popList[i].itemType == 3) {
                bind.llCart.visibility = View.GONE
                val bindProduct: BindProduct? = popList[i].popCourseOrCouponBean.bind_product
                val type: String? = bindProduct?.type
                if (type == "1") {
                    JudgeApplicationIsExistUtils.gotoTmallShop(
                        requireActivity(),
                        bindProduct!!.product_id
                    )
                } else if (type == "2") {
                    JudgeApplicationIsExistUtils.gotoTaobaoShop(
                        requireActivity(),
                        bindProduct!!.product_id
                    )
                }
            }
        })
        cartPopAdapter?.setOnItemChildClickListener({ adapter : BaseQuickAdapter<*, *>, view : View, i : Int ->
            if (view.id == R.id.tv_btn_label1) {
                // The button label of a row claims a coupon only while its status is 0 and stock
                // is above 0. Otherwise a type 1 coupon opens its course and closes the panel.
                if (popList[i].popCourseOrCouponBean.coupon?.status == 0 &&
                    popList[i].popCourseOrCouponBean.coupon!!.stock > 0
                ) {
                    getCourseCoupon(popList[i].popCourseOrCouponBean.coupon!!.id)
                } else if (popList[i].popCourseOrCouponBean.coupon?.type == 1) {
                    val intent = Intent(getContext(), CoursesDetailActivity::class.java)
                    intent.putExtra(
                        "course_id",
                        popList[i].popCourseOrCouponBean.coupon?.course_id
                    )
                    intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                    startActivity(intent)
                    newactivity?.commitAndResetCountDown()
                    bind.llCart.visibility = View.GONE
                }
            }
        })
        // The layout manager is set after the adapter and listeners. The close icon only hides the
        // panel and keeps popList.
        bind.recyclerViewCart.layoutManager = LinearLayoutManager(getContext())
        bind.ivClose.setOnClickListener { v -> bind.llCart.visibility = View.GONE }
    }

    /**
     * Claims a coupon for this room's stream. The request runs with the loading indicator, and
     * CourseCouponCallback2 gets the coupon id and the activity.
     */
    private fun getCourseCoupon(coupon_id: Int) {
        val obj: JSONObject = JSONObject()
        obj.put("coupon_id", coupon_id)
        obj.put("stream_id", liveRoomInfo?.stream_id)
        HttpClient.request(
            loading,
            Api.getInstance().courseCoupon(obj),
            CourseCouponCallback2((this@ChatInteract2Fragment), coupon_id, requireActivity())
        )
    }

    private fun getUserLiveRoomInfo() {
        // Cleared before the login check, so even a logged-out tap stops later
        // getCourseOrCouponList calls from resetting countdownTime.
        isFirstInit = false
        if (!SPUtil.getBoolean("is_login")) return
        val obj: JSONObject = JSONObject()
        obj.put("course_section_id", sec_id)
        HttpClient.request(
            Api.getInstance().userLiveRoom(obj),
            GetUserLiveRoomInfoCallback((this@ChatInteract2Fragment), requireContext())
        )
    }

    /**
     * Sends only the room's live_room_id, which is null until getCourseOrCouponList has stored
     * liveRoomInfo.
     */
    private fun getLuckyBagList() {
        val obj: JSONObject = JSONObject()
        obj.put("live_room_id", liveRoomInfo?.live_room_id)
        HttpClient.request(
            Api.getInstance().luckyBagList(obj),
            GetLuckyBagCallback((this@ChatInteract2Fragment), requireContext())
        )
    }
    /**
     * Reports a barrage for the view model's current bag. isLuckyBagBarrage calls this once for
     * each matching condition.
     */
    internal fun luckyBagBarrage() {
        val obj: JSONObject = JSONObject()
        val luckBag = liveVideoViewModel?.luckBag
        obj.put("lucky_bag_id", luckBag?.id)
        HttpClient.request(
            Api.getInstance().luckyBagBarrage(obj),
            LuckyBagBarrageCallback2((this), requireContext())
        )
    }
    /**
     * Asks about the current bag with the room's course id and the bag id, showing the loading
     * indicator.
     */
    private fun luckyBag() {
        val obj: JSONObject = JSONObject()
        obj.put("course_id", liveVideoViewModel?.courseBean?.course_id)
        val luckBag = liveVideoViewModel?.luckBag
        obj.put("lucky_bag_id", luckBag?.id)
        HttpClient.request(
            loading,
            Api.getInstance().luckyBag(obj),
            LuckyBagCallback2((this@ChatInteract2Fragment), requireContext())
        )
    }
    /**
     * Joins the current bag. course_id is sent only for a non-zero id, so 0 means no course is
     * attached.
     */
    internal fun joinLuckyBag(joinCourseId: Int) {
        val obj: JSONObject = JSONObject()
        obj.put("live_room_id", liveRoomInfo?.live_room_id)
        val luckBag = liveVideoViewModel?.luckBag
        obj.put("lucky_bag_id", luckBag?.id)
        if (joinCourseId != 0) obj.put("course_id", joinCourseId)
        HttpClient.request(
            loading,
            Api.getInstance().joinLuckyBag(obj),
            JoinLuckyBagCallback2((this@ChatInteract2Fragment), requireContext())
        )
    }
    /**
     * Requests the winning result of the given bag id in this room.
     */
    internal fun luckyBagWinning(lucky_bag_id: Int) {
        val obj: JSONObject = JSONObject()
        obj.put("live_room_id", liveRoomInfo?.live_room_id)
        obj.put("lucky_bag_id", lucky_bag_id)
        HttpClient.request(
            loading,
            Api.getInstance().luckyBagWinning(obj),
            LuckyBagWinningCallback2((this), requireContext())
        )
    }
    /**
     * Finds the pushed item in viewList and moves currentIndex one before it, so the next show
     * event increments onto it. The cards are hidden and countdownTime is set to -1. Example: a
     * pushed course at index 3 makes currentIndex 2, and the next show lands on 3. Courses and
     * coupons must still have status 0. With no match nothing changes.
     */
    private fun showViewById(couponOrCourseType: Int, couponOrCourseId: String) {
        for (i in viewList.indices) {
            when (couponOrCourseType) {
                1, 2, 3 -> if (couponOrCourseId == viewList[i].course?.id.toString()) {
                    if (viewList[i].course?.status == 0) {
                        hideCourseOrCouponView()
                        // At i = 0 this gives -1, and the increment in showCourseOrCouponView
                        // brings it back to 0.
                        currentIndex = i - 1
                        liveVideoViewModel?.countdownTime = -1
                        return
                    }
                }
                4 -> if (couponOrCourseId == viewList[i].coupon?.id.toString()) {
                    if (viewList[i].coupon?.status == 0) {
                        hideCourseOrCouponView()
                        currentIndex = i - 1
                        liveVideoViewModel?.countdownTime = -1
                        return
                    }
                }
                // Products match on product_id as a string, and services on their id as a string.
                // Neither checks status.
                5 -> if (couponOrCourseId == viewList[i].bind_product?.product_id) {
                    hideCourseOrCouponView()
                    currentIndex = i - 1
                    liveVideoViewModel?.countdownTime = -1
                    return
                }
                6 -> if (couponOrCourseId == viewList[i].service?.id.toString()) {
                    hideCourseOrCouponView()
                    currentIndex = i - 1
                    liveVideoViewModel?.countdownTime = -1
                    return
                }
            }
        }
    }

    /**
     * Stores the room info and rebuilds viewList and popList from it. It also loads the room's
     * lucky bags and copies non-zero interval and show times into the view model.
     */
    fun getCourseOrCouponList(value: LiveRoomInfo) {
        liveRoomInfo = value
        // A non-empty lucky_bag_list replaces the local list. An empty or missing one hides the
        // clock icon but keeps the bags already held.
        if (value.lucky_bag_list?.isNotEmpty() == true) {
            luckyBagList.clear()
            luckyBagList.addAll(value.lucky_bag_list!!)
            toggleView(requireView().findViewById<ImageView>(R.id.iv_lucky_bag_clock), true)
        } else {
            toggleView(requireView().findViewById<ImageView>(R.id.iv_lucky_bag_clock), false)
        }
        viewList.clear()
        popList.clear()
        liveRoomInfo = value
        // A zero interval or show time leaves the view model's previous value in place.
        if (value.interval_time != 0) {
            liveVideoViewModel?.intervalTime = value.interval_time
        }
        if (value.show_time != 0) {
            liveVideoViewModel?.showTime = value.show_time
        }
        //判断是否有自定义服务
        val isCustomService =
            !(value.service == null || TextUtils.isEmpty(value.service.title) || value.service.id == "0")
        // 获取优惠券、课程、商品与自定义服务中的最大数量
        val maxCount = maxOf(
            value.coupon_list?.size ?: 0,
            maxOf(
                value.course_list?.size ?: 0,
                value.bind_product?.size ?: 0
            ),
            if (isCustomService) 1 else 0
        )
        // 如果最大数量为零，表示所有商品列表都为空，无须弹窗
        if (maxCount == 0) {
            // Example: 2 coupons, 0 courses, 1 product and a service give max(2, max(0, 1), 1) =
            // 2, so the bag icon shows. When all counts are 0 the icon hides and the method
            // returns with both lists left empty.
            toggleView(requireView().findViewById<ImageView>(R.id.iv_bag), false)
            return
        }
        toggleView(requireView().findViewById<ImageView>(R.id.iv_bag), true)
        if (value.coupon_list != null) {
            for (i in value.coupon_list.indices) {
                    if (value.coupon_list[i].status == 0 && value.coupon_list[i].status == 0 && value.coupon_list[i].stock > 0) {
                        val popCourseOrCouponBean1: PopCourseOrCouponBean = PopCourseOrCouponBean()
                        popCourseOrCouponBean1.type = 1
                        popCourseOrCouponBean1.coupon = value.coupon_list[i]
                        viewList.add(popCourseOrCouponBean1)
                    }
            }
        }
        // A service with a non-empty title is added to both lists, and its avatar is overwritten
        // with the course cover first.
        if (value.service != null && value.service.title.length > 0) {
            val popCourseOrCouponBean3: PopCourseOrCouponBean = PopCourseOrCouponBean()
            popCourseOrCouponBean3.type = 2
            value.service.avatar = liveVideoViewModel?.courseBean?.cover ?: ""
            popCourseOrCouponBean3.service = value.service
            viewList.add(popCourseOrCouponBean3)
        }
        if (value.course_list != null) {
            for (i in value.course_list.indices) {
                    if (value.course_list[i].status == 0) {
                        val popCourseOrCouponBean2: PopCourseOrCouponBean = PopCourseOrCouponBean()
                        popCourseOrCouponBean2.type = 0
                        popCourseOrCouponBean2.course = value.course_list[i]
                        viewList.add(popCourseOrCouponBean2)
                    }
            }
        }
        // Every bound product is added, with no status or stock check.
        if (value.bind_product != null) {
            for (i in value.bind_product.indices) {
                val popCourseOrCouponBean4: PopCourseOrCouponBean = PopCourseOrCouponBean()
                popCourseOrCouponBean4.type = 3
                popCourseOrCouponBean4.bind_product = value.bind_product[i]
                viewList.add(popCourseOrCouponBean4)
            }
        }
        // popList repeats the viewList order but takes all coupons and courses unfiltered, so a
        // claimed or sold-out coupon still appears in the cart popup.
        if (value.coupon_list != null) {
            for (i in value.coupon_list.indices) {
                val popCourseOrCouponBean: MultPopCourseOrCouponBean = MultPopCourseOrCouponBean(
                    PopCourseOrCouponBean(
                        1,
                        null,
                        value.coupon_list[i],
                        null,
                        null
                    )
                )
                popList.add(popCourseOrCouponBean)
            }
        }
        if (value.service != null && value.service.title.length > 0) {
            val popCourseOrCouponBean: MultPopCourseOrCouponBean = MultPopCourseOrCouponBean(
                PopCourseOrCouponBean(
                    2,
                    null,
                    null,
                    value.service,
                    null
                )
            )
            popList.add(popCourseOrCouponBean)
        }
        if (value.course_list != null) {
            for (i in value.course_list.indices) {
                val popCourseOrCouponBean: MultPopCourseOrCouponBean = MultPopCourseOrCouponBean(
                    PopCourseOrCouponBean(
                        0,
                        value.course_list[i],
                        null,
                        null,
                        null
                    )
                )
                popList.add(popCourseOrCouponBean)
            }
        }
        if (value.bind_product != null) {
            for (p in value.bind_product.indices) {
                val popCourseOrCouponBean: MultPopCourseOrCouponBean = MultPopCourseOrCouponBean(
                    PopCourseOrCouponBean(
                        3,
                        null,
                        null,
                        null,
                        value.bind_product[p]
                    )
                )
                popList.add(popCourseOrCouponBean)
            }
        }
        if (isFirstInit) {
            liveVideoViewModel?.countdownTime = -1
        }
    }

    /**
     * Advances currentIndex by one, wrapping to 0 past the end, and makes that card visible. It
     * never hides the previous card; that is left to hideCourseOrCouponView through the hide event
     * or a shop push.
     */
    private fun showCourseOrCouponView() {
        if (viewList.size == 0) {
            return
        }
        currentIndex++
        if (currentIndex >= viewList.size) {
            currentIndex = 0
        }
        // After the wrap above this check is always true when viewList is non-empty.
        if (currentIndex < viewList.size) {

            // viewList types map to cards: 0 course, 1 coupon, 2 service, 3 bound product.
            when (viewList[currentIndex].type) {
                0 -> {
                    //课程卡片
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_course_intro).visibility = View.VISIBLE
                    ImageUtil.LoadImage(getContext(), viewList[currentIndex].course?.cover,
                        requireView().findViewById<RadiusImageView>(R.id.iv_course))
                    requireView().findViewById<TextView>(R.id.tv_course_name).text =
                        viewList[currentIndex].course?.name?:""
                    // Price labels are chosen in order: free, then team buy, then group buy, then
                    // coupon, then full price. The first flag equal to 1 wins. Status 0 picks the
                    // first background of each pair and any other status picks the second.
                    if (viewList[currentIndex].course?.is_free == 1) {
                        toggleView(requireView().findViewById<TextView>(R.id.tv_group_suf), false)
                        toggleView(requireView().findViewById<TextView>(R.id.tv_coupon_suf), false)
                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_free)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_free2)
                        }
                        requireView().findViewById<TextView>(R.id.tv_price).text = "免费"
                    } else if (viewList[currentIndex].course?.is_team_buy == 1) {
                        toggleView(requireView().findViewById<TextView>(R.id.tv_group_suf), false)
                        toggleView(requireView().findViewById<TextView>(R.id.tv_coupon_suf), false)
                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_team_free)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_free2)
                        }
                        requireView().findViewById<TextView>(R.id.tv_price).text = "限时免费"
                    } else if (viewList[currentIndex].course?.is_group_buy == 1) {
                        // Group buy shows group_amount and the group suffix. A null amount formats
                        // as 0.
                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_group)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_group2)
                        }
                        toggleView(requireView().findViewById<TextView>(R.id.tv_group_suf), true)
                        toggleView(requireView().findViewById<TextView>(R.id.tv_coupon_suf), false)
                        requireView().findViewById<TextView>(R.id.tv_price).text =
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(
                                    viewList[currentIndex].course?.group_amount
                                        ?: 0F.toDouble()
                                ), 1, 10f, 16f
                            )
                    } else if (viewList[currentIndex].course?.is_coupon == 1) {
                        // A coupon course shows ArithUtil.sub of price and coupon_amount with the
                        // coupon suffix, each null value counting as 0.
                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon2)
                        }
                        toggleView(requireView().findViewById<TextView>(R.id.tv_group_suf), false)
                        toggleView(requireView().findViewById<TextView>(R.id.tv_coupon_suf), true)
                        requireView().findViewById<TextView>(R.id.tv_price).text =
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(
                                    ArithUtil.sub(
                                        viewList[currentIndex].course?.price
                                            ?: 0F.toDouble(),
                                        viewList[currentIndex].course?.coupon_amount
                                            ?: 0F.toDouble()
                                    )
                                ), 1, 10f, 16f
                            )
                    } else {
                        // Plain courses use the coupon backgrounds but show the full price and
                        // neither suffix.
                        if (viewList[currentIndex].course?.status == 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon2)
                        }
                        toggleView(requireView().findViewById<TextView>(R.id.tv_group_suf), false)
                        toggleView(requireView().findViewById<TextView>(R.id.tv_coupon_suf), false)
                        requireView().findViewById<TextView>(R.id.tv_price).text =
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(
                                    viewList[currentIndex].course?.price
                                        ?: 0F.toDouble()
                                ), 1, 10f, 16f
                            )
                    }
                }
                1 -> {
                    //优惠券
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_coupon).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_limit_amount).text =
                        "满" + ArithUtil.subZero(
                            viewList[currentIndex].coupon?.limit_amount
                                ?: 0F.toDouble()
                        ) + "元使用"
                    // The amount string counts the ￥ sign. The size pair passed shrinks as the
                    // string grows: 26 for 6 characters (for example ￥99.99), 20 for 7, 16 for 8,
                    // and 32 for any other length.
                    val amount =
                        "￥" + ArithUtil.subZero(viewList[currentIndex].coupon?.amount ?: 0F.toDouble())
                    when (amount.length) {
                        6 -> {
                            requireView().findViewById<TextView>(R.id.tv_amount).text =
                                SpanUtil.setTextViewSizeSpannable(amount, 1, 14f, 26f)
                        }
                        7 -> {
                            requireView().findViewById<TextView>(R.id.tv_amount).text =
                                SpanUtil.setTextViewSizeSpannable(amount, 1, 12f, 20f)
                        }
                        8 -> {
                            requireView().findViewById<TextView>(R.id.tv_amount).text =
                                SpanUtil.setTextViewSizeSpannable(amount, 1, 10f, 16f)
                        }
                        else -> {
                            requireView().findViewById<TextView>(R.id.tv_amount).text =
                                SpanUtil.setTextViewSizeSpannable(amount, 1, 14f, 32f)
                        }
                    }
                    // Status 1 reads as already claimed, or as go-use for a type 1 coupon. Any
                    // other status offers to claim it now.
                    if (viewList[currentIndex].coupon?.status == 1) {
                        if (viewList[currentIndex].coupon?.type == 1) {
                            requireView().findViewById<TextView>(R.id.tv_coupon_type).text = "去使用"
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_coupon_type).text = "已领取"
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_coupon_type).text = "立即领取"
                    }
                }
                2 -> {
                    //自定义服务
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_service).visibility = View.VISIBLE
                    ImageUtil.LoadImage(getContext(), liveVideoViewModel?.courseBean?.cover ?: "",
                        requireView().findViewById<RadiusImageView>(R.id.iv_service))
                    requireView().findViewById<TextView>(R.id.tv_service_name).text =
                        viewList[currentIndex].service?.title ?: ""
                }
                3 -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_bind_product).visibility = View.VISIBLE
                    val bindProduct: BindProduct? = viewList[currentIndex].bind_product
                    // A null product leaves the card visible with the previous product's content.
                    if (bindProduct != null) {
                        if (bindProduct.type == "1") {
                            requireView().findViewById<TextView>(R.id.tv_bind_product_type).text = "天猫"
                            requireView().findViewById<TextView>(R.id.tv_bind_product_type)
                                .setBackgroundResource(R.drawable.shape_corner_4_base_red_lefttop)
                            requireView().findViewById<ConstraintLayout>(R.id.cl_bind_product_type)
                                .setBackgroundResource(R.mipmap.tip_bind_product_tmall)
                        } else if (bindProduct.type == "2") {
                            requireView().findViewById<TextView>(R.id.tv_bind_product_type).text = "淘宝"
                            requireView().findViewById<TextView>(R.id.tv_bind_product_type)
                                .setBackgroundResource(R.drawable.shape_corner_4_base_orange_lefttop)
                            requireView().findViewById<ConstraintLayout>(R.id.cl_bind_product_type)
                                .setBackgroundResource(R.mipmap.tip_bind_product_taobao)
                        }
                        requireView().findViewById<TextView>(R.id.tv_bind_product_name).text = bindProduct.name
                        requireView().findViewById<TextView>(R.id.tv_bind_product_price).text =
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(bindProduct.price.toDouble()),
                                1,
                                10f,
                                14f
                            )
                        // Assigning the flags replaces the paint's earlier flags with just the
                        // strike-through one.
                        requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).paint.flags =
                            Paint.STRIKE_THRU_TEXT_FLAG //中间线
                        requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).text =
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(bindProduct.original_price.toDouble()),
                                1,
                                8f,
                                10f
                            )
                        // The original price is shown only when it differs from the selling price.
                        if (bindProduct.price == bindProduct.original_price) {
                            requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).visibility =
                                View.VISIBLE
                        }
                        ImageUtil.LoadImage(getContext(), bindProduct.cover,
                            requireView().findViewById<RadiusImageView>(R.id.iv_bind_product_cover))
                    }
                }
            }
        }
    }

    /**
     * Hides all four card kinds. It changes neither currentIndex nor sendNoticeType.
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
     * Clears the input and appends a sent message as a text item, scrolling to the end.
     */
    fun addOneSendMsg(msg: V2TIMMessage) {
        requireView().findViewById<EditText>(R.id.et_chat).getText().clear()
        val bean: MsgBean = MsgBean(msg, null, "")
        adapter.addData(MultiMsgBean(0, bean))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(
            adapter.getItemCount() - 1
        )
    }

    fun clearEdit() {
        requireView().findViewById<EditText>(R.id.et_chat).getText().clear()
    }

    override fun onNickClick(message: V2TIMMessage?) {
        if (message?.sender == SPUtil.getString("userId")) {
            return
        }
        if (isAssistant) {
            //助理在列表选人
            isSendAtMsg = true
            this.message = message
            var messageInit = requireView().findViewById<EditText>(R.id.et_chat).getText()?.toString()
                ?: ""
            val nickName = message?.nickName
            // The mention is appended to whatever is already typed. For "hi" and nickname Amy the
            // input becomes "hi@Amy ". A null nickname is written as the text null.
            messageInit = "$messageInit@$nickName "
            requireView().findViewById<EditText>(R.id.et_chat).setText(messageInit)
            requireView().findViewById<EditText>(R.id.et_chat).setSelection(messageInit.length)
            // Focus and the soft keyboard are requested in a post, so they run after setText and
            // setSelection have been applied.
            requireView().findViewById<EditText>(R.id.et_chat).post(Runnable {
                val focusView = requireView().findViewById<EditText>(R.id.et_chat)
                focusView.requestFocus()
                (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    focusView, InputMethodManager.SHOW_IMPLICIT
                )
            })
        }
    }

    /**
     * Integer codes shared by the fragment. Member animation types are stored in the view model
     * and the others in fields here, and within each enter and exit pair the two values must
     * differ for the alternation to work.
     */
    companion object {
        const val COURSE_OR_COUPON_ENTER_ANIM = 5
        const val COURSE_OR_COUPON_OUT_ANIM = 6
        /**
         * Written to sendNoticeType by a shop push. NORMAL is the value it starts with and goes
         * back to.
         */
        const val IM_MSG_IS_SHOP_PUSH = 3
        const val MEMBER_ENTER_ANIM = 1
        const val MEMBER_OUT_ANIM = 2
        const val NORMAL = 4
        const val TAG: String = "ChatInteractFragment2"
    }
}
