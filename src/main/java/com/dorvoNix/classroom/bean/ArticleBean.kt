/*
 * Data holder for one article's listing fields.
 */
package com.dorvoNix.classroom.bean

/**
 * Every property has a default, allowing a no-argument constructor.
 */
data class ArticleBean(
    var created_at: String = "",
    var id: Int = 0,
    var is_hot: Int = 0,
    var is_top: Int = 0,
    var likes: Int = 0,
    var name: String = "",
    var score: Double = 0.0,
    var thumbnail: String = "",
    var title: String = "",
    var views: Int = 0
)
