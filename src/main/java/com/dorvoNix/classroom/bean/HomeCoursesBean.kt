package com.dorvoNix.classroom.bean

/**
 * The recommend lists and course categories of the home screen, all inside list.
 */
data class HomeCoursesBean(
    var list: HomeCoursesList? = null
) {
    data class HomeCoursesList(
        val hot_course: List<CourseCommonBean>? = null,
        val special_course: List<CourseCommonBean>? = null,
        val free_course: List<CourseCommonBean>? = null,
        val hot_article: List<ArticleBean>? = null,
        val home_course: List<HomeCourse>? = null
    )
}
