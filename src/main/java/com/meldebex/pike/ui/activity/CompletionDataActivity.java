/*
 * Finishes a third-party sign-in by binding that account to a mobile number. initView reads the
 * login type, openid, nickname, avatar and sex from the launching intent. It shows a greeting with
 * the nickname highlighted, and loads any cached ad record from shared preferences. Asking for a
 * code starts a 60-second countdown on the button, sends the SMS request and also asks whether the
 * number already has an account, keeping that answer in bindStatus and hasBound. Submitting works
 * only with the agreement box ticked; it sends the oauth bind request, stores the returned tokens,
 * posts refresh events and then either shows a result dialog or, when an ad is cached, calls
 * openAd.
 */
package com.meldebex.pike.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.AdPager;
import com.meldebex.pike.bean.NewStatus;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Register;
import com.meldebex.pike.bean.Status;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;
import com.meldebex.pike.ui.eventbus.LoginEvent;
import com.meldebex.pike.ui.view.CircleImg;
import com.meldebex.pike.ui.view.LoadingDialogUtils;
import com.meldebex.pike.ui.view.SelfDialog;
import com.meldebex.pike.utils.GsonUtil;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.NetWorkUtils;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.StringUtils;
import com.meldebex.pike.utils.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CompletionDataActivity extends BaseActivity implements View.OnClickListener{
    private TextView titleText;
    protected ImageView backButton;
    private View titleBar;
    protected LinearLayout phoneLayout;
    private TextView comeFromText;
    protected Button submitButton;
    /**
     * These are copied from the launching intent in initView and sent unchanged in the bind
     * request. The exception is phone, which each sending method re-reads from the input field;
     * sourceName is used only to build the greeting.
     */
    private String loginType, sourceName, phone, openId, avatarUrl, nickname, sex;
    protected EditText phoneEdit, securityCodeEdit;
    private EditText nameEdit;
    private Dialog loadingDialog;
    private CheckBox agreeCheck;
    private int nicknameIndex;
    private Button getCodeButton;
    private CircleImg headImage;
    private TextView protocolText;
    /**
     * Raw JSON stored under the "ad" preference key, or an empty string when none is cached.
     * Whether it is empty later decides between the result dialog and openAd.
     */
    private String adJson;
    /**
     * Parsed only when adJson is not empty, and openAd is reached only under that same condition.
     */
    private AdPager.DataBean adData;
    private SelfDialog selfDialog;
    /**
     * bindStatus and hasBound are written only by the checkAccount response. hasBound stays false
     * until a reply says the number is bound, and whenever it is true bindStatus holds that reply.
     */
    private Status bindStatus;
    private boolean hasBound;
    protected static final String TAG = "CompletionDataActivity";

    @Override
    public void initListener() {
        bindClickListeners();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_completion_data);
        titleText = (TextView) findViewById(R.id.tv_title_content);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleBar = findViewById(R.id.title_bar);
        comeFromText = (TextView) findViewById(R.id.tv_come_from);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        headImage = (CircleImg) findViewById(R.id.iv_head);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone_number);
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        securityCodeEdit = (EditText) findViewById(R.id.et_security_code);
        nameEdit = (EditText) findViewById(R.id.et_name);
        submitButton = (Button) findViewById(R.id.btn_submit);
        getCodeButton = (Button) findViewById(R.id.getcode);
        agreeCheck= (CheckBox) findViewById(R.id.ib_check);
        backButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Lower-casing lets the switch below match the type in any case. A value other than qq,
        // weixin or weibo leaves sourceName unset.
        loginType = intent.getStringExtra("type").toLowerCase();
        nickname = intent.getStringExtra("nickname");
        avatarUrl = intent.getStringExtra("avatarurl");
        sex = intent.getStringExtra("sex");
        openId = intent.getStringExtra("openid");
        adJson=SharedPreferencesUitl.getString(CompletionDataActivity.this,"ad","");
        StatusBarUtil.setColor(CompletionDataActivity.this,getResources().getColor(R.color.color_0096FF),0);
        LogUtils.e(adJson);
        // An empty string means no ad is cached, so nothing is parsed and adData stays null.
        if (!adJson.equals("")){
            adData = GsonUtil.fromJson(adJson, AdPager.DataBean.class);
        }
        nameEdit.setText(nickname);

        switch (loginType) {
            case "qq":
                sourceName = "QQ";
                break;
            case "weixin":
                sourceName = "微信";
                break;
            case "weibo":
                sourceName = "微博";
                break;
        }
        String sourceString = "来自" + sourceName + "的用户" + nickname + "，您好！";
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_333333));
        SpannableStringBuilder spanString = new SpannableStringBuilder(sourceString);
        // Highlight the nickname inside the greeting
        nicknameIndex = sourceString.indexOf(nickname);
        // indexOf finds the first match: for qq the prefix is 7 characters, so the span normally
        // covers 7 to 7 + nickname length, but a nickname such as "QQ" matches inside the prefix
        // at index 2. When there is no match the greeting text is not set at all and the layout's
        // own text remains.
        if (nicknameIndex != -1) {
            spanString.setSpan(colorSpan,nicknameIndex , nicknameIndex + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            comeFromText.setText(spanString);
        }
        titleText.setText(getString(R.string.completion_data));
        ImageLoader instance = ImageLoader.getInstance();
        // The avatar is loaded asynchronously through Universal Image Loader with the shared
        // display options.
        instance.displayImage(avatarUrl, headImage, ImageLoaderUtils.getDisplayOptions());

    }

    /**
     * Drives the code button for 60 seconds in 1-second ticks. sendCode starts it and resets it on
     * failure, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // Integer division truncates, so 42,600 ms left shows "42 s". The button is disabled
            // and greyed again on every tick.
            getCodeButton.setText(l / 1000 + " s");
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(getResources().getColor(R.color.color_b0b0b0));
            getCodeButton.setBackground(getResources().getDrawable(R.drawable.contrast_shape1));
        }

        @Override
        public void onFinish() {
            // Restores the enabled white-on-colour state that onTick replaced.
            getCodeButton.setEnabled(true);
            getCodeButton.setText("获取验证码");
            getCodeButton.setTextColor(getResources().getColor(R.color.white));
            getCodeButton.setBackground(getResources().getDrawable(R.drawable.contrast_shape));
        }
    };


    /**
     * Checks the network first and the number second, so an invalid number sends nothing and
     * starts no countdown.
     */
    private void sendCode() {
        phone = phoneEdit.getText().toString().trim();
        if (NetWorkUtils.isNetworkAvailable(CompletionDataActivity.this)) {
            if (NetWorkUtils.isMobileNumber(phone)) {
                // The countdown starts before the request is sent, so the button stays blocked
                // while it is in flight. checkAccount runs alongside, and its reply may arrive
                // before or after this one.
                countDownTimer.start();
                getCodeButton.setEnabled(false);
                checkAccount();
                HashMap<String, String> params = new HashMap<>();
                params.put("act", "get-mobile-code");
                params.put("mobile", phone);
                params.put("device_id", deviceId);
                params.put("type", "openbind");
                // Success only shows the server's message and does not look at its status code, so
                // the countdown keeps running whatever the server answered.
                HttpLoader.post("https://apis.example/c4/user-v1/execute", params, NewStatus.class, 253, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        NewStatus status = (NewStatus) response;
                        MyToast.showShortToast(context, status.getMessage());
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        LogUtils.e("解析失败");
                        // cancel() does not invoke onFinish, so onFinish is called directly to
                        // re-enable the button at once instead of after the full minute.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                        MyToast.showShortToast(context, "验证码获取失败，请重试");
                    }
                }, false);
            } else {
                MyToast.showShortToast(context, UIUtils.getString(R.string.phone_number_no_exists));
            }
        } else {
            MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
        }
    }

    /**
     * Asks the account lookup service whether the number already has an account. The result is
     * used only to choose bindAccount's success dialog.
     */
    private void checkAccount() {
        phone = phoneEdit.getText().toString().trim();
        if (NetWorkUtils.isMobileNumber(phone)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("act", "getAccountByMobile");
            params.put("mobile", phone);
            HttpLoader.get("https://api.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", params, Status.class, 256, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    bindStatus = (Status) response;
                    if (bindStatus.getData().getStatus()){
                        hasBound=true;
                    }else{
                        hasBound=false;
                    }
                }

                // A failed lookup changes nothing, so hasBound keeps its previous value, which is
                // false if no lookup has succeeded.
                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {

                }
            });
        } else {
            // Not reached from sendCode, which has already validated the same trimmed number.
            MyToast.showShortToast(context, UIUtils.getString(R.string.phone_number_no_exists));
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        agreeCheck.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }

    /**
     * Sends the oauth bind request with the intent's third-party details plus the typed number and
     * code. The code is not checked locally, so an empty code is sent as it is.
     */
    public void bindAccount() {
        phone = phoneEdit.getText().toString().trim();
        String securityCode = securityCodeEdit.getText().toString().trim();
        if (NetWorkUtils.isNetworkAvailable(CompletionDataActivity.this)){
            if (NetWorkUtils.isMobileNumber(phone)) {
                // When the activity is finishing, no new dialog is created and loadingDialog keeps
                // its previous value, which is what closeDialog later receives.
                if (!isFinishing()) {
                    loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "加载中...");
                }
                // requestParams is inherited and reused, so it is cleared first to drop keys left
                // over from earlier requests.
                requestParams.clear();
                requestParams.put("act", "oauth");
                requestParams.put("device_id", deviceId);
                requestParams.put("type", loginType);
                requestParams.put("openid", openId);
                requestParams.put("nickname", nickname);
                requestParams.put("sex", sex);
                requestParams.put("avatarurl", avatarUrl);
                requestParams.put("mobile", phone);
                requestParams.put("code", securityCode);
                HttpLoader.get("https://apis.example/c4/user-v1/execute", requestParams, Register.class, 276, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        // The loading dialog is closed on every reply before the code is checked,
                        // so a non-200 answer leaves only the toast.
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        Register register = (Register) response;
                        // Only code 200 counts as success. Any other code shows the server's
                        // message and leaves the screen open for another try.
                        if (register.getCode() == 200) {
                            SharedPreferencesUitl.putString(context, "token", register.getData().getToken());
                            SharedPreferencesUitl.putString(context, "session_id", register.getData().getSession_id());
                            SharedPreferencesUitl.putString(context, "meldebex_token", register.getData().getMeldebex_token());
                            SharedPreferencesUitl.putString(context, "user_name", register.getData().getUsername());
                            // Dismisses the JVerification one-click login page, then tells
                            // subscribers that login state and the home screen changed.
                            JVerificationInterface.dismissLoginAuthActivity();
                            EventBus.getDefault().post(new LoginEvent("更新"));
                            EventBus.getDefault().post(new HomeRefreshEvent(4,-1,false,""));
                            selfDialog = new SelfDialog(CompletionDataActivity.this);
                            // With no ad cached, the dialog text comes from the lookup result.
                            // With an ad cached, openAd decides how the screen closes instead.
                            if (adJson.equals("")){
                                if (hasBound){
                                    // A bound account whose nickname and photo are both empty gets
                                    // the plain success text. One with either of them filled gets
                                    // the completion_data_string text.
                                    if (StringUtils.isEqual(bindStatus.getData().getNickname(),"") && StringUtils.isEqual(bindStatus.getData().getPhotoUrl(),"")){
                                        selfDialog.setMessage("绑定成功");
                                        selfDialog.setYesOnclickListener("知道了", new SelfDialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesClick() {
                                                selfDialog.dismiss();
                                                finish();
                                                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                                            }
                                        });
                                        // Showing a dialog on a finishing activity can fail, hence
                                        // the check. Every dialog's button closes the screen with
                                        // the back animation.
                                        if (!isFinishing()) {
                                            selfDialog.show();
                                        }
                                    }else{
                                        selfDialog.setMessage(getString(R.string.completion_data_string));
                                        selfDialog.setYesOnclickListener("知道了", new SelfDialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesClick() {
                                                selfDialog.dismiss();
                                                finish();
                                                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                                            }
                                        });
                                        if (!isFinishing()) {
                                            selfDialog.show();
                                        }
                                    }
                                }else{
                                    // hasBound being false covers both a number with no account
                                    // and a lookup that never answered.
                                    selfDialog.setMessage("注册绑定成功");
                                    selfDialog.setYesOnclickListener("知道了", new SelfDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            selfDialog.dismiss();
                                            finish();
                                            overridePendingTransition(R.anim.back_in, R.anim.back_out);
                                        }
                                    });
                                    if (!isFinishing()) {
                                        selfDialog.show();
                                    }
                                }
                            }else{
                                openAd();
                            }
                        } else {
                            MyToast.showShortToast(context, register.getMessage());
                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        // A network or parse failure only closes the loading dialog. No message is
                        // shown and the screen stays open.
                        LoadingDialogUtils.closeDialog(loadingDialog);
                    }
                });
            } else {
                MyToast.showShortToast(context, UIUtils.getString(R.string.phone_number_no_exists));
            }
        }else{
            MyToast.showShortToast(context,UIUtils.getString(R.string.no_network));
        }

    }

    /**
     * Calls the URL held in the cached ad's cate field with no parameters. The screen finishes
     * whichever way the call ends.
     */
    public void openAd() {
        HttpLoader.get(adData.getCate(), null, NewStatus.class, 372, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                NewStatus newStatus=(NewStatus) response;
                if (newStatus.getCode()==200){
                    MyToast.showShortToast(CompletionDataActivity.this,"恭喜您存入成功");
                }else{
                    MyToast.showShortToast(CompletionDataActivity.this,newStatus.getMessage());
                }
                // On any parsed reply, success or not, the screen closes and the ad's url opens in
                // CommunityDetailsActivity with the ad flag set.
                finish();
                Intent intent=new Intent(CompletionDataActivity.this,CommunityDetailsActivity.class);
                intent.putExtra("url", adData.getUrl());
                intent.putExtra("ad", true);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On a failed call the bind has already succeeded, so a success toast is shown and
                // no ad page opens.
                MyToast.showShortToast(CompletionDataActivity.this,"绑定成功");
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.btn_submit:
                // Binding is blocked until the agreement box is ticked. The box's own click has no
                // case here, so tapping it only toggles it.
                if (agreeCheck.isChecked()) {
                    bindAccount();
                } else {
                    MyToast.showShortToast(context, "请阅读协议，并确认勾选");
                }
                break;
            case R.id.getcode:
                sendCode();
                break;
            case R.id.tv_protocol:
                openWebPage("https://www.example/aboutus/service.html","服务协议");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending ticks so onTick no longer updates the button after the activity is gone.
        countDownTimer.cancel();
    }
}
