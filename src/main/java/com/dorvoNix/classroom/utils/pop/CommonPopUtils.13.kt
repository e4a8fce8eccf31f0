package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.topic.adapter.CetRealExamAnswerCardAdapter
import com.dorvoNix.classroom.model.companion.adapter.CompanionCardAdapter
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.widget.TipsDialog
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

/**
 * Stateless helpers except for two shared fields. Every popup here reports its confirm action
 * through the one rightListener, and the CET card keeps its last adapter, so a later call replaces
 * what an earlier one set.
 */
object CommonPopUtils {

    //提升会员
    fun showActivateVipPop(mContext: Context) {
        // Two-button prompt shown when a question bank needs activation. The left button only
        // closes the dialog. The right one runs rightListener first and closes afterwards, so if
        // that listener throws, the dialog stays open.
        val dialog = TipsDialog(
                mContext,
                "提示",
                "该题库为指定课程专属题库需激活才可使用",
                "取消",
                "去激活",
                1
        )
        dialog.setCanceledOnTouchOutside(true)
        dialog.setShowRightBtn()
        dialog.setLeftTextColor(R.color.text_level3)
        dialog.setRightTextColor(R.color.base_green)
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setOnLeftClickListener {
            dialog.dismiss()
        }
        dialog.setOnRightClickListener {
            // rightListener is lateinit and is not set inside this object. It must be assigned
            // before this button is tapped, otherwise Kotlin throws
            // UninitializedPropertyAccessException.
            rightListener.invoke()
            dialog.dismiss()
        }
        dialog.show()
    }

    //伴学模拟测试多轮答题的答案卡
    fun showCompanionAnswerCardPop(
        mContext: Context,
        rootView: View,
        pagelist: MutableList<ListenReadGroupQuestionBean>,
        answerlist: List<AnswerSheetBean>,
        nightMode: Int,
        cetType: Int
    ) {
        // Inflated with no parent, so the root's layout params are dropped and the size comes from
        // the builder: full width and 600dp high, anchored to the bottom of rootView, with the
        // background dimmed to 0.4 alpha.
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_companion_answer_card, null)
        val window =
            CustomPopWindow.PopupWindowBuilder(mContext).size(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 600f)
            ).setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom).setView(view)
                .enableBackgroundDark(true).setBgDarkAlpha(0.4f).create().showAtLocation(
                    rootView,
                    Gravity.BOTTOM,
                    0,
                    0
                )
        val rvCard = view.findViewById<RecyclerView>(R.id.rv_questions)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val viewHeader = view.findViewById<View>(R.id.view_header)
        val tvHeader = view.findViewById<TextView>(R.id.tv_header)
        val viewDo = view.findViewById<View>(R.id.view_do)
        val tvViewDo = view.findViewById<TextView>(R.id.tv_view_do)
        val viewRight = view.findViewById<View>(R.id.view_right)
        val tvViewRight = view.findViewById<TextView>(R.id.tv_view_right)
        val viewError = view.findViewById<View>(R.id.view_error)
        val tvViewError = view.findViewById<TextView>(R.id.tv_view_error)
        val layoutBottom = view.findViewById<LinearLayoutCompat>(R.id.layout_bottom)
        val tvCard = view.findViewById<TextView>(R.id.tv_card)
        val tvSubmit = view.findViewById<TextView>(R.id.tv_submit)
        //是否是答案报告(评分)
        val isReport = cetType == 9

        // Only 1 (day) and 2 (night) restyle the views. Any other value keeps the colours from the
        // layout file.
        when (nightMode) {
            1 -> {
                //日间模式
                tvCard.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                tvHeader.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewDo.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                viewHeader.setBackgroundResource(R.drawable.shape_corner_25_answer_report_undo)
                viewDo.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                tvViewRight.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewError.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                viewRight.setBackgroundResource(R.mipmap.icon_answer_right_day)
                viewError.setBackgroundResource(R.mipmap.icon_answer_error_day)
                layoutBottom.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
                tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvSubmit.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            }

            2 -> {
                //夜间模式
                tvCard.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvHeader.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewDo.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                viewHeader.setBackgroundResource(R.drawable.shape_corner_25_stroke_c3c3c7)
                viewDo.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                tvViewRight.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewError.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                viewRight.setBackgroundResource(R.mipmap.icon_answer_right_night)
                viewError.setBackgroundResource(R.mipmap.icon_answer_error_night)
                layoutBottom.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
                tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvSubmit.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
            }
        }

        // In report mode tvSubmit's visibility is not touched, so it keeps the layout's value.
        if (isReport) {
            //答案报告(评分)不显示答题情况就是解析模式（全部看右边的）
            viewDo.visibility = View.GONE
            tvViewDo.visibility = View.GONE
            viewRight.visibility = View.VISIBLE
            tvViewRight.visibility = View.VISIBLE
            viewError.visibility = View.VISIBLE
            tvViewError.visibility = View.VISIBLE
            tvHeader.visibility = View.GONE
            viewHeader.visibility = View.GONE
        } else {
            tvSubmit.visibility = View.VISIBLE
            tvViewRight.visibility = View.GONE
            tvViewError.visibility = View.GONE
            viewRight.visibility = View.GONE
            viewError.visibility = View.GONE
            tvViewDo.visibility = View.VISIBLE
            viewDo.visibility = View.VISIBLE
        }

        if (!isReport) {
            //非答案报告（评分）需要展示提交按钮，可以提交
            tvSubmit.visibility = View.VISIBLE
            //当前页面答题情况

            for (k in pagelist.indices) {
                // Copies each question's result from the answer sheet into the beans of pagelist
                // in place, so the adapter and any other holder of these beans see the new
                // results. Each question scans the whole answerlist, so the cost grows with
                // questions times answers.
                val questionBeans = pagelist[k].question
                // Groups whose question list is null are skipped rather than failing.
                if (null != questionBeans) {
                    for (i_question in questionBeans.indices) {
                        val questionBean = questionBeans[i_question]
                        val answerBeanList = ArrayList<AnswerSheetBean>()
                        for (answerBean1 in answerlist) {
                            if (answerBean1.getQuestion_sort() == questionBeans[i_question].getQuestion_sort()) {
                                answerBeanList.add(answerBean1)
                            }
                        }
                        // Throws IndexOutOfBoundsException when no answer sheet entry has this
                        // question_sort, so every question in pagelist needs at least one match.
                        // When several entries match, the first one in answerlist wins.
                        questionBean.setResult(answerBeanList[0].getResult()) //答案
                    }
                }

            }
        }

        // Tapping any question only closes the popup; the group and child positions are not passed
        // on.
        val cardAdapter = CompanionCardAdapter(pagelist, nightMode, isReport)
        rvCard.adapter = cardAdapter
        rvCard.layoutManager = LinearLayoutManager(mContext)

        //题目跳转的监听
        cardAdapter.setOnChildClickListener { groupPosition, childPosition ->
            window.dissmiss()
        }

        tvSubmit.setOnClickListener {
            // Submitting does not close the popup. Closing is left to rightListener or the close
            // icon.
            rightListener.invoke()
        }

        ivClose.setOnClickListener {
            window.dissmiss()
        }
    }

    //四六级模考的答题卡
    fun showCetRealExamAnswerCardPop(
        mContext: Context,
        rootView: View,
        pagelist: MutableList<ListenReadGroupQuestionBean>,
        answerlist: List<AnswerSheetBean>,
        nightMode: Int,
        cetType: Int,
        orientation: Int?
    ) {
        // Same popup frame as the companion card: full width, 600dp high, anchored to the bottom,
        // with 0.4 dim.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.pop_answer_card_cet_real_exam, null)
        val window =
            CustomPopWindow.PopupWindowBuilder(mContext).size(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 600f)
            ).setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom).setView(view)
                .enableBackgroundDark(true).setBgDarkAlpha(0.4f).create().showAtLocation(
                    rootView,
                    Gravity.BOTTOM,
                    0,
                    0
                )
        val rvCard = view.findViewById<RecyclerView>(R.id.rv_questions)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val viewHeader = view.findViewById<View>(R.id.view_header)
        val tvHeader = view.findViewById<TextView>(R.id.tv_header)
        val viewDo = view.findViewById<View>(R.id.view_do)
        val tvViewDo = view.findViewById<TextView>(R.id.tv_view_do)
        val viewRight = view.findViewById<View>(R.id.view_right)
        val tvViewRight = view.findViewById<TextView>(R.id.tv_view_right)
        val viewError = view.findViewById<View>(R.id.view_error)
        val tvViewError = view.findViewById<TextView>(R.id.tv_view_error)
        val layoutBottom = view.findViewById<LinearLayoutCompat>(R.id.layout_bottom)
        val tvCard = view.findViewById<TextView>(R.id.tv_card)
        val tvSubmit = view.findViewById<TextView>(R.id.tv_submit)
        //是否是答案报告(评分)
        var isReport = false
        // cetType 2 shows the answered indicator. cetType 4 switches to report mode with the right
        // and wrong indicators. Any other value leaves the indicators as laid out and stays in
        // answering mode.
        when (cetType) {
            2 -> {
                viewDo.visibility = View.VISIBLE
                tvViewDo.visibility = View.VISIBLE
                viewRight.visibility = View.GONE
                tvViewRight.visibility = View.GONE
                viewError.visibility = View.GONE
                tvViewError.visibility = View.GONE
            }

            4 -> {
                viewDo.visibility = View.GONE
                tvViewDo.visibility = View.GONE
                viewRight.visibility = View.VISIBLE
                tvViewRight.visibility = View.VISIBLE
                viewError.visibility = View.VISIBLE
                tvViewError.visibility = View.VISIBLE
                isReport = true
            }
        }

        when (nightMode) {
            1 -> {
                //日间模式
                tvCard.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                tvHeader.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewDo.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewRight.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewError.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                viewHeader.setBackgroundResource(R.drawable.shape_corner_25_answer_report_undo)
                viewDo.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                viewRight.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                viewError.setBackgroundResource(R.drawable.shape_corner_25_answer_card_error)
                layoutBottom.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
                tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvSubmit.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            }

            2 -> {
                //夜间模式
                tvCard.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvHeader.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewDo.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewRight.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                tvViewError.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                viewHeader.setBackgroundResource(R.drawable.shape_corner_25_stroke_c3c3c7)
                viewDo.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                viewRight.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                viewError.setBackgroundResource(R.drawable.shape_corner_25_dark_red)
                layoutBottom.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
                tvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvSubmit.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
            }
        }
        if (!isReport) {
            //非答案报告（评分）需要展示提交按钮，可以提交
            tvSubmit.visibility = View.VISIBLE
            //当前页面答题情况
            for (k in pagelist.indices) {
                // Writes each question's result into the shared pagelist beans, the same way as in
                // the companion card.
                val questionBeans = pagelist[k].question
                if (null != questionBeans) {
                    for (i_question in questionBeans.indices) {
                        val questionBean = questionBeans[i_question]
                        val answerBeanList = ArrayList<AnswerSheetBean>()
                        for (answerBean1 in answerlist) {
                            if (answerBean1.getQuestion_sort() == questionBeans[i_question].getQuestion_sort()) {
                                answerBeanList.add(answerBean1)
                            }
                        }
                        // Fails with IndexOutOfBoundsException when no answer sheet entry has this
                        // question_sort. When several match, the first one wins.
                        questionBean.setResult(answerBeanList[0].getResult()) //答案
                    }
                }
            }
        }
        cetRealExamAdapter = if (null == orientation || orientation != 2)
            CetRealExamAnswerCardAdapter(
                pagelist,
                nightMode,
                isReport,
                orientation
            )
        else
            CetRealExamAnswerCardAdapter(
                pagelist,
                nightMode,
                isReport,
                orientation
            )
        // The adapter lives in an object field, so it and the pagelist it holds stay referenced
        // after the popup closes, until the next call replaces them.
        rvCard?.adapter = cetRealExamAdapter
        rvCard?.layoutManager = LinearLayoutManager(mContext)
        //题目跳转的监听
        cetRealExamAdapter?.setOnChildClickListener { groupPosition, childPosition ->
            window.dissmiss()
        }

        tvSubmit.setOnClickListener {
            // Needs rightListener to be assigned first, as with the activation dialog; the popup
            // stays open afterwards.
            rightListener.invoke()
        }

        ivClose.setOnClickListener {
            window.dissmiss()
        }
    }

    /**
     * Shared by every popup here and by both confirm and submit buttons. It must be assigned
     * before either is tapped.
     */
    private lateinit var rightListener: () -> Unit

    private var cetRealExamAdapter: CetRealExamAnswerCardAdapter? = null
}
