/*
 * A Serializable evaluation tag with its id, name and count; EvaluateBean.data holds a list of
 * them.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class EvaluateTagBean(
    val evaluate_tag_id: Int = 0,
    val name: String = "",
    val count: Int = 0
) : Serializable
