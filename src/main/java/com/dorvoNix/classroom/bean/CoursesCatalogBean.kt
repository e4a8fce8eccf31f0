package com.dorvoNix.classroom.bean

import com.dorvoNix.classroom.net.BaseListBean

/**
 * The raw catalogue response (code and the page of chapters), parsed from the response body by the
 * catalog in the player; the success code marks success.
 */
data class CoursesCatalogBean(
    val code: Int = 0,
    val message: String? = "",
    val data: BaseListBean<CourseCatalogBean>? = null
)
