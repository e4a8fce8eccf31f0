package com.dorvoNix.classroom.bean

/**
 * The home tabs; default_id is the id of the tab to open first.
 */
data class HomeTabCategoryBean(
    val list: List<NameAndIdBean>? = null,
    val default_id: Int = 0
)
