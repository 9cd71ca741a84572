/*
 * Binds a phone number to the account, or replaces the bound one, depending on the title passed in
 * the launching intent. Two steps run in order: requestMobileCode checks the number and the image
 * captcha, starts the countdown button and asks the server to text a code, and submitPhoneBinding
 * then posts the number with that code. On submit, server code 202 triggers ReLogin and a repeat
 * of the same submit, 200 closes the screen, and other codes show the server message. The captcha
 * image is fetched with the device id when the view is built, when the image is tapped, and after
 * a rejected code request.
 */
package com.meldebex.pike.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.NetWorkUtils;
import com.meldebex.pike.utils.ReLogin;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.UIUtils;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    protected ImageButton backButton;
    private TextView titleView;
    private TextView rightTitleView;
    protected LinearLayout phoneLayout;
    protected EditText phoneEdit;
    protected Button confirmButton;
    private String sessionId;
    protected EditText codeEdit;
    private CountDownButton getCodeButton;
    private EditText graphCodeEdit;
    private ImageView graphCodeImage;
    /**
     * Either bind or modify, chosen in initView from the intent title; it is sent with the code
     * request and chooses the submit action.
     */
    private String bindType;
    private String graphCode;
    private String phoneNumber;
    /**
     * Read from shared preferences and sent only with the bind-mobile action.
     */
    private String uid;
    private int statusBarColor;

    protected static final String TAG = "BindPhoneActivity";

    /**
     * Checks run in this order: network, number format, non-empty captcha; each failure shows a
     * toast and sends nothing.
     */
    private void requestMobileCode() {
        phoneNumber = phoneEdit.getText().toString().trim();
        graphCode = graphCodeEdit.getText().toString().trim();
        if (NetWorkUtils.isNetworkAvailable(this)) {
            if (NetWorkUtils.isMobileNumber(phoneNumber)) {
                if (graphCode.isEmpty()) {
                    MyToast.showShortToast(context, UIUtils.getString(R.string.code_graph_validate));
                    return;
                }
                // While the countdown runs, isFinish is false and the tap is ignored without a
                // message; the countdown starts before the request, so repeated taps during the
                // round trip send nothing more.
                if (getCodeButton.isFinish()) {
                    getCodeButton.startCountDown();
                    HashMap<String, String> parms = new HashMap<String, String>();
                    parms.put("act", "get-mobile-code");
                    parms.put("mobile", phoneNumber);
                    parms.put("device_id", deviceId);
                    parms.put("type", bindType);
                    parms.put("captcha", graphCode);
                    HttpLoader.get("https://api.autoapp.example/c4/user-v1/execute", parms, NewStatus.class, 253, new HttpLoader.ResponseListener() {
                        @Override
                        public void onGetResponseSuccess(int flag, RBResponse result) {
                            NewStatus t = (NewStatus) result;
                            // Code 200 with status false shows the server message but leaves the
                            // countdown running; only a non-200 code resets it.
                            if (t.getCode() == 200) {
                                if (t.isStatus()) {
                                    MyToast.showShortToast(context, "短信已发送，请注意查收");

                                } else {
                                    MyToast.showShortToast(context, t.getMessage());
                                }
                            } else {
                                // Cancelling the countdown, restoring the label and marking it
                                // finished together let the user request a code again at once.
                                getCodeButton.cancel();
                                getCodeButton.setText(getString(R.string.gain_check_code));
                                getCodeButton.setFinish(true);
                                MyToast.showShortToast(context, t.getMessage());
                                // A screen already left takes no new captcha.
                                if (isDestroyed()) {
                                    return;
                                }
                                // Memory and disk caching are turned off so Glide fetches a new
                                // image each time instead of showing the previous captcha.
                                Glide.with(BindPhoneActivity.this).load(HttpLoader.rewrite("https://api.autoapp.example/c4/user-v1/get-captcha?device_id=" + deviceId))
                                        .placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(graphCodeImage);

                            }
                        }

                        @Override
                        public void onGetResponseError(int flag, VolleyError volleyError) {
                            LogUtils.info("解析失败");
                            getCodeButton.cancel();
                            getCodeButton.setText(getString(R.string.gain_check_code));
                            getCodeButton.setFinish(true);
                            MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
                        }
                    }, false);
                }
            } else {
                MyToast.showShortToast(context, UIUtils.getString(R.string.phone_number_no_exists));
            }
        } else {
            MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
        }

    }

    /**
     * Sends the get-code button, the back image, the captcha image and the title bar's right text
     * (submit) to their actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                requestMobileCode();
                break;
            case R.id.imgbtn_left:
                this.finish();
                this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.iv_graph_validate:
                // Tapping the image loads a new captcha the same uncached way.
                Glide.with(BindPhoneActivity.this).load(HttpLoader.rewrite("https://api.autoapp.example/c4/user-v1/get-captcha?device_id=" + deviceId))
                        .placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(graphCodeImage);
                break;
            case R.id.tv_ridht:
                submitPhoneBinding();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not keep ticking after the screen is gone.
        if (!getCodeButton.isFinish())
            getCodeButton.cancel();
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        graphCodeImage.setOnClickListener(this);

    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_bindphonenumber);
        titleView = (TextView) findViewById(R.id.txt_title);
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        rightTitleView = (TextView) findViewById(R.id.tv_ridht);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText("完成");
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone_number);
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        codeEdit = (EditText) findViewById(R.id.et_security_code);
        graphCodeEdit = (EditText) findViewById(R.id.et_graph_validate);
        getCodeButton = (CountDownButton) findViewById(R.id.get_code);
        graphCodeImage = (ImageView) findViewById(R.id.iv_graph_validate);
        // The first captcha is loaded as soon as the screen is built.
        Glide.with(BindPhoneActivity.this).load(HttpLoader.rewrite("https://api.autoapp.example/c4/user-v1/get-captcha?device_id=" + deviceId))
                .placeholder(R.drawable.graph).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(graphCodeImage);

        // The intent must carry a title; exactly 手机绑定 selects bind, and any other title selects
        // modify.
        String title = getIntent().getStringExtra("title");
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        uid = SharedPreferencesUitl.getString(context, "uid", "");
        titleView.setText(title);
        if (title.equals("手机绑定"))
            bindType = "bind";
        else
            bindType = "modify";
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shortening the number below 11 characters resets the countdown, so a corrected
                // number can get its own code at once; for example, deleting one digit of an
                // 11-digit number leaves 10 characters and re-enables the button.
                if (s.length() < 11) {
                    getCodeButton.cancel();
                    getCodeButton.setText(getString(R.string.gain_check_code));
                    getCodeButton.setFinish(true);
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
        statusBarColor = getResources().getColor(R.color.gray);
        StatusBarUtil.setColor(this, statusBarColor, 0);
    }


    /**
     * Reads the fields again on every call, so the retry after ReLogin sends whatever the fields
     * hold at that moment.
     */
    public void submitPhoneBinding() {

        phoneNumber = phoneEdit.getText().toString().trim();
        String smsCode = codeEdit.getText().toString().trim();
        graphCode = graphCodeEdit.getText().toString().trim();

        if (NetWorkUtils.isNetworkAvailable(this)) {
            if (NetWorkUtils.isMobileNumber(phoneNumber)) {
                // An empty captcha field blocks the submit with the same toast the code request
                // uses.
                if (graphCode.isEmpty()) {
                    MyToast.showShortToast(context, UIUtils.getString(R.string.code_graph_validate));
                    return;
                }
                if (!smsCode.isEmpty()) {
                    // The inherited params map is cleared first so entries from an earlier request
                    // are not sent along.
                    params.clear();
                    // bind sends bind-mobile and adds the stored uid; modify sends change-mobile
                    // without it.
                    if (bindType.equals("bind")) {
                        params.put("act", "bind-mobile");
                        params.put("uid", uid);
                    } else
                        params.put("act", "change-mobile");

                    params.put("mobile", phoneNumber);
                    params.put("code", smsCode);
                    HttpLoader.post("https://api.autoapp.example/c4/user-v1/execute", params, NewStatus.class, 276,
                            new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseSuccess(int flag, RBResponse result) {
                                    NewStatus t = (NewStatus) result;
                                    // session expired: log in again and resend
                                    if (t.getCode() == 202) {
                                        // The same binding is sent again once the session is
                                        // renewed.
                                        new ReLogin().relogin(context, new Runnable() {
                                            @Override
                                            public void run() {
                                                submitPhoneBinding();
                                            }
                                        });
                                    } else if (t.getCode() == 200) {
                                        // The toast matches the mode, and the screen then closes
                                        // with the back animation.
                                        if (bindType.equals("bind"))
                                            MyToast.showShortToast(context, "绑定成功");
                                        else
                                            MyToast.showShortToast(context, "更换成功");

                                        finish();
                                        overridePendingTransition(R.anim.back_in, R.anim.back_out);

                                    } else
                                        MyToast.showShortToast(context, t.getMessage());

                                }

                                // A failed request shows nothing and leaves the screen open.
                                @Override
                                public void onGetResponseError(int flag, VolleyError volleyError) {

                                }
                            });
                } else {
                    // Reached when the SMS code field is empty.
                    MyToast.showShortToast(context, UIUtils.getString(R.string.code_error));
                }
            } else {
                MyToast.showShortToast(context, UIUtils.getString(R.string.phone_number_no_exists));
            }
        } else {
            MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
        }
    }

}
