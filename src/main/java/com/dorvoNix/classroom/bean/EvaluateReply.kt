/*
 * A reply to an evaluation, with its text and update time; both may be null.
 */
package com.dorvoNix.classroom.bean

data class EvaluateReply(
    val reply_content: String? = "",
    val updated_at: String? = ""
)
