package com.calderen.lishuamaker.base;

import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.selmenia.library.toolkit.UIKit;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: holds the application context, the WeChat API and the WeChat login state, and
 * sets up the toasts.
 */
public class MyApplication extends Application {

    public static Context context;
    public static IWXAPI iwxapi;

    private static MyApplication instance;

    /**
     * 1 once a WeChat request has been started from the login screens.
     */
    public int Wechat_State;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        ToastUtils.init(this);
        UIKit.init(this);
        // The app names no WeChat app id, so the API is created without one.
        iwxapi = WXAPIFactory.createWXAPI(this, null, false);
    }
}
