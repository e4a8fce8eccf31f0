/*
 * Runs the chat and promotion panel of a live room: it sends group text through V2TIMManager,
 * shows incoming chat in a RecyclerView, and reacts to events and IM data published by the
 * activity-scoped LiveVideoViewModel. getCourseOrCouponList turns a LiveRoomInfo into two lists.
 * viewList feeds a single rotating card that showCourseOrCouponView steps through with the
 * currentIndex cursor, and popList feeds the bottom pop opened by showCourseOrCouponPop. IM push
 * messages (showViewById) and coupon claims (getCourseCoupon) move or reset that same cursor. Two
 * queues, joinMemberList and shoppingCartList, are drained by fade animations on each
 * "start_member_anim" event. initView must run before initGroup or any message method, because
 * they all use the lateinit adapter it creates.
 */
package com.dorvoNix.classroom.ui.live.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.HttpNextListener
import com.orhanobut.logger.Logger
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
import com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_FACE
import com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Admin
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.Coupon
import com.dorvoNix.classroom.bean.IMCustomData
import com.dorvoNix.classroom.bean.KickBean
import com.dorvoNix.classroom.bean.Live
import com.dorvoNix.classroom.bean.LiveRoomCourse
import com.dorvoNix.classroom.bean.LiveRoomInfo
import com.dorvoNix.classroom.bean.MsgBean
import com.dorvoNix.classroom.bean.MultiMsgBean
import com.dorvoNix.classroom.bean.PopCourseOrCouponBean
import com.dorvoNix.classroom.bean.ShoppingCart
import com.dorvoNix.classroom.bean.UserLiveRoomInfoBean
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.databinding.FragmentChatInteractBlackBinding
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.thirdext.superplayer.model.utils.BindProduct
import com.dorvoNix.classroom.ui.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.ui.live.NumberBean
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
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.LiveKickUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.RadiusImageView
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

import java.nio.charset.Charset

/**
 * Every click listener registered in initView is this fragment, so all taps go through the single
 * onClick below, behind one shared fast-click guard.
 */
class ChatInteractFragment : BaseFragment<BaseViewModel, FragmentChatInteractBlackBinding>(),
    View.OnClickListener {
    /**
     * Created in initView over mData; initGroup, sendMsg, receiveChat2Msg, addOneSendMsg and the
     * v2msg observer all throw if they run before it is set.
     */
    private lateinit var adapter: MultiMsgAdapter
    /**
     * Assigned only by getCourseOrCouponList, and only when coupon_list is non-null; read for
     * is_auto_popup and for the stream_id attached to course links and coupon claims.
     */
    private var liveRoomInfo: LiveRoomInfo? = null
    /**
     * Set the first time showCourseOrCouponPop builds the window; until then the iv_bag click and
     * dissmissPop do nothing with it.
     */
    private var coursePop: CustomPopWindow? = null
    private var liveVideoViewModel: LiveVideoViewModel? = null
    /**
     * Count taken from "online_number" IM data; updatePeopleNum reports whichever of this and
     * currentLivePeople is larger.
     */
    private var currentImPeople = 0
    /**
     * Count kept from member join and leave events; it never drops below 0 and can be overwritten
     * by setCurrentLivePeople.
     */
    private var currentLivePeople = 0
    private var configBean: ConfigBean? = null
    /**
     * Number of text messages that arrived while the list was not at its bottom; reset to 0 when
     * the user reaches the bottom or taps the tips bar.
     */
    private var tips_count = 0
    /**
     * Filled by a hard cast in initView, so a host that is not a LiveVideoActivity throws there;
     * all later activity calls use the safe-call form.
     */
    private var newactivity: LiveVideoActivity? = null

    /**
     * Set only by initGroup for a live with a room id; a later live whose admin_list is null keeps
     * the previous list rather than clearing it.
     */
    private lateinit var adminList: MutableList<Admin>
    /**
     * Forwards the list to the host activity only; the adminList field is not changed here.
     */
    private fun setAdminList(adminList: MutableList<Admin>) {
        newactivity?.setAdminList(adminList)
    }

    override fun initData() {}
    /**
     * Sent as course_section_id by getUserLiveRoomInfo; it stays 0 unless the host assigns it.
     */
    var sec_id = 0
    /**
     * Last IS_SHOW_NUM value received over IM, true when its data was "1".
     */
    private var isShowPeopleNum = false
    /**
     * Takes the view model from requireActivity(), so this fragment and the host activity share
     * one LiveVideoViewModel instance and its LiveData.
     */
    override fun initView(savedInstanceState: Bundle?) {
        liveVideoViewModel = ViewModelProvider(requireActivity()).get(
            LiveVideoViewModel::class.java
        )
        configBean = CacheUtil.getConfigBean()
        // The report icon is made visible only when both AuditUtil checks return true; otherwise
        // its visibility is left as the layout sets it.
        if (AuditUtil.isHuaweiDevices() && AuditUtil.isHuaweiAudit()) {
            toggleView(requireView().findViewById<ImageView>(R.id.iv_report), true)
        }
        newactivity = activity as LiveVideoActivity
        requireView().findViewById<ImageView>(R.id.iv_bag).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_get_coupon).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_send).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).setOnClickListener(this)

        requireView().findViewById<LinearLayoutCompat>(R.id.ll_course_intro)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_service).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_bind_product).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_coupon).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_buy_course).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_report).setOnClickListener(this)

        // Empties the backing list before the adapter wraps it, so a recreated view does not show
        // messages from an earlier one.
        mData.clear()

        adapter = MultiMsgAdapter(mData)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireContext())
        // Only the idle state is checked, so the unread bar disappears once scrolling stops at the
        // end and not while a fling is still moving.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //已滚动到底部
                        if (!requireView().findViewById<RecyclerView>(R.id.recycler_view)
                                .canScrollVertically(1)
                        ) {
                            tips_count = 0
                            requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).visibility =
                                View.GONE
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

            })
        // Only ACTION_DOWN of Enter sends, so one key press sends once and the matching ACTION_UP
        // is ignored.
        requireView().findViewById<EditText>(R.id.et_chat)
            .setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                    //判断是否为回车键
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {

                        val text =
                            requireView().findViewById<EditText>(R.id.et_chat).text
                        sendMsg(text.toString().trim())
                    }
                    // Returning false leaves the key event unconsumed, so the EditText still gets
                    // its own handling of Enter.
                    return false
                }
            })
    }

    /**
     * Blank input after trimming sends nothing. The room id comes from the view model, which
     * initGroup sets to "" when the live has no room.
     */
    fun sendMsg(content: String) {
        if (!TextUtils.isEmpty(content))
            V2TIMManager.getInstance().sendGroupTextMessage(content, liveVideoViewModel?.roomId,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL, object : V2TIMValueCallback<V2TIMMessage> {
                    // On success the message goes to the host activity, the input is cleared, and
                    // the message is appended as item type 0 with the list scrolled to its end,
                    // whatever the current scroll position.
                    override fun onSuccess(v2TIMMessage: V2TIMMessage) {
                        (activity as LiveVideoActivity).sendChat2Msg(v2TIMMessage)
                        requireView().findViewById<EditText>(R.id.et_chat).text.clear()

                        val bean = MsgBean(v2TIMMessage, null, "")
                        adapter.addData(MultiMsgBean(0, bean))
                        requireView().findViewById<RecyclerView>(R.id.recycler_view)
                            .scrollToPosition(adapter.itemCount - 1)
                    }

                    // Only error code 10017 gives feedback, a toast saying the user has been
                    // muted; every other send failure is dropped silently.
                    override fun onError(code: Int, desc: String?) {
                        if (code == 10017) {
                            ToastUtils.showToastSafe("您已被禁言，请联系管理员")
                        }
                    }
                })
    }

    /**
     * Adds an already-sent message from elsewhere in the same way as a local send: it clears the
     * input, appends type 0 and always scrolls to the end, without touching the unread counter.
     */
    fun receiveChat2Msg(v2TIMMessage: V2TIMMessage) {

        requireView().findViewById<EditText>(R.id.et_chat).text.clear()

        val bean = MsgBean(v2TIMMessage, null, "")
        adapter.addData(MultiMsgBean(0, bean))
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * Reports the larger of the two counts. IM 120 against live 95 sends 120; on a tie the live
     * count is sent, which is the same value.
     */
    private fun updatePeopleNum() {
        if (currentImPeople > currentLivePeople) {
            newactivity?.updatePeopleNum(currentImPeople)
        } else {
            newactivity?.updatePeopleNum(currentLivePeople)
        }
    }

    /**
     * A live with a room id resets the chat list and both animation queues, then adds a notice
     * item of type 3 built from configBean.live_notice, or from "" when no config is cached.
     */
    fun initGroup(live: Live?) {
        if (live?.room_id != null) {
            liveVideoViewModel?.roomId = live.room_id
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_bottom).visibility = View.VISIBLE
            if (live.admin_list != null) {
                // The cast keeps the list instance from live, so later changes to it are seen by
                // the adapter and the activity that receive it here.
                adminList = live.admin_list as MutableList<Admin>
            } else if (!::adminList.isInitialized) {
                adminList = mutableListOf()
            }

            // The data is cleared without a notify call; the following addData of the notice item
            // is the change the adapter is told about.
            adapter.data.clear()
            joinMemberList.clear()
            shoppingCartList.clear()
            // Puts the current user's nickname, or "" with no cached user, at the head of the
            // welcome queue, ahead of the 10-name cap that the member observer applies.
            joinMemberList.add(CacheUtil.getUserDetailBean()?.nickname ?: "")
            val bean = MsgBean(null, null, configBean?.live_notice ?: "")
            adapter.setadminList(adminList)
            setAdminList(adminList)
            adapter.addData(MultiMsgBean(3, bean))
        } else {
            // Without a room, sendMsg targets "" and the chat list, bottom bar, welcome banner and
            // all promo cards are cleared or hidden; shoppingCartList is not emptied on this path.
            liveVideoViewModel?.roomId = ""
            joinMemberList.clear()
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_bottom).visibility = View.GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_welcome).visibility = View.GONE
            hideCourseOrCouponView()
        }
    }

    /**
     * Each flag is false while its fade animation is running; the "start_member_anim" handler
     * skips that queue until the flag is true again.
     */
    private var animEnd = true
    private var animEnd2 = true
    private var json: String? = null

    /**
     * MEMBER_* values are stored in the view model's animTypeMember, IM_MSG_IS_SHOP_PUSH and
     * NORMAL in sendNoticeType, and COURSE_OR_COUPON_* in animTypeCourseOrCoupon; all six are
     * distinct Ints.
     */
    companion object {
        const val TAG = "ChatInteractFragment"

        const val MEMBER_ENTER_ANIM = 1
        const val MEMBER_OUT_ANIM = 2
        const val IM_MSG_IS_SHOP_PUSH = 3
        const val NORMAL = 4
        const val COURSE_OR_COUPON_ENTER_ANIM = 5
        const val COURSE_OR_COUPON_OUT_ANIM = 6
    }

    /**
     * Stays NORMAL until an IS_SHOP_PUSH custom message arrives, and returns to NORMAL once a hide
     * event has handled that push while auto popup is off.
     */
    private var sendNoticeType = NORMAL
    /**
     * Requires a non-empty joinMemberList, since it reads index 0; the caller checks the size
     * before posting it.
     */
    private fun startMemberEnterAnim() {
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_welcome).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_name).text = joinMemberList[0]
        animEnd = false
        val alpha = ObjectAnimator.ofFloat(
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_welcome),
            "alpha",
            0.2f,
            1f
        )
        //先加速后减速
        alpha.interpolator = AccelerateDecelerateInterpolator()
        // 700 ms fade from 0.2 to 1 alpha; the name is removed from the queue only at the end, so
        // it stays at index 0 while it is shown.
        alpha.duration = 700
        //启动动画
        alpha.start()
        // The listener is added after start(), which still works because the end callback arrives
        // on a later frame of the UI thread.
        alpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The size check covers a queue that initGroup cleared while the animation was
                // still running.
                if (joinMemberList.size > 0) {
                    joinMemberList.removeAt(0)
                }
                // Recording ENTER makes the next tick play the fade-out, so each name uses two
                // ticks: one to fade in and one to fade out.
                liveVideoViewModel?.animTypeMember = MEMBER_ENTER_ANIM
                animEnd = true
            }
        })
    }

    /**
     * Fades the banner to 0 alpha in 300 ms without changing its visibility or the queue;
     * recording OUT lets the next tick fade in the next name.
     */
    private fun startMemberOutAnim() {
        animEnd = false
        val alpha =
            ObjectAnimator.ofFloat(
                requireView().findViewById<LinearLayoutCompat>(R.id.ll_welcome),
                "alpha",
                1f,
                0f
            )
        //减速运动
        alpha.interpolator = DecelerateInterpolator()
        alpha.duration = 300
        //启动动画
        alpha.start()
        alpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animEnd = true
                liveVideoViewModel?.animTypeMember = MEMBER_OUT_ANIM
            }
        })
    }

    /**
     * Reads index 0 of shoppingCartList, so it must only be called when that list is non-empty,
     * which the event handler checks.
     */
    private fun startCourseOrConponEnterAnim() {
        val shoppingCart = shoppingCartList[0]

        requireView().findViewById<LinearLayoutCompat>(R.id.ll_get_coupon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_buy_user_name).text = shoppingCart.nickname
        // Types 1 to 3 get the course wording and type 4 the coupon wording; any other type keeps
        // whatever text the two labels last had.
        when (shoppingCart.type) {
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
        val alpha = ObjectAnimator.ofFloat(
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_get_coupon),
            "alpha",
            0.2f,
            1f
        )
        //先加速后减速
        alpha.interpolator = AccelerateDecelerateInterpolator()
        alpha.duration = 700
        //启动动画
        alpha.start()
        alpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The head entry is removed only after the fade-in, so the banner keeps showing it
                // until the matching fade-out on a later tick.
                if (shoppingCartList.size > 0) {
                    shoppingCartList.removeAt(0)
                }
                animTypeCourseOrCoupon = COURSE_OR_COUPON_ENTER_ANIM
                animEnd2 = true
            }
        })
    }

    /**
     * Mirror of startMemberOutAnim for the purchase banner: a 300 ms fade to 0 alpha, then OUT is
     * recorded so the next tick fades in the next entry.
     */
    private fun startCourseOrConponOutAnim() {
        animEnd2 = false
        val alpha =
            ObjectAnimator.ofFloat(
                requireView().findViewById<LinearLayoutCompat>(R.id.ll_get_coupon),
                "alpha",
                1f,
                0f
            )
        //减速运动
        alpha.interpolator = DecelerateInterpolator()
        alpha.duration = 300
        //启动动画
        alpha.start()
        alpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animEnd2 = true
                animTypeCourseOrCoupon = COURSE_OR_COUPON_OUT_ANIM
            }
        })
    }

    /**
     * Starts at OUT so the first tick with a queued cart entry runs the fade-in.
     */
    private var animTypeCourseOrCoupon = COURSE_OR_COUPON_OUT_ANIM
    /**
     * Observers are bound to the fragment itself as lifecycle owner, not to the view lifecycle,
     * and all handlers look views up through requireView().
     */
    override fun createObserver() {
        liveVideoViewModel?.getMyEvent()?.observe(this, Observer<String> {
            when (it) {
                "start_member_anim" -> {
                    if (animEnd) {
                        if (joinMemberList.size > 0) {
                            // The animation is posted through BackgroundTasks' runOnUiThread, so
                            // it starts on the UI thread even when the event was delivered from
                            // another one.
                            BackgroundTasks.getInstance().runOnUiThread {
                                when (liveVideoViewModel?.animTypeMember) {
                                    MEMBER_ENTER_ANIM -> {
                                        startMemberOutAnim()
                                    }
                                    else -> {
                                        startMemberEnterAnim()
                                    }
                                }
                            }
                        }
                    }
                    if (animEnd2) {
                        if (shoppingCartList.size > 0) {
                            BackgroundTasks.getInstance().runOnUiThread {
                                when (animTypeCourseOrCoupon) {
                                    COURSE_OR_COUPON_ENTER_ANIM -> {
                                        startCourseOrConponOutAnim()
                                    }
                                    else -> {
                                        startCourseOrConponEnterAnim()
                                    }
                                }
                            }
                        }
                    }

                }
                "show_course_or_coupon_view" -> {
                    Logger.e("ChatInteractFragment   event = $it")
                    if (liveRoomInfo?.is_auto_popup == "1") {
                        showCourseOrCouponView()
                        Logger.e("ChatInteractFragment   event = is_auto_popup== 1")
                    } else {
                        when {
                            sendNoticeType == IM_MSG_IS_SHOP_PUSH -> {
                                showCourseOrCouponView()
                                Logger.e("ChatInteractFragment   event = IM_MSG_IS_SHOP_PUSH")
                            }
                            sendNoticeType == NORMAL -> {
                                Logger.e("ChatInteractFragment   event = NORMAL")
                            }
                        }
                    }
                }
                "hide_course_or_coupon_view" -> {
                    Logger.e("ChatInteractFragment   event = $it")
                    if (liveRoomInfo?.is_auto_popup == "1") {
                        hideCourseOrCouponView()
                    } else {
                        when {
                            sendNoticeType == IM_MSG_IS_SHOP_PUSH -> {
                                hideCourseOrCouponView()
                                sendNoticeType = NORMAL
                            }
                        }
                    }
                }
            }
        })
        // Messages whose groupID differs from the current roomId are ignored, including every
        // message once initGroup has set roomId to "".
        liveVideoViewModel?.v2msg?.observe(this, Observer {
            if (it?.groupID == liveVideoViewModel?.roomId) {
                if (it?.elemType == V2TIM_ELEM_TYPE_TEXT) {
                    val bean = MsgBean(it, null, "")
                    adapter.addData(MultiMsgBean(0, bean))

                    // If the list can still scroll down, the user is reading older messages: the
                    // list is not moved, and the count is shown instead. Three arrivals give
                    // "3条新消息"; at the bottom the counter resets and the list follows the new
                    // message.
                    if (requireView().findViewById<RecyclerView>(R.id.recycler_view)
                            .canScrollVertically(1)
                    ) {
                        tips_count++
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
                if (it?.elemType == V2TIM_ELEM_TYPE_FACE) {
                    val v2TIMFaceElem = it.faceElem
                    val index = v2TIMFaceElem.index
                    val data = v2TIMFaceElem.data
                }
                // Custom messages are routed by their description string; data and extension are
                // byte arrays turned into Strings with the platform default charset.
                if (it?.elemType == V2TIM_ELEM_TYPE_CUSTOM) {
                    val customElem = it.customElem
                    Logger.e("onRecvNewMessage customData:" + it.customElem.data)
                    // A LOGOUT whose data equals the stored userId appends a KickBean (room id,
                    // current time, userId) to the saved kick list, writes it back under
                    // "kick_live_info" as JSON, and finishes the activity.
                    if (customElem.description == "LOGOUT") {
                        if (String(customElem.data) == SPUtil.getString("userId")) {
                            ToastUtils.showToastSafe("您已被踢出直播间")

                            val liveKickList: MutableList<KickBean> =
                                mutableListOf()
                            val ss = LiveKickUtil.getLiveKickList()
                            if (ss != null) liveKickList.addAll(ss)
                            liveKickList.add(
                                KickBean(
                                    liveVideoViewModel?.roomId ?: "",
                                    System.currentTimeMillis(),
                                    SPUtil.getString("userId")
                                )
                            )
                            SPUtil.put("kick_live_info", GsonUtil.GsonString(liveKickList))
                            Logger.e("ChatInteractFragment" + System.currentTimeMillis())
                            activity?.finish()
                        }
                    }
                    // The flag follows data == "1", and the activity is then asked for a fresh
                    // count for the current room.
                    if (customElem.description == "IS_SHOW_NUM") {
                        isShowPeopleNum = String(customElem.data) == "1"
                        newactivity?.isShowLivePeopleNum(isShowPeopleNum)
                        newactivity?.getLivePeopleNum(liveVideoViewModel?.roomId ?: "")
                    }
                    if (customElem.description == "IS_MUTE") {
                        isShowMute(String(customElem.data) == "1")
                    }
                    // Switches to push mode before matching. Extension "1" maps to type 1, "2" to
                    // 4, "3" to 5 and "4" to 6; for example extension "2" with data "57" looks for
                    // coupon 57. Any other extension only switches the mode.
                    if (customElem.description == "IS_SHOP_PUSH") {
                        sendNoticeType = IM_MSG_IS_SHOP_PUSH
                        val couponOrCourseId = String(customElem.data)
                        Logger.e("ChatInteractFragment    String(customElem.extension) = ${String(customElem.extension)} couponOrCourseId = $couponOrCourseId")
                        when (String(customElem.extension)) {
                            "1" -> {
                                //购买或领取推送首栏
                                showViewById(1, couponOrCourseId)
                            }
                            "2" -> {
                                showViewById(4, couponOrCourseId)
                            }
                            "3" -> {
                                //购买或领取推送首栏
                                showViewById(5, couponOrCourseId)
                            }
                            "4" -> {
                                showViewById(6, couponOrCourseId)
                            }
                        }
                    }
                }
            }

        })
        // The payload is compared as a whole string against three fixed commands; anything else is
        // parsed as IMCustomData JSON and routed by its type field.
        liveVideoViewModel?.v2customData?.observe(this, Observer {

            when (it?.let { bytes -> String(bytes, Charset.defaultCharset()) }) {
                "cancelTotalMute" -> {
                    isShowMute(false)
                }
                "totalMute" -> {
                    isShowMute(true)
                }
                "Start live" -> {
                    if (activity != null) {
                        newactivity?.pullStream()
                    }
                }
                else -> {
                    // A null parse result returns from the observer at once, so the trailing log
                    // line is skipped for it.
                    val imData = GsonUtil.GsonToBean(
                        it?.let { bytes -> String(bytes, Charset.defaultCharset()) },
                        IMCustomData::class.java
                    ) ?: return@Observer
                    when (imData.type) {
                        "shopping_cart" -> {
                            val shoppingCart =
                                GsonUtil.GsonToBean(
                                    GsonUtil.GsonString(imData.params),
                                    ShoppingCart::class.java
                                )
                            // At most 10 purchase notices are queued; notices that arrive while 10
                            // are waiting are dropped.
                            if (shoppingCartList.size < 10) {
                                shoppingCartList.add(shoppingCart)
                            }
                        }
                        "online_number" -> {
                            // params is turned back into JSON and parsed again so the generic map
                            // becomes a NumberBean.
                            val numberBean =
                                GsonUtil.GsonToBean(
                                    GsonUtil.GsonString(imData.params),
                                    NumberBean::class.java
                                )
                            currentImPeople = numberBean.number
                            updatePeopleNum()
                        }
                    }
                }
            }

            Logger.e("onReceiveRESTCustomData customData:" + it?.let { bytes -> String(bytes, Charset.defaultCharset()) })

        })
        // Every member with a nickname other than the current user's is queued for a welcome, up
        // to 10 waiting names.
        liveVideoViewModel?.v2memberList?.observe(this, Observer {
            for (member in it?.indices!!) {
                val bean = MsgBean(null, it[member], "")
                if (bean.memberInfo?.nickName != null) {

                    if (bean.memberInfo?.nickName != CacheUtil.getUserDetailBean()?.nickname) {
                        if (joinMemberList.size < 10) {
                            joinMemberList.add(bean.memberInfo?.nickName ?: "")
                        }
                    }
                }
            }
            // The live count grows by the whole batch size, including members that were filtered
            // out or not queued because of the cap.
            currentLivePeople += it.size
            updatePeopleNum()
        })
        // Each leave event subtracts exactly one, with a floor of 0.
        liveVideoViewModel?.v2member?.observe(this, Observer {
            currentLivePeople--
            if (currentLivePeople < 0) {
                currentLivePeople = 0
            }
            updatePeopleNum()
        })
    }

    /**
     * viewList holds only what the rotating card can show: claimable coupons with stock, status-0
     * courses, the service and every product. popList holds every coupon and course for the pop;
     * getCourseOrCouponList fills both in the same order.
     */
    internal var viewList: MutableList<PopCourseOrCouponBean> = mutableListOf()
    internal var popList: MutableList<MultPopCourseOrCouponBean> = mutableListOf()
    /**
     * -1 means no card shown yet; showCourseOrCouponView increments before reading, so the first
     * call shows index 0.
     */
    private var currentIndex = -1
    /**
     * Advances the cursor with wrap-around: with 3 items, an index of 2 becomes 3 and wraps to 0.
     * Only the target card is made visible here; hiding the others is left to
     * hideCourseOrCouponView.
     */
    private fun showCourseOrCouponView() {
        if (viewList.size == 0) {
            return
        }
        currentIndex++
        if (currentIndex >= viewList.size) {
            currentIndex = 0
        }
        if (currentIndex < viewList.size) {
            // The item's type picks one of four cards: 0 course, 1 coupon, 2 service, 3 bound
            // product.
            when (viewList[currentIndex].type) {
                //课程
                0 -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_course_intro)
                        .visibility = View.VISIBLE
                    ImageUtil.LoadImage(
                        requireContext(),
                        viewList[currentIndex].course?.cover,
                        requireView().findViewById<RadiusImageView>(R.id.iv_course)
                    )
                    requireView().findViewById<TextView>(R.id.tv_course_name).text =
                        viewList[currentIndex].course?.name

                    // The pricing checks run in order free, team buy, group buy, coupon, full
                    // price, and the first flag equal to 1 wins; within each branch a status of 0
                    // picks the first background and any other status the second.
                    if (viewList[currentIndex].course?.is_free() == 1) {
                        toggleView(requireView().findViewById<TextView>(R.id.tv_group_suf), false)
                        toggleView(requireView().findViewById<TextView>(R.id.tv_coupon_suf), false)
                        if (viewList[currentIndex].course?.status==0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_free)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_free2)
                        }
                        requireView().findViewById<TextView>(R.id.tv_price).text = "免费"
                    } else if (viewList[currentIndex].course?.is_team_buy() == 1) {
                        toggleView(requireView().findViewById<TextView>(R.id.tv_group_suf), false)
                        toggleView(requireView().findViewById<TextView>(R.id.tv_coupon_suf), false)
                        if (viewList[currentIndex].course?.status==0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_team_free)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_free2)
                        }
                        requireView().findViewById<TextView>(R.id.tv_price).text = "限时免费"
                    } else if (viewList[currentIndex].course?.is_group_buy() == 1) {
                        if (viewList[currentIndex].course?.status==0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_group)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_group2)
                        }
                        toggleView(requireView().findViewById<TextView>(R.id.tv_group_suf), true)
                        toggleView(requireView().findViewById<TextView>(R.id.tv_coupon_suf), false)
                        // A group-buy course shows group_amount, with 0.0 when the course or the
                        // amount is null.
                        requireView().findViewById<TextView>(R.id.tv_price).text =
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(
                                    viewList[currentIndex].course?.group_amount ?: 0.0
                                ), 1, 10f, 16f
                            )
                    } else if (viewList[currentIndex].course?.is_coupon() == 1) {
                        if (viewList[currentIndex].course?.status==0) {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon)
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cl_type)
                                .setBackgroundResource(R.mipmap.tip_coupon2)
                        }
                        toggleView(requireView().findViewById<TextView>(R.id.tv_group_suf), false)
                        toggleView(requireView().findViewById<TextView>(R.id.tv_coupon_suf), true)
                        // A coupon course shows price minus coupon_amount through ArithUtil.sub;
                        // price 99.0 and coupon 20.0 give 79.0 before ArithUtil.subZero formats
                        // it.
                        requireView().findViewById<TextView>(R.id.tv_price).text =
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(
                                    ArithUtil.sub(
                                        viewList[currentIndex].course?.price ?: 0.0,
                                        viewList[currentIndex].course?.coupon_amount ?: 0.0
                                    )
                                ), 1, 10f, 16f
                            )
                    } else {
                        if (viewList[currentIndex].course?.status==0) {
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
                                    viewList[currentIndex].course?.price ?: 0.0
                                ), 1, 10f, 16f
                            )
                    }
                }
                //优惠券
                1 -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_coupon).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_limit_amount).text =
                        "满" + ArithUtil.subZero(viewList[currentIndex].coupon?.limit_amount ?: 0.0) + "元使用"

                    val couponAmount =
                        "￥" + ArithUtil.subZero(viewList[currentIndex].coupon?.amount ?: 0.0)
                    // The size is chosen from the string length including the ￥ sign: lengths 6, 7
                    // and 8 get an ever smaller second size argument (26, 20, 16), and any other
                    // length, shorter or longer, gets 14f and 32f.
                    when (couponAmount.length) {

                        6 -> {
                            requireView().findViewById<TextView>(R.id.tv_amount).text =
                                SpanUtil.setTextViewSizeSpannable(couponAmount, 1, 14f, 26f)
                        }
                        7 -> {
                            requireView().findViewById<TextView>(R.id.tv_amount).text =
                                SpanUtil.setTextViewSizeSpannable(couponAmount, 1, 12f, 20f)
                        }
                        8 -> {
                            requireView().findViewById<TextView>(R.id.tv_amount).text =
                                SpanUtil.setTextViewSizeSpannable(couponAmount, 1, 10f, 16f)
                        }
                        else -> {
                            requireView().findViewById<TextView>(R.id.tv_amount).text =
                                SpanUtil.setTextViewSizeSpannable(couponAmount, 1, 14f, 32f)
                        }
                    }
                    // A claimed coupon (status 1) reads "去使用" when its type is 1 and "已领取"
                    // otherwise; any other status reads "立即领取".
                    if (viewList[currentIndex].coupon?.status == 1) {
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
                //客服
                2 -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_service).visibility =
                        View.VISIBLE
                    // The service image comes from the view model's courseBean cover, not from the
                    // service data; title is the only service field shown.
                    ImageUtil.LoadImage(
                        requireContext(),
                        liveVideoViewModel?.courseBean?.cover ?: "",
                        requireView().findViewById<RadiusImageView>(R.id.iv_service)
                    )
                    requireView().findViewById<TextView>(R.id.tv_service_name).text =
                        viewList[currentIndex].service?.title
                }
                //商品
                3 -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_bind_product).visibility =
                        View.VISIBLE
                    viewList[currentIndex].bind_product?.let {

                        // Type "1" and "2" set their own badge text and backgrounds; any other
                        // type keeps the badge from the product shown before it.
                        when (it.type) {
                            "1" -> {
                                requireView().findViewById<TextView>(R.id.tv_bind_product_type).text =
                                    "天猫"
                                requireView().findViewById<TextView>(R.id.tv_bind_product_type)
                                    .setBackgroundResource(R.drawable.shape_corner_4_base_red_lefttop)
                                requireView().findViewById<ConstraintLayout>(R.id.cl_bind_product_type)
                                    .setBackgroundResource(R.mipmap.tip_bind_product_tmall)
                            }
                            "2" -> {
                                requireView().findViewById<TextView>(R.id.tv_bind_product_type).text =
                                    "淘宝"
                                requireView().findViewById<TextView>(R.id.tv_bind_product_type)
                                    .setBackgroundResource(R.drawable.shape_corner_4_base_orange_lefttop)
                                requireView().findViewById<ConstraintLayout>(R.id.cl_bind_product_type)
                                    .setBackgroundResource(R.mipmap.tip_bind_product_taobao)
                            }
                        }
                        requireView().findViewById<TextView>(R.id.tv_bind_product_name).text =
                            it.name

                        requireView().findViewById<TextView>(R.id.tv_bind_product_price).text =
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(
                                    it.price.toDouble()
                                ), 1, 10f, 14f
                            )

                        // setFlags replaces the paint's whole flag set with the strike-through
                        // flag rather than adding to it.
                        requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).paint.setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG
                        ); //设置中划线
                        requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).text =
                            SpanUtil.setTextViewSizeSpannable(
                                "￥" + ArithUtil.subZero(
                                    it.original_price.toDouble()
                                ), 1, 8f, 10f
                            )
                        // The original price is hidden when it equals the selling price, so a
                        // struck-through price appears only when the two differ.
                        if (it.price == it.original_price) {
                            requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_bind_product_origin_price).visibility =
                                View.VISIBLE
                        }

                        ImageUtil.LoadImage(
                            requireContext(),
                            it.cover,
                            requireView().findViewById<RadiusImageView>(R.id.iv_bind_product_cover)
                        )
                    }
                }
            }

        }
    }

    /**
     * Cleared by the first getUserLiveRoomInfo call; while it is still true, getCourseOrCouponList
     * also sets the view model's countdownTime to -1.
     */
    private var isFirstInit = true

    /**
     * Hides all four promo cards at once; showViewById calls it before moving the cursor so the
     * pushed item is drawn on the next show event.
     */
    private fun hideCourseOrCouponView() {
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_course_intro).visibility = View.GONE
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_coupon).visibility = View.GONE
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_service).visibility = View.GONE
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_bind_product).visibility = View.GONE
    }

    /**
     * Names waiting for the welcome banner; the member observer caps it at 10, but initGroup adds
     * the user's own name without checking the size.
     */
    private var joinMemberList = mutableListOf<String>()
    private var shoppingCartList = mutableListOf<ShoppingCart>()
    /**
     * true shows the mute label, hides the input and disables the send button with the alternate
     * background; false reverses all three. The value is passed on to the activity either way.
     */
    internal fun isShowMute(boolean: Boolean) {
        if (boolean) {

            toggleView(requireView().findViewById<TextView>(R.id.tv_mute), true)
            toggleView(requireView().findViewById<EditText>(R.id.et_chat), false)
            requireView().findViewById<TextView>(R.id.tv_send)
                .setBackgroundResource(R.drawable.shape_corner_25_85e9ec)
            requireView().findViewById<TextView>(R.id.tv_send).isEnabled = false

            newactivity?.isShowMute(boolean)
        } else {
            toggleView(requireView().findViewById<TextView>(R.id.tv_mute), false)
            toggleView(requireView().findViewById<EditText>(R.id.et_chat), true)
            requireView().findViewById<TextView>(R.id.tv_send)
                .setBackgroundResource(R.drawable.shape_corner_25_base_green)
            requireView().findViewById<TextView>(R.id.tv_send).isEnabled = true

            newactivity?.isShowMute(boolean)
        }

    }

    override fun onClick(view: View?) {
        // Returns early when ButtonUtils.isFastDoubleClick(-1, 1000) reports a fast repeat; the
        // same arguments are used for every view handled below.
        if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
            return
        }
        when (view?.id) {
            R.id.iv_buy_course -> {
                val intent = Intent(
                    requireContext(),
                    CoursesDetailActivity::class.java
                )
                // Uses the course of the live itself from the view model, not an entry of
                // viewList.
                intent.putExtra("course_id", liveVideoViewModel?.courseBean?.course_id)
                startActivity(intent)
            }
            R.id.tv_send -> {
                val text =
                    requireView().findViewById<EditText>(R.id.et_chat).text
                sendMsg(text.toString().trim())
            }
            R.id.ll_more_msg_tips -> {
                requireView().findViewById<RecyclerView>(R.id.recycler_view)
                    .scrollToPosition(adapter.itemCount - 1)
                requireView().findViewById<LinearLayout>(R.id.ll_more_msg_tips).visibility =
                    View.GONE
                tips_count = 0
            }
            // Re-shows the pop only if it was created before, then reloads the room info, which
            // rebuilds viewList and popList.
            R.id.iv_bag -> {
                coursePop?.showAtLocation(
                    requireView().findViewById<ConstraintLayout>(R.id.rootView),
                    Gravity.BOTTOM,
                    0,
                    0
                )
                getUserLiveRoomInfo()
            }
            // Acts on the card currently shown through currentIndex. An unclaimed coupon is
            // claimed; a claimed coupon of type 1 opens its course; any other coupon does nothing.
            R.id.ll_coupon -> {
                if (viewList[currentIndex].coupon?.status == 0) {
                    getCourseCoupon(viewList[currentIndex].coupon?.id ?: 0)
                } else if (viewList[currentIndex].coupon?.type == 1) {
                    val intent = Intent(
                        requireContext(),
                        CoursesDetailActivity::class.java
                    )
                    intent.putExtra("course_id", viewList[currentIndex].coupon?.course_id)
                    intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                    startActivity(intent)
                    newactivity?.commitAndResetCountDown()
                }

            }
            // The purchase banner only reloads the room info; it opens nothing itself.
            R.id.ll_get_coupon -> {
                getUserLiveRoomInfo()
            }
            R.id.ll_course_intro -> {
                val intent = Intent(
                    requireContext(),
                    CoursesDetailActivity::class.java
                )
                intent.putExtra("course_id", viewList[currentIndex].course?.id)
                intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                startActivity(intent)
                // After any course page is opened the host activity's commitAndResetCountDown is
                // called; the same pair of steps follows every course link in this fragment.
                newactivity?.commitAndResetCountDown()
            }
            R.id.ll_service -> {
                viewList[currentIndex].service?.let {
                    // Opens the consult pop with the service's wx_qrcode and its id turned into a
                    // String.
                    CommonPopUtils.showZiXunPop(
                        requireContext(),
                        requireView().findViewById<ConstraintLayout>(R.id.rootView),
                        it.wx_qrcode,it.id.toString()
                    )
                }

            }
            // Product type "1" calls gotoTmallShop and "2" calls gotoTaobaoShop with product_id;
            // other types do nothing.
            R.id.ll_bind_product -> {
                viewList[currentIndex].bind_product?.let {
                    if (it.type == "1") {
                        JudgeApplicationIsExistUtils.gotoTmallShop(requireActivity(), it.product_id)
                    } else if (it.type == "2") {
                        JudgeApplicationIsExistUtils.gotoTaobaoShop(requireActivity(), it.product_id)
                    }
                }

            }

            R.id.iv_report -> {
                startActivity(Intent(requireContext(), FeedBackActivity::class.java))
            }
        }
    }

    /**
     * Null until showCourseOrCouponPop runs once; getCourseCoupon removes entries through it when
     * it exists and straight from popList when it does not.
     */
    internal var cartPopAdapter: CartPopAdapter? = null
    private var mData: MutableList<MultiMsgBean> = mutableListOf()

    /**
     * Does nothing while the pop is open; otherwise it builds a new 487 dp bottom window and a new
     * CartPopAdapter over popList each time.
     */
    internal fun showCourseOrCouponPop() {
        if (coursePop?.isShowing == true) {
            return
        } else {
            val contentView = LayoutInflater.from(
                requireContext()
            ).inflate(R.layout.pop_choose_recommend_course, null)
            coursePop = CustomPopWindow.PopupWindowBuilder(requireContext())
                .size(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(
                        requireContext(),
                        487f
                    )
                )
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)//点击外部是否消失
                .setAnimationStyle(R.style.dialog_anim_bottom).setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(1f)
                .create()
                .showAtLocation(
                    requireView().findViewById<ConstraintLayout>(R.id.rootView),
                    Gravity.BOTTOM,
                    0,
                    0
                )

            val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
            val rl = contentView.findViewById<RecyclerView>(R.id.rl)

            cartPopAdapter = CartPopAdapter(popList)
            rl.adapter = cartPopAdapter
            // The empty view is attached to the RecyclerView's parent, so an empty popList shows
            // the placeholder layout.
            cartPopAdapter?.setEmptyView(R.layout.view_custom_empty, (rl.parent as ViewGroup))
            // The row action is chosen by itemType: 0 opens the course; 1 opens the coupon's
            // course only for type 1 coupons; 2 closes the pop and opens the consult pop; 3 closes
            // the pop and opens the shop page.
            cartPopAdapter?.setOnItemClickListener { adapter, view, position ->
                if (popList[position].itemType == 0) {
                    val intent = Intent(
                        requireContext(),
                        CoursesDetailActivity::class.java
                    )
                    intent.putExtra(
                        "course_id",
                        popList[position].popCourseOrCouponBean.course?.id
                    )
                    intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                    startActivity(intent)
                    newactivity?.commitAndResetCountDown()
                    coursePop?.dissmiss()
                }
                if (popList[position].itemType == 1) {
                    if (popList[position].popCourseOrCouponBean.coupon?.type == 1) {
                        val intent = Intent(
                            requireContext(),
                            CoursesDetailActivity::class.java
                        )
                        intent.putExtra(
                            "course_id",
                            popList[position].popCourseOrCouponBean.coupon?.course_id
                        )
                        intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                        startActivity(intent)
                        newactivity?.commitAndResetCountDown()
                        coursePop?.dissmiss()
                    }
                }
                if (popList[position].itemType == 2) {
                    coursePop?.dissmiss()
                    CommonPopUtils.showZiXunPop(
                        requireContext(),
                        requireView().findViewById<ConstraintLayout>(R.id.rootView),
                        popList[position].popCourseOrCouponBean.service?.wx_qrcode, popList[position].popCourseOrCouponBean.service?.id.toString()
                    )
                }
                if (popList[position].itemType == 3) {
                    coursePop?.dissmiss()
                    popList[position].popCourseOrCouponBean.bind_product?.let {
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
            cartPopAdapter?.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // The coupon button claims only when status is 0 and stock is above 0 (a null
                    // stock counts as 0); otherwise a type 1 coupon opens its course, and any
                    // other coupon does nothing.
                    R.id.cl_get_coupon ->
                        if (popList[position].popCourseOrCouponBean.coupon?.status == 0
                            && (popList[position].popCourseOrCouponBean.coupon?.stock ?: 0) > 0
                        ) {
                            getCourseCoupon(popList[position].popCourseOrCouponBean.coupon?.id ?: 0)
                        } else if (popList[position].popCourseOrCouponBean.coupon?.type == 1) {
                            val intent = Intent(
                                requireContext(),
                                CoursesDetailActivity::class.java
                            )
                            intent.putExtra(
                                "course_id",
                                popList[position].popCourseOrCouponBean.coupon?.course_id
                            )
                            intent.putExtra("stream_id", liveRoomInfo?.stream_id)
                            startActivity(intent)
                            newactivity?.commitAndResetCountDown()
                            coursePop?.dissmiss()
                        }
                }
            }
            rl.layoutManager = LinearLayoutManager(requireContext())
            ivClose.setOnClickListener {
                coursePop?.dissmiss()
            }
        }
    }

    /**
     * Closes the pop if it exists; if the pop was never created the safe call does nothing.
     */
    fun dissmissPop() {
        coursePop?.dissmiss()
    }

    /**
     * On success with code 1 the requested coupon is first marked claimed. Id 0 marks every
     * coupon in the room as claimed and rebuilds both lists from liveRoomInfo. Any other id drops
     * the entry from both lists and steps currentIndex back one when the entry sat at or before
     * it, so the next pre-increment lands on the item that moved into that slot.
     */
    private fun getCourseCoupon(coupon_id: Int) {
        // stream_id is null until getCourseOrCouponList has stored a LiveRoomInfo.
        val jsonObject = JSONObject().apply {
            put("coupon_id", coupon_id)
            put("stream_id", liveRoomInfo?.stream_id)
        }
        HttpClient.request(this.getLoading(), Api.instance
            .courseCoupon(jsonObject), object :
            HttpNextListener<UserLiveRoomInfoBean>(
                requireActivity()
            ) {
            override fun onNext(t: UserLiveRoomInfoBean?) {
                // The server message is shown for every response, whether or not the code is 1.
                ToastUtils.showToastSafe(t?.message)
                if (t?.code == 1) {

                    popList.firstOrNull { it.popCourseOrCouponBean?.coupon?.id == coupon_id }
                        ?.popCourseOrCouponBean?.coupon?.status = 1
                    if (coupon_id == 0) {
                        currentIndex = -1
                        liveRoomInfo?.coupon_list?.forEach {
                            (it as Coupon).status = 1
                        }
                        viewList.clear()
                        popList.clear()
                        getCourseOrCouponList(liveRoomInfo!!)
                        cartPopAdapter!!.setNewData(popList)
                    } else {
                        val viewIndex = viewList.indexOfFirst { it.coupon?.id == coupon_id }
                        val popIndex =
                            popList.indexOfFirst { it.popCourseOrCouponBean?.coupon?.id == coupon_id }
                        if (viewIndex >= 0) {
                            viewList.removeAt(viewIndex)
                            if (viewIndex <= currentIndex) {
                                currentIndex--
                            }
                        }
                        if (popIndex >= 0) {
                            if (cartPopAdapter != null) {
                                cartPopAdapter?.remove(popIndex)
                            } else {
                                popList.removeAt(popIndex)
                            }
                        }
                        if (popList.size == 0) {
                            currentIndex = -1
                            hideCourseOrCouponView()
                            coursePop?.onDismiss()
                        }
                        // After a single coupon is claimed the view model's countdownTime is set
                        // to -1, as showViewById also does.
                        liveVideoViewModel?.countdownTime = -1
                    }
                }
            }
        })
    }


    /**
     * isFirstInit is cleared before the login check, so even a call made while logged out stops
     * getCourseOrCouponList from resetting the countdown.
     */
    private fun getUserLiveRoomInfo() {
        isFirstInit = false
        if (!SPUtil.getBoolean("is_login")) {
            return
        }
        val jsonObject = JSONObject().apply {
            put("course_section_id", sec_id)
        }
        // The reply is passed straight to getCourseOrCouponList, which rebuilds both lists in
        // place.
        HttpClient.request(Api.instance.userLiveRoom(jsonObject), object :
            HttpNextListener<LiveRoomInfo>(requireContext()) {
            override fun onNext(t: LiveRoomInfo) {
                getCourseOrCouponList(t)
            }
        })
    }

    // 1、2、3 课程，4 优惠券，5 商品，6 客服
    private fun showViewById(couponOrCourseType: Int, couponOrCourseId: String) {
        val size = viewList.size
        for (i in 0 until size) {
            when (couponOrCourseType) {
                1 -> {
                    if (couponOrCourseId == viewList[i].course?.id.toString()) {
                        if (viewList[i].course?.status == 0) {
                            hideCourseOrCouponView()
                            currentIndex = i - 1
                            liveVideoViewModel?.countdownTime = -1
                            break
                        }
                    }
                }
                2 -> {
                    if (couponOrCourseId == viewList[i].course?.id.toString()) {
                        if (viewList[i].course?.status == 0) {
                            hideCourseOrCouponView()
                            currentIndex = i - 1
                            liveVideoViewModel?.countdownTime = -1
                            break
                        }
                    }
                }
                3 -> {
                    if (couponOrCourseId == viewList[i].course?.id.toString()) {
                        if (viewList[i].course?.status == 0) {
                            hideCourseOrCouponView()
                            currentIndex = i - 1
                            liveVideoViewModel?.countdownTime = -1
                            break
                        }
                    }
                }
                4 -> {
                    if (couponOrCourseId == viewList[i].coupon?.id.toString()) {
                        if (viewList[i].coupon?.status == 0) {
                            hideCourseOrCouponView()
                            currentIndex = i - 1
                            liveVideoViewModel?.countdownTime = -1
                            break
                        }
                    }
                }
                5 -> {
                    if (couponOrCourseId == viewList[i].bind_product?.product_id) {
                        hideCourseOrCouponView()
                        currentIndex = i - 1
                        liveVideoViewModel?.countdownTime = -1
                        break

                    }
                }
                6 -> {
                    if (couponOrCourseId == viewList[i].service?.id.toString()) {
                        hideCourseOrCouponView()
                        currentIndex = i - 1
                        liveVideoViewModel?.countdownTime = -1
                        break
                    }
                }

            }

        }
    }

    /**
     * Always empties both lists first. A null coupon_list returns with them empty, and
     * liveRoomInfo is then not replaced. Both lists keep the same order: coupons, service,
     * courses, products. An interval_time or show_time of 0 keeps the view model's previous value.
     */
    fun getCourseOrCouponList(liveRoomInfo: LiveRoomInfo) {
        viewList.clear()
        popList.clear()
        if (liveRoomInfo.coupon_list == null) {
            return
        }
        this.liveRoomInfo = liveRoomInfo
        if (liveRoomInfo.interval_time != 0) {
            liveVideoViewModel?.intervalTime = liveRoomInfo.interval_time
        }
        if (liveRoomInfo.show_time != 0) {
            liveVideoViewModel?.showTime = liveRoomInfo.show_time
        }
        if (maxOf(
                liveRoomInfo.coupon_list.size,
                liveRoomInfo.course_list.size,
                liveRoomInfo.bind_product.size,
                1
            ) == 0
        ) {
            toggleView(requireView().findViewById<ImageView>(R.id.iv_bag), false)
            return

        }
        toggleView(requireView().findViewById<ImageView>(R.id.iv_bag), true)

        for (i in liveRoomInfo.coupon_list.indices) {
            // Only unclaimed coupons with stock above 0 rotate on the card, while the popList loop
            // further down adds every coupon, so claimed or empty ones still appear in the pop.
            if ((liveRoomInfo.coupon_list[i] as Coupon).status == 0 && (liveRoomInfo.coupon_list[i] as Coupon).stock > 0) {
                val bean = PopCourseOrCouponBean()
                bean.type = 1
                bean.coupon = (liveRoomInfo.coupon_list[i] as Coupon)
                viewList.add(bean)
            }
        }
        if (liveRoomInfo.service != null && liveRoomInfo.service.title.isNotEmpty()) {
            val bean = PopCourseOrCouponBean()
            bean.type = 2
            // The service's avatar is overwritten with the live's course cover before the item is
            // stored, so both lists see that cover.
            liveRoomInfo.service.avatar = liveVideoViewModel?.courseBean?.cover ?: ""
            bean.service = liveRoomInfo.service
            viewList.add(bean)
        }

        for (i in liveRoomInfo.course_list.indices) {
            // Only status-0 courses go into the rotation; the popList loop adds every course
            // whatever its status.
            if ((liveRoomInfo.course_list[i] as LiveRoomCourse).status == 0) {
                val bean = PopCourseOrCouponBean()
                bean.type = 0
                bean.course = (liveRoomInfo.course_list[i] as LiveRoomCourse)
                viewList.add(bean)
            }
        }
        for (element in liveRoomInfo.bind_product.indices) {
            val bean = PopCourseOrCouponBean()
            bean.type = 3
            bean.bind_product = (liveRoomInfo.bind_product[element] as BindProduct)
            viewList.add(bean)
        }
        // The popList items are built from the same Coupon, service and course objects as
        // viewList, so a status change made through one list is seen through the other.
        for (j in liveRoomInfo.coupon_list.indices) {
            val bean =
                MultPopCourseOrCouponBean(
                    PopCourseOrCouponBean(
                        1,
                        null,
                        liveRoomInfo.coupon_list[j] as Coupon, null, null
                    )
                )
            popList.add(bean)
        }
        if (liveRoomInfo.service != null && liveRoomInfo.service.title.isNotEmpty()) {
            val bean =
                MultPopCourseOrCouponBean(
                    PopCourseOrCouponBean(
                        2,
                        null, null, liveRoomInfo.service, null
                    )
                )
            popList.add(bean)
        }

        for (k in liveRoomInfo.course_list.indices) {
            val bean =
                MultPopCourseOrCouponBean(
                    PopCourseOrCouponBean(
                        0,
                        liveRoomInfo.course_list[k] as LiveRoomCourse, null, null, null
                    )
                )
            popList.add(bean)
        }
        for (i in liveRoomInfo.bind_product.indices) {
            val bean =
                MultPopCourseOrCouponBean(
                    PopCourseOrCouponBean(
                        3,
                        null, null, null, liveRoomInfo.bind_product[i] as BindProduct
                    )
                )
            popList.add(bean)
        }
        // Only calls made before the first getUserLiveRoomInfo request reset the view model's
        // countdownTime to -1.
        if (isFirstInit) {
            liveVideoViewModel?.countdownTime = -1
        }
    }

    /**
     * Overwrites the live count without calling updatePeopleNum, so the activity shows the new
     * figure only after the next join, leave or online_number update.
     */
    fun setCurrentLivePeople(currentLivePeople: Int) {
        this.currentLivePeople = currentLivePeople
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Same steps as receiveChat2Msg: clear the input, append the message as type 0 and scroll to
     * the last item.
     */
    fun addOneSendMsg(msg: V2TIMMessage) {
        requireView().findViewById<EditText>(R.id.et_chat).text.clear()
        val bean = MsgBean(msg, null, "")
        adapter.addData(MultiMsgBean(0, bean))
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .scrollToPosition(adapter.itemCount - 1)
    }
}
