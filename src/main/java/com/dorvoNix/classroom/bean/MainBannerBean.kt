package com.dorvoNix.classroom.bean

/**
 * The ad slots of the home and personal-centre screens.
 */
data class MainBannerBean(
    val top_ads: MutableList<BannerBean>? = null,
    val center_ads: MutableList<BannerBean>? = null,
    val floating_ads: MutableList<BannerBean>? = null,
    val user_ads: MutableList<BannerBean>? = null
)
