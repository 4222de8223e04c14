/*
 * Lets a user sign in with phone and password, through Alipay, or by sending a WeChat
 * authorization request, and stores the resulting session and profile. Phone login posts the
 * credentials plus app and device details; the Alipay path chains info_str(), the Alipay SDK,
 * user_info() and third_login(). Password login, and a third_login that returns data, both save an
 * access token and then call UserBasicInformation(). That method copies the profile into
 * PropertiesUtil, posts a push-alias message to mHandler and opens real-name verification or
 * MainActivity. Nothing in this class receives the WeChat reply, and the login button is enabled
 * only while the text watcher sees valid input lengths.
 */
package com.calderen.lishuamaker.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.AliPayUtils;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.calderen.lishuamaker.utils.SystemUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OriginActivity extends GDSBaseActivity {

    @BindView(R.id.alipay_login)
    ImageView alipay_login;
    @BindView(R.id.wechat_login)
    ImageView wechat_login;
    @BindView(R.id.fb_login_go_on)
    FilterButton fb_login_go_on;
    @BindView(R.id.tv_l_fpw)
    TextView tv_l_fpw;
    @BindView(R.id.tv_l_reg)
    TextView tv_l_reg;
    @BindView(R.id.et_login_input_phone)
    EditText et_login_input_phone;
    @BindView(R.id.et_login_input_password)
    EditText et_login_input_password;
    private Handler handler = new Handler();
    private long exitTime;
    /**
     * Message code that UserBasicInformation sends to mHandler after a successful profile fetch.
     */
    private static final int MSG_SET_ALIAS = 1001;


    @Override
    public int getLayout() {
        return R.layout.activity_origin;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);                                                      //绑定框架
        /**沉浸*/
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        //设置监听
        et_login_input_phone.addTextChangedListener(editWatcher);
        // Both fields share one watcher, so editing either one re-checks both lengths.
        et_login_input_password.addTextChangedListener(editWatcher);


    }


    @Override
    public void regUIEvent() {

        //注册
        tv_l_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the activity below it instead of opening a new
                // one.
                finish();
            }
        });

        //忘记密码
        tv_l_fpw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(ForgetPasswordActivity.class);
            }
        });

        //登录
        fb_login_go_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPackageInfo on the app's own package is the call that can throw; the error is
                // only printed and no request is sent.
                try {
                    login();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        //支付宝
        alipay_login.setOnClickListener(view -> {
            // isFastDoubleClick filters out rapid repeat taps so one tap starts one Alipay flow.
            if (!Constant.isFastDoubleClick()) {
                info_str();
            }
        });


        //微信
        wechat_login.setOnClickListener(view -> {
            if (!Constant.isFastDoubleClick()) {
                /**状态标记*/
                MyApplication.getInstance().Wechat_State = 1;
                // The app-wide WeChat state was set to 1 before this install check, so it changes
                // even when no request is sent.
                if (!MyApplication.iwxapi.isWXAppInstalled()) {
                    ToastUtils.show("您未安装微信!");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    // scope asks for user info, and state is an app-chosen value that WeChat
                    // returns unchanged with the authorization result.
                    req.scope = "snsapi_userinfo";
                    req.state = "com.calderen.lishuamaker";
                    MyApplication.iwxapi.sendReq(req);
                }
            }
        });
    }


    /**
     * 输入验证
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            /**手机号不能少于11位,密码不能少于6位*/
            if (et_login_input_phone.getText().toString().trim().length() >= 11 && et_login_input_password.getText().toString().trim().length() >= 6) {
                // Clickable, enabled, text color and background are switched together in both
                // branches, so the button's look always matches whether it responds.
                fb_login_go_on.setClickable(true);
                fb_login_go_on.setEnabled(true);
                fb_login_go_on.setTextColor(getResources().getColor(R.color.theme_color));
                fb_login_go_on.setBackgroundResource(R.drawable.fillet_50_black);
            } else {
                fb_login_go_on.setClickable(false);
                fb_login_go_on.setEnabled(false);
                fb_login_go_on.setTextColor(getResources().getColor(R.color.white));
                fb_login_go_on.setBackgroundResource(R.drawable.fillet_50_gray_eb);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //登录
    private void login() throws PackageManager.NameNotFoundException {
        Map<String, String> map = new HashMap<>();
        map.put("phone", et_login_input_phone.getText().toString());                        //用户名
        map.put("password", et_login_input_password.getText().toString());                  //密码
        map.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);    //app版本号
        map.put("brand_name", SystemUtil.getSystemModel());                                 //手机品牌
        map.put("system_name", "android");                                                    //系统名称
        map.put("system_version", SystemUtil.getSystemVersion());                           //系统版本号
        /*加载框*/
        NetData.showProgressDialog(OriginActivity.this);
        NetData.post("https://api.backend.example/api/login", map, "login", new NetData.CallBackJSON() {
            public void succeed(JSONObject json, String tag) {
                // Only callbacks tagged "login" proceed; UserBasicInformation reuses the same tag.
                if (!tag.equals("login")) return;
                JSONObject data = json.optJSONObject("data");
                // The token is stored before UserBasicInformation() runs, so it is already saved
                // when the profile request goes out.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, data.optString("access_token"));

                UserBasicInformation();
            }

            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });

    }


    /*支付宝第一次验证*/
    private void info_str() {
        // First step of the Alipay path: fetch the info string the SDK needs; tag "o" is shared by
        // all three requests on this path.
        NetData.get("https://api.backend.example/api/third/alipay/info_str", new HashMap<>(), "o", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("o")) return;
                JSONObject data = json.optJSONObject("data");
                // The SDK's auth_code feeds user_info(); an SDK failure ends the flow with no
                // message.
                AliPayUtils.login(OriginActivity.this, data.optString("infoStr"), new AliPayUtils.Back() {
                    @Override
                    public void success(String auth_code) {
                        user_info(auth_code);
                    }

                    @Override
                    public void failed(String message) {
                    }
                });
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }


    /*支付宝第二次验证*/
    private void user_info(String app_auth_token) {
        Map<String, String> map = new HashMap<>();
        // The auth code from the SDK is sent under the name app_auth_token.
        map.put("app_auth_token", app_auth_token);
        NetData.get("https://api.backend.example/api/third/alipay/user_info", map, "o", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("o")) return;
                JSONObject data = json.optJSONObject("data");
                try {
                    // Type "2" marks an Alipay login, with the returned user_id as the third-party
                    // id.
                    third_login("2", data.optString("user_id"));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }


    /*三方登录*/
    private void third_login(String third_type, String third_id) throws PackageManager.NameNotFoundException {
        Map<String, String> map = new HashMap<>();
        map.put("third_type", third_type);                                                     //平台类型 : 2/支付宝
        map.put("third_id", third_id);                                                        //授权id
        map.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);    //app版本号
        map.put("brand_name", SystemUtil.getSystemModel());                                 //手机品牌
        map.put("system_name", "android");                                                    //系统名称
        map.put("system_version", SystemUtil.getSystemVersion());                           //系统版本号
        NetData.post("https://api.backend.example/api/third_login", map, "o", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("o")) return;
                //如果data里面存在值 否则 去绑定手机号
                if (!(json.optJSONObject("data") == null)) {
                    JSONObject data = json.optJSONObject("data");
                    // A known third-party account gets a token and continues exactly like password
                    // login.
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, data.optString("access_token"));
                    UserBasicInformation();
                } else {
                    // The registration screen receives regType "1" together with the third-party
                    // type and id from this call.
                    startActivity(new Intent(context, RegisterActivity.class).putExtra("regType", "1").putExtra("third_type", third_type).putExtra("third_id", third_id));
                }
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }


    /*获取用户基本信息*/
    private void UserBasicInformation() {
        // Fetched with HeadGet rather than get; the "login" tag matches the check in succeed.
        NetData.HeadGet("https://api.backend.example/api/user/info", new HashMap<>(), "login", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("login")) return;


                JSONObject data = json.optJSONObject("data");
                // parent may be null; it is only read in the referrer branch near the end.
                JSONObject parent = data.optJSONObject("parent");

                // Login state is marked true before any profile field is written.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);

                // Each field is stored as a string under its own key; optString turns a missing
                // key into an empty string.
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

                /**是否认证*/
                if (!(data.optJSONObject("id_card") == null)) {
                    PropertiesUtil.getInstance().setString("id_card", "1");
                    JSONObject id_card = data.optJSONObject("id_card");
                    PropertiesUtil.getInstance().setString("card_no", id_card.optString("card_no"));
                    PropertiesUtil.getInstance().setString("real_name", id_card.optString("real_name"));
                } else {
                    PropertiesUtil.getInstance().setString("id_card", "0");
                }

                /**是否绑定银行卡*/
                if (!(data.optJSONObject("bank") == null)) {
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

                /**是否绑定微信*/
                if (data.optJSONObject("wechat") == null) {
                    PropertiesUtil.getInstance().setString("wechat", "0");
                } else {
                    PropertiesUtil.getInstance().setString("wechat", "1");
                }

                /**是否绑定支付宝*/
                if (data.optJSONObject("alipay") == null) {
                    PropertiesUtil.getInstance().setString("alipay", "0");
                } else {
                    PropertiesUtil.getInstance().setString("alipay", "1");
                }


                /*如果上级不为空 取上级手机号 否则取自己手机号作为推荐人的手机号*/
                if (parent != null) {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, parent.optString("phone"));
                } else {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, data.optString("phone"));
                }

                // Sends MSG_SET_ALIAS with the alias "lsck_" plus the user id, so id 42 gives
                // lsck_42; mHandler only logs it.
                OriginActivity.this.mHandler.sendMessage(OriginActivity.this.mHandler.obtainMessage(MSG_SET_ALIAS, "lsck_" + data.optString("id")));

                ToastUtils.show("登录成功");

                // Users without an id_card object go to real-name verification first, the others
                // straight to MainActivity.
                if (data.optJSONObject("id_card") == null) {
                    startActivity(new Intent(OriginActivity.this, RealNameVerificationActivity.class));
                } else {
                    startActivity(new Intent(OriginActivity.this, MainActivity.class));
                }


            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }


    /**
     * Public with a single View parameter, the signature an android:onClick attribute in a layout
     * requires.
     */
    public void back(View view) {
        finish();
    }


    /**
     * Created with the activity on the main thread and bound to its looper; MSG_SET_ALIAS is
     * logged, and any other code is logged as unhandled.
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
}
