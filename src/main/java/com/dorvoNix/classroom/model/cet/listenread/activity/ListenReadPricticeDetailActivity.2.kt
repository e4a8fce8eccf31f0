package com.dorvoNix.classroom.model.cet.listenread.activity

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.base.CetBaseExamChildFragment
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.ListenReadUIManager
import com.dorvoNix.classroom.model.datapreview.activity.ImgPreviewActivity
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.LocalDataHelper
import com.dorvoNix.classroom.utils.MediaPlayerSingleton
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.ChooseSpeedPopUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import java.io.Serializable

class ListenReadPricticeDetailActivity : BaseImmActivity(), View.OnClickListener,
    PointSeekBar.OnSeekBarChangeListener, CetBaseExamChildFragment.OnItemClickListener {

    var cetType = 0
    private var isTranMode = false
    private lateinit var player: MediaPlayerSingleton
    private var questionType = 0
    private lateinit var uiManager: ListenReadUIManager
    /**
     * Read once when the activity is created; 1 and 2 are the defaults when nothing is saved.
     */
    private var nightMode = SPUtil.getInt("day_or_night_mode", 1)
    private var fontSize = SPUtil.getInt("font_size_mode", 2)
    private var mFragments: MutableList<Fragment?> = mutableListOf()

    // Routes each tapped view to its action (paging, answer card, settings, play and speed)
    override fun onClick(v: View?) {

        // Any tap on any handled view within 500 ms of the last one is dropped here, not just
        // repeats on the same view.
        if (ButtonUtils.isFastDoubleClick(-1, 500)) {
            //为了防止双击造成BUG
            return
        }
        when (v?.id) {
            R.id.iv_forward -> {
                // The first entry of the user's answer is used as the image path; a null answer
                // opens the preview with an empty path.
                val option = CetTopicManager.pageList[CetTopicManager.currentChapterIndex].question!![CetTopicManager.currentQuestionIndex].user_answer
                //跳转到图片预览界面
                val intent = Intent(mContext, ImgPreviewActivity::class.java)
                val material = Material(0, "", "查看大图", option?.get(0) ?: "", "")
                intent.putExtra("bean", material as Serializable)
                startActivity(intent)
            }
            R.id.iv_basemaker_back ,R.id.tv_topic_name-> {
                // These exam types always close at once, with no unfinished-answer prompt.
                if (cetType == 3 || cetType == 4 || cetType == 5 || cetType == 6 || cetType == 9 || cetType == 10) {
                    finish()
                } else if (CetTopicManager.topicTotalNum == CetTopicManager.getUndoNumWithOut5And6()) {
                    finish()
                } else {
                    // Types 7 and 8 warn that answers are lost on exit; other types only warn that
                    // the test is unfinished.
                    if(cetType == 7 || cetType == 8 ) {
                        showExitPop("退出需要重新作答，是否退出答题")
                    }else{
                        showExitPop("答题还未完成，是否要提前离开？")
                    }
                }
            }
            R.id.ll_listen_read_status, R.id.tv_listen_read_status -> {
                changelistenReadStatus()
            }
            R.id.tv_next -> {
                // Whether this advances or submits depends only on the button's visible label, so
                // changing the "下一题" string elsewhere changes which branch runs.
                if (findViewById<TextView>(R.id.tv_next).text == "下一题") {
                    nextQuestion()
                    // The index has already moved, so the study position and the bottom buttons
                    // are updated for the new question.
                    upDataStudyIndex(CetTopicManager.currentQuestionIndex)
                    uiManager.showBottomMultStyle(nightMode,findViewById(R.id.tv_pre),findViewById(R.id.tv_next),findViewById(R.id.tv_confirm),cetType,mContext)

                } else {
                    commitAnswerCardLogic()
                }

                changelistenReadStatusUi()
            }
            R.id.tv_confirm->commitAnswerCardLogic()
            R.id.tv_pre -> {
                previousQuestion()
                upDataStudyIndex(CetTopicManager.currentQuestionIndex)
                uiManager.showBottomMultStyle(nightMode,findViewById(R.id.tv_pre),findViewById(R.id.tv_next),findViewById(R.id.tv_confirm),cetType,mContext)
                changelistenReadStatusUi()
            }
            R.id.ll_question_card -> {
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
                    // Only these types also refresh the right panel after jumping from the answer
                    // card.
                    1, 3, 8, 10->{
                        CommonPopUtils.showCetAnswerCardPop(
                            mContext,
                            findViewById(R.id.ll_bottom),
                            CetTopicManager.sheetList,
                            nightMode, cetType, resources?.configuration?.orientation
                        )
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


                // Whichever answer card was shown, its right-hand action submits the answers.
                CommonPopUtils.setRightClickListener {
                    commitAnswerCardLogic()
                }
            }
            R.id.ll_parse -> {
                // A result of 2 blocks opening the parsing, and the handler returns even for
                // question types 5 and 6, where no toast is shown.
                if (CetTopicManager.pageList[CetTopicManager.currentChapterIndex].question?.get(CetTopicManager.currentQuestionIndex)?.result == 2) {
                    if (questionType != 5 && questionType != 6) {
                        ToastUtils.showToastSafe("请作答")
                    }
                    return
                }
                // This assumes mFragments is indexed like the current chapter's question list; the
                // cast throws if that slot holds another fragment type or null.
                val fragment = mFragments[CetTopicManager.currentQuestionIndex] as CetBaseExamChildFragment
                // In landscape the parsing state is a scroll flag on the question, inverted on
                // each tap, and the right panel is redrawn; in portrait the fragment shows or
                // hides the parsing itself.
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
            R.id.tv_tran_open -> {
                isTranMode = true
                changeParsingModeView()
                upDataRightView()
            }
            R.id.tv_tran_close -> {
                isTranMode = false
                changeParsingModeView()
                upDataRightView()
            }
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

                // After the speed pop opens, the play button shows its playing-state icon.
                uiManager.showPauseByNightMode(nightMode,findViewById(R.id.iv_play))

            }
            R.id.iv_play -> {
                if(player.isPlaying){
                    player.pause()
                    uiManager.showPlayByNightMode(nightMode,findViewById(R.id.iv_play))
                }else{
                    player.resume()
                    uiManager.showPauseByNightMode(nightMode,findViewById(R.id.iv_play))
                }
            }
            R.id.ll_collect -> {
                // Types 7 to 10 collect through the companion-study path; all other types toggle
                // the listen-read collect status.
                if(cetType == 7 || cetType == 8 || cetType == 10 || cetType == 9){
                    listenCompanionStudyCollectQuestion()
                }else{
                    changeListenReadCollectStatus()
                }
            }

            R.id.iv_question_set -> {//设置界面弹窗
                CommonPopUtils.showQuestionSettingPop(mContext, findViewById(R.id.layout_base),nightMode,fontSize)
                CommonPopUtils.setChangeModeListener { mode ->
                    Logger.e("mode = " + mode)
                    // The new mode is stored first so the status bar, page, child fragments and
                    // bottom buttons all restyle with it.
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
        }
    }


}
