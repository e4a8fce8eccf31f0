package com.dorvoNix.classroom.thirdext.superplayer.model

/**
 * A video note, as the old record screen loads it; nothing reads its fields yet.
 */
data class NoteDetailBean(
    val id: Int = 0
)
