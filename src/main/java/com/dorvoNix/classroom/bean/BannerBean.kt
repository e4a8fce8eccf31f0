package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * An ad or a personal-centre function entry. The home screens set frequency_type and show_type to
 * "0" when the server leaves them null.
 */
data class BannerBean(
    val id: Int = 0,
    val icon: String = "",
    val img_url: String = "",
    val location: String = "",
    val name: String = "",
    val style: String = "",
    val params: Params = Params(),
    var frequency_type: String? = "0",
    var show_type: String? = "0"
) : Serializable
