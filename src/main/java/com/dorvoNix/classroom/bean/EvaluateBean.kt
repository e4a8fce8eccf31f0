package com.dorvoNix.classroom.bean

/**
 * One student evaluation. code and data are read by CoursesCatalogCommonFragment, which parses the
 * evaluateTag response body into this class.
 */
data class EvaluateBean(
    val avatar: String? = "",
    val nickname: String? = "",
    val content: String? = "",
    val created_at: String? = "",
    val score: Int = 0,
    val evaluate_study_time: Int = 0,
    val tags: List<String> = listOf(),
    val reply: EvaluateReply? = null,
    // name of the course the evaluation was first written for, shown as "来自:…" when not empty
    val old_course_name: String = "",
    val code: Int = 0,
    val data: MutableList<EvaluateTagBean> = mutableListOf()
)
