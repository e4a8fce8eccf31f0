package com.dorvoNix.classroom.model.question.fragment

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseExamFragment
import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus

/**
 * 简答题 / 分析题 page (types "3", "4", "6", "7"). The user writes an answer and taps "查看解析":
 * the reference answer and explanation open, and the activity records the answer (event 30), done
 * when not empty. In daily practice and mock exams (1, 3) it then moves on (event 31).
 */
class ShortAnswerFragment : BaseExamFragment() {

    private var etAnswer: EditText? = null

    override fun initData() {
    }

    override fun initView() {
        val bean = topicInfoBean ?: return
        requireView().findViewById<TextView>(R.id.tv_topic_type).text = if (bean.type == "3") "简答" else "分析"
        answer = bean.answer?.joinToString("\n") ?: ""
        showTopic(bean.title, bean.explain, bean.images)
        requireView().findViewById<TextView>(R.id.tv_answer_short_answer).text = answer

        val rlContent = requireView().findViewById<RelativeLayout>(R.id.rl_content)
        val content = LayoutInflater.from(requireContext()).inflate(R.layout.view_short_answer, rlContent, false)
        etAnswer = content.findViewById(R.id.et_answer)
        val tvLookParse = content.findViewById<TextView>(R.id.tv_look_parse)
        // Reviewing a submitted practice (type 10) shows the answer that was given, with the
        // explanation open.
        if (questionType == 10) {
            myAnswer = bean.user_answer?.joinToString("\n") ?: ""
            etAnswer?.setText(myAnswer)
            etAnswer?.isEnabled = false
            tvLookParse.isEnabled = false
            isLookParse = true
        }
        tvLookParse.setOnClickListener {
            myAnswer = etAnswer?.text?.toString()?.trim() ?: ""
            myAnswerList = mutableListOf(myAnswer)
            answerResult = if (myAnswer == "") 2 else 1
            isLookParse = true
            isShowAnswerAndExplain()
            EventBus.getDefault().post(MyEvent(30))
            if (questionType == 1 || questionType == 3) {
                EventBus.getDefault().post(MyEvent(31))
            }
        }
        rlContent.removeAllViews()
        rlContent.addView(content)
        // The activity may have switched mode or theme before this page was built.
        changeAnswerMode(currentAnswerMode)
        changeNightMode(currentNightMode)
    }

    override fun changeAnswerMode(mode: String) {
        currentAnswerMode = mode
        if (view == null) return
        isShowAnswerAndExplain()
    }

    override fun changeNightMode(mode: Int) {
        currentNightMode = mode
        if (view == null) return
        changePanelColors(mode)
        if (mode == 1 || mode == 2) {
            etAnswer?.setTextColor(
                ContextCompat.getColor(requireContext(), if (mode == 2) R.color.text_efefef else R.color.text_level1)
            )
        }
    }

    override fun changeChildSize(fontSize: Int) {
        if (view == null) return
        val offset = when (fontSize) {
            2 -> 2f
            3 -> 4f
            else -> 0f
        }
        etAnswer?.textSize = 14f + offset
    }
}
