/*
 * Registers a new account from a phone number, password, picture captcha and SMS code. The captcha
 * image is fetched for this device's deviceId with Glide caching turned off, and it is fetched
 * again on tap or after a rejected SMS request. requestSmsCode validates the input, starts the
 * CountDownButton and asks the server to text a code; replies other than 200 and network errors
 * reset the button so it can be pressed again. submitRegister validates all fields, shows a
 * loading dialog and, on success, saves token, session_id and meldebex_token, posts a FinishEvent
 * and closes the screen. onDestroy releases the countdown and the loading dialog.
 */
package com.meldebex.pike.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewStatus;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Register;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.FinishEvent;
import com.meldebex.pike.ui.view.CountDownButton;
import com.meldebex.pike.ui.view.LoadingDialogUtils;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.NetWorkUtils;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 注册界面
 */
public class MeRegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in initView fills these fields after setContentView; they are null before
     * that.
     */
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.register_phone)
    EditText register_phone;
    @BindView(R.id.register_password)
    EditText register_password;
    @BindView(R.id.register_code)
    EditText me_register_code;
    @BindView(R.id.register_getcode)
    CountDownButton register_getcode;
    @BindView(R.id.me_ib_register)
    Button me_ib_register;
    @BindView(R.id.register_user_agreement)
    TextView register_user_agreement;
    @BindView(R.id.et_graph_validate)
    EditText et_graph_validate;
    @BindView(R.id.iv_graph_validate)
    ImageView iv_graph_validate;

    /**
     * phone, password, smsCode and graphCode are read again and trimmed from their EditTexts on
     * each request.
     */
    private String phone;
    private String password;
    private String smsCode;
    private String graphCode;
    private Intent agreementIntent;
    private int statusBarColor;
    private Dialog loadingDialog;
    /**
     * Last registration reply, stored by the success callback.
     */
    private Register registerResponse;

    @Override
    protected void setStatusBar() {
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor);
    }

    @Override
    public void setListeners() {
        imgbtn_left.setOnClickListener(this);
        register_getcode.setOnClickListener(this);
        me_ib_register.setOnClickListener(this);
        register_user_agreement.setOnClickListener(this);
        iv_graph_validate.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.me_register_activity);
        // bind must come after setContentView, because it looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
        txt_title.setText("");
        register_user_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        register_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any phone shorter than 11 characters resets the countdown: deleting one digit
                // from an 11-digit number leaves 10, so a code can be asked for again once the
                // number is corrected.
                if((editable.length()) < 11){
                    register_getcode.cancel();
                    register_getcode.setText(getString(R.string.gain_check_code));
                    register_getcode.setFinish(true);
                }
            }
        });

        LogUtils.info(deviceId + "device_id");
        // Memory and disk caches are both off, so each load fetches a new captcha from the server;
        // the same deviceId is sent with the SMS request.
        Glide.with(this)
                .load(HttpLoader.rewrite("https://api.autoapp.example/c4/user-v1/get-captcha?device_id=" + deviceId))
                .placeholder(R.drawable.graph)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_graph_validate);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left:
                this.finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.register_getcode:
                requestSmsCode();
                break;
            case R.id.me_ib_register:
                submitRegister();
                break;
            case R.id.register_user_agreement:
                agreementIntent = new Intent(context, BaseStaticPageActivity.class);
                agreementIntent.putExtra("url", "https://www.autoapp.example/aboutus/service.html");
                agreementIntent.putExtra("title", "服务协议");
                startActivity(agreementIntent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.iv_graph_validate:
                LogUtils.info("https://api.autoapp.example/c4/user-v1/get-captcha?device_id=" + deviceId
                        + "device_id");
                // Tapping the image loads a fresh captcha with the same uncached settings as
                // initView.
                Glide.with(this)
                        .load(HttpLoader.rewrite("https://api.autoapp.example/c4/user-v1/get-captcha?device_id=" + deviceId))
                        .placeholder(R.drawable.graph)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_graph_validate);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running; loadingDialog may be one that submitRegister
        // left open.
        if (!register_getcode.isFinish()) {
            register_getcode.cancel();
        }
        LoadingDialogUtils.closeDialog(loadingDialog);
    }

    /**
     * 请求服务器返回注册的短信验证码
     */
    private void requestSmsCode() {
        phone = register_phone.getText().toString().trim();
        graphCode = et_graph_validate.getText().toString().trim();
        // Checks run in the order network, phone format, captcha present; the first one that fails
        // shows its toast and no request is sent.
        if (NetWorkUtils.isNetworkAvailable(MeRegisterActivity.this)) {
            if (!NetWorkUtils.isMobileNumber(phone)) {
                MyToast.showShortToast(context, UIUtils.getString(R.string.phone_number_no_exists));
            } else if (graphCode.isEmpty()) {
                MyToast.showShortToast(context, UIUtils.getString(R.string.code_graph_validate));
            } else {
                // While a countdown runs, the tap is ignored; the countdown starts before the
                // request, so further taps during the network call send nothing.
                if (register_getcode.isFinish()) {
                    register_getcode.startCountDown();
                    HashMap<String, String> requestParams = new HashMap<>();
                    requestParams.put("act", "get-mobile-code");
                    requestParams.put("mobile", phone);
                    requestParams.put("device_id", deviceId);
                    // type "reg" asks for a registration code, and the captcha text is sent
                    // together with the deviceId used to load the image.
                    requestParams.put("type", "reg");
                    requestParams.put("captcha", graphCode);
                    HttpLoader.request("https://api.autoapp.example/c4/user-v1/execute",
                            requestParams, NewStatus.class, 253, new HttpLoader.ResponseListener() {

                                @Override
                                public void onGetResponseSuccess(int requestCode,
                                                                 RBResponse response) {
                                    NewStatus newStatus = (NewStatus) response;
                                    // Code 200 with status true means the text was sent; code 200
                                    // with status false shows the server message but leaves the
                                    // countdown running.
                                    if (newStatus.getCode() == 200) {
                                        if (newStatus.isStatus()) {
                                            MyToast.showShortToast(context, "短信已发送，请注意查收");
                                        } else {
                                            MyToast.showShortToast(context, newStatus.getMessage());
                                        }
                                    } else {
                                        // Any other code puts the button back to its first label,
                                        // unlocks it and fetches a new captcha image.
                                        register_getcode.cancel();
                                        register_getcode.setText(getString(R.string
                                                .gain_check_code));
                                        register_getcode.setFinish(true);
                                        MyToast.showShortToast(context, newStatus.getMessage());
                                        // A screen already left takes no new captcha.
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        Glide.with(MeRegisterActivity.this)
                                                .load(HttpLoader.rewrite("https://api.autoapp.example/c4/user-v1/get-captcha?device_id=" + deviceId))
                                                .placeholder(R.drawable.graph)
                                                .skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(iv_graph_validate);
                                    }
                                }

                                @Override
                                public void onGetResponseError(int requestCode, VolleyError error) {
                                    // A network error unlocks the button so a new code can be
                                    // requested at once.
                                    LogUtils.info("请求失败");
                                    register_getcode.cancel();
                                    register_getcode.setText(getString(R.string
                                            .gain_check_code));
                                    register_getcode.setFinish(true);
                                    MyToast.showShortToast(context, "请求失败，请重试");
                                }
                            }, false);
                }
            }
        } else {
            MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
        }
    }

    private void submitRegister() {
        password = register_password.getText().toString().trim();
        smsCode = me_register_code.getText().toString().trim();
        phone = register_phone.getText().toString().trim();
        graphCode = et_graph_validate.getText().toString().trim();
        // Validation runs network, phone, password (isPasswordValid), captcha present, SMS code
        // present, in that order; the first failure shows its toast.
        if(NetWorkUtils.isNetworkAvailable(MeRegisterActivity.this)) {
            if(!NetWorkUtils.isMobileNumber(phone)) {
                MyToast.showShortToast(context, UIUtils.getString(R.string.phone_number_no_exists));
            } else if (!NetWorkUtils.isPasswordValid(password)) {
                MyToast.showShortToast(context, UIUtils.getString(R.string.password_error));
            } else if (graphCode.isEmpty()) {
                MyToast.showShortToast(context, UIUtils.getString(R.string.code_graph_validate));
            } else if (smsCode.isEmpty()) {
                MyToast.showShortToast(context, UIUtils.getString(R.string.code_error));
            } else {
                // The loading dialog is closed in both callbacks and again in onDestroy.
                loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "加载中...");
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("act", "register");
                requestParams.put("mobile", phone);
                requestParams.put("device_id", deviceId);
                requestParams.put("password", password);
                requestParams.put("source", "app");
                requestParams.put("code", smsCode);
                HttpLoader.request("https://api.autoapp.example/c4/user-v1/execute",
                        requestParams, Register.class, 252, new HttpLoader.ResponseListener() {

                            @Override
                            public void onGetResponseSuccess(int requestCode,
                                                             RBResponse response) {
                                registerResponse = (Register) response;
                                LoadingDialogUtils.closeDialog(loadingDialog);
                                // A null reply only closes the dialog, with no message.
                                if(registerResponse != null){
                                    if(registerResponse.isStatus()){
                                        // The three session values are stored only on success.
                                        SharedPreferencesUitl.putString(context, "token",
                                                registerResponse.getData().getToken());
                                        SharedPreferencesUitl.putString(context,
                                                "session_id",
                                                registerResponse.getData().getSession_id());
                                        SharedPreferencesUitl.putString(context,
                                                "meldebex_token",
                                                registerResponse.getData().getMeldebex_token());
                                        // EventBus subscribers get the FinishEvent before this
                                        // screen finishes.
                                        EventBus.getDefault().post(new FinishEvent());
                                        MyToast.showShortToast(context, "注册成功");
                                        finish();
                                        overridePendingTransition(R.anim.back_in, R.anim.back_out);
                                    } else {
                                        MyToast.showShortToast(context, registerResponse.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onGetResponseError(int requestCode, VolleyError error) {
                                // A network failure only closes the dialog, and the fields keep
                                // their input for another try.
                                LoadingDialogUtils.closeDialog(loadingDialog);
                            }
                        });
            }
        } else {
            MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
        }
    }
}
