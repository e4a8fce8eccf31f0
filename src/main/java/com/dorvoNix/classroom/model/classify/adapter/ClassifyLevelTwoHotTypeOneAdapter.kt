package com.dorvoNix.classroom.model.classify.adapter

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CourseCommonBean

/**
 * 二级分类 热门课程, a single course on a tablet: the same card content as the two-course grid, laid
 * out wide (cover beside the details).
 */
class ClassifyLevelTwoHotTypeOneAdapter(mData: MutableList<CourseCommonBean>) :
    ClassifyLevelTwoHotTypeTwoAdapter(mData, R.layout.item_classify_level_two_hot_type_one)
