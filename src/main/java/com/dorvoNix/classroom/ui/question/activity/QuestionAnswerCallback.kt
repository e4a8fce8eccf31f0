/*
 * Turns a loaded TopicBean into the pages of SpecialPracticeDetailActivity. For each question it
 * appends an empty title, a fragment chosen by the question's type and an answer-sheet entry, so
 * position i in mTitles, mFragments and sheetList refers to question i + 1. It then picks the
 * starting page and builds the pager. A full view refresh is posted 200 ms later, and the recite
 * mode is applied.
 */
package com.dorvoNix.classroom.ui.question.activity

import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.base.BaseExamFragment
import com.dorvoNix.classroom.ui.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.ui.question.bean.TopicBean
import com.dorvoNix.classroom.ui.question.fragment.MultChoiceFragment
import com.dorvoNix.classroom.ui.question.fragment.ShortAnswerFragment
import com.dorvoNix.classroom.ui.question.fragment.SingleChoiceFragment
import unnamed.MyCallBack

class QuestionAnswerCallback(private val host: SpecialPracticeDetailActivity) : MyCallBack<TopicBean>(host) {
    override fun onSuccess(ret: TopicBean?) {
        // Only sheetList is cleared here; titles and fragments are appended to whatever the host
        // already holds.
        host.sheetList.clear()

        ret?.list?.let { safeList ->
            safeList.forEachIndexed { index, topicInfoBean ->
                // 添加标题和Fragment
                host.mTitles.add("")
                // Type "2" gets the multiple-choice page; "3", "4", "6" and "7" get the
                // short-answer page; any other value gets the single-choice page. Each page
                // receives its question, its 1-based number and the response's total_number.
                val fragment = when (topicInfoBean.type) {
                    "2" -> MultChoiceFragment(
                        safeList[index],
                        index + 1,
                        ret.total_number,
                        host.sectionName
                    )

                    "3", "4","6","7" -> ShortAnswerFragment(
                        safeList[index],
                        index + 1,
                        ret.total_number,
                        host.sectionName
                    )

                    else -> SingleChoiceFragment(
                        safeList[index],
                        index + 1,
                        ret.total_number,
                        host.sectionName
                    )
                }
                host.mFragments.add(fragment)

                // 将result直接添加到AnswerSheetBean中
                host.sheetList.add(
                    AnswerSheetBean(
                        options = mutableListOf(),
                        questionId = safeList[index].question_id,
                        position = index + 1,
                        result = safeList[index].result?.toInt() // 将result字段转换为Int
                    )
                )
            }
        }

        // 设置当前位置和Fragment
        if (ret != null && host.mFragments.isNotEmpty()) {
            // A missing current_index opens the first question. The value is used as a
            // 0-based index into mFragments, kept within its bounds.
            host.currentIndex = (ret.current_index ?: 0).coerceIn(0, host.mFragments.size - 1)
            // The page tracked in host.fragment is the one whose collection status
            // changeCollectionStatus reflects.
            host.fragment = host.mFragments[host.currentIndex] as BaseExamFragment
            host.changeCollectionStatus()
        }

        // The pager is built even when ret or its list was null and no pages were added.
        host.initViewPager()
        // upDataAllView is posted rather than called directly, so it runs after this onSuccess has
        // returned.
        BackgroundTasks.getInstance().postDelayed(
            { host.upDataAllView() },
            200
        )
        host.changeReciteMode()
    }
}
