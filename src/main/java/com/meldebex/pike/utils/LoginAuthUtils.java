/*
 * Runs the one-tap phone-number login through the JVerification SDK, and opens the regular
 * LoginActivity when that path can't be used. loginAuth throttles repeat calls, checks that the
 * SDK is ready, installs the page look from buildAuthUiConfig and starts the auth page. A success
 * result passes the SDK token to quickLogin, which posts it to the server, stores the returned
 * session values in SharedPreferences, closes the auth page and then calls fetchUserInfo to cache
 * the profile. The SDK's page open and close events drive showDialog and dismissDialog, which
 * share the static authDialog, and the static lastClickTime holds the throttle state.
 */
package com.meldebex.pike.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Register;
import com.meldebex.pike.bean.User;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.LoginActivity;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;
import com.meldebex.pike.ui.eventbus.LoginEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginAuthUtils {
    /**
     * The one dialog shown behind the slogan-style auth page; showDialog replaces it and
     * dismissDialog clears it to null, so at most one is tracked at a time.
     */
    private static AlertDialog authDialog;


    /**
     * 查询用户信息接口
     */
    public static void fetchUserInfo() {

        Map<String, String> params = new HashMap<>();
        // The act value selects the operation at the shared execute endpoint, and no other
        // parameter is sent.
        params.put("act", "get-user-info");

        HttpLoader.get("https://api.carsite.example/c4/data-v1/execute", params, User.class, 264, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestId, RBResponse response) {

                // The cast matches the User.class passed to HttpLoader.get as the response type.
                User user = (User) response;

                // Profile fields are cached under fixed preference keys; user_name here overwrites
                // the username that quickLogin stored with the nickname.
                SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "user_name", user.getData().getNickname());
                SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "user_head_phone", user.getData().getPhotoUrl());
                SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "uid", user.getData().getUid());
                SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "user_mobile", user.getData().getMobile());
                // An empty real name falls back to the nickname, e.g. realname "" and nickname
                // "Tom" stores "Tom" as user_real_name.
                if (user.getData().getRealname().equals("")) {
                    SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "user_real_name", user.getData().getNickname());
                } else {
                    SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "user_real_name", user.getData().getRealname());
                }

            }

            // Failures are dropped, so the cached profile keeps whatever values it held before.
            @Override
            public void onGetResponseError(int requestId, VolleyError error) {
            }
        });

    }

    /**
     * 手机号快速登入
     */
    public static void quickLogin(String token) {

        // token is the content of the SDK's success result, sent together with this device's id.
        Map<String, String> map = new HashMap<>();
        String deviceId = AppInfoUtil.getDeviceId(AutomakerApplication.getAppContext());
        map.clear();
        map.put("act", "quick-mobile-login");
        map.put("device_id", deviceId);
        map.put("token", token);

        // The POST response is parsed into Register; its code, not the HTTP outcome, decides
        // success below.
        HttpLoader.post("https://api.carsite.example/c4/user-v1/execute", map, Register.class, 257, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestId, RBResponse response) {
                Register register = (Register) response;
                // Only code 200 counts as success; any other code shows the server message and
                // leaves the stored credentials untouched.
                if (register.getCode() == 200) {
                    // These writes set session_id, which LoginUtils.isLoggedIn reads as the login
                    // flag, so from here on the app counts as logged in.
                    SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "token", register.getData().getToken());
                    SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "session_id", register.getData().getSession_id());
                    SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "meldebex_token", register.getData().getMeldebex_token());
                    SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "user_name", register.getData().getUsername());
                    MyToast.showCustomToast(AutomakerApplication.getAppContext(), "恭喜您登录成功");
                    // The auth page is closed first and the refresh events and profile fetch run
                    // in its callback, so listeners refresh only after the page is gone; the
                    // callback's arguments are ignored, so this runs whatever the close result.
                    JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                        @Override
                        public void onResult(int i, String s) {
                            // Tells subscribers on the default EventBus to refresh and that the
                            // login state changed.
                            EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
                            EventBus.getDefault().post(new LoginEvent("更新"));
                            // Runs only after the session values above have been saved.
                            fetchUserInfo();
                        }
                    });
                } else {
                    MyToast.showAppToast(register.getMessage());
                }
            }

            @Override
            public void onGetResponseError(int requestId, VolleyError error) {
                // Network failures show only the request id as the toast text.
                MyToast.showAppToast(requestId + "");
            }
        });


    }

    /**
     * 关闭对话框
     */
    public static void dismissDialog() {
        // Does nothing when no dialog exists or it is already hidden, and in that case the
        // reference is kept.
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
            // Dropping the reference lets the Activity the dialog was built with be released.
            authDialog = null;
        }
    }

    /**
     * Builds the SDK auth page config. slogan true gives a dialog-theme page with a background
     * image, no nav bar or logo, a slogan text, and a close icon placed in the page body. false
     * gives a full-screen page with a white nav bar that holds the close icon, plus a 90x90 logo.
     * Both variants share the login button text and width, the privacy agreement list and colors,
     * the privacy page back button, the loading view, and the "switch number" link that opens
     * LoginActivity.
     */
    private static JVerifyUIConfig buildAuthUiConfig(Activity activity, boolean slogan) {
        // 自定义授权页
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();

        //自定义关闭按钮控件
        ImageView authShift = new ImageView(AutomakerApplication.getAppContext());
        authShift.setImageResource(R.drawable.delete1);
        // The 16dp padding on every side widens the tap area around the close icon.
        authShift.setPadding(UIUtils.dp2px(16), UIUtils.dp2px(16), UIUtils.dp2px(16), UIUtils.dp2px(16));

        //自定义“切换手机号”控件
        TextView textview = new TextView(activity);
        // This link is the way out of one-tap login to the regular login screen; its position is
        // set per variant below.
        textview.setTextSize(14);
        textview.setTextColor(activity.getResources().getColor(R.color.color_8E8E93));
        textview.setText("切换手机号");
        textview.setGravity(Gravity.CENTER);


        //隐私协议页返回按钮控件
        ImageView authBack = new ImageView(AutomakerApplication.getAppContext());
        // Back button shown on the SDK's privacy agreement page, pinned to the left of its bar.
        int authBackWidth = UIUtils.dp2px(16);  //返回按钮内边距
        authBack.setPadding(authBackWidth, UIUtils.dp2px(16), authBackWidth, UIUtils.dp2px(16));
        authBack.setImageResource(R.drawable.renturn);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        authBack.setLayoutParams(lp);


        //自定义loading view
        ImageView loadingImg = new ImageView(AutomakerApplication.getAppContext());
        // Centered loading image, handed to setLoadingView together with the animation loaded
        // below.
        loadingImg.setImageResource(R.drawable.umcsdk_load_dot_white);
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingImg.setLayoutParams(loadingLayoutParams);
        Animation animation = AnimationUtils.loadAnimation(AutomakerApplication.getAppContext(), R.anim.umcsdk_anim_loading);

        //自定义隐私栏协议内容。bean列表，可以添加多个
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        // One extra agreement entry with its title and page; the third argument is its separator,
        // and more beans can be added to the list.
        PrivacyBean privacyBean = new PrivacyBean("示例汽车网络服务使用协议", "https://a.carsite.example/aboutus/service.html", "、");
        privacyBeanList.add(privacyBean);
        // Both variants use width 270; loginMarginTop is assigned in each branch before it is
        // used.
        Integer logBtnWidth = 270;
        Integer loginMarginTop;
        if (slogan) {
            Integer logMarginTop = 234;
            Integer loginMarginLeft = 15;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The close icon sits at the right edge of the page body, because this variant hides
            // the nav bar.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            authShift.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams textparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // dp2px converts the margins, e.g. 15dp at the sides and 234dp from the top.
            textparams.setMargins(UIUtils.dp2px(loginMarginLeft), UIUtils.dp2px(logMarginTop), UIUtils.dp2px(loginMarginLeft), UIUtils.dp2px(30));
            textview.setLayoutParams(textparams);

            Integer sloganTextSize = 18;
            Integer marginTop = 60;
            TextView sloganTextView = new TextView(activity);
            sloganTextView.setTextSize(sloganTextSize);
            sloganTextView.setTextColor(activity.getResources().getColor(R.color.color_333333));
            // Two-line slogan, centered and placed 60dp from the top by the params below.
            sloganTextView.setText("Dear车友\n登录后解锁更多精彩功能");
            sloganTextView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams sloganTextParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sloganTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            sloganTextParams.setMargins(0, UIUtils.dp2px(marginTop), 0, 0);
            sloganTextView.setLayoutParams(sloganTextParams);


            Integer loginMarginHorozontal = 30;
            Integer btnHeight = 39;
            int privacyBtnMarginTop = 25;
            loginMarginTop = 183;
            // setDialogTheme in this chain is what turns this variant into a dialog-sized page;
            // nav bar, logo and the SDK's own slogan are hidden, and the custom slogan view is
            // added instead.
            uiConfigBuilder.setAuthBGImgPath("main_bg")
                    .setNavHidden(true)
                    .setLogoHidden(true)
                    .setNumberSize(16)
                    .setNumberColor(activity.getResources().getColor(R.color.color_050B25))
                    .setNumFieldOffsetY(140)
                    .setLogBtnText("本机号码一键登录")
                    .setLogBtnTextSize(16)
                    .setLogBtnTextColor(Color.WHITE)
                    .setLogBtnImgPath("background_0096ff_1")
                    .setLogoOffsetY(25)
                    .setLogBtnWidth(logBtnWidth)
                    .setLogBtnHeight(btnHeight)
                    .setLogBtnOffsetY(loginMarginTop)
                    .setPrivacyOffsetY(privacyBtnMarginTop)
                    .setPrivacyOffsetX(loginMarginHorozontal)
                    .setPrivacyTextSize(12)
                    .setPrivacyCheckboxSize(16)
                    .setCheckedImgPath("check_select1")
                    .setUncheckedImgPath("check_normal1")
                    .setPrivacyCheckboxHidden(false)
                    .enableHintToast(true, null)
                    .setPrivacyWithBookTitleMark(true)
                    .setPrivacyNameAndUrlBeanList(privacyBeanList)
                    .setAppPrivacyColor(activity.getResources().getColor(R.color.color_cccccc), activity.getResources().getColor(R.color.color_0D568F))
                    .setPrivacyNavColor(activity.getResources().getColor(R.color.white))
                    .setPrivacyNavTitleTextColor(activity.getResources().getColor(R.color.color_050B25))
                    .setPrivacyNavTitleTextSize(18)
                    .setPrivacyStatusBarDarkMode(true)
                    .setPrivacyNavReturnBtn(authBack)
                    .setSloganHidden(true)
                    .setDialogTheme(310, 350, 0, 0, false)
                    .setLoadingView(loadingImg, animation)
                    .addCustomView(textview, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            // Taps that come too fast after the last one are ignored, so one tap
                            // doesn't open LoginActivity twice.
                            if (ButtonUtil.isFastClick(-1, 1000)) {
                                return;
                            }

                            // The cast on the next line requires the click context to be an
                            // Activity.
                            context.startActivity(new Intent(context, LoginActivity.class));
                            ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    })
                    .addCustomView(authShift, true, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            // Only closes the auth page; authDialog is dismissed by the page event
                            // listener in loginAuth once the SDK reports the page closed.
                            JVerificationInterface.dismissLoginAuthActivity();
                        }
                    })
                    .addCustomView(sloganTextView, false, null);

        } else {
            int logoWidth;
            Integer marginLeft = 15;
            logoWidth = 90;
            int logoHeight = 90;
            Integer logMarginTop = 99;
            loginMarginTop = 297;
            Integer btnHeight = 39;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Link margins are 15dp at the sides and 348dp from the top.
            layoutParams.setMargins(UIUtils.dp2px(marginLeft), UIUtils.dp2px(348), UIUtils.dp2px(15), UIUtils.dp2px(30));
            textview.setLayoutParams(layoutParams);


            //关闭按钮设置
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The close icon goes at the left of the nav bar, where the default return button is
            // hidden by setNavReturnBtnHidden(true) below.
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            authShift.setLayoutParams(lp1);

            uiConfigBuilder.setNavColor(Color.WHITE)
                    .setStatusBarColorWithNav(true)
                    .setStatusBarDarkMode(true)
                    .setNavText("一键登录")
                    .setNavTextColor(activity.getResources().getColor(R.color.color_050B25))
                    .setNavTextSize(18)
                    .setNavReturnImgPath("renturn")
                    .setNavReturnBtnHidden(true)
                    .setNavReturnBtnOffsetX(16)
                    .setNumberSize(16)
                    .setNumberColor(activity.getResources().getColor(R.color.color_050B25))
                    .setNumFieldOffsetY(254)
                    .setLogoWidth(logoWidth)
                    .setLogoHeight(logoHeight)
                    .setLogoOffsetY(logMarginTop)
                    .setLogoHidden(false)
                    .setLogBtnText("本机号码一键登录")
                    .setLogBtnTextSize(16)
                    .setLogBtnTextColor(Color.WHITE)
                    .setLogBtnImgPath("background_0096ff_1")
                    .setLogBtnWidth(logBtnWidth)
                    .setLogBtnHeight(btnHeight)
                    .setLogBtnOffsetY(loginMarginTop)
                    .setPrivacyOffsetY(88)
                    .setPrivacyOffsetX(30)
                    .setPrivacyTextSize(12)
                    .setPrivacyCheckboxSize(16)
                    .setCheckedImgPath("check_select1")
                    .setUncheckedImgPath("check_normal1")
                    .setPrivacyCheckboxHidden(false)
                    .enableHintToast(true, null)
                    .setPrivacyWithBookTitleMark(true)
                    .setPrivacyNameAndUrlBeanList(privacyBeanList)
                    .setAppPrivacyColor(activity.getResources().getColor(R.color.color_cccccc), activity.getResources().getColor(R.color.color_0D568F))
                    .setPrivacyNavColor(activity.getResources().getColor(R.color.white))
                    .setPrivacyNavTitleTextColor(activity.getResources().getColor(R.color.color_050B25))
                    .setPrivacyNavTitleTextSize(18)
                    .setPrivacyStatusBarDarkMode(true)
                    .setPrivacyNavReturnBtn(authBack)
                    .setSloganHidden(true)
                    .setLoadingView(loadingImg, animation)
                    .addCustomView(textview, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            if (ButtonUtil.isFastClick(-1, 1000)) {
                                return;
                            }

                            context.startActivity(new Intent(context, LoginActivity.class));
                            ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    })
                    .addNavControlView(authShift, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            // Same close action as the slogan variant: it only dismisses the auth
                            // page.
                            JVerificationInterface.dismissLoginAuthActivity();
                        }
                    });

        }

        return uiConfigBuilder.build();
    }

    /**
     * Epoch millis of the last call that was let through; 0 means none yet, which the
     * lastClickTime > 0 check relies on, and the value is shared by every caller.
     */
    private static long lastClickTime = 0;

    public static boolean isRepeatClick(long interval) {
        long currentClickTime = System.currentTimeMillis();
        // A rejected call doesn't move lastClickTime: with interval 1000 and calls at T, T+600 and
        // T+1100, the results are false, true, false, since 1100 >= 1000.
        if (lastClickTime > 0 && (currentClickTime - lastClickTime < interval)) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }


    /**
     * Starts login from activity; slogan picks the auth page variant and also whether the backing
     * dialog is shown.
     */
    public static void loginAuth(final Activity activity, final boolean slogan) {
        // A second call within 1000 ms is dropped without any feedback.
        if (isRepeatClick(1000)) {
            return;
        }
        // If the SDK didn't initialize, the else branch at the end goes straight to LoginActivity.
        boolean verifyEnable = JVerificationInterface.isInitSuccess();
        if (verifyEnable) {
            //无法使用一键登录时跳转普通登录页
            verifyEnable = JVerificationInterface.checkVerifyEnable(activity);
            if (!verifyEnable) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                return;
            }

            // The config has to be set before loginAuth so the page opens with this look; it is
            // rebuilt on each call because it depends on activity and slogan.
            JVerificationInterface.setCustomUIWithConfig(buildAuthUiConfig(activity, slogan));
            JVerificationInterface.loginAuth(activity, false, new VerifyListener() {

                @Override
                public void onResult(final int code, final String content, final String operator) {

                    // 6000 carries the login token in content and hands it to quickLogin; 6002
                    // does nothing besides logging; any other code opens LoginActivity and returns
                    // without logging.
                    if (code == 6000) {
                        quickLogin(content);
                    } else if (code != 6002) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        return;
                    }
                    // 成功时 content 为登录 token，不写入日志
                    LogUtils.e("[" + code + "]message=" + (code == 6000 ? "***" : content) + ", operator=" + operator);
                }
            }, new AuthPageEventListener() {

                @Override
                public void onEvent(int cmd, String msg) {
                    LogUtils.e("[onEvent]. [" + cmd + "]message=" + msg);
                    // Only these two exact SDK messages act; other events are just logged.
                    // runOnUiThread makes the dialog work run on the main thread, whatever thread
                    // the callback arrives on.
                    if (msg.equals("login activity started.")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The backing dialog is shown only for the slogan variant.
                                if (slogan) {
                                    showDialog(activity);
                                }
                            }
                        });
                    } else if (msg.equals("login activity closed.")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                            }
                        });
                    }
                }
            });
        } else {
            // The SDK isn't initialized, so the regular login page opens with the same transition
            // used elsewhere.
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.open_in, R.anim.open_out);
        }
    }



    /**
     * Replaces any previous dialog with an empty one that has a transparent window background and
     * can't be cancelled, so it is only removed through dismissDialog.
     */
    public static void showDialog(Activity activity) {
        dismissDialog();
        authDialog = new AlertDialog.Builder(activity).create();
        // getWindow is used before show(); a ColorDrawable made with no color draws nothing, which
        // gives the transparent background.
        authDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // The back key can't close it, and the line after show() also blocks closing it by
        // touching outside.
        authDialog.setCancelable(false);
        authDialog.show();
        authDialog.setCanceledOnTouchOutside(false);
    }


}
