/*
 * Wraps an optional payload of any type with a list item type, which defaults to the no-children
 * type.
 */
package com.dorvoNix.classroom.ui.question.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class QuestionPracticeMultBean<T> @JvmOverloads constructor(
    override var itemType: Int = TYPE_QUESTION_PRACTICE_NO_CHILDREN,
    var t: T? = null
) : MultiItemEntity {

    companion object {

        /**
         * Value 0, used when no item type is passed.
         */
        const val TYPE_QUESTION_PRACTICE_NO_CHILDREN = 0

        const val TYPE_QUESTION_PRACTICE_HAS_CHILDREN = 1
    }
}
