package com.dorvoNix.classroom.thirdext.superplayer.model

/**
 * Why the player shows its lock layer: type 1 the user must log in, 2 the course must be bought.
 */
class VipWatchModel(var type: Int) {
    val tipStr: String
        get() = if (type == 1) "登录后即可观看" else "购买课程后即可观看"
    val btnStr: String
        get() = if (type == 1) "去登录" else "去购买"
}
