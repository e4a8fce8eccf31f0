package com.dorvoNix.classroom.bean

/**
 * Search results split into course and article lists, both empty by default.
 */
data class SearchAllBean(
    val courses: List<CourseCommonBean> = listOf(),
    val articles: List<ArticleBean> = listOf()
)
