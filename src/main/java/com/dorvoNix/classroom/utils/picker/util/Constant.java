/*
 * Holds the name of the city data JSON file.
 */
package com.dorvoNix.classroom.utils.picker.util;

public class Constant {
    public static final String CITY_DATA = "china_city_data.json";
}
