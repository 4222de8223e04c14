/*
 * Backend stand-in: the mine and team screens: device averages and statistics of the team, the
 * messages, the makers by level, and unbinding a third-party account.
 */
package backend;

import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MineApi {

    private MineApi() {
    }

    static void register(Backend b) {
        b.route("GET", "/api/machine_avg", req -> {
            String policy = req.param("agent_policy_id", "0");
            String keyword = req.param("keyword", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject maker : b.team(req.user())) {
                if (!str(maker, "name").contains(keyword) && !str(maker, "phone").contains(keyword)) {
                    continue;
                }
                List<JsonObject> machines = b.filter("machines", m -> str(m, "user_id").equals(str(maker, "id"))
                        && ("0".equals(policy) || str(m, "agent_policy_id").equals(policy)));
                List<String> numbers = new ArrayList<>();
                machines.forEach(m -> numbers.add(str(m, "machine_number")));
                List<JsonObject> trades = b.filter("trades", t -> numbers.contains(str(t, "machine_number"))
                        && Backend.inDates(t, "created_at", req.param("start_date"), req.param("end_date")));
                long bound = machines.stream().filter(m -> "1".equals(str(m, "bind_state"))).count();
                long amount = Backend.sum(trades, "trade_amount");
                JsonObject row = new JsonObject();
                row.addProperty("name", str(maker, "name"));
                row.addProperty("phone", str(maker, "phone"));
                row.addProperty("machine_count", machines.size());
                row.addProperty("machine_bind_count", bound);
                row.addProperty("total_trade_count", trades.size());
                row.addProperty("total_trade_amount", amount);
                // Averages per bound machine, in whole fen.
                row.addProperty("avg_trade_count", bound == 0 ? 0 : trades.size() / bound);
                row.addProperty("avg_trade_amount", bound == 0 ? 0 : amount / bound);
                rows.add(row);
            }
            return Backend.page(req, rows);
        });
        b.route("GET", "/api/userdata/all_data", req -> statistics(b, req.user(), ""));
        b.route("GET", "/api/userdata/month_data", req -> statistics(b, req.user(), period(req.param("month"), "\\d{4}-\\d{2}")));
        b.route("GET", "/api/userdata/day_data", req -> statistics(b, req.user(), period(req.param("date"), "\\d{4}-\\d{2}-\\d{2}")));

        b.route("GET", "/api/message", req -> {
            String user = str(req.user(), "id");
            String type = req.required("type", "请选择消息类型");
            List<JsonObject> rows = b.filter("messages", m -> str(m, "user_id").equals(user) && str(m, "type").equals(type));
            rows.sort(Comparator.comparing((JsonObject m) -> str(m, "created_at")).thenComparing(m -> m.get("id").getAsInt()).reversed());
            return Backend.page(req, rows);
        });
        b.route("POST", "/api/message/sign", req -> {
            String user = str(req.user(), "id");
            String type = req.required("type", "请选择消息类型");
            b.filter("messages", m -> str(m, "user_id").equals(user) && str(m, "type").equals(type))
                    .forEach(m -> m.addProperty("reading", "1"));
            return new Backend.Ok("已全部标为已读", null);
        });
        // Numeric ids only, so the other paths under /api/message/ stay free for their own routes.
        b.route("GET", "/api/message/(?=\\d){id}", req -> {
            String user = str(req.user(), "id");
            JsonObject message = b.find("messages", m -> str(m, "id").equals(req.param("id")) && str(m, "user_id").equals(user));
            if (message == null) {
                throw new Backend.Fail(404, "消息不存在");
            }
            message.addProperty("reading", "1");
            return message;
        });

        b.route("GET", "/api/my_mark", req -> {
            JsonObject user = req.user();
            String policy = policy(b, req);
            List<JsonObject> team = b.team(user);
            int level = level(b, user, policy);
            JsonObject data = new JsonObject();
            data.addProperty("avatar", str(user, "avatar"));
            data.addProperty("name", str(user, "name"));
            data.addProperty("level", str(b.find("levels", l -> l.get("level").getAsInt() == level), "name"));
            data.addProperty("level_number", level);
            data.addProperty("people_total", team.size());
            data.addProperty("people_today", team.stream().filter(u -> str(u, "created_at").startsWith(Backend.day(0))).count());
            data.addProperty("people_month", team.stream().filter(u -> str(u, "created_at").startsWith(Backend.day(0).substring(0, 7))).count());
            JsonArray list = new JsonArray();
            for (JsonObject each : b.table("levels")) {
                int number = each.get("level").getAsInt();
                JsonObject row = new JsonObject();
                row.addProperty("level_name", str(each, "name"));
                row.addProperty("number", team.stream().filter(u -> level(b, u, policy) == number).count());
                row.addProperty("policy_id", policy);
                row.addProperty("level", number);
                list.add(row);
            }
            data.add("level_list", list);
            return data;
        });
        b.route("GET", "/api/level_makers", req -> {
            JsonObject user = req.user();
            String policy = policy(b, req);
            int level = Integer.parseInt(req.required("level", "请选择等级"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject maker : b.team(user)) {
                if (level(b, maker, policy) == level) {
                    JsonObject row = new JsonObject();
                    row.add("id", maker.get("id"));
                    row.addProperty("name", str(maker, "name"));
                    row.addProperty("phone", str(maker, "phone"));
                    rows.add(row);
                }
            }
            return Backend.page(req, rows);
        });

        // third_type "1" is WeChat, "2" Alipay.
        b.route("POST", "/api/third_unbind", req -> {
            JsonObject user = req.user();
            String type = req.required("third_type", "请选择解绑的账号");
            String field = "1".equals(type) ? "wechat" : "2".equals(type) ? "alipay" : null;
            if (field == null) {
                throw new Backend.Fail(422, "不支持的账号类型");
            }
            if (!user.has(field) || !user.get(field).isJsonObject()) {
                throw new Backend.Fail(422, "该账号未绑定");
            }
            user.add(field, JsonNull.INSTANCE);
            return new Backend.Ok("解绑成功", null);
        });
    }

    /** The user's level in the policy; 0 without a row of its own. */
    static int level(Backend b, JsonObject user, String policy) {
        JsonObject row = b.find("maker_levels", l -> str(l, "user_id").equals(str(user, "id")) && str(l, "policy_id").equals(policy));
        return row == null ? 0 : row.get("level").getAsInt();
    }

    /** The policy_id of the request, which must name a policy. */
    static String policy(Backend b, Backend.Req req) {
        String policy = req.required("policy_id", "请选择政策");
        if (b.find("policies", p -> str(p, "id").equals(policy)) == null) {
            throw new Backend.Fail(422, "政策不存在");
        }
        return policy;
    }

    static String period(String value, String format) {
        if (value == null || !value.matches(format)) {
            throw new Backend.Fail(422, "日期格式错误");
        }
        return value;
    }

    /** The figures of the team and of the user alone, over all time ("") or one month or day (a date prefix). */
    static JsonObject statistics(Backend b, JsonObject user, String period) {
        List<JsonObject> team = b.team(user);
        JsonObject data = new JsonObject();
        data.addProperty("user_name", str(user, "name"));
        data.addProperty("team_user_count", team.stream().filter(u -> in(u, "created_at", period)).count());
        data.addProperty("direct_user_count", team.stream().filter(u -> str(u, "parent_id").equals(str(user, "id")) && in(u, "created_at", period)).count());
        figures(b, data, "team_", team, period);
        figures(b, data, "user_", List.of(user), period);
        return data;
    }

    private static void figures(Backend b, JsonObject data, String prefix, List<JsonObject> makers, String period) {
        List<String> ids = new ArrayList<>();
        makers.forEach(u -> ids.add(str(u, "id")));
        List<JsonObject> machines = b.filter("machines", m -> ids.contains(str(m, "user_id")));
        List<JsonObject> trades = b.filter("trades", t -> ids.contains(str(t, "user_id")) && in(t, "created_at", period));
        data.addProperty(prefix + "trade_amount", Backend.sum(trades, "trade_amount"));
        data.addProperty(prefix + "trade_count", trades.size());
        data.addProperty(prefix + "machine_count", machines.stream().filter(m -> in(m, "created_at", period)).count());
        data.addProperty(prefix + "bind_count", machines.stream().filter(m -> done(m, "bind_at", period)).count());
        data.addProperty(prefix + "act_count", machines.stream().filter(m -> done(m, "act_at", period)).count());
    }

    /** Whether the row's date lies in the period; every row is in all time. */
    private static boolean in(JsonObject row, String field, String period) {
        return period.isEmpty() || str(row, field).startsWith(period);
    }

    /** Whether the row has a date in the field, in the period. */
    private static boolean done(JsonObject row, String field, String period) {
        return !str(row, field).isEmpty() && str(row, field).startsWith(period);
    }
}
