/*
 * Writes a fixed string under "sKey" in the SavedStateHandle, which keeps it across process
 * recreation, and reads that key back.
 */
package com.dorvoNix.classroom.ui.launcher.viewmodel

import androidx.lifecycle.SavedStateHandle

import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel

class AdViewModel(private val savedStateHandle: SavedStateHandle) : BaseViewModel() {

    fun getType() {
        savedStateHandle.get<Any?>("sKey")
    }

    fun putMessage() {
        savedStateHandle["sKey"] = "save info"
    }

}
