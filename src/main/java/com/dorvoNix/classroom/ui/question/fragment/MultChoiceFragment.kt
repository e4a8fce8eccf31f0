/*
 * Renders one multiple-choice question inside an exam screen, hands option picking to a
 * MultChoiceView, and shows the correct answer, the user's answer and the explanation. The
 * constructor hands the question bean to the base class, and initView builds every screen state
 * from it: the correct-answer string, any answer saved with the question, the title and
 * explanation HTML, the first image and the embedded option view. When the option view reports a
 * selection, its callback writes the answer and result into shared base-class fields and either
 * posts an event or reveals the result, depending on questionType. changeAnswerMode,
 * changeNightMode and changeChildSize restyle the page later and read those same fields, so they
 * only show a result after one has been loaded or picked.
 */
package com.dorvoNix.classroom.ui.question.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseExamFragment
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.model.datapreview.activity.ImgPreviewActivity
import com.dorvoNix.classroom.model.question.bean.TopicInfoBean
import com.dorvoNix.classroom.ui.question.widget.MultChoiceView
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.MyEvent

import org.greenrobot.eventbus.EventBus
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * Takes the question bean, its display number, the total count and a section label, all used only
 * to fill the header and body in initView.
 */
class MultChoiceFragment(private var topicInfoBean: TopicInfoBean, var index: Int, var totalNumber: Int,var sectionName:String) : BaseExamFragment() {


    /**
     * Stays null until initView runs, and initView builds a new one on each call; every use goes
     * through ?., so mode or size changes made before initView reach only the base-class fields.
     */
    private var multChoiceView: MultChoiceView? = null

    init {
        // Copies the bean into the base-class field at construction, so the base class can see the
        // question before any view exists.
        topicBean = topicInfoBean
    }


    override fun initData() {

    }

    override fun initView() {
        // Each call makes a fresh option view; the removeAllViews at the end of this method drops
        // any view from an earlier call.
        multChoiceView = MultChoiceView(requireContext())

        //填充答案
        answer = ""
        // Cleared before anything is refilled, so a repeated initView does not append a second
        // copy of the user's earlier answers.
        myAnswerList?.clear()
        // Joins the correct options with "、" and puts no separator after the last one, so
        // ["A","C","D"] gives "A、C、D", one option gives just "A", and a null or empty list leaves
        // answer as "".
        topicInfoBean.answer?.let {
            for (i in it.indices) {
                if (i == it.size - 1) {
                    answer += it[i]
                } else {
                    answer += "${it[i]}、"
                }
            }
        }


        //填充选择题结果信息
        when (questionType) {
            10 -> {
                // In Kotlin the elvis operator binds tighter than >, so a null user_answer counts
                // as size 0 and skips this block, leaving myAnswer and myAnswerList as they were.
                if (topicInfoBean.user_answer?.size ?: 0 > 0) {
                    myAnswer = ""
                    myAnswerList?.clear()
                    // Builds myAnswer with the same "、" joining as the correct answer, so
                    // ["B","C"] gives "B、C", and copies the raw list into myAnswerList for later
                    // use.
                    for (i in topicInfoBean.user_answer!!.indices) {
                        if (i == topicInfoBean.user_answer!!.size - 1) {
                            myAnswer += topicInfoBean.user_answer!![i]
                        } else {
                            myAnswer += "${topicInfoBean.user_answer!![i]}、"
                        }
                    }
                    myAnswerList?.addAll(topicInfoBean.user_answer!!)
                }

                // A null result makes answerResult null. The result-text branches below only
                // handle 0 and 1, so a null or any other value leaves the result labels untouched.
                answerResult = topicInfoBean.result?.toInt()
            }
        }

        //题号
        requireView().findViewById<TextView>(R.id.tv_group_title).text = "/$totalNumber　$sectionName"
        // Shows the question's display number as given to the constructor, with no offset added.
        requireView().findViewById<TextView>(R.id.tv_current_index).text = "$index"

        //题目
        requireView().findViewById<HtmlTextView>(R.id.tv_title).setHtml(
            "　　　${topicInfoBean.title?.replace("\n", "<br>")?.replace(" ","&nbsp;") ?: ""}",
            HtmlHttpImageGetter(requireView().findViewById<TextView>(R.id.tv_title))
        )

        //解析
        requireView().findViewById<HtmlTextView>(R.id.tv_explain).setHtml(
            "${topicInfoBean.explain?.replace("\n", "<br>")?.replace(" ","&nbsp;") ?: ""}",
            HtmlHttpImageGetter(requireView().findViewById<TextView>(R.id.tv_explain))
        )

        // Writes the correct answer here at once, whatever the mode; base-class
        // isShowAnswerAndExplain, called from the selection callback and changeAnswerMode, is the
        // only place shown that can reveal it.
        requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer

        //图片设置
        if (topicInfoBean.images?.size ?: 0 > 0) {
            // Only the first image is loaded. When the list is null or empty, this view's
            // visibility is not touched here and keeps its layout value.
            requireView().findViewById<ImageView>(R.id.iv_title_img).visibility = View.VISIBLE
            ImageUtil.LoadImage(context,topicInfoBean.images?.get(0), requireView().findViewById(R.id.iv_title_img))
            requireView().findViewById<ImageView>(R.id.iv_title_img).setOnClickListener {
                val intent = Intent(context, ImgPreviewActivity::class.java)
                // Sends the same first image URL to the preview screen under the "bean" key,
                // falling back to "" if the list has changed to null by the time of the click.
                intent.putExtra("bean", Material(0,"","查看大图",topicInfoBean.images?.get(0) ?: "",""))
                context?.startActivity(intent)
            }
        }

        // Fills the option list from the bean before the result callback is registered, so the
        // callback is only in place for selections made after this method returns.
        multChoiceView?.initRecycleview(topicInfoBean)
        requireView().findViewById<TextView>(R.id.tv_topic_type).text = "多选"

        // Gets the joined answer text, the picked option list and a result flag from the option
        // view, and stores them in the base-class fields before acting on questionType.
        multChoiceView?.setMyAnswerResult { my_answer, my_answer_list, result ->
            myAnswer = my_answer
            answerResult = result
            myAnswerList = my_answer_list
            when (questionType) {
                // For types 1 and 3, nothing on this page changes; the answer is only stored and
                // event 31 is posted.
                1, 3 -> EventBus.getDefault().post(MyEvent(31))
                4, 5, 6, 7 -> {
                    // For types 4 to 7, the answer and explanation are revealed and the result
                    // labels are filled at once.
                    isShowAnswerAndExplain()
                    when (result) {
                        // A result of 0 shows the user's own text in red; any value other than 0
                        // or 1 leaves the labels as they were but still posts the event below.
                        0 -> {
                            requireView().findViewById<TextView>(R.id.tv_result).text = "答案错误"
                            requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
                            requireView().findViewById<TextView>(R.id.tv_my_answer).text = my_answer
                            requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                                ContextCompat.getColor(this.requireContext(), R.color.base_red2))
                        }
                        1 -> {
                            requireView().findViewById<TextView>(R.id.tv_result).text = "答案正确"
                            requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
                            requireView().findViewById<TextView>(R.id.tv_my_answer).text = answer
                            requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                                ContextCompat.getColor(
                                    this.requireContext(),
                                    R.color.base_green
                                )
                            )
                        }
                    }
                    // Posted after the labels are set, for every selection in types 4 to 7,
                    // whatever the result.
                    EventBus.getDefault().post(MyEvent(29))
                    Logger.e("MyEvent.REFRESH_QUESTION_EXPLAIN")
                }
            }

        }
        // Clearing the container first keeps only the newest option view, so calling initView
        // again does not stack option lists.
        requireView().findViewById<RelativeLayout>(R.id.rl_content).removeAllViews()
        requireView().findViewById<RelativeLayout>(R.id.rl_content)
            .addView(multChoiceView)
    }


    override fun changeAnswerMode(mode: String) {
        // Stored before isShowAnswerAndExplain runs, so the base class and the option view both
        // get the new mode.
        currentAnswerMode = mode
        isShowAnswerAndExplain()
        multChoiceView?.changeAnswerMode(currentAnswerMode)
    }

    override fun changeNightMode(mode: Int) {
        // Forwarded to the option view for every value, but this page is restyled only for 1 and
        // 2; any other value leaves its colours unchanged.
        currentNightMode = mode
        multChoiceView?.changeNigtMode(currentNightMode)

        when (currentNightMode) {
            1 -> {
                // Mode 1 palette: green accents, text_level1 text and base_bg_color divider and
                // background strips.
                requireView().findViewById<TextView>(R.id.tv_current_index)
                    .setTextColor(ContextCompat.getColor(this.requireContext(), R.color.base_green))
                requireView().findViewById<TextView>(R.id.tv_group_title).setTextColor(
                    ContextCompat.getColor(this.requireContext(), R.color.text_999999))
                requireView().findViewById<HtmlTextView>(R.id.tv_title)
                    .setTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_level1))
                requireView().findViewById<TextView>(R.id.tv_topic_type)
                    .setBackgroundResource(R.drawable.shape_corner_4_base_green)

                requireView().findViewById<View>(R.id.view_answer_left)
                    .setBackgroundResource(R.drawable.shape_corner_25_base_green)
                requireView().findViewById<TextView>(R.id.tv_result)
                    .setTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_level1))
                requireView().findViewById<TextView>(R.id.tv_right_answer_title)
                    .setTextColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.text_level1
                        )
                    )
                requireView().findViewById<TextView>(R.id.tv_my_answer_title)
                    .setTextColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.text_level1
                        )
                    )
                requireView().findViewById<TextView>(R.id.tv_right_answer)
                    .setTextColor(ContextCompat.getColor(this.requireContext(), R.color.base_green))
                requireView().findViewById<View>(R.id.view_line_bottom)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.base_bg_color
                        )
                    )

                requireView().findViewById<View>(R.id.view_answer_short_answer_bottom)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.base_bg_color
                        )
                    )

                requireView().findViewById<View>(R.id.view_topic).setBackgroundColor(
                    ContextCompat.getColor(
                        this.requireContext(),
                        R.color.base_bg_color
                    )
                )

                requireView().findViewById<LinearLayoutCompat>(R.id.ll_answer)
                    .setBackgroundResource(R.drawable.shape_corner_8_fafafa)


                requireView().findViewById<View>(R.id.view_explain_left)
                    .setBackgroundResource(R.drawable.shape_corner_25_base_green)
                requireView().findViewById<TextView>(R.id.tv_explain_title)
                    .setTextColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.text_level1
                        )
                    )
                requireView().findViewById<HtmlTextView>(R.id.tv_explain)
                    .setTextColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.text_level1
                        )
                    )
                // Redraws the result labels from the stored fields, so after a colour change they
                // show the last loaded or picked answer; both branches show myAnswer, and a wrong
                // answer here uses base_red3, not the base_red2 used in the selection callback.
                when (answerResult) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.tv_result).text = "答案错误"
                        requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).text = myAnswer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                            ContextCompat.getColor(this.requireContext(), R.color.base_red3))
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_result).text = "答案正确"
                        requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).text = myAnswer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                            ContextCompat.getColor(this.requireContext(), R.color.base_green))
                    }
                }
            }
            2 -> {
                // Mode 2 palette: dark-green accents, text_efefef text and text_292b37 strips and
                // answer box.
                requireView().findViewById<TextView>(R.id.tv_current_index)
                    .setTextColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.text_dark_green
                        )
                    )
                requireView().findViewById<TextView>(R.id.tv_group_title).setTextColor(
                    ContextCompat.getColor(this.requireContext(), R.color.text_999999))
                requireView().findViewById<HtmlTextView>(R.id.tv_title)
                    .setTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_efefef))
                requireView().findViewById<TextView>(R.id.tv_topic_type)
                    .setBackgroundResource(R.drawable.shape_corner_4_base_dark_green)

                requireView().findViewById<View>(R.id.view_answer_left)
                    .setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                requireView().findViewById<TextView>(R.id.tv_result)
                    .setTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_efefef))
                requireView().findViewById<TextView>(R.id.tv_right_answer_title)
                    .setTextColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.text_efefef
                        )
                    )
                requireView().findViewById<TextView>(R.id.tv_my_answer_title)
                    .setTextColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.text_efefef
                        )
                    )
                requireView().findViewById<TextView>(R.id.tv_right_answer)
                    .setTextColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.text_dark_green
                        )
                    )
                requireView().findViewById<View>(R.id.view_line_bottom)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.text_292b37
                        )
                    )

                requireView().findViewById<View>(R.id.view_answer_short_answer_bottom)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.text_292b37
                        )
                    )

                requireView().findViewById<View>(R.id.view_topic).setBackgroundColor(
                    ContextCompat.getColor(
                        this.requireContext(),
                        R.color.text_292b37
                    )
                )

                requireView().findViewById<LinearLayoutCompat>(R.id.ll_answer)
                    .setBackgroundResource(R.drawable.shape_corner_8_292b37)


                requireView().findViewById<View>(R.id.view_explain_left)
                    .setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                requireView().findViewById<TextView>(R.id.tv_explain_title)
                    .setTextColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.text_efefef
                        )
                    )
                requireView().findViewById<HtmlTextView>(R.id.tv_explain)
                    .setTextColor(
                        ContextCompat.getColor(
                            this.requireContext(),
                            R.color.text_efefef
                        )
                    )
                // Same redraw as in mode 1, with text_dark_red for a wrong answer and
                // text_dark_green for a correct one.
                when (answerResult) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.tv_result).text = "答案错误"
                        requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).text = myAnswer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                            ContextCompat.getColor(this.requireContext(), R.color.text_dark_red))
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_result).text = "答案正确"
                        requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).text = myAnswer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                            ContextCompat.getColor(this.requireContext(), R.color.text_dark_green))
                    }
                }
            }
        }
    }

    override fun changeChildSize(fontSize: Int) {
        // Only the option view gets the new size; the header, title and explanation TextViews keep
        // their current text size.
        multChoiceView?.changeSize(fontSize)
    }
}
