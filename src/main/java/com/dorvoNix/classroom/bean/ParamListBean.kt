package com.dorvoNix.classroom.bean

/**
 * An image inside an article; a non-zero style makes it jump to params.
 */
data class ParamListBean(
    val image_url: String = "",
    val style: Int = 0,
    val params: Params = Params()
)
