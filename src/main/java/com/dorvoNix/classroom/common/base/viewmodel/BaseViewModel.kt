/*
 * Open ViewModel parent that every VM type parameter here must extend.
 */
package com.dorvoNix.classroom.common.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
