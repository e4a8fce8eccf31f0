package com.dorvoNix.classroom.model.question.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the expandable section lists: t is the wrapped item, type 0 a row without children and
 * 1 a row with them.
 */
class QuestionPracticeMultBean<T> @JvmOverloads constructor(
    private val type: Int = TYPE_QUESTION_PRACTICE_NO_CHILDREN,
    var t: T? = null
) : MultiItemEntity {

    override fun getItemType(): Int = type

    companion object {

        const val TYPE_QUESTION_PRACTICE_NO_CHILDREN = 0

        const val TYPE_QUESTION_PRACTICE_HAS_CHILDREN = 1
    }
}
