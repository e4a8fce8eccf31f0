/*
 * Caches a fetched question set as JSON in Realm, as the 2 variant does, and then passes the
 * response to dealQuestionInfo so the activity can build its screen.
 */
package com.dorvoNix.classroom.model.question.activity

import com.dorvoNix.classroom.model.question.bean.QuestionSQLBean
import com.dorvoNix.classroom.model.question.bean.TopicBean
import com.dorvoNix.classroom.utils.GsonUtil
import io.realm.Realm
import unnamed.MyCallBack

class QuestionDisorderTotalListCallback(private val activity: SpecialPracticeDetailActivity) : MyCallBack<TopicBean?>(activity) {
    override fun onSuccess(`object`: TopicBean?) {
        if (`object` != null) {
            val mQuestionBean = QuestionSQLBean()
            mQuestionBean.categoryId = activity.categoryId
            mQuestionBean.topicBean = GsonUtil.GsonString(`object`)
            // The write runs asynchronously, so dealQuestionInfo below can run before the cached
            // row is stored.
            activity.realm?.executeTransactionAsync { realm: Realm ->
                realm.copyToRealmOrUpdate(
                    mQuestionBean
                )
            }
        }
        // This runs even when the response is null, so dealQuestionInfo receives null in that
        // case.
        activity.dealQuestionInfo(`object`)
    }

}
