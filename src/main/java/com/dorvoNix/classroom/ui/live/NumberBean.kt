/*
 * Immutable data holder wrapping one integer, with generated equals, hashCode and copy.
 */
package com.dorvoNix.classroom.ui.live

data class NumberBean(val number: Int)
