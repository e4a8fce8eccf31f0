package com.dorvoNix.classroom.model.home.adapter

/**
 * Top-level, so every user of this package shares one mutable value. It starts at -1.
 */
var mainType: Int = -1
