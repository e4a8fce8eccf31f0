/*
 * A titled mutable list of children, collapsed by default through isExpand.
 */
package com.dorvoNix.classroom.bean

data class CatalogBean(
    var title: String,
    var list: MutableList<CatalogChildBean>,
    var isExpand: Boolean = false
)
