/*
 * Pairs the level choices with the year strings; either list may be null.
 */
package com.dorvoNix.classroom.model.schoolinfo.bean

import com.dorvoNix.classroom.bean.NameAndIdBean

data class YearLevelBean(
    var level: List<NameAndIdBean>?,
    var year: List<String>?
)
