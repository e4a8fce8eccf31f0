/*
 * Builds the screen for collected questions in the same way as the answer callback: one fragment
 * per question, chosen by type code, and one sheet entry each, appended to the activity's lists.
 * Every sheet entry starts at result 2, whatever result the server sent. The current question
 * comes straight from current_index, defaulting to 0. The pager is built even when no questions
 * arrive.
 */
package com.dorvoNix.classroom.model.question.activity

import android.os.Bundle
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.base.BaseExamFragment
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.model.question.bean.TopicBean
import com.dorvoNix.classroom.model.question.fragment.MultChoiceFragment
import com.dorvoNix.classroom.model.question.fragment.ShortAnswerFragment
import com.dorvoNix.classroom.model.question.fragment.SingleChoiceFragment
import unnamed.MyCallBack

class QuestionCollectInfoCallback(private val activity: SpecialPracticeDetailActivity) : MyCallBack<TopicBean?>(activity) {
    override fun onSuccess(topicBean: TopicBean?) {
        activity.sheetList.clear()
        val list = topicBean?.list
        if (topicBean != null && list != null) {
            for (j in list.indices) {
                activity.mTitles.add("")
                val fragment: BaseExamFragment
                fragment = when (list[j].type) {
                    "2" -> {
                        MultChoiceFragment()
                    }

                    "3", "4", "6", "7" -> {
                        ShortAnswerFragment()
                    }

                    else -> {
                        SingleChoiceFragment()
                    }
                }
                val bundle = Bundle()
                bundle.putParcelable("bean", list[j])
                bundle.putInt("index", j + 1)
                // totalNumber is taken from this response's total_number, not from the activity.
                bundle.putInt("totalNumber", topicBean.total_number)
                bundle.putString("sectionName", activity.sectionName)
                fragment.arguments = bundle
                activity.mFragments.add(fragment)
                activity.sheetList.add(
                    AnswerSheetBean(
                        ArrayList(),
                        list[j].question_id,
                        j + 1,
                        2
                    )
                )
            }
        }
        // The non-empty check means a current fragment is set only when questions were built.
        // current_index is used as given, so for a list of 5 questions it must be 0 to 4.
        if (topicBean != null && activity.mFragments.isNotEmpty()) {
            activity.currentIndex = topicBean.current_index?:0
            activity.fragment = activity.mFragments[activity.currentIndex] as BaseExamFragment
            activity.changeCollectionStatus()
        }
        activity.initViewPager()
        // Posted with a 200 ms delay so the refresh runs after initViewPager returns. Unlike the
        // answer callback, this one applies no recite mode.
        BackgroundTasks.getInstance().postDelayed({ activity.upDataAllView() }, 200)
    }

}
