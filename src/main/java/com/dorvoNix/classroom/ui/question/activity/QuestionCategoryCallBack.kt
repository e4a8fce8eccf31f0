/*
 * On success, this replaces the activity's category list with the response and caches the whole
 * response as JSON under "question_category". It then resolves and builds the selection; a null
 * bean leaves the screen unchanged.
 */
package com.dorvoNix.classroom.ui.question.activity

import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.model.question.bean.QuestionListBean
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.SPUtil

import unnamed.MyCallBack

class QuestionCategoryCallBack(private val activity: ChooseQuestionTypeActivity) :
    MyCallBack<QuestionListBean>(activity) {

    override fun onSuccess(bean: QuestionListBean?) {
        bean?.let { it ->
            activity.muneList = it.list as MutableList<MainCourseClassifyBean>
            // stored as JSON with its "list", the shape every reader parses (QuestionListBean)
            SPUtil.put("question_category", GsonUtil.GsonString(it))

            // findLeftId must come first, because initRecycleview uses leftId to choose the
            // initial selection.
            activity.findLeftId()
            activity.initRecycleview()
        }
    }
}
