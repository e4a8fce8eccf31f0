/* Stand-in for the app's backend: the endpoints it serves, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import backendstub.BackendStub.Refusal;
import backendstub.BackendStub.Request;

final class Routes {
    private Routes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;

        // start: settings, start-up ads, token refresh
        s.on("GET", "v1/sys/config", r -> {
            // the agreements, the bean rules and the update's download are files of this host (seeded as "pages/<name>")
            JsonObject config = state.getAsJsonObject("config").deepCopy();
            for (String page : new String[]{"pad_service_agreement", "pad_privacy_agreement", "bean_rule_h5_domain", "pad_android_apk_download_url"}) {
                config.addProperty(page, s.url + config.get(page).getAsString());
            }
            return config;
        });
        s.on("GET", "v1/home/banner/popup", r -> {
            JsonObject ads = new JsonObject();
            ads.add("flash_ads", state.get("flash_ads"));
            JsonArray popups = new JsonArray();
            for (JsonElement ad : state.getAsJsonArray("popup_ads")) {
                if (r.str("type") == null || r.str("type").equals(ad.getAsJsonObject().get("type").getAsString())) popups.add(ad);
            }
            ads.add("popup_ads", popups);
            return ads;
        });
        s.on("POST", "v1/refresh", r -> {
            String old = s.token(r);
            int userId = state.getAsJsonObject("sessions").remove(old).getAsInt();
            return login(s, userId);
        });

        // the signed-in user's address book
        s.on("GET", "v1/user/address/list", r -> BackendStub.page(addresses(s, r), r));
        s.on("GET", "v1/user/address", r -> {
            JsonArray all = addresses(s, r);
            for (JsonElement a : all) {
                if (a.getAsJsonObject().get("is_default").getAsInt() == 1) return a;
            }
            return all.size() > 0 ? all.get(0) : null;
        });
        s.on("POST", "v1/user/address", r -> {
            JsonArray all = addresses(s, r);
            JsonObject address = r.params.deepCopy();
            int id = s.newId();
            address.addProperty("user_address_id", id);
            if (!address.has("is_default")) address.addProperty("is_default", 0);
            keepOneDefault(all, address);
            all.add(address);
            JsonObject answer = new JsonObject();
            answer.addProperty("user_address_id", id);
            return answer;
        });
        s.on("PUT", "v1/user/address", r -> {
            JsonArray all = addresses(s, r);
            JsonObject address = find(all, r.num("user_address_id", -1));
            for (Map.Entry<String, JsonElement> e : r.params.entrySet()) address.add(e.getKey(), e.getValue());
            keepOneDefault(all, address);
            return null;
        });
        s.on("DELETE", "v1/user/address", r -> {
            JsonArray all = addresses(s, r);
            all.remove(find(all, r.num("user_address_id", -1)));
            return null;
        });
    }

    /** A session for the user: the LoginInfo the app keeps. */
    static JsonObject login(BackendStub s, int userId) {
        JsonObject info = new JsonObject();
        info.addProperty("access_token", s.issueToken(userId));
        info.addProperty("token_type", "Bearer");
        info.addProperty("expires_in", 7200);
        info.addProperty("userId", String.valueOf(userId));
        info.addProperty("is_bind", "1");
        return info;
    }

    private static JsonArray addresses(BackendStub s, Request r) {
        JsonObject books = s.state.getAsJsonObject("addresses");
        String user = String.valueOf(s.userId(r));
        if (!books.has(user)) books.add(user, new JsonArray());
        return books.getAsJsonArray(user);
    }

    private static JsonObject find(JsonArray all, int id) {
        for (JsonElement a : all) {
            if (a.getAsJsonObject().get("user_address_id").getAsInt() == id) return a.getAsJsonObject();
        }
        throw new Refusal(200, 400404, "地址不存在");
    }

    /** A new default address takes the mark from the others. */
    private static void keepOneDefault(JsonArray all, JsonObject address) {
        if (address.get("is_default").getAsInt() != 1) return;
        for (JsonElement a : all) {
            if (a != address) a.getAsJsonObject().addProperty("is_default", 0);
        }
    }
}
