/*
 * Binds one CourseCommonBean into a horizontal card: cover image, title, teacher strip, price
 * block, corner tag and count line. The flow matches the common list row, but the promotion kind
 * appears on tvTag instead of a suffix label. There is no pre-price view, trial badge or teacher
 * click handler. String flags pick the price state in a fixed order, then a reservation check may
 * replace the tag and count while the sale has not started.
 */
package com.dorvoNix.classroom.common.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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

/**
 * 横向课程适配器
 */
class CoursesHotHorAdapter(mData: List<CourseCommonBean>?) : BaseAdapter<CourseCommonBean, BaseViewHolder>(R.layout.item_courses_hot_hor, mData) {

    override fun onBindData(helper: BaseViewHolder, item: CourseCommonBean) {
        val ivCover = helper.getView<ImageView>(R.id.iv_cover)
        val tvTag = helper.getView<TextView>(R.id.tv_tag)
        val tvName = helper.getView<CourseSearchTextView>(R.id.tv_name)
        // The title goes through CourseSearchTextView.setCustomText rather than a plain text
        // assignment.
        tvName.setCustomText(item.name.toString())
        val tvFree = helper.getView<TextView>(R.id.tv_free)

        val rvTeacher = helper.getView<RecyclerView>(R.id.rv_teacher)
        val tvOriginalPrice = helper.getView<TextView>(R.id.tv_original_price)
        val tvFixedPrice = helper.getView<TextView>(R.id.tv_pintuan_or_youhui_price)
        val tvBuyInfo = helper.getView<TextView>(R.id.tv_buy_info)
        // OR-ing the strike-through bit into the existing flags means repeating it on a reused
        // card changes nothing further.
        tvOriginalPrice.paint.flags = tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //删除线
        tvOriginalPrice.typeface = TextUtil.getMediumDin(mContext)
        tvFixedPrice.typeface = TextUtil.getMediumDin(mContext)

        // TeacherHor26Adapter gets a fresh instance per bind, and no item click listener is
        // attached here.
        val adapter = TeacherHor26Adapter(item.teacher_list)
        rvTeacher.adapter = adapter
        rvTeacher.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        ImageUtil.LoadImage(mContext, item.cover, ivCover)

        // Only the exact string "0" hides the count. INVISIBLE keeps its space in the card.
        if (item.is_show_sale == "0") {
            tvBuyInfo.visibility = View.INVISIBLE
        } else {
            tvBuyInfo.visibility = View.VISIBLE
        }

        // Order of tests: is_free, is_team_buy, is_group_buy, is_coupon; the first "1" wins. Each
        // branch sets the visibility of tvTag, tvFree, tvOriginalPrice and tvFixedPrice, because
        // cards are reused.
        if (item.is_free == "1") {
            tvTag.visibility = View.GONE
            tvBuyInfo.text = StringUtils.showMoreThan1W(item.sale_number) + "人报名"
            tvFree.visibility = View.VISIBLE
            tvOriginalPrice.visibility = View.GONE
            // INVISIBLE keeps the price slot's space while the free label shows.
            tvFixedPrice.visibility = View.INVISIBLE
        } else {
            tvBuyInfo.text = StringUtils.showMoreThan1W(item.sale_number) + "人购买"
            if (item.is_team_buy == "1") { //限免
                tvTag.visibility = View.VISIBLE
                tvTag.text = "限免"
                tvTag.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                tvFree.visibility = View.GONE
                tvOriginalPrice.visibility = View.VISIBLE
                tvFixedPrice.visibility = View.VISIBLE
                // The struck-through original shows the full price, and the fixed price shows the
                // free text in green.
                tvOriginalPrice.text = "￥" + ArithUtil.subZero(item.price)
                tvFixedPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                tvFixedPrice.text = "免费"

            } else if (item.is_group_buy == "1") { //拼团
                tvTag.visibility = View.VISIBLE
                tvTag.text = "拼团"
                tvTag.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                tvFree.visibility = View.GONE
                tvOriginalPrice.visibility = View.VISIBLE
                tvFixedPrice.visibility = View.VISIBLE
                tvOriginalPrice.text = "￥" + ArithUtil.subZero(item.price)
                tvFixedPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                // Group price comes from group_amount.
                tvFixedPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(item.group_amount), 1, 10f, 18f)

            } else if (item.is_coupon == "1") { //优惠
                tvTag.visibility = View.VISIBLE
                tvTag.text = "优惠"
                tvTag.setBackgroundResource(R.drawable.shape_corner_8_base_red_lefttop)
                tvFree.visibility = View.GONE
                tvOriginalPrice.visibility = View.VISIBLE
                tvFixedPrice.visibility = View.VISIBLE
                tvOriginalPrice.text = "￥" + ArithUtil.subZero(item.price)
                tvFixedPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                // The coupon price is ArithUtil.sub of price and coupon_amount, run through
                // subZero.
                tvFixedPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(ArithUtil.sub(item.price, item.coupon_amount)), 1, 10f, 18f)

            } else {
                // The tag is hidden, so the text and background set next are not seen in this
                // state. A later reservation check replaces both before making it visible.
                tvTag.visibility = View.GONE
                tvTag.text = "拼团"
                tvTag.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                tvFixedPrice.visibility = View.VISIBLE
                tvFree.visibility = View.GONE
                tvOriginalPrice.visibility = View.GONE
                tvFixedPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                tvFixedPrice.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(item.price), 1, 10f, 18f)
            }
        }

        //预约状态
        if (item.sale_start_at != null) {
            // Multiplying by 1000 compares sale_start_at as seconds against milliseconds. A future
            // start overrides any promotion tag with the reservation tag, and the count switches
            // to reserve_number, or 0 when it is null.
            if ((item.sale_start_at ?: 0L) * 1000 > System.currentTimeMillis()) {
                tvTag.visibility = View.VISIBLE
                tvTag.text = "预约"
                tvTag.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                tvBuyInfo.text = StringUtils.showMoreThan1W(item.reserve_number ?: 0) + "人预约"
            }
        }

    }
}
