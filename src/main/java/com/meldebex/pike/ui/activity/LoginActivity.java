/*
 * Shows the login screen: two tabbed fragments for phone-number and account login, plus buttons
 * for WeChat, Weibo and QQ sign-in. A social button calls loginWithPlatform, which asks the share
 * SDK for the user's platform profile, and requestLoginData then posts that profile to the server
 * with act=oauth. On code 200 a first-time user is sent to CompletionDataActivity with request
 * code 200; any other user has their tokens written to shared preferences, login and home-refresh
 * events are posted and the screen closes. The activity registers with EventBus in initViews and
 * unregisters in onDestroy, so a FinishEvent posted elsewhere closes it the same way while it is
 * alive.
 */
package com.meldebex.pike.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Register;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.MyFrPagerAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.FinishEvent;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;
import com.meldebex.pike.ui.eventbus.LoginEvent;
import com.meldebex.pike.ui.fragment.AccountLoginFragment;
import com.meldebex.pike.ui.fragment.FynamicLoginFragment;
import com.meldebex.pike.ui.view.LoadingDialogUtils;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.LoginUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Serves as the click listener for the three social buttons and the back button; tab titles get
 * their own listeners that only switch pages.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";

    /*微信，微博，qq登录*/
    private ImageButton weixinButton;
    private ImageButton microblogButton;
    private ImageButton qqButton;

    /**
     * Reused by every third-party login request; requestLoginData clears and refills it before
     * each call, so one map instance is shared across attempts.
     */
    private HashMap<String, String> loginParams = new HashMap<>();

    private ImageButton backButton;

    /**
     * Both are filled only inside the server callback: the reply is cast into registerResponse,
     * and completionIntent is built only on a first login.
     */
    private Intent completionIntent;
    private Register registerResponse;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private SimplePagerTitleView titleView;
    private ViewPager viewPager;
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private int statusBarColor;
    private MyFrPagerAdapter pagerAdapter;
    /**
     * Created when authorization starts and closed on cancel, auth error, server error, server
     * reply and in onDestroy, so after a successful authorization it stays visible until the
     * server answers.
     */
    private Dialog loadingDialog;
    private String adPicUrl;

    @Override
    public void initViews() {
        setContentView(R.layout.login_activity);

        // The order here must match the fragment order below: index 0 is phone login backed by
        // FynamicLoginFragment, index 1 is account login backed by AccountLoginFragment.
        tabTitles.add("手机号登录");
        tabTitles.add("账号登录");

        /**backButton*/
        backButton = (ImageButton) findViewById(R.id.imgbtn_left_d);
        viewPager = findViewById(R.id.pager);
        magicIndicator = findViewById(R.id.tab_type);

        /**微信，微博，qq登录*/
        weixinButton = (ImageButton) findViewById(R.id.me_login_ib_weixin);
        microblogButton = (ImageButton) findViewById(R.id.me_login_ib_microblog);
        qqButton = (ImageButton) findViewById(R.id.me_login_ib_qq);
        FynamicLoginFragment fynamicLoginFragment = new FynamicLoginFragment();
        AccountLoginFragment accountLoginFragment = new AccountLoginFragment();
        fragments.add(fynamicLoginFragment);
        fragments.add(accountLoginFragment);

        EventBus.getDefault().register(this);
        setOnClickListener();
        adPicUrl = SharedPreferencesUitl.getString(this, "ad_pic", "");
        // The adapter is built only when none exists; otherwise the existing one is told its data
        // changed instead of being replaced.
        if (pagerAdapter == null) {
            pagerAdapter = new MyFrPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The navigator is created with the application context, while its indicator and title
        // views receive the context the library passes in.
        commonNavigator = new CommonNavigator(AutomakerApplication.getAppContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // One tab per title, so two tabs, matching the two fragments in the pager.
                return tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed 24dp width set below instead of
                // stretching it to the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setColors(getResources().getColor(R.color.color_0096FF));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // A new view is made on every call and stored in titleView, so the field only ever
                // refers to the most recently built title.
                titleView = new SimplePagerTitleView(context);
                titleView.setText(tabTitles.get(index));
                titleView.setNormalColor(getResources().getColor(R.color.color_c7c7cc));
                titleView.setSelectedColor(getResources().getColor(R.color.color_050B25));
                // Selected and normal sizes are both 21, so switching tabs changes only the title
                // colour, not its size.
                titleView.setmSelectedSize(21f);
                titleView.setmNormalSize(21f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping the second title moves the pager
                        // to page 1.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE puts the splitter drawable only between titles, never before the
        // first or after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Binding forwards the pager's page changes to the indicator, so swiping and tapping keep
        // the line and title colours in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The screen always opens on the phone-number tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void setStatusBarColor() {
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor);
    }

    @Override
    public void initData() {
    }

    /**
     * 设置点击事件
     */
    private void setOnClickListener() {
        weixinButton.setOnClickListener(this);
        microblogButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
    }

    // 授权
    private void loginWithPlatform(final SHARE_MEDIA platform) {
        // The listener's onStart shows the loading dialog; then onComplete, onError or onCancel
        // follows, and all but onComplete close the dialog at once.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onCancel(SHARE_MEDIA platform, int arg1) {
                LoadingDialogUtils.closeDialog(loadingDialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int arg1, Map<String, String> data) {
                // only the keys are logged, the values may hold access tokens
                LogUtils.e(data.keySet().toString() + TAG);
                String type ;
                String iconUrl ;
                String unionId = "";
                String gender ;
                String name ;
                String openId ;
                // The server expects "weibo" for Weibo, whose enum form here is "SINA"; any other
                // platform, such as QQ or WEIXIN, is sent by its enum string unchanged.
                if (media.toString().equals("SINA")) {
                    LogUtils.e("1");
                    type = "weibo";

                } else {
                    type = media.toString();
                    LogUtils.e("2");
                }
                LogUtils.e(type);
                // For WeChat the "uid" value becomes unionId and "openid" becomes openId; other
                // platforms put "uid" into openId and leave unionId as the empty string.
                if (media.toString().equals("WEIXIN")) {
                    unionId = data.get("uid").toString();
                    openId = data.get("openid").toString();
                } else {
                    openId = data.get("uid").toString();
                }
                name = data.get("name").toString();
                gender = data.get("gender").toString();
                iconUrl = data.get("iconurl").toString();
                LogUtils.e(name + TAG + platform.toString().toUpperCase() + AppInfoUtil.getVersionName(LoginActivity.this));
                /*自己的接口调用*/
                requestLoginData(openId, name, gender, iconUrl, type, unionId);


            }

            @Override
            public void onError(SHARE_MEDIA platform, int arg1, Throwable arg2) {
                LoadingDialogUtils.closeDialog(loadingDialog);
                MyToast.showShortToast(AutomakerApplication.getAppContext(), "授权失败");
            }

            @Override
            public void onStart(SHARE_MEDIA arg0) {
                // Skipping the dialog when the activity is finishing avoids attaching a window to
                // an activity that is going away; loadingDialog then keeps its old value.
                if (!LoginActivity.this.isFinishing()) {
                    loadingDialog = LoadingDialogUtils.createLoadingDialog(LoginActivity.this, "加载中...");
                }
            }
        });
    }

    /**
     * 第三方授权登录
     */
    private void requestLoginData(final String openId, final String name, final String gender, final String iconUrl, final String type, final String unionId) {
        loginParams.clear();
        loginParams.put("act", "oauth");
        loginParams.put("device_id", deviceId);
        loginParams.put("type", type);
        loginParams.put("openid", openId);
        loginParams.put("nickname", name);
        loginParams.put("sex", gender);
        loginParams.put("avatarurl", iconUrl);
        // The map is then posted with Register as the expected response class and request code
        // 275, and the listener below handles the result on both paths.
        loginParams.put("unionid", unionId);
        /**登录请求*/
        HttpLoader.request("https://api.example/c4/user-v1/execute", loginParams, Register.class, 275, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // A transport failure only closes the dialog and shows a network toast; the user
                // stays on this screen and can retry.
                LoadingDialogUtils.closeDialog(loadingDialog);
                MyToast.showShortToast(AutomakerApplication.getAppContext(), "登录失败，请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // The cast holds because Register.class was passed as the response type; any code
                // other than 200 just shows the server's message.
                registerResponse = (Register) response;
                LoadingDialogUtils.closeDialog(loadingDialog);
                if (registerResponse.getCode() == 200) {
                    // A first-time login forwards the platform profile to the completion screen
                    // instead of saving tokens, and this activity stays open underneath.
                    if (registerResponse.getData().isfirstlogin() == true) {//判断是否为首次登录
                        completionIntent = new Intent(LoginActivity.this, CompletionDataActivity.class);
                        completionIntent.putExtra("type", type);
                        completionIntent.putExtra("nickname", name);
                        completionIntent.putExtra("avatarurl", iconUrl);
                        completionIntent.putExtra("sex", gender);
                        completionIntent.putExtra("openid", openId);
                        // Request code 200 is the value onActivityResult checks before closing
                        // this screen.
                        startActivityForResult(completionIntent, 200);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);

                    } else {//不是首次登录则保存信息，并且登录成功
                        // The four values the server returned are stored before the events are
                        // posted, so listeners reacting to LoginEvent can already read them.
                        SharedPreferencesUitl.putString(context, "token", registerResponse.getData().getToken());
                        SharedPreferencesUitl.putString(context, "session_id", registerResponse.getData().getSession_id());
                        SharedPreferencesUitl.putString(context, "meldebex_token", registerResponse.getData().getMeldebex_token());
                        SharedPreferencesUitl.putString(context, "user_name", registerResponse.getData().getUsername());
                        MyToast.showShortToast(AutomakerApplication.getAppContext(), "恭喜您登录成功");
                        EventBus.getDefault().post(new LoginEvent("更新"));
                        EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
                        // Closes the one-click login screen of the verification SDK too, so
                        // neither login screen stays in the back stack after success.
                        JVerificationInterface.dismissLoginAuthActivity();
                        finish();
                        overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    }
                } else {
                    MyToast.showShortToast(AutomakerApplication.getAppContext(), registerResponse.getMessage());
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing every result to UMShareAPI lets the share SDK finish authorizations that come
        // back from the WeChat, Weibo or QQ app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // After the completion screen returns, this activity closes only when
        // LoginUtils.isLoggedIn() reports true; otherwise the user stays here and can retry.
        if (requestCode == 200 && LoginUtils.isLoggedIn()) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 微信
            case R.id.me_login_ib_weixin:
                // WeChat and QQ are checked for installation first and a toast is shown if
                // missing; Weibo goes straight to authorization.
                if (AppInfoUtil.isWeixinInstalled(this)) {
                    loginWithPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    MyToast.showShortToast(context, "您未安装微信");
                }
                break;
            // 微博
            case R.id.me_login_ib_microblog:
                loginWithPlatform(SHARE_MEDIA.SINA);
                break;
            // qq
            case R.id.me_login_ib_qq:
                if (AppInfoUtil.isQQInstalled(this)) {
                    loginWithPlatform(SHARE_MEDIA.QQ);
                } else {
                    MyToast.showShortToast(context, "您未安装QQ");
                }
                break;
            /*关闭*/
            case R.id.imgbtn_left_d:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here stops a dialog opened during authorization from outliving the
        // activity; the share SDK is released and the EventBus registration from initViews is
        // undone.
        LoadingDialogUtils.closeDialog(loadingDialog);
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * By EventBus's naming convention this runs on the main thread; it repeats the success path's
     * events and dismissal but stores no tokens and plays no exit animation.
     */
    public void onEventMainThread(FinishEvent finishEvent) {
        EventBus.getDefault().post(new LoginEvent("更新"));
        EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false,""));
        JVerificationInterface.dismissLoginAuthActivity();
        finish();
    }

}
