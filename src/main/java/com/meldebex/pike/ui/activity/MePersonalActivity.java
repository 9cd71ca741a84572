/*
 * Shows the signed-in user's profile (nickname, avatar, bound phone) and sends taps on each row to
 * an editing screen or to an avatar change. Every onResume calls loadUserInfo, which fills the
 * labels from the server and, on code 202, logs in again and retries. An avatar change is a chain
 * of activity results: the bottom dialog starts either the camera (after a permission check) or
 * the gallery, both results go to cropImage, the crop result goes to handleCropResult, and
 * uploadAvatar posts the file and reloads the profile. photoUri and progressDialog carry state
 * between those steps: cropImage sets photoUri, handleCropResult reads it and shows the dialog,
 * and the upload callbacks dismiss it.
 */
package com.meldebex.pike.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Status1;
import com.meldebex.pike.bean.User;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.CircleImg;
import com.meldebex.pike.utils.GsonUtil;
import com.meldebex.pike.utils.ImageUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.ReLogin;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.StringUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

public class MePersonalActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleText;
    private View nicknameView, avatarView, accountView, phoneView, passwordView;
    public HashMap<String, String> requestParams = new HashMap<String, String>();
    /**
     * Last profile reply from loadUserInfo; it is null until the first load succeeds, and the
     * phone row ignores taps while it is null.
     */
    private User user;
    private TextView nicknameText;
    private int statusBarColor;
    private TextView phoneText;
    private CircleImg headImage;
    private String sessionId;
    /**
     * Written only in the bound-mobile branch of loadUserInfo, so it is null until a bound number
     * has been loaded; it is handed to the password screen.
     */
    private String phoneNumber;
    private Intent jumpIntent;
    /**
     * The three codes are told apart in onActivityResult, and each step of the avatar chain starts
     * the next step with its own code.
     */
    private static final int REQUEST_PICK = 0;    // 相册选图标记
    private static final int REQUEST_CAMERA = 1;  // 相机拍照标记
    private static final int REQUEST_CROP = 2;    // 图片裁切标记
    private File avatarFile;
    /**
     * The camera output and the crop output both use this name in the external storage root.
     */
    private static final String AVATAR_FILE_NAME = "avatarImage.jpg";// 保存的头像文件名
    private Uri avatarUri;
    /**
     * Crop destination, set by cropImage and read back by handleCropResult; it uses the file:
     * scheme so that it can be turned into a java.io.File for the upload.
     */
    private Uri photoUri;
    /**
     * Shown by handleCropResult and dismissed by either upload callback.
     */
    public ProgressDialog progressDialog;
    private String token;
    /**
     * Read again from preferences on every upload; MeRegisterActivity stores it under the same
     * "meldebex_token" key.
     */
    private String meldebexToken;
    /**
     * Crop input: a FileProvider content URI on Android 7.0 and later, a plain file URI before
     * that.
     */
    private Uri cropUri;
    private static final int REQUEST_CODE_100 = 100;
    private final int REQUEST_CODE_200 = 200;
    private final int REQUEST_CHANGE_PASSWORD = 201;

    @Override
    protected void setStatusBar() {
        statusBarColor = getResources().getColor(R.color.gray);
        StatusBarUtil.setColor(this, statusBarColor, 0);
    }

    @Override
    public void setListeners() {
        headImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        passwordView.setOnClickListener(this);
        accountView.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.me_personal_activity);
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("个人信息");
        avatarView = findViewById(R.id.me_personal_avatar);
        nicknameView = findViewById(R.id.me_personal_nickname);
        accountView = findViewById(R.id.me_personal_set_account);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        phoneView = findViewById(R.id.me_personal_set_phone);
        passwordView = findViewById(R.id.me_personal_revise_password);
        headImage = (CircleImg) findViewById(R.id.iv_head);

        // Read once when the view is built; MeRegisterActivity writes this key on a successful
        // registration.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
    }

    /**
     * 上传裁剪后的头像
     */
    private void handleCropResult() {
        try {
            // If the crop file is missing, openInputStream throws, the outer catch skips
            // everything else, and no progress dialog appears.
            InputStream inputStream = getContentResolver().openInputStream(photoUri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The dialog is shown before the upload starts and is closed by the onError or
            // onSuccess callback in uploadAvatar.
            progressDialog = ProgressDialog.show(context, null, "正在上传图片，请稍候...");
            try {
                // new File(URI) accepts only an absolute file: URI, which is why cropImage builds
                // photoUri with the file scheme and not as a content URI.
                avatarFile = new File(new URI(photoUri.toString()));
                uploadAvatar(avatarFile);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示修改头像的对话框
     */
    private void showAvatarDialog() {
        // The view is inflated with no parent, so its layout params are supplied in setContentView
        // below and not taken from the XML root.
        View dialogView = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();// 得到窗体
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // The window's own attributes are edited here and then applied with
        // onWindowAttributesChanged; full width with wrapped height gives a sheet that spans the
        // screen.
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置窗口宽高
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button photoButton = (Button) dialogView.findViewById(R.id.btn_photo);
        Button phoneSelectButton = (Button) dialogView.findViewById(R.id.btn_phone_select);
        Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
        // Each choice dismisses the dialog first; the camera path goes through the permission
        // request, while the gallery path asks for no permission here.
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                requestCameraPermission();
            }
        });
        phoneSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openGallery();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void uploadAvatar(File avatarFile) {
        meldebexToken = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "meldebex_token", "");
        // Multipart POST through OkGo: the File parameter makes it a file upload, and tag(this)
        // groups the request under this activity for OkGo's cancel-by-tag.
        OkGo.<String>post(HttpLoader.rewrite("https://api.autoapp.example/c4/user-v1/execute"))
                .tag(this)
                .params("act", "modify-user-info", new boolean[0])
                .headers("Authorization", meldebexToken)
                .params("avatar",avatarFile)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // A failure only closes the dialog and leaves the old avatar on screen.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The server message is shown whatever it says, and the profile is
                        // reloaded so that headImage fetches the new photo URL.
                        Status1 status = GsonUtil.fromJson(response.body(), Status1.class);
                        MyToast.showShortToast(context, status.getMessage());
                        loadUserInfo();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 选择图库获取照片
     */
    private void openGallery() {
        // ACTION_PICK over the external images collection; the result comes back under
        // REQUEST_PICK with the picked content URI in data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }


    /**
     * 调用系统相机拍照，获取照片
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 7.0 a file: URI inside an Intent throws FileUriExposedException, so a
        // FileProvider URI with a read grant is used; older versions take the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    "com.meldebex.pike.fileprovider", new File(Environment
                            .getExternalStorageDirectory(), AVATAR_FILE_NAME)));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), AVATAR_FILE_NAME)));
        }
        try {
            // The camera writes the photo to the EXTRA_OUTPUT file, so the REQUEST_CAMERA branch
            // builds that same path again instead of reading data.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            MyToast.showShortToast(context, "摄像头尚未准备好");
        }
    }

    public void requestCameraPermission() {
        // Only CAMERA is requested; once it is granted, the camera opens straight away.
        XXPermissions.with(this)
                // 申请单个权限
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        openCamera();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A denial the user can still reverse stays silent; only a permanent
                        // denial shows the explanatory toast.
                        if (never) {
                            Toast.makeText(MePersonalActivity.this.context, "需要拍摄照片和录制视频的权限，以保证正常使用", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    public void loadUserInfo(){
        // The shared params map is cleared first so that keys left by an earlier request are not
        // sent along with act.
        params.clear();
        params.put("act", "get-user-info");
        HttpLoader.request("https://api.autoapp.example/c4/data-v1/execute", params, User.class, 0x108,
                new HttpLoader.ResponseListener() {

                    @Override
                    public void onGetResponseSuccess(int requestCode,
                                                     RBResponse response) {
                        user = (User) response;
                        // Code 202 triggers a relogin, and the request is repeated once the
                        // session is renewed.
                        if (user.getCode() == 202) {
                            new ReLogin().relogin(context, new Runnable() {
                                @Override
                                public void run() {
                                    loadUserInfo();
                                }
                            });
                        } else {
                            // Nickname, avatar and phone are refreshed together; the image
                            // listener shows me_head_portrait while the photo loads and when
                            // loading fails.
                            nicknameText.setText(user.getData().getNickname());
                            //使用框架请求图片显示在标签上
                            ImageLoader imageLoader = HttpLoader.getImageLoader();
                            imageLoader.get(user.getData().getPhotoUrl(), HttpLoader.getImageLoader()
                                    .getImageListener(headImage,  R.drawable.me_head_portrait, R.drawable.me_head_portrait));
                            // The server marks an unbound phone with mobile "0"; any other value
                            // is stored in phoneNumber and shown in the form StringUtils gives it.
                            if(user.getData().getMobile().equals("0")) {
                                phoneText.setText("未绑定 ");
                            } else {
                                phoneNumber = user.getData().getMobile();
                                phoneText.setText(StringUtils.formatPhoneNumber(phoneNumber));
                            }
                        }
                    }

                    // Errors are ignored, so the labels keep whatever was last loaded.
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                    }
                });
    }

    /**
     * 剪切图片，剪切完成后再执行了onActivityResult方法
     */
    public void cropImage(String picturePath) {
        // picturePath must be a real file path: it comes from ImageUtil for gallery picks and is
        // the fixed camera file for photos.
        File imageFile = new File(picturePath);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果大于等于7.0使用FileProvider
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropUri = FileProvider.getUriForFile(this.getApplicationContext(), "com.meldebex.pike.fileprovider", imageFile);
        } else {
            cropUri = Uri.fromFile(imageFile);
        }
        intent.setDataAndType(cropUri, "image/png");
        intent.putExtra("crop", "true");
        // Asks for a square crop box scaled to a 300 x 300 pixel result, written as JPEG to
        // photoUri.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Kept in a field because the crop result intent is not read; handleCropResult opens this
        // URI directly.
        photoUri = Uri.parse("file:///" + Environment
                .getExternalStorageDirectory().getPath() + "/" + AVATAR_FILE_NAME);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP);   // 启动裁剪
    }

    /**
     * activity执行返回到onActivityResult,并在这个方法里面处理结果
     *
     * @param requestCode      请求码
     * @param resultCode       返回码
     * @param data             返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PICK:  // 直接从相册获取
                try {
                    // If data is null, data.getData() throws a NullPointerException that is caught
                    // here, so no crop starts.
                    cropImage(ImageUtil.getPathFromUri(this,data.getData()));
                }catch (NullPointerException e1){
                    e1.printStackTrace();
                }
                break;
            case REQUEST_CAMERA:  // 调用相机拍照
                // Only a confirmed photo is cropped; the image is taken from the file named in
                // openCamera's EXTRA_OUTPUT.
                if (resultCode == RESULT_OK) {
                    cropImage(Environment.getExternalStorageDirectory() + "/" + AVATAR_FILE_NAME);
                }
                break;
            case REQUEST_CROP:  // 取得裁剪后的图片
                // A crop that returns no Intent skips the upload.
                if (data != null) {
                    handleCropResult();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.me_personal_avatar:
                showAvatarDialog();
                break;
            case R.id.me_personal_nickname:
                jumpIntent = new Intent(context, SettingNickNnameActivity.class);
                // The current nickname label is passed on so the editor can start from it.
                jumpIntent.putExtra("nickName", nicknameText.getText());
                startActivity(jumpIntent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.iv_head:
                showAvatarDialog();
                break;
            case R.id.me_personal_set_account:
                jumpIntent = new Intent(this, BindAccountActivity.class);
                startActivity(jumpIntent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.me_personal_set_phone:
                // Nothing happens until loadUserInfo has stored a user; the same BindPhoneActivity
                // opens with a bind title when mobile is "0" and with a change title otherwise.
                if(user != null && user.getData() != null) {
                    if(user.getData().getMobile().equals("0")) {
                        jumpIntent = new Intent(this, BindPhoneActivity.class);
                        jumpIntent.putExtra("title", "手机绑定");
                        startActivity(jumpIntent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else {
                        jumpIntent = new Intent(this, BindPhoneActivity.class);
                        jumpIntent.putExtra("title", "修改绑定号码");
                        startActivity(jumpIntent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                }
                break;
            case R.id.me_personal_revise_password:
                jumpIntent = new Intent(context, ChangePasswordActivity.class);
                // phoneNumber is still null here if no bound mobile has been loaded.
                jumpIntent.putExtra("phoneNum", phoneNumber);
                startActivityForResult(jumpIntent, REQUEST_CHANGE_PASSWORD);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume fills the labels on first start and refreshes them after
        // returning from the nickname, phone or account screens.
        loadUserInfo();
    }
}
