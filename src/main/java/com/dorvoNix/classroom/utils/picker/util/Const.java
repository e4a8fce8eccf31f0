/*
 * Indices for the province, city and area picker tabs; -1 marks an invalid index.
 */
package com.dorvoNix.classroom.utils.picker.util;

public class Const {

    public static final int INDEX_TAB_PROVINCE = 0;
    public static final int INDEX_TAB_CITY = 1;
    public static final int INDEX_TAB_AREA = 2;

    public static final int INDEX_INVALID = -1;

}
