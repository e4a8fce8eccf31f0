/*
 * Binds one course card in a horizontal list, setting cover, name, buyer count and a price area
 * chosen from the item's sale flags. The free, limited-free, group-buy, coupon and plain-price
 * cases each set the visibility of the tag, free label, struck original price and current price.
 * That way a recycled row never keeps the previous item's layout. A final check for a sale start
 * time still in the future overrides the tag and buyer text set by the price branch.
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

class CoursesHotHorTwoAdapter(mData: List<CourseCommonBean>?) :
    BaseAdapter<CourseCommonBean, BaseViewHolder>(R.layout.item_courses_hot_hor_two, mData) {
    override fun onBindData(helper: BaseViewHolder, item: CourseCommonBean) {
        val iv=helper.getView<ImageView>(R.id.iv)
        val tv_tag=helper.getView<TextView>(R.id.tv_tag)
        val tv_name=helper.getView<TextView>(R.id.tv_name)
        val tv_free=helper.getView<TextView>(R.id.tv_free)
        val tv_original_price=helper.getView<TextView>(R.id.tv_original_price)
        val price=helper.getView<TextView>(R.id.tv_pintuan_or_youhui_price)
        val buyers=helper.getView<TextView>(R.id.tv_buyers)

        // OR-ing the strike-through flag is idempotent, so rebinding a reused holder keeps the
        // line rather than toggling it off.
        tv_original_price.paint.flags = tv_original_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_original_price.typeface = TextUtil.getMediumDin(mContext)
        price.typeface = TextUtil.getMediumDin(mContext)

        ImageUtil.LoadImage(mContext,item.cover,iv)
        tv_name.text=item.name
        // Any value other than "0" shows the count; INVISIBLE keeps the view's space so the card
        // layout does not shift.
        if (item.is_show_sale=="0"){
            buyers.visibility= View.INVISIBLE
        }else{
            buyers.visibility= View.VISIBLE
        }
        // The flags are checked in a fixed order and the first match wins. An item marked both
        // free and group-buy shows only the free layout, and one marked group-buy and coupon shows
        // the group price.
        if (item.is_free=="1"){
            tv_tag.visibility=View.GONE
            // Free courses count enrolments, while every paid branch below counts purchases.
            buyers.text="${StringUtils.showMoreThan1W(item.sale_number)}人报名"
            tv_free.visibility= View.VISIBLE
            tv_original_price.visibility= View.GONE
            price.visibility= View.INVISIBLE
        }else{
            buyers.text="${StringUtils.showMoreThan1W(item.sale_number)}人购买"
            // Limited-free shows the struck original price next to a green fixed text instead of
            // an amount.
            if (item.is_team_buy=="1"){
                tv_tag.visibility=View.VISIBLE
                tv_tag.text="限免"
                tv_tag.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                tv_free.visibility= View.GONE
                tv_original_price.visibility= View.VISIBLE
                price.visibility= View.VISIBLE
                tv_original_price.text = "￥"+ ArithUtil.subZero(item.price)
                price.setTextColor(ContextCompat.getColor(mContext,R.color.base_green))
                price.text = "免费"
            }else if (item.is_group_buy=="1"){
                tv_tag.visibility=View.VISIBLE
                tv_tag.text="拼团"
                tv_tag.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                tv_free.visibility= View.GONE
                tv_original_price.visibility= View.VISIBLE
                price.visibility= View.VISIBLE
                tv_original_price.text = "￥"+ ArithUtil.subZero(item.price)
                price.setTextColor(ContextCompat.getColor(mContext,R.color.base_orange4))
                // The group-buy amount replaces the regular price; the original price stays
                // visible and struck through for comparison.
                price.text =SpanUtil.setTextViewSizeSpannable("￥"+ ArithUtil.subZero(item.group_amount),1,10f,18f)
            }else if (item.is_coupon=="1"){
                tv_tag.visibility=View.VISIBLE
                tv_tag.text="优惠"
                tv_tag.setBackgroundResource(R.drawable.shape_corner_8_base_red_lefttop)
                tv_free.visibility= View.GONE
                tv_original_price.visibility= View.VISIBLE
                price.visibility= View.VISIBLE
                tv_original_price.text = "￥"+ ArithUtil.subZero(item.price)
                price.setTextColor(ContextCompat.getColor(mContext,R.color.base_red3))
                // The shown price is the regular price minus the coupon, e.g. price 99 and
                // coupon_amount 20 give 79.
                var leftAmount=ArithUtil.sub(item.price,item.coupon_amount)
                price.text =SpanUtil.setTextViewSizeSpannable("￥"+ ArithUtil.subZero(leftAmount),1,10f,18f)
            }else{
                // With no promotion the tag is hidden and only the regular price shows in red. The
                // text and background set here stay hidden unless the pre-sale check below makes
                // the tag visible.
                tv_tag.visibility=View.GONE
                tv_tag.text="拼团"
                tv_tag.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                price.visibility= View.VISIBLE
                tv_free.visibility= View.GONE
                tv_original_price.visibility= View.GONE
                price.setTextColor(ContextCompat.getColor(mContext,R.color.base_red3))
                price.text = SpanUtil.setTextViewSizeSpannable("￥"+ ArithUtil.subZero(item.price),1,10f,18f)
            }
        }
        // 未开售时显示预约
        item.sale_start_at?.let {
            // sale_start_at is in seconds and is scaled to milliseconds to compare with the clock,
            // e.g. 1900000000 becomes 1900000000000 ms. If that time is still ahead, the tag and
            // buyer text are replaced whatever branch ran above.
            if (it * 1000 > System.currentTimeMillis()) {
                tv_tag.visibility=View.VISIBLE
                tv_tag.text="预约"
                tv_tag.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                // A missing reservation count is shown as 0 rather than skipping the text.
                buyers.text="${StringUtils.showMoreThan1W(item.reserve_number ?: 0)}人预约"
            }
        }

    }
}
