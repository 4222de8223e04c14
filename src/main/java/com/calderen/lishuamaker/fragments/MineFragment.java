/*
 * Fills the account ("mine") screen with the user's profile, wallet balance and venture-capital
 * total, and turns the other rows into shortcuts to further activities. initUI() binds the views
 * and requests the user profile. onResume() repaints the profile from stored preferences, then
 * requests the customer-service link and the wallet data. Pull-to-refresh sends all three requests
 * again. The wallet and customer-service responses write into fields that the click handlers later
 * pass as Intent extras, so those extras hold whatever the latest response left there, or null
 * before the first response.
 */
package com.calderen.lishuamaker.fragments;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.fragment.BaseFragment;
import com.selmenia.library.view.CircleImageView;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.WebViewActivity;
import com.calderen.lishuamaker.activities.index.MyWalletActivity;
import com.calderen.lishuamaker.activities.mine.AboutUsActivity;
import com.calderen.lishuamaker.activities.mine.AuthorizationCertificateActivity;
import com.calderen.lishuamaker.activities.mine.AverageDetailsActivity;
import com.calderen.lishuamaker.activities.mine.BankCardActivity;
import com.calderen.lishuamaker.activities.mine.DataStatisticsActivity;
import com.calderen.lishuamaker.activities.mine.MessageNotificationActivity;
import com.calderen.lishuamaker.activities.mine.OrderManagementActivity;
import com.calderen.lishuamaker.activities.mine.PersonalInformationActivity;
import com.calderen.lishuamaker.activities.mine.RealNameVerificationActivity;
import com.calderen.lishuamaker.activities.mine.SettingActivity;
import com.calderen.lishuamaker.activities.mine.ShippingAddressActivity;
import com.calderen.lishuamaker.activities.mine.VentureMoneyPackageActivity;
import com.calderen.lishuamaker.base.MyApplication;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.CalcUtils;
import com.calderen.lishuamaker.utils.NetUtil;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class MineFragment extends BaseFragment {


    @BindView(R.id.civ_mine_head)
    CircleImageView civ_mine_head;
    @BindView(R.id.tv_mine_data_statistics)
    TextView tv_mine_data_statistics;
    @BindView(R.id.tv_mine_balance)
    TextView tv_mine_balance;
    @BindView(R.id.rl_mine_personal_info)
    RelativeLayout rl_mine_personal_info;
    @BindView(R.id.tv_mine_average_details)
    TextView tv_mine_average_details;
    @BindView(R.id.tv_mine_order_management)
    TextView tv_mine_order_management;
    @BindView(R.id.tv_mine_bank_card)
    TextView tv_mine_bank_card;
    @BindView(R.id.tv_mine_message)
    TextView tv_mine_message;
    @BindView(R.id.tv_mine_address)
    TextView tv_mine_address;
    @BindView(R.id.tv_mine_coa)
    TextView tv_mine_coa;
    @BindView(R.id.tv_mine_customer_service)
    ImageView tv_mine_customer_service;
    @BindView(R.id.tv_mine_about_us)
    TextView tv_mine_about_us;
    @BindView(R.id.tv_mine_setting)
    TextView tv_mine_setting;
    @BindView(R.id.tv_mine_shiming)
    TextView tv_mine_shiming;
    @BindView(R.id.tv_mine_username)
    TextView tv_mine_username;
    @BindView(R.id.tv_mine_phone)
    TextView tv_mine_phone;
    @BindView(R.id.tv_mine_level)
    TextView tv_mine_level;
    @BindView(R.id.tv_mine_my_superior)
    TextView tv_mine_my_superior;
    @BindView(R.id.tv_mine_venture_capital)
    TextView tv_mine_venture_capital;
    @BindView(R.id.srl_mine_sv)
    SmartRefreshLayout srl_mine_sv;
    /**
     * Displayed level, which is the server or stored "max_level" plus 5, or 0 when that value is
     * empty.
     */
    private int max_level;
    /**
     * Link from the customer-service response, passed to WebViewActivity as "adv_url" when the
     * service icon is tapped.
     */
    private String customer_service;
    /**
     * Both capital values are already divided by 100 and formatted with two decimals, and are
     * handed as strings to VentureMoneyPackageActivity.
     */
    private String capitals_amount;
    private String capitals_lock_amount;
    /**
     * Formatted balance, kept so the balance click can pass it to MyWalletActivity.
     */
    private String balance;

    @Override
    public void initUI() {
        // Views are looked up in the hosting activity's view hierarchy rather than in a fragment
        // root view, so the fragment layout must already be attached to the activity when this
        // runs.
        ButterKnife.bind(this, getActivity());
        // Only pull-down refresh is used; load-more is switched off.
        srl_mine_sv.setEnableLoadMore(false);
        // Only the profile is requested here. The wallet and customer-service requests come from
        // onResume().
        UserBasicInformation();
    }


    /**
     * Fetches the customer-service link and stores it. No view changes, and nothing is shown until
     * the icon is tapped.
     */
    private void customer_service() {
        HashMap<String, String> params = new HashMap<>();
        NetData.HeadGet("https://api.service.example/api/customer_service", params, "ec", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                // The tag passed to HeadGet is echoed back, and the body runs only when it matches
                // the tag of this request.
                if (tag.equals("ec")) {
                    JSONObject data = response.optJSONObject("data");
                    customer_service = data.optString("customer_service");
                }
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });

    }

    /**
     * Fetches the wallet amounts. The server values are divided by 100 before display, for example
     * ye_amount "12345" becomes 123.45.
     */
    private void wallet_info() {
        HashMap<String, String> params = new HashMap<>();
        NetData.HeadGet("https://api.service.example/api/new_wallet/wallet_info", params, "mine", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (tag.equals("mine")) {
                    JSONObject data = response.optJSONObject("data");
                    tv_mine_balance.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("ye_amount")) / 100));
                    // The same formatted value is stored so the balance click passes exactly what
                    // is shown.
                    balance = new DecimalFormat("#0.00").format(Double.valueOf(data.optString("ye_amount")) / 100);

                    capitals_amount = new DecimalFormat("#0.00").format(Double.valueOf(data.optString("capitals_amount")) / 100);
                    capitals_lock_amount = new DecimalFormat("#0.00").format(Double.valueOf(data.optString("capitals_lock_amount")) / 100);
                    // The shown venture capital is the sum of both raw values, divided by 100
                    // after adding. For example 1000 + 250 gives 1250, shown as 12.50.
                    tv_mine_venture_capital.setText(new DecimalFormat("0.00").format(CalcUtils.add(Double.valueOf(data.optString("capitals_amount")), Double.valueOf(data.optString("capitals_lock_amount"))) / 100));
                }
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });

    }

    /**
     * Fetches the profile and paints name, phone, avatar and level. Of the three refresh requests,
     * only this one ends the refresh indicator, on success and on failure.
     */
    private void UserBasicInformation() {
        HashMap<String, String> params = new HashMap<>();
        NetData.HeadGet("https://api.service.example/api/user/info", params, "login", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (tag.equals("login")) {
                    JSONObject data = response.optJSONObject("data");
                    tv_mine_username.setText(data.optString("nickname"));
                    tv_mine_phone.setText(data.optString("phone"));
                    // With no avatar URL the default image is set directly. Otherwise Picasso
                    // loads the URL and falls back to the same image if loading fails.
                    if (TextUtils.isEmpty(data.optString("avatar"))) {
                        civ_mine_head.setImageResource(R.mipmap.bg_default);
                    } else {
                        Picasso.get().load(data.optString("avatar")).error(R.mipmap.bg_default).into(civ_mine_head);
                    }
                    if (!"".equals(data.optString("max_level"))) {
                        // The level is offset by 5. For example "max_level" "2" shows as "Lv.7".
                        max_level = Integer.valueOf(data.optString("max_level")) + 5;
                    } else {
                        max_level = 0;
                    }
                    tv_mine_level.setText("Lv." + max_level);
                    // Stops the pull-to-refresh animation started by the user, or does nothing if
                    // no refresh is running.
                    srl_mine_sv.finishRefresh();
                }
            }

            @Override
            public void failed(JSONObject response) {
                // The indicator is stopped on failure too, so it does not keep spinning.
                srl_mine_sv.finishRefresh();
                ToastUtils.show(response.optString("message"));
            }
        });

    }

    @Override
    public void regUIEvent() {
        // Registers every listener. Except for the superior row, each one checks the network state
        // first and shows a toast instead of acting when the state is -1.
        srl_mine_sv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A state of -1 is treated as offline. In that case nothing is requested, and the
                // indicator is stopped.
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                    srl_mine_sv.finishRefresh();
                } else {
                    // All three requests run independently, and no order between their responses
                    // is assumed.
                    customer_service();
                    wallet_info();
                    UserBasicInformation();
                }
            }
        });
        rl_mine_personal_info.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
            }
        });
        tv_mine_average_details.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                startActivity(new Intent(getActivity(), AverageDetailsActivity.class));
            }
        });
        tv_mine_order_management.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                startActivity(new Intent(getActivity(), OrderManagementActivity.class));
            }
        });
        tv_mine_bank_card.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                startActivity(new Intent(getActivity(), BankCardActivity.class));
            }
        });
        tv_mine_message.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                startActivity(new Intent(getActivity(), MessageNotificationActivity.class));
            }
        });
        tv_mine_address.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                startActivity(new Intent(getActivity(), ShippingAddressActivity.class));
            }
        });
        tv_mine_coa.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                startActivity(new Intent(getActivity(), AuthorizationCertificateActivity.class));
            }
        });
        tv_mine_customer_service.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                // Passes the link last stored by customer_service(), which is null if no response
                // has arrived yet.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("adv_url", customer_service));
            }
        });
        tv_mine_about_us.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });
        tv_mine_setting.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        tv_mine_shiming.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                startActivity(new Intent(getActivity(), RealNameVerificationActivity.class));
            }
        });
        tv_mine_data_statistics.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                startActivity(new Intent(getActivity(), DataStatisticsActivity.class));
            }
        });
        tv_mine_balance.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                // Passes the balance string last set by wallet_info().
                startActivity(new Intent(getActivity(), MyWalletActivity.class).putExtra("balance", balance));
            }
        });
        tv_mine_venture_capital.setOnClickListener((v) -> {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                // Both extras come from the last wallet response, in the same two-decimal form.
                startActivity(new Intent(getActivity(), VentureMoneyPackageActivity.class).putExtra("capitals_amount", capitals_amount).putExtra("capitals_lock_amount", capitals_lock_amount));
            }
        });
        // This row skips the network check and goes straight to the dialer.
        tv_mine_my_superior.setOnClickListener((v) -> {call(Intent.ACTION_DIAL);});
    }

    /**
     * Reads the stored number under TJ_USERNUM and, if it is not blank after trimming, starts the
     * given action with a "tel:" URI. With ACTION_DIAL this opens the dialer with the number
     * filled in but does not place the call.
     */
    private void call(String action) {
        String userNum = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TJ_USERNUM, "");
        // An empty or whitespace-only value does nothing, so no activity is started with an empty
        // "tel:" URI.
        if (userNum != null && userNum.trim().length() > 0) {
            startActivity(new Intent(action, Uri.parse("tel:" + userNum.trim())));
        }
    }


    /**
     * Runs on every return to the screen. It first repaints from values stored in preferences, so
     * the screen shows data without waiting, then refreshes the wallet and the customer-service
     * link from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        // These cached values are overwritten once a profile response arrives, but onResume()
        // itself does not request the profile again.
        tv_mine_username.setText(PropertiesUtil.getInstance().getString("nickname", ""));
        tv_mine_phone.setText(PropertiesUtil.getInstance().getString("phone", ""));
        // The same rule as the network path applies: a stored level plus 5, or 0 when the stored
        // string is empty.
        if (!"".equals(PropertiesUtil.getInstance().getString("max_level", ""))) {
            max_level = Integer.valueOf(PropertiesUtil.getInstance().getString("max_level", "")) + 5;
        } else {
            max_level = 0;
        }
        tv_mine_level.setText("Lv." + max_level);
        if (TextUtils.isEmpty(PropertiesUtil.getInstance().getString("avatar", ""))) {
            civ_mine_head.setImageResource(R.mipmap.bg_default);
        } else {
            Picasso.get().load(PropertiesUtil.getInstance().getString("avatar", "")).error(R.mipmap.bg_default).into(civ_mine_head);
        }
        // Neither request stops the refresh indicator. That happens only in the profile callbacks.
        customer_service();
        wallet_info();
    }


    /**
     * Layout resource the base fragment inflates for this screen.
     */
    @Override
    public int setContentView() {
        return R.layout.fragment_mine;
    }
}
