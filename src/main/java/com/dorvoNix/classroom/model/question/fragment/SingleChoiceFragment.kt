package com.dorvoNix.classroom.model.question.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseExamFragment
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.model.datapreview.activity.ImgPreviewActivity
import com.dorvoNix.classroom.ui.question.widget.SingleChoiceView
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * 单选题 / 判断题 page. The question, its 1-based index, the set's total and the section name come
 * from the arguments (see BaseExamFragment). A pick is scored by SingleChoiceView: the option label
 * against the first correct answer.
 */
class SingleChoiceFragment : BaseExamFragment() {

    private var singleChoiceView: SingleChoiceView? = null

    override fun initData() {
    }

    override fun initView() {
        val bean = topicInfoBean ?: return
        singleChoiceView = SingleChoiceView(requireContext())
        requireView().findViewById<TextView>(R.id.tv_topic_type).text = if (bean.type == "5") "判断" else "单选"

        answer = bean.answer?.getOrNull(0) ?: ""
        // Reviewing a submitted practice (type 10) shows the answer that was given.
        if (questionType == 10) {
            if ((bean.user_answer?.size ?: 0) > 0) {
                myAnswer = bean.user_answer?.get(0) ?: ""
                myAnswerList?.clear()
                myAnswerList?.addAll(bean.user_answer!!)
            }
            answerResult = bean.result?.toIntOrNull()
        }
        showTopic(bean.title, bean.explain, bean.images)

        singleChoiceView?.initRecycleview(bean)
        singleChoiceView?.setMyAnswerResult { picked, myAnswers, result ->
            myAnswer = picked
            answerResult = result
            myAnswerList = myAnswers.toMutableList()
            onAnswered()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_content).removeAllViews()
        requireView().findViewById<RelativeLayout>(R.id.rl_content).addView(singleChoiceView)
        // The activity may have switched mode or theme before this page was built.
        changeAnswerMode(currentAnswerMode)
        changeNightMode(currentNightMode)
    }

    /**
     * Daily practice and mock exams (1, 3) move on to the next question; the other practices show
     * the result and explanation at once and let the activity refresh its side panel (event 29).
     */
    private fun onAnswered() {
        when (questionType) {
            1, 3 -> EventBus.getDefault().post(MyEvent(31))
            else -> {
                isShowAnswerAndExplain()
                showAnswerResult()
                EventBus.getDefault().post(MyEvent(29))
            }
        }
    }

    override fun changeAnswerMode(mode: String) {
        currentAnswerMode = mode
        if (view == null) return
        isShowAnswerAndExplain()
        singleChoiceView?.changeAnswerMode(currentAnswerMode)
    }

    override fun changeNightMode(mode: Int) {
        currentNightMode = mode
        if (view == null) return
        singleChoiceView?.changeNigtMode(currentNightMode)
        changePanelColors(mode)
    }

    override fun changeChildSize(fontSize: Int) {
        singleChoiceView?.changeSize(fontSize)
    }
}

/**
 * Header, title, first title image (tap opens the preview) and explanation of a question page.
 */
internal fun BaseExamFragment.showTopic(title: String?, explain: String?, images: List<String>?) {
    requireView().findViewById<TextView>(R.id.tv_group_title).text = "/$totalNumber　$sectionName"
    requireView().findViewById<TextView>(R.id.tv_current_index).text = "$index"
    val tvTitle = requireView().findViewById<HtmlTextView>(R.id.tv_title)
    tvTitle.setHtml("　　　${title?.replace("\n", "<br>")?.replace(" ", "&nbsp;") ?: ""}", HtmlHttpImageGetter(tvTitle))
    val tvExplain = requireView().findViewById<HtmlTextView>(R.id.tv_explain)
    tvExplain.setHtml("${explain?.replace("\n", "<br>")?.replace(" ", "&nbsp;") ?: ""}", HtmlHttpImageGetter(tvExplain))
    requireView().findViewById<TextView>(R.id.tv_right_answer).text = answer
    val image = images?.firstOrNull() ?: return
    val ivTitleImg = requireView().findViewById<ImageView>(R.id.iv_title_img)
    ivTitleImg.visibility = View.VISIBLE
    ImageUtil.LoadImage(context, image, ivTitleImg)
    ivTitleImg.setOnClickListener {
        val intent = Intent(context, ImgPreviewActivity::class.java)
        intent.putExtra("bean", Material(0, "", "查看大图", image, ""))
        context?.startActivity(intent)
    }
}
