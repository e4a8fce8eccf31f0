/*
 * Binds one course search result row: a horizontal strip of at most three teachers, the course
 * name, the validity and lesson count, a sale or signup count, a price block, a trial badge and a
 * presale label. The price block follows string flags checked in a fixed order: free first, then
 * team buy, group buy, coupon and finally plain price, so when several flags are 1 only the first
 * match is shown. The presale check runs last and can overwrite the suffix label and count text
 * that the price branch set. Tapping a teacher opens the detail page for this row's course.
 */
package com.dorvoNix.classroom.model.course.adapter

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
import com.dorvoNix.classroom.bean.TeacherBean
import com.dorvoNix.classroom.common.adapter.TeacherVerAdapter
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.course.CourseSearchTextView
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TextUtil

class CoursesSearchResAdapter(mData: MutableList<CourseCommonBean>) :
    BaseAdapter<CourseCommonBean, BaseViewHolder>(R.layout.item_courses_common, mData) {
    override fun onBindData(helper: BaseViewHolder, item: CourseCommonBean) {
        val tvCourseName = helper.getView<CourseSearchTextView>(R.id.tv_name)
        val tvEndTime = helper.getView<TextView>(R.id.tv_end_time)
        val tvTestStudy = helper.getView<TextView>(R.id.tv_test_study)
        val recy = helper.getView<RecyclerView>(R.id.recy)
        val tvFree = helper.getView<TextView>(R.id.tv_free)
        val tvPriceSuff = helper.getView<TextView>(R.id.tv_price_suff)
        val tvPricePre = helper.getView<TextView>(R.id.tv_price_pre)
        val tvOldPrice = helper.getView<TextView>(R.id.tv_old_price)
        val tvPintuanPriceOrYouhuijuanprice = helper.getView<TextView>(R.id.tv_pintuan_or_youhui_price)
        val tvSaleCount = helper.getView<TextView>(R.id.tv_sale_count)
        // OR-ing the flag adds strike-through to the old price without clearing the paint's other
        // flags.
        tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
        tvOldPrice.typeface = TextUtil.getMediumDin(mContext)
        tvPintuanPriceOrYouhuijuanprice.typeface = TextUtil.getMediumDin(mContext)
        // A null teacher_list counts as 0 and takes the first branch, which passes the list to
        // TeacherVerAdapter as it is.
        val teacherList = item.teacher_list?.size ?: 0
        var teacherVerAdapter: TeacherVerAdapter?
        if (teacherList<=3){
            teacherVerAdapter = TeacherVerAdapter(item.teacher_list)
            recy.adapter = teacherVerAdapter
        }else{
            // With more than three teachers, only the first three are copied into a new list. The
            // size check guarantees that indices 0 to 2 exist, so the !! calls hold.
            val  list = ArrayList<TeacherBean>()
            list.add(item.teacher_list!![0])
            list.add(item.teacher_list!![1])
            list.add(item.teacher_list!![2])
            teacherVerAdapter = TeacherVerAdapter(list)
            recy.adapter = teacherVerAdapter
        }


        recy.layoutManager = LinearLayoutManager(
            mContext, RecyclerView.HORIZONTAL, false
        )
        // A teacher tap opens CoursesDetailActivity with the row's course_id, not with anything
        // taken from the tapped teacher.
        teacherVerAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, CoursesDetailActivity::class.java)
            intent.putExtra("course_id", item.course_id)
            mContext.startActivity(intent)
        }
        // The name is set through the custom view's setCustomText rather than as plain text.
        tvCourseName.setCustomText(item.name)
        // Without study_end_at, the end-time text is cleared.
        if (item.study_end_at != null) {
            tvEndTime.text = "课程有效期：" + item.study_end_at + "  课时:" + item.section_count + "节"
        } else {
            tvEndTime.text = ""
        }
        // An is_show_sale of 0 hides the count with INVISIBLE, which keeps its space in the
        // layout; any other value shows it.
        if (item.is_show_sale == "0") {
            tvSaleCount.visibility = View.INVISIBLE
        } else {
            tvSaleCount.visibility = View.VISIBLE

        }
        // Free courses put a signup suffix on the count, while paid ones use a purchase suffix.
        // For free courses the price line becomes INVISIBLE and the other price views GONE, so
        // only the free tag is left.
        if (item.is_free == "1") {
            tvSaleCount.text = StringUtils.showMoreThan1W(item.sale_number) + "人报名"
            tvFree.visibility = View.VISIBLE
            tvPricePre.visibility = View.GONE
            tvPriceSuff.visibility = View.GONE
            tvOldPrice.visibility = View.GONE
            tvPintuanPriceOrYouhuijuanprice.visibility = View.INVISIBLE

        } else {
            tvSaleCount.text = StringUtils.showMoreThan1W(item.sale_number) + "人购买"

            // Team buy shows the original price struck through and a free label in green, and the
            // suffix tag gets a green background.
            if (item.is_team_buy == "1") {
                tvPriceSuff.visibility = View.VISIBLE
                tvPriceSuff.text = "限免"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_base_green)
                tvFree.visibility = View.GONE
                tvPricePre.visibility = View.GONE
                tvOldPrice.visibility = View.VISIBLE
                tvPintuanPriceOrYouhuijuanprice.visibility = View.VISIBLE
                tvOldPrice.text = "￥" + ArithUtil.subZero(item.price)
                tvPintuanPriceOrYouhuijuanprice.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.base_green
                    )
                )
                tvPintuanPriceOrYouhuijuanprice.text =  "免费"


            } else if (item.is_group_buy == "1") {
                tvFree.visibility = View.GONE

                tvPriceSuff.visibility = View.VISIBLE
                tvPricePre.visibility = View.VISIBLE
                tvOldPrice.visibility = View.VISIBLE
                tvPintuanPriceOrYouhuijuanprice.visibility = View.VISIBLE
                // A null group_limit_count falls back to 3 in the group-size label.
                tvPriceSuff.text = "${item.group_limit_count?:3}人团"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_ff7620)
                tvOldPrice.text =  "￥" + ArithUtil.subZero(item.price)
                tvPintuanPriceOrYouhuijuanprice.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.base_orange4
                    )
                )
                tvPintuanPriceOrYouhuijuanprice.text =  SpanUtil.setTextViewSizeSpannable(
                    "￥" + ArithUtil.subZero(item.group_amount),
                    1,
                    10f,
                    18f
                )
            } else if (item.is_coupon == "1") {
                tvFree.visibility = View.GONE
                tvPricePre.visibility = View.GONE
                tvPriceSuff.visibility = View.VISIBLE
                tvOldPrice.visibility = View.VISIBLE
                tvPintuanPriceOrYouhuijuanprice.visibility = View.VISIBLE
                tvPriceSuff.text = "券后"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_ff4141)
                tvOldPrice.text =  "￥" + ArithUtil.subZero(item.price)
                tvPintuanPriceOrYouhuijuanprice.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.base_red3
                    )
                )
                tvPintuanPriceOrYouhuijuanprice.text =  SpanUtil.setTextViewSizeSpannable(
                    "￥" + ArithUtil.subZero(ArithUtil.sub(item.price, item.coupon_amount)),
                    1,
                    10f,
                    18f
                )
            } else {
                // With no promotion flag set, only the plain price is shown, in red.
                tvPintuanPriceOrYouhuijuanprice.visibility = View.VISIBLE
                tvFree.visibility = View.GONE
                tvPricePre.visibility = View.GONE
                tvPriceSuff.visibility = View.GONE
                tvOldPrice.visibility = View.GONE
                tvPintuanPriceOrYouhuijuanprice.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.base_red3
                    )
                )
                tvPintuanPriceOrYouhuijuanprice.text =  SpanUtil.setTextViewSizeSpannable(
                    "￥" + ArithUtil.subZero(item.price),
                    1,
                    10f,
                    18f
                )
            }
        }
        if (item.is_test == "1") {
            tvTestStudy.visibility = View.VISIBLE
        } else {
            tvTestStudy.visibility = View.GONE
        }
        // sale_start_at is multiplied by 1000 so that, read as seconds, it can be compared with
        // the millisecond clock. If the sale has not started, the suffix tag is forced visible
        // with a reserve label and a green background, replacing whatever the price branch set.
        // The count text then switches to reserve_number, with null shown as 0.
        if (item.sale_start_at != null) {
            //1.当前时间<开售时间，显示
            if (item.sale_start_at!! * 1000 > System.currentTimeMillis()) {
                tvPriceSuff.visibility = View.VISIBLE
                tvPriceSuff.text = "预约"
                tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_base_green)
                tvSaleCount.text = StringUtils.showMoreThan1W(item.reserve_number ?: 0) + "人预约"

            }
        }
    }
}
