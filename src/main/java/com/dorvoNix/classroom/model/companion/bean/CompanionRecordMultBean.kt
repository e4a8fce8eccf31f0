package com.dorvoNix.classroom.model.companion.bean

import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean

/**
 * Report of a multiple-choice after-class practice, built on the screen: right_ratio is a whole
 * percentage, take_time in seconds, page_list the answered groups.
 */
data class CompanionRecordMultBean(
    var right_number: Int = 0,
    var answer_number: Int = 0,
    var right_ratio: Int = 0,
    var take_time: Int = 0,
    var page_list: MutableList<ListenReadGroupQuestionBean> = mutableListOf()
)
