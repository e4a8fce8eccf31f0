/* Stand-in for Umeng push (not the real SDK): a push message, read from its JSON
   ({"body": {"title", "text", "ticker", "custom", "builder_id"}, "extra": {...}}). */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads only five body fields and the extra map, with each extra value turned into a string. The
 * real UMessage also reads fields such as after_open and url.
 */
public class UMessage {
    public String custom;
    public String title;
    public String text;
    public String ticker;
    public int builder_id;
    public Map<String, String> extra = new HashMap<>();

    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw == null ? new JSONObject() : raw;
        JSONObject body = this.raw.optJSONObject("body");
        if (body != null) {
            custom = body.optString("custom", null);
            title = body.optString("title", null);
            text = body.optString("text", null);
            ticker = body.optString("ticker", null);
            builder_id = body.optInt("builder_id", 0);
        }
        JSONObject extras = this.raw.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
