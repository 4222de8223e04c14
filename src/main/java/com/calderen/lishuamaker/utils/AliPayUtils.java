package com.calderen.lishuamaker.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

/**
 * Alipay login: hands the server's info string to the Alipay SDK (off the main thread) and gives
 * back the auth code, on the main thread.
 */
public class AliPayUtils {

    private static final String SUCCESS = "9000";

    public interface Back {
        void success(String auth_code);

        void failed(String message);
    }

    public static void login(Activity activity, String infoStr, Back back) {
        new Thread(() -> {
            Map<String, String> result = new AuthTask(activity).authV2(infoStr, true);
            String authCode = null;
            for (String part : String.valueOf(result.get("result")).split("&")) {
                if (part.startsWith("auth_code=")) {
                    authCode = part.substring("auth_code=".length());
                }
            }
            String code = authCode;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (SUCCESS.equals(result.get("resultStatus")) && code != null) {
                    back.success(code);
                } else {
                    back.failed(result.get("memo"));
                }
            });
        }).start();
    }
}
