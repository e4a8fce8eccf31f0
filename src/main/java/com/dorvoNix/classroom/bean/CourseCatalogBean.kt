package com.dorvoNix.classroom.bean

/**
 * A chapter of a course catalogue. buy, isExpand and the check flags are local state.
 */
data class CourseCatalogBean(
    var name: String = "",
    val sections: List<Section> = listOf(),
    var buy: String? = "0",
    var isExpand: Boolean = false,
    var is_check: Boolean = false,
    var is_show_check: Boolean = false
)
