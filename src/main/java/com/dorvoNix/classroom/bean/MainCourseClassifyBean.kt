package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A course category with its sub-categories and its banner ads. isSelect marks the chosen entry in pickers.
 */
data class MainCourseClassifyBean(
    val children: List<Children> = listOf(),
    val list: List<Children> = listOf(),
    val icon: String = "",
    val id: Int = 0,
    val name: String = "",
    var isSelect: Boolean? = false,
    val template_id: Int = 0,
    val ads: List<BannerBean> = listOf()
) : Serializable {
    /**
     * The same flag as isSelect, under the name InviteFriendBuyCourseActivity uses.
     */
    var select: Boolean
        @JvmName("getSelectFlag") get() = isSelect == true
        @JvmName("setSelectFlag") set(value) {
            isSelect = value
        }
}
