package com.dorvoNix.classroom.model.cet.listenread.activity

import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

/**
 * The learned flag of the current question was saved: the button shows the new state, and the
 * error book (event 49) or the collection (event 50) the question came from reloads.
 */
class ChangelistenReadStatusCallBack(private val activity: ListenReadPricticeDetailActivity) :
    MyCallBack<Void>(activity) {
    override fun onSuccess(response: Void?) {
        activity.changelistenReadStatusUi()
        EventBus.getDefault().post(MyEvent(if (activity.cetType == 5) 49 else 50))
    }
}
