package com.dorvoNix.classroom.model.download.bean

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The catalog of a course with downloads, kept as JSON so the download center can list it offline.
 */
open class MyCoursesCatalogInfo : RealmObject() {
    @PrimaryKey
    var courseId: Int? = null
    var courseName: String? = null
    var catalogJs: String? = null
}
