package com.dorvoNix.classroom.model.cet.listenread.activity

/**
 * Names and events the practice screen shares through org.simple.eventbus and its route:
 * BusConstants holds the bus tags, RouterActivityPath the screen's route, and the events carry a
 * new night mode (1 day, 2 night), a new font size (1 to 3) or a request to show the bottom menu.
 */
object BusConstants {
    object TAG {
        object CET {
            const val SWITCH_TIME_MODE = "cet_switch_time_mode"
            const val SWITCH_TEXT_MODE = "cet_switch_text_mode"
        }
    }
}

object RouterActivityPath {
    object CET_LISTEN_READ {
        const val LISTEN_READ_PRICTICE_ACTIVITY = "/cet/listen_read/prictice"
    }
}

data class ModeEvent(val mode: Int)

data class SizeEvent(val mode: Int)

data class BottomMenuEvent(val isShow: Boolean)
