package com.dorvoNix.classroom.model.luckbag.bean

import com.dorvoNix.classroom.bean.Customer
import com.dorvoNix.classroom.bean.RecordX

/**
 * The draw result of a lucky bag: the user's own result and the winners.
 */
data class LuckyBagWinningBean(
    val user: User? = null,
    val winning: Winning? = null
) {
    /**
     * status 0 not joined, 1 joined but not won, 2 won. type 1 real goods, 3 contact customer
     * service through customer_service_info.
     */
    data class User(
        val status: Int = 0,
        val type: Int = 0,
        val goods_title: String? = "",
        val goods_cover: String? = "",
        val customer_service_info: Customer? = null
    )

    data class Winning(
        val number: Int = 0,
        val list: List<RecordX>? = null
    )
}
