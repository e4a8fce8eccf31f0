/*
 * A category's id, name and tag list, Java-serializable.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class ArticleCategoryBean(
    var article_tag: List<ArticleTag> = listOf(),
    var id: Int = 0,
    var name: String = ""
) : Serializable
