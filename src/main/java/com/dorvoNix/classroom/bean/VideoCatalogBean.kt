package com.dorvoNix.classroom.bean

/**
 * The raw courseware response of one video (code and data), parsed from the response body; data is
 * the video's courseware files, the success code marks success.
 */
data class VideoCatalogBean(
    val code: Int = 0,
    val message: String? = "",
    val data: List<Material>? = null
)
