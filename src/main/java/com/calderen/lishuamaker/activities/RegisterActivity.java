/*
 * Registers a user by phone number, either as a plain account or tied to a third-party login, and
 * then signs the user in. initUI binds the views and hooks one text watcher to the five inputs,
 * which switches the register button on and off. regUIEvent wires up the agreement links, the code
 * request and the register button. A confirmed code request starts a 60-second countdown: a Timer
 * posts ticks to a Handler on the main thread. A successful registration stores the returned
 * token, then fetches the profile, caches it in PropertiesUtil and opens the next screen, which is
 * chosen by whether the account has ID-card data.
 */
package com.calderen.lishuamaker.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.mine.RealNameVerificationActivity;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.calderen.lishuamaker.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * getLayout, initUI and regUIEvent override hooks of GDSBaseActivity. The fields below stay null
 * until ButterKnife.bind in initUI fills them, and regUIEvent dereferences them, so it relies on
 * running after initUI.
 */
public class RegisterActivity extends GDSBaseActivity {




    @BindView(R.id.register_getCode)
    TextView register_getCode;
    @BindView(R.id.et_reg_phone)
    EditText et_reg_phone;
    @BindView(R.id.et_reg_code)
    EditText et_reg_code;
    @BindView(R.id.et_reg_pw)
    EditText et_reg_pw;
    @BindView(R.id.et_reg_cpw)
    EditText et_reg_cpw;
    @BindView(R.id.et_reg_invitation)
    EditText et_reg_invitation;
    @BindView(R.id.fb_reg_register)
    FilterButton fb_reg_register;

    /**
     * The agreement checkbox is read only when register is tapped. It takes no part in the
     * watcher's enable check.
     */
    @BindView(R.id.cb_reg_policy)
    CheckBox cb_reg_policy;
    @BindView(R.id.tv_reg_policy1)
    TextView tv_reg_policy1;
    @BindView(R.id.tv_reg_policy2)
    TextView tv_reg_policy2;
    @BindView(R.id.tv_reg_policy3)
    TextView tv_reg_policy3;

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }



    @Override
    public void initUI() {
        // Fills the @BindView fields from this activity's view tree; every later use of those
        // fields depends on this call.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        StatusBarUtil.setLightStatusBar(this,true,false);

        // One watcher is shared by all five inputs, so typing in any of them re-checks every field
        // together.
        et_reg_phone.addTextChangedListener(editWatcher);
        et_reg_code.addTextChangedListener(editWatcher);
        et_reg_pw.addTextChangedListener(editWatcher);
        et_reg_cpw.addTextChangedListener(editWatcher);
        et_reg_invitation.addTextChangedListener(editWatcher);
    }

    @Override
    public void regUIEvent() {
        // Each of the three links opens WebViewActivity with the page address under "adv_url" and
        // the screen title under "title".
        tv_reg_policy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, WebViewActivity.class)
                        .putExtra("adv_url", "https://dev.app.example//agreement/register")
                        .putExtra("title", "服务协议"));
            }
        });
        tv_reg_policy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, WebViewActivity.class)
                        .putExtra("adv_url", "https://dev.app.example//agreement/privacy")
                        .putExtra("title", "隐私政策"));
            }
        });
        tv_reg_policy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, WebViewActivity.class)
                        .putExtra("adv_url", "https://dev.app.example//agreement/pay")
                        .putExtra("title", "共享经济综合服务协议"));
            }
        });

        register_getCode.setOnClickListener(new View.OnClickListener() {//获取验证码
            @Override
            public void onClick(View view) {

                // Only the raw length is checked, with no trimming and no digit test: 11
                // characters send the request, while 10 or 12 show the error toast.
                if (!(et_reg_phone.getText().toString().length() == 11)) {
                    ToastUtils.show("请输入正确的手机号码");
                } else {
                    sms(et_reg_phone.getText().toString());
                }

            }
        });

        fb_reg_register.setOnClickListener(new View.OnClickListener() {//注册
            @Override
            public void onClick(View view) {

                // The agreement box is checked first, so an unchecked box blocks registering even
                // when every field is filled in.
                if (!cb_reg_policy.isChecked()) {
                    ToastUtils.show("请先阅读相关协议并勾选同意!");
                    return;
                }

                // Only requires each of the five fields to be non-empty, which is looser than the
                // minimum lengths the watcher checks.
                if (!TextUtils.isEmpty(et_reg_phone.getText().toString()) && !TextUtils.isEmpty(et_reg_code.getText().toString()) && !TextUtils.isEmpty(et_reg_pw.getText().toString()) && !TextUtils.isEmpty(et_reg_cpw.getText().toString()) && !"".equals(et_reg_invitation.getText().toString())) {

                    try {
                        // A regType extra of exactly "1" chooses third-party registration, using
                        // the third_type and third_id extras. Any other value, or no extra at all,
                        // sends a plain registration.
                        if (!"1".equals(getIntent().getStringExtra("regType"))) {
                            register(et_reg_phone.getText().toString(), et_reg_pw.getText().toString(), et_reg_cpw.getText().toString(), et_reg_code.getText().toString(), et_reg_invitation.getText().toString());
                        } else {
                            third_register(getIntent().getStringExtra("third_type"), getIntent().getStringExtra("third_id"), et_reg_phone.getText().toString(), et_reg_pw.getText().toString(), et_reg_cpw.getText().toString(), et_reg_code.getText().toString(), et_reg_invitation.getText().toString());
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Either request method can throw this while reading the app version,
                        // before anything is sent. It is only printed: no request goes out and no
                        // toast appears.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("尚有未填写!");
                }
            }
        });
    }

    /**
     * Only onTextChanged acts; the other two callbacks are empty.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //监听前
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //监听中

            if (et_reg_phone.getText().toString().trim().length() >= 11 && et_reg_code.getText().toString().trim().length() >= 4
                    && et_reg_pw.getText().toString().trim().length() >= 6 && et_reg_cpw.getText().toString().length() >= 6 && et_reg_invitation.getText().toString().length() >= 5) {
                // Enabled when phone, code and password have at least 11, 4 and 6 characters after
                // trimming, and the confirmation and invitation have at least 6 and 5 untrimmed.
                // For example, a 4-character invitation code keeps the button grey even when every
                // other field is long enough.
                fb_reg_register.setClickable(true);
                fb_reg_register.setEnabled(true);
                fb_reg_register.setTextColor(getResources().getColor(R.color.theme_color));
                fb_reg_register.setBackgroundResource(R.drawable.fillet_50_black);

            } else {
                // Both clickable and enabled are turned off, and white text on a grey background
                // marks the disabled state.
                fb_reg_register.setClickable(false);
                fb_reg_register.setEnabled(false);
                fb_reg_register.setTextColor(getResources().getColor(R.color.white));
                fb_reg_register.setBackgroundResource(R.drawable.fillet_50_gray_eb);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            //监听后
        }
    };

    /**
     * Countdown length in ticks; with the 1000 ms period used below, it lasts 60 seconds.
     */
    static final int RESEND_TIME = 60;
    /**
     * Decremented by the timer thread; the handler on the main thread reads it and resets it.
     */
    private int mResendTime = RESEND_TIME;
    /**
     * Holds the latest countdown timer so that onDestroy can cancel it.
     */
    private Timer resendTimer;

    /**
     * Must be called on the main thread: the handler binds to the calling thread's looper and
     * touches views, while the timer ticks on its own thread. The first tick has no delay, so the
     * label shows 59s at once, then 58s, and so on; the tick that reaches 0 restores the label,
     * re-enables the button and resets the counter to 60, and the timer stops.
     */
    public void successCode() {
        // A disabled view performs no clicks, so no second code request can start a parallel
        // countdown until the handler enables the label again.
        register_getCode.setEnabled(false);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mResendTime > 0) {
                    // For example, after three ticks the counter is 57 and the label reads
                    // "57s后发送".
                    register_getCode.setText(mResendTime + "s后发送");
                } else {
                    register_getCode.setText("获取验证码");
                    register_getCode.setEnabled(true);
                    mResendTime = RESEND_TIME;
                }
            }
        };
        final Timer timer = new Timer();
        resendTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The counter is decremented on the timer thread before the message is posted, so
                // the handler reads the new value.
                mResendTime = mResendTime - 1;
                if (mResendTime == 0) {
                    // Checked before the message for 0 is sent, as the handler resets the counter
                    // to RESEND_TIME when it arrives.
                    timer.cancel();
                }
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    //注册--验证码
    private void sms(String phone) {
        // The phone number is the only form field. The "reg" tag passed below comes back in
        // succeed and is checked there.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        NetData.showProgressDialog(RegisterActivity.this);
        NetData.HeadPost("https://app.example/api/sms", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject objData, String Tag) {
                // A result whose tag isn't "reg" is dropped with no toast and no countdown.
                if (!Tag.equals("reg")) {
                    return;
                }
                ToastUtils.show("发送成功!");
                // The countdown starts only after the server confirms the send, not when the label
                // is tapped.
                successCode();
            }

            @Override
            public void failed(JSONObject objData) {
                ToastUtils.show(objData.optString("message"));
            }
        });
    }

    //注册
    private void register(String phone, String password, String password_confirmation, String code, String invite_code) throws PackageManager.NameNotFoundException {
        // The form carries the user's entries plus the app version name, the device model, the
        // fixed system name "android" and the OS version.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("password_confirmation", password_confirmation);
        map.put("code", code);
        map.put("invite_code", invite_code);
        // getPackageInfo on this app's own package name is what declares NameNotFoundException,
        // and this method passes it on to its caller.
        map.put("app_version", this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
        map.put("brand_name", SystemUtil.getSystemModel());
        map.put("system_name", "android");
        map.put("system_version", SystemUtil.getSystemVersion());

        NetData.showProgressDialog(RegisterActivity.this);
        NetData.post("https://app.example/api/register", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject objData, String Tag) {
                if (!Tag.equals("reg")) {
                    return;
                }
                JSONObject data = objData.optJSONObject("data");
                // The token is stored before the profile request is made, so it is in place by the
                // time UserBasicInformation runs.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, data.optString("access_token"));

                // Registration isn't finished here; the signed-in state and the next screen are
                // set by the profile callback.
                UserBasicInformation();
            }

            @Override
            public void failed(JSONObject objData) {
                ToastUtils.show(objData.optString("message"));
            }
        });
    }

    //账号--用户信息
    private void UserBasicInformation() {
        // Sends no parameters of its own.
        Map<String, String> map = new HashMap<>();
        // Both register and third_register call this as their last step, and it uses the same
        // "reg" tag, which succeed checks.
        NetData.HeadGet("https://app.example/api/user/info", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject objData, String Tag) {
                if (!Tag.equals("reg")) {
                    return;
                }
                JSONObject data = objData.optJSONObject("data");
                JSONObject parent = data.optJSONObject("parent");

                // The login state is set to true before the fields are cached. Every profile value
                // is stored as a string, and optString gives "" for a missing key.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
                PropertiesUtil.getInstance().setString("avatar",data.optString("avatar"));//头像
                PropertiesUtil.getInstance().setString("name",data.optString("name"));
                PropertiesUtil.getInstance().setString("user_id",data.optString("id"));//id
                PropertiesUtil.getInstance().setString("agent_id",data.optString("agent_id"));//agent_id
                PropertiesUtil.getInstance().setString("nickname",data.optString("nickname"));//昵称
                PropertiesUtil.getInstance().setString("phone",data.optString("phone"));//手机号码
                PropertiesUtil.getInstance().setString("state",data.optString("state"));
                PropertiesUtil.getInstance().setString("invite_code",data.optString("invite_code"));//邀请码
                PropertiesUtil.getInstance().setString("qr_code",data.optString("qr_code"));//二维码链接
                PropertiesUtil.getInstance().setString("is_union_master",data.optString("is_union_master"));
                PropertiesUtil.getInstance().setString("share_url",data.optString("share_url"));//分享链接
                PropertiesUtil.getInstance().setString("share_info",data.optString("share_info"));
                PropertiesUtil.getInstance().setString("share_title",data.optString("share_title"));//分享标题
                PropertiesUtil.getInstance().setString("share_logo",data.optString("share_logo"));//分享logo
                PropertiesUtil.getInstance().setString("max_level",data.optString("max_level"));


                //实名认证
                if (data.optJSONObject("id_card") != null) {
                    PropertiesUtil.getInstance().setString("id_card", "1");
                    JSONObject idCard = data.optJSONObject("id_card");
                    PropertiesUtil.getInstance().setString("card_no", idCard.optString("card_no"));
                    PropertiesUtil.getInstance().setString("real_name", idCard.optString("real_name"));
                } else {
                    PropertiesUtil.getInstance().setString("id_card", "0");
                }


                //银行卡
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


                // For wechat and alipay only the flag is stored; none of their fields are cached.
                if (data.optJSONObject("wechat") == null) {
                    PropertiesUtil.getInstance().setString("wechat", "0");
                } else {
                    PropertiesUtil.getInstance().setString("wechat", "1");//微信账号已绑定
                }
                if (data.optJSONObject("alipay") == null) {
                    PropertiesUtil.getInstance().setString("alipay", "0");
                } else {
                    PropertiesUtil.getInstance().setString("alipay", "1");//支付宝账号已绑定
                }

                // TJ_USERNUM gets the parent's phone when there is a parent and otherwise the
                // user's own phone, so this callback writes it in both cases.
                if (parent != null) {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, parent.optString("phone"));
                } else {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, data.optString("phone"));
                }

                // The message's object is the id with a prefix, e.g. id 42
                // gives "lsck_42". mHandler only logs it.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "lsck_" + data.optString("id")));

                ToastUtils.show("登录成功");
                // The next screen depends on id_card again: without it the user goes to real-name
                // verification, and with it to MainActivity.
                if (data.optJSONObject("id_card") == null) {
                    startActivity(new Intent(RegisterActivity.this, RealNameVerificationActivity.class));
                } else {

                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                }
            }

            @Override
            public void failed(JSONObject objData) {
                ToastUtils.show(objData.optString("message"));
            }
        });
    }

    /**
     * 第三方注册
     */
    private void third_register(String third_type, String third_id, String phone, String password, String password_confirmation, String code, String invite_code) throws PackageManager.NameNotFoundException {

        // Builds the same form as register plus third_type and third_id, and posts it to a
        // different endpoint.
        Map<String, String> map = new HashMap<>();
        // Both values are taken straight from the intent extras, so a missing extra puts a null
        // value into the map.
        map.put("third_type", third_type);
        map.put("third_id", third_id);
        map.put("phone", phone);
        map.put("password", password);
        map.put("password_confirmation", password_confirmation);
        map.put("code", code);
        map.put("invite_code", invite_code);

        map.put("app_version", this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
        map.put("brand_name", SystemUtil.getSystemModel());
        map.put("system_name", "android");
        map.put("system_version", SystemUtil.getSystemVersion());

        NetData.showProgressDialog(RegisterActivity.this);
        NetData.post("https://app.example/api/third_register", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject objData, String Tag) {
                if (!Tag.equals("reg")) {
                    return;
                }
                JSONObject data = objData.optJSONObject("data");

                // As in register, the token is saved first, and the profile callback then
                // completes sign-in.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, data.optString("access_token"));

                UserBasicInformation();

            }

            @Override
            public void failed(JSONObject objData) {
                ToastUtils.show(objData.optString("message"));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep ticking on the closed screen.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    /**
     * Finishes the activity; the View argument isn't used.
     */
    public void back(View view) {
        finish();
    }

    /**
     * The what code that the profile callback posts; any other code falls through to the default
     * log line.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Bound to the looper of the thread that creates the activity. It only writes log lines and
     * changes no state.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj isn't read in either branch.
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
