package com.dorvoNix.classroom.model.classify.adapter

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CourseCommonBean

/**
 * 二级分类 热门课程, three or more courses on a tablet: the same card content as the two-course grid,
 * in fixed-width cards for a horizontal row.
 */
class ClassifyLevelTwoHotTypeThreeAdapter(mData: MutableList<CourseCommonBean>) :
    ClassifyLevelTwoHotTypeTwoAdapter(mData, R.layout.item_classify_level_two_hot_type_three)
