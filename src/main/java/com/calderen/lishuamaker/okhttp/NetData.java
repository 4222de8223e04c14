package com.calderen.lishuamaker.okhttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's calls to its backend. Answers are {"code", "message", "data"}; code 200 is success.
 * Callbacks always come later on the main thread: succeed with the whole answer and the request's
 * tag, or failed with a JSON object whose "message" says why. The Head* calls and uploads send the
 * stored token. The system property api.base, when set, replaces the scheme and host of every URL.
 */
public class NetData {

    public interface CallBackJSON {
        void succeed(JSONObject json, String tag);

        void failed(JSONObject json);
    }

    /** Where uploadFile sends its files. */
    static final String UPLOAD_URL = "https://api.maker.example/api/upload";
    private static final int SUCCESS = 200;

    static final OkHttpClient client = new OkHttpClient();
    private static ProgressDialog progressDialog;

    public static void get(String url, Map<String, String> params, String tag, CallBackJSON callBack) {
        send(query(url, params).build(), tag, callBack);
    }

    public static void post(String url, Map<String, String> params, String tag, CallBackJSON callBack) {
        send(new Request.Builder().url(url(url)).post(form(params)).build(), tag, callBack);
    }

    public static void HeadGet(String url, Map<String, String> params, String tag, CallBackJSON callBack) {
        send(withToken(query(url, params)).build(), tag, callBack);
    }

    public static void HeadPost(String url, Map<String, String> params, String tag, CallBackJSON callBack) {
        send(withToken(new Request.Builder().url(url(url)).post(form(params))).build(), tag, callBack);
    }

    public static void HeadPut(String url, Map<String, String> params, String tag, CallBackJSON callBack) {
        send(withToken(new Request.Builder().url(url(url)).put(form(params))).build(), tag, callBack);
    }

    /**
     * Uploads an image of the given kind; the answer's data.img_url is its address.
     */
    public static void uploadFile(String type, File file, String tag, CallBackJSON callBack) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", type)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("image/jpeg")))
                .build();
        send(withToken(new Request.Builder().url(url(UPLOAD_URL)).post(body)).build(), tag, callBack);
    }

    /**
     * Shows a progress dialog over the activity until the next answer arrives.
     */
    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Its activity has already gone.
            }
        }
        progressDialog = null;
    }

    /** The URL as given, or on the api.base host when that is set; the web pages go through it too. */
    public static HttpUrl url(String url) {
        HttpUrl parsed = HttpUrl.get(url);
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) {
            return parsed;
        }
        HttpUrl to = HttpUrl.get(base);
        return parsed.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    private static Request.Builder query(String url, Map<String, String> params) {
        HttpUrl.Builder builder = url(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(builder.build()).get();
    }

    private static RequestBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return builder.build();
    }

    private static Request.Builder withToken(Request.Builder builder) {
        String token = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, "");
        return token.isEmpty() ? builder : builder.header("Authorization", "Bearer " + token);
    }

    private static void send(Request request, String tag, CallBackJSON callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, message("网络连接失败，请稍后重试"), tag, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    deliver(false, message("服务器异常(" + response.code() + ")"), tag, callBack);
                    return;
                }
                boolean ok = response.isSuccessful() && json.optInt("code", response.code()) == SUCCESS;
                if (!ok && !json.has("message")) {
                    json = message("请求失败(" + json.optInt("code", response.code()) + ")");
                }
                deliver(ok, json, tag, callBack);
            }
        });
    }

    private static JSONObject message(String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static void deliver(boolean ok, JSONObject json, String tag, CallBackJSON callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            dismissProgressDialog();
            if (ok) {
                callBack.succeed(json, tag);
            } else {
                callBack.failed(json);
            }
        });
    }
}
