/*
 * Shows one team member's machines in three tabs, with pull-to-refresh and paged loading. initUI
 * fills the header from intent extras and builds the tab strip. It also requests page 1 of type 1
 * and installs an adapter over machineList. regUIEvent wires tab switches, refresh and load more
 * to machine_list, which sends user_id, type and page. Its callback merges the parsed rows into
 * machineList only while the reply's type still matches the current tab. The fields type_state and
 * page are the shared state: a tab switch or refresh resets page to 1, load more raises it, and a
 * failed load more lowers it again.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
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
import com.calderen.lishuamaker.bean.MyselfMachineBean;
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

/*
 * 团队机具明细
 * */
public class TeamEquipmentDetailsDetailsActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.ctl_tedd_title)
    CommonTabLayout ctl_tedd_title;
    @BindView(R.id.srl_tedd_list)
    SmartRefreshLayout srl_tedd_list;
    @BindView(R.id.rv_tedd_list)
    RecyclerView rv_tedd_list;
    @BindView(R.id.tv_ted_maker_name_phone)
    TextView tv_ted_maker_name_phone;
    @BindView(R.id.tv_ted_maker_machine_count)
    TextView tv_ted_maker_machine_count;
    @BindView(R.id.tv_ted_maker_activate)
    TextView tv_ted_maker_activate;

    /**
     * Adapter over machineList; the list is changed in place, so every change must be followed by
     * notifyDataSetChanged.
     */
    private CommonAdapter<MyselfMachineBean>adapter;
    /**
     * Tab labels in display order; tab index 0, 1 and 2 maps to request type 1, 2 and 3.
     */
    private String []title={"未绑定","已绑定","已激活"};
    private ArrayList<CustomTabEntity>arrayList=new ArrayList<>();
    private ArrayList<MyselfMachineBean>machineList=new ArrayList<>();
    private int type_state=1;//设备类型：1未绑定，2已绑定，3已激活
    /**
     * Last page requested for the current tab, starting at 1; a page-1 reply replaces the list and
     * higher pages append.
     */
    private int page=1;

    @Override
    public void initUI() {
        // Binding must come first, since every later line uses the bound views.
        ButterKnife.bind(TeamEquipmentDetailsDetailsActivity.this);
        StatusBarUtil.setStatusBarColor(TeamEquipmentDetailsDetailsActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(TeamEquipmentDetailsDetailsActivity.this,true,false);//白色状态栏

        tv_project_title.setText("团队机具明细");
        // One TabEntity per title, so the strip has exactly three tabs.
        for (int i = 0; i < title.length; i++) {
            arrayList.add(new TabEntity(title[i]));
        }
        ctl_tedd_title.setTabData(arrayList);

        // The header shows the extras as passed, wrapped in fixed label text; nothing here parses
        // the counts.
        tv_ted_maker_name_phone.setText(getIntent().getStringExtra("merchant_name_phone"));
        tv_ted_maker_machine_count.setText("出机数量："+getIntent().getStringExtra("machine_count")+"台");
        tv_ted_maker_activate.setText("激活数量："+getIntent().getStringExtra("activate")+"台");
        rv_tedd_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // The extra "id" is sent as user_id, and type "1" matches the starting type_state of 1.
        machine_list(getIntent().getStringExtra("id"),"1",page);//请求商户设备
        // Each row turns the bean's state codes into text and colour, and hides or shows the
        // merchant rows by the current tab.
        adapter = new CommonAdapter<MyselfMachineBean>(context, R.layout.item_mm_rv,machineList) {
            @Override
            protected void convert(ViewHolder holder, MyselfMachineBean machineBean, int position) {
                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_merchant_number = holder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_act_state = holder.getView(R.id.item_tv_act_state);
                TextView item_tv_bind_state = holder.getView(R.id.item_tv_bind_state);
                TextView item_tv_merchant_type = holder.getView(R.id.item_tv_merchant_type);

                item_tv_merchant_name_phone.setText(machineBean.getMerchant_name()+"\t"+machineBean.getMerchant_phone());
                item_tv_policy_name.setText("型号："+machineBean.getName());
                item_tv_machine_number.setText("机具号："+machineBean.getMachine_number());
                item_tv_merchant_number.setText("商户号："+machineBean.getMerchant_number());
                item_tv_merchant_type.setText("机具类型："+machineBean.getMachine_type_name());
                //0未激活，1已激活，其他为已领取激活奖励
                if ("0".equals(machineBean.getAct_state())){
                    item_tv_act_state.setText("未激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.gray_CE));
                }else if ("1".equals(machineBean.getAct_state())){
                    item_tv_act_state.setText("已激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                }else {
                    // Any act_state other than "0" or "1", null included, ends up here.
                    item_tv_act_state.setText("已领取激活奖励");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                }

                // Bind state has two outcomes: only the code "0" is unbound, and any other value,
                // null included, counts as bound.
                if ("0".equals(machineBean.getBind_state())){
                    item_tv_bind_state.setText("未绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.gray_CE));
                }else{
                    item_tv_bind_state.setText("已绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.theme_color));
                }
                // Row views are recycled, so the else branch must make the merchant rows visible
                // again. Without it, a row reused from the first tab would keep them hidden.
                if (type_state==1){
                    item_tv_merchant_name_phone.setVisibility(View.GONE);
                    item_tv_merchant_number.setVisibility(View.GONE);
                }else{
                    item_tv_merchant_name_phone.setVisibility(View.VISIBLE);
                    item_tv_merchant_number.setVisibility(View.VISIBLE);
                }
            }
        };
        rv_tedd_list.setAdapter(adapter);

    }

    /**
     * Requests one page of machines for a user and tab type and merges it into machineList. type
     * is the tab code as a string and is checked against type_state when the reply arrives. page
     * is this request's own number, captured by both callbacks, and is separate from the field of
     * the same name.
     */
    private void machine_list(String user_id,String type,int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("type",type);
        map.put("page", String.valueOf(page));
        // Neither callback below closes this dialog.
        NetData.showProgressDialog(TeamEquipmentDetailsDetailsActivity.this);
        NetData.HeadGet("https://api.maker.example/api/machine_list", map, "tedd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject,String tag) {
                // The tag is the "tedd" passed to HeadGet. An answer for a tab left
                // meanwhile is dropped.
                if (tag.equals("tedd") && type.equals(String.valueOf(type_state))){
                    // The rows sit under data.data in the reply.
                    JSONArray data = jsonObject.optJSONObject("data").optJSONArray("data");
                    // A page-1 reply replaces the list, so a refresh or tab switch doesn't
                    // duplicate rows; any later page appends.
                    if (page==1){
                        machineList.clear();
                    }
                    if (data.length()>0){
                        for (int i = 0; i < data.length(); i++) {
                            MyselfMachineBean machineBean = new Gson().fromJson(data.optJSONObject(i).toString(), MyselfMachineBean.class);
                            machineList.add(machineBean);
                        }
                    }else{
                        // An empty page, first or later, only shows a toast and adds nothing.
                        ToastUtils.show("暂无商户数据!");
                    }
                    adapter.notifyDataSetChanged();
                    // Both finish calls run whatever started the request, so the refresh header or
                    // the load-more footer stops spinning either way.
                    srl_tedd_list.finishRefresh();
                    srl_tedd_list.finishLoadMore();
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // For example, if page 3 fails, the field drops to 2 and the next load more asks
                // for 3 again; a failed page 1 leaves it at 1.
                ToastUtils.show(jsonObject.optString("message"));
                // A failed load more steps back, so the next one asks for the same page again.
                if (page > 1) TeamEquipmentDetailsDetailsActivity.this.page--;
                adapter.notifyDataSetChanged();
                srl_tedd_list.finishRefresh();
                srl_tedd_list.finishLoadMore();
            }
        });
    }

    @Override
    public void regUIEvent() {

        // A tab switch empties the visible list at once and resets paging, then asks for page 1 of
        // the new type.
        ctl_tedd_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                machineList.clear();
                adapter.notifyDataSetChanged();
                page=1;
                if(position==0){
                    machine_list(getIntent().getStringExtra("id"),"1",1);//请求商户设备
                    type_state=1;
                }else if (position==1){
                    machine_list(getIntent().getStringExtra("id"),"2",1);//请求商户设备
                    type_state=2;
                }else{
                    machine_list(getIntent().getStringExtra("id"),"3",1);//请求商户设备
                    type_state=3;
                }
            }

            // Tapping the current tab again does nothing, so reloading it needs a pull to refresh.
            @Override
            public void onTabReselect(int position) {
            }
        });
        srl_tedd_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, from 1 to 2 for example, and the request
                // carries the new number.
                page++;
                if(type_state==1){
                    machine_list(getIntent().getStringExtra("id"),"1",page);//请求商户设备
                }else if (type_state==2){
                    machine_list(getIntent().getStringExtra("id"),"2",page);//请求商户设备
                }else{
                    machine_list(getIntent().getStringExtra("id"),"3",page);//请求商户设备
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over at page 1, which the callback turns into a full
                // replacement of machineList.
                page=1;
                if(type_state==1){
                    machine_list(getIntent().getStringExtra("id"),"1",page);//请求商户设备
                }else if (type_state==2){
                    machine_list(getIntent().getStringExtra("id"),"2",page);//请求商户设备
                }else{
                    machine_list(getIntent().getStringExtra("id"),"3",page);//请求商户设备
                }
            }
        });
    }

    /**
     * Has the public void (View) signature that a layout onClick attribute needs, and just closes
     * the activity.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        // Returns the layout that must contain every id bound in this activity.
        return R.layout.activity_team_equipment_details_details;
    }
}
