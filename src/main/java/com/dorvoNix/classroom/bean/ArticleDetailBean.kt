/*
 * Data holder for one article's full detail view: author, content, tags, counts, comments and
 * parameters.
 */
package com.dorvoNix.classroom.bean

/**
 * Unlike every other property, params and user_article_comments are nullable with no default, so
 * callers must pass them explicitly and no no-argument constructor exists.
 */
data class ArticleDetailBean(
    var admin_avatar: String = "",
    var admin_id: Int = 0,
    var admin_nickname: String = "",
    var article_category_id: Int = 0,
    var article_tags: List<ArticleDetailTag> = listOf(),
    var comment_count: Int = 0,
    var content: String = "",
    var created_at: String = "",
    var id: Int = 0,
    var is_like: Int = 0,
    var likes: Int = 0,
    var params: Params?,
    var style: Int = 0,
    var thumbnail: String = "",
    var title: String = "",
    var user_article_comments: List<UserArticleComment>?,
    var views: Int = 0,
    var param_list: List<ParamListBean> = mutableListOf()
)
