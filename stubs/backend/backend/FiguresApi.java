/*
 * Backend stand-in: the figures of the home, profit and team tabs (also read by the performance
 * screen): the home totals, profits per period and category, and the user's own figures against
 * those of the team below.
 */
package backend;

import static backend.Backend.str;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

final class FiguresApi {

    private static final String[] CATEGORIES = {"user_commissions", "activation_bonuses", "deposit_bonuses", "vip_bonuses",
            "team_commissions", "promotion_bonuses", "expand_bonuses", "team_bonuses"};

    private FiguresApi() {
    }

    static void register(Backend b) {
        // The five period figures always; the eight categories for the period of type: 0 all,
        // 1 this month, 2 last month, 3 today, 4 yesterday.
        b.route("GET", "/api/profit", req -> {
            int userId = req.user().get("id").getAsInt();
            String month = LocalDate.now().toString().substring(0, 7);
            String lastMonth = LocalDate.now().minusMonths(1).toString().substring(0, 7);
            String[] periods = {"", month, lastMonth, Backend.day(0), Backend.day(1)};
            String type = req.param("type", "0");
            if (!type.matches("[0-4]")) {
                throw new Backend.Fail(422, "类型错误");
            }
            List<JsonObject> mine = ProfitApi.earnings(b, userId);
            JsonObject profit = new JsonObject();
            profit.addProperty("profit_total", total(mine, "", null));
            profit.addProperty("today_profit", total(mine, periods[3], null));
            profit.addProperty("yesterday_profit", total(mine, periods[4], null));
            profit.addProperty("month_profit", total(mine, month, null));
            profit.addProperty("sub_month_profit", total(mine, lastMonth, null));
            for (String category : CATEGORIES) {
                profit.addProperty(category, total(mine, periods[Integer.parseInt(type)], category));
            }
            return profit;
        });
        // All-time totals: the transactions of the own machines, the commissions, the rewards and
        // the balance.
        b.route("GET", "/api/index", req -> {
            JsonObject user = req.user();
            long commissions = 0;
            long bonuses = 0;
            for (JsonObject earning : ProfitApi.earnings(b, user.get("id").getAsInt())) {
                long amount = Long.parseLong(str(earning, "amount"));
                if (str(earning, "category").endsWith("_commissions")) {
                    commissions += amount;
                } else {
                    bonuses += amount;
                }
            }
            JsonObject figures = new JsonObject();
            side(b, figures, "", Set.of(user.get("id").getAsInt()), m -> true, "");
            JsonObject index = new JsonObject();
            index.add("cumulative_transaction", figures.get("cumulative_transaction"));
            index.addProperty("total_commission", commissions);
            index.addProperty("total_bonus", bonuses);
            index.addProperty("balance", str(user, "ye_amount"));
            return index;
        });
        // Own figures ("my_") against the team's below ("team_"), for a policy ("0" all) and a
        // month (yyyy-MM, "0" all time): binds, activations and transactions of that month;
        // per-machine averages over the activated machines.
        b.route("GET", "/api/team", req -> {
            JsonObject user = req.user();
            String policy = req.param("policy_id", "0");
            String date = req.param("date", "0");
            if (!date.equals("0") && !date.matches("\\d{4}-\\d{2}")) {
                throw new Backend.Fail(422, "日期格式错误");
            }
            String month = date.equals("0") ? "" : date;
            Set<Integer> me = Set.of(user.get("id").getAsInt());
            Set<Integer> team = new HashSet<>();
            b.team(user).forEach(member -> team.add(member.get("id").getAsInt()));
            Predicate<JsonObject> ofPolicy = m -> policy.equals("0") || str(m, "agent_policy_id").equals(policy);
            JsonObject figures = new JsonObject();
            figures.addProperty("my_team", team.size());
            figures.addProperty("my_bind", b.filter("merchants", merchant -> me.contains(merchant.get("user_id").getAsInt())
                    && ofPolicy.test(b.find("machines", m -> str(m, "machine_number").equals(str(merchant, "machine_number"))))).size());
            figures.addProperty("machine_total", b.filter("machines", m -> (me.contains(owner(m)) || team.contains(owner(m))) && ofPolicy.test(m)).size());
            side(b, figures, "my_", me, ofPolicy, month);
            side(b, figures, "team_", team, ofPolicy, month);
            return figures;
        });
    }

    /** The sum of the profits whose date starts with the period ("" all), of one category (null all). */
    private static long total(List<JsonObject> profits, String period, String category) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : profits) {
            if (str(p, "created_at").startsWith(period) && (category == null || str(p, "category").equals(category))) {
                rows.add(p);
            }
        }
        return Backend.sum(rows, "amount");
    }

    private static int owner(JsonObject machine) {
        return machine.get("user_id").getAsInt();
    }

    private static void side(Backend b, JsonObject figures, String prefix, Set<Integer> users, Predicate<JsonObject> ofPolicy, String month) {
        List<JsonObject> machines = b.filter("machines", m -> users.contains(owner(m)) && ofPolicy.test(m));
        Set<String> numbers = new HashSet<>();
        long bound = 0;
        long activatedInMonth = 0;
        long activated = 0;
        for (JsonObject m : machines) {
            numbers.add(str(m, "machine_number"));
            bound += "1".equals(str(m, "bind_state")) && str(m, "bind_at").startsWith(month) ? 1 : 0;
            activatedInMonth += "1".equals(str(m, "act_state")) && str(m, "act_at").startsWith(month) ? 1 : 0;
            activated += "1".equals(str(m, "act_state")) ? 1 : 0;
        }
        List<JsonObject> trades = b.filter("trades", t -> numbers.contains(str(t, "machine_number")) && str(t, "created_at").startsWith(month));
        long amount = Backend.sum(trades, "trade_amount");
        figures.addProperty(prefix + "bind_count", bound);
        figures.addProperty(prefix + "activation", activatedInMonth);
        figures.addProperty(prefix + "cumulative_transaction", amount);
        figures.addProperty(prefix + "cumulative_count", trades.size());
        figures.addProperty(prefix + "avg_cumulative_transaction", activated == 0 ? 0 : amount / activated);
        figures.addProperty(prefix + "avg_cumulative_count", activated == 0 ? 0 : trades.size() / activated);
    }
}
