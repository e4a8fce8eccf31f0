/*
 * Builds the practice pages from a loaded TopicBean: per question, one empty title, one fragment
 * chosen by type and one answer-sheet entry. It then decides where to resume, builds the pager and
 * posts a full refresh 200 ms later. Unlike the other list loaders, this one resets the position
 * to the start when the saved progress is at or past the end.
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

class QuestionListCallback(private val host: SpecialPracticeDetailActivity) : MyCallBack<TopicBean>(host) {
    override fun onSuccess(ret: TopicBean?) {
        host.sheetList.clear()
        ret?.list?.forEachIndexed { index, topicInfoBean ->
            // 添加标题和Fragment
            host.mTitles.add("")
            // Type "2" maps to multiple choice; "3", "4", "6" and "7" map to short answer;
            // everything else maps to single choice.
            val fragment = when (topicInfoBean.type) {
                "2" -> MultChoiceFragment(
                    ret.list!![index],
                    index + 1,
                    ret.total_number,
                    host.sectionName
                )
                "3", "4","6","7" -> ShortAnswerFragment(
                    ret.list!![index],
                    index + 1,
                    ret.total_number,
                    host.sectionName
                )
                else -> SingleChoiceFragment(
                    ret.list!![index],
                    index + 1,
                    ret.total_number,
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
            // If current_index equals total_number, or is past the pages built, the practice
            // restarts at index 0 instead of using that value as a page index.
            if (ret.current_index!=null && ret.current_index==ret.total_number || (ret.current_index ?: 0) >= host.mFragments.size){//全部刷完将进度置0
                host.currentIndex=0
            }else{
                host.currentIndex = ret.current_index ?: 0
            }
            // The page tracked in host.fragment drives changeCollectionStatus.
            host.fragment = host.mFragments[host.currentIndex] as BaseExamFragment
            host.changeCollectionStatus()
        }
        host.initViewPager()
        BackgroundTasks.getInstance().postDelayed(
            { host.upDataAllView() },
            200
        )
    }
}
