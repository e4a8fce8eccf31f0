package com.dorvoNix.classroom.widget;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Sensitive-word filter over the word list the app downloads into its files directory (one word a
 * line, or comma separated; the file of that name in assets when none was downloaded). Words are
 * kept in a character trie (DFA). getInstance reloads the list when the file changed.
 */
public class CensorWordUtil {
    /** Stop at the shortest word found at a position. */
    public static final int MIN_MATCH_TYPE = 1;
    /** Take the longest word found at a position. */
    public static final int MAX_MATCH_TYPE = 2;

    private static final String END = "\u0000end";
    private static CensorWordUtil instance;

    private final String fileName;
    private final long loadedStamp;
    private final Map<Object, Object> root = new HashMap<>();

    private CensorWordUtil(Context context, String fileName) {
        this.fileName = fileName;
        File file = context == null ? null : new File(context.getFilesDir(), fileName);
        this.loadedStamp = file != null && file.exists() ? file.lastModified() : -1;
        build(read(context, file, fileName));
    }

    public static synchronized CensorWordUtil getInstance(Context context, String fileName) {
        long stamp = -1;
        if (context != null) {
            File file = new File(context.getFilesDir(), fileName);
            stamp = file.exists() ? file.lastModified() : -1;
        }
        if (instance == null || !instance.fileName.equals(fileName) || instance.loadedStamp != stamp) {
            instance = new CensorWordUtil(context, fileName);
        }
        return instance;
    }

    private static Set<String> read(Context context, File file, String fileName) {
        Set<String> words = new HashSet<>();
        InputStream in = null;
        try {
            if (file != null && file.exists()) {
                in = new FileInputStream(file);
            } else if (context != null) {
                in = context.getAssets().open(fileName);
            }
        } catch (Exception ignored) {
            in = null;
        }
        if (in == null) {
            return words;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String word : line.split("[,，]")) {
                    String w = word.trim();
                    if (!w.isEmpty()) {
                        words.add(w);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return words;
    }

    @SuppressWarnings("unchecked")
    private void build(Set<String> words) {
        for (String word : words) {
            Map<Object, Object> node = root;
            for (int i = 0; i < word.length(); i++) {
                Character c = word.charAt(i);
                Map<Object, Object> next = (Map<Object, Object>) node.get(c);
                if (next == null) {
                    next = new HashMap<>();
                    node.put(c, next);
                }
                node = next;
            }
            node.put(END, Boolean.TRUE);
        }
    }

    /** Length of the word starting at begin, 0 when none starts there. */
    @SuppressWarnings("unchecked")
    private int checkWord(String text, int begin, int matchType) {
        Map<Object, Object> node = root;
        int found = 0;
        for (int i = begin; i < text.length(); i++) {
            node = (Map<Object, Object>) node.get(text.charAt(i));
            if (node == null) {
                break;
            }
            if (node.containsKey(END)) {
                found = i - begin + 1;
                if (matchType == MIN_MATCH_TYPE) {
                    break;
                }
            }
        }
        return found;
    }

    public boolean isContainSensitiveWord(String text, int matchType) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (checkWord(text, i, matchType) > 0) {
                return true;
            }
        }
        return false;
    }

    /** Each sensitive word replaced by replaceChar repeated to its length. */
    public String replaceSensitiveWord(String text, int matchType, String replaceChar) {
        if (text == null || text.isEmpty() || root.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int len = checkWord(text, i, matchType);
            if (len > 0) {
                for (int k = 0; k < len; k++) {
                    out.append(replaceChar);
                }
                i += len;
            } else {
                out.append(text.charAt(i));
                i++;
            }
        }
        return out.toString();
    }
}
