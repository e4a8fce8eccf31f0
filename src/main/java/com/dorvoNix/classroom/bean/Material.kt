package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A course material file, opened by the data-preview screens according to type. The image previews
 * build one as Material(0, "", "查看大图", url, "").
 */
data class Material(
    val id: Int = 0,
    val size: String = "",
    val name: String = "",
    val url: String? = "",
    val type: String? = ""
) : Serializable
