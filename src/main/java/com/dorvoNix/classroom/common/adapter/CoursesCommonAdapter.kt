/*
 * Binds one CourseCommonBean into a list row: title, validity line, a horizontal teacher strip, a
 * sold or enrolled count, the price views, a trial badge and a suffix label. Rows in a
 * RecyclerView are reused, so each bind sets the visibility of every view it controls instead of
 * relying on an earlier state. The price layout is chosen by string flags tested in a fixed order.
 * The reservation check runs last, so it can overwrite the suffix label and count text chosen by
 * that chain.
 */
package com.dorvoNix.classroom.common.adapter

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TextUtil

/**
 * Uses the row layout item_courses_common and holds no state of its own beyond what the base
 * adapter keeps.
 */
class CoursesCommonAdapter(mData: List<CourseCommonBean>) : BaseAdapter<CourseCommonBean, BaseViewHolder>(R.layout.item_courses_common, mData) {

    override fun onBindData(helper: BaseViewHolder, item: CourseCommonBean) {

        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvDate = helper.getView<TextView>(R.id.tv_end_time)
        val tvTestStudy = helper.getView<TextView>(R.id.tv_test_study)
        val rvTeacher = helper.getView<RecyclerView>(R.id.rv_teacher)
        val tvFree = helper.getView<TextView>(R.id.tv_free)
        val tvPriceSuff = helper.getView<TextView>(R.id.tv_price_suff)
        val tvPricePre = helper.getView<TextView>(R.id.tv_price_pre)
        val tvOriginalPrice = helper.getView<TextView>(R.id.tv_original_price)
        val tvFixedPrice = helper.getView<TextView>(R.id.tv_pintuan_or_youhui_price)
        val tvBuyInfo = helper.getView<TextView>(R.id.tv_buy_info)
        // The strike-through bit is OR-ed into the existing paint flags, so applying it again on a
        // reused row leaves the flags as they were.
        tvOriginalPrice.paint.flags = tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //删除线
        tvOriginalPrice.typeface = TextUtil.getMediumDin(mContext)
        tvFixedPrice.typeface = TextUtil.getMediumDin(mContext)

        // A new teacher adapter and layout manager are created on every bind. Any teacher tap
        // opens CoursesDetailActivity with this row's course_id, because the listener captures the
        // bound item and ignores the tapped position.
        val adapter = TeacherVerAdapter(item.teacher_list)
        rvTeacher.adapter = adapter
        rvTeacher.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, CoursesDetailActivity::class.java)
            intent.putExtra("course_id", item.course_id)
            mContext.startActivity(intent)
        }

        tvName.text = item.name
        // A null end date clears the line rather than skipping it, so a reused row never keeps the
        // previous course's validity and lesson count.
        if (item.study_end_at != null) {
            tvDate.text = "课程有效期：${item.study_end_at}  课时:${item.section_count}节"
        } else {
            tvDate.text = ""
        }

        // Only the exact string "0" hides the count; null or any other value shows it. INVISIBLE
        // keeps the view's space, so the row layout does not shift.
        if (item.is_show_sale == "0") {
            tvBuyInfo.visibility = View.INVISIBLE
        } else {
            tvBuyInfo.visibility = View.VISIBLE
        }

        // Flags are tested in the order is_free, is_team_buy, is_group_buy, is_coupon, and the
        // first one equal to "1" wins. For example, a course with both is_group_buy and is_coupon
        // set to "1" shows only the group price. Every branch sets the visibility of all five
        // price views, and a new branch must do the same to avoid stale views.
        if (item.is_free == "1") {
            tvBuyInfo.text = StringUtils.showMoreThan1W(item.sale_number) + "人报名"
            tvFree.visibility = View.VISIBLE
            tvPricePre.visibility = View.GONE
            tvPriceSuff.visibility = View.GONE
            tvOriginalPrice.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the fixed price's slot in the row.
            tvFixedPrice.visibility = View.INVISIBLE
        } else {
            tvBuyInfo.text = StringUtils.showMoreThan1W(item.sale_number) + "人购买"
            if (item.is_team_buy == "1") { //限免
                tvPriceSuff.visibility = View.VISIBLE
                tvPriceSuff.text = "限免"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_base_green)
                tvFree.visibility = View.GONE
                tvPricePre.visibility = View.GONE
                tvOriginalPrice.visibility = View.VISIBLE
                tvFixedPrice.visibility = View.VISIBLE
                tvOriginalPrice.text = "￥" + ArithUtil.subZero(item.price)
                tvFixedPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                tvFixedPrice.text = "免费"
            } else if (item.is_group_buy == "1") { //拼团
                tvFree.visibility = View.GONE
                tvPriceSuff.visibility = View.VISIBLE
                tvPricePre.visibility = View.VISIBLE
                tvOriginalPrice.visibility = View.VISIBLE
                tvFixedPrice.visibility = View.VISIBLE
                // A missing group size falls back to 3, giving the label "3人团".
                tvPriceSuff.text = (item.group_limit_count ?: 3).toString() + "人团"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_ff7620)
                tvOriginalPrice.text = "￥" + ArithUtil.subZero(item.price)
                tvFixedPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                // Group price comes from group_amount, while the struck-through view above shows
                // the full price.
                tvFixedPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(item.group_amount), 1, 10f, 18f)

            } else if (item.is_coupon == "1") { //优惠
                tvFree.visibility = View.GONE
                tvPricePre.visibility = View.GONE
                tvPriceSuff.visibility = View.VISIBLE
                tvOriginalPrice.visibility = View.VISIBLE
                tvFixedPrice.visibility = View.VISIBLE
                tvPriceSuff.text = "券后"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_ff4141)
                tvOriginalPrice.text = "￥" + ArithUtil.subZero(item.price)
                tvFixedPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                // The coupon price is ArithUtil.sub of price and coupon_amount, passed through
                // ArithUtil.subZero like the other prices.
                tvFixedPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(ArithUtil.sub(item.price, item.coupon_amount)), 1, 10f, 18f)

            } else {
                tvFixedPrice.visibility = View.VISIBLE
                tvFree.visibility = View.GONE
                tvPricePre.visibility = View.GONE
                tvPriceSuff.visibility = View.GONE
                tvOriginalPrice.visibility = View.GONE
                // No original price is shown here, so only the fixed price appears.
                tvFixedPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                tvFixedPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(item.price), 1, 10f, 18f)
            }
        }

        //体验课标识
        if (item.is_test == "1") {
            // Set on both paths so a reused row drops the trial badge.
            tvTestStudy.visibility = View.VISIBLE
        } else {
            tvTestStudy.visibility = View.GONE
        }

        //预约状态
        if (item.sale_start_at != null) {
            // sale_start_at is multiplied by 1000 before being compared with currentTimeMillis, so
            // it is read as seconds; a value of 100 becomes 100000 ms. If the start is still
            // ahead, this overrides the suffix and count from the price chain, even for free
            // courses, and a null reserve_number shows as 0.
            if ((item.sale_start_at ?: 0L) * 1000 > System.currentTimeMillis()) {
                tvPriceSuff.visibility = View.VISIBLE
                tvPriceSuff.text = "预约"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_base_green)
                tvBuyInfo.text = StringUtils.showMoreThan1W(item.reserve_number ?: 0) + "人预约"
            }
        }

    }
}
