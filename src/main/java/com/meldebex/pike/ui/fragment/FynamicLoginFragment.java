/*
 * Runs a phone-number login screen. The user types a number, enters an image captcha in a dialog
 * to get an SMS code, then logs in with the number and code once the agreement box is ticked.
 * createView reads the device id and any stored ad settings, and onClick routes taps to the
 * captcha dialog, the login call or the agreement page. The dialog's confirm button feeds the
 * typed captcha into the SMS request; fields such as phone, graphCode, deviceId and adData carry
 * values between these steps, and the SMS request relies on views that the dialog's bindView sets.
 * A successful login saves the returned session values and broadcasts login events, then either
 * closes the screen or first calls the ad address and opens its detail page.
 */
package com.meldebex.pike.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.AdPager;
import com.meldebex.pike.bean.NewStatus;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Register;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.CommunityDetailsActivity;
import com.meldebex.pike.ui.activity.BaseStaticPageActivity;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;
import com.meldebex.pike.ui.eventbus.LoginEvent;
import com.meldebex.pike.ui.view.CountDownButton;
import com.meldebex.pike.ui.view.LoadingDialogUtils;
import com.meldebex.pike.ui.view.dialog.CenterDialog;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.GsonUtil;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.NetWorkUtils;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class FynamicLoginFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.but_comment)
    Button but_comment;
    @BindView(R.id.get_code)
    CountDownButton get_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.cb)
    CheckBox cb;
    private Intent agreementIntent;
    private String phone;
    /**
     * Read from et_code at the moment of each login tap, not kept in sync with the field.
     */
    private String smsCode;
    private Register registerResult;
    /**
     * Sent with the SMS request, the login request and every captcha image URL.
     */
    private String deviceId;
    private Dialog loadingDialog;
    /**
     * Raw JSON stored under the "ad" preference, or the empty default when none is stored;
     * fastLogin's empty check on it decides whether openCommunityDetails runs.
     */
    private String adJson;
    /**
     * Parsed only when adJson is non-empty, so it stays null otherwise.
     */
    private AdPager.DataBean adData;
    /**
     * These dialog views stay null until the captcha dialog's bindView runs; requestSmsCode and
     * the captcha reload after a failed SMS request use them.
     */
    private EditText graphCodeInput;
    private ImageView graphCodeImage;
    /**
     * Set when the dialog's confirm button is tapped; fastLogin refuses to proceed while it is
     * null or empty, so a login needs at least one captcha confirmation first, although the
     * captcha text itself is not sent with the login.
     */
    private String graphCode;
    private CenterDialog graphDialog;
    private View cancelButton;
    private View confirmButton;
    private ProgressBar graphProgress;
    /**
     * Largest window y seen for the focused input while the keyboard is up; it never shrinks, so
     * moving the input upward by scrolling does not lower the scroll target.
     */
    private int maxInputY;


    @Override
    public void initListeners() {
        tv_agreement.setOnClickListener(this);
        but_comment.setOnClickListener(this);
        get_code.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves fewer than 11 characters stops a running countdown and puts
                // the button back to its ready text and finished state, which requestSmsCode
                // requires before it sends again.
                if(s.length()<11){
                    get_code.cancel();
                    get_code.setText(getString(R.string.gain_check_code));
                    get_code.setFinish(true);
                }
            }
        });
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_fynamic_login, null);
        ButterKnife.bind(this, view);
        deviceId = AppInfoUtil.getDeviceId(getActivity());
        //拿到广告参数
        adJson = SharedPreferencesUitl.getString(context, "ad", "");
        // The empty default skips parsing, so adData stays null when no ad is stored.
        if(!adJson.equals("")){
            adData = GsonUtil.fromJson(adJson, AdPager.DataBean.class);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Taps for which ButtonUtil.isFastClick() reports true are dropped before any branch runs.
        if (ButtonUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.get_code:
                // Kept in the field because requestSmsCode, called later from the dialog, sends
                // this value rather than rereading et_phone.
                phone = et_phone.getText().toString().trim();
                if (!NetWorkUtils.isMobileNumber(phone)) {
                    //不是手机号
                    MyToast.showShortToast(context,UIUtils.getString(R.string.phone_number_no_exists));
                    return;
                }
                showGraphDialog();
                break;
            case R.id.but_comment:
                // Login starts only with the agreement box ticked. The login button's focus is
                // turned off before fastLogin; its validation failures and both response callbacks
                // turn it back on.
                if (cb.isChecked()) {
                    //登录
                    but_comment.setFocusable(false);
                    fastLogin();
                } else {
                    MyToast.showCustomToast(context, "请阅读协议，并确认勾选");
                }
                break;
            case R.id.tv_agreement:
                //服务协议
                agreementIntent = new Intent(getActivity(), BaseStaticPageActivity.class);
                agreementIntent.putExtra("url", "https://static.example/aboutus/pika_service.html");
                agreementIntent.putExtra("title", "服务协议");
                startActivity(agreementIntent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
        }
    }

    /**
     * 软键盘弹出时滚动布局，使输入框保持可见
     */
    private void adjustScrollForKeyboard(final View root, final View focusInput) {
        // The listener is not removed here, so it runs on every layout pass of root while the view
        // tree lives.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();//存放当前窗口的区域
                        root.getWindowVisibleDisplayFrame(r);
                        // Root height minus the bottom of the visible frame stands for the
                        // keyboard height: 1920 - 1200 = 720 is above the 100 pixel threshold and
                        // counts as keyboard shown, while smaller differences count as hidden.
                        int heightDifference = root.getRootView().getHeight()- (r.bottom);
                        if (heightDifference > 100) {

                            int inputSize[] = new int[2];
                            focusInput.getLocationInWindow(inputSize);
                            if (maxInputY < inputSize[1]) {
                                maxInputY = inputSize[1];
                            }
                            // Scrolls just far enough to bring the bottom of the input to the
                            // visible bottom: with maxInputY 1500, input height 100 and r.bottom
                            // 1200 the root scrolls by 400.
                            int scroolHeight = maxInputY + focusInput.getHeight()- r.bottom;
                            root.scrollTo(0, scroolHeight);

                        } else {
                            root.scrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * Called from the dialog's confirm button after graphCode is read. It rechecks network, number
     * and captcha text, and sends nothing while the countdown button is not finished.
     */
    private void requestSmsCode() {
        if (NetWorkUtils.isNetworkAvailable(context)) {
            if (!NetWorkUtils.isMobileNumber(phone)) {
                //不是手机号
                MyToast.showShortToast(context, UIUtils.getString(R.string.phone_number_no_exists));
            } else if (graphCode.isEmpty()) {
                MyToast.showShortToast(context, UIUtils.getString(R.string.code_graph_validate));
            } else {
                if (get_code.isFinish()) {
                    //点击获取验证码
                    graphProgress.setVisibility(View.VISIBLE);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("act", "get-mobile-code");
                    map.put("mobile", phone);
                    map.put("device_id", deviceId);
                    map.put("type", "fast");
                    map.put("captcha", graphCode);
                    // The response is parsed as NewStatus; the spinner shown above is hidden first
                    // thing in both callbacks.
                    HttpLoader.request("https://api.example/c4/user-v1/execute", map, NewStatus.class, 253, new HttpLoader.ResponseListener() {
                        @Override
                        public void onGetResponseSuccess(int requestCode, RBResponse response) {
                            NewStatus status = (NewStatus) response;
                            graphProgress.setVisibility(View.GONE);
                            // Code 200 with status true means the SMS went out: the countdown
                            // starts and the dialog closes. Code 200 with status false shows the
                            // server message and leaves the dialog open for another try. Any other
                            // code resets the button and loads a fresh captcha.
                            if (status.getCode() == 200) {
                                if(status.isStatus()){
                                    // graphDialog is null after onDestroy, so a late response
                                    // neither starts the countdown nor touches the dialog.
                                    if(graphDialog!=null){
                                        get_code.startCountDown();
                                        graphDialog.dismiss();
                                    }
                                    MyToast.showShortToast(context, "短信已发送，请注意查收");
                                }else{
                                    MyToast.showShortToast(context, status.getMessage());
                                }
                            } else {
                                // Once the screen is left there is no activity for the text and
                                // the new captcha, and onDestroy has already stopped the countdown.
                                if (getActivity() == null) {
                                    return;
                                }
                                get_code.cancel();
                                get_code.setText(getString(R.string.gain_check_code));
                                get_code.setFinish(true);
                                MyToast.showShortToast(context, status.getMessage());
                                //刷新图形验证码
                                Glide.with(getActivity())
                                        .load(HttpLoader.rewrite("https://api.example/c4/user-v1/get-captcha?device_id="+deviceId))
                                        .placeholder(R.drawable.graph)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(graphCodeImage);
                            }
                        }

                        @Override
                        public void onGetResponseError(int requestCode, VolleyError error) {
                            // On a transport error only the spinner is hidden; the dialog stays
                            // open and no countdown starts.
                            LogUtils.e("请求失败");
                            graphProgress.setVisibility(View.GONE);
                        }
                    }, false);
                }
            }
        } else {
            MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
        }
    }

    /**
     * Reads the number and SMS code from the fields at tap time; the number need not match the one
     * the SMS was sent to.
     */
    private void fastLogin() {
        phone = et_phone.getText().toString().trim();
        smsCode = et_code.getText().toString().trim();
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            if (!NetWorkUtils.isMobileNumber(phone)) {
                //不是手机号
                MyToast.showShortToast(getActivity(),UIUtils.getString(R.string.phone_number_no_exists));
                but_comment.setFocusable(true);
            } else if (graphCode == null || graphCode.isEmpty()) {
                MyToast.showShortToast(getActivity(), UIUtils.getString(R.string.code_graph_validate));
                but_comment.setFocusable(true);
            } else if (smsCode.isEmpty()) {
                MyToast.showShortToast(getActivity(),UIUtils.getString(R.string.code_error));
                but_comment.setFocusable(true);
            } else {
                // params is an inherited map that is reused, so it is cleared before the login
                // keys go in.
                params.clear();
                params.put("act", "fast-login");
                params.put("device_id", deviceId);
                params.put("mobile", phone);
                params.put("code", smsCode);
                params.put("source", "app");
                // Kept in a field so both callbacks and onDestroy can close it.
                loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "加载中...");
                HttpLoader.request("https://api.example/c4/user-v1/execute", params, Register.class, 257, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        registerResult = (Register) response;
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        // Only code 200 counts as logged in; any other code shows the server
                        // message and leaves the screen open.
                        if (registerResult.getCode() == 200) {
                            //登录成功 保存数据
                            SharedPreferencesUitl.putString(context, "token", registerResult.getData().getToken());
                            SharedPreferencesUitl.putString(context, "session_id", registerResult.getData().getSession_id());
                            SharedPreferencesUitl.putString(context, "meldebex_token", registerResult.getData().getMeldebex_token());
                            SharedPreferencesUitl.putString(context, "user_name", registerResult.getData().getUsername());
                            //登录成功后发送消息
                            EventBus.getDefault().post(new LoginEvent("更新"));
                            EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
                            JVerificationInterface.dismissLoginAuthActivity();
                            //获取本地的广告参数
                            if(adJson.equals("")){
                                //无广告参数
                                MyToast.showShortToast(context, "恭喜您登录成功");
                                // The activity may already be gone when the response arrives, in
                                // which case finishing is skipped.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                    getActivity().overridePendingTransition(R.anim.back_in, R.anim.back_out);
                                }
                            }else{
                                // A non-empty adJson means createView parsed adData, which
                                // openCommunityDetails reads.
                                openCommunityDetails();
                            }
                        } else {
                            MyToast.showShortToast(context, registerResult.getMessage());
                        }
                        but_comment.setFocusable(true);
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        but_comment.setFocusable(true);
                        MyToast.showShortToast(context, "登录失败，请稍后重试");
                    }
                });
            }
        } else {
            MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
        }
    }

    /**
     * Builds the dialog once and keeps it in graphDialog; later taps show the same instance until
     * onDestroy clears the field.
     */
    private void showGraphDialog() {
        if (null != graphDialog) {
            graphDialog.show();
        } else {
            graphDialog = CenterDialog.create(getFragmentManager());
            graphDialog.setLayoutRes(R.layout.loyout_graph_validate_dialog)//设置布局
                    .setViewListener(new CenterDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            //绑定视图
                            graphCodeInput = v.findViewById(R.id.et_graph_validate);
                            graphCodeImage = v.findViewById(R.id.iv_graph_validate);
                            graphProgress = v.findViewById(R.id.progressBar);
                            cancelButton = v.findViewById(R.id.cancel_btn);
                            confirmButton = v.findViewById(R.id.confirm_btn);
                            // The keyboard request is posted so it runs after this binding step,
                            // once the input holds focus.
                            graphCodeInput.setFocusableInTouchMode(true);
                            graphCodeInput.requestFocus();
                            graphCodeInput.post(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager inputManager = (InputMethodManager) graphCodeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(graphCodeInput, 0);
                                }
                            });
                            // Every captcha load skips Glide's memory and disk caches; the URL is
                            // the same each time, so a cached copy would show the previous
                            // captcha.
                            graphCodeImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //换取新的验证码图片
                                    Glide.with(getActivity())
                                            .load(HttpLoader.rewrite("https://api.example/c4/user-v1/get-captcha?device_id="+deviceId))
                                            .placeholder(R.drawable.graph)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(graphCodeImage);
                                }
                            });
                            confirmButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //获取到输入的验证码
                                    graphCode = graphCodeInput.getText().toString().trim();
                                    //请求验证码
                                    requestSmsCode();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    graphDialog.dismiss();
                                }
                            });
                            //初始化图片验证码
                            Glide.with(getActivity())
                                    .load(HttpLoader.rewrite("https://api.example/c4/user-v1/get-captcha?device_id="+deviceId))
                                    .placeholder(R.drawable.graph)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(graphCodeImage);
                        }
                    })
                    .setDimAmount(0.7f)//设置昏暗值
                    .setCancelOutside(false)//点击屏幕空白处时是否取消dialog
                    .show();
            // With setCancelable(false) and setCancelOutside(false), the shown code closes the
            // dialog only through its cancel button or a successful SMS request.
            graphDialog.setCancelable(false);
        }
    }

    /**
     * 请求广告地址后跳转到详情界面
     */
    public void openCommunityDetails(){
        // Uses adData.getCate() as the URL and sends no params. On success, the login activity
        // finishes and the ad detail page opens whatever the code; on error, it finishes as a
        // login without an ad does.
        HttpLoader.request(adData.getCate(), null, NewStatus.class, 372, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode,RBResponse response) {
                NewStatus status = (NewStatus) response;
                if(status.getCode()==200){
                    MyToast.showShortToast(context,"恭喜您存入成功");

                }else{
                    MyToast.showShortToast(context,status.getMessage());
                }
                // The toast is shown before this check, so it appears even when the screen is
                // already gone.
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
                Intent intent = new Intent(getActivity(),CommunityDetailsActivity.class);
                // adData is set only when the stored ad JSON was non-empty, which is the only case
                // in which fastLogin calls this method.
                intent.putExtra("url",adData.getUrl());
                intent.putExtra("ad",true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }

            @Override
            public void onGetResponseError(int requestCode,VolleyError error) {
                MyToast.showShortToast(context, "恭喜您登录成功");
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }

    /**
     * Stops a running countdown, closes the loading dialog and clears graphDialog, which makes an
     * SMS response arriving later skip starting the countdown and dismissing the dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!get_code.isFinish()) {
            get_code.cancel();
        }
        LoadingDialogUtils.closeDialog(loadingDialog);
        graphDialog = null;
    }
}
