/*
 * Binds one course into a single-column course card: the cover, the title, the validity and lesson
 * count, a horizontal teacher list, and a price block picked from the item's string flags. The
 * price logic has the same order as the search-result row, with free first, then team-buy,
 * group-buy, coupon and the normal price. Here the tag is drawn beside the price, not as a corner
 * label. A tap on any teacher opens this course's detail screen. A presale check runs last and
 * overwrites the tag and the count text when the sale start is still ahead.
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
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TextUtil
import android.widget.ImageView

class FreeCourseSingleAdapter(mData: List<CourseCommonBean>?) : BaseAdapter<CourseCommonBean, BaseViewHolder>(R.layout.item_free_courses_single, mData) {
    override fun onBindData(helper: BaseViewHolder, item: CourseCommonBean) {
        val tvCourseTitle: TextView = helper.getView(R.id.tv_course_title)
        val tvEndTime: TextView = helper.getView(R.id.tv_end_time)
        val recyclerView: RecyclerView = helper.getView(R.id.recyclerView)
        val tvFreeCourse: TextView = helper.getView(R.id.tv_free)
        // tvPriceSuff (tv_price_suff) is the tag pill that shows the free-for-now, "N人团", "券后" or
        // "预约" text, while tvPriceSuf (tv_price_suf) is the struck-through original price. The two
        // names differ by one letter, so check which is meant before editing.
        val tvPriceSuff: TextView = helper.getView(R.id.tv_price_suff)
        val tvPricePre: TextView = helper.getView(R.id.tv_price_pre)
        val tvPriceSuf: TextView = helper.getView(R.id.tv_price_suf)
        val tvPintuanOrYouhuiPrice: TextView = helper.getView(R.id.tv_pintuan_or_youhui_price)
        val tvSaleNumber: TextView = helper.getView(R.id.tv_sale_number)
        // The strike-through is OR-ed into the existing paint flags so the others survive, and
        // setting it again on a recycled view has no extra effect.
        tvPriceSuf.paint.flags = tvPriceSuf.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvPriceSuf.typeface = TextUtil.getMediumDin(mContext)
        tvPintuanOrYouhuiPrice.typeface = TextUtil.getMediumDin(mContext)
        ImageUtil.LoadImage(mContext, item.cover, helper.getView<ImageView>(R.id.img_cover))
        tvCourseTitle.text = item.name
        //讲者列表
        val mAdapter = TeacherHor26Adapter(item.teacher_list)
        // The inner adapter is rebuilt on every bind, so its click listener always captures the
        // course of the current item.
        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // A tap on any teacher opens the course detail screen with this row's course_id, not
        // anything about the teacher tapped.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mContext.startActivity(Intent(mContext, CoursesDetailActivity::class.java).apply {
                putExtra("course_id", item.course_id)
            })
        }
        item.study_end_at?.let {
            // This line is written only when study_end_at is non-null, and section_count is put
            // into the same text.
            tvEndTime.text = "课程有效期：$it  课时:${item.section_count}节"
        }
        // Only "0" hides the sales count, and INVISIBLE keeps its space in the layout.
        if (item.is_show_sale == "0") {
            //不显示销量
            tvSaleNumber.visibility = View.INVISIBLE
        } else {
            tvSaleNumber.visibility = View.VISIBLE
        }
        if (item.is_free == "1") {
            //免费课 显示 免费 隐藏其他
            tvSaleNumber.text = "${StringUtils.showMoreThan1W(item.sale_number)}人报名"
            tvFreeCourse.visibility = View.VISIBLE
            tvPricePre.visibility = View.GONE
            tvPriceSuff.visibility = View.GONE
            tvPriceSuf.visibility = View.GONE
            tvPintuanOrYouhuiPrice.visibility = View.INVISIBLE
        } else {
            //付费课  显示价格
            tvSaleNumber.text = "${StringUtils.showMoreThan1W(item.sale_number)}人购买"
            // An item with several flags set to "1" takes the first matching branch, so team-buy
            // wins over group-buy and coupon.
            if (item.is_team_buy == "1") {
                //限免  拼团  优惠
                //限免课 显示 限免 隐藏其他
                tvPriceSuff.visibility = View.VISIBLE
                tvPriceSuff.text = "限免"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_base_green)
                tvFreeCourse.visibility = View.GONE
                tvPricePre.visibility = View.GONE
                tvPriceSuf.visibility = View.VISIBLE
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvPriceSuf.text = "￥${ArithUtil.subZero(item.price)}"
                tvPintuanOrYouhuiPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                tvPintuanOrYouhuiPrice.text = "免费"
            } else if (item.is_group_buy == "1") {
                //显示拼团标签
                tvFreeCourse.visibility = View.GONE
                tvPriceSuff.visibility = View.VISIBLE
                // tvPricePre is shown only on the group-buy path and is hidden on every other
                // path.
                tvPricePre.visibility = View.VISIBLE
                tvPriceSuf.visibility = View.VISIBLE
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                // A null group_limit_count shows as "3人团".
                tvPriceSuff.text = "${item.group_limit_count ?: 3}人团"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_ff7620)
                tvPriceSuf.text = "￥${ArithUtil.subZero(item.price)}"
                tvPintuanOrYouhuiPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                tvPintuanOrYouhuiPrice.text = SpanUtil.setTextViewSizeSpannable("￥${ArithUtil.subZero(item.group_amount)}", 1, 10f, 18f)
            } else if (item.is_coupon == "1") {
                //显示优惠券标签
                tvFreeCourse.visibility = View.GONE
                tvPricePre.visibility = View.GONE
                tvPriceSuff.visibility = View.VISIBLE
                tvPriceSuf.visibility = View.VISIBLE
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvPriceSuff.text = "券后"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_ff4141)
                tvPriceSuf.text = "￥${ArithUtil.subZero(item.price)}"
                tvPintuanOrYouhuiPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                // With price 99 and coupon_amount 20 the red headline reads 79 next to a
                // struck-through 99.
                tvPintuanOrYouhuiPrice.text = SpanUtil.setTextViewSizeSpannable("￥${ArithUtil.subZero(ArithUtil.sub(item.price, item.coupon_amount))}", 1, 10f, 18f)
            } else {
                //最终正常售价
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvFreeCourse.visibility = View.GONE
                tvPricePre.visibility = View.GONE
                tvPriceSuff.visibility = View.GONE
                tvPriceSuf.visibility = View.GONE
                tvPintuanOrYouhuiPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                tvPintuanOrYouhuiPrice.text = SpanUtil.setTextViewSizeSpannable("￥${ArithUtil.subZero(item.price)}", 1, 10f, 18f)
            }
        }

        //预售课程特殊更改
        item.sale_start_at?.let {
            //预售没开始
            if (it * 1000 > System.currentTimeMillis()) {
                // The sale start is in seconds and is compared in milliseconds, as in the search
                // row. While presale is ahead, the pill becomes the green "预约" tag and the count
                // shows bookings, with a null count shown as 0, but the price views keep what the
                // branch above set.
                tvPriceSuff.visibility = View.VISIBLE
                tvPriceSuff.text = "预约"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_base_green)
                tvSaleNumber.text = "${StringUtils.showMoreThan1W(item.reserve_number ?: 0)}人预约"
            }
        }
    }
}
