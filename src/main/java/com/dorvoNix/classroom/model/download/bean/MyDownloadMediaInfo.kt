package com.dorvoNix.classroom.model.download.bean

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * One downloaded (or queued) section video of one user, stored in Realm. downloadStatus: 1 downloading,
 * 2 stopped, 4 finished, 5 waiting (model/download/DownloadManagerKt).
 */
open class MyDownloadMediaInfo : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var userId: String? = null
    var courseId: Int? = null
    var secId: Int? = null
    var name: String? = null
    var sectionName: String? = null
    var cover: String? = null
    var url: String? = null
    var playPath: String? = null
    var size: Long? = 0
    var appId: Int? = 0
    var fileId: String? = null
    var pSign: String? = null
    var quality: Int? = 3
    var downloadStatus: Int? = 0
    // number of sections of the course, written by the batch download screen
    var catalog: String? = null
}
