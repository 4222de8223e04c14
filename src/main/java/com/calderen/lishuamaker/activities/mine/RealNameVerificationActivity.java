/*
 * Runs the real-name verification screen, which shows either the details saved by an earlier
 * verification or a form for a name, an ID number and photos of both card sides. Tapping a card
 * side records the side in imgType and opens a picture dialog. The camera or album choice passes a
 * permission check and then a startActivityForResult; the result is compressed and uploaded, and
 * the returned URL is kept in image_front or image_back and shown in that view. Submitting needs
 * both fields and both URLs, posts them, and on success saves the verified state locally and
 * returns to MainActivity. imgType, uri and cameraSavePath are saved with the instance state so a
 * camera result can still be handled after recreation.
 */
package com.calderen.lishuamaker.activities.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.MainActivity;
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

//实名认证
public class RealNameVerificationActivity extends GDSBaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.iv_nrv_positive)
    ImageView iv_nrv_positive;
    @BindView(R.id.iv_nrv_reverse)
    ImageView iv_nrv_reverse;
    @BindView(R.id.fb_rnv_sub)
    FilterButton fb_rnv_sub;
    @BindView(R.id.et_rnv_name)
    EditText et_rnv_name;
    @BindView(R.id.et_rnv_code)
    EditText et_rnv_code;
    @BindView(R.id.ll_verification)
    LinearLayout ll_verification;
    @BindView(R.id.ll_not_verification)
    LinearLayout ll_not_verification;
    @BindView(R.id.tv_rnv_real_name)
    TextView tv_rnv_real_name;
    @BindView(R.id.tv_rnv_card_num)
    TextView tv_rnv_card_num;

    /**
     * Also used as the request code for the camera intent, checked in onActivityResult.
     */
    private int Camera = 1; //拍照
    /**
     * Also used as the request code for the album picker, checked in onActivityResult.
     */
    private int Album = 2; //相册
    private SelectPictureDialog selectPictureDialog; //弹出图片选择框
    /**
     * Holds the URL the upload returns for the front side, as image_back does for the back; each
     * stays empty until an upload for that side succeeds.
     */
    private String image_front = "";
    private String image_back = "";
    /**
     * All three must be granted before the camera or the album is opened; if any is missing,
     * getPermission requests the whole set.
     */
    private String[] permissions = new String[]{ //权限
            Manifest.permission.CAMERA,//拍照权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储写权限
            Manifest.permission.READ_EXTERNAL_STORAGE,//存储读权限
    };

    /**
     * Created once in initUI, so every photo taken during this screen's life is written to the
     * same file; kept with uri and imgType across a recreation while the camera app is open.
     */
    private File cameraSavePath;//拍照照片路径
    /**
     * Where the camera writes its photo; set on each camera launch, and read back below API 24 to
     * get the path of the taken photo.
     */
    private Uri uri;

    private int imgType; //选择照片的类型(1:正面，2：反面)

    @Override
    public int getLayout() {
        return R.layout.activity_real_name_verification;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        //设置沉浸式状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("实名认证");

        //创建File对象，用于存储拍照后的图片
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/"
                + System.currentTimeMillis() + ".jpg");
        //监听输入框内容
        et_rnv_name.addTextChangedListener(editWatcher);
        et_rnv_code.addTextChangedListener(editWatcher);

        // Only the stored value "0" shows the entry form; any other value, a missing key included,
        // shows the saved name and number instead.
        if ("0".equals(PropertiesUtil.getInstance().getString("id_card", ""))) {
            ll_verification.setVisibility(View.GONE);
            ll_not_verification.setVisibility(View.VISIBLE);
        } else {
            ll_verification.setVisibility(View.VISIBLE);
            ll_not_verification.setVisibility(View.GONE);
            tv_rnv_real_name.setText(PropertiesUtil.getInstance().getString("real_name", ""));
            tv_rnv_card_num.setText(PropertiesUtil.getInstance().getString("card_no", ""));
        }
    }

    @Override
    public void regUIEvent() {
        //上传身份证正面
        iv_nrv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the dialog opens so the later upload knows which side the picked
                // picture belongs to; the reverse handler sets 2.
                imgType = 1;
                // A new dialog is built on each tap, and both choices go through getPermission
                // with the Camera or Album request code.
                selectPictureDialog = new SelectPictureDialog(RealNameVerificationActivity.this, new SelectPictureInterface() {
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
        //上传身份证反面
        iv_nrv_reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgType = 2;
                selectPictureDialog = new SelectPictureDialog(RealNameVerificationActivity.this, new SelectPictureInterface() {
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
        //提交
        fb_rnv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_rnv_name.getText().toString())) {
                    ToastUtils.show("请输入身份证姓名!");
                    return;
                }
                if (TextUtils.isEmpty(et_rnv_code.getText().toString())) {
                    ToastUtils.show("请输入身份证号!");
                    return;
                }
                // The URLs are filled only by a successful upload, so this also blocks submitting
                // while an upload is still running or after it failed.
                if ("".equals(image_front) || "".equals(image_back)) {
                    ToastUtils.show("请上传身份证正反面!");
                    return;
                }
                // Arguments follow real_name's order, ID number first and name second.
                real_name(et_rnv_code.getText().toString(), et_rnv_name.getText().toString(), image_front, image_back);
            }
        });
    }

    //获取权限
    private void getPermission(int source) {
        // Any source other than the Camera value opens the album. When permissions are missing
        // only the request is made, and the grant callback just shows a toast, so the user picks a
        // source again to continue.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            if (Camera == source) {
                goCamera();
            } else {
                goPhotoAlbum();
            }
        } else {
            //申请权限，请求码为1
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    //拍照
    private void goCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //Android 7.0及以上需通过FileProvider提供Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(RealNameVerificationActivity.this, "com.calderen.lishuamaker.fileprovider", cameraSavePath);

            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        //设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The request code is the Camera value, which onActivityResult uses to tell a camera
        // result from an album one.
        startActivityForResult(intent, Camera);
    }

    //相册
    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, Album);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String filePath = null;
        // A cancelled result, or any other request code, leaves filePath null, so nothing is
        // uploaded.
        if (requestCode == Camera && resultCode == RESULT_OK) {
            String path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 the Uri is a content Uri, so the path comes from the File itself;
                // below that, the file Uri's path points at the same file.
                path = String.valueOf(cameraSavePath);
            } else {
                path = uri.getEncodedPath();
            }
            Log.d("拍照返回图片路径:", path);
            filePath = path;
        } else if (requestCode == Album && resultCode == RESULT_OK) {
            // The album returns a content Uri, which the helper turns into a file path.
            filePath = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
        }
        // The picture is loaded and compressed before upload, and imgType is passed by value,
        // which fixes the side this upload fills.
        if (filePath != null) UploadImage(Constant.compressByQuality(Constant.getImage(filePath), 50, 100), imgType);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图片上传
     */
    private void UploadImage(File imageFile, int imgType) {
        NetData.showProgressDialog(this);
        // The callback reads the imgType parameter, not the field, so the URL goes to the side
        // chosen when the upload began even if the user taps the other side in the meantime.
        NetData.uploadFile("9", imageFile, "rnv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // Only the "rnv" tag given in the call is handled; any other tag is ignored.
                switch (tag) {
                    case "rnv":
                        JSONObject data = object.optJSONObject("data");
                        if (imgType == 1) {
                            image_front = data.optString("img_url");
                            // Shows the uploaded image from its URL, falling back to bg_default if
                            // loading fails.
                            Picasso.get().load(image_front).error(R.mipmap.bg_default).into(iv_nrv_positive);
                        } else {
                            image_back = data.optString("img_url");
                            Picasso.get().load(image_back).error(R.mipmap.bg_default).into(iv_nrv_reverse);
                        }
                        break;
                }

            }

            @Override
            public void failed(JSONObject object) {
                // On failure the URL for that side keeps its earlier value, so an earlier
                // successful upload still counts.
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    //监听输入框内容变化
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button's state follows the trimmed ID number length: 15 characters keep it
            // disabled and grey, while 16 or more make it clickable in the theme colour. Both
            // fields share this watcher, so typing in either runs the check again.
            if (et_rnv_name.getText().toString().trim().length() >= 0 &&
                    et_rnv_code.getText().toString().trim().length() >= 16) {
                fb_rnv_sub.setClickable(true);
                fb_rnv_sub.setEnabled(true);
                fb_rnv_sub.setTextColor(getResources().getColor(R.color.theme_color));
                fb_rnv_sub.setBackgroundResource(R.drawable.fillet_3_black);
            } else {
                fb_rnv_sub.setClickable(false);
                fb_rnv_sub.setEnabled(false);
                fb_rnv_sub.setTextColor(getResources().getColor(R.color.white));
                fb_rnv_sub.setBackgroundResource(R.drawable.fillet_3_gray_eb);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 实名认证
     *
     * @param image_front
     * @param image_back
     */
    private void real_name(String card_no, String real_name, String image_front, String image_back) {
        // The four submitted values are sent under these keys.
        Map<String, String> map = new HashMap<>();
        map.put("card_no", card_no);
        map.put("real_name", real_name);
        map.put("image_front", image_front);
        map.put("image_back", image_back);
        NetData.showProgressDialog(this);
        // Posts to the verification endpoint with the same "rnv" tag the switch below expects.
        NetData.HeadPost("https://api.example/api/user/real_name", map, "rnv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                switch (tag) {
                    case "rnv":
                        // Marks the user as verified, with the submitted name and number, so this
                        // screen opens on the filled details panel next time.
                        PropertiesUtil.getInstance().setString("id_card", "1");
                        PropertiesUtil.getInstance().setString("real_name", real_name);
                        PropertiesUtil.getInstance().setString("card_no", card_no);
                        // With CLEAR_TOP, if MainActivity is already in the task, the screens
                        // above it, this one included, are closed rather than stacked.
                        activity(new Intent(RealNameVerificationActivity.this, MainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        break;
                }

            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    //返回
    public void back(View view) {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraSavePath", cameraSavePath);
        outState.putParcelable("uri", uri);
        outState.putInt("imgType", imgType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring these lets onActivityResult after a recreation read the file the camera
        // actually wrote to and upload it to the side chosen before the camera opened.
        cameraSavePath = (File) savedInstanceState.getSerializable("cameraSavePath");
        uri = savedInstanceState.getParcelable("uri");
        imgType = savedInstanceState.getInt("imgType");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermission
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //权限通过回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only shows a toast; the camera or album opens on the user's next choice in the dialog.
        ToastUtils.show("相关权限获取成功");
    }

    //权限未通过回调
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.show("请同意相关权限，否则功能无法使用");
    }
}
