/*
 * Binds one course card in search results: cover, name, validity end, sign-up or purchase count, a
 * promotion tag and the price area. The price area is chosen by the first flag that is "1",
 * checked in the order is_free, is_team_buy, is_group_buy, is_coupon. When none of them is set, a
 * plain price shows. After that, a sale start time in the future overrides the tag and count to
 * show a reservation instead.
 */
package com.dorvoNix.classroom.model.search.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.course.CourseSearchTextView
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TextUtil

class SearchCoursesAdapter(mData: List<CourseCommonBean>) : BaseAdapter<CourseCommonBean, BaseViewHolder>(R.layout.item_search_courses, mData) {

    override fun onBindData(helper: BaseViewHolder, item: CourseCommonBean) {
        val iv_cover = helper.getView<ImageView>(R.id.iv_cover)
        val tv_activity = helper.getView<TextView>(R.id.tv_activity)
        val tv_name = helper.getView<CourseSearchTextView>(R.id.tv_name)
        val tv_free = helper.getView<TextView>(R.id.tv_free)
        val tv_origin_price = helper.getView<TextView>(R.id.tv_origin_price)
        val tv_pintuan_or_youhui_price = helper.getView<TextView>(R.id.tv_pintuan_or_youhui_price)
        val tv_time = helper.getView<TextView>(R.id.tv_time)
        val tv_renshu = helper.getView<TextView>(R.id.tv_renshu)

        // OR-ing the flag adds strike-through to the original price while keeping the paint's
        // other flags.
        tv_origin_price.paint.flags = tv_origin_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_origin_price.typeface = TextUtil.getMediumDin(mContext)
        tv_pintuan_or_youhui_price.typeface = TextUtil.getMediumDin(mContext)
        ImageUtil.LoadImage(mContext, item.cover, iv_cover)

        tv_name.setCustomText(item.name)
        // study_end_at is appended as is, without formatting.
        tv_time.text = "课程有效期：" + item.study_end_at

        // Any value other than "0" shows the count. INVISIBLE keeps the count's space in the
        // layout.
        if (item.is_show_sale == "0") {
            tv_renshu.visibility = View.INVISIBLE
        } else {
            tv_renshu.visibility = View.VISIBLE
        }
        //是否免费课程
        if (item.is_free == "1") {
            tv_activity.visibility = View.GONE
            tv_renshu.text = "${StringUtils.showMoreThan1W(item.sale_number)}人报名"
            tv_free.visibility = View.VISIBLE
            tv_origin_price.visibility = View.GONE
            tv_pintuan_or_youhui_price.visibility = View.INVISIBLE
        } else {
            tv_renshu.text = "${StringUtils.showMoreThan1W(item.sale_number)}人购买"
            // Each paid branch sets the visibility of the tag, free label, original price and
            // offer price itself, since a recycled card may still hold another branch's state.
            if (item.is_team_buy == "1") { //是否限免课程
                tv_activity.visibility = View.VISIBLE
                tv_activity.text = "限免"
                tv_activity.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                tv_free.visibility = View.GONE
                tv_origin_price.visibility = View.VISIBLE
                tv_pintuan_or_youhui_price.visibility = View.VISIBLE

                tv_origin_price.text = "￥" + ArithUtil.subZero(item.price)
                tv_pintuan_or_youhui_price.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                tv_pintuan_or_youhui_price.text = "免费"
            } else if (item.is_group_buy == "1") {  //是否拼团课程
                tv_activity.visibility = View.VISIBLE
                tv_activity.text = "拼团"
                tv_activity.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                tv_free.visibility = View.GONE
                tv_origin_price.visibility = View.VISIBLE
                tv_pintuan_or_youhui_price.visibility = View.VISIBLE

                tv_origin_price.text = "￥" + ArithUtil.subZero(item.price)
                tv_pintuan_or_youhui_price.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                // The group price comes from group_amount rather than price.
                tv_pintuan_or_youhui_price.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(item.group_amount), 1, 10f, 18f)
            }  else if (item.is_coupon == "1") {  //是否优惠活动课程
                tv_activity.visibility = View.VISIBLE
                tv_activity.text = "优惠"
                tv_activity.setBackgroundResource(R.drawable.shape_corner_8_base_red_lefttop)
                tv_free.visibility = View.GONE
                tv_origin_price.visibility = View.VISIBLE
                tv_pintuan_or_youhui_price.visibility = View.VISIBLE

                tv_origin_price.text = "￥" + ArithUtil.subZero(item.price)
                tv_pintuan_or_youhui_price.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                // The coupon price shown is ArithUtil.sub of price and coupon_amount, passed
                // through subZero like the other prices.
                tv_pintuan_or_youhui_price.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(ArithUtil.sub(item.price, item.coupon_amount)), 1, 10f, 18f)
            } else {
                // Without any promotion the tag is hidden and only the full price shows, in the
                // same colour and size as the coupon price.
                tv_activity.visibility = View.GONE
                tv_activity.text = "拼团"
                tv_activity.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                tv_pintuan_or_youhui_price.visibility = View.VISIBLE
                tv_free.visibility = View.GONE
                tv_origin_price.visibility = View.GONE
                tv_pintuan_or_youhui_price.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                tv_pintuan_or_youhui_price.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(item.price), 1, 10f, 18f)
            }
        }

        // 判断课程是否是预约课程
        if (item.sale_start_at != null) {
            // sale_start_at is read as seconds and scaled to milliseconds to compare with the
            // clock, so 100 becomes 100000. A start still in the future replaces whatever tag and
            // count were set above. Once it has passed, those stay as set.
            if ((item.sale_start_at ?: 0L) * 1000 > System.currentTimeMillis()) {
                tv_activity.visibility = View.VISIBLE
                tv_activity.text = "预约"
                tv_activity.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                // A missing reserve_number shows as 0.
                tv_renshu.text = "${StringUtils.showMoreThan1W(item.reserve_number ?: 0)}人预约"
            }
        }
    }
}
