/* Stand-in for the app's backend: login, account binding and the app-wide handlers, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import backendstub.BackendStub.Refusal;
import backendstub.BackendStub.Request;

public final class AccountRoutes {
    private static final Random RANDOM = new Random();
    /** The texts sent: phone to code. */
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();

    private AccountRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;

        // SMS codes: one per phone, as the text message would carry it (state "sms_codes")
        s.on("POST", "v1/send/sms", r -> {
            String phone = r.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new Refusal(400, 400102, "手机号格式错误");
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            state.getAsJsonObject("sms_codes").addProperty(phone, code);
            SENT.put(phone, code);
            return null;
        });
        s.on("GET", "v1/area/tree", r -> state.get("area_tree"));

        // password login, SMS login (registers a new phone), logout, closing the account
        s.on("POST", "v1/login", r -> {
            JsonObject user = byPhone(state, r.str("phone"));
            JsonElement password = user == null ? null : user.get("password");
            if (password == null || !password.getAsString().equals(r.str("password"))) {
                throw new Refusal(400, 400101, "账号或密码错误");
            }
            return Routes.login(s, user.get("user_id").getAsInt());
        });
        s.on("POST", "v1/login/register", r -> Routes.login(s, userForCode(s, r)));
        s.on("POST", "v1/logout", r -> {
            state.getAsJsonObject("sessions").remove(s.token(r));
            return null;
        });
        s.on("POST", "v1/account/close", r -> {
            int id = s.userId(r);
            state.getAsJsonArray("users").remove(byId(state, id));
            JsonObject thirds = state.getAsJsonObject("third_accounts");
            for (String key : thirds.keySet().toArray(new String[0])) {
                if (thirds.get(key).getAsInt() == id) thirds.remove(key);
            }
            return null;
        });

        // the profile as edited (person info): nickname and intro kept on the user
        s.on("PUT", "v1/user/detail", r -> {
            JsonObject user = byId(state, s.userId(r));
            for (String key : new String[]{"nickname", "intro"}) {
                if (r.str(key) != null) user.addProperty(key, r.str(key));
            }
            OrderRoutes.taskDone(s, user.get("user_id").getAsInt(), 53);
            return null;
        });

        // WeChat (type 1, an auth code) or QQ (type 2, openid) login: a bound account signs in,
        // an unbound one gets its openid back to bind a phone
        s.on("POST", "v1/third/login/pad", r -> {
            String openid = openid(r);
            JsonElement userId = state.getAsJsonObject("third_accounts").get(r.str("type") + ":" + openid);
            if (userId != null) return Routes.login(s, userId.getAsInt());
            JsonObject info = new JsonObject();
            info.addProperty("is_bind", "0");
            info.addProperty("openid", openid);
            info.addProperty("access_token", r.str("access_token") != null ? r.str("access_token") : "wx-" + openid);
            return info;
        });
        s.on("POST", "v1/third/register/pad", r -> {
            int userId = userForCode(s, r);
            state.getAsJsonObject("third_accounts").addProperty(r.str("type") + ":" + openid(r), userId);
            return Routes.login(s, userId);
        });

        // the signed-in user's WeChat / QQ bindings
        s.on("GET", "v1/user/third/bind", r -> {
            int id = s.userId(r);
            JsonObject bound = new JsonObject();
            bound.addProperty("bind_wx", "0");
            bound.addProperty("bind_qq", "0");
            for (String key : state.getAsJsonObject("third_accounts").keySet()) {
                if (state.getAsJsonObject("third_accounts").get(key).getAsInt() == id) {
                    bound.addProperty(key.startsWith("1:") ? "bind_wx" : "bind_qq", "1");
                }
            }
            return bound;
        });
        s.on("POST", "v1/user/third/bind", r -> {
            state.getAsJsonObject("third_accounts").addProperty(r.str("type") + ":" + openid(r), s.userId(r));
            OrderRoutes.taskDone(s, s.userId(r), 54);
            return null;
        });
        s.on("POST", "v1/user/third/unbind", r -> {
            int id = s.userId(r);
            JsonObject thirds = state.getAsJsonObject("third_accounts");
            for (String key : thirds.keySet().toArray(new String[0])) {
                if (key.startsWith(r.str("type") + ":") && thirds.get(key).getAsInt() == id) thirds.remove(key);
            }
            return null;
        });
    }

    /** The code last texted to a phone: what the user reads off the phone (null if none was sent). */
    public static String smsCode(String phone) {
        return SENT.get(phone);
    }

    /** The account of the phone in the request once its SMS code checks out; a new phone registers. */
    private static int userForCode(BackendStub s, Request r) {
        String phone = r.str("phone");
        JsonElement code = s.state.getAsJsonObject("sms_codes").get(phone == null ? "" : phone);
        if (code == null || !code.getAsString().equals(r.str("sms_code"))) throw new Refusal(400, 400103, "验证码错误");
        s.state.getAsJsonObject("sms_codes").remove(phone);
        JsonObject user = byPhone(s.state, phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", s.newId());
            user.addProperty("nickname", phone.substring(0, 3) + "****" + phone.substring(7));
            user.addProperty("phone", phone);
            user.addProperty("avatar", "");
            user.addProperty("intro", "");
            user.addProperty("isset_pwd", "0");
            // the code a friend's purchase through the user's shared link names
            user.addProperty("invite_code", "U" + user.get("user_id").getAsString());
            user.addProperty("balance_beans", 0);
            user.addProperty("not_used_coupon_num", 0);
            s.state.getAsJsonArray("users").add(user);
        }
        return user.get("user_id").getAsInt();
    }

    /** WeChat sends an auth code, which the backend trades for the openid; QQ sends the openid itself. */
    private static String openid(Request r) {
        return "1".equals(r.str("type")) && r.str("code") != null ? "wx-" + r.str("code") : r.str("openid");
    }

    private static JsonObject byPhone(JsonObject state, String phone) {
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("phone").getAsString().equals(phone)) return u.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject byId(JsonObject state, int id) {
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_id").getAsInt() == id) return u.getAsJsonObject();
        }
        throw new Refusal(401, 401201, "用户不存在");
    }
}
