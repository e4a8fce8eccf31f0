package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * An image of the course introduction; url is where tapping it leads.
 */
data class ContentParams(
    val img: String = "",
    val url: String = ""
) : Serializable
