package com.dorvoNix.classroom.bean

/**
 * A plain class, not a data class, so equality is by reference. All eleven lists are nullable and
 * must be passed.
 */
class RecordMainBean(
    var bannerBeans: List<BannerBean>?,
    var classifyBeans: List<MainCourseClassifyBean>?,
    var otherClassifyBeans: List<MainCourseClassifyBean>?,
    var hotCourseBeans: List<CourseCommonBean>?,
    var freeGoodCourseBeans: List<CourseCommonBean>?,
    var hotArticleBeans: List<ArticleBean>?,
    var todayLiveBean: List<TodayLiveBean>?,
    var nearLiveBean: List<TodayLiveBean>?,
    var specialCourseBeans: List<CourseCommonBean>?,
    var centerAd:List<BannerBean>?,
    var centerAd2:List<BannerBean>?

)
