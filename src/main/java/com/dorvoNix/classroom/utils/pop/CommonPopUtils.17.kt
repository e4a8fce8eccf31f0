package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.CourseStudyDetailBean
import com.dorvoNix.classroom.common.adapter.TeacherVer22Adapter
import com.dorvoNix.classroom.model.cet.singlesentence.adapter.SingleSentenceAnswerCardAdapter
import com.dorvoNix.classroom.model.cet.singlesentence.bean.SingleSentenceAnswerSheetBean
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.GradientCircleProgressView
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.TimeSpanUtils
import com.dorvoNix.classroom.widget.TipsOnlyOneBtnDialog
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

object CommonPopUtils {

    /**
     * Each call to showSingleSentenceAnswerCardPop replaces these, so only the most recently shown
     * card is referenced here.
     */
    private var singleSentenceAnswerCardAdapter: SingleSentenceAnswerCardAdapter? = null
    private var singleSentenceRecyclerView: RecyclerView? = null

    /**
     * Shared by every pop in this object, so whichever function assigned it last decides what the
     * submit and "know" buttons do.
     */
    private lateinit var rightListener: () -> Unit
    private lateinit var changePagelistener: (Int) -> Unit

    /**
     * Shows the single-sentence answer card as a bottom sheet. Tapping a card item reports its
     * position through changePagelistener and tapping submit calls rightListener. Both are
     * lateinit, so reaching either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun showSingleSentenceAnswerCardPop(
        mContext: Context,
        rootView: View,
        answerlist: List<SingleSentenceAnswerSheetBean>,
        nightMode: Int
    ) {
        // Inflated with a null parent, so the root's layout_width and layout_height are ignored.
        // The builder's size() sets the real size.
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_answer_card_single_sentence, null)

        val popupWindowView = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(-1, DensityUtil.dip2px(mContext, 353f)) //显示大小
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.4f) // 控制亮度
            .create()
        popupWindowView.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        singleSentenceRecyclerView = contentView.findViewById(R.id.rv_answer_card)
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_common_tips_close)
        val layoutAnswer = contentView.findViewById<View>(R.id.layout_answer)
        val tvDieScale = contentView.findViewById<TextView>(R.id.tv_die_scale)
        val viewDo = contentView.findViewById<View>(R.id.view_do)
        val tvViewDo = contentView.findViewById<TextView>(R.id.tv_view_do)
        val llBottomAnswer = contentView.findViewById<LinearLayoutCompat>(R.id.ll_bottom_answer)
        val tvAnswerCard = contentView.findViewById<TextView>(R.id.tv_card)
        val tvSubmit = contentView.findViewById<TextView>(R.id.tv_submit)
        // Only modes 1 and 2 restyle the views. Any other value leaves the colours and backgrounds
        // from the layout.
        when (nightMode) {
            1 -> {
                tvAnswerCard.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                tvDieScale.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewDo.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                layoutAnswer.setBackgroundResource(R.drawable.shape_corner_25_answer_report_undo)
                viewDo.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                llBottomAnswer.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
                tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvSubmit.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            }
            2 -> {
                tvAnswerCard.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvDieScale.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewDo.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                layoutAnswer.setBackgroundResource(R.drawable.shape_corner_25_stroke_c3c3c7)
                viewDo.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                llBottomAnswer.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
                tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvSubmit.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
            }
        }
        singleSentenceAnswerCardAdapter =
            SingleSentenceAnswerCardAdapter(answerlist, nightMode)
        singleSentenceRecyclerView?.adapter = singleSentenceAnswerCardAdapter
        // Ten answer cells per row.
        singleSentenceRecyclerView?.layoutManager = GridLayoutManager(mContext, 10)
        // The page change is reported before dismissing, and the position is the adapter position
        // in answerlist.
        singleSentenceAnswerCardAdapter?.setOnItemClickListener { adapter, view, position ->
            changePagelistener(position)
            popupWindowView.dissmiss()
        }
        // Dismisses first and then runs rightListener. showNotAllowDropCoursePop does the same two
        // steps in the opposite order.
        tvSubmit.setOnClickListener {
            popupWindowView.dissmiss()
            rightListener()
        }
        ivClose.setOnClickListener {
            popupWindowView.dissmiss()
        }
    }

    /**
     * Centred pop, 277dp wide, telling the user the course cannot be dropped. The "know" button
     * runs rightListener before closing.
     */
    fun showNotAllowDropCoursePop(
        mContext: Context?,
        rootView: View
    ) {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_not_allow_drop_course, null)

        val popupWindowView = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 277f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) //显示大小
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(contentView)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.4f) // 控制亮度
            .create()
        popupWindowView.showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_common_tips_close)
        val tvRule = contentView.findViewById<TextView>(R.id.tv_drop_course_message)
        val tvKnow = contentView.findViewById<TextView>(R.id.tv_submit)
        SpanUtil.setContentColorSpan(
            tvRule,
            tvRule.text.toString(),
            1,
            Color.parseColor("#F64545"),
            Color.parseColor("#333333")
        )
        ivClose.setOnClickListener {
            popupWindowView.dissmiss()
        }
        tvKnow.setOnClickListener {
            rightListener()
            popupWindowView.dissmiss()
        }
    }

    /**
     * Bottom sheet with a course's task progress, study-time totals, a progress ring and a
     * live/recorded pie chart.
     */
    fun showCourseStudyPop(
        mContext: Context,
        rootView: View,
        courseStudyDetailBean: CourseStudyDetailBean,
        courseBean: Course?
    ) {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_course_study_pop, null)
        val popupWindowView = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) //显示大小
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.4f) // 控制亮度
            .create()
        popupWindowView.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        val tvCourseName = contentView.findViewById<TextView>(R.id.tv_course_title)
        val tvRule = contentView.findViewById<TextView>(R.id.tv_drop_course_message)
        val tvValidDate = contentView.findViewById<TextView>(R.id.tv_valid_date)
        val rcTeacher = contentView.findViewById<RecyclerView>(R.id.rc_teacher)
        val tvFinishTask = contentView.findViewById<TextView>(R.id.tv_finish_task)
        val tvTotalTask = contentView.findViewById<TextView>(R.id.tv_total_task)
        val tvTotalTime = contentView.findViewById<TextView>(R.id.tv_study_time_total)
        val tvLiveTime = contentView.findViewById<TextView>(R.id.tv_live_time_total)
        val tvVideoTime = contentView.findViewById<TextView>(R.id.tv_video_time_total)
        val pieChart = contentView.findViewById<PieChart>(R.id.pie_chart)
        val circleCourse = contentView.findViewById<GradientCircleProgressView>(R.id.circle_progress_course)
        val circleLive = contentView.findViewById<GradientCircleProgressView>(R.id.circle_progress_live_study)
        // When courseBean is null, the title, validity date and teacher list keep their layout
        // defaults.
        courseBean?.let {
            tvCourseName.text = it.name.toString()
            tvValidDate.text = "有效期：${it.study_end_date}"
            rcTeacher.adapter = TeacherVer22Adapter(it.teacher_list)
            rcTeacher.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        }
        // A new dialog is built on every tap, and its single button only closes it.
        tvRule.setOnClickListener {
            val dialog = TipsOnlyOneBtnDialog(
                mContext,
                "温馨提示",
                "累计时长以实际观看直播或者录播视频时长为准，数据统计截止于昨天24点。",
                "我知道了"
            )
            dialog.setOnLeftClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        tvFinishTask.text = courseStudyDetailBean.finish_task.toString()
        tvTotalTask.text = "/${courseStudyDetailBean.total_task}节"
        // Only the value and the two text sizes are given; the other parameters keep their defaults
        tvTotalTime.text = TimeSpanUtils.format(courseStudyDetailBean.study_time_total, numberSize = 20, unitSize = 14)
        tvLiveTime.text = TimeSpanUtils.format(courseStudyDetailBean.live_study_time_total, numberSize = 14, unitSize = 10)
        tvVideoTime.text = TimeSpanUtils.format(courseStudyDetailBean.video_study_time_total, numberSize = 14, unitSize = 10)
        var pieData: PieData? = null
        // Guards against division by zero. When total_task is 0 the ring keeps its current
        // progress. Integer division truncates, so 7 of 9 tasks gives 77.
        if (courseStudyDetailBean.total_task != 0) {
            circleCourse.setProgress(courseStudyDetailBean.finish_task * 100 / courseStudyDetailBean.total_task)
        }
        circleCourse.setGradientColors(Color.parseColor("#FF9A27"), Color.parseColor("#FF9A27"))
        // Live time as a whole-number percentage of total study time, for example 45 of 60 gives
        // 75. When the total is 0 the progress is left unchanged.
        if (courseStudyDetailBean.study_time_total != 0) {
            circleLive.setProgress(courseStudyDetailBean.live_study_time_total * 100 / courseStudyDetailBean.study_time_total)
        }
        circleLive.setGradientColors(Color.parseColor("#06CBFC"), Color.parseColor("#06CBFC"))
        // With both durations at zero the chart gets a single grey slice. Because it is the only
        // entry, the value 40 fills the whole circle as a placeholder ring.
        if (courseStudyDetailBean.live_study_time_total == 0 && courseStudyDetailBean.video_study_time_total == 0) {
            val entries = listOf(
                PieEntry(40f, "")
            )
            val dataSet: PieDataSet = PieDataSet(entries, "")
            // 设置每个扇形的颜色
            dataSet.colors = listOf(
                Color.parseColor("#F2F2F2")
            )
            pieData = PieData(dataSet)
        } else {
            // Slice sizes are the raw durations. The chart draws them as proportions, so their
            // units only need to match each other.
            val entries = listOf(
                PieEntry(courseStudyDetailBean.live_study_time_total.toFloat(), "直播学习时长"),
                PieEntry(courseStudyDetailBean.video_study_time_total.toFloat(), "录播学习时长")
            )
            val dataSet: PieDataSet = PieDataSet(entries, "")
            // 设置每个扇形的颜色
            dataSet.colors = listOf(
                Color.parseColor("#6DB3FF"),
                Color.parseColor("#76EDC1")
            )
            pieData = PieData(dataSet)
        }
        // 显示饼状图
        pieChart.description.isEnabled = false
        pieChart.legend.isEnabled = false
        pieChart.setDrawEntryLabels(false)
        pieChart.data = pieData
        // Called after the data is attached. The chart holds this same PieData object, so the
        // change still applies.
        pieData?.setDrawValues(false)
        // Animates the slices along the Y axis over 1000 ms.
        pieChart.animateY(1000)
        pieChart.invalidate()
    }

    /**
     * Centred pop, 280dp wide, with caller-supplied title, content and button text. The button
     * only closes the pop and calls no listener.
     */
    fun showCommonOneBtnPop(
        mContext: Context,
        rootView: View,
        title: String,
        content: String,
        confirm: String
    ) {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_common_one_btn, null)

        val popupWindowView = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 280f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) //显示大小
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(contentView)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.8f) // 控制亮度
            .create()
        popupWindowView.showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val tvTitle = contentView.findViewById<TextView>(R.id.tv_common_title)
        val tvContent = contentView.findViewById<TextView>(R.id.tv_common_content)
        val tvButton = contentView.findViewById<TextView>(R.id.tv_submit)
        tvTitle.text = title
        tvContent.text = content
        tvButton.text = confirm
        tvButton.setOnClickListener {
            popupWindowView.dissmiss()
        }
    }
}
