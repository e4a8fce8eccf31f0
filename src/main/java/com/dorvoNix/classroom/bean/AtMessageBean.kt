package com.dorvoNix.classroom.bean

/**
 * The custom "ASSIGN_USER" message an assistant sends to @ one user: the message it answers, the
 * text without the @name, the full input, the user addressed and the sender.
 */
data class AtMessageBean(
    var msgID: String = "",
    var text: String = "",
    var inputMsg: String = "",
    var user: AtUser = AtUser(),
    var sender: Sender = Sender()
)
