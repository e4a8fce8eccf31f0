/* Stand-in for the app's backend: English exam (CET) practice and companion study, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import backendstub.BackendStub.Refusal;
import backendstub.BackendStub.Request;

/**
 * The catalogue (data-cet.json: sections, question groups, real exams, word books and words,
 * writing and translation tasks, companion studies) and each user's CET state under "cet_user":
 * practice records with their answer sheets, collected and learned questions, word results and
 * collected words, and companion-study records with their experiences.
 */
final class CetRoutes {
    private CetRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;

        s.on("GET", "v1/home/study/data", r -> {
            JsonObject answer = new JsonObject();
            JsonObject study = new JsonObject();
            JsonElement chosen = user(s, r).get("category_id");
            study.addProperty("category_id", r.num("category_id", chosen == null ? 1 : chosen.getAsInt()));
            answer.add("study", study);
            answer.add("subject", state.getAsJsonArray("cet_subjects"));
            return answer;
        });
        // the user's CET category, chosen from a course's CET bank
        s.on("POST", "v1/user", r -> {
            user(s, r).addProperty("category_id", r.num("category_id", 1));
            return null;
        });
        s.on("POST", "v1/listen/read/reset", r -> {
            JsonArray records = user(s, r).getAsJsonArray("records");
            int category = r.num("category_id", 0);
            for (int i = records.size() - 1; i >= 0; i--) {
                if (category == 0 || records.get(i).getAsJsonObject().get("category_id").getAsInt() == category) records.remove(i);
            }
            return null;
        });

        // listening and reading by section
        s.on("GET", "v1/listen/read/section/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject section : each(state, "cet_sections")) {
                if (matches(section, "category_id", r) && matches(section, "subject_id", r)) list.add(section);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/listen/read/section/second/list", r -> {
            JsonObject mine = user(s, r);
            Map<Integer, Integer> latest = latestResults(mine);
            JsonArray list = new JsonArray();
            for (JsonObject second : each(state, "cet_second_sections")) {
                if (r.num("section_id", 0) != 0 && second.get("section_id").getAsInt() != r.num("section_id", 0)) continue;
                JsonObject row = second.deepCopy();
                int total = 0;
                int answered = 0;
                for (JsonObject group : groups(state, "second_section_id", second.get("id").getAsInt())) {
                    for (JsonElement q : group.getAsJsonArray("question")) {
                        total++;
                        Integer result = latest.get(q.getAsJsonObject().get("id").getAsInt());
                        if (result != null && result != 2) answered++;
                    }
                }
                row.addProperty("total_number", total);
                row.addProperty("answer_number", answered);
                list.add(row);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/listen/section/group/question", r ->
                BackendStub.page(marked(s, r, groups(state, "second_section_id", r.num("second_section_id", 0))), r));
        s.on("POST", "v1/listen/section/group/question", r -> {
            JsonObject second = find(state, "cet_second_sections", "id", r.num("second_section_id", 0));
            JsonObject record = record(s, r, 1);
            record.add("second_section_id", second.get("id"));
            record.add("title", second.get("title"));
            int category = 0;
            for (JsonObject section : each(state, "cet_sections")) {
                if (section.get("id").getAsInt() == second.get("section_id").getAsInt()) category = section.get("category_id").getAsInt();
            }
            record.addProperty("category_id", category);
            return idOf(record);
        });
        s.on("GET", "v1/listen/read/explain", r -> {
            JsonObject record = findRecord(s, r);
            return BackendStub.page(answered(s, r, groups(state, "second_section_id", record.get("second_section_id").getAsInt()), record), r);
        });

        // real exams
        s.on("GET", "v1/listen/real/exam/list", r -> {
            JsonArray records = user(s, r).getAsJsonArray("records");
            JsonArray list = new JsonArray();
            for (JsonObject exam : each(state, "cet_real_exams")) {
                if (!matches(exam, "category_id", r)) continue;
                JsonObject row = exam.deepCopy();
                int times = 0;
                int total = 0;
                for (JsonObject g : groups(state, "real_exam_id", exam.get("id").getAsInt())) total += g.getAsJsonArray("question").size();
                for (JsonElement e : records) {
                    JsonObject record = e.getAsJsonObject();
                    if (record.get("type").getAsInt() == 2 && record.get("real_exam_id").getAsInt() == exam.get("id").getAsInt()) {
                        times++;
                        row.add("last_exam_score", record.get("exam_score"));
                    }
                }
                row.addProperty("exam_times", times);
                row.addProperty("total_number", total);
                list.add(row);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/listen/real/exam/question", r ->
                BackendStub.page(marked(s, r, groups(state, "real_exam_id", r.num("real_exam_id", 0))), r));
        s.on("POST", "v1/listen/real/exam/question", r -> {
            JsonObject exam = find(state, "cet_real_exams", "id", r.num("real_exam_id", 0));
            JsonObject record = record(s, r, 2);
            record.add("real_exam_id", exam.get("id"));
            record.add("title", exam.get("title"));
            record.add("category_id", exam.get("category_id"));
            return idOf(record);
        });
        s.on("GET", "v1/listen/real/exam/explain", r -> {
            JsonObject record = findRecord(s, r);
            return BackendStub.page(answered(s, r, groups(state, "real_exam_id", record.get("real_exam_id").getAsInt()), record), r);
        });
        s.on("GET", "v1/listen/read/exam/record", r -> {
            JsonArray list = new JsonArray();
            JsonArray records = user(s, r).getAsJsonArray("records");
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject record = records.get(i).getAsJsonObject();
                if (!matches(record, "category_id", r)) continue;
                JsonObject row = record.deepCopy();
                row.remove("answer_sheet");
                list.add(row);
            }
            return BackendStub.page(list, r);
        });

        // single-sentence listening: the sheet handed in (result 1 done, 2 not yet) is kept and reported
        s.on("POST", "v1/listen/special/section/group/question", r -> {
            JsonObject mine = user(s, r);
            if (!mine.has("sentence_records")) mine.add("sentence_records", new JsonArray());
            int done = 0;
            String title = null;
            for (JsonElement e : sheet(r)) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("result").getAsInt() == 1) done++;
                for (JsonObject g : each(state, "cet_groups")) {
                    for (JsonElement q : g.getAsJsonArray("question")) {
                        if (title == null && q.getAsJsonObject().get("id").getAsInt() == item.get("question_id").getAsInt()) title = g.get("title").getAsString();
                    }
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("title", title);
            record.addProperty("submit_date", now());
            record.addProperty("answer_number", done);
            record.addProperty("total", sheet(r).size());
            record.addProperty("used_time", r.num("used_time", 0));
            record.addProperty("category_id", r.num("category_id", 0));
            mine.getAsJsonArray("sentence_records").add(record);
            return record;
        });

        // marks on questions: collected, learned; the error book and the collection
        s.on("POST", "v1/listen/read/collect", r -> toggle(user(s, r).getAsJsonArray("collects"), r.num("question_id", 0), "is_collect"));
        s.on("POST", "v1/listen/companion/study/collect/question", r -> toggle(user(s, r).getAsJsonArray("collects"), r.num("question_id", 0), "is_collect"));
        s.on("PUT", "v1/listen/read/status", r -> {
            JsonArray learned = user(s, r).getAsJsonArray("learned");
            JsonPrimitive id = new JsonPrimitive(r.num("question_id", 0));
            learned.remove(id);
            if (r.num("is_learned", 0) == 1) learned.add(id);
            return null;
        });
        s.on("GET", "v1/listen/read/exam/wrong/list", r -> {
            JsonObject mine = user(s, r);
            Map<Integer, Integer> latest = latestResults(mine);
            Map<Integer, JsonArray> answers = latestAnswers(mine);
            return BackendStub.page(pick(s, r, q -> {
                int id = q.get("id").getAsInt();
                return Integer.valueOf(0).equals(latest.get(id)) && !mine.getAsJsonArray("learned").contains(new JsonPrimitive(id));
            }, latest, answers), r);
        });
        s.on("GET", "v1/listen/read/exam/collect/list", r -> {
            JsonObject mine = user(s, r);
            return BackendStub.page(pick(s, r, q -> mine.getAsJsonArray("collects").contains(q.get("id")),
                    latestResults(mine), latestAnswers(mine)), r);
        });

        // writing and translation
        s.on("GET", "v1/write/translate/section/second/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject section : each(state, "cet_write_sections")) {
                if (!matches(section, "category_id", r) || !matches(section, "type", r)) continue;
                if (r.num("year", 0) != 0 && !String.valueOf(r.num("year", 0)).equals(section.get("year").getAsString())) continue;
                JsonObject row = section.deepCopy();
                int count = 0;
                for (JsonObject g : groups(state, "second_section_id", section.get("id").getAsInt())) count += g.getAsJsonArray("question").size();
                row.addProperty("question_number", count);
                list.add(row);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/write/translate/group/question", r ->
                BackendStub.page(marked(s, r, groups(state, "second_section_id", r.num("second_section_id", 0))), r));

        // words
        s.on("GET", "v1/english/word/section/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject book : each(state, "cet_word_books")) {
                if (matches(book, "category_id", r)) list.add(book);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/english/word/total/list", r -> {
            JsonObject mine = user(s, r);
            boolean learned = r.num("type", 1) == 1;
            return BackendStub.page(words(s, r, w -> mine.getAsJsonObject("word_results").has(w.get("question_id").getAsString()) == learned), r);
        });
        s.on("GET", "v1/english/word/list", r -> {
            JsonObject results = user(s, r).getAsJsonObject("word_results");
            int want = r.num("type", 1) == 1 ? 1 : 0;
            return BackendStub.page(words(s, r, w -> {
                JsonElement result = results.get(w.get("question_id").getAsString());
                return result != null && result.getAsInt() == want;
            }), r);
        });
        s.on("GET", "v1/english/word/collect/list", r -> {
            JsonArray collects = user(s, r).getAsJsonArray("word_collects");
            return BackendStub.page(words(s, r, w -> collects.contains(w.get("question_id"))), r);
        });
        s.on("POST", "v1/english/word/collect", r -> toggle(user(s, r).getAsJsonArray("word_collects"), r.num("question_id", 0), "is_collect"));
        BackendStub.Route wordResult = r -> {
            JsonObject results = user(s, r).getAsJsonObject("word_results");
            int right = 0;
            int wrong = 0;
            for (JsonElement e : sheet(r)) {
                JsonObject item = e.getAsJsonObject();
                int result = item.get("result").getAsInt();
                results.addProperty(item.get("question_id").getAsString(), result);
                if (result == 1) right++;
                else wrong++;
            }
            int learned = 0;
            for (Map.Entry<String, JsonElement> e : results.entrySet()) if (e.getValue().getAsInt() == 1) learned++;
            JsonObject record = new JsonObject();
            record.addProperty("answer_number", right + wrong);
            record.addProperty("right_num", right);
            record.addProperty("wrong_num", wrong);
            record.addProperty("word_ratio", right + wrong == 0 ? 0 : right * 100 / (right + wrong));
            record.addProperty("used_time", r.num("used_time", 0));
            record.addProperty("study_time", r.num("used_time", 0));
            record.addProperty("cumulative_learned_number", learned);
            record.addProperty("continue_learn_day", 1);
            record.addProperty("total_learn_day", 1);
            return record;
        };
        s.on("POST", "v1/english/submit/word", wordResult);
        s.on("POST", "v1/english/word/collocation", wordResult);

        // companion study (after-class practice) of a course section
        s.on("GET", "v1/companion/study/detail", r -> {
            int user = s.userId(r);
            JsonObject study = held(s, r);
            JsonObject info = new JsonObject();
            for (String key : new String[]{"title", "content", "cover", "intro", "companion_study_id", "companion_study_question_id",
                    "companion_study_question_type", "category_id", "category_name", "subject_id"}) {
                info.add(key, study.get(key));
            }
            JsonObject mine = null;
            for (JsonElement e : companionRecords(state)) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("user_id").getAsInt() == user && same(record, study)) mine = record;
            }
            info.addProperty("status", mine == null ? 0 : 1);
            if (mine != null) info.add("my_practice", practice(state, mine));
            return info;
        });
        s.on("GET", "v1/companion/study/question/list", r -> {
            s.userId(r);
            JsonObject study = held(s, r);
            JsonArray list = new JsonArray();
            for (JsonElement id : study.getAsJsonArray("groups")) list.add(find(state, "cet_groups", "id", id.getAsInt()));
            JsonObject answer = new JsonObject();
            answer.add("question_type", study.get("companion_study_question_type"));
            answer.add("question_list", marked(s, r, list));
            answer.add("course_id", study.get("course_id"));
            answer.add("course_section_id", study.get("course_section_id"));
            answer.add("companion_study_id", study.get("companion_study_id"));
            return answer;
        });
        s.on("GET", "v1/companion/study/word/list", r -> {
            JsonArray collects = user(s, r).getAsJsonArray("word_collects");
            JsonArray list = new JsonArray();
            for (JsonElement id : held(s, r).getAsJsonArray("words")) {
                JsonObject word = find(state, "cet_words", "question_id", id.getAsInt()).deepCopy();
                word.addProperty("is_collect", collects.contains(word.get("question_id")) ? 1 : 0);
                list.add(word);
            }
            JsonObject answer = new JsonObject();
            answer.add("question_list", list);
            return answer;
        });
        s.on("POST", "v1/companion/study/submit", r -> {
            JsonObject study = held(s, r);
            JsonObject record = new JsonObject();
            record.addProperty("id", s.newId());
            record.addProperty("user_id", s.userId(r));
            for (String key : new String[]{"course_id", "course_section_id", "companion_study_id"}) record.add(key, study.get(key));
            int total = r.num("answer_number", 0);
            int right = r.num("right_number", 0);
            record.addProperty("total_number", total);
            record.addProperty("right_number", right);
            record.addProperty("answer_ratio", total == 0 ? 0 : right * 100 / total);
            record.addProperty("take_time", r.num("take_time", 0));
            record.add("answer_sheet", sheet(r));
            record.addProperty("experience", "");
            record.addProperty("updated_at", now());
            companionRecords(state).add(record);
            return idOf(record);
        });
        s.on("GET", "v1/companion/study/explain/question", r -> {
            int user = s.userId(r);
            JsonObject record = null;
            for (JsonElement e : companionRecords(state)) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsInt() == r.num("id", 0) && c.get("user_id").getAsInt() == user) record = c;
            }
            if (record == null) throw new Refusal(200, 400404, "练习记录不存在");
            JsonObject study = null;
            for (JsonObject c : each(state, "companion_studies")) if (same(record, c)) study = c;
            JsonArray list = new JsonArray();
            if (study != null && study.has("groups")) {
                for (JsonElement id : study.getAsJsonArray("groups")) list.add(find(state, "cet_groups", "id", id.getAsInt()));
            }
            JsonObject answer = new JsonObject();
            answer.add("question_type", study == null ? null : study.get("companion_study_question_type"));
            answer.add("question_list", answered(s, r, list, record));
            for (String key : new String[]{"course_id", "course_section_id", "companion_study_id", "right_number", "total_number", "take_time", "experience"}) {
                answer.add(key, record.get(key));
            }
            return answer;
        });
        s.on("GET", "v1/companion/study/exercise/list", r -> {
            s.userId(r);
            JsonObject study = study(state, r);
            // each user's latest practice of this study, newest first
            Map<Integer, JsonObject> latest = new LinkedHashMap<>();
            for (JsonElement e : companionRecords(state)) {
                JsonObject record = e.getAsJsonObject();
                if (!same(record, study)) continue;
                latest.remove(record.get("user_id").getAsInt());
                latest.put(record.get("user_id").getAsInt(), record);
            }
            JsonArray list = new JsonArray();
            for (JsonObject record : latest.values()) list.add(practice(state, record));
            JsonArray newest = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) newest.add(list.get(i));
            return BackendStub.page(newest, r);
        });
        s.on("POST", "v1/companion/study/experience", r -> {
            int user = s.userId(r);
            for (JsonElement e : companionRecords(state)) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("id").getAsInt() == r.num("id", 0) && record.get("user_id").getAsInt() == user) {
                    String text = r.str("experience") == null ? "" : r.str("experience").trim();
                    if (text.isEmpty()) throw new Refusal(200, 400422, "请填写心得");
                    record.addProperty("experience", text);
                    record.addProperty("updated_at", now());
                    return null;
                }
            }
            throw new Refusal(200, 400404, "练习记录不存在");
        });
    }

    private interface Test {
        boolean holds(JsonObject item);
    }

    /** The signed-in user's CET state, made on first use. */
    private static JsonObject user(BackendStub s, Request r) {
        String id = String.valueOf(s.userId(r));
        if (!s.state.has("cet_user")) s.state.add("cet_user", new JsonObject());
        JsonObject all = s.state.getAsJsonObject("cet_user");
        if (!all.has(id)) {
            JsonObject mine = new JsonObject();
            mine.add("records", new JsonArray());
            mine.add("collects", new JsonArray());
            mine.add("learned", new JsonArray());
            mine.add("word_results", new JsonObject());
            mine.add("word_collects", new JsonArray());
            all.add(id, mine);
        }
        return all.getAsJsonObject(id);
    }

    private static JsonArray companionRecords(JsonObject state) {
        if (!state.has("companion_records")) state.add("companion_records", new JsonArray());
        return state.getAsJsonArray("companion_records");
    }

    private static Iterable<JsonObject> each(JsonObject state, String key) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject find(JsonObject state, String key, String field, int id) {
        for (JsonObject item : each(state, key)) {
            if (item.get(field).getAsInt() == id) return item;
        }
        throw new Refusal(200, 400404, "内容不存在");
    }

    /** A filter the request leaves out (absent or 0) lets every item through, but for the category: each list is of one. */
    private static boolean matches(JsonObject item, String field, Request r) {
        int want = r.num(field, 0);
        return (want == 0 && !field.equals("category_id")) || (item.has(field) && item.get(field).getAsInt() == want);
    }

    private static java.util.List<JsonObject> groups(JsonObject state, String field, int id) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject g : each(state, "cet_groups")) {
            if (id != 0 && g.get(field).getAsInt() == id) list.add(g);
        }
        return list;
    }

    /** Copies of the groups with the user's collected and learned marks on their questions. */
    private static JsonArray marked(BackendStub s, Request r, Iterable<?> groups) {
        JsonObject mine = user(s, r);
        JsonArray list = new JsonArray();
        for (Object o : groups) {
            JsonObject group = ((JsonElement) o).getAsJsonObject().deepCopy();
            for (JsonElement e : group.getAsJsonArray("question")) {
                JsonObject q = e.getAsJsonObject();
                q.addProperty("type", group.get("type").getAsInt());
                q.addProperty("is_collect", mine.getAsJsonArray("collects").contains(q.get("id")) ? 1 : 0);
                q.addProperty("is_learned", mine.getAsJsonArray("learned").contains(q.get("id")) ? 1 : 0);
            }
            list.add(group);
        }
        return list;
    }

    /** The groups with the answers of a record's sheet filled in. */
    private static JsonArray answered(BackendStub s, Request r, Iterable<?> groups, JsonObject record) {
        Map<Integer, JsonObject> sheet = new LinkedHashMap<>();
        for (JsonElement e : record.getAsJsonArray("answer_sheet")) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("question_id") && !item.get("question_id").isJsonNull()) sheet.put(item.get("question_id").getAsInt(), item);
        }
        JsonArray list = marked(s, r, groups);
        for (JsonElement g : list) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("question")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject item = sheet.get(q.get("id").getAsInt());
                if (item == null) continue;
                if (item.has("answer")) q.add("user_answer", item.get("answer"));
                if (item.has("result")) q.add("result", item.get("result"));
            }
        }
        return list;
    }

    private static JsonArray sheet(Request r) {
        JsonElement sheet = r.params.get("answer_sheet");
        return sheet != null && sheet.isJsonArray() ? sheet.getAsJsonArray() : new JsonArray();
    }

    /** A new practice record of the user from the submitted sheet; its totals are the request's. */
    private static JsonObject record(BackendStub s, Request r, int type) {
        JsonObject record = new JsonObject();
        record.addProperty("_id", String.valueOf(s.newId()));
        record.addProperty("type", type);
        record.addProperty("real_exam_id", 0);
        record.addProperty("submit_date", now());
        record.addProperty("used_time", r.num("used_time", 0));
        record.addProperty("right_number", r.num("right_number", 0));
        int total = r.num("total_number", 0);
        if (total == 0) total = sheet(r).size();
        record.addProperty("total_number", total);
        JsonElement score = r.params.get("exam_score");
        record.addProperty("exam_score", score == null || score.isJsonNull() ? 0 : score.getAsDouble());
        record.add("answer_sheet", sheet(r));
        user(s, r).getAsJsonArray("records").add(record);
        return record;
    }

    private static JsonObject findRecord(BackendStub s, Request r) {
        for (JsonElement e : user(s, r).getAsJsonArray("records")) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(r.str("_id"))) return e.getAsJsonObject();
        }
        throw new Refusal(200, 400404, "练习记录不存在");
    }

    private static JsonObject idOf(JsonObject record) {
        JsonObject answer = new JsonObject();
        JsonElement id = record.has("_id") ? record.get("_id") : record.get("id");
        answer.addProperty("id", Integer.parseInt(id.getAsString()));
        return answer;
    }

    /** Question id to the result of its latest answer in the user's records. */
    private static Map<Integer, Integer> latestResults(JsonObject mine) {
        Map<Integer, Integer> latest = new LinkedHashMap<>();
        for (JsonElement r : mine.getAsJsonArray("records")) {
            for (JsonElement e : r.getAsJsonObject().getAsJsonArray("answer_sheet")) {
                JsonObject item = e.getAsJsonObject();
                if (!item.has("question_id") || item.get("question_id").isJsonNull()) continue;
                int result = item.has("result") && !item.get("result").isJsonNull() ? item.get("result").getAsInt() : 2;
                if (result != 2 || !latest.containsKey(item.get("question_id").getAsInt())) latest.put(item.get("question_id").getAsInt(), result);
            }
        }
        return latest;
    }

    private static Map<Integer, JsonArray> latestAnswers(JsonObject mine) {
        Map<Integer, JsonArray> latest = new LinkedHashMap<>();
        for (JsonElement r : mine.getAsJsonArray("records")) {
            for (JsonElement e : r.getAsJsonObject().getAsJsonArray("answer_sheet")) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("question_id") && item.has("answer") && item.get("answer").isJsonArray()) {
                    latest.put(item.get("question_id").getAsInt(), item.getAsJsonArray("answer"));
                }
            }
        }
        return latest;
    }

    /**
     * The groups holding questions that pass the test, each with only those questions and the
     * user's latest answers, filtered by part (type; 1 also takes single sentences), section and
     * category, in the order asked (sort desc: newest groups first).
     */
    private static JsonArray pick(BackendStub s, Request r, Test test, Map<Integer, Integer> latest, Map<Integer, JsonArray> answers) {
        int type = r.num("type", 0);
        JsonArray list = new JsonArray();
        for (JsonElement g : marked(s, r, each(s.state, "cet_groups"))) {
            JsonObject group = g.getAsJsonObject();
            int groupType = group.get("type").getAsInt();
            if (type != 0 && groupType != type && !(type == 1 && groupType == 7)) continue;
            JsonArray kept = new JsonArray();
            for (JsonElement e : group.getAsJsonArray("question")) {
                JsonObject q = e.getAsJsonObject();
                if (r.num("section_id", 0) != 0 && q.get("section_id").getAsInt() != r.num("section_id", 0)) continue;
                if (r.num("category_id", 0) != 0 && categoryOf(s.state, q.get("section_id").getAsInt()) != r.num("category_id", 0)) continue;
                if (!test.holds(q)) continue;
                int id = q.get("id").getAsInt();
                if (answers.containsKey(id)) q.add("user_answer", answers.get(id));
                if (latest.containsKey(id)) q.addProperty("result", latest.get(id));
                kept.add(q);
            }
            if (kept.size() == 0) continue;
            group.add("question", kept);
            list.add(group);
        }
        if (!"asc".equals(r.str("sort"))) {
            JsonArray newest = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) newest.add(list.get(i));
            return newest;
        }
        return list;
    }

    private static int categoryOf(JsonObject state, int sectionId) {
        for (JsonObject section : each(state, "cet_sections")) {
            if (section.get("id").getAsInt() == sectionId) return section.get("category_id").getAsInt();
        }
        return 0;
    }

    /** Words of a book (section_id, or every book of category_id) that pass the test, with the user's collect mark. */
    private static JsonArray words(BackendStub s, Request r, Test test) {
        JsonArray collects = user(s, r).getAsJsonArray("word_collects");
        JsonArray list = new JsonArray();
        for (JsonObject w : each(s.state, "cet_words")) {
            if (r.num("section_id", 0) != 0 && w.get("section_id").getAsInt() != r.num("section_id", 0)) continue;
            if (r.num("category_id", 0) != 0 && find(s.state, "cet_word_books", "id", w.get("section_id").getAsInt()).get("category_id").getAsInt() != r.num("category_id", 0)) continue;
            if (!test.holds(w)) continue;
            JsonObject word = w.deepCopy();
            word.addProperty("is_collect", collects.contains(w.get("question_id")) ? 1 : 0);
            list.add(word);
        }
        if ("desc".equals(r.str("order_by"))) {
            JsonArray newest = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) newest.add(list.get(i));
            return newest;
        }
        return list;
    }

    /** Adds or removes the id; answers the new state under `field` (1 in the list, 0 not). */
    private static JsonObject toggle(JsonArray marks, int id, String field) {
        JsonPrimitive mark = new JsonPrimitive(id);
        boolean on = !marks.contains(mark);
        if (on) marks.add(mark);
        else marks.remove(mark);
        JsonObject answer = new JsonObject();
        answer.addProperty(field, on ? 1 : 0);
        return answer;
    }

    /** The companion study the request names by its course section (and study id when sent). */
    private static JsonObject study(JsonObject state, Request r) {
        for (JsonObject c : each(state, "companion_studies")) {
            if (c.get("course_section_id").getAsInt() == r.num("course_section_id", -1)
                    && (r.num("companion_study_id", 0) <= 0 || c.get("companion_study_id").getAsInt() == r.num("companion_study_id", 0))) {
                return c;
            }
        }
        throw new Refusal(200, 400404, "课后练习不存在");
    }

    /** The companion study of the request, refused (VideoRoutes.mayStudy) unless the user holds its course, its section is a trial or the course is free. */
    private static JsonObject held(BackendStub s, Request r) {
        JsonObject study = study(s.state, r);
        VideoRoutes.mayStudy(s, r, study.get("course_id").getAsInt(), VideoRoutes.section(s, study.get("course_section_id").getAsInt()));
        return study;
    }

    private static boolean same(JsonObject record, JsonObject study) {
        return record.get("companion_study_id").getAsInt() == study.get("companion_study_id").getAsInt()
                && record.get("course_section_id").getAsInt() == study.get("course_section_id").getAsInt();
    }

    /** A companion record as the practice lists show it: who, the result and the experience. */
    private static JsonObject practice(JsonObject state, JsonObject record) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "answer_ratio", "total_number", "take_time", "experience", "updated_at"}) row.add(key, record.get(key));
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_id").getAsInt() == record.get("user_id").getAsInt()) {
                row.add("nickname", u.getAsJsonObject().get("nickname"));
                row.add("avatar", u.getAsJsonObject().get("avatar"));
            }
        }
        return row;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
