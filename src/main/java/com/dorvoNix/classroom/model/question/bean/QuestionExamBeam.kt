package com.dorvoNix.classroom.model.question.bean

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * One mock-exam paper of a category, kept in Realm once found: set_number is the paper sent with
 * answer_type 3, title and question_number are what the paper list shows. id is
 * "categoryId-set_number".
 */
open class QuestionExamBeam : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var categoryId: Int = 0
    var set_number: Int = 0
    var title: String = ""
    var question_number: Int = 0
}
