package com.dorvoNix.classroom.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A home row for the multi-type adapter; the row's type picks its layout.
 */
data class MultMainBean(var mainBean: MainBean) : MultiItemEntity {
    override fun getItemType(): Int = mainBean.type
}
