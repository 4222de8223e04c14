/*
 * Shows a paged, pull-to-refresh list of messages under two tabs, and opens a message's detail
 * screen when a row is tapped. Selecting a tab sets messageType, refresh resets page to 1, and
 * load-more increments page; each of these then calls message. The callback of message clears
 * messageList on page 1, appends the parsed rows and notifies the adapter, which reads that same
 * list. The read-all button posts the current type and then reloads page 1. page and messageType
 * are shared by the listeners, while each request carries the type and page passed to it when
 * sent.
 */
package com.calderen.lishuamaker.activities.mine;

import android.content.Intent;
import android.view.View;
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
import com.calderen.lishuamaker.bean.MessageBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.calderen.lishuamaker.utils.TabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageNotificationActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.ctl_mn_title)
    CommonTabLayout ctl_mn_title;
    @BindView(R.id.srl_mn_list)
    SmartRefreshLayout srl_mn_list;
    @BindView(R.id.rv_mn_list)
    RecyclerView rv_mn_list;
    @BindView(R.id.tv_ml_read)
    TextView tv_ml_read;
    @BindView(R.id.load_noting_iv)
    ImageView load_noting_iv;

    /**
     * Tab labels in display order. regUIEvent maps position 0 to type "2" and position 1 to type
     * "1".
     */
    private String[] title = {"系统公告", "我的消息"};
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    private ArrayList<MessageBean> messageList = new ArrayList<>();
    /**
     * Page last requested for the current type, starting at 1. message receives the page as a
     * parameter, so its callback checks its own copy rather than this field.
     */
    private int page = 1;
    /**
     * Server type code for the selected tab. It starts at "2" to match the first tab.
     */
    private String messageType = "2";
    private CommonAdapter<MessageBean> adapter;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        tv_project_title.setText("消息通知");
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        // Creates one TabEntity per label, so the tab count follows the title array.
        for (int i = 0; i < title.length; i++) {
            arrayList.add(new TabEntity(title[i]));
        }
        ctl_mn_title.setTabData(arrayList);
        rv_mn_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        message(messageType, page);
        // The adapter is given messageList itself, so rows the callback adds appear once
        // notifyDataSetChanged runs.
        adapter = new CommonAdapter<MessageBean>(context, R.layout.item_mn_list, messageList) {
            @Override
            protected void convert(ViewHolder holder, MessageBean bean, int position) {
                LinearLayout ll_mn_contain = holder.getView(R.id.ll_mn_contain);
                TextView item_tv_ps_msg_title = holder.getView(R.id.item_tv_ps_msg_title);
                TextView item_tv_time = holder.getView(R.id.item_tv_time);
                TextView item_tv_read_or_not = holder.getView(R.id.item_tv_read_or_not);
                TextView item_tv_content = holder.getView(R.id.item_tv_content);

                // Rows with type "1" are labelled personal, and any other value, including null,
                // is labelled system.
                if ("1".equals(bean.getType())) {
                    item_tv_ps_msg_title.setText("个人消息");
                } else {
                    item_tv_ps_msg_title.setText("系统消息");
                }
                item_tv_time.setText(bean.getCreated_at());
                item_tv_content.setText(bean.getMessage());
                // A reading of "1" hides the unread marker; any other value, including null, shows
                // it.
                if ("1".equals(bean.getReading())) {
                    item_tv_read_or_not.setVisibility(View.GONE);
                } else {
                    item_tv_read_or_not.setVisibility(View.VISIBLE);
                }
                // The listener is set again on each bind, so a recycled row opens the message it
                // currently shows.
                ll_mn_contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the id and title extras that MessageDetailsActivity reads.
                        startActivity(new Intent(MessageNotificationActivity.this, MessageDetailsActivity.class)
                                .putExtra("id", bean.getId()).putExtra("title", bean.getTitle()));
                    }
                });
            }

        };
        rv_mn_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        ctl_mn_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps tab position to server type: 0 becomes "2", and any other position becomes
                // "1".
                if (position == 0) {
                    messageType = "2";
                } else {
                    messageType = "1";
                }
                // Switching tabs restarts at page 1, so the callback replaces the other tab's rows
                // instead of appending to them.
                page = 1;
                message(messageType, 1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        srl_mn_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances page before the request so the callback appends. Example: after pages 1
                // and 2 have loaded, load-more asks for page 3.
                page++;
                message(messageType, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to the first page, which makes the callback clear the list
                // before adding rows.
                page = 1;
                message(messageType, page);
            }
        });
        tv_ml_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the messages of the selected tab's type as read.
                message_sign(messageType);
            }
        });
    }

    // 消息通知列表
    private void message(String type, int page) {
        // Sends type and page as request parameters. The "mn" tag lets the callback recognise the
        // response.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.company.example/api/message", map, "mn", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String flag) {
                if (!flag.equals("mn")) {
                    return;
                }
                // Compares the page this request asked for, so only a first-page response replaces
                // the list.
                if (page == 1){
                    messageList.clear();
                }
                JSONObject data = result.optJSONObject("data");
                JSONArray jsonArray = data.optJSONArray("data");

                // There are three cases. A first page with no rows shows the empty placeholder. A
                // page with rows hides the placeholder and appends each row, parsed by Gson into a
                // MessageBean. A later page with no rows keeps the list and shows a toast. The
                // single & evaluates both operands.
                if (page == 1 & jsonArray.length() == 0) {
                    load_noting_iv.setVisibility(View.VISIBLE);
                } else if (jsonArray.length() > 0) {
                    load_noting_iv.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MessageBean bean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), MessageBean.class);
                        messageList.add(bean);
                    }
                } else {
                    ToastUtils.show("暂无消息!");
                }

                // Both finish calls run whichever gesture started the request, so neither the
                // refresh indicator nor the load-more indicator is left running.
                adapter.notifyDataSetChanged();
                srl_mn_list.finishRefresh();
                srl_mn_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
                // A failed later page is asked for again by the next load-more.
                if (page > 1) MessageNotificationActivity.this.page = page - 1;
                // On failure the list is also redrawn and both indicators are stopped.
                adapter.notifyDataSetChanged();
                srl_mn_list.finishRefresh();
                srl_mn_list.finishLoadMore();
            }
        });
    }

    // 全部已读接口
    private void message_sign(String msgType) {
        Map<String, String> map = new HashMap<>();
        map.put("type", msgType);
        // Posts under the same "mn" tag as the list request. On success, the list for that type
        // reloads from page 1 so the unread markers reflect the change.
        NetData.HeadPost("https://api.company.example/api/message/sign", map, "mn", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String flag) {
                if (!flag.equals("mn")) {
                    return;
                }
                page = 1;
                message(msgType, 1);
            }

            @Override
            public void failed(JSONObject result) {
                // On failure the list is left as it was.
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * Closes the screen. It takes a View so it can serve as a click handler.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_message_notification;
    }

}
