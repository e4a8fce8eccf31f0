package com.dorvoNix.classroom.model.cet.common.bean

/**
 * One row of the CET practice records. No caller reads a field of it yet.
 */
class CetPricticeRecordBean
