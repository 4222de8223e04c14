/*
 * Lets the user withdraw money from one wallet to the bank card stored in preferences. initUI
 * fills the header from the stored bank name and code and from the "commission_amount" intent
 * extra. It also requests the fee config, whose tax and fee strings feed the net-amount line. The
 * text watcher cleans up what is typed, keeps price in sync, and enables the submit button only
 * for amounts from 100 up to that balance. Submitting posts the field text to withdraw_url; on
 * success the screen returns RESULT_OK and closes.
 */
package com.calderen.lishuamaker.activities.index;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class VentureCapitalWithdrawalActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_withdrawal_bank_name)
    TextView tv_withdrawal_bank_name;
    @BindView(R.id.tv_withdrawal_bank_num)
    TextView tv_withdrawal_bank_num;
    @BindView(R.id.rg_withdrawal_amount)
    RadioGroup rg_withdrawal_amount;
    @BindView(R.id.tv_withdrawal_balance)
    TextView tv_withdrawal_balance;
    @BindView(R.id.tv_withdrawal_tax_fee)
    TextView tv_withdrawal_tax_fee;
    @BindView(R.id.tv_withdrawal_actual_receipt)
    TextView tv_withdrawal_actual_receipt;
    @BindView(R.id.et_w_money)
    EditText et_w_money;
    @BindView(R.id.tv_w_reminder)
    TextView tv_w_reminder;
    //手续费
    private String fee;
    //税点
    private String tax;
    //提现类型
    String income_type = "2";
    // The wallet withdrawn from, as the texts name it, and the path of its withdrawals;
    // WithdrawalActivity sets those of the balance wallet.
    String wallet_name = "创业金";
    String withdraw_url = "https://api.maker.example/api/new_wallet/capitals_withdraw";
    //输入的提现金额
    private float price;
    @BindView(R.id.fb_withdrawal_withdrawal)
    FilterButton fb_withdrawal_withdrawal;
    @BindView(R.id.tv_withdrawal_all)
    TextView tv_withdrawal_all;
    //可提现创业金
    private String kt_money;
    //团队贡献奖结算提现手续费税点
    private String bonus_tax;
    private String bonus_fee;

    //创业金结算提现手续费税点
    private String capitals_tax;
    private String capitals_fee;

    //营销奖励金分润提现手续费税点
    private String commission_tax;
    private String commission_fee;

    //团队贡献奖励分润
    private String bonus_amount;
    //创业金
    private String free_capitals_amount;
    //营销奖励金
    private String commission_amount;

    @Override
    public int getLayout() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(VentureCapitalWithdrawalActivity.this, R.color.white);//修改状态栏颜色
        StatusBarUtil.setLightStatusBar(VentureCapitalWithdrawalActivity.this, true, false);
        tv_project_title.setText(wallet_name + "提现");
        // The config request goes out before the watcher is attached, and its reply arrives later
        // through the callback, so tax and fee can still be null during the first edits.
        获取提现手续费税点();
        et_w_money.addTextChangedListener(editWatcher);
        tv_withdrawal_bank_name.setText(PropertiesUtil.getInstance().getString("bank_name", ""));
        // Shows only the last four characters of the stored bank_code (all of a shorter one).
        tv_withdrawal_bank_num.setText("尾号\t" + PropertiesUtil.getInstance().getString("bank_code", "").substring(Math.max(0, PropertiesUtil.getInstance().getString("bank_code", "").length() - 4)) + "\t储蓄卡");
        // The balance label and kt_money both come from the commission_amount extra; kt_money is
        // the ceiling the watcher compares against and the value that withdraw-all copies into the
        // field.
        tv_withdrawal_balance.setText("可提现" + wallet_name + "\t" + getIntent().getStringExtra("commission_amount") + "元");
        kt_money = getIntent().getStringExtra("commission_amount");
    }

    @Override
    public void regUIEvent() {
        fb_withdrawal_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawal_application(et_w_money.getText().toString());
            }
        });
        //全部提现
        tv_withdrawal_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the text runs the watcher, so the full balance is checked exactly like
                // typed input.
                et_w_money.setText(kt_money);
            }
        });
    }

    /**
     * Cleans up the typed amount, then updates price, the button state and the net amount on every
     * change. Each setText inside re-enters this watcher with the corrected text, so one keystroke
     * can pass through it more than once.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            float ky_price = Float.parseFloat(kt_money);
            if (s.toString().contains(".")) {
                // Keeps at most two decimals: "12.345" is cut to "12.34" and the cursor moved to
                // the end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString()
                            .subSequence(0,
                                    s.toString().indexOf(".") + 3);
                    et_w_money.setText(s);
                    et_w_money.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the cursor placed after the point.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_w_money.setText(s);
                et_w_money.setSelection(2);
            }
            // A leading zero not followed by a point is left on its own, so "05" becomes "0". The
            // return skips the rest because the setText pass has already handled the new text.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_w_money.setText(s.subSequence(0, 1));
                    et_w_money.setSelection(1);
                    return;
                }
            }
            // A second point is removed by dropping the last character, so "1.2." becomes "1.2".
            // Price is then parsed from the field, not from s, so it reflects every correction
            // above.
            if (et_w_money.getText().toString().indexOf(".") >= 0) {
                if (et_w_money.getText().toString().indexOf(".", et_w_money.getText().toString().indexOf(".") + 1) > 0) {
                    et_w_money.setText(et_w_money.getText().toString().substring(0, et_w_money.getText().toString().length() - 1));
                    et_w_money.setSelection(et_w_money.getText().toString().length());
                    price = Float.parseFloat(et_w_money.getText().toString());
                } else {
                    price = Float.parseFloat(et_w_money.getText().toString());
                }
            } else {
                if (!et_w_money.getText().toString().equals("")) {
                    price = Float.parseFloat(et_w_money.getText().toString());
                } else {
                    price = 0;
                }
            }
            //溢出多余的钱
            if (price > ky_price) {
                // Over the balance only the toast has a lasting effect, because the check below
                // always sets the button state again and also covers this case.
                ToastUtils.show("已超过可提" + wallet_name + "，请修改");
                fb_withdrawal_withdrawal.setClickable(false);
                fb_withdrawal_withdrawal.setEnabled(false);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.white));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_3_gray_eb);
            } else {
                fb_withdrawal_withdrawal.setClickable(true);
                fb_withdrawal_withdrawal.setEnabled(true);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.theme_color));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_3_black);
            }
            // The button is enabled only for a nonzero amount of at least 100 and no more than the
            // balance. With a balance of 500, typing 50 leaves it disabled, 150 enables it and 600
            // disables it again.
            if (TextUtils.isEmpty(et_w_money.getText().toString())
                    || et_w_money.getText().toString().equals("0")
                    || et_w_money.getText().toString().equals("0.0")
                    || et_w_money.getText().toString().equals("0.00")
                    || et_w_money.getText().toString().equals("0.")
                    || price < 100
                    || price > ky_price) {
                fb_withdrawal_withdrawal.setClickable(false);
                fb_withdrawal_withdrawal.setEnabled(false);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.white));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_3_gray_eb);
            } else {
                fb_withdrawal_withdrawal.setClickable(true);
                fb_withdrawal_withdrawal.setEnabled(true);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.theme_color));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_3_black);
            }
            // Net amount is price minus price×tax minus the flat fee. Example: price 200, tax
            // 0.05, fee "2.00" gives 200 − 10 − 2 = 188. Float arithmetic can put extra digits in
            // the shown result. Until the fee config has arrived there is none to show.
            if (tax == null || fee == null) return;
            float actual_receipt = price - (price * Float.parseFloat(tax)) - Float.parseFloat(fee);
            tv_withdrawal_actual_receipt.setText(Html.fromHtml("实际到账：" + "<font color='#FFB800'>¥" + actual_receipt + "</font>" + "元"));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //获取手续费税点
    private void 获取提现手续费税点() {
        Map<String, String> map = new HashMap<>();
        NetData.showProgressDialog(this);
        //  创业金对应2, 余额对应1
        map.put("type", income_type);
        // Tag "w" is checked in the reply so that only the answer to this request sets tax and
        // fee.
        NetData.HeadGet("https://api.maker.example/api/new_wallet/withdraw_config", map, "w", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("w")) {
                    return;
                }
                JSONObject data = jsonObject.optJSONObject("data");
                tax = data.optString("tax");
                DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                // The server fee is divided by 100 and kept as a two-decimal string with a point in
                // every locale. For example, 200 becomes "2.00". The text watcher later parses it.
                fee = df.format(Double.valueOf(data.optString("fee")) / 100);
                // The tax rate is shown as a percentage by multiplying the parsed double by 100,
                // so float rounding can add extra digits to the label.
                tv_withdrawal_tax_fee.setText("代缴税" + Double.valueOf(tax) * 100 + "%+" + fee + "元提现费");
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    //提现
    private void withdrawal_application(String amount) {
        Map<String, String> map = new HashMap<>();
        // The amount is sent as the raw field text, not the parsed price.
        map.put("amount", amount);
        NetData.showProgressDialog(this);
        NetData.HeadPost(withdraw_url, map, "w", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("w")) {
                    return;
                }
                ToastUtils.show(jsonObject.optString("message"));
                // RESULT_OK with an empty Intent tells the caller that the withdrawal went
                // through; it carries no extra data.
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure the screen stays open so the user can change the amount and retry.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Closes the screen without setting a result; the View parameter lets it serve as a click
     * handler.
     */
    public void back(View view) {
        finish();
    }
}
