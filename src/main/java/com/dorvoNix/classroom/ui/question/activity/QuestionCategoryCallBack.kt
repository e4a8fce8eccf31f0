package com.dorvoNix.classroom.ui.question.activity

import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.SPUtil

import unnamed.MyCallBack

class QuestionCategoryCallBack(private val activity: ChooseQuestionTypeActivity) :
    MyCallBack<BaseListBean<MainCourseClassifyBean>>(activity) {

    /**
     * A null bean does nothing. findLeftId must run before initRecycleview, which reads leftId.
     * The list is also cached under "question_category".
     */
    override fun onSuccess(bean: BaseListBean<MainCourseClassifyBean>?) {
        bean?.let { it ->
            activity.muneList = it.list as MutableList<MainCourseClassifyBean>
            SPUtil.put("question_category",activity.muneList)

            activity.findLeftId()
            activity.initRecycleview()
        }
    }
}
