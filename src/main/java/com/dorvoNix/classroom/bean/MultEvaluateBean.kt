package com.dorvoNix.classroom.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Wraps a StudentEvaluateBean for the multi-type evaluation adapter; its type picks the layout.
 */
data class MultEvaluateBean(val evaluateBean: StudentEvaluateBean) : MultiItemEntity {
    override fun getItemType(): Int = evaluateBean.type
}
