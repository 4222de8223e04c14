/*
 * Lists articles for one tab per classification in a vertical list, with pull-to-refresh and
 * load-more paging. The screen reuses the activity_directly_machines_details layout and hides its
 * ll_dmd_ section. initUI requests the classifications and builds the adapter over articleList.
 * The classification reply builds the tabs and loads page 1 of the first classification. The tab
 * listener and the refresh handlers share page and classify_subscript, and article() fetches one
 * page, replacing the list on page 1 and appending otherwise. Tapping an article opens
 * WebViewActivity on its detail url with sharing data.
 */
package com.calderen.lishuamaker.activities.index;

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
import com.calderen.lishuamaker.activities.WebViewActivity;
import com.calderen.lishuamaker.bean.ArticleBean;
import com.calderen.lishuamaker.bean.ClassifyBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.calderen.lishuamaker.utils.TabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakerClassroomActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.ctl_dmd_title)
    CommonTabLayout ctl_dmd_title;

    @BindView(R.id.srl_dmd_list)
    SmartRefreshLayout srl_dmd_list;

    @BindView(R.id.rv_dmd_list)
    RecyclerView rv_dmd_list;

    @BindView(R.id.ll_dmd_)
    LinearLayout ll_dmd_;

    /**
     * Classifications in server order, so tab position i maps to classifyList.get(i). Only
     * classify() fills it, appending without clearing.
     */
    private ArrayList<ClassifyBean> classifyList = new ArrayList<>();
    /**
     * Backing list of the adapter: a page-1 reply replaces it, and later pages append to it.
     */
    private ArrayList<ArticleBean> articleList = new ArrayList<>();
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    private CommonAdapter<ArticleBean> adapter;

    /**
     * Last page requested for the selected classification.
     */
    private int page = 1;
    /**
     * Starts at 0 because classify() loads the first classification and does not move the tab.
     */
    private int classify_subscript = 0;

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);


        tv_project_title.setText("创客讲堂");

        // The reused layout's ll_dmd_ section stays hidden on this screen.
        ll_dmd_.setVisibility(View.GONE);
        rv_dmd_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // article()'s callbacks use adapter, which is assigned below, so it must be set before the
        // classification reply is handled.
        classify();

        adapter = new CommonAdapter<ArticleBean>(context, R.layout.item_mc_rv, articleList) {
            @Override
            protected void convert(ViewHolder holder, final ArticleBean articleBean, int position) {

                LinearLayout itemLlMcContain = holder.getView(R.id.ll_mc_contain);
                TextView itemMcArticleTitle = holder.getView(R.id.item_mc_article_title);
                TextView itemMcArticleBrowse = holder.getView(R.id.item_mc_article_browse);
                ImageView itemMcArticleImg = holder.getView(R.id.iv_mc_article_img);

                itemMcArticleTitle.setText(articleBean.getTitle());
                // The read count follows a fixed label.
                itemMcArticleBrowse.setText("浏览量：" + articleBean.getRead_number());

                Picasso.get().load(articleBean.getCover()).error(R.mipmap.bg_default).into(itemMcArticleImg);

                itemLlMcContain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // WebViewActivity receives the detail url under "adv_url", a fixed page
                        // title, and the article title with shareType "1" for sharing.
                        startActivity(new Intent(MakerClassroomActivity.this, WebViewActivity.class)
                                .putExtra("adv_url", articleBean.getDetail_url())
                                .putExtra("title", "文章详情")
                                .putExtra("shareTitle", articleBean.getTitle())
                                .putExtra("shareType", "1")
                        );

                    }
                });
            }
        };

        rv_dmd_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {

        ctl_dmd_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position indexes classifyList, since the tabs were built from it in
                // order. Resetting page to 1 makes the reply replace the list.
                classify_subscript = position;
                page = 1;
                article(classifyList.get(classify_subscript).getId(), 1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        srl_dmd_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without the classifications there is nothing to load yet.
                if (classifyList.isEmpty()) {
                    srl_dmd_list.finishLoadMore();
                    return;
                }
                // The page is raised before the request; the failure handler lowers it again.
                page++;
                article(classifyList.get(classify_subscript).getId(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (classifyList.isEmpty()) {
                    srl_dmd_list.finishRefresh();
                    return;
                }
                // Page 1 makes article() clear the list before adding the reply.
                page = 1;
                article(classifyList.get(classify_subscript).getId(), page);

            }
        });
    }

    /**
     * Loads the classifications from the "data" array, builds one tab per classification, then
     * requests a page for the tab at classify_subscript. The "mc" tag set here is checked in the
     * callback, which ignores replies carrying another tag.
     */
    private void classify() {
        String url = "https://api.maker-shop.example/api/classify";
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet(url, map, "mc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String TAG) {
                if (!TAG.equals("mc")) {
                    return;
                }
                JSONArray dataArray = response.optJSONArray("data");

                List<String> classifyName = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.optJSONObject(i);
                    Gson gson = new Gson();
                    ClassifyBean classifyBean = gson.fromJson(object.toString(), ClassifyBean.class);
                    classifyList.add(classifyBean);

                    // classifyName grows alongside classifyList, in the same order.
                    classifyName.add(classifyList.get(i).getName());
                }

                for (int i = 0; i < dataArray.length(); i++) {

                    // Tab i gets the name of classification i, taken from an array rebuilt from
                    // classifyName on each pass.
                    arrayList.add(new TabEntity(classifyName.toArray(new String[classifyList.size()])[i]));

                }
                ctl_dmd_title.setTabData(arrayList);

                // On the first load classify_subscript is 0 and page is 1, since nothing can
                // change either value before tabs exist.
                article(classifyList.get(classify_subscript).getId(), page);

            }

            @Override
            public void failed(JSONObject response) {
                // After a failure no tabs exist and classifyList stays empty, so refresh and
                // load-more only stop their spinners.
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    /**
     * The page parameter shadows the field: the callbacks branch on the page that was requested,
     * and only the failure path changes the field.
     */
    private void article(final String classify_id, final int page) {
        String url = "https://api.maker-shop.example/api/article";
        Map<String, String> map = new HashMap<>();
        map.put("classify_id", classify_id);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet(url, map, "mc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String TAG) {
                if (!TAG.equals("mc")) {
                    return;
                }

                if (page == 1) {
                    articleList.clear();
                }

                // Articles are read from the nested data.data array of the reply.
                JSONArray dataArray = response.optJSONObject("data").optJSONArray("data");

                // An empty page shows a no-data toast. On page 1 the list was already cleared, so
                // the screen goes empty. On a later page the list stays as it was, and the field
                // keeps the raised page number.
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject object = dataArray.optJSONObject(i);
                        Gson gson = new Gson();
                        ArticleBean articleBean = gson.fromJson(object.toString(), ArticleBean.class);
                        articleList.add(articleBean);
                    }

                } else {
                    ToastUtils.show("暂无数据!");
                }
                adapter.notifyDataSetChanged();
                // Stopping both spinners covers whichever gesture began the request.
                srl_dmd_list.finishLoadMore();
                srl_dmd_list.finishRefresh();


            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    // The field is lowered through MakerClassroomActivity.this, because page here
                    // is the parameter: a failed page 4 puts the field back to 3.
                    MakerClassroomActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_dmd_list.finishLoadMore();
                srl_dmd_list.finishRefresh();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_directly_machines_details;
    }

    public void back(View view) {
        finish();
    }
}
