/*
 * Shows an earnings summary (a total, today, yesterday, this month, last month and eight category
 * amounts), loaded from a profit request and converted from cents to two-decimal values. initUI
 * binds the views, sets a font on the amounts and makes the first request with the current
 * profitType; regUIEvent wires pull-to-refresh and clicks. Five summary views each set profitType
 * to a value from 0 to 4 and re-request, while pull-to-refresh repeats whichever type was chosen
 * last. The category rows and the wallet text open detail screens. Every handler first checks the
 * network state and stops with a toast when it reads -1.
 */
package com.calderen.lishuamaker.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.fragment.BaseFragment;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.profit.ActivateRewardActivity;
import com.calderen.lishuamaker.activities.profit.DevelopmentAwardActivity;
import com.calderen.lishuamaker.activities.profit.MemberCommissionActivity;
import com.calderen.lishuamaker.activities.profit.ProfitSharingIncomeActivity;
import com.calderen.lishuamaker.activities.profit.PromotionRewardActivity;
import com.calderen.lishuamaker.activities.profit.ServiceCommissionActivity;
import com.calderen.lishuamaker.activities.profit.TeamBonusActivity;
import com.calderen.lishuamaker.activities.profit.TeamCommissionActivity;
import com.calderen.lishuamaker.activities.profit.ToBeRecordedActivity;
import com.calderen.lishuamaker.base.MyApplication;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfitFragment extends BaseFragment {
    /**
     * Pull-to-refresh container. Its refresh state is ended by both request callbacks and by the
     * offline branch of onRefresh.
     */
    @BindView(R.id.srl_profit_sv)
    SmartRefreshLayout srl_profit_sv;
    @BindView(R.id.tv_profit_profit_total)
    TextView tv_profit_profit_total;//盈利总额
    /**
     * No text is set on this view in this class; it is used only as a click target that opens
     * ToBeRecordedActivity.
     */
    @BindView(R.id.tv_profit_wallet)
    TextView tv_profit_wallet;//待记入钱包
    @BindView(R.id.tv_profit_today_profit)
    TextView tv_profit_today_profit;//今日收益
    @BindView(R.id.tv_profit_yesterday_profit)
    TextView tv_profit_yesterday_profit;//昨日收益
    @BindView(R.id.tv_profit_month_profit)
    TextView tv_profit_month_profit;//本月收益
    @BindView(R.id.tv_profit_last_month_profit)
    TextView tv_profit_last_month_profit;//上月收益
    /**
     * Kept between requests, so pull-to-refresh reloads the last clicked type rather than
     * resetting. A click changes it only after the network check passes.
     */
    private String profitType = "0";//0-总收益，1-本月收益，2-上月收益，3-今日收益，4-昨日收益

    @BindView(R.id.tv_profit_user_commissions)
    TextView tv_profit_user_commissions;//用户分润
    @BindView(R.id.rl_profit_user_commissions)
    RelativeLayout rl_profit_user_commissions;

    @BindView(R.id.tv_profit_activation_bonuses)
    TextView tv_profit_activation_bonuses;//激活奖励
    @BindView(R.id.rl_profit_activation_bonuses)
    RelativeLayout rl_profit_activation_bonuses;

    @BindView(R.id.tv_profit_deposit_bonuses)
    TextView tv_profit_deposit_bonuses;//押金服务佣金
    @BindView(R.id.rl_profit_deposit_bonuses)
    RelativeLayout rl_profit_deposit_bonuses;

    @BindView(R.id.tv_profit_vip_bonuses)
    TextView tv_profit_vip_bonuses;//会员服务佣金
    @BindView(R.id.rl_profit_vip_bonuses)
    RelativeLayout rl_profit_vip_bonuses;

    @BindView(R.id.tv_profit_team_commissions)
    TextView tv_profit_team_commissions;//团队佣金
    @BindView(R.id.rl_profit_team_commissions)
    RelativeLayout rl_profit_team_commissions;

    @BindView(R.id.tv_profit_promotion_bonuses)
    TextView tv_profit_promotion_bonuses;//推广奖励
    @BindView(R.id.rl_profit_promotion_bonuses)
    RelativeLayout rl_profit_promotion_bonuses;

    @BindView(R.id.tv_profit_expand_bonuses)
    TextView tv_profit_expand_bonuses;//拓展奖
    @BindView(R.id.rl_profit_expand_bonuses)
    RelativeLayout rl_profit_expand_bonuses;

    @BindView(R.id.tv_profit_team_bonuses)
    TextView tv_profit_team_bonuses;//团队奖
    @BindView(R.id.rl_profit_team_bonuses)
    RelativeLayout rl_profit_team_bonuses;

    @BindView(R.id.rl_profit_month)
    LinearLayout rl_profit_month;
    @BindView(R.id.rl_profit_last_month)
    LinearLayout rl_profit_last_month;
    @BindView(R.id.rl_profit_today)
    RelativeLayout rl_profit_today;
    @BindView(R.id.rl_profit_yesterday)
    RelativeLayout rl_profit_yesterday;

    /**
     * Given a fixed progress of 40 in initUI; no response value in this class updates it.
     */
    @BindView(R.id.pb_team_trade)
    ProgressBar pb_team_trade;
    @Override
    public int setContentView() {
        return R.layout.fragment_profit;
    }

    @Override
    public void initUI() {
        // Binds the @BindView fields by searching the host activity's window, so the fragment's
        // layout must already be attached there when initUI runs or the required lookups fail.
        ButterKnife.bind(this,getActivity());
        // Loads a font from the app's assets; createFromAsset throws if the file is absent. The
        // font is applied to thirteen amount views, and the wallet text is the only bound text
        // view left out.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/din_medium.ttf");
        tv_profit_profit_total.setTypeface(typeface);

        tv_profit_today_profit.setTypeface(typeface);
        tv_profit_yesterday_profit.setTypeface(typeface);

        tv_profit_user_commissions.setTypeface(typeface);
        tv_profit_activation_bonuses.setTypeface(typeface);
        tv_profit_deposit_bonuses.setTypeface(typeface);
        tv_profit_vip_bonuses.setTypeface(typeface);
        tv_profit_team_commissions.setTypeface(typeface);
        tv_profit_promotion_bonuses.setTypeface(typeface);
        tv_profit_expand_bonuses.setTypeface(typeface);
        tv_profit_team_bonuses.setTypeface(typeface);

        tv_profit_month_profit.setTypeface(typeface);
        tv_profit_last_month_profit.setTypeface(typeface);
        // Only pull-to-refresh is used; load-more is off because the request returns one summary
        // object rather than pages.
        srl_profit_sv.setEnableLoadMore(false);
        // Initial load with the current profitType, which is "0" on a newly created fragment.
        收益首页(profitType);
        pb_team_trade.setProgress(40);
    }
    /**
     * 按类型加载收益首页数据，金额以分为单位返回
     * */
    private void 收益首页(String type){
        // Only the type is sent. The same response fields fill every view whatever type is
        // requested.
        Map<String, String> params = new HashMap<>();
        params.put("type",type);
        NetData.showProgressDialog(getActivity());
        // The "profit" string is the tag that succeed compares against before touching any view.
        NetData.HeadGet("https://api.app.example/api/profit", params,"profit", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject,String tag) {
                // A response carrying another tag is ignored, leaving the views and the refresh
                // header as they were.
                if(!tag.equals("profit"))
                    return;
                // Every amount comes from the "data" object as a string of cents. Each is parsed
                // with Double.valueOf, divided by 100 and formatted with "#0.00", which keeps at
                // least one integer digit and exactly two decimals. For example, "12345" becomes
                // "¥123.45" and "5" becomes "¥0.05".
                JSONObject data=  jsonObject.optJSONObject("data");
                tv_profit_profit_total.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf( data.optString("profit_total"))/100));
                // Today and yesterday, like the two month figures below, are shown without the "¥"
                // prefix that the total and the category amounts get.
                tv_profit_today_profit.setText(new DecimalFormat("#0.00").format(Double.valueOf( data.optString("today_profit"))/100));
                tv_profit_yesterday_profit.setText(new DecimalFormat("#0.00").format(Double.valueOf( data.optString("yesterday_profit"))/100));

                // Eight category amounts, each prefixed with "¥"; the matching rows are wired in
                // regUIEvent to open their detail screens.
                tv_profit_user_commissions.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf( data.optString("user_commissions"))/100));
                tv_profit_activation_bonuses.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf( data.optString("activation_bonuses"))/100));
                tv_profit_deposit_bonuses.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf( data.optString("deposit_bonuses"))/100));
                tv_profit_vip_bonuses.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf( data.optString("vip_bonuses"))/100));
                tv_profit_team_commissions.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf( data.optString("team_commissions"))/100));
                tv_profit_promotion_bonuses.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf( data.optString("promotion_bonuses"))/100));
                tv_profit_expand_bonuses.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf( data.optString("expand_bonuses"))/100));
                tv_profit_team_bonuses.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf( data.optString("team_bonuses"))/100));

                tv_profit_month_profit.setText(new DecimalFormat("#0.00").format(Double.valueOf( data.optString("month_profit"))/100));
                // Last month's figure is read from the "sub_month_profit" key.
                tv_profit_last_month_profit.setText(new DecimalFormat("#0.00").format(Double.valueOf( data.optString("sub_month_profit"))/100));
                // Stops the refresh header only after every view has been filled.
                srl_profit_sv.finishRefresh();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure the refresh header is stopped and the response's "message" text is
                // toasted; the views keep their previous amounts.
                srl_profit_sv.finishRefresh();
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    @Override
    public void regUIEvent() {
        srl_profit_sv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
              // A network state of -1 is treated as offline: a toast is shown, the spinner is
              // stopped and no request is made.
              if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                  ToastUtils.show("网络异常!");
                  srl_profit_sv.finishRefresh();
                  return;
              }
                // Repeats the last selected type; after a tap on the month view, for example, a
                // pull reloads type "1".
                收益首页(profitType );
            }
        });
        // The total, month, last-month, today and yesterday views map to types 0, 1, 2, 3 and 4.
        // Each sets profitType and reloads, and the type is changed only after the network check,
        // so an offline tap keeps the previous type for later refreshes.
        tv_profit_profit_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                profitType = "0";
                收益首页(profitType);
            }
        });
        rl_profit_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                profitType = "1";
                收益首页(profitType);
            }
        });
        rl_profit_last_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                profitType = "2";
                收益首页(profitType );
            }
        });
        rl_profit_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                profitType = "3";
                收益首页(profitType);
            }
        });
        rl_profit_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                profitType = "4";
                收益首页(profitType);
            }
        });

        /**
         * 用户分润
         * */
        rl_profit_user_commissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                // Opens the category's detail screen with a plain Intent. No extras are passed, so
                // the selected profitType does not carry over.
                startActivity(new Intent(getActivity(), ProfitSharingIncomeActivity.class));
            }
        });
        /**
         * 激活奖励
         * */
        rl_profit_activation_bonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                startActivity(new Intent(getActivity(), ActivateRewardActivity.class));
            }
        });
        /**
         * 押金服务佣金
         * */
        rl_profit_deposit_bonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                startActivity(new Intent(getActivity(), ServiceCommissionActivity.class));
            }
        });
        /**
         * 拓展奖
         * */
        rl_profit_expand_bonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                startActivity(new Intent(getActivity(), DevelopmentAwardActivity.class));
            }
        });
        /**
         * 推广奖励
         * */
        rl_profit_promotion_bonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                startActivity(new Intent(getActivity(), PromotionRewardActivity.class));
            }
        });
        /**
         * 会员服务佣金
         * */
        rl_profit_vip_bonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                startActivity(new Intent(getActivity(), MemberCommissionActivity.class));
            }
        });
        /**
         * 团队佣金
         * */
        rl_profit_team_commissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                startActivity(new Intent(getActivity(), TeamCommissionActivity.class));
            }
        });
        /**
         * 待记入钱包
         * */
        tv_profit_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                // The wallet text is tappable even though no amount is set on it here; it opens
                // ToBeRecordedActivity.
                startActivity(new Intent(getActivity(), ToBeRecordedActivity.class));
            }
        });
        /**
         * 团队奖
         * */
        rl_profit_team_bonuses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.getNetWorkState(MyApplication.context)==-1){
                    ToastUtils.show("网络异常!");
                    return;
                }
                // Like every detail row above, this opens its screen with startActivity only when
                // the network check passes, and expects no result back.
                startActivity(new Intent(getActivity(), TeamBonusActivity.class));
            }
        });


    }
}
