/*
 * Opens a page inside the app's own WebView and can share that page to WeChat. initUI sets up the
 * view and loads the URL from the "adv_url" extra after passing it through NetData.url. regUIEvent
 * shows the share control only when the intent asks for it. A click on it opens a ShareDialog that
 * is built once, and the scene picked in the dialog is passed to share, which builds the WeChat
 * request.
 */
package com.calderen.lishuamaker.activities;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.base.MyApplication;
import com.calderen.lishuamaker.dialog.ShareDialog;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.selmenia.library.activity.GDSBaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Shows the web page of the "adv_url" extra (nothing loads without one; api.base points it as
 * NetData's calls) under the "title" extra.
 * With "shareType" "1" a share control sends the page with "shareTitle" to WeChat.
 */
public class WebViewActivity extends GDSBaseActivity {

    private WebView wv_web;
    private ShareDialog shareDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        ((TextView) findViewById(R.id.tv_project_title)).setText(getIntent().getStringExtra("title"));
        wv_web = findViewById(R.id.wv_web);
        WebSettings webSettings = wv_web.getSettings();
        // Multiple windows and script-opened windows are enabled together, so pages that call
        // window.open are not refused.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Fixing text zoom at 100 keeps the page's font size independent of the system font-size
        // setting.
        webSettings.setTextZoom(100);
        // Links open inside this WebView, not in a browser.
        wv_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Each followed link is loaded into the same view. Returning true tells WebView
                // that the app has handled the navigation.
                webView.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("adv_url");
        if (url != null) {
            // The URL shown is the one resolved by NetData.url, not the raw extra.
            wv_web.loadUrl(NetData.url(url).toString());
        }
    }

    @Override
    public void regUIEvent() {
        View share = findViewById(R.id.tv_wv_share);
        // Calling equals on the literal means a missing extra gives false instead of a
        // NullPointerException. In that case the control keeps its layout visibility and has no
        // listener.
        if ("1".equals(getIntent().getStringExtra("shareType"))) {
            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(v -> popShare());
        }
    }

    /**
     * The share sheet: a chat, the timeline, or cancel.
     */
    private void popShare() {
        // The dialog is created on first use and reused, so repeated taps do not stack new
        // dialogs.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, this::share);
        }
        shareDialog.show();
    }

    private void share(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The raw "adv_url" extra is shared here, not the NetData.url form that the view loaded.
        webpage.webpageUrl = getIntent().getStringExtra("adv_url");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getIntent().getStringExtra("shareTitle");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time makes each request's transaction string differ from the one before
        // it.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // The scene is whatever value ShareDialog passes to this callback.
        req.scene = scene;
        MyApplication.iwxapi.sendReq(req);
    }

    /**
     * A public method taking a View is the signature an android:onClick handler in XML needs. It
     * just closes the screen.
     */
    public void back(View view) {
        finish();
    }
}
