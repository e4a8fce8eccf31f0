package com.dorvoNix.classroom.bean

/**
 * The raw catalogue response (code and data), parsed from the response body by the catalog in the
 * player; code 1 marks success.
 */
data class CoursesCatalogBean(
    val code: Int = 0,
    val message: String? = "",
    val data: List<CourseCatalogBean>? = null
)
