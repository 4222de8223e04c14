/*
 * Shows whether WeChat and Alipay are bound and lets the user unbind a bound account. show reads
 * the stored flag for one account and sets that account's state text and unbind button. unbind
 * posts the account's third_type and, on success, stores "0" for it and calls show again. Each
 * account is handled through its own pair of view ids and its store key.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.hjq.toast.ToastUtils;
import com.selmenia.library.activity.GDSBaseActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The WeChat and Alipay accounts bound to the user (stored "wechat" / "alipay", "1" when bound);
 * a bound one can be unbound, which the backend is told and the store follows.
 */
public class UnBindThirdActivity extends GDSBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_unbind_third;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        ((TextView) findViewById(R.id.tv_project_title)).setText("第三方解绑");
        // Both rows are drawn from the stored flags alone; nothing is fetched from the server
        // here.
        show(R.id.tv_ut_wechat_state, R.id.tv_ut_wechat_unbind, "wechat");
        show(R.id.tv_ut_alipay_state, R.id.tv_ut_alipay_unbind, "alipay");
    }

    @Override
    public void regUIEvent() {
        // third_type "1" is WeChat, "2" Alipay.
        findViewById(R.id.tv_ut_wechat_unbind).setOnClickListener(v -> unbind("1", R.id.tv_ut_wechat_state, R.id.tv_ut_wechat_unbind, "wechat"));
        findViewById(R.id.tv_ut_alipay_unbind).setOnClickListener(v -> unbind("2", R.id.tv_ut_alipay_state, R.id.tv_ut_alipay_unbind, "alipay"));
    }

    /** Shows the stored binding of the account; only a bound one offers unbinding. */
    private void show(int stateId, int unbindId, String key) {
        // A missing key defaults to "0", so an account never recorded counts as unbound. Any value
        // other than "1" also counts as unbound.
        boolean bound = "1".equals(PropertiesUtil.getInstance().getString(key, "0"));
        ((TextView) findViewById(stateId)).setText(bound ? "已绑定" : "未绑定");
        // Hiding the button for an unbound account means unbind can only be started for a bound
        // one.
        findViewById(unbindId).setVisibility(bound ? View.VISIBLE : View.GONE);
    }

    private void unbind(String thirdType, int stateId, int unbindId, String key) {
        Map<String, String> map = new HashMap<>();
        map.put("third_type", thirdType);
        NetData.HeadPost("https://api.maker-service.example/api/third_unbind", map, "ut", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("ut")) {
                    return;
                }
                // The store is updated first and show reads it back, so the row and the stored
                // flag cannot disagree.
                PropertiesUtil.getInstance().setString(key, "0");
                show(stateId, unbindId, key);
                ToastUtils.show(json.optString("message"));
            }

            @Override
            public void failed(JSONObject json) {
                // On failure the stored flag and the row stay unchanged.
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
