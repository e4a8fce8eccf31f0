/*
 * Typed for a Boolean response; on success it does nothing with the value.
 */
package com.dorvoNix.classroom.model.live.activity

import unnamed.MyCallBack

// 发送弹幕
class LiveSendMessageCallBack(activity: LiveVideoActivity) : MyCallBack<Boolean>(activity) {

    override fun onSuccess(response: Boolean?) {

    }
}
