/*
 * Holds one popup ad's data. Every field has a default except params, and index and
 * question_category_id both default to -2.
 */
package com.dorvoNix.classroom.bean

data class PopupAd(
    val course_category_id: Int = 0,
    val id: Int = 0,
    val img_url: String = "",
    val location: String = "",
    var frequency_type: String? = "0",
    var show_type: String? = "0",
    val name: String = "",
    val params: Params,
    val style: String = "",
    var index: Int = -2,
    var question_category_id: Int = -2
)
