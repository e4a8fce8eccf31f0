/* Stand-in for the app's backend: the question bank: practice, answers, wrong questions, collections, records, reports and rankings, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backendstub.BackendStub.Refusal;
import backendstub.BackendStub.Request;

final class QuestionRoutes {
    /** Questions in a day's practice. */
    private static final int DAILY = 5;

    private QuestionRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;

        // the categories and the user's choice
        s.on("GET", "v1/question/category", r -> {
            JsonObject answer = new JsonObject();
            answer.add("list", state.getAsJsonArray("question_category_groups"));
            answer.add("category", bankCategories(state));
            return answer;
        });
        s.on("PUT", "v1/question/category", r -> {
            int id = r.num("category_id", -1);
            if (category(state, id) == null) throw new Refusal(200, 400404, "题库不存在");
            learner(s, r).addProperty("category_id", id);
            return null;
        });
        s.on("GET", "v1/question/home/data", r -> {
            JsonObject me = learner(s, r);
            JsonObject category = category(state, categoryOf(state, me));
            int id = category.get("id").getAsInt();
            List<JsonObject> all = questions(state, id);
            int answered = 0, right = 0, wrong = 0;
            for (JsonObject q : all) {
                JsonObject a = answerOf(me, q);
                if (a == null) continue;
                answered++;
                if (a.get("result").getAsInt() == 1) right++; else wrong++;
            }
            JsonObject home = new JsonObject();
            home.addProperty("category_id", id);
            home.add("category_name", category.get("name"));
            home.addProperty("total_number", all.size());
            home.addProperty("answer_number", answered);
            home.addProperty("unanswered_number", all.size() - answered);
            home.addProperty("wrong_number", wrong);
            home.addProperty("right_ratio", String.valueOf(answered == 0 ? 0 : right * 100 / answered));
            home.addProperty("answer_ratio", String.valueOf(all.isEmpty() ? 0 : answered * 100 / all.size()));
            home.addProperty("everyday_question_number", Math.min(DAILY, all.size()));
            home.addProperty("everyday_question_max_number", DAILY);
            home.addProperty("everyday_question_real_number", Math.min(DAILY, all.size()));
            JsonArray days = signs(me, id);
            home.addProperty("is_learn", contains(days, today()) ? 1 : 0);
            home.addProperty("total_learn_times", days.size());
            home.addProperty("is_winnow_show", 1);
            home.addProperty("is_fallibility_show", 1);
            home.addProperty("is_activate_winnow", winnowOpen(s, r, id) ? 1 : 0);
            home.addProperty("winnow_question_number", winnow(state, id, 0).size());
            home.addProperty("winnow_question_number_template", winnow(state, id, 0).size());
            // days left to the category's exam; 0 when none is ahead
            home.addProperty("last_exam_days", category.has("exam_date") ? Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(category.get("exam_date").getAsString()))) : 0);
            home.addProperty("question_fallibility_number", fallible(state, id).size());
            home.addProperty("open_real_exam", realExams(state, id).size() > 0 ? 1 : 0);
            JsonObject answer = new JsonObject();
            answer.add("home", home);
            answer.add("category", bankCategories(state));
            return answer;
        });

        // check-ins: a day counts when its daily practice was handed in
        s.on("GET", "v1/question/learn/calendar", r -> {
            JsonArray days = signs(learner(s, r), r.num("category_id", 0));
            String[] month = String.valueOf(r.str("month")).split("-");
            JsonArray list = new JsonArray();
            for (JsonElement d : days) {
                String[] ymd = d.getAsString().split("-");
                if (month.length == 2 && ymd[0].equals(month[0]) && Integer.parseInt(ymd[1]) == Integer.parseInt(month[1])) {
                    JsonObject day = new JsonObject();
                    day.add("date", d);
                    list.add(day);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total_times", days.size());
            answer.add("list", list);
            return answer;
        });
        s.on("POST", "v1/question/reset", r -> {
            JsonObject me = learner(s, r);
            int type = r.num("type", 1);
            int categoryId = r.num("other_id", 0);
            JsonObject answers = me.getAsJsonObject("answers");
            for (JsonObject q : questions(state, categoryId)) {
                if (type != 4 || q.has("winnow")) answers.remove(q.get("question_id").getAsString());
            }
            JsonArray kept = new JsonArray();
            for (JsonElement rec : me.getAsJsonArray("records")) {
                JsonObject record = rec.getAsJsonObject();
                boolean cleared = record.get("category_id").getAsInt() == categoryId && (type != 4 || record.get("type").getAsInt() == 8);
                if (!cleared) kept.add(record);
            }
            me.add("records", kept);
            JsonObject progress = me.getAsJsonObject("progress");
            for (String key : new ArrayList<>(progress.keySet())) {
                if (key.endsWith("@" + categoryId) && (type != 4 || key.startsWith("8-"))) progress.remove(key);
            }
            if (type != 4) me.getAsJsonObject("signs").remove(String.valueOf(categoryId));
            return null;
        });

        // chapters with progress, wrong answers and collections
        s.on("GET", "v1/question/section/list", r -> {
            JsonObject me = learner(s, r);
            int categoryId = r.num("category_id", 0);
            JsonArray list = new JsonArray();
            for (JsonObject subject : subjects(state, categoryId)) {
                JsonObject row = section(state, me, categoryId, subject);
                if (subject.has("children")) {
                    JsonArray children = new JsonArray();
                    for (JsonElement c : subject.getAsJsonArray("children")) children.add(section(state, me, categoryId, c.getAsJsonObject()));
                    row.add("children", children);
                }
                list.add(row);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/question/section/wrong", r -> BackendStub.page(chaptersHolding(s, r, false), r));
        s.on("GET", "v1/question/section/collect", r -> BackendStub.page(chaptersHolding(s, r, true), r));
        s.on("GET", "v1/question/subject/collect", r -> {
            JsonArray flat = new JsonArray();
            for (JsonElement e : chaptersHolding(s, r, true)) {
                JsonObject chapter = e.getAsJsonObject();
                if (chapter.has("children")) {
                    for (JsonElement c : chapter.getAsJsonArray("children")) flat.add(c);
                } else {
                    flat.add(chapter);
                }
            }
            // the rows of collected sections show total_number as their collected count
            for (JsonElement e : flat) e.getAsJsonObject().add("total_number", e.getAsJsonObject().get("collect_number"));
            return BackendStub.page(flat, r);
        });
        s.on("GET", "v1/question/real/exam/collect", r -> {
            JsonObject me = learner(s, r);
            JsonArray list = new JsonArray();
            for (JsonObject exam : realExams(state, r.num("category_id", 0))) {
                for (JsonElement id : exam.getAsJsonArray("question_ids")) {
                    if (contains(me.getAsJsonArray("collects"), id.getAsInt())) {
                        list.add(paper(exam));
                        break;
                    }
                }
            }
            return BackendStub.page(list, r);
        });

        // the questions of a practice
        s.on("GET", "v1/question/list", r -> {
            JsonObject me = learner(s, r);
            int categoryId = r.num("category_id", 0);
            int type = r.num("answer_type", 0);
            int subjectId = r.num("subject_id", 0);
            List<JsonObject> picked = new ArrayList<>();
            List<JsonObject> all = questions(state, categoryId);
            if (type == 1) {
                // the day's practice: the bank read from a place that moves on each day
                int from = all.isEmpty() ? 0 : Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % all.size();
                for (int i = 0; i < Math.min(DAILY, all.size()); i++) picked.add(all.get((from + i) % all.size()));
            } else if (type == 3) {
                for (JsonObject q : all) if (q.get("set_number").getAsInt() == r.num("set_number", 0)) picked.add(q);
            } else if (type == 5) {
                for (JsonObject q : inSubject(state, categoryId, subjectId)) {
                    JsonObject a = answerOf(me, q);
                    if (a != null && a.get("result").getAsInt() == 0) picked.add(q);
                }
            } else if (type == 6) {
                for (JsonObject q : inSubject(state, categoryId, subjectId)) if (collected(me, q)) picked.add(q);
            } else if (type == 4) {
                picked.addAll(inSubject(state, categoryId, subjectId));
            } else {
                picked.addAll(all);
            }
            // chapter practice resumes where it was handed in
            return topics(me, picked, type, type == 4 ? progressOf(me, "4-" + subjectId + "@" + categoryId) : 0);
        });
        s.on("GET", "v1/question/collect/info", r -> {
            JsonObject me = learner(s, r);
            List<JsonObject> picked = new ArrayList<>();
            for (JsonObject q : inSubject(state, r.num("category_id", 0), r.num("subject_id", 0))) if (collected(me, q)) picked.add(q);
            return topics(me, picked, 6, 0);
        });
        s.on("POST", "v1/question/collect", r -> {
            JsonObject me = learner(s, r);
            int id = r.num("question_id", 0);
            if (question(state, id) == null) throw new Refusal(200, 400404, "题目不存在");
            JsonArray collects = me.getAsJsonArray("collects");
            JsonArray next = new JsonArray();
            for (JsonElement c : collects) if (c.getAsInt() != id) next.add(c);
            if (next.size() == collects.size()) next.add(id);
            me.add("collects", next);
            return null;
        });
        s.on("GET", "v1/question/disorder/progresses", r -> progress(learner(s, r), questions(state, r.num("category_id", 0)), "7-0@" + r.num("category_id", 0), r.num("category_id", 0)));
        s.on("GET", "v1/question/disorder/total/list", r -> {
            JsonObject me = learner(s, r);
            int categoryId = r.num("category_id", 0);
            return topics(me, questions(state, categoryId), 7, progressOf(me, "7-0@" + categoryId));
        });
        s.on("GET", "v1/question/fallibility/total/list", r -> {
            JsonObject me = learner(s, r);
            int categoryId = r.num("category_id", 0);
            return topics(me, fallible(state, categoryId), 9, progressOf(me, "9-0@" + categoryId));
        });
        s.on("GET", "v1/question/winnow/progresses/total", r -> {
            int categoryId = r.num("category_id", 0);
            return progress(learner(s, r), winnow(state, categoryId, 0), "8-0@" + categoryId, categoryId);
        });
        s.on("GET", "v1/question/winnow/subject", r -> {
            JsonObject me = learner(s, r);
            int categoryId = r.num("category_id", 0);
            JsonArray list = new JsonArray();
            for (JsonObject subject : subjects(state, categoryId)) {
                int id = subject.get("id").getAsInt();
                List<JsonObject> set = winnow(state, categoryId, id);
                if (set.isEmpty()) continue;
                JsonObject row = progress(me, set, "8-" + id + "@" + categoryId, categoryId);
                row.addProperty("id", id);
                row.add("name", subject.get("name"));
                int answered = row.get("answer_number").getAsInt();
                row.addProperty("right_ratio", String.valueOf(answered == 0 ? 0 : row.get("right_number").getAsInt() * 100 / answered));
                list.add(row);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/question/winnow/total/list", r -> {
            JsonObject me = learner(s, r);
            int categoryId = r.num("category_id", 0);
            if (!winnowOpen(s, r, categoryId)) throw new Refusal(200, 400302, "请先购买课程");
            int subjectId = r.num("subject_id", 0);
            return topics(me, winnow(state, categoryId, subjectId), 8, progressOf(me, "8-" + subjectId + "@" + categoryId));
        });
        s.on("GET", "v1/question/course", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : state.getAsJsonArray("courses")) {
                JsonObject course = c.getAsJsonObject();
                if (bankOf(state, course.get("course_id").getAsInt()) == r.num("category_id", -1)) list.add(course);
            }
            return BackendStub.page(list, r);
        });

        // handing in: the answers are kept, and each hand-in is a record with its report
        s.on("POST", "v1/question/sheet", r -> {
            int type = r.num("answer_type", 0);
            // an exam sheet (3) is a real-exam paper when its questions are that paper's
            return record(s, r, type, type == 3 ? paperOf(state, r) : r.num("subject_id", 0));
        });
        s.on("POST", "v1/question/disorder/sheet", r -> record(s, r, 7, 0));
        s.on("POST", "v1/question/fallibility/sheet", r -> record(s, r, 9, 0));
        s.on("POST", "v1/question/winnow/sheet", r -> record(s, r, 8, r.num("subject_id", 0)));
        s.on("GET", "v1/question/ananswer/record", r -> {
            JsonObject me = learner(s, r);
            JsonArray list = new JsonArray();
            JsonArray records = me.getAsJsonArray("records");
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject record = records.get(i).getAsJsonObject();
                if (record.get("category_id").getAsInt() != r.num("category_id", 0)) continue;
                if (r.str("type") != null && record.get("type").getAsInt() != r.num("type", 0)) continue;
                JsonObject row = new JsonObject();
                row.add("record_id", record.get("record_id"));
                row.add("name", record.get("name"));
                row.add("type", record.get("type"));
                row.add("date", record.get("date"));
                row.addProperty("right_number", count(record, 1));
                row.addProperty("total_number", record.getAsJsonArray("sheet").size());
                list.add(row);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/question/report", r -> {
            JsonObject record = findRecord(learner(s, r), r.num("record_id", 0));
            int right = count(record, 1), wrong = count(record, 0);
            int total = record.getAsJsonArray("sheet").size();
            JsonObject detail = new JsonObject();
            detail.add("record_id", record.get("record_id"));
            detail.add("type", record.get("type"));
            detail.add("created_date", record.get("date"));
            detail.addProperty("answer_number", right + wrong);
            detail.addProperty("right_number", right);
            detail.addProperty("wrong_number", wrong);
            detail.addProperty("unanswered_number", total - right - wrong);
            detail.addProperty("right_ratio", String.valueOf(right + wrong == 0 ? 0 : right * 100 / (right + wrong)));
            detail.addProperty("used_time", record.get("used_time").getAsInt() / 60 + 1);
            JsonObject answer = new JsonObject();
            answer.add("list", record.getAsJsonArray("sheet"));
            answer.add("record_detail", detail);
            return answer;
        });
        s.on("GET", "v1/question/ananswer", r -> {
            JsonObject record = findRecord(learner(s, r), r.num("record_id", 0));
            JsonObject me = learner(s, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : record.getAsJsonArray("sheet")) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject topic = topic(me, question(state, entry.get("question_id").getAsInt()));
                topic.add("user_answer", entry.get("answer"));
                topic.addProperty("result", entry.get("result").getAsString());
                list.add(topic);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("total_number", list.size());
            answer.addProperty("current_index", 0);
            answer.add("answer_type", record.get("type"));
            return answer;
        });

        // 刷题排行: learners of the category by questions answered, then by right answers
        s.on("GET", "v1/question/rank", r -> {
            learner(s, r);
            int categoryId = r.num("category_id", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("question_users").entrySet()) {
                JsonObject user = e.getValue().getAsJsonObject();
                int answered = 0, right = 0;
                for (JsonObject q : questions(state, categoryId)) {
                    JsonObject a = answerOf(user, q);
                    if (a == null) continue;
                    answered++;
                    if (a.get("result").getAsInt() == 1) right++;
                }
                if (answered == 0) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", Integer.parseInt(e.getKey()));
                row.add("nickname", user.get("nickname"));
                row.add("avatar", user.get("avatar"));
                row.addProperty("answer_number", answered);
                row.addProperty("right_number", right);
                row.addProperty("wrong_number", answered - right);
                row.addProperty("right_ratio", String.valueOf(right * 100 / answered));
                rows.add(row);
            }
            rows.sort((a, b) -> a.get("answer_number").getAsInt() != b.get("answer_number").getAsInt()
                    ? b.get("answer_number").getAsInt() - a.get("answer_number").getAsInt()
                    : b.get("right_number").getAsInt() - a.get("right_number").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) {
                row.addProperty("rank", list.size() + 1);
                list.add(row);
            }
            return BackendStub.page(list, r);
        });

        // error reports on a question and their list
        s.on("POST", "v1/question/feedback", r -> {
            JsonObject me = learner(s, r);
            if (question(state, r.num("question_id", 0)) == null) throw new Refusal(200, 400404, "题目不存在");
            if (!r.params.has("error_tags") || r.params.getAsJsonArray("error_tags").size() == 0) throw new Refusal(200, 400422, "请选择纠错类型");
            JsonObject report = new JsonObject();
            report.addProperty("id", s.newId());
            report.addProperty("question_id", r.num("question_id", 0));
            report.add("error_tags", r.params.get("error_tags"));
            report.addProperty("content", r.str("content") == null ? "" : r.str("content"));
            report.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            report.addProperty("status", 0);
            report.addProperty("remark", "");
            report.addProperty("replied_at", "");
            report.add("img", new JsonArray());
            report.add("remark_img", new JsonArray());
            me.getAsJsonArray("feedbacks").add(report);
            return null;
        });
        s.on("GET", "v1/question/feedback/list", r -> {
            JsonArray all = learner(s, r).getAsJsonArray("feedbacks");
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) list.add(all.get(i));
            return BackendStub.page(list, r);
        });

        // 历年真题: the papers of a category and the questions of one paper
        s.on("GET", "v1/question/real/exam/list", r -> {
            JsonObject me = learner(s, r);
            JsonArray list = new JsonArray();
            for (JsonObject exam : realExams(state, r.num("category_id", 0))) {
                JsonObject row = paper(exam);
                int answered = 0;
                for (JsonElement id : exam.getAsJsonArray("question_ids")) if (answerOf(me, question(state, id.getAsInt())) != null) answered++;
                row.addProperty("answer_number", answered);
                list.add(row);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/question/real/exam/question", r -> {
            JsonObject me = learner(s, r);
            JsonObject exam = null;
            for (JsonElement e : state.getAsJsonArray("question_real_exams")) {
                if (e.getAsJsonObject().get("id").getAsInt() == r.num("real_exam_id", 0)) exam = e.getAsJsonObject();
            }
            if (exam == null) throw new Refusal(200, 400404, "试卷不存在");
            List<JsonObject> picked = new ArrayList<>();
            for (JsonElement id : exam.getAsJsonArray("question_ids")) {
                JsonObject q = question(state, id.getAsInt());
                // opened from the collection (type 2), the paper shows its collected questions
                if (r.num("type", 0) != 2 || collected(me, q)) picked.add(q);
            }
            return topics(me, picked, 2, 0);
        });
    }

    /** The question bank a course is linked to (course_offers' question_category_id), 0 for none. */
    static int bankOf(JsonObject state, int courseId) {
        JsonObject course = CourseRoutes.offer(state, courseId).getAsJsonObject("course");
        JsonElement bank = course == null ? null : course.get("question_category_id");
        return bank == null ? 0 : bank.getAsInt();
    }

    /** A bank's selected questions open to a user who holds a course linked to it (course_offers' question_category_id). */
    private static boolean winnowOpen(BackendStub s, Request r, int categoryId) {
        for (String course : s.state.getAsJsonObject("course_offers").keySet()) {
            if (bankOf(s.state, Integer.parseInt(course)) == categoryId && "1".equals(VideoRoutes.isBuy(s, r, Integer.parseInt(course)))) return true;
        }
        return false;
    }

    /** The signed-in user's question-bank state, made on first use. */
    private static JsonObject learner(BackendStub s, Request r) {
        int id = s.userId(r);
        JsonObject users = s.state.getAsJsonObject("question_users");
        String key = String.valueOf(id);
        if (!users.has(key)) {
            JsonObject me = new JsonObject();
            for (JsonElement u : s.state.getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                if (user.get("user_id").getAsInt() == id) {
                    me.add("nickname", user.get("nickname"));
                    me.add("avatar", user.get("avatar"));
                }
            }
            users.add(key, me);
        }
        JsonObject me = users.getAsJsonObject(key);
        for (String part : new String[]{"answers", "signs", "progress"}) if (!me.has(part)) me.add(part, new JsonObject());
        for (String part : new String[]{"collects", "records", "feedbacks"}) if (!me.has(part)) me.add(part, new JsonArray());
        return me;
    }

    private static int categoryOf(JsonObject state, JsonObject me) {
        if (me.has("category_id")) return me.get("category_id").getAsInt();
        return categories(state).get(0).get("id").getAsInt();
    }

    /** The question banks: the children of the category groups. */
    private static List<JsonObject> categories(JsonObject state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : state.getAsJsonArray("question_category_groups")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("children")) list.add(c.getAsJsonObject());
        }
        return list;
    }

    static JsonObject category(JsonObject state, int id) {
        for (JsonObject c : categories(state)) {
            if (c.get("id").getAsInt() == id) return c;
        }
        return null;
    }

    /** The English (CET) banks, marked in the seed with their category on the CET side ("cet"): the app shows them in its CET block. */
    private static JsonObject bankCategories(JsonObject state) {
        JsonObject ids = new JsonObject();
        JsonArray bank = new JsonArray();
        JsonArray cet = new JsonArray();
        for (JsonObject c : categories(state)) if (c.has("cet")) {
            bank.add(c.get("id"));
            cet.add(c.get("cet"));
        }
        ids.add("question_bank", bank);
        ids.add("cet", cet);
        return ids;
    }

    private static List<JsonObject> questions(JsonObject state, int categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement q : state.getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("category_id").getAsInt() == categoryId) list.add(q.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject question(JsonObject state, int id) {
        for (JsonElement q : state.getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("question_id").getAsInt() == id) return q.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> subjects(JsonObject state, int categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("question_subjects")) {
            if (e.getAsJsonObject().get("category_id").getAsInt() == categoryId) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The questions of a chapter, with those of its sections. */
    private static List<JsonObject> inSubject(JsonObject state, int categoryId, int subjectId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(subjectId);
        for (JsonObject subject : subjects(state, categoryId)) {
            if (subject.get("id").getAsInt() == subjectId && subject.has("children")) {
                for (JsonElement c : subject.getAsJsonArray("children")) ids.add(c.getAsJsonObject().get("id").getAsInt());
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : questions(state, categoryId)) if (ids.contains(q.get("subject_id").getAsInt())) list.add(q);
        return list;
    }

    /** The selected bank of a category, or of one chapter when subjectId is not 0. */
    private static List<JsonObject> winnow(JsonObject state, int categoryId, int subjectId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : subjectId == 0 ? questions(state, categoryId) : inSubject(state, categoryId, subjectId)) {
            if (q.has("winnow")) list.add(q);
        }
        return list;
    }

    /** High-frequency errors: the questions learners have got wrong, most often first. */
    private static List<JsonObject> fallible(JsonObject state, int categoryId) {
        List<JsonObject> list = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (JsonObject q : questions(state, categoryId)) {
            int wrong = 0;
            for (Map.Entry<String, JsonElement> u : state.getAsJsonObject("question_users").entrySet()) {
                JsonObject a = answerOf(u.getValue().getAsJsonObject(), q);
                if (a != null && a.get("result").getAsInt() == 0) wrong++;
            }
            if (wrong > 0) {
                int at = 0;
                while (at < counts.size() && counts.get(at) >= wrong) at++;
                list.add(at, q);
                counts.add(at, wrong);
            }
        }
        return list;
    }

    private static List<JsonObject> realExams(JsonObject state, int categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("question_real_exams")) {
            if (e.getAsJsonObject().get("category_id").getAsInt() == categoryId) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject paper(JsonObject exam) {
        JsonObject row = new JsonObject();
        row.add("id", exam.get("id"));
        row.add("title", exam.get("title"));
        row.add("year", exam.get("year"));
        row.addProperty("question_number", exam.getAsJsonArray("question_ids").size());
        return row;
    }

    private static JsonObject answerOf(JsonObject user, JsonObject q) {
        JsonObject answers = user.getAsJsonObject("answers");
        String id = q.get("question_id").getAsString();
        return answers != null && answers.has(id) ? answers.getAsJsonObject(id) : null;
    }

    private static boolean collected(JsonObject me, JsonObject q) {
        return contains(me.getAsJsonArray("collects"), q.get("question_id").getAsInt());
    }

    private static boolean contains(JsonArray array, Object value) {
        for (JsonElement e : array) {
            if (value instanceof Integer ? e.getAsInt() == (Integer) value : e.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static int progressOf(JsonObject me, String key) {
        JsonObject progress = me.getAsJsonObject("progress");
        return progress.has(key) ? progress.get(key).getAsInt() : 0;
    }

    private static JsonArray signs(JsonObject me, int categoryId) {
        JsonObject signs = me.getAsJsonObject("signs");
        String key = String.valueOf(categoryId);
        if (!signs.has(key)) signs.add(key, new JsonArray());
        return signs.getAsJsonArray(key);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A question as the answer pages show it, with the user's collect mark. */
    private static JsonObject topic(JsonObject me, JsonObject q) {
        JsonObject topic = new JsonObject();
        for (String key : new String[]{"question_id", "type", "title", "answer", "explain", "options"}) topic.add(key, q.get(key));
        topic.addProperty("is_collect", collected(me, q) ? 1 : 0);
        return topic;
    }

    private static JsonObject topics(JsonObject me, List<JsonObject> questions, int type, int currentIndex) {
        JsonArray list = new JsonArray();
        for (JsonObject q : questions) list.add(topic(me, q));
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("total_number", list.size());
        answer.addProperty("current_index", currentIndex);
        answer.addProperty("answer_type", type);
        if (type == 3) answer.addProperty("test_time", 60 * list.size());
        return answer;
    }

    /** Progress over a set of questions (random, selected practice). */
    private static JsonObject progress(JsonObject me, List<JsonObject> set, String key, int categoryId) {
        int answered = 0, right = 0;
        for (JsonObject q : set) {
            JsonObject a = answerOf(me, q);
            if (a == null) continue;
            answered++;
            if (a.get("result").getAsInt() == 1) right++;
        }
        JsonObject p = new JsonObject();
        p.addProperty("category_id", categoryId);
        p.addProperty("answer_number", answered);
        p.addProperty("right_number", right);
        p.addProperty("total_number", set.size());
        p.addProperty("current_index", progressOf(me, key));
        p.addProperty("rate", String.valueOf(set.isEmpty() ? 0 : answered * 100 / set.size()));
        return p;
    }

    /** A chapter row with the user's progress in it. */
    private static JsonObject section(JsonObject state, JsonObject me, int categoryId, JsonObject subject) {
        int id = subject.get("id").getAsInt();
        List<JsonObject> set = inSubject(state, categoryId, id);
        int answered = 0, right = 0, collects = 0;
        for (JsonObject q : set) {
            JsonObject a = answerOf(me, q);
            if (collected(me, q)) collects++;
            if (a == null) continue;
            answered++;
            if (a.get("result").getAsInt() == 1) right++;
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.add("name", subject.get("name"));
        row.addProperty("total_number", set.size());
        row.addProperty("answer_number", answered);
        row.addProperty("right_number", right);
        row.addProperty("wrong_number", answered - right);
        row.addProperty("collect_number", collects);
        row.addProperty("right_ratio", String.valueOf(answered == 0 ? 0 : right * 100 / answered));
        row.addProperty("current_index", progressOf(me, "4-" + id + "@" + categoryId));
        return row;
    }

    /** The chapters (and their sections) holding wrong answers or collected questions. */
    private static JsonArray chaptersHolding(BackendStub s, Request r, boolean collects) {
        JsonObject me = learner(s, r);
        int categoryId = r.num("category_id", 0);
        JsonArray list = new JsonArray();
        for (JsonObject subject : subjects(s.state, categoryId)) {
            JsonObject row = section(s.state, me, categoryId, subject);
            String count = collects ? "collect_number" : "wrong_number";
            if (!collects) row.addProperty("wrong_number", wrongIn(s.state, me, categoryId, subject.get("id").getAsInt()));
            if (row.get(count).getAsInt() == 0) continue;
            if (subject.has("children")) {
                JsonArray children = new JsonArray();
                for (JsonElement c : subject.getAsJsonArray("children")) {
                    JsonObject child = section(s.state, me, categoryId, c.getAsJsonObject());
                    if (!collects) child.addProperty("wrong_number", wrongIn(s.state, me, categoryId, child.get("id").getAsInt()));
                    if (child.get(count).getAsInt() > 0) children.add(child);
                }
                row.add("children", children);
            }
            list.add(row);
        }
        return list;
    }

    private static int wrongIn(JsonObject state, JsonObject me, int categoryId, int subjectId) {
        int wrong = 0;
        for (JsonObject q : inSubject(state, categoryId, subjectId)) {
            JsonObject a = answerOf(me, q);
            if (a != null && a.get("result").getAsInt() == 0) wrong++;
        }
        return wrong;
    }

    /**
     * A handed-in answer sheet: answered entries (result 1 right, 0 wrong) become the user's latest
     * answers; the sheet is kept as a record. A sheet with nothing answered, and a review of wrong or
     * collected questions, keeps no record (0).
     */
    private static JsonObject record(BackendStub s, Request r, int type, int subjectId) {
        JsonObject me = learner(s, r);
        int categoryId = r.num("category_id", 0);
        JsonArray sheet = r.params.has("answer_sheet") ? r.params.getAsJsonArray("answer_sheet") : new JsonArray();
        int answered = 0;
        for (JsonElement e : sheet) {
            JsonObject entry = e.getAsJsonObject();
            int result = entry.has("result") && !entry.get("result").isJsonNull() ? entry.get("result").getAsInt() : 2;
            JsonElement qid = entry.get("question_id");
            if (result != 0 && result != 1 || qid == null || qid.isJsonNull() || question(s.state, qid.getAsInt()) == null) continue;
            JsonObject answer = new JsonObject();
            answer.add("user_answer", entry.has("answer") ? entry.get("answer") : new JsonArray());
            answer.addProperty("result", result);
            me.getAsJsonObject("answers").add(entry.get("question_id").getAsString(), answer);
            answered++;
        }
        JsonObject id = new JsonObject();
        // going over wrong (5) or collected (6) questions keeps the answers but is no practice of
        // its own: no record, and the app reports it from the sheet
        if (answered == 0 || type == 5 || type == 6) {
            id.addProperty("record_id", 0);
            return id;
        }
        me.getAsJsonObject("progress").addProperty(type + "-" + subjectId + "@" + categoryId, r.num("current_index", 0));
        if (type == 1 && !contains(signs(me, categoryId), today())) signs(me, categoryId).add(today());
        JsonObject record = new JsonObject();
        record.addProperty("record_id", s.newId());
        record.addProperty("category_id", categoryId);
        record.addProperty("type", type);
        record.addProperty("name", recordName(s.state, type, categoryId, subjectId));
        record.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        record.addProperty("used_time", r.num("used_time", 0));
        record.add("sheet", sheet);
        me.getAsJsonArray("records").add(record);
        OrderRoutes.taskDone(s, s.userId(r), 52);
        id.add("record_id", record.get("record_id"));
        return id;
    }

    private static String recordName(JsonObject state, int type, int categoryId, int subjectId) {
        switch (type) {
            case 1: return "每日一练";
            case 2:
                for (JsonObject exam : realExams(state, categoryId)) if (exam.get("id").getAsInt() == subjectId) return exam.get("title").getAsString();
                return "历年真题";
            case 3:
                for (JsonObject exam : realExams(state, categoryId)) if (exam.get("id").getAsInt() == subjectId) return exam.get("title").getAsString();
                return "模拟考试";
            case 7: return "乱序刷题";
            case 8: return "精选题库";
            case 9: return "高频易错题";
            default:
                for (JsonObject subject : subjects(state, categoryId)) {
                    if (subject.get("id").getAsInt() == subjectId) return subject.get("name").getAsString();
                    if (subject.has("children")) {
                        for (JsonElement c : subject.getAsJsonArray("children")) {
                            if (c.getAsJsonObject().get("id").getAsInt() == subjectId) return c.getAsJsonObject().get("name").getAsString();
                        }
                    }
                }
                return "专项练习";
        }
    }

    /** The real-exam paper holding every question of the sheet, unless the sheet is a whole mock set (0). */
    private static int paperOf(JsonObject state, Request r) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : r.params.has("answer_sheet") ? r.params.getAsJsonArray("answer_sheet") : new JsonArray()) {
            JsonElement id = e.getAsJsonObject().get("question_id");
            if (id != null && !id.isJsonNull()) ids.add(id.getAsInt());
        }
        int categoryId = r.num("category_id", 0);
        for (JsonObject q : questions(state, categoryId)) {
            int set = q.get("set_number").getAsInt();
            List<Integer> whole = new ArrayList<>();
            for (JsonObject p : questions(state, categoryId)) if (p.get("set_number").getAsInt() == set) whole.add(p.get("question_id").getAsInt());
            if (whole.size() == ids.size() && whole.containsAll(ids)) return 0;
        }
        for (JsonObject exam : realExams(state, categoryId)) {
            List<Integer> paper = new ArrayList<>();
            for (JsonElement id : exam.getAsJsonArray("question_ids")) paper.add(id.getAsInt());
            if (!ids.isEmpty() && paper.containsAll(ids)) return exam.get("id").getAsInt();
        }
        return 0;
    }

    private static JsonObject findRecord(JsonObject me, int recordId) {
        for (JsonElement rec : me.getAsJsonArray("records")) {
            if (rec.getAsJsonObject().get("record_id").getAsInt() == recordId) return rec.getAsJsonObject();
        }
        throw new Refusal(200, 400404, "记录不存在");
    }

    private static int count(JsonObject record, int result) {
        int n = 0;
        for (JsonElement e : record.getAsJsonArray("sheet")) {
            JsonElement v = e.getAsJsonObject().get("result");
            if (v != null && !v.isJsonNull() && v.getAsInt() == result) n++;
        }
        return n;
    }
}
