/*
 * Lets the user enter a bank card and send it to the backend. initUI binds the five input fields
 * and the submit button, and regUIEvent attaches the submit handler. That handler gathers the
 * trimmed inputs into a map and calls bank only when every field has text. On success, bank
 * records the card in PropertiesUtil, shows the server's message and closes the page. On failure
 * the page stays open with the input kept.
 */
package com.calderen.lishuamaker.activities.mine;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 添加银行卡
public class AddBankCardActivity extends GDSBaseActivity {

    /**
     * View references, set in initUI; they are null until it runs, so regUIEvent must be called
     * after it.
     */
    TextView tv_project_title;
    EditText et_abc_bank_name;
    EditText et_abc_bank_code;
    EditText et_abc_bank_city;
    EditText et_abc_bank_source;
    EditText et_abc_reserve_phone;
    FilterButton fb_abc_submit;

    @Override
    public void initUI() {
        tv_project_title = findViewById(R.id.tv_project_title);
        et_abc_bank_name = findViewById(R.id.et_abc_bank_name);
        et_abc_bank_code = findViewById(R.id.et_abc_bank_code);
        et_abc_bank_city = findViewById(R.id.et_abc_bank_city);
        et_abc_bank_source = findViewById(R.id.et_abc_bank_source);
        et_abc_reserve_phone = findViewById(R.id.et_abc_reserve_phone);
        fb_abc_submit = findViewById(R.id.fb_abc_submit);
        tv_project_title.setText("添加银行卡");
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
    }

    @Override
    public void regUIEvent() {
        fb_abc_submit.setOnClickListener(v -> {
            // The map keys are the request parameter names. A field left blank or holding only
            // spaces becomes "" after the trim, which the check below catches.
            Map<String, String> map = new HashMap<>();
            map.put("bank_name", et_abc_bank_name.getText().toString().trim());
            map.put("bank_code", et_abc_bank_code.getText().toString().trim());
            map.put("bank_city", et_abc_bank_city.getText().toString().trim());
            map.put("bank_source", et_abc_bank_source.getText().toString().trim());
            map.put("reserve_phone", et_abc_reserve_phone.getText().toString().trim());
            // Every field is needed; the server checks the card number and the phone.
            if (map.containsValue("")) {
                ToastUtils.show("请填写完整的银行卡信息!");
            } else {
                bank(map);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_bank_card;
    }

    public void back(View view) {
        finish();
    }

    /**
     * Shows the progress dialog, then posts the map as the request body under the tag "abc".
     */
    private void bank(Map<String, String> map) {
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.app.example/api/user/bank", map, "abc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String type) {
                // A response whose tag is not "abc" is ignored and leaves the stored card
                // unchanged.
                if (!type.equals("abc")) {
                    return;
                }
                // Stored as the login screens store a bound card, so the wallet screens and
                // BankCardActivity see it.
                PropertiesUtil.getInstance().setString("bank", "1");
                // The name and number come from the submitted map, not from the response, so the
                // stored card is exactly what the user typed.
                PropertiesUtil.getInstance().setString("bank_name", map.get("bank_name"));
                PropertiesUtil.getInstance().setString("bank_code", map.get("bank_code"));
                ToastUtils.show(json.optString("message"));
                // The page closes only on success. A failure just shows the server's message.
                finish();
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }
}
