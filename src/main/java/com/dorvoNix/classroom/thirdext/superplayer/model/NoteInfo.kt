package com.dorvoNix.classroom.thirdext.superplayer.model

/**
 * A note (or common mistake) of a video: its id, the second of the video it belongs to, and its text.
 * isSelect marks the one shown in the note page.
 */
data class NoteInfo(
    val id: Int = 0,
    val progress: Long = 0,
    val content: String = "",
    val cover: String = "",
    var isSelect: Boolean = false
)
