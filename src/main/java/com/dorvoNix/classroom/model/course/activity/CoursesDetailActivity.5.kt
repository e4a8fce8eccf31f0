package com.dorvoNix.classroom.model.course.activity

import android.graphics.Typeface
import android.view.View
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityCoursesDetailBinding
import com.dorvoNix.classroom.model.course.CourseFloatLayout
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.CustomView
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TimeUtil
import java.util.Timer
import java.util.TimerTask

class CoursesDetailActivity : BaseActivity<CourseDetailViewModel, ActivityCoursesDetailBinding>(), View.OnClickListener,
    CourseFloatLayout.Callback, CustomView.OnDoubleTapClickLisnter, PointSeekBar.OnSeekBarChangeListener, CustomView.OnSingleTapClickLisnter {

    /**
     * -1 until a real id is assigned. The countdown refresh sends whatever value is here.
     */
    var course_id: Int = -1

    private var timerTask2: TimerTask? = null
    private var timer: Timer? = null
    private var isReserve = false
    private var timer2: Timer? = null
    private var countdownTime2 = 0L
    /**
     * Both flags hold server string codes, not booleans. "0" is the default.
     */
    private var isRefund = "0"
    private var isReserveStatus = "0"

    private fun initCourseStatus(courseData: Course) {
        isRefund = courseData.is_refund

        // A missing detail or course counts as not bought ("0"). Any value other than "0" or "1"
        // leaves every view as it was.
        val is_buy = viewModel.courseDetailBean.value?.course?.is_buy ?: "0"//是否购买 (状态) 0:未购买 1:已购买

        if (is_buy == "0") {//未购买
            // The font is loaded from assets again on every call.
            bind.tvPrice.typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf")
            bind.tvPriceHor.typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf")
            // A status other than "0" or "1" sets no buy button, but the countdown handling below
            // still runs.
            when (courseData.status) {
                "0" -> {
                    showPriceArea()
                    countdownTime2 = 0L
                    showTvBuy(View.VISIBLE, "已下架", false, R.drawable.shape_corner_25_cacaca)
                }

                "1" -> {
                    when (courseData.sale_status) {
                        "1" -> {//正常
                            when {
                                // A reservation course shows reserve state instead of a price-type
                                // choice. Any isReserveStatus other than "0" or "1" leaves tvBuy
                                // unchanged.
                                isReserve -> {//需要预约
                                    showPriceArea()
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
                                    // A missing flag becomes "", which matches neither "1" nor
                                    // "0", so no buy button is set for that case.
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
                                            // The order decides priority: team_buy wins over
                                            // group_buy and coupon, and group_buy together with
                                            // coupon wins over either one alone.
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
                                                // The price text goes through ArithUtil.subZero
                                                // before the "￥" prefix is added. The same text is
                                                // written to the portrait and Hor views.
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


            // The countdown starts only while countdownTime2 is positive. The "0", "2" and "3"
            // branches reset it to zero. Other paths keep whatever value it already held.
            if (countdownTime2 > 0L) {
                // A timer that is already running is left alone, so calling this again does not
                // start a second countdown or restart the first one.
                if (timer2 == null) {
                    timer2 = Timer()
                    timerTask2 = object : TimerTask() {
                        override fun run() {
                            // The check comes before the decrement. A counter at 0 still gets one
                            // more tick (0 to -1000). The reset and refresh happen on the tick
                            // after that.
                            if (countdownTime2 < 0) {
                                // Timer ticks run on a background thread, so every view update is
                                // posted to the UI thread.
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
                                // Nulling timer2 lets a later call to initCourseStatus start a new
                                // countdown after the refreshed detail arrives.
                                timer2?.cancel()
                                timer2 = null
                                return
                            }
                            // The counter is in milliseconds and drops by one second per tick. For
                            // example, 90061000 becomes 90060000.
                            countdownTime2 -= 1000
                            val tianTime = TimeUtil.timeToDay(countdownTime2)
                            val shiTime = TimeUtil.timeToHour(countdownTime2)
                            val fenTime = TimeUtil.timeToMinute(countdownTime2)
                            val miaoTime = TimeUtil.timeToSecond(countdownTime2)
                            runOnUiThread {
                                // Single-digit values get a leading zero so each field shows two
                                // digits. For example, 5 is shown as "05" and 12 stays "12".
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
                    // With no initial delay, the first tick runs right away, so the shown time is
                    // already one second below the value set in countdownTime2.
                    timer2?.schedule(timerTask2, 0, 1000)
                }
            } else {
                bind.llCountDown.visibility = View.GONE
                bind.llCountDownHor.visibility = View.GONE
                bind.llCountDown2.visibility = View.GONE
            }
        } else if (is_buy == "1") {//已购买
            // A bought course hides every promotion area and countdown, leaving only the price
            // area and the learn button.
            initBase()
            bind.llCountDown.visibility = View.GONE
            bind.llCountDownHor.visibility = View.GONE
            bind.llCountDown2.visibility = View.GONE


            showPriceArea()
            showTvBuy(View.VISIBLE, "立即学习", true, R.drawable.shape_corner_25_base_green)
        }
    }

    /**
     * Hides the promotion and price-suffix views in both the portrait and Hor layouts, so the two
     * stay in step.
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
     * The enabled flag controls whether tvBuy takes taps. The callers pair grey (cacaca) with
     * disabled and green with enabled.
     */
    private fun showTvBuy(visiblity: Int, text: String, clickable: Boolean, background: Int) {
        bind.tvBuy.visibility = visiblity
        bind.tvBuy.text = text
        bind.tvBuy.isEnabled = clickable
        bind.tvBuy.setBackgroundResource(background)
    }

    /**
     * Updates the portrait and Hor coupon buttons with the same text, enabled state and
     * background.
     */
    private fun showTvGetCoupon(text: String, clickable: Boolean, background: Int) {
        bind.tvGetCoupon.text = text
        bind.tvGetCoupon.isEnabled = clickable
        bind.tvGetCoupon.setBackgroundResource(background)

        bind.tvGetCouponHor.text = text
        bind.tvGetCouponHor.isEnabled = clickable
        bind.tvGetCouponHor.setBackgroundResource(background)

    }
}
