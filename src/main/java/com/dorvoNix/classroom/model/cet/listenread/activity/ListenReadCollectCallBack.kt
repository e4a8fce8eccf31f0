package com.dorvoNix.classroom.model.cet.listenread.activity

import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.word.bean.CollectionBean
import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

/**
 * The current question was collected or uncollected: its flag and the collect button follow the
 * answer, and the collection list reloads (event 50).
 */
class ListenReadCollectCallBack(private val activity: ListenReadPricticeDetailActivity) :
    MyCallBack<CollectionBean>(activity) {
    override fun onSuccess(response: CollectionBean?) {
        val question = CetTopicManager.currentQuestion ?: return
        question.is_collect = response?.is_collect ?: if (question.is_collect == 1) 0 else 1
        activity.changeCollectionStatusUi()
        EventBus.getDefault().post(MyEvent(50))
    }
}
