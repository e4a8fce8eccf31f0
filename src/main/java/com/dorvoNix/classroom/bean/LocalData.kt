/*
 * All-nullable mutable item; the secondary constructors fill unset fields with 0, empty text or
 * false.
 */
package com.dorvoNix.classroom.bean

data class LocalData(
    var name: String?,
    var id: Int?,
    var min: Int?,
    var max: Int?,
    var desc:String?,
    var selected: Boolean? = false
) {
    constructor(name: String?,id:Int?):this(name,id,0,0)
    constructor(name: String?,id: Int?,min: Int?,max: Int?):this(name,id,min,max,"",false)
    constructor(name: String?,id: Int?,desc: String?):this(name,id,0,0,desc,false)
    constructor(name: String?,selected: Boolean?):this(name,0,0,0,"",selected)


    /**
     * Yields only the name, or empty text when it is null.
     */
    override fun toString(): String {
        return name ?: ""
    }
}
