/*
 * Backend stand-in: the web pages the app opens on the stand-in's own host: the agreements and the
 * configured pages of the "pages" table, and a product's, an article's and an inviting maker's
 * share page, each a title and a text made from its row.
 */
package backend;

import static backend.Backend.str;

import com.google.gson.JsonObject;

import java.text.DecimalFormat;

final class PagesApi {

    private PagesApi() {
    }

    static void register(Backend b) {
        b.route("GET", "/agreement/{name}", req -> page(b, "/agreement/" + req.param("name")));
        b.route("GET", "/pages/{name}", req -> page(b, "/pages/" + req.param("name")));
        b.route("GET", "/products/{id}", req -> {
            JsonObject product = row(b, "products", "id", req.param("id"));
            return new Backend.Page(str(product, "name"), str(product, "description") + "，售价 ¥"
                    + new DecimalFormat("#0.00").format(Long.parseLong(str(product, "price")) / 100.0));
        });
        b.route("GET", "/article/{id}", req -> {
            JsonObject article = row(b, "articles", "id", req.param("id"));
            return new Backend.Page(str(article, "title"), str(article, "content"));
        });
        b.route("GET", "/share/{code}", req -> {
            JsonObject maker = row(b, "users", "invite_code", req.param("code"));
            return new Backend.Page(str(maker, "share_title"), str(maker, "nickname") + "邀请你注册成为创客，邀请码："
                    + str(maker, "invite_code") + "。" + str(maker, "share_info"));
        });
    }

    private static Backend.Page page(Backend b, String path) {
        JsonObject page = row(b, "pages", "path", path);
        return new Backend.Page(str(page, "title"), str(page, "text"));
    }

    private static JsonObject row(Backend b, String table, String field, String value) {
        JsonObject row = b.find(table, r -> str(r, field).equals(value));
        if (row == null) {
            throw new Backend.Fail(404, "页面不存在");
        }
        return row;
    }
}
