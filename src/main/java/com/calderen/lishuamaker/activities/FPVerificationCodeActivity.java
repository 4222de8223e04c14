/*
 * Sends an SMS code to the phone number in the "phone" extra as soon as the screen opens, and
 * shows that number. A 6-character PIN then opens ResetPasswordActivity with the phone and the
 * code. Each successful send starts a one-second Timer countdown. The timer decrements mResendTime
 * on its own thread, and a Handler redraws the resend label from that same counter. The label
 * stays disabled until the count reaches 0, and onDestroy cancels the latest timer.
 */
package com.calderen.lishuamaker.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.selmenia.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FPVerificationCodeActivity extends GDSBaseActivity {

    @BindView(R.id.tv_vc_phone)
    TextView tv_vc_phone;
    @BindView(R.id.tv_btn_vc_re_get_code)
    TextView tv_btn_vc_re_get_code;
    @BindView(R.id.pee_vc_code)
    PinEntryEditText pee_vc_code;


    /**
     * Countdown length in ticks; each tick is one second, as scheduled in successCode.
     */
    static final int RESEND_TIME = 60;

    // 倒计时计数
    private int mResendTime = RESEND_TIME;
    /**
     * Holds the most recently started timer, so onDestroy can cancel it; each successful send
     * replaces it.
     */
    private Timer resendTimer;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_vc_phone.setText(getIntent().getStringExtra("phone"));
        // The code is requested as soon as the screen opens; the resend label asks again once the
        // countdown has ended.
        sms(getIntent().getStringExtra("phone"));
    }

    @Override
    public void regUIEvent() {
        if (pee_vc_code != null) {
            pee_vc_code.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    // Only a PIN of exactly 6 characters moves on; empty or shorter input does
                    // nothing, and this screen stays open behind the next one.
                    if (!"".equals(str.toString())) {
                        if (str.length() == 6) {
                            startActivity(new Intent(FPVerificationCodeActivity.this, ResetPasswordActivity.class).putExtra("phone", getIntent().getStringExtra("phone")).putExtra("code", str.toString()));
                        }
                    }
                }
            });
        }
        // The label is disabled for the whole countdown, so clicks only reach this listener after
        // it is enabled again at 0.
        tv_btn_vc_re_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sms(getIntent().getStringExtra("phone"));
            }
        });
    }

    private void sms(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The progress dialog is shown before the request is sent.
        NetData.showProgressDialog(FPVerificationCodeActivity.this);
        NetData.HeadPost("https://service.example/api/sms", params, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag_back) {
                if (!tag_back.equals("reg")) {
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

    public void successCode() {
        // Disabled before the first tick, so the label cannot start a second request during the
        // countdown.
        tv_btn_vc_re_get_code.setEnabled(false);
        // Created on the thread that calls successCode, and it reads mResendTime when each message
        // is handled. A tick that reaches 59 shows "(59s)"; at 0 the label turns active and the
        // counter goes back to 60.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mResendTime > 0) {
                    tv_btn_vc_re_get_code.setText("重新发送（" + mResendTime + "s)");

                } else {
                    tv_btn_vc_re_get_code.setText("重新发送");
                    tv_btn_vc_re_get_code.setEnabled(true);
                    tv_btn_vc_re_get_code.setTextColor(getResources().getColor(R.color.theme_color));
                    // The reset happens here, on the handler side, so the next countdown again
                    // starts from 60.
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
                if (mResendTime == 0) {
                    // Checked before the tick is posted, as the handler resets the counter on it.
                    // This stops the timer after the tick that reaches 0, which makes 60 ticks
                    // over about 60 seconds.
                    timer.cancel(); //cancel掉计时器
                }
                handler.sendEmptyMessage(0);

            }
        };
        // Delay 0 runs the first tick at once, taking 60 to 59, and then one tick every 1000 ms.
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

    /**
     * Closes the screen; it takes a View so it can serve as a click handler.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        // This screen's layout resource.
        return R.layout.activity_verification_code;
    }
}
