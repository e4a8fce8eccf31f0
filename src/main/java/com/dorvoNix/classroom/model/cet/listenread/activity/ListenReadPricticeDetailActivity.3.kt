package com.dorvoNix.classroom.model.cet.listenread.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.base.CetBaseExamChildFragment
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.ListenReadUIManager
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.MediaPlayerSingleton
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.sufficientlysecure.htmltextview.HtmlTextView

class ListenReadPricticeDetailActivity : BaseImmActivity(), View.OnClickListener, PointSeekBar.OnSeekBarChangeListener, CetBaseExamChildFragment.OnItemClickListener {
    var soft = 0
    var cetType = 0
    private var recordId: String = ""
    private var realExamId = 0
    private var questionType = 0
    private var chapterIndex = 0
    // 1 day, otherwise night
    private var nightMode = SPUtil.getInt("day_or_night_mode", 1)

    //mode true tran false parse
    private var isTranMode = false
    private var secondSectionId = 0
    private var isUpdatingSeekBar = false
    private lateinit var player: MediaPlayerSingleton
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so the
     * posted updates run on that thread.
     */
    private val handler = Handler()

    //答题相关
    private lateinit var uiManager: ListenReadUIManager

    private fun commitAnswerCardLogic() {
        // Types 7 and 8 count every unanswered question. All other types leave out question types
        // 5 and 6 from the count.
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
                if (cetType == 2) {
                    // 大题作答特殊处理
                    val list = CetTopicManager.getSheetList()
                        .filter { it.type != 5 && it.type != 6 }
                        .toMutableList()
                    // A result of 2 marks an unanswered question here. If every counted question
                    // is unanswered, a toast is shown and no popup opens.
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

    private fun startSeekBarUpdate() {
        // Returns early while the flag is set so that a second polling loop is not posted beside a
        // running one.
        if (isUpdatingSeekBar) return
        findViewById<PointSeekBar>(R.id.seekbar_progress).max = 100
        handler.post(object : Runnable {
            override fun run() {
                if (player.isPlaying) {
                    val current = player.mediaPlayer.currentPosition
                    val duration = player.mediaPlayer.duration
                    // Integer percentage of the track played, used because the bar max is 100; for
                    // example 45000 ms of 180000 ms gives 25.
                    val progress = current * 100 / duration
                    findViewById<PointSeekBar>(R.id.seekbar_progress).progress = progress
                    // Shows "played/total" in whole seconds, since both positions are in
                    // milliseconds and are divided by 1000 first.
                    findViewById<TextView>(R.id.tv_time_player).text =
                        TimeUtil.formattedTime2(current / 1000L) + "/" + TimeUtil.formattedTime2(
                            duration / 1000L
                        )
                }
                // Reposts every second whether or not audio is playing, so once started the loop
                // keeps ticking and only refreshes the views while playback runs.
                handler.postDelayed(this, 1000)
            }
        })
    }

    /**
     * 根据题号绑定对象，跳转到指定位置
     */
    internal fun jumpPositonBySoft(soft: Int) {
        var page = 0
        var indexQuestion = 0
        // If no question matches soft, page and index stay 0 and the jump lands on the first
        // question of the first page. If several match, the last one wins.
        CetTopicManager.getPageList().forEach { pageListDTO ->
            pageListDTO.question?.forEach {
                if (it.question_sort == soft) {
                    page = it.question_page_index
                    indexQuestion = it.question_index
                }
            }
        }
        // The indices must be set before loadPageDataByType, because the page type is read through
        // the current chapter index.
        CetTopicManager.setCurrentChapterIndex(page)
        CetTopicManager.setCurrentQuestionIndex(indexQuestion)
        // This throws if the page list has no entry at the stored chapter index.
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
        resetPlayer()
        listenShowQuestionTitle()
    }

    //跳转到指定章节的第一题
    private fun jumpPositon(position: Int) {
        // position must be a valid index into the page list, or the lookup below throws.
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

    private fun changeParsingModeView() {
        if (isTranMode) {
            selectTranModeUi()
        } else {
            selectParseModeUi()
        }
        // Type 1 toggles its own translation view. Types 2 to 4 are told through sticky event 46,
        // so a subscriber that registers later still gets the current mode. Types 5 and 6
        // rearrange the writing panels. Any other type only updates the header.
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

    fun changeWriteTran() {
        val res: Resources? = this.resources
        val configuration: Configuration? = res?.configuration // 获取设置对象
        val isOrientationWC =
            configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        // In landscape all three panels stay hidden whatever the mode.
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
                // The key-word panel appears only when its text view already holds non-empty text,
                // so that text must be filled before this runs.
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
        // The flag is flipped locally first, and the new value is what gets sent. If there is no
        // current question, nothing is flipped and both params are null.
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
        findViewById<LinearLayoutCompat>(R.id.ll_study).visibility = View.VISIBLE
        findViewById<LinearLayoutCompat>(R.id.ll_study2).visibility = View.VISIBLE
        // Falls back to chapter 0 when the extra is absent.
        chapterIndex = intent.getIntExtra("chapter_index", 0)
        showParsingBtn()
        // Runs before the jump, so the jump works on the manager state this call leaves.
        CetTopicManager.addQuestionIndex()
        jumpPositon(chapterIndex)
        modifyBottomContent()
        changeModeUI()
        upDataRightView()
    }

    /**
     * 加载备考收藏列表
     */
    private fun getListenReadCollectionList() {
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
    private fun getCompanionStudyQuestionList() {
        startCountDown()
        CetTopicManager.addQuestionIndex()
        // Assumes at least one page, since index 0 throws on an empty list.
        loadPageDataByType(CetTopicManager.getPageList()[0].type)
        upDataStudyIndex(0)
        changeModeUI()
        upDataRightView()
    }

    /**
     * 伴学真题题目解析
     */
    private fun getCompanionStudyQuestionParsingList() {
        CetTopicManager.addParseQuestionIndex()
        // soft 0 opens the first page at question 0. Any other value jumps to the question whose
        // question_sort equals it.
        if (soft == 0) {
            loadPageDataByType(CetTopicManager.getPageList()[0].type)
            upDataStudyIndex(0)
        } else {
            jumpPositonBySoft(soft)
        }
        changeModeUI()
        upDataRightView()
    }

}
