/*
 * Carries one page of a list result: paging counters plus items.
 */
package com.dorvoNix.classroom.net

data class BaseListBean<T>(
    var total:Int,
    var page:Int,
    var limit:Int,
    var pages:Int,
    var list: List<T>
)
