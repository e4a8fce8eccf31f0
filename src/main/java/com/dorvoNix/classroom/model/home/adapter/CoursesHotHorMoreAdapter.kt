/*
 * Binds one course card: cover, name, an optional sales count, and a price area whose layout is
 * chosen from string flags in a fixed order: free first, then team buy, group buy, coupon and
 * finally regular price. After that, a sale start time in the future replaces the corner tag and
 * the count text with the reservation state. Each price branch sets the visibility of all four
 * price and tag views, which matters because a recycled holder would otherwise keep the previous
 * row's state.
 */
package com.dorvoNix.classroom.model.home.adapter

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

class CoursesHotHorMoreAdapter(mData: MutableList<CourseCommonBean>) : BaseAdapter<CourseCommonBean, BaseViewHolder>(R.layout.item_courses_hot_hor_more,mData) {
    override fun onBindData(helper: BaseViewHolder, item: CourseCommonBean) {
        val iv = helper.getView<ImageView>(R.id.iv)
        //课程分类
        val tv_type = helper.getView<TextView>(R.id.tv_type)
        //课程名称
        val tv_course_name = helper.getView<TextView>(R.id.tv_course_name)
        //免费报名
        val tv_free = helper.getView<TextView>(R.id.tv_free)
        //原价
        val tv_original_price = helper.getView<TextView>(R.id.tv_original_price)
        //折扣价，拼团价，优惠价
        val tv_pintuan_or_youhui_price = helper.getView<TextView>(R.id.tv_pintuan_or_youhui_price)
        //报名、购买或预约人数
        val tv_study_people = helper.getView<TextView>(R.id.tv_study_people)
        // The strike-through flag is OR-ed into the existing paint flags, so the other flags are
        // kept. It is applied on every bind, so the original price is struck through whenever it
        // is visible.
        tv_original_price.paint.flags = tv_original_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //设置中划线
        tv_original_price.typeface = TextUtil.getMediumDin(mContext)
        tv_pintuan_or_youhui_price.typeface = TextUtil.getMediumDin(mContext)
        ImageUtil.LoadImage(mContext, item.cover, iv)
        tv_course_name.text = item.name
        // Only the exact string "0" hides the count; null or any other value shows it. INVISIBLE
        // keeps the view's space, so the card height does not depend on this flag.
        if (item.is_show_sale=="0"){
            tv_study_people.visibility=View.INVISIBLE
        }else{
            tv_study_people.visibility=View.VISIBLE
        }
        // Flags are compared with the string "1", so null or any other value counts as not set and
        // falls through to the next branch.
        if (item.is_free == "1") {
            //是免费课
            tv_type.visibility = View.GONE
            // Free and paid courses both show sale_number, but with different suffixes: a sign-up
            // suffix for free courses and a purchase suffix for paid ones.
            tv_study_people.text="${StringUtils.showMoreThan1W(item.sale_number)}人报名"
            tv_free.visibility = View.VISIBLE
            tv_original_price.visibility = View.GONE
            tv_pintuan_or_youhui_price.visibility = View.INVISIBLE
        } else {
            //是付费课
            tv_study_people.text="${StringUtils.showMoreThan1W(item.sale_number)}人购买"
            // Team buy is tested before group buy and coupon, so a course with several flags set
            // only ever shows the first matching layout.
            if (item.is_team_buy == "1") {
                //是限免课
                tv_type.visibility = View.VISIBLE
                tv_type.text = "限免"
                tv_type.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                tv_free.visibility = View.GONE
                tv_original_price.visibility = View.VISIBLE
                tv_pintuan_or_youhui_price.visibility = View.VISIBLE
                // The struck-through original price sits next to a green free label.
                tv_original_price.text = "￥${ArithUtil.subZero(item.price)}"
                tv_pintuan_or_youhui_price.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                tv_pintuan_or_youhui_price.text = "免费"
            } else {
                if (item.is_group_buy == "1") {
                    //是拼团课
                    tv_type.visibility = View.VISIBLE
                    tv_type.text = "拼团"
                    tv_type.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                    tv_free.visibility = View.GONE
                    tv_original_price.visibility = View.VISIBLE
                    tv_pintuan_or_youhui_price.visibility = View.VISIBLE
                    tv_original_price.text = "￥${ArithUtil.subZero(item.price)}"
                    tv_pintuan_or_youhui_price.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                    tv_pintuan_or_youhui_price.text = SpanUtil.setTextViewSizeSpannable(
                        "￥${ArithUtil.subZero(item.group_amount)}",
                        1, 10f, 18f
                    )
                } else {
                    if (item.is_coupon == "1") {
                        //是优惠课
                        tv_type.visibility = View.VISIBLE
                        tv_type.text = "优惠"
                        tv_type.setBackgroundResource(R.drawable.shape_corner_8_base_red_lefttop)
                        tv_free.visibility = View.GONE
                        tv_original_price.visibility = View.VISIBLE
                        tv_pintuan_or_youhui_price.visibility = View.VISIBLE
                        tv_original_price.text = "￥${ArithUtil.subZero(item.price)}"
                        tv_pintuan_or_youhui_price.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                        // The coupon figure is ArithUtil.sub of price and coupon_amount, then
                        // passed through subZero like the other prices. It uses the same span
                        // arguments 1, 10f and 18f as the group and regular prices.
                        tv_pintuan_or_youhui_price.text = SpanUtil.setTextViewSizeSpannable(
                            "￥${ArithUtil.subZero(ArithUtil.sub(item.price,item.coupon_amount))}",
                            1, 10f, 18f
                        )
                    } else {
                        //不是拼团的话，则是正价课
                        tv_type.visibility = View.GONE
                        tv_type.text = "拼团"
                        tv_type.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                        tv_pintuan_or_youhui_price!!.visibility = View.VISIBLE
                        tv_free.visibility = View.GONE
                        // A regular-price course has nothing to compare against, so the
                        // original-price view is hidden and only the single red price is shown.
                        tv_original_price.visibility = View.GONE
                        tv_pintuan_or_youhui_price.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                        tv_pintuan_or_youhui_price.text = SpanUtil.setTextViewSizeSpannable(
                            "￥${ArithUtil.subZero(item.price)}", 1, 10f, 18f
                        )
                    }
                }
            }
        }
        // This check runs after all the price branches, so a pre-sale course replaces the tag and
        // count text they set; the price views themselves stay as chosen above.
        if (item.sale_start_at != null) {
            // sale_start_at is multiplied by 1000 to compare with the millisecond clock, e.g.
            // 1700000000 becomes 1700000000000. If that moment is now or in the past, nothing here
            // changes.
            if ((item.sale_start_at ?: 0L)*1000>System.currentTimeMillis()){
                tv_type.visibility = View.VISIBLE
                tv_type.text = "预约"
                tv_type.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                // A null reserve_number counts as 0 before formatting.
                tv_study_people.text="${StringUtils.showMoreThan1W(item.reserve_number?.toInt()?:0)}人预约"
            }
        }
    }
}
