package com.dorvoNix.classroom.bean

import com.dorvoNix.classroom.model.classify.bean.AllMainBean

/**
 * One home row: type 0 recommend page (recommend, and allMainBean on a category page), 1 a titled course
 * grid (homeCourse), 2 a category page head (allMainBean), 3 a tab strip named by title.
 */
data class MainBean(
    var type: Int = 0,
    var recommend: RecordMainBean? = null,
    var homeCourse: HomeCourse? = null,
    var allMainBean: AllMainBean? = null,
    var title: String? = null
)
