/* Stand-in for the app's backend: what the start and the five tabs load, computed from the catalogue in data.json and the user's state. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backendstub.BackendStub.Request;

final class HomeRoutes {
    /** The page size of course lists the app asks for without a limit (search, category lists). */
    private static final int SEARCH_PAGE = 4;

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
                for (String key : new String[]{"ads", "home_ads"}) {
                    for (JsonElement ad : state.getAsJsonArray(key)) {
                        if (place.equals(ad.getAsJsonObject().get("location").getAsString())) list.add(ad);
                    }
                }
                ads.add(place + "_ads", list);
            }
            return ads;
        });
        // an ad tapped: its taps counted per ad (state "ad_clicks")
        s.on("POST", "v1/ad/click", r -> {
            JsonObject clicks = state.getAsJsonObject("ad_clicks");
            String ad = String.valueOf(r.num("ad_id", 0));
            clicks.addProperty(ad, clicks.has(ad) ? clicks.get(ad).getAsInt() + 1 : 1);
            return null;
        });
        s.on("GET", "v1/home/courses", r -> {
            JsonObject lists = new JsonObject();
            lists.add("hot_course", hot(state, 4));
            lists.add("free_course", free(state));
            lists.add("hot_article", articles(state, null));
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
            answer.add("hot_article", articles(state, null));
            JsonObject live = lives(s, r, 0);
            answer.add("today_live", live.get("today_live"));
            answer.add("live_preview", live.get("live_preview"));
            return answer;
        });
        s.on("GET", "v1/home/today/live", r -> lives(s, r, 0));
        s.on("GET", "v1/course/search/hot", r -> BackendStub.page(hot(state, 10), r));
        // the CET block's courses: those linked to a bank of the chosen CET category
        s.on("GET", "v1/home/course/recommend", r -> {
            JsonArray linked = new JsonArray();
            for (JsonObject c : catalogue(state)) {
                JsonObject bank = QuestionRoutes.category(state, QuestionRoutes.bankOf(state, c.get("course_id").getAsInt()));
                if (bank != null && bank.has("cet") && bank.get("cet").getAsInt() == r.num("category_id", -1)) linked.add(c);
            }
            return BackendStub.page(hot(linked, 10), r);
        });
        s.on("GET", "v1/question/course/recommend", r -> hot(state, 3));
        s.on("GET", "v1/common/functions", r -> BackendStub.page(state.getAsJsonArray("functions"), r));
        s.on("GET", "v1/bean/goods/list", r -> BackendStub.page(state.getAsJsonArray("bean_goods"), r));
        s.on("GET", "v1/bean/task/list", r -> BackendStub.page(state.getAsJsonArray("bean_tasks"), r));
        // the question tab's popup ads of that type and bank
        s.on("GET", "v1/question/home/ad/popup", r -> {
            JsonArray ads = new JsonArray();
            for (JsonElement a : state.getAsJsonArray("question_popup_ads")) {
                JsonObject ad = a.getAsJsonObject();
                if (ad.get("type").getAsString().equals(r.str("type")) && ad.get("question_category_id").getAsInt() == r.num("category_id", -1)) ads.add(ad);
            }
            return ads;
        });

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
        // today's first lesson of a course the user owns; none (null) when there is no such lesson
        s.on("GET", "v1/user/course/popup", r -> {
            s.userId(r);
            for (JsonElement l : lives(s, r, 0).getAsJsonArray("today_live")) {
                JsonObject live = l.getAsJsonObject();
                if (!"1".equals(live.get("is_buy").getAsString()) || "2".equals(live.get("status").getAsString())) continue;
                JsonObject today = pick(live, "course_id", "course_name", "start_at", "end_at", "status");
                today.addProperty("course_catalogue_id", "");
                today.addProperty("course_section_id", live.get("section_id").getAsString());
                today.add("course_section_name", live.get("section_name"));
                today.add("teachers", course(state, live.get("course_id").getAsInt()).get("teachers"));
                today.add("teacher_list", new JsonArray());
                return today;
            }
            return null;
        });

        // a category page of the home screen: its lessons and courses
        s.on("GET", "v1/home/category/courses", r -> {
            int categoryId = r.num("course_category_id", -1);
            JsonObject answer = lives(s, r, categoryId);
            JsonArray all = inCategory(state, categoryId);
            answer.add("hot_course", hot(all, 4));
            JsonArray free = new JsonArray();
            for (JsonElement c : all) if ("1".equals(c.getAsJsonObject().get("is_free").getAsString())) free.add(c);
            answer.add("free_course", free);
            answer.add("hot_article", articles(state, all));
            answer.add("middle_ads", new JsonArray());
            return answer;
        });
        // the sub-categories of a category, each with its courses
        s.on("GET", "v1/course/category/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : state.getAsJsonArray("categories")) {
                if (c.getAsJsonObject().get("id").getAsInt() != r.num("course_category_id", -1)) continue;
                for (JsonElement child : c.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject group = new JsonObject();
                    group.add("course_category_id", child.getAsJsonObject().get("id"));
                    group.add("name", child.getAsJsonObject().get("name"));
                    group.add("courses", inCategory(state, child.getAsJsonObject().get("id").getAsInt()));
                    list.add(group);
                }
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/course/category/hot/course", r ->
                BackendStub.page(hot(priced(inCategory(state, r.num("category_id", -1)), r), 4), r));
        s.on("GET", "v1/course/search", r ->
                searchPage(priced(inCategory(state, r.num("course_category_id", -1)), r), r));
        // search: names holding the keyword (no keyword: every course)
        s.on("GET", "v1/course/search/list", r -> searchPage(matching(state, r.str("keyword")), r));
        s.on("GET", "v1/course/search/suggest", r -> {
            JsonArray names = new JsonArray();
            for (JsonElement c : matching(state, r.str("keyword"))) names.add(c.getAsJsonObject().get("name"));
            return BackendStub.page(names, r);
        });
        s.on("GET", "v1/course/search/all", r -> {
            JsonObject answer = new JsonObject();
            answer.add("courses", hot(matching(state, r.str("keyword")), 4));
            JsonArray articles = new JsonArray();
            String keyword = r.str("keyword") == null ? "" : r.str("keyword");
            if (state.has("articles")) {
                for (JsonElement a : state.getAsJsonArray("articles")) {
                    JsonObject article = a.getAsJsonObject();
                    if (article.get("title").getAsString().contains(keyword)) {
                        articles.add(pick(article, "id", "title", "thumbnail", "created_at", "views"));
                    }
                }
            }
            answer.add("articles", articles);
            return answer;
        });
        // a group of courses a banner names ("101,201")
        s.on("GET", "v1/home/ad/course/group", r -> {
            JsonArray list = new JsonArray();
            for (String id : (r.str("course_ids") == null ? "" : r.str("course_ids")).split(",")) {
                if (!id.trim().isEmpty() && course(state, Integer.parseInt(id.trim())) != null) list.add(course(state, Integer.parseInt(id.trim())));
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/user/study/data", r -> {
            s.userId(r);
            JsonObject study = new JsonObject();
            study.addProperty("continue_days", 0);
            study.addProperty("total_days", 0);
            study.addProperty("today_study_time", 0);
            return study;
        });
    }

    private static JsonObject user(BackendStub s, Request r) {
        int id = s.userId(r);
        for (JsonElement u : s.state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_id").getAsInt() == id) {
                JsonObject user = u.getAsJsonObject().deepCopy();
                user.addProperty("user_id", String.valueOf(id));
                int unused = 0;
                for (JsonElement c : OrderRoutes.coupons(s, id)) if (c.getAsJsonObject().get("status").getAsInt() == 0) unused++;
                user.addProperty("not_used_coupon_num", unused);
                return user;
            }
        }
        throw new BackendStub.Refusal(401, 401201, "用户不存在");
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
        JsonArray all = new JsonArray();
        for (JsonObject c : catalogue(state)) all.add(c);
        return hot(all, count);
    }

    /** The best-selling `count` courses of a list. */
    private static JsonArray hot(JsonArray courses, int count) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement c : courses) all.add(c.getAsJsonObject());
        all.sort((a, b) -> b.get("sale_number").getAsInt() - a.get("sale_number").getAsInt());
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(count, all.size()); i++) list.add(all.get(i));
        return list;
    }

    /** The articles (about one of `courses`, when given), most read first, with their likes. */
    private static JsonArray articles(JsonObject state, JsonArray courses) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement a : state.getAsJsonArray("articles")) {
            JsonObject article = a.getAsJsonObject();
            boolean about = courses == null;
            for (JsonElement c : courses == null ? new JsonArray() : courses) about |= article.getAsJsonArray("course_ids").contains(c.getAsJsonObject().get("course_id"));
            if (!about) continue;
            JsonObject item = pick(article, "id", "title", "thumbnail", "created_at", "views");
            item.addProperty("likes", article.getAsJsonArray("liked_by").size());
            all.add(item);
        }
        all.sort((a, b) -> b.get("views").getAsInt() - a.get("views").getAsInt());
        JsonArray list = new JsonArray();
        all.forEach(list::add);
        return list;
    }

    private static JsonArray free(JsonObject state) {
        JsonArray list = new JsonArray();
        for (JsonObject c : catalogue(state)) if ("1".equals(c.get("is_free").getAsString())) list.add(c);
        return list;
    }

    /** The courses of a category, or of a sub-category as data-home.json's "course_subcategories" lists them. */
    private static JsonArray inCategory(JsonObject state, int categoryId) {
        JsonArray sub = state.getAsJsonObject("course_subcategories").getAsJsonArray(String.valueOf(categoryId));
        JsonArray list = new JsonArray();
        for (JsonObject c : catalogue(state)) {
            if (c.get("category_id").getAsInt() == categoryId || sub != null && sub.contains(c.get("course_id"))) list.add(c);
        }
        return list;
    }

    private static JsonObject course(JsonObject state, int courseId) {
        for (JsonObject c : catalogue(state)) if (c.get("course_id").getAsInt() == courseId) return c;
        return null;
    }

    /** The request's price filter: is_free 1 free courses only, 0 paid ones only, absent all. */
    private static JsonArray priced(JsonArray courses, Request r) {
        if (r.str("is_free") == null) return courses;
        JsonArray list = new JsonArray();
        for (JsonElement c : courses) {
            if (c.getAsJsonObject().get("is_free").getAsInt() == r.num("is_free", -1)) list.add(c);
        }
        return list;
    }

    private static JsonArray matching(JsonObject state, String keyword) {
        JsonArray list = new JsonArray();
        for (JsonObject c : catalogue(state)) {
            if (keyword == null || c.get("name").getAsString().contains(keyword.trim())) list.add(c);
        }
        return list;
    }

    /** A page of course results; the server pages them by SEARCH_PAGE unless the request sets a limit. */
    private static JsonObject searchPage(JsonArray courses, Request r) {
        if (r.str("limit") == null) r.params.addProperty("limit", SEARCH_PAGE);
        return BackendStub.page(courses, r);
    }

    /** Whether the signed-in user has the course: enrolled free (state "enrolments") or a paid order. */
    private static boolean owns(BackendStub s, Request r, int courseId) {
        int userId;
        try {
            userId = s.userId(r);
        } catch (BackendStub.Refusal signedOut) {
            return false;
        }
        JsonObject enrolments = s.state.getAsJsonObject("enrolments");
        JsonArray mine = enrolments == null ? null : enrolments.getAsJsonArray(String.valueOf(userId));
        return mine != null && mine.contains(new JsonPrimitive(courseId)) || "1".equals(VideoRoutes.isBuy(s, r, courseId));
    }

    private static boolean signedIn(BackendStub s, Request r) {
        try {
            s.userId(r);
            return true;
        } catch (BackendStub.Refusal signedOut) {
            return false;
        }
    }

    /** Lessons live today (started or starting before midnight) and those after today, timed from now. */
    private static JsonObject lives(BackendStub s, Request r, int categoryId) {
        JsonObject state = s.state;
        JsonArray inCategory = categoryId == 0 ? null : inCategory(state, categoryId);
        long now = System.currentTimeMillis() / 1000;
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 24);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        long endOfDay = midnight.getTimeInMillis() / 1000;
        JsonArray today = new JsonArray();
        JsonArray later = new JsonArray();
        List<JsonElement> lessons = new ArrayList<>();
        state.getAsJsonArray("lives").forEach(lessons::add);
        state.getAsJsonArray("home_lives").forEach(lessons::add);
        for (JsonElement l : lessons) {
            JsonObject lesson = l.getAsJsonObject();
            if (inCategory != null && !inCategory.contains(course(state, lesson.get("course_id").getAsInt()))) continue;
            JsonObject course = null;
            for (JsonObject c : catalogue(state)) {
                if (c.get("course_id").getAsInt() == lesson.get("course_id").getAsInt()) course = c;
            }
            JsonObject live = pick(course, "course_id", "cover", "is_test", "sale_number", "is_show_sale", "is_free");
            live.add("course_name", course.get("name"));
            live.add("section_id", lesson.get("section_id"));
            JsonObject section = VideoRoutes.section(s, lesson.get("section_id").getAsInt());
            if (section != null) live.add("catalogue_id", section.get("cat_id"));
            live.add("section_name", lesson.get("section_name"));
            long start = now + lesson.get("start_in_minutes").getAsLong() * 60;
            long end = start + lesson.get("minutes").getAsLong() * 60;
            live.addProperty("start_at", start);
            live.addProperty("end_at", end);
            live.addProperty("status", start <= now && now < end ? "1" : end <= now ? "2" : "0");
            // the card's action: 0 enter the live room (owned), 2 enrol free, 3 sign in first (free, signed out), 1 the course detail
            boolean owned = owns(s, r, lesson.get("course_id").getAsInt());
            boolean free = "1".equals(course.get("is_free").getAsString());
            live.addProperty("is_buy", owned ? "1" : "0");
            live.addProperty("type", owned ? 0 : free ? signedIn(s, r) ? 2 : 3 : 1);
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
