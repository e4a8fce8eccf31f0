/*
 * Handles a successful TopicBean reply by building one exam page per question in
 * SpecialPracticeDetailActivity. Each question's type picks a multiple-choice, short-answer or
 * single-choice fragment, whose arguments carry the question, its 1-based position, total_number
 * and section name, and each question also gets an answer-sheet entry. For questionType 4, a
 * locally stored sheet may replace the new one. The activity's lists and viewModel are the shared
 * state; initViewPager runs once they are filled, even on a null response, and upDataAllView
 * follows 200 ms later.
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
import unnamed.MyCallBack

class QuestionListCallback(private val activity: SpecialPracticeDetailActivity) : MyCallBack<TopicBean>(activity) {


    override fun onSuccess(response: TopicBean?) {
        // Only sheetList is cleared here; mTitles and mFragments are appended to, so pages from an
        // earlier call stay in front.
        activity.sheetList.clear()
        response?.list?.let {list->
            activity.viewModel.questionList.value = list
            activity.viewModel.totalNumber = response.total_number
            activity.viewModel.sectionName = activity.sectionName
            for (index in list.indices) {
                activity.mTitles.add("")
                val fragment =
                    when (list[index].type) {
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
                activity.mFragments.add(fragment)
                val bundle = Bundle().apply {
                    putParcelable("bean",list[index])
                    putInt("index", index + 1)
                    putInt("totalNumber", response.total_number)
                    putString("sectionName",activity.sectionName)
                }
                fragment.arguments = bundle
                // The sheet number index + 1 matches the page's 1-based index argument.
                activity.sheetList.add(
                    AnswerSheetBean(
                        mutableListOf(), list[index].question_id,
                        index+1, 2
                    )
                )
                if (activity.questionType == 4) {
                    // Restore a locally saved answer sheet for this category/section/type
                    val questionRecord =
                        QuestionRecordHelper.getQuestionRecord(activity.categoryId.toString() + "-" + activity.otherId.toString() + "-" + activity.questionType.toString())
                    // The stored sheet is used only when it has at least one entry per question;
                    // this check repeats on every loop pass.
                    if (questionRecord.isNotEmpty() && questionRecord.size >= list.size) {
                        activity.sheetList = questionRecord as MutableList<AnswerSheetBean>
                    }
                }
            }
        }
        response?.let {
            // A null index starts at 0, and so does one at or past total_number or the number of
            // pages. For example, 20 of 20 restarts at 0.
            activity.currentIndex = if ((it.current_index ?: 0) >= minOf(it.total_number, activity.mFragments.size)) {
                0
            } else {
                it.current_index ?: 0
            }
            // getOrNull leaves fragment unset when no page was built, such as for a null or empty
            // list.
            activity.mFragments.getOrNull(activity.currentIndex)?.let { page ->
                activity.fragment = page as BaseExamFragment
                activity.changeCollectionStatus()
            }
        }
        activity.initViewPager()
        BackgroundTasks.getInstance().postDelayed({ activity.upDataAllView() }, 200)
    }


}
