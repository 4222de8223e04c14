package com.calderen.lishuamaker.activities.index;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 余额提现: withdraws from the balance wallet to the stored bank card, as
 * VentureCapitalWithdrawalActivity does for the startup funds. The withdrawable amount (yuan) comes
 * in the "commission_amount" extra; a submitted withdrawal ends with RESULT_OK.
 */
public class WithdrawalActivity extends GDSBaseActivity {

    TextView tv_project_title;
    TextView tv_withdrawal_bank_name;
    TextView tv_withdrawal_bank_num;
    TextView tv_withdrawal_balance;
    TextView tv_withdrawal_tax_fee;
    TextView tv_withdrawal_actual_receipt;
    TextView tv_withdrawal_all;
    EditText et_w_money;
    FilterButton fb_withdrawal_withdrawal;
    //手续费(元)
    private String fee;
    //税点
    private String tax;
    //输入的提现金额
    private float price;
    //可提现余额
    private String kt_money;

    @Override
    public int getLayout() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initUI() {
        tv_project_title = findViewById(R.id.tv_project_title);
        tv_withdrawal_bank_name = findViewById(R.id.tv_withdrawal_bank_name);
        tv_withdrawal_bank_num = findViewById(R.id.tv_withdrawal_bank_num);
        tv_withdrawal_balance = findViewById(R.id.tv_withdrawal_balance);
        tv_withdrawal_tax_fee = findViewById(R.id.tv_withdrawal_tax_fee);
        tv_withdrawal_actual_receipt = findViewById(R.id.tv_withdrawal_actual_receipt);
        tv_withdrawal_all = findViewById(R.id.tv_withdrawal_all);
        et_w_money = findViewById(R.id.et_w_money);
        fb_withdrawal_withdrawal = findViewById(R.id.fb_withdrawal_withdrawal);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("余额提现");
        withdraw_config();
        et_w_money.addTextChangedListener(editWatcher);
        String bank_code = PropertiesUtil.getInstance().getString("bank_code", "");
        tv_withdrawal_bank_name.setText(PropertiesUtil.getInstance().getString("bank_name", ""));
        // Shows only the last four characters of the stored bank_code.
        tv_withdrawal_bank_num.setText("尾号\t" + bank_code.substring(bank_code.length() - 4) + "\t储蓄卡");
        kt_money = getIntent().getStringExtra("commission_amount");
        tv_withdrawal_balance.setText("可提现余额\t" + kt_money + "元");
    }

    @Override
    public void regUIEvent() {
        fb_withdrawal_withdrawal.setOnClickListener(view -> withdraw(et_w_money.getText().toString()));
        //全部提现
        tv_withdrawal_all.setOnClickListener(view -> et_w_money.setText(kt_money));
    }

    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            float ky_price = Float.parseFloat(kt_money);
            String text = s.toString();
            // At most two decimals: "12.345" becomes "12.34".
            if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
                text = text.substring(0, text.indexOf(".") + 3);
                et_w_money.setText(text);
                et_w_money.setSelection(text.length());
            }
            // A lone "." becomes "0.".
            if (text.trim().equals(".")) {
                text = "0" + text;
                et_w_money.setText(text);
                et_w_money.setSelection(2);
            }
            // A leading zero may only be followed by a dot: "05" becomes "0".
            if (text.startsWith("0") && text.trim().length() > 1 && !text.substring(1, 2).equals(".")) {
                et_w_money.setText(text.subSequence(0, 1));
                et_w_money.setSelection(1);
                return;
            }
            // A second dot, as in "1.2.", is dropped.
            String money = et_w_money.getText().toString();
            if (money.indexOf(".") >= 0 && money.indexOf(".", money.indexOf(".") + 1) > 0) {
                money = money.substring(0, money.length() - 1);
                et_w_money.setText(money);
                et_w_money.setSelection(money.length());
            }
            price = money.equals("") ? 0 : Float.parseFloat(money);
            if (price > ky_price) {
                ToastUtils.show("已超过可提余额，请修改");
            }
            // Enabled only for 100 ≤ price ≤ the withdrawable amount.
            boolean enabled = !(TextUtils.isEmpty(money) || money.equals("0") || money.equals("0.")
                    || money.equals("0.0") || money.equals("0.00") || price < 100 || price > ky_price);
            fb_withdrawal_withdrawal.setClickable(enabled);
            fb_withdrawal_withdrawal.setEnabled(enabled);
            fb_withdrawal_withdrawal.setTextColor(getResources().getColor(enabled ? R.color.theme_color : R.color.white));
            fb_withdrawal_withdrawal.setBackgroundResource(enabled ? R.drawable.fillet_3_black : R.drawable.fillet_3_gray_eb);
            // Net amount: price minus price×tax minus the flat fee.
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
    private void withdraw_config() {
        Map<String, String> map = new HashMap<>();
        NetData.showProgressDialog(this);
        // 余额对应1
        map.put("type", "1");
        NetData.HeadGet("https://api.maker.example/api/new_wallet/withdraw_config", map, "w", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("w")) {
                    return;
                }
                JSONObject data = jsonObject.optJSONObject("data");
                tax = data.optString("tax");
                // The fee comes in cents and is kept in yuan, e.g. 200 becomes "2.00".
                fee = new DecimalFormat("#0.00").format(Double.valueOf(data.optString("fee")) / 100);
                tv_withdrawal_tax_fee.setText("代缴税" + Double.valueOf(tax) * 100 + "%+" + fee + "元提现费");
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    //提现
    private void withdraw(String amount) {
        Map<String, String> map = new HashMap<>();
        map.put("amount", amount);
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.maker.example/api/new_wallet/ye_withdraw", map, "w", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("w")) {
                    return;
                }
                ToastUtils.show(jsonObject.optString("message"));
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
