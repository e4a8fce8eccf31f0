/* Stand-in for the app's backend: the mine tab, my study and the account pages, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import backendstub.BackendStub.Refusal;
import backendstub.BackendStub.Request;

public final class MineRoutes {
    private MineRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;

        // the user's tags (school, year, level, major, targets); all empty until the user sets them
        s.on("GET", "v1/user/tags", r -> {
            JsonObject tags = state.getAsJsonObject("user_tags");
            String user = String.valueOf(s.userId(r));
            return tags.has(user) ? tags.get(user) : noTags();
        });

        s.on("POST", "v1/user/tags", r -> {
            JsonObject tags = state.getAsJsonObject("user_tags");
            String user = String.valueOf(s.userId(r));
            JsonObject mine = tags.has(user) ? tags.getAsJsonObject(user) : null;
            if (mine == null) {
                mine = noTags();
                tags.add(user, mine);
            }
            JsonArray picked = new JsonArray();
            for (JsonElement id : r.params.getAsJsonArray("course_category_ids")) {
                for (JsonElement c : state.getAsJsonArray("categories")) {
                    for (JsonElement child : c.getAsJsonObject().getAsJsonArray("children")) {
                        if (child.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) picked.add(child);
                    }
                }
            }
            mine.add("course_category", picked);
            mine.add("study_target", picked.deepCopy());
            for (JsonElement school : state.getAsJsonArray("schools")) {
                if (school.getAsJsonObject().get("id").getAsInt() != r.num("school_id", 0)) continue;
                mine.add("school", named(school.getAsJsonObject()));
                for (JsonElement major : school.getAsJsonObject().getAsJsonArray("majors")) {
                    if (major.getAsJsonObject().get("id").getAsInt() == r.num("major_id", 0)) mine.add("major", major);
                }
            }
            for (JsonElement level : state.getAsJsonArray("education_levels")) {
                if (level.getAsJsonObject().get("id").getAsInt() == r.num("education_level_id", 0)) mine.add("education_level", level);
            }
            if (r.str("year") != null) mine.addProperty("year", r.str("year"));
            return null;
        });

        // the tags' choices: schools, a school's majors, the entrance years (this year and the four before) and levels
        s.on("GET", "v1/school/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement school : state.getAsJsonArray("schools")) list.add(named(school.getAsJsonObject()));
            return list;
        });
        s.on("GET", "v1/school/majors", r -> {
            for (JsonElement school : state.getAsJsonArray("schools")) {
                if (school.getAsJsonObject().get("id").getAsInt() == r.num("school_id", 0)) return school.getAsJsonObject().get("majors");
            }
            throw new Refusal(400, 400000, "学校不存在");
        });
        s.on("GET", "v1/school/year/level", r -> {
            JsonObject choices = new JsonObject();
            JsonArray years = new JsonArray();
            int year = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = 0; i < 5; i++) years.add(String.valueOf(year - i));
            choices.add("year", years);
            choices.add("level", state.get("education_levels"));
            return choices;
        });

        // my courses: status 1 in the study period, 2 expired; is_free and is_hide filter too
        s.on("GET", "v1/user/timetables", r -> {
            JsonArray list = new JsonArray();
            String today = day(System.currentTimeMillis());
            for (JsonObject c : myCourses(s, r)) {
                boolean expired = c.get("study_end_date").getAsString().compareTo(today) < 0;
                if (r.str("status") != null && r.num("status", 0) != (expired ? 2 : 1)) continue;
                if (r.str("is_free") != null && !r.str("is_free").equals(c.get("is_free").getAsString())) continue;
                if (r.num("is_hide", 0) != c.get("is_hide").getAsInt()) continue;
                list.add(c);
            }
            return BackendStub.page(list, r);
        });

        // live lessons of my courses: the days of a month that have one, one day's, and all coming ones
        s.on("GET", "v1/user/live/calendar", r -> {
            JsonArray days = new JsonArray();
            Calendar day = calendar(r.str("start_date"));
            Calendar end = calendar(r.str("end_date"));
            JsonArray lessons = myLessons(s, r);
            while (!day.after(end)) {
                String date = day(day.getTimeInMillis());
                boolean has = false;
                for (JsonElement l : lessons) has |= on(l.getAsJsonObject(), date);
                JsonObject mark = new JsonObject();
                mark.addProperty("date", date);
                mark.addProperty("has_task", has ? "1" : "0");
                days.add(mark);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            // the whole range in one list (the app asks for a month and pages nothing)
            JsonObject month = new JsonObject();
            month.add("list", days);
            return month;
        });
        s.on("GET", "v1/user/live/calendar/course", r -> {
            String date = day(calendar(r.str("date")).getTimeInMillis());
            JsonArray list = new JsonArray();
            for (JsonElement l : myLessons(s, r)) {
                if (on(l.getAsJsonObject(), date)) list.add(l);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/user/live/calendar/courses", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement l : myLessons(s, r)) {
                JsonObject lesson = l.getAsJsonObject();
                if (lesson.get("end_at").getAsLong() * 1000 < System.currentTimeMillis()) continue;
                JsonObject event = new JsonObject();
                for (String k : new String[]{"course_id", "course_name", "course_section_name", "start_at", "end_at"}) event.add(k, lesson.get(k));
                event.addProperty("course_section_id", lesson.get("course_section_id").getAsInt());
                list.add(event);
            }
            return BackendStub.page(list, r);
        });

        // redeem a course code (issued by issueRedeemCode): an unknown or used code is refused, 2 a course sent by post asks for the address first, 1 redeemed
        s.on("POST", "v1/exchange/course", r -> {
            int userId = s.userId(r);
            JsonObject answer = new JsonObject();
            JsonObject code = CODES.get(r.str("redeem_code") == null ? "" : r.str("redeem_code"));
            if (code == null) throw new Refusal(200, 400404, "兑换码不存在");
            if (code.has("used_by")) throw new Refusal(200, 400409, "兑换码已被使用");
            JsonObject course = catalogueCourse(state, code.get("course_id").getAsInt());
            course.addProperty("is_delivery", code.get("is_delivery").getAsString());
            answer.add("course", course);
            if ("1".equals(code.get("is_delivery").getAsString()) && r.str("user_address_id") == null) {
                answer.addProperty("status", 2);
                return answer;
            }
            code.addProperty("used_by", userId);
            JsonArray enrolled = userList(state, "enrolments", userId);
            if (!enrolled.contains(course.get("course_id"))) enrolled.add(course.get("course_id"));
            answer.addProperty("status", 1);
            answer.addProperty("order_no", "EX" + s.newId());
            answer.addProperty("source", r.str("source"));
            if (r.str("user_address_id") != null) answer.addProperty("user_address_id", r.num("user_address_id", 0));
            return answer;
        });

        // notices of one kind; listing them reads them
        s.on("GET", "v1/user/notice/list", r -> {
            int userId = s.userId(r);
            JsonArray mine = new JsonArray();
            for (JsonElement n : state.getAsJsonArray("notices")) {
                JsonObject notice = n.getAsJsonObject();
                if (notice.get("user_id").getAsInt() == userId && notice.get("type").getAsInt() == r.num("type", 1)) mine.add(notice);
            }
            JsonObject page = BackendStub.page(mine, r).deepCopy();
            for (JsonElement n : page.getAsJsonArray("list")) n.getAsJsonObject().addProperty("is_read", n.getAsJsonObject().get("read").getAsBoolean() ? 1 : 0);
            for (JsonElement n : BackendStub.page(mine, r).getAsJsonArray("list")) n.getAsJsonObject().addProperty("read", true);
            return page;
        });

        // feedback the user sent
        s.on("POST", "v1/feedback", r -> {
            if (r.str("content") == null || r.str("content").trim().isEmpty()) throw new Refusal(400, 400105, "请输入反馈内容");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("content", r.str("content"));
            feedback.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            feedback.addProperty("status", 0);
            userList(state, "feedbacks", s.userId(r)).add(feedback);
            return null;
        });
        s.on("GET", "v1/feedback/list", r -> {
            JsonArray mine = userList(state, "feedbacks", s.userId(r));
            JsonArray newest = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) newest.add(mine.get(i));
            return BackendStub.page(newest, r);
        });

        // the login password: set the first one, or change it with the old one
        s.on("POST", "v1/user/password", r -> {
            JsonObject user = s.user(s.userId(r));
            if ("1".equals(user.get("isset_pwd").getAsString())) throw new Refusal(400, 400106, "已设置过密码");
            return setPassword(user, r.str("password"));
        });
        s.on("PUT", "v1/user/password", r -> {
            JsonObject user = s.user(s.userId(r));
            if (!user.has("password") || !user.get("password").getAsString().equals(r.str("old_password"))) {
                throw new Refusal(400, 400107, "原密码错误");
            }
            return setPassword(user, r.str("password"));
        });

        // courses the user reserved from their detail page (state "course_reservations", kept by the course routes)
        s.on("GET", "v1/user/reserve/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : userList(state, "course_reservations", s.userId(r))) list.add(catalogueCourse(state, id.getAsInt()));
            return BackendStub.page(list, r);
        });
    }

    /** Redeem codes the shop has issued: code to course and delivery flag, "used_by" once redeemed. */
    private static final Map<String, JsonObject> CODES = new ConcurrentHashMap<>();

    /** The shop issues a code of the course (isDelivery "1": the course is sent by post), as a test's own call; the seeds hold none. */
    public static String issueRedeemCode(int courseId, String isDelivery) {
        JsonObject code = new JsonObject();
        code.addProperty("course_id", courseId);
        code.addProperty("is_delivery", isDelivery);
        String id = UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT);
        CODES.put(id, code);
        return id;
    }

    private static JsonObject named(JsonObject item) {
        JsonObject named = new JsonObject();
        named.add("id", item.get("id"));
        named.add("name", item.get("name"));
        return named;
    }

    private static JsonObject noTags() {
        JsonObject none = new JsonObject();
        JsonObject zero = new JsonObject();
        zero.addProperty("id", 0);
        none.add("course_category", new JsonArray());
        none.add("education_level", zero);
        none.add("major", zero.deepCopy());
        none.add("school", zero.deepCopy());
        none.addProperty("year", "0");
        none.add("study_target", new JsonArray());
        return none;
    }

    private static JsonElement setPassword(JsonObject user, String password) {
        if (password == null || password.length() < 6) throw new Refusal(400, 400108, "密码至少6位");
        user.addProperty("password", password);
        user.addProperty("isset_pwd", "1");
        return null;
    }

    /** The user's list under a state key (user id to list). */
    private static JsonArray userList(JsonObject state, String key, int userId) {
        if (!state.has(key)) state.add(key, new JsonObject());
        JsonObject map = state.getAsJsonObject(key);
        if (!map.has(String.valueOf(userId))) map.add(String.valueOf(userId), new JsonArray());
        return map.getAsJsonArray(String.valueOf(userId));
    }

    private static JsonObject catalogueCourse(JsonObject state, int courseId) {
        for (JsonElement c : state.getAsJsonArray("courses")) {
            if (c.getAsJsonObject().get("course_id").getAsInt() == courseId) {
                JsonObject course = c.getAsJsonObject().deepCopy();
                course.addProperty("id", courseId);
                course.addProperty("section_count", String.valueOf(course.get("section_count").getAsInt()));
                course.remove("teachers");
                return course;
            }
        }
        throw new Refusal(200, 400404, "课程不存在");
    }

    /**
     * My courses: those enrolled (state "enrolments": free ones and those of paid orders) and free ones in my
     * timetable (state "timetables": study end date, hidden), each with its study end date and hidden flag.
     */
    private static List<JsonObject> myCourses(BackendStub s, Request r) {
        JsonObject state = s.state;
        int userId = s.userId(r);
        List<JsonObject> mine = new ArrayList<>();
        JsonArray timetable = userList(state, "timetables", userId);
        for (JsonElement c : state.getAsJsonArray("courses")) {
            int id = c.getAsJsonObject().get("course_id").getAsInt();
            JsonObject entry = null;
            for (JsonElement t : timetable) if (t.getAsJsonObject().get("course_id").getAsInt() == id) entry = t.getAsJsonObject();
            boolean owned = entry != null && "1".equals(c.getAsJsonObject().get("is_free").getAsString()) || userList(state, "enrolments", userId).contains(new JsonPrimitive(id))
                    || "1".equals(VideoRoutes.isBuy(s, r, id));
            if (!owned) continue;
            JsonObject course = catalogueCourse(state, id);
            // its term: the timetable's, else the course's (data-course.json "course_offers"), as CourseRoutes shows it
            course.add("study_end_date", entry != null ? entry.get("study_end_date") : CourseRoutes.offer(state, id).getAsJsonObject("course").get("study_end_date"));
            course.addProperty("is_hide", entry != null && entry.has("is_hide") ? entry.get("is_hide").getAsInt() : 0);
            mine.add(course);
        }
        return mine;
    }

    /** The live lessons (data.json "lives", data-mine.json "study_lives" and data-home.json "home_lives", timed from now) of my courses, as TodayCourseBean. */
    private static JsonArray myLessons(BackendStub s, Request r) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject c : myCourses(s, r)) ids.add(c.get("course_id").getAsInt());
        long now = System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        List<JsonElement> lives = new ArrayList<>();
        s.state.getAsJsonArray("lives").forEach(lives::add);
        s.state.getAsJsonArray("study_lives").forEach(lives::add);
        s.state.getAsJsonArray("home_lives").forEach(lives::add);
        for (JsonElement l : lives) {
            JsonObject live = l.getAsJsonObject();
            int courseId = live.get("course_id").getAsInt();
            if (!ids.contains(courseId)) continue;
            long start = now + live.get("start_in_minutes").getAsLong() * 60;
            long end = start + live.get("minutes").getAsLong() * 60;
            JsonObject lesson = new JsonObject();
            lesson.addProperty("course_id", courseId);
            lesson.add("course_name", catalogueCourse(s.state, courseId).get("name"));
            lesson.addProperty("course_catalogue_id", String.valueOf(catalogueId(s.state, courseId, live.get("section_id").getAsInt())));
            lesson.addProperty("course_section_id", live.get("section_id").getAsString());
            lesson.add("course_section_name", live.get("section_name"));
            lesson.addProperty("start_at", start);
            lesson.addProperty("end_at", end);
            // 1 live now, 2 starting within the hour, 0 later, 3 ended
            lesson.addProperty("status", end <= now ? "3" : start <= now ? "1" : start - now <= 3600 ? "2" : "0");
            lesson.add("teachers", new JsonArray());
            lesson.add("teacher_list", new JsonArray());
            list.add(lesson);
        }
        return list;
    }

    private static int catalogueId(JsonObject state, int courseId, int sectionId) {
        JsonObject catalogues = state.getAsJsonObject("course_catalogues");
        if (catalogues == null || !catalogues.has(String.valueOf(courseId))) return 0;
        for (JsonElement chapter : catalogues.getAsJsonArray(String.valueOf(courseId))) {
            for (JsonElement section : chapter.getAsJsonObject().getAsJsonArray("sections")) {
                if (section.getAsJsonObject().get("sec_id").getAsInt() == sectionId) return section.getAsJsonObject().get("cat_id").getAsInt();
            }
        }
        return 0;
    }

    /** A lesson is on the day it starts and on the day it ends (one running past midnight is on both). */
    private static boolean on(JsonObject lesson, String date) {
        return date.equals(day(lesson.get("start_at").getAsLong() * 1000)) || date.equals(day(lesson.get("end_at").getAsLong() * 1000));
    }

    /** The app counts days in Beijing time (TimeUtil). */
    private static final TimeZone BEIJING = TimeZone.getTimeZone("Asia/Shanghai");

    /** A date sent as y-M-d (months and days padded or not). */
    private static Calendar calendar(String date) {
        String[] parts = date.split("-");
        Calendar day = Calendar.getInstance(BEIJING);
        day.clear();
        day.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1, Integer.parseInt(parts[2].trim().substring(0, Math.min(2, parts[2].trim().length()))));
        return day;
    }

    private static String day(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(BEIJING);
        return format.format(new Date(millis));
    }
}
