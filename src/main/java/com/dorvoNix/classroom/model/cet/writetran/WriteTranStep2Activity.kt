/*
 * Shows one writing or translation exam question passed in through the intent. The user can switch
 * between an analysis view and a translation view, change the day or night palette and the font
 * size, and mark the question as collected. initView copies the question text, explanation,
 * vocabulary and objective answer into paired portrait and landscape views, then applies size,
 * palette and section layout in that order. The mode, palette and size clicks each change one of
 * the fields isTranMode, nightMode or fontSize and then re-run the UI method that reads it back.
 * Collecting goes through a network request whose success flips is_collect on the held bean and
 * posts an EventBus event.
 */
package com.dorvoNix.classroom.model.cet.writetran

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.model.cet.listenread.ListenReadUIManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.word.bean.CollectionBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ImmUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.countdown.CustomIncrementalTimer
import org.greenrobot.eventbus.EventBus
import org.sufficientlysecure.htmltextview.HtmlTextView
import unnamed.MyCallBack

/**
 * All text on this screen comes from the ListenReadGroupQuestionBean extra, and only the first
 * entry of its question list is read. A non-null question list must therefore hold at least one
 * item, because get(0) throws on an empty list. The activity is its own click listener and
 * dispatches every click in onClick.
 */
class WriteTranStep2Activity : BaseImmActivity(), View.OnClickListener {
    /**
     * Every findViewById in this class relies on this layout having been set.
     */
    override fun loadViewLayout() {
        setContentView(R.layout.activity_write_tran_step2)
    }


    //夜间模式
    private var nightMode = SPUtil.getInt("day_or_night_mode", 1)

    //字号
    private var fontSize = SPUtil.getInt("font_size_mode", 2)


    //用户点击的真题id
    private  var  secondSectionId:Int = 0

    //翻译模式
    private var isTranMode = false
    /**
     * The question group passed in by the caller. When the extra is missing, each bean?. chain
     * yields null, the texts stay empty and the ?: 0 defaults show the uncollected icon.
     * changeListenReadCollectStatus changes is_collect on this object in place.
     */
    private var bean: ListenReadGroupQuestionBean? = null


    /**
     * Shown as-is in tv_real_exam_title; it is null when the extra is absent.
     */
    private var examTitle: String? = null

    /**
     * Applies the day or night colors to each explanation block. It is created first in initView
     * because changeModeUI, called at the end of initView, uses it, and reading a lateinit
     * property before assignment throws.
     */
    private lateinit var uiManager: ListenReadUIManager

    /**
     * Reads the extras, fills every text view, then styles the screen and lays it out. The texts
     * must be set before adjustLayoutForOrientation runs, because it hides the vocabulary section
     * when tv_import_word or tv_import_word_out is empty. The explanation, vocabulary and
     * objective answer are each written to two views, one in the portrait sections and one in the
     * landscape (_out) sections, so both layouts are filled whichever orientation is shown.
     */
    override fun initView() {
        uiManager = ListenReadUIManager()
        secondSectionId = intent.getIntExtra("second_section_id", 0)
        bean = intent.getParcelableExtra("bean")
        examTitle = intent.getStringExtra("exam_title")
        // questionBean is used only for the first collect icon; later code reads
        // bean?.question?.get(0) again each time.
        val questionBean = bean?.question?.get(0)
        // Treats a missing flag as 0 (not collected). changeModeUI below sets the icon again from
        // the same value, this time under the palette it has just applied.
        changeCollectionStatusUi(questionBean?.is_collect ?: 0)
        // Type 5 is labelled as writing. Any other type, including a null bean, is labelled as
        // translation.
        if (bean?.type == 5) {
            findViewById<TextView>(R.id.tv_real_exam_type).text = "写作"
        } else {
            findViewById<TextView>(R.id.tv_real_exam_type).text = "翻译"
        }
        findViewById<TextView>(R.id.tv_real_exam_title).text = examTitle
        val tvWrite : TextView = findViewById(R.id.tv_write)
        tvWrite.text = bean?.content
        val tvExplain:HtmlTextView = findViewById(R.id.tv_explain)
        tvExplain.setText(bean?.question?.get(0)?.explain)
        val tvExplainOut : HtmlTextView = findViewById(R.id.tv_explain_out_16)
        tvExplainOut.setText(bean?.question?.get(0)?.explain)
        val tvImportWord : HtmlTextView = findViewById(R.id.tv_import_word)
        tvImportWord.setText(bean?.question?.get(0)?.vocabulary)
        val tvImportWordOut : HtmlTextView = findViewById(R.id.tv_import_word_out)
        tvImportWordOut.setText(bean?.question?.get(0)?.vocabulary)
        val tvObjectiveAnswer : HtmlTextView = findViewById(R.id.tv_objective_answer)
        tvObjectiveAnswer.setText(bean?.question?.get(0)?.objective_answer)
        val tvObjectiveAnswerOut : HtmlTextView = findViewById(R.id.tv_objective_answer_out_16)
        tvObjectiveAnswerOut.setText(bean?.question?.get(0)?.objective_answer)
        changeSizeUI()
        changeModeUI()
        // Applies the section visibility for the orientation the activity starts in. isTranMode is
        // still false here, so the analysis sections are shown first.
        adjustLayoutForOrientation(resources.configuration.orientation)
    }

    override fun initData() {

    }

    /**
     * Routes all six clickable views to onClick, which handles them all in one when block.
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_parsing_mode).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_translate_mode).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_collect_status).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_setting).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    /**
     * Dispatches on the view id. A null view or an unknown id matches no branch, so nothing
     * happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.tv_confirm -> {

            }

            // The two mode tabs only set isTranMode and re-render. Tapping the tab that is already
            // active repaints the same state.
            R.id.cl_parsing_mode -> {
                isTranMode = false
                changeParsingModeView()
            }

            R.id.cl_translate_mode -> {
                isTranMode = true
                changeParsingModeView()
            }

            R.id.ll_collect_status -> {
                changeListenReadCollectStatus()
            }

            // Opens the settings pop with the current palette and size, then registers callbacks
            // that store the chosen value and re-run only the affected UI method: changeModeUI for
            // the palette, changeSizeUI for the size. The callbacks are registered again on every
            // tap of the setting button. The new values are kept only in these fields in this
            // class.
            R.id.ll_setting -> {
                val layoutBase = findViewById<LinearLayoutCompat>(R.id.layout_base)
                CommonPopUtils.showQuestionSettingPop(
                    mContext,
                    layoutBase,
                    nightMode,
                    fontSize
                )
                CommonPopUtils.setChangeModeListener {
                    Logger.e("mode = $it")
                    nightMode = it
                    changeModeUI()
                }
                CommonPopUtils.setChangeSizeModeListener {
                    Logger.e("size = $it")
                    fontSize = it
                    changeSizeUI()
                }
            }
        }
    }

    /**
     * Marks the translation tab as active. The translate label gets the green of the current
     * palette, the analysis label gets text_level1, the indicator moves to view_translate, and the
     * section heading reads 题目译文.
     */
    private fun selectTranModeUi() {
        if (nightMode == 1) {
            val tvParsingMode = findViewById<TextView>(R.id.tv_parsing_mode)
            tvParsingMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
            val tvTranslateMode = findViewById<TextView>(R.id.tv_translate_mode)
            tvTranslateMode.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
        } else {
            val tvParsingMode = findViewById<TextView>(R.id.tv_parsing_mode)
            tvParsingMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
            val tvTranslateMode = findViewById<TextView>(R.id.tv_translate_mode)
            tvTranslateMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_dark))
        }
        findViewById<View>(R.id.view_parsing).visibility = View.GONE
        findViewById<View>(R.id.view_translate).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_parse_name).text = "题目译文"
    }

    /**
     * Counterpart of selectTranModeUi for the analysis tab. It puts the green on the analysis
     * label and the indicator on view_parsing, and sets the heading to 解析.
     */
    private fun selectParseModeUi() {
        if (nightMode == 1) {
            val tvParsingMode = findViewById<TextView>(R.id.tv_parsing_mode)
            tvParsingMode.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
            val tvTranslateMode = findViewById<TextView>(R.id.tv_translate_mode)
            tvTranslateMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        } else {
            val tvParsingMode = findViewById<TextView>(R.id.tv_parsing_mode)
            tvParsingMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_dark))
            val tvTranslateMode = findViewById<TextView>(R.id.tv_translate_mode)
            tvTranslateMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        }
        findViewById<View>(R.id.view_parsing).visibility = View.VISIBLE
        findViewById<View>(R.id.view_translate).visibility = View.GONE
        findViewById<TextView>(R.id.tv_parse_name).text = "解析"
    }

    /**
     * Repaints the tabs for the current isTranMode and then recomputes section visibility. The
     * mode decides whether the objective answer section is shown or the explanation and vocabulary
     * sections are.
     */
    private fun changeParsingModeView() {
        if (isTranMode) {
            selectTranModeUi()
        } else {
            selectParseModeUi()
        }
        adjustLayoutForOrientation(resources.configuration.orientation)
    }

    /**
     * A nightMode of 1 means day. Every other value, not only 2, gets the night palette.
     */
    private fun changeModeUI() {
        if (nightMode == 1) {
            changeDayMode()
        } else {
            changeNightMode()
        }
    }

    /**
     * Applies the day palette to the header, the question text, the footer and both the portrait
     * and landscape answer sections. It also re-applies the collect icon, the tab colors for the
     * current isTranMode and the status bar, because each of these depends on nightMode. The
     * trailing integers given to explainDay are passed to ListenReadUIManager unchanged.
     */
    private fun changeDayMode() {
        findViewById<LinearLayoutCompat>(R.id.layout_base).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.back)
        findViewById<TextView>(R.id.tv_real_exam_type)!!.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.tv_real_exam_type)!!
            .setBackgroundResource(R.drawable.shape_corner_4_base_green)
        findViewById<TextView>(R.id.tv_real_exam_title)!!.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.text_999999
            )
        )
        findViewById<TextView>(R.id.tv_study_index)!!.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.base_green
            )
        )
        findViewById<TextView>(R.id.tv_write)!!.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.text_333333
            )
        )
        findViewById<TextView>(R.id.tv_collect_status)!!.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.text_level1
            )
        )
        findViewById<TextView>(R.id.tv_setting)!!.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.text_level1
            )
        )
        findViewById<TextView>(R.id.tv_confirm)!!.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.tv_confirm)!!
            .setBackgroundResource(R.drawable.shape_corner_25_base_green)

        // iv_collect_status
        changeCollectionStatusUi(bean?.question?.get(0)?.is_collect ?: 0)


        // view_parsing view_translate
        findViewById<View>(R.id.view_parsing)!!
            .setBackgroundResource(R.drawable.shape_corner_25_base_green)
        findViewById<View>(R.id.view_translate)!!
            .setBackgroundResource(R.drawable.shape_corner_25_base_green)
        // iv_setting
        findViewById<ImageView>(R.id.iv_setting)!!.setImageResource(R.mipmap.question_setting_black)

        //解析
        uiManager.explainDay(
            findViewById(R.id.view_explain_left),
            findViewById(R.id.tv_explain_title),
            findViewById(R.id.tv_explain),
            findViewById(R.id.view_line_bottom_explain),
            mContext,
            8
        )
        //重点词汇
        uiManager.explainDay(
            findViewById(R.id.view_import_word_left),
            findViewById(R.id.tv_import_word_title),
            findViewById(R.id.tv_import_word),
            findViewById(R.id.view_line_bottom_import_word),
            mContext,
            4
        )

        //选项分析
        uiManager.explainDay(
            findViewById(R.id.view_objective_answer_left),
            findViewById(R.id.tv_objective_answer_title),
            findViewById(R.id.tv_objective_answer),
            findViewById(R.id.view_line_bottom_objective_answer),
            mContext,
            8
        )
        //解析平板样式
        uiManager.explainDay(
            findViewById(R.id.view_explain_left_out_16),
            findViewById(R.id.tv_explain_title_out_16),
            findViewById(R.id.tv_explain_out_16),
            findViewById(R.id.view_line_bottom_explain_out_16),
            mContext,
            4
        )
        //重点词汇平板样式
        uiManager.explainDay(
            findViewById(R.id.view_import_word_left_out),
            findViewById(R.id.tv_import_word_title_out),
            findViewById(R.id.tv_import_word_out),
            findViewById(R.id.view_line_bottom_import_word_out),
            mContext,
            8
        )

        //选项分析平板样式
        uiManager.explainDay(
            findViewById(R.id.view_objective_answer_left_out_16),
            findViewById(R.id.tv_objective_answer_title_out_16),
            findViewById(R.id.tv_objective_answer_out_16),
            findViewById(R.id.view_line_bottom_objective_answer_out_16),
            mContext,
            8
        )

        // These lines run after the explainDay calls, so view_line_day is the color these dividers
        // end up with.
        findViewById<View>(R.id.view_line_bottom_explain).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.view_line_day
            )
        )
        findViewById<View>(R.id.view_line_bottom_explain_out_16).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.view_line_day
            )
        )
        findViewById<View>(R.id.view_line_bottom_import_word).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.view_line_day
            )
        )
        findViewById<View>(R.id.view_line_bottom_objective_answer).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.view_line_day
            )
        )

        // The divider between the two landscape panes. adjustLayoutForOrientation sets its
        // visibility; only its color is set here.
        findViewById<View>(R.id.view_line)!!.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.view_line_day
            )
        )
        // A null or empty vocabulary counts as empty here and removes the lines under the
        // explanation.
        val importWord = bean?.question?.get(0)?.vocabulary.isNullOrEmpty()
        if (importWord) {
            //重点词汇为空
            findViewById<View>(R.id.view_line_bottom_explain).visibility = View.GONE
            // GONE removes the portrait divider and the space it took. INVISIBLE only hides the
            // landscape divider and keeps its space.
            findViewById<View>(R.id.view_line_bottom_explain_out_16).visibility =
                View.INVISIBLE
        } else {
            findViewById<View>(R.id.view_line_bottom_explain).visibility = View.VISIBLE
            findViewById<View>(R.id.view_line_bottom_explain_out_16).visibility =
                View.VISIBLE
        }
        //选项分析
        uiManager.objectiveAnswerDay(
            findViewById(R.id.view_objective_answer_left),
            findViewById(R.id.tv_objective_answer_title),
            findViewById(R.id.tv_objective_answer),
            findViewById(R.id.view_line_bottom_objective_answer),
            mContext
        )


        // Repeats the tab coloring of selectTranModeUi and selectParseModeUi for the day palette,
        // so that after a palette switch the active tab is still shown in base_green.
        if (isTranMode) {
            val tvParsingMode = findViewById<TextView>(R.id.tv_parsing_mode)
            tvParsingMode!!.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
            val tvTranslateMode = findViewById<TextView>(R.id.tv_translate_mode)
            tvTranslateMode!!.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
        } else {
            val tvParsingMode = findViewById<TextView>(R.id.tv_parsing_mode)
            tvParsingMode!!.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
            val tvTranslateMode = findViewById<TextView>(R.id.tv_translate_mode)
            tvTranslateMode!!.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        }
        //tv_parse_name
        findViewById<TextView>(R.id.tv_parse_name).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.text_level1
            )
        )
        // Passes nightMode on so the status bar follows the day palette.
        ImmUtils.initStatuBarByNightMode(nightMode, this)
    }

    /**
     * Night counterpart of changeDayMode: it sets the same views in the same order with dark
     * colors. A view added to one of the two methods needs matching handling in the other, or that
     * view keeps the old palette's colors after a switch.
     */
    private fun changeNightMode() {
        //layout_base
        findViewById<LinearLayoutCompat>(R.id.layout_base).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.dark_bg
            )
        )
        //iv_back
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.back_white)
        //tv_real_exam_type
        findViewById<TextView>(R.id.tv_real_exam_type).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.tv_real_exam_type)
            .setBackgroundResource(R.drawable.shape_corner_4_base_dark_green)

        //tv_real_exam_title
        findViewById<TextView>(R.id.tv_real_exam_title).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.text_999999
            )
        )
        //tv_study_index
        findViewById<TextView>(R.id.tv_study_index).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.text_green_dark
            )
        )
        //tv_write
        findViewById<TextView>(R.id.tv_write).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.text_efefef
            )
        )
        //tv_collect_status
        findViewById<TextView>(R.id.tv_collect_status).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.text_efefef
            )
        )
        //tv_setting
        findViewById<TextView>(R.id.tv_setting).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.text_efefef
            )
        )
        //tv_confirm
        findViewById<TextView>(R.id.tv_confirm).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.text_efefef
            )
        )
        findViewById<TextView>(R.id.tv_confirm)
            .setBackgroundResource(R.drawable.shape_corner_25_base_green)
        // iv_collect_status
        changeCollectionStatusUi(bean?.question?.get(0)?.is_collect ?: 0)
        // view_parsing view_translate
        findViewById<View>(R.id.view_parsing)
            .setBackgroundResource(R.drawable.shape_corner_25_dark_green)
        findViewById<View>(R.id.view_translate)
            .setBackgroundResource(R.drawable.shape_corner_25_dark_green)
        // iv_setting
        findViewById<ImageView>(R.id.iv_setting).setImageResource(R.mipmap.question_setting_white)

        //解析
        uiManager.explainNight(
            findViewById(R.id.view_explain_left),
            findViewById(R.id.tv_explain_title),
            findViewById(R.id.tv_explain),
            findViewById(R.id.view_line_bottom_explain),
            mContext,
            8
        )
        //重点词汇
        uiManager.explainNight(
            findViewById(R.id.view_import_word_left),
            findViewById(R.id.tv_import_word_title),
            findViewById(R.id.tv_import_word),
            findViewById(R.id.view_line_bottom_import_word),
            mContext,
            4
        )
        //选项分析
        uiManager.explainNight(
            findViewById(R.id.view_objective_answer_left),
            findViewById(R.id.tv_objective_answer_title),
            findViewById(R.id.tv_objective_answer),
            findViewById(R.id.view_line_bottom_objective_answer),
            mContext,
            8
        )


        //解析平板样式
        uiManager.explainNight(
            findViewById(R.id.view_explain_left_out_16),
            findViewById(R.id.tv_explain_title_out_16),
            findViewById(R.id.tv_explain_out_16),
            findViewById(R.id.view_line_bottom_explain_out_16),
            mContext,
            4
        )
        //重点词汇平板样式
        uiManager.explainNight(
            findViewById(R.id.view_import_word_left_out),
            findViewById(R.id.tv_import_word_title_out),
            findViewById(R.id.tv_import_word_out),
            findViewById(R.id.view_line_bottom_import_word_out),
            mContext,
            8
        )
        //选项分析平板样式
        uiManager.explainNight(
            findViewById(R.id.view_objective_answer_left_out_16),
            findViewById(R.id.tv_objective_answer_title_out_16),
            findViewById(R.id.tv_objective_answer_out_16),
            findViewById(R.id.view_line_bottom_objective_answer_out_16),
            mContext,
            8
        )


        // These lines come after the explainNight calls, so view_line_night is the color these
        // dividers end up with.
        findViewById<View>(R.id.view_line_bottom_explain).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.view_line_night
            )
        )
        findViewById<View>(R.id.view_line_bottom_explain_out_16).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.view_line_night
            )
        )
        findViewById<View>(R.id.view_line_bottom_import_word).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.view_line_night
            )
        )
        findViewById<View>(R.id.view_line_bottom_objective_answer).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.view_line_night
            )
        )


        findViewById<View>(R.id.view_line).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.view_line_night
            )
        )
        // Same rule as the day palette: a null or empty vocabulary hides the lines under the
        // explanation.
        val importWord = bean?.question?.get(0)?.vocabulary.isNullOrEmpty()
        if (importWord) {
            //重点词汇为空
            findViewById<View>(R.id.view_line_bottom_explain).visibility = View.GONE
            findViewById<View>(R.id.view_line_bottom_explain_out_16).visibility =
                View.INVISIBLE
        } else {
            findViewById<View>(R.id.view_line_bottom_explain).visibility = View.VISIBLE
            findViewById<View>(R.id.view_line_bottom_explain_out_16).visibility =
                View.VISIBLE

        }
        // Only the portrait objective answer block gets this extra night styling; the landscape
        // one is styled only by the explainNight call above.
        uiManager.objectiveAnswerNight(
            findViewById(R.id.view_objective_answer_left),
            findViewById(R.id.tv_objective_answer_title),
            findViewById(R.id.tv_objective_answer),
            findViewById(R.id.view_line_bottom_objective_answer),
            mContext
        )


        // Night tab colors: text_green_dark for the active tab and text_999999 for the other.
        if (isTranMode) {
            val tvParsingMode = findViewById<TextView>(R.id.tv_parsing_mode)
            tvParsingMode!!.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
            val tvTranslateMode = findViewById<TextView>(R.id.tv_translate_mode)
            tvTranslateMode!!.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_dark))
        } else {
            val tvParsingMode = findViewById<TextView>(R.id.tv_parsing_mode)
            tvParsingMode!!.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_dark))
            val tvTranslateMode = findViewById<TextView>(R.id.tv_translate_mode)
            tvTranslateMode!!.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
        }
        //tv_parse_name
        findViewById<TextView>(R.id.tv_parse_name).setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.text_999999
            )
        )
        // Passes nightMode on so the status bar follows the night palette.
        ImmUtils.initStatuBarByNightMode(nightMode, this)
    }

    /**
     * Adds one offset to every base text size: fontSize 1 adds 0, 2 adds 2 and 3 adds 4, and any
     * other value falls back to 0. For example, fontSize 3 gives tv_write 12 + 4 = 16 and the
     * section titles 14 + 4 = 18. Assigning textSize sets the size in sp.
     */
    private fun changeSizeUI() {
        var integer = 0f
        when (fontSize) {
            1 -> {}
            2 -> {
                integer = 2f
            }

            3 -> {
                integer = 4f
            }
        }

        // Both the portrait and the landscape copy of each section are sized, so text keeps the
        // same size after a rotation.
        findViewById<TextView>(R.id.tv_write).textSize = 12 + integer
        findViewById<TextView>(R.id.tv_real_exam_type).textSize = 8 + integer
        findViewById<TextView>(R.id.tv_real_exam_title).textSize = 12 + integer
        findViewById<TextView>(R.id.tv_study_index).textSize = 14 + integer
        findViewById<TextView>(R.id.tv_total_count).textSize = 10 + integer

        findViewById<TextView>(R.id.tv_collect_status).textSize = 8 + integer
        findViewById<TextView>(R.id.tv_setting).textSize = 8 + integer
        findViewById<TextView>(R.id.tv_confirm).textSize = 12 + integer
        findViewById<TextView>(R.id.tv_explain_title_out_16).textSize = 14 + integer
        findViewById<HtmlTextView>(R.id.tv_explain_out_16).textSize = 12 + integer
        findViewById<TextView>(R.id.tv_import_word_title_out).textSize = 14 + integer
        findViewById<HtmlTextView>(R.id.tv_import_word_out).textSize = 12 + integer
        findViewById<TextView>(R.id.tv_objective_answer_title_out_16).textSize = 14 + integer
        findViewById<HtmlTextView>(R.id.tv_objective_answer_out_16).textSize = 12 + integer

        findViewById<TextView>(R.id.tv_explain_title).textSize = 14 + integer
        findViewById<HtmlTextView>(R.id.tv_explain).textSize = 12 + integer
        findViewById<TextView>(R.id.tv_import_word_title).textSize = 14 + integer
        findViewById<HtmlTextView>(R.id.tv_import_word).textSize = 12 + integer
        findViewById<TextView>(R.id.tv_objective_answer_title).textSize = 14 + integer
        findViewById<HtmlTextView>(R.id.tv_objective_answer).textSize = 12 + integer
    }

    private var incrementalTimer: CustomIncrementalTimer? = null

    /**
     * Sends section_id and question_id of the first question to the collect endpoint. Only a
     * successful call with a non-null response flips is_collect, repaints the icon and posts the
     * event. In every other case this code changes nothing locally.
     */
    private fun changeListenReadCollectStatus() {
        val jsonObject = JSONObject()
        jsonObject["section_id"] = bean?.question?.get(0)?.section_id
        jsonObject["question_id"] = bean?.question?.get(0)?.id
        HttpClient.request(
            loading,
            Api.getCetInstance().listenReadCollect(jsonObject),
            object : MyCallBack<CollectionBean>(this) {
                override fun onSuccess(response: CollectionBean?) {
                    response?.let {
                        // Any value other than 0 counts as collected and becomes 0, so after a
                        // toggle the flag is always 0 or 1.
                        if (bean?.question?.get(0)?.is_collect == 0) {
                            bean?.question?.get(0)?.is_collect = 1
                        } else {
                            bean?.question?.get(0)?.is_collect = 0
                        }
                        changeCollectionStatusUi(bean?.question?.get(0)?.is_collect ?: 0)
                        // Posted on the default EventBus only after the local flag and the icon
                        // have been updated.
                        EventBus.getDefault().post(MyEvent(57))
                    }
                }
            })
    }

    /**
     * A value of 0 shows the uncollected icon for the palette: nightMode 2 gets the night icon and
     * any other value gets the day icon. Every non-zero value shows the one collected icon, which
     * both palettes use.
     */
    fun changeCollectionStatusUi(isCollect: Int) {
        if (isCollect == 0) {
            //未收藏
            if (nightMode == 2) {
                findViewById<ImageView>(R.id.iv_collect_status)
                    .setImageResource(R.mipmap.question_collect_unselect_night)
            } else {
                findViewById<ImageView>(R.id.iv_collect_status)
                    .setImageResource(R.mipmap.question_collect_unselect_day)
            }
        } else {
            findViewById<ImageView>(R.id.iv_collect_status)
                .setImageResource(R.mipmap.question_collect_select)
        }
    }

    /**
     * Sets a transparent status bar, a white navigation bar and dark status bar icons.
     * changeDayMode and changeNightMode then set the status bar again through ImmUtils according
     * to nightMode.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white).statusBarDarkFont(true).init()
    }

    /**
     * When Android delivers an orientation change here instead of recreating the activity, the
     * fields keep their values and only the section visibility is recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustLayoutForOrientation(newConfig.orientation)
    }

    /**
     * Chooses the visible sections from the orientation and isTranMode. Landscape shows rl_right
     * and the divider and hides all three portrait sections. Its _out sections then show the
     * objective answer in translation mode, or the explanation plus, when tv_import_word_out has
     * text, the vocabulary in analysis mode. Any other orientation hides rl_right and the divider
     * and makes the same choice among the portrait sections. For example, portrait analysis mode
     * with an empty vocabulary leaves only cl_explain visible of the three.
     */
    private fun adjustLayoutForOrientation(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏模式
            findViewById<View>(R.id.view_line).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_right).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_import_word).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility = View.GONE
            if (isTranMode) {
                //翻译模式
                //选项分析
                findViewById<ConstraintLayout>(R.id.cl_objective_answer_out_16).visibility =
                    View.VISIBLE
                //解析
                findViewById<ConstraintLayout>(R.id.cl_explain_out_16).visibility = View.GONE
                //重点词汇
                findViewById<ConstraintLayout>(R.id.cl_import_word_out).visibility = View.GONE
            } else {
                //解析模式
                //选项分析
                findViewById<ConstraintLayout>(R.id.cl_objective_answer_out_16).visibility =
                    View.GONE
                //解析
                findViewById<ConstraintLayout>(R.id.cl_explain_out_16).visibility = View.VISIBLE
                //重点词汇
                if (TextUtils.isEmpty(findViewById<HtmlTextView>(R.id.tv_import_word_out).text)) {
                    // TextUtils.isEmpty is true for null or zero-length text, and in that case the
                    // vocabulary section stays hidden.
                    findViewById<ConstraintLayout>(R.id.cl_import_word_out).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_import_word_out).visibility =
                        View.VISIBLE
                }
            }
        } else {
            // 竖屏模式
            findViewById<View>(R.id.view_line).visibility = View.GONE
            // Portrait does not set the visibility of each _out section; it only hides rl_right
            // and the divider.
            findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE

            if (isTranMode) {
                //翻译模式
                //选项分析
                findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility = View.VISIBLE
                //解析
                findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                //重点词汇
                findViewById<ConstraintLayout>(R.id.cl_import_word).visibility = View.GONE
            } else {
                //解析模式
                //选项分析
                findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility = View.GONE
                //解析
                findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.VISIBLE
                //重点词汇
                if (TextUtils.isEmpty(findViewById<HtmlTextView>(R.id.tv_import_word).text)) {
                    findViewById<ConstraintLayout>(R.id.cl_import_word).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_import_word).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Cancels the timer after the base teardown. The ?. call does nothing when incrementalTimer is
     * null.
     */
    override fun onDestroy() {
        super.onDestroy()
        incrementalTimer?.cancel()
    }
}
