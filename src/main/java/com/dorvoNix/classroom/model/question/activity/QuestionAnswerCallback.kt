/*
 * Builds the practice screen from a fetched question set. Each question becomes an exam fragment,
 * chosen by its type code, and an answer-sheet entry, and both are appended to the activity's
 * lists in question order. It then picks the starting question, sets the activity's current
 * fragment and collection icon, and builds the pager. After that it refreshes all views after a
 * short delay and applies recite mode.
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

class QuestionAnswerCallback(private val activity: SpecialPracticeDetailActivity) : MyCallBack<TopicBean?>(activity) {
    override fun onSuccess(topicBean: TopicBean?) {
        activity.sheetList.clear()
        val list = topicBean?.list
        // A null response or list skips building, but the code still falls through to pager setup
        // below, so the pager is built over whatever fragments the activity already holds.
        if (topicBean != null && list != null) {
            for (j in list.indices) {
                activity.mTitles.add("")
                val fragment: BaseExamFragment
                // Type "2" gets a multiple-choice fragment and types "3", "4", "6" and "7" get a
                // short-answer fragment. Any other value, including null, falls back to single
                // choice.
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
                // The position is 1-based, so the first question gets index 1, and its sheet entry
                // below carries the same number.
                bundle.putInt("index", j + 1)
                bundle.putInt("totalNumber", topicBean.total_number)
                bundle.putString("sectionName", activity.sectionName)
                fragment.arguments = bundle
                activity.mFragments.add(fragment)
                // Each sheet entry starts with no chosen options. A result string such as "1"
                // becomes 1, and a null result becomes 2.
                activity.sheetList.add(
                    AnswerSheetBean(
                        ArrayList(),
                        list[j].question_id,
                        j + 1,
                        list[j].result?.toInt() ?: 2
                    )
                )
            }
        }
        if (topicBean != null) {
            // current_index indexes mFragments directly; one at or past the number of questions
            // built starts at 0, and with no questions no current fragment is set.
            activity.currentIndex = if ((topicBean.current_index ?: 0) >= activity.mFragments.size) 0 else topicBean.current_index ?: 0
            val current = activity.mFragments.getOrNull(activity.currentIndex)
            if (current != null) {
                activity.fragment = current as BaseExamFragment
                activity.changeCollectionStatus()
            }
        }
        activity.initViewPager()
        // The refresh is posted with a 200 ms delay instead of being called directly, so
        // upDataAllView runs after initViewPager has returned.
        BackgroundTasks.getInstance().postDelayed({ activity.upDataAllView() }, 200)
        activity.changeReciteMode()
    }

}
