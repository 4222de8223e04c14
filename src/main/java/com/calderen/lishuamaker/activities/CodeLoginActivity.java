/*
 * Runs the phone-number login screen: the continue button works only once the input has at least
 * 11 characters, and it opens the code-entry screen with the typed number. On a fresh install
 * (stored "privacy" flag "0") a privacy dialog shows first, and agreeing stores "1". Otherwise the
 * screen checks the server for a newer app version. Alipay login chains info_str,
 * AliPayUtils.login, user_info and third_login, while the WeChat button sends a SendAuth request
 * through MyApplication.iwxapi. A known third-party account has its token stored, and
 * UserBasicInformation copies the profile into PropertiesUtil before opening the next screen.
 */
package com.calderen.lishuamaker.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.mine.RealNameVerificationActivity;
import com.calderen.lishuamaker.base.Constant;
import com.calderen.lishuamaker.base.MyApplication;
import com.calderen.lishuamaker.bean.UpdateDo;
import com.calderen.lishuamaker.dialog.PrivacyPolicyDialog;
import com.calderen.lishuamaker.dialog.UpdateDialog;
import com.calderen.lishuamaker.interfaces.PrivacyPolicyInterface;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.AliPayUtils;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.calderen.lishuamaker.utils.SystemUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CodeLoginActivity extends GDSBaseActivity {
    @BindView(R.id.et_login_input_phone)
    EditText et_login_input_phone;
    @BindView(R.id.fb_login_go_on)
    FilterButton fb_login_go_on;
    @BindView(R.id.tv_l_pw_login)
    TextView tv_l_pw_login;
    @BindView(R.id.tv_l_reg)
    TextView tv_l_reg;
    @BindView(R.id.alipay_login)
    ImageView alipay_login;
    @BindView(R.id.wechat_login)
    ImageView wechat_login;
    /**
     * Created while the activity is built, so it posts to that thread's looper; showDownloadDialog
     * posts onto it and also hands it to UpdateDialog.
     */
    private Handler handler = new Handler();
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint instead of exiting.
     */
    private long exitTime;
    /**
     * Kept as a field so the agree callback can dismiss it. It is only created while the privacy
     * flag is "0".
     */
    private PrivacyPolicyDialog policyDialog;

    @Override
    public void initUI() {
        // The bound view fields stay null until this call, so it has to come before any of them is
        // touched below.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        // The button starts unclickable; only editWatcher turns it on, and only after the text
        // changes.
        fb_login_go_on.setClickable(false);
        et_login_input_phone.addTextChangedListener(editWatcher);
        // The default "0" means a missing value counts as not yet agreed, so the dialog shows on
        // first launch.
        if ("0".equals(PropertiesUtil.getInstance().getString("privacy", "0"))) {
            policyDialog = new PrivacyPolicyDialog(this, new PrivacyPolicyInterface() {
                @Override
                public void agree() {
                    // Storing "1" keeps the dialog from showing again on later launches. This
                    // branch does not run the update check.
                    PropertiesUtil.getInstance().setString("privacy", "1");
                    policyDialog.dismiss();
                }

                @Override
                public void disagree() {
                    // Disagreeing ends the whole process, not just this screen.
                    System.exit(0);
                }

                @Override
                public void policy1() {
                    // Each of the three policy callbacks opens WebViewActivity with an "adv_url"
                    // and a "title" extra; the dialog stays open underneath.
                    startActivity(new Intent(CodeLoginActivity.this, WebViewActivity.class).putExtra("adv_url", "https://dev.service.example//agreement/register").putExtra("title", "服务协议"));
                }

                @Override
                public void policy2() {
                    startActivity(new Intent(CodeLoginActivity.this, WebViewActivity.class).putExtra("adv_url", "https://dev.service.example//agreement/privacy").putExtra("title", "隐私政策"));

                }

                @Override
                public void policy3() {
                    startActivity(new Intent(CodeLoginActivity.this, WebViewActivity.class).putExtra("adv_url", "https://dev.service.example//agreement/pay").putExtra("title", "共享经济综合服务协议"));

                }
            });
            // A touch outside the dialog does not close it; agree and disagree are the paths that
            // end it.
            policyDialog.setCanceledOnTouchOutside(false);
            policyDialog.show(Gravity.CENTER);

        } else {
            // The update check runs only when the privacy flag was already something other than
            // "0".
            version();
        }
    }

    @Override
    public void regUIEvent() {
        fb_login_go_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The raw text is passed on unchecked; the only gate is the length rule in
                // editWatcher.
                startActivity(new Intent(CodeLoginActivity.this, LoginVerificationCodeActivity.class).putExtra("phone", et_login_input_phone.getText().toString()));

            }
        });
        tv_l_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(RegisterActivity.class);
            }
        });
        tv_l_pw_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(OriginActivity.class);
            }
        });
        alipay_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that Constant.isFastDoubleClick reports as a fast repeat does nothing, so
                // one tap starts one request chain.
                if (!Constant.isFastDoubleClick()) {
                    info_str();
                }
            }
        });
        wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Constant.isFastDoubleClick()) {
                    // Set on the shared application object before the install check, so it is set
                    // even when WeChat turns out to be missing.
                    MyApplication.getInstance().Wechat_State = 1;
                    if (!MyApplication.iwxapi.isWXAppInstalled()) {
                        ToastUtils.show("您未安装微信!");
                    } else {
                        // The auth request carries the scope and state below; the reply arrives
                        // outside this activity.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "com.calderen.lishuamaker";
                        MyApplication.iwxapi.sendReq(req);
                    }
                }
            }
        });
    }

    /**
     * First Alipay step: a GET with no parameters returns data.infoStr, which AliPayUtils.login
     * uses; the token it returns on success is passed on to user_info.
     */
    private void info_str() {
        Map<String, String> params = new HashMap<>();
        NetData.get("https://service.example/api/third/alipay/info_str", params, "o", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag_back) {
                // The callback gets back the tag passed to the request, here "o"; any other tag
                // returns before the reply is read.
                if (!tag_back.equals("o")) {
                    return;
                }
                JSONObject data = result.optJSONObject("data");
                AliPayUtils.login(CodeLoginActivity.this, data.optString("infoStr"), new AliPayUtils.Back() {
                    @Override
                    public void success(String app_auth_token) {
                        user_info(app_auth_token);
                    }

                    @Override
                    public void failed(String message) {

                    }
                });
            }

            @Override
            public void failed(JSONObject result) {

                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * Second Alipay step: sends the token from AliPayUtils.login and passes the returned
     * data.user_id to third_login with third type "2".
     */
    private void user_info(String app_auth_token) {
        Map<String, String> params = new HashMap<>();
        params.put("app_auth_token", app_auth_token);

        NetData.get("https://service.example/api/third/alipay/user_info", params, "o", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag_back) {
                if (!tag_back.equals("o")) {
                    return;
                }
                JSONObject data = result.optJSONObject("data");
                try {
                    // "2" is the third_type this screen sends for Alipay accounts.
                    third_login("2", data.optString("user_id"));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * A reply with "data" means the third-party account is already known: its access token is
     * stored and the profile is loaded. Without "data" the user must bind a phone, so the type and
     * id are forwarded to RegisterActivity in its third-party mode (regType "1").
     */
    private void third_login(String third_type, String third_id) throws PackageManager.NameNotFoundException {
        Map<String, String> params = new HashMap<>();
        params.put("third_type", third_type);
        params.put("third_id", third_id);
        // The version name of this app's own package, read through PackageManager; that lookup is
        // why the method declares NameNotFoundException.
        params.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        params.put("brand_name", SystemUtil.getSystemModel());
        params.put("system_name", "android");
        params.put("system_version", SystemUtil.getSystemVersion());
        NetData.post("https://service.example/api/third_login", params, "o", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag_back) {
                if (!tag_back.equals("o")) {
                    return;
                }
                if (result.optJSONObject("data") != null) {
                    JSONObject data = result.optJSONObject("data");
                    // The access token is stored under SpKey.TOKEN before UserBasicInformation is
                    // called.
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, data.optString("access_token"));
                    UserBasicInformation();
                } else {
                    // regType "1" plus third_type and third_id let RegisterActivity finish the
                    // binding; `context` comes from the base activity.
                    startActivity(new Intent(context, RegisterActivity.class).putExtra("regType", "1").putExtra("third_type", third_type).putExtra("third_id", third_id));
                }
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * Fetches the logged-in user's profile (tag "login") and copies it field by field into
     * PropertiesUtil. It then routes either to real-name verification or to the main screen.
     */
    private void UserBasicInformation() {
        Map<String, String> params = new HashMap<>();
        NetData.HeadGet("https://service.example/api/user/info", params, "login",
                new NetData.CallBackJSON() {
                    @Override
                    public void succeed(JSONObject result, String tag) {
                        if (!tag.equals("login")) {
                            return;
                        }
                        JSONObject data = result.optJSONObject("data");
                        JSONObject parent = data.optJSONObject("parent");
                        // The login flag is set before the fields below are written, all in the
                        // same callback.
                        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
                        PropertiesUtil.getInstance().setString("name", data.optString("name"));
                        PropertiesUtil.getInstance().setString("user_id", data.optString("id"));
                        PropertiesUtil.getInstance().setString("agent_id", data.optString("agent_id"));
                        PropertiesUtil.getInstance().setString("avatar", data.optString("avatar"));
                        PropertiesUtil.getInstance().setString("nickname", data.optString("nickname"));
                        PropertiesUtil.getInstance().setString("phone", data.optString("phone"));
                        PropertiesUtil.getInstance().setString("state", data.optString("state"));
                        PropertiesUtil.getInstance().setString("invite_code", data.optString("invite_code"));
                        PropertiesUtil.getInstance().setString("qr_code", data.optString("qr_code"));
                        PropertiesUtil.getInstance().setString("is_union_master", data.optString("is_union_master"));
                        PropertiesUtil.getInstance().setString("share_url", data.optString("share_url"));
                        PropertiesUtil.getInstance().setString("share_info", data.optString("share_info"));
                        PropertiesUtil.getInstance().setString("share_title", data.optString("share_title"));
                        PropertiesUtil.getInstance().setString("share_logo", data.optString("share_logo"));
                        PropertiesUtil.getInstance().setString("max_level", data.optString("max_level"));
                        // With an id_card object the flag becomes "1" and card_no and real_name
                        // are saved. Without one the flag becomes "0", and any card fields stored
                        // earlier are left as they were.
                        if (data.optJSONObject("id_card") != null) {
                            PropertiesUtil.getInstance().setString("id_card", "1");
                            JSONObject idcard = data.optJSONObject("id_card");
                            PropertiesUtil.getInstance().setString("card_no", idcard.optString("card_no"));
                            PropertiesUtil.getInstance().setString("real_name", idcard.optString("real_name"));
                        } else {
                            PropertiesUtil.getInstance().setString("id_card", "0");
                        }

                        // Same pattern for the bank card: "1" plus five bank fields, or "0" with
                        // the earlier bank fields left in place.
                        if (data.optJSONObject("bank") != null) {
                            PropertiesUtil.getInstance().setString("bank", "1");
                            JSONObject bank = data.optJSONObject("bank");
                            PropertiesUtil.getInstance().setString("bank_city", bank.optString("bank_city"));
                            PropertiesUtil.getInstance().setString("bank_code", bank.optString("bank_code"));
                            PropertiesUtil.getInstance().setString("bank_name", bank.optString("bank_name"));
                            PropertiesUtil.getInstance().setString("bank_source", bank.optString("bank_source"));
                            PropertiesUtil.getInstance().setString("reserve_phone", bank.optString("reserve_phone"));
                        } else {
                            PropertiesUtil.getInstance().setString("bank", "0");
                        }

                        // For wechat and alipay only the presence of the object is stored, as "1"
                        // or "0"; their contents are not read.
                        if (data.optJSONObject("wechat") == null) {
                            PropertiesUtil.getInstance().setString("wechat", "0");
                        } else {
                            PropertiesUtil.getInstance().setString("wechat", "1");
                        }
                        if (data.optJSONObject("alipay") == null) {
                            PropertiesUtil.getInstance().setString("alipay", "0");
                        } else {
                            PropertiesUtil.getInstance().setString("alipay", "1");
                        }


                        // TJ_USERNUM gets the parent's phone when a parent object exists,
                        // otherwise the user's own phone. For example, no parent and phone
                        // "13800000000" stores "13800000000".
                        if (parent != null) {
                            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, parent.optString("phone"));
                        } else {
                            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, data.optString("phone"));
                        }
                        // msg.obj is "lsck_" plus the user id; for example, id "42" gives
                        // "lsck_42". mHandler only logs on receipt and never reads the object.
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "lsck_" + data.optString("id")));
                        ToastUtils.show("登录成功");
                        // A missing id_card sends the user to RealNameVerificationActivity first;
                        // otherwise MainActivity opens. This activity is not finished in either
                        // case.
                        if (data.optJSONObject("id_card") == null) {
                            startActivity(new Intent(CodeLoginActivity.this, RealNameVerificationActivity.class));
                        } else {
                            startActivity(new Intent(CodeLoginActivity.this, MainActivity.class));
                        }
                    }

                    @Override
                    public void failed(JSONObject result) {
                        ToastUtils.show(result.optString("message"));
                    }
                });
    }

    /*极光推送*/
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Handles only messages by `what`: MSG_SET_ALIAS writes a debug log, and any other value
     * writes an info log with its number.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("极光推送别名", "Set alias in handler.");
                    break;
                default:
                    Log.i("极光推送别名", "Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * Keeps the continue button's enabled state and look in step with the phone field; only
     * onTextChanged does any work.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself, not `s`. Ten characters keep the button off and grey, while
            // 11 or more (12 as well) turn it on and dark, since only the length is checked.
            if (et_login_input_phone.getText().toString().length() < 11) {
                fb_login_go_on.setClickable(false);
                fb_login_go_on.setEnabled(false);
                fb_login_go_on.setTextColor(getResources().getColor(R.color.white));
                fb_login_go_on.setBackgroundResource(R.drawable.fillet_50_gray_eb);
            } else {
                fb_login_go_on.setClickable(true);
                fb_login_go_on.setEnabled(true);
                fb_login_go_on.setTextColor(getResources().getColor(R.color.theme_color));
                fb_login_go_on.setBackgroundResource(R.drawable.fillet_50_black);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Asks for version info with type "1" and tag "login". If data is present it builds an
     * UpdateDo and shows the update dialog when compare returns true; a failed request does
     * nothing.
     */
    private void version() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        NetData.get("https://service.example/api/version", params, "login", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag_back) {
                if (!tag_back.equals("login")) {
                    return;
                }
                if (result.optJSONObject("data") != null) {
                    JSONObject data = result.optJSONObject("data");
                    UpdateDo ud = new UpdateDo();
                    ud.setTitle("有新版本更新!");
                    ud.setAndroidversion(data.optString("version"));
                    ud.setContent(data.optString("note"));
                    ud.setAndroid(data.optString("url"));
                    // The installed version goes first and the server's version second, matching
                    // compare's parameter order.
                    if (compare(Constant.getAppVersion(CodeLoginActivity.this), data.optString("version"))) {
                        Log.e("AppVersion0", data.optString("version"));
                        showDownloadDialog(ud);
                    } else {
                        Log.e("AppVersion1", data.optString("version"));
                    }
                }
            }

            @Override
            public void failed(JSONObject result) {

            }
        });
    }


    /*
     * 对比版本
     * */
    private boolean compare(String app_ver, String net_ver) {
        // Compared segment by segment, so "1.0.10" vs "1.1.0" gives true.
        if (Constant.isNewerVersion(app_ver, net_ver)) {
            // Returns whatever Constant.isNewerVersion gives for (app_ver, net_ver); both branches
            // only add a log line.
            Log.e("AppVersion2", app_ver + "\t" + net_ver);
            return true;
        } else {
            Log.e("AppVersion3", app_ver + "\t" + net_ver);
            return false;
        }

    }

    /**
     * 弹窗显示更新
     */
    private void showDownloadDialog(UpdateDo ud) {
        // Posting to handler creates and shows the dialog on handler's looper, whichever thread
        // the network callback ran on.
        handler.post(() -> {
            UpdateDialog updateDialog = new UpdateDialog(CodeLoginActivity.this, handler, ud);
            try {
                updateDialog.showDialog();
            } catch (Exception e) {
                // Any exception from showDialog, of any kind, shows the "already latest" toast in
                // place of the dialog.
                ToastUtils.show("目前是最新版本");
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Example: with exitTime 10000, a press at 11500 (gap 1500 ≤ 2000) exits, while a
                // press at 12500 (gap 2500) shows the hint again and resets exitTime.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtils.show("再按一次退出");
                    exitTime = System.currentTimeMillis();
                } else {
                    System.exit(0);
                }
                // super.onKeyDown is skipped for back, so the default back handling from the base
                // class does not run here.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public int getLayout() {
        return R.layout.activity_code_login;
    }

}
