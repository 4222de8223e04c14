package com.calderen.lishuamaker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.calderen.lishuamaker.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * The WeChat share sheet over the whole screen (activity_my_share): a chat, the timeline, or
 * cancel. The chosen WeChat scene goes to the caller's Share.
 */
public class ShareDialog extends Dialog {

    public interface Share {
        void to(int scene);
    }

    public ShareDialog(Activity activity, Share share) {
        super(activity, R.style.CommentItemDelete);
        setContentView(R.layout.activity_my_share);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.dis_pop).setOnClickListener(v -> dismiss());
        findViewById(R.id.share_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.share_wechat).setOnClickListener(v -> share.to(SendMessageToWX.Req.WXSceneSession));
        findViewById(R.id.share_wechat_circle1).setOnClickListener(v -> share.to(SendMessageToWX.Req.WXSceneTimeline));
    }
}
