package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A splash-screen ad; names containing "横屏" go to the landscape list.
 */
data class FlashAd(
    val id: Int = 0,
    val name: String = "",
    val img_url: String = "",
    val style: String = "",
    val params: Params = Params(),
    var frequency_type: String? = "0",
    var show_type: String? = "0"
) : Serializable
