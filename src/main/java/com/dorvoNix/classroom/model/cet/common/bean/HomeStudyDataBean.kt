package com.dorvoNix.classroom.model.cet.common.bean

import com.dorvoNix.classroom.bean.NameAndIdBean

/**
 * CET home data: the study record to reset and the subjects (听力, 阅读, 背词 ...), looked up by
 * name for their ids. Either may be null.
 */
data class HomeStudyDataBean(
    val study: Study? = null,
    val subject: List<NameAndIdBean>? = null
)
