package com.dorvoNix.classroom.model.cet.common.bean

/**
 * The CET category the study data belongs to; a reset sends this id.
 */
data class Study(
    val category_id: Int? = null
)
