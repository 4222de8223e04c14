/*
 * Backend stand-in: the profit screens' rewards and commissions (the user's records by date range,
 * type, policy and machine number, paged, with their totals) and the wallets of amounts still to be
 * recorded.
 */
package backend;

import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class ProfitApi {

    private ProfitApi() {
    }

    static void register(Backend b) {
        rewards(b, "/api/activation_bonuses", "/api/activation_bonuses_total", "activation");
        rewards(b, "/api/expand_bonuses", "/api/expand_bonuses_total", "expand");
        rewards(b, "/api/vip_bonuses", "/api/vip_bonuses_total", "vip");
        rewards(b, "/api/deposit_bonuses_list", "/api/deposit_bonuses_total", "deposit");
        rewards(b, "/api/promotion_bonuses", "/api/promotion_bonuses_total", "promotion");
        rewards(b, "/api/team_bonuses", "/api/team_bonuses_total", "team_bonus");
        b.route("GET", "/api/user_commissions", req -> Backend.page(req, answers(b, inRange(req, records(b, req, "commissions", "user")))));
        // Card payments (type 1) are standard or VIP cards by their "card" field; scans are type 2.
        b.route("GET", "/api/user_commissions_total", req -> {
            List<JsonObject> rows = answers(b, inRange(req, records(b, req, "commissions", "user")));
            JsonObject total = new JsonObject();
            total.addProperty("trade_amount", String.valueOf(Backend.sum(rows, "trade_amount")));
            total.addProperty("total_amount", String.valueOf(Backend.sum(rows, "total_amount")));
            total.addProperty("standard_card_total", String.valueOf(Backend.sum(cards(rows, "1", "standard"), "total_amount")));
            total.addProperty("vip_card_total", String.valueOf(Backend.sum(cards(rows, "1", "vip"), "total_amount")));
            total.addProperty("code_total", String.valueOf(Backend.sum(cards(rows, "2", ""), "total_amount")));
            total.addProperty("count", String.valueOf(rows.size()));
            return total;
        });
        b.route("GET", "/api/team_commissions", req -> Backend.page(req, answers(b, inRange(req, records(b, req, "commissions", "team")))));
        b.route("GET", "/api/team_commissions_total", req -> {
            List<JsonObject> rows = answers(b, inRange(req, records(b, req, "commissions", "team")));
            JsonObject total = new JsonObject();
            total.addProperty("trade_amount", String.valueOf(Backend.sum(rows, "trade_amount")));
            total.addProperty("margin_total_amount", String.valueOf(Backend.sum(rows, "margin_total_amount")));
            total.addProperty("count", String.valueOf(rows.size()));
            return total;
        });
        // One wallet per policy; its balance is the sum of its four parts.
        b.route("GET", "/api/wallet", req -> {
            int userId = req.user().get("id").getAsInt();
            JsonArray list = new JsonArray();
            long balanceTotal = 0;
            for (JsonObject wallet : b.filter("wallets", w -> w.get("user_id").getAsInt() == userId)) {
                JsonObject answer = wallet.deepCopy();
                JsonObject policy = b.find("policies", p -> str(p, "id").equals(str(wallet, "agent_policy_id")));
                answer.addProperty("name", policy == null ? "" : str(policy, "name"));
                long balance = amount(wallet, "commission_amount", "bonus_amount", "free_capitals_amount", "lock_capitals_amount");
                answer.addProperty("balance", String.valueOf(balance));
                balanceTotal += balance;
                list.add(answer);
            }
            JsonObject data = new JsonObject();
            data.addProperty("balance_total", String.valueOf(balanceTotal));
            data.add("list", list);
            return data;
        });
    }

    /**
     * The user's earnings as the profit tab sums them: every reward and commission, with the
     * tab's category, its amount and its date.
     */
    static List<JsonObject> earnings(Backend b, int userId) {
        String[][] categories = {{"activation", "activation_bonuses"}, {"expand", "expand_bonuses"}, {"vip", "vip_bonuses"},
                {"deposit", "deposit_bonuses"}, {"promotion", "promotion_bonuses"}, {"team_bonus", "team_bonuses"},
                {"user", "user_commissions"}, {"team", "team_commissions"}};
        List<JsonObject> earnings = new ArrayList<>();
        for (String table : new String[]{"rewards", "commissions"}) {
            for (JsonObject row : answers(b, b.filter(table, r -> r.get("user_id").getAsInt() == userId))) {
                for (String[] category : categories) {
                    if (category[0].equals(str(row, "kind"))) {
                        JsonObject earning = named("category", category[1]);
                        earning.addProperty("amount", str(row, row.has("amount") ? "amount" : row.has("margin_total_amount") ? "margin_total_amount" : "total_amount"));
                        earning.addProperty("created_at", str(row, "created_at"));
                        earnings.add(earning);
                    }
                }
            }
        }
        return earnings;
    }

    /** A reward list and its totals: the sum over the range, yesterday's sum and this month's. */
    private static void rewards(Backend b, String listPath, String totalPath, String kind) {
        b.route("GET", listPath, req -> Backend.page(req, answers(b, inRange(req, records(b, req, "rewards", kind)))));
        b.route("GET", totalPath, req -> {
            List<JsonObject> rows = records(b, req, "rewards", kind);
            String yesterday = Backend.day(1);
            String month = LocalDate.now().toString().substring(0, 7);
            JsonObject total = new JsonObject();
            total.addProperty("total_amount", String.valueOf(Backend.sum(inRange(req, rows), "amount")));
            total.addProperty("yesterday_amount", String.valueOf(Backend.sum(filter(rows, r -> str(r, "created_at").startsWith(yesterday)), "amount")));
            total.addProperty("month_amount", String.valueOf(Backend.sum(filter(rows, r -> str(r, "created_at").startsWith(month)), "amount")));
            return total;
        });
    }

    /**
     * The user's records of the kind that match the request's type, policy ("0" or none: all) and
     * machine number (part of it; empty: all), newest first.
     */
    private static List<JsonObject> records(Backend b, Backend.Req req, String table, String kind) {
        int userId = req.user().get("id").getAsInt();
        String type = req.param("type", "0");
        String policyId = req.param("policy_id", "0");
        String machineNumber = req.param("machine_number", "");
        List<JsonObject> rows = b.filter(table, r -> str(r, "kind").equals(kind) && r.get("user_id").getAsInt() == userId
                && ("0".equals(type) || str(r, "type").equals(type))
                && ("0".equals(policyId) || str(machine(b, r), "agent_policy_id").equals(policyId))
                && str(r, "machine_number").contains(machineNumber));
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "created_at")).reversed());
        return rows;
    }

    private static List<JsonObject> inRange(Backend.Req req, List<JsonObject> rows) {
        return filter(rows, r -> Backend.inDates(r, "created_at", req.param("start_date"), req.param("end_date")));
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>(rows);
        found.removeIf(match.negate());
        return found;
    }

    /** Rows of the payment type, and for cards of the card kind. */
    private static List<JsonObject> cards(List<JsonObject> rows, String type, String card) {
        return filter(rows, r -> str(r, "type").equals(type) && str(r, "card").equals(card));
    }

    /** The machine a record names, or an empty object. */
    private static JsonObject machine(Backend b, JsonObject record) {
        JsonObject machine = b.find("machines", m -> str(m, "machine_number").equals(str(record, "machine_number")));
        return machine == null ? new JsonObject() : machine;
    }

    /** The records as the app reads them: with their policy, machine, partner and summed amounts. */
    private static List<JsonObject> answers(Backend b, List<JsonObject> rows) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject answer = row.deepCopy();
            if (row.has("machine_number")) {
                JsonObject machine = machine(b, row);
                JsonObject policy = b.find("policies", p -> str(p, "id").equals(str(machine, "agent_policy_id")));
                answer.add("agent_policy", named("name", policy == null ? "" : str(policy, "name")));
                answer.add("machine", named("machine_type_name", str(machine, "machine_type_name")));
            }
            if (row.has("partner_id")) {
                JsonObject partner = b.user(row.get("partner_id").getAsInt());
                JsonObject person = named("name", str(partner, "name"));
                person.addProperty("phone", str(partner, "phone"));
                answer.add("partner", person);
                answer.addProperty("from_user_name", str(partner, "name"));
            }
            if (row.has("trade_commission_amount")) {
                answer.addProperty("total_amount", String.valueOf(amount(row, "trade_commission_amount", "count_commission_amount")));
            }
            if (row.has("margin_trade_commission_amount")) {
                answer.addProperty("margin_total_amount", String.valueOf(amount(row, "margin_trade_commission_amount", "margin_count_commission_amount")));
            }
            answers.add(answer);
        }
        return answers;
    }

    /** The sum of the row's amount fields. */
    private static long amount(JsonObject row, String... fields) {
        long total = 0;
        for (String field : fields) {
            total += Backend.sum(List.of(row), field);
        }
        return total;
    }

    private static JsonObject named(String field, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(field, value);
        return object;
    }
}
