/*
 * Shows the signed-in user's nickname, invite code and QR image from one user-info request, and
 * offers a full-screen share sheet that sends a web-link card to WeChat chat or Moments. initUI
 * binds the views and starts the request. The request's success callback fills the views and
 * stores the four share_* fields, which the share buttons read later on a background thread. The
 * share dialog and its view are built on the first tap of the share icon and reused after that, so
 * their listeners are attached once. Each share downloads the logo as the card thumbnail, then
 * sends the request through the application's WeChat API object.
 */
package com.calderen.lishuamaker.activities.team;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.base.Constant;
import com.calderen.lishuamaker.base.MyApplication;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyInvitationCodeActivity extends GDSBaseActivity{

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_mic_name)
    TextView tv_mic_name;
    @BindView(R.id.tv_mic_code)
    TextView tv_mic_code;
    @BindView(R.id.iv_mic_code)
    ImageView iv_mic_code;
    @BindView(R.id.fb_mic_download)
    FilterButton fb_mic_download;
    @BindView(R.id.rl_mic_download)
    RelativeLayout rl_mic_download;
    @BindView(R.id.iv_ic_share)
    ImageView iv_ic_share;

    /**
     * Share card title, thumbnail address, description and link all come from the user-info
     * response; until it arrives they are null, and a share sent then carries null text and no
     * thumbnail.
     */
    private String share_title;
    private String share_logo;
    private String share_info;
    private String share_url;
    /**
     * Kept with shareDialog so that reopening the share sheet reuses the same view and listeners
     * instead of inflating again.
     */
    private View shareDialogView;
    /**
     * Refreshed on every popShare call, but applied to the dialog window only when the dialog is
     * first built.
     */
    private int screenHeight;
    private int screenWidth;
    private Dialog shareDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_my_invitation_code;
    }

    @Override
    public void initUI() {
        // Binding must come before the request below, because its success callback writes into
        // these bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        StatusBarUtil.setLightStatusBar(this, false, false);
        tv_project_title.setText("我的邀请码");
        UserBasicInformation();
    }

    @Override
    public void regUIEvent() {
        fb_mic_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(GenerateShareActivity.class);
            }
        });
        iv_ic_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popShare();
            }
        });
    }

    /**
     * Requests the user profile with an empty parameter map. On success it fills the name, code
     * and QR views and keeps the share fields. On failure it toasts the server's message field.
     */
    private void UserBasicInformation(){
        Map<String,String> map = new HashMap<>();
        // The tag "login" passed here comes back as tag in succeed, and is checked there before
        // the response is used.
        NetData.HeadGet("https://api.maker-service.example/api/user/info", map, "login", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                if (!tag.equals("login")){return;}
                JSONObject data = object.optJSONObject("data");
                tv_mic_name.setText(data.optString("nickname"));
                tv_mic_code.setText("邀请码："+data.optString("invite_code"));
                // The QR image is loaded only when an address is present; a failed load shows
                // bg_default instead.
                if (!TextUtils.isEmpty(data.optString("qr_code"))) {
                    Picasso.get().load(data.optString("qr_code")).error(R.mipmap.bg_default).into(iv_mic_code);
                }
                // Stored rather than used now: the share buttons read these later when the user
                // taps them.
                share_logo = data.optString("share_logo");
                share_info = data.optString("share_info");
                share_url  = data.optString("share_url");
                share_title = data.optString("share_title");
            }
            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * Opens the share sheet, building the dialog on the first call and only showing it on later
     * calls.
     */
    private void popShare(){
        screenHeight = getScreenHeight(this);
        screenWidth = getScreenWidth(this);

        if (shareDialogView ==null){
            // Inflated with no parent because the dialog below takes it as its whole content view.
            shareDialogView = LayoutInflater.from(this).inflate(R.layout.activity_my_share,null);
        }
        if (shareDialog ==null) {
            shareDialog = new Dialog(this, R.style.CommentItemDelete);
            shareDialog.setContentView(shareDialogView);
            // Sets the window to the full screen size in pixels, so the sheet layout covers the
            // screen.
            WindowManager.LayoutParams params = shareDialog.getWindow().getAttributes();
            params.height = screenHeight;
            params.width = screenWidth;
            shareDialog.getWindow().setAttributes(params);
            // Outside taps don't close the dialog; it closes through the dis_pop area or the
            // cancel text.
            shareDialog.setCanceledOnTouchOutside(false);

            RelativeLayout dis_pop = shareDialogView.findViewById(R.id.dis_pop);
            RelativeLayout share_wechat = shareDialogView.findViewById(R.id.share_wechat);
            RelativeLayout share_wechat_circle1 = shareDialogView.findViewById(R.id.share_wechat_circle1);
            TextView share_cancel = shareDialogView.findViewById(R.id.share_cancel);

            dis_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareDialog.dismiss();
                }
            });
            share_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs off the main thread because returnBitmap opens a blocking HTTP
                    // connection, which Android rejects on the main thread.
                    new Thread(){
                        @Override
                        public void run() {
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = share_url;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = share_title;
                            msg.description = share_info;
                            // The downloaded logo becomes the card thumbnail; when returnBitmap
                            // gives null, that null is what bmpToByteArray receives.
                            msg.thumbData = Constant.bmpToByteArray(returnBitmap(share_logo), 32);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // Gives the request an id made of "webpage" followed by the current
                            // time in milliseconds.
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            // WXSceneSession sends the card to a chat.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            MyApplication.iwxapi.sendReq(req);
                        }
                    }.start();
                }
            });
            share_wechat_circle1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Thread(){
                        @Override
                        public void run() {
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = share_url;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            // For Moments both the card title and the description take share_info.
                            msg.title = share_info;
                            msg.description = share_info;
                            msg.thumbData = Constant.bmpToByteArray(returnBitmap(share_logo), 32);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            // WXSceneTimeline posts the card to Moments.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            MyApplication.iwxapi.sendReq(req);
                        }
                    }.start();
                }
            });
            share_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareDialog.dismiss();
                }
            });
        }
        // Reached both on first build and on reuse, so each tap of the share icon shows the sheet.
        shareDialog.show();
    }

    /*
   *根据URL下载图片
   * */
    private Bitmap returnBitmap(String url) {
        // Downloads and decodes the image at url on the calling thread. It returns null when the
        // address can't be parsed, the connection or read fails, or the bytes don't decode as an
        // image.
        URL fileUrl = null;
        Bitmap bitmap = null;

        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            // No address (not loaded yet, or none sent): the share goes without a thumbnail.
            e.printStackTrace();
            return null;
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream gives null rather than throwing when the data is not an image.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * Reads the default display's metrics; heightPixels here and widthPixels below are in raw
     * pixels.
     */
    private int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
    private int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    /**
     * Appends the current milliseconds to type, or returns the milliseconds alone when type is
     * null; for example "webpage" at 1234 ms gives "webpage1234".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Takes a View so it can be used as a click handler named in the layout. It closes this
     * screen.
     */
    public void back(View view){
        finish();
    }
}
