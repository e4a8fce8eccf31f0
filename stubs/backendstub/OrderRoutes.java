/* Stand-in for the app's backend: orders, payment and the black-bean shop, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backendstub.BackendStub.Refusal;
import backendstub.BackendStub.Request;

/*
 * An order (state "orders") keeps the course, the amounts, the delivery address and its status, as
 * the order lists read it (new_status): 0 closed (unpaid after 30 minutes), 1 awaiting payment,
 * 2 awaiting shipment, 3 shipped, 4 completed, 5 refunding, 6 refunded, 7 cancelled, 8 group buying.
 * Payment goes through the billing side, which answers unpaid: an order stays awaiting payment
 * until the billing side reports it paid (v1/pay/notify, which only a test calls).
 */
public final class OrderRoutes {
    private OrderRoutes() {
    }

    private static final long PAY_SECONDS = 30 * 60;

    /** The state, for the shop's own steps (ship, refund) that a test takes as the shop would. */
    private static JsonObject shop;

    static void install(BackendStub s) {
        JsonObject state = s.state;
        shop = state;
        installBeans(s);
        installPrizes(s);

        // checkout: the user's coupons of one status (0 unused, 1 used); this serves the list HomeRoutes answers empty
        s.on("GET", "v1/user/coupons", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : coupons(s, s.userId(r))) {
                if (r.str("status") == null || c.getAsJsonObject().get("status").getAsInt() == r.num("status", 0)) list.add(c);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/order/payment/wait", r -> {
            JsonObject pending = pendingOrder(s, r, r.num("course_id", -1));
            JsonObject answer = new JsonObject();
            answer.addProperty("is_wait_pay", pending == null ? 0 : 1);
            answer.addProperty("order_id", pending == null ? 0 : pending.get("order_id").getAsInt());
            return answer;
        });
        s.on("POST", "v1/order/payment", r -> placeOrder(s, r, false));
        s.on("POST", "v1/order/group/buy", r -> placeOrder(s, r, true));
        s.on("POST", "v1/order/payment/again", r -> {
            JsonObject order = order(s, r);
            if (status(order) != 1) throw new Refusal(200, 400409, "订单不是待支付状态");
            if (r.str("payment_type") != null) order.addProperty("payment_type", r.str("payment_type"));
            if (r.str("user_address_id") != null) deliverTo(s, r, order, r.num("user_address_id", -1));
            order.addProperty("transaction_no", "T" + s.newId());
            return payment(order, 1);
        });
        s.on("GET", "v1/order/payment/detail", r -> {
            JsonObject order = order(s, r);
            JsonObject answer = pick(order, "course_name", "order_amount", "deduction_amount", "payment_amount", "is_delivery",
                    "consignee", "phone", "region", "address");
            answer.addProperty("order_id", order.get("order_id").getAsInt());
            answer.add("created_at", order.get("created_ts"));
            answer.addProperty("type", order.get("group").getAsBoolean() ? 1 : 0);
            return answer;
        });
        s.on("GET", "v1/order/payment/status", r -> {
            s.userId(r);
            JsonObject order = null;
            for (JsonElement o : state.getAsJsonArray("orders")) {
                if (o.getAsJsonObject().get("transaction_no").getAsString().equals(r.str("transaction_no"))) order = o.getAsJsonObject();
            }
            if (order == null) throw new Refusal(200, 400404, "订单不存在");
            int status = status(order);
            JsonObject answer = pick(order, "order_no", "payment_amount", "source", "group_no", "android_key", "customer");
            // 0 unpaid, 2 closed or cancelled, 3 paid
            answer.addProperty("status", status == 1 ? 0 : status == 0 || status == 7 ? 2 : 3);
            return answer;
        });
        // a combined purchase: one order per course, all paid by one transaction
        s.on("POST", "v1/order/joint/payment", r -> {
            String transaction = "T" + s.newId();
            JsonObject last = null;
            for (JsonElement id : r.params.getAsJsonArray("course_ids")) {
                r.params.add("course_id", id);
                String orderId = placeOrder(s, r, false).get("order_id").getAsString();
                for (JsonElement o : state.getAsJsonArray("orders")) {
                    JsonObject order = o.getAsJsonObject();
                    if (!order.get("order_id").getAsString().equals(orderId)) continue;
                    order.addProperty("transaction_no", transaction);
                    order.addProperty("is_joint", "1");
                    if (last == null || status(order) == 1) last = order;
                }
            }
            if (last == null) throw new Refusal(200, 400422, "请选择课程");
            return payment(last, 0);
        });
        s.on("GET", "v1/order/joint/payment/status", r -> {
            int userId = s.userId(r);
            JsonArray list = new JsonArray();
            for (JsonElement o : state.getAsJsonArray("orders")) {
                JsonObject order = o.getAsJsonObject();
                if (order.get("user_id").getAsInt() != userId || !order.get("transaction_no").getAsString().equals(r.str("transaction_no"))) continue;
                JsonObject row = pick(order, "course_id", "order_no", "source", "group_no", "android_key");
                row.add("name", order.get("course_name"));
                row.add("cover", order.get("course_cover"));
                int status = status(order);
                row.addProperty("status", status == 1 ? 0 : status == 0 || status == 7 ? 2 : 3);
                list.add(row);
            }
            return BackendStub.page(list, r);
        });
        // the billing side's report that a transaction was paid (every order it pays)
        s.on("POST", "v1/pay/notify", r -> {
            boolean known = false;
            for (JsonElement o : state.getAsJsonArray("orders")) {
                JsonObject order = o.getAsJsonObject();
                if (order.get("transaction_no").getAsString().equals(r.str("transaction_no")) && status(order) == 1) {
                    paid(s, order);
                    known = true;
                }
            }
            if (known) return null;
            throw new Refusal(200, 400404, "交易不存在");
        });

        // my orders
        s.on("GET", "v1/user/order/list", r -> BackendStub.page(orders(s, r, false, r.num("status", -1), null), r));
        s.on("GET", "v1/user/order/historical/list", r -> BackendStub.page(orders(s, r, false, -1, r.str("date")), r));
        // a page of the group orders without the paging wrapper, as the app declares it
        s.on("GET", "v1/user/order/group/list", r -> BackendStub.page(orders(s, r, true, r.num("status", -1), null), r).get("list"));
        s.on("GET", "v1/user/order/group/historical/list", r -> BackendStub.page(orders(s, r, true, -1, r.str("date")), r));
        s.on("GET", "v1/order/detail", r -> {
            JsonObject order = order(s, r).deepCopy();
            order.add("created_at", order.get("created_ts"));
            return order;
        });
        s.on("PUT", "v1/order/payment/cancel", r -> {
            JsonObject order = order(s, r);
            if (status(order) != 1) throw new Refusal(200, 400409, "订单不可取消");
            order.addProperty("new_status", 7);
            order.addProperty("status", 7);
            release(s, order);
            return null;
        });
        s.on("PUT", "v1/order/payment/confirm", r -> {
            JsonObject order = order(s, r);
            if (status(order) != 3) throw new Refusal(200, 400409, "订单未发货");
            order.addProperty("new_status", 4);
            order.addProperty("status", 4);
            return null;
        });
        s.on("PUT", "v1/order/address", r -> {
            JsonObject order = order(s, r);
            int status = status(order);
            if (status != 1 && status != 2) throw new Refusal(200, 400409, "订单已发货，不能修改地址");
            for (String key : new String[]{"user_address_id", "consignee", "phone", "region", "address"}) {
                if (r.params.has(key)) order.add(key, r.params.get(key));
            }
            return null;
        });
        s.on("GET", "v1/group/buy/record", r -> {
            s.userId(r);
            String id = r.str("group_buy_record_id");
            JsonObject record = new JsonObject();
            JsonArray members = new JsonArray();
            int limit = 0;
            long end = 0;
            for (JsonElement o : state.getAsJsonArray("orders")) {
                JsonObject order = o.getAsJsonObject();
                if (!order.get("group_buy_record_id").getAsString().equals(id) || status(order) < 2) continue;
                limit = order.get("limit_count").getAsInt();
                end = order.get("finish_time").getAsLong();
                JsonObject member = new JsonObject();
                JsonObject user = s.user(order.get("user_id").getAsInt());
                member.add("nickname", user.get("nickname"));
                member.add("avatar", user.get("avatar"));
                member.addProperty("is_host", members.size() == 0 ? 1 : 0);
                members.add(member);
            }
            int joined = members.size();
            while (members.size() < limit) members.add(new JsonObject());
            record.addProperty("group_buy_record_id", Integer.parseInt(id));
            record.addProperty("limit_count", limit);
            record.addProperty("join_count", joined);
            record.addProperty("end_at", end);
            record.add("record", members);
            return record;
        });

        // evaluation of a bought course
        s.on("GET", "v1/evaluate/tag", r -> state.getAsJsonArray("evaluate_tags"));
        s.on("POST", "v1/user/order/evaluate", r -> {
            int userId = s.userId(r);
            JsonObject order = null;
            for (JsonElement o : state.getAsJsonArray("orders")) {
                JsonObject each = o.getAsJsonObject();
                if (each.get("user_id").getAsInt() != userId || status(each) != 4) continue;
                if (r.str("order_id") != null ? each.get("order_id").getAsString().equals(r.str("order_id"))
                        : each.get("course_id").getAsInt() == r.num("course_id", -1)) order = each;
            }
            if (order == null) throw new Refusal(200, 400404, "没有可评价的订单");
            if (order.get("is_evaluate").getAsInt() == 1) throw new Refusal(200, 400409, "您已评价过该课程");
            if (r.str("content") == null || r.str("content").isEmpty()) throw new Refusal(200, 400422, "请填写您的感受");
            order.addProperty("is_evaluate", 1);
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("user_id", userId);
            evaluation.add("course_id", order.get("course_id"));
            evaluation.add("order_id", order.get("order_id"));
            evaluation.addProperty("score", r.str("score"));
            evaluation.addProperty("content", r.str("content"));
            evaluation.add("evaluate_tag_ids", r.params.has("evaluate_tag_ids") ? r.params.get("evaluate_tag_ids") : new JsonArray());
            evaluation.addProperty("created_at", now());
            state.getAsJsonArray("order_evaluations").add(evaluation);
            // the course detail's evaluations list it (CourseRoutes, "course_evaluations")
            JsonObject shown = pick(s.user(userId), "avatar", "nickname");
            shown.add("course_id", order.get("course_id"));
            shown.addProperty("content", r.str("content"));
            shown.addProperty("created_at", now().substring(0, 10));
            shown.addProperty("score", r.str("score") == null ? 5 : Math.round(Float.parseFloat(r.str("score"))));
            shown.add("tags", new JsonArray());
            state.getAsJsonArray("course_evaluations").add(shown);
            for (JsonElement id : evaluation.getAsJsonArray("evaluate_tag_ids")) {
                for (JsonElement t : state.getAsJsonArray("evaluate_tags")) {
                    JsonObject tag = t.getAsJsonObject();
                    if (tag.get("evaluate_tag_id").getAsInt() != id.getAsInt()) continue;
                    // the tags (data-course.json) carry no count until one is chosen
                    tag.addProperty("count", (tag.has("count") ? tag.get("count").getAsInt() : 0) + 1);
                    shown.getAsJsonArray("tags").add(tag.get("name"));
                }
            }
            return null;
        });
    }

    /** The black-bean shop: goods bought with beans, task rewards to claim, the ledger, daily check-in. */
    static void installBeans(BackendStub s) {
        JsonObject state = s.state;

        s.on("GET", "v1/bean/goods/info", r -> goods(s, r.num("bean_goods_id", -1)));
        s.on("POST", "v1/bean/order", r -> {
            int userId = s.userId(r);
            JsonObject goods = goods(s, r.num("bean_goods_id", -1));
            int number = r.num("number", 1);
            int total = Integer.parseInt(goods.get("beans").getAsString()) * number;
            JsonObject user = s.user(userId);
            if (number < 1) throw new Refusal(200, 400422, "兑换数量不正确");
            if (goods.get("stocks").getAsInt() < number) throw new Refusal(200, 400409, "库存不足");
            if (user.get("balance_beans").getAsInt() < total) throw new Refusal(200, 400409, "黑豆余额不足");
            JsonObject order = new JsonObject();
            int id = s.newId();
            order.addProperty("id", id);
            order.addProperty("user_id", userId);
            order.addProperty("order_no", "B" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + id);
            order.add("bean_goods_id", goods.get("id"));
            order.add("goods_title", goods.get("title"));
            order.add("goods_images", goods.get("images"));
            order.add("goods_beans", goods.get("beans"));
            order.addProperty("number", String.valueOf(number));
            order.addProperty("order_beans", String.valueOf(total));
            order.addProperty("created_at", now());
            order.add("type", goods.get("type"));
            boolean delivery = "1".equals(goods.get("is_delivery").getAsString()) && !"1".equals(goods.get("type").getAsString());
            order.addProperty("is_delivery", delivery ? 1 : 0);
            order.addProperty("account", r.str("account") == null ? "" : r.str("account"));
            order.addProperty("platform", "");
            order.addProperty("remark", r.str("remark") == null ? "" : r.str("remark"));
            for (String key : new String[]{"consignee", "phone", "region", "address", "express_company", "express_number"}) order.addProperty(key, "");
            if (delivery) {
                if (r.str("user_address_id") == null) throw new Refusal(200, 400422, "请选择收货地址");
                deliverTo(s, r, order, r.num("user_address_id", -1));
            }
            // 1 to ship (or to recharge), 2 shipped, 3 done; nothing here ships, so it waits
            order.addProperty("status", 1);
            goods.addProperty("stocks", goods.get("stocks").getAsInt() - number);
            goods.addProperty("sales", goods.get("sales").getAsInt() + number);
            spend(s, userId, -total, "兑换" + goods.get("title").getAsString());
            state.getAsJsonArray("bean_orders").add(order);
            JsonObject answer = new JsonObject();
            answer.addProperty("bean_order_id", id);
            return answer;
        });
        s.on("GET", "v1/bean/order/list", r -> {
            int userId = s.userId(r);
            int status = r.num("status", -1);
            JsonArray list = new JsonArray();
            JsonArray all = state.getAsJsonArray("bean_orders");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject order = all.get(i).getAsJsonObject();
                if (order.get("user_id").getAsInt() == userId && (status == -1 || order.get("status").getAsInt() == status)) list.add(order);
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/bean/order/detail", r -> {
            int userId = s.userId(r);
            for (JsonElement o : state.getAsJsonArray("bean_orders")) {
                JsonObject order = o.getAsJsonObject();
                if (order.get("user_id").getAsInt() == userId && order.get("id").getAsInt() == r.num("bean_order_id", -1)) return order;
            }
            throw new Refusal(200, 400404, "订单不存在");
        });

        // rewards of finished tasks: status 2 to claim, 3 claimed
        s.on("GET", "v1/bean/task/record", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : records(s, s.userId(r))) {
                if (r.str("status") == null || e.getAsJsonObject().get("status").getAsInt() == r.num("status", 0)) list.add(e);
            }
            return BackendStub.page(list, r);
        });
        s.on("POST", "v1/bean/task/receive", r -> {
            int userId = s.userId(r);
            JsonArray ids = r.params.has("record_ids_arr") ? r.params.getAsJsonArray("record_ids_arr") : new JsonArray();
            int claimed = 0;
            for (JsonElement id : ids) {
                for (JsonElement e : records(s, userId)) {
                    JsonObject record = e.getAsJsonObject();
                    if (record.get("id").getAsInt() != id.getAsInt() || record.get("status").getAsInt() != 2) continue;
                    record.addProperty("status", 3);
                    spend(s, userId, record.get("beans").getAsInt(), record.get("record_title").getAsString());
                    claimed++;
                }
            }
            if (claimed == 0) throw new Refusal(200, 400404, "没有可领取的奖励");
            s.user(userId).addProperty("available_bean_times", countClaimable(s, userId));
            return null;
        });

        // the ledger, newest first; op_type 1 earned, 2 spent, any other (the app sends -1) all
        s.on("GET", "v1/bean/user/bean/log/info", r -> {
            int userId = s.userId(r);
            int opType = r.num("op_type", 0);
            JsonArray list = new JsonArray();
            JsonArray all = state.getAsJsonArray("bean_logs");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject log = all.get(i).getAsJsonObject();
                if (log.get("user_id").getAsInt() == userId && (opType <= 0 || log.get("op_type").getAsInt() == opType)) list.add(log);
            }
            return BackendStub.page(list, r);
        });

        // courses to invite friends to: the beans a friend's purchase earns (a tenth of the price unless the course names it)
        s.on("GET", "v1/course/invite/list", r -> {
            s.userId(r);
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonElement c : state.getAsJsonArray("courses")) {
                JsonObject course = c.getAsJsonObject();
                if (r.num("category_id", 0) != 0 && course.get("category_id").getAsInt() != r.num("category_id", 0)) continue;
                // is_free 1 free, 2 paid, anything else all
                int free = r.num("is_free", 0);
                if ((free == 1 || free == 2) && course.get("is_free").getAsInt() != (free == 1 ? 1 : 0)) continue;
                JsonObject invite = pick(course, "course_id", "cover", "name", "sale_number", "section_count", "teachers");
                invite.addProperty("beans", course.has("invite_beans") ? course.get("invite_beans").getAsString()
                        : String.valueOf((int) (course.get("price").getAsDouble() / 10)));
                invite.add("price", course.get("price"));
                list.add(invite);
            }
            String field = r.str("order_field");
            if ("sale_number".equals(field) || "price".equals(field)) {
                int sign = "asc".equals(r.str("order_by")) ? 1 : -1;
                list.sort((a, b) -> sign * Double.compare(a.get(field).getAsDouble(), b.get(field).getAsDouble()));
            }
            JsonArray answer = new JsonArray();
            for (JsonObject c : list) answer.add(c);
            return BackendStub.page(answer, r);
        });

        // daily check-in: a week's cycle of rewards, growing with the days signed in a row
        s.on("GET", "v1/bean/checkin/list", r -> checkins(s, s.userId(r)));
        s.on("POST", "v1/bean/checkin", r -> {
            int userId = s.userId(r);
            JsonObject week = checkins(s, userId);
            if ("1".equals(week.get("is_checkin_day").getAsString())) throw new Refusal(200, 400409, "今天已经签到过了");
            int day = week.get("continue_checkin_day").getAsInt();
            int beans = week.getAsJsonArray("list").get(day % 7).getAsJsonObject().get("beans").getAsInt();
            days(s, userId).add(today(0));
            // the day's beans are the check-in task's reward, claimed with the others
            reward(s, userId, 51, "每日签到", beans);
            return checkins(s, userId);
        });
    }

    /** The lucky-bag prizes the user won (state "lucky_bag_winning_records"), newest first, and one of them. */
    static void installPrizes(BackendStub s) {
        s.on("GET", "v1/lucky/bag/winning/record/list", r -> {
            int userId = s.userId(r);
            JsonArray list = new JsonArray();
            JsonArray all = s.state.getAsJsonArray("lucky_bag_winning_records");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("user_id").getAsInt() == userId) list.add(all.get(i));
            }
            return BackendStub.page(list, r);
        });
        s.on("GET", "v1/lucky/bag/winning/record", r -> {
            int userId = s.userId(r);
            for (JsonElement e : s.state.getAsJsonArray("lucky_bag_winning_records")) {
                JsonObject prize = e.getAsJsonObject();
                if (prize.get("user_id").getAsInt() == userId && prize.get("id").getAsInt() == r.num("lucky_bag_winning_record_id", -1)) return prize;
            }
            throw new Refusal(200, 400404, "中奖记录不存在");
        });
    }

    private static final int[] CHECKIN_BEANS = {5, 5, 10, 10, 15, 15, 20};

    private static JsonObject checkins(BackendStub s, int userId) {
        JsonArray days = days(s, userId);
        boolean today = contains(days, today(0));
        int row = 0;
        for (int back = today ? 0 : 1; contains(days, today(-back)); back++) row++;
        JsonObject answer = new JsonObject();
        answer.addProperty("continue_checkin_day", String.valueOf(row));
        answer.addProperty("is_checkin_day", today ? "1" : "0");
        JsonArray list = new JsonArray();
        // the week shown starts at the first day of the current run of seven
        int done = today ? (row - 1) % 7 + 1 : row % 7;
        for (int i = 0; i < 7; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("day", String.valueOf(i + 1));
            day.addProperty("beans", String.valueOf(CHECKIN_BEANS[i]));
            day.addProperty("is_checkin", i < done ? "1" : "0");
            list.add(day);
        }
        answer.add("list", list);
        return answer;
    }

    private static JsonArray days(BackendStub s, int userId) {
        JsonObject all = s.state.getAsJsonObject("checkins");
        if (!all.has(String.valueOf(userId))) all.add(String.valueOf(userId), new JsonArray());
        return all.getAsJsonArray(String.valueOf(userId));
    }

    private static boolean contains(JsonArray days, String day) {
        for (JsonElement d : days) if (d.getAsString().equals(day)) return true;
        return false;
    }

    private static String today(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + offset * 86_400_000L));
    }

    /** Beans in (positive) or out (negative), written to the ledger with the balance after. */
    private static void spend(BackendStub s, int userId, int beans, String remark) {
        JsonObject user = s.user(userId);
        int balance = user.get("balance_beans").getAsInt() + beans;
        user.addProperty("balance_beans", balance);
        JsonObject log = new JsonObject();
        log.addProperty("id", s.newId());
        log.addProperty("user_id", userId);
        log.addProperty("op_type", beans >= 0 ? 1 : 2);
        log.addProperty("beans", String.valueOf(Math.abs(beans)));
        log.addProperty("balance_beans", balance);
        log.addProperty("remark", remark);
        log.addProperty("created_at", now());
        s.state.getAsJsonArray("bean_logs").add(log);
    }

    private static JsonArray records(BackendStub s, int userId) {
        JsonObject all = s.state.getAsJsonObject("bean_task_records");
        if (!all.has(String.valueOf(userId))) all.add(String.valueOf(userId), new JsonArray());
        return all.getAsJsonArray(String.valueOf(userId));
    }

    /** A task of data.json "bean_tasks" done (a practice handed in, the profile edited, an account bound): its reward to claim. */
    static void taskDone(BackendStub s, int userId, int taskId) {
        for (JsonElement t : s.state.getAsJsonArray("bean_tasks")) {
            JsonObject task = t.getAsJsonObject();
            if (task.get("id").getAsInt() == taskId) reward(s, userId, taskId, task.get("title").getAsString(), task.get("beans").getAsInt());
        }
    }

    /** A finished task's reward waits to be claimed (status 2); each task rewards once a day. */
    private static void reward(BackendStub s, int userId, int taskId, String title, int beans) {
        for (JsonElement e : records(s, userId)) {
            JsonObject done = e.getAsJsonObject();
            if (done.get("bean_task_id").getAsInt() == taskId && new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(new Date(done.get("enter_at").getAsLong() * 1000)).equals(today(0))) return;
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", s.newId());
        record.addProperty("bean_task_id", taskId);
        record.addProperty("beans", beans);
        record.addProperty("remark", "+" + beans + " 黑豆");
        record.addProperty("status", 2);
        record.addProperty("record_title", title);
        record.addProperty("enter_at", System.currentTimeMillis() / 1000);
        records(s, userId).add(record);
        s.user(userId).addProperty("available_bean_times", countClaimable(s, userId));
    }

    private static int countClaimable(BackendStub s, int userId) {
        int n = 0;
        for (JsonElement e : records(s, userId)) if (e.getAsJsonObject().get("status").getAsInt() == 2) n++;
        return n;
    }

    private static JsonObject goods(BackendStub s, int id) {
        for (JsonElement g : s.state.getAsJsonArray("bean_goods")) {
            if (g.getAsJsonObject().get("id").getAsInt() == id) return g.getAsJsonObject();
        }
        throw new Refusal(200, 400404, "商品不存在");
    }

    /** An order of the course from the catalogue (group buy at the group price, else the best coupon taken off). */
    private static JsonObject placeOrder(BackendStub s, Request r, boolean group) {
        int userId = s.userId(r);
        JsonObject course = course(s, r.num("course_id", -1));
        JsonObject pending = pendingOrder(s, r, course.get("course_id").getAsInt());
        // an order of this course still awaits payment: pay that one again
        if (pending != null) return payment(pending, 1);
        String type = r.str("payment_type");
        if (!"1".equals(type) && !"2".equals(type)) throw new Refusal(200, 400422, "请选择支付方式");
        double price = course.get("price").getAsDouble();
        double deduction = 0;
        JsonObject order = new JsonObject();
        int id = s.newId();
        order.addProperty("order_id", String.valueOf(id));
        order.addProperty("order_no", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + id);
        order.addProperty("user_id", userId);
        order.add("course_id", course.get("course_id"));
        order.add("course_name", course.get("name"));
        order.add("course_cover", course.get("cover"));
        order.addProperty("created_at", now());
        order.addProperty("created_ts", System.currentTimeMillis() / 1000);
        order.addProperty("payment_type", type);
        order.addProperty("transaction_no", "T" + s.newId());
        order.addProperty("group", group);
        order.addProperty("group_buy_record_id", "");
        order.addProperty("limit_count", 0);
        order.addProperty("finish_time", 0);
        // the offer is the course's in data-course.json "course_offers", as CourseRoutes shows it; its term and lessons as the order rows show them
        JsonObject offer = CourseRoutes.offer(s.state, course.get("course_id").getAsInt());
        order.add("study_end_at", offer.getAsJsonObject("course").get("study_end_date"));
        order.addProperty("section_count", course.get("section_count").getAsString());
        if (group) {
            JsonObject groupBuy = offer.has("group_buy") ? offer.getAsJsonObject("group_buy") : null;
            if (groupBuy == null || groupBuy.get("id").getAsInt() != r.num("group_buy_id", -1)) {
                throw new Refusal(200, 400404, "拼团活动已结束");
            }
            deduction = price - groupBuy.get("group_amount").getAsDouble();
            // the buyer opens a new group, which the others join through the shared link
            order.addProperty("group_buy_record_id", String.valueOf(s.newId()));
            order.add("limit_count", groupBuy.get("limit_count"));
            order.addProperty("finish_time", System.currentTimeMillis() / 1000 + groupBuy.get("validity").getAsLong() * 3600);
        } else if (r.str("coupon_id") != null) {
            JsonObject coupon = null;
            for (JsonElement c : coupons(s, userId)) {
                if (c.getAsJsonObject().get("coupon_id").getAsString().equals(r.str("coupon_id"))) coupon = c.getAsJsonObject();
            }
            if (coupon == null || coupon.get("status").getAsInt() != 0) throw new Refusal(200, 400404, "优惠券不可用");
            if (price < coupon.get("limit_amount").getAsDouble()) throw new Refusal(200, 400422, "未达到优惠券使用门槛");
            deduction = Math.min(price, coupon.get("amount").getAsDouble());
            coupon.addProperty("status", 1);
            order.addProperty("coupon_id", r.str("coupon_id"));
        }
        order.addProperty("order_amount", price);
        order.addProperty("deduction_amount", deduction);
        order.addProperty("payment_amount", Math.max(0, price - deduction));
        order.addProperty("refund_amount", 0);
        order.addProperty("is_delivery", r.str("user_address_id") != null ? 1 : 0);
        if (r.str("user_address_id") != null) deliverTo(s, r, order, r.num("user_address_id", -1));
        for (String key : new String[]{"stream_id", "invite_code", "promotion_code"}) {
            if (r.str(key) != null) order.addProperty(key, r.str(key));
        }
        order.addProperty("new_status", 1);
        order.addProperty("status", 1);
        order.addProperty("is_evaluate", 0);
        order.addProperty("is_joint", "0");
        order.addProperty("is_sign_course_agreement", "0");
        // the course's class group or assistant (data-video.json "course_additional"), as the course's sections show it
        JsonObject extra = s.state.getAsJsonObject("course_additional").getAsJsonObject(course.get("course_id").getAsString());
        JsonObject qq = extra != null && extra.has("qq_group") ? extra.getAsJsonObject("qq_group") : new JsonObject();
        order.addProperty("source", extra != null && extra.has("source") ? extra.get("source").getAsString() : "0");
        order.addProperty("group_no", qq.has("group_no") ? qq.get("group_no").getAsString() : "");
        order.addProperty("android_key", qq.has("android_key") ? qq.get("android_key").getAsString() : "");
        if (extra != null && extra.has("customer")) order.add("customer", extra.get("customer"));
        order.addProperty("express_number", "");
        order.addProperty("express_company", "");
        order.addProperty("express_company_icon", "");
        s.state.getAsJsonArray("orders").add(order);
        if (order.get("payment_amount").getAsDouble() <= 0) paid(s, order);
        return payment(order, 0);
    }

    /** What the app pays with: the WeChat prepay data or the Alipay order string, or nothing when nothing is left to pay. */
    private static JsonObject payment(JsonObject order, int type) {
        JsonObject answer = pick(order, "order_id", "order_no", "transaction_no", "group_no", "android_key");
        answer.addProperty("type", type);
        boolean zero = status(order) != 1;
        answer.addProperty("zero_pay", zero ? "1" : "0");
        answer.addProperty("is_join_group", "1".equals(order.get("source").getAsString()) ? "1" : "0");
        if (zero) return answer;
        String transaction = order.get("transaction_no").getAsString();
        if ("1".equals(order.get("payment_type").getAsString())) {
            JsonObject info = new JsonObject();
            // The appid, partnerid and sign fields are fixed empty strings and prepayid and
            // noncestr are built from the transaction number. In a real WeChat Pay prepay answer,
            // all of these come from WeChat's unified order, and the sign is computed over them.
            // The WeChat SDK needs them filled to start a payment, so this info cannot open a real
            // one.
            info.addProperty("appid", "");
            info.addProperty("partnerid", "");
            info.addProperty("prepayid", "wx" + transaction);
            info.addProperty("noncestr", transaction);
            info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.addProperty("sign", "");
            answer.add("info", info);
        } else {
            // This Alipay order string holds only the trade number and the amount, with no app id,
            // method or signature. A string from Alipay's app payment API carries all of these,
            // with a sign over the parameters. The Alipay SDK would not take this one as a
            // payment.
            answer.addProperty("sign", "out_trade_no=" + transaction + "&total_amount=" + order.get("payment_amount").getAsDouble());
        }
        return answer;
    }

    /** Paid: a group order waits for its group, a delivered one for shipping, others are done. */
    private static void paid(BackendStub s, JsonObject order) {
        int status = order.get("group").getAsBoolean() ? 8 : order.get("is_delivery").getAsInt() == 1 ? 2 : 4;
        order.addProperty("new_status", status);
        order.addProperty("status", status);
        order.addProperty("paid_at", now());
        // the buyer is enrolled in the course (state "enrolments", by user id, as the course routes keep it)
        JsonObject enrolments = s.state.getAsJsonObject("enrolments");
        String user = order.get("user_id").getAsString();
        if (enrolments != null) {
            if (!enrolments.has(user)) enrolments.add(user, new JsonArray());
            if (!enrolments.getAsJsonArray(user).contains(order.get("course_id"))) enrolments.getAsJsonArray(user).add(order.get("course_id"));
        }
    }

    /** The shop ships a paid order awaiting shipment, as a test's own call. */
    public static void ship(String orderId) {
        JsonObject order = shopOrder(orderId, 2);
        order.addProperty("new_status", 3);
        order.addProperty("status", 3);
    }

    /** The shop refunds a completed order in full, as a test's own call: the buyer no longer holds the course. */
    public static void refund(String orderId) {
        JsonObject order = shopOrder(orderId, 4);
        shop.getAsJsonObject("enrolments").getAsJsonArray(order.get("user_id").getAsString()).remove(order.get("course_id"));
        order.add("refund_amount", order.get("payment_amount"));
        order.addProperty("new_status", 6);
        order.addProperty("status", 6);
    }

    private static JsonObject shopOrder(String orderId, int status) {
        for (JsonElement o : shop.getAsJsonArray("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (order.get("order_id").getAsString().equals(orderId) && status(order) == status) return order;
        }
        throw new Refusal(200, 400409, "订单状态不符");
    }

    /** A cancelled or closed order gives its coupon back. */
    private static void release(BackendStub s, JsonObject order) {
        if (!order.has("coupon_id")) return;
        for (JsonElement c : coupons(s, order.get("user_id").getAsInt())) {
            if (c.getAsJsonObject().get("coupon_id").getAsString().equals(order.get("coupon_id").getAsString())) {
                c.getAsJsonObject().addProperty("status", 0);
            }
        }
    }

    /** The order's status now: an order unpaid 30 minutes after it was placed is closed. */
    private static int status(JsonObject order) {
        if (order.get("new_status").getAsInt() == 1 && order.get("created_ts").getAsLong() + PAY_SECONDS < System.currentTimeMillis() / 1000) {
            order.addProperty("new_status", 0);
            order.addProperty("status", 0);
        }
        return order.get("new_status").getAsInt();
    }

    private static JsonObject pendingOrder(BackendStub s, Request r, int courseId) {
        int userId = s.userId(r);
        for (JsonElement o : s.state.getAsJsonArray("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (order.get("user_id").getAsInt() == userId && order.get("course_id").getAsInt() == courseId && status(order) == 1) return order;
        }
        return null;
    }

    /** The signed-in user's order named by order_id. */
    private static JsonObject order(BackendStub s, Request r) {
        int userId = s.userId(r);
        for (JsonElement o : s.state.getAsJsonArray("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (order.get("user_id").getAsInt() == userId && order.get("order_id").getAsString().equals(r.str("order_id"))) {
                status(order);
                return order;
            }
        }
        throw new Refusal(200, 400404, "订单不存在");
    }

    /** The user's course or group orders, newest first, of one status (-1 all) and of one year (null all). */
    private static JsonArray orders(BackendStub s, Request r, boolean group, int status, String year) {
        int userId = s.userId(r);
        JsonArray list = new JsonArray();
        JsonArray all = s.state.getAsJsonArray("orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject order = all.get(i).getAsJsonObject();
            if (order.get("user_id").getAsInt() != userId || order.get("group").getAsBoolean() != group) continue;
            if (status != -1 && status(order) != status) continue;
            if (year != null && !year.isEmpty() && !order.get("created_at").getAsString().startsWith(year)) continue;
            status(order);
            list.add(order);
        }
        return list;
    }

    private static void deliverTo(BackendStub s, Request r, JsonObject order, int addressId) {
        JsonArray book = s.state.getAsJsonObject("addresses").getAsJsonArray(String.valueOf(s.userId(r)));
        if (book != null) {
            for (JsonElement a : book) {
                JsonObject address = a.getAsJsonObject();
                if (address.get("user_address_id").getAsInt() != addressId) continue;
                order.addProperty("user_address_id", String.valueOf(addressId));
                order.add("consignee", address.get("consignee"));
                order.add("phone", address.get("phone"));
                order.add("region", address.get("area_name"));
                order.add("address", address.get("address"));
                return;
            }
        }
        throw new Refusal(200, 400404, "地址不存在");
    }

    /** The user's coupons (state "user_coupons", by user id): status 0 unused, 1 used. */
    static JsonArray coupons(BackendStub s, int userId) {
        JsonObject all = s.state.getAsJsonObject("user_coupons");
        if (!all.has(String.valueOf(userId))) all.add(String.valueOf(userId), new JsonArray());
        return all.getAsJsonArray(String.valueOf(userId));
    }

    static JsonObject course(BackendStub s, int courseId) {
        for (JsonElement c : s.state.getAsJsonArray("courses")) {
            if (c.getAsJsonObject().get("course_id").getAsInt() == courseId) return c.getAsJsonObject();
        }
        throw new Refusal(200, 400404, "课程不存在");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k));
        return to;
    }
}
