/*
 * Holds a no-argument lambda with an empty body; calling it does nothing.
 */
package com.dorvoNix.classroom.model.live.fragment

val AwardRecordListener = {

}
