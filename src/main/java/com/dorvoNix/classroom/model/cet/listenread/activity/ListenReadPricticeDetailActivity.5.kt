package com.dorvoNix.classroom.model.cet.listenread.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.base.CetBaseExamChildFragment
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.ListenReadUIManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.listenread.bean.Question
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.LocalDataHelper
import com.dorvoNix.classroom.utils.MediaPlayerSingleton
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ScrollUtils
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.widget.RadiusImageView
import org.sufficientlysecure.htmltextview.HtmlTextView

//听读考后的主页面
class ListenReadPricticeDetailActivity : BaseImmActivity(), View.OnClickListener, PointSeekBar.OnSeekBarChangeListener
    , CetBaseExamChildFragment.OnItemClickListener {

        var cetType: Int = 0
        private var isTranMode: Boolean = false

        private fun listenShowQuestionTitle() {
            // For types 2, 4 and 7 the title shows only on listening pages. Types not listed in
            // any group leave the title's visibility unchanged.
            if (cetType == 2 || cetType == 4 || cetType == 7) {
                if (questionType == 1) {
                    findViewById<TextView>(R.id.tv_real_exam_question_title).visibility = View.VISIBLE
                    CetTopicManager.currentQuestion
                    findViewById<TextView>(R.id.tv_real_exam_question_title).text = CetTopicManager.listenQuestionTitleByChapter
                } else {
                    findViewById<TextView>(R.id.tv_real_exam_question_title).visibility = View.GONE
                }
            }
            if ((cetType == 1 || cetType == 3) && questionType == 1) {
                if (CetTopicManager.pageList.size > 0) {
                    findViewById<TextView>(R.id.tv_real_exam_question_title).visibility = View.VISIBLE
                    // Range comes from the first and last question of the current chapter, e.g.
                    // questions numbered 26 to 30 give the title for 26..30. Throws if question is
                    // null or empty, or if currentChapterIndex is outside pageList; the size check
                    // above only guards an empty pageList.
                    val lastIndex = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question!!.last().number
                    val startIndex = ((CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question!![0] as Question).number
                    findViewById<TextView>(R.id.tv_real_exam_question_title).text = CetTopicManager.getListenQuestionTitleByIndex(startIndex, lastIndex)
                }
            }
            // For types 9 and 10, subjective pages (5, 6) show a fixed note instead of a title.
            if (cetType == 10 || cetType == 9) {
                if (questionType == 5 || questionType == 6) {
                    findViewById<TextView>(R.id.tv_real_exam_question_title).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_real_exam_question_title).text = "注:主观题不支持批改，可参考答案自查"
                } else {
                    findViewById<TextView>(R.id.tv_real_exam_question_title).visibility = View.GONE
                }
            }
        }

        fun loadPageDataByType(type: Int?) {
            // A null type falls back to listening (1).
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

                    // Returns early when this chapter's audio is already the loaded one, so
                    // switching back to listening in the same chapter keeps the current playback
                    // instead of preparing it again. A null listen_audio counts as "", which
                    // matches the initial value, so nothing is prepared until some chapter has
                    // audio.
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
                            findViewById<ConstraintLayout>(R.id.cl_my_write_tran_pic).visibility = View.VISIBLE
                            ImageUtil.LoadImage(getMContext(), content, findViewById<RadiusImageView>(R.id.iv_my_write_tran_pic))
                        } else {
                            findViewById<ConstraintLayout>(R.id.cl_my_tran).visibility = View.VISIBLE
                            findViewById<HtmlTextView>(R.id.tv_my_tran).text = content
                        }

                    } else {

                        findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_write).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).content
                        findViewById<HtmlTextView>(R.id.tv_explain).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(CetTopicManager.currentQuestionIndex)?.explain
                        findViewById<HtmlTextView>(R.id.tv_import_word).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(CetTopicManager.currentQuestionIndex)?.vocabulary
                        findViewById<HtmlTextView>(R.id.tv_import_word_out).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(CetTopicManager.currentQuestionIndex)?.vocabulary
                        findViewById<HtmlTextView>(R.id.tv_objective_answer).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(CetTopicManager.currentQuestionIndex)?.objective_answer
                        findViewById<HtmlTextView>(R.id.tv_objective_answer_out).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(CetTopicManager.currentQuestionIndex)?.objective_answer
                        // showWrite has to run after the fields above are filled. It switches to
                        // the write layout and sets the tip and panel visibility for cetType 2, 4,
                        // 5 and 6.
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

    private fun showListen() {
        findViewById<LinearLayoutCompat>(R.id.cl_listen).visibility = View.VISIBLE
        findViewById<LinearLayoutCompat>(R.id.ll_read).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.ll_write).visibility = View.GONE

        // Every page lookup here casts to ListenReadGroupQuestionBean and throws if the current
        // page is another type.
        findViewById<HtmlTextView>(R.id.tv_listen_source).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).content
        findViewById<HtmlTextView>(R.id.tv_listen_source_tran).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).translation
        findViewById<HtmlTextView>(R.id.tv_listen_source_out).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).content
        findViewById<HtmlTextView>(R.id.tv_listen_source_tran_out).text = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).translation

        // nightMode is read once when the activity is constructed, so a later change to the stored
        // setting is not seen here. The background image is shown only when it is 1.
        if (nightMode == 1) {
            findViewById<ImageView>(R.id.iv_bg).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
        }
    }

    private fun showRead() {
        findViewById<LinearLayoutCompat>(R.id.cl_listen).visibility = View.GONE
        findViewById<LinearLayoutCompat>(R.id.ll_read).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.ll_write).visibility = View.GONE

        findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
    }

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
        // Skips re-preparing when the chapter's audio is the one remembered in currentListenAudio.
        // Null audio is compared as "".
        if (currentListenAudio == (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).listen_audio ?: "") {
            return
        }
        player.prepareAsync((CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).listen_audio ?: "")
        // Resets the time label and the play button before the new audio reports progress.
        findViewById<TextView>(R.id.tv_time_player).text = "00:00/00:00"
        uiManager.showPauseByNightMode(nightMode, findViewById<ImageView>(R.id.iv_play))
    }

    private lateinit var pagerAdapter: BasePagerAdapter
    private lateinit var player: MediaPlayerSingleton  //播放器
    private var questionType = 0
    private lateinit var uiManager: ListenReadUIManager
    private var studyIndex: Int = 1
    private var nightMode = SPUtil.getInt("day_or_night_mode", 1)

    private var mFragments: MutableList<Fragment> = ArrayList()//碎片链表
    private var mTitles: MutableList<String> = ArrayList()//tab标题
    private var currentListenAudio: String = ""

    private fun initListenData() {
        addChildFragment()
        //实例化pagerAdapter，设置fragment和标题
        pagerAdapter =  BasePagerAdapter(supportFragmentManager, mFragments, mTitles)
        ScrollUtils.setViewPagerScrollSpeed(findViewById<ViewPager>(R.id.v_pager_listen), 300)

        findViewById<ViewPager>(R.id.v_pager_listen).adapter = pagerAdapter

        // Limit equals the tab count, so every child page stays alive while swiping. ViewPager
        // raises values below 1 to 1, so an empty tab list still gets 1.
        findViewById<ViewPager>(R.id.v_pager_listen).setOffscreenPageLimit(mTitles.size)
        findViewById<SlidingTabLayout>(R.id.up_tabLayout_listen).setViewPager(findViewById<ViewPager>(R.id.v_pager_listen))
        findViewById<ViewPager>(R.id.v_pager_listen).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Each selected tab becomes the shared currentQuestionIndex, which loadPageDataByType
            // reads for subjective questions. studyIndex falls back to 0 when the list or entry is
            // null, but a position beyond the list still throws.
            override fun onPageSelected(position: Int) {
                studyIndex = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(position)?.question_sort ?: 0
                CetTopicManager.currentQuestionIndex = position
                changeCollectionStatusUi()
                modifyBottomContent()
                uiManager.showBottomMultStyle(nightMode, findViewById<TextView>(R.id.tv_pre), findViewById<TextView>(R.id.tv_next), findViewById<TextView>(R.id.tv_confirm), cetType, getMContext())
                changeTvAnswerCard()
                upDataRightView()
            }
        })

    }
}
