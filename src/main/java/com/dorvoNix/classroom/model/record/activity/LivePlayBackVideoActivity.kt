package com.dorvoNix.classroom.model.record.activity

/**
 * The replay's time listener, which LiveChatFragment implements; replays play in RecordVideoActivity, which tells
 * the chat the playback position.
 */
class LivePlayBackVideoActivity {

    /** Told the playback position (seconds) every second. */
    interface TimeChangeListener {
        fun onTimeChange(current: Long, duration: Long)
    }
}
