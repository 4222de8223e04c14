/*
 * Loads one product by the "id" extra and shows its price, name, fee, cashback and activation
 * texts, an image banner and an HTML detail page. productDetails fills product_name,
 * product_price, product_img and machineTypeList from the response. The purchase button hands
 * those values, with the same id, to ConfirmOrderActivity. A tap before the response arrives
 * therefore passes nulls and an empty list. MyWebViewClient keeps link navigation inside the
 * WebView.
 */
package com.calderen.lishuamaker.activities.index;

import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.MachineTypeBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.BannerImageLoader;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.youth.banner.Banner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailsActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_pd_product_fee)
    TextView tv_pd_product_fee;
    @BindView(R.id.tv_pd_product_introduce)
    TextView tv_pd_product_introduce;
    @BindView(R.id.tv_pd_product_standard)
    TextView tv_pd_product_standard;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.wv_pd_details_img)
    WebView wv_pd_details_img;
    @BindView(R.id.tv_pd_product_price)
    TextView tv_pd_product_price;
    @BindView(R.id.tv_pd_product_name)
    TextView tv_pd_product_name;
    @BindView(R.id.fb_pd_purchase)
    FilterButton fb_pd_purchase;

    /**
     * Banner image URLs, in response order.
     */
    private List<String> list=new ArrayList<>();
    /**
     * Machine type options passed to the order screen. Each one starts unselected, with "0".
     */
    private ArrayList<MachineTypeBean> machineTypeList =new ArrayList<>();
    /**
     * Null until a successful response sets them.
     */
    private String product_name,product_price,product_img;

    @Override
    public int getLayout() {
        return R.layout.activity_product_details;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("产品详情");
        WebSettings webSettings=wv_pd_details_img.getSettings();
        webSettings.setSupportMultipleWindows(true);
        // Scripts in the detail page may run and may open windows by themselves. DOM storage gives
        // those scripts local storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Fixing text zoom at 100 keeps the page's text size independent of the system font size
        // setting.
        webSettings.setTextZoom(100);
        wv_pd_details_img.setWebViewClient(new MyWebViewClient());
        productDetails(getIntent().getStringExtra("id"));
    }

    @Override
    public void regUIEvent() {
        fb_pd_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id that loaded this page is sent on as policy_id, together with the values
                // taken from the response.
                startActivity(new Intent(ProductDetailsActivity.this,ConfirmOrderActivity.class)
                        .putExtra("policy_id",getIntent().getStringExtra("id"))
                        .putExtra("product_name",product_name).putExtra("product_price",product_price)
                        .putExtra("product_img",product_img).putExtra("machine_types",machineTypeList));
            }
        });
    }

    private void productDetails(String id){
        HashMap<String,String> map=new HashMap<>();
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/product/"+id, map, "pd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String action) {
                if (!action.equals("pd")) return;
                JSONObject data=jsonObject.optJSONObject("data");
                JSONObject remark=data.optJSONObject("remark");
                JSONArray images=data.optJSONArray("images");
                JSONArray machine_types=data.optJSONArray("machine_types");
                // Price is in cents: "9900" shows as "¥99.00". A missing price gives a non-numeric
                // string, and Double.valueOf throws on it.
                tv_pd_product_price.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("price"))/100));
                tv_pd_product_name.setText(data.optString("name"));
                tv_pd_product_fee.setText("费率：" + remark.optString("fee"));
                tv_pd_product_introduce.setText("返现：" + remark.optString("introduce"));
                tv_pd_product_standard.setText("激活标准：" + remark.optString("standard"));
                // detail_url opens in the WebView set up in initUI, so its links go through
                // MyWebViewClient.
                wv_pd_details_img.loadUrl(data.optString("detail_url"));

                // A product without machine_types hands on an empty list.
                for (int i=0; machine_types != null && i<machine_types.length(); i++){
                    MachineTypeBean machineTypeBean=new MachineTypeBean();
                    JSONObject object=machine_types.optJSONObject(i);
                    machineTypeBean.setName(object.optString("name"));
                    machineTypeBean.setValue(object.optString("value"));
                    machineTypeBean.setIsSelected("0");
                    machineTypeList.add(machineTypeBean);
                }

                // images is read without a null check, unlike machine_types, so the response must
                // contain it.
                for (int i=0; i<images.length(); i++){
                    list.add(images.optString(i));
                }
                banner.setImageLoader(new BannerImageLoader());
                banner.setIndicatorGravity(6);
                banner.setImages(list);
                // With autoplay off, the banner changes only when the user swipes it, which
                // setViewPagerIsScroll allows.
                banner.isAutoPlay(false);
                banner.setViewPagerIsScroll(true);
                banner.start();
                product_name=data.optString("name");
                // Same cents-to-yuan formatting as the price shown on screen, but without the "¥"
                // sign.
                product_price=new DecimalFormat("#0.00").format(Double.valueOf(data.optString("price"))/100);
                // The first image is the one handed to the order screen. An empty images array
                // gives an empty product_img.
                product_img=images.optString(0);
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    public void back(View view) {
        finish();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Leaves SSL errors to WebViewClient's default handling.
            super.onReceivedSslError(view, handler, error);
        }

        // 处理页面内部跳转：在WebView内部加载这个url，不调用系统浏览器
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            // Returning true tells the WebView the url is already handled, so it does not load it
            // a second time.
            webView.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only calls super, so nothing extra runs after a page finishes loading.
            super.onPageFinished(view, url);
        }
    }
}
