/*
 * Holds no state or requests of its own and only inherits BaseViewModel.
 */
package com.dorvoNix.classroom.model.tab.viewmodel

import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel

class MyStudyViewModel : BaseViewModel() {

}
