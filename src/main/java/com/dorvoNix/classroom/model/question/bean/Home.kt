package com.dorvoNix.classroom.model.question.bean

import com.dorvoNix.classroom.bean.Customer

/**
 * Question-bank home data for the chosen category. The ratios are Strings ("45"), the flags are
 * Int (1 on, 0 off). is_activate_winnow 0 means the selected bank is not unlocked yet; then the
 * image or the official account is offered instead.
 */
data class Home(
    var answer_number: Int? = null,
    var answer_ratio: String? = null,
    var category_id: Int = 0,
    var category_name: String = "",
    var category_tree: List<String>? = null,
    var everyday_question_number: Int = 0,
    var everyday_question_max_number: Int = 0,
    var everyday_question_real_number: Int = 0,
    var is_learn: Int? = null,
    var last_exam_days: Int? = null,
    var right_ratio: String? = null,
    var total_learn_times: Int? = null,
    var total_number: Int? = null,
    var unanswered_number: Int? = null,
    var wrong_number: Int? = null,
    var is_selected: Int? = null,
    var open_real_exam: Int? = null,
    var is_winnow_show: Int? = null,
    var is_fallibility_show: Int? = null,
    var is_activate_winnow: Int? = null,
    var winnow_question_number: Int? = null,
    var winnow_question_number_template: Int? = null,
    var question_fallibility_number: Int? = null,
    var winnow_question_img_url: String? = null,
    var official_account: Customer? = null
)
