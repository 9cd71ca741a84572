/*
 * Drives password recovery as a two-request flow on one screen. The picture captcha is loaded into
 * an image view. A tap on the code button checks the phone and captcha, then asks the server to
 * send an SMS code while a countdown button blocks repeat requests. The submit button sends the
 * phone, SMS code and new password. Both requests go to the same user endpoint, told apart by the
 * "act" value, and both carry the device id, which also keys the captcha image. A failed SMS
 * request resets the countdown and loads a new captcha, and the countdown is cancelled when the
 * screen is destroyed.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewStatus;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.CountDownButton;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.NetWorkUtils;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.UIUtils;

import java.util.HashMap;

/**
 * 找回密码: the user proves the phone with the picture captcha and an SMS code, and sets a new
 * password for the account of that phone.
 */
public class BackPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One endpoint serves both the SMS-code and the password requests; the "act" parameter picks
     * the operation.
     */
    private static final String USER_URL = "https://api.autoapp.example/c4/user-v1/execute";
    /**
     * The device id is appended to this, so the captcha shown belongs to the same device id the
     * SMS request sends along with the typed captcha.
     */
    private static final String CAPTCHA_URL = "https://api.autoapp.example/c4/user-v1/get-captcha?device_id=";

    private ImageButton backButton;
    private EditText phoneEdit;
    private EditText graphCodeEdit;
    private ImageView graphCodeImage;
    private EditText codeEdit;
    private CountDownButton getCodeButton;
    private EditText passwordEdit;
    private Button submitButton;

    @Override
    public void initView() {
        setContentView(R.layout.activity_back_password);
        ((TextView) findViewById(R.id.txt_title)).setText("找回密码");
        backButton = findViewById(R.id.imgbtn_left);
        phoneEdit = findViewById(R.id.et_phone_number);
        graphCodeEdit = findViewById(R.id.et_graph_validate);
        graphCodeImage = findViewById(R.id.iv_graph_validate);
        codeEdit = findViewById(R.id.et_security_code);
        getCodeButton = findViewById(R.id.get_code);
        passwordEdit = findViewById(R.id.et_password);
        submitButton = findViewById(R.id.btn_submit);
        // The captcha is shown as soon as the views exist, before the user types anything.
        loadCaptcha();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(this);
        graphCodeImage.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void loadCaptcha() {
        // An answer that comes after the screen is left loads nothing.
        if (isDestroyed()) {
            return;
        }
        // Memory and disk caching are both off, so each call, including a tap on the image,
        // downloads a new captcha instead of showing the old one again; the placeholder shows
        // until it arrives.
        Glide.with(this).load(HttpLoader.rewrite(CAPTCHA_URL + deviceId)).placeholder(R.drawable.graph)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(graphCodeImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            // Tapping the captcha image swaps in a new one when the current one is hard to read.
            case R.id.iv_graph_validate:
                loadCaptcha();
                break;
            case R.id.get_code:
                requestSmsCode();
                break;
            case R.id.btn_submit:
                submitPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the SMS code for type=findpwd once the phone and the captcha are filled in; the
     * countdown runs until the code can be asked for again.
     */
    private void requestSmsCode() {
        String phone = phoneEdit.getText().toString().trim();
        String graphCode = graphCodeEdit.getText().toString().trim();
        // Checks run in order and only the first failing one shows its message; no request is sent
        // unless all of them pass.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
        } else if (!NetWorkUtils.isMobileNumber(phone)) {
            MyToast.showShortToast(context, UIUtils.getString(R.string.phone_number_no_exists));
        } else if (graphCode.isEmpty()) {
            MyToast.showShortToast(context, UIUtils.getString(R.string.code_graph_validate));
        } else if (getCodeButton.isFinish()) {
            // The countdown starts before the request, so a second tap while the answer is pending
            // is already blocked.
            getCodeButton.startCountDown();
            HashMap<String, String> map = new HashMap<>();
            map.put("act", "get-mobile-code");
            map.put("mobile", phone);
            map.put("device_id", deviceId);
            map.put("type", "findpwd");
            map.put("captcha", graphCode);
            // This request builds its own map rather than using the shared params field; 411 is
            // the request code passed back to the listener.
            HttpLoader.request(USER_URL, map, NewStatus.class, 411, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    NewStatus status = (NewStatus) response;
                    // Success needs both code 200 and a true status; any other answer counts as a
                    // failure and shows the server's message.
                    if (status.getCode() == 200 && status.isStatus()) {
                        MyToast.showShortToast(context, "短信已发送，请注意查收");
                    } else {
                        // Failure undoes the countdown: cancel stops it, the label is restored and
                        // setFinish(true) lets the next tap past the isFinish check. A new captcha
                        // is then loaded so the user types a fresh one.
                        getCodeButton.cancel();
                        getCodeButton.setText(getString(R.string.gain_check_code));
                        getCodeButton.setFinish(true);
                        MyToast.showShortToast(context, status.getMessage());
                        loadCaptcha();
                    }
                }

                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {
                    getCodeButton.cancel();
                    getCodeButton.setText(getString(R.string.gain_check_code));
                    getCodeButton.setFinish(true);
                    MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
                    loadCaptcha();
                }
            });
        }
    }

    /**
     * Stores the new password for the phone (act=find-password); on success the screen closes and
     * the user logs in with the new password.
     */
    private void submitPassword() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Uses the same first-failure-wins chain as requestSmsCode; the captcha is not sent here,
        // only the SMS code.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
        } else if (!NetWorkUtils.isMobileNumber(phone)) {
            MyToast.showShortToast(context, UIUtils.getString(R.string.phone_number_no_exists));
        } else if (code.isEmpty()) {
            MyToast.showShortToast(context, UIUtils.getString(R.string.code_error));
        } else if (!NetWorkUtils.isPasswordValid(password)) {
            MyToast.showShortToast(context, UIUtils.getString(R.string.password_error));
        } else {
            // params is shared with the rest of the activity, so it is cleared first to drop keys
            // left from another request.
            params.clear();
            params.put("act", "find-password");
            params.put("mobile", phone);
            params.put("code", code);
            params.put("password", password);
            params.put("device_id", deviceId);
            HttpLoader.post(USER_URL, params, NewStatus.class, 412, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    NewStatus status = (NewStatus) response;
                    MyToast.showShortToast(context, status.getMessage());
                    // Only code 200 closes the screen; otherwise the server's message shows and
                    // the form stays so the user can correct it.
                    if (status.getCode() == 200) {
                        finish();
                        overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    }
                }

                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {
                    MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not keep ticking on the destroyed button.
        getCodeButton.cancel();
    }
}
