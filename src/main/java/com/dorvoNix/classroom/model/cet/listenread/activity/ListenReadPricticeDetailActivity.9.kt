package com.dorvoNix.classroom.model.cet.listenread.activity

import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.flyco.tablayout.SlidingTabLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.base.CetBaseExamChildFragment
import com.dorvoNix.classroom.model.cet.HandleLayoutUtil
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.MediaPlayerSingleton
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.TipsDialog

class ListenReadPricticeDetailActivity : BaseImmActivity(), View.OnClickListener, PointSeekBar.OnSeekBarChangeListener,
    CetBaseExamChildFragment.OnItemClickListener {


    private lateinit var player: MediaPlayerSingleton
    private var isUpdatingSeekBar = false


    /**
     * Read once when the activity is created and defaults to 1. Every dialog takes this value.
     */
    private var nightMode = SPUtil.getInt("day_or_night_mode", 1)
    private var mTitles: MutableList<String> = ArrayList()


    var cetType = 0
    private var questionType = 0



    /**
     * Counts from 1 and is compared with CetTopicManager.topicTotalNum.
     */
    private var studyIndex = 1


    /**
     * The left button closes the activity without submitting.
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
     * "Submit" here sends the answer card even with questions left unanswered.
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
     * A single-button notice: the right label is empty and setShowRightBtn is not called, so its
     * left button only dismisses.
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
     * The user may keep answering after time ends; only the right button submits.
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
        // Only types 1, 2, 7 and 8 submit. Any other type makes every submit button do nothing.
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

    override fun onProgressChanged(seekBar: PointSeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // 按进度百分比跳转播放位置
            val time = player.mediaPlayer.duration * progress / 100
            // Converts the percent into milliseconds; for example, a 180000 ms track at progress
            // 50 seeks to 90000 ms. Only user drags seek, so programmatic progress updates don't
            // move playback.
            player.mediaPlayer.seekTo(time)
        }
    }

    override fun onStartTrackingTouch(seekBar: PointSeekBar?) {
        // The flag is cleared while the user drags the bar and set again on release.
        isUpdatingSeekBar = false
    }

    override fun onStopTrackingTouch(seekBar: PointSeekBar?) {
        isUpdatingSeekBar = true
    }

    /**
     *  练习下一题
     */
    private fun nextQuestionNoJumpChapter() {
        // Stays inside the current group. If the group has no question list, the bound is -1, so
        // the index never advances.
        if (CetTopicManager.currentQuestionIndex < ((CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.size ?: 0) - 1) {
            CetTopicManager.currentQuestionIndex++
            upDataStudyIndex(CetTopicManager.currentQuestionIndex)
        }
    }

    /**
     *  练习前一题
     */
    private fun preQuestionNoJumpChapter() {
        // Never leaves the current group. At the first question this does nothing.
        if (CetTopicManager.currentQuestionIndex > 0) {
            CetTopicManager.currentQuestionIndex--
            upDataStudyIndex(CetTopicManager.currentQuestionIndex)
        }
    }


    /**
     * A move within a group changes only the index. Crossing into the previous group reloads the
     * page, tabs, player, title and collection state. Both indices are set first because each of
     * those steps reads them.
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

            // The right-hand view is refreshed here only in landscape.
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
        // Types 5 and 6 keep their tab colours. For question types 2 to 4, night mode value 1
        // selects the light background.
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
                // Shows the submit label only when studyIndex equals the total, so studyIndex
                // counts from 1. Types 3, 4, 5, 6, 9 and 10 always show "next".
                if (studyIndex == CetTopicManager.topicTotalNum) {
                    findViewById<TextView>(R.id.tv_next).text = "交卷"
                } else {
                    findViewById<TextView>(R.id.tv_next).text = "下一题"
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Checks the current resources rather than newConfig. Landscape uses 2 answer-card columns
        // and a 383 dp bottom height; portrait uses 1 column and 603 dp.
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
        // Runs in both orientations.
        upDataRightView()
    }
}
