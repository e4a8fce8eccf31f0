package com.dorvoNix.classroom.thirdext.superplayer.model.entity

/**
 * A marked point of a video (a note): id of the note, its text and its time in seconds.
 */
class PlayKeyFrameDescInfo(
    var id: Int = 0,
    var content: String? = null,
    var time: Float = 0f
)
