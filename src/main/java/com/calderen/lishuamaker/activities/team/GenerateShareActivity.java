/*
 * Builds the invitation poster from stored profile values and shares the invitation link through
 * WeChat. initUI fills the invite code and loads the logo and QR images with Picasso. The share
 * button opens a single reused ShareDialog, which is given share as its callback. share builds a
 * WeChat webpage message from the stored share_url, share_title and share_info. It downloads
 * share_logo on a worker thread, compresses it into the thumbnail and sends the request with the
 * chosen scene.
 */
package com.calderen.lishuamaker.activities.team;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.base.Constant;
import com.calderen.lishuamaker.base.MyApplication;
import com.calderen.lishuamaker.dialog.ShareDialog;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.selmenia.library.activity.GDSBaseActivity;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The invitation poster from the stored profile (share_logo, qr_code, invite_code), shared to a
 * WeChat chat or the timeline as MyInvitationCodeActivity shares the invitation link.
 */
public class GenerateShareActivity extends GDSBaseActivity {

    private ShareDialog shareDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_generate_share;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        StatusBarUtil.setLightStatusBar(this, false, false);
        ((TextView) findViewById(R.id.tv_project_title)).setText("分享海报");
        PropertiesUtil store = PropertiesUtil.getInstance();
        ((TextView) findViewById(R.id.tv_gs_invite_code)).setText("邀请码：" + store.getString("invite_code", ""));
        // Both images use the same URLs as the profile. An empty stored value leaves the layout's
        // own image in place.
        load(store.getString("share_logo", ""), findViewById(R.id.iv_gs_logo));
        load(store.getString("qr_code", ""), findViewById(R.id.iv_gs_qr));
    }

    @Override
    public void regUIEvent() {
        findViewById(R.id.btn_gs_share).setOnClickListener(v -> popShare());
    }

    private void load(String url, ImageView into) {
        // Picasso rejects an empty path, so an empty URL skips the load entirely.
        if (!url.isEmpty()) {
            Picasso.get().load(url).error(R.mipmap.bg_default).into(into);
        }
    }

    /**
     * The share sheet: a chat, the timeline, or cancel.
     */
    private void popShare() {
        // The dialog is created on the first tap only and shown again on later taps.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, this::share);
        }
        shareDialog.show();
    }

    /**
     * Sends the invitation link with the logo as its thumbnail; on a thread of its own, as the
     * logo is downloaded.
     */
    private void share(int scene) {
        // Every value is read from the store at the time of sharing, so a profile change made
        // after the screen opened is still picked up.
        PropertiesUtil store = PropertiesUtil.getInstance();
        new Thread(() -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = store.getString("share_url", "");
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = store.getString("share_title", "");
            msg.description = store.getString("share_info", "");
            // The thumbnail is capped at 32 KB by lowering the JPEG quality in steps of 10. When
            // the download fails, bitmap returns null and the message goes out with no thumbnail.
            msg.thumbData = Constant.bmpToByteArray(bitmap(store.getString("share_logo", "")), 32);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time makes each request's transaction string different.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            // The scene is the value the share dialog passes to share, for example a chat or the
            // timeline.
            req.scene = scene;
            MyApplication.iwxapi.sendReq(req);
        }).start();
    }

    /** The picture at the address, or null when it cannot be had. */
    private static Bitmap bitmap(String url) {
        // The stream is closed by try-with-resources. An empty share_logo makes new URL throw
        // MalformedURLException, which is an IOException, so that case returns null.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public void back(View view) {
        finish();
    }
}
