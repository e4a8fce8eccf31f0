package com.dorvoNix.classroom.thirdext.superplayer

/**
 * The player's display modes and screen orientations.
 */
class SuperPlayerDef {
    enum class PlayerMode {
        WINDOW,     // 窗口
        FULLSCREEN, // 全屏
        FLOAT       // 悬浮窗
    }

    enum class Orientation {
        LANDSCAPE,
        PORTRAIT,
        REVERSE_LANDSCAPE,
        REVERSE_PORTRAIT
    }

    enum class PlayerState {
        INIT,
        PLAYING,
        PAUSE,
        LOADING,
        END
    }
}
