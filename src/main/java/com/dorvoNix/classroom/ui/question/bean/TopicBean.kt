/*
 * Holds a question list with its answer type, current index, test time and total count.
 */
package com.dorvoNix.classroom.ui.question.bean

data class TopicBean(
    var answer_type: Int?,
    var current_index: Int?,
    var list: List<TopicInfoBean>?,
    var other_id: Int?,
    var test_time: Int?,
    var total_number: Int //题目总数量
)
