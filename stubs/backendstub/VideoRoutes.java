/* Stand-in for the app's backend: the live room, recorded lessons and replays, downloads and material preview, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import backendstub.BackendStub.Refusal;
import backendstub.BackendStub.Request;

final class VideoRoutes {
    private VideoRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;

        // what a section plays: the live room of a live section, the video of a recorded one or a replay
        s.on("GET", "v1/live/detail", r -> play(s, r));
        s.on("GET", "v1/video/detail", r -> {
            JsonObject section = section(s, r.num("section_id", -1));
            if (section != null) mayStudy(s, r, section.get("course_id").getAsInt(), section);
            return play(s, r);
        });
        s.on("POST", "v1/video/study/time", r -> {
            JsonObject times = state.getAsJsonObject("study_times");
            String key = s.userId(r) + "/" + r.num("course_section_id", 0);
            int before = times.has(key) ? times.get(key).getAsInt() : 0;
            times.addProperty(key, before + Math.max(0, r.num("study_time", 0)));
            return null;
        });

        // the live room: what it offers, its chat kept for the replay, its lucky bags
        s.on("GET", "v1/user/live/room", r -> {
            s.userId(r);
            JsonObject section = section(s, r.num("course_section_id", -1));
            if (section == null || !section.has("live")) throw new Refusal(200, 400404, "直播间不存在");
            mayStudy(s, r, section.get("course_id").getAsInt(), section);
            JsonObject live = section.getAsJsonObject("live");
            int roomId = live.get("id").getAsInt();
            JsonObject room = new JsonObject();
            room.addProperty("live_room_id", roomId);
            room.add("group_id", live.get("room_id"));
            room.addProperty("title", section.get("name").getAsString());
            room.add("status", section.get("status"));
            room.addProperty("stream_id", "stream" + roomId);
            room.addProperty("interval_time", 10);
            room.addProperty("show_time", 5);
            room.addProperty("is_show", live.get("is_show").getAsInt());
            room.addProperty("is_mute", 0);
            room.addProperty("is_auto_popup", "0");
            room.addProperty("video_id", 0);
            room.addProperty("created_at", "");
            room.addProperty("updated_at", "");
            room.add("coupon_list", roomCoupons(s, r, roomId));
            room.add("course_list", roomCourses(s, r, roomId));
            room.add("bind_product", new JsonArray());
            room.add("lucky_bag_list", luckyBags(s, r, roomId));
            return room;
        });
        s.on("POST", "v1/live/send/message", r -> {
            s.userId(r);
            JsonObject messages = state.getAsJsonObject("live_messages");
            String room = r.str("live_room_id");
            if (!messages.has(room)) messages.add(room, new JsonArray());
            JsonObject message = new JsonObject();
            message.addProperty("content", r.str("content"));
            message.addProperty("nickname", r.str("nickname"));
            message.addProperty("user_type", r.num("user_type", 0));
            message.addProperty("send_time", messages.getAsJsonArray(room).size() * 10);
            messages.getAsJsonArray(room).add(message);
            return new JsonPrimitive(true);
        });
        s.on("GET", "v1/live/group/message", r -> {
            JsonObject messages = state.getAsJsonObject("live_messages");
            String room = r.str("live_room_id");
            return BackendStub.page(messages.has(room) ? messages.getAsJsonArray(room) : new JsonArray(), r);
        });
        s.on("GET", "v1/lucky/bag/list", r -> BackendStub.page(luckyBags(s, r, r.num("live_room_id", -1)), r));
        s.on("GET", "v1/lucky/bag", r -> luckyBag(s, r, r.num("lucky_bag_id", -1)));
        s.on("POST", "v1/lucky/bag/barrage", r -> {
            JsonObject bag = luckyBag(s, r, r.num("lucky_bag_id", -1));
            if (!joins(s, r).has(bag.get("id").getAsString())) joins(s, r).add(bag.get("id").getAsString(), new JsonObject());
            return null;
        });
        s.on("POST", "v1/join/lucky/bag", r -> {
            JsonObject bag = luckyBag(s, r, r.num("lucky_bag_id", -1));
            for (JsonElement p : bag.getAsJsonArray("join_params")) {
                if (p.getAsJsonObject().get("is_complete").getAsInt() == 0) throw new Refusal(200, 400422, "请先完成参与条件");
            }
            // the join's place among the bag's joiners (the draw takes the first "number" of them)
            if (bag.get("is_join").getAsInt() == 0) joins(s, r).addProperty(bag.get("id").getAsString(), bag.get("join_number").getAsInt() + 1);
            return null;
        });
        s.on("GET", "v1/lucky/bag/winning", r -> {
            JsonObject bag = luckyBag(s, r, r.num("lucky_bag_id", -1));
            // the draw, once the bag has ended: the bag's first "number" joiners win; a winner's prize joins their award records
            boolean drawn = bag.get("status").getAsInt() != 0;
            String id = bag.get("id").getAsString();
            JsonArray winners = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> joined : state.getAsJsonObject("lucky_bag_joins").entrySet()) {
                JsonElement place = joined.getValue().getAsJsonObject().get(id);
                if (!drawn || place == null || !place.isJsonPrimitive() || place.getAsInt() > bag.get("number").getAsInt()) continue;
                JsonObject winner = new JsonObject();
                winner.add("nickname", s.user(Integer.parseInt(joined.getKey())).get("nickname"));
                winner.add("avatar", s.user(Integer.parseInt(joined.getKey())).get("avatar"));
                winners.add(winner);
            }
            JsonElement mine = joins(s, r).get(id);
            boolean won = drawn && mine != null && mine.isJsonPrimitive() && mine.getAsInt() <= bag.get("number").getAsInt();
            if (won) prize(s, s.userId(r), bag);
            JsonObject user = new JsonObject();
            user.addProperty("status", won ? 2 : bag.get("is_join").getAsInt() == 1 ? 1 : 0);
            user.add("type", bag.get("type"));
            user.add("goods_title", bag.get("goods_title"));
            user.add("goods_cover", bag.get("goods_cover"));
            JsonObject winning = new JsonObject();
            winning.addProperty("number", winners.size());
            winning.add("list", winners);
            JsonObject answer = new JsonObject();
            answer.add("user", user);
            answer.add("winning", winning);
            return answer;
        });

        // recorded lessons: the catalogue, what may be downloaded, notes, courseware, study figures
        // (the catalogue of data-course.json with each section's media: its video, courseware flag and vid)
        s.on("GET", "v1/course/catalogues", r -> BackendStub.page(catalogue(s, r.num("course_id", -1)), r));
        s.on("GET", "v1/course/catalogues/download", r -> {
            mayStudy(s, r, r.num("course_id", -1), null);
            JsonArray chapters = new JsonArray();
            for (JsonElement c : catalogue(s, r.num("course_id", -1))) {
                JsonObject chapter = c.getAsJsonObject();
                JsonArray videos = new JsonArray();
                for (JsonElement sec : chapter.getAsJsonArray("sections")) {
                    if (sec.getAsJsonObject().has("video")) videos.add(sec);
                }
                if (videos.size() == 0) continue;
                chapter.add("sections", videos);
                chapters.add(chapter);
            }
            return BackendStub.page(chapters, r);
        });
        s.on("GET", "v1/video/note", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement n : state.getAsJsonArray("video_notes")) {
                JsonObject note = n.getAsJsonObject();
                if (note.get("video_id").getAsInt() == r.num("video_id", -1) && note.get("type").getAsString().equals(r.str("type"))) list.add(note);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", r.num("video_id", 0));
            answer.add("list", list);
            return answer;
        });
        s.on("GET", "v1/video/courseware", r -> {
            for (java.util.Map.Entry<String, JsonElement> m : state.getAsJsonObject("section_media").entrySet()) {
                JsonElement vid = m.getValue().getAsJsonObject().get("vid");
                if (vid != null && vid.getAsString().equals(r.str("video_id"))) {
                    JsonObject section = section(s, Integer.parseInt(m.getKey()));
                    if (section != null) mayStudy(s, r, section.get("course_id").getAsInt(), section);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement w : state.getAsJsonArray("coursewares")) {
                if (w.getAsJsonObject().get("video_id").getAsString().equals(r.str("video_id"))) list.add(material(s, w.getAsJsonObject()));
            }
            return list;
        });
        s.on("GET", "v1/course/additional/data", r -> {
            int userId = s.userId(r);
            int courseId = r.num("course_id", -1);
            int studied = 0;
            for (JsonElement c : catalogue(s, courseId)) {
                for (JsonElement sec : c.getAsJsonObject().getAsJsonArray("sections")) {
                    JsonElement seconds = state.getAsJsonObject("study_times").get(userId + "/" + sec.getAsJsonObject().get("sec_id").getAsInt());
                    if (seconds != null) studied += seconds.getAsInt();
                }
            }
            int evaluated = 0;
            if (state.has("order_evaluations")) {
                for (JsonElement e : state.getAsJsonArray("order_evaluations")) {
                    JsonObject evaluation = e.getAsJsonObject();
                    if (evaluation.get("user_id").getAsInt() == userId && evaluation.get("course_id").getAsInt() == courseId) evaluated = 1;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("is_evaluate", evaluated);
            answer.addProperty("min_evaluate_study_time", 60);
            answer.addProperty("study_time", studied);
            answer.addProperty("source", "0");
            // the course's class group, official account and follow-up source (data-video.json "course_additional")
            JsonObject extra = state.getAsJsonObject("course_additional").getAsJsonObject(String.valueOf(courseId));
            if (extra != null) {
                for (java.util.Map.Entry<String, JsonElement> e : extra.entrySet()) answer.add(e.getKey(), e.getValue().deepCopy());
            }
            return answer;
        });
        s.on("GET", "v1/user/course/study/detail", r -> {
            int userId = s.userId(r);
            JsonObject times = state.getAsJsonObject("study_times");
            int total = 0;
            int live = 0;
            int studied = 0;
            int tasks = 0;
            for (JsonElement c : catalogue(s, r.num("course_id", -1))) {
                for (JsonElement sec : c.getAsJsonObject().getAsJsonArray("sections")) {
                    JsonObject section = sec.getAsJsonObject();
                    tasks++;
                    String key = userId + "/" + section.get("sec_id").getAsInt();
                    int seconds = times.has(key) ? times.get(key).getAsInt() : 0;
                    if (seconds > 0) studied++;
                    total += seconds;
                    if ("1".equals(section.get("type").getAsString())) live += seconds;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("finish_task", studied);
            answer.addProperty("total_task", tasks);
            answer.addProperty("study_time_total", total);
            answer.addProperty("live_study_time_total", live);
            answer.addProperty("video_study_time_total", total - live);
            return answer;
        });
    }

    /** The section of that id (catalogue data-course.json "course_catalogues" with its media), its course as "course_id"; null if none. */
    static JsonObject section(BackendStub s, int secId) {
        for (java.util.Map.Entry<String, JsonElement> course : s.state.getAsJsonObject("course_catalogues").entrySet()) {
            for (JsonElement c : catalogue(s, Integer.parseInt(course.getKey()))) {
                for (JsonElement sec : c.getAsJsonObject().getAsJsonArray("sections")) {
                    JsonObject section = sec.getAsJsonObject();
                    if (section.get("sec_id").getAsInt() != secId) continue;
                    section.addProperty("course_id", Integer.parseInt(course.getKey()));
                    return section;
                }
            }
        }
        return null;
    }

    /** A course's chapters, each section with its media ("section_media": live room, video, material) and live status. */
    static JsonArray catalogue(BackendStub s, int courseId) {
        JsonObject all = s.state.getAsJsonObject("course_catalogues");
        JsonObject media = s.state.getAsJsonObject("section_media");
        JsonArray chapters = new JsonArray();
        if (!all.has(String.valueOf(courseId))) return chapters;
        for (JsonElement c : all.getAsJsonArray(String.valueOf(courseId))) {
            JsonObject chapter = c.getAsJsonObject().deepCopy();
            for (JsonElement sec : chapter.getAsJsonArray("sections")) {
                JsonObject section = sec.getAsJsonObject();
                String id = section.get("sec_id").getAsString();
                if (media.has(id)) {
                    for (java.util.Map.Entry<String, JsonElement> e : media.getAsJsonObject(id).entrySet()) section.add(e.getKey(), e.getValue().deepCopy());
                }
                if (section.has("live")) section.addProperty("status", status(s.state, section));
                JsonObject lesson = section.has("live") ? lesson(s.state, section) : null;
                if (lesson != null) {
                    // its lesson's times, as play() gives them
                    long start = System.currentTimeMillis() / 1000 + lesson.get("start_in_minutes").getAsLong() * 60;
                    section.addProperty("start_at", start);
                    section.addProperty("end_at", start + lesson.get("minutes").getAsLong() * 60);
                }
                if (section.has("material")) section.add("material", material(s, section.getAsJsonObject("material")));
            }
            chapters.add(chapter);
        }
        return chapters;
    }

    /** A lesson starting within this many minutes is about to start (status "2"), as in the study tab's list. */
    static final int SOON_MINUTES = 60;

    /** Today's lessons: data.json "lives" and those of the home feed (data-home.json "home_lives"). */
    private static JsonArray lessons(JsonObject state) {
        JsonArray all = state.getAsJsonArray("lives").deepCopy();
        all.addAll(state.getAsJsonArray("home_lives"));
        return all;
    }

    /** The lesson of a live section among today's lessons, null when it has none. */
    private static JsonObject lesson(JsonObject state, JsonObject section) {
        for (JsonElement l : lessons(state)) {
            if (l.getAsJsonObject().get("section_id").getAsInt() == section.get("sec_id").getAsInt()) return l.getAsJsonObject();
        }
        return null;
    }

    /** Live status of a live section from today's lessons: "1" on now, "3" ended, "2" starting soon, "0" later. */
    static String status(JsonObject state, JsonObject section) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject lesson = lesson(state, section);
        if (lesson == null) return "3";
        long start = now + lesson.get("start_in_minutes").getAsLong() * 60;
        long end = start + lesson.get("minutes").getAsLong() * 60;
        return start <= now && now < end ? "1" : end <= now ? "3" : start - now <= SOON_MINUTES * 60 ? "2" : "0";
    }

    /** "1" when the signed-in user holds the course (data-course.json "enrolments": user id to course ids), else "0". */
    static String isBuy(BackendStub s, Request r, int courseId) {
        JsonElement held = s.state.getAsJsonObject("enrolments").get(String.valueOf(s.userId(r)));
        return held != null && held.getAsJsonArray().contains(new JsonPrimitive(courseId)) ? "1" : "0";
    }

    /** Paid content is refused (as CourseRoutes does) unless the user holds the course, the section (null: none) is a trial or the course is free. */
    static void mayStudy(BackendStub s, Request r, int courseId, JsonObject section) {
        boolean trial = section != null && section.has("is_test") && "1".equals(section.get("is_test").getAsString());
        if (trial || "1".equals(isBuy(s, r, courseId)) || "1".equals(OrderRoutes.course(s, courseId).get("is_free").getAsString())) return;
        throw new Refusal(200, 400302, "请先购买课程");
    }

    private static JsonObject play(BackendStub s, Request r) {
        JsonObject section = section(s, r.num("section_id", -1));
        if (section == null || section.get("course_id").getAsInt() != r.num("course_id", -1)) {
            throw new Refusal(200, 400404, "课程章节不存在");
        }
        int courseId = section.get("course_id").getAsInt();
        JsonObject course = null;
        for (JsonElement c : s.state.getAsJsonArray("courses")) {
            if (c.getAsJsonObject().get("course_id").getAsInt() == courseId) course = c.getAsJsonObject();
        }
        int userId = s.userId(r);
        JsonObject bean = new JsonObject();
        bean.add("cover", course.get("cover"));
        bean.add("course_name", course.get("name"));
        bean.addProperty("is_buy", isBuy(s, r, courseId));
        bean.add("is_test", section.get("is_test"));
        bean.add("is_free", course.get("is_free"));
        // one who may not study it gets what the buy gate shows, no media and no room
        try {
            mayStudy(s, r, courseId, section);
        } catch (Refusal notBought) {
            return bean;
        }
        bean.addProperty("video_id", section.has("vid") ? section.get("vid").getAsInt() : 0);
        if (section.has("live")) {
            JsonObject live = section.getAsJsonObject("live").deepCopy();
            live.add("status", section.get("status"));
            live.addProperty("url", "rtmp://live.invalid/" + live.get("room_id").getAsString());
            JsonObject lesson = lesson(s.state, section);
            if (lesson != null) live.addProperty("start_at", System.currentTimeMillis() / 1000 + lesson.get("start_in_minutes").getAsLong() * 60);
            live.addProperty("adk_app_id", 1400000001);
            live.addProperty("user_sign", "sig" + userId);
            bean.add("live", live);
        }
        if (section.has("video")) bean.add("video", section.get("video"));
        return bean;
    }

    /** How long a lucky bag runs from the user's first sight of it. */
    static final int BAG_SECONDS = 20;

    /** The room's lucky bags with the user's part in them: status 0 until the bag ends (state "lucky_bag_seen": user/bag to the first sight), then 2, drawn. */
    private static JsonArray luckyBags(BackendStub s, Request r, int roomId) {
        JsonObject rooms = s.state.getAsJsonObject("live_rooms");
        JsonArray list = new JsonArray();
        if (!rooms.has(String.valueOf(roomId))) return list;
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement b : rooms.getAsJsonObject(String.valueOf(roomId)).getAsJsonArray("lucky_bags")) {
            JsonObject bag = b.getAsJsonObject().deepCopy();
            JsonObject joins = joins(s, r);
            String id = bag.get("id").getAsString();
            bag.addProperty("lucky_bag_id", bag.get("id").getAsInt());
            JsonObject seen = s.state.getAsJsonObject("lucky_bag_seen");
            String sight = s.userId(r) + "/" + id;
            if (!seen.has(sight)) seen.addProperty(sight, now);
            long end = seen.get(sight).getAsLong() + BAG_SECONDS;
            bag.addProperty("status", now < end ? 0 : 2);
            bag.addProperty("start_at", end - BAG_SECONDS - 60);
            bag.addProperty("end_at", end);
            bag.addProperty("is_join", joins.has(id) && joins.get(id).isJsonPrimitive() ? 1 : 0);
            int joined = 0;
            for (java.util.Map.Entry<String, JsonElement> user : s.state.getAsJsonObject("lucky_bag_joins").entrySet()) {
                JsonElement mine = user.getValue().getAsJsonObject().get(id);
                if (mine != null && mine.isJsonPrimitive()) joined++;
            }
            bag.addProperty("join_number", joined);
            for (JsonElement p : bag.getAsJsonArray("join_params")) {
                p.getAsJsonObject().addProperty("is_complete", joins.has(id) ? 1 : 0);
            }
            list.add(bag);
        }
        return list;
    }

    /** The room's coupons (data-video.json "live_rooms" coupon_ids, from data-course.json "course_offers"), claimed or not by the user. */
    private static JsonArray roomCoupons(BackendStub s, Request r, int roomId) {
        JsonArray list = new JsonArray();
        JsonObject room = s.state.getAsJsonObject("live_rooms").getAsJsonObject(String.valueOf(roomId));
        if (room == null || !room.has("coupon_ids")) return list;
        JsonElement claimed = s.state.getAsJsonObject("claimed_coupons").get(String.valueOf(s.userId(r)));
        for (JsonElement id : room.getAsJsonArray("coupon_ids")) {
            for (java.util.Map.Entry<String, JsonElement> offer : s.state.getAsJsonObject("course_offers").entrySet()) {
                JsonObject c = offer.getValue().getAsJsonObject().getAsJsonObject("coupon");
                if (c == null || c.get("id").getAsInt() != id.getAsInt()) continue;
                JsonObject coupon = c.deepCopy();
                coupon.add("coupon_id", c.get("id"));
                coupon.addProperty("type", 1);
                coupon.addProperty("course_id", Integer.parseInt(offer.getKey()));
                coupon.addProperty("status", claimed != null && claimed.getAsJsonArray().contains(c.get("id")) ? 1 : 0);
                list.add(coupon);
            }
        }
        return list;
    }

    /** The courses the room offers (data-video.json "live_rooms" course_ids, from data.json "courses"), status 1 once the user holds one. */
    private static JsonArray roomCourses(BackendStub s, Request r, int roomId) {
        JsonArray list = new JsonArray();
        JsonObject room = s.state.getAsJsonObject("live_rooms").getAsJsonObject(String.valueOf(roomId));
        if (room == null || !room.has("course_ids")) return list;
        for (JsonElement id : room.getAsJsonArray("course_ids")) {
            for (JsonElement c : s.state.getAsJsonArray("courses")) {
                JsonObject course = c.getAsJsonObject();
                if (course.get("course_id").getAsInt() != id.getAsInt()) continue;
                JsonObject item = new JsonObject();
                item.add("id", course.get("course_id"));
                item.add("course_id", course.get("course_id"));
                item.add("name", course.get("name"));
                item.add("cover", course.get("cover"));
                item.add("price", course.get("price"));
                item.addProperty("is_free", course.get("is_free").getAsInt());
                item.addProperty("status", Integer.parseInt(isBuy(s, r, id.getAsInt())));
                list.add(item);
            }
        }
        return list;
    }

    /** The prize of a bag the user won, once, among their award records (state "lucky_bag_winning_records" of OrderRoutes). */
    private static void prize(BackendStub s, int userId, JsonObject bag) {
        JsonArray records = s.state.getAsJsonArray("lucky_bag_winning_records");
        int next = 0;
        for (JsonElement e : records) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("user_id").getAsInt() == userId && record.has("lucky_bag_id") && record.get("lucky_bag_id").getAsInt() == bag.get("id").getAsInt()) return;
            next = Math.max(next, record.get("id").getAsInt());
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", next + 1);
        record.addProperty("user_id", userId);
        record.add("lucky_bag_id", bag.get("id"));
        record.add("goods_id", bag.get("id"));
        record.addProperty("number", 1);
        record.add("goods_title", bag.get("goods_title"));
        record.add("goods_cover", bag.get("goods_cover"));
        record.add("type", bag.get("type"));
        record.addProperty("status", "1");
        record.addProperty("express_number", "");
        record.addProperty("express_company", "");
        record.addProperty("express_company_icon", "");
        record.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        records.add(record);
    }

    private static JsonObject luckyBag(BackendStub s, Request r, int id) {
        for (java.util.Map.Entry<String, JsonElement> room : s.state.getAsJsonObject("live_rooms").entrySet()) {
            for (JsonElement b : luckyBags(s, r, Integer.parseInt(room.getKey()))) {
                if (b.getAsJsonObject().get("id").getAsInt() == id) return b.getAsJsonObject();
            }
        }
        throw new Refusal(200, 400404, "福袋不存在");
    }

    /** The signed-in user's lucky bags: id to {} once the danmaku condition is met, to 1 once joined. */
    private static JsonObject joins(BackendStub s, Request r) {
        JsonObject all = s.state.getAsJsonObject("lucky_bag_joins");
        String user = String.valueOf(s.userId(r));
        if (!all.has(user)) all.add(user, new JsonObject());
        return all.getAsJsonObject(user);
    }

    /** A material with its file's address on this server. */
    static JsonObject material(BackendStub s, JsonObject material) {
        JsonObject m = material.deepCopy();
        m.addProperty("url", files(s) + m.get("url").getAsString());
        return m;
    }

    private static String filesUrl;

    /** The file host of the materials (state "materials": id to text, else the file of material/ beside data.json), started with the first address asked for. */
    static synchronized String files(BackendStub s) {
        if (filesUrl != null) return filesUrl;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String name = exchange.getRequestURI().getPath().replaceAll("^.*/", "");
                JsonElement text = s.state.getAsJsonObject("materials").get(name.replaceAll("\\..*$", ""));
                Path file = Paths.get(System.getProperty("backend.data", "stubs/backendstub/data.json")).toAbsolutePath().resolveSibling("material").resolve(name);
                byte[] bytes = text != null ? text.getAsString().getBytes(StandardCharsets.UTF_8) : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (bytes != null) out.write(bytes);
                }
            });
            server.start();
            filesUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new Refusal(500, 500000, e.getMessage());
        }
        return filesUrl;
    }
}
