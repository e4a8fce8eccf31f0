/*
 * Runs the live-class screen. It reads course, catalog and section ids from the intent, asks the
 * view model for play data and room info, and when the play data arrives decides from the purchase
 * and trial flags whether to show a purchase prompt or enter the live room. Entering goes through
 * the IM SDK chain initIM, onConnectSuccess, logIm, setSelfInfo and then showVideoBg, which
 * branches on liveStatus to show a countdown, start the stream or show an end state, and joins the
 * chat group. Each chat message goes to the two chat fragments and to the player's own message
 * overlay. Watch time is measured from the player's onPlaying callback and reported through the
 * view model when playback errors, the section changes, another page opens or the screen is
 * destroyed, but only if the interval reaches minReportStudyTime seconds.
 */
package com.dorvoNix.classroom.ui.live.activity

import android.content.Intent
import android.content.res.Configuration
import android.hardware.SensorManager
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
import com.blankj.utilcode.util.NetworkUtils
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
import com.dorvoNix.classroom.MyApplication
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Admin
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.KickBean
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
import com.dorvoNix.classroom.thirdext.superplayer.SuperPlayerDef
import com.dorvoNix.classroom.thirdext.superplayer.model.VipWatchModel
import com.dorvoNix.classroom.ui.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.ui.live.fragment.ChatInteract2Fragment
import com.dorvoNix.classroom.ui.live.fragment.ChatInteractFragment
import com.dorvoNix.classroom.ui.live.viewmodel.LiveVideoViewModel
import com.dorvoNix.classroom.ui.login.activity.LoginActivity
import com.dorvoNix.classroom.ui.mine.activity.FeedBackActivity
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.DeviceUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.LiveKickUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.dorvoNix.classroom.wxapi.WeChatUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer

/**
 * Hosts the player and the two chat panes, and acts as the click listener for the back, share and
 * more buttons in the title bar.
 */
class LiveVideoActivity : BaseActivity<LiveVideoViewModel, ActivityLiveVideoBinding>(), View.OnClickListener {
    private val TAG = "LiveVideoActivity"

    /**
     * Both fragments are created in initFragment; every use goes through ?. so a callback that
     * arrives while a fragment is null is skipped.
     */
    var chatInteractFragment: ChatInteractFragment? = null
    var chatInteractFragment2: ChatInteract2Fragment? = null
    /**
     * IM group id copied from the live bean. It is used to send, join and quit, and the v2msg
     * observer compares incoming messages against it.
     */
    private var roomId: String? = null
    private var liveBean: Live? = null
    private var videoBean: VideoBean? = null
    /**
     * The three ids come from intent extras and are -1 when an extra is absent; playOtherLive
     * replaces them when the user switches sections.
     */
    private var cid = -1
    private var cat_id = -1
    private var sec_id =-1
    /**
     * Set only after IM login succeeds. Once it is true, initPlayInfo skips SDK init and calls
     * showVideoBg directly.
     */
    private var isInitIm = false
    private var isInitPlayer = false
    private var liveStatus: String? = "-1" // 直播状态  -1 为初始状态 0-未直播 1-直播中 2-预告  3-直播结束

    private var realStudyTime = 0// 实际学习时间
    /**
     * Set by commitAndResetCountDown so that onResume opens a new watch interval after the commit
     * zeroed currentRecordTime.
     */
    private var isFromNextPage = false
    /**
     * Epoch millis at which the current watch interval began. A value of 0 means no interval is
     * open, and both commit methods then do nothing.
     */
    private var currentRecordTime: Long = 0

    /**
     * Last bucketed device angle (0, 90, 180 or 270) from the orientation listener. It changes
     * only on entering a new bucket, so the keyboard is hidden once per turn.
     */
    var currentOrientation = 0
    private var screenWidth = 0
    private var screenHeight = 0
    private var videoViewHeight = 0
    private var videoViewWidth = 0
    /**
     * Set when startLivePlay returns 0; initPlayInfo stops the player first whenever this is set.
     */
    private var mPlayFlag = false
    private var countdownTime = 0
    private var timer: Timer? = null
    private var service: Service? =null
    private var liveRoomInfo: LiveRoomInfo? = null
    /**
     * True from onPlaying until onError. Together with a nonzero currentRecordTime it is required
     * before any study time is reported.
     */
    private var isLivePlaying = false
    private var courseBean: Course? = null // 课程对象
    private var configBean: ConfigBean? = null  //系统配置
    /**
     * Both the video observer and the course-detail observer write this, so whichever arrives last
     * wins. It is sent with every study-time report.
     */
    private var isBuy: String? = "0" //该课程是否购买
    private var isTest: String = "0"
    private var shareTitle: String = "" // 分享标题
    /**
     * Replaced by the cached config value in initview. An interval shorter than this is discarded
     * rather than carried over.
     */
    private var minReportStudyTime = 30 //最小上报的时间 默认30秒

    /**
     * Registered in initIM and removed in unInit. Only onConnectSuccess drives the flow, by
     * calling logIm; the other callbacks only log.
     */
    private val sdkListener =  object : V2TIMSDKListener() {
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
        override fun onSelfInfoUpdated(info: V2TIMUserFullInfo?) {
            super.onSelfInfoUpdated(info)
            Logger.e("获取--》当前用户的资料发生了更新,可以在 UI 上更新自己的头像和昵称。")
        }
    }

    /**
     * Posts the bar styling through BackgroundTasks to the UI thread, so it runs after the base
     * setup and gives the status and navigation bars the dark live background.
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
     * The order matters: initview starts the timer and registers for events, initFragment reads
     * the intent ids, and initNetWork then passes those ids to the view model requests.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initview()
        initFragment()
        // Maps raw sensor degrees into buckets. Readings within 7 degrees of 0/360 count as 0, and
        // 84–96, 174–186 and 264–276 count as 90, 180 and 270. Angles between buckets leave
        // currentOrientation unchanged: a reading of 92 sets 90, while a reading of 40 changes
        // nothing.
        mOrientationListener = object : OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                override fun onOrientationChanged(orientation: Int) {
                    // Unknown readings, such as when the device lies flat, are ignored.
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return
                    //保证只返回四个方向
                    if (orientation <= 360 - 7 && orientation >= 7) {
                        // At 90 and 270 the chat fragment's popup is dismissed on every reading in
                        // the bucket, while the keyboard is hidden only when the bucket changes.
                        if(orientation in 84..96){
                            chatInteractFragment?.dissmissPop()
                            if (currentOrientation !== 90) {
                                KeyboardUtils.hideKeybord(this@LiveVideoActivity)
                                currentOrientation = 90
                            }
                        }else if (orientation in 174..186) {
                            if (currentOrientation !== 180) {
                                KeyboardUtils.hideKeybord(this@LiveVideoActivity)
                                currentOrientation = 180
                            }
                        }else if(orientation in 264..276){
                            chatInteractFragment?.dissmissPop()
                            if (currentOrientation !== 270) {
                                KeyboardUtils.hideKeybord(this@LiveVideoActivity)
                                currentOrientation = 270
                            }
                        }else{
                        }

                    }else{
                        if (currentOrientation !== 0) {
                            currentOrientation = 0
                        }
                    }
                }
            }

        // The listener is enabled only when the device can report orientation; otherwise it stays
        // off.
        if (mOrientationListener?.canDetectOrientation() == true)
            mOrientationListener?.enable()
        else
            mOrientationListener?.disable()

        initNetWork()

        Logger.e("${TAG}  llLeft.height  before = ${bind.llLeft.height} ")
    }

    /**
     * Runs the view model's timer task every 1000 ms starting immediately; onDestroy cancels it.
     */
    private fun initview() {
        timer = Timer()
        timer?.schedule(viewModel.getTimerTask(), 0, 1000)

        // Seeds the player's shared config with non-full-screen mode, the current portrait flag
        // and the screen size. onConfigurationChanged refreshes the size and the portrait flag
        // later.
        LiveSuperPlayerGlobalConfig.getInstance().isFull = false
        LiveSuperPlayerGlobalConfig.getInstance().isPort = resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
        LiveSuperPlayerGlobalConfig.getInstance().ScreenWidth = DeviceUtil.getScreenWidth(context).toInt()
        LiveSuperPlayerGlobalConfig.getInstance().ScreenHeight = DeviceUtil.getScreenHeight(context).toInt()

        // Registering the same subscriber twice with EventBus throws, so the state is checked
        // first.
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

        bind.titleLayout.rlHead.setBackgroundColor(ContextCompat.getColor(context, R.color.live_black_bg))
        bind.titleLayout.ibBack.setImageResource(R.mipmap.arrow_left_white)
        bind.titleLayout.headTitle.setTextColor(ContextCompat.getColor(context, R.color.white))

        // Reads cached system config; a null config or a null min_report_study_time keeps the
        // 30-second default.
        configBean=CacheUtil.getConfigBean()
        if(configBean?.min_report_study_time!=null){
            minReportStudyTime = configBean?.min_report_study_time!!
        }
        //保持屏幕高亮的
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // 屏幕尺寸
        screenWidth = DensityUtil.getScreenWidth(context)
        // These pixel sizes feed the video-area layout in portParam.
        screenHeight = DensityUtil.getScreenHeight(context)

    }

    /**
     * Adds both chat fragments in one transaction. commitAllowingStateLoss lets the commit go
     * through even after state has been saved. The player callback is attached here so player
     * events reach playerListener.
     */
    private fun initFragment() {
        cid = intent.getIntExtra("cid",-1)
        cat_id = intent.getIntExtra("cat_id",-1)
        sec_id = intent.getIntExtra("sec_id",-1)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        chatInteractFragment = ChatInteractFragment()
        chatInteractFragment2 = ChatInteract2Fragment()
        fragmentTransaction.add(R.id.chat_fragment, chatInteractFragment!!)
        fragmentTransaction.add(R.id.chat_fragment2, chatInteractFragment2!!)
        fragmentTransaction.commitAllowingStateLoss()
        bind.liveSuperPlayerView.setLivePlayerViewCallback(playerListener)
    }

    /**
     * Receives the player's events: full-screen changes, playback start and error, login and buy
     * taps, outgoing chat, and pane toggles.
     */
    private val playerListener =
        object : LiveSuperPlayerView.OnLiveSuperPlayerViewCallback {

            // Full screen hides the title bar and sets the window flag and immersion bar to hide
            // the system bars; onStopFullScreenPlay restores each of these.
            override fun onStartFullScreenPlay() {
                //隐藏状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                bind.titleLayout.rlHead.setVisibility(View.GONE)
                ImmersionBar.with(this@LiveVideoActivity).fitsSystemWindows(false).statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.live_black_bg)
                    .statusBarDarkFont(true)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init()

            }

            override fun onStopFullScreenPlay() {
                //取消隐藏状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                bind.titleLayout.rlHead.setVisibility(View.VISIBLE)
                ImmersionBar.with(this@LiveVideoActivity).fitsSystemWindows(true).statusBarColor(R.color.live_black_bg)
                    .navigationBarColor(R.color.live_black_bg)
                    .statusBarDarkFont(true)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .init()
            }

            // Opens a watch interval by setting isLivePlaying and stamping currentRecordTime,
            // which are the two conditions the commit methods check.
            override fun onPlaying() {
                bind.liveSuperPlayerView.isShowCover(View.GONE)
                Logger.e("LiveVideoActivity --> onPlaying()")
                isLivePlaying = true
                currentRecordTime=System.currentTimeMillis()
            }

            // Reports the open interval before clearing isLivePlaying, because the commit checks
            // that flag; swapping these steps would drop the report.
            override fun onError(code:Int) {
                bind.liveSuperPlayerView.isShowCover(View.VISIBLE)
                Logger.e("LiveVideoActivity --> onError()  code = $code")
                // 播放出错时也上报学习时间
                exitOrStopStreamCommit()
                isLivePlaying = false
            }

            override fun clickLogin() {
                val intent = Intent(context, LoginActivity::class.java)
                context.startActivity(intent)
            }

            override fun clickBuy() {
                val intent = Intent(context,  CoursesDetailActivity::class.java)
                intent.putExtra("course_id", cid )
                context.startActivity(intent)
            }

            // Empty text is not sent. On success the message goes to both fragments and to the
            // overlay as a type-0 MultiMsgBean. Error 10017 shows the muted-user toast; any other
            // error is ignored.
            override fun sendMsg(content: String) {
                if (!TextUtils.isEmpty(content)) {
                    V2TIMManager.getInstance().sendGroupTextMessage(content, roomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, object : V2TIMValueCallback<V2TIMMessage> {
                        override fun onSuccess(v2TIMMessage: V2TIMMessage) {
                            chatInteractFragment?.addOneSendMsg(v2TIMMessage)
                            chatInteractFragment2?.addOneSendMsg(v2TIMMessage)
                            val bean = MsgBean(v2TIMMessage, null, "")
                            addOneMsg(MultiMsgBean(0, bean))
                        }

                        override fun onError(code: Int, desc: String?) {
                            if (code == 10017) {
                                ToastUtils.showToastSafe("您已被禁言，请联系管理员")
                            }
                        }
                    })
                }
            }

            // These four callbacks only show or hide the left or right chat pane.
            override fun onShowLeftChat(){
                bind.llLeft.toggleView(true)
            }

            override fun onHideLeftChat() {
                bind.llLeft.toggleView(false)
            }

            override fun onShowRightChat() {
                bind.llRight.toggleView(true)
            }

            override fun onHideRightChat() {
                bind.llRight.toggleView(false)
            }
        }

    /**
     * The isInit flag lives in the view model, so when the activity is recreated with the same
     * view model the course detail is not fetched again.
     */
    override fun initData() {
        if (viewModel.isInit.value == true) return
        viewModel.isInit.value = true
        viewModel.getCourseDetail(loading,context,cid)
    }

    override fun createObserver() {
        // Three cases. Not bought and no trial shows the purchase prompt and never touches IM. Not
        // bought with a trial, or bought, copies the live data and calls initPlayInfo. If the bean
        // has no live object, the last two cases only set the cover and the prompt view.
        viewModel.viedeoBean.observeInActivity(this) {
            bind.liveSuperPlayerView.setCoverRes(it?.cover)
            isBuy = it?.is_buy() ?: "0"
            isTest = it?.is_test() ?: "0"
            shareTitle = it?.course_name ?: ""
            bind.titleLayout.headTitle.text = shareTitle
            if (isBuy == "0"){  // 还没有购买课程
                if(isTest== "0") { // 不让试看  所以  不需要登录也不需要初始化直播间
                    bind.liveSuperPlayerView.isShowCover(View.GONE)
                    // 弹出提示去购买课程
                    bind.liveSuperPlayerView.vipWatchModel = VipWatchModel(2)
                    bind.liveSuperPlayerView.showVipView()
                    // liveStatus is still recorded here so the share label reflects the live state
                    // even when the room is never entered.
                    liveStatus = it?.live?.status ?: "0"
                    Logger.e("${TAG} -->  没有购买也不让试看 跳转课程详情让购买")
                }else{ // 需要登录 才能初始化直播间
                    bind.liveSuperPlayerView.isShowCover(View.VISIBLE)
                    bind.liveSuperPlayerView.hideVipView()
                    Logger.e("${TAG} -->  没有购买但是让试看")
                    it?.live?.let { live ->
                        liveBean = live
                        videoBean = it
                        liveStatus = liveBean?.status
                        roomId = liveBean?.room_id
                        isShowLivePeopleNum(liveBean?.is_show()=="1")
                        initPlayInfo()
                    }
                }
            } else { //进入初始化直播间
                bind.liveSuperPlayerView.isShowCover(View.VISIBLE) // 显示封面
                bind.liveSuperPlayerView.hideVipView()
                Logger.e("${TAG} -->  已经购买课程随便看 ")
                it?.live?.let { live ->
                    liveBean = live
                    videoBean = it
                    liveStatus = liveBean?.status
                    roomId = liveBean?.room_id
                    isShowLivePeopleNum(liveBean?.is_show()=="1")
                    initPlayInfo()
                }
            }
        }

        // Room info is passed to both fragments along with the current section id; a null value is
        // ignored.
        viewModel.liveRoomInfo.observeInActivity(this){
            it?.let {
                liveRoomInfo = it
                chatInteractFragment?.getCourseOrCouponList(liveRoomInfo!!)
                chatInteractFragment?.setSec_id(sec_id)
                chatInteractFragment2?.getCourseOrCouponList(liveRoomInfo!!)
                chatInteractFragment2?.setSec_id(sec_id)
            }
        }

        // Keeps the course object for the more menu and the official-account popup, and hands it
        // to the view model.
        viewModel.courseDetailBean.observeInActivity(this) {
            it?.course?.let {
                courseBean = it
                service = it.service
                // 检测课程是否已经购买
                isBuy = it.is_buy()
                setTitle(it.name) // 页面标题
                // 获取课程信息 存入viewmodel
                viewModel.setCourseBean(courseBean!!)
            }
        }

        //监听有没有看人数的变化
        viewModel.myEvent.observe(this) {
            // This event string from the view model triggers a count refresh, but only once a live
            // bean with a room id is loaded.
            if(it == "get_live_people_num"){
                liveBean?.room_id?.let {
                    getLivePeopleNum(it)
                }
            }
        }

        // Only text messages for the current room reach the overlay; messages from other groups
        // and non-text elements are dropped.
        viewModel.v2msg.observe(this) {
            if(it?.groupID.equals(roomId) && it?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ){
                val bean = MsgBean(it, null, "")
                addOneMsg(MultiMsgBean(0, bean))
            }
        }

    }

    /**
     * Stops any stream already started before switching. The first call goes through initIM; later
     * calls, for example after playOtherLive, reuse the logged-in session and call showVideoBg
     * directly.
     */
    private fun initPlayInfo() {
        //初始化IM
        if (mPlayFlag) {
            bind.liveSuperPlayerView.stopPlay()
        }
        if (!isInitIm) initIM(liveBean) else showVideoBg()
    }

    var netAutoPlay = false
    /**
     * On Wi-Fi the data loads at once. On other networks it loads only if the saved net_auto_play
     * flag is true; otherwise showNetWorkPop asks the user first.
     */
    private fun initNetWork() {
        if (NetworkUtils.getNetworkType() !== NetworkUtils.NetworkType.NETWORK_WIFI) {
            netAutoPlay = SPUtil.getBoolean("net_auto_play")
            if (netAutoPlay) {
                getVideoPlay()
                viewModel.getUserLiveRoomInfo(context,sec_id)
            } else {
                showNetWorkPop()
            }
        }else{
            getVideoPlay()
            viewModel.getUserLiveRoomInfo(context,sec_id)
        }
    }

    /**
     * Without the saved login flag, the player shows its prompt view with VipWatchModel(1) and no
     * request is made. Otherwise the view model request later feeds the viedeoBean observer.
     */
    private fun getVideoPlay() {
        if(!SPUtil.getBoolean("is_login")){
            Logger.e("${TAG} -->  没有登录")
            bind.liveSuperPlayerView.vipWatchModel = VipWatchModel(1)
            bind.liveSuperPlayerView.showVipView()
        } else {
            viewModel.getVideoPlay(context,cid,cat_id,sec_id)
        }
    }

    // 0:未直播 1:直播中 2:预告 3:直播结束
    internal fun showVideoBg() {
        // start_at is in seconds, so it is multiplied by 1000 before comparing with the clock. A
        // start time 600 seconds from now gives a countdown of about 600000 ms; a start time
        // already past shows the preparing state instead. start_at must be non-null on this path.
        if (liveStatus == "0") { // 未直播
            bind.liveSuperPlayerView.showLiveNotStart()
            val startTime: Long = liveBean?.start_at!!
           if(startTime*1000L >  System.currentTimeMillis()){
               bind.liveSuperPlayerView.startCountDown(startTime*1000L - System.currentTimeMillis())
            }else{
               bind.liveSuperPlayerView.showPrepearLive()
            }
            chatInteractFragment?.initGroup(null)
            chatInteractFragment2?.initGroup(null)
        }
        if (liveStatus == "1") { // 直播
            bind.liveSuperPlayerView.isShowCover(View.VISIBLE)
            //直播状态，先判断本用户是否已经被踢
            checkUserIsKick()
            // checkUserIsKick may call finish(). Returning here keeps a kicked user from starting
            // the stream or joining the group.
            if (isFinishing) return
            bind.liveSuperPlayerView.showLiveStart()
            //视频播放
            val webUrl = videoBean?.live?.url
            // A return value of 0 counts as started and sets mPlayFlag, so a later initPlayInfo
            // stops this stream.
            val status: Int? = bind.liveSuperPlayerView.startLivePlay(webUrl)
            if (status == 0) {
                mPlayFlag = true
            }
            chatInteractFragment?.initGroup(liveBean)
            chatInteractFragment2?.initGroup(liveBean)
            addgroup()
        }
        // A preview joins the chat group and shows the preparing state without starting a stream.
        if (liveStatus == "2") { // 预告
            bind.liveSuperPlayerView.showPrepearLive()
            checkUserIsKick()
            if (isFinishing) return
            chatInteractFragment?.initGroup(liveBean)
            chatInteractFragment2?.initGroup(liveBean)
            addgroup()
        }
        // The end view is shown only when there is no replay file id. Both fragments get null, so
        // no group is set up.
        if (liveStatus == "3") { // 结束
            //没有回放时显示直播结束
            val webUrl =   videoBean?.video?.file_id
            if(TextUtils.isEmpty(webUrl) ){
                bind.liveSuperPlayerView.showLiveEnd()
            }
            chatInteractFragment?.initGroup(null)
            chatInteractFragment2?.initGroup(null)
        }
    }

    /**
     * 检测用户是否被踢出
     */
    private fun checkUserIsKick() {// 首先查看本地是否有被踢的列表数据
        // Finishes the screen if the locally stored kick list has an entry whose roomId matches
        // this room and whose userId matches the saved userId. A null or empty list, or no
        // matching entry, leaves the screen open.
        val kickList: List<KickBean>? = LiveKickUtil.getLiveKickList()
        if (kickList != null && kickList.size > 0) {
            for (i in 0 until kickList.size) {
                val roomId: String? = kickList[i].roomId
                if (roomId == liveBean?.room_id) {
                    val userId = kickList[i].userId
                    if (userId == SPUtil.getString("userId")) {
                        //当前用户被踢出房间
                        ToastUtils.showToastSafe("您已经被踢出直播间，请稍后再试")
                        finish()
                        return
                    }
                }
            }
        }
    }

    /**
     * Joining a live room happens in a chain of callbacks: initSDK here, then onConnectSuccess
     * calls logIm, login success calls setSelfInfo, and setSelfInfo success or failure calls
     * showVideoBg. A failed profile update is logged and the room view is still shown. adk_app_id must be
     * non-null once the live bean is loaded.
     */
    private fun initIM(liveBean: Live?) {
        val config = V2TIMSDKConfig()
        //这里强制打开日志
        config.logLevel = V2TIMSDKConfig.V2TIM_LOG_INFO
        // The listener is added before initSDK so that onConnectSuccess, which starts login,
        // reaches it.
        V2TIMManager.getInstance().addIMSDKListener(sdkListener)

        V2TIMManager.getInstance().initSDK(MyApplication.getInstance(), liveBean?.adk_app_id!!, config)
    }

    /**
     * Logs in with the saved userId and the live bean's user_sign. isInitIm is set on success and
     * cleared on failure, and a failed login leaves the room view unshown.
     */
    fun logIm() {
        V2TIMManager.getInstance().login(SPUtil.getString("userId"), liveBean?.user_sign, object : V2TIMCallback {
            override fun onSuccess() {
                isInitIm = true
                Logger.e("imsdk  success")
                val info = V2TIMUserFullInfo()
                info.setNickname(CacheUtil.getUserDetailBean()?.nickname)
                // The avatar URL is the saved picture_prefix followed by the user's avatar path;
                // the nickname comes from the cached user detail.
                info.faceUrl =   SPUtil.getString("picture_prefix") + CacheUtil.getUserDetailBean()?.avatar
                V2TIMManager.getInstance().setSelfInfo(info, object : V2TIMCallback {
                    override fun onSuccess() {
                        showVideoBg()
                    }
                    override fun onError(code: Int, desc: String?) {
                        Logger.e("setSelfInfo failure, code:$code, desc:$desc")
                        showVideoBg()
                    }
                })
            }

            override fun onError(code: Int, desc: String) {
                //错误码 code 和错误信息 desc 可用于定位请求失败原因
                isInitIm = false
                Logger.e("imsdk   failure, code:$code, desc:$desc")
            }
        })
    }

    /**
     * 获取直播间的在线人数
     */
    fun getLivePeopleNum(roomId: String) {
        // A null count is treated as 0. Counts above 10000 are divided by 10000 through
        // ArithUtil.div with the argument 1, passed through ArithUtil.subZero and suffixed with 万.
        // Exactly 10000 still shows the plain number because the test is strictly greater. On
        // error the count view is hidden.
        V2TIMManager.getGroupManager().getGroupOnlineMemberCount(roomId, object : V2TIMValueCallback<Int?> {
            override fun onSuccess(integer: Int?) {
                var peopleNum = 0
                if (integer != null) {
                    peopleNum = integer
                }
                chatInteractFragment?.setCurrentLivePeople(peopleNum)
                if (peopleNum > 10000) {
                    bind.tvLookPeopleNum.text = "观看人数：" + ArithUtil.subZero(ArithUtil.div(peopleNum.toDouble(), 10000.0, 1)) + "万"
                } else {
                    bind.tvLookPeopleNum.text = "观看人数：$peopleNum"
                }

            }

            override fun onError(code: Int, desc: String?) {
                bind.tvLookPeopleNum.visibility = View.GONE
            }
        })
    }

    /**
     * Reports the open interval first, even when the section is unchanged and the method returns
     * early. For a new section it swaps the ids, hides the count, leaves the old IM group and
     * requests new play and room data; the viedeoBean observer then calls initPlayInfo, which
     * stops the old stream.
     */
    fun playOtherLive(course_id: Int, catId: Int, secId: Int) {
        exitOrStopStreamCommit()
        //同一小节不重复加载
        if (sec_id == secId) {
            return
        }
        cid = course_id
        cat_id = catId
        sec_id = secId
        bind.tvLookPeopleNum.visibility = View.GONE
        if (roomId != null) {
            V2TIMManager.getInstance().quitGroup(roomId, null)
        }
        getVideoPlay()
        viewModel.getUserLiveRoomInfo(context,sec_id)
    }

    /**
     * Called from onDestroy; it removes the SDK listener and shuts down the IM SDK.
     */
    private fun unInit() {
        V2TIMManager.getInstance().removeIMSDKListener(sdkListener)
        V2TIMManager.getInstance().unInitSDK()
    }

    /**
     * Assigned in initView and disabled in onDestroy.
     */
    private var mOrientationListener: OrientationEventListener? = null

    /**
     * Sizes the video area to 16:9 from the screen width, using integer division: a width of 1080
     * gives 1080×607.
     */
    fun portParam() {
        // 竖屏时视频区域按 16:9
        videoViewHeight = screenWidth * 9 / 16
        videoViewWidth =  screenWidth
        val lp = ConstraintLayout.LayoutParams(videoViewWidth,videoViewHeight)
        bind.rlTop?.layoutParams = lp
        bind.liveSuperPlayerView?.setVideoViewparm(videoViewWidth, videoViewHeight)
    }

    private fun landParam() {
        if (screenWidth * 16 > screenHeight * 9) {
            videoViewWidth = screenHeight
            videoViewHeight = screenHeight * 9 / 16
            val lp = ConstraintLayout.LayoutParams(screenHeight,screenWidth)
            bind.rlTop?.layoutParams = lp
        }else{
            videoViewWidth = screenWidth * 16 / 9
            videoViewHeight =  screenWidth

            val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,videoViewHeight)
            bind.rlTop?.layoutParams = lp
        }
        bind.liveSuperPlayerView?.setVideoViewparm(videoViewWidth, videoViewHeight)
    }

    /**
     * Resumes audio and video if the player was already initialized; otherwise it requests the
     * play data again, which goes through the login check.
     */
    fun pullStream() {
        isInitPlayer = bind.liveSuperPlayerView.isInitPlayer
        if (isInitPlayer) { //初始化过
            bind.liveSuperPlayerView?.resumeAudio()
            bind.liveSuperPlayerView?.resumeVideo()
        } else {
            getVideoPlay()
        }
    }

    fun isShowLivePeopleNum(isShow: Boolean) {
        if(isShow){
            bind.tvLookPeopleNum.visibility = View.VISIBLE
        }else{
            bind.tvLookPeopleNum.visibility = View.GONE
        }
    }

    /**
     * Formats a count supplied from outside with the same rule as getLivePeopleNum.
     */
    fun updatePeopleNum(currentLivePeople: Int) {
        if (currentLivePeople > 10000) {
            bind.tvLookPeopleNum.text = "观看人数：" + ArithUtil.subZero(ArithUtil.div(currentLivePeople.toDouble(), 10000.0, 1)) + "万"
        } else {
            bind.tvLookPeopleNum.text = "观看人数：$currentLivePeople"
        }
    }

    /**
     * Single sink for the player's message overlay; sendMsg, the v2msg observer, addgroup and the
     * two forwarders all route through here.
     */
    fun addOneMsg(multiMsgBean: MultiMsgBean){
        bind.liveSuperPlayerView.addOneMsg(multiMsgBean)
    }

    fun isShowMute(isShow:Boolean) {
        bind.liveSuperPlayerView.isShowMute(isShow)
    }

    fun setAdminList( adminList:List<Admin>){
        bind.liveSuperPlayerView.setAdminList(adminList)
    }

    /**
     * Puts a chat message on the overlay and hands it to the second fragment; sendChatMsg does the
     * same for the first fragment, so each pane can pass its messages to the other.
     */
    fun sendChat2Msg(msg:V2TIMMessage){
        val bean = MsgBean(msg, null, "")
        addOneMsg(MultiMsgBean(0, bean))
        chatInteractFragment2?.receiveChatMsg(msg)
    }

    fun sendChatMsg(msg:V2TIMMessage){
        val bean = MsgBean(msg, null, "")
        addOneMsg(MultiMsgBean(0, bean))
        chatInteractFragment?.receiveChat2Msg(msg)
    }

    /********************************     分享与更多    ********************************/
    private var mPopWindow: CustomPopWindow? = null
    /**
     * Back closes the screen. Share and more ignore repeat taps within
     * ButtonUtils.isFastDoubleClick's 1000 window.
     */
    public override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.ib_right ->{
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) return
                // The share link is built from the config's h5_domain, the three ids and type=1.
                val shareUrl = configBean?.h5_domain+"live/?cid="+cid+"&cat_id="+cat_id+"&sec_id="+sec_id+"&type=1" //1是点击分享的
                var shareWeChatIcon: String? = configBean?.h5_domain
                // The label passed as the last share argument is chosen by liveStatus; the initial
                // "-1" and any unknown value give an empty string.
                shareWeChatIcon = when(liveStatus){
                  "0" ->  "直播未开始"
                   "1" ->  "直播中"
                     "2" ->  "即将直播"
                       "3" ->  "直播已结束"
                    else -> ""
                }
                CommonPopUtils.showSharePop(context, bind.mroot, "分享课程给好友", shareTitle, shareUrl, shareWeChatIcon)
            }
            R.id.ib_right2 ->{
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) return
                showMorePop()
            }
        }
    }

    /**
     * Bottom sheet with four entries. The official-account entry is hidden when the course has
     * none. Consult opens the group popup when consult_group has a non-empty group_no, and
     * otherwise opens the service QR popup. Detail and feedback leave the sheet open.
     */
    private fun showMorePop() {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.pop_live_more, null)
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context).size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT).setOutsideTouchable(true).enableOutsideTouchableDissmiss(true).setAnimationStyle(R.style.dialog_anim_bottom).setView(contentView).enableBackgroundDark(true).setBgDarkAlpha(0.7f).create().showAtLocation(bind.mroot, Gravity.BOTTOM, 0, 0)
        // 详情
        contentView.findViewById<LinearLayoutCompat>(R.id.ll_mode1).setOnClickListener {
            val intent = Intent(this, CoursesDetailActivity::class.java)
            intent.putExtra("course_id",cid)
            startActivity(intent) }
        // 公众号
        val   officialAccount=contentView.findViewById<LinearLayoutCompat>(R.id.ll_mode2)
        if(courseBean?.official_account == null){
            officialAccount.visibility = View.GONE
        }
        officialAccount.setOnClickListener {  mPopWindow?.dissmiss()
            showOfficialAccountsPop()
        }
        //咨询
        contentView.findViewById<LinearLayoutCompat>(R.id.ll_mode3).setOnClickListener {
            mPopWindow?.dissmiss()
            if (viewModel.courseDetailBean.value?.course?.consult_group != null && !TextUtils.isEmpty(viewModel.courseDetailBean.value?.course?.consult_group?.group_no )) {
                CommonPopUtils.showEnterGroupPop(context, viewModel.courseDetailBean.value?.course?.consult_group?.group_no ?: "")
            } else {
                CommonPopUtils.showZiXunPop(context, bind.root, viewModel.courseDetailBean.value?.course?.service?.wx_qrcode, viewModel.courseDetailBean.value?.course?.service?.id.toString())
            }
        }
        //反馈
        contentView.findViewById<LinearLayoutCompat>(R.id.ll_mode4).setOnClickListener {
            startActivity(
                Intent(this,FeedBackActivity::class.java)
            )
        }

    }

    /**
     * Shows the account QR code. Save downloads the picture_prefix plus qrcode path. The last
     * button first checks through WeChatUtil that the messaging client is installed, and shows a
     * toast and stops if it is not.
     */
    private fun showOfficialAccountsPop() {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.pop_official_accounts, null)
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context).size(DensityUtil.dip2px(context, 280f), WindowManager.LayoutParams.WRAP_CONTENT).setOutsideTouchable(true).enableOutsideTouchableDissmiss(true).setAnimationStyle(R.style.anim_scale_from_center).setView(contentView).enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) //控制亮度
            .create()//创建PopupWindow
            .showAtLocation(bind.mroot, Gravity.CENTER, 0, 0)
        val close: ImageView = contentView.findViewById(R.id.iv_close)
        val ivsavecode: ImageView = contentView.findViewById(R.id.iv_code)
        val tvsavecode: TextView = contentView.findViewById(R.id.tv_save_qrcode)
        val tvyuyue: TextView = contentView.findViewById(R.id.tv_wukong)
        ImageUtil.LoadImage(context,  courseBean?.official_account?.account_qrcode, ivsavecode, R.mipmap.default_load_pic, R.mipmap.default_load_pic)
        close.setOnClickListener{  mPopWindow?.dissmiss() }
        //保存二维码
        tvsavecode.setOnClickListener { ImageUtil.donwloadImg(context, SPUtil.getString("picture_prefix") + courseBean?.official_account?.account_qrcode) }
        //点了就跳转
        tvyuyue.setOnClickListener {
            val msgApi = WeChatUtil.regToWx(context)
            if (!msgApi?.isWXAppInstalled!!) {
                ToastUtils.showToastSafe("您还未安装微信客户端")
               return@setOnClickListener
            }
            WeChatUtil.officialAccount(msgApi, "YOUR_MINI_PROGRAM_USERNAME", "pagesA/personal/kefu/index?from_app_type=1&from_app_id=" + courseBean?.official_account?.id, 0)
        }
    }

    /**
     * Refreshes the shared screen size and portrait flag. In full-screen mode it hides the right
     * pane and tells the player to switch to full screen in the new orientation; otherwise
     * portrait shows the left pane and landscape shows the right pane.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LiveSuperPlayerGlobalConfig.getInstance().ScreenWidth = DeviceUtil.getScreenWidth(context).toInt()
        LiveSuperPlayerGlobalConfig.getInstance().ScreenHeight = DeviceUtil.getScreenHeight(context).toInt()
        Logger.e("${TAG}  width = ${LiveSuperPlayerGlobalConfig.getInstance().ScreenWidth }   height = ${ LiveSuperPlayerGlobalConfig.getInstance().ScreenHeight}")
        if (resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LiveSuperPlayerGlobalConfig.getInstance().isPort = false
            if (LiveSuperPlayerGlobalConfig.getInstance().isFull) {
                bind.llRight?.toggleView( false)
                bind.liveSuperPlayerView?.run { handleSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN, SuperPlayerDef.Orientation.LANDSCAPE) }
            } else {
                showLand()
            }
        } else if (resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LiveSuperPlayerGlobalConfig.getInstance().isPort = true
            if (LiveSuperPlayerGlobalConfig.getInstance().isFull) {
                bind.llRight?.toggleView( false)
                bind.liveSuperPlayerView?.run {
                    this.handleSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN, SuperPlayerDef.Orientation.PORTRAIT)
                }
            } else {
                showPort()
            }
        }
    }

    private fun showPort() {
        Logger.e("${TAG}  llLeft.height  later = ${bind.llLeft.height} ")
        bind.llLeft?.toggleView( true)
        bind.llRight?.toggleView( false)
    }

    private fun showLand() {
        bind.llLeft?.toggleView( false)
        bind.llRight?.toggleView( true)
    }

    /**
     * Pauses audio and video while the screen is hidden; onResume resumes both.
     */
    override fun onPause() {
        super.onPause()
        bind.liveSuperPlayerView.pauseAudio()
        bind.liveSuperPlayerView.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        // A new interval starts only after commitAndResetCountDown has zeroed the start time; a
        // plain pause and resume leaves currentRecordTime as it was.
        if(isFromNextPage)
            currentRecordTime = System.currentTimeMillis()
        isFromNextPage = false
        bind.liveSuperPlayerView?.resumeAudio()
        bind.liveSuperPlayerView?.resumeVideo()
    }

    /**
     * Reports any open interval, then stops the orientation listener, cancels the per-second timer
     * and shuts down the IM SDK.
     */
    override fun onDestroy() {
        super.onDestroy()
        exitOrStopStreamCommit()
        mOrientationListener?.disable()
        timer?.cancel()
        unInit()
    }

    /**
     * 切换到其他页面 提交轮询任务
     */
    fun commitAndResetCountDown() {
        // Same as exitOrStopStreamCommit, but also sets isFromNextPage so onResume opens a fresh
        // interval. Seconds are truncated: a start at 1000000 ms and a now of 1045900 ms give 45,
        // which is reported with the default minimum of 30, while 29.9 s gives 29, which is
        // discarded even though the interval is closed.
        if (currentRecordTime!=0.toLong() && isLivePlaying) {
            isFromNextPage  = true
            // 必须得要播放成功了才统计
            // 结束用户退出时候的时间
            realStudyTime = ((System.currentTimeMillis() - currentRecordTime) / 1000).toInt()
            currentRecordTime=0
            if(realStudyTime >= minReportStudyTime) {
                viewModel.videoStudyTime(context,isBuy,cid,sec_id,realStudyTime)
            }
        }
    }

    /**
     * 退出直播间或者停止直播
     */
    fun exitOrStopStreamCommit() {
        // Closes the open interval, if any, and reports it when it reaches minReportStudyTime;
        // called on player error, section switch and destroy.
        if (currentRecordTime!=0.toLong() && isLivePlaying) {
            // 结束用户退出时候的时间
            realStudyTime = ((System.currentTimeMillis() - currentRecordTime) / 1000).toInt()
            currentRecordTime=0
            if(realStudyTime >= minReportStudyTime ) {
                viewModel.videoStudyTime(context,isBuy,cid,sec_id,realStudyTime)
            }
        }
    }

    /**
     * Cancel closes the screen. Continue saves net_auto_play so later launches on other networks
     * skip this dialog, then requests play data and room info.
     */
    private fun showNetWorkPop() {
        val dialog = ConfirmDialog(context)
        dialog.setContentTextType(3)
        dialog.setTitle("流量提醒")
        dialog.setContent("当前使用非WIFI网络，继续使用将消耗流量，点击继续播放将开启非WIFI网络播放模式（您可在个人中心>设置中关闭）")
        dialog.setLeftBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
        dialog.setRightBtn("继续播放", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.setOnRightClickListener {
            netAutoPlay  = true
            SPUtil.put("net_auto_play",true)
            getVideoPlay()
            viewModel.getUserLiveRoomInfo(context,sec_id)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Delivered on the main thread; an event of type 21 reruns the network check and the data
     * load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if (event.type == 21) {
                initNetWork()
        }
    }

    /**
     * Joins roomId. On success it sets each fragment's mute display from liveRoomInfo.is_mute() ==
     * 1 and fetches the online count. Error 10015 and other errors only show a toast.
     */
    private fun addgroup() {
        V2TIMManager.getInstance().joinGroup(roomId, "", object : V2TIMCallback {
            override fun onSuccess() {
                chatInteractFragment?.isShowMute(liveRoomInfo != null &&liveRoomInfo?.is_mute() == 1)
                chatInteractFragment2?.isShowMute(liveRoomInfo?.is_mute() == 1)
                getLivePeopleNum(roomId?:"")
            }

            override fun onError(code: Int, desc: String?) {
                if (code == 10015) {
                    ToastUtils.showToastSafe("群组不存在或已经被解散")
                } else {
                    ToastUtils.showToastSafe("加入群组失败")
                }
            }
        })
        V2TIMManager.getInstance().addGroupListener(viewModel.groupListener)

        // The notice line, a type-3 MultiMsgBean holding the config's live_notice text, is added
        // to the overlay once; the view model's flag stops it from repeating on later joins.
        if(!viewModel.isAddNoticeTip()){
            val bean = MsgBean(null, null, configBean?.live_notice?:"")
            addOneMsg(MultiMsgBean(3,bean))
            viewModel.setAddNoticeTip(true)
        }
    }

}
