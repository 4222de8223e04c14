/*
 * Backend stand-in: the shop (categories, products, freight), the user's shipping addresses, and
 * orders (placing, listing, cancelling, their machines and shipment, paying), plus the customer
 * service page. Paying goes to a billing stand-in that always answers unpaid.
 */
package backend;

import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

final class ShopApi {

    private ShopApi() {
    }

    static void register(Backend b) {
        b.route("GET", "/api/category", req -> {
            req.user();
            return Backend.array(b.table("categories"));
        });
        b.route("GET", "/api/product", req -> {
            req.user();
            String category = req.param("category_id", "");
            return Backend.page(req, b.filter("products", p -> category.isEmpty() || str(p, "category_id").equals(category)));
        });
        b.route("GET", "/api/product/{id}", req -> {
            req.user();
            return product(b, req.param("id"));
        });
        b.route("GET", "/api/freight_temp", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("freight", freight(b, address(b, req.user(), req.param("address_id"))));
            return data;
        });
        b.route("GET", "/api/address", req -> {
            List<JsonObject> mine = mine(b, "addresses", req.user());
            mine.sort(Comparator.comparing((JsonObject a) -> !"1".equals(str(a, "state"))));
            return Backend.page(req, mine);
        });
        b.route("GET", "/api/address/get_default", req -> {
            JsonObject user = req.user();
            JsonObject address = b.find("addresses", a -> mine(a, user) && "1".equals(str(a, "state")));
            if (address == null) {
                throw new Backend.Fail(404, "暂无收货地址");
            }
            return address;
        });
        b.route("POST", "/api/address", req -> {
            JsonObject user = req.user();
            JsonObject address = new JsonObject();
            address.addProperty("user_id", user.get("id").getAsInt());
            address.addProperty("name", req.required("name", "请输入收货人姓名").trim());
            String phone = req.required("phone", "请输入手机号码").trim();
            if (!phone.matches("1\\d{10}")) {
                throw new Backend.Fail(422, "手机号码格式错误");
            }
            address.addProperty("phone", phone);
            address.addProperty("province", req.required("province", "请输入所在省份").trim());
            address.addProperty("city", req.required("city", "请输入所在城市").trim());
            address.addProperty("area", req.required("area", "请输入所在区县").trim());
            address.addProperty("detail", req.required("detail", "请输入详细地址").trim());
            // A user's first address becomes the default one.
            address.addProperty("state", mine(b, "addresses", user).isEmpty() ? "1" : "0");
            return new Backend.Ok("添加成功", b.insert("addresses", address));
        });
        b.route("POST", "/api/order/place_order_new", req -> placeOrder(b, req));
        b.route("GET", "/api/order", req -> {
            String state = req.param("order_state", "0");
            List<JsonObject> orders = mine(b, "orders", req.user());
            orders.removeIf(o -> !str(o, "order_state").equals(state));
            orders.sort(Comparator.comparing((JsonObject o) -> str(o, "created_at")).reversed());
            return Backend.page(req, orders);
        });
        b.route("POST", "/api/order/cancel_order_new", req -> {
            JsonObject user = req.user();
            JsonObject order = order(b, user, req.param("id"));
            if (!"0".equals(str(order, "order_state"))) {
                throw new Backend.Fail(422, "只能取消待付款的订单");
            }
            // The stock and the deducted amounts go back.
            JsonObject product = product(b, str(order, "agent_policy_id"));
            add(product, "stock", Long.parseLong(str(order, "machine_count")));
            add(user, "capitals_amount", Long.parseLong(str(order, "capitals_deduction")));
            add(user, "ye_amount", Long.parseLong(str(order, "ye_deduction")));
            b.table("orders").remove(order);
            return new Backend.Ok("订单已取消", null);
        });
        b.route("GET", "/api/order/{id}", req -> {
            JsonElement machines = order(b, req.user(), req.param("id")).get("machine_numbers");
            return machines == null ? new JsonArray() : machines;
        });
        b.route("POST", "/api/order/pay", req -> {
            JsonObject order = order(b, req.user(), req.required("order_id", "订单不存在"));
            if (!"0".equals(str(order, "order_state"))) {
                throw new Backend.Fail(422, "该订单无需支付");
            }
            // Billing stand-in: no payment service answers here, so the order stays unpaid.
            throw new Backend.Fail(422, "支付未完成，订单仍待付款");
        });
        b.route("GET", "/api/customer_service", req -> {
            req.user();
            JsonObject data = new JsonObject();
            data.addProperty("customer_service", str(b.table("customer_service").get(0), "customer_service"));
            return data;
        });
    }

    /**
     * Places an order of one product: the subtotal is taken from the startup funds first, then the
     * balance, as the flags ask; freight is always added; stock and balances change at once.
     */
    private static Object placeOrder(Backend b, Backend.Req req) {
        JsonObject user = req.user();
        JsonObject address = address(b, user, req.required("address_id", "请选择收货地址"));
        JsonObject product = product(b, req.param("agent_policy_id"));
        long number;
        try {
            number = Long.parseLong(req.param("number", ""));
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 1) {
            throw new Backend.Fail(422, "购买数量不能少于1");
        }
        String typeName = str(product, "name");
        JsonArray types = product.getAsJsonArray("machine_types");
        String type = req.param("machine_type", "");
        boolean typeFound = types.size() == 0 && "1".equals(type);
        for (JsonElement t : types) {
            if (str(t.getAsJsonObject(), "value").equals(type)) {
                typeName = str(t.getAsJsonObject(), "name");
                typeFound = true;
            }
        }
        if (!typeFound) {
            throw new Backend.Fail(422, "请选择正确的机具型号");
        }
        if (number > Long.parseLong(str(product, "stock"))) {
            throw new Backend.Fail(422, "库存不足");
        }
        long subtotal = Long.parseLong(str(product, "price")) * number;
        long capitals = "1".equals(req.param("is_capitals")) ? Math.min(Long.parseLong(str(user, "capitals_amount")), subtotal) : 0;
        long balance = "1".equals(req.param("is_dikou")) ? Math.min(Long.parseLong(str(user, "ye_amount")), subtotal - capitals) : 0;
        long freight = Long.parseLong(freight(b, address));
        long amount = subtotal - capitals - balance + freight;

        add(product, "stock", -number);
        add(user, "capitals_amount", -capitals);
        add(user, "ye_amount", -balance);
        JsonObject order = new JsonObject();
        order.addProperty("user_id", user.get("id").getAsInt());
        order.addProperty("agent_policy_id", str(product, "id"));
        order.addProperty("order_name", str(product, "name"));
        order.addProperty("image", str(product, "image"));
        order.addProperty("machine_type", type);
        order.addProperty("machine_type_name", typeName);
        order.addProperty("machine_count", String.valueOf(number));
        order.addProperty("address_id", str(address, "id"));
        order.addProperty("freight", String.valueOf(freight));
        order.addProperty("capitals_deduction", String.valueOf(capitals));
        order.addProperty("ye_deduction", String.valueOf(balance));
        order.addProperty("amount", String.valueOf(amount));
        order.addProperty("order_state", amount > 0 ? "0" : "1");
        order.addProperty("note", req.param("note", ""));
        order.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        b.insert("orders", order);
        order.addProperty("order_sn", "SO" + (100000 + order.get("id").getAsInt()));

        JsonObject data = new JsonObject();
        for (String field : new String[]{"id", "order_sn", "amount", "order_state"}) {
            data.add(field, order.get(field));
        }
        return new Backend.Ok(amount > 0 ? "下单成功，请支付" : "下单成功", data);
    }

    private static boolean mine(JsonObject row, JsonObject user) {
        return str(row, "user_id").equals(str(user, "id"));
    }

    private static List<JsonObject> mine(Backend b, String table, JsonObject user) {
        return b.filter(table, row -> mine(row, user));
    }

    private static JsonObject product(Backend b, String id) {
        JsonObject product = b.find("products", p -> str(p, "id").equals(id));
        if (product == null) {
            throw new Backend.Fail(404, "产品不存在");
        }
        return product;
    }

    private static JsonObject address(Backend b, JsonObject user, String id) {
        JsonObject address = b.find("addresses", a -> mine(a, user) && str(a, "id").equals(id));
        if (address == null) {
            throw new Backend.Fail(422, "收货地址不存在");
        }
        return address;
    }

    private static JsonObject order(Backend b, JsonObject user, String id) {
        JsonObject order = b.find("orders", o -> mine(o, user) && str(o, "id").equals(id));
        if (order == null) {
            throw new Backend.Fail(404, "订单不存在");
        }
        return order;
    }

    /** The freight to the address's province, in fen; the row without a province holds for all others. */
    private static String freight(Backend b, JsonObject address) {
        JsonObject rate = b.find("freights", f -> str(f, "province").equals(str(address, "province")));
        return str(rate != null ? rate : b.find("freights", f -> str(f, "province").isEmpty()), "freight");
    }

    /** Adds to an amount the row keeps as a string of whole numbers. */
    private static void add(JsonObject row, String field, long delta) {
        row.addProperty(field, String.valueOf(Long.parseLong(str(row, field)) + delta));
    }
}
