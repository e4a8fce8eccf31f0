package com.dorvoNix.classroom.thirdext.superplayer.model

/**
 * The notes of a video (videoNote): the record screen shows list in its note strip and as points on
 * the seek bar.
 */
data class NoteDetailBean(
    val id: Int = 0,
    val list: List<NoteInfo>? = null
)
