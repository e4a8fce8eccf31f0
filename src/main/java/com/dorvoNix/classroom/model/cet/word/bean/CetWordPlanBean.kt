package com.dorvoNix.classroom.model.cet.word.bean

/**
 * The user's word plan. No caller reads a field of it yet.
 */
class CetWordPlanBean
