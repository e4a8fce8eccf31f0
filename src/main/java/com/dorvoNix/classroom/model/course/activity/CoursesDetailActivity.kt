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
import com.dorvoNix.classroom.model.order.activity.OrderBuyActivity
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.CustomView
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

class CoursesDetailActivity : BaseActivity<CourseDetailViewModel, ActivityCoursesDetailBinding>(),
     View.OnClickListener,
    CourseFloatLayout.Callback,CustomView.OnDoubleTapClickLisnter,PointSeekBar.OnSeekBarChangeListener,
     CustomView.OnSingleTapClickLisnter{

    companion object {
        /**
         * These values are compared with viewModel.couponResType to tell which control asked for
         * the coupon.
         */
        const val TYPE_FROM_BTN_BUY = 2
        const val TYPE_FROM_COUPON = 1
    }

    private var configBean: ConfigBean? = null
    private var countdownTime: Long = 0
    private var countdownTime2: Long = 0
    private var countdownTimeHelp: Long = 0
    private var courseAgreementId = 0
    private var courseCategoryId = 0
    private var coursesCatalogFragment: CoursesCatalogFragment? = null
    private var coursesCatalogFragment2: CoursesCatalog2Fragment? = null
    private var coursesDetailFragment: CoursesDetailVerFragment? = null
    private var coursesDetailFragment2: CoursesDetailFragment? = null
    private var coursesStudentEvaluateFragment: CoursesStudentEvaluateFragment? = null
    private var coursesStudentEvaluateFragment2: CoursesStudentEvaluateFragment? = null
    private var currentChild : Children? = null
    private var durationMs = 0
    private var inviteShareCourse: InviteShareCourse? = null
    private var isReserve = false
    private var isShowing = false
    private var isStartPlay = false
    private var mVodPlayer: TXVodPlayer? = null
    private var otherCoursesFragment: OtherCourseFragment? = null
    private var otherCoursesFragment2: OtherCourseFragment? = null
    private var pagerAdapter: BasePagerAdapter? = null
    private var pagerAdapter2: BasePagerAdapter? = null
    private var questionCategoryId = 0
    private var refreshCouponTime: Long = 0
    private var timer: Timer? = null
    private var timer2: Timer? = null
    private var timer3: Timer? = null
    private var timer4: Timer? = null
    private var timerTask: TimerTask? = null
    private var timerTask2: TimerTask? = null
    private var timerTask3: TimerTask? = null
    private var timerTask4: TimerTask? = null
    private var videoInfo: VideoInfo? = null
    private var videoView: TXCloudVideoView? = null
    private var TAG: String = "CoursesDetailActivity"
    private var gift: MutableList<GiftCourse>? = ArrayList()//福利内容
    private var mFragments: MutableList<Fragment> = ArrayList<Fragment>()
    private var mFragments2: MutableList<Fragment> = ArrayList<Fragment>()
    private var mTitles: MutableList<String> = ArrayList<String>()
    var course_id: Int = -1
    private var stream_id: String? = "-1"
    private var coupon_id: Int = -1
    private var questionCategoryName = ""
    private var isRefund = "0"  //课程是否可退款
    private var isReserveStatus = "0" //课程是否预约
    var sectionCount = ""
    var fisrtTeacher = ""
    var teacherString = ""
    var groupNo = ""
    private var shareUrl2 = ""
    private var agreementUrl = ""
    private var isMute = true
    private var isFirstGetDetail = true
    /**
     * Posts to this handler run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var mHideViewRunnable = Runnable {
        isShowing = false
    }


    override fun onResume() {
        super.onResume()
        // A null course or id makes the page name end in "null".
        MobclickAgent.onPageStart("课程详情/${viewModel.courseDetailBean.value?.course?.course_id}")

    }

    override fun onPause() {
        super.onPause()
        // Playback pauses whenever the screen leaves the foreground.
        mVodPlayer?.pause()
        MobclickAgent.onPageEnd("课程详情/${viewModel.courseDetailBean.value?.course?.course_id}")
    }



    override fun initView(savedInstanceState: Bundle?) {
        // This must run first, because course_id and stream_id come from the intent here and the
        // detail request uses course_id.
        initview()
        initListener()
        initFragment()
        initPlayer()
        // The detail is requested only when the view model holds none yet. This runs after
        // initview() has read course_id.
        if (viewModel.courseDetailBean.value==null) {
            viewModel.getCourseDetail(context,course_id)
        }

    }

    override fun createObserver() {
            viewModel.courseDetailBean.observe(this) {
                //获取课程详情
                initViewGone()
                initCourseDetailInfo()
                initGift()
                // The secret coupon is fetched on every detail emission, but only for a logged-in
                // user.
                if (SPUtil.getBoolean("is_login")) viewModel.getSecretCoupon(loading,this, course_id,bind.rootView)

            }

        //是否领取优惠券
        viewModel.couponResCode.observe(this){
            when(it) {
                400201-> {
                    ToastUtils.showToastSafe("优惠券已领完")
                    // The buy button's visible label decides this branch, so renaming "领券购买"
                    // changes behaviour. Even with the coupon gone, a request that came from the
                    // buy button still opens the order screen.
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
                    // The vertical and horizontal layouts each have their own coupon button, and
                    // both must change together.
                    bind.tvGetCoupon.isEnabled = false
                    bind.tvGetCouponHor.isEnabled = false
                    ToastUtils.showToastSafe("领取优惠券成功")
                    bind.tvGetCoupon.text = "已领取"
                    bind.tvGetCouponHor.text = "已领取"
                    bind.tvGetCoupon.setBackgroundResource(R.drawable.shape_corner_25_50fa5656)
                    bind.tvGetCouponHor.setBackgroundResource(R.drawable.shape_corner_25_50fa5656)
                    if (!isReserve) bind.tvBuy.text = "立即购买"
                    // This reads the label that was set just above. When isReserve is false the
                    // label is "立即购买" and this passes; when it is true, the earlier label decides.
                    if (bind.tvBuy.text == "立即购买" && viewModel.couponResType==TYPE_FROM_BTN_BUY){
                        if (viewModel.courseDetailBean.value?.course!=null){
                            // The order screen opens 1000 ms later and reads the course at that
                            // moment, not at the moment the coupon response arrives.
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
                    // Any other response code takes the same path as 400201, but without the
                    // toast.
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
            // The popup offering the group is used only when both reserve_group and its group_no
            // are present.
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
            // The local flag and label are updated whichever popup was shown.
            isReserveStatus = "1"
            bind.tvBuy.text = "已预约"
        }
    }

    //福利内容
    private fun initGift() {
        // The list is emptied before refilling so repeated detail emissions don't duplicate
        // entries. A null or empty gift list leaves it empty and does not touch the gift views.
        gift?.clear()
        viewModel.courseDetailBean.value?.let { courseDetailBean->
            courseDetailBean.gift?.let { gifts->
                if (gifts.isNotEmpty()) {
                    bind.clGift.visibility = View.VISIBLE
                    // The label shows the count and only the first title, for example three gifts
                    // show "福利 x3".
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

    private fun initview() {
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)
        configBean = CacheUtil.getConfigBean()
        // A missing extra gives 1, not the field's default of -1.
        course_id = intent.getIntExtra("course_id", 1)
        // A missing extra leaves stream_id null rather than "-1", and that null is passed to the
        // order screen.
        stream_id = intent.getStringExtra("stream_id")
        SPUtil.put("is_from_download_center", "0")
    }


}
