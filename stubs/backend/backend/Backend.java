/*
 * Stand-in for the app's backend server, which cannot be had here. Plain Java on
 * com.sun.net.httpserver, bound to 127.0.0.1. It keeps its data in memory, loaded at start from
 * backend-data.json, and does the work of each endpoint the app calls. Answers are
 * {"code", "message", "data"}; code 200 is success.
 *
 *   java -cp <test class path> backend.Backend 8765
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** One endpoint: answers a request with data, or throws Fail. */
    public interface Handler {
        Object handle(Req req);
    }

    /** A refused request: its code and message go back to the app. */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A web page: a title and a text, served as HTML. */
    public static final class Page {
        final String title;
        final String text;

        public Page(String title, String text) {
            this.title = title;
            this.text = text;
        }

        String html() {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                    + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>";
        }

        private static String escape(String text) {
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }

    /** A success answer with a message of its own. */
    public static final class Ok {
        final String message;
        final Object data;

        public Ok(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            this.path = Pattern.compile(regex.toString());
        }
    }

    static final int PER_PAGE = 10;
    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    /** Uploaded images by file name, served at /uploads/ besides the files of uploads/ beside the data. */
    final Map<String, byte[]> uploads = new HashMap<>();

    private Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend-data.json")) {
            // Dates in the data are written as {days-N}: N days before today.
            Matcher days = Pattern.compile("\\{days-(\\d+)}").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            StringBuffer text = new StringBuffer();
            while (days.find()) {
                days.appendReplacement(text, day(Integer.parseInt(days.group(1))));
            }
            days.appendTail(text);
            JsonObject data = JsonParser.parseString(text.toString()).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : data.entrySet()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(table.getKey(), rows);
            }
        }
        for (JsonObject login : table("logins")) {
            tokens.put(login.get("token").getAsString(), login.get("user_id").getAsInt());
        }
        AccountApi.register(this);
        MachineApi.register(this);
        ProfitApi.register(this);
        ShopApi.register(this);
        WalletApi.register(this);
        FiguresApi.register(this);
        MineApi.register(this);
        StartApi.register(this);
        PagesApi.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a backend with fresh data on the port; 0 takes a free one. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(Integer.parseInt(args.length > 0 ? args[0] : "8765"));
        System.out.println("Backend stand-in at " + backend.base());
    }

    /** Scheme, host and port, as the app's api.base setting takes it. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to the phone and not used yet, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Logs the user with that phone in, as a login answer would, and returns the token. */
    public synchronized String tokenFor(String phone) {
        return issueToken(userByPhone(phone));
    }

    /** A copy of the rows of a table, for checks from outside. */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject row : table(table)) {
            copy.add(row.deepCopy());
        }
        return copy;
    }

    // ----- for the endpoint classes

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject find(String table, Predicate<JsonObject> match) {
        for (JsonObject row : table(table)) {
            if (match.test(row)) {
                return row;
            }
        }
        return null;
    }

    List<JsonObject> filter(String table, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (match.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds the row with the next free id and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        int id = 0;
        for (JsonObject other : table(table)) {
            id = Math.max(id, other.get("id").getAsInt());
        }
        row.addProperty("id", id + 1);
        table(table).add(row);
        return row;
    }

    JsonObject userByPhone(String phone) {
        return find("users", u -> str(u, "phone").equals(phone));
    }

    JsonObject user(int id) {
        return find("users", u -> u.get("id").getAsInt() == id);
    }

    /** Every maker below the user: the subordinates, theirs, and so on. */
    List<JsonObject> team(JsonObject user) {
        List<JsonObject> team = new ArrayList<>();
        for (JsonObject subordinate : filter("users", u -> str(u, "parent_id").equals(str(user, "id")))) {
            team.add(subordinate);
            team.addAll(team(subordinate));
        }
        return team;
    }

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** Checks the code last sent to the phone; a right code is used up. */
    void useSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Fail(422, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** The rows of one page, as a paginator: {"current_page", "per_page", "total", "data"}. */
    static JsonObject page(Req req, List<JsonObject> rows) {
        int page = Math.max(1, Integer.parseInt(req.param("page", "1")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(rows.size(), page * PER_PAGE); i++) {
            data.add(rows.get(i));
        }
        JsonObject paginator = new JsonObject();
        paginator.addProperty("current_page", page);
        paginator.addProperty("per_page", PER_PAGE);
        paginator.addProperty("total", rows.size());
        paginator.add("data", data);
        return paginator;
    }

    /** The date N days before today, yyyy-MM-dd. */
    static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    /** Whether the date the row's field starts with lies from start to end (yyyy-MM-dd, both in); an empty bound is open. */
    static boolean inDates(JsonObject row, String field, String start, String end) {
        String date = str(row, field);
        date = date.length() >= 10 ? date.substring(0, 10) : date;
        return (start == null || start.isEmpty() || date.compareTo(start) >= 0) && (end == null || end.isEmpty() || date.compareTo(end) <= 0);
    }

    /** The sum of a whole-number field over the rows. */
    static long sum(List<JsonObject> rows, String field) {
        long total = 0;
        for (JsonObject row : rows) {
            total += str(row, field).isEmpty() ? 0 : Long.parseLong(str(row, field));
        }
        return total;
    }

    static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    // ----- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        // A doubled slash ("//agreement/privacy") makes the part after it read as a host: put it back.
        URI uri = exchange.getRequestURI();
        String path = (uri.getAuthority() == null ? "" : "/" + uri.getAuthority()) + uri.getPath();
        if (path.startsWith("/uploads/")) {
            String name = path.substring("/uploads/".length());
            byte[] file;
            synchronized (this) {
                file = uploads.get(name);
            }
            if (file == null) {
                try (InputStream in = Backend.class.getResourceAsStream("/uploads/" + name)) {
                    file = in == null ? null : in.readAllBytes();
                }
            }
            if (file != null) {
                exchange.getResponseHeaders().add("Content-Type", name.endsWith(".apk") ? "application/vnd.android.package-archive" : name.endsWith(".png") ? "image/png" : "image/jpeg");
            }
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
            return;
        }
        int status = 200;
        JsonObject answer = new JsonObject();
        Page page = null;
        try {
            Req req = new Req(this, exchange);
            Object result = dispatch(req, exchange.getRequestMethod(), path);
            page = result instanceof Page ? (Page) result : null;
            answer.addProperty("code", 200);
            answer.addProperty("message", result instanceof Ok ? ((Ok) result).message : "操作成功");
            Object data = result instanceof Ok ? ((Ok) result).data : result;
            answer.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (Fail fail) {
            status = fail.code;
            answer.addProperty("code", fail.code);
            answer.addProperty("message", fail.getMessage());
            answer.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer.addProperty("code", 500);
            answer.addProperty("message", "服务器错误: " + e);
            answer.add("data", JsonNull.INSTANCE);
        }
        // Addresses of the stand-in's own files are kept as {base}/... in its data.
        byte[] body = (page != null ? page.html() : answer.toString()).replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", page != null ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object dispatch(Req req, String method, String path) {
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (route.method.equals(method) && m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    req.params.put(route.names.get(i), m.group(i + 1));
                }
                String auth = req.header("Authorization");
                Integer userId = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
                req.user = userId == null ? null : user(userId);
                return route.handler.handle(req);
            }
        }
        throw new Fail(404, "接口不存在: " + method + " " + path);
    }

    /** One request: its parameters (query, form fields, path parts), files and user. */
    public static final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        private final HttpExchange exchange;
        JsonObject user;

        Req(Backend backend, HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            decode(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body.toByteArray(), type.substring(type.indexOf("boundary=") + 9));
            } else {
                decode(body.toString(StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return params.get(name);
        }

        String param(String name, String def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : value;
        }

        /** A parameter that must be given and not empty. */
        String required(String name, String message) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(422, message);
            }
            return value;
        }

        /** The logged-in user; refuses the request without one. */
        JsonObject user() {
            if (user == null) {
                throw new Fail(401, "请先登录");
            }
            return user;
        }

        private void decode(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                String content = part.substring(split + 4, part.length() - 2);
                if (part.substring(0, split).contains("filename=")) {
                    files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }
}
