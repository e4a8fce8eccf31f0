/*
 * Builds the easy-error practice screen from a fetched question set. An empty or missing list only
 * shows a toast that there are no questions to practise, and nothing is built. Otherwise each
 * question gets a fragment, chosen by type code, and a sheet entry with result 2. A locally saved
 * record for this category and question type then replaces the sheet when it covers at least as
 * many questions. The starting question is chosen, the pager is built, and all views are refreshed
 * straight away rather than after a delay.
 */
package com.dorvoNix.classroom.model.question.activity

import android.os.Bundle
import com.dorvoNix.classroom.base.BaseExamFragment
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.model.question.bean.TopicBean
import com.dorvoNix.classroom.model.question.fragment.MultChoiceFragment
import com.dorvoNix.classroom.model.question.fragment.ShortAnswerFragment
import com.dorvoNix.classroom.model.question.fragment.SingleChoiceFragment
import com.dorvoNix.classroom.realm.QuestionRecordHelper
import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

class QuestionEasyErrorListCallback(private val activity: SpecialPracticeDetailActivity) : MyCallBack<TopicBean?>(activity) {
    override fun onSuccess(topicBean: TopicBean?) {
        activity.sheetList.clear()
        // sheetList has already been cleared at this point, but returning here skips
        // initViewPager, so the pager is not rebuilt.
        if (topicBean?.list.isNullOrEmpty()) {
            ToastUtils.showToastSafe("暂无可练习的题目")
            return
        }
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
                // totalNumber comes from the activity here, where the other list callbacks take
                // total_number from the response.
                bundle.putInt("totalNumber", activity.totalNumber)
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
        // A locally saved answer sheet replaces the fresh one
        val questionRecord = QuestionRecordHelper.getQuestionRecord("${activity.categoryId}-0-${activity.questionType}")
        // The saved record needs at least one entry per fetched question. For example, with 10
        // questions, 8 saved entries keeps the fresh sheet, while 10 or more replaces it.
        if (questionRecord.isNotEmpty() && questionRecord.size >= (list?.size ?: 0)) {
            activity.sheetList = questionRecord as MutableList<AnswerSheetBean>
        }
        if (topicBean != null) {
            var mCurrentIndex = 0
            // The index is used only if it is below both totalNumber and the list size. With
            // totalNumber 50, 20 questions and current_index 25, the start is 0.
            if ((topicBean.current_index?:0) < minOf(activity.totalNumber, list?.size ?: 0)){
                mCurrentIndex = topicBean.current_index?:0
            }
            activity.currentIndex = mCurrentIndex
            // totalNumber can exceed the number of fragments built, so the index is also kept
            // below the size of this response's list.
            activity.fragment = activity.mFragments[activity.currentIndex] as BaseExamFragment
            activity.changeCollectionStatus()
        }
        activity.initViewPager()
        // This is called directly, with no posted delay as in the other list callbacks.
        activity.upDataAllView()
    }

}
