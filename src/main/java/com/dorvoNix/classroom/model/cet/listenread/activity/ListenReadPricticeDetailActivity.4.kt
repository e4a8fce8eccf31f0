package com.dorvoNix.classroom.model.cet.listenread.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.flyco.tablayout.SlidingTabLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.base.CetBaseExamChildFragment
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.companion.bean.CompanionParamBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.widget.countdown.CustomIncrementalTimer

class ListenReadPricticeDetailActivity : BaseImmActivity(),
    View.OnClickListener,
    PointSeekBar.OnSeekBarChangeListener,
    CetBaseExamChildFragment.OnItemClickListener {
    private var secondSectionId: Int = 0
    private var sectionId: Int = 0
    private var categoryId: Int = 0
    private var realExamId: Int = 0
    private var questionType: Int = 0
    private var cetType: Int = 0
    private var incrementalTimer: CustomIncrementalTimer? = null
    private var companionParamBean: CompanionParamBean? = null
    private var rightRatio: Int = 0
    private var examTitle: String = ""
    /**
     * 1-based position shown on the answer card. It is later replaced by the current question's
     * question_sort.
     */
    private var studyIndex = 1//答题卡第几题
    /**
     * Read once when the activity is created, so a mode change made while this screen is open is
     * not reflected here.
     */
    private var nightMode = SPUtil.getInt("day_or_night_mode", 1)//1 白天 2夜间
    var pagerAdapter: BasePagerAdapter? = null
    var mFragments: MutableList<Fragment> = ArrayList()
    var mTitles: MutableList<String> = ArrayList()

    //听读学习状态改变UI
    @SuppressLint("SetTextI18n")
    fun changelistenReadStatusUi() {
        // Only types 5 and 6 have a learned status. A learned question offers "撤销" (undo),
        // anything else, including no current question, offers "已学会". Both status views are always
        // set together so they match.
        if (cetType == 6 || cetType == 5) {
            // Mode 1 uses the black icons. Every other value uses the white ones.
            if (nightMode == 1) {
                if (CetTopicManager.getCurrentQuestion()?.is_learned() == 1) {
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
                if (CetTopicManager.getCurrentQuestion()?.is_learned() == 1) {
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

    private fun showParsingBtn() {
        // The parsing buttons and the answer card are shown one at a time. Showing parsing hides
        // the card.
        findViewById<LinearLayoutCompat>(R.id.ll_parsing).visibility = View.VISIBLE
        findViewById<LinearLayoutCompat>(R.id.ll_answer_card).visibility = View.GONE
    }

    /**
     * 听力-分组-题目提交
     */
    private fun listenSectionGroupQuestion() {
        // Answered count is right plus wrong. The unanswered count is sent separately from
        // CetTopicManager and is not derived here.
        val answerNumberWithOut5And6 =
            CetTopicManager.rightNum + CetTopicManager.wrongNum
        // Kept in a field as well as sent, so the last computed ratio outlives the request.
        rightRatio = if (answerNumberWithOut5And6 == 0) {
            0
        } else {
            // Integer percentage rounded down. For example, 7 right and 3 wrong gives 700 / 10 =
            // 70. Unanswered questions are not in the divisor, and the zero check above covers the
            // case where nothing was answered.
            CetTopicManager.rightNum * 100 / answerNumberWithOut5And6
        }
        val param = JSONObject()
        param["second_section_id"] = secondSectionId
        param["type"] = questionType
        // Null when the timer has not been created, and the key is then sent with a null value.
        param["used_time"] = incrementalTimer?.getStudyTime()
        param["study_index"] = studyIndex
        param["answer_number"] = answerNumberWithOut5And6
        param["right_number"] = CetTopicManager.rightNum
        param["wrong_number"] = CetTopicManager.wrongNum
        param["unanswered_number"] = CetTopicManager.undoNumWithOut5And6
        param["right_ratio"] = rightRatio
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
        val answerNumberWithOut5And6 =
            CetTopicManager.rightNum + CetTopicManager.wrongNum
        rightRatio = if (answerNumberWithOut5And6 == 0) {
            0
        } else {
            CetTopicManager.rightNum * 100 / answerNumberWithOut5And6
        }
        val param = JSONObject()
        // The real-exam submission sends the overall totals together with separate listening and
        // reading totals, counts, ratios and scores, all read from CetTopicManager as they stand
        // at submit time.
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
        val param = JSONObject().apply {
            put("course_id", companionParamBean?.course_id)
            put("course_section_id", companionParamBean?.course_section_id)
            put("companion_study_id", companionParamBean?.companion_study_id)
            // Unlike the other submissions, answer_number here is the total question count, not
            // right plus wrong.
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
        val param = JSONObject()
        when (cetType) {
            2, 4, 5, 6 -> {
                // For these exam types the section id is taken from the current question. All
                // other types send the section id this screen was opened with.
                param["section_id"] =
                    (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
                        CetTopicManager.currentQuestionIndex
                    )?.section_id
            }
            else -> {
                param["section_id"] = sectionId
            }
        }
        // Casts the current chapter page to ListenReadGroupQuestionBean, which throws if that page
        // is of another type. The id is null when the question list is missing.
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

    fun changeCollectionStatusUi() {
        // Only is_collect() == 0 shows the unselected icon, in its night or day variant. Any other
        // result, including a missing question, shows the selected icon, which is the same in both
        // modes.
        if (
            (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
                CetTopicManager.currentQuestionIndex
            )?.is_collect() == 0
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

    fun upDataStudyIndex(index: Int) {
        // The index must be within the current group's question list, and the current page must be
        // a ListenReadGroupQuestionBean, or this call throws. studyIndex falls back to 0 when the
        // list or question_sort is missing.
        studyIndex = (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).question?.get(
            (index)
        )?.question_sort ?: 0
        changeTvAnswerCard()
        modifyBottomContent()
        when (questionType){
            1->{
                //刷新大题目
                if (index == 0){
                    // Setting a ViewPager to the page it already shows fires no page change, so
                    // for the first question the pager is moved to page 2 and back to 0 to make
                    // the big question refresh. This assumes the pager has at least three pages.
                    findViewById<ViewPager>(R.id.v_pager_listen).currentItem=2
                    findViewById<ViewPager>(R.id.v_pager_listen).currentItem=0
                }else{
                    // Keeps the tab strip on the same page as the listening pager. The reading
                    // branch has no tab strip to sync.
                    findViewById<ViewPager>(R.id.v_pager_listen).currentItem=index
                    findViewById<SlidingTabLayout>(R.id.up_tabLayout_listen).currentTab=index
                }
            }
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

    private fun changeTvAnswerCard() {
        when (cetType) {
            1, 3, 8, 10 -> {
                val s = "$studyIndex/${CetTopicManager.topicTotalNum}"
                if (nightMode == 1) {
                    // The third argument is the length of the index part of s. For question 12 of
                    // 40, s is "12/40" and the length is 2, so the two parts get different
                    // colours.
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
                // Both branches fill the index and total views. Only types 1, 3, 8 and 10 also
                // write the coloured "index/total" text.
                findViewById<TextView>(R.id.tv_study_index).text =studyIndex.toString()
                findViewById<TextView>(R.id.tv_total_count).text = "/${CetTopicManager.topicTotalNum}"
            }
            else -> {
                findViewById<TextView>(R.id.tv_study_index).text = "$studyIndex"
                findViewById<TextView>(R.id.tv_total_count).text = "/${CetTopicManager.topicTotalNum}"
            }
        }
    }

    internal fun showRealExamTitle() {
        findViewById<LinearLayoutCompat>(R.id.ll_real_exam).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_real_exam_title).text = examTitle

        // Showing the real-exam title also shows the question title. hideRealExamTitle hides both
        // again.
        listenShowQuestionTitle()
    }

    private fun hideRealExamTitle() {
        findViewById<LinearLayoutCompat>(R.id.ll_real_exam).visibility = View.GONE
        findViewById<TextView>(R.id.tv_real_exam_question_title).visibility= View.GONE
    }

}
