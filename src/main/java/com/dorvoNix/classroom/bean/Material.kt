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
    val type: String? = "",
    // local download state of the materials pop: 0 not downloaded, 1 downloading, 2 downloaded
    var download_status: Int = 0,
    var progress: Int = 0
) : Serializable
