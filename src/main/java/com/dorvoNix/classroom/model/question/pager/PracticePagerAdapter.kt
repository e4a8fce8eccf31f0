/*
 * Feeds a pager with one exam fragment per question in the view model's list. The fragment class
 * is picked from the question's type string, and the question's 1-based number is passed in the
 * arguments. Only the visible page is resumed, and each created fragment is also kept by position
 * in fragmentMap.
 */
package com.dorvoNix.classroom.model.question.pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dorvoNix.classroom.base.BaseExamFragment
import com.dorvoNix.classroom.model.question.fragment.MultChoiceFragment
import com.dorvoNix.classroom.model.question.fragment.ShortAnswerFragment
import com.dorvoNix.classroom.model.question.fragment.SingleChoiceFragment
import com.dorvoNix.classroom.model.question.viewmodel.PracticeViewModel

class PracticePagerAdapter(fm: FragmentManager, private val viewModel: PracticeViewModel) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragmentMap = mutableMapOf<Int, Fragment>()

    /**
     * The pager has zero pages while the question list has no value.
     */
    override fun getCount() = viewModel.questionList.value?.size ?: 0

    override fun getItem(position: Int): Fragment {
        val fragment = when (viewModel.questionList.value?.get(position)?.type) {
            "2" -> {
                MultChoiceFragment()
            }
            "3", "4", "6", "7" -> { // 简答
                ShortAnswerFragment()
            }
            else -> {
                SingleChoiceFragment()
            }
        }.apply {
            arguments = Bundle().apply {
                // The number is 1-based, so page 0 gets index 1.
                putInt("index", position + 1)
            }
        }

        // A later call for the same position replaces the earlier entry.
        fragmentMap[position] = fragment

        return fragment as BaseExamFragment
    }

    override fun getPageTitle(position: Int) = ""

}
