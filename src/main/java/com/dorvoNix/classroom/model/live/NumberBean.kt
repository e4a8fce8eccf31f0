/*
 * Wraps one immutable Int; equality and hashing compare that number alone.
 */
package com.dorvoNix.classroom.model.live

data class NumberBean(val number:Int)
