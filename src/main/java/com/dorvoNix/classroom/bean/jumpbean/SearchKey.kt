package com.dorvoNix.classroom.bean.jumpbean

/**
 * Search link key: the word to search for; an empty keyword opens the plain search page.
 */
data class SearchKey(var keyword: String? = null)
