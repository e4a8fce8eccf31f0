/*
 * One selectable choice; the defaults give an unselected option with result "2" and fontSize 1.
 */
package com.dorvoNix.classroom.ui.question.bean

data class Option(
    var img: String = "",
    var text: String = "",
    var answer: String = "",
    var fontSize: Int = 1,//大小
    var result: String = "2",//1 、0、2选中正确，错误，不做选择
    var isSelect: Boolean = false
)
