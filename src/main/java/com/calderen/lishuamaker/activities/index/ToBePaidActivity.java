/*
 * Pays one order. initUI formats the "amount" extra from cents into a yuan label in a font loaded
 * from assets, and shows the order number. A click on the pay button posts the "order_id" extra to
 * the pay endpoint. On success this screen opens order management and finishes. On failure it
 * stays open so the user can try again.
 */
package com.calderen.lishuamaker.activities.index;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.mine.OrderManagementActivity;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.hjq.toast.ToastUtils;
import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Pays an order that still needs payment: shows the "order_sn" and "amount" (in cents) extras and
 * sends the "order_id" extra to the billing service, whose message is shown. A paid order opens
 * order management on the paid orders.
 */
public class ToBePaidActivity extends GDSBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_to_be_paid;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        ((TextView) findViewById(R.id.tv_project_title)).setText("订单支付");
        TextView tv_tbp_amount = findViewById(R.id.tv_tbp_amount);
        // The DIN font is loaded from assets/fonts each time this screen is built.
        tv_tbp_amount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf"));
        // "9900" shows as "¥99.00". A missing extra makes Double.valueOf throw
        // NullPointerException, and a non-numeric one throws NumberFormatException.
        tv_tbp_amount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(getIntent().getStringExtra("amount")) / 100));
        ((TextView) findViewById(R.id.tv_tbp_order_sn)).setText("订单编号：" + getIntent().getStringExtra("order_sn"));
    }

    @Override
    public void regUIEvent() {
        FilterButton fb_tbp_pay = findViewById(R.id.fb_tbp_pay);
        fb_tbp_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is read from the intent at click time, and each tap sends a new
                // request.
                pay(getIntent().getStringExtra("order_id"));
            }
        });
    }

    private void pay(String order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        NetData.showProgressDialog(this);
        // The "tbp" tag is the one the callback checks.
        NetData.HeadPost("https://shop-api.example/api/order/pay", map, "tbp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Answers carrying other tags are ignored.
                if (!tag.equals("tbp"))
                    return;
                // The server's message is shown on success as well as on failure.
                ToastUtils.show(jsonObject.optString("message"));
                startActivity(new Intent(context, OrderManagementActivity.class).putExtra("payType", "1"));
                // Finishing removes this pay screen from the back stack, so Back does not return
                // to an order that has already been paid.
                finish();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // Nothing else happens on failure. The screen and its button stay usable.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * The signature fits an XML onClick handler.
     */
    public void back(View v) {
        finish();
    }
}
