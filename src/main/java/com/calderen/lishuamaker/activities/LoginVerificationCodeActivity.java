/*
 * Signs a user in by SMS code. Opening the screen shows the phone extra and at once requests a
 * code. Each successful send starts a 60-second countdown on the resend label. When the PIN field
 * reports six characters, login posts the phone, the code and app and device details. Its success
 * stores the access token and calls UserBasicInformation. That method copies the profile, id-card,
 * bank and payment flags and the referrer phone into PropertiesUtil, then opens real-name
 * verification or the main screen. mResendTime and resendTimer are shared by successCode and
 * onDestroy.
 */
package com.calderen.lishuamaker.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.selmenia.library.activity.GDSBaseActivity;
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
 * 验证码输入界面
 */

public class LoginVerificationCodeActivity extends GDSBaseActivity {
    @BindView(R.id.tv_vc_phone)
    TextView tv_vc_phone;
    @BindView(R.id.pee_vc_code)
    PinEntryEditText pee_vc_code;
    @BindView(R.id.tv_btn_vc_re_get_code)
    TextView tv_btn_vc_re_get_code;

    /**
     * Counts down from 60 during a countdown. The tick that reaches 0 resets it to 60 for the next
     * send.
     */
    private int mResendTime = RESEND_TIME;
    static final int RESEND_TIME = 60;
    private Handler handler = new Handler();
    /**
     * Holds the most recently started countdown timer, so onDestroy can stop it.
     */
    private Timer resendTimer;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_vc_phone.setText(getIntent().getStringExtra("phone"));
        // The code is requested as soon as the screen opens; the user does not tap anything first.
        sms(getIntent().getStringExtra("phone"));
    }

    @Override
    public void regUIEvent() {
        if (pee_vc_code != null) {
            pee_vc_code.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    // Only a complete entry triggers a request. An empty or five-character entry
                    // returns without calling the server.
                    if (str.toString().equals("")) {
                        return;
                    }
                    if (str.length() != 6) {
                        return;
                    }
                    // getPackageInfo on this app's own package can declare NameNotFoundException.
                    // If it is thrown, the trace is printed and no login request is sent, because
                    // the version lookup comes before the post.
                    try {
                        login(getIntent().getStringExtra("phone"), str.toString());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        tv_btn_vc_re_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends to the same phone extra. While a countdown runs, successCode keeps this
                // label disabled.
                sms(getIntent().getStringExtra("phone"));
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sms(String phone) {
        // Tagged "reg". Only a success starts the countdown; a failure shows the server message
        // and leaves the label as it was.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.shop.example/api/sms", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String Tag) {
                if (!Tag.equals("reg")) {
                    return;
                }
                ToastUtils.show("发送成功!");
                successCode();
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * 验证码登录
     */
    private void login(String phone, String code) throws PackageManager.NameNotFoundException {
        // Besides phone and code, the server receives the app's versionName, the device model, the
        // fixed system name "android" and the OS version.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);//获取版本号
        map.put("brand_name", SystemUtil.getSystemModel());
        map.put("system_name", "android");
        map.put("system_version", SystemUtil.getSystemVersion());
        NetData.showProgressDialog(this);
        NetData.post("https://api.shop.example/api/sms_login", map, "login", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String Tag) {
                if (!Tag.equals("login")) {
                    return;
                }
                // The token is saved before UserBasicInformation is called, so it is already
                // stored when the user-info request is made.
                JSONObject dataJSON = response.optJSONObject("data");
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, dataJSON.optString("access_token"));
                UserBasicInformation();
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * 获取用户基本信息
     */
    private void UserBasicInformation() {
        // Sends no parameters and reuses the "login" tag, which is the tag its succeed callback
        // checks.
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.shop.example/api/user/info", map, "login", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String Tag) {
                if (!Tag.equals("login")) {
                    return;
                }
                JSONObject dataJSON = response.optJSONObject("data");
                JSONObject parentJSON = dataJSON.optJSONObject("parent");
                // GuideActivity reads this flag on the next launch to go straight to MainActivity.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
                PropertiesUtil.getInstance().setString("name", dataJSON.optString("name"));
                PropertiesUtil.getInstance().setString("user_id", dataJSON.optString("id"));
                PropertiesUtil.getInstance().setString("agent_id", dataJSON.optString("agent_id"));
                PropertiesUtil.getInstance().setString("avatar", dataJSON.optString("avatar"));   //头像
                PropertiesUtil.getInstance().setString("nickname", dataJSON.optString("nickname"));   //昵称
                PropertiesUtil.getInstance().setString("phone", dataJSON.optString("phone"));   //电话
                PropertiesUtil.getInstance().setString("state", dataJSON.optString("state"));
                PropertiesUtil.getInstance().setString("invite_code", dataJSON.optString("invite_code"));  //邀请码
                PropertiesUtil.getInstance().setString("qr_code", dataJSON.optString("qr_code"));  //二维码
                PropertiesUtil.getInstance().setString("is_union_master", dataJSON.optString("is_union_master"));//是否为联盟
                PropertiesUtil.getInstance().setString("share_url", dataJSON.optString("share_url"));     //分享地址
                PropertiesUtil.getInstance().setString("share_info", dataJSON.optString("share_info"));
                PropertiesUtil.getInstance().setString("share_title", dataJSON.optString("share_title"));
                PropertiesUtil.getInstance().setString("share_logo", dataJSON.optString("share_logo"));
                PropertiesUtil.getInstance().setString("max_level", dataJSON.optString("max_level"));
                // Each optional object becomes a "1" or "0" flag. Detail keys are written only
                // when the object is present. For example, a response without "bank" sets bank to
                // "0" and leaves any earlier bank_city or bank_code values in place.
                if (dataJSON.optJSONObject("id_card") != null) {
                    PropertiesUtil.getInstance().setString("id_card", "1");
                    JSONObject cardJSON = dataJSON.optJSONObject("id_card");
                    PropertiesUtil.getInstance().setString("card_no", cardJSON.optString("card_no"));
                    PropertiesUtil.getInstance().setString("real_name", cardJSON.optString("real_name"));
                } else {
                    PropertiesUtil.getInstance().setString("id_card", "0");
                }
                if (dataJSON.optJSONObject("bank") != null) {
                    PropertiesUtil.getInstance().setString("bank", "1");
                    JSONObject bankJSON = dataJSON.optJSONObject("bank");
                    PropertiesUtil.getInstance().setString("bank_city", bankJSON.optString("bank_city"));
                    PropertiesUtil.getInstance().setString("bank_code", bankJSON.optString("bank_code"));
                    PropertiesUtil.getInstance().setString("bank_name", bankJSON.optString("bank_name"));
                    PropertiesUtil.getInstance().setString("bank_source", bankJSON.optString("bank_source"));
                    PropertiesUtil.getInstance().setString("reserve_phone", bankJSON.optString("reserve_phone"));
                } else {
                    PropertiesUtil.getInstance().setString("bank", "0");
                }

                if (dataJSON.optJSONObject("wechat") == null) {
                    PropertiesUtil.getInstance().setString("wechat", "0");
                } else {
                    PropertiesUtil.getInstance().setString("wechat", "1");
                }
                if (dataJSON.optJSONObject("alipay") == null) {
                    PropertiesUtil.getInstance().setString("alipay", "0");
                } else {
                    PropertiesUtil.getInstance().setString("alipay", "1");
                }
                // The referrer number is the parent's phone when a parent object exists. Otherwise
                // it falls back to the user's own phone.
                if (parentJSON != null) {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, parentJSON.optString("phone"));
                } else {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, dataJSON.optString("phone"));
                }
                // The alias is "lsck_" plus the user id, so id 42 gives "lsck_42". mHandler only
                // logs this message.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "lsck_" + dataJSON.optString("id")));
                ToastUtils.show("登录成功");
                // A user with no id_card object goes to real-name verification first. Everyone
                // else goes straight to MainActivity.
                if (dataJSON.optJSONObject("id_card") == null) {
                    startActivity(new Intent(LoginVerificationCodeActivity.this, RealNameVerificationActivity.class));
                } else {
                    startActivity(new Intent(LoginVerificationCodeActivity.this, MainActivity.class));
                }
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * 发送验证码或发送消息成功后执行
     */
    public void successCode() {
        // The TimerTask runs on the Timer's own thread. Each tick therefore only posts a message,
        // and this handler changes the label.
        tv_btn_vc_re_get_code.setEnabled(false);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // For example, mResendTime 37 shows the 37s label. The tick carrying 0 restores
                // the plain text, re-enables the label, recolors it and resets the counter to 60.
                if (mResendTime > 0) {
                    tv_btn_vc_re_get_code.setText("重新发送（" + mResendTime + "s)");
                } else {
                    tv_btn_vc_re_get_code.setText("重新发送");
                    tv_btn_vc_re_get_code.setEnabled(true);
                    tv_btn_vc_re_get_code.setTextColor(getResources().getColor(R.color.theme_color));
                    mResendTime = RESEND_TIME;
                }
            }
        };

        final Timer timer = new Timer();
        resendTimer = timer;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mResendTime--;
                // Checked before the tick is posted, as the handler resets the counter on it.
                if (mResendTime == 0) {
                    timer.cancel();
                }
                handler.sendEmptyMessage(0);
            }
        };
        // The first tick runs at once, so the first label shows 59s. After 60 ticks mResendTime is
        // 0 and the timer stops.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep ticking on the closed screen.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_verification_code;
    }

    /**
     * 1001 is the only message code sent to mHandler, by UserBasicInformation. Any other code is
     * logged as unhandled.
     */
    private static final int MSG_SET_ALIAS = 1001;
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
