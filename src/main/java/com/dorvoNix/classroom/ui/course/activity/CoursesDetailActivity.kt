/*
 * Shows one course's detail page. It asks CourseDetailViewModel for the course detail, and each
 * time courseDetailBean emits it rebuilds the price area, the bottom buy button, and the gift,
 * question-bank and countdown views from that one bean. Most of these views exist twice, as a
 * plain copy and a "Hor" copy, and both copies are filled together. Two ViewPagers with their own
 * fragment sets are kept on the same tab, and onConfigurationChanged picks which container group
 * is toggled on. Taps go through onClick, which opens OrderBuyActivity or LoginActivity or calls a
 * ViewModel action; coupon-claim and reserve results come back through the couponResCode and
 * isPostReserve observers. Up to four java.util.Timer countdowns share mutable fields with this
 * code, post to the views through runOnUiThread, reload the detail when they run out, and are
 * cancelled in onDestroy.
 */
package com.dorvoNix.classroom.ui.course.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.GiftCourse
import com.dorvoNix.classroom.bean.InviteShareCourse
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.databinding.ActivityCoursesDetailBinding
import com.dorvoNix.classroom.ui.course.fragment.CoursesCatalog2Fragment
import com.dorvoNix.classroom.ui.course.fragment.CoursesCatalogFragment
import com.dorvoNix.classroom.ui.course.fragment.CoursesDetailFragment
import com.dorvoNix.classroom.ui.course.fragment.CoursesStudentEvaluateFragment
import com.dorvoNix.classroom.ui.course.fragment.OtherCourseFragment
import com.dorvoNix.classroom.ui.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.ui.login.activity.LoginActivity
import com.dorvoNix.classroom.ui.order.activity.OrderBuyActivity
import com.dorvoNix.classroom.ui.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.WatchHistoryCache
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.TipsDialog
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is its own View.OnClickListener, so every view registered in initListener is
 * dispatched by id through the single onClick below. bind and viewModel come from BaseActivity.
 */
class CoursesDetailActivity : BaseActivity<CourseDetailViewModel, ActivityCoursesDetailBinding>(), View.OnClickListener {
    /**
     * Fragments for the first pager (vPager). The catalog one receives the buy state in
     * updateCourseInfo and the calls forwarded by upDateLeftFragmentAdapter.
     */
    private var coursesCatalogFragment: CoursesCatalogFragment? = null
    private var coursesDetailFragment: CoursesDetailFragment? = null
    private var coursesStudentEvaluateFragment: CoursesStudentEvaluateFragment? = null
    private var otherCoursesFragment: OtherCourseFragment? = null

    /**
     * Parallel set for vPager2. Its catalog page is a CoursesCatalog2Fragment, which receives
     * upDateRightFragmentAdapter calls. The other three are fresh instances of the same classes
     * used above.
     */
    private var coursesCatalogFragment2: CoursesCatalog2Fragment? = null
    private var coursesDetailFragment2: CoursesDetailFragment? = null
    private var coursesStudentEvaluateFragment2: CoursesStudentEvaluateFragment? = null
    private var otherCoursesFragment2: OtherCourseFragment? = null

    private var configBean: ConfigBean? = null

    private var pagerAdapter: BasePagerAdapter? = null
    private var pagerAdapter2: BasePagerAdapter? = null
    /**
     * True while the sale has not started (set in initReserveInfo). It turns tv_buy into a reserve
     * action and stops the coupon code from relabelling tvBuy.
     */
    private var isReserve = false
    /**
     * Milliseconds left in the group-buy countdown, reduced by 1000 on each run of timerTask on
     * timer.
     */
    private var countdownTime: Long = 0
    /**
     * Milliseconds until sale start (reserve phase) or sale end, driven by timer2. It is set to 0
     * for off-shelf, stopped or ended sales so no countdown starts.
     */
    private var countdownTime2: Long = 0
    /**
     * Milliseconds until team_buy end_at, driven by timer4 in showHelp.
     */
    private var countdownTimeHelp: Long = 0
    /**
     * One Timer per countdown: timer for group buy, timer2 for the sale, timer3 for the coupon
     * opening, timer4 for the team buy. A non-null timer keeps a second one from starting on the
     * next detail refresh.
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
     * Gifts from the last detail emission. initGift clears and refills this list, and the gift pop
     * is shown with it.
     */
    private var gift = mutableListOf<GiftCourse>()
    /**
     * Two fragment lists in the same tab order, one per ViewPager, both titled from mTitles.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()
    private val mFragments2: MutableList<Fragment> = ArrayList()
    private var mTitles: List<String> = ArrayList()
    /**
     * Replaced in initview by the "course_id" extra. It is sent with every detail reload and
     * course action.
     */
    var course_id = -1
    private var TAG = "CoursesDetailActivity"
    private var courseCategoryId = 0
    private var questionCategoryId = 0
    /**
     * Milliseconds until the coupon can be claimed, counted down by timer3.
     */
    private var refreshCouponTime: Long = 0
    /**
     * Copied from the intent in initview, so it becomes null when the extra is absent. Order
     * intents pass it as is, while orderFree substitutes "0".
     */
    private var stream_id: String? = "-1"
    /**
     * Stays -1 until showCoupon stores the coupon's id. Both coupon-claim paths send this value.
     */
    private var coupon_id = -1
    private var questionCategoryName: String = ""
    /**
     * Reserve state as a string. "0" lets tv_buy post a reservation and "1" shows the greyed
     * reserved label. It is set from course.is_reserved() and again after a successful reserve.
     */
    private var isReserveStatus: String = "0"
    private var inviteShareCourse: InviteShareCourse? = null
    /**
     * These strings are built in updateCourseInfo and reused by the share pop in onClick, so they
     * stay empty until the first detail arrives.
     */
    var sectionCount = ""
    var fisrtTeacher = ""
    var teacherString = ""
    /**
     * Last reserve group number handed to joinQQGroup by enterClass.
     */
    var groupNo = ""
    private var shareUrl2 = ""

    /**
     * Order matters here. initview must read course_id from the intent before getCourseDetail uses
     * it, and the pagers must exist before the observer fills them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initview()
        initListener()
        initFragment()
        // Skips the request when courseDetailBean already holds a value, so the existing bean is
        // not fetched again.
        if (viewModel?.courseDetailBean?.value == null) {
            viewModel?.getCourseDetail(context, course_id)
        }
    }

    /**
     * Wires the three LiveData streams. Each detail emission rebuilds the screen, starting with
     * initViewGone so buttons left over from an earlier state disappear before the current state
     * is derived.
     */
    override fun createObserver() {
        viewModel?.courseDetailBean?.observe(this) {
            initViewGone()
            initCourseDetailInfo()
            initGift()
        }
        // Result code of getCourseCoupon. couponResType tells whether the claim came from the buy
        // button; only then does the result lead on to OrderBuyActivity. A claim made from the
        // coupon button only updates the coupon views.
        viewModel?.couponResCode?.observe(this) {
            when (it) {
                // For 400201, a toast is shown. Then, if tvBuy still reads "领券购买" and the buy
                // button started the claim, the normal order screen opens anyway.
                400201 -> {
                    ToastUtils.showToastSafe("优惠券已领完")
                    if (bind.tvBuy.text == "领券购买" && couponResType == TYPE_FROM_BTN_BUY) {
                        if (viewModel.courseDetailBean.value?.course != null) {
                            val intent = Intent(context, OrderBuyActivity::class.java)
                            intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                            //buytype 0：普通立即购买 1：拼团
                            intent.putExtra("buytype", "0")
                            intent.putExtra("stream_id", stream_id)
                            startActivity(intent)
                        }
                    }
                }

                // For 200001, both coupon buttons are disabled and relabelled. Outside the reserve
                // phase tvBuy is relabelled to "立即购买" first, and that new label is what lets the
                // check below pass for a buy-button claim.
                200001 -> {
                    bind.tvGetCoupon.isEnabled = false
                    bind.tvGetCouponHor.isEnabled = false
                    ToastUtils.showToastSafe("领取优惠券成功")
                    bind.tvGetCoupon.text = "已领取"
                    bind.tvGetCouponHor.text = "已领取"
                    bind.tvGetCoupon.setBackgroundResource(R.drawable.shape_corner_25_50fa5656)
                    bind.tvGetCouponHor.setBackgroundResource(R.drawable.shape_corner_25_50fa5656)
                    if (!isReserve) {
                        bind.tvBuy.text = "立即购买"
                    }
                    if (bind.tvBuy.text == "立即购买" && couponResType == TYPE_FROM_BTN_BUY) {
                        if (viewModel.courseDetailBean.value?.course != null) {
                            // The order screen opens 1000 ms later through BackgroundTasks, so it
                            // follows the success toast instead of replacing the screen at once.
                            BackgroundTasks.getInstance().postDelayed({
                                val intent = Intent(context, OrderBuyActivity::class.java)
                                intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                                //buytype 0：普通立即购买 1：拼团
                                intent.putExtra("buytype", "0")
                                intent.putExtra("stream_id", stream_id)
                                startActivity(intent)
                            }, 1000
                            )
                        }
                    }
                }

                else -> {
                    // Any other code takes the same direct order path as 400201, without a toast.
                    if (bind.tvBuy.text == "领券购买" && couponResType == TYPE_FROM_BTN_BUY) {
                        if (viewModel.courseDetailBean.value?.course != null) {
                            val intent = Intent(context, OrderBuyActivity::class.java)
                            intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                            //buytype 0：普通立即购买 1：拼团
                            intent.putExtra("buytype", "0")
                            intent.putExtra("stream_id", stream_id)
                            startActivity(intent)
                        }
                    }
                }
            }

        }
        // Fires after postUsercourseReserve reports success. If the course has a reserve group
        // with a group number, a pop offers sharing and joining; otherwise a plain TipsDialog is
        // shown. Either way tvBuy is greyed out and isReserveStatus becomes "1", so later tv_buy
        // taps post nothing.
        viewModel?.isPostReserve?.observe(this) {
            if (viewModel.courseDetailBean.value?.course?.reserve_group != null && viewModel.courseDetailBean.value?.course?.reserve_group?.group_no != null) {
                CommonPopUtils.showCommonGreenPop(
                    context as Activity,
                    "预约成功",
                    "您已预约成功加入预约群可获得更多开售福利和抽奖",
                    "分享给好友", "加入预约群"
                )
                // The click handlers are properties on CommonPopUtils, assigned after the pop is
                // shown. The share button reuses the title-bar share branch of onClick, and the
                // join button calls enterClass.
                CommonPopUtils.leftClickListener = { onClick(bind.titleLayout.ibRight) }
                CommonPopUtils.rightClickListener = { enterClass() }
            } else {
                showReserveSucPopNoClass()
            }
            bind.tvBuy.setBackgroundResource(R.drawable.shape_corner_25_cacaca)
            isReserveStatus = "1"
            bind.tvBuy.text = "已预约"
        }
    }

    /**
     * Shows the first gift's title and the count on both gift bars; for example, three gifts give
     * "福利 x3". With a null or empty list the bars keep their current visibility and gift stays
     * empty.
     */
    private fun initGift() {
        gift.clear()
        viewModel?.courseDetailBean?.value?.let {
            it.gift?.let { it1 ->
                if (it1.isNotEmpty()) {
                    bind.clGift.visibility = View.VISIBLE
                    bind.tvGiftCount.text = "福利 x" + it1.size
                    bind.tvGiftContent.text = it1[0].title.toString()

                    bind.clGiftHor.visibility = View.VISIBLE
                    bind.tvGiftCountHor.text = "福利 x" + it1.size
                    bind.tvGiftContentHor.text = it1[0].title.toString()

                    gift.addAll(it1)
                }
            }
        }
    }


    /**
     * The isRegistered guard avoids the exception EventBus throws on a repeated register. onEvent
     * then receives MyEvent on the main thread.
     */
    private fun initview() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        configBean=CacheUtil.getConfigBean()

        // When the extra is missing, getIntExtra falls back to 1, not to the field's initial -1.
        course_id = intent.getIntExtra("course_id", 1)
        stream_id = intent.getStringExtra("stream_id")
        // Stores "0" under is_from_download_center each time this screen is set up.
        SPUtil.put("is_from_download_center", "0")
    }


    /**
     * All listed views route to onClick. The plain and Hor copies of the coupon, question and gift
     * entries share branches there. The title bar's right icon is made visible and given the share
     * image here.
     */
    private fun initListener() {
        bind.tvBuy.setOnClickListener(this)
        bind.llBuyHelp.setOnClickListener(this)
        bind.llHelpGetCourse.setOnClickListener(this)
        bind.tvGetCoupon.setOnClickListener(this)
        bind.llBuy.setOnClickListener(this)
        bind.llPintuanBuy.setOnClickListener(this)
        bind.tvZixun.setOnClickListener(this)
        bind.tvYuYue.setOnClickListener(this)
        bind.tvOfficialAccounts.setOnClickListener(this)
        bind.clQuestion.setOnClickListener(this)
        bind.clGift.setOnClickListener(this)
        bind.titleLayout.ibBack.setOnClickListener(this)
        bind.titleLayout.ibRight.setOnClickListener(this)
        bind.titleLayout.ibRight.visibility = View.VISIBLE
        bind.titleLayout.ibRight.setImageResource(R.mipmap.icon_share_black)

        bind.tvGetCouponHor.setOnClickListener(this)
        bind.clQuestionHor.setOnClickListener(this)
        bind.clGiftHor.setOnClickListener(this)

    }


    /**
     * Builds two parallel pagers with four tabs each. A page change in either pager sets the other
     * tab layout's currentTab, so both stay on the same index; for example, swiping vPager to page
     * 2 puts upTabLayout2 on tab 2.
     */
    private fun initFragment() {
        coursesDetailFragment = CoursesDetailFragment()
        coursesCatalogFragment = CoursesCatalogFragment()
        coursesStudentEvaluateFragment = CoursesStudentEvaluateFragment()
        otherCoursesFragment = OtherCourseFragment()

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
        mTitles = arrayOf("详情", "目录", "评价", "推荐").toMutableList()
        pagerAdapter = BasePagerAdapter(supportFragmentManager, mFragments, mTitles)
        pagerAdapter2 = BasePagerAdapter(supportFragmentManager, mFragments2, mTitles)

        bind.vPager.adapter = pagerAdapter
        //增加缓存页面数量
        bind.vPager.offscreenPageLimit = mTitles.size
        bind.upTabLayout.setViewPager(bind.vPager)
        bind.vPager.currentItem = 0

        bind.vPager2.adapter = pagerAdapter2
        //增加缓存页面数量
        bind.vPager2.offscreenPageLimit = mTitles.size
        bind.upTabLayout2.setViewPager(bind.vPager2)
        bind.vPager2.currentItem = 0

        // The listener on each pager drives the tab strip of the opposite pager; the scroll
        // callbacks are left empty.
        bind.vPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                bind.upTabLayout2.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        bind.vPager2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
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
     * Source of the pending coupon claim, read when couponResCode emits. It is set just before
     * each getCourseCoupon call, so only the latest claim's source is known.
     */
    private var couponResType = TYPE_FROM_BTN_BUY

    /**
     * Dispatches by view id. Most branches first return when ButtonUtils.isFastDoubleClick(-1,
     * 1000) is true. Purchase-type branches send users whose "is_login" flag is false to
     * LoginActivity instead.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.cl_gift,R.id.cl_gift_hor -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) return else {
                    CommonPopUtils.showGiftPop(this, bind.rootView, gift)
                }
            }

            // Logged-in users go to TabActivity, and a MyEvent of type 5 is posted on the default
            // EventBus.
            R.id.cl_question,R.id.cl_question_hor -> {
                if (!SPUtil.getBoolean("is_login")) {
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                } else {
                    startActivity(Intent(context, TabActivity::class.java))
                    EventBus.getDefault().post(MyEvent(5))
                }
            }

            R.id.tv_zixun -> {
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    CommonPopUtils.showZiXunPop(
                        this, bind.rootView,
                        viewModel.courseDetailBean.value?.course?.service?.wx_qrcode,
                        viewModel.courseDetailBean.value?.course?.service?.id.toString()
                    )
                }
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    // A non-empty consult group number opens the enter-group pop; otherwise the
                    // service QR pop is shown with the service id as text.
                    if (viewModel.courseDetailBean.value?.course?.consult_group != null && !TextUtils.isEmpty(
                            viewModel.courseDetailBean.value?.course?.consult_group?.group_no
                        )
                    ) {
                        CommonPopUtils.showEnterGroupPop(
                            context,
                            viewModel.courseDetailBean.value?.course?.consult_group?.group_no ?: ""
                        )
                    } else {
                        CommonPopUtils.showZiXunPop(
                            this, bind.rootView,
                            viewModel.courseDetailBean.value?.course?.service?.wx_qrcode,
                            viewModel.courseDetailBean.value?.course?.service?.id.toString()
                        )
                    }
                }
            }
            R.id.tv_yu_yue -> {
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    enterClass()
                }
            }

            R.id.tv_official_accounts -> {
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    CommonPopUtils.showOfficialAccountsPop(
                        this, bind.rootView,
                        viewModel.courseDetailBean.value?.course?.official_account?.account_qrcode,
                        viewModel.courseDetailBean.value?.course?.official_account?.id.toString()
                    )
                }
            }

            R.id.ll_pintuan_buy -> {
                if (SPUtil.getBoolean("is_login")) {
                    // Returns only when both course and group_buy are null. If just one is
                    // present, the intent is built with the other as null. buytype "1" marks a
                    // group purchase.
                    if (viewModel.courseDetailBean.value?.course == null && viewModel.courseDetailBean.value?.group_buy == null) {
                        return
                    }
                    val intent = Intent(context, OrderBuyActivity::class.java)
                    intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                    intent.putExtra("groupBuyBean", viewModel.courseDetailBean.value?.group_buy as Serializable?)
                    //buytype 0：普通立即购买 1：拼团
                    intent.putExtra("buytype", "1")
                    intent.putExtra("stream_id", stream_id)
                    startActivity(intent)
                } else {
                    startActivity(Intent(context, LoginActivity::class.java))
                }
            }

            R.id.ib_right -> {
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    // Share pop. Fallbacks let it open before the detail arrives: "0" for
                    // invite_beans and empty strings elsewhere. sectionCount, fisrtTeacher and
                    // teacherString come from updateCourseInfo.
                    CommonPopUtils.showCourseDetailWithPic(
                        context, course_id,
                        viewModel.courseDetailBean.value?.course?.name ?: "",
                        bind.rootView,
                        viewModel.courseDetailBean.value?.course?.invite_beans ?: "0",
                        "$fisrtTeacher  $sectionCount",
                        viewModel.courseDetailBean.value?.course?.study_end_date ?: "",
                        sectionCount,
                        teacherString,
                        viewModel.courseDetailBean.value?.course?.cover ?: "",
                    )
                }
            }
            R.id.ll_help_get_course -> {
                if (SPUtil.getBoolean("is_login")) {
                    // The rule text is built from team_buy validity and limit_count; for example,
                    // 24 and 3 give "1、24小时内人数不足3人，则组队失败" as the first rule.
                    CommonPopUtils.showCommonGreenPop(
                        context as Activity,
                        "组队领课规则",
                        "1、" + viewModel.courseDetailBean.value?.team_buy?.validity + "小时内人数不足" +
                                viewModel.courseDetailBean.value?.team_buy?.limit_count +
                                "人，则组队失败\n" +
                                "2、组队期间不能手动结束组队\n" +
                                "3、组队成功后，所有队员均可免费获得课程\n" +
                                "4、同一账号最多能加入2个组队中的队伍",
                        "取消",
                        "创建队伍",
                        3
                    )
                    // Only the right button is bound here. It applies with the team_buy id, or 0
                    // when team_buy is null.
                    CommonPopUtils.rightClickListener = {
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
            R.id.ll_buy_help -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) return else {
                    if (SPUtil.getBoolean("is_login")) {
                        if (viewModel.courseDetailBean.value?.course != null) {
                            val intent = Intent(context, OrderBuyActivity::class.java)
                            intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                            //buytype 0：普通立即购买 1：拼团
                            intent.putExtra("buytype", "0")
                            intent.putExtra("stream_id", stream_id)
                            startActivity(intent)
                        }
                    } else {
                        startActivity(Intent(context, LoginActivity::class.java))
                    }
                }
            }
            // Decision order. In the reserve phase, a reservation is posted only while
            // isReserveStatus is "0". Otherwise, an unbought course leads to a free order, a
            // coupon claim (when tvBuy reads "领券购买") or the order screen, and a bought course
            // leads to userStudySection.
            R.id.tv_buy -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) return else {
                    if (SPUtil.getBoolean("is_login")) {
                        if (isReserve) {
                            if (isReserveStatus == "0") {
                                viewModel.postUsercourseReserve(loading, context, course_id)
                            }
                        } else {
                            val is_buy = viewModel.courseDetailBean.value?.course?.is_buy() ?: "0"
                            //是否购买
                            if (is_buy == "0") {
                                if (viewModel.courseDetailBean.value?.course?.is_free() == "1") {
                                    viewModel.orderFree(loading, context, course_id, stream_id?:"0",bind.rootView)
                                } else if (bind.tvBuy.text == "领券购买") {
                                    // Marked as a buy-button claim, so the couponResCode observer
                                    // continues to the order screen after the result.
                                    couponResType = TYPE_FROM_BTN_BUY
                                    viewModel.getCourseCoupon(loading, context, coupon_id)
                                } else {
                                    if (viewModel.courseDetailBean.value?.course != null) {
                                        val intent = Intent(context, OrderBuyActivity::class.java)
                                        intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                                        //buytype 0：普通立即购买 1：拼团
                                        intent.putExtra("buytype", "0")
                                        intent.putExtra("stream_id", stream_id)
                                        startActivity(intent)

                                    }
                                }
                            } else {
                                viewModel.userStudySection(loading, context, course_id)
                            }
                        }
                    } else {
                        startActivity(Intent(context, LoginActivity::class.java))
                    }
                }
            }
            // Same as the unbought, non-reserve part of tv_buy, minus the coupon step: free
            // courses order directly and others open the order screen.
            R.id.ll_buy -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    return
                } else {
                    if (SPUtil.getBoolean("is_login")) {
                        if (viewModel.courseDetailBean.value?.course?.is_free() == "1") {
                            viewModel.orderFree(loading, context, course_id, stream_id?:"0",bind.rootView)
                        } else {
                            if (viewModel.courseDetailBean.value?.course != null) {
                                val intent = Intent(context, OrderBuyActivity::class.java)
                                intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                                //buytype 0：普通立即购买 1：拼团
                                intent.putExtra("buytype", "0")
                                intent.putExtra("stream_id", stream_id)
                                startActivity(intent)
                            }
                        }
                    } else {
                        startActivity(Intent(context, LoginActivity::class.java))
                    }
                }
            }

            // Claim made from the coupon button itself. TYPE_FROM_COUPON keeps the observer from
            // opening the order screen.
            R.id.tv_get_coupon,R.id.tv_get_coupon_hor -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) return else {
                    if (SPUtil.getBoolean("is_login")) {
                        couponResType = TYPE_FROM_COUPON
                        viewModel.getCourseCoupon(loading, context, coupon_id)
                    } else {
                        startActivity(Intent(context, LoginActivity::class.java))
                    }
                }
            }
            R.id.ib_back -> {
                finish()
            }
        }
    }

    /**
     * Hides the buy button and the group and team bars before each rebuild; initCourseStatus then
     * shows only the ones that apply.
     */
    private fun initViewGone() {
        bind.tvBuy.visibility = View.GONE
        bind.llPintuan.visibility = View.GONE
        bind.llHelp.visibility = View.GONE
    }

    /**
     * The lambda parameter named viewModel is the detail bean and shadows the property. Each
     * emission that has a course also records it in WatchHistoryCache. The calls run in this order
     * because updateCourseInfo sets isReserveStatus and initReserveInfo sets isReserve and
     * countdownTime2, which initCourseStatus reads last.
     */
    private fun initCourseDetailInfo() {
        viewModel?.courseDetailBean?.value?.let { viewModel ->
            viewModel.course?.let { course ->
                WatchHistoryCache.saveWatchHistory(
                    this, course.name, course.cover, course.course_id
                )
                updateCourseInfo(course)
                updateTabTitle(course)
                initBottonBtn(course)
                initReserveInfo(course)
                initQuestion(course)
                initCourseStatus(course)
            }
        }


    }

    private fun updateCourseInfo(course: Course) {
        // Both catalog fragments receive is_buy, with "0" when it is missing.
        coursesCatalogFragment?.setBuyInfo(viewModel.courseDetailBean.value?.course?.is_buy() ?: "0")
        coursesCatalogFragment2?.setBuyInfo(viewModel.courseDetailBean.value?.course?.is_buy() ?: "0")
        isReserveStatus = course.is_reserved() ?: "0"
        // For example, 12 sections give "课时:12节", which is reused in the validity line and the
        // share pop.
        sectionCount = "课时:" + course.section_count + "节"
        fisrtTeacher = course.teachers.firstOrNull() ?: ""

        ImageUtil.LoadImage(context, course.cover, bind.ivCover)
        ImageUtil.LoadImage(context, course.cover, bind.ivCoverHor)
        bind.tvName.text = course.name
        bind.titleLayout.headTitle.text = course.name
        bind.tvTime.text = "课程有效期：" + course.study_end_date + "  |  " + sectionCount

        bind.tvNameHor.text = course.name
        bind.tvTimeHor.text = "课程有效期：" + course.study_end_date + "  |  " + sectionCount

        // Joins teachers with a trailing space; for example, ["A", "B"] gives "A B ".
        teacherString = ""
        for (k in 0 until course.teachers.size) {
            teacherString += course.teachers[k] + " "
        }
        // Logs the detail fragment's and the view model's hash codes through Logger at error
        // level.
        Logger.e("$TAG  hashCode--> ${coursesDetailFragment?.hashCode() ?: 0}")
        Logger.e("$TAG  viewModel--> ${viewModel.hashCode()}")

    }

    /**
     * Builds the evaluation suffix. Null or 0 gives "", 45 gives "(45)", 150 gives "(99+)", and
     * 1200 passes both checks so the later "(999+)" wins. The elvis operator binds tighter than
     * the comparisons, so each test compares evaluate_number ?: 0.
     */
    private fun updateTabTitle(course: Course) {
        var comNumString = if (course.evaluate_number ?: 0 == 0) {
            ""
        } else {
            "(" + course.evaluate_number + ")"
        }

        if (course.evaluate_number ?: 0 > 99) {
            comNumString = "(99+)"
        }
        if (course.evaluate_number ?: 0 > 999) {
            comNumString = "(999+)"
        }

        // The fourth title is "课程" instead of "推荐" only when AuditUtil reports both a Huawei
        // device and a Huawei audit.
        mTitles =
            if (AuditUtil.isHuaweiDevices()) {
                if (AuditUtil.isHuaweiAudit()) {
                    arrayOf("详情", "目录", "评价" + comNumString, "课程").toMutableList()
                } else {
                    arrayOf("详情", "目录", "评价" + comNumString, "推荐").toMutableList()
                }
            } else {
                arrayOf("详情", "目录", "评价" + comNumString, "推荐").toMutableList()
            }

        // Both adapters get the same title list, then both tab layouts redraw.
        pagerAdapter?.setMTitles(mTitles)
        pagerAdapter2?.setMTitles(mTitles)
        bind.upTabLayout.notifyDataSetChanged()
        bind.upTabLayout2.notifyDataSetChanged()
    }

    /**
     * Each entry here is only ever set VISIBLE, never hidden. The consult button shows when
     * service exists or the consult group number is non-empty. The reserve-group button shows when
     * is_join_group() returns 1, and the official-account button shows when one is present.
     */
    private fun initBottonBtn(course: Course) {
        //客服
        val url = viewModel.courseDetailBean.value?.course?.service
        val url3 = viewModel.courseDetailBean.value?.course?.consult_group?.group_no
        if (url != null) {
            bind.tvZixun.visibility = View.VISIBLE
        } else {
            if (!TextUtils.isEmpty(url3)) {
                bind.tvZixun.visibility = View.VISIBLE
            }
        }
        //预约群
        if (course.reserve_group != null && course.reserve_group!!.is_join_group() == 1) {
            bind.tvYuYue.visibility = View.VISIBLE
        }
        //公众号
        if (course.official_account != null) {
            bind.tvOfficialAccounts.visibility = View.VISIBLE
        }
    }

    private fun initReserveInfo(course: Course) {
        // sale_start_at and sale_end_at are multiplied by 1000 and compared with
        // System.currentTimeMillis, so they are treated as seconds. For example, a start one hour
        // ahead gives countdownTime2 of about 3,600,000 ms and the reserve phase.
        if (course.sale_start_at * 1000 > System.currentTimeMillis()) {
            bind.llCountDown.visibility = View.GONE
            // In the reserve phase the second countdown row is shown and the other two are hidden,
            // and the counts show reserve_number as "人预约".
            bind.llCountDown2.visibility = View.VISIBLE
            bind.llCountDownHor.visibility = View.GONE

            isReserve = true
            countdownTime2 = course.sale_start_at * 1000 - System.currentTimeMillis()
            bind.tvPeopleNum.text = StringUtils.showMoreThan1W(course.reserve_number) + "人预约"
            bind.tvPeopleNum2.text = StringUtils.showMoreThan1W(course.reserve_number) + "人预约"

            bind.tvPeopleNumHor.text = StringUtils.showMoreThan1W(course.reserve_number) + "人预约"
            bind.tvPeopleNum2Hor.text = StringUtils.showMoreThan1W(course.reserve_number) + "人预约"
        } else {
            bind.llCountDown.visibility = View.VISIBLE
            bind.llCountDown2.visibility = View.GONE

            bind.llCountDownHor.visibility = View.VISIBLE

            isReserve = false
            // Once the sale has started, the countdown runs to sale_end_at and the counts show
            // sale_number as "人购买".
            countdownTime2 = course.sale_end_at * 1000 - System.currentTimeMillis()
            bind.tvPeopleNum.text = StringUtils.showMoreThan1W(course.sale_number) + "人购买"
            bind.tvPeopleNum2.text = StringUtils.showMoreThan1W(course.sale_number) + "人购买"

            bind.tvPeopleNumHor.text = StringUtils.showMoreThan1W(course.sale_number) + "人购买"
            bind.tvPeopleNum2Hor.text = StringUtils.showMoreThan1W(course.sale_number) + "人购买"

        }
    }

    /**
     * A question_category_id of 0 hides both question entries. The label uses the second name only
     * when question_category_name has exactly two entries; other sizes keep the layout's text and
     * leave questionCategoryName unchanged.
     */
    private fun initQuestion(course: Course) {
        questionCategoryId = course.question_category_id
        if (questionCategoryId == 0) {
            bind.clQuestion.visibility = View.GONE
            bind.clQuestionHor.visibility = View.GONE
        } else {
            bind.clQuestion.visibility = View.VISIBLE
            bind.clQuestionHor.visibility = View.VISIBLE

            if (course.question_category_name.size == 2) {
                bind.tvQuestionContent.text = course.question_category_name[1] + "选择题题库"
                bind.tvQuestionContentHor.text = course.question_category_name[1] + "选择题题库"

                questionCategoryName = course.question_category_name[1]
            }
        }
    }

    /**
     * Chooses the price area, the promo panel and the buy button from is_buy, status and
     * sale_status, then starts the sale countdown. Any value that matches no branch leaves the
     * views as initViewGone left them.
     */
    private fun initCourseStatus(course: Course) {
        when(viewModel.courseDetailBean.value?.course?.is_buy() ?: "0"){
            "0" -> {
                // The DIN font is loaded from assets for both price views, and only for courses
                // not yet bought.
                bind.tvPrice.typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf")
                bind.tvPriceHor.typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf")
                when (course.status) {
                    "0" -> {
                        // An off-shelf course shows its price and a disabled grey button. Zeroing
                        // countdownTime2 keeps the countdown below from starting.
                        showPriceArea()
                        countdownTime2 = 0
                        showTvBuy(View.VISIBLE, "已下架", false, R.drawable.shape_corner_25_cacaca)
                    }
                    "1" -> when (course.sale_status) {
                        "1" -> {
                            // The reserve phase still shows the coupon panel when there is one,
                            // but the button offers reserving. It is greyed and disabled once
                            // isReserveStatus is "1".
                            if (isReserve) {
                                showPriceArea()
                                if (viewModel.courseDetailBean.value?.coupon != null) {
                                    showCoupon()
                                }
                                if (isReserveStatus == "0") {
                                    showTvBuy(View.VISIBLE, "立即预约", true, R.drawable.shape_corner_25_base_green)
                                } else if (isReserveStatus == "1") {
                                    showTvBuy(View.VISIBLE, "已预约", false, R.drawable.shape_corner_25_cacaca)
                                }
                            } else {
                                //购买
                                if (viewModel.courseDetailBean.value?.course?.is_free() == "1") {
                                    // Free courses relabel the counts with "人报名" in place of the
                                    // "人购买" set by initReserveInfo.
                                    bind.tvPeopleNum.text = StringUtils.showMoreThan1W(course.sale_number) + "人报名"
                                    bind.tvPeopleNum2.text = StringUtils.showMoreThan1W(course.sale_number) + "人报名"

                                    bind.tvPeopleNumHor.text = StringUtils.showMoreThan1W(course.sale_number) + "人报名"
                                    bind.tvPeopleNum2Hor.text = StringUtils.showMoreThan1W(course.sale_number) + "人报名"

                                    showTvBuy(View.VISIBLE, "免费报名", true, R.drawable.shape_corner_25_base_green)
                                    showFree()
                                } else if (viewModel.courseDetailBean.value?.course?.is_free() == "0") {
                                    // Promotion precedence: team_buy wins over group_buy, which
                                    // wins over a coupon. With none of them, a plain buy button
                                    // and the full price are shown.
                                    if (viewModel.courseDetailBean.value?.team_buy != null) {
                                        bind.llHelp.visibility = View.VISIBLE
                                        showHelp(course.price)
                                    } else if (viewModel.courseDetailBean.value?.group_buy != null) {
                                        //拼团
                                        bind.llPintuan.visibility = View.VISIBLE
                                        showPintuan()
                                    } else {
                                        //优惠券
                                        if (viewModel.courseDetailBean.value?.coupon != null) {
                                            showCoupon()
                                        } else {
                                            showTvBuy(View.VISIBLE, "立即购买", true, R.drawable.shape_corner_25_base_green)
                                            bind.tvPrice.text =
                                                SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(course.price), 1, 20F, 32F)
                                        }
                                    }
                                }
                            }
                        }
                        "2" -> {
                            // sale_status "2" and "3" zero countdownTime2, so no timer starts and
                            // the countdown rows are hidden below.
                            countdownTime2 = 0
                            showPriceArea()
                            showTvBuy(View.VISIBLE, "停止报名", false, R.drawable.shape_corner_25_cacaca)
                        }
                        "3" -> {
                            countdownTime2 = 0
                            showPriceArea()
                            showTvBuy(View.VISIBLE, "已结束", false, R.drawable.shape_corner_25_cacaca)
                        }
                    }
                }

                // A timer starts only while time remains and none is running. A refresh while
                // timer2 runs only resets countdownTime2, which the running task reads on its next
                // pass, so the display jumps to the new value without a second timer.
                if (countdownTime2 > 0) {
                    if (timer2 == null) {
                        timer2 = Timer()
                        timerTask2 = object : TimerTask() {
                            override fun run() {
                                // Once the value is negative, every sale countdown cell shows
                                // "00", the detail is reloaded, and timer2 is cancelled and nulled
                                // so the reloaded state can start a new one.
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

                                        viewModel.getCourseDetail(context, course_id)
                                    }
                                    if (timer2 != null) {
                                        timer2!!.cancel()
                                    }
                                    timer2 = null
                                    return
                                }
                                // The value is reduced before formatting, and the first run is at
                                // delay 0, so the first display already reflects one second less;
                                // 3,600,000 ms is shown from 3,599,000.
                                countdownTime2 -= 1000
                                val day = TimeUtil.timeToDay(countdownTime2)
                                val hour = TimeUtil.timeToHour(countdownTime2)
                                val minute = TimeUtil.timeToMinute(countdownTime2)
                                val second = TimeUtil.timeToSecond(countdownTime2)
                                runOnUiThread {
                                    // Single-digit parts get a leading zero, so 7 becomes "07".
                                    // Here the day uses the same rule, unlike the group and team
                                    // counters, which append "天".
                                    if (day.toString().length == 1) {
                                        bind.tvDay2.text = "0$day"
                                        bind.tvDay2Hor.text = "0$day"
                                        bind.tvDay3.text = "0$day"
                                    } else {
                                        bind.tvDay2.text = day.toString() + ""
                                        bind.tvDay2Hor.text = day.toString() + ""
                                        bind.tvDay3.text = day.toString() + ""
                                    }
                                    if (hour.toString().length == 1) {
                                        bind.tvHour2.text = "0$hour"
                                        bind.tvHour2Hor.text = "0$hour"
                                        bind.tvHour3.text = "0$hour"
                                    } else {
                                        bind.tvHour2.text = hour.toString() + ""
                                        bind.tvHour2Hor.text = hour.toString() + ""
                                        bind.tvHour3.text = hour.toString() + ""
                                    }
                                    if (minute.toString().length == 1) {
                                        bind.tvMinute2.text = "0$minute"
                                        bind.tvMinute2Hor.text = "0$minute"
                                        bind.tvMinute3.text = "0$minute"
                                    } else {
                                        bind.tvMinute2.text = minute.toString() + ""
                                        bind.tvMinute2Hor.text = minute.toString() + ""
                                        bind.tvMinute3.text = minute.toString() + ""
                                    }
                                    if (second.toString().length == 1) {
                                        bind.tvSecond2.text = "0$second"
                                        bind.tvSecond2Hor.text = "0$second"
                                        bind.tvSecond3.text = "0$second"
                                    } else {
                                        bind.tvSecond2.text = second.toString() + ""
                                        bind.tvSecond2Hor.text = second.toString() + ""
                                        bind.tvSecond3.text = second.toString() + ""
                                    }
                                }
                            }
                        }
                        // java.util.Timer runs the task on its own background thread every 1000
                        // ms, which is why every view update above is wrapped in runOnUiThread.
                        timer2!!.schedule(timerTask2, 0, 1000)
                    }
                } else {
                    // With no time remaining, all three countdown rows are hidden.
                    bind.llCountDown.visibility = View.GONE
                    bind.llCountDownHor.visibility = View.GONE
                    bind.llCountDown2.visibility = View.GONE
                }
            }
            "1" -> {
                // Bought courses hide every promo element and all countdowns, show the price, and
                // offer "立即学习", which tv_buy maps to userStudySection.
                initBase()
                bind.llCountDown.visibility = View.GONE
                bind.llCountDownHor.visibility = View.GONE
                bind.llCountDown2.visibility = View.GONE
                showPriceArea()
                showTvBuy(View.VISIBLE, "立即学习", true, R.drawable.shape_corner_25_base_green)
            }
        }
    }

    /**
     * Hides the price suffix, the struck-through original price, and the coupon, team and group
     * panels in both layouts.
     */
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
     * Sets tvBuy's visibility, label, enabled state and background together. onClick and the
     * coupon observer later branch on this label text, so labels must match those checks exactly.
     */
    private fun showTvBuy(visibility: Int, s: String, enable: Boolean, resId: Int) {
        bind.tvBuy.visibility = visibility
        bind.tvBuy.text = s
        bind.tvBuy.isEnabled = enable
        bind.tvBuy.setBackgroundResource(resId)
    }


    /**
     * Applies the same label, enabled state and background to both coupon buttons.
     */
    private fun showTvGetCoupon(s: String, enable: Boolean, resId: Int) {
        bind.tvGetCoupon.text = s
        bind.tvGetCoupon.isEnabled = enable
        bind.tvGetCoupon.setBackgroundResource(resId)

        bind.tvGetCouponHor.text = s
        bind.tvGetCouponHor.isEnabled = enable
        bind.tvGetCouponHor.setBackgroundResource(resId)
    }

    /**
     * is_free "1" shows a green "免费" at 24sp in both price views. "0" shows the price through
     * SpanUtil and requires course.price to be non-null. Any other value leaves the price views
     * untouched.
     */
    private fun showPriceArea() {
        if (viewModel.courseDetailBean.value?.course?.is_free() == "1") {
            bind.tvPrice.setTextColor(ContextCompat.getColor(this, R.color.base_green))
            bind.tvPrice.text = "免费"
            bind.tvPrice.textSize = 24F

            bind.tvPriceHor.setTextColor(ContextCompat.getColor(this, R.color.base_green))
            bind.tvPriceHor.text = "免费"
            bind.tvPriceHor.textSize = 24F
        } else if (viewModel.courseDetailBean.value?.course?.is_free() == "0") {
            bind.tvPrice.text =
                SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!), 1, 20F, 32F)

            bind.tvPriceHor.text =
                SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!), 1, 20F, 32F)

        }
    }

    /**
     * Shows the struck-through full price and the discounted price; for example, price 199.0 and
     * amount 50.0 pass 149.0 to ArithUtil.subZero. Both price and coupon.amount must be non-null.
     * The method then stores coupon_id and decides whether the coupon can be claimed yet.
     */
    private fun showCoupon() {
        bind.clHelp.visibility = View.GONE
        bind.clPintuan.visibility = View.GONE
        bind.clCoupon.visibility = View.VISIBLE
        bind.tvPriceSuff.visibility = View.VISIBLE
        bind.tvOriginalPrice3.visibility = View.VISIBLE
        bind.tvOriginalPrice3.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        bind.tvOriginalPrice3.text = "￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)
        bind.tvPrice.text = SpanUtil.setTextViewSizeSpannable(
            "￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!! - viewModel.courseDetailBean.value?.coupon?.amount!!),
            1, 20F, 32F
        )

        bind.clHelpHor.visibility = View.GONE
        bind.clPintuanHor.visibility = View.GONE
        bind.clCouponHor.visibility = View.VISIBLE
        bind.tvPriceSuffHor.visibility = View.VISIBLE
        bind.tvOriginalPrice3Hor.visibility = View.VISIBLE
        bind.tvOriginalPrice3Hor.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        bind.tvOriginalPrice3Hor.text = "￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)
        bind.tvPriceHor.text = SpanUtil.setTextViewSizeSpannable(
            "￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!! - viewModel.courseDetailBean.value?.coupon?.amount!!),
            1, 20F, 32F
        )


        if (viewModel.courseDetailBean.value?.coupon != null) {
            val couponItem = viewModel.courseDetailBean.value!!.coupon
            bind.tvAmount.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(couponItem!!.amount), 1, 10F, 20F)
            bind.tvAmountHor.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(couponItem.amount), 1, 10F, 20F)
            coupon_id = couponItem.id
            // start_time is read as seconds. A future start disables the coupon button, shows the
            // opening time and starts timer3.
            if (couponItem.start_time.toLong() * 1000 > System.currentTimeMillis()) {
                showTvGetCoupon("暂不可领", false, R.drawable.shape_corner_25_50fa5656)
                bind.tvTime2.text =
                    "领取时间：" + TimeUtil.unixTimestamp2BeijingTime(
                        couponItem.start_time.toLong() * 1000,
                        "yyyy-MM-dd HH:mm:ss"
                    )

                bind.tvTime2Hor.text =
                    "领取时间：" + TimeUtil.unixTimestamp2BeijingTime(
                        couponItem.start_time.toLong() * 1000,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                refreshCouponTime = couponItem.start_time.toLong() * 1000 - System.currentTimeMillis()
                if (refreshCouponTime > 0) {
                    // timer3 only counts down. A start 10 s away gives 10,000 ms, which is first
                    // seen below zero on the twelfth run, about 11 s later. Then the coupon button
                    // enables and, outside the reserve phase, tvBuy becomes "领券购买".
                    if (timer3 == null) {
                        timer3 = Timer()
                        timerTask3 = object : TimerTask() {
                            override fun run() {
                                if (refreshCouponTime < 0) {
                                    // Leaves the timer thread through BackgroundTasks'
                                    // runOnUiThread instead of the activity's own method.
                                    BackgroundTasks.getInstance().runOnUiThread {
                                        showTvGetCoupon("立即领券", true, R.drawable.shape_corner_25_fa5656)
                                        bind.tvTime2.text = "有效期：" + couponItem.start_at + " - " + couponItem.end_at
                                        bind.tvTime2Hor.text = "有效期：" + couponItem.start_at + " - " + couponItem.end_at
                                        if (!isReserve) {
                                            showTvBuy(View.VISIBLE, "领券购买", true, R.drawable.shape_corner_25_base_green)
                                        }
                                    }
                                    timer3?.cancel()
                                    return
                                }
                                refreshCouponTime -= 1000
                            }
                        }
                        timer3!!.schedule(timerTask3, 0, 1000)
                    }
                }
            } else {
                // has_coupon 0 means the coupon is claimable, and tvBuy's "领券购买" makes a tv_buy
                // tap claim first. has_coupon 1 means it was already claimed, so tvBuy offers a
                // direct purchase. Other values leave both buttons as they were.
                if (couponItem.has_coupon == 0) {
                    showTvGetCoupon("立即领券", true, R.drawable.shape_corner_25_fa5656)
                    showTvBuy(View.VISIBLE, "领券购买", true, R.drawable.shape_corner_25_base_green)
                } else if (couponItem.has_coupon == 1) {
                    showTvGetCoupon("已领取", false, R.drawable.shape_corner_25_50fa5656)
                    showTvBuy(View.VISIBLE, "立即购买", true, R.drawable.shape_corner_25_base_green)
                }
                bind.tvTime2.text = "有效期：" + couponItem.start_at + " - " + couponItem.end_at
                bind.tvTime2Hor.text = "有效期：" + couponItem.start_at + " - " + couponItem.end_at
            }
        }
    }

    /**
     * Hides every promo panel and shows a green "免费" at 24sp in both price areas.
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
        bind.tvPrice.textSize = 24F

        bind.clHelpHor.visibility = View.GONE
        bind.clPintuanHor.visibility = View.GONE
        bind.clCouponHor.visibility = View.GONE
        bind.clPriceInfoHor.visibility = View.VISIBLE
        bind.tvPriceSuffHor.visibility = View.GONE
        bind.tvOriginalPrice3Hor.visibility = View.GONE
        bind.tvPriceHor.setTextColor(ContextCompat.getColor(context, R.color.base_green))
        bind.tvPriceHor.text = "免费"
        bind.tvPriceHor.textSize = 24F
    }

    /**
     * Shows the team panel with the full price b, then the team countdown. countdownTimeHelp is
     * recomputed from end_at on every refresh, even while timer4 is already running.
     */
    private fun showHelp(b: Double) {
        bind.clHelp.visibility = View.VISIBLE
        bind.clPintuan.visibility = View.GONE
        bind.clCoupon.visibility = View.GONE
        bind.clPriceInfo.visibility = View.VISIBLE
        bind.tvOriginalPrice3.visibility = View.GONE
        bind.tvPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(b), 1, 20F, 32F)

        bind.clHelpHor.visibility = View.VISIBLE
        bind.clPintuanHor.visibility = View.GONE
        bind.clCouponHor.visibility = View.GONE
        bind.clPriceInfoHor.visibility = View.VISIBLE
        bind.tvOriginalPrice3Hor.visibility = View.GONE
        bind.tvPriceHor.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(b), 1, 20F, 32F)


        // For example, limit_count 3 shows "3人成队" in both layouts.
        viewModel.courseDetailBean.value?.team_buy?.let { team_buy ->
            bind.tvGroupNum.text = team_buy.limit_count.toString() + "人成队"
            bind.tvGroupNumHor.text = team_buy.limit_count.toString() + "人成队"
            countdownTimeHelp = team_buy.end_at.toLong() * 1000 - System.currentTimeMillis()
            if (timer4 == null) {
                timer4 = Timer()
                timerTask4 = object : TimerTask() {
                    override fun run() {
                        // Once the value is negative, the cells show "0天" and "00", the detail
                        // reloads, and timer4 is dropped so a new one can start.
                        if (countdownTimeHelp < 0) {
                            runOnUiThread {
                                bind.tvDayHelp.text = "0" + "天"
                                bind.tvHourHelp.text = "00"
                                bind.tvMinuteHelp.text = "00"
                                bind.tvSecondHelp.text = "00"

                                bind.tvDayHelpHor.text = "0" + "天"
                                bind.tvHourHelpHor.text = "00"
                                bind.tvMinuteHelpHor.text = "00"
                                bind.tvSecondHelpHor.text = "00"

                                viewModel.getCourseDetail(context, course_id)
                            }
                            timer4?.cancel()
                            timer4 = null
                            return
                        }
                        countdownTimeHelp -= 1000
                        val day = TimeUtil.timeToDay(countdownTimeHelp)
                        val hour = TimeUtil.timeToHour(countdownTimeHelp)
                        val minute = TimeUtil.timeToMinute(countdownTimeHelp)
                        val second = TimeUtil.timeToSecond(countdownTimeHelp)
                        runOnUiThread {
                            // Days are shown unpadded with "天", so 2 becomes "2天". Hours, minutes
                            // and seconds get a leading zero below ten.
                            bind.tvDayHelp.text = day.toString() + "天"
                            bind.tvDayHelpHor.text = day.toString() + "天"
                            if (hour.toString().length == 1) {
                                bind.tvHourHelp.text = "0$hour"
                                bind.tvHourHelpHor.text = "0$hour"
                            } else {
                                bind.tvHourHelp.text = hour.toString() + ""
                                bind.tvHourHelpHor.text = hour.toString() + ""
                            }
                            if (minute.toString().length == 1) {
                                bind.tvMinuteHelp.text = "0$minute"
                                bind.tvMinuteHelpHor.text = "0$minute"
                            } else {
                                bind.tvMinuteHelp.text = minute.toString() + ""
                                bind.tvMinuteHelpHor.text = minute.toString() + ""
                            }
                            if (second.toString().length == 1) {
                                bind.tvSecondHelp.text = "0$second"
                                bind.tvSecondHelpHor.text = "0$second"
                            } else {
                                bind.tvSecondHelp.text = second.toString() + ""
                                bind.tvSecondHelpHor.text = second.toString() + ""
                            }
                        }
                    }
                }
                timer4!!.schedule(timerTask4, 0, 1000)
            }

        }
    }

    /**
     * Group-buy mode swaps the price info for the group info, then fills in the group price, the
     * rule text and the original price. course.price must be non-null.
     */
    private fun showPintuan() {
        bind.clHelp.visibility = View.GONE
        bind.clPintuan.visibility = View.VISIBLE
        bind.clCoupon.visibility = View.GONE
        bind.tvPeopleNum2.visibility = View.VISIBLE
        bind.clPriceInfo.visibility = View.GONE
        bind.clPintuanInfo.visibility = View.VISIBLE

        bind.clHelpHor.visibility = View.GONE
        bind.clPintuanHor.visibility = View.VISIBLE
        bind.clCouponHor.visibility = View.GONE
        bind.tvPeopleNum2Hor.visibility = View.VISIBLE
        bind.clPriceInfoHor.visibility = View.GONE
        bind.clPintuanInfoHor.visibility = View.VISIBLE

        viewModel.courseDetailBean.value?.group_buy?.let { group_buy ->
            bind.tvPintuanPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(group_buy.group_amount), 1, 12F, 24F)
            bind.tvPintuanPriceHor.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(group_buy.group_amount), 1, 12F, 24F)

            bind.tvPintuanPrice2.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(group_buy.group_amount), 1, 12F, 18F)

            // For example, limit_count 3 and validity 24 give "3人拼团，24小时不成团自动退".
            bind.tvContent.text = group_buy.limit_count.toString() + "人拼团，" + group_buy.validity + "小时不成团自动退"
            bind.tvContentHor.text = group_buy.limit_count.toString() + "人拼团，" + group_buy.validity + "小时不成团自动退"

            bind.tvOriginalPrice.text = "单买价：￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)
            bind.tvOriginalPrice2.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!), 1, 12F, 18F)

            bind.tvOriginalPriceHor.text = "单买价：￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)

            bind.tvGroupPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(group_buy.group_amount), 1, 20F, 32F)
            bind.tvGroupOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            bind.tvGroupOriginalPrice.text = "￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)


            bind.tvGroupPriceHor.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(group_buy.group_amount), 1, 20F, 32F)
            bind.tvGroupOriginalPriceHor.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
            bind.tvGroupOriginalPriceHor.text = "￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)


            // Same countdown pattern as the sale timer, but toward group_buy end_at, using timer
            // and countdownTime.
            countdownTime = group_buy.end_at.toLong() * 1000 - System.currentTimeMillis()
            if (timer == null) {
                timer = Timer()
                timerTask = object : TimerTask() {
                    override fun run() {
                        if (countdownTime < 0) {
                            runOnUiThread {
                                bind.tvDay.text = "0" + "天"
                                bind.tvHour.text = "00"
                                bind.tvMinute.text = "00"
                                bind.tvSecond.text = "00"

                                bind.tvDayHor.text = "0" + "天"
                                bind.tvHourHor.text = "00"
                                bind.tvMinuteHor.text = "00"
                                bind.tvSecondHor.text = "00"

                                viewModel.getCourseDetail(context, course_id)
                            }
                            timer?.cancel()
                            timer = null
                            return
                        }
                        countdownTime -= 1000
                        val day = TimeUtil.timeToDay(countdownTime)
                        val hour = TimeUtil.timeToHour(countdownTime)
                        val minute = TimeUtil.timeToMinute(countdownTime)
                        val second = TimeUtil.timeToSecond(countdownTime)
                        runOnUiThread {
                            bind.tvDay.text = day.toString() + "天"
                            bind.tvDayHor.text = day.toString() + "天"
                            if (hour.toString().length == 1) {
                                bind.tvHour.text = "0$hour"
                                bind.tvHourHor.text = "0$hour"
                            } else {
                                bind.tvHour.text = hour.toString() + ""
                                bind.tvHourHor.text = hour.toString() + ""
                            }
                            if (minute.toString().length == 1) {
                                bind.tvMinute.text = "0$minute"
                                bind.tvMinuteHor.text = "0$minute"
                            } else {
                                bind.tvMinute.text = minute.toString() + ""
                                bind.tvMinuteHor.text = minute.toString() + ""
                            }
                            if (second.toString().length == 1) {
                                bind.tvSecond.text = "0$second"
                                bind.tvSecondHor.text = "0$second"
                            } else {
                                bind.tvSecond.text = second.toString() + ""
                                bind.tvSecondHor.text = second.toString() + ""
                            }
                        }
                    }
                }
                timer!!.schedule(timerTask, 0, 1000)
            }
        }
    }

    /**
     * Passes the reserve group's android_key and group_no, or empty strings when absent, to
     * joinQQGroup, and keeps group_no in groupNo.
     */
    private fun enterClass() {
        val key = viewModel.courseDetailBean.value?.course?.reserve_group?.android_key ?: ""
        groupNo = viewModel.courseDetailBean.value?.course?.reserve_group?.group_no ?: ""
        JudgeApplicationIsExistUtils.joinQQGroup(context, key, groupNo)
    }

    /**
     * 预约成功未开班
     */

    private fun showReserveSucPopNoClass() {
        val dialog = TipsDialog(context, "预约成功", "请前往“个人中心->我的预约”查看", "我知道了", "", 1)
        // The dialog closes on an outside tap or on its left button.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnLeftClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Forwards catalog position updates to the first pager's catalog fragment. It does nothing
     * before initFragment has run.
     */
    internal fun upDateLeftFragmentAdapter(preGroupPosition: Int, preChildPosition: Int) {
        if (coursesCatalogFragment != null) {
            coursesCatalogFragment!!.upDateLeftFragmentAdapter(preGroupPosition, preChildPosition)
        }
    }

    /**
     * Same forwarding for the second pager's CoursesCatalog2Fragment.
     */
    internal fun upDateRightFragmentAdapter(preGroupPosition: Int, preChildPosition: Int) {
        if (coursesCatalogFragment2 != null) {
            coursesCatalogFragment2!!.upDateRightFragmentAdapter(preGroupPosition, preChildPosition)
        }
    }

    /**
     * The status bar takes the given color, content fits the system windows, the navigation bar
     * uses R.color.white, and dark mode is followed automatically.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .statusBarColor(color)
            .fitsSystemWindows(true)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    /**
     * Loading starts in initView instead, so this hook does nothing.
     */
    override fun initData() {
    }

    /**
     * Cancels all four countdowns before teardown so no task keeps posting to the views. Timers
     * that were never created are skipped by the safe calls.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer2?.cancel()
        timer3?.cancel()
        timer4?.cancel()
        super.onDestroy()
    }

    /**
     * Read-only view of course_id for callers outside the class.
     */
    val courseId: Int
        get() = course_id

    /**
     * The two values couponResType can take.
     */
    companion object {
        const val TYPE_FROM_COUPON = 1
        const val TYPE_FROM_BTN_BUY = 2
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles. The
     * current orientation in resources decides which container set toggleView turns on.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        var landScape = resources != null && resources.configuration != null &&
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (landScape) {
            showLand()
        } else {
            showPort()
        }
    }

    /**
     * Portrait turns on layoutVer and turns off layoutHor, llRight and llViewLine. showLand is the
     * exact inverse.
     */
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

    /**
     * ThreadMode.MAIN delivers the event on the UI thread. Type 7 reloads the course detail, and
     * all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.type) {
            7 -> {
                viewModel.getCourseDetail(context, course_id)
            }
        }
    }
}
