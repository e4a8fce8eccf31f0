/*
 * Runs a question-practice screen that shows one question per ViewPager page and records the
 * answer to each question in sheetList. Intent extras, above all questionType, decide which
 * request loadData makes, which toolbar header appears and which endpoint receives the answer
 * sheet. dealQuestionInfo turns a loaded TopicBean into fragments, sets up the pager and then
 * redraws the whole screen after a short delay. The activity shares nightMode, fontSize,
 * currentAnswerMode, currentIndex and the current fragment with every page: page changes, settings
 * changes and EventBus events push these values into the fragments and repaint the left toolbar
 * and the landscape-only right answer panel. A foreground service and a study timer run alongside,
 * and onDestroy stops and releases both.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.base.BaseExamFragment
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.model.datapreview.activity.ImgPreviewActivity
import com.dorvoNix.classroom.model.pop.GlobalGetLiveFloatInfo
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.model.question.bean.QuestionSQLBean
import com.dorvoNix.classroom.model.question.bean.TopicBean
import com.dorvoNix.classroom.model.question.bean.TopicInfoBean
import com.dorvoNix.classroom.model.question.fragment.MultChoiceFragment
import com.dorvoNix.classroom.model.question.fragment.ShortAnswerFragment
import com.dorvoNix.classroom.model.question.fragment.SingleChoiceFragment
import com.dorvoNix.classroom.model.question.pager.PracticePagerAdapter
import com.dorvoNix.classroom.model.question.viewmodel.PracticeViewModel
import com.dorvoNix.classroom.model.service.question.QuestionForegroundService
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.realm.QuestionRecordHelper
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ScrollUtils
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.TipsDialog
import com.dorvoNix.classroom.widget.countdown.CustomIncrementalTimer
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * The class is open and implements View.OnClickListener, so a single onClick handles every toolbar
 * view that initListener registers.
 */
open class SpecialPracticeDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Parallel lists with one entry per question, kept in the same order as the pager pages and
     * sheetList. The titles are always empty strings, and mTitles.size serves as the page count in
     * the last-page checks.
     */
    val mFragments: MutableList<Fragment> = ArrayList()
    val mTitles: MutableList<String> = ArrayList()

    /**
     * The default of 4 is overwritten in initdata, which uses 0 when the extra is missing. The
     * value selects the load request, the header layout, the answer-card behaviour and the submit
     * endpoint.
     */
    var questionType = 4
    var categoryId = 0
    var subjectId = 0
    /**
     * Sent only by questionAnanswer, the request used for types 10 and 11.
     */
    private var recordId = 0
    /**
     * Sent as subject_id by questionList for types 4–6 and by questionSheet for type 4. It is also
     * the id under which changeAnswerCard saves type-4 records.
     */
    var otherId = 0
    /**
     * Sent as subject_id by questionCollectInfo (type 6), in place of subjectId.
     */
    private var sectionId = 0
    var sectionName = ""
    private var setNumber = 0

    /**
     * 1 means day colours and 2 means night colours. The colour `when` blocks have no else branch,
     * so any other value leaves the colours as they are.
     */
    private var nightMode = 1
    /**
     * Holds either "question_answer_mode" or "question_recite_mode". Every `when` on it matches
     * only those two strings.
     */
    private var currentAnswerMode = "question_answer_mode"
    /**
     * Values 1, 2 and 3 become text-size offsets of 0, 2 and 4 in changeSizeUI.
     */
    private var fontSize = 2
    /**
     * Page index from the intent. When it is not zero, it takes precedence over the server's
     * current_index in dealQuestionInfo.
     */
    private var randomCurrentIndex = 0

    private var isFirstShowQuestionGuide: Boolean = false

    /**
     * Kept so that onDestroy stops the same service that initService started. The null check in
     * initService stops a second start.
     */
    private var serviceIntent: Intent? = null

    /**
     * Passed unchanged to each question fragment as "totalNumber".
     */
    var totalNumber = 0//当前类型一共多少题 -全部
    /**
     * Created on the first upDataAllView call. Its studyTime is sent as used_time by all four
     * sheet-submission requests.
     */
    var incrementalTimer: CustomIncrementalTimer? = null //练习的计时器（系统时间）

    /**
     * The page currently shown. It is written by onPageSelected, dealQuestionInfo, the answer-card
     * jump and the "next question" event. It indexes sheetList, so it must stay below
     * sheetList.size.
     */
    var currentIndex = 0//viewpager当前index
    /**
     * The fragment of the current page. It is null until dealQuestionInfo runs, and every use goes
     * through ?., so UI updates made before then just skip the fragment's data.
     */
    var fragment: BaseExamFragment? = null

    /**
     * Assigned only in initViewPager, so it must not be read before the first question set has
     * loaded.
     */
    private lateinit var pagerAdapter: BasePagerAdapter

    internal lateinit var viewModel: PracticeViewModel
    /**
     * Set to true in exitAnswerPop when the user confirms leaving, before any submit request is
     * sent.
     */
    var isOnlyCommit = false //提交数据所用的值 当前用户只提交不作其他操作
    /**
     * One AnswerSheetBean per question. result is 1 for correct, 0 for wrong and 2 for unanswered,
     * and each entry starts at 2. This list drives the answer card, the exit check and every
     * submission.
     */
    var sheetList = mutableListOf<AnswerSheetBean>()

    /**
     * Opened only for type 7 in loadData, and closed and cleared in onDestroy.
     */
    internal var realm: Realm? = null

    /**
     * Question types whose sheet is saved locally after every recorded answer, in
     * changeAnswerCard.
     */
    val recordableTypes = setOf(4, 7, 8, 9)

    //打开Activity
    override fun loadViewLayout() {
        // initdata must run first because it calls setContentView. initListener and initMode both
        // look up views in that layout.
        initdata()
        initListener()

        initMode()

        initService()
    }

    private fun initdata() {
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setHead_title(8)
        // The layout must be set before any findViewById in this class. Every later helper looks
        // views up by id each time it runs.
        setContentView(R.layout.activity_special_practice_detail)

        // A missing extra gives 0. No branch of loadData matches 0, so it falls to questionList.
        questionType = intent.getIntExtra("question_type", 0)
        setNumber = intent.getIntExtra("set_number", 0)
        //以question_type为key，来记录当前是哪一种模式
        SPUtil.put("question_type", questionType)

        categoryId = intent.getIntExtra("category_id", 0)
        subjectId = intent.getIntExtra("subject_id", 0)
        recordId = intent.getIntExtra("record_id", 0)
        otherId = intent.getIntExtra("other_id", 0)//科目id

        sectionId = intent.getIntExtra("section_id", 0)
        sectionName = intent.getStringExtra("section_name") ?: ""
        totalNumber = intent.getIntExtra("total_number", 0)

        randomCurrentIndex = intent.getIntExtra("current_index", 0)

        SPUtil.put("question_type", questionType)
        SPUtil.put("question_category_id2", categoryId)
        // Stores the subject id that belongs to the mode. Type 4 stores otherId and type 8 stores
        // subjectId, and other types leave the stored value as it was. For example, type 8 with
        // subject_id 12 stores 12.
        when(questionType){
            4 -> {
                SPUtil.put("question_subject_id", otherId)
            }
            8 -> {
                SPUtil.put("question_subject_id", subjectId)
            }
        }

        //乱序模式，右边显示 提交按钮
        if (questionType == 7){
            // The shuffled mode (type 7) turns the answer-card button into a submit button with a
            // commit icon. onClick matches this: for type 7 the same button opens the submit
            // confirmation rather than the card popup.
            findViewById<TextView>(R.id.tv_answer_card).text = "提交"
            findViewById<ImageView>(R.id.iv_answer_card).setImageResource(R.mipmap.question_answer_commit_black)
        }else{
            findViewById<TextView>(R.id.tv_answer_card).text = "答题卡"
            findViewById<ImageView>(R.id.iv_answer_card).setImageResource(R.mipmap.question_answer_card_black)
        }

        // Scoped to this activity, and used only by initViewPager2.
        viewModel = ViewModelProvider(this)[PracticeViewModel::class.java]

        //获取直播弹窗数据
        val info: GlobalGetLiveFloatInfo = GlobalGetLiveFloatInfo
        // Requests the live popup for the root layout. The first argument is 10 for types 10 and
        // 11 and 8 for every other type, and categoryId goes with it.
        if (questionType == 10 || questionType == 11){
            info.getLiveAdPopData(10, categoryId,0, this, findViewById<RelativeLayout>(R.id.layout_base))
        }else{
            //其他就走本来的
            info.getLiveAdPopData(8, categoryId,0, this, findViewById<RelativeLayout>(R.id.layout_base))
        }

    }

    //点击按钮事件
    private fun initListener() {
        // Both back icons lead to the same branch of onClick.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)//返回
        findViewById<ImageView>(R.id.iv_back2).setOnClickListener(this)//返回

        findViewById<ConstraintLayout>(R.id.cl_answer_mode).setOnClickListener(this)//切换到答案模式
        findViewById<ConstraintLayout>(R.id.cl_recite_mode).setOnClickListener(this)//切换到背题模式
        findViewById<LinearLayoutCompat>(R.id.ll_setting).setOnClickListener(this)//设置
        findViewById<LinearLayoutCompat>(R.id.ll_jiucuo).setOnClickListener(this)//纠错
        findViewById<LinearLayoutCompat>(R.id.ll_collect_status).setOnClickListener(this)//收藏状态
        findViewById<LinearLayoutCompat>(R.id.ll_answer_card).setOnClickListener(this)//答题卡

        // Hides the first-run guide overlays and stores that they were seen.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)//确认
    }

    private fun initService() {
        //开启前台服务，在题库结束的时候，要把服务取消掉，不然应用通知一直存在
        if (serviceIntent == null) {
            // The service is given this activity's class name as "targetActivity" together with a
            // title and a text. The code comment says the notification persists until the service
            // stops, which onDestroy does.
            serviceIntent = Intent(this, QuestionForegroundService::class.java).putExtra(
                "targetActivity", SpecialPracticeDetailActivity::class.java.name
            )
            serviceIntent?.putExtra("title", "题库练习")
            serviceIntent?.putExtra("content", "快来继续刷题吧~")
            startService(serviceIntent)
        }
    }

    private fun initMode() {
        //获取全局的状态-对应的全局的状态
        nightMode = SPUtil.getInt("day_or_night_mode", 1)
        currentAnswerMode = currentAnswerMode
        fontSize = SPUtil.getInt("font_size_mode", 2)
        // The guide overlays keep appearing on each launch until the tv_confirm click stores
        // false.
        isFirstShowQuestionGuide = SPUtil.getBoolean("is_first_show_question_guide", true)
        if (isFirstShowQuestionGuide) {
            findViewById<LinearLayoutCompat>(R.id.ll_left_guide_bg).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.ll_right_guide_bg).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayoutCompat>(R.id.ll_left_guide_bg).visibility = View.GONE
            findViewById<LinearLayoutCompat>(R.id.ll_right_guide_bg).visibility = View.GONE
        }
    }

    /**
     * Runs after pages exist; dealQuestionInfo posts it 200 ms after building them. It repaints
     * every region, then starts the timer (reusing an existing instance), applies font sizes, and
     * last picks the header for the question type. Because the fragment field is already set, the
     * right panel reflects the initial question.
     */
    internal fun upDataAllView() {
        BackgroundTasks.getInstance().runOnUiThread {
            changeLeftNightColor()
            changeMiddleNightColor()
            changeRightNightColor()

            initRightInfoByTopicType()

            if (incrementalTimer == null) {
                incrementalTimer = CustomIncrementalTimer()
            }
            incrementalTimer?.start()
            changeSizeUI()

            // Types 1 and 3 show the timer header and hide the right panel. Types 4, 5, 6, 8 and 9
            // show the answer/recite switch, and 7, 10 and 11 show the timer. Only the timer
            // branches attach a listener that writes tv_time, and any other type leaves the
            // layout's own visibility.
            when (questionType) {
                1, 3 -> {
                    findViewById<LinearLayoutCompat>(R.id.layout_switch_mode_title).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(R.id.layout_time_title).visibility =
                        View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE
                    incrementalTimer?.setTimeCountDownListener { time -> upDataAllViewTimeListener1(time) }
                }
                4, 5, 6, 8, 9 -> {
                    findViewById<LinearLayoutCompat>(R.id.layout_switch_mode_title).visibility =
                        View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.layout_time_title).visibility =
                        View.GONE
                }
                7 -> {//乱序
                    findViewById<LinearLayoutCompat>(R.id.layout_switch_mode_title).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(R.id.layout_time_title).visibility =
                        View.VISIBLE
                    incrementalTimer?.setTimeCountDownListener { time -> upDataAllViewTimeListener2(time) }
                }
                10, 11 -> {
                    findViewById<LinearLayoutCompat>(R.id.layout_switch_mode_title).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(R.id.layout_time_title).visibility =
                        View.VISIBLE
                    incrementalTimer?.setTimeCountDownListener { time -> upDataAllViewTimeListener3(time) }
                }
            }

        }
    }


    /**
     * The three listeners are identical. A null tick sets null text, which a TextView shows as
     * empty.
     */
    private fun upDataAllViewTimeListener1(time: Any?) {
        findViewById<TextView>(R.id.tv_time).text = time?.toString()
    }

    private fun upDataAllViewTimeListener2(time: Any?) {
        findViewById<TextView>(R.id.tv_time).text = time?.toString()
    }

    private fun upDataAllViewTimeListener3(time: Any?) {
        findViewById<TextView>(R.id.tv_time).text = time?.toString()
    }

    /**
     * Hides all three right-panel sections and then re-shows them by question kind. Type strings
     * "3", "4", "6" and "7" are treated as short answers. Any other type, including a null
     * fragment (since `null in list` is false), uses the choice path. For example, type "2" takes
     * the choice path.
     */
    private fun initRightInfoByTopicType() {
        findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_short_answer_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.GONE//页面不显示先gone 再visiable

        if (fragment?.topicInfoBean?.type in listOf("3", "4", "6", "7")) {//简答题，查看图片，分析题，所属
            findViewById<ConstraintLayout>(R.id.cl_short_answer_out).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.VISIBLE

            upDataRightShortAnswerAnswer()
            upDataRightParse()

        } else {//选择题，判断题，多选题
            upDataRightSingleChoiceAnswer()
            upDataRightParse()

            // These explicit VISIBLE calls override whatever upDataRightSingleChoiceAnswer chose
            // for the answer and explanation sections.
            findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.VISIBLE

        }
    }

    /**
     * 改变为答案模式
     */
    private fun changeAnswerMode() {
        // The mode is stored before the fragment is told and before the panel refresh, because
        // upDataRightView reads currentAnswerMode.
        currentAnswerMode = "question_answer_mode"

        fragment?.changeAnswerMode("question_answer_mode")

        // The selected mode label is drawn at 18 and the other at 14, and the underline shows only
        // under the selected one.
        findViewById<TextView>(R.id.tv_answer_mode).textSize = 18f
        findViewById<TextView>(R.id.tv_recite_mode).textSize = 14f
        findViewById<View>(R.id.view_answer).visibility = View.VISIBLE
        findViewById<View>(R.id.view_recite).visibility = View.GONE

        if (nightMode == 2) {
            findViewById<TextView>(R.id.tv_answer_mode).setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_dark_green
                )
            )
            findViewById<TextView>(R.id.tv_recite_mode).setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_999999
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_answer_mode).setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.base_green
                )
            )
            findViewById<TextView>(R.id.tv_recite_mode).setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_level1
                )
            )
        }

        // Re-evaluates the right panel, since what an unanswered question shows depends on the
        // mode.
        upDataRightView()
    }

    /**
     * 改变为背题模式
     */
    fun changeReciteMode() {
        // Public counterpart of changeAnswerMode. It mirrors its sizes, underline and colours with
        // the roles swapped.
        currentAnswerMode = "question_recite_mode"
        fragment?.changeAnswerMode("question_recite_mode")

        findViewById<TextView>(R.id.tv_recite_mode).textSize = 18f
        findViewById<TextView>(R.id.tv_answer_mode).textSize = 14f
        findViewById<View>(R.id.view_recite).visibility = View.VISIBLE
        findViewById<View>(R.id.view_answer).visibility = View.GONE


        if (nightMode == 2) {
            findViewById<TextView>(R.id.tv_answer_mode).setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_999999
                )
            )
            findViewById<TextView>(R.id.tv_recite_mode).setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_dark_green
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_answer_mode).setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_level1
                )
            )
            findViewById<TextView>(R.id.tv_recite_mode).setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.base_green
                )
            )
        }

        upDataRightView()
    }

    /**
     * 切换白天黑夜的時候 改變左邊的顏色
     */
    private fun changeLeftNightColor() {
        // Repaints the toolbar, back icons, divider and timer text for the current theme. The
        // answer/recite label colours are re-applied from currentAnswerMode so that a theme switch
        // keeps the selected mode highlighted.
        when (nightMode) {
            1 -> {
                findViewById<LinearLayoutCompat>(R.id.ll_bg).setBackgroundResource(R.color.white)
                findViewById<ImageView>(R.id.iv_clock).setImageResource(R.mipmap.clock_topic_black)
                findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.back)
                findViewById<ImageView>(R.id.iv_back2).setImageResource(R.mipmap.back)
                findViewById<ImageView>(R.id.iv_setting).setImageResource(R.mipmap.question_setting_black)
                findViewById<ImageView>(R.id.iv_jiucuo).setImageResource(R.mipmap.question_jiucuo_black)
                // Day mode keeps the commit icon for type 7, matching the label set in initdata.
                findViewById<ImageView>(R.id.iv_answer_card).setImageResource(if (questionType == 7) R.mipmap.question_answer_commit_black else R.mipmap.question_answer_card_black)

                findViewById<TextView>(R.id.tv_setting).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_level1
                    )
                )
                findViewById<TextView>(R.id.tv_jiucuo).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_level1
                    )
                )
                findViewById<TextView>(R.id.tv_collect_status).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_level1
                    )
                )
                findViewById<TextView>(R.id.tv_answer_card).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_level1
                    )
                )

                findViewById<View>(R.id.view_line).setBackgroundColor(
                    ContextCompat.getColor(
                        mContext, R.color.base_bg_color
                    )
                )
                findViewById<TextView>(R.id.tv_time).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_level1
                    )
                )
                findViewById<View>(R.id.view_answer).setBackgroundResource(R.drawable.shape_corner_25_base_green)
                findViewById<View>(R.id.view_recite).setBackgroundResource(R.drawable.shape_corner_25_base_green)

                when (currentAnswerMode) {
                    "question_answer_mode" -> {
                        findViewById<TextView>(R.id.tv_answer_mode).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.base_green
                            )
                        )
                        findViewById<TextView>(R.id.tv_recite_mode).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                    }
                    "question_recite_mode" -> {
                        findViewById<TextView>(R.id.tv_answer_mode).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        findViewById<TextView>(R.id.tv_recite_mode).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.base_green
                            )
                        )
                    }
                }
            }
            2 -> {
                findViewById<LinearLayoutCompat>(R.id.ll_bg).setBackgroundResource(R.color.dark_bg)
                findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.back_white)
                findViewById<ImageView>(R.id.iv_back2).setImageResource(R.mipmap.back_white)
                findViewById<ImageView>(R.id.iv_clock).setImageResource(R.mipmap.clock_topic_white)
                findViewById<ImageView>(R.id.iv_setting).setImageResource(R.mipmap.question_setting_white)
                findViewById<ImageView>(R.id.iv_jiucuo).setImageResource(R.mipmap.question_jiucuo_white)
                findViewById<ImageView>(R.id.iv_answer_card).setImageResource(R.mipmap.question_answer_card_white)

                findViewById<TextView>(R.id.tv_setting).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                findViewById<TextView>(R.id.tv_jiucuo).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                findViewById<TextView>(R.id.tv_collect_status).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                findViewById<TextView>(R.id.tv_answer_card).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                findViewById<View>(R.id.view_line).setBackgroundColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_292b37
                    )
                )
                findViewById<TextView>(R.id.tv_time).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                findViewById<View>(R.id.view_answer).setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                findViewById<View>(R.id.view_recite).setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)

                when (currentAnswerMode) {
                    "question_answer_mode" -> {
                        findViewById<TextView>(R.id.tv_answer_mode).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.text_dark_green
                            )
                        )
                        findViewById<TextView>(R.id.tv_recite_mode).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                    }
                    "question_recite_mode" -> {
                        findViewById<TextView>(R.id.tv_answer_mode).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        findViewById<TextView>(R.id.tv_recite_mode).setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.text_dark_green
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 切换白天黑夜的時候 改變中間的顏色
     */
    private fun changeMiddleNightColor() {
        // The centre area belongs to the fragment, so this only forwards the current mode and
        // theme to it.
        fragment?.changeAnswerMode(currentAnswerMode)
        fragment?.changeNightMode(nightMode)
    }

    /**
     * 切换白天黑夜的時候 改變右邊的顏色
     */
    private fun changeRightNightColor() {
        // Only colours and backgrounds of the right panel change here. Its texts and visibility
        // come from upDataRightView and the helpers it calls.
        when (nightMode) {
            1 -> {
                //解析
                findViewById<TextView>(R.id.tv_parse_name).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_333333
                    )
                )
                //寫在字體右邊的結果
                findViewById<TextView>(R.id.tv_result_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_level1
                    )
                )

                //右邊答案
                findViewById<TextView>(R.id.tv_right_answer_title_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_333333
                    )
                )
                findViewById<TextView>(R.id.tv_my_answer_title_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_333333
                    )
                )
                findViewById<View>(R.id.view_answer_left_out).setBackgroundResource(R.drawable.shape_corner_25_base_green)
                findViewById<LinearLayoutCompat>(R.id.ll_answer_out).setBackgroundResource(R.drawable.shape_corner_8_fafafa)
                findViewById<TextView>(R.id.tv_right_answer_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.base_green
                    )
                )
                findViewById<View>(R.id.view_answer_bottom_out).setBackgroundResource(R.color.base_bg_color)
                findViewById<View>(R.id.view_answer_short_answer_out_bottom).setBackgroundResource(R.color.base_bg_color)
                findViewById<View>(R.id.view_line_bottom_explain_out).setBackgroundResource(R.color.base_bg_color)

                findViewById<View>(R.id.view_short_answer_left_out).setBackgroundResource(R.drawable.shape_corner_25_base_green)
                findViewById<TextView>(R.id.tv_short_answer_title_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_333333
                    )
                )
                findViewById<TextView>(R.id.tv_answer_short_answer_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_333333
                    )
                )

                //解析
                findViewById<View>(R.id.view_explain_left_out).setBackgroundResource(R.drawable.shape_corner_25_base_green)
                findViewById<TextView>(R.id.tv_explain_title_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_333333
                    )
                )
                findViewById<HtmlTextView>(R.id.tv_explain_out).setTextColor(
                    ContextCompat.getColor(mContext, R.color.text_333333)
                )

            }
            2 -> {
                //解析
                findViewById<TextView>(R.id.tv_parse_name).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                //寫在字體右邊的結果
                findViewById<TextView>(R.id.tv_result_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                //右邊答案
                findViewById<TextView>(R.id.tv_right_answer_title_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                findViewById<TextView>(R.id.tv_my_answer_title_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                findViewById<View>(R.id.view_answer_left_out).setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                findViewById<LinearLayoutCompat>(R.id.ll_answer_out).setBackgroundResource(R.drawable.shape_corner_8_292b37)
                findViewById<TextView>(R.id.tv_right_answer_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_dark_green
                    )
                )
                findViewById<View>(R.id.view_answer_bottom_out).setBackgroundResource(R.color.text_292b37)
                findViewById<View>(R.id.view_answer_short_answer_out_bottom).setBackgroundResource(R.color.text_292b37)
                findViewById<View>(R.id.view_line_bottom_explain_out).setBackgroundResource(R.color.text_292b37)

                findViewById<View>(R.id.view_short_answer_left_out).setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                findViewById<TextView>(R.id.tv_short_answer_title_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                findViewById<TextView>(R.id.tv_answer_short_answer_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )

                //解析
                findViewById<View>(R.id.view_explain_left_out).setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                findViewById<TextView>(R.id.tv_explain_title_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                findViewById<HtmlTextView>(R.id.tv_explain_out).setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )

            }
        }
    }

    /**
     * 單選、多選、判斷的右邊題目答案
     */
    private fun upDataRightSingleChoiceAnswer() {
        // Starts by hiding every section. The branches below then re-show what applies.
        findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_short_answer_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.GONE//页面不显示先gone 再visiable

        // The two nightMode branches differ only in colours: night uses
        // text_dark_green/text_dark_red and day uses base_green/base_red5.
        when (nightMode) {
            2 -> {
                // Only an empty string counts as "not answered". A null myAnswer or a null
                // fragment fails this test and goes to the answered branch.
                if ("" == fragment?.myAnswer) {//莫有作答
                    when (currentAnswerMode) {
                        "question_answer_mode" -> {//答案模式
                            // In answer mode an unanswered question shows only the empty
                            // placeholder, so the correct answer is not revealed.
                            findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.VISIBLE
                        }
                        "question_recite_mode" -> {//背题模式

                            findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.cl_short_answer_out).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.VISIBLE

                            // In recite mode an unanswered question is shown as wrong, with the
                            // correct answer and "not answered" in red.
                            findViewById<TextView>(R.id.tv_result_out).text = "答案错误"
                            findViewById<TextView>(R.id.tv_right_answer_out).text = fragment?.answer ?: ""
                            findViewById<TextView>(R.id.tv_my_answer_out).text = "未作答"
                            findViewById<TextView>(R.id.tv_my_answer_out).setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_red))
                        }
                    }
                } else {
                    findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_short_answer_out).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.VISIBLE

                    // answerResult 1 shows the correct answer in both slots. 0 shows the user's
                    // answer in red next to the correct one. Any other value updates only the
                    // correct answer, and tv_result_out and tv_my_answer_out keep the text they
                    // already held.
                    when (fragment?.answerResult) {
                        1 -> {
                            findViewById<TextView>(R.id.tv_result_out).text = "答案正确"
                            findViewById<TextView>(R.id.tv_right_answer_out).text = fragment?.answer
                            findViewById<TextView>(R.id.tv_my_answer_out).text = fragment?.answer ?: ""
                            findViewById<TextView>(R.id.tv_my_answer_out).setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_green))
                        }
                        0 -> {
                            findViewById<TextView>(R.id.tv_result_out).text = "答案错误"
                            findViewById<TextView>(R.id.tv_right_answer_out).text = fragment?.answer
                            findViewById<TextView>(R.id.tv_my_answer_out).text = fragment?.myAnswer ?: ""
                            findViewById<TextView>(R.id.tv_my_answer_out).setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_red))
                        }
                        else -> {
                            findViewById<TextView>(R.id.tv_right_answer_out).text = fragment?.answer ?: ""

                        }
                    }
                }
            }
            1 -> {
                if ("" == fragment?.myAnswer) {//莫有作答
                    when (currentAnswerMode) {
                        "question_answer_mode" -> {//答案模式
                            findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.VISIBLE
                        }
                        "question_recite_mode" -> {//背题模式

                            findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.cl_short_answer_out).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.VISIBLE

                            findViewById<TextView>(R.id.tv_result_out).text = "答案错误"
                            findViewById<TextView>(R.id.tv_right_answer_out).text = fragment?.answer ?: ""
                            findViewById<TextView>(R.id.tv_my_answer_out).text = "未作答"
                            findViewById<TextView>(R.id.tv_my_answer_out).setTextColor(ContextCompat.getColor(mContext, R.color.base_red5))
                        }
                    }
                } else {
                    findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.GONE

                    findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_short_answer_out).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.VISIBLE

                    when (fragment?.answerResult) {
                        1 -> {
                            findViewById<TextView>(R.id.tv_result_out).text = "答案正确"
                            findViewById<TextView>(R.id.tv_right_answer_out).text = fragment?.answer
                            findViewById<TextView>(R.id.tv_my_answer_out).text = fragment?.answer ?: ""
                            findViewById<TextView>(R.id.tv_my_answer_out).setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                        }
                        0 -> {
                            findViewById<TextView>(R.id.tv_result_out).text = "答案错误"
                            findViewById<TextView>(R.id.tv_right_answer_out).text = fragment?.answer
                            findViewById<TextView>(R.id.tv_my_answer_out).text = fragment?.myAnswer ?: ""
                            findViewById<TextView>(R.id.tv_my_answer_out).setTextColor(ContextCompat.getColor(mContext, R.color.base_red5))
                        }
                        else -> {
                            findViewById<TextView>(R.id.tv_right_answer_out).text = fragment?.answer ?: ""
                        }
                    }
                }
            }
        }

    }

    /**
     * 简答题、分析题的右边题目答案
     */
    private fun upDataRightShortAnswerAnswer() {
        // Short and analysis questions show the fragment's answer text as their whole answer.
        findViewById<TextView>(R.id.tv_answer_short_answer_out).text = fragment?.answer
    }

    /**
     * 解析
     */
    private fun upDataRightParse() {
        // Only the first explanation image is shown. The image view is hidden when the list is
        // null or empty.
        if (fragment?.topicInfoBean?.explain_images.isNullOrEmpty()) {//题目解析图片为空的时候
            findViewById<ImageView>(R.id.iv_explain_out).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_explain_out).visibility = View.VISIBLE
            // This branch runs only for a non-empty list, so index 0 exists.
            ImageUtil.LoadImage(mContext, fragment?.topicInfoBean?.explain_images!![0], findViewById<ImageView>(R.id.iv_explain_out))//答案解析的图片，取第一张
        }
        // The explanation is HTML. HtmlHttpImageGetter loads any images it references into the
        // same text view, and a missing explanation renders as empty text.
        findViewById<HtmlTextView>(R.id.tv_explain_out).setHtml(
            fragment?.topicInfoBean?.explain ?: "", HtmlHttpImageGetter(findViewById<TextView>(R.id.tv_explain_out))
        )

        findViewById<ImageView>(R.id.iv_explain_out).setOnClickListener {
            // The lambda reads fragment when tapped, not when set, so it always opens the current
            // question's first explanation image.
            startActivity(Intent(mContext, ImgPreviewActivity::class.java).also { intent: Intent -> intent.putExtra("bean", Material(0, "", "查看大图", fragment?.topicInfoBean?.explain_images?.get(0) ?: "", "")) })
        }

        // Colours are re-applied here because this method can run without changeRightNightColor,
        // for example on rotation or a mode switch.
        when (nightMode) {
            1 -> {
                findViewById<View>(R.id.view_explain_left_out).setBackgroundResource(R.drawable.shape_corner_25_base_green)
                findViewById<TextView>(R.id.tv_explain_title_out).setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                findViewById<HtmlTextView>(R.id.tv_explain_out).setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            }
            2 -> {
                findViewById<View>(R.id.view_explain_left_out).setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                findViewById<TextView>(R.id.tv_explain_title_out).setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                findViewById<HtmlTextView>(R.id.tv_explain_out).setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
            }
        }
    }

    /**
     * 改变模式后UI的改变
     */
    private fun changeModeUI() {
        // Runs after a theme change from the settings popup. System bars, toolbar, right panel and
        // the collect icon are all redrawn, because the unselected collect icon differs between
        // day and night.
        initTheme()
        changeLeftNightColor()
        changeRightNightColor()

        changeCollectionStatus()
        fragment?.changeNightMode(nightMode)
    }

    /**
     * 改变字体设置
     */
    private fun changeSizeUI() {
        // The offset is added to each base size. For example, fontSize 3 gives answer text of 24 +
        // 4 = 28 and explanation text of 14 + 4 = 18. An unknown value keeps offset 0.
        var offSize = 0f//整体改变字体的大小-偏移量
        when (fontSize) {
            1 -> {
                offSize = 0f
            }
            2 -> {
                offSize = 2f
            }
            3 -> {
                offSize = 4f
            }
        }

        //解析
        findViewById<TextView>(R.id.tv_parse_name).textSize = 16f + offSize
        //寫在字體右邊的結果
        findViewById<TextView>(R.id.tv_result_out).textSize = 16f + offSize
        //右邊答案
        findViewById<TextView>(R.id.tv_right_answer_title_out).textSize = 14f + offSize
        findViewById<TextView>(R.id.tv_my_answer_title_out).textSize = 14f + offSize
        findViewById<TextView>(R.id.tv_right_answer_out).textSize = 24f + offSize
        findViewById<TextView>(R.id.tv_my_answer_out).textSize = 24f + offSize

        //简答题
        findViewById<TextView>(R.id.tv_short_answer_title_out).textSize = 16f + offSize
        findViewById<TextView>(R.id.tv_answer_short_answer_out).textSize = 14f + offSize

        //解析
        findViewById<TextView>(R.id.tv_explain_title_out).textSize = 16f + offSize
        findViewById<HtmlTextView>(R.id.tv_explain_out).textSize = 14f + offSize
        // The fragment receives the raw level (1–3), not the offset, for both its own text and its
        // child views.
        fragment?.changeSize(fontSize)

        fragment?.changeChildSize(fontSize)

    }

    /**
     * 右边UI展示
     */
    private fun upDataRightView() {
        // The detail panel exists only for types 4 through 11 and only in landscape. Every other
        // case hides it together with its divider line.
        when (questionType) {
            4, 5, 6, 7, 8, 9, 10, 11 -> {//什么模式下，才显示右边的题目详细信息
                //仅在横屏的时候显示
                val orientation = resources?.configuration?.orientation ?: 0
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    findViewById<RelativeLayout>(R.id.rl_right).visibility = View.VISIBLE
                    findViewById<View>(R.id.view_line).visibility = View.VISIBLE

                    // Short-answer types fill their answer and explanation first, then choose
                    // which sections show.
                    if (fragment?.topicInfoBean?.type in listOf("3", "4", "6", "7")) {//简答题
                        upDataRightShortAnswerAnswer()
                        upDataRightParse()

                        when (currentAnswerMode) {
                            "question_answer_mode" -> {//答案模式
                                // In answer mode the short-answer panel stays as the empty
                                // placeholder until the fragment reports isLookParse. In recite
                                // mode the answer and explanation always show.
                                if (fragment != null && fragment?.isLookParse == true) {//看过了解析
                                    findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.GONE
                                    findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.GONE
                                    findViewById<ConstraintLayout>(R.id.cl_short_answer_out).visibility = View.VISIBLE
                                    findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.VISIBLE
                                } else {
                                    findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.VISIBLE
                                    findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.GONE
                                    findViewById<ConstraintLayout>(R.id.cl_short_answer_out).visibility = View.GONE
                                    findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.GONE
                                }
                            }
                            "question_recite_mode" -> {//背题模式
                                findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.GONE
                                findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.GONE
                                findViewById<ConstraintLayout>(R.id.cl_short_answer_out).visibility = View.VISIBLE
                                findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.VISIBLE
                            }
                        }

                    } else {//选择题
                        // Choice questions decide visibility inside upDataRightSingleChoiceAnswer,
                        // based on whether they are answered and on the mode.
                        upDataRightSingleChoiceAnswer()
                        upDataRightParse()

                    }
                } else {
                    findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE
                    findViewById<View>(R.id.view_line).visibility = View.GONE
                }
            }
            else -> {
                findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE
                findViewById<View>(R.id.view_line).visibility = View.GONE
            }
        }

    }

    override fun loadData() {
        // Picks the request for the mode: 6 collected, 7 shuffled, 8 selected, 9 missed points, 10
        // and 11 exam, and everything else the chapter list. Each request hands its response to a
        // callback built with this activity.
        when (questionType) {
            6 -> {//收藏题目详情
                questionCollectInfo()
            }
            7 -> {
                //乱序数据是先读取本地，再拉取接口
                realm = Realm.getDefaultInstance()
                // Looks up a cached shuffled set by categoryId alone. Only the first match is
                // used.
                val topicBeanRecord: QuestionSQLBean? = realm?.where(QuestionSQLBean::class.java)?.equalTo("categoryId", categoryId)?.findFirst()
                if (topicBeanRecord == null) {
                    // With no cache, the request runs with the loading indicator.
                    questionDisorderTotalList()

                } else {
                    // With a cache, the stored JSON is turned back into a TopicBean and the pages
                    // are built 500 ms later. The network list is still fetched through
                    // questionDisorderTotalList2, which runs without the loading indicator.
                    val topicBean: TopicBean = GsonUtil.GsonToBean(topicBeanRecord.topicBean, TopicBean::class.java)
                    BackgroundTasks.getInstance().postDelayed({ dealQuestionInfo(topicBean) }, 500)
                    questionDisorderTotalList2()
                }
            }
            8 -> {
                questionVipList()
            }
            9 -> {
                questionEasyErrorList()
            }
            10, 11 -> {
                questionAnanswer()
            }
            else -> {//统一章节题目列表
                // Covers types 1, 3, 4 and 5, plus any value not listed above, such as the default
                // 0.
                questionList()
            }
        }
    }

    fun initViewPager() {
        // The adapter wraps the shared mFragments/mTitles lists, so it has to be created after
        // dealQuestionInfo has filled them.
        pagerAdapter = BasePagerAdapter(supportFragmentManager, mFragments, mTitles)
        ScrollUtils.setViewPagerScrollSpeed(findViewById<ViewPager>(R.id.v_pager), 500)
        findViewById<ViewPager>(R.id.v_pager).adapter = pagerAdapter
        // Keeps two pages on each side alive, which is why onPageSelected also updates the
        // neighbouring fragments.
        findViewById<ViewPager>(R.id.v_pager).offscreenPageLimit = 2
        // The initial page is set before the listener is attached, so onPageSelected does not fire
        // for it. dealQuestionInfo sets fragment for that first page itself.
        findViewById<ViewPager>(R.id.v_pager).currentItem = currentIndex
        findViewById<ViewPager>(R.id.v_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Neighbours are skipped at the first and last page, so an index outside the list
                // is never read. Between them, the pages at position − 1 and + 1 already exist
                // offscreen and would otherwise keep stale mode, theme and size. isAdded skips
                // fragments not yet attached.
                if (position == mTitles.size - 1 || position == 0) {

                } else {
                    val fragmentNext: BaseExamFragment = mFragments[position + 1] as BaseExamFragment//preLoadFragment
                    val fragmentPrevious: BaseExamFragment = mFragments[position - 1] as BaseExamFragment
                    if (fragmentNext.isAdded) {
                        fragmentNext.changeAnswerMode(currentAnswerMode)
                        fragmentNext.changeNightMode(nightMode)
                        fragmentNext.changeSize(fontSize)
                        fragmentNext.changeChildSize(fontSize)
                    }
                    if (fragmentPrevious.isAdded) {
                        fragmentPrevious.changeAnswerMode(currentAnswerMode)
                        fragmentPrevious.changeNightMode(nightMode)
                        fragmentPrevious.changeSize(fontSize)
                        fragmentPrevious.changeChildSize(fontSize)
                    }

                }

                // Every element was created in dealQuestionInfo as a BaseExamFragment subclass, so
                // the cast matches what the list holds.
                fragment = mFragments[position] as BaseExamFragment

                currentIndex = position
                fragment?.changeAnswerMode(currentAnswerMode)
                fragment?.changeNightMode(nightMode)
                fragment?.changeSize(fontSize)
                fragment?.changeChildSize(fontSize)

                // After the new fragment is current, the toolbar, right panel and collect icon are
                // redrawn for its question.
                changeLeftNightColor()
                changeRightNightColor()
                upDataRightView()
                changeCollectionStatus()

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * 做题模式
     */
    private fun questionList() {
        // The request body depends on the type. Type 1 adds answer_type, type 3 adds set_number
        // and answer_type, and types 4–6 add subject_id = otherId and answer_type. All types add
        // category_id. For example, type 3 with set 2 and category 5 sends {set_number:2,
        // answer_type:3, category_id:5}.
        val jsonObject = JSONObject()
        if (questionType == 1) {
            jsonObject.put("answer_type", questionType)
        } else if (questionType == 3) {
            jsonObject.put("set_number", setNumber)
            jsonObject.put("answer_type", questionType)
        } else if (questionType in listOf(4, 5, 6)) {
            jsonObject.put("subject_id", otherId)
            jsonObject.put("answer_type", questionType)
        }
        jsonObject.put("category_id", categoryId)

        HttpClient.request(loading, Api.getInstance().questionList(jsonObject), QuestionListCallback(this))
    }

    /**
     * 初始化ViewPager（PracticePagerAdapter）
     */
    private fun initViewPager2() {
        // Builds a separate adapter over viewModel with only one offscreen page, instead of the
        // mFragments list that initViewPager uses.
        val pagerAdapter = PracticePagerAdapter(supportFragmentManager, viewModel)
        findViewById<ViewPager>(R.id.v_pager).adapter = pagerAdapter
        findViewById<ViewPager>(R.id.v_pager).offscreenPageLimit = 1
    }

    /**
     * 精选题目
     */
    private fun questionVipList() {
        // Selected questions (type 8) use subjectId as subject_id, unlike types 4–6, which use
        // otherId.
        val jsonObject = JSONObject()
        jsonObject.put("category_id", categoryId)
        jsonObject.put("subject_id", subjectId)

        HttpClient.request(loading, Api.getInstance().questionWinnowTotalList(jsonObject), QuestionVipListCallback(this))
    }

    /**
     * 遗漏知识点
     */
    private fun questionEasyErrorList() {
        // Missed knowledge points (type 9) are filtered by category only.
        val jsonObject = JSONObject()
        jsonObject.put("category_id", categoryId)

        HttpClient.request(loading, Api.getInstance().questionFallibilityTotalList(jsonObject), QuestionEasyErrorListCallback(this))
    }

    /**
     * 收藏题目详情
     */
    private fun questionCollectInfo() {
        // Collected-question details (type 6) send sectionId as subject_id.
        val jsonObject = JSONObject()
        jsonObject.put("category_id", categoryId)
        jsonObject.put("subject_id", sectionId)

        HttpClient.request(loading, Api.getInstance().questionCollectInfo(jsonObject), QuestionCollectInfoCallback(this))
    }

    /**
     * 应试
     */
    private fun questionAnanswer() {
        // Exam modes (10 and 11) are identified by category plus the record id from the intent.
        val jsonObject = JSONObject()
        jsonObject.put("category_id", categoryId)
        jsonObject.put("record_id", recordId)

        HttpClient.request(loading, Api.getInstance().questionAnanswer(jsonObject), QuestionAnswerCallback(this))
    }

    /**
     * 乱序所有数据
     */
    private fun questionDisorderTotalList() {
        // Used when no cached shuffled set exists, so it shows the loading indicator.
        val jsonObject = JSONObject()
        jsonObject.put("category_id", categoryId)

        HttpClient.request(loading, Api.getInstance().questionDisorderTotalList(jsonObject), QuestionDisorderTotalListCallback(this))
    }

    /**
     * 乱序所有数据
     */
    private fun questionDisorderTotalList2() {
        // Same body as questionDisorderTotalList but without the loading indicator and with a
        // different callback. It runs after cached data has already been shown.
        val jsonObject = JSONObject()
        jsonObject.put("category_id", categoryId)
        HttpClient.request(Api.getInstance().questionDisorderTotalList(jsonObject), QuestionDisorderTotalList2Callback(this))
    }

    /**
     * Public entry point that turns a TopicBean into pages. It is called after 500 ms on the
     * type-7 cache path. sheetList is cleared first. A null response or null list adds no pages,
     * but the pager setup and delayed redraw still run.
     */
    fun dealQuestionInfo(response: TopicBean?) {
        sheetList.clear()
        response?.also { topicBean: TopicBean ->
            topicBean.list?.also { list: List<TopicInfoBean?> ->
                for (i in list.indices) {
                    mTitles.add("")
                    // Types "1" and "5" become single choice, "2" multiple choice and "3", "4",
                    // "6" and "7" short answer. Any other type, including null, falls back to
                    // single choice.
                    val fragment: BaseExamFragment = when (list[i]?.type) {
                        "1", "5" -> //单选
                            SingleChoiceFragment()
                        "2" -> //多选
                            MultChoiceFragment()
                        "3", "4", "6", "7" -> //简答题
                            ShortAnswerFragment()
                        else -> //选择题
                            SingleChoiceFragment()
                    }
                    val bundle = Bundle()
                    bundle.putParcelable("bean", list[i])
                    // The fragment receives a 1-based question number. For example, list index 0
                    // is shown as question 1.
                    bundle.putInt("index", i + 1)
                    bundle.putInt("totalNumber", totalNumber)
                    bundle.putString("sectionName", sectionName)
                    fragment.arguments = bundle
                    mFragments.add(fragment)
                    // Each sheet entry starts with an empty answer list, the question id, its
                    // 1-based number and result 2, meaning unanswered.
                    sheetList.add(AnswerSheetBean(mutableListOf(), list[i]?.question_id, i + 1, 2))
                    if (questionType == 7) {//乱序会保存做题记录
                        // For the shuffled mode, a saved sheet is read under
                        // "categoryId-0-questionType", built from the same categoryId, 0 and type
                        // that changeAnswerCard passes when saving type 7. It replaces the fresh
                        // sheet only when it has at least as many entries as there are questions.
                        val questionRecord: MutableList<AnswerSheetBean> = QuestionRecordHelper.getQuestionRecord("$categoryId-0-$questionType") as MutableList<AnswerSheetBean>
                        if (questionRecord.isNotEmpty() && questionRecord.size >= list.size) {
                            sheetList = questionRecord as MutableList<AnswerSheetBean>
                        }
                    }
                }
            }
            // The server index is clamped to the list. With 20 questions, current_index 25 becomes
            // 0 and current_index 5 stays 5. A missing index counts as 0.
            currentIndex = if (topicBean.current_index ?: 0 >= topicBean.list?.size ?: 0) {
                0
            } else {
                topicBean.current_index ?: 0
            }
            // A non-zero index from the intent wins. For example, with 20 questions,
            // randomCurrentIndex 3 opens page 3, and 30 resets to 0.
            if (randomCurrentIndex != 0) {
                currentIndex = if (randomCurrentIndex >= topicBean.list?.size ?: 0) {
                    0
                } else {
                    randomCurrentIndex
                }
            }
            // getOrNull leaves fragment null when there are no pages. The collect icon is then
            // drawn from that value before the pager exists.
            fragment = mFragments.getOrNull(currentIndex) as BaseExamFragment?
            changeCollectionStatus()
        }
        initViewPager()
        // The full redraw runs 200 ms later, once the pager has had a chance to attach the current
        // fragment.
        BackgroundTasks.getInstance().postDelayed({ upDataAllView() }, 200)
    }

    /**
     * 收藏、取消收藏 题目
     */
    private fun questionCollect() {
        val jsonObject = JSONObject()
        jsonObject.put("category_id", categoryId)
        // Acts on the question currently shown. The code comment says the same request both
        // collects and un-collects, and QuestionCollectCallback handles the reply.
        jsonObject.put("question_id", fragment?.topicInfoBean?.question_id)

        HttpClient.request(loading, Api.getInstance().questionCollect(jsonObject), QuestionCollectCallback(this))
    }

    /**
     * 遗漏知识点（整卷提交接口）
     */
    private fun questionFallibilitySheet() {
        val list = mutableListOf<AnswerSheetBean>()
        list.clear()

        // Only answered entries are sent: correct ones first, then wrong ones, and unanswered
        // entries (result 2) are dropped. For example, results [1, 2, 0, 1] send the entries for
        // questions 1, 4 and 3, in that order.
        val listOf2 = sheetList.filter { it.result == 1 }
        val listOf3 = sheetList.filter { it.result == 0 }
        list.addAll(listOf2)
        list.addAll(listOf3)

        val jsonObject = JSONObject()
        jsonObject.put("category_id", categoryId)
        jsonObject.put("used_time", incrementalTimer?.studyTime)
        // The server receives a 1-based position. For example, page 0 is sent as 1.
        jsonObject.put("current_index", currentIndex + 1)
        jsonObject.put("answer_sheet", list)

        HttpClient.request(Api.getInstance().questionFallibilitySheet(jsonObject), QuestionFallibilitySheetCallback(this))
    }

    /**
     * 精选题目（整卷提交接口）
     */
    private fun questionWinnowSheet() {
        val jsonObject = JSONObject()
        jsonObject.put("category_id", categoryId)
        jsonObject.put("subject_id", subjectId)
        jsonObject.put("used_time", incrementalTimer?.studyTime)
        jsonObject.put("current_index", currentIndex + 1)
        // Unlike the missed-points and shuffled submissions, the full sheet goes out here,
        // unanswered entries included.
        jsonObject.put("answer_sheet", sheetList)
        HttpClient.request(Api.getInstance().questionWinnowSheet(jsonObject), QuestionWinnowSheetCallback(this))
    }

    /**
     * 做题模式(答题卡交卷)
     */
    private fun questionSheet() {
        val jsonObject = JSONObject()
        jsonObject.put("category_id", categoryId)
        // Only type 4 adds a subject id. This endpoint serves every type that does not have its
        // own sheet request.
        if (questionType == 4) {
            jsonObject.put("subject_id", otherId)
        }
        jsonObject.put("answer_type", questionType)
        jsonObject.put("used_time", incrementalTimer?.studyTime)
        jsonObject.put("current_index", currentIndex + 1)
        jsonObject.put("answer_sheet", sheetList)

        HttpClient.request(Api.getInstance().questionSheet(jsonObject), QuestionSheetCallback(this))
    }

    private fun questionDisorderSheet() {
        val list = mutableListOf<AnswerSheetBean>()
        list.clear()

        // Same filtering as questionFallibilitySheet: correct entries, then wrong entries, with
        // unanswered ones omitted.
        val listOf2 = sheetList.filter { it.result == 1 }
        val listOf3 = sheetList.filter { it.result == 0 }
        list.addAll(listOf2)
        list.addAll(listOf3)

        val jsonObject = JSONObject()
        jsonObject.put("category_id", categoryId)
        jsonObject.put("used_time", incrementalTimer?.studyTime)
        jsonObject.put("current_index", currentIndex + 1)
        jsonObject.put("answer_sheet", list)

        HttpClient.request(Api.getInstance().questionDisorderSheet(jsonObject), QuestionDisorderSheetCallback(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> { //去除操作指引界面
                SPUtil.put("is_first_show_question_guide", false)
                findViewById<LinearLayoutCompat>(R.id.ll_left_guide_bg).visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.ll_right_guide_bg).visibility = View.GONE
            }

            R.id.iv_back2, R.id.iv_back -> {//返回
                // Counts unanswered entries. If every entry is unanswered, which includes an empty
                // sheet since 0 == 0, the screen closes with no prompt. Types 10 and 11 also close
                // directly, and the rest ask first.
                val doneSize = sheetList.count { it.result == 2 }
                if (doneSize == sheetList.size){//全部未作答，直接退出
                    finish()
                } else if (questionType == 10 || questionType == 11) {
                    finish()
                } else {//中途退出
                    exitAnswerPop()
                }
            }
            R.id.cl_answer_mode -> {//答案模式
                changeAnswerMode()
            }
            R.id.cl_recite_mode -> {//背题模式
                changeReciteMode()
            }
            R.id.ll_setting -> {//设置
                // The popup opens with the current theme and size. Its listeners store the new
                // value and then repaint, and the order matters because the repaint reads the
                // stored fields.
                CommonPopUtils.showQuestionSettingPop(mContext, findViewById<RelativeLayout>(R.id.layout_base), nightMode, fontSize)
                CommonPopUtils.setChangeModeListener { mode ->
                    Logger.e("mode = $mode")
                    nightMode = mode
                    changeModeUI()
                }
                CommonPopUtils.setChangeSizeModeListener { size ->
                    Logger.e("size = $size")
                    fontSize = size
                    changeSizeUI()
                }
            }
            R.id.ll_jiucuo -> { //纠错
                // Opens feedback for the question on screen. With no fragment the extra is null.
                startActivity(Intent(mContext, QuestionFeedBackActivity::class.java).also { intent ->
                    intent.putExtra(
                        "question_id", fragment?.topicInfoBean?.question_id
                    )
                })
            }
            R.id.ll_collect_status -> {//收藏
                questionCollect()
            }
            R.id.ll_answer_card -> {//答题卡
                // Counts taken when the button is pressed. undoSize is what remains after correct
                // and wrong entries are removed. The right-click lambda below uses these counts as
                // they were when the card opened.
                val doneSize = sheetList.count { it.result == 1 }
                val wrongSize = sheetList.count { it.result == 0 }
                val undoSize = sheetList.size - doneSize - wrongSize

                // Shuffled mode skips the card and goes straight to the submit confirmation,
                // unless nothing has been answered.
                if (questionType == 7) { //乱序-需要交卷
                    if (undoSize == sheetList.size) {
                        ToastUtils.showToastSafe("您还没有答题")
                    } else {
                        isContineAnswerPop()
                    }
                } else {
                    CommonPopUtils.showAnswerCardPop(mContext, findViewById<RelativeLayout>(R.id.layout_base), sheetList, nightMode)
                    CommonPopUtils.setRightClickListener {
                        // Chapter practice (1) requires every question answered and otherwise only
                        // asks the user to continue. Real-exam mode (3) allows submission with a
                        // count warning. Types 4, 5, 6, 8, 9 and 10 submit once at least one
                        // question is answered. Any other type does nothing on this button.
                        when (questionType) {
                            1 -> {//章节练习
                                if (undoSize == 0) {
                                    isContineAnswerPop()
                                } else {
                                    isExerciseEveryDayContineAnswerPop(undoSize)
                                }
                            }
                            3 -> {//真题考试
                                if (undoSize == 0) {
                                    isContineAnswerPop()
                                } else {
                                    isExerciseTestContineAnswerPop(undoSize)
                                }
                            }
                            4, 5, 6, 8, 9, 10 -> {
                                if (undoSize == sheetList.size) {
                                    ToastUtils.showToastSafe("您还没有答题")
                                } else {
                                    isContineAnswerPop()
                                }
                            }
                        }
                    }
                    // Jumping from the card moves the pager, and onPageSelected then updates
                    // fragment and the panels when the page actually changes.
                    CommonPopUtils.setChangePageListener { position ->
                        currentIndex = position
                        findViewById<ViewPager>(R.id.v_pager).currentItem = currentIndex
                        Logger.e("v_pager.currentItem= ${findViewById<ViewPager>(R.id.v_pager).currentItem}" + "   position = $position")
                    }
                }
            }
        }
    }


    /**
     * Copies the current fragment's answers and result into sheetList at currentIndex. A result
     * other than 0, 1 or 2 leaves the old result in place. The caller must make sure currentIndex
     * is inside the sheet.
     */
    private fun changeAnswerCard() {
        sheetList[currentIndex].answer = fragment?.myAnswerList
        when (fragment?.answerResult) {
            1 -> {//答案正确
                sheetList[currentIndex].result = 1
            }
            0 -> {//答案错误
                sheetList[currentIndex].result = 0
            }
            2 -> {//答案未选
                sheetList[currentIndex].result = 2
            }
        }

        // Saves the whole sheet as JSON after each recorded answer. The third argument is
        // subjectId for type 8, otherId for type 4 and 0 for types 7 and 9.
        if (recordableTypes.contains(questionType)){
            val json = GsonUtil.GsonString(sheetList)
            if (questionType == 8){
                QuestionRecordHelper.saveQuestionRecord(categoryId, json, subjectId, questionType)
            }else if( questionType == 4 ){
                QuestionRecordHelper.saveQuestionRecord(categoryId, json, otherId, questionType)
            }else{
                QuestionRecordHelper.saveQuestionRecord(categoryId, json, 0, questionType)
            }
        }

    }


    /**
     * 改变收藏的状态
     */
    fun changeCollectionStatus() {
        // Only is_collect == 0 shows the unselected icon, in its day or night version. Any other
        // value, including null when no fragment exists, shows the selected icon.
        if (fragment?.topicInfoBean?.is_collect == 0) {
            if (nightMode == 2) {
                findViewById<ImageView>(R.id.iv_collect_status).setImageResource(R.mipmap.question_collect_unselect_night)
            } else {
                findViewById<ImageView>(R.id.iv_collect_status).setImageResource(R.mipmap.question_collect_unselect_day)
            }
        } else {
            findViewById<ImageView>(R.id.iv_collect_status).setImageResource(R.mipmap.question_collect_select)
        }

    }

    /**
     * 弹窗提示是否提交 答案
     */
    private fun isContineAnswerPop() {
        // The left button ("submit") picks the endpoint by type: 7 shuffled, 9 missed points, 8
        // selected, and every other type the general questionSheet. The right button only closes
        // the dialog.
        val tipsDialog = TipsDialog(mContext, "提示", "是否提交答题卡", "提交", "继续答题", nightMode)
        tipsDialog.setCanceledOnTouchOutside(true)
        tipsDialog.setShowRightBtn()//显示出确认的button
        tipsDialog.setOnLeftClickListener {
            when (questionType) {
                7 -> {//乱序
                    questionDisorderSheet()
                }
                9 -> {//遗漏知识点
                    questionFallibilitySheet()
                }
                8 -> {//精选题目
                    questionWinnowSheet()
                }
                else -> {
                    questionSheet()
                }
            }
            tipsDialog.dismiss()
        }
        tipsDialog.setOnRightClickListener {
            tipsDialog.dismiss()
        }
        tipsDialog.show()
    }

    /**
     * 未完成是否继续作答
     */
    private fun isExerciseTestContineAnswerPop(undoSize: Int) {
        // Used for real-exam mode when questions are left. It states how many remain, for example
        // "3 questions unanswered", and still allows submission through questionSheet.
        val tipsDialog = TipsDialog(mContext, "提示", "您还有${undoSize}题未答，是否提交答题卡", "提交", "继续答题", nightMode)
        tipsDialog.setCanceledOnTouchOutside(true)
        tipsDialog.setShowRightBtn()//显示出确认的button
        tipsDialog.setOnLeftClickListener {
            questionSheet()
            tipsDialog.dismiss()
        }
        tipsDialog.setOnRightClickListener {
            tipsDialog.dismiss()
        }
        tipsDialog.show()
    }


    /**
     * 弹窗提示是否退出做题模式
     */
    private fun exitAnswerPop() {
        // Confirming exit marks isOnlyCommit. Types 1 and 3 close without submitting, and types
        // 4–9 send their sheet. This method itself does not finish the activity for the submitting
        // types. Types 10 and 11 never reach here, because onClick finishes them directly.
        val tipsDialog = TipsDialog(mContext, "提示", "是否退出答题", "退出", "继续答题", nightMode)
        tipsDialog.setCanceledOnTouchOutside(true)
        tipsDialog.setShowRightBtn()//显示出确认的button
        tipsDialog.setOnLeftClickListener {
            isOnlyCommit = true
            tipsDialog.dismiss()

            when (questionType) {
                1, 3 -> {
                    finish()
                }
                4, 5, 6 -> {
                    questionSheet()
                }
                7 -> {//乱序
                    questionDisorderSheet()
                }
                8 -> {//精选题目
                    questionWinnowSheet()
                }
                9 -> {//遗漏知识点
                    questionFallibilitySheet()
                }
            }

        }
        tipsDialog.setOnRightClickListener {
            tipsDialog.dismiss()
        }
        tipsDialog.show()
    }

    /**
     * 每日练习未完成是否继续作答
     */
    private fun isExerciseEveryDayContineAnswerPop(undoSize: Int) {
        // Chapter practice with questions left gets a single "continue" button and no way to
        // submit.
        val tipsDialog = TipsDialog(mContext, "提示", "您还有${undoSize}题未答，请继续答题", "继续答题", "", nightMode)
        tipsDialog.setCanceledOnTouchOutside(true)
        tipsDialog.setOnLeftClickListener {
            tipsDialog.dismiss()
        }
        tipsDialog.show()
    }

    /**
     * 接收消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // A choice answer refreshes the right panel and then writes the fragment's answer into
        // sheetList.
        if (event.type == 29) {//单项选择
            upDataRightView()
            changeAnswerCard()
        }
        // A short answer is never marked wrong. An empty answer is stored as result 2 and any text
        // as result 1, and the text itself is stored as a single-item list.
        if (event.type == 30) {//简答题
            upDataRightView()
            //简答题，为空的时候是未作答
            if ("" == fragment?.myAnswer) {
                sheetList[currentIndex].answer = mutableListOf(fragment?.myAnswer.toString())
                sheetList[currentIndex].result = 2
            } else {
                sheetList[currentIndex].answer = mutableListOf(fragment?.myAnswer.toString())
                sheetList[currentIndex].result = 1
            }
        }
        // "Next" records the current answer before moving. On the last page it only shows a toast,
        // and otherwise the pager scrolls forward with animation and onPageSelected updates the
        // current fragment.
        if (event.type == 31) {//下一题
            changeAnswerCard()
            if (currentIndex == mTitles.size - 1) {
                ToastUtils.showToastSafe("已经是最后一题")
            } else {
                currentIndex++
                findViewById<ViewPager>(R.id.v_pager).setCurrentItem(currentIndex, true)
            }
        }
    }

    /**
     * 切换横竖屏监听
     *
     * @param newConfig
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Rotation is handled in place. The right panel is re-evaluated because it shows only in
        // landscape.
        super.onConfigurationChanged(newConfig)
        upDataRightView()
    }

    private fun initTheme() {
        // Sets the status and navigation bars to match the page background. A nightMode other than
        // 1 or 2 leaves them as they are.
        when (nightMode) {
            1 -> {
                setLightTheme()
            }
            2 -> {
                setDarkTheme()
            }
            else -> {}
        }
    }


    /**夜间模式*/
    private fun setDarkTheme() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.dark_bg)
            .navigationBarColor(R.color.dark_bg)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()
    }

    /**亮色模式*/
    private fun setLightTheme() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun onResume() {
        super.onResume()
        // The timer is resumed and paused with the activity lifecycle. Before the first question
        // set loads it is null, and nothing happens.
        incrementalTimer?.resume()
    }

    override fun onPause() {
        super.onPause()
        incrementalTimer?.pause()
    }

    /**
     * Releases the live popup and cancels the timer. It closes the Realm opened for type 7,
     * ignoring any exception from the transaction while the finally block still closes the
     * instance and clears the field. Last, it stops the foreground service started in initService.
     */
    override fun onDestroy() {
        super.onDestroy()
        GlobalGetLiveFloatInfo.destoryUtil()
        incrementalTimer?.cancel()
        if (realm != null) {
            try {
                realm?.executeTransaction { transactionRealm ->
                    transactionRealm.close()
                }
            } catch (e: Exception) {
                // 关闭失败时忽略，下面仍会关闭 realm
            } finally {
                realm?.close()
                realm = null
            }
        }

        serviceIntent?.also { stopService(it) }
    }

    override fun initImmersionBar(color: Int) {
        // The colour argument is ignored. The bars always follow the current nightMode.
        initTheme()
    }

    /**
     * The hardware back key does nothing. Leaving goes through the toolbar back buttons, which
     * apply the unanswered check and the exit confirmation in onClick.
     */
    override fun onBackPressed() {
        // 禁止返回键退出，必须通过页面按钮退出
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // 不调用 super，不保存状态
    }


}
