package com.calderen.lishuamaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calderen.lishuamaker.base.MyApplication;

/**
 * The app's stored settings and login data, in the application's SharedPreferences.
 */
public class PropertiesUtil {

    private static final String FILE = "lishuamaker";
    private static final PropertiesUtil INSTANCE = new PropertiesUtil();

    /**
     * Keys of the login data.
     */
    public static final class SpKey {
        public static final String TOKEN = "sp_token";
        public static final String LOGINSTATE = "sp_login_state";
        public static final String TJ_USERNUM = "sp_tj_user_num";
    }

    public static PropertiesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return MyApplication.context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return preferences().getString(key, def);
    }

    public void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences().getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
