package com.dorvoNix.classroom.bean

/**
 * One node of the province / city / district tree cached under "area".
 */
data class CityAreaBean(
    val id: Int = 0,
    val name: String = "",
    val children: List<CityAreaBean>? = null
)
