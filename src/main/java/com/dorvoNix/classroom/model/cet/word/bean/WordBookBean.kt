package com.dorvoNix.classroom.model.cet.word.bean

/**
 * A word book (section) in the book filter; the screen also builds its own entries for the time
 * order filter, using title, order_by and select.
 */
data class WordBookBean(
    var id: Int = 0,
    var title: String = "",
    var order_by: String = "",
    var select: Boolean = false
)
