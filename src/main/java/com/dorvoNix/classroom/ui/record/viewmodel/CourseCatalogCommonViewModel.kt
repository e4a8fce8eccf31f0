/*
 * Declares a view model that adds no state or behavior to BaseViewModel.
 */
package com.dorvoNix.classroom.ui.record.viewmodel

import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel

class CourseCatalogCommonViewModel : BaseViewModel() {



}
