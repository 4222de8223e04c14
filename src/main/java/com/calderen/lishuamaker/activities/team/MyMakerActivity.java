/*
 * Shows the user's maker team under a chosen policy: a header with avatar, name, level and people
 * counts, and a list of levels with their member counts. On start it fetches the policy list,
 * marks the first entry as selected and loads that policy's team with my_mark. The dropdown popup
 * lists the same policyList. Picking an entry there moves the selection, saves its position
 * through PropertiesUtil and reloads my_mark. arrayList and policyList are the adapters' backing
 * lists; they are changed in place and then followed by notifyDataSetChanged. Tapping a level row
 * opens MyRegionMakerActivity for that level.
 */
package com.calderen.lishuamaker.activities.team;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.CircleImageView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.LevelListBean;
import com.calderen.lishuamaker.bean.PolicyBean;
import com.calderen.lishuamaker.dialog.NotAllMachineScreenDialog;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.calderen.lishuamaker.view.CommonPopupWindow;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyMakerActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface{


    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.civ_mm_head)
    CircleImageView civ_mm_head;
    @BindView(R.id.tv_mm_username)
    TextView tv_mm_username;
    @BindView(R.id.tv_mm_level_name)
    TextView tv_mm_level_name;
    @BindView(R.id.tv_mm_people_total)
    TextView tv_mm_people_total;
    @BindView(R.id.tv_mm_people_today)
    TextView tv_mm_people_today;
    @BindView(R.id.tv_mm_people_month)
    TextView tv_mm_people_month;
    @BindView(R.id.rv_mm_maker)
    RecyclerView rv_mm_maker;
    @BindView(R.id.tv_em_policy_list)
    TextView tv_em_policy_list;

    /**
     * Backing list of the level adapter; each my_mark response clears and refills it.
     */
    private ArrayList<LevelListBean> arrayList = new ArrayList<>();
    /**
     * Filled by policy(). The popup adapter shares this list, so the selection flags set here are
     * what the popup shows.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();

    private CommonAdapter<LevelListBean> adapter;
    private CommonAdapter<PolicyBean> policyAdapter;
    /**
     * Replaced by a new window on each showDownPop call made while no popup is showing.
     */
    private CommonPopupWindow popupWindow;
    private NotAllMachineScreenDialog dialog;

    @Override
    public int getLayout() {
        return R.layout.activity_my_maker;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("我的创客");
        // Starts the chain that ends in my_mark filling arrayList, which the adapter built below
        // displays.
        policy();
        rv_mm_maker.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CommonAdapter<LevelListBean>(context,R.layout.item_mmaker_list,arrayList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, LevelListBean levelListBean, int position) {
                LinearLayout ll_mmaker_contain = holder.getView(R.id.ll_mmaker_contain);
                TextView item_mM_level_name = holder.getView(R.id.item_mM_level_name);
                ImageView iv_mmk_img = holder.getView(R.id.iv_mmk_img);
                // Row label is the level name, a colon and the count with the people suffix; for
                // example a name "X" with number 3 shows "X：3人".
                item_mM_level_name.setText(levelListBean.getLevel_name()+"："+levelListBean.getNumber()+"人");
                ll_mmaker_contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes this row's policy id, level and level name so the next screen can
                        // load that level.
                        startActivity(new Intent(MyMakerActivity.this,MyRegionMakerActivity.class)
                        .putExtra("policy_id",levelListBean.getPolicy_id())
                        .putExtra("level",levelListBean.getLevel())
                        .putExtra("title",levelListBean.getLevel_name())
                        );
                    }
                });
                // The icon depends on row position, not on the level value: rows 0 to 3 get lv9
                // down to lv6, and every later row gets lv5, so the fifth and sixth rows show the
                // same icon.
                if (position == 0){
                    Picasso.get().load(R.mipmap.lv9).error(R.mipmap.bg_default).into(iv_mmk_img);
                }else if (position == 1){
                    Picasso.get().load(R.mipmap.lv8).error(R.mipmap.bg_default).into(iv_mmk_img);
                }else if (position == 2){
                    Picasso.get().load(R.mipmap.lv7).error(R.mipmap.bg_default).into(iv_mmk_img);
                }else if(position == 3){
                    Picasso.get().load(R.mipmap.lv6).error(R.mipmap.bg_default).into(iv_mmk_img);
                }else {
                    Picasso.get().load(R.mipmap.lv5).error(R.mipmap.bg_default).into(iv_mmk_img);
                }
            }
        };
        rv_mm_maker.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        tv_em_policy_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDownPop(view);
            }
        });
    }

    public void showDownPop(View view) {
        // A tap while the popup is open does nothing, so two popups are never stacked.
        if (popupWindow != null && popupWindow.isShowing()) {return;}
        // Built fresh each time. This activity is passed as the ViewInterface, and its
        // getChildView fills the pop_policy list.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(view);
    }

    /**
     * Loads the team header and level list for one policy id, with a progress dialog shown while
     * the request runs. Failures toast the server's message field.
     */
    private void my_mark(String policy_id){
        Map<String,String> map = new HashMap<>();
        map.put("policy_id",policy_id);
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.maker-service.example/api/my_mark", map, "mM", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                if (!tag.equals("mM")){return;}
                // Cleared before parsing so that switching policy replaces the rows instead of
                // appending to them.
                arrayList.clear();
                JSONObject data = object.optJSONObject("data");
                JSONArray level_list = data.optJSONArray("level_list");
                // level_number must be an integer string; it is shown plus 5, so "2" becomes Lv.7
                // and the label reads "X Lv.7" for a level "X".
                int levelInt = Integer.valueOf(data.optString("level_number")) + 5;
                // Without an avatar the default picture shows, as for one that fails to load.
                if (TextUtils.isEmpty(data.optString("avatar"))) {
                    civ_mm_head.setImageResource(R.mipmap.bg_default);
                } else {
                    Picasso.get().load(data.optString("avatar")).error(R.mipmap.bg_default).into(civ_mm_head);
                }
                tv_mm_username.setText(data.optString("name"));
                tv_mm_level_name.setText(data.optString("level")+" Lv."+levelInt);
                tv_mm_people_total.setText(data.optString("people_total"));
                tv_mm_people_today.setText(data.optString("people_today"));
                tv_mm_people_month.setText(data.optString("people_month"));
                if (level_list.length() > 0){
                    for (int j = 0; j < level_list.length(); j++) {
                        // Each level entry is mapped onto LevelListBean by Gson from its JSON
                        // text.
                        LevelListBean levelListBean = new Gson().fromJson(level_list.optJSONObject(j).toString(), LevelListBean.class);
                        arrayList.add(levelListBean);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * 政策列表
     * */
    private void policy(){
        NetData.HeadGet("https://api.maker-service.example/api/policy", new HashMap<>(), "em", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                if (!tag.equals("em")){return;}
                JSONArray jsonArray = object.optJSONArray("data");
                for (int a = 0; a < jsonArray.length(); a++) {
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setName(jsonArray.optJSONObject(a).optString("name"));
                    policyBean.setId(jsonArray.optJSONObject(a).optString("id"));
                    // The first entry is flagged so that the popup's check mark matches the policy
                    // that my_mark loads below.
                    if (a == 0){
                        policyBean.setIsSelected("1");
                    }else {
                        policyBean.setIsSelected("0");
                    }
                    policyList.add(policyBean);
                }
                // The first policy's data is loaded as soon as the list arrives; with no policy
                // there is nothing to load.
                if (policyList.size() > 0) {
                    tv_em_policy_list.setText(policyList.get(0).getName());
                    my_mark(policyList.get(0).getId());
                }
            }
            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * Popup callback; only the pop_policy layout is handled, and any other id is ignored.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        if (layoutResId == R.layout.pop_policy){
            RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
            rv_p_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // A new adapter is made over the shared policyList each time a popup is built, so the
            // flags set earlier carry over.
            policyAdapter = new CommonAdapter<PolicyBean>(this,R.layout.item_pop_policy, policyList) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, PolicyBean policyBean, int position) {
                    TextView tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                    ImageView iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);
                    tv_policy_name.setText(policyBean.getName());
                    // The check mark shows only for the entry flagged "1".
                    if ("1".equals(policyBean.getIsSelected())){
                        iv_policy_state.setVisibility(View.VISIBLE);
                    }else {
                        iv_policy_state.setVisibility(View.GONE);
                    }
                    tv_policy_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing every flag before setting the tapped one keeps exactly one
                            // entry selected.
                            for (int i = 0; i < policyList.size(); i++) {
                                policyList.get(i).setIsSelected("0");
                            }
                            policyList.get(position).setIsSelected("1");
                            policyAdapter.notifyDataSetChanged();
                            // Saves the chosen position as text under "policy"; for example, the
                            // third entry saves "2".
                            PropertiesUtil.getInstance().setString("policy",String.valueOf(position));
                            // Reloads the header and levels for the new policy, then updates the
                            // dropdown label and closes the popup.
                            my_mark(policyBean.getId());
                            tv_em_policy_list.setText(policyBean.getName());
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            rv_p_list.setAdapter(policyAdapter);
        }
    }

    /**
     * Takes a View so it can be used as a click handler named in the layout. It closes this
     * screen.
     */
    public void back(View view){
        finish();
    }
}
