package com.dorvoNix.classroom.model.cet.listenread.activity

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.flyco.tablayout.SlidingTabLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmActivity
import com.dorvoNix.classroom.base.CetBaseExamChildFragment
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.listenread.bean.Question
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * This screen is the click listener for exam child fragments and views, and the change listener
 * for PointSeekBar.
 */
class ListenReadPricticeDetailActivity : BaseImmActivity(), CetBaseExamChildFragment.OnItemClickListener,
    View.OnClickListener, PointSeekBar.OnSeekBarChangeListener {

    // CET 类型
    internal var cetType: Int = 3

    // 当前显示的题型
    private var questionType: Int = 0

    // 翻译模式是否开启
    private var isTranMode: Boolean = false

    /**
     * Lays out the right-side answer panel for the current question. The panel appears only in
     * landscape and only for cetType 3, 4, 5, 6, 9 or 10. In portrait the inline views are toggled
     * instead. Most branches post the current translation mode as a sticky event.
     */
    internal fun upDataRightView() {
        if (cetType == 5 || cetType == 6) {
            if (getResources()?.getConfiguration()?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏时显示右侧面板
                findViewById<RelativeLayout>(R.id.rl_right).visibility = View.VISIBLE;
                findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                initRightView();
                if (isTranMode) {
                    findViewById<LinearLayout>(R.id.ll_empty_topic).visibility = View.GONE;
                } else {
                    // The page at currentChapterIndex is cast to ListenReadGroupQuestionBean, so
                    // it throws if that page is another type. A result of 2 keeps the placeholder
                    // visible even when isScrollToButtom is true. A null question list also falls
                    // through to the visible branch.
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
                // The current question may be null. showParsingContent accepts null and then shows
                // "未作答" for the user's answer.
                val currentQuestion = CetTopicManager.getCurrentQuestion()
                showParsingContent(currentQuestion)
                // questionType 1 is listening, 2 to 4 are handled as one group, and 5 and 6 as
                // another. Any other value changes no views in this block.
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
                        // Posted sticky with code 46 so that subscribers registering after this
                        // call still receive the latest isTranMode on register.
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
                        // Types 5 and 6 always hide the placeholder, overriding whatever the
                        // result and scroll check above decided.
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
                        // For types 2 to 4 the event is posted before the tab visibility changes,
                        // whereas the other branches post it afterwards.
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
            // The return keeps cetType 5 and 6 out of the layout logic below, which is written
            // only for 3, 4, 9 and 10.
            return
        }
        // Any cetType other than 5, 6, 3, 4, 9 or 10 never gets the right panel, in either
        // orientation.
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
            initRightView();
            // For cetType 3, 4, 9 and 10 the placeholder is always hidden in landscape, with no
            // check on result or scroll position.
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
                    // bottomLayout was made visible above for every landscape case, so for cetType
                    // 9 and 10 on types 5 and 6 it ends up hidden.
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
                    // In landscape the right panel shows the "_out" copies, so the inline explain,
                    // import-word and objective-answer blocks are hidden whether or not
                    // translation mode is on.
                    findViewById<ConstraintLayout>(R.id.cl_explain).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_import_word).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_objective_answer).visibility = View.GONE

                }

            }
        }else{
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
     * Fills the right panel with the current question's standard answer, the user's answer, the
     * explanation, the objective answer and the group translation. Only the first element of each
     * answer list is shown. For example, user_answer ["B", "C"] shows "B".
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
        // The translation belongs to the whole chapter group, not to the single question. It uses
        // the same cast as upDataRightView, so a page of another type throws here.
        findViewById<HtmlTextView>(R.id.tv_read_content_tran_out).text =
            (CetTopicManager.pageList[CetTopicManager.currentChapterIndex] as ListenReadGroupQuestionBean).translation
    }

}
