/*
 * Loads a province list from a JSON asset with Gson and shows it as three linked NumberPicker
 * wheels in a bottom dialog. The three index fields are the state shared by the wheel listeners,
 * the confirm handler and the cities()/districts() lookups. They stay set between shows, so a
 * reopened picker starts on the last choice. init must run before showCityPicker; without it, or
 * with no data, showing reports a cancel at once.
 */
package com.dorvoNix.classroom.utils.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.utils.picker.Interface.OnCityItemClickListener;
import com.dorvoNix.classroom.utils.picker.bean.CityBean;
import com.dorvoNix.classroom.utils.picker.bean.DistrictBean;
import com.dorvoNix.classroom.utils.picker.bean.ProvinceBean;
import com.dorvoNix.classroom.utils.picker.util.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / district picker for addresses: three wheels over the city data in assets
 * (Constant.CITY_DATA); changing a wheel refills the ones to its right.
 */
public class EnrollCityPicker {
    private Context context;
    private List<ProvinceBean> provinces = new ArrayList<>();
    private OnCityItemClickListener listener;
    /**
     * Index into provinces, then into that province's cities, then into that city's districts; a
     * change at one level resets the levels to its right to 0.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int districtIndex = 0;
    private Dialog dialog;

    /** Loads the city data (once per picker). */
    public void init(Context context) {
        this.context = context;
        // A failed read or parse, or a null result from Gson, leaves an empty list, which
        // showCityPicker treats as no data.
        try (Reader reader = new InputStreamReader(context.getAssets().open(Constant.CITY_DATA), StandardCharsets.UTF_8)) {
            List<ProvinceBean> data = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            provinces = data == null ? new ArrayList<>() : data;
        } catch (Exception e) {
            provinces = new ArrayList<>();
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null || provinces.isEmpty()) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        // Dismisses a picker still open from an earlier call, so the field holds only the newest
        // dialog.
        hidePop2();
        Dialog dialog = new Dialog(context, R.style.utils_dialog);
        this.dialog = dialog;
        dialog.setContentView(R.layout.utils_dialog_city_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        NumberPicker npProvince = dialog.findViewById(R.id.np_province);
        NumberPicker npCity = dialog.findViewById(R.id.np_city);
        NumberPicker npDistrict = dialog.findViewById(R.id.np_district);
        // Filled left to right: cities() and districts() build their lists from the indices the
        // wheels to their left show.
        fill(npProvince, provinces, provinceIndex);
        fill(npCity, cities(), cityIndex);
        fill(npDistrict, districts(), districtIndex);
        // Picking province 3 shows province 3's cities and the districts of its first city, with
        // both wheels back at 0.
        npProvince.setOnValueChangedListener((picker, oldVal, newVal) -> {
            provinceIndex = newVal;
            cityIndex = 0;
            districtIndex = 0;
            fill(npCity, cities(), 0);
            fill(npDistrict, districts(), 0);
        });
        npCity.setOnValueChangedListener((picker, oldVal, newVal) -> {
            cityIndex = newVal;
            districtIndex = 0;
            fill(npDistrict, districts(), 0);
        });
        npDistrict.setOnValueChangedListener((picker, oldVal, newVal) -> districtIndex = newVal);
        dialog.findViewById(R.id.tv_city_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        // Covers back presses and outside taps; the buttons close with dismiss, which does not
        // call this listener, so each path reports at most one cancel.
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog.findViewById(R.id.tv_city_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                ProvinceBean province = provinces.get(provinceIndex);
                List<CityBean> cityList = cities();
                // City or district is null when that level's list is empty and fill showed only a
                // blank entry.
                CityBean city = cityIndex < cityList.size() ? cityList.get(cityIndex) : null;
                List<DistrictBean> districtList = districts();
                DistrictBean district = districtIndex < districtList.size() ? districtList.get(districtIndex) : null;
                listener.onSelected(province, city, district);
            }
        });
        dialog.show();
    }

    /** Closes the picker if it is up (e.g. when the screen turns). */
    public void hidePop2() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private List<CityBean> cities() {
        // An index past the data gives an empty list rather than an exception.
        return provinceIndex < provinces.size() ? provinces.get(provinceIndex).getCityList() : new ArrayList<>();
    }

    private List<DistrictBean> districts() {
        List<CityBean> list = cities();
        return cityIndex < list.size() ? list.get(cityIndex).getCityList() : new ArrayList<>();
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        // An empty list still gets one blank entry, as a wheel needs at least one value.
        String[] names = new String[Math.max(1, items.size())];
        if (items.isEmpty()) {
            names[0] = "";
        }
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        // Displayed values are dropped before the range changes and set again only once the range
        // fits them, so going from 3 to 10 entries never pairs a 3-entry array with a 10-value
        // range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
        picker.setValue(Math.max(0, Math.min(selected, names.length - 1)));
    }
}
