/* Stand-in for the app's backend: what the start and the five tabs load, computed from the catalogue in data.json and the user's state. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backendstub.BackendStub.Request;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;
        s.on("GET", "v1/home/tab/category", r -> {
            JsonObject tabs = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement c : state.getAsJsonArray("categories")) list.add(pick(c.getAsJsonObject(), "id", "name"));
            tabs.add("list", list);
            tabs.addProperty("default_id", list.size() > 0 ? list.get(0).getAsJsonObject().get("id").getAsInt() : 0);
            return tabs;
        });
        s.on("GET", "v1/menu", r -> BackendStub.page(state.getAsJsonArray("categories"), r));
        s.on("GET", "v1/ad/list", r -> {
            JsonObject ads = new JsonObject();
            for (String place : new String[]{"top", "center", "floating", "user"}) {
                JsonArray list = new JsonArray();
                for (JsonElement ad : state.getAsJsonArray("ads")) {
                    if (place.equals(ad.getAsJsonObject().get("location").getAsString())) list.add(ad);
                }
                ads.add(place + "_ads", list);
            }
            return ads;
        });
        s.on("GET", "v1/home/courses", r -> {
            JsonObject lists = new JsonObject();
            lists.add("hot_course", hot(state, 4));
            lists.add("free_course", free(state));
            JsonArray byCategory = new JsonArray();
            for (JsonElement c : state.getAsJsonArray("categories")) {
                JsonObject group = new JsonObject();
                group.add("course_category_id", c.getAsJsonObject().get("id"));
                group.add("name", c.getAsJsonObject().get("name"));
                group.add("courses", inCategory(state, c.getAsJsonObject().get("id").getAsInt()));
                byCategory.add(group);
            }
            lists.add("home_course", byCategory);
            JsonObject answer = new JsonObject();
            answer.add("list", lists);
            return answer;
        });
        s.on("GET", "v1/search/main/hot/data", r -> {
            JsonObject answer = new JsonObject();
            answer.add("hot_course", hot(state, 4));
            answer.add("free_course", free(state));
            answer.add("hot_article", new JsonArray());
            JsonObject live = lives(state);
            answer.add("today_live", live.get("today_live"));
            answer.add("live_preview", live.get("live_preview"));
            return answer;
        });
        s.on("GET", "v1/home/today/live", r -> lives(state));
        s.on("GET", "v1/course/search/hot", r -> BackendStub.page(hot(state, 10), r));
        s.on("GET", "v1/home/course/recommend", r -> BackendStub.page(hot(state, 10), r));
        s.on("GET", "v1/question/course/recommend", r -> hot(state, 3));
        s.on("GET", "v1/common/functions", r -> BackendStub.page(state.getAsJsonArray("functions"), r));
        s.on("GET", "v1/bean/goods/list", r -> BackendStub.page(state.getAsJsonArray("bean_goods"), r));
        s.on("GET", "v1/bean/task/list", r -> BackendStub.page(state.getAsJsonArray("bean_tasks"), r));
        s.on("GET", "v1/question/home/ad/popup", r -> new JsonArray());

        // the signed-in user's own data
        s.on("GET", "v1/user/detail", r -> user(s, r));
        s.on("GET", "v1/user/notice/unread/num", r -> {
            JsonObject counts = new JsonObject();
            for (int type = 1; type <= 3; type++) counts.addProperty("type_" + type, 0);
            for (JsonElement n : state.getAsJsonArray("notices")) {
                JsonObject notice = n.getAsJsonObject();
                if (notice.get("user_id").getAsInt() == s.userId(r) && !notice.get("read").getAsBoolean()) {
                    String key = "type_" + notice.get("type").getAsInt();
                    counts.addProperty(key, counts.get(key).getAsInt() + 1);
                }
            }
            return counts;
        });
        s.on("GET", "v1/user/coupons", r -> {
            s.userId(r);
            return BackendStub.page(new JsonArray(), r);
        });
        s.on("GET", "v1/user/course/popup", r -> {
            s.userId(r);
            return null;
        });
        s.on("GET", "v1/user/study/data", r -> {
            s.userId(r);
            JsonObject study = new JsonObject();
            study.addProperty("continue_days", 0);
            study.addProperty("total_days", 0);
            study.addProperty("today_study_time", 0);
            return study;
        });
        s.on("GET", "v1/question/category", r -> {
            JsonObject answer = new JsonObject();
            answer.add("list", state.getAsJsonArray("question_categories"));
            answer.add("category", bankCategories(state));
            return answer;
        });
        s.on("GET", "v1/question/home/data", r -> {
            JsonObject answer = new JsonObject();
            JsonObject category = state.getAsJsonArray("question_categories").get(0).getAsJsonObject();
            JsonObject home = new JsonObject();
            home.add("category_id", category.get("id"));
            home.add("category_name", category.get("name"));
            home.addProperty("answer_number", 0);
            home.addProperty("total_number", 0);
            home.addProperty("everyday_question_number", 0);
            answer.add("home", home);
            answer.add("category", bankCategories(state));
            return answer;
        });
    }

    private static JsonObject user(BackendStub s, Request r) {
        int id = s.userId(r);
        for (JsonElement u : s.state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_id").getAsInt() == id) {
                JsonObject user = u.getAsJsonObject().deepCopy();
                user.addProperty("user_id", String.valueOf(id));
                return user;
            }
        }
        throw new BackendStub.Refusal(401, 401201, "用户不存在");
    }

    private static JsonObject bankCategories(JsonObject state) {
        JsonObject ids = new JsonObject();
        JsonArray bank = new JsonArray();
        for (JsonElement c : state.getAsJsonArray("question_categories")) bank.add(c.getAsJsonObject().get("id"));
        ids.add("question_bank", bank);
        ids.add("cet", new JsonArray());
        return ids;
    }

    /** A catalogue course with every field the app's course bean reads. */
    private static JsonObject course(JsonObject c) {
        JsonObject course = c.deepCopy();
        course.add("id", c.get("course_id"));
        String[][] defaults = {{"group_amount", "0"}, {"is_group_buy", "0"}, {"is_hot", "0"}, {"is_test", "0"}, {"is_show_sale", "1"},
                {"is_coupon", "0"}, {"coupon_end_at", ""}, {"coupon_amount", "0"}, {"study_end_date", ""}, {"group_end_at", ""},
                {"progress", "0"}};
        for (String[] d : defaults) if (!course.has(d[0])) course.addProperty(d[0], d[1]);
        course.addProperty("section_count", String.valueOf(c.get("section_count").getAsInt()));
        course.add("teacher", new JsonArray());
        course.add("teacher_list", new JsonArray());
        return course;
    }

    private static List<JsonObject> catalogue(JsonObject state) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement c : state.getAsJsonArray("courses")) all.add(course(c.getAsJsonObject()));
        return all;
    }

    private static JsonArray hot(JsonObject state, int count) {
        List<JsonObject> all = catalogue(state);
        all.sort((a, b) -> b.get("sale_number").getAsInt() - a.get("sale_number").getAsInt());
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(count, all.size()); i++) list.add(all.get(i));
        return list;
    }

    private static JsonArray free(JsonObject state) {
        JsonArray list = new JsonArray();
        for (JsonObject c : catalogue(state)) if ("1".equals(c.get("is_free").getAsString())) list.add(c);
        return list;
    }

    private static JsonArray inCategory(JsonObject state, int categoryId) {
        JsonArray list = new JsonArray();
        for (JsonObject c : catalogue(state)) if (c.get("category_id").getAsInt() == categoryId) list.add(c);
        return list;
    }

    /** Lessons live today (started or starting before midnight) and those after today, timed from now. */
    private static JsonObject lives(JsonObject state) {
        long now = System.currentTimeMillis() / 1000;
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 24);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        long endOfDay = midnight.getTimeInMillis() / 1000;
        JsonArray today = new JsonArray();
        JsonArray later = new JsonArray();
        for (JsonElement l : state.getAsJsonArray("lives")) {
            JsonObject lesson = l.getAsJsonObject();
            JsonObject course = null;
            for (JsonObject c : catalogue(state)) {
                if (c.get("course_id").getAsInt() == lesson.get("course_id").getAsInt()) course = c;
            }
            JsonObject live = pick(course, "course_id", "cover", "is_test", "sale_number", "is_show_sale", "is_free");
            live.add("course_name", course.get("name"));
            live.add("section_id", lesson.get("section_id"));
            live.add("section_name", lesson.get("section_name"));
            long start = now + lesson.get("start_in_minutes").getAsLong() * 60;
            long end = start + lesson.get("minutes").getAsLong() * 60;
            live.addProperty("start_at", start);
            live.addProperty("end_at", end);
            live.addProperty("status", start <= now && now < end ? "1" : end <= now ? "2" : "0");
            live.addProperty("is_buy", "0");
            live.addProperty("type", 1);
            (start < endOfDay ? today : later).add(live);
        }
        JsonObject answer = new JsonObject();
        answer.add("today_live", today);
        answer.add("live_preview", later);
        return answer;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k));
        return to;
    }
}
