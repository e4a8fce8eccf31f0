package com.dorvoNix.classroom.bean

/**
 * One category page of the home screen (also the hot lists of the search bar).
 */
data class HomeCategoryCoursesBean(
    val hot_course: List<CourseCommonBean>? = null,
    val hot_article: List<ArticleBean>? = null,
    val free_course: List<CourseCommonBean>? = null,
    val special_course: List<CourseCommonBean>? = null,
    val today_live: List<TodayLiveBean>? = null,
    val live_preview: List<TodayLiveBean>? = null,
    val middle_ads: List<BannerBean> = listOf()
)
