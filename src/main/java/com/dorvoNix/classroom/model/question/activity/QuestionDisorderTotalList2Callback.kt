/*
 * Caches a fetched question set for the category: the TopicBean is serialized to a JSON string and
 * stored in a QuestionSQLBean through an asynchronous Realm transaction. Nothing is handed to the
 * activity, so the screen is left unchanged.
 */
package com.dorvoNix.classroom.model.question.activity

import com.dorvoNix.classroom.model.question.bean.QuestionSQLBean
import com.dorvoNix.classroom.model.question.bean.TopicBean
import com.dorvoNix.classroom.utils.GsonUtil
import io.realm.Realm
import unnamed.MyCallBack

class QuestionDisorderTotalList2Callback(private val activity: SpecialPracticeDetailActivity) : MyCallBack<TopicBean?>(activity) {
    override fun onSuccess(`object`: TopicBean?) {
        if (`object` != null) {
            val mQuestionBean = QuestionSQLBean()
            mQuestionBean.categoryId = activity.categoryId
            mQuestionBean.topicBean = GsonUtil.GsonString(`object`)
            // copyToRealmOrUpdate replaces any stored object with the same primary key. When
            // activity.realm is null, nothing is written.
            activity.realm?.executeTransactionAsync { realm: Realm ->
                realm.copyToRealmOrUpdate(
                    mQuestionBean
                )
            }
        }
    }

}
