/*
 * Binds one course record per row of a hot-course list to its cover, name, validity, sales count,
 * badge and price views. onBindData runs for each bound row and first styles the two price views.
 * It then picks one price layout from the free, team-buy, group-buy and coupon flags, falling back
 * to a plain price. Last, it overlays a reservation badge when sales have not opened yet. The
 * layout can be swapped through the constructor, and the class is open, but every layout used must
 * supply all eight view ids.
 */
package com.dorvoNix.classroom.model.classify.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TextUtil

/**
 * 二级分类 热门课程列表
 */
open class ClassifyLevelTwoHotTypeTwoAdapter(mData: MutableList<CourseCommonBean>, layoutResId: Int = R.layout.item_classify_level_two_hot_type_two) : BaseAdapter<CourseCommonBean, BaseViewHolder>(
    layoutResId,
    mData
) {
    /**
     * Rows are reused, so each branch sets the visibility of every view it relies on rather than
     * assuming defaults. The reservation check at the end may overwrite the badge and sales text
     * chosen earlier.
     */
    override fun onBindData(helper: BaseViewHolder, item: CourseCommonBean) {

        val ivCourseCover: ImageView = helper.getView(R.id.iv_course_cover)
        val tvCourseLogo: TextView = helper.getView(R.id.tv_course_logo)
        val tvCourseName: TextView = helper.getView(R.id.tv_course_name)
        val tvFree: TextView = helper.getView(R.id.tv_free)
        val tvPeriodOfValidity: TextView = helper.getView(R.id.tv_period_of_validity)
        val tvLinePrice: TextView = helper.getView(R.id.tv_line_price)
        val tvPintuanOrYouhuiPrice: TextView = helper.getView(R.id.tv_pintuan_or_youhui_price)
        val tvSalesVolume: TextView = helper.getView(R.id.tv_sales_volume)


        // OR-ing keeps the paint's other flags and adds strike-through, so running this again on a
        // reused row changes nothing.
        tvLinePrice.paint.flags = tvLinePrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG//添加中划线
        tvLinePrice.typeface = TextUtil.getMediumDin(mContext)

        tvPintuanOrYouhuiPrice.typeface = TextUtil.getMediumDin(mContext)


        // 课程有效期
        tvPeriodOfValidity.text = "课程有效期：" + item.study_end_at

        // 封面
        ImageUtil.LoadImage(mContext, item.cover, ivCourseCover)

        // 课程名称
        tvCourseName.text = item.name

        // Any value other than "0", including null, shows the count. INVISIBLE keeps the view's
        // space, so the row layout does not shift.
        if (item.is_show_sale == "0") {
            tvSalesVolume.visibility = View.INVISIBLE
        } else {
            tvSalesVolume.visibility = View.VISIBLE
        }
        // A free course has no badge or price, and its count reads as sign-ups rather than
        // purchases.
        if (item.is_free == "1") {//是否免费(1免费)
            tvCourseLogo.visibility = View.GONE

            tvSalesVolume.text = StringUtils.showMoreThan1W(item.sale_number) + "人报名"
            tvFree.visibility = View.VISIBLE
            tvLinePrice.visibility = View.GONE
            tvPintuanOrYouhuiPrice.visibility = View.INVISIBLE
        } else {
            // The flags below are checked in order: team-buy, then group-buy, then coupon. A
            // course with several flags set shows only the first match.
            tvSalesVolume.text = StringUtils.showMoreThan1W(item.sale_number) + "人购买"
            //是否是团购(1是)
            if (item.is_team_buy == "1") {
                tvCourseLogo.visibility = View.VISIBLE
                tvCourseLogo.text = "限免"
                tvCourseLogo.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                tvFree.visibility = View.GONE
                tvLinePrice.visibility = View.VISIBLE
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvLinePrice.text = "￥" + ArithUtil.subZero(item.price)
                tvPintuanOrYouhuiPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                tvPintuanOrYouhuiPrice.text = "免费"
            } else if (item.is_group_buy == "1") {
                tvCourseLogo.visibility = View.VISIBLE
                tvCourseLogo.text = "拼团"
                tvCourseLogo.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                tvFree.visibility = View.GONE
                tvLinePrice.visibility = View.VISIBLE
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvLinePrice.text = "￥" + ArithUtil.subZero(item.price)
                tvPintuanOrYouhuiPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                // The group price replaces the list price. The list price stays visible with its
                // strike-through for comparison.
                tvPintuanOrYouhuiPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(item.group_amount), 1, 10f, 18f)
            } else if (item.is_coupon == "1") {//团购和优惠券只显示一个
                tvCourseLogo.visibility = View.VISIBLE
                tvCourseLogo.text = "优惠"
                tvCourseLogo.setBackgroundResource(R.drawable.shape_corner_8_base_red_lefttop)
                tvFree.visibility = View.GONE
                tvLinePrice.visibility = View.VISIBLE
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvLinePrice.text = "￥" + ArithUtil.subZero(item.price)
                tvPintuanOrYouhuiPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                // The shown price is price minus coupon_amount. For example, a price of 99 with a
                // coupon of 20 displays ￥79.
                tvPintuanOrYouhuiPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(ArithUtil.sub(item.price, item.coupon_amount)), 1, 10f, 18f)
            } else {
                // With no promotion flag, the badge is hidden and only the plain price shows. The
                // list price is hidden because nothing differs from it.
                tvCourseLogo.visibility = View.GONE
                tvCourseLogo.text = "拼团"
                tvCourseLogo.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvFree.visibility = View.GONE
                tvLinePrice.visibility = View.GONE
                tvPintuanOrYouhuiPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                tvPintuanOrYouhuiPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(item.price), 1, 10f, 18f)
            }
        }

        //判断是否预约
        item.sale_start_at?.let {
            // sale_start_at is compared after multiplying by 1000, so it is read as seconds
            // against the millisecond clock. For example, 1700000000 becomes 1700000000000 ms. If
            // that is later than now, the badge and count switch to reservation, and a null
            // reserve_number shows as 0. A past or null start leaves the earlier badge untouched.
            if (it * 1000 > System.currentTimeMillis()) {
                tvCourseLogo.visibility = View.VISIBLE
                tvCourseLogo.text = "预约"
                tvCourseLogo.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                tvSalesVolume.text = StringUtils.showMoreThan1W(item.reserve_number ?: 0) + "人预约"
            }
        }

    }

}
