/*
 * Shows one question of type "1" or "5": type label, position header, HTML title and explanation,
 * an optional picture, the answer block, and a SingleChoiceView that holds the choices. The
 * constructor passes the bean to the base class. initView then fills every view, restores stored
 * answers when questionType is 10, and registers a callback on the choice view. That callback
 * writes the pick into shared base-class state (myAnswer, answerResult, myAnswerList), then posts
 * an EventBus event or shows the result, depending on questionType. changeAnswerMode,
 * changeChildSize and changeNightMode forward to the choice view, and changeNightMode also
 * restyles the page and rewrites the result block from the same state.
 */
package com.dorvoNix.classroom.ui.question.fragment

import android.annotation.SuppressLint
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
import com.dorvoNix.classroom.ui.question.widget.SingleChoiceView
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.MyEvent

import org.greenrobot.eventbus.EventBus
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * The bean and the header values come in through the constructor. index, totalNumber and
 * sectionName are read only in initView, so changing them later does not refresh the header until
 * initView runs again.
 */
class SingleChoiceFragment(
    private val topicInfoBean: TopicInfoBean,
    var index: Int,
    var totalNumber: Int,
    var sectionName: String
) :
    BaseExamFragment() {
    /**
     * A new instance is created on each initView call and stays null before the first one, so the
     * ?. calls in the change methods skip the choice list until then.
     */
    private var singleChoiceView: SingleChoiceView? = null
    /**
     * Counts initView calls on this instance and is used only by the log line. It starts at 0 for
     * each instance, so the first call logs count = 1.
     */
    private var count:Int = 0

    /**
     * Runs at construction, before any lifecycle method, so topicBean already holds this bean when
     * initView branches on its type.
     */
    init {
        setTopicBean(topicInfoBean)
    }

    /**
     * Left empty; all set-up happens in initView.
     */
    override fun initData() {

    }

    /**
     * Every lookup here goes through requireView, which throws while the fragment has no view, so
     * this must run after the view is created.
     */
    override fun initView() {
        count++
        Logger.e("count = " + count)
        // Builds a fresh choice view on each call. The old one is removed from rl_content at the
        // end of this method, so calling initView twice does not stack two lists.
        singleChoiceView = SingleChoiceView(requireContext())
        // Only types "1" and "5" set the type label. Any other value, or a null bean, leaves the
        // label text as laid out.
        when (topicBean?.type) {
            "1" -> {
                requireView().findViewById<TextView>(R.id.tv_topic_type).text = "单选"
            }
            "5" -> {
                requireView().findViewById<TextView>(R.id.tv_topic_type).text = "判断"
            }
        }


        // The correct answer is the first entry of the answer list. A null or empty list gives "",
        // which is also what tv_right_answer shows below.
        answer = topicInfoBean.answer?.getOrNull(0) ?: ""

        // Only questionType 10 restores earlier input. The first stored answer becomes myAnswer,
        // and the whole list replaces myAnswerList's contents in place; nothing is copied if
        // myAnswerList is null. answerResult is read from result even when user_answer is empty,
        // and a null result leaves it null.
        if (questionType == 10) {
            if ((topicInfoBean.user_answer?.size ?: 0) > 0) {
                myAnswer = topicInfoBean.user_answer?.get(0) ?: ""
                myAnswerList?.clear()
                myAnswerList?.addAll(topicInfoBean.user_answer!!)
            }
            answerResult = topicInfoBean.result?.toInt()
        }

        requireView().findViewById<TextView>(R.id.tv_group_title).text = "/$totalNumber　$sectionName"
        requireView().findViewById<TextView>(R.id.tv_current_index).text = "$index"

        // Newlines become <br> and spaces &nbsp; so the HTML view keeps the source line breaks and
        // runs of spaces. The three leading full-width spaces indent the first line. Image tags in
        // the title are fetched through HtmlHttpImageGetter bound to this view.
        requireView().findViewById<HtmlTextView>(R.id.tv_title).setHtml("　　　${topicInfoBean.title?.replace("\n","<br>")?.replace(" ","&nbsp;") ?: ""}",HtmlHttpImageGetter(requireView().findViewById<HtmlTextView>(R.id.tv_title)))
        // Uses the same newline and space escaping as the title, but without the leading indent. A
        // null explain shows an empty view.
        requireView().findViewById<HtmlTextView>(R.id.tv_explain).setHtml("${topicInfoBean.explain?.replace("\n","<br>")?.replace(" ","&nbsp;") ?: ""}".toString(),HtmlHttpImageGetter(requireView().findViewById<HtmlTextView>(R.id.tv_explain)))

        // Filled before any pick, so the right-answer field has text even for question types whose
        // callback never touches it.
        requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
        // Only the first image is used, both for the thumbnail and for the preview. With no images
        // the image view keeps the visibility from its layout.
        if ((topicInfoBean.images?.size ?: 0) > 0) {
            requireView().findViewById<ImageView>(R.id.iv_title_img).visibility = View.VISIBLE
            ImageUtil.LoadImage(context, topicInfoBean.images?.get(0), requireView().findViewById<ImageView>(R.id.iv_title_img))
            requireView().findViewById<ImageView>(R.id.iv_title_img).setOnClickListener {

                // The preview activity gets a Material under the "bean" key. Its fourth argument
                // carries the first image entry; the other fields are fixed values.
                val intent = Intent(context, ImgPreviewActivity::class.java)
                intent.putExtra(
                    "bean",
                    Material(
                        0,
                        "",
                        "查看大图",
                        topicInfoBean.images?.get(0) ?: "",
                        ""
                    )
                )
                // context is null once the fragment is detached, and the ?. call then skips the
                // launch.
                context?.startActivity(intent)
            }
        }

        // Builds the choice rows from the same bean. The callback set next is how the choice view
        // reports a pick back to this fragment.
        singleChoiceView?.initRecycleview(topicInfoBean)
        // The lambda parameters answer and answerResult shadow the fragment's fields. Inside it, a
        // bare answer is the user's pick and this.answer is the correct one, and this.answerResult
        // is needed to write the field. myAnswerList is replaced by the reported list, not
        // refilled in place as in the questionType 10 branch.
        singleChoiceView?.setMyAnswerResult { answer, myAnswers, answerResult ->
            myAnswer = answer
            this.answerResult = answerResult
            myAnswerList = myAnswers

            // Types 1 and 3 only post event 31. Types 4 to 7 reveal the answer and result at once.
            // Any other questionType, 10 included, just stores the pick.
            when (questionType) {
                1, 3 -> {
                    EventBus.getDefault().post(
                        MyEvent(31)
                    )
                }
                4, 5, 6, 7 -> {//显示答案，解析
                    isShowAnswerAndExplain()
                    // Result 0 shows the pick in base_red2 and 1 in base_green. Any other value,
                    // null included, leaves the result texts as they were, and event 29 is still
                    // posted.
                    when (answerResult) {
                        0 -> {
                            requireView().findViewById<TextView>(R.id.tv_result).text = "答案错误"
                            requireView().findViewById<TextView>(R.id.tv_right_answer).text = this.answer
                            requireView().findViewById<TextView>(R.id.tv_my_answer).text = answer
                            requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.base_red2
                                )
                            )
                        }
                        1 -> {
                            requireView().findViewById<TextView>(R.id.tv_result).text = "答案正确"
                            requireView().findViewById<TextView>(R.id.tv_right_answer).text = this.answer
                            requireView().findViewById<TextView>(R.id.tv_my_answer).text = answer
                            requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.base_green
                                )
                            )
                        }
                    }

                    // Posted only after the result views are filled; the log line below names it
                    // REFRESH_QUESTION_EXPLAIN.
                    EventBus.getDefault()
                        .post(MyEvent(29))
                    Logger.e("MyEvent.REFRESH_QUESTION_EXPLAIN")
                }
            }
        }

        // Clears rl_content first so that only the choice view built in this call stays attached.
        requireView().findViewById<RelativeLayout>(R.id.rl_content).removeAllViews()
        requireView().findViewById<RelativeLayout>(R.id.rl_content).addView(singleChoiceView)
    }


    /**
     * The mode is stored before isShowAnswerAndExplain and the choice view are called, so anything
     * that reads currentAnswerMode during those calls sees the new mode.
     */
    override fun changeAnswerMode(mode: String) {
        currentAnswerMode = mode
        isShowAnswerAndExplain()
        singleChoiceView?.changeAnswerMode(currentAnswerMode)
    }

    /**
     * Only the choice view is resized. The title, explanation and answer texts of this fragment
     * keep their size.
     */
    @SuppressLint("ResourceAsColor")
    override fun changeChildSize(fontSize:Int) {
        singleChoiceView?.changeSize(fontSize)
    }

    /**
     * Stores the mode, forwards it to the choice view, then restyles this fragment's own views.
     * Only modes 1 and 2 restyle; any other value changes the choice view alone. Both branches
     * also rewrite the result block from answerResult, answer and myAnswer, so it still matches
     * the last pick after a theme change. requireView throws if the view is gone.
     */
    @SuppressLint("ResourceAsColor")
    override fun changeNightMode(mode: Int) {
        currentNightMode = mode
        singleChoiceView?.changeNigtMode(currentNightMode)

        when (currentNightMode) {
            // Mode 1 uses base_green accents, text_level1 text, base_bg_color dividers and the
            // fafafa answer background.
            1 -> {

                requireView().findViewById<TextView>(R.id.tv_current_index).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.base_green
                    )
                )
                requireView().findViewById<TextView>(R.id.tv_group_title).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_999999
                    )
                )
                requireView().findViewById<HtmlTextView>(R.id.tv_title).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_level1
                    )
                )
                requireView().findViewById<TextView>(R.id.tv_topic_type).setBackgroundResource(R.drawable.shape_corner_4_base_green)
                requireView().findViewById<View>(R.id.view_answer_left).setBackgroundResource(R.drawable.shape_corner_25_base_green)
                requireView().findViewById<TextView>(R.id.tv_result).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_level1
                    )
                )
                requireView().findViewById<TextView>(R.id.tv_right_answer_title).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_level1
                    )
                )
                requireView().findViewById<TextView>(R.id.tv_my_answer_title).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_level1
                    )
                )
                requireView().findViewById<TextView>(R.id.tv_right_answer).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.base_green
                    )
                )

                requireView().findViewById<View>(R.id.view_line_bottom).setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.base_bg_color
                    )
                )
                requireView().findViewById<View>(R.id.view_answer_short_answer_bottom).setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.base_bg_color
                    )
                )
                requireView().findViewById<View>(R.id.view_topic).setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.base_bg_color
                    )
                )

                requireView().findViewById<LinearLayoutCompat>(R.id.ll_answer).setBackgroundResource(R.drawable.shape_corner_8_fafafa)
                requireView().findViewById<View>(R.id.view_explain_left).setBackgroundResource(R.drawable.shape_corner_25_base_green)
                requireView().findViewById<TextView>(R.id.tv_explain_title).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_level1
                    )
                )
                requireView().findViewById<HtmlTextView>(R.id.tv_explain).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_level1
                    )
                )

                // Repeats the result texts from the pick callback, now with the new palette. A
                // wrong pick shows myAnswer in base_red3, and a right one writes the correct
                // answer into the my-answer field too. A null answerResult leaves the block
                // untouched.
                when (answerResult) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.tv_result).text = "答案错误"
                        requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).text = myAnswer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.base_red3
                            )
                        )
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_result).text = "答案正确"
                        requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).text = answer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.base_green
                            )
                        )
                    }

                }
            }

            // Mode 2 uses the dark_green drawables, text_dark_green accents, text_efefef text and
            // text_292b37 backgrounds in place of the mode 1 values.
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_current_index).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_dark_green
                    )
                )
                requireView().findViewById<TextView>(R.id.tv_group_title).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_999999
                    )
                )
                requireView().findViewById<HtmlTextView>(R.id.tv_title).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_efefef
                    )
                )
                requireView().findViewById<TextView>(R.id.tv_topic_type).setBackgroundResource(R.drawable.shape_corner_4_base_dark_green)
                requireView().findViewById<View>(R.id.view_answer_left).setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                requireView().findViewById<TextView>(R.id.tv_result).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_efefef
                    )
                )
                requireView().findViewById<TextView>(R.id.tv_right_answer_title).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_efefef
                    )
                )
                requireView().findViewById<TextView>(R.id.tv_my_answer_title).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_efefef
                    )
                )
                requireView().findViewById<TextView>(R.id.tv_right_answer).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_dark_green
                    )
                )
                requireView().findViewById<View>(R.id.view_line_bottom).setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_292b37
                    )
                )
                requireView().findViewById<View>(R.id.view_answer_short_answer_bottom).setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_292b37
                    )
                )
                requireView().findViewById<View>(R.id.view_topic).setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_292b37
                    )
                )


                requireView().findViewById<LinearLayoutCompat>(R.id.ll_answer).setBackgroundResource(R.drawable.shape_corner_8_292b37)
                requireView().findViewById<View>(R.id.view_explain_left).setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                requireView().findViewById<TextView>(R.id.tv_explain_title).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_efefef
                    )
                )
                requireView().findViewById<HtmlTextView>(R.id.tv_explain).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_efefef
                    )
                )

                // Same result rewrite as mode 1, but a wrong pick uses text_dark_red and a right
                // one text_dark_green. Null or other values change nothing.
                when (answerResult) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.tv_result).text = "答案错误"
                        requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).text = myAnswer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.text_dark_red
                            )
                        )
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_result).text = "答案正确"
                        requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).text = answer
                        requireView().findViewById<TextView>(R.id.tv_my_answer).setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.text_dark_green
                            )
                        )
                    }
                }

            }
        }
    }
}
