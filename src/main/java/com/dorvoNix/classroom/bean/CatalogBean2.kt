/*
 * Immutable record of four integers with value-based equals and hashCode.
 */
package com.dorvoNix.classroom.bean

data class CatalogBean2(
    val position: Int,
    val cid: Int,
    val cat_id: Int,//大类
    val sec_id: Int, //小类
)
