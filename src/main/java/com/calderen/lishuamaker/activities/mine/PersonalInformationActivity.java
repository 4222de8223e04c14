/*
 * Shows the signed-in user's profile from cached preference values and lets the user replace the
 * avatar, open the nickname, password, unbind and about screens, or log out. Tapping the avatar
 * opens a picture dialog whose choice goes through getPermission to either goCamera or
 * goPhotoAlbum, and onActivityResult turns the result into a file path that is compressed and sent
 * to UploadImage. A successful upload shows the returned image URL and passes it to update, which
 * saves it on the server and then in the local cache. cameraSavePath and uri are shared between
 * goCamera and onActivityResult and are kept across recreation by the saved-state methods.
 */
package com.calderen.lishuamaker.activities.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.CircleImageView;
import com.selmenia.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.CodeLoginActivity;
import com.calderen.lishuamaker.base.Constant;
import com.calderen.lishuamaker.dialog.SelectPictureDialog;
import com.calderen.lishuamaker.interfaces.SelectPictureInterface;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.GetPhotoFromPhotoAlbum;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class PersonalInformationActivity extends GDSBaseActivity implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.tv_project_title) TextView tv_project_title;
    @BindView(R.id.civ_pi_avatar) CircleImageView civ_pi_avatar;
    @BindView(R.id.tv_pi_phone) TextView tv_pi_phone;
    @BindView(R.id.tv_pi_nickname) TextView tv_pi_nickname;
    @BindView(R.id.tv_pi_change_pw) TextView tv_pi_change_pw;
    @BindView(R.id.tv_pi_unbind_third) TextView tv_pi_unbind_third;
    @BindView(R.id.tv_pi_about_us) TextView tv_pi_about_us;
    @BindView(R.id.fb_pi_logout) FilterButton fb_pi_logout;

    /**
     * Replaced with a new dialog on every avatar tap; each of its two callbacks passes its own
     * source code to getPermission.
     */
    private SelectPictureDialog selectPictureDialog;
    /**
     * Holds a FileProvider content URI on Android N and later and a file URI before that; goCamera
     * sets it and onActivityResult reads it on older versions.
     */
    private  Uri uri;
    private File cameraSavePath;//拍照照片路径
    /**
     * Camera and Album serve both as the source switch in getPermission and as the request codes
     * given to startActivityForResult, which onActivityResult compares against.
     */
    private int Camera = 1;
    private int Album = 2;
    /**
     * All three permissions must be held before either source opens, so even picking from the
     * album needs the camera permission.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    @Override
    public int getLayout() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("系统设置");

        // Built once per activity instance, so every photo taken on this screen is written to this
        // same file; a recreation while the camera app is open takes it back from the saved state.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        // Without a cached avatar the layout's default picture stays.
        if (!TextUtils.isEmpty(PropertiesUtil.getInstance().getString("avatar",""))) {
            Picasso.get().load(PropertiesUtil.getInstance().getString("avatar","")).error(R.mipmap.bg_default).into(civ_pi_avatar);
        }
        tv_pi_phone.setText(PropertiesUtil.getInstance().getString("phone",""));
        tv_pi_nickname.setText(PropertiesUtil.getInstance().getString("nickname",""));

    }

    @Override
    public void regUIEvent() {
        civ_pi_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing Camera or Album here decides which intent is started once permissions
                // are confirmed.
                selectPictureDialog = new SelectPictureDialog(PersonalInformationActivity.this, new SelectPictureInterface() {
                    @Override
                    public void Camera() {
                        getPermission(Camera);
                    }

                    @Override
                    public void Album() {
                        getPermission(Album);
                    }
                });
                selectPictureDialog.show(Gravity.CENTER);
            }
        });

        tv_pi_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(ChangeNicknameActivity.class);
            }
        });

        tv_pi_change_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(ChangeLoginPasswordActivity.class);
            }
        });

        tv_pi_unbind_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(UnBindThirdActivity.class);
            }
        });

        tv_pi_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(AboutUsActivity.class);
            }
        });

        fb_pi_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logging out clears the login flag and every cached profile and bank key, so a
                // later login starts without values left from this account.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, false);
                PropertiesUtil.getInstance().remove("name");
                PropertiesUtil.getInstance().remove("user_id");
                PropertiesUtil.getInstance().remove("avatar");
                PropertiesUtil.getInstance().remove("nickname");
                PropertiesUtil.getInstance().remove("phone");
                PropertiesUtil.getInstance().remove("state");
                PropertiesUtil.getInstance().remove("invite_code");
                PropertiesUtil.getInstance().remove("qr_code");
                PropertiesUtil.getInstance().remove("is_union_master");
                PropertiesUtil.getInstance().remove("card_no");
                PropertiesUtil.getInstance().remove("real_name");
                PropertiesUtil.getInstance().remove("bank_city");
                PropertiesUtil.getInstance().remove("bank_code");
                PropertiesUtil.getInstance().remove("bank_name");
                PropertiesUtil.getInstance().remove("bank_source");
                PropertiesUtil.getInstance().remove("reserve_phone");

                // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK closes every logged-in
                // screen, so the login screen is left alone in the task.
                activity(new Intent(PersonalInformationActivity.this, CodeLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
    }

    /**
     * 获取权限
     */
    private void getPermission(int source) {
        // When everything is already granted the chosen source opens at once; otherwise the
        // request uses code 1, and a grant only shows a toast in onPermissionsGranted, so the user
        // has to pick the source again.
        if (EasyPermissions.hasPermissions(this, permissions)) {//判断是否已经获取权限
            if (Camera == source) {
                goCamera();
            } else {
                goPhotoAlbum();
            }
        } else {
            //申请权限
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);//接收权限申请结果回调方法
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        ToastUtils.show("相关权限获取成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.show("请同意相关权限，否则功能无法使用");
    }
    /**
     * 从相册获取
     */
    private void goPhotoAlbum() {
        Intent intent = new Intent();
        // ACTION_PICK with an image type returns the chosen picture as a content URI in the
        // result's data, which onActivityResult resolves to a file path.
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, Album);
    }
    /**
     * 拍照
     */
    private void goCamera() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N on, file URIs cannot be handed to another app, so a content URI from the
        // app's FileProvider is used and the camera app is granted access to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.calderen.lishuamaker.fileprovider", cameraSavePath);
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        // With EXTRA_OUTPUT the camera app writes the full image to cameraSavePath, which is why
        // onActivityResult takes the path from the field rather than from the returned data.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(imageCaptureIntent, Camera);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null for cancelled results and unknown request codes, which skips the upload
        // below.
        String path = null;
        if (requestCode == Camera && resultCode == RESULT_OK) {//相机返回
            // On N and later uri is a content URI, not a path, so the file itself gives the path;
            // before N the file URI's encoded path is the file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = String.valueOf(cameraSavePath);
            } else {
                path = uri.getEncodedPath();
            }
            Log.e("拍照返回图片路径:", path);

        } else if (requestCode == Album && resultCode == RESULT_OK) {//从相册返回
            path = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
            Log.e("相册返回图片路径:", path);
        }

        /**
         * 上传图片
         */
        if (path != null) {
            Log.e("图片路径:", path);
            // The image at path is loaded and compressed through Constant helpers, and the
            // returned File is what gets uploaded.
            UploadImage(Constant.compressByQuality(Constant.getImage(path), 50, 100));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    private void UploadImage(File file) {
        // Requests are tagged "pi" and both callbacks below ignore responses carrying any other
        // id.
        NetData.uploadFile("9", file, "pi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String responseID) {
                if(!responseID.equals("pi")) return;
                JSONObject data = jsonObject.optJSONObject("data");
                // The new picture is shown straight away from the returned URL, before update has
                // saved it to the profile.
                Picasso.get().load(data.optString("img_url")).error(R.mipmap.bg_default).into(civ_pi_avatar);
                update(data.optString("img_url"));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Sends the new avatar URL to the user update endpoint behind a progress dialog; the cache
     * changes only on success, so a failed save leaves onResume showing the previous avatar.
     */
    private void update(final String avatar){
        Map<String,String> map =new HashMap<>();
        map.put("avatar",avatar);
        NetData.showProgressDialog(this);
        NetData.HeadPut("https://appserver.example/api/user/update", map, "pi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String responseID) {
                if(!responseID.equals("pi")) return;
                // Writing the cache here is what lets initUI and onResume show the new avatar
                // later.
                PropertiesUtil.getInstance().setString("avatar",avatar);
                ToastUtils.show(jsonObject.optString("message"));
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the camera path and uri lets a recreated activity read the file the camera app
        // was told to write, instead of the new timestamped path that initUI would build.
        outState.putSerializable("cameraSavePath", cameraSavePath);
        outState.putParcelable("uri", uri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android delivers onRestoreInstanceState before onActivityResult, so these values are in
        // place when the camera result arrives.
        cameraSavePath = (File) savedInstanceState.getSerializable("cameraSavePath");
        uri = savedInstanceState.getParcelable("uri");
    }

    @Override
    protected void onResume() {
        // Reloads the cached avatar, phone and nickname on every return, so changes written to the
        // cache while another screen was on top show up here.
        super.onResume();
        if (!TextUtils.isEmpty(PropertiesUtil.getInstance().getString("avatar",""))) {
            Picasso.get().load(PropertiesUtil.getInstance().getString("avatar","")).error(R.mipmap.bg_default).into(civ_pi_avatar);
        }
        tv_pi_phone.setText(PropertiesUtil.getInstance().getString("phone",""));
        tv_pi_nickname.setText(PropertiesUtil.getInstance().getString("nickname",""));
    }
}
