package com.dorvoNix.classroom.ui.blackbean.bean

/**
 * The order screen receives the goods the shop detail screen puts in the intent, so it must read
 * the same class: this name stands for the model bean.
 */
typealias BeanGoods = com.dorvoNix.classroom.model.blackbean.bean.BeanGoods
