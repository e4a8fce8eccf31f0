package com.dorvoNix.classroom.model.course.activity

import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.R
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

class CoursesDetailActivity :
    BaseActivity<CourseDetailViewModel, ActivityCoursesDetailBinding>(),
    View.OnClickListener, CourseFloatLayout.Callback,
    CustomView.OnDoubleTapClickLisnter,
    PointSeekBar.OnSeekBarChangeListener,
    CustomView.OnSingleTapClickLisnter {
    private var timer: Timer? = null
    private var timerTask3: TimerTask? = null
    private var timer3: Timer? = null

    private var refreshCouponTime = 0L

    private var coupon_id = -1

    private var isReserve = false
    private fun showPriceArea() {
        // is_free is compared as a string. Any value other than "1" or "0", including null, leaves
        // the price text untouched.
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
                // On the paid path price is required, and the !! throws if course or price is
                // null.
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
        // Every section has a Hor twin for the other layout, and both are set so the two stay in
        // step.
        bind.clPriceInfo.visibility = View.VISIBLE
        bind.clPintuanInfo.visibility = View.GONE
        bind.clPriceInfoHor.visibility = View.VISIBLE
        bind.clPintuanInfoHor.visibility = View.GONE
        bind.clHelp.visibility = View.GONE
        bind.clPintuan.visibility = View.GONE
        bind.clCoupon.visibility = View.VISIBLE
        bind.tvPriceSuff.visibility = View.VISIBLE
        bind.tvOriginalPrice3.visibility = View.VISIBLE
        bind.tvOriginalPrice3.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        bind.tvOriginalPrice3.text =
            "￥" + ArithUtil.subZero(viewModel.courseDetailBean.value?.course?.price!!)
        // The shown price is price minus the coupon amount, so 99 with a 20 coupon gives ￥79
        // before subZero formatting. The !! throws if the coupon is missing.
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

                // coupon_id stays -1 until a coupon is shown, and here it takes the shown coupon's
                // id.
                coupon_id = couponInfo.id

                // start_time is in Unix seconds, so it is scaled to milliseconds before comparing
                // with currentTimeMillis. A future start means the coupon cannot be claimed yet.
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

                    // This is the time left until claiming opens, in milliseconds. The countdown
                    // below lowers it by 1000 per tick.
                    refreshCouponTime =
                        couponInfo.start_time.toLong() * 1000 - System.currentTimeMillis()
                    // The null check means repeated showCoupon calls start at most one countdown
                    // timer.
                    if (refreshCouponTime > 0 && timer3 == null) {
                        timer3 = Timer()
                        timerTask3 = object : TimerTask() {
                            override fun run() {
                                if (refreshCouponTime < 0) {
                                    // TimerTask runs on the Timer's own thread, so the view
                                    // updates are posted to the UI thread.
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

                                        // In reserve mode the buy button is left as it is, and
                                        // only the coupon button changes.
                                        if (!isReserve) {
                                            showTvBuy(
                                                View.VISIBLE,
                                                "领券购买",
                                                true,
                                                R.drawable.shape_corner_25_base_green
                                            )
                                        }

                                    }
                                    // Cancelling stops any further ticks once the claimable state
                                    // is shown. The return skips the final decrement.
                                    timer3?.cancel()
                                    return
                                }
                                refreshCouponTime -= 1000
                            }
                        }
                        // With no delay and a 1000 ms period, the first tick runs at once. If
                        // 60000 ms remain, ticks take it to 0, then to -1000 on the 61st tick. The
                        // 62nd tick sees a negative value and switches the buttons, about one
                        // second after start_time.
                        timer3?.schedule(timerTask3, 0, 1000)
                    }
                } else {
                    // 0 means not yet claimed and 1 means claimed. Any other value leaves both
                    // buttons unchanged and only sets the validity text.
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
     * This hides the help, pintuan and coupon sections in both layouts so only the free price
     * remains.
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
}
