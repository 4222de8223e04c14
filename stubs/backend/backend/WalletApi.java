/*
 * Backend stand-in: the wallets' records, withdrawals and their config, the bank card, the
 * merchants with their transactions, the classroom articles and the monthly activation ranking.
 */
package backend;

import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

final class WalletApi {

    private WalletApi() {
    }

    static void register(Backend b) {
        b.route("GET", "/api/new_wallet/ye_wallet_record_list", req -> records(b, req, "ye"));
        b.route("GET", "/api/new_wallet/capitals_wallet_record_list", req -> records(b, req, "capitals"));
        b.route("GET", "/api/new_wallet/withdraw_config", req -> {
            req.user();
            return config(b, req.param("type"));
        });
        // The balance wallet's own withdraw path (type 1), beside the startup funds' (type 2).
        b.route("POST", "/api/new_wallet/ye_withdraw", req -> withdraw(b, req, "ye", "ye_amount", "1", "余额提现"));
        b.route("POST", "/api/new_wallet/capitals_withdraw", req -> withdraw(b, req, "capitals", "capitals_amount", "2", "创业金提现"));
        b.route("GET", "/api/new_wallet/withdraw_list", req -> {
            int userId = req.user().get("id").getAsInt();
            return Backend.page(req, newestFirst(b.filter("withdrawals", w -> w.get("user_id").getAsInt() == userId)));
        });
        b.route("POST", "/api/user/bank", req -> {
            JsonObject bank = new JsonObject();
            bank.addProperty("bank_name", req.required("bank_name", "请输入开户银行"));
            String code = req.required("bank_code", "请输入银行卡号");
            if (!code.matches("\\d{12,19}")) {
                throw new Backend.Fail(422, "银行卡号格式错误");
            }
            bank.addProperty("bank_code", code);
            bank.addProperty("bank_city", req.required("bank_city", "请输入开户城市"));
            bank.addProperty("bank_source", req.required("bank_source", "请输入开户支行"));
            String phone = req.required("reserve_phone", "请输入预留手机号");
            if (!phone.matches("1\\d{10}")) {
                throw new Backend.Fail(422, "手机号码格式错误");
            }
            bank.addProperty("reserve_phone", phone);
            req.user().add("bank", bank);
            return new Backend.Ok("绑定成功", null);
        });

        b.route("GET", "/api/merchant_total", req -> {
            List<JsonObject> mine = merchants(b, req.user(), "");
            String month = LocalDate.now().toString().substring(0, 7);
            JsonObject total = new JsonObject();
            total.addProperty("all_count", mine.size());
            total.addProperty("yesterday_count", mine.stream().filter(m -> str(m, "bind_at").startsWith(Backend.day(1))).count());
            total.addProperty("month_count", mine.stream().filter(m -> str(m, "bind_at").startsWith(month)).count());
            return total;
        });
        b.route("GET", "/api/merchants", req -> Backend.page(req, merchants(b, req.user(), req.param("search", ""))));
        b.route("GET", "/api/md_total", req -> {
            List<JsonObject> trades = trades(b, req);
            JsonObject total = new JsonObject();
            total.addProperty("trade_amount", Backend.sum(trades, "trade_amount"));
            total.addProperty("count", trades.size());
            return total;
        });
        b.route("GET", "/api/md_list", req -> Backend.page(req, newestFirst(trades(b, req))));

        b.route("GET", "/api/classify", req -> {
            req.user();
            return Backend.array(b.table("classifies"));
        });
        b.route("GET", "/api/article", req -> {
            req.user();
            String classify = req.required("classify_id", "请选择分类");
            return Backend.page(req, b.filter("articles", a -> str(a, "classify_id").equals(classify)));
        });

        b.route("GET", "/api/activity/activity_ranking_list", req -> {
            req.user();
            String month = req.param("month", LocalDate.now().toString().substring(0, 7));
            if (!month.matches("\\d{4}-\\d{2}")) {
                throw new Backend.Fail(422, "月份格式错误");
            }
            // Makers ranked by the machines activated in the month, most first.
            List<JsonObject> ranked = b.filter("users", u -> activated(b, u, month) > 0);
            ranked.sort(Comparator.comparingLong((JsonObject u) -> -activated(b, u, month)).thenComparingInt(u -> u.get("id").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject user : ranked) {
                JsonObject row = new JsonObject();
                row.addProperty("ranking", String.valueOf(list.size() + 1));
                row.addProperty("avatar", str(user, "avatar"));
                row.addProperty("name", str(user, "name"));
                row.addProperty("number", String.valueOf(activated(b, user, month)));
                list.add(row);
            }
            return list;
        });
    }

    private static JsonObject records(Backend b, Backend.Req req, String wallet) {
        int userId = req.user().get("id").getAsInt();
        return Backend.page(req, newestFirst(b.filter("wallet_records",
                r -> r.get("user_id").getAsInt() == userId && str(r, "wallet").equals(wallet))));
    }

    private static JsonObject config(Backend b, String type) {
        JsonObject config = b.find("withdraw_configs", c -> str(c, "type").equals(type));
        if (config == null) {
            throw new Backend.Fail(422, "提现类型错误");
        }
        return config;
    }

    /**
     * Withdraws the amount (yuan) from the wallet field of the user: at least 100 yuan, at most the
     * balance, to a bound card. Records the withdrawal with its tax and fee, and the wallet's record.
     */
    private static Backend.Ok withdraw(Backend b, Backend.Req req, String wallet, String field, String type, String note) {
        JsonObject user = req.user();
        long amount;
        try {
            BigDecimal yuan = new BigDecimal(req.required("amount", "请输入提现金额").trim());
            amount = yuan.movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new Backend.Fail(422, "提现金额格式错误");
        }
        JsonElement bank = user.get("bank");
        if (bank == null || bank.isJsonNull()) {
            throw new Backend.Fail(422, "请先绑定银行卡");
        }
        if (amount < 10000) {
            throw new Backend.Fail(422, "提现金额不能少于100元");
        }
        long balance = Long.parseLong(str(user, field));
        if (amount > balance) {
            throw new Backend.Fail(422, "可提现金额不足");
        }
        JsonObject config = config(b, type);
        long tax = new BigDecimal(str(config, "tax")).multiply(BigDecimal.valueOf(amount)).setScale(0, RoundingMode.HALF_UP).longValue();
        long fee = Long.parseLong(str(config, "fee"));
        user.addProperty(field, String.valueOf(balance - amount));
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("user_id", user.get("id").getAsInt());
        withdrawal.addProperty("wallet", wallet);
        withdrawal.addProperty("note", note);
        withdrawal.addProperty("amount", String.valueOf(amount));
        withdrawal.addProperty("tax", String.valueOf(tax));
        withdrawal.addProperty("fee", String.valueOf(fee));
        withdrawal.addProperty("actual_amount", String.valueOf(amount - tax - fee));
        withdrawal.addProperty("type", "0");
        withdrawal.addProperty("created_at", now);
        b.insert("withdrawals", withdrawal);
        JsonObject record = new JsonObject();
        record.addProperty("user_id", user.get("id").getAsInt());
        record.addProperty("wallet", wallet);
        record.addProperty("note", note);
        record.addProperty("type", "2");
        record.addProperty("amount", String.valueOf(amount));
        record.addProperty("is_free", "1");
        record.addProperty("created_at", now);
        b.insert("wallet_records", record);
        return new Backend.Ok("提现申请已提交", null);
    }

    /** The user's merchants matching the search (name, phone, merchant or machine number), with their machine's state. */
    private static List<JsonObject> merchants(Backend b, JsonObject user, String search) {
        int userId = user.get("id").getAsInt();
        List<JsonObject> found = b.filter("merchants", m -> m.get("user_id").getAsInt() == userId
                && (str(m, "merchant_name") + " " + str(m, "merchant_phone") + " " + str(m, "merchant_number") + " " + str(m, "machine_number")).contains(search));
        found.replaceAll(merchant -> {
            JsonObject row = merchant.deepCopy();
            JsonObject machine = b.find("machines", m -> str(m, "machine_number").equals(str(merchant, "machine_number")));
            JsonObject policy = b.find("policies", p -> str(p, "id").equals(str(machine, "agent_policy_id")));
            JsonObject agentPolicy = new JsonObject();
            agentPolicy.addProperty("name", policy == null ? "" : str(policy, "name"));
            row.add("agent_policy", agentPolicy);
            for (String field : new String[]{"machine_type_name", "act_state", "bind_state", "bind_at"}) {
                row.addProperty(field, str(machine, field));
            }
            return row;
        });
        return found;
    }

    /** The user's transactions of one machine, of a type ("0" all), from start_date to end_date. */
    private static List<JsonObject> trades(Backend b, Backend.Req req) {
        int userId = req.user().get("id").getAsInt();
        String machine = req.required("machine_number", "请选择机具");
        String type = req.param("type", "0");
        return b.filter("trades", t -> t.get("user_id").getAsInt() == userId && str(t, "machine_number").equals(machine)
                && ("0".equals(type) || str(t, "type").equals(type))
                && Backend.inDates(t, "created_at", req.param("start_date"), req.param("end_date")));
    }

    private static long activated(Backend b, JsonObject user, String month) {
        return b.filter("machines", m -> m.get("user_id").getAsInt() == user.get("id").getAsInt()
                && "1".equals(str(m, "act_state")) && str(m, "act_at").startsWith(month)).size();
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "created_at")).thenComparingInt(r -> r.get("id").getAsInt()).reversed());
        return rows;
    }
}
