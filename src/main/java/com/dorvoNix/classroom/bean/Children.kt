/*
 * Serializable record; isSelect and params must be given, and template_id defaults to 1.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class Children(
    val id: Int,
    val name: String,
    val icon: String?,
    var isSelect: Boolean?,
    var template_id: Int? = 1,
    var params: Params?,
) : Serializable
