/*
 * Wraps a single read-only string, with value-based equality from the data class.
 */
package com.dorvoNix.classroom.bean

data class BundleBean(
    val bundle: String
)
