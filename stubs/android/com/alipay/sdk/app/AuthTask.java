/*
 * Stand-in for the Alipay SDK's authorisation (a sign-in service that cannot be had here): it
 * grants every request, with an auth code made from the info string it is given (its target_id),
 * so the app's own follow-up calls run. Only the members the app calls.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * Returns resultStatus "9000" and a result "success=true&result_code=200&auth_code=...".
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String target = "";
        for (String part : authInfo.split("&")) {
            if (part.startsWith("target_id=")) {
                target = part.substring("target_id=".length());
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&auth_code=" + target);
        return result;
    }
}
