package com.dorvoNix.classroom.model.luckbag.bean

/**
 * The params of a live-room message about one lucky bag, e.g. "lucky_bag_deleted_new".
 */
data class LuckyBagIdBean(
    val lucky_bag_id: Int = 0
)
