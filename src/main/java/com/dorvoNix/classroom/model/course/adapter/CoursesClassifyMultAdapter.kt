/*
 * Binds a mixed list in which the item type decides what t holds. Type 0 rows carry a list of
 * courses, shown in a nested two-column grid. Type 1 rows carry a single course card with its
 * name, validity, teacher strip, buyer count and price area. The price area's mode is chosen by
 * string flags in a fixed order: free, is_team_buy, is_group_buy, is_coupon, then plain price. A
 * later pre-sale check can then override the suffix label and the count text. Taps on a card or on
 * its teacher strip open CoursesDetailActivity with that course's course_id.
 */
package com.dorvoNix.classroom.model.course.adapter

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.bean.CoursesClassifyMultBean
import com.dorvoNix.classroom.common.adapter.CoursesHotHorAdapter
import com.dorvoNix.classroom.common.adapter.CoursesHotVerAdapter
import com.dorvoNix.classroom.common.adapter.TeacherVerAdapter
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TextUtil

/**
 *课程 列表 多个标签 共用的 adapter
 */
class CoursesClassifyMultAdapter(mData: List<CoursesClassifyMultBean<*>>, private val activity: FragmentActivity) : BaseMultiItemQuickAdapter<CoursesClassifyMultBean<*>, BaseViewHolder>(mData) {
    init {
        addItemType(0, R.layout.item_courses_classify_hot)
        // Type 1 uses its own card layout, and for this type t must be one CourseCommonBean rather
        // than a list.
        addItemType(1, R.layout.item_courses_common)
    }

    private lateinit var hotHorAdapter: CoursesHotHorAdapter
    private lateinit var hotVerAdapter: CoursesHotVerAdapter

    /**
     * A null bean or an unknown itemType falls through the when, and nothing is bound.
     */
    override fun convert(helper: BaseViewHolder, bean: CoursesClassifyMultBean<*>?) {
        when (bean?.itemType) {
            0 -> {
                val list = bean.t as List<CourseCommonBean>
                val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView_hot_courses)
                hotHorAdapter = CoursesHotHorAdapter(list)
                recyclerView.adapter = hotHorAdapter
                // Unlike the hot row in CoursesClassifyMult2Adapter, this grid always has two
                // columns, whatever the list size.
                recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                hotHorAdapter.setOnItemClickListener { _, _, position ->
                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                    intent.putExtra("course_id", list[position]?.course_id)
                    activity.startActivity(intent)
                }
            }
            1 -> {
                // The cast throws ClassCastException if a type 1 row was built with a list instead
                // of a single course.
                val courseBean = bean.t as CourseCommonBean
                val courseName = helper.getView<TextView>(R.id.tvCoursesName)
                val ivCoursesPic = helper.getView<ConstraintLayout>(R.id.cl_common)
                val tvEndTime = helper.getView<TextView>(R.id.tv_end_time)
        val tvStudy = helper.getView<TextView>(R.id.tv_test_study)
                val recyclerViewTeacher = helper.getView<RecyclerView>(R.id.rvTeacher)
                val tvFree = helper.getView<TextView>(R.id.tv_free)
                val tvPriceSuff = helper.getView<TextView>(R.id.tv_price_suff)
                val tvPricePre = helper.getView<TextView>(R.id.tv_price_pre)
                val tvPrice = helper.getView<TextView>(R.id.tvCoursePrice)
                val tvPricePintuan = helper.getView<TextView>(R.id.tv_pintuan_or_youhui_price)
                val tvBuyCount = helper.getView<TextView>(R.id.tvCourseBuyCount)
                //中横线
                tvPrice.paint.flags = tvPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

                tvPrice.typeface= TextUtil.getMediumDin(mContext)
                tvPricePintuan.typeface= TextUtil.getMediumDin(mContext)
                // The teacher strip gets a new horizontal adapter on each bind, built from this
                // course's teacher_list.
                val mAdapter = TeacherVerAdapter(courseBean.teacher_list)
                recyclerViewTeacher.adapter = mAdapter
                recyclerViewTeacher.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

                // Tapping a teacher opens the course detail for this course's course_id, not a
                // teacher page.
                mAdapter.setOnItemClickListener { adapter, view, position ->
                    val intent = Intent(mContext, CoursesDetailActivity::class.java)
                    intent.putExtra("course_id", courseBean.course_id)
                    mContext.startActivity(intent)
                }
                courseName.text = courseBean.name
                // When study_end_at is null, tvEndTime is cleared.
                if (courseBean.study_end_at != null) {
                    // For example, study_end_at "X" and section_count 12 produce "课程有效期：X
                    // 课时:12节".
                    tvEndTime.text = "课程有效期：" + courseBean.study_end_at + "  " + "课时:" + courseBean.section_count+"节"
                } else {
                    tvEndTime.text = ""
                }
                // Only the exact string "0" hides the count; any other value, null included, shows
                // it. INVISIBLE keeps the count's space in the layout.
                if (courseBean.is_show_sale == "0"){
                    tvBuyCount.visibility=View.INVISIBLE
                }else{
                    tvBuyCount.visibility=View.VISIBLE
                }
                // Every branch below sets the visibility of all five price views (tvFree,
                // tvPricePre, tvPriceSuff, tvPrice, tvPricePintuan), so a recycled card keeps no
                // state from a course it showed before.
                if (courseBean.is_free == "1") {
                    // Free courses count sign-ups ("人报名"); paid courses count purchases ("人购买") in
                    // the else branch.
                    tvBuyCount.text = StringUtils.showMoreThan1W(courseBean.sale_number)+"人报名"
                    tvFree.visibility=View.VISIBLE
                    tvPricePre.visibility=View.GONE
                    tvPriceSuff.visibility=View.GONE
                    tvPrice.visibility=View.GONE
                    tvPricePintuan.visibility=View.INVISIBLE
                } else {
                    tvBuyCount.text = StringUtils.showMoreThan1W(courseBean.sale_number)+"人购买"
                    // The flags are checked in order, so a course with both is_team_buy and
                    // is_group_buy equal to "1" takes this branch only.
                    if (courseBean.is_team_buy == "1") {
                        tvPriceSuff.visibility=View.VISIBLE
                        tvPriceSuff.text="限免"
                        tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_base_green)
                        tvFree.visibility=View.GONE
                        tvPricePre.visibility=View.GONE
                        tvPrice.visibility=View.VISIBLE
                        tvPricePintuan.visibility=View.VISIBLE
                        // In the team-buy mode, the struck-through original price sits next to a
                        // green "免费" in tvPricePintuan.
                        tvPrice.text = "￥"+ArithUtil.subZero(courseBean.price)
                        tvPricePintuan.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))

                        tvPricePintuan.text = "免费"
                    } else if (courseBean.is_group_buy == "1") {
                        tvFree.visibility=View.GONE
                        tvPriceSuff.visibility=View.VISIBLE
                        tvPricePre.visibility=View.VISIBLE
                        tvPrice.visibility=View.VISIBLE
                        tvPricePintuan.visibility=View.VISIBLE
                        // A null group_limit_count falls back to 3, giving the label "3人团".
                        tvPriceSuff.text = (courseBean.group_limit_count ?: 3).toString() + "人团"
                        tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_ff7620)
                        tvPrice.text = "￥"+ArithUtil.subZero(courseBean.price)
                        tvPricePintuan.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                        // Group mode shows group_amount as the large price and the struck-through
                        // original price beside it; tvPricePre is visible only in this mode.
                        tvPricePintuan.text = SpanUtil.setTextViewSizeSpannable("￥"+ ArithUtil.subZero(courseBean.group_amount),1,10f,18f)
                    } else if (courseBean.is_coupon == "1") {
                        tvFree.visibility=View.GONE
                        tvPricePre.visibility=View.GONE
                        tvPriceSuff.visibility=View.VISIBLE
                        tvPrice.visibility=View.VISIBLE
                        tvPricePintuan.visibility=View.VISIBLE
                        tvPriceSuff.text = "券后"
                        tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_ff4141)
                        tvPrice.text = "￥"+ArithUtil.subZero(courseBean.price)
                        tvPricePintuan.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                        // The large price is the result of ArithUtil.sub on price and
                        // coupon_amount, shown beside the struck-through original price under a
                        // "券后" label.
                        tvPricePintuan.text = SpanUtil.setTextViewSizeSpannable("￥"+ ArithUtil.subZero(ArithUtil.sub(courseBean.price, courseBean.coupon_amount)),1,10f,18f)
                    } else {
                        // Plain mode shows only tvPricePintuan, so no struck-through original
                        // price appears.
                        tvPricePintuan.visibility=View.VISIBLE
                        tvFree.visibility=View.GONE
                        tvPricePre.visibility=View.GONE
                        tvPriceSuff.visibility=View.GONE
                        tvPrice.visibility=View.GONE
                        tvPricePintuan.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
                        tvPricePintuan.text = SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(courseBean.price),1,10f,18f)

                    }
                }
                // The trial badge shows only when is_test is exactly "1".
                if (courseBean.is_test == "1") {
                    tvStudy.visibility=View.VISIBLE
                }else{
                    tvStudy.visibility=View.GONE
                }
                // sale_start_at is multiplied by 1000 before it is compared with
                // System.currentTimeMillis, so it is treated as seconds. This check runs after the
                // price branches, so a future start forces the suffix to show "预约" with a green
                // background in any mode, even free or plain, and it replaces the count text with
                // the reservation count, where null counts as 0.
                if (courseBean.sale_start_at != null && (courseBean.sale_start_at ?: 0L) * 1000 > System.currentTimeMillis()) {
                    //预约
                    tvPriceSuff.visibility=View.VISIBLE
                    tvPriceSuff.text = "预约"
                    tvPriceSuff.setBackgroundResource(R.drawable.shape_corner_4_base_green)
                    tvBuyCount.text = StringUtils.showMoreThan1W(courseBean.reserve_number?:0) + "人预约"
                }
                // A tap on the card container opens the detail page through the activity passed
                // into the constructor.
                ivCoursesPic.setOnClickListener {
                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                    intent.putExtra("course_id", courseBean.course_id)
                    activity.startActivity(intent)
                }
            }
        }

    }
}
