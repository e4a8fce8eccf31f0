/*
 * Binds one course into a search-result row: it loads the cover, the title and a horizontal list
 * of teachers, then shows one of several price layouts chosen from the item's string flags. The
 * flags are compared to "1" or "0", so null or any other value counts as not set. Free courses are
 * checked first, then team-buy, group-buy and coupon, and anything else falls through to the
 * normal price. A presale check runs last and can overwrite the corner tag and the sale-count text
 * that the price branch set.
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

class CoursesSearchResAdapter(mData: List<CourseCommonBean>?) : BaseAdapter<CourseCommonBean, BaseViewHolder>(R.layout.item_courses_hot_hor_8, mData) {
    /**
     * Rows are recycled, so every price branch sets the visibility of each price view itself; a
     * branch that left one out would show whatever the last item bound to this holder had left
     * there.
     */
    override fun onBindData(helper: BaseViewHolder, item: CourseCommonBean) {
        val imgCover: ImageView = helper.getView(R.id.img_cover)
        val tvCornnerType: TextView = helper.getView(R.id.tv_cornner_type)
        val tvCourseTitle: CourseSearchTextView = helper.getView<CourseSearchTextView>(R.id.tv_course_title).apply {
            setCustomText(item.name.toString())
        }
        val tvFreeCourse: TextView = helper.getView(R.id.tv_free)
        val teacherRecyclerView: RecyclerView = helper.getView(R.id.recyclerView)
        val tvPriceSuff: TextView = helper.getView(R.id.tv_price_suf)
        val tvPintuanOrYouhuiPrice: TextView = helper.getView(R.id.tv_pintuan_or_youhui_price)
        val tvSaleNumber: TextView = helper.getView(R.id.tv_sale_number)
        // OR-ing the flag keeps the paint's other flags and adds the strike-through for the
        // original price; doing it again on each bind changes nothing once the flag is set.
        tvPriceSuff.paint.flags = tvPriceSuff.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvPriceSuff.typeface = TextUtil.getMediumDin(mContext)
        tvPintuanOrYouhuiPrice.typeface = TextUtil.getMediumDin(mContext)
        //讲者列表
        val mAdapter = TeacherHor26Adapter(item.teacher)
        // A new teacher adapter and layout manager are made on every bind, so the inner list
        // always shows this item's teachers and never a recycled row's.
        teacherRecyclerView.adapter = mAdapter
        teacherRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        ImageUtil.LoadImage(mContext, item.cover, imgCover)
        // Only "0" hides the count; INVISIBLE keeps the space it takes so the row layout does not
        // shift, and null or any other value shows it.
        if (item.is_show_sale == "0") {
            //不显示销量
            tvSaleNumber.visibility = View.INVISIBLE
        } else {
            tvSaleNumber.visibility = View.VISIBLE
        }
        // On the free path the price views are hidden and the count reads as sign-ups, not
        // purchases.
        if (item.is_free == "1") {
            //免费课 显示 免费 隐藏其他
            tvCornnerType.visibility = View.GONE
            tvSaleNumber.text = "${StringUtils.showMoreThan1W(item.sale_number)}人报名"
            tvFreeCourse.visibility = View.VISIBLE
            tvPriceSuff.visibility = View.GONE
            tvPintuanOrYouhuiPrice.visibility = View.INVISIBLE
        } else {
            //付费课  显示价格
            tvSaleNumber.text = "${StringUtils.showMoreThan1W(item.sale_number)}人购买"
            // Order sets priority: an item with is_team_buy and is_coupon both "1" shows only the
            // free-for-now tag and price, and the coupon branch is never reached.
            if (item.is_team_buy == "1") {
                //限免  拼团  优惠
                //限免课 显示 限免 隐藏其他
                tvCornnerType.visibility = View.VISIBLE
                tvCornnerType.text = "限免"
                tvCornnerType.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                tvFreeCourse.visibility = View.GONE
                tvPriceSuff.visibility = View.VISIBLE
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvPriceSuff.text = "￥${ArithUtil.subZero(item.price)}"
                tvPintuanOrYouhuiPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                tvPintuanOrYouhuiPrice.text = "免费"
            } else if (item.is_group_buy == "1") {
                //显示拼团标签
                tvCornnerType.visibility = View.VISIBLE
                tvCornnerType.text = "拼团"
                tvCornnerType.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                tvFreeCourse.visibility = View.GONE
                tvPriceSuff.visibility = View.VISIBLE
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvPriceSuff.text = "￥${ArithUtil.subZero(item.price)}"
                tvPintuanOrYouhuiPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                // The group price replaces the headline price, while the full price stays visible,
                // struck through, in the view beside it.
                tvPintuanOrYouhuiPrice.text = SpanUtil.setTextViewSizeSpannable("￥${ArithUtil.subZero(item.group_amount)}", 1, 10f, 18f)
            } else if (item.is_coupon == "1") {
                //显示优惠券标签
                tvCornnerType.visibility = View.VISIBLE
                tvCornnerType.text = "优惠"
                tvCornnerType.setBackgroundResource(R.drawable.shape_corner_8_base_red_lefttop)
                tvFreeCourse.visibility = View.GONE
                tvPriceSuff.visibility = View.VISIBLE
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvPriceSuff.text = "￥${ArithUtil.subZero(item.price)}"
                tvPintuanOrYouhuiPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                // The shown price is price minus coupon_amount; with price 99 and coupon_amount 20
                // the headline reads 79 and the struck-through price reads 99.
                tvPintuanOrYouhuiPrice.text = SpanUtil.setTextViewSizeSpannable("￥${ArithUtil.subZero(ArithUtil.sub(item.price, item.coupon_amount))}", 1, 10f, 18f)
            } else {
                //最终正常售价
                tvCornnerType.visibility = View.GONE
                tvCornnerType.text = "拼团"
                tvCornnerType.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvFreeCourse.visibility = View.GONE
                tvPriceSuff.visibility = View.GONE
                tvPintuanOrYouhuiPrice.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                // With no tag and no struck price, only the plain price is left, in the same red
                // as the coupon price.
                tvPintuanOrYouhuiPrice.text = SpanUtil.setTextViewSizeSpannable("￥${ArithUtil.subZero(item.price)}", 1, 10f, 18f)
            }
        }

        //预售课程特殊更改
        item.sale_start_at?.let {
            //预售没开始
            if (it * 1000 > System.currentTimeMillis()) {
                // sale_start_at is in seconds, so it is multiplied by 1000 to compare with the
                // clock in milliseconds; 1,700,000,000 s becomes 1,700,000,000,000 ms. A null
                // value, or a start already past, leaves the price-branch result unchanged.
                tvCornnerType.visibility = View.VISIBLE
                tvCornnerType.text = "预约"
                tvCornnerType.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                // During presale the count shows bookings, and a null reserve_number shows as 0.
                tvSaleNumber.text = "${StringUtils.showMoreThan1W(item.reserve_number ?: 0)}人预约"
            }
        }
    }
}
