package com.dorvoNix.classroom.model.question.fragment

import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseExamFragment
import com.dorvoNix.classroom.ui.question.widget.MultChoiceView
import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus

/**
 * 多选题 page. The question comes from the arguments (see BaseExamFragment). MultChoiceView scores
 * a confirmed selection: the picked labels joined with "、" in option order against the correct
 * ones joined the same way.
 */
class MultChoiceFragment : BaseExamFragment() {

    private var multChoiceView: MultChoiceView? = null

    override fun initData() {
    }

    override fun initView() {
        val bean = topicInfoBean ?: return
        multChoiceView = MultChoiceView(requireContext())
        requireView().findViewById<TextView>(R.id.tv_topic_type).text = "多选"

        answer = bean.answer?.joinToString("、") ?: ""
        myAnswerList?.clear()
        // Reviewing a submitted practice (type 10) shows the answer that was given.
        if (questionType == 10) {
            if ((bean.user_answer?.size ?: 0) > 0) {
                myAnswer = bean.user_answer!!.joinToString("、")
                myAnswerList?.addAll(bean.user_answer!!)
            }
            answerResult = bean.result?.toIntOrNull()
        }
        showTopic(bean.title, bean.explain, bean.images)

        multChoiceView?.initRecycleview(bean)
        multChoiceView?.setMyAnswerResult { picked, pickedList, result ->
            myAnswer = picked
            answerResult = result
            myAnswerList = pickedList
            when (questionType) {
                1, 3 -> EventBus.getDefault().post(MyEvent(31))
                else -> {
                    isShowAnswerAndExplain()
                    showAnswerResult()
                    EventBus.getDefault().post(MyEvent(29))
                }
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_content).removeAllViews()
        requireView().findViewById<RelativeLayout>(R.id.rl_content).addView(multChoiceView)
        // The activity may have switched mode or theme before this page was built.
        changeAnswerMode(currentAnswerMode)
        changeNightMode(currentNightMode)
    }

    override fun changeAnswerMode(mode: String) {
        currentAnswerMode = mode
        if (view == null) return
        isShowAnswerAndExplain()
        multChoiceView?.changeAnswerMode(currentAnswerMode)
    }

    override fun changeNightMode(mode: Int) {
        currentNightMode = mode
        if (view == null) return
        multChoiceView?.changeNigtMode(currentNightMode)
        changePanelColors(mode)
    }

    override fun changeChildSize(fontSize: Int) {
        multChoiceView?.changeSize(fontSize)
    }
}
