package com.dorvoNix.classroom.model.course.activity

import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import com.dorvoNix.classroom.bean.GroupBuy
import com.dorvoNix.classroom.bean.TeamBuy
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityCoursesDetailBinding
import com.dorvoNix.classroom.model.course.CourseFloatLayout
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.CustomView
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.TimeUtil
import java.util.Timer
import java.util.TimerTask

class CoursesDetailActivity : BaseActivity<CourseDetailViewModel, ActivityCoursesDetailBinding>(),
    View.OnClickListener, CourseFloatLayout.Callback, CustomView.OnDoubleTapClickLisnter,
    PointSeekBar.OnSeekBarChangeListener, CustomView.OnSingleTapClickLisnter {

    /**
     * 展示助力
     */
    private fun showHelp(price: Double) {
        // Portrait views and their "Hor" landscape twins are updated together, so both layouts
        // show the same state after rotation.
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
            // With no team_buy, the group size and help countdown keep their earlier values and no
            // help timer is started.
            viewModel.courseDetailBean.value?.team_buy?.let { team_buy: TeamBuy ->
                tvGroupNum.setText(team_buy.limit_count.toString() + "人成队")
                tvGroupNumHor.setText(team_buy.limit_count.toString() + "人成队")

                // end_at is in seconds and the clock is in milliseconds, so end_at is scaled by
                // 1000. For example, end_at 1,700,000,000 gives 1,700,000,000,000 ms. A deadline
                // already past gives a negative value, and the first tick then takes the expiry
                // branch.
                countdownTimeHelp = team_buy.end_at.toLong() * 1000 - System.currentTimeMillis()
                // Only one help timer is ever created. A later call just resets countdownTimeHelp,
                // and the running task picks that up on its next tick.
                if (timer4 == null) {
                    timer4 = Timer()
                    timerTask4 = object : TimerTask() {
                        override fun run() {
                            // Once the deadline has passed, the detail is reloaded on the UI
                            // thread and this timer is cancelled, so the task does not run again.
                            if (countdownTimeHelp < 0) {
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
                                timer4?.cancel()
                            } else {
                                // The decrement comes before formatting, so the first tick, which
                                // runs at once, already shows one second less. For example, 90,500
                                // ms left displays as 89,500 ms.
                                countdownTimeHelp -= 1000
                                // The time parts are worked out on the Timer thread. Only the view
                                // writes go through runOnUiThread, because views must be touched
                                // on the main thread.
                                val day = TimeUtil.timeToDay(countdownTimeHelp)
                                val hour = TimeUtil.timeToHour(countdownTimeHelp)
                                val minute = TimeUtil.timeToMinute(countdownTimeHelp)
                                val second = TimeUtil.timeToSecond(countdownTimeHelp)
                                runOnUiThread {
                                    bind.apply {
                                        tvDayHelp.text = day.toString() + "天"
                                        tvDayHelpHor.text = day.toString() + "天"

                                        // Hours, minutes and seconds are padded to two digits, so
                                        // 5 shows as "05" and 12 stays "12". The day count is not
                                        // padded.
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
                    // With a delay of 0 and a period of 1000 ms, the first tick runs immediately
                    // and then once a second on the Timer's own thread.
                    timer4?.schedule(timerTask4, 0, 1000)
                }
            }
        }
    }

    /**
     * 展示拼团
     */
    private fun showPintuan() {
        bind.apply {
            clPintuan.visibility = View.VISIBLE
            tvPeopleNum2.visibility = View.VISIBLE
            clPriceInfo.visibility = View.GONE
            clPintuanInfo.visibility = View.VISIBLE

            clPintuanHor.visibility = View.VISIBLE
            tvPeopleNum2Hor.visibility = View.VISIBLE
            clPriceInfoHor.visibility = View.GONE
            clPintuanInfoHor.visibility = View.VISIBLE
            // With no group_buy, the group panels still become visible, but their price and rule
            // texts keep whatever they held before.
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
                // The !! throws if the detail, its course or its price is null, even when
                // group_buy is present.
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

                // The font is loaded from assets on each call. Typeface.createFromAsset throws if
                // the file is not there.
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
                // This uses the same seconds-to-milliseconds conversion as the help countdown. It
                // runs on its own timer, so a group-buy countdown and a help countdown can tick at
                // the same time.
                countdownTime = group_buy.end_at.toLong() * 1000 - System.currentTimeMillis()
                // Only one group-buy timer is ever created. Calling again just resets
                // countdownTime for the running task.
                if (timer == null) {
                    timer = Timer()
                    timerTask = object : TimerTask() {
                        override fun run() {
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

    /**
     * course_id stays -1 until it is assigned. It is the id reloaded when either countdown
     * expires.
     */
    var course_id: Int = -1
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var timer4: Timer? = null
    private var timerTask4: TimerTask? = null
    /**
     * Both countdowns hold remaining milliseconds. The show methods set them on the UI thread, and
     * the timer tasks decrement them on their Timer threads.
     */
    private var countdownTime: Long = 0
    private var countdownTimeHelp: Long = 0

}
