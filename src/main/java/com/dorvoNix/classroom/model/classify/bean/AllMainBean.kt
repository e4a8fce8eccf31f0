package com.dorvoNix.classroom.model.classify.bean

import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.bean.CourseCommonBean

/**
 * Head of a category page: its sub-categories, its banners and its hot courses.
 */
data class AllMainBean(
    var children: List<Children>? = null,
    var bannerBeans: List<BannerBean>? = null,
    var hotCourseBeans: List<CourseCommonBean>? = null
)
