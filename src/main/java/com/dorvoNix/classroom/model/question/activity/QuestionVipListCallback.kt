/*
 * Turns a TopicBean reply into one exam page and one answer-sheet entry per question, then picks
 * the start page, sets up the pager and refreshes all views 200 ms later. Unlike the plain list
 * callback, an empty reply stops early, the total passed to pages comes from the activity, the
 * stored-sheet restore runs for every questionType with a subjectId key, and the viewModel is not
 * touched.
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
import com.dorvoNix.classroom.realm.QuestionRecordHelper
import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

class QuestionVipListCallback (private val activity: SpecialPracticeDetailActivity) : MyCallBack<TopicBean>(activity) {

    override fun onSuccess(response: TopicBean?) {
        activity.sheetList.clear()
        // An empty or null list shows a toast and returns early, so initViewPager is not called
        // and the cleared sheet stays empty.
        if (response?.list.isNullOrEmpty()) {
            ToastUtils.showToastSafe("暂无可练习的题目")
            return
        }
        response?.list?.let {
            for (index in it.indices) {
                activity.mTitles.add("")
                val fragment =
                    when (it[index].type) {
                        "2" -> {
                            MultChoiceFragment()
                        }

                        "3", "4", "6","7" -> {
                            ShortAnswerFragment()
                        }

                        else -> {
                            SingleChoiceFragment()
                        }
                    }
                activity.mFragments.add(fragment)
                val bundle = Bundle().apply {
                    putParcelable("bean", it[index])
                    putInt("index", index + 1)
                    // The total passed to each page is the activity's totalNumber, not the
                    // response's total_number.
                    putInt("totalNumber", activity.totalNumber)
                    putString("sectionName",activity.sectionName)
                }
                fragment.arguments = bundle
                activity.sheetList.add(
                    AnswerSheetBean(
                        mutableListOf(), it[index].question_id,
                        index + 1, 2
                    )
                )
                // The key joins categoryId, subjectId and questionType with dashes, for example
                // 3-7-2; the record replaces sheetList only if it covers every question.
                val questionRecord =
                    QuestionRecordHelper.getQuestionRecord(activity.categoryId.toString() + "-" + activity.subjectId.toString() + "-" + activity.questionType.toString())
                if (questionRecord.isNotEmpty() && questionRecord.size >= it.size) {
                    activity.sheetList = questionRecord as MutableList<AnswerSheetBean>
                }
            }
        }

        response?.let {
            // A null index, or one at or past activity.totalNumber or the fragment count, starts at page 0.
            activity.currentIndex = if ((it.current_index ?: 0) >= minOf(activity.totalNumber, activity.mFragments.size)) {
                0
            } else {
                it.current_index ?: 0
            }
            // The early return leaves at least one fragment, and currentIndex is either 0 or below
            // mFragments.size, so this index exists.
            activity.fragment = activity.mFragments[activity.currentIndex] as BaseExamFragment
            activity.changeCollectionStatus()
        }
        activity.initViewPager()
        BackgroundTasks.getInstance().postDelayed({ activity.upDataAllView() }, 200)
    }

}
