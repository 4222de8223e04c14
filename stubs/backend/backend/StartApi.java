/*
 * Backend stand-in: what the start screens call: the version, the home page's configuration,
 * notices, urgent message and banners, SMS-code login, registration, Alipay login and registration, real-name
 * verification and image uploads.
 */
package backend;

import static backend.Backend.str;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class StartApi {

    private StartApi() {
    }

    static void register(Backend b) {
        // Alipay authorisations handed out by info_str and not used yet, and the Alipay user each
        // granted code stands for.
        Map<String, String> alipayGrants = new HashMap<>();

        b.route("GET", "/api/version", req -> {
            JsonObject latest = null;
            for (JsonObject version : b.filter("versions", v -> str(v, "type").equals(req.param("type", "1")))) {
                latest = version;
            }
            return latest;
        });
        b.route("GET", "/api/config", req -> {
            JsonObject config = new JsonObject();
            for (JsonObject row : b.table("config")) {
                JsonObject value = new JsonObject();
                value.addProperty("value", str(row, "value"));
                config.add(str(row, "key"), value);
            }
            return config;
        });
        b.route("GET", "/api/message/list", req -> {
            req.user();
            return Backend.array(b.table("notices"));
        });
        // The newest unread urgent message of the user; none is a refusal.
        b.route("GET", "/api/message/urgent", req -> {
            String user = str(req.user(), "id");
            JsonObject urgent = null;
            for (JsonObject m : b.filter("messages", m -> str(m, "user_id").equals(user) && "1".equals(str(m, "urgent")) && "0".equals(str(m, "reading")))) {
                urgent = urgent == null || str(m, "created_at").compareTo(str(urgent, "created_at")) > 0 ? m : urgent;
            }
            if (urgent == null) {
                throw new Backend.Fail(404, "暂无紧急通知");
            }
            return urgent;
        });
        b.route("GET", "/api/banner", req -> {
            req.user();
            return Backend.array(b.table("banners"));
        });
        b.route("POST", "/api/sms_login", req -> {
            String phone = req.required("phone", "请输入手机号码");
            JsonObject user = b.userByPhone(phone);
            if (user == null) {
                throw new Backend.Fail(422, "该手机号码未注册");
            }
            b.useSmsCode(phone, req.param("code"));
            return AccountApi.login(b, user);
        });
        b.route("POST", "/api/register", req -> AccountApi.login(b, newUser(b, req)));
        b.route("POST", "/api/third_register", req -> {
            String thirdId = req.required("third_id", "缺少第三方账号");
            JsonObject user = newUser(b, req);
            JsonObject account = new JsonObject();
            account.addProperty("user_id", thirdId);
            user.add(thirdField(req), account);
            return AccountApi.login(b, user);
        });
        b.route("GET", "/api/third/alipay/info_str", req -> {
            String target = UUID.randomUUID().toString().replace("-", "");
            alipayGrants.put(target, null);
            JsonObject data = new JsonObject();
            data.addProperty("infoStr", "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&scope=kuaijie&target_id=" + target);
            return data;
        });
        b.route("GET", "/api/third/alipay/user_info", req -> {
            String code = req.required("app_auth_token", "授权失败");
            if (!alipayGrants.containsKey(code)) {
                throw new Backend.Fail(422, "授权码无效");
            }
            // Each authorisation stands for an Alipay account; its user id is made the first time.
            alipayGrants.computeIfAbsent(code, c -> "2088" + String.format("%012d", Math.abs((long) c.hashCode())));
            JsonObject data = new JsonObject();
            data.addProperty("user_id", alipayGrants.get(code));
            return data;
        });
        b.route("POST", "/api/third_login", req -> {
            String field = thirdField(req);
            String thirdId = req.required("third_id", "缺少第三方账号");
            JsonObject user = b.find("users", u -> u.has(field) && u.get(field).isJsonObject()
                    && str(u.getAsJsonObject(field), "user_id").equals(thirdId));
            // An account not bound to any user answers without data: the app then binds a phone.
            return user == null ? null : AccountApi.login(b, user);
        });
        b.route("POST", "/api/user/real_name", req -> {
            JsonObject user = req.user();
            String cardNo = req.required("card_no", "请输入身份证号");
            String realName = req.required("real_name", "请输入身份证姓名");
            req.required("image_front", "请上传身份证正反面");
            req.required("image_back", "请上传身份证正反面");
            if (!cardNo.matches("\\d{17}[\\dXx]")) {
                throw new Backend.Fail(422, "身份证号格式错误");
            }
            JsonObject idCard = new JsonObject();
            idCard.addProperty("card_no", cardNo);
            idCard.addProperty("real_name", realName);
            user.add("id_card", idCard);
            return new Backend.Ok("认证成功", null);
        });
        b.route("POST", "/api/upload", req -> {
            req.user();
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                throw new Backend.Fail(422, "请选择图片");
            }
            String name = UUID.randomUUID() + ".jpg";
            b.uploads.put(name, file);
            JsonObject data = new JsonObject();
            data.addProperty("img_url", "{base}/uploads/" + name);
            return data;
        });
    }

    /** The users' field of the third-party account: "1" WeChat, "2" Alipay. */
    private static String thirdField(Backend.Req req) {
        return "1".equals(req.param("third_type")) ? "wechat" : "alipay";
    }

    /** Registers the phone of the request under the owner of its invite code. */
    private static JsonObject newUser(Backend b, Backend.Req req) {
        String phone = req.required("phone", "请输入手机号码");
        if (b.userByPhone(phone) != null) {
            throw new Backend.Fail(422, "该手机号码已注册");
        }
        String password = AccountApi.newPassword(req);
        String inviteCode = req.required("invite_code", "请输入邀请码");
        JsonObject parent = b.find("users", u -> str(u, "invite_code").equalsIgnoreCase(inviteCode));
        if (parent == null) {
            throw new Backend.Fail(422, "邀请码不存在");
        }
        b.useSmsCode(phone, req.param("code"));
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("name", "");
        user.addProperty("nickname", "创客" + phone.substring(7));
        user.addProperty("avatar", "{base}/uploads/avatar.png");
        user.addProperty("agent_id", str(parent, "agent_id"));
        user.addProperty("state", "1");
        user.addProperty("is_union_master", "0");
        user.addProperty("max_level", "0");
        user.addProperty("parent_id", parent.get("id").getAsInt());
        for (String field : new String[]{"ye_amount", "capitals_amount", "capitals_lock_amount"}) {
            user.addProperty(field, "0");
        }
        b.insert("users", user);
        String code = "A" + (10000 + user.get("id").getAsInt());
        user.addProperty("invite_code", code);
        user.addProperty("qr_code", "{base}/uploads/qr.png");
        user.addProperty("share_url", "{base}/share/" + code);
        user.addProperty("share_info", str(parent, "share_info"));
        user.addProperty("share_title", str(parent, "share_title"));
        user.addProperty("share_logo", str(parent, "share_logo"));
        return user;
    }
}
