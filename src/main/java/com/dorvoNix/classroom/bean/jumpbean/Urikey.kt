package com.dorvoNix.classroom.bean.jumpbean

/**
 * Link key carrying a full web address to open in the web view.
 */
data class Urikey(var uri: String? = null)
