/*
 * Holds one shared string constant whose value is "1".
 */
package com.dorvoNix.classroom.ui.record

object RecordEvent {

    const val ON_START_FULLSCREEN_PLAY = "1"
}
