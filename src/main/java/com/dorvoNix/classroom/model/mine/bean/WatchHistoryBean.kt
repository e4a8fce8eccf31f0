package com.dorvoNix.classroom.model.mine.bean

import java.io.Serializable

/**
 * A course recently watched, as the watch-history cache keeps it.
 */
data class WatchHistoryBean(
    val course_id: Int = 0,
    val name: String? = "",
    val cover: String? = ""
) : Serializable
