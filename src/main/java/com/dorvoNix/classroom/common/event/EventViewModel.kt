/*
 * Empty BaseViewModel subtype with no state or behaviour of its own.
 */
package com.dorvoNix.classroom.common.event

import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel

class EventViewModel : BaseViewModel()
