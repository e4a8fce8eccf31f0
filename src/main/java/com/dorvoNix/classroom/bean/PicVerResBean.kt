package com.dorvoNix.classroom.bean

/**
 * The picture check's result as the captcha hands it back; the four fields go with the SMS request.
 */
data class PicVerResBean(
    var lot_number: String? = null,
    var captcha_output: String? = null,
    var pass_token: String? = null,
    var gen_time: String? = null
)
