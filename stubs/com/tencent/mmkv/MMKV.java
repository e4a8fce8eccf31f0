/* Stand-in for MMKV (not the real library, which is native): a key-value store per id, kept in memory and
   written through to a properties file <rootDir>/<id>.properties, read back on the next mmkvWithID. */
package com.tencent.mmkv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Instances are cached per id, and initialize clears that cache; mmkvWithID throws until
 * initialize has set the root directory. Each encode rewrites the whole file, and decoding a key
 * stored under another type returns the default.
 */
public class MMKV {
    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    // each value is stored with its type: "s:" string, "i:" int, "b:" boolean
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file != null && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
                // an unreadable file starts empty
            }
        }
    }

    public static String initialize(String dir) {
        synchronized (instances) {
            rootDir = dir;
            instances.clear();
        }
        return dir;
    }

    public static MMKV mmkvWithID(String id) {
        synchronized (instances) {
            if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
            MMKV kv = instances.get(id);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, id + ".properties"));
                instances.put(id, kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, String value) {
        if (value == null) return remove(key);
        return put(key, "s:" + value);
    }

    public boolean encode(String key, int value) {
        return put(key, "i:" + value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, "b:" + value);
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        String v = get(key, "s:");
        return v == null ? defaultValue : v;
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = get(key, "b:");
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        String v = get(key, "i:");
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    /* the value of key without its type prefix, or null if absent or of another type */
    private synchronized String get(String key, String type) {
        String v = key == null ? null : values.getProperty(key);
        return v != null && v.startsWith(type) ? v.substring(type.length()) : null;
    }

    private synchronized boolean put(String key, String typedValue) {
        if (key == null) return false;
        values.setProperty(key, typedValue);
        return save();
    }

    private synchronized boolean remove(String key) {
        if (key == null) return false;
        values.remove(key);
        return save();
    }

    private boolean save() {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return false;
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
