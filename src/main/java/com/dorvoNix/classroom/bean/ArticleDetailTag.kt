package com.dorvoNix.classroom.bean

data class ArticleDetailTag(
    val id: Int = 0,
    val name: String = ""
)
