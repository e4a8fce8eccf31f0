package com.dorvoNix.classroom.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands large objects between screens: the sender puts the object under a key and passes only the
 * key in the Intent; the receiver gets it back. Held strongly until taken, then weakly.
 */
public class DataHolder {
    private static final Map<String, Object> pending = new HashMap<>();
    private static final Map<String, WeakReference<Object>> taken = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        taken.remove(key);
        pending.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key) {
        Object value = pending.remove(key);
        if (value != null) {
            taken.put(key, new WeakReference<>(value));
            return (T) value;
        }
        WeakReference<Object> ref = taken.get(key);
        return ref == null ? null : (T) ref.get();
    }

    public static synchronized void remove(String key) {
        pending.remove(key);
        taken.remove(key);
    }
}
