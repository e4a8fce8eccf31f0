/*
 * Uses one static Gson to serialise any object and to read either a single object or a list of one
 * element class.
 */
package com.dorvoNix.classroom.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** JSON conversion through one shared Gson. A null or blank string reads as null (or an empty list). */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> String GsonString(T object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        // Parsing to a tree first lets a non-array value yield an empty list; malformed JSON still
        // throws Gson's parse exception.
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonArray()) {
            return list;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            // Each element is converted on its own to cls, since a Class cannot carry the list's
            // element type.
            list.add(gson.fromJson(item, cls));
        }
        return list;
    }
}
