/*
 * Video record whose fields all have defaults, so it can be built with no arguments.
 */
package com.dorvoNix.classroom.bean

/**
 * Only file_id is var, so only it can be reassigned after construction.
 */
data class Video(
    val app_id: Int = 0,
    var file_id: String = "",
    val sign: String = "",
    val video_size: Long = 0,
    val video_time: Int = 0,
    val note_count: Int = 0,
    val common_mistake_count: Int = 0,
    val is_note: Int = 0, //			int	是否支持笔记课 0否 1是
    val is_courseware: Int = 0 //int	是否有课件
)
