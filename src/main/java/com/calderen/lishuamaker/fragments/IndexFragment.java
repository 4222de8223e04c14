/*
 * Drives the home screen. On setup it binds views, applies a numeric font and fires seven
 * independent requests whose callbacks fill the summary figures, image tiles, marquee, carousel,
 * urgent dialog and user header. The config and customer-service callbacks store three URLs in
 * fields that later click handlers read, so those handlers see null until the matching response
 * arrives. Pull-to-refresh reissues all seven requests, and only the user-info callback ends the
 * refresh animation. Each click handler first checks connectivity and shows a toast instead of
 * navigating when offline, and agent id "2" changes the equipment entry's destination and relabels
 * two entries.
 */
package com.calderen.lishuamaker.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.fragment.BaseFragment;
import com.selmenia.library.view.CircleImageView;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.WebViewActivity;
import com.calderen.lishuamaker.activities.index.BannerRankActivity;
import com.calderen.lishuamaker.activities.index.EquipmentManagementActivity;
import com.calderen.lishuamaker.activities.index.EquipmentProcurementActivity;
import com.calderen.lishuamaker.activities.index.ErrorCodeActivity;
import com.calderen.lishuamaker.activities.index.MakerClassroomActivity;
import com.calderen.lishuamaker.activities.index.MerchantManagementActivity;
import com.calderen.lishuamaker.activities.index.MyWalletActivity;
import com.calderen.lishuamaker.activities.index.PerformanceManagementActivity;
import com.calderen.lishuamaker.activities.index.ProductDetailsActivity;
import com.calderen.lishuamaker.activities.mine.MessageNotificationActivity;
import com.calderen.lishuamaker.activities.team.MyInvitationCodeActivity;
import com.calderen.lishuamaker.base.MyApplication;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.BannerImageLoader;
import com.calderen.lishuamaker.utils.NetUtil;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexFragment extends BaseFragment {

    @BindView(R.id.tv_index_username)
    TextView tv_index_username;
    @BindView(R.id.tv_index_phone)
    TextView tv_index_phone;
    @BindView(R.id.civ_index_head)
    CircleImageView civ_index_head;

    @BindView(R.id.ll_index_hide)
    LinearLayout ll_index_hide;

    @BindView(R.id.tv_index_cumulative_transaction)
    TextView tv_index_cumulative_transaction;
    @BindView(R.id.tv_index_new_maker)
    TextView tv_index_new_maker;
    @BindView(R.id.tv_index_new_merchant)
    TextView tv_index_new_merchant;
    @BindView(R.id.tv_index_balance)
    TextView tv_index_balance;

    @BindView(R.id.tv_index_ep)
    TextView tv_index_ep;
    @BindView(R.id.tv_index_performance_management)
    TextView tv_index_performance_management;
    @BindView(R.id.tv_index_merchant_management)
    TextView tv_index_merchant_management;
    @BindView(R.id.tv_index_equipment_management)
    TextView tv_index_equipment_management;
    @BindView(R.id.tv_index_my_wallet)
    TextView tv_index_my_wallet;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.iv_index_banner1)
    ImageView iv_index_banner1;
    @BindView(R.id.iv_index_banner2)
    ImageView iv_index_banner2;
    @BindView(R.id.iv_index_banner3)
    ImageView iv_index_banner3;
    @BindView(R.id.iv_index_banner4)
    ImageView iv_index_banner4;
    @BindView(R.id.iv_index_banner5)
    ImageView iv_index_banner5;
    @BindView(R.id.iv_index_kefu)
    ImageView iv_index_kefu;

    @BindView(R.id.index_lamp)
    MarqueeView index_lamp;

    @BindView(R.id.srl_index_sv)
    SmartRefreshLayout srl_index_sv;

    /**
     * Written by the config callback (card_url, luck_draw_url) and the customer-service callback,
     * and read by the tile and help-icon click handlers. They stay null until those responses
     * arrive and are replaced on each successful refresh.
     */
    private String card_url;
    private String customer_service;
    private String luck_draw_url;

    @Override
    public int setContentView() {
        return R.layout.fragment_index;
    }

    @Override
    public void initUI() {
        // Binds the annotated fields using the hosting activity as the view source, so every id
        // above is looked up in the activity's view hierarchy. This has to run before any field is
        // touched below.
        ButterKnife.bind(this, getActivity());

        // Loads the font from the app's assets each time initUI runs. It is applied only to the
        // four summary figures, not to their labels.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/din_medium.ttf");

        tv_index_cumulative_transaction.setTypeface(typeface);
        tv_index_new_maker.setTypeface(typeface);
        tv_index_new_merchant.setTypeface(typeface);
        tv_index_balance.setTypeface(typeface);

        // The page has no paging, so only the pull-down gesture stays enabled.
        srl_index_sv.setEnableLoadMore(false);

        // None of these callbacks reads state that another one writes, so the order in which their
        // responses complete does not matter here.
        index();
        config();
        message();
        customer_service();
        activity_banner();
        urgent();
        UserBasicInformation();
    }

    //获取首页数据
    private void index(){
        // Every home request except user info passes the tag "index", and each callback returns
        // early unless the tag it receives matches the one it sent.
        NetData.HeadGet("https://api.maker.example/api/index", new HashMap<>(), "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("index")) return;

                JSONObject data = json.optJSONObject("data");
                // Amounts arrive as strings in hundredths, are divided by 100 and are formatted
                // with two decimals: "12345" becomes 123.45 and shows as "¥123.45", and "5" shows
                // as "¥0.05". A missing field gives an empty string from optString, which
                // Double.valueOf rejects with NumberFormatException.
                tv_index_cumulative_transaction.setText( "¥" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("cumulative_transaction")) / 100));
                // Commission and bonus use the same conversion but without the currency sign, so
                // "700" shows as "7.00".
                tv_index_new_maker.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("total_commission")) / 100));
                tv_index_new_merchant.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("total_bonus")) / 100));
                tv_index_balance.setText( "¥" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("balance")) / 100));
            }

            @Override
            public void failed(JSONObject json) {
                // On failure the server's "message" field is shown as a toast and the figures keep
                // their previous text.
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    //获取app配置
    private  void config(){
        NetData.get("https://api.maker.example/api/config", new HashMap<>(), "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("index"))return;

                JSONObject data = json.optJSONObject("data");
                // Each config entry is an object whose "value" holds an image URL. If loading
                // fails, Picasso shows the default background instead.
                Picasso.get().load(data.optJSONObject("index_banner1").optString("value")).error(R.mipmap.bg_default).into(iv_index_banner1);
                // The index_banner2 image goes into iv_index_banner3, and index_banner3 goes into
                // iv_index_banner2. Click targets are attached per view, so the view tapped, not
                // the config key, picks the screen that opens.
                Picasso.get().load(data.optJSONObject("index_banner2").optString("value")).error(R.mipmap.bg_default).into(iv_index_banner3);
                Picasso.get().load(data.optJSONObject("index_banner3").optString("value")).error(R.mipmap.bg_default).into(iv_index_banner2);
                Picasso.get().load(data.optJSONObject("index_banner4").optString("value")).error(R.mipmap.bg_default).into(iv_index_banner4);
                Picasso.get().load(data.optJSONObject("index_banner5").optString("value")).error(R.mipmap.bg_default).into(iv_index_banner5);

                // These URLs are used later by the credit-card and lucky-draw tiles and are
                // overwritten on every successful config response.
                card_url = data.optJSONObject("card_url").optString("value");
                luck_draw_url = data.optJSONObject("luck_draw_url").optString("value");
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    //获取消息通知信息
    private void message(){
        NetData.HeadGet("https://api.maker.example/api/message/list", new HashMap<>(), "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("index"))return;

                JSONArray data = json.optJSONArray("data");
                List<String> info =new ArrayList<>();
                // An empty list skips startWithList, so whatever the marquee was already showing
                // keeps scrolling.
                if (data.length() > 0){
                    for (int i = 0; i < data.length(); i++) {
                        // Only each item's "message" text is shown in the marquee.
                        info.add(data.optJSONObject(i).optString("message"));
                    }
                    index_lamp.startWithList(info);
                }
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    //获取客服信息
    private void customer_service(){
        NetData.HeadGet("https://api.maker.example/api/customer_service", new HashMap<>(), "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("index"))return;

                JSONObject data = json.optJSONObject("data");
                // Stored for the help icon, whose handler passes it to the web view as the page
                // URL.
                customer_service = data.optString("customer_service");
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    //获取活动banner
    private void activity_banner(){
        NetData.HeadGet("https://api.maker.example/api/banner", new HashMap<>(), "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("index"))return;

                JSONArray data = json.optJSONArray("data");
                List<String> bannerInfo =new ArrayList<>();
                // Nothing is configured when the list is empty, so the carousel keeps its previous
                // images or stays blank on first load.
                if (data.length() > 0){
                    for (int i = 0; i < data.length(); i++) {
                        // bannerInfo is built in the same order as data, so a carousel position
                        // also indexes the matching JSON entry in the click listener below.
                        bannerInfo.add(data.optJSONObject(i).optString("img_url"));
                    }
                    //加载轮播图--设置图片加载器
                    banner.setImageLoader(new BannerImageLoader());
                    //设置放入集合
                    banner.setImages(bannerInfo);
                    //设置是否自动轮播
                    banner.isAutoPlay(true);
                    //设置轮播间隔
                    banner.setDelayTime(3000);
                    //滑动viewpager
                    banner.setViewPagerIsScroll(true);
                    //设置指示器位置
                    banner.setIndicatorGravity(6);
                    //开始轮播
                    banner.start();

                    //设置活动banner点击监听器
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The listener captures this response's data array. Each refresh that
                            // returns a non-empty list installs a new listener over its own array.
                            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                                ToastUtils.show("网络异常!");
                            } else {
                                // The three type checks are separate ifs on distinct strings, so
                                // an entry matches at most one of them, and any other type does
                                // nothing on tap.
                                if ("activity_ranking".equals(data.optJSONObject(position).optString("type"))) {
                                    startActivity(new Intent(getActivity(), BannerRankActivity.class));
                                }
                                if ("product".equals(data.optJSONObject(position).optString("type"))) {
                                    startActivity(new Intent(getActivity(), EquipmentProcurementActivity.class));
                                }
                                if ("product_detail".equals(data.optJSONObject(position).optString("type"))){
                                    // A product-detail entry whose parameter is "0" is ignored.
                                    // Otherwise the parameter is passed as the product "id" extra.
                                    if (!"0".equals(data.optJSONObject(position).optString("parameter"))){
                                        startActivity(new Intent(getActivity(), ProductDetailsActivity.class).putExtra("id", data.optJSONObject(position).optString("parameter")));
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    //获取重要消息弹窗
    private void urgent(){
        NetData.HeadGet("https://api.maker.example/api/message/urgent", new HashMap<>(), "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("index")) return;
                // After the screen is left there is no activity to show the dialog in.
                if (getActivity() == null) return;

                JSONObject data = json.optJSONObject("data");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // Inflated with a null parent because the dialog supplies the container once
                // setView is called.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_urgent_message, null);
                TextView tv_um_title = view.findViewById(R.id.tv_um_title);
                TextView tv_um_text = view.findViewById(R.id.tv_um_text);
                TextView tv_btn_determine = view.findViewById(R.id.tv_btn_determine);

                // Title and body come straight from the response, and missing fields show as empty
                // text.
                tv_um_title.setText(data.optString("title"));
                tv_um_text.setText(data.optString("message"));

                builder.setView(view);
                // The dialog is final so the button listener can dismiss the same instance it sits
                // in.
                final AlertDialog dialog = builder.create();

                tv_btn_determine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // A dialog is shown on every successful response, so each pull-to-refresh that
                // succeeds shows it again.
                dialog.show();
            }

            // Failures are silent here, unlike in the other requests, so a failed urgent fetch
            // shows no toast.
            @Override
            public void failed(JSONObject json) {
            }
        });
    }

    @Override
    public void regUIEvent() {
        //下拉刷新事件
        srl_index_sv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, no request is made and the refresh animation is ended here.
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                    srl_index_sv.finishRefresh();
                } else {
                    index();
                    // Of the requests, only user info calls finishRefresh, on success and on
                    // failure; the other requests do not end the refresh.
                    UserBasicInformation();
                    config();
                    message();
                    customer_service();
                    activity_banner();
                    urgent();
                }
            }
        });


        // Every handler from here on repeats the same guard: a network state of -1 shows the error
        // toast and leaves the user on this screen.
        tv_index_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), EquipmentProcurementActivity.class));
                }
            }
        });

        tv_index_performance_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), PerformanceManagementActivity.class));
                }
            }
        });

        tv_index_merchant_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), MerchantManagementActivity.class));
                }
            }
        });

        tv_index_equipment_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else if ("2".equals(PropertiesUtil.getInstance().getString("agent_id", ""))){
                    startActivity(new Intent(getActivity(), ErrorCodeActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), EquipmentManagementActivity.class));
                }
            }
        });

        tv_index_my_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                }
            }
        });

        iv_index_banner1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), MyInvitationCodeActivity.class));
                }
            }
        });

        // This view shows the index_banner2 image from config but opens the classroom screen.
        iv_index_banner3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), MakerClassroomActivity.class));
                }
            }
        });

        // This view shows the index_banner3 image from config and opens the ranking screen, the
        // same screen the "activity_ranking" carousel entries open.
        iv_index_banner2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), BannerRankActivity.class));
                }
            }
        });

        iv_index_banner4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else if (!"".equals(luck_draw_url)){
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("adv_url",luck_draw_url).putExtra("title", "抽奖"));
                }else {
                    ToastUtils.show("敬请期待!");
                }
            }
        });

        iv_index_banner5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    // Opens the shared web view, passing the configured card URL as the "adv_url"
                    // extra with a fixed title.
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("adv_url",card_url).putExtra("title", "信用卡办理"));
                }
            }
        });

        iv_index_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    // The help icon reuses the same web view and loads the URL stored by the
                    // customer-service callback.
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("adv_url",customer_service).putExtra("title", "客服"));
                }
            }
        });

        // The tapped position is ignored, so any marquee item opens the full message list.
        index_lamp.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(), MessageNotificationActivity.class));
                }
            }
        });

    }

    //获取用户信息
    private void UserBasicInformation(){
        // Uses the tag "login" rather than "index", and its callback checks for that tag.
        NetData.HeadGet("https://api.maker.example/api/user/info", new HashMap<>(), "login", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("login"))return;

                JSONObject data = json.optJSONObject("data");
                tv_index_username.setText(data.optString("nickname"));
                tv_index_phone.setText("邀请码：" + data.optString("invite_code"));
                // An empty avatar skips Picasso and sets the default image directly. A non-empty
                // one that fails to load falls back to the same image.
                if (TextUtils.isEmpty(data.optString("avatar"))) {
                    civ_index_head.setImageResource(R.mipmap.bg_default);
                } else {
                    Picasso.get().load(data.optString("avatar")).error(R.mipmap.bg_default).into(civ_index_head);
                }
                // The only request that finishes the pull-to-refresh animation.
                srl_index_sv.finishRefresh();

                // For agent id "2" two entries are relabelled and the ll_index_hide row is hidden.
                // No branch restores them, so a later response with another id leaves them as set.
                if ("2".equals(data.optString("agent_id"))){
                    tv_index_ep.setText("物料定制");
                    tv_index_equipment_management.setText("错误码指南");
                    ll_index_hide.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(JSONObject json) {
                // Ending the refresh on failure as well stops the spinner after a failed user-info
                // request, since no other request ends it.
                srl_index_sv.finishRefresh();
                ToastUtils.show(json.optString("message"));
            }
        });
    }
}
