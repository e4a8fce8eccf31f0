package com.dorvoNix.classroom.bean

/**
 * One section of a course catalogue. type: "1" live, "2" recorded, "3" material, "4" companion
 * practice. select, download_status, name, catelog_number and the is_* check flags are local state.
 */
data class Section(
    val sec_id: Int = 0,
    val cat_id: Int = 0,
    var name: String = "",
    val type: String = "",
    val status: String = "",
    val is_test: String = "0",
    val is_show_playback: String = "0",
    var study_status: Int = 0,
    val study_time: Int = 0,
    val start_at: Long = 0,
    val end_at: Long = 0,
    var select: Boolean = false,
    var download_status: Int = 0,
    var catelog_number: String = "",
    var is_can_download: Boolean = false,
    var is_check: Boolean = false,
    var is_show_check: Boolean = false,
    var is_course_detail_catlog: Boolean = false,
    val vid: String = "",
    val companion_study_id: Int = 0,
    val companion_study: CompanionStudy? = null,
    val video: Video? = null,
    val material: Material? = null
)
