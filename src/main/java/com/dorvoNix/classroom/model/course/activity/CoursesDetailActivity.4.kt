package com.dorvoNix.classroom.model.course.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.CourseDetailBean
import com.dorvoNix.classroom.bean.VideoInfo
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.databinding.ActivityCoursesDetailBinding
import com.dorvoNix.classroom.model.course.CourseFloatLayout
import com.dorvoNix.classroom.model.course.fragment.CoursesCatalog2Fragment
import com.dorvoNix.classroom.model.course.fragment.CoursesCatalogFragment
import com.dorvoNix.classroom.model.course.fragment.CoursesDetailFragment
import com.dorvoNix.classroom.model.course.fragment.CoursesDetailVerFragment
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.order.activity.OrderBuyActivity
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.CustomView
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.WatchHistoryCache

class CoursesDetailActivity : BaseActivity<CourseDetailViewModel, ActivityCoursesDetailBinding>(), View.OnClickListener, CourseFloatLayout.Callback,
    CustomView.OnDoubleTapClickLisnter, PointSeekBar.OnSeekBarChangeListener,
    CustomView.OnSingleTapClickLisnter {
    private var TAG = "CoursesDetailActivity"
    private var pagerAdapter: BasePagerAdapter? = null
    private var pagerAdapter2: BasePagerAdapter? = null
    private var mTitles: MutableList<String> = mutableListOf()

    private var courseAgreementId = 0
    private var questionCategoryId = 0
    private var questionCategoryName = ""
    private var coursesDetailFragment: CoursesDetailVerFragment? = null
    private var coursesDetailFragment2: CoursesDetailFragment? = null
    private var coursesCatalogFragment: CoursesCatalogFragment? = null
    private var coursesCatalogFragment2: CoursesCatalog2Fragment? = null

    private var isRefund: String? = "0"
    private var isReserve = false
    private var countdownTime2: Long = 0
    private var isReserveStatus: String? = "0"
    internal var sectionCount = ""
    internal var fisrtTeacher = ""
    internal var teacherString = ""

    private fun pintuanBuy() {
        // Users who are not logged in go to the login screen, and no order screen is opened.
        if (SPUtil.getBoolean("is_login")) {
            // Stops only when both course and group_buy are null. Either one alone may still be
            // passed as a null extra.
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

    private fun initCourseDetailInfo() {
        // Order matters: updateCourseInfo reads isFirstGetDetail before initVideoInfo clears it.
        // If course is null, nothing is updated, not even the watch history.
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

    private fun updateCourseInfo(it: Course){
        // Buy state reaches the catalog fragments only while isFirstGetDetail is true. The flag is
        // cleared in initVideoInfo and only when a campaign video exists, so without a video this
        // runs on every refresh.
        if (isFirstGetDetail) {
            this.coursesCatalogFragment?.setBuyInfo(viewModel.courseDetailBean.value?.course?.is_buy?:"0")
            this.coursesCatalogFragment2?.setBuyInfo(viewModel.courseDetailBean.value?.course?.is_buy?:"0")
        }
        this.coursesDetailFragment?.setCoursBean(viewModel.courseDetailBean.value?.course)
        this.coursesDetailFragment2?.setCoursBean(viewModel.courseDetailBean.value?.course)
        this.coursesDetailFragment?.setJointDiscount(viewModel.courseDetailBean.value?.joint_discount)
        this.coursesDetailFragment2?.setJointDiscount(viewModel.courseDetailBean.value?.joint_discount)
        // A null reservation status is stored as "0".
        isReserveStatus = it.is_reserved?:"0"
        sectionCount = "课时:" + it.section_count + "节"
        fisrtTeacher = it.teachers[0]
        ImageUtil.LoadImage(context, it.cover, bind.ivCover)
        ImageUtil.LoadImage(context, it.cover, bind.ivCoverHor)
        bind.tvName.text = it.name
        bind.titleLayout.headTitle.text = it.name
        bind.tvTime.text = "课程有效期：" + it.study_end_date + "  |  " + sectionCount
        bind.tvNameHor.text = it.name
        bind.tvTimeHor.text = "课程有效期：" + it.study_end_date + "  |  " + sectionCount
        // Reset before rebuilding so that repeated refreshes do not append names twice. Each name
        // is followed by a space, trailing one included.
        teacherString = ""
        for (i in 0 until it.teachers.size) {
            teacherString += it.teachers[i] + " "
        }
        Logger.e(TAG + "  hashCode--> " + (coursesDetailFragment?.hashCode() ?: 0))
        Logger.e(TAG + "  viewModel--> " + viewModel.hashCode())
    }

    private fun updateTabTitle(it: Course){
        // Any value other than "0", null included, shows the counters.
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
        // Badge text rules: null or 0 gives "", 1–99 gives "(n)", 100–999 gives "(99+)", and above
        // 999 gives "(999+)". The checks must stay in this order because each later one overwrites
        // the earlier result. For example, 150 gives "(99+)" and 1500 gives "(999+)".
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

        // Each branch yields exactly four titles, one per pager page. Only the fourth title
        // changes, and only for Huawei/Honor devices under audit.
        mTitles = if (AuditUtil.isHuaweiOrHonorDevices()){
            if (AuditUtil.isHuaweiAudit())  mutableListOf("详情", "目录", "评价$ndumber", "课程")
            else  mutableListOf("详情", "目录", "评价$ndumber", "推荐")
        } else mutableListOf("详情", "目录", "评价$ndumber", "推荐")

        // Titles are swapped in place on both adapters. The tab layouts must then be notified, or
        // they keep showing the old text.
        pagerAdapter?.mTitles = mTitles
        pagerAdapter2?.mTitles = mTitles

        bind.upTabLayout.notifyDataSetChanged()
        bind.upTabLayout2.notifyDataSetChanged()
    }

    private fun initBottonBtn(it: Course){
        // These checks only ever make buttons visible and never hide them. Hiding is left to
        // initViewGone or the layout defaults.
        if (viewModel.courseDetailBean.value?.course?.service != null) {
            bind.tvZixun.visibility = View.VISIBLE
        }
        val consultGroup = viewModel.courseDetailBean.value?.course?.consult_group
        if (consultGroup != null) {
            val chatRoomNum = viewModel.courseDetailBean.value?.course?.consult_group?.group_no
            // TextUtils.isEmpty treats null and "" alike, so the class-group button needs a
            // non-empty group_no.
            if (!TextUtils.isEmpty(chatRoomNum)) {
                bind.tvBanQun.visibility = View.VISIBLE
            }
        }
        if (it.reserve_group != null) {
            if (it.reserve_group.is_join_group == 1) {
                bind.tvYuYue.visibility = View.VISIBLE
            }
        }
        if (it.official_account != null) {
            bind.tvOfficialAccounts.visibility = View.VISIBLE
        }
    }

    private fun initReserveInfo(it: Course){
        // sale_start_at and sale_end_at are compared as seconds scaled to milliseconds. A sale
        // starting 60 s from now gives isReserve = true and countdownTime2 = 60,000. After the
        // start, the countdown targets sale_end_at instead and is negative once that has passed.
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

    private var videoInfo:VideoInfo? = null
    private fun initVideoInfo(it: Course){
        videoInfo = it.campaign_video
        if (videoInfo == null) {
            hideVideoView()
        } else {
            // Shows the video only on the first detail load that has a video, so later refreshes
            // do not restart it. It also ends the catalog buy-info updates in updateCourseInfo.
            if (isFirstGetDetail) {
                showVideoView()
                isFirstGetDetail = false
            }
        }
    }

    private fun initQuestion(it: Course){
        questionCategoryId = it.question_category_id
        courseAgreementId = it.course_agreement_id

        // A category id of 0 means there is no question bank, and both orientations are hidden.
        if (questionCategoryId == 0) {
            bind.clQuestion.visibility = View.GONE
            bind.clQuestionHor.visibility = View.GONE
        } else {
            bind.clQuestion.visibility = View.VISIBLE
            bind.clQuestionHor.visibility = View.VISIBLE
            // The name is read from index 1 only when there are exactly two entries. Otherwise the
            // text and questionCategoryName keep their earlier values.
            if (it.question_category_name.size == 2) {
                bind.tvQuestionContent.text =
                    it.question_category_name[1] + "选择题题库"
                bind.tvQuestionContentHor.text =
                    it.question_category_name[1] + "选择题题库"
                questionCategoryName = it.question_category_name[1]
            }
        }

        if (it.is_course_agreement == "0") {
            bind.clAgreementClass.visibility = View.GONE
            bind.clAgreementClassHor.visibility = View.GONE
        } else {
            bind.clAgreementClass.visibility = View.VISIBLE
            bind.clAgreementClassHor.visibility = View.VISIBLE
        }
    }

    /**
     * Passed as-is to the order screen; it stays "-1" unless assigned elsewhere.
     */
    private var stream_id = "-1"
    private var isFirstGetDetail = true
}
