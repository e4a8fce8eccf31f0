package com.dorvoNix.classroom.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A locally kept answer sheet: key is "categoryId-otherId-type", record the sheet as JSON (empty
 * once the sheet was submitted).
 */
open class QuestionRecordSQLBean : RealmObject() {
    @PrimaryKey
    var key: String = ""
    var record: String = ""
}
