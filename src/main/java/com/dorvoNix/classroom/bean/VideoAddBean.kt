/*
 * Groups nullable extras for a video: evaluation settings, study times, question category and
 * contact channels such as QQ group and customer.
 */
package com.dorvoNix.classroom.bean

/**
 * Only source has a default, "0"; every other parameter must be passed, even if null.
 */
data class VideoAddBean(
    var is_evaluate: Int?,
    var min_evaluate_study_time: Int?,
    var official_account: OfficialAccount?,
    var qq_group: QqGroup?,
    var question_category: QuestionCategory?,
    var service: Service?,
    var consult_group: ConsultGroup?,
    var study_time: Int?,
    val source: String? = "0",
    val customer: Customer?
)
