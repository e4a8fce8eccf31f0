/*
 * Adds nothing to UnPeekLiveData; gives event fields their own type.
 */
package com.dorvoNix.classroom.common.event

import com.kunminx.architecture.ui.callback.UnPeekLiveData

class EventLiveData<T> : UnPeekLiveData<T>()
