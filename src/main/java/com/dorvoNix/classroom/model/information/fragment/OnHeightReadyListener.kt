/*
 * Callback that receives a view height in pixels once it is known.
 */
package com.dorvoNix.classroom.model.information.fragment

interface OnHeightReadyListener {
    fun onReady(height: Int)
}
