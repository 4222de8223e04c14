/*
 * Shows a shipment's courier label and tracking number, loads a parcel-tracking web page in an
 * embedded WebView with a progress bar, and lets the user copy the number. The launching Intent
 * supplies two string extras, express_type and express_no. initUI reads both after ButterKnife
 * binds the views, and the copy button set up in regUIEvent reads express_no again. The WebView's
 * client keeps navigation inside the view, and its chrome client drives the progress bar.
 */
package com.calderen.lishuamaker.activities.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.utils.StatusBarUtil;

public class CheckLogisticsActivity extends GDSBaseActivity {

    @BindView(R.id.iv_project_back)
    ImageView iv_project_back;
    @BindView(R.id.wb_ce_webview)
    WebView wb_ce_webview;
    @BindView(R.id.tv_project_title)
    TextView title;
    @BindView(R.id.tv_ce_express_name)
    TextView tv_ce_express_name;
    @BindView(R.id.pb_ce_progressBar)
    ProgressBar pb_ce_progressBar;
    @BindView(R.id.fb_ce_copy)
    FilterButton fb_ce_copy;


    @Override
    public void initUI() {
        // Binding must run first, because every view field used below stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        iv_project_back.setVisibility(View.VISIBLE);
        title.setText("查看物流");
        // Codes 1 to 5 each select one of five courier labels, with the tracking number after the
        // colon. Any other value falls to the last label, and so does a missing extra, because
        // equals is called on the literal and null is never matched.
        if ("1".equals(getIntent().getStringExtra("express_type"))){
            tv_ce_express_name.setText("顺丰快递：" + getIntent().getStringExtra("express_no"));
        }else if ("2".equals(getIntent().getStringExtra("express_type"))){
            tv_ce_express_name.setText("韵达快递：" + getIntent().getStringExtra("express_no"));
        }else if ("3".equals(getIntent().getStringExtra("express_type"))){
            tv_ce_express_name.setText("中通快递：" + getIntent().getStringExtra("express_no"));
        }else if ("4".equals(getIntent().getStringExtra("express_type"))){
            tv_ce_express_name.setText("圆通快递：" + getIntent().getStringExtra("express_no"));
        }else if ("5".equals(getIntent().getStringExtra("express_type"))){
            tv_ce_express_name.setText("申通快递：" + getIntent().getStringExtra("express_no"));
        }else {
            tv_ce_express_name.setText("京东快递：" + getIntent().getStringExtra("express_no"));
        }

        // JavaScript, DOM storage and script-opened windows are enabled for the tracking page, and
        // the text zoom fixes the page's text scale at 100 percent.
        WebSettings settings = wb_ce_webview.getSettings();
        settings.setSupportMultipleWindows(true);//支持多窗口
        settings.setJavaScriptEnabled(true);//设置支持JavaScript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许通过JavaScript开启窗口
        settings.setDomStorageEnabled(true);//设置支持DOM
        settings.setTextZoom(100);
        // Page scripts can reach this activity's methods annotated with @JavascriptInterface under
        // the name js_obj.
        wb_ce_webview.addJavascriptInterface(this, "js_obj");
        wb_ce_webview.loadUrl("https://m.kuaidi100.com/result.jsp");//加载网页
        wb_ce_webview.setWebViewClient(new MyWebViewClient());
        wb_ce_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden, and any lower value shows it again if hidden and moves
                // it, so 40 followed by 100 shows the bar at 40 and then hides it. INVISIBLE
                // rather than GONE keeps the bar's space in the layout.
                if (newProgress == 100) {
                    pb_ce_progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (pb_ce_progressBar.getVisibility() == View.INVISIBLE) {
                        pb_ce_progressBar.setVisibility(View.VISIBLE);
                    }
                    pb_ce_progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    public void regUIEvent() {
        fb_ce_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the bare tracking number is copied, without the courier label shown on
                // screen.
                cm.setPrimaryClip(ClipData.newPlainText("Label", getIntent().getStringExtra("express_no")));
                ToastUtils.show("已复制到剪切板!");
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_check_express;
    }

    /**
     * Takes a View so it can serve as a click handler, and closes the screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Handles navigation and SSL callbacks for the tracking page.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


}
