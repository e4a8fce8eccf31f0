package com.dorvoNix.classroom.model.question.bean

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The random-practice question set of one category, cached in Realm as the JSON of its TopicBean,
 * so the set can be shown before the list request answers.
 */
open class QuestionSQLBean : RealmObject() {
    @PrimaryKey
    var categoryId: Int = 0
    var topicBean: String = ""
}
