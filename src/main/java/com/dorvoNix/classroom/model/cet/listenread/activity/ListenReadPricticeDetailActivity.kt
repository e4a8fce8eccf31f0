/*
 * Runs the CET listening and reading practice screen: initData picks a loader by cet_type, and
 * loadPageDataByType rebuilds a pager of per-question child fragments for the group that
 * CetTopicManager.currentChapterIndex points at. Every way of moving (previous and next buttons,
 * pager swipes, the answer-card popup, jumpPositonBySoft) changes the shared chapter and question
 * cursors in CetTopicManager before the pager, bottom bar, player and title are refreshed. A
 * singleton media player plays each listening group's audio, and a Handler loop updates the seek
 * bar once a second. Day/night, font size and parse/translate mode reach both the activity views
 * and the child fragments, and answers are submitted through HttpClient by cet_type.
 */
package com.dorvoNix.classroom.model.cet.listenread.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.flyco.tablayout.SlidingTabLayout
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.MyApplication
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.base.CetBaseExamChildFragment
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.model.cet.HandleLayoutUtil
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.ListenReadUIManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.listenread.bean.Question
import com.dorvoNix.classroom.model.cet.listenread.fragment.CarefulReadChildFragment
import com.dorvoNix.classroom.model.cet.listenread.fragment.ListenPricticeChildFragment
import com.dorvoNix.classroom.model.cet.listenread.fragment.LongReadChildFragment
import com.dorvoNix.classroom.model.cet.listenread.fragment.WordMeanChildFragment
import com.dorvoNix.classroom.model.cet.listenread.fragment.WriteTransChildFragment
import com.dorvoNix.classroom.model.companion.bean.CompanionParamBean
import com.dorvoNix.classroom.model.datapreview.activity.ImgPreviewActivity
import com.dorvoNix.classroom.model.service.question.QuestionForegroundService
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.LocalDataHelper
import com.dorvoNix.classroom.utils.MediaPlayerSingleton
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ScrollUtils
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.ChooseSpeedPopUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.RadiusImageView
import com.dorvoNix.classroom.widget.TipsDialog
import com.dorvoNix.classroom.widget.countdown.CustomIncrementalTimer
import org.greenrobot.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.sufficientlysecure.htmltextview.HtmlTextView
import java.io.Serializable
import org.simple.eventbus.EventBus as SimpleEventBus

/**
 * Registered as an ARouter destination. The activity is the click listener for every view bound in
 * initListener and initEvent, the seek-bar listener and the child fragments' item-click listener,
 * so taps, drags and fragment callbacks all arrive in onClick, onProgressChanged and
 * onItemClicked.
 */
@Route(path = RouterActivityPath.CET_LISTEN_READ.LISTEN_READ_PRICTICE_ACTIVITY)
class ListenReadPricticeDetailActivity : BaseImmActivity(), View.OnClickListener,
    PointSeekBar.OnSeekBarChangeListener, CetBaseExamChildFragment.OnItemClickListener {
    /**
     * Sent as section_id by changeListenReadCollectStatus only for cet types outside 2, 4, 5 and
     * 6; those types take the section from the current question instead.
     */
    internal var sectionId = 0//章节ID
    /**
     * Sent as second_section_id when loading section or write-translate groups and when submitting
     * a section practice.
     */
    internal var secondSectionId = 0//二级章节ID
    /**
     * Identifies the paper for the cet_type 2 load and the cet_type 2 submission; stays 0 when the
     * real_exam_id extra is absent.
     */
    internal var realExamId = 0//真题卷ID
    internal var categoryId = 0//分类ID
    /**
     * Sent as _id by the two explain loaders (cet_type 3 and 4); an absent record_id extra leaves
     * it as an empty string.
     */
    private var recordId = ""//记录ID

    /**
     * initView overwrites this from the cet_type intent extra, with 1 as default. Values 1 to 10
     * select the loader in initData and steer the exit rules, the bottom-button labels, the
     * answer-card popup, the submit request and the right-hand panel.
     */
    @JvmField
    @Autowired(name = "cet_type")
    var cetType = 0//学习模式，决定加载的数据类型
    internal var examTitle: String? = ""//考试标题

    /**
     * Minutes for a real exam: startCountDown multiplies it by 60 and compares the result with the
     * timer count. initView sets it from exam_time with 60 as the default.
     */
    @Autowired(name = "cet_exam_time")
    var examTime = 0//考试时间
    /**
     * A question_sort value to open at in the companion parsing list; 0 there means start at the
     * first question of group 0.
     */
    var soft = 0

    /**
     * Reassigned by loadPageDataByType from each group's type (1 when that type is null), so after
     * a load it describes the group being shown; most layout, fragment-cast and request choices
     * branch on it.
     */
    @Autowired(name = "questionType")
    var questionType = 0  //题目的类型,1练习听，2逐词译，3仔细读,4多速度仔细读,5：四级写作翻译，6: 六级写作翻译
    /**
     * Read only for cet_type 6, where true loads the write-translate groups instead of the
     * collection list.
     */
    private var isWriteTran = false  // 是否自主写译文类型
    /**
     * Supplies the course ids for companionStudySubmit; the as? cast leaves it null when the extra
     * is missing or of another class, and those ids are then sent as null.
     */
    var companionParamBean: CompanionParamBean? = null
    /**
     * Group index taken from the chapter_index extra by the error-book and collection loaders and
     * handed to jumpPositon.
     */
    private var chapterIndex = 0

    //mode true tran false parse
    private var isTranMode = false //是否是翻译模式
    /**
     * True once startSeekBarUpdate has begun its loop, which also keeps later calls from starting
     * a second loop; the seek-bar tracking callbacks clear it while the thumb is held so the loop
     * stops writing over the user's drag.
     */
    private var isUpdatingSeekBar = false
    /**
     * Whole-number percentage computed just before a section or real-exam submission.
     */
    private var rightRatio = 0

    /**
     * The question_sort of the current question, as displayed to the user; it feeds the
     * answer-card counter and decides in modifyBottomContent whether tv_next reads 下一题 or 交卷.
     */
    private var studyIndex = 1//答题卡第几题
    /**
     * Null until initService starts the foreground service; kept so onDestroy can stop the same
     * service.
     */
    private var serviceIntent: Intent? = null
    /**
     * Created only by startCountDown; while it is null, used_time and take_time are submitted as
     * null.
     */
    var incrementalTimer: CustomIncrementalTimer? = null  //计时器
    private lateinit var player: MediaPlayerSingleton  //播放器

    /**
     * Read once from SPUtil when the activity is constructed. The branches below treat 1 as day
     * and 2 as night; the settings popup and the night-mode event change it afterwards.
     */
    private var nightMode = SPUtil.getInt("day_or_night_mode", 1)
    /**
     * Read once from SPUtil and passed unchanged to the size helpers of the activity and its
     * fragments.
     */
    private var fontSize = SPUtil.getInt("font_size_mode", 2)
    /**
     * Created on the thread that constructs the activity, so the seek-bar Runnable runs there too;
     * onDestroy removes everything posted to it.
     */
    private val handler = Handler()

    //辅助类
    private lateinit var uiManager: ListenReadUIManager
    /**
     * Replaced by initListenData or initReadData each time a group is loaded.
     */
    var pagerAdapter: BasePagerAdapter? = null
    /**
     * Raw screen Y of the last handled touch on the drag handle; rewritten on every move so each
     * delta is measured from the previous event, not from the press.
     */
    private var dragStartY: Int = 0
    /**
     * Rebuilt by loadPageDataByType for each group: entry i is the fragment for question i of the
     * current group, which is why mFragments[currentQuestionIndex] reaches the visible question.
     * The mode and size loops cast every entry to the one class chosen by questionType.
     */
    var mFragments: MutableList<Fragment> = ArrayList()//碎片链表
    /**
     * Tab titles built in step with mFragments; its size also sets the pager's offscreen limit and
     * the number of tab backgrounds upDataTablayoutColor restyles.
     */
    var mTitles: MutableList<String> = ArrayList()//tab标题
    /**
     * Audio URL of the last prepared listening group. loadPageDataByType and resetPlayer skip
     * preparing when the group's listen_audio equals it, and reading or writing groups clear it
     * when they stop the player so a later listening group prepares its audio again.
     */
    private var currentListenAudio = ""
    /**
     * Shown in tv_real_exam_type for listening groups; other types take that label from
     * LocalDataHelper.realExamType.
     */
    private val listenTitle = "听力"//听力题的题型标题

    override fun loadViewLayout() {
        setContentView(R.layout.activity_listen_read_prictice_detail)
    }

    /**
     * Reads the launch extras, resets the shared question cursor, prepares the player and the
     * foreground service, then styles the text sizes, title bar, bottom buttons and status bar
     * before sizing the split layout for the current orientation.
     */
    override fun initView() {
        uiManager = ListenReadUIManager()
        sectionId = intent.getIntExtra("section_id", 0)
        secondSectionId = intent.getIntExtra("second_section_id", 0)
        realExamId = intent.getIntExtra("real_exam_id", 0)
        categoryId = intent.getIntExtra("category_id", 0)
        recordId = intent.getStringExtra("record_id") ?: ""
        cetType = intent.getIntExtra("cet_type", 1)
        examTitle = intent.getStringExtra("exam_title")
        examTime = intent.getIntExtra("exam_time", 60)
        soft = intent.getIntExtra("soft", 0)
        isWriteTran = intent.getBooleanExtra("is_write_tran", false)
        // as? yields null instead of throwing when the extra is absent or of another class.
        companionParamBean = intent.getSerializableExtra("companion_param_bean") as? CompanionParamBean
        //每次重新开始
        CetTopicManager.currentChapterIndex = 0
        CetTopicManager.currentQuestionIndex = 0
        // 初始化播放器
        initPlayInfo()
        // 启动前台服务
        initService()
        // These views are looked up only to be handed to changeSizeUI; the settings popup's size
        // listener passes the same list again.
        val timeTv: TextView = findViewById(R.id.tv_time)
        val playTimeTv: TextView = findViewById(R.id.tv_time_player)
        val questionTitle: TextView = findViewById(R.id.tv_title)
        val analysisQuestionTitle: TextView = findViewById(R.id.tv_explain_title)
        val analysisQuestionContent: HtmlTextView = findViewById(R.id.tv_explain)
        val correctAnswerTitle: TextView = findViewById(R.id.tv_objective_answer_title)
        val correctAnswerContent: HtmlTextView = findViewById(R.id.tv_objective_answer)
        val listenSource: TextView = findViewById(R.id.tv_listen_source_title)
        val listenSourceContent: HtmlTextView = findViewById(R.id.tv_listen_source)
        val transTitle: TextView = findViewById(R.id.tv_listen_source_tran_title)
        val transContent: HtmlTextView = findViewById(R.id.tv_listen_source_tran)
        val yourRemarksTitle: TextView = findViewById(R.id.tv_write)
        val yourRemarksContent: TextView = findViewById(R.id.tv_write_tran_tip)
        uiManager.changeSizeUI(
            fontSize,
            timeTv,
            playTimeTv,
            questionTitle,
            analysisQuestionTitle,
            analysisQuestionContent,
            correctAnswerTitle,
            correctAnswerContent,
            listenSource,
            listenSourceContent,
            transTitle,
            transContent,
            yourRemarksTitle,
            yourRemarksContent
        )
        val timeTitleRlt: ConstraintLayout = findViewById(R.id.layout_time_title)
        val modeRlt: LinearLayoutCompat = findViewById(R.id.layout_switch_mode_title)
        // uiManager picks which title and mode bars show from cetType.
        uiManager.updataTitleUi(cetType, timeTitleRlt, modeRlt)
        val tvPre: TextView = findViewById(R.id.tv_pre)
        val tvNext: TextView = findViewById(R.id.tv_next)
        val tvConfirm: TextView = findViewById(R.id.tv_confirm)
        // The bottom buttons depend on both nightMode and cetType; the same call is repeated after
        // each question change and each theme switch.
        uiManager.showBottomMultStyle(
            nightMode,
            tvPre,
            tvNext,
            tvConfirm,
            cetType,
            mContext,
        )
        uiManager.initStatuBarByNightMode(nightMode, this)
        // 拖动处理逻辑（使用工具类）
        dealTouchEvent()
        val configuration = resources?.configuration
        // The bottom panel gets 383 dp in landscape and 603 dp in portrait, converted to pixels;
        // onConfigurationChanged applies the same two heights after a rotation.
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 在Land模式下运行的代码
            HandleLayoutUtil.changeBottomHeight(
                topLayout = findViewById(R.id.topLayout),//顶部试题的高度
                bottomLayout = findViewById(R.id.bottomLayout),//切换解析模式和听力原文 布局
                baseLayout = findViewById(R.id.layout_base),//屏幕高度
                bottomHeight = DensityUtil.dip2px(
                    mContext,
                    383f
                ).toInt()//底部布局高度
            )
        } else {
            // 在Port模式下运行的代码
            HandleLayoutUtil.changeBottomHeight(
                topLayout = findViewById(R.id.topLayout),//顶部试题的高度
                bottomLayout = findViewById(R.id.bottomLayout),//切换解析模式和听力原文 布局
                baseLayout = findViewById(R.id.layout_base),//屏幕高度
                bottomHeight = DensityUtil.dip2px(
                    mContext,
                    603f
                ).toInt()//底部布局高度
            )
        }
    }

    /**
     * 初始化播放信息
     */
    private fun initPlayInfo() {
        // Fetches the process-wide player and installs its prepare and end listeners once; every
        // later prepareAsync call reports back through them.
        player = MediaPlayerSingleton.getInstance(MyApplication.context)
        // Runs when a prepareAsync finishes: it records the current group's audio, reapplies the
        // chosen speed, starts the seek-bar loop (which returns at once if already running) and
        // shows the pause icon. The cast assumes the current page is a
        // ListenReadGroupQuestionBean.
        player.setPrepareListener {
            currentListenAudio =
                (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).listen_audio
                    ?: ""
            player.setSpeed()
            startSeekBarUpdate()
            val iv_play = findViewById<ImageView>(R.id.iv_play)
            uiManager.showPauseByNightMode(nightMode, iv_play)
        }
        // At completion both sides of the label show the full duration; a 95 000 ms track becomes
        // formattedTime2(95)/formattedTime2(95). The seek-bar loop only writes while playing, so
        // it leaves this label alone afterwards.
        player.setPlayEndListener {
            val iv_play = findViewById<ImageView>(R.id.iv_play)
            uiManager.showPlayByNightMode(nightMode, iv_play)

            // 播放结束时，已播放时长即为总时长
            val totalDuration = player.mediaPlayer.duration
            val currentPosition = totalDuration

            // 更新 TextView
            val time = findViewById<TextView>(R.id.tv_time_player)
            time.text = "${TimeUtil.formattedTime2(currentPosition.toLong() / 1000)}" +
                    "/" + TimeUtil.formattedTime2(totalDuration.toLong() / 1000)
        }
    }

    /**
     * The null check makes a second call do nothing. The intent carries this activity's class name
     * as targetActivity plus a title and a content text for the service, and onDestroy stops the
     * service with the same intent.
     */
    private fun initService() {
        if (serviceIntent == null) {
            serviceIntent =
                Intent(this, QuestionForegroundService::class.java).putExtra(
                    "targetActivity",
                    ListenReadPricticeDetailActivity::class.java.name
                )
            serviceIntent?.putExtra("title", "四六级练习")
            serviceIntent?.putExtra("content", "快来继续刷题吧~")
            startService(serviceIntent)
        }
    }

    /**
     * 拖动处理逻辑（使用工具类）
     */
    private fun dealTouchEvent() {
        // The drag listener sits on the ll_handle bar and resizes the top and bottom layouts as
        // the finger moves.
        val llHandle: ConstraintLayout = findViewById(R.id.ll_handle)
        llHandle.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {

                // Returning true for ACTION_DOWN is what makes the view receive the following
                // ACTION_MOVE events; returning false here would mean no drag ever starts.
                MotionEvent.ACTION_DOWN -> {
                    // 记录手指按下的初始位置
                    dragStartY = motionEvent.rawY.toInt() // 使用rawY获取触摸的绝对位置
                    true
                }

                // deltaY is the change since the previous event: a press at 800 px followed by
                // moves to 780 and 770 gives -20 and then -10, and HandleLayoutUtil.adjustLayouts
                // applies each step.
                MotionEvent.ACTION_MOVE -> {
                    // 计算当前触摸点的y坐标与初始位置的差值
                    val deltaY = motionEvent.rawY.toInt() - dragStartY

                    // 更新初始位置
                    dragStartY = motionEvent.rawY.toInt()

                    // 手指移动时调整顶部和底部布局的高度
                    HandleLayoutUtil.adjustLayouts(
                        findViewById(R.id.topLayout),
                        findViewById(R.id.bottomLayout),
                        findViewById(R.id.layout_base),
                        deltaY,
                        mContext
                    )
                    true
                }

                else -> {
                    // 其他事件不处理
                    false
                }
            }
        }
    }

    //绑定监听
    override fun initListener() {
        // Each bound view routes to onClick; ll_study and ll_study2 are the two learned-status
        // toggles that getListenReadErrorList makes visible.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pre).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_parsing).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_answer_card).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_setting).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_collect_status).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back2).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_study).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_study2).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_parsing_mode).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_translate_mode).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_play).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_speed).setOnClickListener(this)
        findViewById<RadiusImageView>(R.id.iv_my_write_tran_pic).setOnClickListener(this)
        // Drags on the seek bar arrive in onProgressChanged and the two tracking callbacks near
        // the end of the class.
        findViewById<PointSeekBar>(R.id.seekbar_progress).setOnSeekBarChangeListener(
            this
        )
    }

    override fun initData() {
        isTranMode = false
        // initEvent has no hook in BaseImmActivity, so it runs here, after initListener.
        initEvent()
        // initReadData, the answer-card refresh and upDataRightView need the page list, so they
        // run inside the loaders below once it is set (loadPageDataByType, upDataStudyIndex).
        // cet_type defaults to 1 (section practice); a value outside 1 to 10 loads no data.
        when (cetType) {
            1 -> listenReadSectionGroupQuestion()//听力章节练习
            2 -> listenReadExamQuestion()//听力真题卷
            3 -> listenReadExplain()//听力章节解析
            4 -> listenRealExamExplain()//听力真题卷解析
            // Types 5, 6 (collection), 7, 8, 9 and 10 send no request here; their loaders work on
            // groups CetTopicManager already holds, so its page list has to be filled before this
            // screen opens.
            5 -> getListenReadErrorList()//听力错题本
            6 -> if (isWriteTran) writeTranslateGroupQuestion() else getListenReadCollectionList()//听力自主写译文 or 听力收藏
            // 7 and 9 show the real-exam title after loading, because listenShowQuestionTitle
            // reads the questionType that loadPageDataByType sets; 8 and 10 hide the title
            // instead.
            7 -> {
                getCompanionStudyQuestionList()//一起学听力
                showRealExamTitle()
            }
            8 -> {
                getCompanionStudyQuestionList()//一起学听力
                hideRealExamTitle()
            }
            9 -> {
                getCompanionStudyQuestionParsingList()// 一起学听力解析
                showRealExamTitle()
            }
            10 -> {
                getCompanionStudyQuestionParsingList()// 一起学听力解析
                hideRealExamTitle()
            }
        }

    }

    /**
     * Registers this screen with org.simple.eventbus (the night-mode and text-size @Subscriber
     * methods) and the click listeners of the views only the other layout variant has; a view
     * missing from the layout is skipped. tv_confirm, tv_pre and tv_next are bound in initListener.
     */
    private fun initEvent() {
        //注册监听服务
        SimpleEventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tv_back)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_single_confirm)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_menu)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_answer_card)?.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        SimpleEventBus.getDefault().unregister(this)
        incrementalTimer?.cancel()//取消计时器
        // greenrobot sticky events are replayed to subscribers that register later, which is why
        // the code-46 mode event this screen posts is removed when it closes.
        EventBus.getDefault().removeStickyEvent(
            MyEvent(46)
        )
        // The player is a process-wide singleton, so this release affects every holder of
        // MediaPlayerSingleton, not only this screen.
        MediaPlayerSingleton.getInstance(MyApplication.context).release()
        // 移除所有定时任务
        handler.removeCallbacksAndMessages(null)
        if (serviceIntent != null) {
            stopService(serviceIntent)
        }
    }

    // Routes each tapped view to its action (paging, answer card, settings, play and speed)
    override fun onClick(v: View?) {

        // ButtonUtils decides whether this tap falls inside a 500 ms window after the last one; if
        // it does, the whole tap is dropped before any branch runs, including the performClick
        // from onItemClicked.
        if (ButtonUtils.isFastDoubleClick(-1, 500)) {
            //为了防止双击造成BUG
            return
        }
        when (v?.id) {
            R.id.tv_back -> {
                //返回监听
                finish()
            }
            // The preview shows the first entry of the current question's user_answer, which
            // loadPageDataByType displays as a picture when StringUtils.isImageUrl accepts it; an
            // empty string is passed when user_answer is null.
            R.id.iv_forward, R.id.iv_my_write_tran_pic -> {
                val option = CetTopicManager.pageList[CetTopicManager.currentChapterIndex].question!![CetTopicManager.currentQuestionIndex].user_answer
                //跳转到图片预览界面
                val intent = Intent(mContext, ImgPreviewActivity::class.java)
                val material = Material(0, "", "查看大图", option?.get(0) ?: "", "")
                intent.putExtra("bean", material as Serializable)
                startActivity(intent)
            }
            // Review types 3, 4, 5, 6, 9 and 10 leave at once. For the others, leaving is silent
            // only when topicTotalNum equals getUndoNumWithOut5And6; otherwise a dialog asks
            // first, and companion types 7 and 8 warn that the answers will have to be redone.
            R.id.iv_basemaker_back ,R.id.tv_topic_name, R.id.iv_back, R.id.iv_back2-> {
                if (cetType == 3 || cetType == 4 || cetType == 5 || cetType == 6 || cetType == 9 || cetType == 10) {
                    finish()
                } else if (CetTopicManager.topicTotalNum == CetTopicManager.getUndoNumWithOut5And6()) {
                    finish()
                } else {
                    if(cetType == 7 || cetType == 8 ) {
                        showExitPop("退出需要重新作答，是否退出答题")
                    }else{
                        showExitPop("答题还未完成，是否要提前离开？")
                    }
                }
            }
            // All four views flip the current question's learned flag and send it to the server.
            R.id.ll_listen_read_status, R.id.tv_listen_read_status, R.id.ll_study, R.id.ll_study2 -> {
                changelistenReadStatus()
            }
            // The label set by modifyBottomContent decides: 下一题 moves forward, any other text (交卷
            // on the last question) goes through the submit checks. The learned-status labels are
            // refreshed either way.
            R.id.tv_next -> {
                if (findViewById<TextView>(R.id.tv_next).text == "下一题") {
                    nextQuestion()
                    // nextQuestion alone only moves the index inside a group; upDataStudyIndex
                    // then moves the pager and refreshes the counter and button label to match.
                    upDataStudyIndex(CetTopicManager.currentQuestionIndex)
                    uiManager.showBottomMultStyle(nightMode,findViewById(R.id.tv_pre),findViewById(R.id.tv_next),findViewById(R.id.tv_confirm),cetType,mContext)

                } else {
                    commitAnswerCardLogic()
                }

                changelistenReadStatusUi()
            }
            R.id.tv_confirm->commitAnswerCardLogic()
            // Leaves full-screen mode before showing the submit checks.
            R.id.tv_single_confirm -> {
                //确认按钮
                UiUtils.quitFullScreen(this)
                commitAnswerCardLogic()
            }
            R.id.tv_pre -> {
                // Mirrors tv_next: step back, then align pager, counter, buttons and learned
                // labels.
                previousQuestion()
                upDataStudyIndex(CetTopicManager.currentQuestionIndex)
                uiManager.showBottomMultStyle(nightMode,findViewById(R.id.tv_pre),findViewById(R.id.tv_next),findViewById(R.id.tv_confirm),cetType,mContext)
                changelistenReadStatusUi()
            }
            // Posts BottomMenuEvent(true) on org.simple.eventbus; whoever subscribes to it shows
            // the menu.
            R.id.tv_menu -> {
                //底部的弹框部分
                SimpleEventBus.getDefault().post(BottomMenuEvent(true))
            }
            // Refreshes the counter, then opens one of three answer-card popups by cetType: the
            // companion card for 7 and 9, the section card for 1, 3, 8 and 10, and the real-exam
            // card for the rest. Each reports the tapped item's position, which jumpPositonBySoft
            // matches against question_sort.
            R.id.ll_question_card, R.id.ll_answer_card, R.id.tv_answer_card -> {
                changeTvAnswerCard()
                when(cetType){
                    7, 9 ->{
                        CommonPopUtils.showCompanionAnswerCardPop(
                            mContext,
                            findViewById(R.id.ll_bottom),
                            CetTopicManager.pageList,
                            CetTopicManager.sheetList,
                            nightMode,cetType
                        )
                        CommonPopUtils.setCetChangePageListener { position ->
                            jumpPositonBySoft(position)
                            //题目colloction状态设置
                            upDataTablayoutColor()
                            changeCollectionStatusUi()
                        }
                    }
                    1, 3, 8, 10->{
                        CommonPopUtils.showCetAnswerCardPop(
                            mContext,
                            findViewById(R.id.ll_bottom),
                            CetTopicManager.sheetList,
                            nightMode, cetType, resources?.configuration?.orientation
                        )
                        // Only this branch also rebuilds the landscape right panel after the jump.
                        CommonPopUtils.setCetChangePageListener { position ->
                            jumpPositonBySoft(position)
                            //题目colloction状态设置
                            upDataTablayoutColor()
                            changeCollectionStatusUi()
                            upDataRightView()
                        }
                    }
                    else->{
                        CommonPopUtils.showCetRealExamAnswerCardPop(mContext, findViewById(R.id.ll_bottom), CetTopicManager.pageList,CetTopicManager.sheetList,nightMode,cetType,resources?.configuration?.orientation)
                        CommonPopUtils.setCetChangePageListener { position ->
                            jumpPositonBySoft(position)
                            //题目colloction状态设置
                            upDataTablayoutColor()
                            changeCollectionStatusUi()
                        }
                    }
                }

                // Whichever popup is open, its right button runs the same submit checks as
                // tv_confirm.
                CommonPopUtils.setRightClickListener {
                    commitAnswerCardLogic()
                }
            }
            // A question whose result is 2 is treated as unanswered and the parse toggle is
            // refused, with a toast except for writing and translation (questionType 5 and 6),
            // which return silently.
            R.id.ll_parse, R.id.ll_parsing -> {
                if (CetTopicManager.pageList[CetTopicManager.currentChapterIndex].question?.get(CetTopicManager.currentQuestionIndex)?.result == 2) {
                    if (questionType != 5 && questionType != 6) {
                        ToastUtils.showToastSafe("请作答")
                    }
                    return
                }
                // mFragments is indexed like the current group's questions, so this is the visible
                // question's fragment.
                val fragment = mFragments[CetTopicManager.currentQuestionIndex] as CetBaseExamChildFragment
                // In landscape the analysis lives in the right panel, so only the fragment's
                // scroll-to-bottom flag is toggled and upDataRightView redraws the panel; in
                // portrait the fragment shows or hides its own analysis.
                if (resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏
                    if (CetTopicManager.pageList[CetTopicManager.currentChapterIndex].question?.get(CetTopicManager.currentQuestionIndex)?.isScrollToButtom == true) {
                        fragment.changeScrollButtomStatus(false)
                    } else {
                        fragment.changeScrollButtomStatus(true)
                    }
                    upDataRightView()
                } else {
                    val question = CetTopicManager.pageList[CetTopicManager.currentChapterIndex].question?.get(CetTopicManager.currentQuestionIndex)
                    if (question?.isScrollToButtom == true) {
                        fragment.hideParsing()
                    } else {
                        fragment.showParsingAndScrollToButtom()
                    }
                }

            }
            // Translate mode; both mode clicks restyle the switch and panels and then rebuild the
            // right panel.
            R.id.tv_tran_open, R.id.cl_translate_mode -> {
                isTranMode = true
                changeParsingModeView()
                upDataRightView()
            }
            R.id.tv_tran_close, R.id.cl_parsing_mode -> {
                isTranMode = false
                changeParsingModeView()
                upDataRightView()
            }
            // The chosen speed goes to player.sentenceChangeSpeed together with tv_speed; the play
            // button switches to the pause icon as soon as the popup opens.
            R.id.tv_speed -> {
                ChooseSpeedPopUtils.showListenReadSpeedPop(
                    this@ListenReadPricticeDetailActivity,
                    findViewById(R.id.tv_speed),
                    LocalDataHelper.listenReadSpeedList(),nightMode
                )
                ChooseSpeedPopUtils.setChangeSpeedClickListener { speed ->
                    //切换播放速度
                    player.sentenceChangeSpeed(findViewById(R.id.tv_speed),speed.toFloat())
                }

                uiManager.showPauseByNightMode(nightMode,findViewById(R.id.iv_play))

            }
            // Pauses or resumes according to player.isPlaying and swaps the icon in the current
            // theme.
            R.id.iv_play -> {
                if(player.isPlaying()){
                    player.pause()
                    uiManager.showPlayByNightMode(nightMode,findViewById(R.id.iv_play))
                }else{
                    player.resume()
                    uiManager.showPauseByNightMode(nightMode,findViewById(R.id.iv_play))
                }
            }
            // Companion types 7 to 10 use the companion collect request, which also sends
            // question_type; the other types use listenReadCollect.
            R.id.ll_collect, R.id.ll_collect_status -> {
                if(cetType == 7 || cetType == 8 || cetType == 10 || cetType == 9){
                    listenCompanionStudyCollectQuestion()
                }else{
                    changeListenReadCollectStatus()
                }
            }

            // The mode listener updates nightMode and repaints the status bar, the activity views,
            // every child fragment and the bottom buttons; the size listener reapplies fontSize to
            // the same activity text views as initView and then to the fragments.
            R.id.iv_question_set, R.id.ll_setting -> {//设置界面弹窗
                CommonPopUtils.showQuestionSettingPop(mContext, findViewById(R.id.layout_base),nightMode,fontSize)
                CommonPopUtils.setChangeModeListener { mode ->
                    Logger.e("mode = " + mode)
                    nightMode = mode
                    uiManager.initStatuBarByNightMode(nightMode,this@ListenReadPricticeDetailActivity)
                    changeModeUI()
                    changeChildModeUI()
                    uiManager.showBottomMultStyle(nightMode,findViewById(R.id.tv_pre),findViewById(R.id.tv_next),findViewById(R.id.tv_confirm),cetType,mContext)
                }
                CommonPopUtils.setChangeSizeModeListener { position ->//实质是size
                    Logger.e("size = " + position)
                    //更换字体
                    fontSize = position
                    uiManager.changeSizeUI(fontSize,findViewById(R.id.tv_time),findViewById(R.id.tv_time_player),findViewById(R.id.tv_title),
                        findViewById(R.id.tv_explain_title),findViewById(R.id.tv_explain),findViewById(R.id.tv_objective_answer_title),findViewById(R.id.tv_objective_answer),
                        findViewById(R.id.tv_listen_source_title),findViewById(R.id.tv_listen_source),findViewById(R.id.tv_listen_source_tran_title),findViewById(R.id.tv_listen_source_tran),
                        findViewById(R.id.tv_write),findViewById(R.id.tv_write_tran_tip))
                    changeChildSizeUI()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Chooses the dialog for a submit request. Companion types 7 and 8 count every unanswered
     * question and, if any remain, show only a notice that cannot submit. The other types count
     * with getUndoNumWithOut5And6 and still offer submission when questions remain.
     */
    private fun commitAnswerCardLogic() {
        if (cetType == 7 || cetType == 8) {
            if (CetTopicManager.getAllUndoNum() == 0) {
                showFinishAnswerPop()
            } else {
                showCompanionContineAnswerPop(CetTopicManager.getAllUndoNum())
            }
        } else {
            if (CetTopicManager.getUndoNumWithOut5And6() == 0) {
                showFinishAnswerPop()
            } else {
                // For a real exam (type 2) the sheet entries other than types 5 and 6 are checked:
                // when every one of them has result 2, for instance 30 of 30, a toast replaces the
                // dialog and nothing is submitted.
                if (cetType == 2) {
                    // 大题作答特殊处理
                    val list = CetTopicManager.getSheetList()
                        .filter { it.type != 5 && it.type != 6 }
                        .toMutableList()
                    val listUndo = list.filter { it.result == 2 }.toMutableList()
                    if (listUndo.size == list.size) {
                        ToastUtils.showToastSafe("您还没有答题")
                        return
                    }
                }
                showContineAnswerPop(CetTopicManager.getUndoNumWithOut5And6())
            }
        }
    }

    /**
     * Starts the once-a-second loop behind the seek bar and time label; the guard keeps a single
     * loop for the activity's lifetime, serving every audio the player prepares.
     */
    private fun startSeekBarUpdate() {
        if (isUpdatingSeekBar) return
        isUpdatingSeekBar = true
        findViewById<PointSeekBar>(R.id.seekbar_progress).max = 100
        // The Runnable reposts itself unconditionally, so it keeps ticking while paused or
        // dragging and writes to the views only when the flag is set and the player is playing; it
        // ends only in onDestroy.
        handler.post(object : Runnable {
            override fun run() {
                if (isUpdatingSeekBar && player.isPlaying()) {
                    val current = player.mediaPlayer.currentPosition
                    val duration = player.mediaPlayer.duration
                    // Whole-number percent of a 0 to 100 bar: 45 000 ms played of 180 000 ms gives
                    // 25, and the label shows 45 and 180 seconds through formattedTime2.
                    val progress = current * 100 / duration
                    findViewById<PointSeekBar>(R.id.seekbar_progress).progress = progress
                    findViewById<TextView>(R.id.tv_time_player).text =
                        TimeUtil.formattedTime2(current / 1000L) + "/" + TimeUtil.formattedTime2(
                            duration / 1000L
                        )
                }
                handler.postDelayed(this, 1000)
            }
        })
    }

    /**
     * 根据题号绑定对象，跳转到指定位置
     */
    internal fun jumpPositonBySoft(soft: Int) {
        // Jumps to the question whose question_sort equals soft, reading the target group and
        // question index from that question's own question_page_index and question_index, then
        // reloads the group, pager, bottom bar, player and title.
        var page = 0
        var indexQuestion = 0
        // The scan does not stop at a match, so the last matching question wins; with no match
        // both indices stay 0 and group 0 question 0 is shown. For example, soft 12 on a question
        // with question_page_index 2 and question_index 3 selects group 2, question 3.
        CetTopicManager.getPageList().forEach { pageListDTO ->
            pageListDTO.question?.forEach {
                if (it.question_sort == soft) {
                    page = it.question_page_index
                    indexQuestion = it.question_index
                }
            }
        }
        CetTopicManager.setCurrentChapterIndex(page)
        CetTopicManager.setCurrentQuestionIndex(indexQuestion)
        // The group is loaded before upDataStudyIndex so that studyIndex is read from the new
        // group and the pager it moves is the freshly rebuilt one.
        loadPageDataByType(CetTopicManager.getPageList()[CetTopicManager.getCurrentChapterIndex()].type)
        upDataStudyIndex(indexQuestion)
        uiManager.showBottomMultStyle(
            nightMode,
            findViewById(R.id.tv_pre),
            findViewById(R.id.tv_next),
            findViewById(R.id.tv_confirm),
            cetType,
            mContext
        )
        // loadPageDataByType has already prepared and recorded a new listening audio, so
        // resetPlayer returns early for listening groups and only acts when the two differ.
        resetPlayer()
        listenShowQuestionTitle()
    }

    //跳转到指定章节的第一题
    private fun jumpPositon(position: Int) {
        // Opens the first question of the given group. Unlike jumpPositonBySoft it does not call
        // upDataStudyIndex, so studyIndex and the pager position are not set here.
        CetTopicManager.setCurrentChapterIndex(position)
        CetTopicManager.setCurrentQuestionIndex(0)
        loadPageDataByType(CetTopicManager.getPageList()[CetTopicManager.getCurrentChapterIndex()].type)
        uiManager.showBottomMultStyle(
            nightMode,
            findViewById(R.id.tv_pre),
            findViewById(R.id.tv_next),
            findViewById(R.id.tv_confirm),
            cetType,
            mContext
        )
        resetPlayer()
        listenShowQuestionTitle()
    }

    /**
     * Translate-mode look of the switch: translate label highlighted, parse label dimmed, each in
     * the colours of the current theme, and the indicator moved under translate.
     */
    private fun selectTranModeUi() {
        findViewById<TextView>(R.id.tv_parse_name).text = "题目译文"
        if (nightMode == 1) {
            findViewById<TextView>(R.id.tv_parsing_mode)
                .setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
            findViewById<TextView>(R.id.tv_translate_mode)
                .setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
        } else {
            findViewById<TextView>(R.id.tv_parsing_mode)
                .setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
            findViewById<TextView>(R.id.tv_translate_mode)
                .setTextColor(ContextCompat.getColor(mContext, R.color.text_green_dark))
        }
        findViewById<View>(R.id.view_parsing).visibility = View.GONE
        findViewById<View>(R.id.view_translate).visibility = View.VISIBLE
    }

    /**
     * Mirror of selectTranModeUi for parse mode.
     */
    private fun selectParseModeUi() {
        findViewById<TextView>(R.id.tv_parse_name).text = "题目解析"
        if (nightMode == 1) {
            findViewById<TextView>(R.id.tv_parsing_mode)
                .setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
            findViewById<TextView>(R.id.tv_translate_mode)
                .setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        } else {
            findViewById<TextView>(R.id.tv_parsing_mode)
                .setTextColor(ContextCompat.getColor(mContext, R.color.text_green_dark))
            findViewById<TextView>(R.id.tv_translate_mode)
                .setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
        }
        findViewById<View>(R.id.view_parsing).visibility = View.VISIBLE
        findViewById<View>(R.id.view_translate).visibility = View.GONE
    }

    /**
     * Applies isTranMode after a switch: restyles the labels, then by questionType toggles the
     * listening translation view, broadcasts the mode to reading fragments as sticky MyEvent 46,
     * or rearranges the writing and translation sections.
     */
    private fun changeParsingModeView() {
        if (isTranMode) {
            selectTranModeUi()
        } else {
            selectParseModeUi()
        }
        when (questionType) {
            1 -> {
                if (isTranMode) {
                    findViewById<NestedScrollView>(R.id.listen_tran_mode).visibility =
                        View.VISIBLE
                } else {
                    findViewById<NestedScrollView>(R.id.listen_tran_mode).visibility = View.GONE
                }
            }

            2 -> EventBus.getDefault().postSticky(
                MyEvent(
                    46,
                    isTranMode
                )
            )

            3 -> EventBus.getDefault()
                .postSticky(MyEvent(46, isTranMode))

            4 -> EventBus.getDefault()
                .postSticky(MyEvent(46, isTranMode))

            5 -> changeWriteTran()
            6 -> changeWriteTran()
        }
    }

    /**
     * Lays out the inline sections of a writing or translation question. In landscape all three
     * are hidden, as upDataRightView shows their copies in the right panel; in portrait translate
     * mode shows the objective answer, while parse mode shows the explanation plus the vocabulary
     * section when tv_import_word has text.
     */
    fun changeWriteTran() {
        val res: Resources? = this.resources
        val configuration: Configuration? = res?.configuration // 获取设置对象
        val isOrientationWC =
            configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isOrientationWC) {
            findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_import_word).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility = View.GONE
        } else {
            if (isTranMode) {
                findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_import_word).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility = View.GONE
                if (!TextUtils.isEmpty(findViewById<HtmlTextView>(R.id.tv_import_word).text.toString())) {
                    findViewById<ConstraintLayout>(R.id.cl_import_word).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_import_word).visibility = View.GONE
                }
            }
        }
    }

    /**
     * 备练真题--章节练习详情
     */
    private fun listenReadSectionGroupQuestion() {
        // Loads the groups of one second-level section; ListenReadSectionGroupQuestionCallBack
        // receives the response together with this activity.
        val params = JSONObject()
        params["second_section_id"] = secondSectionId
        HttpClient.request(
            loading,
            Api.getCetInstance().listenReadSectionGroupQuestion(params),
            ListenReadSectionGroupQuestionCallBack(this)
        )
    }

    /**
     * 备练真题--写译章节答题详情
     */
    private fun writeTranslateGroupQuestion() {
        // Same request shape as the section loader, for write-translate groups (cet_type 6 with
        // is_write_tran).
        val params = JSONObject()
        params["second_section_id"] = secondSectionId
        HttpClient.request(
            loading,
            Api.getCetInstance().writeTranslateGroupQuestion(params),
            WriteTranslateGroupQuestionCallBack(this)
        )
    }

    /**
     * 备练真题--听读一致错题解析
     */
    private fun listenReadExplain() {
        // Loads a record's explanation by _id for cet_type 3; recordId is an empty string when no
        // record_id extra was given.
        val params = JSONObject()
        params["_id"] = recordId
        HttpClient.request(
            loading,
            Api.getCetInstance().listenReadExplain(params),
            ListenReadExplainCallBack(this)
        )
    }

    /**
     * 备练真题--听读一致考试详情
     */
    private fun listenReadExamQuestion() {
        // Loads a real-exam paper by its id for cet_type 2.
        val params = JSONObject()
        params["real_exam_id"] = realExamId
        HttpClient.request(
            loading,
            Api.getCetInstance().listenReadExamQuestion(params),
            ListenReadExamQuestionCallBack(this)
        )
    }

    /**
     * 备练真题--真题库考试错题解析
     */
    private fun listenRealExamExplain() {
        // Loads the explanation of a finished real-exam record for cet_type 4.
        val params = JSONObject()
        params["_id"] = recordId
        HttpClient.request(
            loading,
            Api.getCetInstance().listenRealExamExplain(params),
            ListenRealExamExplainCallBack(this)
        )
    }

    /**
     * 切换并提交题目已学状态
     */
    private fun changelistenReadStatus() {
        // The flag is flipped locally before the request: 1 becomes 0 and any other value becomes
        // 1. With no current question both assignments do nothing and question_id and is_learned
        // are sent as null.
        if (CetTopicManager.getCurrentQuestion()?.is_learned == 1) {
            CetTopicManager.getCurrentQuestion()?.is_learned = 0
        } else {
            CetTopicManager.getCurrentQuestion()?.is_learned = 1
        }
        val params = JSONObject()
        params["question_id"] = CetTopicManager.getCurrentQuestion()?.id
        params["is_learned"] = CetTopicManager.getCurrentQuestion()?.is_learned

        //开启加载框
        HttpClient.request(
            loading,
            Api.getCetInstance().changelistenReadStatus(params),
            ChangelistenReadStatusCallBack(this)
        )
    }

    /**
     * 加载备考错题本列表
     */
    private fun getListenReadErrorList() {
        // Error-book entry (cet_type 5): shows both learned toggles, swaps in the parsing button
        // and opens the group given by chapter_index at its first question.
        findViewById<LinearLayoutCompat>(R.id.ll_study).visibility = View.VISIBLE
        findViewById<LinearLayoutCompat>(R.id.ll_study2).visibility = View.VISIBLE
        chapterIndex = intent.getIntExtra("chapter_index", 0)
        showParsingBtn()
        CetTopicManager.addQuestionIndex()
        jumpPositon(chapterIndex)
        modifyBottomContent()
        // changeModeUI runs after the jump because the day and night painters read the current
        // question's collect flag.
        changeModeUI()
        upDataRightView()
    }

    /**
     * 加载备考收藏列表
     */
    internal fun getListenReadCollectionList() {
        // Collection-list entry: the same steps as the error book without revealing the learned
        // toggles.
        chapterIndex = intent.getIntExtra("chapter_index", 0)
        showParsingBtn()
        CetTopicManager.addQuestionIndex()
        jumpPositon(chapterIndex)
        modifyBottomContent()
        changeModeUI()
        upDataRightView()
    }

    /**
     * 伴学真题题目作答回显
     */
    internal fun getCompanionStudyQuestionList() {
        // Companion answering entry (cet_type 7 and 8): starts the timer used for take_time and
        // loads group 0 at question 0, so group 0 has to exist.
        startCountDown()
        CetTopicManager.addQuestionIndex()
        loadPageDataByType(CetTopicManager.getPageList()[0].type)
        upDataStudyIndex(0)
        changeModeUI()
        upDataRightView()
    }

    /**
     * 伴学真题题目解析
     */
    internal fun getCompanionStudyQuestionParsingList() {
        // Companion parsing entry (cet_type 9 and 10): with soft at 0 it opens group 0, otherwise
        // the question whose question_sort equals soft.
        CetTopicManager.addParseQuestionIndex()
        if (soft == 0) {
            loadPageDataByType(CetTopicManager.getPageList()[0].type)
            upDataStudyIndex(0)
        } else {
            jumpPositonBySoft(soft)
        }
        changeModeUI()
        upDataRightView()
    }

    //听读学习状态改变UI
    @SuppressLint("SetTextI18n")
    fun changelistenReadStatusUi() {
        // Only error-book and collection types (5 and 6) show learned status. A learned question
        // reads 撤销 with the backout icon, otherwise 已学会 with the delete icon; icons are the black
        // set in day mode and the white set in night mode, while the text colour is the same in
        // all four cases.
        if (cetType == 6 || cetType == 5) {
            if (nightMode == 1) {
                if (CetTopicManager.getCurrentQuestion()?.is_learned == 1) {
                    findViewById<TextView>(R.id.tv_study_status).text = "撤销"
                    findViewById<TextView>(R.id.tv_study_status2).text = "撤销"
                    findViewById<TextView>(R.id.tv_study_status).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.text_level3
                        )
                    )
                    findViewById<TextView>(R.id.tv_study_status2).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.text_level3
                        )
                    )
                    findViewById<ImageView>(R.id.iv_study_status)
                        .setImageResource(R.mipmap.backout_black)
                    findViewById<ImageView>(R.id.iv_study_status2)
                        .setImageResource(R.mipmap.backout_black)

                } else {
                    findViewById<TextView>(R.id.tv_study_status).text = "已学会"
                    findViewById<TextView>(R.id.tv_study_status2).text = "已学会"
                    findViewById<TextView>(R.id.tv_study_status).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.text_level3
                        )
                    )
                    findViewById<TextView>(R.id.tv_study_status2).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.text_level3
                        )
                    )
                    findViewById<ImageView>(R.id.iv_study_status)
                        .setImageResource(R.mipmap.delete_black)
                    findViewById<ImageView>(R.id.iv_study_status2)
                        .setImageResource(R.mipmap.delete_black)
                }
            } else {
                if (CetTopicManager.getCurrentQuestion()?.is_learned == 1) {
                    findViewById<TextView>(R.id.tv_study_status).text = "撤销"
                    findViewById<TextView>(R.id.tv_study_status2).text = "撤销"
                    findViewById<TextView>(R.id.tv_study_status).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.text_level3
                        )
                    )
                    findViewById<TextView>(R.id.tv_study_status2).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.text_level3
                        )
                    )
                    findViewById<ImageView>(R.id.iv_study_status)
                        .setImageResource(R.mipmap.backout_white)
                    findViewById<ImageView>(R.id.iv_study_status2)
                        .setImageResource(R.mipmap.backout_white)

                } else {
                    findViewById<TextView>(R.id.tv_study_status).text = "已学会"
                    findViewById<TextView>(R.id.tv_study_status2).text = "已学会"
                    findViewById<TextView>(R.id.tv_study_status).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.text_level3
                        )
                    )
                    findViewById<TextView>(R.id.tv_study_status2).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.text_level3
                        )
                    )
                    findViewById<ImageView>(R.id.iv_study_status)
                        .setImageResource(R.mipmap.delete_white)
                    findViewById<ImageView>(R.id.iv_study_status2)
                        .setImageResource(R.mipmap.delete_white)
                }
            }
        }
    }

    /**
     * Replaces the answer-card entry with the parsing entry in the bottom bar; used by the
     * error-book and collection loaders.
     */
    internal fun showParsingBtn() {
        findViewById<LinearLayoutCompat>(R.id.ll_parsing).visibility = View.VISIBLE
        findViewById<LinearLayoutCompat>(R.id.ll_answer_card).visibility = View.GONE
    }

    /**
     * 听力-分组-题目提交
     */
    private fun listenSectionGroupQuestion() {
        // answer_number counts right plus wrong answers. The ratio is truncated to a whole
        // percent: 7 right and 3 wrong give 70, 2 right and 1 wrong give 66, and nothing answered
        // gives 0 instead of dividing by zero.
        val answerNumberWithOut5And6 =
            CetTopicManager.rightNum + CetTopicManager.wrongNum
        rightRatio = if (answerNumberWithOut5And6 == 0) {
            0
        } else {
            CetTopicManager.rightNum * 100 / answerNumberWithOut5And6
        }
        val param = JSONObject()
        param["second_section_id"] = secondSectionId
        param["type"] = questionType
        // Null when startCountDown has not run for this screen.
        param["used_time"] = incrementalTimer?.getStudyTime()
        param["study_index"] = studyIndex
        param["answer_number"] = answerNumberWithOut5And6
        param["right_number"] = CetTopicManager.rightNum
        param["wrong_number"] = CetTopicManager.wrongNum
        param["unanswered_number"] = CetTopicManager.undoNumWithOut5And6
        param["right_ratio"] = rightRatio
        // The answer sheet is sent as CetTopicManager's list; ListenSectionGroupQuestionCallBack
        // receives the response with this activity.
        param["answer_sheet"] = CetTopicManager.sheetList
        HttpClient.request(
            loading, Api.cetInstance.listenSectionGroupQuestion(param),
            ListenSectionGroupQuestionCallBack(this)
        )

    }

    /**
     * 听力真题-题目提交
     */
    private fun listenRealExamQuestion() {
        // Sends the same right/wrong counts and truncated ratio as the section submission, plus
        // the paper's listening and reading totals and scores taken from CetTopicManager.
        val answerNumberWithOut5And6 =
            CetTopicManager.rightNum + CetTopicManager.wrongNum
        rightRatio = if (answerNumberWithOut5And6 == 0) {
            0
        } else {
            CetTopicManager.rightNum * 100 / answerNumberWithOut5And6
        }
        val param = JSONObject()
        param["real_exam_id"] = realExamId
        param["category_id"] = categoryId
        param["used_time"] = incrementalTimer?.getStudyTime()
        param["right_ratio"] = rightRatio
        param["answer_number"] = answerNumberWithOut5And6
        param["right_number"] = CetTopicManager.rightNum
        param["wrong_number"] = CetTopicManager.wrongNum
        param["unanswered_number"] = CetTopicManager.undoNumWithOut5And6
        param["total_number"] = CetTopicManager.topicTotalNum
        param["listen_total_number"] = CetTopicManager.listenTotalNumber
        param["listen_answer_number"] = CetTopicManager.getlistenAnswerNumber()
        param["listen_right_number"] = CetTopicManager.listenRightNumber
        param["listen_right_ratio"] = CetTopicManager.listenRightRatio
        param["listen_exam_score"] = CetTopicManager.listenExamScore
        param["read_total_number"] = CetTopicManager.readTotalNumber
        param["read_answer_number"] = CetTopicManager.readAnswerNumber
        param["read_right_number"] = CetTopicManager.readRightNumber
        param["read_right_ratio"] = CetTopicManager.readRightRatio
        param["read_exam_score"] = CetTopicManager.readExamScore
        param["exam_score"] = CetTopicManager.examScore
        param["answer_sheet"] = CetTopicManager.sheetList
        HttpClient.request(
            loading, Api.cetInstance.listenRealExamQuestion(param),
            ListenRealExamQuestionCallBack(this)
        )
    }

    /**
     *   提交伴学成绩
     */
    private fun companionStudySubmit() {
        // answer_number is sent as the total question count, not the answered count, beside the
        // right count, take_time and the answer sheet.
        val param = JSONObject().apply {
            put("course_id", companionParamBean?.course_id)
            put("course_section_id", companionParamBean?.course_section_id)
            put("companion_study_id", companionParamBean?.companion_study_id)
            put("answer_number", CetTopicManager.topicTotalNum)
            put("right_number", CetTopicManager.rightNum)
            put("take_time", incrementalTimer?.getStudyTime())
            put("answer_sheet", CetTopicManager.sheetList)
        }
        HttpClient.request(
            loading,
            Api.instance.companionStudySubmit(param),
            CompanionStudySubmitCallBack(this)
        )
    }

    /**
     * 收藏取消收藏
     */
    private fun changeListenReadCollectStatus() {
        // For types 2, 4, 5 and 6 the section comes from the current question; other types send
        // the screen's sectionId. ListenReadCollectCallBack handles the toggle result.
        val param = JSONObject()
        when (cetType) {
            2, 4, 5, 6 -> {
                param["section_id"] =
                    (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
                        CetTopicManager.currentQuestionIndex
                    )?.section_id
            }
            else -> {
                param["section_id"] = sectionId
            }
        }
        param["question_id"] =
            (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
                CetTopicManager.currentQuestionIndex
            )?.id
        HttpClient.request(
            loading, Api.cetInstance.listenReadCollect(param),
            ListenReadCollectCallBack(this)
        )
    }

    /**
     * 伴学 收藏取消收藏
     */
    private fun listenCompanionStudyCollectQuestion() {
        // Companion collect request: section and id come from the current question, plus the
        // current questionType.
        val param = JSONObject()
        param["section_id"] =
            (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
                CetTopicManager.currentQuestionIndex
            )?.section_id
        param["question_type"] = questionType
        param["question_id"] =
            (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
                CetTopicManager.currentQuestionIndex
            )?.id
        HttpClient.request(
            loading, Api.instance.listenCompanionStudyCollectQuestion(param),
            ListenCompanionStudyCollectQuestionCallBack(this)
        )
    }

    /**
     * Any is_collect other than 0, including a missing question, shows the selected icon; the
     * unselected icon follows nightMode, with 2 choosing the night version.
     */
    fun changeCollectionStatusUi() {
        if (
            (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
                CetTopicManager.currentQuestionIndex
            )?.is_collect == 0
        ) {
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
     * Sets studyIndex from question index of the current group (0 when the question or its sort is
     * missing), refreshes the counter and the tv_next label, then moves the pager of the current
     * layout.
     */
    fun upDataStudyIndex(index: Int) {
        studyIndex = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
            (index)
        )?.question_sort ?: 0
        changeTvAnswerCard()
        modifyBottomContent()
        when (questionType){
            1->{
                //刷新大题目
                if (index == 0){
                    // Setting the item a ViewPager already shows fires no onPageSelected, so for
                    // index 0 the pager goes to item 2 and back to 0, which makes the page
                    // listener run its refresh.
                    findViewById<ViewPager>(R.id.v_pager_listen).currentItem=2
                    findViewById<ViewPager>(R.id.v_pager_listen).currentItem=0
                }else{
                    findViewById<ViewPager>(R.id.v_pager_listen).currentItem=index
                    findViewById<SlidingTabLayout>(R.id.up_tabLayout_listen).currentTab=index
                }
            }
            // Reading pagers take the same detour through item 2; their tab strip is not set here.
            2,3,4->{
                if (index == 0){
                    findViewById<ViewPager>(R.id.v_pager_read).currentItem=2
                    findViewById<ViewPager>(R.id.v_pager_read).currentItem=0
                }else{
                    findViewById<ViewPager>(R.id.v_pager_read).currentItem=index
                }
            }
        }

    }

    /**
     * For types 1, 3, 8 and 10 tv_answer_card gets studyIndex/topicTotalNum through SpanUtil, with
     * the index length (2 for "12/40") and one colour pair per theme; all types also fill the
     * separate index and total labels.
     */
    private fun changeTvAnswerCard() {
        when (cetType) {
            1, 3, 8, 10 -> {
                val s = "$studyIndex/${CetTopicManager.topicTotalNum}"
                if (nightMode == 1) {
                    SpanUtil.setContentColorSpan(
                        findViewById<TextView>(R.id.tv_answer_card),
                        s,
                        studyIndex.toString().length,
                        Color.parseColor("#0AD192"),
                        Color.parseColor("#37363B")
                    )
                } else {
                    SpanUtil.setContentColorSpan(
                        findViewById<TextView>(R.id.tv_answer_card),
                        s,
                        studyIndex.toString().length,
                        Color.parseColor("#007550"),
                        Color.parseColor("#C3C3C7")
                    )
                }
                findViewById<TextView>(R.id.tv_study_index).text =studyIndex.toString()
                findViewById<TextView>(R.id.tv_total_count).text = "/${CetTopicManager.topicTotalNum}"
            }
            else -> {
                findViewById<TextView>(R.id.tv_study_index).text = "$studyIndex"
                findViewById<TextView>(R.id.tv_total_count).text = "/${CetTopicManager.topicTotalNum}"
            }
        }
    }

    /**
     * Shows the paper title from exam_title, then the per-question title.
     */
    internal fun showRealExamTitle() {
        findViewById<LinearLayoutCompat>(R.id.ll_real_exam).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_real_exam_title).text = examTitle

        listenShowQuestionTitle()
    }

    /**
     * Hides both the paper title bar and the per-question title.
     */
    private fun hideRealExamTitle() {
        findViewById<LinearLayoutCompat>(R.id.ll_real_exam).visibility = View.GONE
        findViewById<TextView>(R.id.tv_real_exam_question_title).visibility= View.GONE
    }

        /**
         * Three independent checks on cetType and questionType set tv_real_exam_question_title:
         * the manager's chapter title for listening in types 2, 4 and 7, a number range for
         * listening in types 1 and 3, and a fixed notice for writing and translation in 9 and 10.
         * Other combinations leave the label as it was.
         */
        private fun listenShowQuestionTitle() {
            if (cetType == 2 || cetType == 4 || cetType == 7) {
                if (questionType == 1) {
                    findViewById<TextView>(R.id.tv_real_exam_question_title).visibility = View.VISIBLE
                    CetTopicManager.currentQuestion
                    findViewById<TextView>(R.id.tv_real_exam_question_title).text = CetTopicManager.listenQuestionTitleByChapter
                } else {
                    findViewById<TextView>(R.id.tv_real_exam_question_title).visibility = View.GONE
                }
            }
            // The range runs from the group's first question number to its last; for questions
            // numbered 1 to 7 the text comes from getListenQuestionTitleByIndex(1, 7). The group
            // must hold at least one question.
            if ((cetType == 1 || cetType == 3) && questionType == 1) {
                if (CetTopicManager.pageList.size > 0) {
                    findViewById<TextView>(R.id.tv_real_exam_question_title).visibility = View.VISIBLE
                    val lastIndex = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question!!.last().number
                    val startIndex = ((CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question!![0] as Question).number
                    findViewById<TextView>(R.id.tv_real_exam_question_title).text = CetTopicManager.getListenQuestionTitleByIndex(startIndex, lastIndex)
                }
            }
            if (cetType == 10 || cetType == 9) {
                if (questionType == 5 || questionType == 6) {
                    findViewById<TextView>(R.id.tv_real_exam_question_title).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_real_exam_question_title).text = "注:主观题不支持批改，可参考答案自查"
                } else {
                    findViewById<TextView>(R.id.tv_real_exam_question_title).visibility = View.GONE
                }
            }
        }

        /**
         * Rebuilds the screen for the current group: sets questionType, hides the user-answer
         * sections, clears and refills mTitles and mFragments, and shows the listening, reading or
         * writing layout. Callers set CetTopicManager's chapter index first, because every branch
         * reads pageList[currentChapterIndex].
         */
        fun loadPageDataByType(type: Int?) {
            questionType = type ?: 1

            //更换标题，如果不是听力 那么按所给格式
            if (questionType == 1) {
                findViewById<TextView>(R.id.tv_real_exam_type).text = listenTitle
            } else {
                findViewById<TextView>(R.id.tv_real_exam_type).text = LocalDataHelper.realExamType(questionType)
            }
            //重置我的翻译和我的图片的
            findViewById<ConstraintLayout>(R.id.cl_my_tran).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_my_write_tran_pic).visibility = View.GONE

            //校正显示数据
            mTitles.clear()
            mFragments.clear()
            when (questionType) {
                1 -> {
                    showListen()
                    initListenData()

                    if (isTranMode) {
                        findViewById<NestedScrollView>(R.id.listen_tran_mode).visibility = View.VISIBLE
                    } else {
                        findViewById<NestedScrollView>(R.id.listen_tran_mode).visibility = View.GONE
                    }

                    // When the group uses the audio already prepared, the player is left as it is
                    // and the method returns after the fragments are built; otherwise the new URL
                    // is recorded and prepared asynchronously, and the prepare listener starts the
                    // seek-bar updates.
                    if (currentListenAudio == (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).listen_audio ?: "") {
                        return
                    }
                    currentListenAudio = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).listen_audio ?: ""
                    player.prepareAsync(currentListenAudio)

                }

                2 -> {
                    showRead()
                    initReadData()
                }

                3 -> {
                    showRead()
                    initReadData()
                }

                4 -> {
                    showRead()
                    initReadData()
                }
                5, 6 -> {//主观题（写作、翻译）

                    //刷新之前停止播放
                    currentListenAudio = ""
                    player.stop()
                    //判断具体是 听读译 还是 写作
                    if (cetType == 7 || cetType == 8) {
                        // Companion answering shows the writing or translation question in the
                        // reading pager with its WriteTransChildFragment.
                        showRead()
                        initReadData()
                    } else if (cetType == 9 || cetType == 10) {
                        showRead()
                        initReadData()

                        //改变布局
                        if (questionType == 5) {
                            findViewById<TextView>(R.id.tv_my_tran_title).text = "我的写作"
                        } else {
                            findViewById<TextView>(R.id.tv_my_tran_title).text = "我的翻译"
                        }

                        //获取我的回答的内容 可能就是单句
                        val content = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question!![CetTopicManager.currentQuestionIndex].user_answer?.get(0)
                        //判断是否是图片
                        if (StringUtils.isImageUrl(content)) {
                            // StringUtils.isImageUrl decides whether the answer is shown as a
                            // picture, which can be tapped into the preview, or as text.
                            findViewById<ConstraintLayout>(R.id.cl_my_write_tran_pic).visibility = View.VISIBLE
                            ImageUtil.LoadImage(mContext, content, findViewById<RadiusImageView>(R.id.iv_my_write_tran_pic))
                        } else {
                            findViewById<ConstraintLayout>(R.id.cl_my_tran).visibility = View.VISIBLE
                            findViewById<HtmlTextView>(R.id.tv_my_tran).text = content
                        }

                    } else {

                        // The remaining types use the dedicated writing layout, filled from the
                        // group content and the current question's explanation, vocabulary and
                        // objective answer, each written both inline and into its right-panel
                        // copy.
                        findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_write).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).content
                        findViewById<HtmlTextView>(R.id.tv_explain).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(CetTopicManager.currentQuestionIndex)?.explain
                        findViewById<HtmlTextView>(R.id.tv_import_word).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(CetTopicManager.currentQuestionIndex)?.vocabulary
                        findViewById<HtmlTextView>(R.id.tv_import_word_out).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(CetTopicManager.currentQuestionIndex)?.vocabulary
                        findViewById<HtmlTextView>(R.id.tv_objective_answer).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(CetTopicManager.currentQuestionIndex)?.objective_answer
                        findViewById<HtmlTextView>(R.id.tv_objective_answer_out).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(CetTopicManager.currentQuestionIndex)?.objective_answer
                        showWrite()
                        //听译，有答案和解析两种版本
                        if (cetType == 3) {
                            if (isTranMode) {
                                findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                                findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility = View.VISIBLE
                            } else {
                                findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.VISIBLE
                                findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility = View.GONE
                            }
                        }

                    }

                }
            }
        }

    /**
     * Shows the listening layout and fills the transcript and its translation both inline and in
     * the right-panel copies; the background image appears only in day mode.
     */
    private fun showListen() {
        findViewById<LinearLayoutCompat>(R.id.cl_listen).visibility = View.VISIBLE
        findViewById<LinearLayoutCompat>(R.id.ll_read).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.ll_write).visibility = View.GONE

        findViewById<HtmlTextView>(R.id.tv_listen_source).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).content
        findViewById<HtmlTextView>(R.id.tv_listen_source_tran).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).translation
        findViewById<HtmlTextView>(R.id.tv_listen_source_out).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).content
        findViewById<HtmlTextView>(R.id.tv_listen_source_tran_out).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).translation

        if (nightMode == 1) {
            findViewById<ImageView>(R.id.iv_bg).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
        }
    }

    /**
     * Shows the reading layout and hides the background image.
     */
    private fun showRead() {
        findViewById<LinearLayoutCompat>(R.id.cl_listen).visibility = View.GONE
        findViewById<LinearLayoutCompat>(R.id.ll_read).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.ll_write).visibility = View.GONE

        findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
    }

    /**
     * Shows the writing layout. Real exams (type 2) show the writing tip and hide both answer
     * sections; types 4, 5 and 6 hide the tip and let changeWriteTran set the sections; other
     * types keep the sections as they were.
     */
    private fun showWrite() {

        findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
        findViewById<LinearLayoutCompat>(R.id.cl_listen).visibility = View.GONE
        findViewById<LinearLayoutCompat>(R.id.ll_read).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.ll_write).visibility = View.VISIBLE

        //写书独有的几个提醒
        when (cetType) {
            2 -> {
                findViewById<TextView>(R.id.tv_write_tran_tip).visibility = View.VISIBLE
                //显示、隐藏控件
                findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility = View.GONE
            }
            4, 5, 6 -> {
                findViewById<TextView>(R.id.tv_write_tran_tip).visibility = View.GONE
                changeWriteTran()
            }
        }

    }

    /**
     * 重置播放器信息
     */
    private fun resetPlayer() {
        // Prepares the current group's audio unless it equals currentListenAudio. The label resets
        // to 00:00/00:00 and the pause icon shows before preparation ends; currentListenAudio
        // itself is updated by the prepare listener.
        if (currentListenAudio == (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).listen_audio ?: "") {
            return
        }
        player.prepareAsync((CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).listen_audio ?: "")
        findViewById<TextView>(R.id.tv_time_player).text = "00:00/00:00"
        uiManager.showPauseByNightMode(nightMode, findViewById<ImageView>(R.id.iv_play))
    }

    /**
     * A new adapter is built over the refilled lists on every call. The offscreen limit equals the
     * number of questions, so every question page stays alive instead of being destroyed when
     * swiped away.
     */
    private fun initListenData() {
        addChildFragment()
        //实例化pagerAdapter，设置fragment和标题
        pagerAdapter =  BasePagerAdapter(supportFragmentManager, mFragments, mTitles)
        ScrollUtils.setViewPagerScrollSpeed(findViewById<ViewPager>(R.id.v_pager_listen), 300)

        findViewById<ViewPager>(R.id.v_pager_listen).adapter = pagerAdapter

        findViewById<ViewPager>(R.id.v_pager_listen).setOffscreenPageLimit(mTitles.size)
        findViewById<SlidingTabLayout>(R.id.up_tabLayout_listen).setViewPager(findViewById<ViewPager>(R.id.v_pager_listen))
        findViewById<ViewPager>(R.id.v_pager_listen).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // A swipe is another way the question cursor moves: it writes currentQuestionIndex and
            // refreshes studyIndex, the collect icon, the button labels, the counter and the right
            // panel itself.
            override fun onPageSelected(position: Int) {
                studyIndex = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(position)?.question_sort ?: 0
                CetTopicManager.currentQuestionIndex = position
                changeCollectionStatusUi()
                modifyBottomContent()
                uiManager.showBottomMultStyle(nightMode, findViewById<TextView>(R.id.tv_pre), findViewById<TextView>(R.id.tv_next), findViewById<TextView>(R.id.tv_confirm), cetType, mContext)
                changeTvAnswerCard()
                upDataRightView()
            }
        })

    }

    /**
     * Stops any listening audio and clears currentListenAudio, shows the group content as the
     * title, and builds the reading pager the same way as initListenData.
     */
    private fun initReadData() {
        currentListenAudio = ""
        player.stop()
        findViewById<TextView>(R.id.tv_title).text =
            (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).content
        addChildFragment()
        pagerAdapter = BasePagerAdapter(supportFragmentManager, mFragments, mTitles)
        ScrollUtils.setViewPagerScrollSpeed(findViewById(R.id.v_pager_read), 300)
        findViewById<ViewPager>(R.id.v_pager_read).adapter = pagerAdapter
        findViewById<ViewPager>(R.id.v_pager_read).offscreenPageLimit = mTitles.size
        findViewById<SlidingTabLayout>(R.id.up_tabLayout_read).setViewPager(findViewById(R.id.v_pager_read))
        findViewById<ViewPager>(R.id.v_pager_read).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                studyIndex = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
                        position
                )?.question_sort ?: 0
                CetTopicManager.currentQuestionIndex = position
                //收藏，笔记
                changeCollectionStatusUi()
                //答题卡按钮变化
                changeTvAnswerCard()
                modifyBottomContent()
                uiManager.showBottomMultStyle(
                        nightMode,
                        findViewById(R.id.tv_pre),
                        findViewById(R.id.tv_next),
                        findViewById(R.id.tv_confirm),
                        cetType,
                        mContext
                )
                // Word-meaning pages (type 2) refresh on selection; the cast relies on every
                // fragment of that group being a WordMeanChildFragment.
                if (questionType == 2) {
                    (mFragments[CetTopicManager.currentQuestionIndex] as WordMeanChildFragment).refreshChildView()
                }
                upDataRightView()
            }

        })
    }

    /**
     * Builds one title and one fragment per question of the current group. Titles read 题目N for
     * listening and the bare number otherwise, except types 5 and 6, which use 题目1. The fragment
     * class follows questionType, and the objective fragments' item click moves to the next
     * question within the group only.
     */
    private fun addChildFragment() {
        (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.let {
            for (i in it.indices) {
                when (cetType) {
                    2, 4 -> {
                        if (questionType == 1) {
                            mTitles.add("题目" + it[i].number)
                        } else {
                            mTitles.add(it[i].number.toString())
                        }
                    }
                    5, 6 -> {
                        //四六级翻译部分题目只有1个
                        mTitles.add("题目1")
                    }
                    else -> {
                        if (questionType == 1) {
                            mTitles.add("题目" + it[i].number)
                        } else {
                            mTitles.add(it[i].number.toString())
                        }
                    }
                }
                val fragment = when (questionType) {
                    1 -> {
                        ListenPricticeChildFragment().apply {
                            setOnItemClickListener {
                                nextQuestionNoJumpChapter()
                            }
                        }
                    }
                    2 -> {            //显示切换的tablayout
                        findViewById<SlidingTabLayout>(R.id.up_tabLayout_read).visibility =
                                View.VISIBLE
                        WordMeanChildFragment().apply {
                            setOnItemClickListener {
                                nextQuestionNoJumpChapter()
                            }
                        }
                    }
                    3 -> { //显示切换的tablayout
                        findViewById<SlidingTabLayout>(R.id.up_tabLayout_read).visibility =
                                View.VISIBLE
                        CarefulReadChildFragment().apply {
                            setOnItemClickListener {
                                nextQuestionNoJumpChapter()
                            }
                        }
                    }
                    4 -> { //显示切换的tablayout
                        findViewById<SlidingTabLayout>(R.id.up_tabLayout_read).visibility =
                                View.VISIBLE
                        LongReadChildFragment().apply {
                            setOnItemClickListener {
                                nextQuestionNoJumpChapter()
                            }
                        }
                    }
                    // Writing and translation hide the reading tabs and get no item-click
                    // listener.
                    5, 6 -> {
                        findViewById<SlidingTabLayout>(R.id.up_tabLayout_read).visibility =
                                View.GONE
                        WriteTransChildFragment()
                    }
                    else -> {
                        mTitles.add(it[i].number.toString())
                        CarefulReadChildFragment()
                    }
                }
                // Arguments carry the question, the current mode, the group translation and
                // cetType; a later mode switch does not rewrite them.
                fragment.arguments = Bundle().apply {
                    putParcelable("bean", it[i])
                    putBoolean("is_tran_mode", isTranMode)
                    putString("tran_content",(CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).translation)
                    putInt("cet_type", cetType)
                }
                mFragments.add(fragment)
            }
        }
    }

    /**
     * Resets the counter to question 1 and shows the single-confirm bar for one group or the
     * multi-confirm bar for several; an empty page list shows neither.
     */
    fun initBottom() {
        studyIndex = 1
        changeTvAnswerCard()//先更改答题卡的状态
        if (CetTopicManager.pageList.size == 1) {
            toggleView(findViewById<LinearLayoutCompat>(R.id.ll_single_confirm), true)
        } else if (CetTopicManager.pageList.size > 1) {
            toggleView(findViewById<LinearLayoutCompat>(R.id.ll_mult_confirm), true)
        }
    }

    /**
     * Each call makes a new timer. For a real exam (type 2) the finish dialog appears when the
     * count equals examTime * 60, for example 7800 when examTime is 130; the test is an exact
     * match, not a threshold.
     */
    fun startCountDown() {
        incrementalTimer = CustomIncrementalTimer()
        incrementalTimer?.start()
        incrementalTimer?.setTimeCountDownListener { format ->
            findViewById<TextView>(R.id.tv_time).text = TimeUtil.formattedTime(format)
            if (examTime * 60 == format.toInt() && cetType == 2) {
                showFinishExamPop()
            }
        }
    }

    //切换白天黑夜模式
    @Subscriber(tag = BusConstants.TAG.CET.SWITCH_TIME_MODE)
    fun changeNightMode(mode: ModeEvent) {
        // Unlike the settings popup, this event saves the mode to SPUtil; it repaints the activity
        // views but not the child fragments.
        this.nightMode = mode.mode
        SPUtil.putInt("day_or_night_mode", mode.mode)
        changeModeUI()
    }

    //更改字体大小
    @Subscriber(tag = BusConstants.TAG.CET.SWITCH_TEXT_MODE)
    fun changeTextSize(mode: SizeEvent) {
        // Only the child fragments are resized and the value is not saved; the activity's own text
        // views keep their size.
        this.fontSize = mode.mode
        changeChildSizeUI()
    }

    /**
     * Refreshes the counter colours and then paints day (1) or night (2); any other mode value
     * only refreshes the counter.
     */
    internal fun changeModeUI() {
        changeTvAnswerCard()
        when (nightMode) {
            1 -> {
                changeDayMode()
            }
            2 -> {
                changeNightMode()
            }
        }
    }

    //子fragment切换日夜模式
    private fun changeChildModeUI() {
        // Each branch casts every fragment to the class loadPageDataByType created for that
        // questionType, so it has to run after mFragments matches the current group.
        when (nightMode) {
            1 -> {
                when (questionType) {
                    1 -> {
                        for (i in mFragments.indices) {
                            (mFragments[i] as ListenPricticeChildFragment).changeDayMode()
                        }
                    }
                    2 -> {
                        for (i in mFragments.indices) {
                            (mFragments[i] as WordMeanChildFragment).changeDayMode()
                        }
                    }
                    3 -> {
                        for (i in mFragments.indices) {
                            (mFragments[i] as CarefulReadChildFragment).changeDayMode()
                        }
                    }
                    4 -> {
                        for (i in mFragments.indices) {
                            (mFragments[i] as LongReadChildFragment).changeDayMode()
                        }
                    }
                    5, 6 -> {
                        //四六级翻译部分题目只有1个
                        for (i in mFragments.indices) {
                            (mFragments[i] as WriteTransChildFragment).changeDayMode()
                        }
                    }
                }
            }
            2 -> {
                when (questionType) {
                    1 -> {
                        for (i in mFragments.indices) {
                            (mFragments[i] as ListenPricticeChildFragment).changeNightMode()
                        }
                    }
                    2 -> {
                        for (i in mFragments.indices) {
                            (mFragments[i] as WordMeanChildFragment).changeNightMode()
                        }
                    }
                    3 -> {
                        for (i in mFragments.indices) {
                            (mFragments[i] as CarefulReadChildFragment).changeNightMode()
                        }
                    }
                    4 -> {
                        for (i in mFragments.indices) {
                            (mFragments[i] as LongReadChildFragment).changeNightMode()
                        }
                    }
                    5, 6 -> {
                        //四六级翻译部分题目只有1个
                        for (i in mFragments.indices) {
                            (mFragments[i] as WriteTransChildFragment).changeNightMode()
                        }
                    }
                }
            }
        }
    }

    //改变字体大小页面
    private fun changeChildSizeUI() {
        // Same per-type casts as changeChildModeUI, passing fontSize to each fragment.
        when (questionType) {
            1 -> {
                for (i in mFragments.indices) {
                    (mFragments[i] as ListenPricticeChildFragment).changeSize(fontSize)
                }
            }
            2 -> {
                for (i in mFragments.indices) {
                    (mFragments[i] as WordMeanChildFragment).changeSize(fontSize)
                }
            }
            3 -> {
                for (i in mFragments.indices) {
                    (mFragments[i] as CarefulReadChildFragment).changeSize(fontSize)
                }
            }
            4 -> {
                for (i in mFragments.indices) {
                    (mFragments[i] as LongReadChildFragment).changeSize(fontSize)
                }
            }
            5, 6 -> {
                //四六级翻译部分题目只有1个
                for (i in mFragments.indices) {
                    (mFragments[i] as WriteTransChildFragment).changeSize(fontSize)
                }
            }
        }

    }

    /**
     * Repaints every day-mode view of the activity, including the right-panel copies; the collect
     * and play icons follow the current question and the player state.
     */
    private fun changeDayMode() {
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

        val question = CetTopicManager.pageList[CetTopicManager.currentChapterIndex]
            .question
        val currentQuestionBean = question?.get(CetTopicManager.currentQuestionIndex)
        // Unselected icon only when is_collect is 0; anything else, including a missing question,
        // shows the selected icon.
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
        // In day mode the background image shows only for listening groups; showRead, showWrite
        // and night mode hide it.
        if (questionType == 1) {
            findViewById<ImageView>(R.id.iv_bg).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
        }
        // Mirrors selectTranModeUi and selectParseModeUi so that a theme change keeps the active
        // mode label highlighted.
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
        findViewById<PointSeekBar>(R.id.seekbar_progress).setProgressColor(
            ContextCompat.getColor(mContext, R.color.base_green)
        )
        findViewById<PointSeekBar>(R.id.seekbar_progress).setBgColor(
            ContextCompat.getColor(mContext, R.color.progress_bg_color_day)
        )
        findViewById<TextView>(R.id.tv_speed)
            .setTextColor(ContextCompat.getColor(mContext, R.color.white))
        findViewById<TextView>(R.id.tv_speed)
            .setBackgroundResource(R.drawable.shape_corner_4_base_green)
        findViewById<SlidingTabLayout>(R.id.up_tabLayout_listen)
            .setTextSelectColor(ContextCompat.getColor(mContext, R.color.base_green))
        findViewById<SlidingTabLayout>(R.id.up_tabLayout_listen)
            .setTextUnselectColor(ContextCompat.getColor(mContext, R.color.text_level2))
        findViewById<SlidingTabLayout>(R.id.up_tabLayout_listen)
            .setIndicatorColor(ContextCompat.getColor(mContext, R.color.base_green))
        //播放图标的变化
        val playIcon = findViewById<ImageView>(R.id.iv_play)
        // uiManager chooses the play or pause icon from the player's state.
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
        uiManager.explainDay(explainLeft, explainTitle, explain, explainLine, mContext, 0)
        //生词语法开始
        val importWordLeft = findViewById<View>(R.id.view_import_word_left)
        val importWordTitle = findViewById<TextView>(R.id.tv_import_word_title)
        val importWord = findViewById<HtmlTextView>(R.id.tv_import_word)
        val importWordLine = findViewById<View>(R.id.view_line_bottom_import_word)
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
        // The separator under the objective answer is kept invisible in both themes while still
        // taking its space in the layout.
        findViewById<View>(R.id.view_line_bottom_objective_answer).visibility = View.INVISIBLE
        //我的翻译
        val myTranLeft = findViewById<View>(R.id.view_my_tran_left)
        val myTranTitle = findViewById<TextView>(R.id.tv_my_tran_title)
        val myTranLayout = findViewById<ConstraintLayout>(R.id.cl_my_tran2)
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
        uiManager.tvShowGreen(
            importWordLeftOut,
            findViewById<TextView>(R.id.tv_import_word_title_out),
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
        // The answer block is painted from the current question, which uiManager.answerDay
        // receives with the views.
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

    // Applies the night-mode colours and backgrounds to the listen-read screen's views.
    fun changeNightMode() {
        changelistenReadStatusUi()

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

        // Unselected night icon only when is_collect is 0; a missing question falls to the
        // selected icon, as in day mode.
        val mHasCollect: Boolean
        val questionList =  (CetTopicManager.pageList.get(CetTopicManager.currentChapterIndex) as ListenReadGroupQuestionBean).question
        val mQuestion = questionList?.get(CetTopicManager.currentQuestionIndex)
        mHasCollect = mQuestion?.is_collect == 0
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
        // Night mode hides the background image for every question type.
        findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
        view_parsing.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
        view_translate.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)

        findViewById<TextView>(R.id.tv_real_exam_type).setBackgroundResource(
            R.drawable.shape_corner_4_base_green_dark
        )

        val tvParsingMode: TextView = findViewById(R.id.tv_parsing_mode)
        val tvTranslateMode: TextView = findViewById(R.id.tv_translate_mode)
        // Mirrors the day branch with the night colours so the active mode label stays
        // highlighted.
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

        // The play icon follows the player's state here as in day mode.
        val view = findViewById<ImageView>(R.id.iv_play)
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
        findViewById<View>(R.id.view_line_bottom_objective_answer).visibility = View.INVISIBLE

        //我的译文
        val myTransOriginView: View = findViewById(R.id.view_my_tran_left)
        val myTransTitle: TextView = findViewById(R.id.tv_my_tran_title)
        val clMyTran2: ConstraintLayout = findViewById(R.id.cl_my_tran2)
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
        val questionBean= CetTopicManager.currentQuestion
        val answerBottomView: View = findViewById(R.id.view_answer_bottom_out)
        // Night counterpart of answerDay for the answer block of the current question.
        uiManager.answerNight(ansViewRuleOut,linAnswer, answertvCorrectOut, tvRightAnswerTitle, tvMyAnswerTitle, tvRightAnswer, tvMyAnswer,questionBean, answerBottomView, mContext)

    }

    /**
     * Exit confirmation: the left button (离开) finishes the screen, the right one (继续答题) only
     * closes the dialog, and a tap outside also closes it.
     */
    private fun showExitPop(content: String) {
        val anwserTipPop = TipsDialog(
            this,
            "提示",
            content,
            "离开",
            "继续答题",
            nightMode
        )
        anwserTipPop.setCanceledOnTouchOutside(true)
        anwserTipPop.setShowRightBtn()
        anwserTipPop.setOnLeftClickListener {
            finish()
        }
        anwserTipPop.setOnRightClickListener {
            anwserTipPop.dismiss()
        }
        anwserTipPop.show()
    }

    /**
     * Lets the user submit with questions still unanswered: the left button submits, the right one
     * closes the dialog.
     */
    private fun showContineAnswerPop(undoSize: Int) {
        val anwserTipPop = TipsDialog(
            this,
            "提示",
            "您还有${undoSize}题未答，请继续答题",
            "提交",
            "继续答题",
            nightMode
        )
        anwserTipPop.setCanceledOnTouchOutside(true)
        anwserTipPop.setShowRightBtn()
        anwserTipPop.setOnLeftClickListener {
            commitAnswerCardByType()
        }
        anwserTipPop.setOnRightClickListener {
            anwserTipPop.dismiss()
        }
        anwserTipPop.show()
    }

    /**
     * Companion notice with only a left button that closes it; nothing here submits, so types 7
     * and 8 reach a submit dialog only when no question is unanswered.
     */
    private fun showCompanionContineAnswerPop(undoSize: Int) {
        val anwserTipPop = TipsDialog(
            this,
            "提示",
            "您还有${undoSize}题未答，请继续答题",
            "知道了",
            "",
            nightMode
        )
        anwserTipPop.setCanceledOnTouchOutside(true)
        anwserTipPop.setOnLeftClickListener {
            anwserTipPop.dismiss()
        }
        anwserTipPop.show()
    }

    /**
     * Everything answered: the right button submits, the left one closes the dialog.
     */
    private fun showFinishAnswerPop() {
        val anwserTipPop = TipsDialog(
            this,
            "提示",
            "您已答完所有题目，是否提交答题卡",
            "取消",
            "提交",
            nightMode
        )
        anwserTipPop.setCanceledOnTouchOutside(true)
        anwserTipPop.setShowRightBtn()
        anwserTipPop.setOnLeftClickListener {
            anwserTipPop.dismiss()
        }
        anwserTipPop.setOnRightClickListener {
            commitAnswerCardByType()
        }
        anwserTipPop.show()
    }

    /**
     * Shown when the real-exam time runs out; the user can keep answering (left) or submit now
     * (right).
     */
    private fun showFinishExamPop() {
        val anwserTipPop = TipsDialog(
            this,
            "提示",
            "考试时间结束，是否提交答题卡？",
            "继续做题",
            "立即提交",
            nightMode
        )
        anwserTipPop.setCanceledOnTouchOutside(true)
        anwserTipPop.setShowRightBtn()
        anwserTipPop.setOnLeftClickListener {
            anwserTipPop.dismiss()
        }
        anwserTipPop.setOnRightClickListener {
            commitAnswerCardByType()
        }
        anwserTipPop.show()
    }

    /**
     * 根据类型提交答案
     */
    private fun commitAnswerCardByType() {
        // Sends the submission that matches cetType: section practice (1), real exam (2) or
        // companion study (7, 8). Review types have nothing to submit and fall through silently.
        when (cetType) {
            1 -> {
                listenSectionGroupQuestion()
            }
            2 -> {
                listenRealExamQuestion()
            }
            7,
            8 -> {
                companionStudySubmit()
            }
            else -> {

            }
        }
    }

    /**
     * Only user drags seek; the target is the same percentage of the duration, so progress 40 on a
     * 180 000 ms track seeks to 72 000 ms.
     */
    override fun onProgressChanged(seekBar: PointSeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // 按进度百分比跳转播放位置
            val time = player.mediaPlayer.duration * progress / 100
            player.mediaPlayer.seekTo(time)
        }
    }

    /**
     * Stops the loop's writes while the thumb is held so the bar does not jump back under the
     * finger.
     */
    override fun onStartTrackingTouch(seekBar: PointSeekBar?) {
        isUpdatingSeekBar = false
    }

    /**
     * Lets the loop resume writing from the new playback position.
     */
    override fun onStopTrackingTouch(seekBar: PointSeekBar?) {
        isUpdatingSeekBar = true
    }

    /**
     *  练习下一题
     */
    private fun nextQuestionNoJumpChapter() {
        // Used by the child fragments' item click; stops at the group's last question instead of
        // loading the next group, so with 5 questions index 4 stays where it is.
        if (CetTopicManager.currentQuestionIndex < ((CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.size ?: 0) - 1) {
            CetTopicManager.currentQuestionIndex++
            upDataStudyIndex(CetTopicManager.currentQuestionIndex)
        }
    }

    /**
     *  练习前一题
     */
    private fun preQuestionNoJumpChapter() {
        // Counterpart of nextQuestionNoJumpChapter; stops at the group's first question.
        if (CetTopicManager.currentQuestionIndex > 0) {
            CetTopicManager.currentQuestionIndex--
            upDataStudyIndex(CetTopicManager.currentQuestionIndex)
        }
    }

    /**
     * Inside a group only the index changes and the caller aligns the pager. At a group's first
     * question it loads the previous group at its last question and refreshes tabs, pager, player,
     * title and collect icon; at the very first question nothing happens.
     */
    private fun previousQuestion() {
        // 切换到当前组的上一题
        if (CetTopicManager.currentQuestionIndex > 0) {
            CetTopicManager.currentQuestionIndex--
        } else if (CetTopicManager.currentChapterIndex > 0) {
            // 切换到上一组的最后一题
            CetTopicManager.currentChapterIndex--
            CetTopicManager.currentQuestionIndex =
                ((CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.size
                    ?: 0) - 1
            loadPageDataByType((CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).type)
            //切换tabbar颜色
            upDataTablayoutColor()
            upDataStudyIndex(CetTopicManager.currentQuestionIndex)
            resetPlayer()
            listenShowQuestionTitle()
            changeCollectionStatusUi()

            if (resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                upDataRightView()
            }
        }
    }

    /**
     * 切换到下一道题目
     */
    private fun nextQuestion() {

        // 切换到当前组的下一题
        if (CetTopicManager.currentQuestionIndex < ((CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.size ?: 0) - 1) {
            // Forward counterpart of previousQuestion: moves within the group, otherwise opens the
            // next group at question 0 while one exists below pageTotalNum; at the last question
            // of the last group nothing changes.
            CetTopicManager.currentQuestionIndex++
        } else if (CetTopicManager.currentChapterIndex < CetTopicManager.pageTotalNum - 1) {
            // 切换到下一组的第一题
            CetTopicManager.currentChapterIndex++
            CetTopicManager.currentQuestionIndex = 0
            loadPageDataByType((CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).type)
            //切换tabbar颜色
            upDataTablayoutColor()
            upDataStudyIndex(CetTopicManager.currentQuestionIndex)
            resetPlayer()
            listenShowQuestionTitle()
            changeCollectionStatusUi()

            if (resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                upDataRightView()
            }
        }
    }

    /**
     * 修改tabbar的颜色
     */
    private fun upDataTablayoutColor() {
        // Restyles the reading tab backgrounds for question types 2 to 4 in the current theme, one
        // per title; error-book and collection types (5, 6) are skipped.
        if (cetType != 5 && cetType != 6) {
            when (questionType) {
                2, 3, 4 -> {
                    if (nightMode == 1) {
                        for (index in 0 until mTitles.size) {
                            findViewById<SlidingTabLayout>(R.id.up_tabLayout_read).getTitleView(index)
                                .setBackgroundResource(R.drawable.shape_corner_25_f7f8fc)
                        }

                    } else {
                        for (index in 0 until mTitles.size) {
                            findViewById<SlidingTabLayout>(R.id.up_tabLayout_read).getTitleView(index)
                                .setBackgroundResource(R.drawable.shape_corner_25_read_tab)
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据试题类型修改底部按钮内容
     */
    private fun modifyBottomContent() {
        // Review types always show 下一题. Other types switch to 交卷 when studyIndex equals
        // topicTotalNum, for example question_sort 40 of 40, and tv_next then treats the tap as a
        // submit.
        when (cetType) {
            3,
            4,
            5,
            6,
            9,
            10 -> {
                findViewById<TextView>(R.id.tv_next).text = "下一题"
            }
            else -> {
                if (studyIndex == CetTopicManager.topicTotalNum) {
                    findViewById<TextView>(R.id.tv_next).text = "交卷"
                } else {
                    findViewById<TextView>(R.id.tv_next).text = "下一题"
                }
            }
        }
    }

    /**
     * The answer-card popups receive 2 in landscape and 1 in portrait, the split heights are reset
     * to 383 or 603 dp, and the right panel is rebuilt for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            CommonPopUtils.changeCetAnswerCardLayoutManager(mContext, 2)
            CommonPopUtils.changeCetRealExamAnswerCardPop(2)
            HandleLayoutUtil.changeBottomHeight(
                findViewById<NestedScrollView>(R.id.topLayout),
                findViewById<LinearLayoutCompat>(R.id.bottomLayout),
                findViewById<ConstraintLayout>(R.id.layout_base),
                DensityUtil.dip2px(mContext, 383F)
            )
        } else {
            //竖屏
            CommonPopUtils.changeCetAnswerCardLayoutManager(mContext, 1)
            CommonPopUtils.changeCetRealExamAnswerCardPop(1)
            HandleLayoutUtil.changeBottomHeight(
                findViewById<NestedScrollView>(R.id.topLayout),
                findViewById<LinearLayoutCompat>(R.id.bottomLayout),
                findViewById<ConstraintLayout>(R.id.layout_base),
                DensityUtil.dip2px(mContext, 603F)
            )
        }
        upDataRightView()
    }

    /**
     * Decides what the landscape right-hand panel shows for the current question, or in portrait
     * which inline sections show instead. Error-book and collection types (5, 6) are handled
     * first, other non-review types only hide the panel, and review types 3, 4, 9 and 10 fill it
     * in landscape.
     */
    internal fun upDataRightView() {
        if (cetType == 5 || cetType == 6) {
            if (getResources()?.getConfiguration()?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏时显示右侧面板
                findViewById<RelativeLayout>(R.id.rl_right).visibility = View.VISIBLE;
                findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                initRightView();
                // Outside translate mode the empty placeholder stays for an unanswered question
                // (result 2) or one whose analysis is not opened (isScrollToButtom not true) and
                // hides otherwise; writing and translation hide it unconditionally further down.
                if (isTranMode) {
                    findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.GONE;
                } else {
                    if ((CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
                            CetTopicManager.currentQuestionIndex)?.result == 2) {
                        findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.VISIBLE;
                    } else if ((CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
                            CetTopicManager.currentQuestionIndex)?.isScrollToButtom == true) {
                        findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.GONE;
                    } else {
                        findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.VISIBLE;
                    }
                }
                val currentQuestion = CetTopicManager.getCurrentQuestion()
                showParsingContent(currentQuestion)
                when (questionType) {
                    //听力题目
                    1 -> {
                        findViewById<NestedScrollView>(R.id.listen_tran_mode).visibility = View.GONE
                        if (isTranMode) {
                            findViewById<ConstraintLayout>(R.id.cl_listen_source_out).visibility =
                                View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.cl_listen_source_tran_out).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility =
                                View.VISIBLE
                            isShowTitleTranOrOptionTran(currentQuestion);
                        }
                        // The mode is rebroadcast as sticky MyEvent 46, which greenrobot EventBus
                        // also delivers to subscribers that register afterwards.
                        EventBus.getDefault().postSticky(MyEvent(46, isTranMode))
                    }

                    2, 3, 4 -> {
                        if (isTranMode) {
                            findViewById<NestedScrollView>(R.id.cl_read_content_out).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility =
                                View.VISIBLE
                            isShowTitleTranOrOptionTran(currentQuestion);
                        }
                        EventBus.getDefault().postSticky(MyEvent(46, isTranMode))
                    }

                    5, 6 -> {
                        findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.GONE
                        if (isTranMode) {
                            findViewById<ConstraintLayout>(R.id.cl_objective_answer_out).visibility =
                                View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility =
                                View.GONE
                            findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.cl_import_word_out).visibility =
                                View.GONE
                        } else {
                            findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility =
                                View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility =
                                View.GONE
                            findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                        }
                    }
                }
            } else {
                findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE;
                findViewById<View>(R.id.view_line).visibility = View.GONE;
                when (questionType) {
                    //听力题目
                    1 -> {
                        if (isTranMode) {
                            findViewById<NestedScrollView>(R.id.listen_tran_mode).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<NestedScrollView>(R.id.listen_tran_mode).visibility =
                                View.GONE
                        }
                        EventBus.getDefault().postSticky(MyEvent(46, isTranMode))
                    }

                    2, 3, 4 -> {
                        EventBus.getDefault().postSticky(MyEvent(46, isTranMode))
                        if (isTranMode) {
                            findViewById<SlidingTabLayout>(R.id.up_tabLayout_read).visibility =
                                View.GONE
                        } else {
                            findViewById<SlidingTabLayout>(R.id.up_tabLayout_read).visibility =
                                View.VISIBLE
                        }
                    }

                    5, 6 -> {
                        if (isTranMode) {
                            findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility =
                                View.GONE
                        }
                    }
                }
            }
            // Types 5 and 6 stop here.
            return
        }
        // Types other than 3, 4, 9 and 10 (the answering types 1, 2, 7 and 8) hide the right
        // panel.
        if (cetType != 3 && cetType != 4 && cetType != 9 && cetType != 10) {
            findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE;
            findViewById<View>(R.id.view_line).visibility = View.GONE
            return
        }
        if (getResources()?.getConfiguration()?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时显示右侧面板
            findViewById<RelativeLayout>(R.id.rl_right).visibility = View.VISIBLE;
            findViewById<View>(R.id.view_line).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.bottomLayout).visibility = View.VISIBLE;
            // initRightView hides every right-panel section first; the branches below reveal only
            // those for the current question type and mode.
            initRightView();
            findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.GONE;
            val currentQuestion = CetTopicManager.getCurrentQuestion()
            showParsingContent(currentQuestion)
            when (questionType) {
                //听力题目
                1 -> {
                    findViewById<NestedScrollView>(R.id.listen_tran_mode).visibility = View.GONE
                    if (isTranMode) {
                        findViewById<ConstraintLayout>(R.id.cl_listen_source_out).visibility =
                            View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_listen_source_tran_out).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility =
                            View.VISIBLE
                        isShowTitleTranOrOptionTran(currentQuestion);
                    }

                    EventBus.getDefault().postSticky(MyEvent(46, isTranMode))
                }

                2, 3, 4 -> {
                    if (isTranMode) {
                        findViewById<NestedScrollView>(R.id.cl_read_content_out).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility =
                            View.VISIBLE
                        isShowTitleTranOrOptionTran(currentQuestion);
                    }
                    EventBus.getDefault().postSticky(MyEvent(46, isTranMode))
                }

                5, 6 -> {
                    // Companion parsing (9, 10) hides the bottom layout for writing and
                    // translation, leaving the right panel to show the answer.
                    if (cetType == 9 || cetType == 10) {
                        findViewById<LinearLayoutCompat>(R.id.bottomLayout).visibility = View.GONE
                    }
                    EventBus.getDefault().postSticky(MyEvent(46, isTranMode))
                    if (isTranMode) {
                        findViewById<ConstraintLayout>(R.id.cl_objective_answer_out).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility =
                            View.VISIBLE
                        //有导入生词时，显示导入生词
                        if (!TextUtils.isEmpty(findViewById<HtmlTextView>(R.id.tv_import_word).text.toString())) {
                            findViewById<ConstraintLayout>(R.id.cl_import_word_out).visibility =
                                View.VISIBLE
                        }
                    }
                    // The inline copies are hidden because the right panel now carries the
                    // explanation, vocabulary and objective answer.
                    findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_import_word).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility = View.GONE

                }

            }
        }else{
            // In portrait the panel is hidden, the bottom layout is restored and the inline
            // sections follow the mode.
            findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE;
            findViewById<View>(R.id.view_line).visibility = View.GONE
            findViewById<LinearLayoutCompat>(R.id.bottomLayout).visibility = View.VISIBLE;
            when (questionType) {
                //听力题目
                1 -> {
                    if (isTranMode) {
                        findViewById<NestedScrollView>(R.id.listen_tran_mode).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<NestedScrollView>(R.id.listen_tran_mode).visibility =
                            View.GONE
                    }
                    EventBus.getDefault().postSticky(MyEvent(46, isTranMode))
                }

                2, 3, 4 -> {
                    EventBus.getDefault().postSticky(MyEvent(46, isTranMode))
                    if (isTranMode) {
                        findViewById<SlidingTabLayout>(R.id.up_tabLayout_read).visibility =
                            View.GONE
                    } else {
                        findViewById<SlidingTabLayout>(R.id.up_tabLayout_read).visibility =
                            View.VISIBLE
                    }
                }

                5, 6 -> {
                    EventBus.getDefault().postSticky(MyEvent(46, isTranMode))
                    if (isTranMode) {
                        findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility =
                            View.GONE
                        //有导入生词时，显示导入生词
                        if (!TextUtils.isEmpty(findViewById<HtmlTextView>(R.id.tv_import_word).text.toString())) {
                            findViewById<ConstraintLayout>(R.id.cl_import_word).visibility =
                                View.VISIBLE
                        }
                    }
                }
            }

        }

    }

    /**
     * Fills the right-panel answer fields: the first right answer when there is one, the first
     * user answer or 未作答, the explanation, the objective answer and the group translation. With no
     * right answer the label keeps its previous text.
     */
    private fun showParsingContent(bean: Question?) {
        //标答
        if (bean?.right_answer != null && bean!!.right_answer!!.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_right_answer_out).text =
                bean.right_answer?.first()
        }
        //是否作答，未作答时显示"未作答"
        val isAnser = if (bean?.user_answer != null && bean!!.user_answer!!.isNotEmpty()) {
            true
        } else {
            false
        }

        if (isAnser) {
            findViewById<TextView>(R.id.tv_my_answer_out).text =
                bean?.user_answer?.first()
        } else {
            findViewById<TextView>(R.id.tv_my_answer_out).text = "未作答"
        }
        //解析
        findViewById<HtmlTextView>(R.id.tv_explain_out).text = bean?.explain
        findViewById<HtmlTextView>(R.id.tv_objective_answer_out).text =
            bean?.objective_answer
        findViewById<HtmlTextView>(R.id.tv_read_content_tran_out).text =
            (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).translation
    }

    /**
     * Shows the title translation when present, and labels each option translation with the entry
     * of LocalDataHelper.selectOption at the same index before joining them one per line as
     * "label. translation"; the labels are written back into the question's option beans.
     */
    private fun isShowTitleTranOrOptionTran(bean:Question?){
        if (bean?.title_translation != null && bean.title_translation!!.isNotEmpty()){
            findViewById<ConstraintLayout>(R.id.cl_title_tran_out).visibility = View.VISIBLE
            findViewById<HtmlTextView>(R.id.tv_title_tran_out).text = bean.title_translation
        }
        if (bean?.options_translation != null && bean.options_translation!!.isNotEmpty()){
            bean.options_translation!!.forEachIndexed { index, optionsTranslation ->
                optionsTranslation.answer = LocalDataHelper.selectOption()[index]
            }
            findViewById<HtmlTextView>(R.id.tv_option_tran_out).text = bean.options_translation?.joinToString(separator = "\n") { "${it.answer}. ${it.translation}" }
            findViewById<ConstraintLayout>(R.id.cl_option_tran_out).visibility = View.VISIBLE
        }
    }

    /**
     * Resets the right panel to all sections hidden with the empty placeholder shown;
     * upDataRightView calls it before revealing what applies.
     */
    private fun initRightView(){
        findViewById<ConstraintLayout>(R.id.cl_answer_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_explain_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_import_word_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_title_tran_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_option_tran_out).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.cl_read_content_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_objective_answer_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_listen_source_out).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_listen_source_tran_out).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.VISIBLE
    }
    /**
     * 点击解析按钮
     */
    override fun onItemClicked() {
        // A child fragment's item click is handled as a tap on the parsing button, so it passes
        // through the double-tap guard and the unanswered check in onClick.
        findViewById<LinearLayoutCompat>(R.id.ll_parsing).performClick()
    }

}
