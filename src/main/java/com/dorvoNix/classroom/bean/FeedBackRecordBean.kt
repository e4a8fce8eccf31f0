package com.dorvoNix.classroom.bean

/**
 * One submitted question error report: error_tags holds tag digits "1" to "6", status 0 means not
 * replied yet; img and remark_img are image names under the "picture_prefix" address.
 */
data class FeedBackRecordBean(
    val created_at: String? = null,
    val content: String? = null,
    val remark: String? = null,
    val replied_at: String? = null,
    val error_tags: List<String>? = null,
    val status: Int = 0,
    val img: List<String>? = null,
    val remark_img: List<String>? = null
)
