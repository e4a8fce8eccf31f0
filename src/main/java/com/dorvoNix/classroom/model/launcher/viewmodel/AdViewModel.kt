/*
 * Stores a fixed string under the "sKey" entry of the saved state: putMessage writes it, and
 * getType reads that entry.
 */
package com.dorvoNix.classroom.model.launcher.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel

class AdViewModel(private val savedStateHandle: SavedStateHandle):BaseViewModel() {

    fun getType(){
        savedStateHandle.get<String>("sKey")
    }

    fun putMessage(){
        savedStateHandle["sKey"]="save info"
    }
}
