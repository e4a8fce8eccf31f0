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
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.MediaPlayerSingleton
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * Listens for its own clicks, seek-bar changes and item clicks from the exam child fragments.
 */
class ListenReadPricticeDetailActivity : BaseImmActivity(), View.OnClickListener, PointSeekBar.OnSeekBarChangeListener
    , CetBaseExamChildFragment.OnItemClickListener {

    // Must be assigned before changeNightMode runs, because the play icon is chosen from this
    // player's state; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var  player:MediaPlayerSingleton


    // Starts false, so the parsing-mode label is the one shown in green until translate mode is
    // turned on.
    private var isTranMode=false


    // Also has to be assigned before changeNightMode, because every section below is restyled
    // through it.
    private lateinit var uiManager: ListenReadUIManager

    // Applies the night-mode colours and backgrounds to the listen-read screen's views.
    fun changeNightMode() {
        changelistenReadStatusUi()

        // Each view declared with a non-null type here throws NullPointerException if its id is
        // missing, so this method must run only after a content view holding all these ids is set.
        val tvStudyIndex: TextView = findViewById(R.id.tv_study_index)
        tvStudyIndex.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_dark))

        val layoutBase: ConstraintLayout = findViewById(R.id.layout_base)
        layoutBase.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dark_bg))

        val iv_back: ImageView = findViewById(R.id.iv_back)
        iv_back.setImageResource(R.mipmap.back_white)
        val iv_back2: ImageView = findViewById(R.id.iv_back2)
        iv_back2.setImageResource(R.mipmap.back_white)


        val iv_clock: ImageView = findViewById(R.id.iv_clock)
        iv_clock.setImageResource(R.mipmap.icon_listen_read_clock_white)

        val tv_time: TextView = findViewById(R.id.tv_time)
        tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))

        val tv_write: TextView = findViewById(R.id.tv_write)
        tv_write.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
        val tvRealExamQuestionTitle: TextView = findViewById(R.id.tv_real_exam_question_title)
        tvRealExamQuestionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))

        val ivAnswerCard: ImageView = findViewById(R.id.iv_answer_card)
        ivAnswerCard.setImageResource(R.mipmap.icon_listen_read_answer_card_white)
        val ivParsing: ImageView = findViewById(R.id.iv_parsing)
        ivParsing.setImageResource(R.mipmap.icon_listen_read_parsing_white)

        val mHasCollect: Boolean
        // This assumes the page at currentChapterIndex is a ListenReadGroupQuestionBean, because
        // the cast is unchecked. If the question list is shorter than currentQuestionIndex, get
        // throws.
        val questionList =  (CetTopicManager.pageList.get(CetTopicManager.currentChapterIndex) as ListenReadGroupQuestionBean).question
        val mQuestion = questionList?.get(CetTopicManager.currentQuestionIndex)
        // Despite the name, this is true when is_collect() returns 0, which selects the unselected
        // icon. A null question gives null == 0, so the result is false and the selected icon is
        // shown.
        mHasCollect = mQuestion?.is_collect() == 0
        if (mHasCollect==true) {
            findViewById<ImageView>(R.id.iv_collect_status).setImageResource(R.mipmap.question_collect_unselect_night)
        } else {
            findViewById<ImageView>(R.id.iv_collect_status).setImageResource(R.mipmap.question_collect_select)
        }
        findViewById<ImageView>(R.id.iv_setting).setImageResource(R.mipmap.question_setting_white)

        val tvAnswerCard: TextView = findViewById(R.id.tv_answer_card)
        tvAnswerCard.setTextColor(ContextCompat.getColor(mContext, R.color.text_c3c3c7))
        val tvCollectStatus: TextView = findViewById(R.id.tv_collect_status)
        tvCollectStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_c3c3c7))
        val tvParsing: TextView = findViewById(R.id.tv_parsing)
        tvParsing.setTextColor(ContextCompat.getColor(mContext, R.color.text_c3c3c7))
        val tvSetting: TextView = findViewById(R.id.tv_setting)
        tvSetting.setTextColor(ContextCompat.getColor(mContext, R.color.text_c3c3c7))

        val view_parsing: View = findViewById(R.id.view_parsing)
        val view_translate: View = findViewById(R.id.view_translate)
        // GONE drops the background image out of the layout entirely, so it no longer takes space
        // behind the dark background.
        findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
        view_parsing.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
        view_translate.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)

        findViewById<TextView>(R.id.tv_real_exam_type).setBackgroundResource(
            R.drawable.shape_corner_4_base_green_dark
        )


        val tvParsingMode: TextView = findViewById(R.id.tv_parsing_mode)
        val tvTranslateMode: TextView = findViewById(R.id.tv_translate_mode)
        // Only one mode label is green at a time: translate when isTranMode is true, parsing
        // otherwise. The other label turns grey.
        if (isTranMode) {
            tvParsingMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
            tvTranslateMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_dark))

        } else {
            tvParsingMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_dark))
            tvTranslateMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))

        }

        //time layout dependent
        val cl_top: ConstraintLayout = findViewById(R.id.cl_top)
        cl_top.setBackgroundResource(R.drawable.shape_corner_12_292b37)


        val seekbarProgress: PointSeekBar = findViewById(R.id.seekbar_progress)
        seekbarProgress.setProgressColor(ContextCompat.getColor(mContext, R.color.text_green_dark));
        seekbarProgress.setBgColor(ContextCompat.getColor(mContext, R.color.progress_bg_color_night));
        val tvSpeed: TextView = findViewById(R.id.tv_speed)
        tvSpeed.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
        tvSpeed.setBackgroundResource(R.drawable.shape_corner_4_base_dark_green)

        // 上面切换听力文章标题栏的原文、译文的切换
        val tab: SlidingTabLayout = findViewById(R.id.up_tabLayout_listen)
        tab.setTextSelectColor(ContextCompat.getColor(mContext, R.color.text_green_dark))
        tab.setTextUnselectColor(ContextCompat.getColor(mContext, R.color.text_level2))
        tab.setIndicatorColor(ContextCompat.getColor(mContext, R.color.text_green_dark))

        val view = findViewById<ImageView>(R.id.iv_play)
        // The night play icon depends on whether the player is playing, so it is set from the
        // player's state and not from a fixed resource.
        uiManager.showPlayNightByPlayerStatus(player,view)


        //原文本
        val originView: View = findViewById(R.id.view_listen_source_left)
        val originTitle: TextView = findViewById(R.id.tv_listen_source_title)
        val desc: HtmlTextView = findViewById(R.id.tv_listen_source)
        val originLine: View = findViewById(R.id.view_listen_source)
        uiManager.listenSourceNight(originView, originTitle, desc, originLine, mContext)

        //译文本
        val translateView: View = findViewById(R.id.view_listen_source_tran_left)
        val translateTitle: TextView = findViewById(R.id.tv_listen_source_tran_title)
        val tran: HtmlTextView = findViewById(R.id.tv_listen_source_tran)
        val tranLine: View = findViewById(R.id.view_listen_source_tran)
        uiManager.listenSourceTranNight(translateView, translateTitle, tran, tranLine,mContext)

        //标题
        val tvTitle: TextView = findViewById(R.id.tv_title)
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))


        val bottomLayout: LinearLayoutCompat = findViewById(R.id.bottomLayout)
        bottomLayout.setBackgroundResource(R.drawable.shape_corner_12_dark_bg_top)

        val ivHandle: ImageView = findViewById(R.id.iv_handle)
        ivHandle.setBackgroundResource(R.mipmap.icon_listen_read_handle)


        // 更新译文状态选中
        upDataTablayoutColor()

        //题目解析
        val explainOriginView: View = findViewById(R.id.view_explain_left)
        val explainTitle: TextView = findViewById(R.id.tv_explain_title)
        val explain: HtmlTextView = findViewById(R.id.tv_explain)
        val explainLine: View = findViewById(R.id.view_line_bottom_explain)
        // The same helper also styles the key-vocabulary section. Only the final argument differs,
        // 0 here and 4 there.
        uiManager.explainNight(explainOriginView, explainTitle, explain, explainLine, mContext,0)

        // 重点词汇
        val importWordOriginView: View = findViewById(R.id.view_import_word_left)
        val importWordTitle: TextView = findViewById(R.id.tv_import_word_title)
        val importWord: HtmlTextView = findViewById(R.id.tv_import_word)
        val importWordLine: View = findViewById(R.id.view_line_bottom_import_word)
        uiManager.explainNight(importWordOriginView,importWordTitle, importWord, importWordLine,mContext,4 )


        //客观题目答案
        val objectiveOriginView: View = findViewById(R.id.view_objective_answer_left)
        val objectiveTitle: TextView = findViewById(R.id.tv_objective_answer_title)
        val objectiveAnswer: HtmlTextView = findViewById(R.id.tv_objective_answer)
        val objectiveAnswerLine: View = findViewById(R.id.view_line_bottom_objective_answer)
        uiManager.objectiveAnswerNight(objectiveOriginView,objectiveTitle, objectiveAnswer, objectiveAnswerLine,mContext)
        // This runs after the helper so that it overrides any visibility the helper gave this
        // line. INVISIBLE still keeps the line's space in the layout.
        findViewById<View>(R.id.view_line_bottom_objective_answer).visibility = View.INVISIBLE

        //我的译文
        val myTransOriginView: View = findViewById(R.id.view_my_tran_left)
        val myTransTitle: TextView = findViewById(R.id.tv_my_tran_title)
        val clMyTran2: ConstraintLayout = findViewById(R.id.cl_my_tran_2)
        val myTrans: HtmlTextView = findViewById(R.id.tv_my_tran)
        val myTran_line: View = findViewById(R.id.view_line_bottom_my_tran)
        uiManager.myTranNight(myTransOriginView,myTransTitle, clMyTran2, myTrans, myTran_line,mContext)


        //我的译文（手写笔）
        val myWriteTranTxtOriginView: View = findViewById(R.id.view_my_write_tran_pic_left)
        val myWriteTranTitle: TextView = findViewById(R.id.tv_my_write_tran_title)
        val myWriteTran: View = findViewById(R.id.view_line_bottom_my_write_tran_pic)
        uiManager.myWriteTranPicNight(myWriteTranTxtOriginView,myWriteTranTitle, myWriteTran, mContext)


        // =========================================================原文详情布局======================================================================
        //听力原文 (原文详情界面)
        val originViewOut: View = findViewById(R.id.view_listen_source_left_out)
        val originTitleOut: TextView = findViewById(R.id.tv_listen_source_title_out)
        val desTextOut: HtmlTextView = findViewById(R.id.tv_listen_source_out)
        val originLineOut: View = findViewById(R.id.view_listen_source_out)
        uiManager.listenSourceNight(originViewOut, originTitleOut, desTextOut, originLineOut, mContext)

        //听力原文译文 (原文详情界面)
        val translateViewOut: View = findViewById(R.id.view_listen_source_tran_left_out)
        val translateTitleOut: TextView = findViewById(R.id.tv_listen_source_tran_title_out)
        val translateOut: HtmlTextView = findViewById(R.id.tv_listen_source_tran_out)
        val translateLineOut: View = findViewById(R.id.view_listen_source_tran_out)
        uiManager.listenSourceTranNight(translateViewOut, translateTitleOut, translateOut, translateLineOut, mContext)

        //题目解析 (原文详情界面)
        val explainOriginViewOut: View = findViewById(R.id.view_explain_left_out)
        val explainTitleOut: TextView = findViewById(R.id.tv_explain_title_out)
        val explainOut: HtmlTextView = findViewById(R.id.tv_explain_out)
        val explain_lineOut: View = findViewById(R.id.view_line_bottom_explain_out)
        // The detail-layout explanation and vocabulary use tvShowGreenDark, while the in-page
        // copies use explainNight. Restyling one helper leaves the other copy unchanged.
        uiManager.tvShowGreenDark(explainOriginViewOut,explainTitleOut, explainOut, explain_lineOut, mContext)

        //重点词汇 (原文详情界面)
        val importWordOriginViewOut: View = findViewById(R.id.view_import_word_left_out)
        val importWordTitleOut: TextView = findViewById(R.id.tv_import_word_title_out)
        val importWordOut: HtmlTextView = findViewById(R.id.tv_import_word_out)
        val importWordLineOut: View = findViewById(R.id.view_line_bottom_import_word_out)
        uiManager.tvShowGreenDark(importWordOriginViewOut, importWordTitleOut, importWordOut, importWordLineOut, mContext)

        //题目翻译 (原文详情界面)
        val titleTranOriginViewOut: View = findViewById(R.id.view_title_tran_left_out)
        val titleTranTitleOut: TextView = findViewById(R.id.tv_title_tran_title_out)
        val titleTranOut: HtmlTextView = findViewById(R.id.tv_title_tran_out)
        val titleTranLineOut: View = findViewById(R.id.view_line_bottom_title_tran_out)
        uiManager.tvShowGreenDark(titleTranOriginViewOut, titleTranTitleOut, titleTranOut, titleTranLineOut, mContext)

        //选项翻译 (原文详情界面)
        val optionTranOriginViewOut: View = findViewById(R.id.view_option_tran_left_out)
        val optionTranTitleOut: TextView = findViewById(R.id.tv_option_tran_title_out)
        val optionTranOut: HtmlTextView = findViewById(R.id.tv_option_tran_out)
        val optionTranLineOut: View = findViewById(R.id.view_line_bottom_option_tran_out)
        uiManager.tvShowGreenDark(optionTranOriginViewOut, optionTranTitleOut, optionTranOut, optionTranLineOut, mContext)

        //原文译文 (原文详情界面)
        val readContentOriginViewOut: View = findViewById(R.id.view_read_content_left_out)
        val readContentTitleOut: TextView = findViewById(R.id.tv_read_content_title_out)
        val readContentOut: HtmlTextView = findViewById(R.id.tv_read_content_tran_out)
        val readContentLineOut: View = findViewById(R.id.view_line_read_content_out)
        uiManager.tvShowGreenDark(readContentOriginViewOut, readContentTitleOut, readContentOut, readContentLineOut, mContext)

        //客观题答案 (原文详情界面)
        val objectiveAnswerOriginViewOut: View = findViewById(R.id.view_objective_answer_left_out)
        val objectiveAnswerTitleOut: TextView = findViewById(R.id.tv_objective_answer_title_out)
        val objectiveAnswerOut: HtmlTextView = findViewById(R.id.tv_objective_answer_out)
        val objectiveAnswerLineOut: View = findViewById(R.id.view_line_bottom_objective_answer_out)
        uiManager.tvShowGreenDark(objectiveAnswerOriginViewOut, objectiveAnswerTitleOut, objectiveAnswerOut, objectiveAnswerLineOut, mContext)
        // As with the in-page objective answer, this is hidden after the helper call so the helper
        // cannot show it again.
        findViewById<View>(R.id.view_line_bottom_objective_answer_out).visibility = View.INVISIBLE

        findViewById<View>(R.id.view_line).setBackgroundColor(ContextCompat.getColor(mContext, R.color.view_line_night))
        findViewById<TextView>(R.id.tv_parse_name).setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))


        //正确解析和答案(原文详情界面)
        val ansViewRuleOut: View = findViewById(R.id.view_answer_left_out)
        val linAnswer: LinearLayoutCompat = findViewById(R.id.ll_answer_out)
        val answertvCorrectOut: TextView = findViewById(R.id.tv_result_out)
        val tvRightAnswerTitle: TextView = findViewById(R.id.tv_right_answer_title_out)
        val tvMyAnswerTitle: TextView = findViewById(R.id.tv_my_answer_title_out)
        val tvRightAnswer: TextView = findViewById(R.id.tv_right_answer_out)
        val tvMyAnswer: TextView = findViewById(R.id.tv_my_answer_out)
        // The answer section reads currentQuestion, while the collect icon above looks the
        // question up by chapter and question index. Both must refer to the same question, or the
        // icon and the answer will disagree.
        val questionBean= CetTopicManager.currentQuestion
        val answerBottomView: View = findViewById(R.id.view_answer_bottom_out)
        uiManager.answerNight(ansViewRuleOut,linAnswer, answertvCorrectOut, tvRightAnswerTitle, tvMyAnswerTitle, tvRightAnswer, tvMyAnswer,questionBean, answerBottomView, mContext)

    }


}
