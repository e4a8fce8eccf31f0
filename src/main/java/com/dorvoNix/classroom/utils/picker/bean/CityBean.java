/*
 * Gson target for one city entry: id, name, and its districts under the cityList key. toString
 * returns the name, which the district-level wheels show.
 */
package com.dorvoNix.classroom.utils.picker.bean;

import java.util.ArrayList;
import java.util.List;

/** One city of the city data: its region code and name, and what it holds. */
public class CityBean {
    private String id;
    private String name;
    private List<DistrictBean> cityList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictBean> getCityList() {
        // A null field comes back as a new empty list, so EnrollCityPicker can size and index it
        // without a null check.
        return cityList == null ? new ArrayList<>() : cityList;
    }

    public void setCityList(List<DistrictBean> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
