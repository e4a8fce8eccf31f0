package com.dorvoNix.classroom.model.cet.listenread.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.flyco.tablayout.SlidingTabLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.base.CetBaseExamChildFragment
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.ListenReadUIManager
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.MediaPlayerSingleton
import org.sufficientlysecure.htmltextview.HtmlTextView

//听读界面
class ListenReadPricticeDetailActivity : BaseImmActivity(),
    View.OnClickListener,
    PointSeekBar.OnSeekBarChangeListener,
    CetBaseExamChildFragment.OnItemClickListener {
    /**
     * Defaults to false, so a fresh screen highlights the parsing label rather than the translate
     * label.
     */
    private var isTranMode = false //是否翻译模式
    /**
     * Only the value 1 shows iv_bg. The default 0 and any other value hide it.
     */
    private var questionType: Int = 0

    //播放器管理
    private lateinit var player: MediaPlayerSingleton

    //辅助类
    private lateinit var uiManager: ListenReadUIManager


    /**
     * Applies the day (light) colours and icons to every view of the screen. Each view is looked
     * up again on every call, so each id used here must exist in the current layout; a missing one
     * returns null and the call on it throws. The player and uiManager are lateinit and must be
     * assigned before this runs.
     */
    private fun changeDayMode() {
        // This runs first, so any view it also styles ends up with the values set further down in
        // this method.
        changelistenReadStatusUi()
        findViewById<TextView>(R.id.tv_study_index).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.base_green
            )
        )
        findViewById<ConstraintLayout>(R.id.layout_base).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        // Both back buttons get the same icon so they look the same in day mode.
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.back)
        findViewById<ImageView>(R.id.iv_back2).setImageResource(R.mipmap.back)
        findViewById<ImageView>(R.id.iv_clock)
            .setImageResource(R.mipmap.icon_listen_read_clock_black)

        findViewById<TextView>(R.id.tv_time)
            .setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        findViewById<TextView>(R.id.tv_write)
            .setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))

        findViewById<TextView>(R.id.tv_real_exam_question_title)
            .setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        findViewById<ImageView>(R.id.iv_answer_card)
            .setImageResource(R.mipmap.icon_listen_read_answer_card_black)
        findViewById<ImageView>(R.id.iv_parsing)
            .setImageResource(R.mipmap.icon_listen_read_parsing_black)
        findViewById<ImageView>(R.id.iv_setting)
            .setImageResource(R.mipmap.question_setting_black)
        findViewById<TextView>(R.id.tv_answer_card)
            .setTextColor(ContextCompat.getColor(mContext, R.color.text_c3c3c7))

        // Reads the current chapter and question straight from the shared indices. An index
        // outside pageList or outside the question list throws rather than falling back.
        val question = CetTopicManager.pageList[CetTopicManager.currentChapterIndex]
            .question
        val currentQuestionBean = question?.get(CetTopicManager.currentQuestionIndex)
        // Only an explicit 0 shows the unselected icon. A null question list, a null bean or any
        // other flag value shows the selected icon.
        if (currentQuestionBean?.is_collect == 0) {
            findViewById<ImageView>(R.id.iv_collect_status)
                .setImageResource(R.mipmap.question_collect_unselect_day)
        } else findViewById<ImageView>(R.id.iv_collect_status)
            .setImageResource(R.mipmap.question_collect_select)
        findViewById<TextView>(R.id.tv_collect_status)
            .setTextColor(ContextCompat.getColor(mContext, R.color.text_c3c3c7))
        findViewById<TextView>(R.id.tv_parsing)
            .setTextColor(ContextCompat.getColor(mContext, R.color.text_c3c3c7))
        findViewById<TextView>(R.id.tv_setting)
            .setTextColor(ContextCompat.getColor(mContext, R.color.text_c3c3c7))

        findViewById<View>(R.id.view_parsing)
            .setBackgroundResource(R.drawable.shape_corner_25_base_green)
        findViewById<View>(R.id.view_translate)
            .setBackgroundResource(R.drawable.shape_corner_25_base_green)
        findViewById<TextView>(R.id.tv_real_exam_type)
            .setBackgroundResource(R.drawable.shape_corner_4_base_green)
        if (questionType == 1) {
            findViewById<ImageView>(R.id.iv_bg).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
        }
        // Exactly one of the two mode labels is green at a time. The translate label is green in
        // translation mode, and the parsing label is green otherwise.
        if (isTranMode) {
            findViewById<TextView>(R.id.tv_parsing_mode)
                .setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
            findViewById<TextView>(R.id.tv_translate_mode)
                .setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
        } else {
            findViewById<TextView>(R.id.tv_parsing_mode)
                .setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
            findViewById<TextView>(R.id.tv_translate_mode)
                .setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        }
        findViewById<ConstraintLayout>(R.id.cl_top)
            .setBackgroundResource(R.drawable.shape_corner_12_f6f6f6)
        // Progress and track colours are set separately. A later night-mode switch has to reset
        // both.
        findViewById<PointSeekBar>(R.id.seekbar_progress).setProgressColor(
            ContextCompat.getColor(mContext, R.color.base_green)
        )
        findViewById<PointSeekBar>(R.id.seekbar_progress).setBgColor(
            ContextCompat.getColor(mContext, R.color.progress_bg_color_day)
        )
        // White text on the green rounded background. Both lines must change together to stay
        // readable.
        findViewById<TextView>(R.id.tv_speed)
            .setTextColor(ContextCompat.getColor(mContext, R.color.white))
        findViewById<TextView>(R.id.tv_speed)
            .setBackgroundResource(R.drawable.shape_corner_4_base_green)
        // The selected text and the indicator share base_green, so the active tab and its
        // underline match.
        findViewById<SlidingTabLayout>(R.id.up_tabLayout_listen)
            .setTextSelectColor(ContextCompat.getColor(mContext, R.color.base_green))
        findViewById<SlidingTabLayout>(R.id.up_tabLayout_listen)
            .setTextUnselectColor(ContextCompat.getColor(mContext, R.color.text_level2))
        findViewById<SlidingTabLayout>(R.id.up_tabLayout_listen)
            .setIndicatorColor(ContextCompat.getColor(mContext, R.color.base_green))
        //播放图标的变化
        val playIcon = findViewById<ImageView>(R.id.iv_play)
        // The play icon is derived from the player's current state, not stored here, so a theme
        // switch during playback keeps the right icon.
        uiManager.showPlayDayByPlayerStatus(player, playIcon)
        //听力原文开始
        val listenSourceLeft = findViewById<View>(R.id.view_listen_source_left)
        val listenSourceTitle = findViewById<TextView>(R.id.tv_listen_source_title)
        val listenSource = findViewById<HtmlTextView>(R.id.tv_listen_source)
        val listenSourceLine = findViewById<View>(R.id.view_listen_source)
        uiManager.listenSourceDay(
            listenSourceLeft,
            listenSourceTitle,
            listenSource,
            listenSourceLine,
            mContext
        )
        //听力原文翻译开始
        val listenSourceTranLeft = findViewById<View>(R.id.view_listen_source_tran_left)
        val listenSourceTranTitle = findViewById<TextView>(R.id.tv_listen_source_tran_title)
        val listenSourceTran = findViewById<HtmlTextView>(R.id.tv_listen_source_tran)
        val listenSourceTranLine = findViewById<View>(R.id.view_listen_source_tran)
        uiManager.listenSourceTranDay(
            listenSourceTranLeft,
            listenSourceTranTitle,
            listenSourceTran,
            listenSourceTranLine,
            mContext
        )
        //听力标题
        findViewById<TextView>(R.id.tv_title)
            .setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        //听力内容整个根布局
        findViewById<LinearLayoutCompat>(R.id.bottomLayout)
            .setBackgroundResource(R.drawable.shape_corner_12_base_white_top)
        //上滑图标
        findViewById<ImageView>(R.id.iv_handle)
            .setBackgroundResource(R.mipmap.icon_listen_read_handle)
        //解析翻译的切换
        upDataTablayoutColor()
        //解析开始
        val explainLeft = findViewById<View>(R.id.view_explain_left)
        val explainTitle = findViewById<TextView>(R.id.tv_explain_title)
        val explain = findViewById<HtmlTextView>(R.id.tv_explain)
        val explainLine = findViewById<View>(R.id.view_line_bottom_explain)
        // Uses the same helper as the grammar block below. The two calls differ only in the last
        // argument.
        uiManager.explainDay(explainLeft, explainTitle, explain, explainLine, mContext, 0)
        //生词语法开始
        val importWordLeft = findViewById<View>(R.id.view_import_word_left)
        val importWordTitle = findViewById<TextView>(R.id.tv_import_word_title)
        val importWord = findViewById<HtmlTextView>(R.id.tv_import_word)
        val importWordLine = findViewById<View>(R.id.view_line_bottom_import_word)
        // Reuses explainDay with a different last argument from the explanation block above.
        uiManager.explainDay(importWordLeft, importWordTitle, importWord, importWordLine, mContext, 4)
        //标准解析
        val objectiveAnswerLeft = findViewById<View>(R.id.view_objective_answer_left)
        val objectiveAnswerTitle = findViewById<TextView>(R.id.tv_objective_answer_title)
        val objectiveAnswer = findViewById<HtmlTextView>(R.id.tv_objective_answer)
        val objectiveAnswerLine = findViewById<View>(R.id.view_line_bottom_objective_answer)
        uiManager.objectiveAnswerDay(
            objectiveAnswerLeft,
            objectiveAnswerTitle,
            objectiveAnswer,
            objectiveAnswerLine,
            mContext
        )
        // Hidden after objectiveAnswerDay styles the same line view, so this must stay after that
        // call. INVISIBLE keeps the line's space in the layout, where GONE would collapse it.
        findViewById<View>(R.id.view_line_bottom_objective_answer).visibility = View.INVISIBLE
        //我的翻译
        val myTranLeft = findViewById<View>(R.id.view_my_tran_left)
        val myTranTitle = findViewById<TextView>(R.id.tv_my_tran_title)
        val myTranLayout = findViewById<ConstraintLayout>(R.id.cl_my_tran_2)
        val myTran = findViewById<HtmlTextView>(R.id.tv_my_tran)
        val myTranLine = findViewById<View>(R.id.view_line_bottom_my_tran)
        uiManager.myTranDay(
            myTranLeft, myTranTitle, myTranLayout, myTran,
            myTranLine, mContext
        )
        //听写成果图片
        val myWriteTranPicLeft = findViewById<View>(R.id.view_my_write_tran_pic_left)
        val myWriteTranTitle = findViewById<TextView>(R.id.tv_my_write_tran_title)
        val myWriteTranPicLine = findViewById<View>(R.id.view_line_bottom_my_write_tran_pic)
        uiManager.myWriteTranPicDay(
            myWriteTranPicLeft,
            myWriteTranTitle,
            myWriteTranPicLine,
            mContext
        )
        //听力原文开始
        val listenSourceLeftOut = findViewById<View>(R.id.view_listen_source_left_out)
        // The views with the _out suffix are a second copy of the listening-source block. They get
        // the same helpers as the inner copy, so both stay in the same theme.
        val listenSourceTitleOut = findViewById<TextView>(R.id.tv_listen_source_title_out)
        val listenSourceOut = findViewById<HtmlTextView>(R.id.tv_listen_source_out)
        val listenSourceLineOut = findViewById<View>(R.id.view_listen_source_out)
        uiManager.listenSourceDay(
            listenSourceLeftOut,
            listenSourceTitleOut,
            listenSourceOut,
            listenSourceLineOut,
            mContext
        )
        //听力原文翻译开始
        val listenSourceTranLeftOut = findViewById<View>(R.id.view_listen_source_tran_left_out)
        val listenSourceTranTitleOut = findViewById<TextView>(R.id.tv_listen_source_tran_title_out)
        val listenSourceTranOut = findViewById<HtmlTextView>(R.id.tv_listen_source_tran_out)
        val listenSourceTranLineOut = findViewById<View>(R.id.view_listen_source_tran_out)
        uiManager.listenSourceTranDay(
            listenSourceTranLeftOut,
            listenSourceTranTitleOut,
            listenSourceTranOut,
            listenSourceTranLineOut,
            mContext
        )
        //听力原文答案解析生词语法开始
        val importWordLeftOut =
            findViewById<View>(R.id.view_import_word_left_out)
        val importWordOut =
            findViewById<HtmlTextView>(R.id.tv_import_word_out)
        val importWordOutAgain =
            findViewById<HtmlTextView>(R.id.tv_import_word_out)
        val importWordLineOut =
            findViewById<View>(R.id.view_line_bottom_import_word_out)
        // The _out answer-parsing sections below all go through tvShowGreen, rather than the
        // per-section day helpers used for the inner views.
        uiManager.tvShowGreen(
            importWordLeftOut,
            importWordOut,
            importWordOutAgain,
            importWordLineOut,
            mContext
        )

        //听力原文答案解析标准解析
        val explainLeftOut =
            findViewById<View>(R.id.view_explain_left_out)
        val explainTitleOut =
            findViewById<TextView>(R.id.tv_explain_title_out)
        val explainOut =
            findViewById<HtmlTextView>(R.id.tv_explain_out)
        val explainLineOut =
            findViewById<View>(R.id.view_line_bottom_explain_out)
        uiManager.tvShowGreen(
            explainLeftOut,
            explainTitleOut,
            explainOut,
            explainLineOut,
            mContext
        )


        //听力标题翻译
        val titleTranLeftOut =
            findViewById<View>(R.id.view_title_tran_left_out)
        val titleTranTitleOut =
            findViewById<TextView>(R.id.tv_title_tran_title_out)
        val titleTranOut =
            findViewById<HtmlTextView>(R.id.tv_title_tran_out)
        val titleTranLineOut =
            findViewById<View>(R.id.view_line_bottom_title_tran_out)
        uiManager.tvShowGreen(
            titleTranLeftOut,
            titleTranTitleOut,
            titleTranOut,
            titleTranLineOut,
            mContext
        )

        //听力选项翻译
        val optionTranLeftOut =
            findViewById<View>(R.id.view_option_tran_left_out)
        val optionTranTitleOut =
            findViewById<TextView>(R.id.tv_option_tran_title_out)
        val optionTranOut =
            findViewById<HtmlTextView>(R.id.tv_option_tran_out)
        val optionTranLineOut =
            findViewById<View>(R.id.view_line_bottom_option_tran_out)
        uiManager.tvShowGreen(
            optionTranLeftOut,
            optionTranTitleOut,
            optionTranOut,
            optionTranLineOut,
            mContext
        )

        //阅读原文段落翻译
        val readContentLeftOut =
            findViewById<View>(R.id.view_read_content_left_out)
        val readContentTitleOut =
            findViewById<TextView>(R.id.tv_read_content_title_out)
        val readContentTranOut =
            findViewById<HtmlTextView>(R.id.tv_read_content_tran_out)
        val readContentLineOut =
            findViewById<View>(R.id.view_line_read_content_out)
        uiManager.tvShowGreen(
            readContentLeftOut,
            readContentTitleOut,
            readContentTranOut,
            readContentLineOut,
            mContext
        )

        //标准解析
        val objectiveAnswerLeftOut =
            findViewById<View>(R.id.view_objective_answer_left_out)
        val objectiveAnswerTitleOut =
            findViewById<TextView>(R.id.tv_objective_answer_title_out)
        val objectiveAnswerOut =
            findViewById<HtmlTextView>(R.id.tv_objective_answer_out)
        val objectiveAnswerLineOut =
            findViewById<View>(R.id.view_line_bottom_objective_answer_out)
        uiManager.tvShowGreen(
            objectiveAnswerLeftOut, objectiveAnswerTitleOut, objectiveAnswerOut,
            objectiveAnswerLineOut, mContext
        )
        // Same rule as the inner block: it must run after tvShowGreen on this line, and it keeps
        // the space reserved.
        findViewById<View>(R.id.view_line_bottom_objective_answer_out).visibility = View.INVISIBLE

        //答案解析
        findViewById<View>(R.id.view_line).setBackgroundColor(
            ContextCompat.getColor(mContext, R.color.view_line_day)
        )
        findViewById<TextView>(R.id.tv_parse_name).setTextColor(
            ContextCompat.getColor(mContext, R.color.text_level1)
        )
        val answerLeftOut = findViewById<View>(R.id.view_answer_left_out)
        val answerLayout = findViewById<LinearLayoutCompat>(R.id.ll_answer_out)
        val resultOut = findViewById<TextView>(R.id.tv_result_out)
        val rightAnswerTitleOut = findViewById<TextView>(R.id.tv_right_answer_title_out)
        val myAnswerTitleOut = findViewById<TextView>(R.id.tv_my_answer_title_out)
        val rightAnswerOut = findViewById<TextView>(R.id.tv_right_answer_out)
        val myAnswerOut = findViewById<TextView>(R.id.tv_my_answer_out)
        // Taken from CetTopicManager.currentQuestion rather than from the bean looked up by index
        // above. The answer block follows whatever that property holds.
        val currentQuestion = CetTopicManager.currentQuestion
        val answerBottomOut = findViewById<View>(R.id.view_answer_bottom_out)
        uiManager.answerDay(
            answerLeftOut,
            answerLayout,
            resultOut,
            rightAnswerTitleOut,
            myAnswerTitleOut,
            rightAnswerOut,
            myAnswerOut,
            currentQuestion,
            answerBottomOut,
            mContext
        )
    }

}
