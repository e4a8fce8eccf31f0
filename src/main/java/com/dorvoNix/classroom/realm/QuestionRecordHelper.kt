package com.dorvoNix.classroom.realm

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import io.realm.Realm

/**
 * Keeps the answer sheet of an unfinished practice in Realm, under "categoryId-otherId-type", so
 * reopening the same practice restores the answers; a submit deletes it.
 */
object QuestionRecordHelper {

    fun saveQuestionRecord(categoryId: Int, json: String, otherId: Int, type: Int) {
        val bean = QuestionRecordSQLBean()
        bean.key = "$categoryId-$otherId-$type"
        bean.record = json
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { it.copyToRealmOrUpdate(bean) }
        realm.close()
    }

    /**
     * The saved sheet, or an empty list when there is none.
     */
    fun getQuestionRecord(key: String): MutableList<AnswerSheetBean> {
        val realm = Realm.getDefaultInstance()
        val record = realm.where(QuestionRecordSQLBean::class.java).equalTo("key", key).findFirst()?.record
        realm.close()
        if (record.isNullOrEmpty()) {
            return mutableListOf()
        }
        return Gson().fromJson(record, object : TypeToken<MutableList<AnswerSheetBean>>() {}.type)
    }

    fun deleteQuestionRecord(key: String) {
        val bean = QuestionRecordSQLBean()
        bean.key = key
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { it.copyToRealmOrUpdate(bean) }
        realm.close()
    }
}
