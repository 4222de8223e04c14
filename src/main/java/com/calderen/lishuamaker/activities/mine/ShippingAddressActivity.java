/*
 * Lists the user's shipping addresses page by page and posts new ones from a form on the same
 * screen. initUI binds the views, builds the adapter over addressList and loads page 1. regUIEvent
 * wires pull-to-refresh, load-more and the add button. Both the list request and the add request
 * go through address_list or add_address with the tag "sa". A successful add clears the form and
 * reloads from page 1. In pick mode the activity also carries a result Intent: it starts as the
 * caller's own address and is replaced when a row is tapped.
 */
package com.calderen.lishuamaker.activities.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's shipping addresses, paged, with a form to add one. Opened with "address_type" "1"
 * it picks: a tap on an address returns it, and backing out returns the address it was given.
 */
public class ShippingAddressActivity extends GDSBaseActivity {

    private TextView tv_sa_no_data;
    private SmartRefreshLayout srl_sa_list;
    private RecyclerView rv_sa_list;
    private EditText et_sa_name, et_sa_phone, et_sa_province, et_sa_city, et_sa_area, et_sa_detail;
    private FilterButton fb_sa_add;

    /**
     * addressList is shared with the adapter. It is changed in place and then announced with
     * notifyDataSetChanged, so it must never be replaced by a new list.
     */
    private CommonAdapter<JSONObject> adapter;
    private ArrayList<JSONObject> addressList = new ArrayList<>();
    /**
     * The page most recently requested. Refresh sets it to 1, and load-more increments it before
     * the request is sent.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_shipping_address;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        ((TextView) findViewById(R.id.tv_project_title)).setText("收货地址");
        tv_sa_no_data = findViewById(R.id.tv_sa_no_data);
        srl_sa_list = findViewById(R.id.srl_sa_list);
        rv_sa_list = findViewById(R.id.rv_sa_list);
        et_sa_name = findViewById(R.id.et_sa_name);
        et_sa_phone = findViewById(R.id.et_sa_phone);
        et_sa_province = findViewById(R.id.et_sa_province);
        et_sa_city = findViewById(R.id.et_sa_city);
        et_sa_area = findViewById(R.id.et_sa_area);
        et_sa_detail = findViewById(R.id.et_sa_detail);
        fb_sa_add = findViewById(R.id.fb_sa_add);

        // Pick mode is on only for the exact extra "1". A missing extra or any other value opens
        // the list for browsing.
        final boolean pick = "1".equals(getIntent().getStringExtra("address_type"));
        if (pick) {
            // The caller reads the result Intent even when the user backs out, so it gets back
            // the address it gave until a row is tapped.
            setResult(RESULT_CANCELED, new Intent()
                    .putExtra("address_id", getIntent().getStringExtra("address_id"))
                    .putExtra("address_name", getIntent().getStringExtra("address_name"))
                    .putExtra("address_phone", getIntent().getStringExtra("address_phone"))
                    .putExtra("address_context", getIntent().getStringExtra("address_context"))
                    .putExtra("state", getIntent().getStringExtra("address_state")));
        }

        rv_sa_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<JSONObject>(context, R.layout.item_shipping_address, addressList) {
            @Override
            protected void convert(ViewHolder holder, final JSONObject address, int position) {
                LinearLayout container = holder.getView(R.id.item_ll_sa_container);
                TextView tv_name_phone = holder.getView(R.id.item_tv_sa_name_phone);
                TextView tv_default = holder.getView(R.id.item_tv_sa_default);
                TextView tv_address = holder.getView(R.id.item_tv_sa_address);
                // The address parts are joined with no separators. For example, "广东省", "深圳市",
                // "南山区" and "科技路1号" become "广东省深圳市南山区科技路1号", and the same string is returned as
                // "address_context".
                final String fullAddress = address.optString("province") + address.optString("city")
                        + address.optString("area") + address.optString("detail");
                tv_name_phone.setText(address.optString("name") + "\t" + address.optString("phone"));
                tv_address.setText(fullAddress);
                // The default badge shows only when the address's "state" is "1".
                tv_default.setVisibility("1".equals(address.optString("state")) ? View.VISIBLE : View.GONE);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When browsing, a tap on a row does nothing.
                        if (!pick) {
                            return;
                        }
                        // This RESULT_OK Intent replaces the RESULT_CANCELED one set at startup.
                        // Its keys match that Intent's keys, so the caller reads the same names
                        // whichever way the screen closes.
                        setResult(RESULT_OK, new Intent()
                                .putExtra("address_id", address.optString("id"))
                                .putExtra("address_name", address.optString("name"))
                                .putExtra("address_phone", address.optString("phone"))
                                .putExtra("address_context", fullAddress)
                                .putExtra("state", address.optString("state")));
                        finish();
                    }
                });
            }
        };
        rv_sa_list.setAdapter(adapter);
        // The first load runs from initUI with page 1, so it clears and fills the list.
        address_list(page);
    }

    @Override
    public void regUIEvent() {
        srl_sa_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is incremented before the request. When a later page comes back empty, page
                // is not lowered, so after an empty page 3 the next load-more asks for page 4.
                page++;
                address_list(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                address_list(page);
            }
        });

        fb_sa_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_address();
            }
        });
    }

    /**
     * Requests one page of addresses. Page 1 replaces the list, and higher pages append to it.
     */
    private void address_list(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // The page number is the only parameter. The addresses are read from the nested "data"
        // object's "data" array.
        NetData.HeadGet("https://shop-api.example/api/address", map, "sa", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObj, String tag) {
                if (!tag.equals("sa")) return;
                // Clearing happens inside the callback, so the old rows stay visible until page 1
                // arrives.
                if (page == 1) addressList.clear();
                JSONArray jsonArray = jsonObj.optJSONObject("data").optJSONArray("data");
                // Three cases. Page 1 with no items shows the empty view over a cleared list. Any
                // page with items hides the empty view and appends the items. A later page with no
                // items leaves the list as it was and shows a toast.
                if (page == 1 && jsonArray.length() == 0) {
                    tv_sa_no_data.setVisibility(View.VISIBLE);
                } else if (jsonArray.length() > 0) {
                    tv_sa_no_data.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        addressList.add(jsonArray.optJSONObject(i));
                    }
                } else {
                    ToastUtils.show("暂无更多地址!");
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run because the same request serves a refresh and a load-more,
                // and the code does not track which gesture started it.
                srl_sa_list.finishLoadMore();
                srl_sa_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject jsonObj) {
                ToastUtils.show(jsonObj.optString("message"));
                // On failure the list keeps its rows, and the spinners are still stopped so the
                // gestures can be used again.
                adapter.notifyDataSetChanged();
                srl_sa_list.finishLoadMore();
                srl_sa_list.finishRefresh();
            }
        });
    }

    /**
     * Sends the form; on success the form is emptied and the list reloads from page 1.
     */
    private void add_address() {
        Map<String, String> map = new HashMap<>();
        map.put("name", et_sa_name.getText().toString().trim());
        map.put("phone", et_sa_phone.getText().toString().trim());
        map.put("province", et_sa_province.getText().toString().trim());
        map.put("city", et_sa_city.getText().toString().trim());
        map.put("area", et_sa_area.getText().toString().trim());
        map.put("detail", et_sa_detail.getText().toString().trim());
        // The fields are sent as typed, trimmed, with no check for blanks here.
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://shop-api.example/api/address", map, "sa", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObj, String tag) {
                if (!tag.equals("sa")) return;
                ToastUtils.show(jsonObj.optString("message"));
                // The form is emptied only after a successful add, so a failed add leaves the
                // input in place for another try.
                for (EditText field : new EditText[]{et_sa_name, et_sa_phone, et_sa_province, et_sa_city, et_sa_area, et_sa_detail}) {
                    field.setText("");
                }
                // Reloading from page 1 clears the list and shows the new address together with
                // the server's current order.
                page = 1;
                address_list(page);
            }

            @Override
            public void failed(JSONObject jsonObj) {
                // On failure the form keeps its contents and the list is not reloaded.
                ToastUtils.show(jsonObj.optString("message"));
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
