/*
 * Once the IM message is sent, it is added to both chat fragments and to the activity's list. The
 * content and nickname are then passed to liveSendMessage.
 */
package com.dorvoNix.classroom.model.live.activity

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.dorvoNix.classroom.bean.MsgBean
import com.dorvoNix.classroom.bean.MultiMsgBean
import com.dorvoNix.classroom.utils.ToastUtils

class SendMsgCallBack(private val activity: LiveVideoActivity, private val content: String) :
    V2TIMValueCallback<V2TIMMessage> {
    override fun onSuccess(msg: V2TIMMessage) {
        activity.chatInteractFragment?.addOneSendMsg(msg)
        activity.chatInteractFragment2?.addOneSendMsg(msg)
        val msgBean = MsgBean(v2TIMMessage = msg, headIcon = "")
        activity.addOneMsg(
            MultiMsgBean(
                0,
                msgBean
            )
        )
        // Content containing any asterisk is still shown locally but is not passed on; a null
        // nickname becomes an empty string.
        if (!content.contains("*")) {
            activity.liveSendMessage(
                content,
                msgBean.v2TIMMessage?.nickName ?: ""
            )
        }
    }

    /**
     * Error codes other than 10017 are dropped without a toast.
     */
    override fun onError(code: Int, msg: String?) {
        if (code == 10017) {  //禁言
            ToastUtils.showToastSafe("您已被禁言，请联系管理员")
        }
    }

}
