package com.calderen.lishuamaker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.interfaces.SelectPictureInterface;

/**
 * Lets the user take a photo or pick one from the album; it closes itself on any choice.
 */
public class SelectPictureDialog extends Dialog {

    public SelectPictureDialog(Activity activity, SelectPictureInterface listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_picture);
        findViewById(R.id.tv_sp_camera).setOnClickListener(v -> {
            dismiss();
            listener.Camera();
        });
        findViewById(R.id.tv_sp_album).setOnClickListener(v -> {
            dismiss();
            listener.Album();
        });
        findViewById(R.id.tv_sp_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the dialog placed with the given gravity.
     */
    public void show(int gravity) {
        getWindow().setGravity(gravity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
}
