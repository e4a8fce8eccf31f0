package com.dorvoNix.classroom.bean

/**
 * A route message for the question-bank page: type is the navigation kind ("navigateTo"), url the
 * page route.
 */
data class TypeAndUrlBean(
    val type: String = "",
    val url: String = ""
)
