/*
 * Shows the user's orders in three tabs (awaiting payment, awaiting shipment, completed) and pulls
 * them page by page from the server into a list. The shared fields order_state and page record
 * which tab and page are current. The tab listener and the refresh and load-more listeners set
 * them and call orderList, whose reply fills or replaces orderList and refreshes the adapter. Each
 * row's two buttons read order_state when tapped, and per tab they cancel the order, open the
 * payment screen, open the customer-service page, list the order's machines or open logistics
 * tracking. customer_service() runs once at start to fetch the service address used by the second
 * tab's button.
 */
package com.calderen.lishuamaker.activities.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selmenia.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.WebViewActivity;
import com.calderen.lishuamaker.activities.index.EquipmentProcurementActivity;
import com.calderen.lishuamaker.activities.index.ToBePaidActivity;
import com.calderen.lishuamaker.bean.OrderBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.calderen.lishuamaker.utils.TabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderManagementActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.ctl_mo_title)
    CommonTabLayout ctl_mo_title;

    @BindView(R.id.srl_om_list)
    SmartRefreshLayout srl_om_list;

    @BindView(R.id.rv_om_list)
    RecyclerView rv_om_list;

    @BindView(R.id.tv_om_order_total)
    TextView tv_om_order_total;

    @BindView(R.id.load_fail_ll)
    LinearLayout load_fail_ll;

    @BindView(R.id.load_fail_btn)
    Button load_fail_btn;

    /**
     * Tab titles; their index is the order_state value sent to the server and stored in
     * order_state.
     */
    private String[] title = new String[]{"待付款", "待发货", "已完成"};
    /**
     * Row adapter; it wraps orderList itself, so changes to that list appear after
     * notifyDataSetChanged.
     */
    private CommonAdapter<OrderBean> adapter;
    private CommonAdapter<String> machineAdapter;
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    private ArrayList<OrderBean> orderList = new ArrayList<>();
    /**
     * Current tab: 0 awaiting payment, 1 awaiting shipment, 2 completed; it decides the row
     * buttons and what they do.
     */
    private int order_state = 0;
    /**
     * Page number, starting at 1; page 1 replaces the list and later pages append to it.
     */
    private int page = 1;
    /**
     * Customer-service page address; it stays null until customer_service() succeeds, and the
     * awaiting-shipment button passes it as it is.
     */
    private String customer_service;

    @Override
    public int getLayout() {
        return R.layout.activity_order_management;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("订单管理");
        for (int i = 0; i < title.length; i++) {
            arrayList.add(new TabEntity(title[i]));
        }
        ctl_mo_title.setTabData(arrayList);
        rv_om_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        customer_service();
        // A payType extra of "1" opens straight on the awaiting-shipment tab and loads its first
        // page; anything else, missing included, loads awaiting payment.
        if ("1".equals(getIntent().getStringExtra("payType"))) {
            ctl_mo_title.setCurrentTab(1);
            order_state = 1;
            orderList("1", page);
        } else {
            orderList("0", page);
        }

        adapter = new CommonAdapter<OrderBean>(context, R.layout.item_order_subitem, orderList) {
            @Override
            protected void convert(ViewHolder holder, OrderBean orderBean, int position) {
                ImageView iv_image = holder.getView(R.id.order_item_img);
                TextView tv_title = holder.getView(R.id.my_order_item_num);
                TextView tv_money = holder.getView(R.id.my_order_item_money);
                TextView tv_time = holder.getView(R.id.my_order_item_time);
                TextView tv_orderNo = holder.getView(R.id.my_order_item_orderNo);
                TextView tv_left_btn = holder.getView(R.id.order_item_left_btn);
                TextView tv_right_btn = holder.getView(R.id.order_item_right_btn);
                TextView tv_type = holder.getView(R.id.my_order_item_machine_type);
                TextView tv_num = holder.getView(R.id.my_order_item_machine_num);
                Picasso.get().load(orderBean.getImage()).error(R.mipmap.bg_default).into(iv_image);
                tv_title.setText(orderBean.getOrder_name());
                // The amount is divided by 100 and shown with two decimals, so 12345 becomes
                // ¥123.45 and 5 becomes ¥0.05.
                tv_money.setText("¥" + new DecimalFormat("#0.00").format((Double.valueOf(orderBean.getAmount()) / 100)));
                tv_time.setText(orderBean.getCreated_at());
                tv_orderNo.setText(orderBean.getOrder_sn());
                tv_type.setText(orderBean.getMachine_type_name());
                tv_num.setText(orderBean.getMachine_count() + "台");
                // Button labels follow the current tab. The awaiting-shipment tab hides the left
                // button and keeps only the notify button.
                if (order_state == 0) {
                    tv_left_btn.setVisibility(View.VISIBLE);
                    tv_right_btn.setVisibility(View.VISIBLE);
                    tv_left_btn.setText("删除订单");
                    tv_right_btn.setText("确认付款");
                } else if (order_state == 1) {
                    tv_left_btn.setVisibility(View.GONE);
                    tv_right_btn.setVisibility(View.VISIBLE);
                    tv_right_btn.setText("通知发货");
                } else {
                    tv_left_btn.setVisibility(View.VISIBLE);
                    tv_right_btn.setVisibility(View.VISIBLE);
                    tv_left_btn.setText("机具管理");
                    tv_right_btn.setText("物流追踪");
                }
                tv_left_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Awaiting payment cancels the order and completed lists its machines. The
                        // left button is hidden on the awaiting-shipment tab, so that tab needs no
                        // branch.
                        if (order_state == 0) {
                            // The row is removed by its order id only after the server confirms
                            // the cancel.
                            deleteOrder(orderBean.getId());
                            adapter.notifyDataSetChanged();
                        } else if (order_state != 1) {
                            orderMachine(orderBean.getId());
                        }
                    }
                });

                tv_right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Awaiting payment opens the payment screen with the order number, amount
                        // and id. Awaiting shipment opens the customer-service page in a web view.
                        if (order_state == 0) {
                            startActivity(new Intent(context, ToBePaidActivity.class)
                                    .putExtra("order_sn", orderBean.getOrder_sn())
                                    .putExtra("amount", orderBean.getAmount())
                                    .putExtra("order_id", orderBean.getId())
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else if (order_state == 1) {
                            startActivity(new Intent(OrderManagementActivity.this, WebViewActivity.class)
                                    .putExtra("adv_url", customer_service)
                                    .putExtra("title", "客服"));
                        } else {
                            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                            // Completed orders open tracking only when an express number exists;
                            // otherwise the tap does nothing.
                            if (orderBean.getExpress_no() != null) {
                                startActivity(new Intent(context, CheckLogisticsActivity.class)
                                        .putExtra("express_no", orderBean.getExpress_no())
                                        .putExtra("express_type", orderBean.getExpress_type()));
                            }
                        }
                    }
                });
            }
        };
        rv_om_list.setAdapter(adapter);
    }

    /**
     * Shows a dialog titled as a machine list, with one text row per entry of list; orderMachine
     * supplies the entries.
     */
    private void showListDialog(ArrayList list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.list_dialog, null);
        dialog_recycle = view.findViewById(R.id.dialog_recycle);
        TextView dialog_title = view.findViewById(R.id.textView);
        dialog_title.setText("机具列表");
        dialog_recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        machineAdapter = new CommonAdapter<String>(this, R.layout.list_dialog_item, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                TextView machineText = holder.getView(R.id.list_dialog_item_tv);
                machineText.setText(s);
            }
        };
        dialog_recycle.setAdapter(machineAdapter);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * List inside the machine dialog; it is replaced each time showListDialog runs.
     */
    private RecyclerView dialog_recycle;

    @Override
    public void regUIEvent() {
        // A tab switch resets page to 1, so the reply clears the list instead of appending to the
        // previous tab's rows.
        ctl_mo_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                page = 1;
                if (position == 0) {
                    orderList("0", page);
                    order_state = 0;
                } else if (position == 1) {
                    orderList("1", page);
                    order_state = 1;
                } else {
                    orderList("2", page);
                    order_state = 2;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        srl_om_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page of the current tab, and refresh goes back to
                // page 1. A failed later page steps page back again in the failure callback.
                page++;
                orderList(String.valueOf(order_state), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                orderList(String.valueOf(order_state), page);
            }
        });

        //加载失败布局中的按钮，跳转设备采购
        load_fail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(EquipmentProcurementActivity.class);
            }
        });
    }

    /**
     * 订单列表
     */
    private void orderList(String order_state, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("order_state", order_state);
        map.put("page", String.valueOf(page));
        // The progress dialog is shown only for list loads, not for cancel, machine or service
        // requests.
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.shop.example/api/order", map, "om", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String tag) {
                // Replies carrying a tag other than "om" are ignored.
                if (!tag.equals("om")) return;
                // The list is cleared only once the first page arrives, so old rows stay on screen
                // while it loads.
                if (page == 1) orderList.clear();
                JSONObject data = obj.optJSONObject("data");
                // The total comes from the reply's outer data object, while the rows are in its
                // nested data array.
                tv_om_order_total.setText("订单总数：" + data.optString("total"));
                JSONArray array = data.optJSONArray("data");
                //判断是否为第一页且请求到的数据为空，如果为真显示暂无数据
                if (page == 1 && array.length() == 0) {
                    // An empty first page shows the empty-state layout with its purchase button.
                    // An empty later page leaves the rows alone and only shows a toast.
                    load_fail_ll.setVisibility(View.VISIBLE);
                } else if (array.length() > 0) {
                    load_fail_ll.setVisibility(View.GONE);
                    for (int j = 0; j < array.length(); j++) {
                        // Each array entry is turned back into a JSON string and parsed into an
                        // OrderBean with Gson.
                        OrderBean orderBean = new Gson().fromJson(array.optJSONObject(j).toString(), OrderBean.class);
                        orderList.add(orderBean);
                    }
                } else {
                    ToastUtils.show("暂无订单数据!");
                }
                adapter.notifyDataSetChanged();
                // Both spinners are stopped because the reply does not record whether a refresh or
                // a load-more started the request.
                srl_om_list.finishLoadMore();
                srl_om_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject obj) {
                ToastUtils.show(obj.optString("message"));
                // A failed later page is asked for again by the next load-more.
                if (page > 1) OrderManagementActivity.this.page = page - 1;
                adapter.notifyDataSetChanged();
                srl_om_list.finishLoadMore();
                srl_om_list.finishRefresh();
            }
        });
    }

    /**
     * 取消订单（待付款删除）
     */
    private void deleteOrder(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        NetData.HeadPost("https://api.shop.example/api/order/cancel_order_new", map, "om", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String tag) {
                if (!tag.equals("om")) return;
                ToastUtils.show("删除成功!");
                // Removes by id, as the list may have been reloaded or switched to another tab
                // since the tap.
                for (int i = 0; i < orderList.size(); i++) {
                    if (id.equals(orderList.get(i).getId())) {
                        orderList.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(JSONObject obj) {
                ToastUtils.show(obj.optString("message"));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 机具管理
     */
    private void orderMachine(String id) {
        HashMap map = new HashMap();
        NetData.HeadGet("https://api.shop.example/api/order/" + id, map, "om", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String tag) {
                if (!tag.equals("om")) return;
                JSONArray data = obj.optJSONArray("data");
                ArrayList list = new ArrayList();
                if (data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        list.add(data.optString(i));
                    }
                    showListDialog(list);
                } else {
                    ToastUtils.show("无机具");
                }
            }

            @Override
            public void failed(JSONObject obj) {
                ToastUtils.show(obj.optString("message"));
            }
        });
    }

    /**
     * 获取客服地址
     */
    private void customer_service() {
        HashMap map = new HashMap();
        NetData.HeadGet("https://api.shop.example/api/customer_service", map, "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String tag) {
                if (!tag.equals("index")) return;
                JSONObject data = obj.optJSONObject("data");
                customer_service = data.optString("customer_service");
            }

            @Override
            public void failed(JSONObject obj) {
                ToastUtils.show(obj.optString("message"));
            }
        });
    }

    /**
     * Closes the screen; the View parameter lets it serve as a click handler.
     */
    public void back(View v) {
        finish();
    }
}
