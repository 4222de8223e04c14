/*
 * Backend stand-in: SMS codes, password login, the user's profile, password and wallet, and the
 * policies (machine kinds).
 */
package backend;

import static backend.Backend.str;

import com.google.gson.JsonObject;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Backend b) {
        b.route("POST", "/api/sms", req -> {
            String phone = req.required("phone", "请输入手机号码");
            if (!phone.matches("1\\d{10}")) {
                throw new Backend.Fail(422, "手机号码格式错误");
            }
            b.sendSms(phone);
            return new Backend.Ok("发送成功", null);
        });
        b.route("POST", "/api/login", req -> {
            JsonObject user = b.userByPhone(req.required("phone", "请输入手机号码"));
            if (user == null || !str(user, "password").equals(req.param("password"))) {
                throw new Backend.Fail(422, "手机号码或密码错误");
            }
            return login(b, user);
        });
        b.route("POST", "/api/retrieve_password", req -> {
            String phone = req.required("phone", "请输入手机号码");
            JsonObject user = b.userByPhone(phone);
            if (user == null) {
                throw new Backend.Fail(422, "该手机号码未注册");
            }
            String password = newPassword(req);
            b.useSmsCode(phone, req.param("code"));
            user.addProperty("password", password);
            return new Backend.Ok("密码重置成功", null);
        });
        b.route("GET", "/api/user/info", req -> info(b, req.user()));
        b.route("PUT", "/api/user/update", req -> {
            JsonObject user = req.user();
            for (String field : new String[]{"nickname", "avatar"}) {
                if (req.param(field) != null) {
                    user.addProperty(field, req.required(field, "内容不能为空"));
                }
            }
            return new Backend.Ok("修改成功", null);
        });
        b.route("GET", "/api/policy", req -> {
            req.user();
            return Backend.array(b.table("policies"));
        });
        b.route("GET", "/api/new_wallet/wallet_info", req -> {
            JsonObject user = req.user();
            JsonObject wallet = new JsonObject();
            for (String field : new String[]{"ye_amount", "capitals_amount", "capitals_lock_amount"}) {
                wallet.addProperty(field, str(user, field));
            }
            return wallet;
        });
        b.route("PUT", "/api/user/update_password", req -> {
            JsonObject user = req.user();
            if (!str(user, "password").equals(req.param("old_password"))) {
                throw new Backend.Fail(422, "原密码错误");
            }
            user.addProperty("password", newPassword(req));
            return new Backend.Ok("密码修改成功", null);
        });
    }

    /** The new password of the request, checked against its confirmation. */
    static String newPassword(Backend.Req req) {
        String password = req.required("password", "请输入密码");
        if (password.length() < 6) {
            throw new Backend.Fail(422, "密码不能少于6位");
        }
        if (!password.equals(req.param("password_confirmation"))) {
            throw new Backend.Fail(422, "两次输入的密码不一致");
        }
        return password;
    }

    /** The answer of a login: a new token for the user. */
    static JsonObject login(Backend b, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("access_token", b.issueToken(user));
        return data;
    }

    /** The user's profile as the app reads it: no password, the parent's phone. */
    static JsonObject info(Backend b, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        JsonObject parent = str(user, "parent_id").isEmpty() ? null : b.user(user.get("parent_id").getAsInt());
        if (parent != null) {
            JsonObject p = new JsonObject();
            p.addProperty("phone", str(parent, "phone"));
            info.add("parent", p);
        }
        return info;
    }
}
