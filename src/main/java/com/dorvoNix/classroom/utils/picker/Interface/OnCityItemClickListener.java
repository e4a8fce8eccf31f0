package com.dorvoNix.classroom.utils.picker.Interface;

import com.dorvoNix.classroom.utils.picker.bean.CityBean;
import com.dorvoNix.classroom.utils.picker.bean.DistrictBean;
import com.dorvoNix.classroom.utils.picker.bean.ProvinceBean;

/** What the city picker reports: the picked province, city and district, or a cancel. */
public interface OnCityItemClickListener {
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
