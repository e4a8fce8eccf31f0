/*
 * Pairs a numeric id with a name; unlike the tag beans, it is not Serializable.
 */
package com.dorvoNix.classroom.bean

data class CatalogChildBean(
    val id: Int = 0,
    val name: String = ""
)
