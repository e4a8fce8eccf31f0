package com.dorvoNix.classroom.model.cet.listenread.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.dorvoNix.classroom.MyApplication
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.base.CetBaseExamChildFragment
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.model.cet.HandleLayoutUtil
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.ListenReadUIManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.companion.bean.CompanionParamBean
import com.dorvoNix.classroom.model.service.question.QuestionForegroundService
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.MediaPlayerSingleton
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.widget.RadiusImageView
import com.dorvoNix.classroom.widget.countdown.CustomIncrementalTimer
import org.greenrobot.eventbus.EventBus
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * Detail screen for listening practice; cetType picks which question list initData loads and how
 * the title and bottom bar look. It also drives the shared player and a foreground service and
 * lets the user drag the split between the question and the bottom panel.
 */
class ListenReadPricticeDetailActivity : BaseImmActivity(), View.OnClickListener,
    PointSeekBar.OnSeekBarChangeListener, CetBaseExamChildFragment.OnItemClickListener {
    private var sectionId = 0//章节ID
    private var secondSectionId = 0//二级章节ID
    private var realExamId = 0//真题卷ID
    private var categoryId = 0//分类ID
    private var recordId = ""//记录ID
    var cetType = 0//学习模式，决定加载的数据类型
    private var examTitle: String? = ""//考试标题
    private var examTime = 0//考试时间
    var soft = 0
    private var questionType = 0
    private var isWriteTran = false  // 是否自主写译文类型
    var companionParamBean: CompanionParamBean? = null
    private var chapterIndex = 0
    private var isTranMode = false
    private var isUpdatingSeekBar = false
    private var rightRatio = 0
    private var studyIndex = 1
    private var serviceIntent: Intent? = null
    var incrementalTimer: CustomIncrementalTimer? = null
    private lateinit var player: MediaPlayerSingleton

    /**
     * Read once when the activity is created; without saved values night mode is 1 and font size
     * is 2.
     */
    private var nightMode = SPUtil.getInt("day_or_night_mode", 1)
    private var fontSize = SPUtil.getInt("font_size_mode", 2)
    private val handler = Handler()
    private lateinit var uiManager: ListenReadUIManager
    private var pagerAdapter: BasePagerAdapter? = null
    private var dragStartY: Int = 0
    private var mFragments: List<Fragment> = ArrayList()
    private var mTitles: List<String> = ArrayList()
    private var currentListenAudio = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_listen_read_prictice_detail)
    }

    override fun initView() {
        uiManager = ListenReadUIManager()
        sectionId = intent.getIntExtra("section_id", 0)
        secondSectionId = intent.getIntExtra("second_section_id", 0)
        realExamId = intent.getIntExtra("real_exam_id", 0)
        categoryId = intent.getIntExtra("category_id", 0)
        // A missing record id becomes an empty string, never null.
        recordId = intent.getStringExtra("record_id") ?: ""
        cetType = intent.getIntExtra("cet_type", 1)
        examTitle = intent.getStringExtra("exam_title")
        // Falls back to 60 when the caller passes no exam time.
        examTime = intent.getIntExtra("exam_time", 60)
        soft = intent.getIntExtra("soft", 0)
        isWriteTran = intent.getBooleanExtra("is_write_tran", false)
        companionParamBean = intent.getSerializableExtra("companion_param_bean") as? CompanionParamBean
        //每次重新开始
        CetTopicManager.currentChapterIndex = 0
        CetTopicManager.currentQuestionIndex = 0
        // 初始化播放器
        initPlayInfo()
        // 启动前台服务
        initService()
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
        uiManager.updataTitleUi(cetType, timeTitleRlt, modeRlt)
        val tvPre: TextView = findViewById(R.id.tv_pre)
        val tvNext: TextView = findViewById(R.id.tv_next)
        val tvConfirm: TextView = findViewById(R.id.tv_confirm)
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
        // The bottom panel starts at 383 dp in landscape and 603 dp in portrait, converted to
        // pixels before use; a null configuration falls through to the portrait size.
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
        // The player is fetched with the application context rather than this activity.
        player = MediaPlayerSingleton.getInstance(MyApplication.context)
        player.setPrepareListener {
            // Expects the current chapter entry to be a ListenReadGroupQuestionBean; a null
            // listen_audio becomes an empty string so currentListenAudio is never null.
            currentListenAudio =
                (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).listen_audio
                    ?: ""
            player.setSpeed()
            startSeekBarUpdate()
            val iv_play = findViewById<ImageView>(R.id.iv_play)
            uiManager.showPauseByNightMode(nightMode, iv_play)
        }
        player.setPlayEndListener {
            val iv_play = findViewById<ImageView>(R.id.iv_play)
            uiManager.showPlayByNightMode(nightMode, iv_play)

            // 播放结束时，已播放时长即为总时长
            val totalDuration = player.mediaPlayer.duration
            // At playback end the position is forced to the duration, so the label reads
            // full/full, e.g. 95000 ms shows 95 s on both sides.
            val currentPosition = totalDuration

            // 更新 TextView
            val time = findViewById<TextView>(R.id.tv_time_player)
            // Integer division truncates milliseconds to whole seconds: 95999 ms becomes 95 s.
            time.text = "${TimeUtil.formattedTime2(currentPosition.toLong() / 1000)}" +
                    "/" + TimeUtil.formattedTime2(totalDuration.toLong() / 1000)
        }
    }

    private fun initService() {
        // The null check starts the foreground service at most once per instance; onDestroy stops
        // it only if it was started here.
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
        val llHandle: ConstraintLayout = findViewById(R.id.ll_handle)
        llHandle.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {

                MotionEvent.ACTION_DOWN -> {
                    // 记录手指按下的初始位置
                    dragStartY = motionEvent.rawY.toInt() // 使用rawY获取触摸的绝对位置
                    // Returning true for ACTION_DOWN is what lets this handle keep receiving the
                    // MOVE events of the same gesture.
                    true
                }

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
        findViewById<PointSeekBar>(R.id.seekbar_progress).setOnSeekBarChangeListener(
            this
        )
    }

    override fun initData() {
        // cet_type defaults to 1 (section practice); a value outside 1 to 10 loads no data.
        when (cetType) {
            1 -> listenReadSectionGroupQuestion()//听力章节练习
            2 -> listenReadExamQuestion()//听力真题卷
            3 -> listenReadExplain()//听力章节解析
            4 -> listenRealExamExplain()//听力真题卷解析
            5 -> getListenReadErrorList()//听力错题本
            // Type 6 serves two sources, chosen by the is_write_tran extra.
            6 -> if (isWriteTran) writeTranslateGroupQuestion() else getListenReadCollectionList()//听力自主写译文 or 听力收藏
            7 -> {
                // Types 7 and 8 load the same list and differ only in whether the real exam title
                // is shown; 9 and 10 pair up the same way.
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

    override fun onDestroy() {
        super.onDestroy()
        incrementalTimer?.cancel()//取消计时器
        EventBus.getDefault().removeStickyEvent(
            MyEvent(46)
        )
        // Releases the shared player instance fetched again from MediaPlayerSingleton.
        MediaPlayerSingleton.getInstance(MyApplication.context).release()
        // 移除所有定时任务
        handler.removeCallbacksAndMessages(null)
        if (serviceIntent != null) {
            stopService(serviceIntent)
        }
    }
}
