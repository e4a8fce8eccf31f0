/*
 * Runs a live course screen: it loads course and play data through LiveVideoViewModel, plays the
 * stream in LiveSuperPlayerView, and shows the group chat in two fragments placed in the
 * fl_chat_port and fl_chat_land containers. Startup goes initView (player, fragments, network
 * check), then initData (course detail, once), while createObserver reacts to the play data by
 * gating playback behind login, purchase or trial and, for a live record, starting the IM SDK. The
 * IM path is initIM, then sdkListener.onConnectSuccess, then logIm, and showVideoBg acts on
 * liveStatus to show a countdown, start the stream, join the chat group or show the end state.
 * Lifecycle callbacks pause and resume the player, move the study-time record mark, and on destroy
 * send a final report and shut the IM SDK down.
 */
package com.dorvoNix.classroom.model.live.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.NetworkUtils
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.umeng.analytics.MobclickAgent
import com.dorvoNix.classroom.MyApplication
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Admin
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.Live
import com.dorvoNix.classroom.bean.LiveRoomInfo
import com.dorvoNix.classroom.bean.MsgBean
import com.dorvoNix.classroom.bean.MultiMsgBean
import com.dorvoNix.classroom.bean.Service
import com.dorvoNix.classroom.bean.VideoBean
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityLiveVideoBinding
import com.dorvoNix.classroom.live.LiveSuperPlayerGlobalConfig
import com.dorvoNix.classroom.live.LiveSuperPlayerView
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.live.fragment.ChatInteract2Fragment
import com.dorvoNix.classroom.model.live.fragment.ChatInteractFragment
import com.dorvoNix.classroom.model.live.viewmodel.LiveVideoViewModel
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.mine.activity.FeedBackActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.thirdext.superplayer.SuperPlayerDef
import com.dorvoNix.classroom.thirdext.superplayer.model.VipWatchModel
import com.dorvoNix.classroom.thirdext.superplayer.model.entity.DynamicWaterConfig
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.DeviceUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.LiveKickUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.CensorWordUtil
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.dorvoNix.classroom.wxapi.WeChatUtil

import java.util.Timer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener so the share, more and back buttons in the title bar can all be
 * routed through the single onClick below.
 */
class LiveVideoActivity :
    BaseActivity<LiveVideoViewModel, ActivityLiveVideoBinding>(),
    View.OnClickListener {
    /**
     * Holds whichever popup was built last; showOfficialAccountsPop replaces the more popup here,
     * so later dissmiss calls reach only the newest popup.
     */
    private var mPopWindow: CustomPopWindow? = null
    var chatInteractFragment: ChatInteractFragment? = null
    var chatInteractFragment2: ChatInteract2Fragment? = null
    private lateinit var dynamicWaterConfig: DynamicWaterConfig
    /**
     * Becomes true only in the login success callback of logIm; initPlayInfo uses it to choose
     * between starting the IM SDK and showing the stream state.
     */
    private var isInitIm = false
    private var screenHeight = 0
    private var screenWidth = 0
    private val TAG = "LiveVideoActivity"
    var currentOrientation = 0 //当前屏幕的方向
    /**
     * Both are "0" for no and are overwritten by the videoBean observer; isBuy is also overwritten
     * by the course detail observer, so whichever LiveData fires last decides its value.
     */
    private var isBuy = "0"
    private var isTest = "0"

    private var isFromNextPage = false //是否是从槽页面返回的
    private var isShowControll = false //文字控制隐藏
    private var mPlayFlag = false
    private var liveBean: Live? = null

    private var videoBean: VideoBean? = null
    private var shareTitle = ""
    /**
     * Starts at "-1", which matches none of the four branches in showVideoBg and gives an empty
     * status text when sharing.
     */
    private var liveStatus: String? = "-1"
    private var configBean: ConfigBean? = null
    private var minReportStudyTime = 30        //观看直播最小上报观看时间
    /**
     * Taken from the live record; it is the group ID used to send chat text, join the group, count
     * online members and filter incoming messages.
     */
    private var roomId: String? = null
    private var liveRoomInfo: LiveRoomInfo? = null

    private var videoViewWidth = 0
    private var videoViewHeight = 0
    private var countdownTime = 0 //自动倒计时
    private var mOrientationListener: OrientationEventListener? = null
    var netAutoPlay = false
    private var courseBean: Course? = null
    private var service: Service? = null

    /**
     * The color argument only reaches super; the posted block then applies live_black_bg to both
     * bars on the UI thread, so this screen always ends with the dark bars.
     */
    override fun initImmersionBar(color: Int) {
        super.initImmersionBar(color)
        BackgroundTasks.getInstance().runOnUiThread {
            ImmersionBar.with(this)
                .statusBarColor(R.color.live_black_bg)
                .navigationBarColor(R.color.live_black_bg)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init()
        }
    }

    /**
     * initview runs first because it reads the cached config and registers for EventBus;
     * initFragment comes before initNetWork so the chat fragments already exist when the room info
     * requested there reaches the observers.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initview()
        initPlayMode()
        initFragment()
        mOrientationListener = OrientationListener(this)
        // The listener is enabled only when the device can report orientation; otherwise it is
        // explicitly disabled.
        if (mOrientationListener!!.canDetectOrientation()) {
            mOrientationListener?.enable()
        } else {
            mOrientationListener?.disable()
        }
        initNetWork()
    }


    private fun initview() {
        // Runs the view model's timerTask2 at once and then every 1000 ms on a background Timer
        // thread.
        Timer().schedule(viewModel?.timerTask2, 0, 1000)
        LiveSuperPlayerGlobalConfig.getInstance().isFull = false
        // Resets the shared player config for this screen: not fullscreen, portrait flag from the
        // current configuration, and pixel screen size truncated to Int.
        LiveSuperPlayerGlobalConfig.getInstance().isPort =
            resources?.getConfiguration()?.orientation == Configuration.ORIENTATION_PORTRAIT
        LiveSuperPlayerGlobalConfig.getInstance().ScreenWidth =
            DeviceUtil.getScreenWidth(context)
                .toInt()
        LiveSuperPlayerGlobalConfig.getInstance().ScreenHeight =
            DeviceUtil.getScreenHeight(context)
                .toInt()
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initview call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        bind.titleLayout.ibRight.visibility = View.VISIBLE
        bind.titleLayout.ibRight2.visibility = View.VISIBLE
        bind.titleLayout.ibRight.setImageResource(R.mipmap.icon_share_white)
        bind.titleLayout.ibRight2.setImageResource(R.mipmap.live_video_more)
        bind.titleLayout.ibRight.setOnClickListener(this)
        bind.titleLayout.ibRight2.setOnClickListener(this)
        bind.titleLayout.ibBack.setOnClickListener(this)
        bind.titleLayout.rlHead.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.live_black_bg
            )
        )
        bind.titleLayout.ibBack.setImageResource(R.mipmap.arrow_left_white)
        bind.titleLayout.headTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
        configBean = CacheUtil.getConfigBean()
        // Without a config value the study report period falls back to 60 and the minimum report
        // time to 30.
        viewModel!!.studyVideoReportPeriod =
            if (configBean?.study_video_report_period != null) configBean?.study_video_report_period!! else 60
        minReportStudyTime =
            if (configBean?.min_report_study_time != null) configBean?.min_report_study_time!! else 30
        // Keeps the display awake for the whole time this window is shown, not only while the
        // stream plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        screenWidth = DensityUtil.getScreenWidth(context)
        screenHeight = DensityUtil.getScreenHeight(context)
    }

    private fun initPlayMode() {
        // Watermark text is the stored userId with the current time in milliseconds appended,
        // drawn at 12 sp in grey.
        dynamicWaterConfig = DynamicWaterConfig(
            SPUtil.getString("userId") + System.currentTimeMillis(), DensityUtil.sp2px(
                context, 12F
            ), Color.parseColor("#868686")
        )
        bind.liveSuperPlayerView.setDynamicWaterConfig(dynamicWaterConfig)
    }

    private fun initFragment() {
        // Each ID becomes -1 when the launching intent did not carry it; cid later feeds the
        // course detail request, the buy link and the share link.
        viewModel?.cid = intent.getIntExtra("cid", -1)
        viewModel?.cat_id = intent.getIntExtra("cat_id", -1)
        viewModel?.sec_id = intent.getIntExtra("sec_id", -1)
        val fm = supportFragmentManager
        val fragmentTransaction1 =
            fm.beginTransaction()
        chatInteractFragment = ChatInteractFragment()
        chatInteractFragment2 = ChatInteract2Fragment()
        // Both fragments are added in one transaction; commitAllowingStateLoss lets the commit go
        // through even if state was already saved, at the cost of that state possibly not holding
        // it.
        fragmentTransaction1.add(R.id.fl_chat_port, chatInteractFragment!!)
        fragmentTransaction1.add(R.id.fl_chat_land, chatInteractFragment2!!)
        fragmentTransaction1.commitAllowingStateLoss()
        bind.liveSuperPlayerView.setLivePlayerViewCallback(playerListener)
    }

    /**
     * Callbacks from the player view: fullscreen switching, playback start and failure, login and
     * buy buttons, chat sending, countdown end and showing or hiding the side chat columns.
     */
    private val playerListener = object : LiveSuperPlayerView.OnLiveSuperPlayerViewCallback {
        override fun onStartFullScreenPlay() {
            // Entering fullscreen hides the title bar and the system bars; onStopFullScreenPlay
            // reverses each of these steps.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            bind.titleLayout.rlHead.visibility = View.GONE
            //把状态栏沉浸，并且设置状态栏文字颜色为黑色
            ImmersionBar.with(this@LiveVideoActivity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.live_black_bg)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init()
        }

        override fun onStopFullScreenPlay() {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            bind.titleLayout.rlHead.visibility = View.VISIBLE
            //把状态栏沉浸，并且设置状态栏文字颜色为黑色
            ImmersionBar.with(this@LiveVideoActivity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.live_black_bg)
                .navigationBarColor(R.color.live_black_bg)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init()
        }

        // Playback start begins the view model countdown, hides the cover, marks the stream as
        // playing, stores the start time as the record mark and sends a study report with type 1.
        override fun onPlaying() { //开始倒计时
            viewModel?.startCountDoww(context)
            bind.liveSuperPlayerView.isShowCover(View.GONE)
            viewModel!!.isLivePlaying = true
            viewModel!!.currentRecordTime = System.currentTimeMillis() //开始播放
            viewModel?.videoStudyReport(context, 1)
        }

        // A play error sends report type 3 and clears the record mark and playing flag, so onPause
        // will not set isFromNextPage afterwards.
        override fun onError(code: Int) {
            viewModel?.videoStudyReport(context, 3)
            viewModel!!.currentRecordTime = 0
            viewModel!!.isLivePlaying = false
        }

        override fun clickLogin() {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }

        override fun clickBuy() {
            val intent = Intent(context, CoursesDetailActivity::class.java)
            intent.putExtra("course_id", viewModel!!.cid)
            context.startActivity(intent)
        }

        // Non-empty text is filtered through the censor word list, replacing matches with "*",
        // both input boxes are cleared, and the filtered text goes to the IM group for roomId;
        // SendMsgCallBack receives the result.
        override fun sendMsg(content: String) {
            if (!TextUtils.isEmpty(content)) {
                val replaceString =
                    CensorWordUtil.getInstance(context, "CensorWords.txt")
                        .replaceSensitiveWord(content, 2, "*")
                chatInteractFragment?.clearEdit()
                chatInteractFragment2?.clearEdit()
                V2TIMManager.getInstance().sendGroupTextMessage(
                    replaceString,
                    roomId,
                    2,
                    SendMsgCallBack(
                        this@LiveVideoActivity, replaceString
                    )
                )
            }
            // The lucky bag check gets the raw text before censoring and also runs for empty text.
            isLuckyBagBarrage(content)
        }

        // When the start countdown ends, play data and room info are fetched again so the
        // observers can pick up the new live status.
        override fun onCountdownEnd() {
            getVideoPlay()
            viewModel!!.getUserLiveRoomInfo(context, viewModel!!.sec_id)
        }

        override fun onHideRightChat() {
            toggleView(bind.llRight, false)
        }

        override fun onShowRightChat() {
            toggleView(bind.llRight, true)
        }

        override fun onHideLeftChat() {
            toggleView(bind.llLeft, false)
        }

        override fun onShowLeftChat() {
            toggleView(bind.llLeft, true)
        }
    }


    override fun initData() { //已初始化则不再重复请求
        // The flag lives in the view model, so the course detail request is sent only on the first
        // call.
        if (viewModel?.isInit!!.value == true) {
            return
        }
        viewModel?.isInit!!.value = true
        viewModel!!.getCourseDetail(loading, context, viewModel!!.cid)
    }
    override fun createObserver() {
        // Play data drives the gate: not bought and no trial shows VIP view mode 2 and returns
        // early, so no live record is stored and IM never starts; trial or bought shows the cover
        // and hides the VIP view.
        viewModel!!.videoBean.observe(this, Observer {
            bind.liveSuperPlayerView.setCoverRes(it?.cover)
            isBuy = it?.is_buy ?: "0"
            isTest = it?.is_test ?: "0"
            shareTitle = it?.course_name ?: ""
            bind.titleLayout.headTitle.text = shareTitle
            if (isBuy == "0") {
                if (isTest == "0") { //未购买且不能试看
                    bind.liveSuperPlayerView.isShowCover(View.GONE)
                    bind.liveSuperPlayerView.vipWatchModel = VipWatchModel(2)
                    bind.liveSuperPlayerView.showVipView()
                    liveStatus = it?.live?.status ?: "0"
                    Logger.e(TAG + " -->  " + "没有购买也不让试看 跳转课程详情让购买")
                    return@Observer
                } else { //但是让试看 去掉遮罩
                    bind.liveSuperPlayerView.isShowCover(View.VISIBLE)
                    bind.liveSuperPlayerView.hideVipView()
                    Logger.e(TAG + " -->  " + "没有购买但是让试看")
                }
            } else { //已经购买课程随便看  去掉遮罩
                bind.liveSuperPlayerView.isShowCover(View.VISIBLE)
                bind.liveSuperPlayerView.hideVipView()
                Logger.e(TAG + " -->  " + "已经购买课程随便看 ")
            }
            // Only a record with a live entry stores the live and video beans, the status and the
            // room ID, applies the is_show viewer count flag ("1" shows it) and moves on to
            // initPlayInfo.
            if (it != null) {
                it.live?.let { live ->
                    liveBean = live
                    videoBean = it
                    liveStatus = live.status
                    roomId = liveBean?.room_id
                    isShowLivePeopleNum(liveBean?.is_show == "1")
                    initPlayInfo()
                }
            }

        })
        // Room info is kept for later lucky bag, message and mute calls, and is passed with sec_id
        // to both chat fragments.
        viewModel!!.liveRoomInfo.observe(this, Observer {
            if (it == null) return@Observer
            liveRoomInfo = it
            chatInteractFragment?.getCourseOrCouponList(it)
            chatInteractFragment?.sec_id = viewModel!!.sec_id
            chatInteractFragment2?.getCourseOrCouponList(it)
            chatInteractFragment2?.sec_id = viewModel!!.sec_id
        })

        // Course detail sets the purchase flag, service and the activity title, and copies the
        // course into the view model for the popups.
        viewModel!!.courseDetailBean.observe(this, Observer {
            if (it != null && it!!.course != null) {
                courseBean = it.course
                service = courseBean!!.service
                isBuy = courseBean!!.is_buy
                title = courseBean!!.name
                viewModel!!.courseBean = courseBean!!
            }
        })
        viewModel!!.myEvent.observe(this, Observer {
            // The "get_live_people_num" event refreshes the viewer count, but only once a live
            // record with a room ID is known.
            if (it == "get_live_people_num") {
                if (liveBean?.room_id != null) {
                    getLivePeopleNum(liveBean?.room_id!!)
                }
            }
        })

        viewModel!!.v2msg.observe(this) {
            // Only text messages for the current room reach the player's barrage, as type 0
            // entries.
            if (it?.groupID == roomId && it != null && it.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) { //当前房间
                val msgBean = MsgBean(it, null, "")
                addOneMsg(MultiMsgBean(0, msgBean))
            }
        }
    }

    /**
     * An earlier stream is stopped first when mPlayFlag is set; on the first pass only the IM SDK
     * is started, and the stream state is shown here only after a successful login has set
     * isInitIm.
     */
    private fun initPlayInfo() {
        if (mPlayFlag) {
            bind.liveSuperPlayerView.stopPlay()
        }
        if (!isInitIm) { //未登录im 第一次执行
            initIM(liveBean)
        } else { //登陆后取消等待的幕布
            showVideoBg()
        }
    }


    /**
     * On Wi-Fi playback info and room info are requested at once; on other networks the saved
     * net_auto_play choice either does the same or shows the data usage dialog first.
     */
    private fun initNetWork() {
        val netWorkType = NetworkUtils.getNetworkType()
        if (netWorkType != NetworkUtils.NetworkType.NETWORK_WIFI) { //不是wifi
            netAutoPlay = SPUtil.getBoolean("net_auto_play")
            if (netAutoPlay) {
                getVideoPlay()
                viewModel!!.getUserLiveRoomInfo(context,viewModel!!.sec_id)
            } else {
                showNetWorkPop()
            }
        } else {
            getVideoPlay()
            viewModel!!.getUserLiveRoomInfo(context,viewModel!!.sec_id)
        }
    }


    /**
     * A guest gets VIP view mode 1 and no request is sent; a logged-in user triggers the view
     * model request whose result arrives through the videoBean observer.
     */
    private fun getVideoPlay() {
        if (!SPUtil.getBoolean("is_login")) { //未登录
            Logger.e(TAG + " -->  " + "没有登录")
            bind.liveSuperPlayerView.vipWatchModel = VipWatchModel(1)
            bind.liveSuperPlayerView.showVipView()
            return
        }
        viewModel!!.getVideoPlay(context)
    }

    /**
     * Branches on liveStatus; "0" and "3" give both chat fragments a null live, while "1" and "2"
     * first run the kick check and stop if the activity is finishing, then pass the live record
     * and join the group.
     */
    fun showVideoBg() {
        if (liveStatus == "0") { //直播预告
            bind.liveSuperPlayerView.showLiveNotStart()
            // start_at is in seconds, so it is scaled to milliseconds; for example, a start 90,000
            // ms after now starts a 90,000 ms countdown, while a passed start shows the prepare
            // state.
            if (liveBean?.start_at!! * 1000 > System.currentTimeMillis()) {
                bind.liveSuperPlayerView.startCountDown(
                    liveBean?.start_at!! * 1000 - System.currentTimeMillis()
                )
            } else {
                bind.liveSuperPlayerView.showPrepearLive()
            }
            chatInteractFragment?.initGroup(null)
            chatInteractFragment2?.initGroup(null)
        }
        if (liveStatus == "1") { //直播中
            bind.liveSuperPlayerView.isShowCover(View.VISIBLE)
            checkUserIsKick()
            // finish() in checkUserIsKick does not stop this method, so isFinishing is checked
            // before any playback or group join.
            if (isFinishing) return
            bind.liveSuperPlayerView.showLiveStart()
            val url = videoBean?.live?.url
            val ret = bind.liveSuperPlayerView.startLivePlay(url)
            // mPlayFlag is set only when startLivePlay returns 0, and initPlayInfo uses it to stop
            // the stream before the next start.
            if (ret != null && ret == 0) {
                mPlayFlag = true
            }
            chatInteractFragment?.initGroup(liveBean)
            chatInteractFragment2?.initGroup(liveBean)
            addgroup(liveBean)
        }
        if (liveStatus == "2") { //即将直播
            bind.liveSuperPlayerView.showPrepearLive()
            checkUserIsKick()
            if (isFinishing) return
            chatInteractFragment?.initGroup(liveBean)
            chatInteractFragment2?.initGroup(liveBean)
            addgroup(liveBean)
        }
        if (liveStatus == "3") { //直播已结束
            val fileId = videoBean?.video?.file_id

            // An ended live with a recorded file_id skips the end view; only an empty file_id
            // shows it.
            if (TextUtils.isEmpty(fileId)) {
                bind.liveSuperPlayerView.showLiveEnd()
            }
            chatInteractFragment?.initGroup(null)
            chatInteractFragment2?.initGroup(null)
        }

    }

    /**
     * 查询用户是否在被踢名单里
     */
    private fun checkUserIsKick() {
        // Scans the locally stored kick list for an entry matching both the current room and the
        // stored userId; a match shows a toast, finishes the activity and stops the scan.
        val kickList = LiveKickUtil.getLiveKickList()
        if (kickList != null && kickList.size > 0) {
            for (i in 0 until kickList.size) {
                if (kickList[i].roomId == liveBean?.room_id && kickList[i].userId == SPUtil.getString("userId")) {
                    ToastUtils.showToastSafe("您已经被踢出直播间，请稍后再试")
                    finish()
                    return
                }
            }
        }

    }

    /**
     * The listener is added before initSDK so the connect callbacks are not missed; the app ID
     * comes from the live record's adk_app_id.
     */
    private fun initIM(live: Live?) {
        val config = V2TIMSDKConfig()
        config.logLevel = V2TIMSDKConfig.V2TIM_LOG_INFO
        V2TIMManager.getInstance().addIMSDKListener(sdkListener)
        V2TIMManager.getInstance()
            .initSDK(MyApplication.instance, live?.adk_app_id!!, config)
    }

    /**
     * Only onConnectSuccess moves the flow on, by calling logIm; the other callbacks only write
     * log lines.
     */
    private val sdkListener: V2TIMSDKListener = object : V2TIMSDKListener() {
        override fun onConnecting() {
            Logger.e("获取--》正在连接到腾讯云服务器")
        }

        override fun onConnectSuccess() {
            Logger.e("获取--》已经成功连接到腾讯云服务器")
            logIm()
        }

        override fun onConnectFailed(code: Int, error: String?) {
            Logger.e("获取--》连接腾讯云服务器失败")
        }

        override fun onKickedOffline() {
            super.onKickedOffline()
            Logger.e("获取--》连接腾讯云服务器失败")
        }

        override fun onUserSigExpired() {
            super.onUserSigExpired()
            Logger.e("获取--》当前用户被踢下线,此时可以 UI 提示用户 “您已经在其他端登录了当前帐号，是否重新登录？")
        }

        override fun onSelfInfoUpdated(info: V2TIMUserFullInfo) {
            super.onSelfInfoUpdated(info)
            Logger.e("获取--》当前用户的资料发生了更新,可以在 UI 上更新自己的头像和昵称。")
        }
    }

    /**
     * Logs into IM with the stored userId and the live record's user_sign; on success isInitIm is
     * set and the nickname and avatar from the cached user detail are sent as the IM profile.
     */
    fun logIm() {
        val account = SPUtil.getString("userId")
        V2TIMManager.getInstance()
            .login(account, liveBean?.user_sign, object : V2TIMCallback {
                override fun onSuccess() {
                    isInitIm = true
                    Logger.e("imsdk  success")
                    val userInfo = V2TIMUserFullInfo()
                    userInfo.nickname = CacheUtil.getUserDetailBean()?.nickname
                    // The avatar path is stored without a host, so the picture_prefix value is
                    // placed in front of it.
                    userInfo.faceUrl = SPUtil.getString("picture_prefix") +
                            CacheUtil.getUserDetailBean()?.avatar
                    V2TIMManager.getInstance().setSelfInfo(
                        userInfo,
                        LogImCallback(this@LiveVideoActivity)
                    )
                }

                override fun onError(code: Int, desc: String) {
                    isInitIm = false
                    Logger.e("imsdk   failure, code:$code, desc:$desc")
                }
            })
    }

    /**
     * Asks IM for the group's online member count, treats a null result as 0, passes the raw count
     * to the portrait fragment and formats the label; any error hides the label.
     */
    fun getLivePeopleNum(roomId: String) {
        V2TIMManager.getGroupManager()
            .getGroupOnlineMemberCount(roomId, object : V2TIMValueCallback<Int?> {
                override fun onSuccess(peopleNum: Int?) {
                    var liveNum = peopleNum
                    if (liveNum == null) liveNum = 0
                    chatInteractFragment?.setCurrentLivePeople(liveNum)
                    // Counts above 10000 are divided by 10000 with scale 1 and shown with the 万
                    // suffix; for example 25000 gives 2.5万, while exactly 10000 is still shown as
                    // a plain number.
                    if (liveNum > 10000) {
                        bind.tvLookPeopleNum.text = "观看人数：" + (ArithUtil.subZero(
                            ArithUtil.div(
                                liveNum.toDouble(),
                                10000.0,
                                1
                            )
                        ) + "万")
                    } else {
                        bind.tvLookPeopleNum.text = "观看人数：$liveNum"
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    bind.tvLookPeopleNum.visibility = View.GONE
                }
            })
    }

    /**
     * Removes the listener before shutting the SDK down so no connect callback reaches this
     * activity afterwards.
     */
    private fun unInit() {
        V2TIMManager.getInstance().removeIMSDKListener(sdkListener)
        V2TIMManager.getInstance().unInitSDK()
    }

    fun portParam() {
        // Uses a 16:9 box as wide as the screen with integer division; for example a 1080 px wide
        // screen gives 1080 × 9 / 16 = 607 px of height.
        videoViewHeight = screenWidth * 9 / 16
        videoViewWidth = screenWidth
        var params = ConstraintLayout.LayoutParams(videoViewWidth, videoViewHeight)
        bind.rlTop.layoutParams = params
        bind.liveSuperPlayerView.setVideoViewparm(videoViewWidth, videoViewHeight)
    }

    private fun landParam() {
        if (screenWidth * 16 > screenHeight * 9) {
            videoViewWidth = screenHeight
            videoViewHeight = screenHeight * 9 / 16
            val params = ConstraintLayout.LayoutParams(screenHeight, screenWidth)
            bind.rlTop.layoutParams = params
        } else {
            videoViewWidth = screenWidth * 16 / 9
            videoViewHeight = screenWidth
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, videoViewHeight
            )
            bind.rlTop.layoutParams = params
        }
        bind.liveSuperPlayerView.setVideoViewparm(videoViewWidth, videoViewHeight)
    }

    /**
     * 重新拉流
     */
    fun pullStream() {
        // A stream already marked as playing only resumes audio and video; otherwise the play info
        // is requested again, going through the same login gate.
        if (viewModel!!.isLivePlaying) {
            bind.liveSuperPlayerView.resumeAudio()
            bind.liveSuperPlayerView.resumeVideo()
        } else {
            getVideoPlay()
        }
    }

    fun isShowLivePeopleNum(isShow: Boolean) {
        if (isShow) {
            bind.tvLookPeopleNum.visibility = View.VISIBLE
        } else {
            bind.tvLookPeopleNum.visibility = View.GONE
        }
    }

    /**
     * Uses the same formatting rule as getLivePeopleNum: over 10000 is shown in units of 10000
     * with one decimal, otherwise the plain count.
     */
    fun updatePeopleNum(currentLivePeople: Int) {
        if (currentLivePeople > 10000) {
            bind.tvLookPeopleNum.text = "观看人数：" + (ArithUtil.subZero(
                ArithUtil.div(
                    currentLivePeople.toDouble(),
                    10000.0,
                    1
                )
            ) + "万")
        } else {
            bind.tvLookPeopleNum.text = "观看人数：$currentLivePeople"
        }

    }

    /**
     * Adds one entry to the player view's barrage; type 0 is used for chat messages and type 3 for
     * the live notice in this activity.
     */
    fun addOneMsg(multiMsgBean: MultiMsgBean) {
        this.bind.liveSuperPlayerView.addOneMsg(multiMsgBean)
    }

    fun isShowMute(isShow: Boolean) {
        bind.liveSuperPlayerView.isShowMute(isShow)
    }

    fun setAdminList(adminList: MutableList<Admin>) {
        bind.liveSuperPlayerView.setAdminList(adminList)
    }

    fun setAssistantList(adminList: MutableList<Admin>) {
        bind.liveSuperPlayerView.setAssistantList(adminList)
    }

    fun commitAndResetCountDown() {
    }

    private fun showMorePop() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_live_more, null)
        // Size -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values, so the sheet spans
        // the width and sits at the bottom over a dimmed background.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(-1, -2)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create().showAtLocation(bind.mroot, Gravity.BOTTOM, 0, 0)

        val llMode1 = view.findViewById<LinearLayoutCompat>(R.id.ll_mode1)
        llMode1.setOnClickListener {
            val intent = Intent(this, CoursesDetailActivity::class.java)
            intent.putExtra("course_id", viewModel!!.cid)
            startActivity(intent)
        }

        val llMode2 = view.findViewById<LinearLayoutCompat>(R.id.ll_mode2)
        // The official account row is hidden when the course has no official account, since its
        // popup reads the QR code from that account.
        if (courseBean?.official_account == null) {
            llMode2.visibility = View.GONE
        }
        llMode2.setOnClickListener {
            mPopWindow?.dissmiss()
            showOfficialAccountsPop()
        }
        val llMode3 = view.findViewById<LinearLayoutCompat>(R.id.ll_mode3)
        llMode3.setOnClickListener {
            mPopWindow?.dissmiss()
            // A consult group with a non-empty group number opens the join group popup; otherwise
            // the consult popup shows the course service's WeChat QR code and service ID.
            if (viewModel!!.courseDetailBean.value?.course?.consult_group != null && !TextUtils.isEmpty(
                    viewModel!!.courseDetailBean.value?.course?.consult_group?.group_no
                )
            ) {
                CommonPopUtils.showEnterGroupPop(
                    context,
                    viewModel!!.courseDetailBean.value?.course?.consult_group?.group_no ?: ""
                )
            } else {
                CommonPopUtils.showZiXunPop(
                    context, bind.root, viewModel!!.courseDetailBean.value?.course?.service?.wx_qrcode,
                    viewModel!!.courseDetailBean.value?.course?.service?.id.toString()
                )
            }
        }

        val llMode4 = view.findViewById<LinearLayoutCompat>(R.id.ll_mode4)
        llMode4.setOnClickListener {
            val intent = Intent(this, FeedBackActivity::class.java)
            startActivity(intent)
        }
    }


    /**
     * Shows a 280 dp centred card with the official account QR code, a save action that downloads
     * the image with picture_prefix in front, and a button that opens a WeChat mini program page.
     */
    private fun showOfficialAccountsPop() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_official_accounts, null)
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(DensityUtil.dip2px(context, 280F), -2)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create().showAtLocation(bind.mroot, Gravity.CENTER, 0, 0)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivQrcode = view.findViewById<ImageView>(R.id.iv_pic)
        val tvSaveQrcode = view.findViewById<TextView>(R.id.tv_save_qrcode)
        val tvOpenWx = view.findViewById<TextView>(R.id.tv_kefu_zixun)
        ImageUtil.LoadImage(
            context,
            courseBean?.official_account?.account_qrcode,
            ivQrcode,
            R.mipmap.default_load_pic,
            R.mipmap.default_load_pic
        )
        ivClose.setOnClickListener {
            mPopWindow?.dissmiss()
        }
        tvSaveQrcode.setOnClickListener {
            ImageUtil.donwloadImg(
                context,
                SPUtil.getString("picture_prefix") + courseBean?.official_account?.account_qrcode
            )
        }
        tvOpenWx.setOnClickListener {
            val api = WeChatUtil.regToWx(context)
            // The WeChat app must be installed; otherwise a toast is shown and no mini program is
            // opened.
            if (!api?.isWXAppInstalled!!) {
                ToastUtils.showToastSafe("您还未安装微信客户端")
                return@setOnClickListener
            }
            WeChatUtil.miniProgram(
                api,
                "YOUR_MINI_PROGRAM_ID",
                "pagesA/personal/kefu/index?from_app_type=1&from_app_id=" + courseBean?.official_account?.id
            )
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_right//分享课程
            -> {
                // Returns early when ButtonUtils reports a fast repeat click, with 1000 passed as
                // the interval.
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) return
                UmengEvent.recordShare("直播间分享", context)
                // For example cid 5, cat_id 2 and sec_id 9 give
                // "live/?cid=5&cat_id=2&sec_id=9&type=1" after the configured H5 domain.
                val link = configBean?.h5_domain + "live/?cid=" + viewModel!!.cid +
                        "&cat_id=" + viewModel!!.cat_id + "&sec_id=" + viewModel!!.sec_id + "&type=1"
                val ystTime: String
                configBean?.h5_domain
                viewModel!!.cid
                viewModel!!.cat_id
                viewModel!!.sec_id
                // The share text follows liveStatus, and any status other than "0" to "3" leaves
                // it empty.
                if (liveStatus == "0") { //直播预告
                    ystTime = "直播未开始"
                } else if (liveStatus == "1") { //直播中
                    ystTime = "直播中"
                } else if (liveStatus == "2") { //即将直播
                    ystTime = "即将直播"
                } else if (liveStatus == "3") { //直播已结束
                    ystTime = "直播已结束"
                } else {
                    ystTime = ""
                }
                CommonPopUtils.showSharePop(
                    context,
                    bind.mroot,
                    "分享课程给好友",
                    shareTitle,
                    link,
                    ystTime
                )
            }
            R.id.ib_right2 -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) return
                showMorePop()
            }
            R.id.ib_back -> finish()
        }
    }

    /**
     * After a rotation the shared screen size and orientation flag are refreshed; in fullscreen
     * the right chat is hidden and the player switches mode for the new orientation, otherwise
     * only the chat columns are swapped.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LiveSuperPlayerGlobalConfig.getInstance().ScreenWidth =
            DeviceUtil.getScreenWidth(context)
                .toInt()
        LiveSuperPlayerGlobalConfig.getInstance().ScreenHeight =
            DeviceUtil.getScreenHeight(context)
                .toInt()
        Logger.e(
            TAG + "  width = " + LiveSuperPlayerGlobalConfig.getInstance().ScreenWidth + "   height = " + LiveSuperPlayerGlobalConfig.getInstance().ScreenHeight
        )
        val mConfiguration = this@LiveVideoActivity.resources
        if (mConfiguration != null && mConfiguration.configuration != null && mConfiguration.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LiveSuperPlayerGlobalConfig.getInstance().isPort = false
            if (LiveSuperPlayerGlobalConfig.getInstance().isFull) {
                toggleView(bind.llRight, false)
                bind.liveSuperPlayerView.handleSwitchPlayMode(
                    SuperPlayerDef.PlayerMode.FULLSCREEN,
                    SuperPlayerDef.Orientation.LANDSCAPE
                )
            } else {
                showLand()
            }
        } else if (mConfiguration != null && mConfiguration.configuration != null && mConfiguration.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LiveSuperPlayerGlobalConfig.getInstance().isPort = true
            if (LiveSuperPlayerGlobalConfig.getInstance().isFull) {
                toggleView(bind.llRight, false)
                bind.liveSuperPlayerView.handleSwitchPlayMode(
                    SuperPlayerDef.PlayerMode.FULLSCREEN,
                    SuperPlayerDef.Orientation.PORTRAIT
                )
            } else {
                showPort()
            }
        }
    }

    /**
     * Portrait shows the left chat column and hides the right one; showLand does the reverse.
     */
    private fun showPort() {
        Logger.e(
            TAG + "  llLeft.height  later = " + bind.llLeft.height + " "
        )


        toggleView(bind.llLeft, true)
        toggleView(bind.llRight, false)
    }

    private fun showLand() {

        toggleView(bind.llLeft, false)
        toggleView(bind.llRight, true)

    }

    /**
     * Page analytics use the course name and ID, which read "null" before course detail arrives.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("直播课程-/" + courseBean?.name + "-/" + courseBean?.course_id)
        // The record mark restarts at the resume moment only if one was running when the activity
        // was paused; the flag is then cleared either way.
        if (isFromNextPage) {
            viewModel!!.currentRecordTime = System.currentTimeMillis()
        }
        isFromNextPage = false
        viewModel!!.isInBackgroud = false
        bind.liveSuperPlayerView.resumeAudio()
        bind.liveSuperPlayerView.resumeVideo()
    }

    override fun onPause() {
        viewModel!!.isInBackgroud = true
        // Reads the record mark before super.onPause, so isFromNextPage is true only while
        // playback had been recording.
        isFromNextPage = viewModel!!.currentRecordTime != 0L
        super.onPause()
        MobclickAgent.onPageEnd("直播课程-/" + courseBean?.name + "-/" + courseBean?.course_id)
        bind.liveSuperPlayerView.pauseAudio()
        bind.liveSuperPlayerView.pauseVideo()
    }

    /**
     * The final report is type 3, sent after super.onDestroy; then the orientation listener is
     * disabled and the IM SDK is shut down.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel?.videoStudyReport(context, 3)
        Logger.e("recordVideoActivity -->  onDestroy   currentRecordTime  = " + viewModel!!.currentRecordTime)
        if (mOrientationListener != null) {
            mOrientationListener!!.disable()
        }
        unInit()
    }

    /**
     * Puts the message on the player's barrage and hands it to the fragment in fl_chat_port
     * through receiveChat2Msg; sendChat2Msg does the same for the fl_chat_land fragment through
     * receiveChatMsg.
     */
    fun sendChatMsg(msg: V2TIMMessage) {
        val msgBean = MsgBean(msg, null, "")
        addOneMsg(MultiMsgBean(0, msgBean))
        chatInteractFragment?.receiveChat2Msg(msg)
    }

    fun sendChat2Msg(msg: V2TIMMessage) {
        val msgBean = MsgBean(msg, null, "")
        addOneMsg(MultiMsgBean(0, msgBean))
        chatInteractFragment2?.receiveChatMsg(msg)
    }

    /**
     * Both fragments are always updated together so the two chat views stay in step.
     */
    fun closeAtMe() {
        chatInteractFragment?.closeAtMe()
        chatInteractFragment2?.closeAtMe()
    }

    fun jumpPositionByMsgId(msgID: String) {
        chatInteractFragment?.jumpPositionByMsgId(msgID)
        chatInteractFragment2?.jumpPositionByMsgId(msgID)
    }

    private fun showNetWorkPop() {
        val dialog = ConfirmDialog(context)
        dialog.setContentTextType(3)
        dialog.setTitle("流量提醒")
        dialog.setContent("当前使用非WIFI网络，继续使用将消耗流量，点击继续播放将开启非WIFI网络播放模式（您可在个人中心>设置中关闭）")
        dialog.setLeftBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
        dialog.setRightBtn("继续播放", R.color.white, R.drawable.shape_corner_25_base_green)
        // Cancel closes the dialog and the whole activity, so no playback starts on a mobile
        // network.
        dialog.setOnLeftClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.setOnRightClickListener {
            // Continue saves net_auto_play as true, so later non-Wi-Fi sessions skip this dialog
            // and go straight to the requests.
            netAutoPlay = true
            SPUtil.put("net_auto_play", true)
            getVideoPlay()
            viewModel!!.getUserLiveRoomInfo(context, viewModel!!.sec_id)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Events of type 21 run the network check again, which may request playback or show the data
     * usage dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //在主线程执行
    fun onEvent(event: MyEvent) {
        if (event.type == 21) { //重新检查网络并拉流
            initNetWork()
        }
    }

    private fun addgroup(liveBean: Live?) {
        // An empty notice is replaced on the live record itself with the configured default, or an
        // empty string when config has none.
        if (liveBean?.notice.isNullOrEmpty()) { //没有直播公告采取默认的
            liveBean?.notice = configBean?.live_notice ?: ""
        }
        // Joins the room group with an empty message; on success both fragments get the mute state
        // from room info (is_mute 1) and the viewer count is fetched, while error code 10015 shows
        // the group-missing toast.
        V2TIMManager.getInstance().joinGroup(roomId,"",object : V2TIMCallback {
            override fun onSuccess() {
                chatInteractFragment?.isShowMute(liveRoomInfo != null && liveRoomInfo!!.is_mute == 1)
                chatInteractFragment2?.isShowMute(liveRoomInfo != null && liveRoomInfo!!.is_mute == 1)
                getLivePeopleNum(roomId ?: "")
            }
            override fun onError(code: Int, p1: String?) {
                if (code == 10015) {
                    ToastUtils.showToastSafe("群组不存在或已经被解散")
                } else {
                    ToastUtils.showToastSafe("加入群组失败")
                }
            }
        })

        // The view model's group listener is added on each call, and each status "1" or "2" pass
        // through showVideoBg calls this method.
        V2TIMManager.getInstance().addGroupListener(viewModel!!.groupListener)
        // The notice goes into the barrage as a type 3 entry only once for each view model,
        // guarded by isAddNoticeTip.
        if (!viewModel!!.isAddNoticeTip) { //直播公告
            val msgBean = MsgBean(null, null, liveBean?.notice ?: "")
            addOneMsg(MultiMsgBean(3, msgBean))
            viewModel!!.isAddNoticeTip = true
        }
    }

    /**
     * Walks the lucky bag join conditions and, for each incomplete condition of type 2 whose first
     * value equals the sent text exactly, reports the barrage once; several matching conditions
     * send several reports.
     */
    private fun isLuckyBagBarrage(s: String) {
        if (viewModel!!.luckBag != null && viewModel!!.luckBag?.join_params != null) {
            val size = viewModel!!.luckBag!!.join_params!!.size
            for (i in 0 until size) {
                if (viewModel!!.luckBag!!.join_params!![i].type == 2
                    && viewModel!!.luckBag!!.join_params!![i].is_complete == 0
                ) { //直播间弹幕
                    if (viewModel!!.luckBag?.join_params?.get(i)!!.value?.get(0) == s) {
                        Logger.e("tst 设置直播间的福袋弹幕发送者")
                        luckyBagBarrage()
                    }
                }
            }
        }
    }

    /**
     * 福袋弹幕
     */
    private fun luckyBagBarrage() {
        // Sends only the lucky bag ID; LuckyBagBarrageCallBack handles the reply.
        val params = JSONObject()
        params["lucky_bag_id"] = viewModel!!.luckBag?.id
        HttpClient.request(
            Api.getInstance().luckyBagBarrage(params),
            LuckyBagBarrageCallBack(this)
        )
    }

    /**
     * Sends the room and lucky bag IDs with the loading indicator shown; either ID is null until
     * room info or the lucky bag has arrived.
     */
    fun joinLuckyBag() {
        val params = JSONObject()
        params["live_room_id"] = liveRoomInfo?.live_room_id
        params["lucky_bag_id"] = viewModel!!.luckBag?.id
        HttpClient.request(
            loading,
            Api.getInstance().joinLuckyBag(params),
            JoinLuckyBagCallBack(this)
        )
    }

    /**
     * 发送直播间消息
     */
    fun liveSendMessage(content: String, nickname: String) {
        // Posts the text with the room ID, nickname and user_type 0 to the server;
        // LiveSendMessageCallBack handles the reply.
        val params = JSONObject()
        params["live_room_id"] = liveRoomInfo?.live_room_id
        params["content"] = content
        params["nickname"] = nickname
        params["user_type"] = 0
        HttpClient.request(
            Api.getInstance().liveSendMessage(params),
            LiveSendMessageCallBack(this)
        )
    }

    fun exitOrStopStreamCommit() {
    }

}
