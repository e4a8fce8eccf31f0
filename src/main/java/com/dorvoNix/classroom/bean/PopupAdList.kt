/*
 * Wraps the popup ad list, which can be null as well as empty.
 */
package com.dorvoNix.classroom.bean

data class PopupAdList(
    var popup_ad: List<PopupAd>?
)
