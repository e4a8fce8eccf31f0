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
    val code: Int = 0,
    val data: MutableList<EvaluateTagBean> = mutableListOf()
)
