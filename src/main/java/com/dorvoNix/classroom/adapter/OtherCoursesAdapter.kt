/*
 * Binds each OtherCourse to a course card showing cover, title, validity date, a sign-up or
 * purchase count and a price area shaped by the course flags. The flags are checked in a fixed
 * order, free, then limited-free, group-buy, coupon and finally a plain price, and only the first
 * match applies. A sale start still in the future then overrides the tag and count to show a
 * reservation.
 */
package com.dorvoNix.classroom.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.OtherCourse
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TextUtil
import com.dorvoNix.classroom.utils.TimeUtil

class OtherCoursesAdapter(mData: List<OtherCourse>?) :
    BaseAdapter<OtherCourse, BaseViewHolder>(R.layout.item_other_courses, mData) {
    override fun onBindData(helper: BaseViewHolder, item: OtherCourse) {
        val imgCover = helper.getView<ImageView>(R.id.imgCover)
        val tv_type = helper.getView<TextView>(R.id.tv_type)
        val tv_title = helper.getView<TextView>(R.id.tv_title)
        val tv_free = helper.getView<TextView>(R.id.tv_free)
        val tv_price = helper.getView<TextView>(R.id.tv_price)
        val tv_pintuan_price = helper.getView<TextView>(R.id.tv_pintuan_or_youhui_price)
        val tv_time = helper.getView<TextView>(R.id.tv_time)
        val tv_person = helper.getView<TextView>(R.id.tv_person)

        // Sets the strike-through on the original price; the flag is OR-ed in, so repeat binds of
        // a recycled row leave it unchanged.
        tv_price.paint.flags = tv_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_price.typeface = TextUtil.getMediumDin(mContext)
        tv_pintuan_price.typeface = TextUtil.getMediumDin(mContext)


        ImageUtil.LoadImage(mContext, item.cover, imgCover)
        tv_title.text = item.name
        tv_time.text =
            "课程有效期：" + TimeUtil.unixTimestamp2BeijingTime(item.study_end_at.toLong() * 1000, "yyyy-MM-dd")

        // Only the exact string "0" hides the count; INVISIBLE keeps its space, and any other
        // value, including null, shows it.
        if (item.is_show_sale == "0"){
            tv_person.visibility = View.INVISIBLE
        }else{
            tv_person.visibility = View.VISIBLE
        }

        // Every branch below sets the visibility of the tag, free label, original price and final
        // price, so a recycled row never keeps state from its previous item.
        if (item.is_free == "1"){
            tv_type.visibility = View.GONE
            tv_person.text = StringUtils.showMoreThan1W(item.sale_number) + "人报名"
            tv_free.visibility = View.VISIBLE
            tv_price.visibility = View.GONE
            tv_pintuan_price.visibility = View.INVISIBLE
        }else{
            tv_person.text = StringUtils.showMoreThan1W(item.sale_number) + "人购买"

            // Limited-free shows the struck original price next to a green "免费" label.
            if (item.is_team_buy == "1"){//限免
                tv_type.visibility = View.VISIBLE
                tv_type.text = "限免"
                tv_type.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                tv_free.visibility = View.GONE

                tv_price.visibility = View.VISIBLE
                tv_pintuan_price.visibility = View.VISIBLE
                tv_price.text = "￥" + ArithUtil.subZero(item.price)

                tv_pintuan_price.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                tv_pintuan_price.text = "免费"

            }else if (item.is_group_buy == "1"){//拼团
                tv_type.visibility = View.VISIBLE
                tv_type.text = "拼团"
                tv_type.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                tv_free.visibility = View.GONE

                tv_price.visibility = View.VISIBLE
                tv_pintuan_price.visibility = View.VISIBLE
                tv_price.text = "￥" + ArithUtil.subZero(item.price)

                tv_pintuan_price.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                tv_pintuan_price.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(item.group_amount), 1, 10f, 18f)
            }else if (item.is_coupon == "1"){//优惠

                tv_type.visibility = View.VISIBLE
                tv_type.text = "优惠"
                tv_type.setBackgroundResource(R.drawable.shape_corner_8_base_red_lefttop)
                tv_free.visibility = View.GONE

                tv_price.visibility = View.VISIBLE
                tv_pintuan_price.visibility = View.VISIBLE
                tv_price.text = "￥" + ArithUtil.subZero(item.price)

                tv_pintuan_price.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                tv_pintuan_price.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(ArithUtil.sub(item.price,item.coupon_amount)), 1, 10f, 18f)
            }
            else{
                tv_type.visibility = View.GONE
                tv_type.text = "拼团"
                tv_type.setBackgroundResource(R.drawable.shape_corner_8_base_orange_lefttop)
                tv_pintuan_price.visibility = View.VISIBLE
                tv_free.visibility = View.GONE
                tv_price.visibility = View.GONE

                tv_pintuan_price.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                tv_pintuan_price.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(item.price), 1, 10f, 18f)
            }
        }
        // sale_start_at is in seconds; when start × 1000 lies after the current time, the tag
        // turns into a green "预约" label and the count shows reserve_number, even where the branch
        // above hid the tag.
        if (item.sale_start_at != null) {
            if ((item.sale_start_at ?: 0L) * 1000 > System.currentTimeMillis()){
                tv_type.visibility = View.VISIBLE
                tv_type.text = "预约"
                tv_type.setBackgroundResource(R.drawable.shape_corner_8_base_green_lefttop)
                tv_person.text = StringUtils.showMoreThan1W(item.reserve_number) + "人预约"
            }
        }
    }
}
