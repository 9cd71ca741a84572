/*
 * Runs the settings screen: a logout, cache clearing, an app version check with download, a
 * message toggle and links to static pages. initView inflates the layout, registers with EventBus,
 * finds the views and routes every click to onClick; initData then fills the version label and
 * shows the logout row only when a session id is stored. onClick reads the session id again on
 * each click and sends each view id to its own action. Logging out removes the stored login keys
 * and WebView cookies and posts refresh events. onDestroy cancels update missions, pending handler
 * work and the EventBus registration.
 */
package com.meldebex.pike.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.ui.BaseDialog;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.AppInfo;
import com.meldebex.pike.bean.PushMessageBean;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.CloseAccountEvent;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;
import com.meldebex.pike.ui.eventbus.LoginEvent;
import com.meldebex.pike.ui.view.CustomDialog;
import com.meldebex.pike.ui.view.SimpleHUD;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.DataCleanManager;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

public class MeSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the dialog built most recently; both dialogs' button callbacks dismiss through this
     * field, not through their DialogInterface argument.
     */
    private CustomDialog dialog = null;
    private Intent intent;
    /**
     * One builder is shared by the clear-cache and confirm dialogs, and each show call sets its
     * message and buttons again before create.
     */
    private CustomDialog.Builder dialogBuilder;
    /**
     * An empty string means logged out; "" is also the default when the key is absent.
     */
    private String sessionId;


    private int statusBarColor;
    private Boolean jpushEnabled;
    private boolean messageEnabled;
    private ImageView messageToggle;
    private ImageButton backButton;
    private View updateView;
    private View privacyLayout;
    private View cleanView;
    private View aboutView;
    private View logoutLayout;
    private View logoutView;
    private TextView tvPrivacy;
    private TextView baseAppView;
    private TextView titleText;
    private TextView versionText;
    private File cacheDir;
    private TextView cacheText;
    private AppInfo appInfo;
    private DownloadBuilder downloadBuilder;
    /**
     * Built on the thread that creates the activity; onDestroy removes any callbacks still queued
     * on it.
     */
    private Handler handler = new Handler();
    private TextView userAgreementText;

    @Override
    public void initData() {
        dialogBuilder = new CustomDialog.Builder(this);
        sessionId = SharedPreferencesUitl.getString(mContext, "session_id", "");
        // versionText and logoutLayout are assigned in initView, so initData needs initView to
        // have run first.
        versionText.setText(AppInfoUtil.getVersionName(mContext));
        if (sessionId.isEmpty()) {
            logoutLayout.setVisibility(View.GONE);
        } else {
            logoutLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initView() {
        setContentView(R.layout.me_setting_activity);
        // Needed so onEventMainThread receives CloseAccountEvent; it is matched by the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        backButton = findViewById(R.id.imgbtn_left);
        updateView = findViewById(R.id.me_setting_update);
        privacyLayout = findViewById(R.id.rl_privacy);
        logoutView = findViewById(R.id.tv_logout);
        userAgreementText= (TextView) findViewById(R.id.me_user_agreement);
        tvPrivacy = findViewById(R.id.tv_privacy);
        cleanView = findViewById(R.id.me_setting_clean);
        aboutView = findViewById(R.id.me_setting_we);
        logoutLayout = findViewById(R.id.me_setting_logo_out);
        cacheText = findViewById(R.id.tv_cache);
        baseAppView = findViewById(R.id.tv_base_app);
        titleText = findViewById(R.id.txt_title);
        versionText = findViewById(R.id.tv_versionName);
        messageToggle = findViewById(R.id.message_toggle_selected);
        cacheDir = AutomakerApplication.getAppContext().getCacheDir();
        // The size is computed once here; clearing the cache later blanks this label rather than
        // measuring again.
        cacheText.setText(DataCleanManager.getCacheSize(cacheDir));
        backButton.setOnClickListener(this);
        updateView.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        cleanView.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        baseAppView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        messageToggle.setOnClickListener(this);
        // Both flags default to true when no value is stored, so the toggle starts in its on
        // state.
        jpushEnabled = SharedPreferencesUitl.getBoolean(mContext, "JPush", true);
        messageEnabled = SharedPreferencesUitl.getBoolean(mContext, "messageStatus", true);
        if (messageEnabled) {
            messageToggle.setImageDrawable(getResources().getDrawable(R.drawable.me_toggle_on_selected));
        } else {
            messageToggle.setImageDrawable(getResources().getDrawable(R.drawable.me_toggle_on_normal));
        }
        titleText.setText(getString(R.string.me_set));

    }

    @Override
    protected void initStatusBar() {
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor);
    }


    private void checkVersion() {
        String url = "https://data-apis.carsite.example/c4/data-v1/execute?act=version-check&type=android";
        // The request code passed here comes back as requestCode in the listener; neither callback
        // reads it.
        HttpLoader.get(url, null,
                AppInfo.class, 277,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        // The cast holds because AppInfo.class was given as the response type of
                        // the request.
                        appInfo = (AppInfo) response;
                        int versionCode = AppInfoUtil.getVersionCode(getApplicationContext());
                        // The server's version string is parsed as an integer and compared to the
                        // installed versionCode: server "12" against local 11 starts an update,
                        // while 11 or lower shows the up-to-date toast.
                        if (Integer.parseInt(appInfo.getData().getVersion()) > versionCode) {
                            // Both success branches and the error callback dismiss the loading HUD
                            // that startVersionCheck showed.
                            SimpleHUD.dismiss();
                            startVersionUpdate(appInfo);
                        } else {
                            MyToast.showShortToast(mContext, "版本号一致，无需更新");
                            SimpleHUD.dismiss();
                        }
                    }

                    @Override
                    public void onGetResponseError(int reuquestCode, VolleyError error) {
                        SimpleHUD.dismiss();
                        MyToast.showShortToast(mContext, "检查版本失败，请稍后重试");
                    }
                });
    }

    /**
     * 显示加载提示并检查版本
     */
    private void startVersionCheck() {
        // The worker thread only posts back to the UI thread, so the HUD and the request both
        // start on the main thread.
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleHUD.showLoadingMessage(MeSetActivity.this, "正在检查版本中...", true);
                        checkVersion();
                    }
                });
            }
        }.start();
    }

    private void showClearCacheDialog(){
        dialogBuilder.setMessage(UIUtils.getString(R.string.clean_cache));
        dialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears Glide's disk cache first, then the app's internal and external cache
                // directories.
                clearGlideCache();
                DataCleanManager.cleanInternalCache(mContext);
                DataCleanManager.cleanExternalCache(mContext);
                // After clearing, the size label is set to blank and not recalculated.
                cacheText.setText("");
                MyToast.showShortToast(mContext, "缓存文件已清空");
                // Works because create assigned this dialog to the field before show, so the field
                // is the dialog whose button was pressed.
                MeSetActivity.this.dialog.dismiss();

            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MeSetActivity.this.dialog.dismiss();
            }
        });
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * 组装更新信息
     */
    private UIData buildUIData(AppInfo appInfo) {
        // Maps the server's title, app URL and description onto the UIData the update library
        // shows and downloads from.
        UIData uiData = UIData.create();
        uiData.setTitle(appInfo.getData().getTitle());
        uiData.setDownloadUrl(appInfo.getData().getAppurl());
        uiData.setContent(appInfo.getData().getDesc());
        return uiData;
    }


    /**
     * 自定义版本更新Dialog
     */
    private CustomVersionDialogListener createVersionDialogListener() {
        // The update library calls this to get its prompt dialog; it fills the layout's title and
        // message from the UIData that buildUIData made.
        return new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.version_dialog_layout);
                TextView textView = baseDialog.findViewById(R.id.tv_msg);
                TextView titleView = baseDialog.findViewById(R.id.tv_title);
                titleView.setText(versionBundle.getTitle());
                textView.setText(versionBundle.getContent());
                return baseDialog;
            }
        };
    }


    /**
     * 自定义下载通知
     */
    private NotificationBuilder createNotificationBuilder() {
        // Configures the system notification shown while the APK downloads, with sound, the app
        // icon and fixed texts.
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.icon)
                .setTicker("正在下载。。。")
                .setContentTitle("示例应用")
                .setContentText(getString(R.string.custom_content_text));
    }


    /**
     * Glide's clearDiskCache must run off the main thread, so on the main looper it is started on
     * a new thread. In that case true only means the thread started. An exception thrown inside
     * that thread is not caught by this try.
     */
    public boolean clearGlideCache() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(AutomakerApplication.getAppContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(AutomakerApplication.getAppContext()).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * Removes each stored login key, clears WebView session and persistent cookies, then posts
     * LoginEvent and HomeRefreshEvent so subscribers can refresh.
     */
    private void clearLoginData() {
        SharedPreferencesUitl.remove(mContext, "session_id");
        SharedPreferencesUitl.remove(mContext, "comments_total");
        SharedPreferencesUitl.remove(mContext, "token");
        SharedPreferencesUitl.remove(mContext, "meldebex_token");
        SharedPreferencesUitl.remove(mContext, "uid");
        SharedPreferencesUitl.remove(mContext, "ad");
        SharedPreferencesUitl.remove(mContext, "user_mobile");
        SharedPreferencesUitl.remove(mContext, "user_real_name");
        // Creates the cookie sync manager before CookieManager is used, as older platform versions
        // require.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        EventBus.getDefault().post(new LoginEvent("更新"));
        EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
    }

    private String userApiUrl = "https://apis.carsite.example/c4/user-v1/execute";

    /**
     * Asks the server to delete the push alias for this device's JPush registration id. Both
     * callbacks are empty, so the result is not reported either way.
     */
    private void unregisterPushAlias() {
        String jpushId = JPushInterface.getRegistrationID(getApplicationContext());
        // params is shared with earlier requests, so it is cleared first to keep their entries out
        // of this post.
        params.clear();
        params.put("act", "pushalias");
        params.put("type", "del");
        params.put("reg_id", jpushId);
        HttpLoader.post(userApiUrl, params, PushMessageBean.class, 348, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {

            }

            @Override
            public void onGetResponseError(int reuquestCode, VolleyError error) {

            }
        });
    }


    /**
     * Confirming unregisters the push alias and logs out locally. It serves the logout row and
     * also the tv_base_app case when logged in, where the message asks the user to log out first.
     */
    private void showConfirmDialog(String msg) {
        dialogBuilder.setTitle(UIUtils.getString(R.string.system_hint));
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The alias-removal request is queued before the local login data is removed.
                unregisterPushAlias();
                clearLoginData();
                MeSetActivity.this.dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MeSetActivity.this.dialog.dismiss();
            }
        });
        dialog = dialogBuilder.create();
        dialog.show();
    }


    /**
     * 启动更新
     */
    private void startVersionUpdate(AppInfo appInfo) {
        // Skips the library's own version request and uses the fetched UIData directly: it always
        // downloads again and shows the custom dialog without a progress dialog.
        downloadBuilder = AllenVersionChecker
                .getInstance()
                .downloadOnly(buildUIData(appInfo));
        downloadBuilder.setForceRedownload(true);
        downloadBuilder.setNotificationBuilder(createNotificationBuilder());
        downloadBuilder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        downloadBuilder.setShowDownloadingDialog(false);
        downloadBuilder.setCustomVersionDialogListener(createVersionDialogListener());
        // The APK is saved in a folder under the external storage directory.
        downloadBuilder.setDownloadAPKPath(Environment.getExternalStorageDirectory() + "/ALLEN/AllenVersionPath2/");
        // The mission is tied to this activity, and onDestroy cancels all missions for it.
        downloadBuilder.executeMission(this);
    }


    @Override
    public void onClick(View v) {
        // Read again on every click so a login or logout made on another screen takes effect
        // without recreating this activity.
        sessionId = SharedPreferencesUitl.getString(mContext, "session_id", "");
        switch (v.getId()) {
            case R.id.tv_base_app:
                // Base pattern mode opens only when logged out; when logged in, the confirm
                // dialog's positive button logs the user out.
                if (sessionId.isEmpty()) {
                    startActivity(new Intent(mContext, BasePatternActivity.class));
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else {
                    showConfirmDialog("请先退出登录");
                }
                break;
            case R.id.message_toggle_selected:
                // Reads the stored value rather than the field and writes back its opposite; the
                // warning toast shows only when turning it off.
                messageEnabled = SharedPreferencesUitl.getBoolean(mContext, "messageStatus", true);
                if (!messageEnabled) {
                    messageToggle.setImageDrawable(getResources().getDrawable(R.drawable.me_toggle_on_selected));
                    SharedPreferencesUitl.putBoolean(mContext, "messageStatus", true);
                } else {
                    messageToggle.setImageDrawable(getResources().getDrawable(R.drawable.me_toggle_on_normal));
                    SharedPreferencesUitl.putBoolean(mContext, "messageStatus", false);
                    MyToast.showAppToast("关闭后将不再进行个性化内容的推荐");
                }
                break;
            case R.id.tv_logout:
                // The close-account screen opens only with a session; without one a "not logged
                // in" toast shows instead.
                if (sessionId.isEmpty()) {
                    MyToast.showShortToast(mContext, "您还没有登录");
                } else {
                    intent = new Intent(mContext, CloseAccountActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
                break;
            case R.id.tv_privacy:
                intent = new Intent(mContext, BaseStaticPageActivity.class);
                intent.putExtra("url", "https://pages.carsite.example/aboutus/privacy.html");
                intent.putExtra("title", "");
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.me_setting_we:
                intent = new Intent(mContext, BaseStaticPageActivity.class);
                intent.putExtra("url", "https://pages.carsite.example/aboutus/know_us_wap_app.html");
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.me_user_agreement:
                intent = new Intent(mContext, BaseStaticPageActivity.class);
                intent.putExtra("url", "https://pages.carsite.example/aboutus/regulations.html");
                intent.putExtra("title", "");
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.me_setting_clean:
                showClearCacheDialog();
                break;
            case R.id.me_setting_update:
                startVersionCheck();
                break;
            case R.id.me_setting_logo_out:
                // Logged-out users get a toast; logged-in users must confirm before clearListData
                // runs through showConfirmDialog.
                if (sessionId.isEmpty()) {
                    MyToast.showShortToast(mContext, "您还没有登录");
                } else {
                    showConfirmDialog(UIUtils.getString(R.string.is_exit));
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading HUD that may still be showing if the activity closes before the
        // version check answers.
        SimpleHUD.dismiss();
        AllenVersionChecker.getInstance().cancelAllMission(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * greenrobot EventBus delivers a posted CloseAccountEvent here on the main thread because of
     * this method name. It clears the login data and closes the screen.
     */
    public void onEventMainThread(CloseAccountEvent event) {
        clearLoginData();
        finish();
    }
}
