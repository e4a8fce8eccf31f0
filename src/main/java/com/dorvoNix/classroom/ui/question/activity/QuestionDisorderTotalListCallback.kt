/*
 * Builds the practice pages from a loaded TopicBean: per question, one empty title, one fragment
 * chosen by type and one answer-sheet entry. It then sets the starting page and builds the pager,
 * and posts a full refresh 200 ms later.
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

class QuestionDisorderTotalListCallback(private val host:SpecialPracticeDetailActivity) : MyCallBack<TopicBean>(host)  {
    override fun onSuccess(ret: TopicBean?) {
        host.sheetList.clear()
        ret?.list?.forEachIndexed { index, topicInfoBean ->
            // 添加标题和Fragment
            host.mTitles.add("")
            // Each page is numbered index + 1 out of host.totalNumber converted with toInt, not
            // the total_number carried by the response. The total that is shown therefore comes
            // from the host.
            val fragment = when (topicInfoBean.type) {
                "2" -> MultChoiceFragment(
                    ret.list!![index],
                    index + 1,
                    host.totalNumber.toInt(),
                    host.sectionName
                )
                "3", "4","6","7" -> ShortAnswerFragment(
                    ret.list!![index],
                    index + 1,
                    host.totalNumber.toInt(),
                    host.sectionName
                )
                else -> SingleChoiceFragment(
                    ret.list!![index],
                    index + 1,
                    host.totalNumber.toInt(),
                    host.sectionName
                )
            }
            host.mFragments.add(fragment)

            host.sheetList.add(
                AnswerSheetBean(
                    options = mutableListOf(),
                    questionId = ret.list!![index].question_id,
                    position = index + 1,
                    result = 2
                )
            )
        }

        // 设置当前位置和Fragment
        if (ret != null && host.mFragments.isNotEmpty()) {
            // A missing current_index opens the first page. The value is read as a 0-based index
            // into mFragments.
            host.currentIndex = ret.current_index ?: 0
            host.fragment = host.mFragments[host.currentIndex] as BaseExamFragment
            host.changeCollectionStatus()
        }
        // The pager is built even when no question was added.
        host.initViewPager()
        BackgroundTasks.getInstance().postDelayed(
            { host.upDataAllView() },
            200
        )
    }
}
