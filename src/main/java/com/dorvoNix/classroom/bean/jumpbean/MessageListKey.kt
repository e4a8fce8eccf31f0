package com.dorvoNix.classroom.bean.jumpbean

/**
 * Message list link key: which kind of notices the list shows.
 */
data class MessageListKey(var type: Int = 0)
