/*
 * Runs a paged question session in which each page is a BaseExamFragment, and keeps the header, an
 * elapsed timer, a landscape-only answer and explanation panel, night mode, font size and an
 * answer sheet in step with the selected page. Launch extras fix questionType and the ids, and
 * loadData then picks one of four list requests by questionType, handing this activity to each
 * callback. Three fields are shared state: fragment, currentIndex and sheetList. Page changes set
 * the first two, and EventBus events from a page write sheetList[currentIndex]. The back button,
 * the answer card and the dialogs read sheetList to decide whether to finish or to submit it
 * through questionSheet or questionDisorderSheet.
 */
package com.dorvoNix.classroom.ui.question.activity

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.base.BaseExamFragment
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.ui.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ScrollUtils
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.TipsDialog
import com.dorvoNix.classroom.widget.countdown.CustomIncrementalTimer
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_special_practice_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter

/**
 * The activity is its own click listener, so onClick dispatches every header, mode, toolbar and
 * guide button by view id.
 */
class SpecialPracticeDetailActivity: BaseActivity(), View.OnClickListener {
    /**
     * The default of 4 does not survive startup, because initdata overwrites it with the
     * question_type extra, which falls back to 0. A value of 0 matches no header branch in
     * upDataAllView and goes to questionList in loadData.
     */
    var questionType: Int = 4
    /**
     * Holds one page per question and is index-aligned with mTitles and sheetList. onPageSelected
     * casts each entry to BaseExamFragment, so only that type may be added.
     */
    val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Its size is the page count used by event 31 to detect the last question.
     */
    var mTitles: MutableList<String> = ArrayList()
    var totalNumber: String = ""
    /**
     * Holds the page currently selected. It stays null until onPageSelected or outside code sets
     * it, so every call on it goes through ?. and does nothing before then.
     */
    var fragment:BaseExamFragment? = null
    /**
     * Created only in upDataAllView, so the lifecycle overrides check it for null before resuming,
     * pausing or cancelling.
     */
    var incrementalTimer: CustomIncrementalTimer? = null
    private var nightMode: Int = 1
    /**
     * Holds one of two literal keys, question_answer_mode or question_recite_mode. It is passed
     * verbatim to fragment.changeAnswerMode and compared by string in the right panel code.
     */
    private var currentAnswerMode: String = "question_answer_mode"// 1、答案模式 2、背题模式
    /**
     * changeSizeUI turns this level into extra sp: 1 adds 0, 2 adds 2 and 3 adds 4.
     */
    private var fontSize: Int = 2 //1、小号字体 2、正常字体 3、大号字体
    /**
     * A zero-based page index. The sheet requests send currentIndex + 1, so page 0 goes out as 1.
     */
    var currentIndex = 0
    /**
     * Holds one entry per question, indexed like the pages. result holds 1, 0 or 2 as copied from
     * the fragment. The answer card counts every entry whose result is neither 1 nor 0 as not yet
     * done.
     */
    val sheetList: MutableList<AnswerSheetBean> = ArrayList()
    private var pagerAdapter: BasePagerAdapter? = null
    private var isFirstShowQuestionGuide = false
    var categoryId = 0
    private var otherId = 0
    private var recordId = 0
    private var sectionId = 0
    var sectionName: String = ""
    /**
     * Only the exit dialog's left button sets this, before it submits the sheet or finishes;
     * nothing in this class resets it.
     */
    var isOnlyCommit = false
    /**
     * initdata must run first, because it calls setContentView. initListener and initMode touch
     * synthetic view references that resolve only after the layout is set.
     */
    override fun loadViewLayout() {
        initdata()
        initListener()
        initMode()
    }

    private fun initdata(){
        // EventBus throws if the same subscriber registers twice, so the check makes a repeated
        // call harmless. Registration is what routes MyEvent posts to onEvent.
        if (!EventBus.getDefault()!!.isRegistered(this)) {
            EventBus.getDefault()!!.register(this)
        }
        setHead_title(8)
        setContentView(R.layout.activity_special_practice_detail)
        questionType = intent.getIntExtra("question_type",0)
        // Copies the session type into shared preferences under question_type, so other code
        // reading that key sees the type of the session now open.
        SPUtil.put("question_type",questionType)
        // Every missing integer extra becomes 0, and that 0 is sent unchanged as category_id,
        // record_id, other_id or section_id.
        categoryId = intent.getIntExtra("category_id",0)
        recordId = intent.getIntExtra("record_id",0)
        otherId = intent.getIntExtra("other_id",0)
        sectionId = intent.getIntExtra("section_id",0)
        // getStringExtra returns null when the key is absent, so the elvis keeps these String
        // fields non-null.
        sectionName = intent.getStringExtra("section_name") ?: ""
        totalNumber = intent.getStringExtra("total_number") ?: ""
    }

    private fun initListener(){
        iv_back.setOnClickListener(this)
        iv_back2.setOnClickListener(this)
        cl_answer_mode.setOnClickListener(this)
        cl_recite_mode.setOnClickListener(this)
        ll_setting.setOnClickListener(this)
        ll_jiucuo.setOnClickListener(this)
        ll_collect_status.setOnClickListener(this)
        ll_answer_card.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
    }

    private fun initMode(){
        nightMode = SPUtil.getInt("day_or_night_mode", 1)//1、白天模式 2、夜间模式
        // The answer mode is reset on every start and is never read from preferences, unlike night
        // mode and font size.
        currentAnswerMode = "question_answer_mode"// 1、答案模式 2、背题模式
        fontSize = SPUtil.getInt("font_size_mode",2) //1、小号字体 2、正常字体 3、大号字体
        // The guide overlays keep showing on every launch until the tv_confirm button stores false
        // under this key.
        isFirstShowQuestionGuide = SPUtil.getBoolean("is_first_show_question_guide", true)
        if(isFirstShowQuestionGuide){
            ll_left_guide_bg.visibility = View.VISIBLE
            ll_right_guide_bg.visibility = View.VISIBLE
        }else{
            ll_left_guide_bg.visibility = View.GONE
            ll_right_guide_bg.visibility = View.GONE
        }
    }

    /**
     * Public entry that applies colours, the right panel, a fresh timer, font sizes and the header
     * layout for questionType. It reads fragment, so it gives a full result only once a page has
     * been set. Each call builds and starts a new CustomIncrementalTimer and replaces the field.
     */
    fun upDataAllView(){

        changeLeftNightColor()
        changeMiddleNightColor()
        changeRightNightColor()
        initRightInfoByTopicType()

        incrementalTimer = CustomIncrementalTimer()
        incrementalTimer!!.start()

        changeSizeUI()

        // Types 1 and 3 swap the mode switch for the timer header and hide the right panel. Types
        // 4, 5 and 6 show the mode switch. Types 7 and 10 show the timer header. Any other type
        // leaves both headers as the layout defines them.
        when (questionType) {
            1 -> {
                layout_switch_mode_title.visibility = View.GONE
                layout_time_title.visibility = View.VISIBLE
                rl_right.visibility = View.GONE
                // On each tick, the value passed to the listener is formatted by
                // TimeUtil.formattedTime and written into tv_time.
                incrementalTimer!!.setTimeCountDownListener { millisUntilFinished ->
                    tv_time.text = TimeUtil.formattedTime(millisUntilFinished)
                }
            }
            3 -> {
                layout_switch_mode_title.visibility = View.GONE
                layout_time_title.visibility = View.VISIBLE
                rl_right.visibility = View.GONE
                incrementalTimer!!.setTimeCountDownListener { millisUntilFinished ->
                    tv_time.text = TimeUtil.formattedTime(millisUntilFinished)
                }
            }
            4, 5, 6 -> {
                layout_switch_mode_title.visibility = View.VISIBLE
                layout_time_title.visibility = View.GONE
            }
            // Unlike types 1 and 3, this branch leaves rl_right alone, so upDataRightView alone
            // decides whether the panel shows for type 7.
            7 -> {
                layout_switch_mode_title.visibility = View.GONE
                layout_time_title.visibility = View.VISIBLE
                incrementalTimer!!.setTimeCountDownListener { millisUntilFinished -> tv_time.text = TimeUtil.formattedTime(millisUntilFinished) }
            }
            10 -> {
                layout_switch_mode_title.visibility = View.GONE
                layout_time_title.visibility = View.VISIBLE
                // For type 10 the tick listener does not show time: on every tick it writes the
                // same fixed label and hides the clock icon.
                incrementalTimer!!.setTimeCountDownListener { millisUntilFinished ->
                    tv_time.text = "答案解析"
                    iv_clock.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Picks the panel layout by the topic's type string. Types "3", "4", "6" and "7" use the
     * text-answer block and the explanation. Every other value, including a null topicBean, uses
     * the choice-answer block.
     */
    private fun initRightInfoByTopicType(){
        cl_answer_out.visibility = View.GONE
        cl_short_answer_out.visibility = View.GONE
        cl_explain_out.visibility = View.GONE

        when (fragment?.topicBean?.type) {
            "3", "4", "6", "7" -> {
                cl_short_answer_out.visibility = View.VISIBLE
                cl_explain_out.visibility = View.VISIBLE
                upDataRightShortAnswerAnswer()
                upDataRightParse()
            }
            else -> {
                // upDataRightSingleChoiceAnswer starts by hiding all three blocks and may leave
                // them hidden. The two lines after it make the answer and explanation blocks
                // visible again on this path, whatever that method decided.
                upDataRightSingleChoiceAnswer()
                upDataRightParse()
                cl_answer_out.visibility = View.VISIBLE
                cl_explain_out.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Switches to answer mode. It tells the page, enlarges the active label to 18sp against 14sp,
     * moves the underline and recolours the labels for the current night mode. It then rebuilds
     * the right panel, whose content depends on the mode.
     */
    private fun changeAnswerMode(){
        currentAnswerMode = "question_answer_mode"

        fragment?.changeAnswerMode("question_answer_mode")
        tv_answer_mode.textSize = 18F
        tv_recite_mode.textSize = 14F
        view_answer.visibility = View.VISIBLE
        view_recite.visibility = View.GONE
        if(nightMode == 2){
            tv_answer_mode.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_green))
            tv_recite_mode.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
        }else{
            tv_answer_mode.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
            tv_recite_mode.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        }

        upDataRightView()
    }

    /**
     * Mirror of changeAnswerMode for recite mode, with the sizes and colours swapped. It is
     * public, so outside code can switch the mode too.
     */
    fun changeReciteMode(){
        currentAnswerMode = "question_recite_mode"

        fragment?.changeAnswerMode("question_recite_mode")
        tv_recite_mode.textSize = 18F
        tv_answer_mode.textSize = 14F
        view_recite.visibility = View.VISIBLE
        view_answer.visibility = View.GONE
        if(nightMode == 2){
            tv_answer_mode.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
            tv_recite_mode.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_green))
        }else{
            tv_answer_mode.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
            tv_recite_mode.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
        }

        upDataRightView()
    }

    /**
     * Recolours the header and bottom toolbar for nightMode 1 or 2; any other value changes
     * nothing. The mode labels are recoloured by currentAnswerMode so that a night switch keeps
     * the active label highlighted.
     */
    private fun changeLeftNightColor(){
        when(nightMode){
            1 -> {
                ll_bg.setBackgroundResource(R.color.white)
                iv_clock.setImageResource(R.mipmap.clock_topic_black)
                iv_back.setImageResource(R.mipmap.back)
                iv_back2.setImageResource(R.mipmap.back)
                iv_setting.setImageResource(R.mipmap.question_setting_black)
                iv_jiucuo.setImageResource(R.mipmap.question_jiucuo_black)
                iv_answer_card.setImageResource(R.mipmap.question_answer_card_black)

                tv_setting.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_level1
                ))
                tv_jiucuo.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_level1
                ))
                tv_collect_status.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_level1
                ))
                tv_answer_card.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_level1
                ))
                view_line.setBackgroundColor(ContextCompat.getColor(
                    mContext,
                    R.color.base_bg_color
                ))
                tv_time.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_level1
                ))

                view_answer.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                view_recite.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                // The label colours repeat changeAnswerMode and changeReciteMode, so a theme
                // change does not reset which mode looks selected.
                when (currentAnswerMode) {
                    "question_answer_mode" -> {
                        tv_answer_mode.setTextColor(ContextCompat.getColor(
                            mContext,
                            R.color.base_green
                        ))
                        tv_recite_mode.setTextColor(ContextCompat.getColor(
                            mContext,
                            R.color.text_level1
                        ))
                    }
                    "question_recite_mode" -> {
                        tv_answer_mode.setTextColor(ContextCompat.getColor(
                            mContext,
                            R.color.text_level1
                        ))
                        tv_recite_mode.setTextColor(ContextCompat.getColor(
                            mContext,
                            R.color.base_green
                        ))
                    }
                }
            }
            2 -> {
                ll_bg.setBackgroundResource(R.color.dark_bg)
                iv_back.setImageResource(R.mipmap.back_white)
                iv_back2.setImageResource(R.mipmap.back_white)
                iv_clock.setImageResource(R.mipmap.clock_topic_white)
                iv_setting.setImageResource(R.mipmap.question_setting_white)
                iv_jiucuo.setImageResource(R.mipmap.question_jiucuo_white)
                iv_answer_card.setImageResource(R.mipmap.question_answer_card_white)

                tv_setting.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))
                tv_jiucuo.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))
                tv_collect_status.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))
                tv_answer_card.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))
                view_line.setBackgroundColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_292b37
                ))
                tv_time.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))

                view_answer.setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                view_recite.setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)

                when (currentAnswerMode) {
                    "question_answer_mode" -> {
                        tv_answer_mode.setTextColor(ContextCompat.getColor(
                            mContext,
                            R.color.text_dark_green
                        ))
                        tv_recite_mode.setTextColor(ContextCompat.getColor(
                            mContext,
                            R.color.text_999999
                        ))
                    }
                    "question_recite_mode" -> {
                        tv_answer_mode.setTextColor(ContextCompat.getColor(
                            mContext,
                            R.color.text_999999
                        ))
                        tv_recite_mode.setTextColor(ContextCompat.getColor(
                            mContext,
                            R.color.text_dark_green
                        ))
                    }
                }
            }
        }
    }

    /**
     * Pushes the current answer mode and night mode into the selected page; with no page set it
     * does nothing.
     */
    private fun changeMiddleNightColor(){
        fragment?.changeAnswerMode(currentAnswerMode)
        fragment?.changeNightMode(nightMode)
    }

    /**
     * Applies day or night colours to every text and divider of the right panel. Like the left
     * side, it handles only values 1 and 2.
     */
    private fun changeRightNightColor(){
        when(nightMode){
            1 -> {
                tv_parse_name.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_333333
                ))
                tv_result_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_level1
                ))
                tv_right_answer_out_title.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_333333
                ))
                tv_my_answer_out_title.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_333333
                ))
                view_answer_out_left.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                ll_answer_out.setBackgroundResource(R.drawable.shape_corner_8_fafafa)
                tv_right_answer_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.base_green
                ))
                view_answer_out_bottom.setBackgroundResource(R.color.base_bg_color)
                view_answer_short_answer_out_bottom.setBackgroundResource(R.color.base_bg_color)

                view_short_answer_left_out.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                tv_short_answer_title_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_333333
                ))
                tv_answer_short_answer_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_333333
                ))

                view_explain_left_out.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                tv_explain_title_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_333333
                ))
                tv_explain_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_333333
                ))
            }
            2 -> {
                tv_parse_name.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))
                tv_result_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))
                tv_right_answer_out_title.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))
                tv_my_answer_out_title.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))
                view_answer_out_left.setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                ll_answer_out.setBackgroundResource(R.drawable.shape_corner_8_292b37)
                tv_right_answer_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_dark_green
                ))
                view_answer_out_bottom.setBackgroundResource(R.color.text_292b37)
                view_answer_short_answer_out_bottom.setBackgroundResource(R.color.text_292b37)

                view_short_answer_left_out.setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                tv_short_answer_title_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))
                tv_answer_short_answer_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))

                view_explain_left_out.setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                tv_explain_title_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))
                tv_explain_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))
            }
        }
    }

    /**
     * Fills the choice-answer block from the fragment's myAnswer, answer and answerResult. The two
     * nightMode branches differ only in the red and green colours they use. With no page set,
     * myAnswer is null rather than empty, so the non-empty branch runs.
     */
    private fun upDataRightSingleChoiceAnswer(){
        cl_answer_out.visibility = View.GONE
        cl_short_answer_out.visibility = View.GONE
        cl_explain_out.visibility = View.GONE

        when(nightMode){
            1 -> {
                // With an empty answer, answer mode shows only the empty placeholder, since all
                // blocks were hidden above. Recite mode instead shows the reference answer, with
                // the fixed not-answered text in red and the wrong-answer heading.
                if(fragment?.myAnswer == ""){
                    if (currentAnswerMode == "question_answer_mode") {
                        ll_empty_topic.visibility = View.VISIBLE
                    } else if (currentAnswerMode == "question_recite_mode") {
                        ll_empty_topic.visibility = View.GONE
                        cl_answer_out.visibility = View.VISIBLE
                        cl_short_answer_out.visibility = View.GONE
                        cl_explain_out.visibility = View.VISIBLE

                        tv_result_out.text = "答案错误"
                        tv_right_answer_out.text = fragment?.answer
                        tv_my_answer_out.text = "未作答"
                        tv_my_answer_out.setTextColor(ContextCompat.getColor(
                            mContext,
                            R.color.base_red5
                        ))
                    }
                }else{
                    ll_empty_topic.visibility = View.GONE
                    cl_answer_out.visibility = View.VISIBLE
                    cl_short_answer_out.visibility = View.GONE
                    cl_explain_out.visibility = View.VISIBLE

                    // For a result of 1, the reference answer is shown in both rows in green. For
                    // 0, the user's answer is shown in red under the wrong heading. Any other
                    // value refreshes only the reference answer row.
                    when(fragment?.answerResult){
                        1 -> {
                            tv_result_out.text = "答案正确"
                            tv_right_answer_out.text = fragment?.answer
                            tv_my_answer_out.text = fragment?.answer
                            tv_my_answer_out.setTextColor(ContextCompat.getColor(
                                mContext,
                                R.color.base_green
                            ))
                        }
                        0 -> {
                            tv_result_out.text = "答案错误"
                            tv_right_answer_out.text = fragment?.answer
                            tv_my_answer_out.text = fragment?.myAnswer
                            tv_my_answer_out.setTextColor(ContextCompat.getColor(
                                mContext,
                                R.color.base_red5
                            ))
                        }
                        else -> {
                            tv_right_answer_out.text = fragment?.answer
                        }
                    }
                }
            }
            2 -> {
                if(fragment?.myAnswer == ""){
                    if (currentAnswerMode == "question_answer_mode") {
                        ll_empty_topic.visibility = View.VISIBLE
                    } else if (currentAnswerMode == "question_recite_mode") {
                        ll_empty_topic.visibility = View.GONE
                        cl_answer_out.visibility = View.VISIBLE
                        cl_short_answer_out.visibility = View.GONE
                        cl_explain_out.visibility = View.VISIBLE

                        tv_result_out.text = "答案错误"
                        tv_right_answer_out.text = fragment?.answer
                        tv_my_answer_out.text = "未作答"
                        tv_my_answer_out.setTextColor(ContextCompat.getColor(
                            mContext,
                            R.color.text_dark_red
                        ))
                    }

                }else{
                    ll_empty_topic.visibility = View.GONE
                    cl_answer_out.visibility = View.VISIBLE
                    cl_short_answer_out.visibility = View.GONE
                    cl_explain_out.visibility = View.VISIBLE

                    when(fragment?.answerResult){
                        1 -> {
                            tv_result_out.text = "答案正确"
                            tv_right_answer_out.text = fragment?.answer
                            tv_my_answer_out.text = fragment?.answer
                            tv_my_answer_out.setTextColor(ContextCompat.getColor(
                                mContext,
                                R.color.text_dark_green
                            ))
                        }
                        0 -> {
                            tv_result_out.text = "答案错误"
                            tv_right_answer_out.text = fragment?.answer
                            tv_my_answer_out.text = fragment?.myAnswer
                            tv_my_answer_out.setTextColor(ContextCompat.getColor(
                                mContext,
                                R.color.text_dark_red
                            ))
                        }
                        else -> {
                            tv_right_answer_out.text = fragment?.answer
                        }
                    }
                }
            }
        }
    }

    /**
     * The text-answer block shows only the reference answer; the user's own text is not mirrored
     * here.
     */
    private fun upDataRightShortAnswerAnswer(){
        tv_answer_short_answer_out.text = fragment?.answer
    }

    /**
     * Renders the topic's explanation as HTML, and HtmlHttpImageGetter fetches any images it
     * references into tv_explain_out. It then recolours the explanation block for the current
     * night mode.
     */
    private fun upDataRightParse(){
        tv_explain_out.setHtml(
            fragment?.topicBean?.explain.toString(),
            HtmlHttpImageGetter(tv_explain_out)
        )

        when(nightMode){
            1 -> {
                view_explain_left_out.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                tv_explain_title_out.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                tv_explain_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_333333
                ))
            }
            2 -> {
                view_explain_left_out.setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                tv_explain_title_out.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tv_explain_out.setTextColor(ContextCompat.getColor(
                    mContext,
                    R.color.text_efefef
                ))
            }
        }
    }

    /**
     * Runs after the settings pop changes nightMode. initTheme recolours the status and navigation
     * bars first. The method recolours the header, panel and collect icon, then passes the new
     * mode to the page. It does not rebuild the panel content.
     */
    private fun changeModeUI(){
        initTheme()
        changeLeftNightColor()
        changeRightNightColor()
        changeCollectionStatus()
        fragment?.changeNightMode(nightMode)
    }

    /**
     * Sizes are base sp plus a level offset. For example, fontSize 3 gives addSize 4, so the
     * answer letters become 28sp and the explanation 18sp. An unknown level adds 0.
     */
    private fun changeSizeUI(){
        var addSize = 0F
        when(fontSize){
            2 -> {
                addSize = 2F
            }
            3 -> {
                addSize = 4F
            }
        }
        tv_parse_name.textSize = 16 + addSize
        tv_result_out.textSize = 16 + addSize
        tv_right_answer_out_title.textSize = 14 + addSize
        tv_my_answer_out_title.textSize = 14 + addSize
        tv_right_answer_out.textSize = 24 + addSize
        tv_my_answer_out.textSize = 24 + addSize
        tv_short_answer_title_out.textSize = 16 + addSize
        tv_answer_short_answer_out.textSize = 14 + addSize
        tv_explain_title_out.textSize = 16 + addSize
        tv_explain_out.textSize = 14 + addSize
        // The page receives the raw level rather than the sp offset, so it applies its own
        // mapping.
        fragment?.changeSize(fontSize)
        fragment?.changeChildSize(fontSize)
    }

    /**
     * Decides whether the right panel shows and what it contains. It is called after mode
     * switches, page changes, answer events and rotation, so it always reflects the current page.
     * Types other than 4, 5, 6, 7 and 10 always hide it.
     */
    private fun upDataRightView(){

        if(questionType == 4 ||
            questionType == 5 ||
            questionType == 6 ||
            questionType == 7 ||
            questionType == 10){

            // the right-hand answer panel is only shown in landscape
            val configuration = resources?.configuration
            // This is also called from onConfigurationChanged. When the system delivers
            // orientation changes to this activity, a rotation toggles the panel without reloading
            // the questions.
            if (configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rl_right.visibility = View.VISIBLE
                view_line.visibility = View.VISIBLE
                when (fragment?.topicBean?.type) {
                    "3", "4", "6", "7" -> {
                        upDataRightShortAnswerAnswer()
                        upDataRightParse()

                        if (currentAnswerMode == "question_answer_mode") {
                            if (fragment?.isLookParse == true) {
                                ll_empty_topic.visibility = View.GONE
                                cl_answer_out.visibility = View.GONE
                                cl_short_answer_out.visibility = View.VISIBLE
                                cl_explain_out.visibility = View.VISIBLE
                            } else {
                                ll_empty_topic.visibility = View.VISIBLE
                                cl_answer_out.visibility = View.GONE
                                cl_short_answer_out.visibility = View.GONE
                                cl_explain_out.visibility = View.GONE
                            }
                        } else if (currentAnswerMode == "question_recite_mode") {
                            ll_empty_topic.visibility = View.GONE
                            cl_answer_out.visibility = View.GONE
                            cl_short_answer_out.visibility = View.VISIBLE
                            cl_explain_out.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        upDataRightSingleChoiceAnswer()
                        upDataRightParse()
                    }
                }
            }else{
                rl_right.visibility = View.GONE
                view_line.visibility = View.GONE
            }
        }else{
            rl_right.visibility = View.GONE
            view_line.visibility = View.GONE
        }

    }

    /**
     * Types 6, 7 and 10 each have their own endpoint. Every other value, including the fallback 0,
     * loads through questionList.
     */
    override fun loadData() {

        when (questionType) {
            6 -> {//6、collect 我的收藏
                questionCollectInfo()
            }
            7 -> {//7、disorder 每日材料
                questionDisorderTotalList()
            }
            10 -> {//10、ananswer 我的答卷
                questionAnanswer()
            }
            else -> {
                questionList()
            }
        }
    }

    /**
     * Must run after mFragments and mTitles are filled and currentIndex is set, since the adapter
     * is built on those lists.
     */
    fun initViewPager(){
        pagerAdapter = BasePagerAdapter(
            supportFragmentManager,
            mFragments,
            mTitles
        )
        // A value of 500 is passed to ScrollUtils to change how fast the pager slides between
        // pages.
        ScrollUtils.setViewPagerScrollSpeed(v_pager, 500)
        v_pager.adapter = pagerAdapter
        // Keeps two pages on each side of the current one alive, so nearby fragments keep their
        // state while the user swipes.
        v_pager.offscreenPageLimit = 2
        // The start page is set before the listener below is attached, so this listener is not
        // told about that first selection. The caller must set fragment for the first page itself.
        v_pager.currentItem = currentIndex
        v_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Throws ClassCastException if any page is not a BaseExamFragment.
                fragment = mFragments[position] as BaseExamFragment
                currentIndex = position
                // The newly selected page gets the current modes and size before the panel is
                // rebuilt, because upDataRightView reads that page's answer state.
                fragment?.changeAnswerMode(currentAnswerMode)
                fragment?.changeNightMode(nightMode)
                fragment?.changeSize(fontSize)
                fragment?.changeChildSize(fontSize)
                changeLeftNightColor()
                changeRightNightColor()
                upDataRightView()
                changeCollectionStatus()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    /**
     * The extra fields depend on the type. Types 1 and 3 send answer_type, and types 4, 5 and 6
     * also send other_id. Any other type sends category_id alone.
     */
    private fun questionList() {
        val params = JSONObject()
        when (questionType) {
            1, 3 -> {
                params.put("answer_type", questionType)
            }
            4, 5, 6 -> {
                params.put("other_id", otherId)
                params.put("answer_type", questionType)
            }
        }

        params.put("category_id", categoryId)
        HttpClient.request(
            loading,
            Api.getInstance().questionList(params),
            QuestionListCallBack(this))
    }

    /**
     * The collection list is scoped by section_id, taken from the launch extras.
     */
    private fun questionCollectInfo() {
        val params = JSONObject()
        params.put("category_id", categoryId)
        params.put("section_id", sectionId)
        HttpClient.request(
            loading,
            Api.getInstance().questionCollectInfo(params),
            QuestionCollectInfoCallBack(this))
    }

    /**
     * Loads a past answer sheet by record_id, taken from the launch extras.
     */
    private fun questionAnanswer() {
        val params = JSONObject()
        params.put("category_id", categoryId)
        params.put("record_id", recordId)
        HttpClient.request(
            loading,
            Api.getInstance().questionAnanswer(params),
            QuestionAnanswerCallBack(this))
    }

    private fun questionDisorderTotalList() {
        val params = JSONObject()
        params.put("category_id", categoryId)
        HttpClient.request(
            loading,
            Api.getInstance().questionDisorderTotalList(params),
            QuestionDisorderTotalListCallBack(this))
    }

    /**
     * Sends the current page's question_id, which is null when no page is selected. This request
     * does not change topicBean.is_collect, and changeCollectionStatus draws the icon from that
     * field.
     */
    private fun questionCollect() {
        val params = JSONObject()
        params.put("category_id", categoryId)
        params.put("question_id", fragment?.topicBean?.question_id)
        HttpClient.request(
            loading,
            Api.getInstance().questionCollect(params),
            QuestionCollectCallBack(this))
    }

    /**
     * Submits the whole sheetList, including entries that were never answered. other_id goes only
     * with type 4, although questionList also sends it for types 5 and 6. used_time is null if the
     * timer was never created. For example, currentIndex 4 is sent as current_index 5. No loading
     * value is passed here, unlike the list requests.
     */
    private fun questionSheet() {
        val params = JSONObject()
        params.put("category_id", categoryId)
        if(questionType == 4){
            params.put("other_id", otherId)
        }
        params.put("answer_type", questionType)
        params.put("used_time", incrementalTimer?.studyTime)
        params.put("current_index", currentIndex+1)
        params.put("answer_sheet", sheetList)
        HttpClient.request(
            Api.getInstance().questionSheet(params),
            QuestionSheetCallBack(this))
    }

    /**
     * Filtering drops every entry whose result is neither 1 nor 0 and keeps the original order
     * within each group. For example, results [0, 1, 2, 1] send the entries at indexes 1, 3 and 0.
     */
    private fun questionDisorderSheet() {
        // only answered entries are submitted: right ones first, then wrong ones
        val currentSheetList: MutableList<AnswerSheetBean> = ArrayList()
        currentSheetList.clear()
        val rightSheetList = sheetList.filter {
            it.result == 1
        }.toList()
        val wrongSheetList = sheetList.filter {
            it.result == 0
        }.toList()
        currentSheetList.addAll(rightSheetList)
        currentSheetList.addAll(wrongSheetList)

        val params = JSONObject()
        params.put("category_id", categoryId)
        params.put("used_time", incrementalTimer?.studyTime)
        params.put("current_index", currentIndex+1)
        params.put("answer_sheet", currentSheetList)
        HttpClient.request(
            Api.getInstance().questionDisorderSheet(params),
            QuestionDisorderSheetCallBack(this))
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Back finishes at once when every entry has result 2, which also holds for an empty
            // sheetList since 0 equals 0. Type 10 also finishes without asking, and every other
            // case opens the exit dialog.
            R.id.iv_back2, R.id.iv_back -> {
                val successList = sheetList.filter { it.result == 2 }.toList()
                if(successList.size == sheetList.size){
                    finish()
                }else{
                    if(questionType == 10){
                        finish()
                    }else{
                        exitAnswerPop()
                    }
                }
            }
            R.id.cl_answer_mode -> {//答案模式
                changeAnswerMode()
            }
            R.id.cl_recite_mode -> {//背题模式
                changeReciteMode()
            }
            // The pop receives the current night mode and size. The two listeners apply a new
            // choice to this screen through changeModeUI or changeSizeUI.
            R.id.ll_setting -> {//模式设置
                CommonPopUtils.showQuestionSettingPop(mContext, layout_base, nightMode, fontSize)
                CommonPopUtils.setChangeModeListener { mode ->
                    Logger.e("mode = $mode")
                    nightMode = mode
                    changeModeUI()
                }
                CommonPopUtils.setChangeSizeModeListener { mode ->
                    Logger.e("size = $mode")
                    this.fontSize = mode
                    changeSizeUI()
                }
            }
            R.id.ll_jiucuo -> {//纠错
                val intent = Intent(mContext, QuestionFeedBackActivity::class.java)
                // The cast to Serializable? selects the Serializable overload of putExtra, so a
                // null question_id is still accepted.
                intent.putExtra("question_id",fragment?.topicBean?.question_id as Serializable?)
                startActivity(intent)
            }
            R.id.ll_collect_status -> {//收藏/取消收藏
                questionCollect()
            }
            R.id.ll_answer_card -> {//答题卡
                // undoSize counts entries whose result is neither 1 nor 0. For example, 10 entries
                // with 3 right and 2 wrong give undoSize 5.
                val rightSuccessList = sheetList.filter { it.result == 1 }.toList()
                val wrongSuccessList = sheetList.filter { it.result == 0 }.toList()
                val undoSize = sheetList.size - rightSuccessList.size - wrongSuccessList.size
                // Type 7 skips the card pop and goes straight to the submit dialog, unless nothing
                // has been answered yet.
                if(questionType == 7){
                    if(undoSize == sheetList.size){
                        ToastUtils.showToastSafe("您还没有答题")
                        return
                    }else{
                        isContineAnswerPop()
                    }
                }else{
                    CommonPopUtils.showAnswerCardPop(mContext, layout_base, sheetList, nightMode)
                    CommonPopUtils.setRightClickListener {
                        // Type 1 allows submitting only with nothing left undone; otherwise it
                        // asks the user to keep answering. Type 3 shows the undone count but still
                        // lets the user submit. Types 4, 5, 6 and 10 need at least one answered
                        // entry. Other types do nothing.
                        when(questionType){
                            1 -> {
                                if(undoSize == 0){
                                    isContineAnswerPop()
                                }else{
                                    isExerciseEveryDayContineAnswerPop(undoSize)
                                }
                            }
                            4, 5, 6, 10 -> {
                                if(undoSize == sheetList.size){
                                    ToastUtils.showToastSafe("您还没有答题")
                                }else{
                                    isContineAnswerPop()
                                }
                            }
                            3 -> {
                                if(undoSize == 0){
                                    isContineAnswerPop()
                                }else{
                                    isExerciseTestContineAnswerPop(undoSize)
                                }
                            }
                        }

                    }
                    CommonPopUtils.setChangePageListener {
                        this.currentIndex = it
                        // Setting currentItem to a different page fires onPageSelected, which
                        // updates fragment and the panels.
                        v_pager.currentItem = currentIndex
                        Logger.e("v_pager.currentItem= ${v_pager.currentItem}   position = $it")
                    }
                }

            }
            R.id.tv_confirm -> {//关闭用户引导
                SPUtil.put("is_first_show_question_guide", false)
                ll_left_guide_bg.visibility = View.GONE
                ll_right_guide_bg.visibility = View.GONE
            }
        }
    }

    /**
     * Copies the page's answer list and result into the sheet entry for currentIndex, so sheetList
     * must already hold an entry at that index. An answerResult outside 0 to 2, or null, leaves
     * the stored result as it was.
     */
    private fun changeAnswerCard(){
        sheetList[currentIndex].answer = fragment?.myAnswerList
        if(fragment?.answerResult == 1){
            sheetList[currentIndex].result = 1
        }else if(fragment?.answerResult == 0){
            sheetList[currentIndex].result = 0
        }else if(fragment?.answerResult == 2){
            sheetList[currentIndex].result = 2
        }
    }

    /**
     * Only an is_collect of exactly 0 draws an unselected icon, and the night variant is used only
     * for mode 2. Any other value, including a null topicBean, draws the selected icon.
     */
    fun changeCollectionStatus(){
        if(fragment?.topicBean?.is_collect == 0){//0、未收藏 1、已收藏
            if(nightMode == 2){
                iv_collect_status.setImageResource(R.mipmap.question_collect_unselect_night)
            }else{
                iv_collect_status.setImageResource(R.mipmap.question_collect_unselect_day)
            }
        }else{
            iv_collect_status.setImageResource(R.mipmap.question_collect_select)
        }
    }

    /**
     * The left button submits, through the disorder endpoint for type 7 and the plain sheet
     * endpoint otherwise. The right button, or a tap outside, just closes the dialog.
     */
    private fun isContineAnswerPop(){
        val dialog = TipsDialog(mContext, "提示",
            "是否提交答题卡",
            "提交", "继续答题", nightMode)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setShowRightBtn()
        dialog.setOnLeftClickListener {
            if(questionType == 7){
                questionDisorderSheet()
            }else{
                questionSheet()
            }
            dialog.dismiss()
        }
        dialog.setOnRightClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Used for type 3 when entries remain undone. The undone count is built into the message, and
     * confirming submits the full sheet anyway.
     */
    private fun isExerciseTestContineAnswerPop(undoSize:Int){
        val dialog = TipsDialog(mContext, "提示",
            "您还有$undoSize" + "题未答，是否提交答题卡",
            "提交", "继续答题", nightMode)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setShowRightBtn()
        dialog.setOnLeftClickListener {
            questionSheet()
            dialog.dismiss()
        }
        dialog.setOnRightClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Types 1 and 3 finish without submitting. Types 4, 5 and 6 submit the full sheet, and type 7
     * submits only its answered entries. Any other type just closes the dialog.
     */
    private fun exitAnswerPop(){
        val dialog = TipsDialog(mContext, "提示",
            "是否退出答题",
            "退出", "继续答题", nightMode)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setShowRightBtn()
        dialog.setOnLeftClickListener {
            isOnlyCommit = true
            dialog.dismiss()
            when(questionType){
                1, 3 -> {
                    finish()
                }
                4, 5, 6 -> {
                    questionSheet()
                }
                7 -> {
                    questionDisorderSheet()
                }
            }
        }
        dialog.setOnRightClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Has a single button with an empty right label, and setShowRightBtn is not called, so the
     * user can only dismiss and carry on.
     */
    private fun isExerciseEveryDayContineAnswerPop(undoSize:Int){
        val dialog = TipsDialog(mContext, "提示",
            "您还有$undoSize" + "题未答，请继续答题",
            "继续答题", "", nightMode)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnLeftClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Runs on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Event 29 rebuilds the panel and then copies the page's result into the sheet.
        if (event.type == 29) {
            upDataRightView()

            changeAnswerCard()
        }
        // Event 30 stores myAnswer as a one-item list. An empty answer gets result 2, and any
        // other answer gets result 1 without being checked against the reference.
        if (event.type == 30) {
            upDataRightView()

            if(fragment?.myAnswer == ""){
                sheetList[currentIndex].answer = mutableListOf(fragment?.myAnswer.toString())
                sheetList[currentIndex].result = 2
            }else{
                sheetList[currentIndex].answer = mutableListOf(fragment?.myAnswer.toString())
                sheetList[currentIndex].result = 1
            }
        }
        // Event 31 records the current answer, then moves forward with animation. For example,
        // with 10 titles and currentIndex 9, it shows the last-question toast instead. The move
        // fires onPageSelected for the new page.
        if (event.type == 31) {
            changeAnswerCard()
            if(currentIndex == mTitles.size - 1){
                ToastUtils.showToastSafe("已经是最后一题")
            }else{
                currentIndex++
                v_pager.setCurrentItem(currentIndex, true)
            }

        }

    }

    /**
     * Re-evaluates the landscape-only panel after a rotation reaches this activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        upDataRightView()
    }

    /**
     * Ignores the colour argument and themes the bars from nightMode instead.
     */
    override fun initImmersionBar(color: Int) {
        initTheme()
    }

    /**
     * Any nightMode other than 1 or 2 leaves the status and navigation bars untouched.
     */
    private fun initTheme(){
        when (nightMode) {
            1 -> setLightTheme()
            2 -> setDarkTheme()
        }
    }

    /**
     * Paints both system bars in the night background. fitsSystemWindows keeps content out from
     * under the status bar, and autoDarkModeEnable lets ImmersionBar choose the status bar icon
     * shade from the bar colour.
     */
    private fun setDarkTheme() {
        ImmersionBar.with(this).statusBarColor(R.color.dark_bg).navigationBarColor(R.color.dark_bg)
            .fitsSystemWindows(true).autoDarkModeEnable(true).init()
    }

    /**
     * Day counterpart of setDarkTheme, using white bars.
     */
    private fun setLightTheme() {
        ImmersionBar.with(this).statusBarColor(R.color.white).navigationBarColor(R.color.white)
            .fitsSystemWindows(true).autoDarkModeEnable(true).init()
    }

    /**
     * The timer exists only after upDataAllView has run, so these checks cover any resume that
     * comes earlier. Pausing on onPause and resuming here keeps background time out of the
     * measured time.
     */
    override fun onResume() {
        super.onResume()
        if(null != incrementalTimer){
            incrementalTimer!!.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        if(null != incrementalTimer){
            incrementalTimer!!.pause()
        }
    }

    /**
     * Cancels the timer so its tick listener stops writing into views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(null != incrementalTimer){
            incrementalTimer!!.cancel()
        }
    }

}
