/*
 * Backend stand-in: the machines. The user's machines by policy, SN range and state, the makers
 * to transfer them to, the transfers (which move the machines and are kept in "transfers"), and
 * the machine counts of the user and the team.
 */
package backend;

import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MachineApi {

    private MachineApi() {
    }

    static void register(Backend b) {
        b.route("GET", "/api/transfer_statistics", req -> {
            List<JsonObject> subordinates = subordinates(b, req.user());
            JsonObject data = new JsonObject();
            data.addProperty("subordinate", subordinates.size());
            data.addProperty("machine", machinesOf(b, subordinates).size());
            return data;
        });
        b.route("GET", "/api/transfer_machine_list", req -> {
            String me = str(req.user(), "id");
            String policy = req.param("agent_policy_id", "0");
            String prefix = req.param("sn_title", "");
            String begin = number(req.param("sn_begin", ""));
            String end = number(req.param("sn_end", ""));
            String type = req.param("type", "");
            List<JsonObject> rows = b.filter("machines", m -> str(m, "user_id").equals(me)
                    && ("0".equals(policy) || str(m, "agent_policy_id").equals(policy))
                    && inSnRange(str(m, "machine_number"), prefix, begin, end)
                    && activation(m, type));
            rows.sort(Comparator.comparing(m -> str(m, "machine_number")));
            return Backend.page(req, rows);
        });
        b.route("GET", "/api/subordinate_list", req -> {
            String search = req.param("search", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject user : subordinates(b, req.user())) {
                if (str(user, "phone").contains(search) || str(user, "name").contains(search)) {
                    JsonObject maker = new JsonObject();
                    for (String field : new String[]{"id", "name", "phone"}) {
                        maker.add(field, user.get(field));
                    }
                    rows.add(maker);
                }
            }
            return Backend.page(req, rows);
        });
        b.route("POST", "/api/transfer", req -> transfer(b, req));
        b.route("GET", "/api/transfer", req -> {
            String me = str(req.user(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject transfer : b.filter("transfers", t -> str(t, "user_id").equals(me))) {
                JsonObject row = new JsonObject();
                row.add("id", transfer.get("id"));
                row.add("created_at", transfer.get("created_at"));
                row.addProperty("machine_count", transfer.getAsJsonArray("machine_numbers").size());
                JsonObject policy = new JsonObject();
                policy.addProperty("name", str(b.find("policies", p -> str(p, "id").equals(str(transfer, "agent_policy_id"))), "name"));
                row.add("agent_policy", policy);
                JsonObject maker = b.user(transfer.get("to_user_id").getAsInt());
                JsonObject toUser = new JsonObject();
                toUser.addProperty("name", str(maker, "name"));
                toUser.addProperty("phone", str(maker, "phone"));
                row.add("to_user", toUser);
                rows.add(0, row);
            }
            return Backend.page(req, rows);
        });
        b.route("GET", "/api/transfer_detail", req -> {
            String me = str(req.user(), "id");
            String id = req.param("id", "");
            JsonObject transfer = b.find("transfers", t -> str(t, "id").equals(id) && str(t, "user_id").equals(me));
            if (transfer == null) {
                throw new Backend.Fail(404, "划拨记录不存在");
            }
            return transfer.getAsJsonArray("machine_numbers");
        });
        b.route("GET", "/api/machine_list", req -> {
            String owner = viewable(b, req);
            String type = req.param("type", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject machine : b.filter("machines", m -> str(m, "user_id").equals(owner) && ofType(m, type))) {
                JsonObject row = machine.deepCopy();
                JsonObject merchant = b.find("merchants", m -> str(m, "id").equals(str(machine, "merchant_id")));
                for (String field : new String[]{"merchant_name", "merchant_phone", "merchant_number"}) {
                    row.addProperty(field, merchant == null ? "" : str(merchant, field));
                }
                rows.add(row);
            }
            return Backend.page(req, rows);
        });
        b.route("GET", "/api/machine_total", req -> {
            String owner = viewable(b, req);
            String type = req.param("type", "");
            String field = "3".equals(type) ? "act_at" : "2".equals(type) ? "bind_at" : "created_at";
            List<JsonObject> rows = b.filter("machines", m -> str(m, "user_id").equals(owner) && ofType(m, type));
            String yesterday = Backend.day(1);
            String month = LocalDate.now().toString().substring(0, 7);
            JsonObject data = new JsonObject();
            data.addProperty("all_count", rows.size());
            data.addProperty("yesterday_count", rows.stream().filter(m -> str(m, field).startsWith(yesterday)).count());
            data.addProperty("month_count", rows.stream().filter(m -> str(m, field).startsWith(month)).count());
            return data;
        });
        b.route("GET", "/api/team_machine_total", req -> {
            List<JsonObject> machines = machinesOf(b, b.team(req.user()));
            JsonObject data = new JsonObject();
            data.addProperty("not_bind", machines.stream().filter(m -> ofType(m, "1")).count());
            data.addProperty("bind", machines.stream().filter(m -> ofType(m, "2")).count());
            data.addProperty("activate", machines.stream().filter(m -> ofType(m, "3")).count());
            return data;
        });
        b.route("GET", "/api/team_machine_statistics", req -> {
            String search = req.param("search", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject member : b.team(req.user())) {
                if (str(member, "phone").contains(search) || str(member, "name").contains(search)) {
                    List<JsonObject> machines = machinesOf(b, List.of(member));
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(member, "id"));
                    row.addProperty("name", str(member, "name"));
                    row.addProperty("phone", str(member, "phone"));
                    row.addProperty("machine_count", String.valueOf(machines.size()));
                    row.addProperty("activate", String.valueOf(machines.stream().filter(m -> ofType(m, "3")).count()));
                    rows.add(row);
                }
            }
            return Backend.page(req, rows);
        });
    }

    /** Moves the listed machines of the user to a direct subordinate and records the transfer. */
    private static Backend.Ok transfer(Backend b, Backend.Req req) {
        JsonObject me = req.user();
        String policy = req.param("agent_policy_id", "0");
        if ("0".equals(policy) || b.find("policies", p -> str(p, "id").equals(policy)) == null) {
            throw new Backend.Fail(422, "请先选择政策");
        }
        String toUserId = req.param("to_user_id", "");
        JsonObject maker = b.find("users", u -> str(u, "id").equals(toUserId) && str(u, "parent_id").equals(str(me, "id")));
        if (maker == null) {
            throw new Backend.Fail(422, "只能划拨给直属下级创客");
        }
        String type = req.param("type", "");
        List<JsonObject> machines = new ArrayList<>();
        JsonArray numbers = new JsonArray();
        for (String number : req.required("machine_numbers", "请选择要划拨的机具").split(",")) {
            JsonObject machine = b.find("machines", m -> str(m, "machine_number").equals(number));
            if (machine == null || !str(machine, "user_id").equals(str(me, "id"))) {
                throw new Backend.Fail(422, "机具" + number + "不属于你");
            }
            if (!str(machine, "agent_policy_id").equals(policy) || !activation(machine, type)) {
                throw new Backend.Fail(422, "机具" + number + "不符合所选政策或激活状态");
            }
            machines.add(machine);
            numbers.add(number);
        }
        String now = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        for (JsonObject machine : machines) {
            machine.add("user_id", maker.get("id"));
            machine.addProperty("created_at", now);
        }
        JsonObject record = new JsonObject();
        record.add("user_id", me.get("id"));
        record.add("to_user_id", maker.get("id"));
        record.addProperty("agent_policy_id", Integer.parseInt(policy));
        record.add("machine_numbers", numbers);
        record.addProperty("created_at", now);
        b.insert("transfers", record);
        return new Backend.Ok("划拨成功", null);
    }

    /** The owner named by user_id: the user or a member of the user's team; refuses anyone else. */
    private static String viewable(Backend b, Backend.Req req) {
        JsonObject me = req.user();
        String owner = req.param("user_id", "");
        if (owner.equals(str(me, "id")) || b.team(me).stream().anyMatch(u -> str(u, "id").equals(owner))) {
            return owner;
        }
        throw new Backend.Fail(403, "无权查看该创客的机具");
    }

    private static List<JsonObject> subordinates(Backend b, JsonObject user) {
        return b.filter("users", u -> str(u, "parent_id").equals(str(user, "id")));
    }

    private static List<JsonObject> machinesOf(Backend b, List<JsonObject> users) {
        return b.filter("machines", m -> users.stream().anyMatch(u -> str(u, "id").equals(str(m, "user_id"))));
    }

    /** Tab types of the machine lists: "1" not bound, "2" bound, "3" activated; anything else all. */
    private static boolean ofType(JsonObject machine, String type) {
        switch (type) {
            case "1":
                return "0".equals(str(machine, "bind_state"));
            case "2":
                return !"0".equals(str(machine, "bind_state"));
            case "3":
                return !"0".equals(str(machine, "act_state"));
            default:
                return true;
        }
    }

    /** The transfer filter's state: "0" not activated, "1" activated, "" all. */
    private static boolean activation(JsonObject machine, String type) {
        return type.isEmpty() || "0".equals(type) == "0".equals(str(machine, "act_state"));
    }

    /** A machine number matches when it starts with the prefix and the digits after it lie from begin to end. */
    private static boolean inSnRange(String number, String prefix, String begin, String end) {
        if (!number.startsWith(prefix)) {
            return false;
        }
        String rest = number.substring(prefix.length());
        if (begin.isEmpty() && end.isEmpty()) {
            return true;
        }
        if (!rest.matches("\\d+")) {
            return false;
        }
        BigInteger value = new BigInteger(rest);
        return (begin.isEmpty() || value.compareTo(new BigInteger(begin)) >= 0) && (end.isEmpty() || value.compareTo(new BigInteger(end)) <= 0);
    }

    private static String number(String value) {
        if (!value.matches("\\d*")) {
            throw new Backend.Fail(422, "SN号段只能是数字");
        }
        return value;
    }
}
