/*
 * Shows one course's details in a portrait and a landscape layout, and turns its buttons into
 * buying, coupon, reservation, group-buy, team and question-bank actions. initView reads the ids
 * from the intent, sends every click to onClick, builds two four-tab pagers held on the same tab,
 * creates the VOD player and loads the detail when the view model has none. Each courseDetailBean
 * emission hides the optional panels and rebuilds them, and later clicks read the state that
 * rebuild leaves, including the label on tvBuy. Up to four one-second Timer countdowns post UI
 * updates to the main thread and are cancelled in onDestroy.
 */
package com.dorvoNix.classroom.model.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.umeng.analytics.MobclickAgent
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.GiftCourse
import com.dorvoNix.classroom.bean.InviteShareCourse
import com.dorvoNix.classroom.bean.VideoInfo
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.databinding.ActivityCoursesDetailBinding
import com.dorvoNix.classroom.model.course.CourseFloatLayout
import com.dorvoNix.classroom.model.course.fragment.CoursesCatalog2Fragment
import com.dorvoNix.classroom.model.course.fragment.CoursesCatalogFragment
import com.dorvoNix.classroom.model.course.fragment.CoursesDetailFragment
import com.dorvoNix.classroom.model.course.fragment.CoursesDetailVerFragment
import com.dorvoNix.classroom.model.course.fragment.CoursesStudentEvaluateFragment
import com.dorvoNix.classroom.model.course.fragment.OtherCourseFragment
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.ui.order.activity.OrderBuyActivity
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.CustomView
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import androidx.viewpager.widget.ViewPager
import com.orhanobut.logger.Logger
import com.tencent.rtmp.ITXVodPlayListener
import com.dorvoNix.classroom.utils.TimeUtil
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.pop.CouponPopUtils
import com.dorvoNix.classroom.model.pop.CouponSpUtils
import com.dorvoNix.classroom.model.question.bean.QuestionListBean
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.web.XWebView2Activity
import com.dorvoNix.classroom.wxapi.WeChatUtil
import java.io.Serializable
import android.text.TextUtils
import android.widget.TextView
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.CourseDetailBean
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.WatchHistoryCache
import android.graphics.Typeface
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.SpanUtil
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.dorvoNix.classroom.bean.GroupBuy
import com.dorvoNix.classroom.bean.TeamBuy
import android.content.res.Configuration
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import com.gyf.immersionbar.ImmersionBar
import com.tencent.rtmp.TXPlayInfoParams
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.widget.TipsDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Course detail screen that keeps two tab and pager sets in step and drives a VOD player. This
 * activity is itself the click, tap and seek-bar listener for its views.
 * Course detail screen. It handles clicks, float-window callbacks, single and double taps on the
 * player and seek-bar changes, all in one class.
 */
class CoursesDetailActivity : BaseActivity<CourseDetailViewModel, ActivityCoursesDetailBinding>(),
     View.OnClickListener,
    CourseFloatLayout.Callback,CustomView.OnDoubleTapClickLisnter,PointSeekBar.OnSeekBarChangeListener,
     CustomView.OnSingleTapClickLisnter{

    /**
     * Values for viewModel.couponResType. The click handlers assign the bare literals 1 and 2
     * rather than these names. Only a request tagged 2 (TYPE_FROM_BTN_BUY) lets the couponResCode
     * observer go on to OrderBuyActivity. The get-coupon buttons tag their requests 1, so those
     * only update the coupon buttons.
     */
    companion object {
        const val TYPE_FROM_BTN_BUY = 2
        const val TYPE_FROM_COUPON = 1
    }

    /**
     * Read once in initview from CacheUtil. Only its app_h5_url is used, as the prefix of the
     * agreement page URL built in onClick.
     */
    private var configBean: ConfigBean? = null
    /**
     * Milliseconds left on the group-buy countdown. showPintuan resets it from group_buy.end_at on
     * every call, and timerTask subtracts 1000 per tick, so a task that is already running simply
     * continues from the fresh value.
     */
    private var countdownTime: Long = 0
    /**
     * Milliseconds left on the sale countdown: until sale_start_at while isReserve, otherwise
     * until sale_end_at, both set in initReserveInfo. initCourseStatus forces it to 0 for
     * off-shelf, paused and ended courses. Only a positive value starts timerTask2, and zero or
     * negative hides every countdown row.
     */
    private var countdownTime2: Long = 0
    /**
     * Milliseconds left before team_buy.end_at. Each showHelp call resets it and timerTask4 counts
     * it down.
     */
    private var countdownTimeHelp: Long = 0
    /**
     * Copied from the course in initQuestion and placed in the course_agreement_id query parameter
     * of the agreement page.
     */
    private var courseAgreementId = 0
    private var courseCategoryId = 0
    /**
     * Fragments of the first pager (vPager, upTabLayout). The matching fields ending in 2 belong
     * to vPager2 and upTabLayout2, and updateCourseInfo pushes the same course data into both
     * sets.
     */
    private var coursesCatalogFragment: CoursesCatalogFragment? = null
    private var coursesCatalogFragment2: CoursesCatalog2Fragment? = null
    private var coursesDetailFragment: CoursesDetailVerFragment? = null
    private var coursesDetailFragment2: CoursesDetailFragment? = null
    private var coursesStudentEvaluateFragment: CoursesStudentEvaluateFragment? = null
    private var coursesStudentEvaluateFragment2: CoursesStudentEvaluateFragment? = null
    private var currentChild : Children? = null
    /**
     * Holds whole seconds despite its name. The progress event divides EVT_PLAY_DURATION_MS by
     * 1000 before storing it, and onProgressChanged seeks in the same unit.
     */
    private var durationMs = 0
    private var inviteShareCourse: InviteShareCourse? = null
    /**
     * True when sale_start_at lies in the future. initReserveInfo sets it before initCourseStatus
     * reads it. While it is true, tvBuy posts a reservation instead of buying, and the coupon
     * timer leaves tvBuy's label alone.
     */
    private var isReserve = false
    /**
     * Whether the full-screen bottom bar llFullBottom is visible. onSingleTap branches on it.
     */
    private var isShowing = false
    /**
     * Set once startPlayVideo has run and never cleared. After that, rl_play and a double tap
     * pause or resume the existing stream instead of starting a new one.
     */
    private var isStartPlay = false
    /**
     * Created in initPlayer and stopped in onDestroy. onPause pauses it, and nothing in onResume
     * restarts it.
     */
    private var mVodPlayer: TXVodPlayer? = null
    private var otherCoursesFragment: OtherCourseFragment? = null
    private var otherCoursesFragment2: OtherCourseFragment? = null
    /**
     * Both adapters are built in initFragment over the same supportFragmentManager. updateTabTitle
     * swaps their mTitles once the detail arrives.
     */
    private var pagerAdapter: BasePagerAdapter? = null
    private var pagerAdapter2: BasePagerAdapter? = null
    /**
     * Comes from the course's question_category_id. A value of 0 hides the question entries.
     * onClick uses it to choose between the question bank, a mini program and questionCategory.
     */
    private var questionCategoryId = 0
    /**
     * Milliseconds until the coupon can be claimed. timerTask3 counts it down without any UI
     * updates.
     */
    private var refreshCouponTime: Long = 0
    /**
     * Each Timer pairs with the TimerTask of the same number: timer with the group countdown,
     * timer2 with the sale countdown, timer3 with the coupon start and timer4 with the team
     * countdown. A null timer, timer2 or timer4 means none is running, and their tasks set them
     * back to null when they finish. timer3 is cancelled but kept.
     */
    private var timer: Timer? = null
    private var timer2: Timer? = null
    private var timer3: Timer? = null
    private var timer4: Timer? = null
    private var timerTask: TimerTask? = null
    private var timerTask2: TimerTask? = null
    private var timerTask3: TimerTask? = null
    private var timerTask4: TimerTask? = null
    /**
     * The course's campaign_video. Its app_id, file_id and sign go into TXPlayInfoParams, and a
     * null value hides the floating player.
     */
    private var videoInfo: VideoInfo? = null
    /**
     * A single video surface created in initPlayer and moved between floatLayout and
     * clFullContain. It has to be detached from one parent before it is added to the other.
     */
    private var videoView: TXCloudVideoView? = null
    private var TAG: String = "CoursesDetailActivity"
    /**
     * initGift refills it on each detail emission, and it is handed to the gift pop.
     */
    private var gift: MutableList<GiftCourse>? = ArrayList()//福利内容
    /**
     * Page lists for the two adapters, filled once in initFragment in tab order.
     */
    private var mFragments: MutableList<Fragment> = ArrayList<Fragment>()
    private var mFragments2: MutableList<Fragment> = ArrayList<Fragment>()
    /**
     * Shared by both adapters. updateTabTitle replaces it with a list that carries the evaluation
     * count.
     */
    private var mTitles: MutableList<String> = ArrayList<String>()
    /**
     * -1 means the value is not set yet, and the same applies to stream_id "-1" and coupon_id -1.
     * isRefund and isReserveStatus use the strings "0" and "1" as flags.
     * -1 until a real id is assigned. The countdown refresh sends whatever value is here.
     * course_id stays -1 until it is assigned. It is the id reloaded when either countdown
     * expires.
     */
    var course_id: Int = -1
    /**
     * Taken from the intent extra in initview and may be null. It is forwarded as is to
     * OrderBuyActivity, and to orderFree with "0" in place of null.
     */
    private var stream_id: String? = "-1"
    /**
     * Set only by showCoupon, from the coupon shown on screen. Both tvBuy's coupon purchase and
     * the get-coupon buttons send it.
     */
    private var coupon_id: Int = -1
    private var questionCategoryName = ""
    /**
     * Replaced with course.is_refund in initCourseStatus. It is passed on as the is_refund extra
     * whenever an order screen opens.
     */
    private var isRefund: String? = "0"  //课程是否可退款
    /**
     * Set from course.is_reserved in updateCourseInfo, and flipped to "1" locally after a
     * reservation succeeds. tvBuy only posts a reservation while it is "0".
     */
    private var isReserveStatus: String? = "0" //课程是否预约
    /**
     * Built in updateCourseInfo as "课时:N节", then reused in the time labels and the share pop.
     */
    var sectionCount = ""
    /**
     * The first teacher name, or empty. It is joined with sectionCount for the share pop's
     * subtitle.
     */
    var fisrtTeacher = ""
    /**
     * Every teacher name followed by a space; for example, ["A", "B"] gives "A B ".
     */
    var teacherString = ""
    /**
     * The last group number passed to the QQ join helper, by either tv_ban_qun or enterClass.
     */
    var groupNo = ""
    private var shareUrl2 = ""
    /**
     * Rebuilt on each agreement click from configBean, courseAgreementId and course_id.
     */
    private var agreementUrl = ""
    /**
     * Starts true, so the promo video always begins muted. changeMute flips it, and startPlayVideo
     * applies it after each start.
     */
    private var isMute = true
    /**
     * initVideoInfo clears it only when a detail with a campaign video arrives. Until then, each
     * emission also pushes is_buy into the catalog fragments. Only the first emission that carries
     * a video starts playback automatically.
     */
    private var isFirstGetDetail = true
    /**
     * Main-looper handler that carries mHideViewRunnable, so hide() runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var mHideViewRunnable: Runnable? = Runnable { hide() }


    /**
     * Umeng page timing uses the course id from the loaded detail. Before the first detail
     * arrives, the string template prints "null" in its place.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("课程详情/${viewModel.courseDetailBean.value?.course?.course_id}")

    }

    /**
     * Pausing here stops playback while the screen is in the background. Playback only resumes
     * through the play overlay, a double tap or the float view.
     */
    override fun onPause() {
        super.onPause()
        mVodPlayer?.pause()
        MobclickAgent.onPageEnd("课程详情/${viewModel.courseDetailBean.value?.course?.course_id}")
    }

    /**
     * All four countdown timers are cancelled before super.onDestroy, so no task keeps posting
     * runOnUiThread updates, and the player is then stopped.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer2?.cancel()
        timer3?.cancel()
        timer4?.cancel()
        mVodPlayer?.stopPlay(true)
        super.onDestroy()
    }



    /**
     * initview must run first, because it reads course_id and stream_id from the intent and every
     * later step uses them. initPlayer must run before any detail arrives, so that startPlayVideo
     * finds videoView and mVodPlayer. When the view model already holds a detail, no new request
     * is made and the courseDetailBean observer works from that value.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initview()
        initListener()
        initFragment()
        initPlayer()
        if (viewModel.courseDetailBean.value==null) {
            viewModel.getCourseDetail(context,course_id)
        }

    }

    /**
     * Every detail emission first hides the optional panels with initViewGone and then rebuilds
     * them; this includes reloads from the countdowns and from the EventBus event. The rebuild
     * must therefore set every panel it wants shown. A logged-in user also gets a secret-coupon
     * request on each emission.
     */
    override fun createObserver() {
            viewModel.courseDetailBean.observe(this) {
                //获取课程详情
                initViewGone()
                initCourseDetailInfo()
                initGift()
                if (SPUtil.getBoolean("is_login")) viewModel.getSecretCoupon(loading,this, course_id,bind.rootView)

            }

        //是否领取优惠券
        viewModel.couponResCode.observe(this){
            // The result code only affects the coupon buttons: 200001 disables both get-coupon
            // buttons and relabels them, and the other codes leave them alone. Every branch
            // continues to OrderBuyActivity only for requests tagged TYPE_FROM_BTN_BUY and only
            // while tvBuy shows the expected label, so a get-coupon tap never opens the order
            // screen.
            when(it) {
                400201-> {
                    ToastUtils.showToastSafe("优惠券已领完")
                    // tvBuy's text serves as state throughout this class. It is written by
                    // showTvBuy, the coupon timer, the choose-tab clicks and this observer, and
                    // read here and in onClick, so changing any of these label strings means
                    // changing the matching comparisons too.
                    if (bind.tvBuy.text == "领券购买" && viewModel.couponResType==TYPE_FROM_BTN_BUY){
                        if (viewModel.courseDetailBean.value?.course!=null){
                            val intent = Intent(context, OrderBuyActivity::class.java)
                            intent.putExtra("bean", (viewModel.courseDetailBean.value?.course))
                            intent.putExtra("buytype", "0")
                            intent.putExtra("stream_id",stream_id)
                            intent.putExtra("is_refund",isRefund)
                            startActivity(intent)
                        }
                    }
                }
                200001-> {
                    bind.tvGetCoupon.isEnabled = false
                    bind.tvGetCouponHor.isEnabled = false
                    ToastUtils.showToastSafe("领取优惠券成功")
                    bind.tvGetCoupon.text = "已领取"
                    bind.tvGetCouponHor.text = "已领取"
                    bind.tvGetCoupon.setBackgroundResource(R.drawable.shape_corner_25_50fa5656)
                    bind.tvGetCouponHor.setBackgroundResource(R.drawable.shape_corner_25_50fa5656)
                    // When not reserving, the label moves to "立即购买", so the check below succeeds
                    // for a buy-button request. In reservation mode the label is left as it is and
                    // no order screen opens.
                    if (!isReserve) bind.tvBuy.text = "立即购买"
                    if (bind.tvBuy.text == "立即购买" && viewModel.couponResType==TYPE_FROM_BTN_BUY){
                        if (viewModel.courseDetailBean.value?.course!=null){
                            // The order screen opens one second later through BackgroundTasks, and
                            // it reads courseDetailBean again at that moment.
                            BackgroundTasks.getInstance().postDelayed({
                                val intent = Intent(context, OrderBuyActivity::class.java)
                                intent.putExtra("bean", (viewModel.courseDetailBean.value?.course))
                                intent.putExtra("buytype", "0")
                                intent.putExtra("stream_id",stream_id)
                                intent.putExtra("is_refund",isRefund)
                                startActivity(intent)
                            }, 1000)
                        }
                    }
                }
                else -> {
                    if (bind.tvBuy.text == "领券购买" && viewModel.couponResType==TYPE_FROM_BTN_BUY){
                        if (viewModel.courseDetailBean.value?.course!=null){
                            val intent = Intent(context, OrderBuyActivity::class.java)
                            intent.putExtra("bean", (viewModel.courseDetailBean.value?.course))
                            intent.putExtra("buytype", "0")
                            intent.putExtra("stream_id",stream_id)
                            intent.putExtra("is_refund",isRefund)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
        //预约
        viewModel.isPostReserve.observe(this){
            // A reserve group with a group number gets the green pop; otherwise the plain
            // TipsDialog is shown. Both paths then grey tvBuy and set isReserveStatus to "1", so
            // another tvBuy tap posts nothing, even though the button itself stays enabled.
            if (viewModel.courseDetailBean.value?.course?.reserve_group!=null && viewModel.courseDetailBean.value?.course?.reserve_group?.group_no!=null) {
                //预约成功
                CommonPopUtils.showCommonGreenPop(
                    context as Activity,
                    "预约成功",
                    "您已预约成功加入预约群可获得更多开售福利和抽奖",
                    "分享给好友",
                    "加入预约群"
                )
                CommonPopUtils.setLeftClickListener {
                }
                CommonPopUtils.setRightClickListener {
                }
            }else {
                showReserveSucPopNoClass()
            }
            bind.tvBuy.setBackgroundResource(R.drawable.shape_corner_25_cacaca)
            isReserveStatus = "1"
            bind.tvBuy.text = "已预约"
        }
    }

    //福利内容
    private fun initGift() {
        // Clearing first keeps repeated emissions from stacking gifts. With three gifts, for
        // example, both labels read "福利 x3" and show the first gift's title. An empty or null gift
        // list leaves the panels as they were.
        gift?.clear()
        viewModel.courseDetailBean.value?.let { courseDetailBean->
            courseDetailBean.gift?.let { gifts->
                if (gifts.isNotEmpty()) {
                    bind.clGift.visibility = View.VISIBLE
                    bind.tvGiftCount.text = "福利 x" + gifts.size
                    bind.tvGiftContent.text =
                        gifts[0].title.toString()

                    bind.clGiftHor.visibility = View.VISIBLE
                    bind.tvGiftCountHor.text = "福利 x" + gifts.size
                    bind.tvGiftContentHor.text =
                        gifts[0].title.toString()
                    gift?.addAll(gifts)
                }
            }

        }
    }

    /**
     * The isRegistered guard keeps a second call from registering the same subscriber twice.
     * course_id falls back to 1 when the extra is absent, which replaces its -1 initial value.
     */
    private fun initview() {
        if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)
        configBean = CacheUtil.getConfigBean()
        course_id = intent.getIntExtra("course_id", 1)
        stream_id = intent.getStringExtra("stream_id")
        // Resets the shared "is_from_download_center" flag to "0" each time this screen opens.
        SPUtil.put("is_from_download_center", "0")
    }





    /**
     * Every clickable view here, portrait and landscape copies alike, goes to the single onClick,
     * which branches on the view id. The seek bar and customView report to their own callback
     * methods instead.
     */
    private fun initListener() {
        bind.tvBuy.setOnClickListener(this)
        bind.llBuyHelp.setOnClickListener(this)
        bind.llHelpGetCourse.setOnClickListener(this)
        bind.tvGetCoupon.setOnClickListener(this)
        bind.llBuy.setOnClickListener(this)
        bind.llPintuanBuy.setOnClickListener(this)
        bind.tvZixun.setOnClickListener(this)
        bind.tvBanQun.setOnClickListener(this)
        bind.tvYuYue.setOnClickListener(this)
        bind.tvOfficialAccounts.setOnClickListener(this)

        bind.clQuestion.setOnClickListener(this)
        bind.clGift.setOnClickListener(this)
        bind.clAgreementClass.setOnClickListener(this)
        bind.titleLayout.ibBack.setOnClickListener(this)
        bind.titleLayout.ibRight.setOnClickListener(this)
        // The right title button becomes a share button, and onClick opens the share pop from it.
        bind.titleLayout.ibRight.visibility = View.VISIBLE
        bind.titleLayout.ibRight.setImageResource(R.mipmap.icon_share_black)

        bind.tvGetCouponHor.setOnClickListener(this)
        bind.clQuestionHor.setOnClickListener(this)
        bind.clGiftHor.setOnClickListener(this)
        bind.clAgreementClassHor.setOnClickListener(this)
        bind.llFloatView.setOnClickListener(this)
        bind.llFloatViewHor.setOnClickListener(this)
        bind.ivFullBack.setOnClickListener(this)
        bind.ivFullSound.setOnClickListener(this)

        bind.titleLayout.ibBack.setOnClickListener(this)
        bind.fullSeekbarProgress.setOnSeekBarChangeListener(this)
        bind.customView.setOnDoubleTapClickLisnter(this)
        bind.customView.setOnSingleTapConfirmed(this)


        bind.rlPlay.setOnClickListener(this)

        bind.tvChoosePintuan.setOnClickListener(this)
        bind.tvChooseCoupon.setOnClickListener(this)
        bind.tvChoosePintuanHor.setOnClickListener(this)
        bind.tvChooseCouponHor.setOnClickListener(this)




    }

    /**
     * 初始化单前选择fragment
     */
    private fun initFragment() {
        // 创建fragment  适配器

        coursesDetailFragment = CoursesDetailVerFragment()
        coursesCatalogFragment = CoursesCatalogFragment()
        coursesStudentEvaluateFragment = CoursesStudentEvaluateFragment()
        otherCoursesFragment = OtherCourseFragment()
        // The order of these adds fixes the tab index in both pagers: 0 is detail, 1 catalog, 2
        // evaluations and 3 other courses, matching the four titles.
        mFragments.add(coursesDetailFragment!!)
        mFragments.add(coursesCatalogFragment!!)
        mFragments.add(coursesStudentEvaluateFragment!!)
        mFragments.add(otherCoursesFragment!!)

        coursesDetailFragment2 = CoursesDetailFragment()
        coursesCatalogFragment2 = CoursesCatalog2Fragment()
        coursesStudentEvaluateFragment2 = CoursesStudentEvaluateFragment()
        otherCoursesFragment2 = OtherCourseFragment()
        mFragments2.add(coursesDetailFragment2!!)
        mFragments2.add(coursesCatalogFragment2!!)
        mFragments2.add(coursesStudentEvaluateFragment2!!)
        mFragments2.add(otherCoursesFragment2!!)

        // 创建标题
        mTitles = mutableListOf("详情", "目录", "评价", "推荐")
        // 创建viewPager 适配器
        pagerAdapter = BasePagerAdapter(supportFragmentManager, mFragments, mTitles)
        // Both adapters read the same mTitles object at this point. updateTabTitle later assigns a
        // fresh list to each.
        pagerAdapter2 = BasePagerAdapter(supportFragmentManager, mFragments2, mTitles)

        bind.vPager.adapter = pagerAdapter
        // offscreenPageLimit equals the page count, 4, so every page in a pager stays alive when
        // the user switches tabs.
        bind.vPager.offscreenPageLimit = mTitles.size
        bind.upTabLayout.setViewPager(bind.vPager)
        bind.vPager.currentItem = 0
        bind.vPager2.adapter = pagerAdapter2
        bind.vPager2.offscreenPageLimit = mTitles.size
        bind.upTabLayout2.setViewPager(bind.vPager2)
        bind.vPager2.currentItem = 0

        // Selecting a page in one pager sets the other tab strip's current tab to the same index,
        // so both layouts stay on the same section.
        bind.vPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                bind.upTabLayout2.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        bind.vPager2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                bind.upTabLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })



    }

    /**
     * videoView and mVodPlayer are created only here. The surface gets a parent only when
     * startPlayVideo or the full-screen switch runs. The float layout's callbacks arrive in
     * onChangeMute, onHideFloatView and onShowFullScreen.
     */
    private fun initPlayer() {
        videoView = TXCloudVideoView(this)
        mVodPlayer = TXVodPlayer(this)
        mVodPlayer?.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                // 2005: playback progress event
                if (event == 2005) {
                    // param is assumed to be non-null for this event. Both times are cut to whole
                    // seconds by integer division.
                    val progressMs = param!!.getInt("EVT_PLAY_PROGRESS_MS") / 1000
                    durationMs =
                        param.getInt("EVT_PLAY_DURATION_MS") / 1000 /*总时间*/
                    bind.tvFullCurrent.text = TimeUtil.formattedTime2(progressMs)
                    bind.tvFullDuration.text = TimeUtil.formattedTime2(durationMs)
                    // Playback percent, using integer division and guarded against an unknown
                    // duration: 30 s of 120 s gives 25, and a duration of 0 gives 0.
                    val progress = if (durationMs > 0) progressMs * 100 / durationMs else 0
                    bind.fullSeekbarProgress.progress = progress
                    Logger.e("seekbar -->1  progressMs = " + progressMs  + " durationMs = " + durationMs + "  progress =   " + progress)
                }
            }

            override fun onNetStatus(player: TXVodPlayer?, param: Bundle?) {}
        })

        val floatLayout = findViewById<CourseFloatLayout>(R.id.float_layout)
        floatLayout.setCallback(this)


    }




    override fun onClick(view: View?) {
        when (view?.id) {
            // Before the first start, tapping the overlay starts playback. After that it resumes
            // the paused stream and hides the overlay that onDoubleTap showed.
            R.id.rl_play -> {
                if (isStartPlay) {
                    mVodPlayer?.resume()
                    bind.rlPlay.visibility = View.GONE
                } else {
                    startPlayVideo()
                }
            }
            // The activity's isMute and icon flip here, and the float layout is asked to toggle as
            // well. Toggles that start in the float layout arrive through onChangeMute instead.
            R.id.iv_full_sound -> {
                changeMute()
                bind.floatLayout.changeMute()
            }
            R.id.iv_full_back -> {
                onExitFullScreen()
            }
            R.id.ll_float_view, R.id.ll_float_view_hor -> {
                onShowFloatView()
            }
            R.id.cl_gift -> {
                // isFastDoubleClick with a 1000 ms window drops repeat taps, so one pop opens per
                // burst of taps.
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                CommonPopUtils.showGiftPop(this, bind.mroot, gift)
            }
            // With courseAgreementId 12 and course_id 34, the query reads
            // course_agreement_id=12&course_id=34&course_agreement_type=1&from=pad, appended to
            // configBean's app_h5_url.
            R.id.cl_agreement_class, R.id.cl_agreement_class_hor -> {
                agreementUrl =
                    "${configBean?.app_h5_url}agreement/?course_agreement_id=$courseAgreementId&course_id=$course_id&course_agreement_type=1&from=pad"
                val intent = Intent(context, XWebView2Activity::class.java)
                intent.putExtra("url", agreementUrl)
                intent.putExtra("title", "协议内容")
                context.startActivity(intent)
            }
            R.id.cl_gift, R.id.cl_gift_hor -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                CommonPopUtils.showGiftPop(this, bind.rootView, gift)
            }
            // Question routing reads the category list cached under "question_category". A
            // logged-in user whose questionCategoryId is in question_bank gets modifyUserInfo with
            // the first cet entry, which needs cet to be non-empty, but only for ids 9 and 10;
            // other ids in question_bank do nothing. Every other case goes through the same
            // mini-program, question-category or login choice.
            R.id.cl_question,R.id.cl_question_hor ->{
                val questionBean =
                    GsonUtil.GsonToBean(SPUtil.getString("question_category"), QuestionListBean::class.java)
                val questionCategoryLists = questionBean.category
                if (questionCategoryLists!= null ) {
                    if (SPUtil.getBoolean("is_login")) {
                        if (questionCategoryLists.question_bank.contains(questionCategoryId)) {
                            if (questionCategoryId == 9) {
                                viewModel.modifyUserInfo(context, questionCategoryLists.cet.first(), questionCategoryId)
                            }
                            if (questionCategoryId == 10) {
                                viewModel.modifyUserInfo(context, questionCategoryLists.cet.first(), questionCategoryId)
                            }
                        } else {
                            // isJumpMin supplies the target for this category. A params type of
                            // "1" opens a WeChat mini program with extend_val and page, which
                            // needs WeChat installed. Any other type asks the view model for the
                            // question category when the user is logged in, or opens login
                            // otherwise.
                            currentChild = JumpUtils.isJumpMin(questionCategoryId)
                            if (currentChild?.params?.type == "1") {
                                //先判断是否安装微信，安装才能小程序跳转，否则提示安装微信
                                val isInstallWx: IWXAPI? = WeChatUtil.regToWx(context)
                                if (isInstallWx!!.isWXAppInstalled) {
                                    WeChatUtil.miniProgram(
                                        isInstallWx,
                                        currentChild?.params?.extend_val,
                                        currentChild?.params?.page
                                    )

                                } else {
                                    ToastUtils.showToastSafe("您还未安装微信客户端")
                                }
                            } else {
                                if (SPUtil.getBoolean("is_login")) {
                                    viewModel.questionCategory(
                                        context,
                                        questionCategoryId
                                    )
                                } else {
                                    val intent = Intent(context, LoginActivity::class.java)
                                    context.startActivity(intent)
                                }

                            }
                        }
                    } else {
                        currentChild = JumpUtils.isJumpMin(questionCategoryId)
                        if (currentChild?.params?.type == "1") {
                            //先判断是否安装微信，安装才能小程序跳转，否则提示安装微信
                            val isInstallWx: IWXAPI? = WeChatUtil.regToWx(context)
                            if (isInstallWx!!.isWXAppInstalled) {
                                WeChatUtil.miniProgram(
                                    isInstallWx,
                                    currentChild?.params?.extend_val,
                                    currentChild?.params?.page
                                )

                            } else {
                                ToastUtils.showToastSafe("您还未安装微信客户端")
                            }
                        } else {
                            if (SPUtil.getBoolean("is_login")) {
                                viewModel.questionCategory(
                                    context,
                                    questionCategoryId
                                )
                            } else {
                                val intent = Intent(context, LoginActivity::class.java)
                                context.startActivity(intent)
                            }

                        }
                    }
                } else {
                    currentChild = JumpUtils.isJumpMin(questionCategoryId)
                    if (currentChild?.params?.type == "1") {
                        //先判断是否安装微信，安装才能小程序跳转，否则提示安装微信
                        val isInstallWx: IWXAPI? = WeChatUtil.regToWx(context)
                        if (isInstallWx!!.isWXAppInstalled) {
                            WeChatUtil.miniProgram(
                                isInstallWx,
                                currentChild?.params?.extend_val,
                                currentChild?.params?.page
                            )

                        } else {
                            ToastUtils.showToastSafe("您还未安装微信客户端")
                        }
                    } else {
                        if (SPUtil.getBoolean("is_login")) {
                            viewModel.questionCategory(
                                context,
                                questionCategoryId
                            )
                        } else {
                            val intent = Intent(context, LoginActivity::class.java)
                            context.startActivity(intent)
                        }

                    }

                }
            }
            // The leave-coupon pop appears only when the secret coupon has is_popup and
            // popup_params.is_exit_popup both set to 1, and only if it has not been shown today
            // for that coupon id. In every other case, back just finishes.
            R.id.ib_back -> {
                val secretCoupon = viewModel.secretCoupon.value
                if (secretCoupon != null && secretCoupon.is_popup == 1 && secretCoupon.popup_params?.is_exit_popup == 1) {
                    if (!CouponSpUtils.hasShownToday("key_pirvate_coupon_last_leave_date", secretCoupon.id)) {
                        CouponPopUtils.showLeaveCouponPop(this, bind.mroot, viewModel.secretCoupon.value!!)
                        // Confirming claims the coupon tagged as a buy-button request, so the
                        // couponResCode observer may continue to OrderBuyActivity. The screen
                        // stays open.
                        CouponPopUtils.setConfirmClickListener { courseCouponId, payPrice ->
                            ToastUtils.showToastSafe("领取优惠券")
                            viewModel?.couponResType = 2
                            viewModel?.getCourseCoupon(
                                loading,
                                this@CoursesDetailActivity,
                                courseCouponId,
                                0,
                                viewModel.courseDetailBean.value?.course?.name ?:"",
                                payPrice
                            )
                        }

                        CouponPopUtils.setCancelListenerClickListener {
                            finish()
                        }


                        // The pop is marked as shown right after it opens, before the user
                        // chooses. Either way, it will not appear again today for this coupon id.
                        CouponSpUtils.markShownToday("key_pirvate_coupon_last_leave_date",viewModel.secretCoupon.value?.id ?: 0)
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }

            }
            // Switches the tab to the group-buy side. The "发起拼团" label makes a later tvBuy tap
            // call pintuanBuy.
            R.id.tv_choose_pintuan,R.id.tv_choose_pintuan_hor -> {
                showPintuan()
                bind.clPintuan.visibility = View.VISIBLE
                bind.clCoupon.visibility = View.GONE
                bind.tvBuy.visibility = View.VISIBLE
                bind.tvBuy.setText("发起拼团")
                bind.clTab.setBackgroundResource(R.mipmap.tab_select_left_bg)
                bind.clTabHor.setBackgroundResource(R.mipmap.tab_select_left_bg)
                bind.clPintuanHor.visibility = View.VISIBLE
                bind.clCouponHor.visibility = View.GONE
            }
            // Switches back to the coupon side. showCoupon relabels tvBuy only when the coupon is
            // already claimable and has_coupon is 0 or 1; otherwise the "发起拼团" label from the
            // other tab remains.
            R.id.tv_choose_coupon,R.id.tv_choose_coupon_hor -> {
                showCoupon()
                bind.clCoupon.visibility = View.VISIBLE
                bind.clPintuan.visibility = View.GONE
                bind.tvBuy.visibility = View.VISIBLE
                bind.llPintuan.visibility = View.GONE
                bind.clCouponHor.visibility = View.VISIBLE
                bind.clPintuanHor.visibility = View.GONE
                bind.clTab.setBackgroundResource(R.mipmap.tab_select_right_bg)
                bind.clTabHor.setBackgroundResource(R.mipmap.tab_select_right_bg)
            }
            //发起拼团
            R.id.ll_pintuan_buy -> {
                // The Umeng purchase event is recorded before pintuanBuy checks login, so
                // logged-out taps are counted too.
                UmengEvent.recordCouresBuy(
                    course_id,
                    viewModel.courseDetailBean.value?.course?.name ?: "",
                    "拼团购买",
                    context
                )
                pintuanBuy()
            }
            R.id.ib_right -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                // invite_beans defaults to "0", and the subtitle joins the first teacher and
                // sectionCount with two spaces.
                CommonPopUtils.showCourseDetailWithPic(
                    context,
                    course_id,
                    viewModel.courseDetailBean.value?.course?.name ?: "",
                    bind.rootView,
                    viewModel.courseDetailBean.value?.course?.invite_beans ?: "0",
                    fisrtTeacher + "  " + sectionCount,
                    viewModel.courseDetailBean.value?.course?.study_end_date ?: "",
                    sectionCount, teacherString,
                    viewModel.courseDetailBean.value?.course?.cover ?: ""
                )
            }
            // The rules text embeds team_buy.validity and limit_count, so a missing team_buy
            // prints "null" in both places. Creating a team sends team_buy.id, or 0 when it is
            // absent.
            R.id.ll_help_get_course -> {
                if (SPUtil.getBoolean("is_login")) {
                    CommonPopUtils.showCommonGreenPop(
                        context as Activity,
                        "组队领课规则",
                        "1、${viewModel.courseDetailBean.value?.team_buy?.validity}小时内人数不足${viewModel.courseDetailBean.value?.team_buy?.limit_count}人，则组队失败\n2、组队期间不能手动结束组队\n3、组队成功后，所有队员均可免费获得课程\n4、同一账号最多能加入2个组队中的队伍",
                        "取消",
                        "创建队伍",
                        3
                    )
                    CommonPopUtils.setRightClickListener {
                        viewModel.teamBuyApply(
                            loading,
                            context,
                            viewModel.courseDetailBean.value?.team_buy?.id ?: 0
                        )
                    }
                } else {
                    startActivity(Intent(context, LoginActivity::class.java))
                }
            }
            // For a logged-in user with a loaded course, this always opens the regular order
            // (buytype "0"). Unlike ll_buy below, it does no free-course check.
            R.id.ll_buy_help -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                if (!SPUtil.getBoolean("is_login")) {
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                } else {
                    if (viewModel.courseDetailBean.value?.course != null) {
                        val intent = Intent(context, OrderBuyActivity::class.java)
                        intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                        intent.putExtra("buytype", "0")
                        intent.putExtra("stream_id", stream_id)
                        intent.putExtra("is_refund", isRefund)
                        startActivity(intent)
                    }
                }

            }
            R.id.ll_buy -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                if (!SPUtil.getBoolean("is_login")) {
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                } else {
                    // The elvis operator binds before ==, so a null is_free becomes "" and counts
                    // as paid. Free courses are ordered directly, with stream_id or "0".
                    if (viewModel.courseDetailBean.value?.course?.is_free ?: "" == "1") {
                        viewModel.orderFree(
                            loading,
                            context,
                            course_id,
                            stream_id ?: "0",
                            bind.rootView,
                            viewModel.courseDetailBean.value?.course?.name ?: ""
                        )
                    } else {
                        if (viewModel.courseDetailBean.value?.course != null) {
                            val intent = Intent(context, OrderBuyActivity::class.java)
                            intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                            intent.putExtra("buytype", "0")
                            intent.putExtra("stream_id", stream_id)
                            intent.putExtra("is_refund", isRefund)
                            startActivity(intent)
                        }
                    }
                }
            }
            // Decision order for the main button: login first, then reservation (posted only while
            // isReserveStatus is "0"). For a course not yet bought, the next choice is a free
            // order, then coupon-then-buy, group buy or a plain order, picked by the label. A
            // bought course (is_buy other than "0", with null counting as "0") goes to
            // userStudySection.
            R.id.tv_buy -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                if (!SPUtil.getBoolean("is_login")) {
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                } else {
                    if (isReserve) {
                        if (isReserveStatus == "0") {
                            viewModel.postUsercourseReserve(loading, context, course_id)
                        }
                    } else {
                        if (viewModel.courseDetailBean.value?.course?.is_buy ?: "0" == "0") {
                            if (viewModel.courseDetailBean.value?.course?.is_free ?: "" == "1") {
                                viewModel.orderFree(
                                    loading,
                                    context,
                                    course_id,
                                    stream_id ?: "0",
                                    bind.rootView,
                                    viewModel.courseDetailBean.value?.course?.name ?: ""
                                )
                            } else {
                                // This branch claims the coupon tagged 2. The couponResCode
                                // observer then opens OrderBuyActivity, so the purchase continues
                                // after the claim.
                                if (bind.tvBuy.text == "领券购买") {
                                    viewModel.couponResType = 2
                                    viewModel.getCourseCoupon(
                                        loading,
                                        context,
                                        coupon_id,
                                        course_id,
                                        viewModel.courseDetailBean.value?.course?.name ?:"",
                                        viewModel.courseDetailBean.value?.coupon?.end_time?.toLong() ?: 0
                                    )
                                } else {
                                    // The group-buy label is set either by the two-tab path of
                                    // initCourseStatus or by the group-buy tab click.
                                    if (bind.tvBuy.text == "发起拼团") {
                                        pintuanBuy()
                                    } else {
                                        if (viewModel.courseDetailBean.value?.course != null) {
                                            val intent = Intent(context, OrderBuyActivity::class.java)
                                            intent.putExtra(
                                                "bean",
                                                viewModel.courseDetailBean.value?.course as Serializable?
                                            )
                                            intent.putExtra("buytype", "0")
                                            intent.putExtra("stream_id", stream_id)
                                            intent.putExtra("is_refund", isRefund)
                                            startActivity(intent)
                                        }
                                    }
                                }

                            }
                        } else {
                            //进入视频播放界面
                            viewModel.userStudySection(loading, context, course_id)
                        }
                    }
                }
            }
            R.id.tv_zixun -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                // The group number is converted to a string, so a missing consult group records
                // "null".
                UmengEvent.recordGroup(
                    viewModel.courseDetailBean.value?.course?.consult_group?.group_no.toString(),
                    context
                )
                CommonPopUtils.showZiXunPop(
                    this,
                    bind.rootView,
                    viewModel.courseDetailBean.value?.course?.service?.wx_qrcode,
                    viewModel.courseDetailBean.value?.course?.service?.id.toString()
                )
            }
            R.id.tv_official_accounts -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                UmengEvent.recordGroup(
                    viewModel.courseDetailBean.value?.course?.official_account?.id ?: "",
                    context
                )
                CommonPopUtils.showOfficialAccountsPop(
                    this,
                    bind.rootView,
                    viewModel.courseDetailBean.value?.course?.official_account?.account_qrcode,
                    viewModel.courseDetailBean.value?.course?.official_account?.id.toString()
                )
            }
            R.id.tv_get_coupon,R.id.tv_get_coupon_hor -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                if (SPUtil.getBoolean("is_login")) {
                    // Tagged 1, so whatever the result code, the observer never continues to
                    // OrderBuyActivity for this request.
                    viewModel.couponResType = 1
                    viewModel.getCourseCoupon(
                        loading,
                        context,
                        coupon_id,
                        course_id,
                        viewModel.courseDetailBean.value?.course?.name ?: "",
                        viewModel.courseDetailBean.value?.coupon?.end_time?.toLong() ?: 0
                    )
                } else {
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.tv_ban_qun -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                // groupNo is stored before joining, and missing fields become empty strings.
                groupNo = viewModel.courseDetailBean.value?.course?.consult_group?.group_no ?: ""
                JudgeApplicationIsExistUtils.joinQQGroup(
                    this, viewModel.courseDetailBean.value?.course?.consult_group?.android_key ?: "",
                    groupNo
                )
            }
            R.id.tv_yu_yue -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                UmengEvent.recordGroup(
                    viewModel.courseDetailBean.value?.course?.reserve_group?.group_no ?: "",
                    context
                )
                // Joins the reservation group after the event is recorded.
                enterClass()
            }

            else -> {

            }
        }
    }

    /**
     * Returns early only when both course and group_buy are missing. If either one is present, the
     * order screen opens in group mode (buytype "1") carrying both, and one of them may be null.
     */
    private fun pintuanBuy() {
        if (SPUtil.getBoolean("is_login")) {
            if (viewModel.courseDetailBean.value?.course == null && viewModel.courseDetailBean.value?.group_buy == null) {
                return
            }
            val intent = Intent(context, OrderBuyActivity::class.java)
            intent.putExtra("bean", viewModel.courseDetailBean.value?.course)
            intent.putExtra("groupBuyBean", viewModel.courseDetailBean.value?.group_buy)
            intent.putExtra("buytype", "1")
            intent.putExtra("stream_id", stream_id)
            intent.putExtra("is_refund", isRefund)
            startActivity(intent)
        } else {
            val intent = Intent(context, LoginActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Hides every optional panel and tvBuy, and resets the tab background to the left side, so
     * initCourseStatus starts from a clean slate on each emission. The contact buttons, question
     * entry and gift panels are not touched here.
     */
    private fun initViewGone() {
        bind.clTab.visibility = View.GONE
        bind.clCoupon.visibility = View.GONE
        bind.clPintuan.visibility = View.GONE
        bind.clHelp.visibility = View.GONE
        bind.clTabHor.visibility = View.GONE
        bind.clCouponHor.visibility = View.GONE
        bind.clPintuanHor.visibility = View.GONE
        bind.clHelpHor.visibility = View.GONE

        bind.clTab.setBackgroundResource(R.mipmap.tab_select_left_bg)
        bind.clTabHor.setBackgroundResource(R.mipmap.tab_select_left_bg)
        bind.tvBuy.visibility = View.GONE
        bind.llPintuan.visibility = View.GONE
        bind.llHelp.visibility = View.GONE

    }

    /**
     * Runs only when the detail has a course. The call order matters: updateCourseInfo sets
     * isReserveStatus, and initReserveInfo sets isReserve and countdownTime2, before
     * initCourseStatus reads all three. initQuestion sets questionCategoryId and courseAgreementId
     * for later clicks.
     */
    private fun initCourseDetailInfo() {
        viewModel.courseDetailBean.value?.course?.let {course->
            //保存观看历史记录
            WatchHistoryCache.saveWatchHistory(
                this,
                course.name, course.cover, course.course_id
            )
            //课程信息
            updateCourseInfo(course)

            // Tab相应信息
            updateTabTitle(course)

            //底部按钮信息
            initBottonBtn(course)

            //是否显示秒杀相关信息
            initReserveInfo(course)

            //做题情况
            initQuestion(course)

            //宣传视频信息
            initVideoInfo(course)

            // 所有的各种状态处理
            initCourseStatus(course)

        }

    }

    /**
     * Both detail fragments receive the course and the joint discount on every emission. The
     * catalog fragments get is_buy only while isFirstGetDetail is still true.
     */
    private fun updateCourseInfo(it: Course){
        if (isFirstGetDetail) {
            this.coursesCatalogFragment?.setBuyInfo(viewModel.courseDetailBean.value?.course?.is_buy?:"0")
            this.coursesCatalogFragment2?.setBuyInfo(viewModel.courseDetailBean.value?.course?.is_buy?:"0")
        }
        this.coursesDetailFragment?.setCoursBean(viewModel.courseDetailBean.value?.course)
        this.coursesDetailFragment2?.setCoursBean(viewModel.courseDetailBean.value?.course)
        this.coursesDetailFragment?.setJointDiscount(viewModel.courseDetailBean.value?.joint_discount)
        this.coursesDetailFragment2?.setJointDiscount(viewModel.courseDetailBean.value?.joint_discount)
        isReserveStatus = it.is_reserved?:"0"
        sectionCount = "课时:" + it.section_count + "节"
        // Empty when the course lists no teachers.
        fisrtTeacher = it.teachers.firstOrNull() ?: ""
        ImageUtil.LoadImage(context, it.cover, bind.ivCover)
        ImageUtil.LoadImage(context, it.cover, bind.ivCoverHor)
        bind.tvName.text = it.name
        bind.titleLayout.headTitle.text = it.name
        bind.tvTime.text = "课程有效期：" + it.study_end_date + "  |  " + sectionCount
        bind.tvNameHor.text = it.name
        bind.tvTimeHor.text = "课程有效期：" + it.study_end_date + "  |  " + sectionCount
        // Reset before the loop so repeated emissions do not append the names twice.
        teacherString = ""
        for (i in 0 until it.teachers.size) {
            teacherString += it.teachers[i] + " "
        }
        // Debug logs of the fragment and view model hash codes.
        Logger.e(TAG + "  hashCode--> " + (coursesDetailFragment?.hashCode() ?: 0))
        Logger.e(TAG + "  viewModel--> " + viewModel.hashCode())
    }

    /**
     * The sale counters are hidden only when is_show_sale is "0"; any other value, null included,
     * shows them.
     */
    private fun updateTabTitle(it: Course){
        when (it.is_show_sale) {
            "0" -> {
                findViewById<TextView>(R.id.tv_people_num).visibility = View.GONE
                findViewById<TextView>(R.id.tv_people_num2).visibility = View.GONE
            }
            else -> {
                findViewById<TextView>(R.id.tv_people_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_people_num2).visibility = View.VISIBLE
            }
        }

        //课程评价人数
        var ndumber = ""
        // Evaluation count suffix: null or 0 gives "", 57 gives "(57)", 150 gives "(99+)" and 1200
        // gives "(999+)", because each later check overwrites the earlier result.
        if ((it.evaluate_number ?: 0) == 0) {
            ndumber = ""
        } else {
            ndumber = "(" + it.evaluate_number + ")"
        }
        if ((it.evaluate_number ?: 0) > 99) {
            ndumber = "(99+)"
        }
        if ((it.evaluate_number ?: 0) > 999) {
            ndumber = "(999+)"
        }

        // The fourth tab is titled "课程" only when both of AuditUtil's checks pass; otherwise it
        // keeps "推荐".
        mTitles = if (AuditUtil.isHuaweiOrHonorDevices()){
            if (AuditUtil.isHuaweiAudit())  mutableListOf("详情", "目录", "评价$ndumber", "课程")
            else  mutableListOf("详情", "目录", "评价$ndumber", "推荐")
        } else mutableListOf("详情", "目录", "评价$ndumber", "推荐")

        // Both adapters take the new list, then both tab strips are told to redraw their titles.
        pagerAdapter?.mTitles = mTitles
        pagerAdapter2?.mTitles = mTitles

        bind.upTabLayout.notifyDataSetChanged()
        bind.upTabLayout2.notifyDataSetChanged()
    }

    /**
     * These contact buttons are only ever made visible, never hidden, and initViewGone leaves them
     * alone. A button shown for one emission therefore stays shown after a reload.
     */
    private fun initBottonBtn(it: Course){
        if (viewModel.courseDetailBean.value?.course?.service != null) {
            bind.tvZixun.visibility = View.VISIBLE
        }
        val consultGroup = viewModel.courseDetailBean.value?.course?.consult_group
        if (consultGroup != null) {
            val chatRoomNum = viewModel.courseDetailBean.value?.course?.consult_group?.group_no
            // isEmpty treats a null group number as empty, so the class-group button needs a
            // non-empty number.
            if (!TextUtils.isEmpty(chatRoomNum)) {
                bind.tvBanQun.visibility = View.VISIBLE
            }
        }
        if (it.reserve_group != null) {
            // The reservation group button appears only when is_join_group is 1.
            if (it.reserve_group.is_join_group == 1) {
                bind.tvYuYue.visibility = View.VISIBLE
            }
        }
        if (it.official_account != null) {
            bind.tvOfficialAccounts.visibility = View.VISIBLE
        }
    }

    private fun initReserveInfo(it: Course){
        // sale_start_at and sale_end_at are in seconds and are scaled to compare with
        // currentTimeMillis. For example, a start 3600 s from now makes isReserve true and
        // countdownTime2 3,600,000 ms. An end that has already passed leaves a negative value,
        // which hides the countdown rows later.
        if (it.sale_start_at * 1000 > System.currentTimeMillis()) {//没有开卖
            bind.llCountDown.visibility = View.GONE
            bind.llCountDown2.visibility = View.VISIBLE
            bind.llCountDownHor.visibility = View.GONE
            isReserve = true
            countdownTime2 =
                it.sale_start_at * 1000 - System.currentTimeMillis()
            bind.tvPeopleNum.text =
                StringUtils.showMoreThan1W(it.reserve_number) + "人预约"
            bind.tvPeopleNum2.text =
                StringUtils.showMoreThan1W(it.reserve_number) + "人预约"
            bind.tvPeopleNumHor.text =
                StringUtils.showMoreThan1W(it.reserve_number) + "人预约"
            bind.tvPeopleNum2Hor.text =
                StringUtils.showMoreThan1W(it.reserve_number) + "人预约"
        } else {
            bind.llCountDown.visibility = View.VISIBLE
            bind.llCountDown2.visibility = View.GONE
            bind.llCountDownHor.visibility = View.VISIBLE
            isReserve = false
            countdownTime2 =
                it.sale_end_at * 1000 - System.currentTimeMillis()
            bind.tvPeopleNum.text =
                StringUtils.showMoreThan1W(it.sale_number) + "人购买"
            bind.tvPeopleNum2.text =
                StringUtils.showMoreThan1W(it.sale_number) + "人购买"
            bind.tvPeopleNumHor.text =
                StringUtils.showMoreThan1W(it.sale_number) + "人购买"
            bind.tvPeopleNum2Hor.text =
                StringUtils.showMoreThan1W(it.sale_number) + "人购买"
        }
    }

    /**
     * A null video hides the float layout on every emission. A present video starts playback only
     * on the first emission that carries one, so reloads do not restart it.
     */
    private fun initVideoInfo(it: Course){
        videoInfo = it.campaign_video
        if (videoInfo == null) {
            hideVideoView()
        } else {
            if (isFirstGetDetail) {
                showVideoView()
                isFirstGetDetail = false
            }
        }
    }

    private fun initQuestion(it: Course){
        questionCategoryId = it.question_category_id
        courseAgreementId = it.course_agreement_id

        if (questionCategoryId == 0) {
            bind.clQuestion.visibility = View.GONE
            bind.clQuestionHor.visibility = View.GONE
        } else {
            bind.clQuestion.visibility = View.VISIBLE
            bind.clQuestionHor.visibility = View.VISIBLE
            // The label uses the second name and is set only when exactly two names are present.
            // Any other length keeps the previous text.
            if (it.question_category_name.size == 2) {
                bind.tvQuestionContent.text =
                    it.question_category_name[1] + "选择题题库"
                bind.tvQuestionContentHor.text =
                    it.question_category_name[1] + "选择题题库"
                questionCategoryName = it.question_category_name[1]
            }
        }

        // Only "0" hides the agreement entries; any other value, null included, shows them.
        if (it.is_course_agreement == "0") {
            bind.clAgreementClass.visibility = View.GONE
            bind.clAgreementClassHor.visibility = View.GONE
        } else {
            bind.clAgreementClass.visibility = View.VISIBLE
            bind.clAgreementClassHor.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses the price area, the side panels and tvBuy's label from is_buy, status, sale_status,
     * isReserve and is_free, in that order, then starts or hides the sale countdown. Values
     * outside the handled ones leave tvBuy hidden, as initViewGone left it.
     */
    private fun initCourseStatus(courseData: Course) {
        isRefund = courseData.is_refund

        val is_buy = viewModel.courseDetailBean.value?.course?.is_buy ?: "0"//是否购买 (状态) 0:未购买 1:已购买

        if (is_buy == "0") {//未购买
            // The price font is loaded from assets on each emission, for both orientations.
            bind.tvPrice.typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf")
            bind.tvPriceHor.typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf")
            when (courseData.status) {
                "0" -> {
                    // Off-shelf: countdownTime2 is zeroed, so the countdown rows are hidden below
                    // and no timer starts.
                    showPriceArea()
                    countdownTime2 = 0L
                    showTvBuy(View.VISIBLE, "已下架", false, R.drawable.shape_corner_25_cacaca)
                }

                "1" -> {
                    when (courseData.sale_status) {
                        "1" -> {//正常
                            when {
                                isReserve -> {//需要预约
                                    showPriceArea()
                                    // showCoupon runs before the reservation label because it may
                                    // set tvBuy to a coupon label. The showTvBuy call that follows
                                    // overrides it.
                                    if (viewModel.courseDetailBean.value?.coupon != null) {//有优惠券
                                        showCoupon()
                                    }
                                    when (isReserveStatus) {
                                        "0" -> {//未预约（可操作预约）
                                            showTvBuy(View.VISIBLE, "立即预约", true, R.drawable.shape_corner_25_base_green)
                                        }

                                        "1" -> {//已预约
                                            showTvBuy(View.VISIBLE, "已预约", false, R.drawable.shape_corner_25_cacaca)
                                        }

                                        else -> {
                                        }
                                    }
                                }

                                !isReserve -> {//不需要预约
                                    val isFree = viewModel.courseDetailBean.value?.course?.is_free ?: ""
                                    when {
                                        isFree == "1" -> {//免费
                                            bind.tvPeopleNum.text = "${StringUtils.showMoreThan1W(courseData.sale_number)}人报名"
                                            bind.tvPeopleNum2.text = "${StringUtils.showMoreThan1W(courseData.sale_number)}人报名"
                                            bind.tvPeopleNumHor.text = "${StringUtils.showMoreThan1W(courseData.sale_number)}人报名"
                                            bind.tvPeopleNum2Hor.text = "${StringUtils.showMoreThan1W(courseData.sale_number)}人报名"
                                            showTvBuy(View.VISIBLE, "免费报名", true, R.drawable.shape_corner_25_base_green)
                                            showFree()
                                        }

                                        isFree == "0" -> {//收费
                                            // A paid course picks one promotion, in this order:
                                            // team help; group buy with a coupon (shown as two
                                            // tabs, opening on group buy); group buy alone; coupon
                                            // alone; or the plain price.
                                            if (viewModel.courseDetailBean.value?.team_buy != null) {//帮砍
                                                bind.llHelp.visibility = View.VISIBLE
                                                showHelp(courseData.price)
                                            } else if (viewModel.courseDetailBean.value?.group_buy != null && viewModel.courseDetailBean.value?.coupon != null) {
                                                bind.clTab.visibility = View.VISIBLE
                                                bind.clTabHor.visibility = View.VISIBLE
                                                bind.tvBuy.visibility = View.VISIBLE
                                                bind.tvBuy.text = "发起拼团"
                                                showPintuan()  //拼团
                                            } else if (viewModel.courseDetailBean.value?.group_buy != null) {//拼团
                                                bind.llPintuan.visibility = View.VISIBLE
                                                showPintuan()  //拼团
                                            } else if (viewModel.courseDetailBean.value?.coupon != null) {
                                                showCoupon()
                                                bind.tvBuy.visibility = View.VISIBLE
                                            } else {
                                                bind.tvBuy.visibility = View.VISIBLE
                                                showTvBuy(View.VISIBLE, "立即购买", true, R.drawable.shape_corner_25_base_green)
                                                bind.tvPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(courseData.price), 1, 20f, 32f)
                                                bind.tvPriceHor.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(courseData.price), 1, 20f, 32f)
                                            }
                                        }
                                    }
                                }


                            }
                        }

                        "2" -> {//暂停
                            countdownTime2 = 0L
                            showPriceArea()
                            showTvBuy(View.VISIBLE, "停止报名", false, R.drawable.shape_corner_25_cacaca)

                        }

                        "3" -> {//结束
                            countdownTime2 = 0L
                            showPriceArea()
                            showTvBuy(View.VISIBLE, "已结束", false, R.drawable.shape_corner_25_cacaca)
                        }
                    }
                }
            }


            // A running timer2 is not replaced; it keeps ticking and reads the new countdownTime2.
            // The first tick runs at once, so the display starts one second below the remaining
            // time.
            if (countdownTime2 > 0L) {
                if (timer2 == null) {
                    timer2 = Timer()
                    timerTask2 = object : TimerTask() {
                        override fun run() {
                            // Traced from 3000 ms: the ticks show 2000, 1000, 0 and -1000. The
                            // fifth tick sees a negative value, zeroes every label set, reloads
                            // the detail and drops timer2, so the reload can start a new
                            // countdown.
                            if (countdownTime2 < 0) {
                                runOnUiThread {
                                    bind.tvDay2.text = "00"
                                    bind.tvHour2.text = "00"
                                    bind.tvMinute2.text = "00"
                                    bind.tvSecond2.text = "00"

                                    bind.tvDay3.text = "00"
                                    bind.tvHour3.text = "00"
                                    bind.tvMinute3.text = "00"
                                    bind.tvSecond3.text = "00"


                                    bind.tvDay2Hor.text = "00"
                                    bind.tvHour2Hor.text = "00"
                                    bind.tvMinute2Hor.text = "00"
                                    bind.tvSecond2Hor.text = "00"


                                    //倒计时结束，刷新数据
                                    viewModel.getCourseDetail(context, course_id)
                                }
                                timer2?.cancel()
                                timer2 = null
                                return
                            }
                            // Runs on the Timer thread; only the label writes below are posted to
                            // the UI thread.
                            countdownTime2 -= 1000
                            val tianTime = TimeUtil.timeToDay(countdownTime2)
                            val shiTime = TimeUtil.timeToHour(countdownTime2)
                            val fenTime = TimeUtil.timeToMinute(countdownTime2)
                            val miaoTime = TimeUtil.timeToSecond(countdownTime2)
                            runOnUiThread {
                                // Each part is left-padded to two digits, so 7 becomes "07". Days
                                // are padded here too, unlike the team and group countdowns, which
                                // append "天".
                                if (tianTime.toString().length == 1) {
                                    bind.tvDay2.text = "0" + tianTime.toString()
                                    bind.tvDay2Hor.text = "0" + tianTime.toString()
                                    bind.tvDay3.text = "0" + tianTime.toString()
                                } else {
                                    bind.tvDay2.text = tianTime.toString()
                                    bind.tvDay2Hor.text = tianTime.toString()
                                    bind.tvDay3.text = tianTime.toString()
                                }
                                if (shiTime.toString().length == 1) {
                                    bind.tvHour2.text = "0" + shiTime.toString()
                                    bind.tvHour2Hor.text = "0" + shiTime.toString()
                                    bind.tvHour3.text = "0" + shiTime.toString()
                                } else {
                                    bind.tvHour2.text = shiTime.toString()
                                    bind.tvHour2Hor.text = shiTime.toString()
                                    bind.tvHour3.text = shiTime.toString()
                                }
                                if (fenTime.toString().length == 1) {
                                    bind.tvMinute2.text = "0" + fenTime.toString()
                                    bind.tvMinute2Hor.text = "0" + fenTime.toString()
                                    bind.tvMinute3.text = "0" + fenTime.toString()
                                } else {
                                    bind.tvMinute2.text = fenTime.toString()
                                    bind.tvMinute2Hor.text = fenTime.toString()
                                    bind.tvMinute3.text = fenTime.toString()
                                }
                                if (miaoTime.toString().length == 1) {
                                    bind.tvSecond2.text = "0" + miaoTime.toString()
                                    bind.tvSecond2Hor.text = "0" + miaoTime.toString()
                                    bind.tvSecond3.text = "0" + miaoTime.toString()
                                } else {
                                    bind.tvSecond2.text = miaoTime.toString()
                                    bind.tvSecond2Hor.text = miaoTime.toString()
                                    bind.tvSecond3.text = miaoTime.toString()
                                }
                            }
                        }
                    }
                    timer2?.schedule(timerTask2, 0, 1000)
                }
            } else {
                // A zero or negative countdown hides all three countdown rows.
                bind.llCountDown.visibility = View.GONE
                bind.llCountDownHor.visibility = View.GONE
                bind.llCountDown2.visibility = View.GONE
            }
        } else if (is_buy == "1") {//已购买
            // Bought course: promotions and countdowns are hidden and tvBuy reads "立即学习", which
            // the tv_buy click sends to userStudySection.
            initBase()
            bind.llCountDown.visibility = View.GONE
            bind.llCountDownHor.visibility = View.GONE
            bind.llCountDown2.visibility = View.GONE


            showPriceArea()
            showTvBuy(View.VISIBLE, "立即学习", true, R.drawable.shape_corner_25_base_green)
        }
    }

    private fun initBase() {
        bind.tvPriceSuff.visibility = View.GONE
        bind.tvOriginalPrice3.visibility = View.GONE
        bind.clCoupon.visibility = View.GONE
        bind.clHelp.visibility = View.GONE
        bind.clPintuan.visibility = View.GONE

        bind.tvPriceSuffHor.visibility = View.GONE
        bind.tvOriginalPrice3Hor.visibility = View.GONE
        bind.clCouponHor.visibility = View.GONE
        bind.clHelpHor.visibility = View.GONE
        bind.clPintuanHor.visibility = View.GONE
    }

    /**
     * Sets visibility, label, enabled state and background together. A disabled tvBuy ignores
     * taps, which is how the "已下架", "停止报名", "已结束" and "已预约" states block clicks.
     */
    private fun showTvBuy(visiblity: Int, text: String, clickable: Boolean, background: Int) {
        bind.tvBuy.visibility = visiblity
        bind.tvBuy.text = text
        bind.tvBuy.isEnabled = clickable
        bind.tvBuy.setBackgroundResource(background)
    }

    /**
     * Applies the same label, enabled state and background to both orientation copies of the
     * get-coupon button.
     */
    private fun showTvGetCoupon(text: String, clickable: Boolean, background: Int) {
        bind.tvGetCoupon.text = text
        bind.tvGetCoupon.isEnabled = clickable
        bind.tvGetCoupon.setBackgroundResource(background)

        bind.tvGetCouponHor.text = text
        bind.tvGetCouponHor.isEnabled = clickable
        bind.tvGetCouponHor.setBackgroundResource(background)

    }

    private fun showPriceArea() {
        // Only is_free values "1" and "0" are handled; other values leave the price text
        // unchanged. The paid branch needs course.price to be non-null.
        when (viewModel.courseDetailBean.value?.course?.is_free) {
            //免费
            "1" -> {
                bind.tvPrice.setTextColor(
                    ContextCompat.getColor(
                        this@CoursesDetailActivity,
                        R.color.base_green
                    )
                )
                bind.tvPrice.text = "免费"
                bind.tvPrice.textSize = 24.0f
                bind.tvPriceHor.setTextColor(
                    ContextCompat.getColor(
                        this@CoursesDetailActivity,
                        R.color.base_green
                    )
                )
                bind.tvPriceHor.text = "免费"
                bind.tvPriceHor.textSize = 24.0f
            }

            //付费
            "0" -> {
                bind.tvPrice.text = SpanUtil.setTextViewSizeSpannable(
                    "￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!),
                    1,
                    20f,
                    32f
                )
                bind.tvPriceHor.text = SpanUtil.setTextViewSizeSpannable(
                    "￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!),
                    1,
                    20f,
                    32f
                )
            }
        }
    }

    //优惠券
    private fun showCoupon() {
        // Needs course.price and coupon.amount to be non-null. The shown price is price minus
        // amount: 199.0 and 50.0 give 149.0, which ArithUtil.subZero formats, with the full price
        // struck through beside it.
        bind.clPriceInfo.visibility = View.VISIBLE
        bind.clPintuanInfo.visibility = View.GONE
        bind.clPriceInfoHor.visibility = View.VISIBLE
        bind.clPintuanInfoHor.visibility = View.GONE
        bind.clHelp.visibility = View.GONE
        bind.clPintuan.visibility = View.GONE
        bind.clCoupon.visibility = View.VISIBLE
        bind.tvPriceSuff.visibility = View.VISIBLE
        bind.tvOriginalPrice3.visibility = View.VISIBLE
        // Assigning the flags replaces the paint's other flags rather than adding the
        // strike-through to them.
        bind.tvOriginalPrice3.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        bind.tvOriginalPrice3.text =
            "￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)
        bind.tvPrice.text = SpanUtil.setTextViewSizeSpannable(
            "￥" + ArithUtil.subZero(
                viewModel.courseDetailBean.value?.course?.price!!
                        - viewModel.courseDetailBean.value?.coupon?.amount!!
            ), 1, 20f, 32f
        )

        bind.clHelpHor.visibility = View.GONE
        bind.clPintuanHor.visibility = View.GONE
        bind.clCouponHor.visibility = View.VISIBLE
        bind.tvPriceSuffHor.visibility = View.VISIBLE
        bind.tvOriginalPrice3Hor.visibility = View.VISIBLE
        bind.tvOriginalPrice3Hor.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        bind.tvOriginalPrice3Hor.text =
            "￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)
        bind.tvPriceHor.text = SpanUtil.setTextViewSizeSpannable(
            "￥" + ArithUtil.subZero(
                viewModel.courseDetailBean.value?.course?.price!!
                        - viewModel.courseDetailBean.value?.coupon?.amount!!
            ), 1, 20f, 32f
        )

        viewModel.courseDetailBean.value?.let {
            it.coupon?.let { couponInfo ->
                bind.tvAmount.text = SpanUtil.setTextViewSizeSpannable(
                    "￥" + ArithUtil.subZero(couponInfo.amount),
                    1,
                    10f,
                    20f
                )
                bind.tvAmountHor.text = SpanUtil.setTextViewSizeSpannable(
                    "￥" + ArithUtil.subZero(couponInfo.amount),
                    1,
                    10f,
                    20f
                )

                // Captured here so that tvBuy's coupon purchase and the get-coupon buttons claim
                // the coupon currently on screen.
                coupon_id = couponInfo.id

                // start_time is a string of seconds. A start in the future shows a disabled "暂不可领"
                // button with the claim time, and arms timer3.
                if (couponInfo.start_time.toLong() * 1000 > System.currentTimeMillis()) { //显示暂不可领及时间
                    showTvGetCoupon("暂不可领", false, R.drawable.shape_corner_25_50fa5656)


                    bind.tvTime2.text = "领取时间：" + TimeUtil.unixTimestamp2BeijingTime(
                        couponInfo.start_time.toLong() * 1000,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    bind.tvTime2Hor.text = "领取时间：" + TimeUtil.unixTimestamp2BeijingTime(
                        couponInfo.start_time.toLong() * 1000,
                        "yyyy-MM-dd HH:mm:ss"
                    )

                    refreshCouponTime =
                        couponInfo.start_time.toLong() * 1000 - System.currentTimeMillis()
                    // Only one coupon timer starts per activity. timer3 is cancelled when it
                    // finishes but never reset to null, so later emissions do not arm another.
                    if (refreshCouponTime > 0 && timer3 == null) {
                        timer3 = Timer()
                        timerTask3 = object : TimerTask() {
                            override fun run() {
                                // When the wait ends, the coupon becomes claimable, and tvBuy
                                // switches to "领券购买" unless the course is in reservation mode. The
                                // couponInfo used here is the one captured when the timer was
                                // armed.
                                if (refreshCouponTime < 0) {
                                    BackgroundTasks.getInstance().runOnUiThread {

                                        showTvGetCoupon(
                                            "立即领券",
                                            true,
                                            R.drawable.shape_corner_25_fa5656
                                        )
                                        bind.tvTime2.text =
                                            "有效期：" + couponInfo.start_at + " - " + couponInfo.end_at
                                        bind.tvTime2Hor.text =
                                            "有效期：" + couponInfo.start_at + " - " + couponInfo.end_at

                                        if (!isReserve) {
                                            showTvBuy(
                                                View.VISIBLE,
                                                "领券购买",
                                                true,
                                                R.drawable.shape_corner_25_base_green
                                            )
                                        }

                                    }
                                    timer3?.cancel()
                                    return
                                }
                                // Ticks only count down; nothing on screen changes until the wait
                                // is over.
                                refreshCouponTime -= 1000
                            }
                        }
                        timer3?.schedule(timerTask3, 0, 1000)
                    }
                } else {
                    // has_coupon 0 gives a claimable coupon with a claim-then-buy button; 1 gives
                    // a held coupon with a plain buy button. Other values leave both buttons
                    // unchanged.
                    if (couponInfo.has_coupon == 0) {
                        showTvGetCoupon("立即领券", true, R.drawable.shape_corner_25_fa5656)
                        showTvBuy(View.VISIBLE, "领券购买", true, R.drawable.shape_corner_25_base_green)
                    } else if (couponInfo.has_coupon == 1) {
                        showTvGetCoupon("已领取", false, R.drawable.shape_corner_25_50fa5656)
                        showTvBuy(View.VISIBLE, "立即购买", true, R.drawable.shape_corner_25_base_green)
                    }
                    bind.tvTime2.text =
                        "有效期：" + couponInfo.start_at + " - " + couponInfo.end_at
                    bind.tvTime2Hor.text =
                        "有效期：" + couponInfo.start_at + " - " + couponInfo.end_at

                }


            }
        }


    }

    /**
     * Free course: all promotion panels are hidden and the price reads "免费" in green at 24 sp, in
     * both orientations.
     */
    private fun showFree() {
        bind.clHelp.visibility = View.GONE
        bind.clPintuan.visibility = View.GONE
        bind.clCoupon.visibility = View.GONE

        bind.clPriceInfo.visibility = View.VISIBLE
        bind.tvPriceSuff.visibility = View.GONE
        bind.tvOriginalPrice3.visibility = View.GONE
        bind.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.base_green))
        bind.tvPrice.text = "免费"
        bind.tvPrice.textSize = 24.0f

        bind.clHelpHor.visibility = View.GONE
        bind.clPintuanHor.visibility = View.GONE
        bind.clCouponHor.visibility = View.GONE

        bind.clPriceInfoHor.visibility = View.VISIBLE
        bind.tvPriceSuffHor.visibility = View.GONE
        bind.tvOriginalPrice3Hor.visibility = View.GONE
        bind.tvPriceHor.setTextColor(ContextCompat.getColor(context, R.color.base_green))
        bind.tvPriceHor.text = "免费"
        bind.tvPriceHor.textSize = 24.0f
    }

    /**
     * 展示助力
     */
    private fun showHelp(price: Double) {
        // Shows the team panel with the undiscounted price, the team size and a countdown to
        // team_buy.end_at. Without a team_buy, only the panels and the price change.
        bind.apply {
            clHelp.visibility = View.VISIBLE
            clPintuan.visibility = View.GONE
            clCoupon.visibility = View.GONE
            clPriceInfo.visibility = View.VISIBLE
            tvOriginalPrice3.visibility = View.GONE
            tvPrice.text = SpanUtil.setTextViewSizeSpannable(
                "￥" + ArithUtil.subZero(
                    price
                ), 1, 20f, 32f
            )
            //横屏
            clHelpHor.visibility = View.VISIBLE
            clPintuanHor.visibility = View.GONE
            clCouponHor.visibility = View.GONE
            clPriceInfoHor.visibility = View.VISIBLE
            tvOriginalPrice3Hor.visibility = View.GONE
            tvPriceHor.text = SpanUtil.setTextViewSizeSpannable(
                "￥" + ArithUtil.subZero(
                    price
                ), 1, 20f, 32f
            )
            viewModel.courseDetailBean.value?.team_buy?.let { team_buy: TeamBuy ->
                tvGroupNum.setText(team_buy.limit_count.toString() + "人成队")
                tvGroupNumHor.setText(team_buy.limit_count.toString() + "人成队")

                // end_at is a string of seconds, scaled here to milliseconds.
                countdownTimeHelp = team_buy.end_at.toLong() * 1000 - System.currentTimeMillis()
                // Only one help timer runs at a time. A later call just resets countdownTimeHelp,
                // and the running task picks that up on its next tick.
                if (timer4 == null) {
                    timer4 = Timer()
                    timerTask4 = object : TimerTask() {
                        override fun run() {
                            // At expiry the team labels are zeroed, the detail is reloaded and
                            // timer4 is dropped, so a new team countdown can start.
                            if (countdownTimeHelp < 0) {
                                runOnUiThread {
                                    bind.apply {
                                        tvDayHelp.text = "0天"
                                        tvHourHelp.text = "00"
                                        tvMinuteHelp.text = "00"
                                        tvSecondHelp.text = "00"
                                        tvDayHelpHor.text = "0天"
                                        tvHourHelpHor.text = "00"
                                        tvMinuteHelpHor.text = "00"
                                        tvSecondHelpHor.text = "00"
                                    }
                                    viewModel.getCourseDetail(context, course_id)
                                }
                                timer4?.cancel()
                                timer4 = null
                            } else {
                                countdownTimeHelp -= 1000
                                val day = TimeUtil.timeToDay(countdownTimeHelp)
                                val hour = TimeUtil.timeToHour(countdownTimeHelp)
                                val minute = TimeUtil.timeToMinute(countdownTimeHelp)
                                val second = TimeUtil.timeToSecond(countdownTimeHelp)
                                runOnUiThread {
                                    bind.apply {
                                        // Days show unpadded with "天"; hours, minutes and seconds
                                        // are padded to two digits.
                                        tvDayHelp.text = day.toString() + "天"
                                        tvDayHelpHor.text = day.toString() + "天"

                                        if (hour.toString().length == 1) {
                                            tvHourHelp.text = "0$hour"
                                            tvHourHelpHor.text = "0$hour"
                                        } else {
                                            tvHourHelp.text = hour.toString()
                                            tvHourHelpHor.text = hour.toString()
                                        }
                                        if (minute.toString().length == 1) {
                                            tvMinuteHelp.text = "0$minute"
                                            tvMinuteHelpHor.text = "0$minute"
                                        } else {
                                            tvMinuteHelp.text = minute.toString()
                                            tvMinuteHelpHor.text = minute.toString()
                                        }
                                        if (second.toString().length == 1) {
                                            tvSecondHelp.text = "0$second"
                                            tvSecondHelpHor.text = "0$second"
                                        } else {
                                            tvSecondHelp.text = second.toString()
                                            tvSecondHelpHor.text = second.toString()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    timer4?.schedule(timerTask4, 0, 1000)
                }
            }
        }
    }

    /**
     * 展示拼团
     */
    private fun showPintuan() {
        // Switches to the group-buy view and fills in the group price, the struck-through original
        // price and the rule text; for example, limit_count 3 and validity 24 give
        // "3人拼团，24小时不成团自动退". The fill and the countdown run only with a group_buy, and
        // course.price must then be non-null.
        bind.apply {
            clPintuan.visibility = View.VISIBLE
            tvPeopleNum2.visibility = View.VISIBLE
            clPriceInfo.visibility = View.GONE
            clPintuanInfo.visibility = View.VISIBLE

            clPintuanHor.visibility = View.VISIBLE
            tvPeopleNum2Hor.visibility = View.VISIBLE
            clPriceInfoHor.visibility = View.GONE
            clPintuanInfoHor.visibility = View.VISIBLE
            viewModel.courseDetailBean.value?.group_buy?.let { group_buy: GroupBuy ->
                tvPintuanPrice.text = SpanUtil.setTextViewSizeSpannable(
                    "￥" + ArithUtil.subZero(group_buy.group_amount),
                    1, 12f, 24f
                )
                tvPintuanPriceHor.text = SpanUtil.setTextViewSizeSpannable(
                    "￥" + ArithUtil.subZero(group_buy.group_amount),
                    1, 12f, 24f
                )
                tvPintuanPrice2.text = SpanUtil.setTextViewSizeSpannable(
                    "￥" + ArithUtil.subZero(group_buy.group_amount),
                    1, 12f, 18f
                )
                tvContent.text =
                    group_buy.limit_count.toString() + "人拼团，" + group_buy.validity + "小时不成团自动退"
                tvContentHor.text =
                    group_buy.limit_count.toString() + "人拼团，" + group_buy.validity + "小时不成团自动退"
                tvOriginalPrice.text =
                    "单买价：￥" + ArithUtil.subZero(
                        viewModel.courseDetailBean.value?.course?.price!!
                    )
                tvOriginalPrice2.text =
                    SpanUtil.setTextViewSizeSpannable(
                        "￥" + ArithUtil.subZero(
                            viewModel.courseDetailBean.value?.course?.price!!
                        ), 1, 12f, 18f
                    )
                tvOriginalPriceHor.text =
                    "单买价：￥" + ArithUtil.subZero(
                        viewModel.courseDetailBean.value?.course?.price!!
                    )

                // This font is loaded for the portrait group price only.
                tvGroupPrice.setTypeface(Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf"))
                tvGroupPrice.text = SpanUtil.setTextViewSizeSpannable(
                    "￥" + ArithUtil.subZero(group_buy.group_amount),
                    1, 20f, 32f
                )
                tvGroupOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                tvGroupOriginalPrice.text =
                    "￥" + ArithUtil.subZero(
                        viewModel.courseDetailBean.value?.course?.price!!
                    )
                tvGroupPriceHor.text = SpanUtil.setTextViewSizeSpannable(
                    "￥" + ArithUtil.subZero(group_buy.group_amount),
                    1, 20f, 32f
                )
                tvGroupOriginalPriceHor.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                tvGroupOriginalPriceHor.text =
                    "￥" + ArithUtil.subZero(
                        viewModel.courseDetailBean.value?.course?.price!!
                    )
                // end_at is a string of seconds scaled to milliseconds, and it is reset on each
                // call.
                countdownTime = group_buy.end_at.toLong() * 1000 - System.currentTimeMillis()
                // Only one group-buy timer runs at a time. Calling again just resets
                // countdownTime for the running task.
                if (timer == null) {
                    timer = Timer()
                    timerTask = object : TimerTask() {
                        override fun run() {
                            // Same tick scheme as the sale countdown: a negative value zeroes the
                            // labels, reloads the detail and drops timer, so the next showPintuan
                            // can start a new one.
                            if (countdownTime < 0) {
                                runOnUiThread {
                                    bind.apply {
                                        tvDay.text = "0天"
                                        tvHour.text = "00"
                                        tvMinute.text = "00"
                                        tvSecond.text = "00"
                                        tvDayHor.text = "0天"
                                        tvHourHor.text = "00"
                                        tvMinuteHor.text = "00"
                                        tvSecondHor.text = "00"
                                    }
                                    viewModel.getCourseDetail(context, course_id)
                                }
                                timer?.cancel()
                                timer = null
                            } else {
                                countdownTime -= 1000
                                val day = TimeUtil.timeToDay(countdownTime)
                                val hour = TimeUtil.timeToHour(countdownTime)
                                val minute = TimeUtil.timeToMinute(countdownTime)
                                val second = TimeUtil.timeToSecond(countdownTime)
                                runOnUiThread {
                                    bind.apply {
                                        tvDay.text = day.toString() + "天"
                                        tvDayHor.text = day.toString() + "天"
                                        if (hour.toString().length == 1) {
                                            tvHour.text = "0$hour"
                                            tvHourHor.text = "0$hour"
                                        } else {
                                            tvHour.text = hour.toString()
                                            tvHourHor.text = hour.toString()
                                        }
                                        if (minute.toString().length == 1) {
                                            tvMinute.text = "0$minute"
                                            tvMinuteHor.text = "0$minute"
                                        } else {
                                            tvMinute.text = minute.toString()
                                            tvMinuteHor.text = minute.toString()
                                        }
                                        if (second.toString().length == 1) {
                                            tvSecond.text = "0$second"
                                            tvSecondHor.text = "0$second"
                                        } else {
                                            tvSecond.text = second.toString()
                                            tvSecondHor.text = second.toString()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    timer?.schedule(timerTask, 0, 1000)
                }
            }
        }
    }

    private fun enterClass() {
        // The reserve group's android_key and group_no are passed to the QQ join helper, with
        // empty strings when they are missing.
        groupNo = viewModel!!.courseDetailBean.value?.course?.reserve_group?.group_no ?: ""
        // 参数一  android_key    参数二  group_no

        JudgeApplicationIsExistUtils.joinQQGroup(
            context,
            viewModel!!.courseDetailBean.value?.course?.reserve_group?.android_key ?: "",
            groupNo
        )
    }

    private fun showReserveSucPopNoClass() {
        // Shown when the reserve group has no number. The dialog closes on its left button or on a
        // tap outside it.
        val tipsDialog = TipsDialog(context, "预约成功", "请前往“个人中心->我的预约”查看", "我知道了", "", 1)
        tipsDialog.setCanceledOnTouchOutside(true)
        tipsDialog.setOnLeftClickListener { tipsDialog.dismiss() }
        tipsDialog.show()
    }
    /**
     * Forwards a catalog position pair to the first catalog fragment; the right-hand variant below
     * goes to the second.
     */
    internal fun upDateLeftFragmentAdapter(preGroupPosition: Int, preChildPosition: Int) {
        coursesCatalogFragment?.upDateLeftFragmentAdapter(preGroupPosition, preChildPosition)
    }
    internal fun upDateRightFragmentAdapter(preGroupPosition: Int, preChildPosition: Int) {
        coursesCatalogFragment2?.upDateRightFragmentAdapter(preGroupPosition, preChildPosition)
    }
    override fun initData() {
    }

    /**
     * The status bar colour comes from the caller, the navigation bar is white, and the content
     * fits the system windows.
     */
    override fun initImmersionBar(@ColorRes color: Int) {
        ImmersionBar.with(this)
            .statusBarColor(color)
            .fitsSystemWindows(true)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    /**
     * Read-only view of course_id for other classes.
     */
    val courseId: Int
        get() = course_id

    /**
     * Orientation is read after super, so the new configuration is already in resources. Landscape
     * shows layoutHor with llRight and llViewLine; portrait shows only layoutVer. Android delivers
     * this callback only for changes the activity declares that it handles itself.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLand = resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (isLand) {
            showLand()
        } else {
            showPort()
        }
    }

    private fun showPort() {
        toggleView(bind.layoutHor, false)
        toggleView(bind.layoutVer, true)
        toggleView(bind.llRight, false)
        toggleView(bind.llViewLine, false)
    }

    private fun showLand() {
        toggleView(bind.layoutHor, true)
        toggleView(bind.layoutVer, false)
        toggleView(bind.llRight, true)
        toggleView(bind.llViewLine, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Only event type 7 reloads the detail, and delivery happens on the main thread.
        if (event.type == 7) {
            viewModel.getCourseDetail(context, course_id)
        }
    }

    private fun startPlayVideo() {
        // Attaches the surface to the float layout, then binds it to the player before the stream
        // starts. A null videoInfo gives app_id 0 with a null file_id and sign. The mute state is
        // applied again right after the start.
        bind!!.floatLayout.addVideoView(videoView)
        mVodPlayer?.setPlayerView(videoView)

        val p = TXPlayInfoParams(videoInfo?.app_id ?: 0, videoInfo?.file_id, videoInfo?.sign)

        mVodPlayer?.startVodPlay(p)
        mVodPlayer?.setMute(isMute)
        isStartPlay = true
    }

    /**
     * Mute toggles from the float layout come here, so isMute and the full-screen icon follow
     * them.
     */
    override fun onChangeMute() {
        changeMute()
    }

    private fun changeMute() {
        isMute = !isMute

        val b = isMute

        mVodPlayer?.setMute(b)

        // Only the full-screen sound icon is updated here.
        if (isMute) bind!!.ivFullSound.setImageResource(R.mipmap.course_full_sound_close)
        else bind!!.ivFullSound.setImageResource(R.mipmap.course_full_sound_open)
    }

    /**
     * Hiding the float window also pauses playback and shows the restore entries in both layouts.
     */
    override fun onHideFloatView() {
        bind!!.floatLayout.visibility = View.GONE
        bind!!.llFloatView.visibility = View.VISIBLE
        bind!!.llFloatViewHor.visibility = View.VISIBLE
        mVodPlayer?.pause()
    }

    override fun onShowFullScreen() {
        bind!!.clFullAll.visibility = View.VISIBLE
        // A view can have only one parent, so the surface is detached from the float layout first.
        // It is then added to the full-screen container, which is emptied beforehand.
        bind!!.floatLayout.removeVideoView()
        bind!!.clFullContain.removeAllViews()
        bind!!.clFullContain.addView(videoView)
      
        showFullStatusBar()
    }

    private fun onExitFullScreen() {
        // Reverses onShowFullScreen: the surface returns to the float layout, which becomes
        // visible, and the bars go back to white.
        bind!!.clFullContain.removeView(videoView)
        bind!!.floatLayout.addVideoView(videoView)
        bind!!.floatLayout.visibility = View.VISIBLE
        bind!!.clFullAll.visibility = View.GONE
        showFloatStatusBar()
    }

    private fun onShowFloatView() {
        // Restoring the float window also resumes playback.
        bind!!.floatLayout.visibility = View.VISIBLE
        bind!!.llFloatView.visibility = View.GONE
        bind!!.llFloatViewHor.visibility = View.GONE
        mVodPlayer?.resume()
    }

    private fun hideVideoView() {
        bind!!.floatLayout.visibility = View.GONE
    }

    /**
     * Showing the video always starts a new stream through startPlayVideo.
     */
    private fun showVideoView() {
        bind!!.floatLayout.visibility = View.VISIBLE
        startPlayVideo()
    }

    /**
     * Dark status and navigation bars for full screen; showFloatStatusBar restores the white ones.
     */
    private fun showFullStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.text_333333)
            .navigationBarColor(R.color.text_333333)
            .autoDarkModeEnable(true)
            .init()
    }

    private fun showFloatStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    /**
     * Once playback has started, a double tap toggles between pause and resume and shows or hides
     * the rl_play overlay. Before that, it starts playback.
     */
    override fun onDoubleTap() {
        if (isStartPlay) {
            if (mVodPlayer?.isPlaying == true) {
                mVodPlayer?.pause()
                findViewById<RelativeLayout>(R.id.rl_play).visibility = View.VISIBLE
            } else {
                mVodPlayer?.resume()
                findViewById<RelativeLayout>(R.id.rl_play).visibility = View.GONE
            }
        } else {
            startPlayVideo()
        }
    }

    override fun onStartTrackingTouch(seekBar: PointSeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: PointSeekBar) {
    }

    /**
     * Only user drags seek, so progress set by the playback event does not feed back into a seek.
     * progress is a percent and the target is in seconds: 300 s at 50 gives 150.
     */
    override fun onProgressChanged(
        seekBar: PointSeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
         if (fromUser) {
             Logger.e("onProgressChanged -->1  progress = $progress  durationMs = $durationMs    time = ${durationMs * progress / 100}")
             mVodPlayer?.seek(durationMs * progress / 100)
         }
    }

    /**
     * Showing the bottom bar schedules it to hide again after 7 seconds. A tap while it is showing
     * hides it at once.
     */
    override fun onSingleTap() {
        if (isShowing) {
            hide()
        } else {
            show()
            resetHideRunnable()
        }
    }

    /**
     * Also run by mHideViewRunnable once its delay expires.
     */
    private fun hide() {
        isShowing = false
        bind!!.llFullBottom.visibility = View.GONE
    }

    private fun show() {
        isShowing = true
        bind!!.llFullBottom.visibility = View.VISIBLE
    }

    // Restarts the 7 second countdown after which the full-screen controls hide again
    private fun resetHideRunnable() {
        // Calling removeCallbacks before postDelayed keeps at most one hide pending on the main
        // handler.
        mHideViewRunnable?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, 7000)
        }
    }

}
