/*
 * Shows a monthly ranking list and lets the user switch months. initUI labels the screen with the
 * current month and requests that month's ranking. It then attaches an adapter over arrayList,
 * which the request callback clears, refills and refreshes. Picking a month in the year-month
 * picker relabels the screen and reruns the same request, so arrayList and adapter are the state
 * shared between the network callback and the list. The label uses a dotted yyyy.MM pattern, while
 * the request parameter uses a dashed yyyy-MM pattern.
 */
package com.calderen.lishuamaker.activities.index;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.CircleImageView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.BannerListBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerRankActivity extends GDSBaseActivity {
    @BindView(R.id.tv_br_month_screen)
    TextView tv_br_month_screen;
    @BindView(R.id.rv_br_list)
    RecyclerView rv_br_list;
    private CommonAdapter<BannerListBean> adapter;
    /**
     * The adapter and the request callback share this list. It is cleared and refilled in place,
     * so the adapter keeps pointing at the same object.
     */
    private ArrayList<BannerListBean> arrayList = new ArrayList<>();
    /**
     * Built at the end of initUI. The month label's click handler only shows it.
     */
    private TimePickerView pvCustomTime;

    @Override
    public int getLayout() {
        return R.layout.activity_banner_rank_list;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setLightStatusBar(this, true, false);

        // An offset of 0 days means now, so the label starts on the current month in the dotted
        // yyyy.MM pattern.
        tv_br_month_screen.setText(beforeAfterDate(0));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // The request sends the month in the dashed pattern, unlike the dotted label set above.
        activity_ranking_list(formatter.format(curDate));

        rv_br_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<BannerListBean>(context, R.layout.item_rank_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, BannerListBean bannerListBean, int position) {
                TextView item_rank_tv_rank = holder.getView(R.id.item_rank_tv_rank);
                ImageView item_rank_iv_rank = holder.getView(R.id.item_rank_iv_rank);
                CircleImageView item_rank_civ_avatar = holder.getView(R.id.item_rank_civ_avatar);
                TextView item_rank_tv_name = holder.getView(R.id.item_rank_tv_name);
                TextView item_rank_tv_number = holder.getView(R.id.item_rank_tv_number);

                // Ranks 1 to 3 get a medal image instead of number text. The ranking is compared
                // as a string, so a value such as "01" falls through to the text branch.
                if ("1".equals(bannerListBean.getRanking())) {
                    item_rank_tv_rank.setVisibility(View.GONE);
                    item_rank_iv_rank.setVisibility(View.VISIBLE);
                    Picasso.get().load(R.mipmap.no1).error(R.mipmap.bg_default).into(item_rank_iv_rank);
                } else if ("2".equals(bannerListBean.getRanking())) {
                    item_rank_tv_rank.setVisibility(View.GONE);
                    item_rank_iv_rank.setVisibility(View.VISIBLE);
                    Picasso.get().load(R.mipmap.no2).error(R.mipmap.bg_default).into(item_rank_iv_rank);
                } else if ("3".equals(bannerListBean.getRanking())) {
                    item_rank_tv_rank.setVisibility(View.GONE);
                    item_rank_iv_rank.setVisibility(View.VISIBLE);
                    Picasso.get().load(R.mipmap.no3).error(R.mipmap.bg_default).into(item_rank_iv_rank);
                } else {
                    // Any other rank hides the image and shows the ranking text. Both views are
                    // set in every branch because holders are reused for different rows.
                    item_rank_tv_rank.setVisibility(View.VISIBLE);
                    item_rank_iv_rank.setVisibility(View.GONE);
                    item_rank_tv_rank.setText(bannerListBean.getRanking());
                }

                // If the avatar URL fails to load, the default image is shown instead.
                Picasso.get().load(bannerListBean.getAvatar()).error(R.mipmap.bg_default).into(item_rank_civ_avatar);
                item_rank_tv_name.setText(bannerListBean.getName());
                // The count is shown with the 台 unit appended.
                item_rank_tv_number.setText(bannerListBean.getNumber() + "台");
            }
        };
        rv_br_list.setAdapter(adapter);


        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The same picked date feeds both the dotted label and the dashed request
                // parameter.
                tv_br_month_screen.setText(getTime(date));
                activity_ranking_list(new SimpleDateFormat("yyyy-MM").format(date));
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .build();
    }

    @Override
    public void regUIEvent() {
        // Tapping the month label opens the year-month picker built in initUI.
        tv_br_month_screen.setOnClickListener(view -> {
            pvCustomTime.show();
        });
    }

    /**
     * Requests the ranking for one month given as yyyy-MM, showing a progress dialog first. On
     * success it replaces arrayList with the parsed rows. On failure it shows the server's message
     * and leaves the current list as it was.
     */
    private void activity_ranking_list(String time) {
        Map<String, String> getMap = new HashMap<>();
        getMap.put("month", time);
        NetData.showProgressDialog(BannerRankActivity.this);
        NetData.HeadGet("https://api.app.example/api/activity/activity_ranking_list", getMap, "banner", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String flag) {
                // Handles the response only when its flag is "banner", the tag passed to HeadGet
                // above.
                if (!flag.equals("banner")) {
                    return;
                }

                // Clearing before parsing makes a new month's result replace the previous rows
                // rather than append to them.
                arrayList.clear();
                JSONArray datas = jsonObject.optJSONArray("data");
                // With an empty array the list stays cleared and a no-data toast appears. The
                // adapter is still notified below, so the old rows disappear.
                if (datas.length() > 0) {
                    for (int i = 0; i < datas.length(); i++) {
                        // Each element is turned back into JSON text and mapped by Gson onto
                        // BannerListBean's fields.
                        BannerListBean bannerListBean = new Gson().fromJson(datas.optJSONObject(i).toString(), BannerListBean.class);
                        arrayList.add(bannerListBean);
                    }

                } else ToastUtils.show("暂无数据!");

                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * 按天偏移当前时间并格式化为年月
     *
     * @param pre 偏移天数，昨天就是 -1，明天就是 1
     */
    public static String beforeAfterDate(int pre) {
        long date = System.currentTimeMillis();//当前时间戳
        // Days are converted to milliseconds with long factors, so pre = -1 subtracts 86,400,000
        // ms. Near a month boundary, that shift can change which month is shown.
        String strTime = String.valueOf(date + pre * 24L * 60L * 60L * 1000L);//偏移后的时间戳
        return getStrTime(strTime, "yyyy.MM");
    }

    //时间戳转换时间
    public static String getStrTime(String cc_time, String type) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(type);
        // The timestamp string is parsed back to a long. A non-numeric string makes Long.valueOf
        // throw NumberFormatException.
        long lcc_time = Long.valueOf(cc_time).longValue();
        return sdf.format(new Date(lcc_time));
    }

    private String getTime(Date date) {
        // Uses the same dotted pattern as beforeAfterDate, so picked months look like the initial
        // label.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
        return format.format(date);
    }

    /**
     * Closes this screen and returns to the previous one on the back stack.
     */
    public void back(View view) {
        finish();
    }
}
