/*
 * Shows one course's detail page. It reads a course id from the launching intent, asks
 * CourseDetailViewModel for that course, and redraws the header, tabs, price panel and bottom
 * buttons each time courseDetailBean emits. initCourseDetailInfo runs a fixed chain of helpers:
 * the early ones record flags such as isReserve, isReserveStatus and countdownTime2, and
 * initCourseStatus then uses them to pick one sales state (off shelf, reservation, free sign-up,
 * team buy, group buy, coupon, plain purchase, stopped, ended or bought). Up to four
 * java.util.Timer countdowns tick once a second off the main thread and post their digits back to
 * the UI thread. onClick turns the chosen state into login redirects, coupon claims, reservations,
 * free orders or an OrderBuyActivity launch, and the coupon and reservation observers finish those
 * flows.
 */
package com.dorvoNix.classroom.ui.course.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.umeng.socialize.ShareAction
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.GiftCourse
import com.dorvoNix.classroom.bean.InviteShareCourse
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.databinding.ActivityCoursesDetail2Binding
import com.dorvoNix.classroom.model.mine.bean.WatchHistoryBean
import com.dorvoNix.classroom.ui.course.fragment.CoursesCatalogFragment
import com.dorvoNix.classroom.ui.course.fragment.CoursesDetailFragment
import com.dorvoNix.classroom.ui.course.fragment.CoursesStudentEvaluateFragment
import com.dorvoNix.classroom.ui.course.fragment.OtherCourseFragment
import com.dorvoNix.classroom.ui.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.ui.login.activity.LoginActivity
import com.dorvoNix.classroom.ui.order.activity.OrderBuyActivity
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.WatchHistoryCache
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.web.XWebView3Activity
import com.dorvoNix.classroom.widget.TipsDialog
import java.io.Serializable
import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask

/**
 * Course detail screen that handles every click on it itself. Most of its state is copied out of
 * viewModel.courseDetailBean on each emission and then read again by onClick, so the fields below
 * describe the last course loaded, not the intent.
 */
class CoursesDetail2Activity : BaseActivity<CourseDetailViewModel, ActivityCoursesDetail2Binding>(),
    View.OnClickListener {

    private var TAG = "CoursesDetailActivity"
    private var history: List<WatchHistoryBean>? = null
    /**
     * Course to load and act on. It keeps -1 only until initview reads the intent, which falls
     * back to 1 when the extra is missing.
     */
    private var course_id: Int = -1
    /**
     * Records which button started the last getCourseCoupon call. The couponResCode observer opens
     * the order page only when this is TYPE_FROM_BTN_BUY.
     */
    private var couponResType = TYPE_FROM_BTN_BUY
    /**
     * Forwarded unchanged to OrderBuyActivity and orderFree. initview replaces the "-1" default
     * with the intent extra, which may be null; the orderFree calls substitute "0" for null.
     */
    private var stream_id: String? = "-1"
    /**
     * Gift list shown by the gift pop. initGift clears it and refills it from the latest course
     * detail.
     */
    private var gift: MutableList<GiftCourse>? = mutableListOf()
    /**
     * Id sent with getCourseCoupon. It stays -1 until showCoupon copies the id of the course's
     * coupon.
     */
    private var coupon_id: Int = -1
    private var courseCategoryId: Int = 0
    /**
     * Zero means the course has no question bank, and initQuestion then hides clQuestion. Any
     * other value is sent in the question-bank route and saved to SPUtil on click.
     */
    private var questionCategoryId: Int = 0
    private var questionCategoryName: String = ""
    /**
     * Reservation flag kept as a string: "0" means not reserved, "1" means reserved. It is read
     * from the course in updateCourseInfo and set to "1" by the isPostReserve observer. The value
     * then decides whether tv_buy still posts a reservation.
     */
    private var isReserveStatus: String = "0"
    private var mFragments = mutableListOf<Fragment>()
    private var mTitles = mutableListOf<String>()
    private var coursesDetailFragment: CoursesDetailFragment? = null
    /**
     * Held directly so updateCourseInfo can pass the buy flag to this tab's fragment.
     */
    private var coursesCatalogFragment: CoursesCatalogFragment? = null
    private var coursesStudentEvaluateFragment: CoursesStudentEvaluateFragment? = null
    private var otherCoursesFragment: OtherCourseFragment? = null
    /**
     * Text such as "课时:12节", built in updateCourseInfo and reused in the share pop.
     */
    private var sectionCount: String = ""
    /**
     * First teacher name for the share pop. It is empty when the list is empty or the first entry
     * is not a String.
     */
    private var fisrtTeacher: String = ""
    private var mList = mutableListOf<String>()
    /**
     * All teacher names, each followed by one space. For example ["A","B"] gives "A B ".
     */
    var teacherString = ""
    /**
     * True while the sale has not started yet (sale_start_at is in the future). In that state the
     * page offers a reservation instead of a purchase, and tv_buy posts a reservation.
     */
    private var isReserve = false
    private var pagerAdapter: BasePagerAdapter? = null
    private var mShareAction: ShareAction? = null
    /**
     * Milliseconds left until the group buy's end_at. timerTask reads it and counts it down.
     */
    private var countdownTime: Long = 0
    /**
     * Milliseconds left in the main sale countdown. Before the sale opens this counts to
     * sale_start_at; after that it counts to sale_end_at. initCourseStatus sets it to 0 for
     * off-shelf, stopped or ended courses, so no timer starts for them.
     */
    private var countdownTime2: Long = 0
    /**
     * Milliseconds left until the team buy's end_at. timerTask4 reads it and counts it down.
     */
    private var countdownTimeHelp: Long = 0
    /**
     * Milliseconds until the coupon can first be claimed. timerTask3 counts it down.
     */
    private var refreshCouponTime: Long = 0
    /**
     * The four timers pair with the tasks below by suffix: none is the group buy, 2 the sale
     * countdown, 3 the coupon start and 4 the team buy. Each is created only while its field is
     * null, so a reload of the course detail does not start a second copy of a countdown that is
     * still running.
     */
    private var timer: Timer? = null
    private var timer2: Timer? = null
    private var timer3: Timer? = null
    private var timer4: Timer? = null
    private var timerTask: TimerTask? = null
    private var timerTask2: TimerTask? = null
    private var timerTask3: TimerTask? = null
    private var timerTask4: TimerTask? = null
    private var inviteShareCourse: InviteShareCourse? = null
    private var configBean: ConfigBean? = null
    private var isFirstGetDetail = true
    private var shareUrl2 = ""

    /**
     * The two values stored in couponResType. They let the shared couponResCode observer tell a
     * plain claim apart from a claim made on the way to buying.
     */
    companion object {
        //点击领券按钮领券
        const val TYPE_FROM_COUPON = 1
        //点击购买按钮领券
        const val TYPE_FROM_BTN_BUY = 2
    }

    /**
     * Reads the intent and static config, and gives the three promotion panels their backgrounds.
     * It must run before initView requests the course, because that request uses course_id.
     */
    private fun initview() {
        configBean = CacheUtil.getConfigBean()
        // A missing extra loads course 1, not the -1 field default.
        course_id = intent.getIntExtra("course_id", 1)
        // Replaces the "-1" default even when the extra is absent, leaving null.
        stream_id = intent.getStringExtra("stream_id")

        // Stores "0" under is_from_download_center each time this screen is set up.
        SPUtil.put("is_from_download_center", "0")

        bind.clCoupon.setBackgroundResource(R.mipmap.coupon_red_bg_board)
        bind.clPintuan.setBackgroundResource(R.mipmap.pintuan_bg_board)
        bind.clHelp.setBackgroundResource(R.mipmap.help_bg_board)
    }

    /**
     * Routes every tappable view to onClick, which tells them apart by view id.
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
        // Turns the title bar's right button into the share button that onClick handles under
        // ib_right.
        bind.titleLayout.ibRight.visibility = View.VISIBLE
        bind.titleLayout.ibRight.setImageResource(R.mipmap.icon_share_black)
    }

    /**
     * Builds the four tabs once with placeholder titles. updateTabTitle later swaps in the titles
     * that include the review count, through pagerAdapter, so this must run before the first
     * course detail arrives.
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

        mTitles = arrayOf("详情", "目录", "评价", "推荐").toMutableList()
        pagerAdapter = BasePagerAdapter(supportFragmentManager, mFragments, mTitles)
        bind.vPager.adapter = pagerAdapter
        // A limit equal to the tab count keeps all four fragments alive. The catalog fragment held
        // in coursesCatalogFragment therefore stays the one shown.
        bind.vPager.offscreenPageLimit = mTitles.size
        bind.upTabLayout.setViewPager(bind.vPager)
        bind.vPager.currentItem = 0
    }

    /**
     * Wires the three ViewModel outputs: course detail redraws the page, the coupon result
     * finishes a claim, and the reservation result confirms a booking.
     */
    override fun createObserver() {
        // On every emission (the first load and each reload fired by a finished countdown) this
        // hides the buy button and the promo rows first. initCourseDetailInfo then shows only the
        // ones the new data calls for.
        viewModel.courseDetailBean.observe(this, {
            initViewGone()

            initCourseDetailInfo()
            initGift()
        })

        // Handles the result code of a coupon claim. The two codes with comments mean "claimed"
        // and "none left"; any other code counts as a failure. The order page opens only when
        // couponResType is TYPE_FROM_BTN_BUY, meaning the claim was started from the "领券购买" buy
        // button. A claim from tvGetCoupon only updates the buttons.
        viewModel.couponResCode.observe(this, {
            when (it) {
                200001 -> {
                    //领取成功

                    bind.tvGetCoupon.isEnabled = false
                    ToastUtils.showToastSafe("领取优惠券成功")
                    bind.tvGetCoupon.text = "已领取"
                    bind.tvGetCoupon.setBackgroundResource(R.drawable.shape_corner_25_50fa5656)


                    //领券购买==>立即购买
                    bind.tvBuy.text = "立即购买"

                    // The text was set on the line above, so in practice this branch depends only
                    // on couponResType.
                    if (bind.tvBuy.text == "立即购买" && couponResType == TYPE_FROM_BTN_BUY){
                        if (viewModel.courseDetailBean.value?.course != null){
                            // The 1000 ms delay leaves the success toast visible before
                            // OrderBuyActivity opens with buytype "0".
                            BackgroundTasks.getInstance().postDelayed({
                                val intent = Intent(context, OrderBuyActivity::class.java)
                                intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                                intent.putExtra("buytype", "0")
                                intent.putExtra("stream_id", stream_id)
                                startActivity(intent)
                            }, 1000)
                        }
                    }
                }
                // The claim failed because none are left. A buy-button claim still goes straight
                // to the order page at the full price.
                400201 -> {
                    //优惠券已领完

                    ToastUtils.showToastSafe("优惠券已领完")

                    // Here tvBuy still reads "领券购买", because only the success branch renames it.
                    if (bind.tvBuy.text == "领券购买" && couponResType == TYPE_FROM_BTN_BUY){
                        if (viewModel.courseDetailBean.value?.course != null){
                            val intent = Intent(context, OrderBuyActivity::class.java)
                            intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                            intent.putExtra("buytype", "0")
                            intent.putExtra("stream_id", stream_id)
                            startActivity(intent)
                        }
                    }
                }
                else -> {
                    // Any other result code is treated the same as "none left": a buy-button claim
                    // continues to the order page.
                    if (bind.tvBuy.text == "领券购买" && couponResType == TYPE_FROM_BTN_BUY){
                        if (viewModel.courseDetailBean.value?.course != null){
                            val intent = Intent(context, OrderBuyActivity::class.java)
                            intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                            intent.putExtra("buytype", "0")
                            intent.putExtra("stream_id", stream_id)
                            startActivity(intent)
                        }
                    }
                }
            }

        })

        // Fires after postUsercourseReserve succeeds. If the course has a reserve group with a
        // group_no, the green pop offers to join it; otherwise a plain tips dialog is shown.
        viewModel.isPostReserve.observe(this,{
            if (viewModel.courseDetailBean.value?.course?.reserve_group != null &&
                viewModel.courseDetailBean.value?.course?.reserve_group?.group_no != null){
                CommonPopUtils.showCommonGreenPop(
                    context as Activity,
                    "预约成功",
                    "您已预约成功，加入班群可享受更多免费服务哦~",
                    "暂不需要",
                    "立即加入"
                )

                // The right button of the shared green pop is rebound here. Tapping it runs
                // enterClass with the current course's group data.
                CommonPopUtils.setRightClickListener {
                    enterClass()
                }
            }else{
                showReserveSucPopNoClass()
            }

            // Setting isReserveStatus to "1" makes later tv_buy taps do nothing. The grey "已预约"
            // state is the same one initCourseStatus shows for an already reserved course.
            bind.tvBuy.setBackgroundResource(R.drawable.shape_corner_25_cacaca)
            isReserveStatus = "1"
            bind.tvBuy.text = "已预约"
        })
    }

    /**
     * Rebuilds the gift list from the latest detail. clGift is only ever made visible here; a
     * later reload with no gifts leaves it visible and keeps the old texts. The count label shows
     * the list size (3 gifts give "福利 x3"), and the content shows the first gift's title.
     */
    private fun initGift() {
        // Clearing first keeps gifts from piling up across reloads.
        gift?.clear()

        if(viewModel.courseDetailBean.value != null && viewModel.courseDetailBean.value!!.gift != null){
            val giftList = viewModel.courseDetailBean.value!!.gift

            // An empty list changes neither the views nor gift.
            if(!giftList.isNullOrEmpty()){
                bind.clGift.visibility = View.VISIBLE

                bind.tvGiftCount.text = "福利 x${giftList.size}"
                bind.tvGiftContent.text = giftList[0].title.toString()

                gift?.addAll(giftList)
            }
        }
    }

    /**
     * Resets the three areas that initCourseStatus decides on, so a state from an earlier load
     * (for example a team-buy row) does not stay after a reload.
     */
    private fun initViewGone() {
        bind.tvBuy.visibility = View.GONE
        bind.llPintuan.visibility = View.GONE
        bind.llHelp.visibility = View.GONE
    }

    /**
     * Runs only when the detail has a course. The order of calls matters: updateCourseInfo sets
     * isReserveStatus and initReserveInfo sets isReserve and countdownTime2 before
     * initCourseStatus reads all three.
     */
    private fun initCourseDetailInfo() {
        viewModel.courseDetailBean.value?.course?.run {
            // Each successful load also records the course in the local watch history.
            WatchHistoryCache.saveWatchHistory(this@CoursesDetail2Activity, this.name, this.cover, this.course_id)

            this@CoursesDetail2Activity.updateCourseInfo(this)

            this@CoursesDetail2Activity.updateTabTitle(this)

            this@CoursesDetail2Activity.initBottonBtn(this)

            this@CoursesDetail2Activity.initReserveInfo(this)

            this@CoursesDetail2Activity.initQuestion(this)

            this@CoursesDetail2Activity.initCourseStatus(this)
        }
    }

    /**
     * Copies the course's basic facts into the header and into the fields that later helpers and
     * the share pop read.
     */
    private fun updateCourseInfo(course_info: Course) {
        // A null buy flag is passed to the catalog fragment as "0".
        coursesCatalogFragment?.setBuyInfo(if (viewModel.courseDetailBean.value?.course?.is_buy() == null) "0"
        else viewModel.courseDetailBean.value?.course?.is_buy()!!)

        // A missing is_reserved counts as not reserved ("0").
        isReserveStatus = if (course_info.is_reserved() != null) {
            course_info.is_reserved()!!
        } else {
            "0"
        }
        sectionCount = "课时:${course_info.section_count}节"
        // The safe cast drops a non-String first entry, leaving an empty string instead of
        // throwing.
        fisrtTeacher = course_info.teachers.firstOrNull() as? String ?: ""
        ImageUtil.LoadImage(context, course_info.cover, bind.ivCover)
        bind.tvName.text = course_info.name
        bind.titleLayout.headTitle.text = course_info.name
        bind.tvTime.text = "课程有效期：${course_info.study_end_date}" + "  |  ${sectionCount}"

        //拼接老师名字，中间用空格隔开
        teacherString = ""
        // The loop uses a hard cast to String, so every teacher entry must be a String. The result
        // always ends with a space.
        var length = course_info.teachers.size
        for(i in 0 until length){
            teacherString += course_info.teachers[i] as String + " "
        }

        // Debug logging of the fragment and ViewModel identities.
        Logger.e("$TAG  hashCode--> ${coursesDetailFragment?.hashCode() ?: 0}")
        Logger.e("$TAG  viewModel--> ${viewModel.hashCode()}")
    }

    /**
     * Rebuilds the tab titles so the review tab shows a count. The adapter's titles are replaced
     * and the tab strip is told to redraw.
     */
    private fun updateTabTitle(course_info: Course) {
        // The count is shown as a suffix: 0 or null gives no suffix, 45 gives "(45)", 150 gives
        // "(99+)", and 1500 first becomes "(99+)" and is then overwritten with "(999+)".
        var evaluateNumber = if ((course_info.evaluate_number ?: 0) == 0) "" else "(${course_info.evaluate_number})"
        if ((course_info.evaluate_number ?: 0) > 99) evaluateNumber = "(99+)"
        if ((course_info.evaluate_number ?: 0) > 999) evaluateNumber = "(999+)"
        // Both non-audit branches give the same titles. Only when both AuditUtil checks return
        // true does the last tab become "课程" instead of "推荐".
        mTitles = if (AuditUtil.isHuaweiDevices()) {
            if (AuditUtil.isHuaweiAudit()) {
                arrayOf("详情", "目录", "评价${evaluateNumber}", "课程").toMutableList()
            } else {
                arrayOf("详情", "目录", "评价${evaluateNumber}", "推荐").toMutableList()
            }
        } else {
            arrayOf("详情", "目录", "评价${evaluateNumber}", "推荐").toMutableList()
        }

        // The adapter object made in initFragment is updated in place rather than replaced.
        pagerAdapter?.mTitles = mTitles
        bind.upTabLayout.notifyDataSetChanged()
    }

    /**
     * Shows the optional bottom buttons. Each is only ever made visible here, never hidden, so a
     * button stays shown after a reload whose data lacks it.
     */
    private fun initBottonBtn(course_info: Course) {
        // 底部资讯
        if (viewModel.courseDetailBean.value?.course?.service != null) {
            bind.tvZixun.visibility = View.VISIBLE
        }

        // 底部预约
        if (course_info.reserve_group != null &&
            course_info.reserve_group?.is_join_group() != null &&
            course_info.reserve_group?.is_join_group() == 1) {

            bind.tvYuYue.visibility = View.VISIBLE
        }

        // 底部公众号
        if (course_info.official_account != null) {
            bind.tvOfficialAccounts.visibility = View.VISIBLE
        }
    }

    //预约时间区域，预购买区域和购买区域的倒计时
    private fun initReserveInfo(course_info: Course) {
        // sale_start_at is in seconds, so it is multiplied by 1000 to compare with
        // currentTimeMillis. A start one hour away puts the page in reservation mode with
        // countdownTime2 = 3,600,000.
        if (course_info.sale_start_at * 1000L > System.currentTimeMillis()) {
            bind.llCountDown.visibility = View.GONE
            bind.llCountDown2.visibility = View.VISIBLE

            isReserve = true
            // This value is only a start. initCourseStatus sets countdownTime2 to 0 for the states
            // that have no countdown, and the timer only runs while it is positive.
            countdownTime2 = course_info.sale_start_at * 1000L - System.currentTimeMillis()

            bind.tvPeopleNum.text = "${StringUtils.showMoreThan1W(course_info.reserve_number)}人预约"
            bind.tvPeopleNum2.text = "${StringUtils.showMoreThan1W(course_info.reserve_number)}人预约"
        } else {
            bind.llCountDown.visibility = View.VISIBLE
            bind.llCountDown2.visibility = View.GONE

            isReserve = false
            // Once the sale has started, the same countdown targets sale_end_at instead. A past
            // end time gives a negative value, and then no timer starts.
            countdownTime2 = course_info.sale_end_at * 1000L - System.currentTimeMillis()

            bind.tvPeopleNum.text = "${StringUtils.showMoreThan1W(course_info.sale_number)}人购买"
            bind.tvPeopleNum2.text = "${StringUtils.showMoreThan1W(course_info.sale_number)}人购买"
        }
    }

    //问答模块
    private fun initQuestion(course_info: Course) {
        // Zero hides the question-bank entry. Any other id shows it.
        questionCategoryId = course_info.question_category_id
        if (questionCategoryId == 0){
            bind.clQuestion.visibility = View.GONE
        }else{
            bind.clQuestion.visibility = View.VISIBLE

            // The name is taken from index 1 only when the list has exactly two entries. Any other
            // size keeps the previous label and questionCategoryName.
            if (course_info.question_category_name.size == 2){
                bind.tvQuestionContent.text = "${course_info.question_category_name[1]}选择题题库"
                this.questionCategoryName = course_info.question_category_name[1]!!
            }
        }
    }

    //课程状态，价格处理
    private fun initCourseStatus(course_info: Course) {
        // All purchase and promotion states apply only to courses not yet bought, with a null flag
        // read as "0". A bought course ("1") skips straight to "立即学习". Any other value changes
        // nothing.
        if ((viewModel.courseDetailBean.value?.course?.is_buy() ?: "0") == "0") {
            bind.tvPrice.typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf")

            // status "0" means off shelf and "1" means on shelf; any other value leaves the buy
            // button hidden. Within "1", sale_status "1" is selling, "2" is stopped and "3" is
            // ended, as the inline comments say.
            when (course_info.status) {
                "0" -> {
                    //课程已下架

                    showPriceArea()

                    countdownTime2 = 0

                    showTvBuy(View.VISIBLE, "已下架", false, R.drawable.shape_corner_25_cacaca)
                }
                "1" -> {
                    // For the stopped and ended states, setting countdownTime2 to 0 keeps the
                    // countdown block hidden and stops a timer from starting.
                    when (course_info.sale_status){
                        "1" -> {
                            // Before the sale opens, the price and any coupon are shown, but
                            // showTvBuy runs after showCoupon. That way the reserve or reserved
                            // button replaces whatever button label the coupon panel set.
                            if (isReserve){
                                showPriceArea()

                                if (viewModel.courseDetailBean.value?.coupon != null){
                                    showCoupon()
                                }

                                // A value that is neither "0" nor "1" leaves the button as
                                // showCoupon set it, or hidden when there is no coupon.
                                if(isReserveStatus == "0") {
                                    //显示立即预约
                                    showTvBuy(View.VISIBLE, "立即预约", true, R.drawable.shape_corner_25_base_green)
                                }else if (isReserveStatus == "1") {
                                    //显示已预约
                                    showTvBuy(View.VISIBLE, "已预约", false, R.drawable.shape_corner_25_cacaca)
                                }
                            }else {
                                if (!isReserve) {
                                    // The order of checks sets the priority. A free course shows
                                    // sign-up; a paid course ("0") shows the team buy if present,
                                    // else the group buy, else the coupon, else a plain "立即购买"
                                    // with the full price. An is_free value other than "1" or "0"
                                    // shows no buy button.
                                    if(viewModel.courseDetailBean.value?.course?.is_free() ?: "" == "1") {
                                        //免费报名

                                        bind.tvPeopleNum.text =
                                            "${StringUtils.showMoreThan1W(course_info.sale_number)}人报名"
                                        bind.tvPeopleNum2.text =
                                            "${StringUtils.showMoreThan1W(course_info.sale_number)}人报名"
                                        showTvBuy(
                                            View.VISIBLE,
                                            "免费报名",
                                            true,
                                            R.drawable.shape_corner_25_base_green
                                        )

                                        showFree()
                                    }else if (viewModel.courseDetailBean.value?.course?.is_free() ?: "" == "0"){
                                        //匹配促销类型  正常 组队 拼团 优惠券
                                        if (viewModel.courseDetailBean.value?.team_buy != null) {
                                            //显示组队
                                            //显示截止时间

                                            bind.llHelp.visibility = View.VISIBLE

                                            // The non-null assertion throws if a paid course with
                                            // a team buy has no price.
                                            showHelp(course_info.price!!)
                                        } else if (viewModel.courseDetailBean.value?.group_buy != null) {
                                            //显示拼团
                                            //显示截止时间

                                            bind.llPintuan.visibility = View.VISIBLE

                                            // The group-buy layout replaces the normal price
                                            // block; see showPintuan.
                                            showPintuan()
                                        } else if (viewModel.courseDetailBean.value?.coupon != null) {
                                            // In selling mode the coupon panel also sets the buy
                                            // button, to "领券购买", "立即购买" or the not-yet-claimable
                                            // state.
                                            showCoupon()
                                        } else {
                                            //显示普通
                                            showTvBuy(View.VISIBLE, "立即购买", true, R.drawable.shape_corner_25_base_green)

                                            // Same price format as showPriceArea's paid branch,
                                            // applied here because this path does not call
                                            // showPriceArea.
                                            bind.tvPrice.text = SpanUtil.setTextViewSizeSpannable(
                                                "￥${ArithUtil.subZero(course_info!!.price!!)}",
                                                1,
                                                20F, 32F
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        "2" -> {
                            //停止报名
                            countdownTime2 = 0

                            // 显示停止报名
                            showPriceArea()
                            showTvBuy(View.VISIBLE, "停止报名", false, R.drawable.shape_corner_25_cacaca)
                        }
                        "3" -> {
                            //已结束
                            countdownTime2 = 0

                            showPriceArea()
                            showTvBuy(View.VISIBLE, "已结束", false, R.drawable.shape_corner_25_cacaca)
                        }
                    }
                }
            }

            // The sale countdown shows only while there is time left. Otherwise both countdown
            // rows are hidden. That covers every state that set countdownTime2 to 0 and any end
            // time already in the past.
            if (countdownTime2 > 0){
                // If a reload happens while timer2 is still running, no new timer starts. The
                // running task simply reads the countdownTime2 value that initReserveInfo just
                // set.
                if (timer2 == null) {
                    timer2 = Timer()
                    // Runs on the Timer's background thread. Only the field update happens there;
                    // every view change is posted with runOnUiThread.
                    timerTask2 = object : TimerTask() {
                        override fun run() {
                            // Finishes on the first tick that finds the remaining time below zero.
                            // It zeroes both digit rows, reloads the course and stops the timer.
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

                                    // The reload fires the courseDetailBean observer again. That
                                    // moves the page to its next phase, for example from
                                    // reservation to selling once sale_start_at has passed, and
                                    // may start a new countdown to sale_end_at.
                                    viewModel.getCourseDetail(context, course_id)
                                }
                                timer2?.cancel()
                                timer2 = null
                            } else {
                                // Each tick takes one second off before the value is shown. A
                                // start of 3,600,000 therefore first displays the digits for
                                // 3,599,000.
                                countdownTime2 -= 1000
                                val day = TimeUtil.timeToDay(countdownTime2)
                                val hour = TimeUtil.timeToHour(countdownTime2)
                                val minute = TimeUtil.timeToMinute(countdownTime2)
                                val second = TimeUtil.timeToSecond(countdownTime2)
                                runOnUiThread {
                                    // Single-digit parts get a leading zero, so 7 hours shows "07"
                                    // while 12 shows "12". Rows 2 and 3 always show the same
                                    // digits.
                                    if(day.toString().length == 1){
                                        bind.tvDay2.text = "0${day}"
                                        bind.tvDay3.text = "0${day}"
                                    }else {
                                        bind.tvDay2.text = "${day}"
                                        bind.tvDay3.text = "${day}"
                                    }
                                    if(hour.toString().length == 1){
                                        bind.tvHour2.text = "0${hour}"
                                        bind.tvHour3.text = "0${hour}"
                                    }else {
                                        bind.tvHour2.text = "${hour}"
                                        bind.tvHour3.text = "${hour}"
                                    }
                                    if(minute.toString().length == 1){
                                        bind.tvMinute2.text = "0${minute}"
                                        bind.tvMinute3.text = "0${minute}"
                                    }else {
                                        bind.tvMinute2.text = "${minute}"
                                        bind.tvMinute3.text = "${minute}"
                                    }
                                    if(second.toString().length == 1){
                                        bind.tvSecond2.text = "0${second}"
                                        bind.tvSecond3.text = "0${second}"
                                    }else {
                                        bind.tvSecond2.text = "${second}"
                                        bind.tvSecond3.text = "${second}"
                                    }
                                }
                            }
                        }
                    }
                    // The first run is immediate and later runs follow every 1000 ms.
                    timer2?.schedule(timerTask2, 0, 1000)
                }
            }else{
                // 隐藏所有倒计时
                bind.llCountDown.visibility = View.GONE
                // This clears both rows, including the one initReserveInfo just made visible.
                bind.llCountDown2.visibility = View.GONE
            }
        } else if ((viewModel.courseDetailBean.value?.course?.is_buy() ?: "0") == "1"){
            bind.llCountDown.visibility = View.GONE
            bind.llCountDown2.visibility = View.GONE

            showPriceArea()
            // "立即学习" goes through the already-bought branch of tv_buy.
            showTvBuy(View.VISIBLE, "立即学习", true, R.drawable.shape_corner_25_base_green)
        }
    }

    /**
     * Sets the bottom buy button's visibility, text, enabled state and background together.
     * onClick also compares the text that this writes.
     */
    private fun showTvBuy(visibility: Int, content: String, enable: Boolean, backgroud: Int){
        bind.tvBuy.visibility = visibility
        bind.tvBuy.text = content
        bind.tvBuy.isEnabled = enable
        bind.tvBuy.setBackgroundResource(backgroud)
    }

    /**
     * Same idea for the coupon claim button inside the coupon panel.
     */
    private fun showTvGetCoupon(content: String, enable: Boolean, backgroud: Int){
        bind.tvGetCoupon.text = content
        bind.tvGetCoupon.isEnabled = enable
        bind.tvGetCoupon.setBackgroundResource(backgroud)
    }

    /**
     * Writes only tvPrice. An is_free value other than "1" or "0" leaves the old text. The paid
     * branch throws if the price is null.
     */
    private fun showPriceArea(){
        if(viewModel.courseDetailBean.value?.course?.is_free() ?: "" == "1"){
            bind.tvPrice.setTextColor(ContextCompat.getColor(this, R.color.base_green))
            bind.tvPrice.text = "免费"
            bind.tvPrice.textSize = 24F
        }else if (viewModel.courseDetailBean.value?.course?.is_free() ?: "" == "0"){
            bind.tvPrice.text = SpanUtil.setTextViewSizeSpannable(
                "￥${ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)}",
                1,
                20F, 32F
            )
        }
    }

    /**
     * Shows the coupon panel and the price after the coupon. For example, a price of 199.0 with a
     * coupon amount of 50.0 shows 149.0 through ArithUtil.subZero, with the full price struck
     * through beside it. Both price and amount are asserted non-null before the let block, so a
     * null coupon amount throws here.
     */
    private fun showCoupon(){
        bind.clHelp.visibility = View.GONE
        bind.clPintuan.visibility = View.GONE
        bind.clCoupon.visibility = View.VISIBLE

        bind.tvPriceSuff.visibility = View.VISIBLE
        bind.tvOriginalPrice3.visibility = View.VISIBLE

        bind.tvOriginalPrice3.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        bind.tvOriginalPrice3.text = "￥${ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)}"

        // The discounted price is the plain Double difference of price and coupon amount.
        bind.tvPrice.text = SpanUtil.setTextViewSizeSpannable(
            "￥${ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!! - viewModel.courseDetailBean.value?.coupon?.amount!!)}",
            1,
            20F, 32F
        )

        viewModel.courseDetailBean.value?.coupon?.let {
            bind.tvAmount.text = SpanUtil.setTextViewSizeSpannable(
                "￥${ArithUtil.subZero(viewModel.courseDetailBean.value?.coupon?.amount!!)}",
                1,
                10F, 20F
            )

            // Saved for the later getCourseCoupon call from tvGetCoupon or the "领券购买" button.
            coupon_id = it.id

            //是否还没开始领取优惠券
            if (it.start_time.toLong() * 1000L > System.currentTimeMillis()) {

                // Until the coupon opens, the buy button offers the normal action for the current
                // mode and the claim button is disabled.
                if (isReserve) {
                    showTvBuy(View.VISIBLE, "立即预约", true, R.drawable.shape_corner_25_base_green)
                } else {
                    showTvBuy(View.VISIBLE, "立即购买", true, R.drawable.shape_corner_25_base_green)
                }

                showTvGetCoupon("暂不可领", false, R.drawable.shape_corner_25_50fa5656)
                bind.tvTime2.text = "领取时间：${TimeUtil.unixTimestamp2BeijingTime(it.start_time.toLong() * 1000L, "yyyy-MM-dd HH:mm:ss")}"
                // start_time is in seconds. It is converted to a millisecond delay, for example 10
                // seconds ahead gives about 10,000.
                refreshCouponTime = it.start_time.toLong() * 1000L - System.currentTimeMillis()
                // The timer starts only while the start is still ahead and no coupon timer exists
                // yet.
                if (refreshCouponTime > 0 && timer3 == null) {
                    timer3 = Timer()
                    timerTask3 = object : TimerTask() {
                        override fun run() {
                            // When the delay runs out, the panel switches to the claimable state,
                            // like has_coupon 0 below. The switch is posted to the UI thread
                            // through BackgroundTasks. This path does not reload the course.
                            if (refreshCouponTime < 0) {
                                BackgroundTasks.getInstance().runOnUiThread {
                                    showTvGetCoupon("立即领券", true, R.drawable.shape_corner_25_fa5656)

                                    bind.tvTime2.text = "有效期：${it.start_at} - ${it.end_at}"

                                    showTvBuy(View.VISIBLE, "领券购买", true, R.drawable.shape_corner_25_base_green)
                                }
                                timer3?.cancel()
                            } else {
                                refreshCouponTime -= 1000
                            }
                        }
                    }
                    // Like the other countdowns, the first tick runs at once and then once per
                    // second.
                    timer3?.schedule(timerTask3, 0, 1000)
                }
            } else {
                // has_coupon：1 已领取，0 未领取
                if (it.has_coupon == 0) {
                    // has_coupon 0 makes both buttons lead to a claim. Because of the "领券购买"
                    // label, tv_buy routes through getCourseCoupon with TYPE_FROM_BTN_BUY.
                    showTvGetCoupon("立即领券", true, R.drawable.shape_corner_25_fa5656)
                    showTvBuy(View.VISIBLE, "领券购买", true, R.drawable.shape_corner_25_base_green)
                } else if (it.has_coupon == 1) {
                    // A claimed coupon disables the claim button, and the buy button goes straight
                    // to the order page. A has_coupon value other than 0 or 1 leaves both buttons
                    // as they were.
                    showTvGetCoupon("已领取", false, R.drawable.shape_corner_25_50fa5656)
                    showTvBuy(View.VISIBLE, "立即购买", true, R.drawable.shape_corner_25_base_green)
                }
                // Once claiming is open, the time line shows the coupon's validity range instead
                // of its claim start.
                bind.tvTime2.text = "有效期：${it.start_at} - ${it.end_at}"
            }
        }

    }

    /**
     * Free layout: all three promotion panels are hidden, the plain price block is shown, and the
     * price reads "免费" in green without the suffix or struck-through price.
     */
    private fun showFree(){
        bind.clHelp.visibility = View.GONE
        bind.clPintuan.visibility = View.GONE
        bind.clCoupon.visibility = View.GONE
        bind.clPriceInfo.visibility = View.VISIBLE

        bind.tvPriceSuff.visibility = View.GONE
        bind.tvOriginalPrice3.visibility = View.GONE

        bind.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.base_green))
        bind.tvPrice.text = "免费"
        bind.tvPrice.textSize = 24F
    }

    /**
     * Team-buy layout: the team panel and the plain price block are shown with the full price, and
     * a countdown runs to the team buy's end_at.
     */
    private fun showHelp(price: Double){
        bind.clHelp.visibility = View.VISIBLE
        bind.clPintuan.visibility = View.GONE
        bind.clCoupon.visibility = View.GONE
        bind.clPriceInfo.visibility = View.VISIBLE

        bind.tvOriginalPrice3.visibility = View.GONE

        bind.tvPrice.text = SpanUtil.setTextViewSizeSpannable("￥${ArithUtil.subZero(price)}", 1, 20F, 32F)

        viewModel.courseDetailBean.value?.team_buy?.let {
            bind.tvGroupNum.text = "${it.limit_count.toString()}人成队"

            // end_at is in seconds. A team buy ending one day from now starts near 86,400,000 ms.
            countdownTimeHelp = it.end_at.toLong() * 1000 - System.currentTimeMillis()

            // The rules match the sale countdown. A running timer4 is reused and only its field is
            // refreshed. The day count is shown without padding, as "N天", while hours, minutes and
            // seconds are padded to two digits.
            if (timer4 == null) {
                timer4 = Timer()
                timerTask4 = object : TimerTask() {
                    override fun run() {
                        if (countdownTimeHelp < 0) {
                            runOnUiThread {
                                bind.tvDayHelp.text = "0天"
                                bind.tvHourHelp.text = "00"
                                bind.tvMinuteHelp.text = "00"
                                bind.tvSecondHelp.text = "00"

                                // Expiry reloads the course, so the observer can switch the page
                                // away from the finished team buy.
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
                                bind.tvDayHelp.text = "${day}天"

                                if(hour.toString().length == 1){
                                    bind.tvHourHelp.text = "0${hour}"
                                }else {
                                    bind.tvHourHelp.text = "${hour}"
                                }
                                if(minute.toString().length == 1){
                                    bind.tvMinuteHelp.text = "0${minute}"
                                }else {
                                    bind.tvMinuteHelp.text = "${minute}"
                                }
                                if(second.toString().length == 1){
                                    bind.tvSecondHelp.text = "0${second}"
                                }else {
                                    bind.tvSecondHelp.text = "${second}"
                                }
                            }
                        }
                    }
                }
                timer4?.schedule(timerTask4, 0, 1000)
            }
        }
    }

    /**
     * Group-buy layout: the group panel and its own info block replace the plain price block.
     * Several labels show group_amount next to the single-purchase price, and a countdown runs to
     * end_at.
     */
    private fun showPintuan() {
        bind.clHelp.visibility = View.GONE
        bind.clPintuan.visibility = View.VISIBLE
        bind.clCoupon.visibility = View.GONE

        bind.tvPeopleNum2.visibility = View.VISIBLE

        // clPriceInfo is hidden only here. showFree and showHelp make it visible again.
        bind.clPriceInfo.visibility = View.GONE
        bind.clPintuanInfo.visibility = View.VISIBLE

        val groupBuy = viewModel.courseDetailBean.value?.group_buy
        groupBuy?.apply {
            bind.tvPintuanPrice.text = SpanUtil.setTextViewSizeSpannable("￥${ArithUtil.subZero(group_amount)}", 1, 12F, 24F)
            bind.tvPintuanPrice2.text = SpanUtil.setTextViewSizeSpannable("￥${ArithUtil.subZero(group_amount)}", 1, 12F, 18F)

            // Shows the group size and the hours of validity, for example "3人拼团，24小时不成团自动退".
            bind.tvContent.text = "${limit_count}人拼团，${validity}小时不成团自动退"

            bind.tvOriginalPrice.text = "单买价：￥${ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)}"
            bind.tvOriginalPrice2.text = SpanUtil.setTextViewSizeSpannable("￥${ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)}", 1, 12F, 18F)

            bind.tvGroupPrice.text = SpanUtil.setTextViewSizeSpannable("￥${ArithUtil.subZero(group_amount)}", 1, 20F, 32F)
            bind.tvGroupOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            bind.tvGroupOriginalPrice.text = "￥${ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)}"

            // end_at is in seconds, converted the same way as the other promotion end times.
            countdownTime = end_at.toLong() * 1000 - System.currentTimeMillis()
            // A running group-buy timer keeps going and reads the new countdownTime on its next
            // tick.
            if (timer == null) {
                timer = Timer()
                timerTask = object : TimerTask() {
                    override fun run() {
                        if (countdownTime < 0) {
                            runOnUiThread {
                                bind.tvDay.text = "0天"
                                bind.tvHour.text = "00"
                                bind.tvMinute.text = "00"
                                bind.tvSecond.text = "00"

                                // Expiry reloads the course, so the observer can switch the page
                                // away from the finished group buy.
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
                                bind.tvDay.text = "${day}天"

                                if(hour.toString().length == 1){
                                    bind.tvHour.text = "0${hour}"
                                }else {
                                    bind.tvHour.text = "${hour}"
                                }
                                if(minute.toString().length == 1){
                                    bind.tvMinute.text = "0${minute}"
                                }else {
                                    bind.tvMinute.text = "${minute}"
                                }
                                if(second.toString().length == 1){
                                    bind.tvSecond.text = "0${second}"
                                }else {
                                    bind.tvSecond.text = "${second}"
                                }
                            }
                        }
                    }
                }
                timer?.schedule(timerTask, 0, 1000)
            }
        }
    }

    /**
     * Stores the reserve group's number in groupNo, then hands it with the group's android_key to
     * the group-join helper. Missing values are passed as empty strings.
     */
    private fun enterClass() {
        //加群
        groupNo = viewModel.courseDetailBean.value?.course?.reserve_group?.group_no ?: ""

        JudgeApplicationIsExistUtils.joinQQGroup(
            context,
            viewModel.courseDetailBean.value?.course?.reserve_group?.android_key ?: "",
            groupNo
        )
    }

    /**
     * Set only by enterClass. It keeps the last group number used.
     */
    var groupNo = ""

    //预约成功，但是没有班群的提示框
    private fun showReserveSucPopNoClass() {
        // Shown after a successful reservation when the course has no group to join. The only
        // button dismisses the dialog, and a tap outside also closes it.
        val dialog = TipsDialog(
            context,
            "预约成功",
            "请前往“个人中心->我的预约”查看",
            "我知道了",
            "",
            1
        )
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnLeftClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Order matters: initview sets course_id, and initFragment builds the adapter that later title
     * updates change.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initview()
        initListener()
        initFragment()

        // The detail is fetched only when the ViewModel has none yet. When it already holds a
        // course, the existing value is reused.
        if(viewModel.courseDetailBean.value == null) viewModel.getCourseDetail(context, course_id)
    }

    /**
     * Most actions first check the is_login flag and open LoginActivity when it is false. Several
     * also skip the tap when ButtonUtils.isFastDoubleClick(-1, 1000) returns true.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_gift -> {
                //福利详情
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    // Shows the list last filled by initGift.
                    CommonPopUtils.showGiftPop(
                        this,
                        bind.rootView,
                        gift,
                    )
                }
            }

            R.id.cl_question -> {
                // The question bank requires login; the route sent to the web page depends on
                // questionCategoryId.
                if (!SPUtil.getBoolean("is_login")) {
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, XWebView3Activity::class.java)
                    // The category name is URL-encoded as UTF-8. Id 12 gives
                    // "...&fromApp_category_id=12&category_id=12".
                    var route =
                        "/pages/home/index" +
                                "?name=${
                                    URLEncoder.encode(questionCategoryName, "UTF-8")}" +
                                "&fromApp_category_id=${questionCategoryId}" +
                                "&category_id=${questionCategoryId}"

                    // The id is also saved locally before the web page opens.
                    SPUtil.put("question_category_id", questionCategoryId)

                    Logger.e("CoursesDetailActivity -->$route")


                    intent.putExtra(
                        "route",
                        route
                    )
                    context.startActivity(intent)
                }
            }

            R.id.tv_zixun -> {
                //资讯
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    // When service or its id is missing, the second argument becomes the text
                    // "null", because toString is called on a nullable value.
                    CommonPopUtils.showZiXunPop(
                        this,
                        bind.rootView,
                        viewModel.courseDetailBean.value?.course?.service?.wx_qrcode,
                        viewModel.courseDetailBean.value?.course?.service?.id.toString()
                    )
                }
            }

            R.id.tv_yu_yue -> {
                //加群

                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    // Same group-join flow as the reservation success pop.
                    enterClass()
                }
            }

            R.id.tv_official_accounts -> {
                //公众号

                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    // Same pattern as tv_zixun, using the course's official account.
                    CommonPopUtils.showOfficialAccountsPop(
                        this,
                        bind.rootView,
                        viewModel.courseDetailBean.value?.course?.official_account?.account_qrcode,
                        viewModel.courseDetailBean.value?.course?.official_account?.id.toString()
                    )
                }
            }

            // Group-buy purchase sends buytype "1" together with the group_buy bean. The early
            // return happens only when both course and group_buy are null; if only one is null,
            // the activity still starts with a null extra.
            R.id.ll_pintuan_buy -> {
                //拼团插件购买

                if(!SPUtil.getBoolean("is_login")){
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                }else if (viewModel.courseDetailBean.value?.course == null && viewModel.courseDetailBean.value?.group_buy == null) {
                    return
                }else{
                    // stream_id is passed along the same way as on every other order path.
                    val intent = Intent(context, OrderBuyActivity::class.java)
                    intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                    intent.putExtra("groupBuyBean", viewModel.courseDetailBean.value?.group_buy as Serializable?)
                    intent.putExtra("buytype", "1")
                    intent.putExtra("stream_id", stream_id)
                    startActivity(intent)
                }
            }

            R.id.ib_right -> {
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    // Opens the share pop from the cached course fields. A missing name,
                    // invite_beans, end date or cover falls back to "" or "0". The subtitle is the
                    // first teacher, two spaces and the lesson count.
                    CommonPopUtils.showCourseDetailWithPic(
                        context,
                        course_id,
                        viewModel.courseDetailBean.value?.course?.name ?: "",
                        bind.rootView,
                        viewModel.courseDetailBean.value?.course?.invite_beans ?: "0",
                        fisrtTeacher + "  " + sectionCount,
                        viewModel.courseDetailBean.value?.course?.study_end_date ?: "",
                        sectionCount,
                        teacherString,
                        viewModel.courseDetailBean.value?.course?.cover ?: "",
                    )
                }
            }

            R.id.ll_help_get_course -> {
                //助力领课程

                if(!SPUtil.getBoolean("is_login")){
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                }else {
                    // Shows the team-buy rules with the validity hours and member limit from
                    // team_buy. The texts show "null" when there is no team buy.
                    CommonPopUtils.showCommonGreenPop(
                        context as Activity,
                        "组队领课规则",
                        "1、" + "${viewModel.courseDetailBean.value?.team_buy?.validity}" + "小时内人数不足${viewModel.courseDetailBean.value?.team_buy?.limit_count}人，则组队失败" +
                                "\n2、组队期间不能手动结束组队" +
                                "\n3、组队成功后，所有队员均可免费获得课程" +
                                "\n4、同一账号最多能加入2个组队中的队伍",
                        "取消", "创建队伍"
                    )

                    CommonPopUtils.setRightClickListener {
                        // Creates a team with the team buy's id, or 0 when there is none.
                        viewModel.teamBuyApply(loading, context, viewModel.courseDetailBean.value?.team_buy?.id ?: 0)

                    }
                }
            }

            R.id.ll_buy_help -> {
                //助力价购买

                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    if(!SPUtil.getBoolean("is_login")){
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    }else if (viewModel.courseDetailBean.value?.course != null){
                        // Buying at the help price goes to the normal order page with buytype "0"
                        // when the course is loaded.
                        val intent = Intent(context, OrderBuyActivity::class.java)
                        intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                        intent.putExtra("buytype", "0")
                        intent.putExtra("stream_id", stream_id)
                        startActivity(intent)
                    }
                }
            }

            R.id.tv_get_coupon -> {
                //领取优惠券
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    if (!SPUtil.getBoolean("is_login")) {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        // Marks this claim as coming from the coupon button, so the observer stays
                        // on this page afterwards.
                        couponResType = TYPE_FROM_COUPON

                        // Sends the coupon_id that showCoupon saved. It is -1 when no coupon has
                        // been shown.
                        viewModel.getCourseCoupon(loading, context, coupon_id)
                    }
                }
            }

            R.id.tv_buy -> {
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    //购买逻辑

                    if(!SPUtil.getBoolean("is_login")){
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    }else if (isReserve) {
                        // In reservation mode the button only posts a reservation while
                        // isReserveStatus is "0". After the observer sets it to "1", taps do
                        // nothing.
                        if (isReserveStatus == "0") {
                            //预约
                            viewModel.postUsercourseReserve(loading, context, course_id)
                        }
                    } else {
                        // Outside reservation mode, a course not yet bought (a null flag counts as
                        // "0") is either claimed free or bought. A bought course goes to
                        // userStudySection.
                        if (viewModel.courseDetailBean.value?.course?.is_buy() ?: "0" == "0") {
                            //没被购买 就需要 判断免费 或者 价格
                            if (viewModel.courseDetailBean.value?.course?.is_free() ?: "" == "1") {
                                //免费领取
                                viewModel.orderFree(
                                    loading,
                                    context,
                                    course_id,
                                    stream_id ?: "0",
                                    bind.rootView
                                )

                            } else {
                                // The label chooses the path. "领券购买" first claims the coupon, and
                                // the couponResCode observer then opens the order page; any other
                                // label opens it right away.
                                if (bind.tvBuy.text == "领券购买") {
                                    couponResType = TYPE_FROM_BTN_BUY

                                    // Sets TYPE_FROM_BTN_BUY so the observer continues to the
                                    // order page whatever the claim result.
                                    viewModel.getCourseCoupon(loading, context, coupon_id)
                                } else {
                                    // Nothing happens until a course has loaded.
                                    if (viewModel.courseDetailBean.value?.course != null){
                                        val intent = Intent(context, OrderBuyActivity::class.java)
                                        intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                                        intent.putExtra("buytype", "0")
                                        intent.putExtra("stream_id", stream_id)
                                        startActivity(intent)
                                    }
                                }
                            }
                        } else {
                            //已购买
                            viewModel.userStudySection(loading, context, course_id)
                        }
                    }
                }
            }

            R.id.ll_buy -> {
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    if (!SPUtil.getBoolean("is_login")) {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    } else if (viewModel.courseDetailBean.value?.course?.is_free() ?: "" == "1"){
                        // The bottom buy bar also claims a free course directly. For a paid course
                        // it opens the normal order page.
                        viewModel.orderFree(
                            loading,
                            context,
                            course_id,
                            stream_id ?: "0",
                            bind.rootView
                        )
                    }else if (viewModel.courseDetailBean.value?.course != null){
                        val intent = Intent(context, OrderBuyActivity::class.java)
                        intent.putExtra("bean", viewModel.courseDetailBean.value?.course as Serializable?)
                        intent.putExtra("buytype", "0")
                        intent.putExtra("stream_id", stream_id)
                        startActivity(intent)
                    }
                }
            }

            // Back only closes the activity. onDestroy then cancels the timers.
            R.id.ib_back -> finish()
        }
    }

    override fun initImmersionBar(color: Int) {
        // Sets the status bar to the given color, a white navigation bar, content fitted to system
        // windows, and automatic dark-mode icons.
        ImmersionBar.with(this)
            .statusBarColor(color) //状态栏颜色
            .fitsSystemWindows(true)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()

    }

    /**
     * Exposes the course id read from the intent.
     */
    fun getCourseId(): Int = course_id

    /**
     * Cancels all four timers before teardown, so no countdown keeps posting UI updates or reloads
     * after the screen is gone. A null timer is skipped.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer2?.cancel()
        timer3?.cancel()
        timer4?.cancel()
        super.onDestroy()
    }

    /**
     * Left empty: loading starts from initView.
     */
    override fun initData() {}
}
