/*
 * Declares a view model that adds no members of its own to BaseViewModel.
 */
package com.dorvoNix.classroom.model.record.viewmodel

import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel

class CourseCatalogCommonViewModel : BaseViewModel()
