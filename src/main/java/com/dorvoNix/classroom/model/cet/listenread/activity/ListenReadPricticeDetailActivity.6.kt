package com.dorvoNix.classroom.model.cet.listenread.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.SlidingTabLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.base.CetBaseExamChildFragment
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.ListenReadUIManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.listenread.fragment.CarefulReadChildFragment
import com.dorvoNix.classroom.model.cet.listenread.fragment.ListenPricticeChildFragment
import com.dorvoNix.classroom.model.cet.listenread.fragment.LongReadChildFragment
import com.dorvoNix.classroom.model.cet.listenread.fragment.WordMeanChildFragment
import com.dorvoNix.classroom.model.cet.listenread.fragment.WriteTransChildFragment
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.MediaPlayerSingleton
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ScrollUtils
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.widget.countdown.CustomIncrementalTimer
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

@Route(path = RouterActivityPath.CET_LISTEN_READ.LISTEN_READ_PRICTICE_ACTIVITY)
class ListenReadPricticeDetailActivity : BaseImmActivity(), View.OnClickListener,
        PointSeekBar.OnSeekBarChangeListener, CetBaseExamChildFragment.OnItemClickListener {

    /**
     * This is reset to 1 by initBottom and replaced by the selected question's question_sort
     * whenever the page changes.
     */
    private var studyIndex = 1
    private var nightMode = SPUtil.getInt("day_or_night_mode", 1) //判断是日间模式还是夜间模式，默认日间模式,1日间模式，2夜间模式
    private var fontSize = SPUtil.getInt("font_size_mode", 2) //字体大小模式

    private var isTranMode = false //是否是翻译模式
    var mFragments = mutableListOf<Fragment>()
    private var mTitles = mutableListOf<String>()

    @JvmField
    @Autowired(name = "cet_type")
    var cetType = 0 //听读的四六级模式

    @Autowired(name = "cet_exam_time")
    var examTime = 0 //考试的时间

    @Autowired(name = "questionType")
    var questionType = 0  //题目的类型,1练习听，2逐词译，3仔细读,4多速度仔细读,5：四级写作翻译，6: 六级写作翻译

    private lateinit var uiManager: ListenReadUIManager

    internal var incrementalTimer: CustomIncrementalTimer? = null  //计时器


    private lateinit var player: MediaPlayerSingleton

    private var currentListenAudio = ""

    private var pagerAdapter: BasePagerAdapter? = null

    override fun initView() {
        uiManager = ListenReadUIManager(mContext, cetType)
        changeModeUI()
        uiManager.initBtn(nightMode)
        uiManager.initBtnText(questionType, cetType)
        player = MediaPlayerSingleton.getInstance()
    }

    override fun initData() {
        // This is reset before initReadData because each child fragment receives it as
        // "is_tran_mode" in its arguments when created.
        isTranMode = false
        initReadData()
        initBottom()
        upDataRightView()
    }

    override fun initEvent() {
        //注册监听服务
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_single_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pre).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_menu).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_answer_card).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_back -> {
                //返回监听
                finish()
            }
            R.id.tv_confirm -> {
                //确认按钮
                UiUtils.quitFullScreen(this)
                // cetType 2 confirms one question at a time instead of submitting the whole paper.
                if (cetType == 2) {
                    val answerRightBeans =
                        (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).answer_right
                    val oldPosition = findViewById<ViewPager>(R.id.v_pager_read).currentItem
                    // getOrNull turns a position beyond answer_right into null, so it is rejected
                    // below just like an empty answer.
                    val myAnswer = answerRightBeans.getOrNull(oldPosition)?.my_answer
                    if (myAnswer.isNullOrEmpty()) {
                        showToast("答案不能为空")
                        return
                    }
                    for (element in CetTopicManager.answers) {
                        // The first answers entry that mentions this question's position and has
                        // no "_" yet is rewritten with "_" after the position. The loop then
                        // stops, so one confirm marks at most one entry.
                        if (element.indexOf(oldPosition) != -1 && !element.contains("_")) {
                            CetTopicManager.answers = element.replace(
                                    oldPosition.toString(),
                                    oldPosition.toString() + "_"
                            )
                            break
                        }
                    }
                    //抽出无后缀的数量
                    val unCompleteCount = CetTopicManager.answers.count { !it.contains("_") }
                    changeTvAnswerCard()
                    if (unCompleteCount == 0) {
                        showFinishExamPop()
                    }
                    return
                }
                //说明考试没有做到尾后
                if (CetTopicManager.pageList.size > 1 && CetTopicManager.currentChapterIndex != CetTopicManager.pageList.size.minus(
                                1
                        )
                ) {
                    mExamConfirmDialog!!.show(
                            getInstance(),
                            CetTopicManager.pageList,
                            CetTopicManager.currentChapterIndex,
                            CetTopicManager.currentQuestionIndex,
                            null
                    )
                } else {
                    submitRightAnswerToServer(
                            "${examPackageId}",
                            "/feature",
                            4
                    )
                }
            }
            R.id.tv_single_confirm -> {
                //确认按钮
                UiUtils.quitFullScreen(this)
                submitRightAnswerToServer(
                        "${examPackageId}",
                        "/feature",
                        4
                )
            }
            R.id.tv_pre -> {
                nextQuestion()
            }
            R.id.tv_next -> {
                nextQuestionNoJumpChapter()
            }

            R.id.tv_menu -> {
                //底部的弹框部分
                EventBus.getDefault().post(BottomMenuEvent(true))
            }
            R.id.tv_answer_card -> {
                // The answer card state is refreshed before its data is handed to the answer card
                // screen.
                changeTvAnswerCard()
                //跳转到答题卡页面
                RouterUtil.navigation(RouterActivityPath.ANSWER_CARD.ANSWER_CARD_ACTIVITY,
                        RouterParamsKey.CET.CET_TYPE to this.cetType,//考试类型选择
                        RouterParamsKey.CET.PAGE_DATA to CetTopicManager.pageList,//试卷数据集合
                        RouterParamsKey.CET.CHAPTER_INDEX to CetTopicManager.currentChapterIndex,
                        RouterParamsKey.CET.QUESTION_INDEX to CetTopicManager.currentQuestionIndex,
                        RouterParamsKey.CET.ANSWERS to CetTopicManager.answers
                )
            }
            else -> {

            }
        }
    }

    private fun initReadData() {
        currentListenAudio = ""
        // Stops any playback and clears the current audio before the chapter's pages are rebuilt.
        player.stop()
        findViewById<TextView>(R.id.tv_title).text =
            (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).content
        addChildFragment()
        pagerAdapter = BasePagerAdapter(supportFragmentManager, mFragments, mTitles)
        ScrollUtils.setViewPagerScrollSpeed(findViewById(R.id.v_pager_read), 300)
        findViewById<ViewPager>(R.id.v_pager_read).adapter = pagerAdapter
        // The limit equals the page count, so every question's fragment stays attached instead of
        // being destroyed when off screen.
        findViewById<ViewPager>(R.id.v_pager_read).offscreenPageLimit = mTitles.size
        findViewById<SlidingTabLayout>(R.id.up_tabLayout_read).setViewPager(findViewById(R.id.v_pager_read))
        findViewById<ViewPager>(R.id.v_pager_read).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // This falls back to 0 when the chapter has no question list or the selected
                // question's question_sort is null.
                studyIndex = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
                        position
                )?.question_sort ?: 0
                // This must be set before the refresh below, because that refresh indexes
                // mFragments by currentQuestionIndex and not by position.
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
                // The cast holds because addChildFragment creates only WordMeanChildFragment when
                // questionType is 2.
                if (questionType == 2) {
                    (mFragments[CetTopicManager.currentQuestionIndex] as WordMeanChildFragment).refreshChildView()
                }
                upDataRightView()
            }

        })
    }

    /**
     * Appends one title and one fragment per question of the current chapter. The lists are not
     * cleared first. For cetType 5 and 6 every title is "题目1". For questionType 1 titles read "题目"
     * plus the number; otherwise they are the bare number.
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
                // questionType picks the fragment class. Tabs are shown for 2, 3 and 4, hidden for
                // 5 and 6, and left unchanged for 1.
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
                // Every fragment gets the same chapter translation and cetType. Only "bean"
                // differs per question.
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

    //修改底部内容
    private fun modifyBottomContent() {
        // This is true on the last chapter whatever page is selected. The page check is made
        // separately where it is used.
        val isLastQuestion = CetTopicManager.currentChapterIndex == CetTopicManager.pageList.size - 1
        val isHaveBlur =//有模糊区域
            (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).blur_score_audio.isNotEmpty()
        when (cetType) {
            2, 3, 4, 5, 6 -> {
                findViewById<LinearLayoutCompat>(R.id.ll_single_confirm).isInVisible()
                findViewById<LinearLayoutCompat>(R.id.ll_mult_confirm).isVisible()
                // For cetType 2 to 6, the last page of a chapter that is not the last chapter gets
                // "下一选段" and leaves tv_confirm as it was. The last page of the last chapter also
                // shows tv_confirm. Any other page hides tv_confirm and shows "做题".
                if (findViewById<ViewPager>(R.id.v_pager_read).currentItem == (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question!!.size.minus(
                                1
                        ) && CetTopicManager.currentChapterIndex != CetTopicManager.pageList.size.minus(
                                1
                        )
                ) {
                    findViewById<TextView>(R.id.tv_next).text = "下一选段"
                } else if (findViewById<ViewPager>(R.id.v_pager_read).currentItem == (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question!!.size.minus(
                                1
                        ) && CetTopicManager.currentChapterIndex == CetTopicManager.pageList.size.minus(
                                1
                        )
                ) {
                    findViewById<TextView>(R.id.tv_confirm).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_next).text = "下一选段"
                } else {
                    findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_next).text = "做题"
                }
                // "再听一遍" appears only on the first question of the first chapter, and not after a
                // chapter with blur audio has started playing. Example: chapter 0, page 0,
                // non-empty blur_score_audio and player position 4000 gives "切换模式". The same state
                // with position 0 gives "再听一遍".
                if (CetTopicManager.currentChapterIndex == 0 && findViewById<ViewPager>(R.id.v_pager_read).currentItem == 0 && !(isHaveBlur && player.currentPosition > 0)) {
                    findViewById<TextView>(R.id.tv_pre).text = "再听一遍"
                } else {
                    findViewById<TextView>(R.id.tv_pre).text = "切换模式"
                }
            }
            else -> {
                // Here the single-confirm bar replaces the multi bar only on the last page of the
                // last chapter. Elsewhere tv_confirm shows only on the last page of the current
                // chapter.
                if (isLastQuestion && findViewById<ViewPager>(R.id.v_pager_read).currentItem == (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question!!.size.minus(
                                1
                        )
                ) {
                    findViewById<LinearLayoutCompat>(R.id.ll_single_confirm).isVisible()
                    findViewById<LinearLayoutCompat>(R.id.ll_mult_confirm).isInVisible()
                } else {
                    findViewById<LinearLayoutCompat>(R.id.ll_single_confirm).isInVisible()
                    findViewById<LinearLayoutCompat>(R.id.ll_mult_confirm).isVisible()
                    if (findViewById<ViewPager>(R.id.v_pager_read).currentItem == (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question!!.size.minus(
                                    1
                            )
                    ) {
                        findViewById<TextView>(R.id.tv_confirm).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
                    }
                }
            }
        }
    }

    fun initBottom() {
        studyIndex = 1
        changeTvAnswerCard()//先更改答题卡的状态
        // With one chapter only the single-confirm bar is toggled on; with several, only the multi
        // bar. An empty pageList toggles neither.
        if (CetTopicManager.pageList.size == 1) {
            findViewById<LinearLayoutCompat>(R.id.ll_single_confirm).toggleView(true)
        } else if (CetTopicManager.pageList.size > 1) {
            findViewById<LinearLayoutCompat>(R.id.ll_mult_confirm).toggleView(true)
        }
    }

    fun startCountDown() {
        incrementalTimer = CustomIncrementalTimer()
        incrementalTimer?.start()
        incrementalTimer?.setTimeCountDownListener { format ->
            findViewById<TextView>(R.id.tv_time).text = TimeUtil.formattedTime(format)
            // examTime is multiplied by 60 before being compared with the tick value, so examTime
            // 30 fires at a tick of 1800. The check is an exact match and applies only to cetType
            // 2.
            if (examTime * 60 == format.toInt() && cetType == 2) {
                showFinishExamPop()
            }
        }
    }

    //切换白天黑夜模式
    @Subscriber(tag = BusConstants.TAG.CET.SWITCH_TIME_MODE)
    fun changeNightMode(mode: ModeEvent) {
        this.nightMode = mode.mode
        // This is stored under the same key nightMode is initialised from, so the next opening of
        // this screen starts in the chosen mode.
        SPUtil.putInt("day_or_night_mode", mode.mode)
        changeModeUI()
    }

    //更改字体大小
    @Subscriber(tag = BusConstants.TAG.CET.SWITCH_TEXT_MODE)
    fun changeTextSize(mode: SizeEvent) {
        this.fontSize = mode.mode
        changeChildSizeUI()
    }

    internal fun changeModeUI() {
        changeTvAnswerCard()
        // Values other than 1 and 2 leave the current look unchanged.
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
        // Each cast assumes mFragments holds only the class that addChildFragment creates for this
        // questionType. Question types outside 1 to 6, and modes other than 1 and 2, change
        // nothing.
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
        // The same rule as the mode loop applies: the cast must match the fragment class made for
        // questionType, and other types keep their current size.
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

}
