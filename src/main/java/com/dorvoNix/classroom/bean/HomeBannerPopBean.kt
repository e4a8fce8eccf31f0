/*
 * Holds the splash ads (FlashAd) together with the nullable list of popup ads.
 */
package com.dorvoNix.classroom.bean

data class HomeBannerPopBean(
    val flash_ads: List<FlashAd> = listOf(),
    val popup_ads: List<PopupAd>? = null
)
