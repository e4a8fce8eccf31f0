/*
 * Mutable single-field data holder carrying one integer index, with data-class equality and copy.
 */
package com.dorvoNix.classroom.bean.jumpbean

data class MainKey(var index:Int)
