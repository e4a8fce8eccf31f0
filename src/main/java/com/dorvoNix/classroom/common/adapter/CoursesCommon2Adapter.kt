/*
 * Binds each CourseCommonBean to one course row: its name, a horizontal nested teacher list, a
 * validity line, a sale counter and a price block. The price block picks exactly one branch in
 * fixed order (is_free, is_team_buy, is_group_buy, is_coupon, then plain price), so only the first
 * flag equal to "1" takes effect. Each branch sets the visibility of all five price views, which
 * matters because view holders are reused between rows. A presale check runs last and can
 * overwrite the suffix badge and sale text set earlier.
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
 * The nullable list goes straight to BaseAdapter with the item_courses_common2 layout, and
 * onBindData is the only override.
 */
class CoursesCommon2Adapter(data:List<CourseCommonBean>?): BaseAdapter<CourseCommonBean, BaseViewHolder>(R.layout.item_courses_common2, data) {
    override fun onBindData(helper: BaseViewHolder, item: CourseCommonBean) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvEndTime = helper.getView<TextView>(R.id.tv_end_time)
        val tvTestStudy = helper.getView<TextView>(R.id.tv_test_study)
        val rvTeachers = helper.getView<RecyclerView>(R.id.rv_teachers)
        val tvFree = helper.getView<TextView>(R.id.tv_free)
        val tvPriceSuff =
            helper.getView<TextView>(R.id.tv_price_suff)
        val tvPricePre =
            helper.getView<TextView>(R.id.tv_price_pre)
        val tvOriginalPrice =
            helper.getView<TextView>(R.id.tv_original_price)
        val tvPintuanOrYouhuiPrice =
            helper.getView<TextView>(R.id.tv_pintuan_or_youhui_price)
        val tvSaleInfo =
            helper.getView<TextView>(R.id.tv_sale_info)
        // OR-ing keeps the existing paint flags and adds strikethrough, so repeating it on every
        // bind changes nothing after the first time.
        tvOriginalPrice.paint.flags = tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvOriginalPrice.typeface =
            TextUtil.getMediumDin(mContext)
        tvPintuanOrYouhuiPrice.typeface =
            TextUtil.getMediumDin(mContext)
        tvName.text = item.name
        // A new TeacherVerAdapter and layout manager are created on every bind, so the nested list
        // is rebuilt each time a row is shown.
        val fatherAdapterTeacher = TeacherVerAdapter(item.teacher_list)
        rvTeachers.adapter = fatherAdapterTeacher
        rvTeachers.layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL, false
        )

        // Tapping any teacher opens CoursesDetailActivity with this row's course_id, captured from
        // the item of this bind.
        fatherAdapterTeacher.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, CoursesDetailActivity::class.java)
            intent.putExtra("course_id", item.course_id)
            mContext.startActivity(intent)
        }

        // With section_count 12 the line ends in "课时:12节". When there is no date the text is
        // cleared, so a reused row shows no stale value.
        if (item.study_end_at != null)
            tvEndTime.text = "课程有效期：" + item.study_end_at + "  课时:" + item.section_count + "节"
        else
            tvEndTime.text = ""
        //是否开启销售信息 0 关闭 1 开启
        if ("0" == item.is_show_sale) {
            // INVISIBLE keeps the space in the layout. Any value other than "0", null included,
            // shows the count.
            tvSaleInfo.visibility = View.INVISIBLE
        } else {
            tvSaleInfo.visibility = View.VISIBLE
        }
        // Flags are compared as strings, so null or any value other than "1" counts as off. Free
        // rows label the count 报名 and hide the price views. tvPintuanOrYouhuiPrice is INVISIBLE
        // rather than GONE, so it still takes up space.
        if ("1" == item.is_free) {
            tvSaleInfo.text = StringUtils.showMoreThan1W(item.sale_number) + "人报名"
            tvFree.visibility = View.VISIBLE
            tvPricePre.visibility = View.GONE
            tvPriceSuff.visibility = View.GONE
            tvOriginalPrice.visibility = View.GONE
            tvPintuanOrYouhuiPrice.visibility = View.INVISIBLE
        } else {
            tvSaleInfo.text = StringUtils.showMoreThan1W(item.sale_number) + "人购买"

            // Because of the branch order, a row flagged for both team buy and coupon shows only
            // the team-buy layout.
            if ("1" == item.is_team_buy) {
                //0：不是团购课程 1：是团购课程
                tvPriceSuff.visibility = View.VISIBLE
                tvPriceSuff.text = "限免"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_base_green)
                tvFree.visibility = View.GONE
                tvPricePre.visibility = View.GONE
                tvOriginalPrice.visibility = View.VISIBLE
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                // Team buy shows the original price struck through, with 免费 in green in place of a
                // price.
                tvOriginalPrice.text =
                    "￥" + ArithUtil.subZero(item.price)
                tvPintuanOrYouhuiPrice.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.base_green
                    )
                )
                tvPintuanOrYouhuiPrice.text = "免费"

            } else if ("1" == item.is_group_buy) {
                //0：不是拼团课程 1：是拼团课程
                tvFree.visibility = View.GONE
                tvPriceSuff.visibility = View.VISIBLE
                tvPricePre.visibility = View.VISIBLE
                tvOriginalPrice.visibility = View.VISIBLE
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                // A null group_limit_count falls back to 3, giving "3人团". A value of 5 gives
                // "5人团".
                tvPriceSuff.text = "" + (item.group_limit_count ?: 3) + "人团"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_ff7620)
                tvOriginalPrice.text = "￥" + ArithUtil.subZero(item.price)
                tvPintuanOrYouhuiPrice.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.base_orange4
                    )
                )
                // The three priced branches all format the displayed amount with the same span
                // call and the arguments 1, 10f, 18f.
                tvPintuanOrYouhuiPrice.text =
                    SpanUtil.setTextViewSizeSpannable(
                        "￥" + ArithUtil.subZero(item.group_amount),
                        1, 10f, 18f
                    )
            } else if ("1" == item.is_coupon) {
                //是否有优惠券 0：无 1：有
                tvFree.visibility = View.GONE
                tvPricePre.visibility = View.GONE
                tvPriceSuff.visibility = View.VISIBLE
                tvOriginalPrice.visibility = View.VISIBLE
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvPriceSuff.text = "券后"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_ff4141)
                tvOriginalPrice.text = "￥" + ArithUtil.subZero(item.price)
                tvPintuanOrYouhuiPrice.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.base_red3
                    )
                )
                // The shown amount is price minus coupon_amount. For example, price 99 and
                // coupon_amount 20 give 79 after ￥.
                tvPintuanOrYouhuiPrice.text =
                    SpanUtil.setTextViewSizeSpannable(
                        "￥" + ArithUtil.subZero(
                            ArithUtil.sub(
                                item.price,
                                item.coupon_amount
                            )
                        ),
                        1, 10f, 18f
                    )
            } else {
                // With no flag set, only the plain price shows in red, with no badge and no
                // struck-through original price.
                tvPintuanOrYouhuiPrice.visibility = View.VISIBLE
                tvFree.visibility = View.GONE
                tvPricePre.visibility = View.GONE
                tvPriceSuff.visibility = View.GONE
                tvOriginalPrice.visibility = View.GONE
                tvPintuanOrYouhuiPrice.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.base_red3
                    )
                )
                tvPintuanOrYouhuiPrice.text =
                    SpanUtil.setTextViewSizeSpannable(
                        "￥" + ArithUtil.subZero(item.price),
                        1, 10f, 18f
                    )
            }
        }
        // The trial badge is set apart from the price branches, so any row can show it.
        if ("1" == item.is_test) {
            tvTestStudy.visibility = View.VISIBLE
        } else {
            tvTestStudy.visibility = View.GONE
        }
        // 判断 是否有 预售
        if (item.sale_start_at != null) {
            // sale_start_at is in seconds and is multiplied by 1000 to compare with milliseconds;
            // 1,000 becomes 1,000,000. The ?: 0L only satisfies the type, because null was already
            // excluded. A future start forces the 预约 badge on, even on free rows where the badge
            // had been hidden, and replaces the sale text.
            if ((item.sale_start_at ?: 0L) * 1000 > System.currentTimeMillis()) {
                tvPriceSuff.visibility = View.VISIBLE
                tvPriceSuff.text = "预约"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_base_green)
                // A null reserve_number is shown as a count of 0.
                tvSaleInfo.text = StringUtils.showMoreThan1W(item.reserve_number ?: 0) + "人预约"
            }
        }
    }
}
