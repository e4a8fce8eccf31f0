/*
 * Wraps one companion_study_type number, held by Section.companion_study, which may be null.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class CompanionStudy(
    val companion_study_type: Int = 0
) : Serializable
