/*
 * Finishes the given ChooseQuestionTypeActivity when the category-id request succeeds, ignoring
 * the empty body.
 */
package com.dorvoNix.classroom.ui.question.activity

import unnamed.MyCallBack

class CategoryIdCallBack(private val activity: ChooseQuestionTypeActivity) :
    MyCallBack<Void>(activity) {
    override fun onSuccess(`object`: Void?) {

        activity.finish()
    }
}
