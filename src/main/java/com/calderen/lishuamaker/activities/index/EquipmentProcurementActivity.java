/*
 * Shows one tab per product category and a two-column grid of the selected category's products,
 * with pull-to-refresh and load-more paging. initUI binds the views and requests the categories,
 * then builds the adapter over productList. The category reply builds the tabs and requests the
 * first page of the chosen category. The tab listener and the refresh handlers share page and
 * category_subscript, so every product request carries the selected category's id and the page
 * counter. A tap on a product opens its details screen with the product id.
 */
package com.calderen.lishuamaker.activities.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.calderen.lishuamaker.bean.CategoryBean;
import com.calderen.lishuamaker.bean.ProductBean;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquipmentProcurementActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.ctl_ep_title)
    CommonTabLayout ctl_ep_title;

    @BindView(R.id.srl_ep_list)
    SmartRefreshLayout srl_ep_list;
    @BindView(R.id.rv_ep_list)
    RecyclerView rv_ep_list;

    /**
     * Filled by category() with one entry per category, in the same order as categoryList, so a
     * tab position is also an index into categoryList.
     */
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    /**
     * Categories in server order. A tab or refresh handler may only call categoryList.get once
     * this list is filled.
     */
    private ArrayList<CategoryBean> categoryList = new ArrayList<>();
    /**
     * Backing list of the adapter: a page-1 reply replaces it and any later page is appended to
     * it.
     */
    private ArrayList<ProductBean> productList = new ArrayList<>();
    private CommonAdapter<ProductBean> adapter;

    /**
     * Last page requested for the selected category. It is reset to 1 on refresh or tab change,
     * raised by load-more, and lowered again when that later page fails.
     */
    private int page = 1;
    /**
     * Index into categoryList of the selected tab. It starts at 1 to match the tab that category()
     * selects on first load (0 when there is a single category).
     */
    private int category_subscript = 1;

    @Override
    public void initUI() {
        // Views must be bound before anything below touches them, and so before the category
        // callback that uses the tabs and the refresh layout.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        tv_project_title.setText("机具申领");
        // The category reply leads to product(), whose callbacks use adapter, so adapter must
        // already be assigned below by the time that reply is handled.
        category();

        rv_ep_list.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new CommonAdapter<ProductBean>(context, R.layout.item_ep_rv, productList) {
            @Override
            protected void convert(ViewHolder holder, final ProductBean productBean, int position) {

                LinearLayout itemLlEpContain = holder.getView(R.id.item_ll_ep_contain);
                ImageView itemEpIvProductImg = holder.getView(R.id.item_ep_iv_product_img);
                TextView itemEpTvProductName = holder.getView(R.id.item_ep_tv_product_name);
                TextView itemEpTvProductDescription = holder.getView(R.id.item_ep_tv_product_description);
                TextView itemEpTvProductPrice = holder.getView(R.id.item_ep_tv_product_price);

                itemEpTvProductName.setText(productBean.getName());
                itemEpTvProductDescription.setText(productBean.getDescription());
                // The price is stored in hundredths and shown with two decimals: 12345 / 100 gives
                // "123.45", and 5 / 100 gives "0.05", because "#0.00" keeps a leading zero.
                itemEpTvProductPrice.setText("创业金：" + new DecimalFormat("#0.00").format(Double.valueOf(productBean.getPrice()) / 100));
                // Picasso shows bg_default when loading the image fails.
                Picasso.get().load(productBean.getImage()).error(R.mipmap.bg_default).into(itemEpIvProductImg);

                itemLlEpContain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ProductDetailsActivity receives the product id under the extra "id".
                        startActivity(new Intent(EquipmentProcurementActivity.this,
                                ProductDetailsActivity.class).putExtra("id", productBean.getId()));
                    }
                });

            }
        };

        rv_ep_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        // Each handler stops its own spinner only when it sends no request; otherwise product()'s
        // callbacks stop it.
        srl_ep_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without the categories there is nothing to load yet.
                if (categoryList.isEmpty()) {
                    srl_ep_list.finishLoadMore();
                    return;
                }
                // The page is raised before the request; product()'s failure handler lowers it
                // again, so the field keeps naming the last page that loaded.
                page++;
                product(categoryList.get(category_subscript).getId(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (categoryList.isEmpty()) {
                    srl_ep_list.finishRefresh();
                    return;
                }
                // Starting over at page 1 makes product() replace the list instead of appending to
                // it.
                page = 1;
                product(categoryList.get(category_subscript).getId(), page);
            }
        });

        ctl_ep_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The position is used directly as an index into categoryList, because the tabs
                // were built from that list in order, and tabs only exist once the list is filled.
                category_subscript = position;
                page = 1;
                // Passing 1 matches the reset page, so the reply replaces the product list.
                product(categoryList.get(category_subscript).getId(), 1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * Loads the categories from the "data" array and builds one tab per category. It then selects
     * the second tab (the only one with a single category) and requests that category's products.
     */
    private void category() {
        // The "ep" tag passed here is checked in the callback, which drops any reply carrying
        // another tag.
        String url = "https://api.maker-shop.example/api/category";
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet(url, map, "ep", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String TAG) {
                if (!TAG.equals("ep")) {
                    return;
                }
                // Clearing the list makes categoryList hold exactly the categories of this reply.
                categoryList.clear();
                JSONArray dataArray = response.optJSONArray("data");

                List<String> categoryName = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.optJSONObject(i);
                    Gson gson = new Gson();
                    CategoryBean categoryBean = gson.fromJson(object.toString(), CategoryBean.class);
                    categoryList.add(categoryBean);

                    // categoryName keeps the names in the same order as categoryList.
                    categoryName.add(categoryList.get(i).getName());
                }

                for (int i = 0; i < dataArray.length(); i++) {

                    // Each pass builds an array from categoryName and takes its i-th name, so tab
                    // i carries the name of category i.
                    arrayList.add(new TabEntity(categoryName.toArray(new String[categoryList.size()])[i]));

                }
                ctl_ep_title.setTabData(arrayList);
                // Both the tab and the request use index 1 (0 with a single category), which is why
                // category_subscript starts at 1.
                category_subscript = Math.min(1, categoryList.size() - 1);
                ctl_ep_title.setCurrentTab(category_subscript);
                // page is still 1 here, because the refresh handlers do nothing until categories
                // exist, so this reply fills the list from scratch.
                product(categoryList.get(category_subscript).getId(), page);

            }

            @Override
            public void failed(JSONObject response) {
                // After a failure no tabs are built and categoryList stays empty, so refresh and
                // load-more only stop their spinners.
                ToastUtils.show(response.optString("message"));
            }
        });


    }

    /**
     * The page parameter shadows the field: the callbacks test the page that was requested, and
     * only the failure path writes the field, through EquipmentProcurementActivity.this.page.
     */
    private void product(final String category_id, final int page) {
        String url = "https://api.maker-shop.example/api/product";
        Map<String, String> map = new HashMap<>();
        map.put("category_id", category_id);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet(url, map, "ep", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String TAG) {
                if (!TAG.equals("ep")) {
                    return;
                }
                // With 10 items on page 1 and 10 on page 2, the first reply leaves 10 rows and the
                // second leaves 20.
                if (page == 1) {
                    productList.clear();
                }
                // Products are read from the nested data.data array of the reply.
                JSONArray dataArray = response.optJSONObject("data").optJSONArray("data");

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.optJSONObject(i);
                    Gson gson = new Gson();
                    ProductBean productBean = gson.fromJson(object.toString(), ProductBean.class);
                    productList.add(productBean);
                }
                // Both finish calls run whichever gesture started the request, so whichever
                // spinner is showing is stopped.
                adapter.notifyDataSetChanged();
                srl_ep_list.finishRefresh();
                srl_ep_list.finishLoadMore();

            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    // The field is lowered, not the parameter, so a failed page 3 puts the field
                    // back from 3 to 2.
                    EquipmentProcurementActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_ep_list.finishRefresh();
                srl_ep_list.finishLoadMore();
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_equipment_procurement;
    }

    public void back(View view) {
        finish();
    }
}
