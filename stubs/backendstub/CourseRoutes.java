/* Stand-in for the app's backend: course detail, its tabs and actions, articles, team-buy help and web pages, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import backendstub.BackendStub.Refusal;
import backendstub.BackendStub.Request;

final class CourseRoutes {
    private CourseRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;

        // course detail: the catalogue course with its offers, and the signed-in user's state of it
        s.on("GET", "v1/course/detail", r -> detail(s, r, r.num("course_id", -1)));
        s.on("GET", "v1/course/evaluate/tags", r -> {
            JsonArray all = evaluations(state, r.num("course_id", -1));
            JsonObject answer = new JsonObject();
            JsonArray tags = new JsonArray();
            for (JsonElement t : state.getAsJsonArray("evaluate_tags")) {
                JsonObject tag = t.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonElement e : all) if (e.getAsJsonObject().getAsJsonArray("tags").contains(tag.get("name"))) count++;
                tag.addProperty("count", count);
                tags.add(tag);
            }
            answer.add("list", tags);
            JsonObject score = new JsonObject();
            double sum = 0;
            for (JsonElement e : all) sum += e.getAsJsonObject().get("score").getAsInt();
            score.addProperty("count", all.size());
            score.addProperty("full_score", "5");
            score.addProperty("average_score", all.size() == 0 ? 0 : Math.round(sum * 10 / all.size()) / 10.0);
            answer.add("score_data", score);
            return answer;
        });
        s.on("GET", "v1/course/evaluate/list", r -> {
            int tagId = r.num("evaluate_tag_id", 0);
            String tagName = null;
            for (JsonElement t : state.getAsJsonArray("evaluate_tags")) {
                if (t.getAsJsonObject().get("evaluate_tag_id").getAsInt() == tagId) tagName = t.getAsJsonObject().get("name").getAsString();
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : evaluations(state, r.num("course_id", -1))) {
                if (tagName == null || e.getAsJsonObject().getAsJsonArray("tags").contains(new JsonPrimitive(tagName))) list.add(e);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/joint/course/list", r -> {
            JsonArray list = new JsonArray();
            JsonObject offer = offer(state, r.num("course_id", -1));
            if (offer.has("joint_course_ids")) {
                for (JsonElement id : offer.getAsJsonArray("joint_course_ids")) list.add(course(s, r, id.getAsInt()));
            }
            return BackendStub.page(list, r);
        });
        s.on("POST", "v1/course/reserve", r -> {
            JsonArray mine = userList(s, r, "course_reservations");
            JsonPrimitive id = new JsonPrimitive(r.num("course_id", -1));
            if (!mine.contains(id)) mine.add(id);
            return null;
        });
        s.on("POST", "v1/course/coupon", r -> {
            int couponId = r.num("coupon_id", -1);
            JsonObject coupon = null;
            for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("course_offers").entrySet()) {
                for (String key : new String[]{"coupon", "secret_coupon"}) {
                    JsonObject c = e.getValue().getAsJsonObject().getAsJsonObject(key);
                    if (c != null && c.get("id").getAsInt() == couponId) coupon = c;
                }
            }
            if (coupon == null) throw new Refusal(200, 400404, "优惠券不存在");
            JsonArray mine = userList(s, r, "claimed_coupons");
            if (mine.contains(new JsonPrimitive(couponId))) throw new Refusal(200, 400202, "您已领取过该优惠券");
            if (coupon.has("stock")) {
                if (coupon.get("stock").getAsInt() <= 0) throw new Refusal(200, 400201, "优惠券已领完");
                coupon.addProperty("stock", coupon.get("stock").getAsInt() - 1);
            }
            mine.add(couponId);
            // the claimed coupon joins the user's coupons (OrderRoutes: my coupons, checkout), unused, for its days
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            JsonObject owned = new JsonObject();
            owned.addProperty("coupon_id", String.valueOf(couponId));
            owned.add("amount", coupon.get("amount"));
            owned.addProperty("limit_amount", coupon.has("limit_amount") ? coupon.get("limit_amount").getAsDouble() : 0.0);
            owned.addProperty("start_date", day.format(new Date()));
            owned.addProperty("end_date", day.format(new Date((now() + coupon.get("days").getAsLong() * 86400) * 1000)));
            owned.addProperty("end_at", now() + coupon.get("days").getAsLong() * 86400);
            owned.addProperty("remark", coupon.has("name") ? coupon.get("name").getAsString() : "");
            owned.addProperty("status", 0);
            OrderRoutes.coupons(s, s.userId(r)).add(owned);
            return null;
        });
        s.on("GET", "v1/secret/coupon", r -> {
            JsonObject secret = offer(state, r.num("course_id", -1)).getAsJsonObject("secret_coupon");
            if (secret == null || userList(s, r, "claimed_coupons").contains(secret.get("id"))) return new JsonObject();
            JsonObject answer = secret.deepCopy();
            answer.add("coupon_id", secret.get("id"));
            answer.addProperty("end_at", String.valueOf(now() + secret.get("days").getAsLong() * 86400));
            return answer;
        });
        s.on("POST", "v1/order/free", r -> {
            int courseId = r.num("course_id", -1);
            JsonObject course = catalogueCourse(state, courseId);
            if (course == null || !"1".equals(course.get("is_free").getAsString())) throw new Refusal(200, 400301, "该课程不是免费课程");
            JsonArray mine = userList(s, r, "enrolments");
            if (!mine.contains(new JsonPrimitive(courseId))) {
                mine.add(courseId);
                course.addProperty("sale_number", course.get("sale_number").getAsInt() + 1);
            }
            JsonObject offer = offer(state, courseId);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("order_no", "F" + s.newId());
            answer.addProperty("payment_amount", 0);
            answer.addProperty("source", offer.has("free_follow_up") ? offer.get("free_follow_up").getAsString() : "0");
            return answer;
        });
        // where "enter class" starts: the first section of the catalogue
        s.on("GET", "v1/user/study/section", r -> {
            int courseId = r.num("course_id", -1);
            if (!userList(s, r, "enrolments").contains(new JsonPrimitive(courseId))) throw new Refusal(200, 400302, "请先购买课程");
            for (JsonElement c : sub(state, "course_catalogues", String.valueOf(courseId))) {
                for (JsonElement sec : c.getAsJsonObject().getAsJsonArray("sections")) {
                    JsonObject section = sec.getAsJsonObject();
                    JsonObject answer = new JsonObject();
                    answer.addProperty("course_id", courseId);
                    answer.add("course_catalogue_id", section.get("cat_id"));
                    answer.add("course_section_id", section.get("sec_id"));
                    answer.add("type", section.get("type"));
                    answer.add("status", section.get("status"));
                    return answer;
                }
            }
            throw new Refusal(200, 400303, "课程暂无章节");
        });

        // team-buy "help get the course free"
        s.on("GET", "v1/activity/team/buy/home", r -> {
            JsonObject answer = new JsonObject();
            JsonArray offers = new JsonArray();
            for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("course_offers").entrySet()) {
                JsonObject team = e.getValue().getAsJsonObject().getAsJsonObject("team_buy");
                if (team == null) continue;
                JsonObject item = team.deepCopy();
                item.add("course", course(s, r, Integer.parseInt(e.getKey())));
                offers.add(item);
            }
            answer.add("team_buy_list", offers);
            JsonArray inTeam = new JsonArray();
            Integer userId = optionalUser(s, r);
            if (userId != null) {
                for (JsonElement t : teamRecords(s, r, userId)) if ("0".equals(t.getAsJsonObject().get("status").getAsString())) inTeam.add(t);
            }
            answer.add("in_team_list", inTeam);
            return answer;
        });
        s.on("POST", "v1/activity/team/buy/apply", r -> {
            int teamBuyId = r.num("team_buy_id", -1);
            int userId = s.userId(r);
            for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("course_offers").entrySet()) {
                JsonObject team = e.getValue().getAsJsonObject().getAsJsonObject("team_buy");
                if (team == null || team.get("id").getAsInt() != teamBuyId) continue;
                int open = 0;
                for (JsonElement t : state.getAsJsonArray("team_buy_records")) {
                    JsonObject record = t.getAsJsonObject();
                    if (record.getAsJsonArray("members").contains(new JsonPrimitive(userId)) && "0".equals(record.get("status").getAsString())) open++;
                }
                if (open >= 2) throw new Refusal(200, 400501, "同一账号最多能加入2个组队中的队伍");
                JsonObject record = new JsonObject();
                int id = s.newId();
                record.addProperty("team_buy_record_id", id);
                record.addProperty("team_buy_id", teamBuyId);
                record.addProperty("course_id", Integer.parseInt(e.getKey()));
                record.add("limit_count", team.get("limit_count"));
                JsonArray members = new JsonArray();
                members.add(userId);
                record.add("members", members);
                record.addProperty("status", "0");
                record.addProperty("end_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((now() + team.get("validity").getAsLong() * 3600) * 1000)));
                state.getAsJsonArray("team_buy_records").add(record);
                JsonObject answer = new JsonObject();
                answer.addProperty("team_buy_record_id", id);
                return answer;
            }
            throw new Refusal(200, 400404, "活动不存在");
        });
        s.on("GET", "v1/activity/team/buy/record/list", r -> BackendStub.page(teamRecords(s, r, s.userId(r)), r));

        // articles: detail, the user's and others' comments, replies and likes
        s.on("GET", "v1/article/detail", r -> {
            JsonObject article = article(state, r.num("article_id", -1)).deepCopy();
            Integer userId = optionalUser(s, r);
            article.addProperty("views", article.get("views").getAsInt());
            article.addProperty("is_like", userId != null && article.getAsJsonArray("liked_by").contains(new JsonPrimitive(userId)) ? 1 : 0);
            article.addProperty("likes", article.getAsJsonArray("liked_by").size());
            JsonArray mine = new JsonArray();
            int count = 0;
            for (JsonElement c : state.getAsJsonArray("article_comments")) {
                JsonObject comment = c.getAsJsonObject();
                if (comment.get("article_id").getAsInt() != article.get("id").getAsInt()) continue;
                count++;
                if (comment.get("parent_id").getAsInt() == 0 && userId != null && comment.get("user_id").getAsInt() == userId) mine.add(comment(s, state, comment, userId));
            }
            article.addProperty("comment_count", count);
            article.add("user_article_comments", mine);
            article.remove("liked_by");
            return article;
        });
        s.on("GET", "v1/article/comments", r -> {
            Integer userId = optionalUser(s, r);
            JsonArray list = new JsonArray();
            for (JsonElement c : state.getAsJsonArray("article_comments")) {
                JsonObject comment = c.getAsJsonObject();
                if (comment.get("article_id").getAsInt() == r.num("article_id", -1) && comment.get("parent_id").getAsInt() == 0
                        && (userId == null || comment.get("user_id").getAsInt() != userId)) list.add(comment(s, state, comment, userId));
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/article/comment/reply/list", r -> {
            Integer userId = optionalUser(s, r);
            JsonArray list = new JsonArray();
            for (JsonElement c : state.getAsJsonArray("article_comments")) {
                if (c.getAsJsonObject().get("parent_id").getAsInt() == r.num("article_comment_id", -1)) list.add(comment(s, state, c.getAsJsonObject(), userId));
            }
            return BackendStub.page(list, r);
        });
        s.on("POST", "v1/article/comment", r -> {
            int userId = s.userId(r);
            article(state, r.num("article_id", -1));
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) throw new Refusal(200, 400601, "评论内容不能为空");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", s.newId());
            comment.addProperty("article_id", r.num("article_id", -1));
            comment.addProperty("parent_id", r.num("article_comment_id", 0));
            comment.addProperty("user_id", userId);
            comment.addProperty("content", content);
            comment.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comment.add("liked_by", new JsonArray());
            state.getAsJsonArray("article_comments").add(comment);
            return comment(s, state, comment, userId);
        });
        s.on("DELETE", "v1/article/comment", r -> {
            int userId = s.userId(r);
            JsonObject comment = articleComment(state, r.num("article_comment_id", -1));
            if (comment.get("user_id").getAsInt() != userId) throw new Refusal(200, 400403, "只能删除自己的评论");
            JsonArray all = state.getAsJsonArray("article_comments");
            all.remove(comment);
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("parent_id").getAsInt() == comment.get("id").getAsInt()) all.remove(i);
            }
            return null;
        });
        s.on("POST", "v1/article/comment/like", r -> {
            int userId = s.userId(r);
            JsonObject comment = articleComment(state, r.num("article_comment_id", -1));
            toggle(comment.getAsJsonArray("liked_by"), userId);
            return comment(s, state, comment, userId);
        });
        s.on("POST", "v1/article/like", r -> {
            int userId = s.userId(r);
            JsonObject article = article(state, r.num("article_id", -1));
            toggle(article.getAsJsonArray("liked_by"), userId);
            JsonObject answer = new JsonObject();
            answer.add("id", article.get("id"));
            answer.addProperty("likes", article.getAsJsonArray("liked_by").size());
            answer.addProperty("is_like", article.getAsJsonArray("liked_by").contains(new JsonPrimitive(userId)) ? 1 : 0);
            return answer;
        });
        s.on("GET", "v1/article/search/list", r -> {
            String keyword = r.str("content") != null ? r.str("content") : r.str("keyword");
            JsonArray list = new JsonArray();
            for (JsonElement a : state.getAsJsonArray("articles")) {
                JsonObject article = a.getAsJsonObject();
                boolean hit = keyword == null || keyword.isEmpty() || article.get("title").getAsString().contains(keyword);
                for (JsonElement t : article.getAsJsonArray("article_tags")) hit |= keyword != null && keyword.equals(t.getAsJsonObject().get("name").getAsString());
                if (!hit) continue;
                JsonObject item = new JsonObject();
                for (String k : new String[]{"id", "title", "thumbnail", "created_at", "views"}) item.add(k, article.get(k));
                item.addProperty("likes", article.getAsJsonArray("liked_by").size());
                list.add(item);
            }
            return BackendStub.page(list, r);
        });
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The course's offers in data-course.json (coupon, group buy, team buy, gifts...), empty when it has none. */
    static JsonObject offer(JsonObject state, int courseId) {
        JsonObject offers = state.getAsJsonObject("course_offers");
        return offers.has(String.valueOf(courseId)) ? offers.getAsJsonObject(String.valueOf(courseId)) : new JsonObject();
    }

    private static JsonObject catalogueCourse(JsonObject state, int courseId) {
        for (JsonElement c : state.getAsJsonArray("courses")) {
            if (c.getAsJsonObject().get("course_id").getAsInt() == courseId) return c.getAsJsonObject();
        }
        return null;
    }

    private static Integer optionalUser(BackendStub s, Request r) {
        try {
            return s.userId(r);
        } catch (Refusal refused) {
            return null;
        }
    }

    /** The user's list under a state key ("enrolments", "course_reservations", "claimed_coupons"); empty when signed out. */
    private static JsonArray userList(BackendStub s, Request r, String key) {
        Integer userId = optionalUser(s, r);
        if (userId == null) return new JsonArray();
        return sub(s.state, key, String.valueOf(userId));
    }

    private static JsonArray sub(JsonObject state, String key, String id) {
        JsonObject map = state.getAsJsonObject(key);
        if (!map.has(id)) map.add(id, new JsonArray());
        return map.getAsJsonArray(id);
    }

    /** A catalogue course in the shape of the app's Course bean, with the user's state of it. */
    private static JsonObject course(BackendStub s, Request r, int courseId) {
        JsonObject c = catalogueCourse(s.state, courseId);
        if (c == null) throw new Refusal(200, 400404, "课程不存在");
        JsonObject course = c.deepCopy();
        course.addProperty("id", courseId);
        JsonObject offer = offer(s.state, courseId);
        if (offer.has("course")) {
            for (Map.Entry<String, JsonElement> e : offer.getAsJsonObject("course").entrySet()) course.add(e.getKey(), e.getValue());
        }
        if (!course.has("status")) course.addProperty("status", "1");
        if (!course.has("sale_status")) course.addProperty("sale_status", "1");
        long saleStart = now() + (course.has("sale_start_in_minutes") ? course.get("sale_start_in_minutes").getAsLong() * 60 : -86400);
        course.addProperty("sale_start_at", saleStart);
        course.addProperty("sale_end_at", saleStart + 180L * 86400);
        course.addProperty("section_count", String.valueOf(c.get("section_count").getAsInt()));
        course.addProperty("is_buy", userList(s, r, "enrolments").contains(new JsonPrimitive(courseId)) ? "1" : "0");
        course.addProperty("is_reserved", userList(s, r, "course_reservations").contains(new JsonPrimitive(courseId)) ? "1" : "0");
        int reserved = 0;
        for (Map.Entry<String, JsonElement> e : s.state.getAsJsonObject("course_reservations").entrySet()) {
            if (e.getValue().getAsJsonArray().contains(new JsonPrimitive(courseId))) reserved++;
        }
        course.addProperty("reserve_number", reserved);
        course.addProperty("evaluate_number", evaluations(s.state, courseId).size());
        course.addProperty("is_coupon", offer.has("coupon") ? "1" : "0");
        course.addProperty("is_group_buy", offer.has("group_buy") ? "1" : "0");
        course.addProperty("is_team_buy", offer.has("team_buy") ? "1" : "0");
        if (offer.has("group_buy")) course.add("group_amount", offer.getAsJsonObject("group_buy").get("group_amount"));
        if (offer.has("coupon")) course.add("coupon_amount", offer.getAsJsonObject("coupon").get("amount"));
        course.remove("sale_start_in_minutes");
        return course;
    }

    private static JsonObject detail(BackendStub s, Request r, int courseId) {
        JsonObject state = s.state;
        JsonObject course = course(s, r, courseId);
        JsonObject offer = offer(state, courseId);
        JsonObject detail = new JsonObject();
        detail.add("course", course);
        boolean bought = "1".equals(course.get("is_buy").getAsString());
        if (offer.has("coupon") && !bought) {
            JsonObject coupon = offer.getAsJsonObject("coupon").deepCopy();
            coupon.add("coupon_id", coupon.get("id"));
            long start = now() - 86400;
            long end = now() + coupon.get("days").getAsLong() * 86400;
            SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
            coupon.addProperty("start_time", String.valueOf(start));
            coupon.addProperty("end_time", String.valueOf(end));
            coupon.addProperty("start_at", day.format(new Date(start * 1000)));
            coupon.addProperty("end_at", day.format(new Date(end * 1000)));
            coupon.addProperty("has_coupon", userList(s, r, "claimed_coupons").contains(coupon.get("id")) ? 1 : 0);
            detail.add("coupon", coupon);
        }
        for (String key : new String[]{"group_buy", "team_buy"}) {
            if (!offer.has(key) || bought) continue;
            JsonObject o = offer.getAsJsonObject(key).deepCopy();
            o.addProperty("end_at", String.valueOf(now() + o.get("days").getAsLong() * 86400));
            detail.add(key, o);
        }
        if (offer.has("gift")) detail.add("gift", offer.get("gift"));
        if (offer.has("joint_course_ids")) {
            JsonObject joint = new JsonObject();
            JsonArray params = new JsonArray();
            for (JsonElement id : offer.getAsJsonArray("joint_course_ids")) params.add(course(s, r, id.getAsInt()));
            joint.add("params", params);
            detail.add("joint_discount", joint);
        }
        JsonArray others = new JsonArray();
        for (JsonElement c : state.getAsJsonArray("courses")) {
            JsonObject other = c.getAsJsonObject();
            if (other.get("course_id").getAsInt() == courseId || other.get("category_id").getAsInt() != course.get("category_id").getAsInt()) continue;
            JsonObject item = new JsonObject();
            item.add("id", other.get("course_id"));
            for (String k : new String[]{"name", "cover", "price", "is_free", "sale_number"}) item.add(k, other.get(k));
            // its term in seconds, as the row formats it (data-course.json "study_end_date", Beijing time)
            String end = course(s, r, other.get("course_id").getAsInt()).get("study_end_date").getAsString();
            item.addProperty("study_end_at", String.valueOf(java.time.LocalDate.parse(end).atStartOfDay(java.time.ZoneId.of("Asia/Shanghai")).toEpochSecond()));
            others.add(item);
        }
        detail.add("other_courses", others);
        JsonArray articles = new JsonArray();
        for (JsonElement a : state.getAsJsonArray("articles")) {
            JsonObject article = a.getAsJsonObject();
            if (!article.getAsJsonArray("course_ids").contains(new JsonPrimitive(courseId))) continue;
            JsonObject item = new JsonObject();
            for (String k : new String[]{"id", "title", "thumbnail", "created_at", "views"}) item.add(k, article.get(k));
            item.addProperty("likes", article.getAsJsonArray("liked_by").size());
            articles.add(item);
        }
        detail.add("articles", articles);
        return detail;
    }

    private static JsonArray evaluations(JsonObject state, int courseId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("course_evaluations")) {
            if (e.getAsJsonObject().get("course_id").getAsInt() == courseId) list.add(e);
        }
        return list;
    }

    /** The user's teams, each with its course, its member count and whether it is still forming ("0"), complete ("1") or failed ("2"). */
    private static JsonArray teamRecords(BackendStub s, Request r, int userId) {
        JsonArray list = new JsonArray();
        for (JsonElement t : s.state.getAsJsonArray("team_buy_records")) {
            JsonObject record = t.getAsJsonObject();
            if (!record.getAsJsonArray("members").contains(new JsonPrimitive(userId))) continue;
            JsonObject item = new JsonObject();
            for (String k : new String[]{"team_buy_record_id", "limit_count", "status", "end_at"}) item.add(k, record.get(k));
            item.addProperty("join_count", record.getAsJsonArray("members").size());
            item.add("course", course(s, r, record.get("course_id").getAsInt()));
            list.add(item);
        }
        return list;
    }

    private static JsonObject article(JsonObject state, int id) {
        for (JsonElement a : state.getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("id").getAsInt() == id) return a.getAsJsonObject();
        }
        throw new Refusal(200, 400404, "文章不存在");
    }

    private static JsonObject articleComment(JsonObject state, int id) {
        for (JsonElement c : state.getAsJsonArray("article_comments")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        }
        throw new Refusal(200, 400404, "评论不存在");
    }

    /** A comment as the app shows it: author, likes by anyone, the user's own like, and its replies. */
    private static JsonObject comment(BackendStub s, JsonObject state, JsonObject c, Integer userId) {
        JsonObject comment = new JsonObject();
        for (String k : new String[]{"id", "content", "created_at", "user_nickname"}) if (c.has(k)) comment.add(k, c.get(k));
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_id").getAsInt() == c.get("user_id").getAsInt()) {
                comment.add("user_nickname", u.getAsJsonObject().get("nickname"));
                comment.add("user_avatar", u.getAsJsonObject().get("avatar"));
            }
        }
        JsonArray liked = c.getAsJsonArray("liked_by");
        comment.addProperty("likes", liked.size());
        comment.addProperty("is_like", userId != null && liked.contains(new JsonPrimitive(userId)) ? 1 : 0);
        JsonArray replies = new JsonArray();
        for (JsonElement other : state.getAsJsonArray("article_comments")) {
            if (other.getAsJsonObject().get("parent_id").getAsInt() == c.get("id").getAsInt()) replies.add(comment(s, state, other.getAsJsonObject(), userId));
        }
        comment.addProperty("reply_count", replies.size());
        comment.add("reply_list", replies);
        return comment;
    }

    private static void toggle(JsonArray ids, int userId) {
        JsonPrimitive id = new JsonPrimitive(userId);
        if (!ids.remove(id)) ids.add(id);
    }
}
