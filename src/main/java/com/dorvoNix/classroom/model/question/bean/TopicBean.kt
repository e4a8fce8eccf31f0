package com.dorvoNix.classroom.model.question.bean

/**
 * A page of questions with the index to resume at; total_number is the question count and is
 * never null.
 */
data class TopicBean(
    var answer_type: Int? = null,
    var current_index: Int? = null,
    var list: List<TopicInfoBean>? = null,
    var other_id: Int? = null,
    var test_time: Int? = null,
    var total_number: Int = 0 //题目总数量
)
