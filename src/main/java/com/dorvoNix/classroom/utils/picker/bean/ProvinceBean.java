/*
 * Gson target for one province of the city data: its cities sit under cityList, and toString
 * returns the name the province wheel shows.
 */
package com.dorvoNix.classroom.utils.picker.bean;

import java.util.ArrayList;
import java.util.List;

/** One province of the city data: its region code and name, and what it holds. */
public class ProvinceBean {
    private String id;
    private String name;
    private List<CityBean> cityList = new ArrayList<>();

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

    public List<CityBean> getCityList() {
        // Never returns null; a null field yields a fresh empty list, which the picker's lookups
        // rely on.
        return cityList == null ? new ArrayList<>() : cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
