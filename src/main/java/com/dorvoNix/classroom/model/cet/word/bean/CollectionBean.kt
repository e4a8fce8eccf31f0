package com.dorvoNix.classroom.model.cet.word.bean

/**
 * Collect state after a collect/uncollect request: 1 collected, 0 not.
 */
data class CollectionBean(
    val is_collect: Int = 0
)
