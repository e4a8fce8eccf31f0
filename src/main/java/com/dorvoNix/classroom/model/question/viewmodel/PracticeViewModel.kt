package com.dorvoNix.classroom.model.question.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.model.question.bean.TopicInfoBean

/**
 * The questions of the practice screen, shared by the activity and its question pages: the loaded
 * list, how many questions the set has in all, and the section name shown in each page's header.
 */
class PracticeViewModel : BaseViewModel() {
    val questionList: MutableLiveData<List<TopicInfoBean>> = MutableLiveData()
    var totalNumber: Int = 0
    var sectionName: String = ""
}
