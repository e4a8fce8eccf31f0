package com.dorvoNix.classroom.utils;

import android.content.Context;

import com.dorvoNix.classroom.bean.LocalData;

import java.util.ArrayList;
import java.util.List;

/** Builds the share channel list from parallel name and icon lists. */
public class LocalDataUtils {

    /** One entry per name, its id the icon resource at the same index (0 when the icon list is short or the icon no resource id). */
    public static List<LocalData> getShareData(List<String> nameList, List<?> iconList, Context context) {
        List<LocalData> list = new ArrayList<>();
        if (nameList == null) {
            return list;
        }
        for (int i = 0; i < nameList.size(); i++) {
            Object icon = iconList != null && i < iconList.size() ? iconList.get(i) : null;
            int res = icon instanceof Integer ? (Integer) icon : 0;
            list.add(new LocalData(nameList.get(i), res));
        }
        return list;
    }
}
