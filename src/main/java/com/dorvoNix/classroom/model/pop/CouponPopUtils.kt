/*
 * Builds centred popups that are 280dp wide with a dimmed background, from inflated layouts. The
 * unused-coupon reminder adds one row per coupon and links to the coupon list. The two
 * secret-coupon popups share bindSecretCoupon and report a claim through confirmListener. Every
 * popup is shown through centerPop, and only the reminder resets the global popup type when it
 * closes. If a listener is not set, its button only dismisses the popup.
 */
package com.dorvoNix.classroom.model.pop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CouponBean
import com.dorvoNix.classroom.bean.SecretCoupon
import com.dorvoNix.classroom.manager.GlobalConfig
import com.dorvoNix.classroom.model.mine.activity.CouponListActivity
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

/**
 * Coupon popups: the reminder of unused coupons on the home tabs (TabActivity) and the secret
 * coupon of a course (CourseDetailViewModel on open, CoursesDetailActivity on leaving).
 * Like CommonPopUtils, the listeners live on the singleton and the last setter wins.
 */
@SuppressLint("StaticFieldLeak")
object CouponPopUtils {
    // (coupon_id, end_at in seconds) of the coupon the user claims
    private var confirmListener: ((Int, Long) -> Unit)? = null
    // the user chose to leave without the coupon
    private var cancelListener: (() -> Unit)? = null

    /**
     * Replaces any earlier confirm listener. It stays in place for every later popup until the
     * next call.
     */
    fun setConfirmClickListener(listener: (Int, Long) -> Unit) {
        confirmListener = listener
    }

    /**
     * Replaces any earlier cancel listener. Only showLeaveCouponPop calls it.
     */
    fun setCancelListenerClickListener(listener: () -> Unit) {
        cancelListener = listener
    }

    /** 一张未使用的优惠券 */
    fun showUnUsedCouponPopSingle(context: Context, rootView: View, list: List<CouponBean>) {
        // Coupons after the first are dropped. An empty list still shows the popup, with no rows.
        showUnUsedCouponPop(context, rootView, list.take(1), false)
    }

    /** 两张未使用的优惠券 */
    fun showUnUsedCouponPopTwo(context: Context, rootView: View, list: List<CouponBean>) {
        // Shows at most two rows and leaves the scroll height uncapped.
        showUnUsedCouponPop(context, rootView, list.take(2), false)
    }

    /** 三张及以上：列表可滚动，最多显示约三张的高度 */
    fun showUnUsedCouponPopMult(context: Context, rootView: View, list: List<CouponBean>) {
        // Lists every coupon, and scroll = true caps the height of the scroll view.
        showUnUsedCouponPop(context, rootView, list, true)
    }

    private fun showUnUsedCouponPop(context: Context, rootView: View, list: List<CouponBean>, scroll: Boolean) {
        val popView = LayoutInflater.from(context).inflate(R.layout.pop_coupon_unused, null)
        val llCoupons = popView.findViewById<LinearLayout>(R.id.ll_coupons)
        for (coupon in list) {
            // Inflated against llCoupons with attach set to false so the row gets that parent's
            // layout params. It is then added explicitly below.
            val item = LayoutInflater.from(context).inflate(R.layout.pop_coupon_item, llCoupons, false)
            item.findViewById<TextView>(R.id.tv_amount).text = "￥${ArithUtil.subZero(coupon.amount.toString())}"
            // A positive limit_amount shows the 满…可用 threshold text. Zero or a negative value
            // shows 无门槛.
            item.findViewById<TextView>(R.id.tv_limit).text =
                if (coupon.limit_amount > 0) "满${ArithUtil.subZero(coupon.limit_amount.toString())}可用" else "无门槛"
            item.findViewById<TextView>(R.id.tv_remark).text = coupon.remark
            // A non-empty end_date is used as is. Otherwise end_at is formatted, and with neither
            // value the text ends right after 有效期至.
            item.findViewById<TextView>(R.id.tv_end_date).text = "有效期至${endDate(coupon.end_date, coupon.end_at)}"
            llCoupons.addView(item)
        }
        if (scroll) {
            // about three coupons high; the rest scroll
            popView.findViewById<ScrollView>(R.id.sv_coupons).layoutParams.height =
                DensityUtil.dip2px(context, 240f)
        }
        // The reset runs on every dismissal: the close button, the use button and a touch outside.
        val window = centerPop(context, rootView, popView) {
            // the home screen may show its next popup once this one is gone
            GlobalConfig.getInstance().currentPopType = 0
        }
        // Close only dismisses, and the dismiss listener still resets the popup type.
        popView.findViewById<View>(R.id.iv_close).setOnClickListener { window.dissmiss() }
        popView.findViewById<View>(R.id.tv_use).setOnClickListener {
            // Dismisses first, then opens CouponListActivity from the popup's context.
            window.dissmiss()
            context.startActivity(Intent(context, CouponListActivity::class.java))
        }
    }

    /** 课程详情的专属优惠券 */
    fun showCourseDetailCouponPop(context: Context, rootView: View, coupon: SecretCoupon) {
        val popView = LayoutInflater.from(context).inflate(R.layout.pop_coupon_course_detail, null)
        bindSecretCoupon(popView, coupon)
        // There is no dismiss callback here, so the global popup type is left unchanged.
        val window = centerPop(context, rootView, popView, null)
        popView.findViewById<View>(R.id.iv_close).setOnClickListener { window.dissmiss() }
        popView.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            window.dissmiss()
            // end_at arrives as a string. A non-numeric value is passed on as 0.
            confirmListener?.invoke(coupon.coupon_id, coupon.end_at.toLongOrNull() ?: 0L)
        }
    }

    /** 离开课程详情时的挽留优惠券 */
    fun showLeaveCouponPop(context: Context, rootView: View, coupon: SecretCoupon) {
        val popView = LayoutInflater.from(context).inflate(R.layout.pop_coupon_leave, null)
        bindSecretCoupon(popView, coupon)
        val window = centerPop(context, rootView, popView, null)
        popView.findViewById<View>(R.id.iv_close).setOnClickListener { window.dissmiss() }
        popView.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            window.dissmiss()
            confirmListener?.invoke(coupon.coupon_id, coupon.end_at.toLongOrNull() ?: 0L)
        }
        // Only this button calls cancelListener. Closing with the X or touching outside does not.
        popView.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            window.dissmiss()
            cancelListener?.invoke()
        }
    }

    private fun bindSecretCoupon(popView: View, coupon: SecretCoupon) {
        popView.findViewById<TextView>(R.id.tv_amount).text = "￥${ArithUtil.subZero(coupon.amount.toString())}"
        // The empty end_date forces the end_at path. An end_at of "0" or a non-numeric one gives
        // an empty date.
        popView.findViewById<TextView>(R.id.tv_end_date).text =
            "有效期至${endDate("", coupon.end_at.toLongOrNull() ?: 0L)}"
    }

    // end_date as the server gives it, else end_at (seconds) as a date
    private fun endDate(endDate: String, endAt: Long): String =
        if (endDate.isNotEmpty()) endDate
        else if (endAt > 0) TimeUtil.unixTimestamp2BeijingTime(endAt * 1000, "yyyy-MM-dd HH:mm")
        else ""

    /**
     * Shows the popup at once and returns it so each button can dismiss it. A touch outside also
     * dismisses it and fires onDismiss. The height wraps the content.
     */
    private fun centerPop(context: Context, rootView: View, popView: View, onDismiss: (() -> Unit)?): CustomPopWindow =
        CustomPopWindow.PopupWindowBuilder(context)
            .size(DensityUtil.dip2px(context, 280f), WindowManager.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(popView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .setOnDissmissListener { onDismiss?.invoke() }
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
}
