/*
 * Serializable pair of a numeric id and a name for a tag.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class ArticleDetailTag(
    val id: Int = 0,
    val name: String = ""
) : Serializable
