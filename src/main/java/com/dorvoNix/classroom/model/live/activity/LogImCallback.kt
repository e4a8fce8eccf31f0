package com.dorvoNix.classroom.model.live.activity

import com.tencent.imsdk.v2.V2TIMCallback

class LogImCallback(private val activity: LiveVideoActivity) : V2TIMCallback {
    /**
     * Shows the video background on success, and also when the profile update fails.
     */
    override fun onSuccess() {
        activity.showVideoBg()
    }

    override fun onError(p0: Int, p1: String?) {
        activity.showVideoBg()
    }


}
