package com.dorvoNix.classroom.bean

/**
 * A plain class, not a data class, so equality is by reference. All eleven lists are nullable and
 * default to null.
 */
class RecordMainBean(
    var bannerBeans: List<BannerBean>? = null,
    var classifyBeans: List<MainCourseClassifyBean>? = null,
    var otherClassifyBeans: List<MainCourseClassifyBean>? = null,
    var hotCourseBeans: List<CourseCommonBean>? = null,
    var freeGoodCourseBeans: List<CourseCommonBean>? = null,
    var hotArticleBeans: List<ArticleBean>? = null,
    var todayLiveBean: List<TodayLiveBean>? = null,
    var nearLiveBean: List<TodayLiveBean>? = null,
    var specialCourseBeans: List<CourseCommonBean>? = null,
    var centerAd:List<BannerBean>? = null,
    var centerAd2:List<BannerBean>? = null

)
