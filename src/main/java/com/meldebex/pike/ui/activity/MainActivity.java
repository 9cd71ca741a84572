/*
 * Hosts the app's tabbed home screen behind a splash fragment, and runs the one-tap and WEIXIN
 * sign-up flow offered through an ad dialog. onCreate adds the splash and drawer fragments, and
 * builds the tab fragments at once only when the stored isBaseAPP flag is false; otherwise
 * initFragments runs in onSplashFinished, which also checks the server version and loads a home
 * ad. selectTab hides every known tab fragment and then adds or shows the chosen one in a single
 * transaction, using FRAGMENT_TAGS so that fragments restored after recreation are reused. When no
 * session_id is stored, initPushAndLogin preloads the verify SDK and fetches an index ad; tapping
 * that ad leads to loginWithWeixin or startLoginOrRegister, then loginWithToken, then
 * openCommunityDetail, which all share the login fields and paramsMap. A local broadcast receiver
 * shows push toasts and refreshes user info to set the red dot on tab 4.
 */
package com.meldebex.pike.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;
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
import com.meldebex.pike.receiver.NetWorkReceiver;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.AdPager;
import com.meldebex.pike.bean.AppInfo;
import com.meldebex.pike.bean.HomeAdPager;
import com.meldebex.pike.bean.MessageBean;
import com.meldebex.pike.bean.NewStatus;
import com.meldebex.pike.bean.PushMessageBean;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Register;
import com.meldebex.pike.bean.User;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.jpush.LocalBroadcastManager;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.eventbus.CloseAccountEvent;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;
import com.meldebex.pike.ui.eventbus.LoginEvent;
import com.meldebex.pike.ui.fragment.SplashFragment;
import com.meldebex.pike.ui.fragment.mainModule.BuyNewCarFragment;
import com.meldebex.pike.ui.fragment.mainModule.ChoicenessFragment;
import com.meldebex.pike.ui.fragment.mainModule.CommunityFragment;
import com.meldebex.pike.ui.fragment.mainModule.JRightFragment;
import com.meldebex.pike.ui.fragment.mainModule.MeFragment;
import com.meldebex.pike.ui.fragment.mainModule.RecommendFragment1;
import com.meldebex.pike.ui.fragment.mainModule.ReducePriceFragment;
import com.meldebex.pike.ui.fragment.mainModule.SelectCarFragment;
import com.meldebex.pike.ui.view.CircleImageView;
import com.meldebex.pike.ui.view.CustomDialog;
import com.meldebex.pike.ui.view.HomeListPlayer;
import com.meldebex.pike.ui.view.ListPlayer;
import com.meldebex.pike.ui.view.LoadingDialogUtils;
import com.meldebex.pike.ui.view.PushToast;
import com.meldebex.pike.ui.view.dialog.BottomDialog1;
import com.meldebex.pike.utils.AndroidBug54971Workaround;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.CarMarkAttentionUtil;
import com.meldebex.pike.utils.CollectionActionUtils;
import com.meldebex.pike.utils.GsonUtil;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.PermissionInterceptor;
import com.meldebex.pike.utils.ReLogin;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.UIUtils;
import com.meldebex.pike.utils.Utils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yinglan.alphatabs.AlphaTabView;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Des 首页
 */
public class MainActivity extends FragmentActivity {
    /**
     * Bundle key under which onSaveInstanceState stores prevSelIndex; onCreate reads it back
     * before initFragments calls selectTab(prevSelIndex), so the tab chosen before recreation is
     * shown again.
     */
    private static final String PREV_SELINDEX_KEY = "PREV_SELINDEX";

    private static Toast sToast;
    /**
     * Static so that the static setupDrawerListeners can reach it. It is assigned in onCreate and
     * set to null in onDestroy and on the exiting back press, so setupDrawerListeners must only be
     * called while an instance is alive.
     */
    public static DrawerLayout drawerLayout;
    /**
     * Static flag set to true in onResume and false in onPause, so it reflects whether the most
     * recent instance is in the foreground.
     */
    public static boolean isResumed;

    /**
     * Action that MessageReceiver accepts on the app's local broadcast manager. The sender puts
     * the notification id under KEY_NOTIFICATION_ID and a JSON payload under KEY_EXTRAS.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.meldebex.pike.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_NOTIFICATION_ID = "notifactionId";

    // 首页
    public static final int TAB_RECOMMEND = 0;
    // 选车
    public static final int TAB_SELECT_CAR = 1;
    // 降价
    public static final int TAB_REDUCE_PRICE = 2;
    /**
     * Index 3 is used here only to look up buyNewCarFragment by tag. selectTab has no case for 3,
     * so selectTab(3) hides every tab fragment, shows none and commits, and the tab listener
     * ignores position 3.
     */
    public static final int TAB_MALL = 3;
    /**
     * Tags are taken by tab index, not by name. Index 2's tag is the one under which
     * choicenessFragment is added and found again, and index 4 is the me tab. Looking fragments up
     * by these tags after recreation lets selectTab show them instead of adding second copies.
     */
    private static final String[] FRAGMENT_TAGS = {"recommendFragment", "selectCarFragment",
            "reducePriceFragment", "mallFragment", "meFragment"};
    /**
     * Stored province name followed by city name, set in initFragments and put into the local maps
     * built in several click handlers. For example, "广东" and "深圳" give "广东深圳", and with neither
     * key stored the result is "北京".
     */
    private String city;
    public AlphaTabsIndicator tabsIndicator;
    private RecommendFragment1 recommendFragment;
    private SelectCarFragment selectCarFragment;
    private ReducePriceFragment reducePriceFragment;
    private CommunityFragment communityFragment;
    private ChoicenessFragment choicenessFragment;
    private BuyNewCarFragment buyNewCarFragment;
    private MeFragment meFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private SplashFragment splashFragment;
    /**
     * Parameter map shared by loadIndexAd, initPushAndLogin, loadUserInfo and loginWithToken. Each
     * of them clears it before filling it, so its contents are only those of the request built
     * most recently.
     */
    public HashMap<String, String> paramsMap = new HashMap();
    public AlphaTabView alphaTabView;
    private AlphaTabView choicenessTab;
    /**
     * Used only by loadHomeAd, which is called from a background thread in onSplashFinished; it is
     * separate from paramsMap.
     */
    public HashMap<String, String> homeAdParams = new HashMap();
    /**
     * Login fields. deviceId is set in initPushAndLogin and fromChannel in initFragments. The rest
     * are filled by loginWithWeixin's onComplete and read by startLoginOrRegister and
     * loginWithToken, and they stay null until a WEIXIN authorisation has completed.
     */
    private String sessionId, deviceId, nickname, gender, avatarUrl, openId, unionId, loginType, adJumpUrl, fromChannel;
    private DownloadBuilder downloadBuilder;
    /**
     * Used only by the oauth post in loginWithWeixin.
     */
    private HashMap<String, String> thirdPartyParams = new HashMap();
    private AppInfo appInfo;
    private Register registerResponse;
    /**
     * Endpoint used for the pushalias post in initPushAndLogin.
     */
    private String apiUrl = "https://api.carapp.example/c4/user-v1/execute";
    /**
     * localVersionCode is the installed version from AppInfoUtil. cachedVersionCode is the stored
     * "code" preference, default 1. onSplashFinished compares the two, and checkAppVersion
     * compares localVersionCode with the server's version.
     */
    private int localVersionCode, cachedVersionCode;
    private Dialog loadingDialog;
    private Transition enterTransition;

    /**
     * Its visibility is the guard for onSplashFinished: once it is GONE, further calls return
     * immediately.
     */
    public FrameLayout splashContainer;//关于广告的
    private View adLayout, messageLayout;
    private CircleImageView adImage;
    private ImageView deleteImage;
    /**
     * Read by selectTab, together with the splash thumbnail URL, to decide whether adLayout
     * appears on the recommend tab.
     */
    private boolean isAdVisible = true;
    private int screenWidth, screenHeight;
    /**
     * The set started by animateToTarget. It is cancelled when a new one starts and reset to null
     * by both end and cancel, so at most one of these sets moves the target view at a time.
     */
    private Animator currentAnimator;
    private List<AdPager.DataBean> adData;
    /**
     * Last index passed to selectTab. It starts at 0 and is restored from the saved Bundle in
     * onCreate.
     */
    private int prevSelIndex = 0;
    private ImageView messageIcon, messageImage;
    private Context appContext;
    private Runnable pendingRunnable;
    private Handler handler;
    private TextView messageName, messageType, messageContent;
    private MessageReceiver messageReceiver;
    private NetWorkReceiver netWorkReceiver;
    /**
     * The dialog most recently created by showGiftDialog; onDestroy dismisses it if it is still
     * set.
     */
    private CustomDialog giftDialog;
    /**
     * Created once and reused. Each showGiftDialog call sets its background, message and buttons
     * again before creating a new dialog.
     */
    private CustomDialog.Builder giftDialogBuilder;

    //版本更新
    private void showUpdateDialog(AppInfo appInfo) {
        // downloadOnly is given UIData built from the AppInfo already fetched by checkAppVersion.
        // Title, content and update type reach the custom dialog from createVersionDialogListener
        // through that UIData.
        downloadBuilder = AllenVersionChecker.getInstance()
                .downloadOnly(buildUIData(appInfo));
        // The APK is downloaded again even if a file from an earlier mission is already at the
        // download path.
        downloadBuilder.setForceRedownload(true);
        downloadBuilder.setNotificationBuilder(createNotificationBuilder());
        downloadBuilder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                //取消回调
            }
        });

        // No progress dialog is shown; download progress appears only through the notification
        // from createNotificationBuilder.
        downloadBuilder.setShowDownloadingDialog(false);
        downloadBuilder.setCustomVersionDialogListener(createVersionDialogListener());
        // The APK is written under external storage. onSplashFinished requests the STORAGE
        // permission group just before it calls checkAppVersion, but that request is asynchronous.
        downloadBuilder.setDownloadAPKPath(Environment.getExternalStorageDirectory() + "/ALLEN/AllenVersionPath2/");
        // Starts the mission bound to this activity; onDestroy cancels every mission for this
        // activity through cancelAllMission.
        downloadBuilder.executeMission(this);
    }

    /**
     * Moves targetView to originalView's on-screen bounds, scaling it by the width ratio over 500
     * ms, then hides targetView and makes originalView fully opaque. Both views must be laid out
     * so their visible rectangles are not empty.
     */
    private void animateToTarget(final View targetView, final View originalView) {
        // Cancelling fires the previous set's onAnimationCancel, which resets the views and clears
        // the field before the new set starts.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        // Calculate the starting and ending bounds for the animation.
        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();

        // The start bounds are the global visible rectangle of the thumbnail, and the
        // final bounds are the global visible rectangle of the container view. Also
        // set the container view's offset as the origin for the bounds, since that's
        // the origin for the positioning animation properties (X, Y).
        originalView.getGlobalVisibleRect(startBounds);
        findViewById(R.id.container)
                .getGlobalVisibleRect(finalBounds, globalOffset);
        // Both rectangles are moved into the container's coordinates, which are the ones View.X
        // and View.Y use. For example, with a container offset of (0, 72) and a thumbnail top of
        // 300, startBounds.top becomes 228.
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        // Calculate the scaling factor from the width ratio.
        float startScale = (float) startBounds.width() / finalBounds.width();
        // Construct and run the parallel animation of the four translation and scale properties
        // (X, Y, SCALE_X, and SCALE_Y).
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(targetView, View.X, startBounds.left))
                .with(ObjectAnimator.ofFloat(targetView, View.Y, startBounds.top))
                .with(ObjectAnimator.ofFloat(targetView, View.SCALE_X, startScale))
                .with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, startScale));
        // All four property animators share this 500 ms duration and the decelerate curve, so the
        // view slows down as it reaches the thumbnail.
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        // End and cancel do the same reset, so the views end in the same state whether the set
        // finishes or is cut short by a later call.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                originalView.setAlpha(1f);
                targetView.setVisibility(View.GONE);
                currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                originalView.setAlpha(1f);
                targetView.setVisibility(View.GONE);
                currentAnimator = null;
            }
        });
        set.start();
        // Stored after start so that the next call, or a cancel, can stop this set.
        currentAnimator = set;
    }

    //检查版本
    private void checkAppVersion() {
        // Request id 277. The server's version string is parsed as an int, and a non-numeric value
        // makes parseInt throw NumberFormatException inside this callback. A request error does
        // nothing and is not retried.
        HttpLoader.get("https://api.carapp.example/c4/data-v1/execute?act=version-check&type=android", null,
                AppInfo.class, 277, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int whichRequest, RBResponse response) {
                        appInfo = (AppInfo) response;
                        int cloudVersionCode = Integer.parseInt(appInfo.getData().getVersion());
                        // Logs both codes with no separator, so 104 and 105 print as "104105".
                        LogUtils.e(localVersionCode + "" + cloudVersionCode);
                        // Only a strictly higher server version starts the update. For example,
                        // server 105 against installed 104 shows the dialog, while 104 against 104
                        // does not.
                        if (cloudVersionCode > localVersionCode) {
                            showUpdateDialog(appInfo);
                        }
                    }

                    @Override
                    public void onGetResponseError(int whichRequest, VolleyError error) {

                    }
                });
    }

    private UIData buildUIData(AppInfo appInfo) {
        // Maps the server fields one to one. The update type string is kept as it is, and
        // createVersionDialogListener reads it to choose between optional and forced update.
        UIData uiData = UIData.create();
        uiData.setTitle(appInfo.getData().getTitle());
        uiData.setDownloadUrl(appInfo.getData().getAppurl());
        uiData.setContent(appInfo.getData().getDesc());
        uiData.setUpdateType(appInfo.getData().getUpdate_type());
        return uiData;
    }

    //自定义更新弹框
    private CustomVersionDialogListener createVersionDialogListener() {
        // The version checker calls this to build its dialog, passing the UIData from buildUIData,
        // and the returned BaseDialog is shown with the layout's views filled in.
        return new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(final Context context, UIData versionBundle) {
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.version_dialog_layout);
                TextView tvMsg = (TextView) baseDialog.findViewById(R.id.tv_msg);
                TextView tvTitle = (TextView) baseDialog.findViewById(R.id.tv_title);
                Button btnCancel = (Button) baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                tvMsg.setText(versionBundle.getContent());
                tvTitle.setText(versionBundle.getTitle());
                // Update type "0" shows the cancel button and only blocks dismissal by touching
                // outside the dialog. Any other value hides cancel and makes the whole dialog
                // uncancelable, back key included, so the user can only start the update.
                if (versionBundle.getUpdateType().equals("0")) {//不强制更新
                    btnCancel.setVisibility(View.VISIBLE);
                    baseDialog.setCanceledOnTouchOutside(false);
                } else {
                    btnCancel.setVisibility(View.GONE);
                    baseDialog.setCancelable(false);
                }
                return baseDialog;
            }
        };
    }

    private NotificationBuilder createNotificationBuilder() {
        // Notification shown while the APK downloads, since the downloading dialog is turned off
        // in showUpdateDialog. It uses the app icon and plays the ringtone.
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.icon)
                .setTicker("正在下载。。。")
                .setContentTitle("汽车资讯")
                .setContentText(getString(R.string.custom_content_text));
    }

    /**
     * Opened from the custom back button on the one-tap auth page built in buildAuthPageConfig.
     * Continuing only closes this dialog and leaves the auth page open. Giving up closes this
     * dialog and also the auth page.
     */
    private void showGiftDialog(Context context) {
        if (giftDialogBuilder == null)
            giftDialogBuilder = new CustomDialog.Builder(context);
        giftDialogBuilder.setBackground(getResources().getDrawable(R.drawable.background_ec3035));
        giftDialogBuilder.setMessage("您现在离开，200元新人礼无法存入账户");
        giftDialogBuilder.setPositiveButton("继续领取", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The field refers to the dialog created by the latest call, so this dismisses the
                // dialog currently on screen.
                giftDialog.dismiss();
                giftDialog = null;
                Map map = new HashMap();
                map.put("city", city);
                map.put("model", AppInfoUtil.getPhoneModel(MainActivity.this));
                map.put("type", "gift_continue");
            }
        });
        giftDialogBuilder.setNegativeButton("放弃礼品", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                giftDialog.dismiss();
                Map map = new HashMap();
                map.put("city", city);
                map.put("model", AppInfoUtil.getPhoneModel(MainActivity.this));
                map.put("type", "gift_abandon");
                // Closes the verify SDK's auth page opened by loginAuth in startLoginOrRegister.
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });
        // A new dialog is created on every call from the reused builder, and the field is replaced
        // with it.
        giftDialog = giftDialogBuilder.create();
        giftDialog.show();
    }

    /**
     * Moves targetView towards originalView's screen position and then hides it. When type is not
     * 1, x and y are animated from 0 to that position over 500 ms while the view fades out. When
     * type is 1, the view only shrinks around a pivot derived from originalView's margins, and the
     * recommend banner video then resumes at the splash's playPosition.
     */
    private void animateViewToTarget(final View targetView, View orginialView, int type) {
        int[] originalPos = new int[2];
        // Screen coordinates of originalView. They become the end values for x and y and also feed
        // the pivotY divisor in the type-1 branch.
        orginialView.getLocationOnScreen(originalPos);
        final int xDelta = originalPos[0];
        final int yDelta = originalPos[1];
        if (type != 1) {
            ValueAnimator xAnimator = ValueAnimator.ofFloat(0, xDelta);
            xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    targetView.setX(value);
                }
            });
            xAnimator.setDuration(500);
            xAnimator.start();

            // Runs in parallel with the x animator with the same duration, so both axes arrive at
            // the same moment.
            final ValueAnimator yAnimator = ValueAnimator.ofFloat(0, yDelta);
            yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    targetView.setY(value);
                }
            });
            yAnimator.setDuration(500);
            yAnimator.start();
            // Only the x animator's end hides the view, and since both animators last 500 ms this
            // happens when the movement finishes.
            xAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the listeners first means a later start of this animator would not
                    // run this hiding step again.
                    animation.removeAllListeners();
                    targetView.clearAnimation();
                    targetView.setVisibility(View.GONE);
                    if (type == 1)
                        recommendFragment.playBannerVideo(splashFragment.playPosition);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            float xRatio = xDelta / screenWidth;
            float yRatio = yDelta / screenHeight;
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, xRatio, 1, yRatio, xDelta, yDelta);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setDuration(500);
            // Keeps the faded, scaled end state on screen until the x animator's end clears the
            // animation and hides the view.
            animationSet.setFillAfter(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            targetView.startAnimation(animationSet);
        } else {
            // 虚拟导航键高度
            int id = getResources().getIdentifier("navigation_bar_height_landscape", "dimen", "android");
            getResources().getDimensionPixelSize(id);
            //
            float smallImageWith = orginialView.getWidth();
            float smallImagerHeight = orginialView.getHeight();
            float targetImageWidth = targetView.getWidth();
            float targetImageHeight = targetView.getHeight();

            // The target shrinks to 90% of the size ratio. For example, a 300x200 original and a
            // 1080x1920 target give x scale 0.9 × 0.2778 = 0.25 and y scale 0.9 × 0.1042 = 0.094.
            float scaleWidhtValue = smallImageWith / targetImageWidth;
            float widthSorce = 0.9f * scaleWidhtValue;
            float scaleheightValue = smallImagerHeight / targetImageHeight;
            float heightSorce = 0.9f * scaleheightValue;
            //
            ViewGroup.LayoutParams originLayoutparams = orginialView.getLayoutParams();
            ViewGroup.MarginLayoutParams margin;
            // Layout params without margins are wrapped in a new MarginLayoutParams that copies
            // only width and height, so every margin read below is then 0.
            if (originLayoutparams instanceof ViewGroup.MarginLayoutParams) {
                margin = (ViewGroup.MarginLayoutParams) originLayoutparams;
            } else {
                margin = new ViewGroup.MarginLayoutParams(originLayoutparams);
            }
            int bottomMargin = margin.bottomMargin;
            int leftMargin = margin.leftMargin;
            int topMargin = margin.topMargin;
            // Pivots are fractions of the target's size. With leftMargin 30, pivotX = (30 + 150) /
            // 1080 = 0.167. With topMargin 40 and yDelta 600, pivotY = (40 + 100) / (1920 − 600) =
            // 0.106.
            float pivotX = (leftMargin + smallImageWith / 2) / targetImageWidth;
            float pivotY = (topMargin + smallImagerHeight / 2) / (targetImageHeight - yDelta);
            ScaleAnimation scaleAnim = new ScaleAnimation(1, widthSorce, 1, heightSorce,
                    Animation.RELATIVE_TO_SELF, pivotX,
                    Animation.RELATIVE_TO_SELF, pivotY);
            // Keeps the shrunken state until onAnimationEnd clears the animation and hides the
            // view.
            scaleAnim.setFillAfter(true);
            scaleAnim.setRepeatCount(0);
            scaleAnim.setDuration(500);
            targetView.startAnimation(scaleAnim);
            scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation.cancel();
                    targetView.clearAnimation();
                    targetView.setVisibility(View.GONE);
                    // This branch needs recommendFragment and splashFragment to be non-null, since
                    // the banner video resumes at the splash fragment's playPosition.
                    if (type == 1)
                        recommendFragment.playBannerVideo(splashFragment.playPosition);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    //获取首页广告弹框
    private void loadIndexAd() {
        // Request id 370, sent only from initPushAndLogin when no session_id is stored. The whole
        // list is kept in adData because openCommunityDetail later reads its first item, so that
        // flow depends on this response having at least one item.
        paramsMap.clear();
        paramsMap.put("act", "get-ad");
        paramsMap.put("pos", "indexlayer");
        paramsMap.put("device_id", deviceId);
        HttpLoader.get("https://api.carapp.example/c4/data-v1/execute", paramsMap, AdPager.class, 370, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int whichRequest, RBResponse response) {
                AdPager adPager = (AdPager) response;
                adData = adPager.getData();
                // Null or empty data, and a response that arrives after destroy, all take the else
                // branch, which clears "ad_pic".
                if (adPager.getData() != null && adData.size() > 0 && !isDestroyed()) {
                    final BottomDialog1 bottomDialog = BottomDialog1.create(getSupportFragmentManager());
                    bottomDialog.setLayoutRes(R.layout.ad_dialog_layout)
                            .setViewListener(new BottomDialog1.ViewListener() {
                                @Override
                                public void bindView(View v) {
                                    ImageView im = v.findViewById(R.id.iv_ad);
                                    ImageView close = v.findViewById(R.id.close);
                                    // Only the first item is shown. skipMemoryCache makes Glide
                                    // load the image without using its memory cache.
                                    Glide.with(MainActivity.this).load(adData.get(0).getPic()).skipMemoryCache(true).into(im);
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bottomDialog.dismiss();
                                            Map map = new HashMap();
                                            map.put("city", city);
                                            map.put("model", AppInfoUtil.getPhoneModel(MainActivity.this));
                                            map.put("type", "android_index_layer");
                                        }
                                    });
                                    im.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Stores the item's second picture and its toString
                                            // form. The "ad" key is cleared again when the auth
                                            // page reports event 1.
                                            SharedPreferencesUitl.putString(getApplicationContext(), "ad_pic", adData.get(0).getPic2());
                                            SharedPreferencesUitl.putString(getApplicationContext(), "ad", adData.get(0).toString());
                                            bottomDialog.dismiss();
                                            //收集数据
                                            Map map = new HashMap();
                                            map.put("city", city);
                                            map.put("model", AppInfoUtil.getPhoneModel(MainActivity.this));
                                            map.put("type", "android_index_layer");
                                            // With the WEIXIN app installed, the user goes through
                                            // its authorisation first; otherwise the verify SDK or
                                            // login screen opens with no oauth data.
                                            if (AppInfoUtil.isWeixinInstalled(MainActivity.this)) {
                                                loginWithWeixin();
                                            } else {
                                                startLoginOrRegister(false);
                                            }
                                        }
                                    });
                                }
                            }).setDimAmount(0.4f).setCancelOutside(false).show();
                    // Together with setCancelOutside(false), this leaves the close button and the
                    // image as the only ways to dismiss the dialog.
                    bottomDialog.setCancelable(false);
                } else {
                    SharedPreferencesUitl.putString(getApplicationContext(), "ad_pic", "");
                }
            }

            @Override
            public void onGetResponseError(int whichRequest, VolleyError error) {

            }
        });
    }

    //获取首页广告弹框
    private void loadHomeAd() {
        // Request id 380, with the "from" value set to the channel read in initFragments.
        // onSplashFinished calls this from a background thread after a one-second sleep.
        homeAdParams.clear();
        homeAdParams.put("act", "get-ad");
        homeAdParams.put("pos", "homelayer");
        homeAdParams.put("device_id", deviceId);
        homeAdParams.put("from", fromChannel);
        HttpLoader.get("https://api.carapp.example/c4/data-v1/execute", homeAdParams, HomeAdPager.class, 380, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int whichRequest, RBResponse response) {
                HomeAdPager homeAdPager = (HomeAdPager) response;
                final List<HomeAdPager.DataBean> items = homeAdPager.getData();
                // The answer may come after the activity is gone (it is asked a second after the splash).
                if (items.size() > 0 && !isDestroyed()) {
                    final BottomDialog1 bottomDialog = BottomDialog1.create(getSupportFragmentManager());
                    bottomDialog.setLayoutRes(R.layout.home_ad_dialog_layout)
                            .setViewListener(new BottomDialog1.ViewListener() {
                                @Override
                                public void bindView(View v) {
                                    ImageView im = v.findViewById(R.id.iv_ad);
                                    ImageView close = v.findViewById(R.id.close);
                                    // Saved when the dialog view is bound and read when the image
                                    // is tapped, so the tap opens the first item's URL.
                                    adJumpUrl = items.get(0).getUrl();
                                    Glide.with(MainActivity.this).load(items.get(0).getPic()).skipMemoryCache(true).into(im);
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bottomDialog.dismiss();
                                        }
                                    });
                                    im.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(MainActivity.this, BaseStaticPageActivity.class);
                                            String jumpUrl = adJumpUrl;
                                            // The channel is appended with the right separator.
                                            // For example, "abc?id=3" becomes "abc?id=3&from="
                                            // plus the channel, and "abc" becomes "abc?from=" plus
                                            // the channel.
                                            if (jumpUrl.indexOf("?") >= 0) {
                                                jumpUrl += "&from=" + fromChannel;
                                            } else {
                                                jumpUrl += "?from=" + fromChannel;
                                            }
                                            intent.putExtra("url", jumpUrl);
                                            intent.putExtra("title", items.get(0).getTitle());
                                            startActivity(intent);
                                            // Opens the page with the same open_in and open_out
                                            // animations as the other screens started from here.
                                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                        }
                                    });
                                }
                            }).setDimAmount(0.4f).setCancelOutside(false).show();
                    // Only the close button or an image tap dismisses this dialog.
                    bottomDialog.setCancelable(false);
                } else {
                    // An empty home ad list also clears the stored "ad_pic".
                    SharedPreferencesUitl.putString(getApplicationContext(), "ad_pic", "");
                }
            }

            @Override
            public void onGetResponseError(int whichRequest, VolleyError error) {
            }
        });
    }

    /**
     * The four fragments that selectTab can add are hidden here, and the price-cut page that
     * getReducePriceFragment adds. Other fragment fields are never added and are not touched.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (recommendFragment != null)
            transaction.hide(recommendFragment);
        if (meFragment != null)
            transaction.hide(meFragment);
        if (choicenessFragment != null)
            transaction.hide(choicenessFragment);
        if (selectCarFragment != null)
            transaction.hide(selectCarFragment);
        if (reducePriceFragment != null)
            transaction.hide(reducePriceFragment);
    }

    private void initFragments() {
        // fragmentManager is set first, and selectTab relies on it, as onSplashFinished does
        // through the null check.
        fragmentManager = getSupportFragmentManager();
        setupTabListener();
        // Fragments restored after recreation are found by tag so that selectTab shows them
        // instead of adding copies. On a fresh start every lookup returns null.
        selectCarFragment = (SelectCarFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAGS[TAB_SELECT_CAR]);
        recommendFragment = (RecommendFragment1) fragmentManager.findFragmentByTag(FRAGMENT_TAGS[TAB_RECOMMEND]);
        // choicenessFragment is looked up under the TAB_REDUCE_PRICE tag, the same tag selectTab
        // uses when adding it. reducePriceFragment has no tag and is not looked up.
        choicenessFragment = (ChoicenessFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAGS[TAB_REDUCE_PRICE]);
        buyNewCarFragment = (BuyNewCarFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAGS[TAB_MALL]);
        meFragment = (MeFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAGS[4]);
        // The indicator is moved as well, so the highlighted tab matches the fragment that
        // selectTab shows.
        tabsIndicator.setTabCurrenItem(prevSelIndex);
        selectTab(prevSelIndex);
        // "other_type" is reset to "-1" every time the fragments are initialised.
        SharedPreferencesUitl.putString(getBaseContext(), "other_type", "-1");
        city = SharedPreferencesUitl.getString(getBaseContext(), "provincename", "北京")
                + SharedPreferencesUitl.getString(getBaseContext(), "cityname", "");
        // Defaults to 1 when "code" has never been stored. onSplashFinished compares it with
        // localVersionCode.
        cachedVersionCode = SharedPreferencesUitl.getInt(getApplicationContext(), "code", 1);
        localVersionCode = AppInfoUtil.getVersionCode(getApplicationContext());

        fromChannel = AppInfoUtil.getChannel(AutomakerApplication.getAppContext());
        // Runs after fromChannel is read and before deviceId is needed by the ad requests, because
        // deviceId is set inside initPushAndLogin.
        initPushAndLogin();
        CollectionActionUtils.collectAction(this, "add_user", "");
    }

    private void initPushAndLogin() {
        // An empty session_id means signed out. That case decides both the user-info and
        // push-alias requests below and the preLogin-plus-index-ad branch.
        sessionId = SharedPreferencesUitl.getString(getApplicationContext(), "session_id", "");
        String reg_id = JPushInterface.getRegistrationID(getApplicationContext());
        deviceId = AppInfoUtil.getDeviceId(this);
        if (!sessionId.equals("")) {
            loadUserInfo();
            paramsMap.clear();
            paramsMap.put("act", "pushalias");
            paramsMap.put("type", "set");
            paramsMap.put("reg_id", reg_id);
            // Request id 348 ties the JPush registration id to the signed-in user. Both the
            // response and any error are ignored.
            HttpLoader.post(apiUrl, paramsMap, PushMessageBean.class, 348, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int whichRequest, RBResponse response) {
                }

                @Override
                public void onGetResponseError(int whichRequest, VolleyError error) {

                }
            });
        }
        // Registered whether or not a session exists. onDestroy unregisters it.
        registerMessageReceiver();
        // Both ad keys are cleared at start, so only a tap on this session's index ad fills them
        // again.
        SharedPreferencesUitl.putString(getApplicationContext(), "ad_pic", "");
        SharedPreferencesUitl.putString(getApplicationContext(), "ad", "");
        if (sessionId.equals("")) {
            // Preloads the one-tap login with a 3000 ms timeout before the index ad can lead to
            // loginAuth. Its result is not checked.
            JVerificationInterface.preLogin(this, 3000, new PreLoginListener() {
                @Override
                public void onResult(int code, String message) {
                }
            });
            loadIndexAd();
        }
    }


    //注册消息接收器
    public void registerMessageReceiver() {
        // Each call creates a new receiver and registers it with the app's own
        // LocalBroadcastManager for MESSAGE_RECEIVED_ACTION only.
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    //开启消息盒子
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored. For this action the extras JSON is parsed into a
            // MessageBean.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                // Defaults to 0 when the sender gave no notification id.
                int notifactionId = intent.getIntExtra(KEY_NOTIFICATION_ID, 0);
                final String messages = intent.getStringExtra(KEY_EXTRAS);
                MessageBean messageBean = GsonUtil.fromJson(messages, MessageBean.class);
                // A toast appears only for messages whose is_global is "0" and only while the
                // "messageStatus" setting is on, which is the default when it was never stored.
                if (messageBean.getIs_global().equals("0") && SharedPreferencesUitl.getBoolean(getApplicationContext(), "messageStatus", true)) {
                    PushToast.getInstance().init(getApplicationContext());
                    PushToast.getInstance().show(MainActivity.this, messageBean, notifactionId);
                }
                // Signed-in users get their user info reloaded, so the red dots follow new
                // messages.
                if (!sessionId.equals("")) {
                    loadUserInfo();
                }
                LogUtils.e(messages);
            }
        }
    }


    private void loadUserInfo() {
        // Request id 349. The trailing true is passed through to HttpLoader.get.
        paramsMap.clear();
        paramsMap.put("act", "get-user-info");
        HttpLoader.get("https://api.carapp.example/c4/data-v1/execute", paramsMap, User.class, 349, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int whichRequest, RBResponse response) {
                User user = (User) response;
                // Code 202 triggers a relogin; once it answers, session_id is reread and the
                // request asked again.
                if (user.getCode() == 202) {
                    new ReLogin().relogin(getApplicationContext(), new Runnable() {
                        @Override
                        public void run() {
                            sessionId = SharedPreferencesUitl.getString(getApplicationContext(), "session_id", "");
                            loadUserInfo();
                        }
                    });
                } else {
                    // The dot is set only when the me fragment exists and its view is created;
                    // otherwise that step is skipped.
                    if (user.getData().isFouceMessage() && meFragment != null
                            && meFragment.getView() != null) {
                        View view = meFragment.getView();
                        View dotView = view.findViewById(R.id.iv_dot);
                        dotView.setVisibility(View.VISIBLE);
                    }
                    // The non-short-circuit | calls both getters but gives the same result as ||.
                    // The tab 4 point shows while either flag is set and is removed when both are
                    // false.
                    if (user.getData().isNewMessage() | user.getData().isFouceMessage()) {
                        alphaTabView.showPoint();
                    } else {
                        alphaTabView.removeShow();
                    }
                }
            }

            @Override
            public void onGetResponseError(int whichRequest, VolleyError error) {
            }
        }, true);
    }

    private JVerifyUIConfig buildAuthPageConfig() {
        // Builds the verify SDK's auth page. The SDK's own back button is hidden, so the custom
        // returnBtn added as a nav control is the back control, and tapping it opens
        // showGiftDialog.
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        ImageView returnBtn = new ImageView(this);
        returnBtn.setImageResource(R.drawable.jg_return);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        returnBtn.setLayoutParams(params);
        // The margin is set on the same params object after the first setLayoutParams, and setting
        // them again requests a new layout with the 16 dp left margin.
        params.setMargins(UIUtils.dp2px(16), 0, 0, 0);
        returnBtn.setLayoutParams(params);
        TextView textView = new TextView(this);
        textView.setTextSize(21);
        textView.setTextColor(getResources().getColor(R.color.color_050B25));
        textView.setText("恭喜您\n200元加油券领取成功");
        textView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams texts1LP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        texts1LP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The congratulation text sits 148 dp below the top of the page and spans its width,
        // centred.
        texts1LP.setMargins(0, UIUtils.dp2px(148), 0, 0);
        textView.setLayoutParams(texts1LP);
        // The string image paths are resource names that the SDK resolves itself.
        // setPrivacyState(false) starts the privacy box unchecked.
        configBuilder.setAuthBGImgPath("main_bg")
                .setStatusBarColorWithNav(true)
                .setNavColor(getResources().getColor(R.color.color_f9f9fc))
                .setNavText("新人礼领取")
                .setNavTextColor(getResources().getColor(R.color.color_050B25))
                .setNavTextSize(18)
                .setNavReturnImgPath("renturn")
                .setNavReturnBtnHidden(true)
                .setNavReturnBtnOffsetX(16)
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoHidden(false)
                .setNumberColor(getResources().getColor(R.color.color_050B25))//手机号码字体颜色
                .setNumberSize(18)//手机号码字体大小
                .setLogBtnText("存入我的账户")
                .setLogBtnHeight(44)
                .setLogBtnTextSize(16)
                .setLogBtnWidth(240)
                .setLogBtnTextColor(getResources().getColor(R.color.white))
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                .setAppPrivacyColor(0xFF666666, 0xFF0085D0)
                .setPrivacyTextSize(12)
                .setPrivacyWithBookTitleMark(true)
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")
                .setSloganHidden(true)
                .setLogoOffsetY(50)
                .setLogoImgPath("succeed")
                .setNumFieldOffsetY(284)
                .setLogBtnOffsetY(329)
                .setPrivacyState(false)
                .setNavTransparent(false)
                .setPrivacyOffsetY(35)
                .addCustomView(textView, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {

                    }
                })
                .addNavControlView(returnBtn, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Builds a local event map for the custom back button before the gift
                        // dialog opens on the auth page's context.
                        Map map = new HashMap();
                        map.put("city", city);
                        map.put("model", AppInfoUtil.getPhoneModel(MainActivity.this));
                        map.put("type", "new_close");
                        showGiftDialog(context);
                    }
                });
        return configBuilder.build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to finish the WEIXIN authorisation started in
        // loginWithWeixin and to call its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registration is needed for onEventMainThread to receive CloseAccountEvent. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        AndroidBug54971Workaround.assistActivity(findViewById(R.id.drawerlayout));
        Utils.setTranslucentStatusBar(this, false, true);
        messageLayout = findViewById(R.id.ll_message);
        messageImage = (ImageView) findViewById(R.id.iv_image);
        messageName = (TextView) findViewById(R.id.tv_name);
        messageType = (TextView) findViewById(R.id.tv_type);
        messageContent = (TextView) findViewById(R.id.tv_content);
        messageIcon = (ImageView) findViewById(R.id.iv_r);
        splashContainer = (FrameLayout) findViewById(R.id.splash);//开屏广告图
        adImage = (CircleImageView) findViewById(R.id.ad_image);
        adLayout = findViewById(R.id.rl_ad_im);
        deleteImage = (ImageView) findViewById(R.id.im_delete);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        tabsIndicator = (AlphaTabsIndicator) findViewById(R.id.alphaIndicator);
        // Tab 4's view is kept for the red dot shown and removed by loadUserInfo. Its point starts
        // hidden.
        alphaTabView = tabsIndicator.getTabView(4);
        choicenessTab = tabsIndicator.getTabView(TAB_REDUCE_PRICE);
        alphaTabView.removeShow();
        // The drawer starts locked closed, so the user cannot swipe it open. 0xffffff as the scrim
        // has a zero alpha byte, so the scrim draws nothing.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(0xffffff);
        // After recreation the splash fragment is back already under its tag.
        splashFragment = (SplashFragment) getSupportFragmentManager().findFragmentByTag("splash");
        if (splashFragment == null) {
            splashFragment = new SplashFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.splash, splashFragment, "splash").commit();
        }
        JRightFragment jRightFragment = new JRightFragment();
        // replace puts a new right-panel fragment in R.id.right on every create, under the tag
        // that getJRightFragment reads.
        getSupportFragmentManager().beginTransaction().replace(R.id.right, jRightFragment, "jBrandRightFragment").commit();
        setupEnterTransition();
        netWorkReceiver = new NetWorkReceiver();
        // Registered with the activity context for connectivity changes; onDestroy unregisters it.
        registerReceiver(netWorkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Restored before initFragments can call selectTab with it.
        if (savedInstanceState != null) {
            prevSelIndex = savedInstanceState.getInt(PREV_SELINDEX_KEY, prevSelIndex);
        }
        // isBaseAPP defaults to true, which defers the fragments to onSplashFinished. A stored
        // false builds them now.
        if (!SharedPreferencesUitl.getBoolean(getApplicationContext(), "isBaseAPP", true)) {
            initFragments();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the destroyed activity's layout is not held through the
        // class.
        drawerLayout = null;
        if (giftDialog != null)
            giftDialog.dismiss();
        giftDialog = null;
        UMShareAPI.get(this).release();
        CarMarkAttentionUtil.release();
        ListPlayer.getInstance().release();
        HomeListPlayer.getInstance().release();
        // Unregisters the two receivers registered in initPushAndLogin and onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        unregisterReceiver(netWorkReceiver);
        // The PushToast singleton outlives this activity, so its context, activity and view
        // references are cleared here.
        PushToast.getInstance().context = null;
        PushToast.getInstance().activity = null;
        PushToast.getInstance().view = null;
        AllenVersionChecker.getInstance()
                .cancelAllMission(this);
        EventBus.getDefault().unregister(this);
        // recommendFragment may never have been created, so it is checked; splashFragment is
        // always set in onCreate.
        if (recommendFragment != null)
            recommendFragment.videoView.release();
        splashFragment.videoView.release();
    }

    /**
     * EventBus 2 delivers events on the main thread to methods with this name. A CloseAccountEvent
     * finishes the activity.
     */
    public void onEventMainThread(CloseAccountEvent message) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the right drawer open only closes the drawer. Otherwise a first press shows
        // the hint, and a second press within 2000 ms exits. For example, presses at 10,000 and
        // 11,500 ms exit, while 10,000 and 12,500 show the hint again and restart the timer. All
        // three paths return true, so the key never reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawers();
            } else if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                UIUtils.showToast(UIUtils.getString(R.string.exit_hint));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                drawerLayout = null;
                finish();
                // After finish, the application's onTerminate is called directly.
                AutomakerApplication.getInstance().onTerminate();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent instead of the one that
        // started the activity.
        setIntent(intent);
        getIntent().putExtras(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and shows the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the tab index is in the Bundle saved for recreation.
        outState.putInt(PREV_SELINDEX_KEY, prevSelIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Called when the splash ends. initFragments must have run first (in onCreate when isBaseAPP is
     * stored false, otherwise here, once), because it sets fragmentManager and the tab listener
     * that the selectTab(TAB_RECOMMEND) below relies on.
     */
    public void onSplashFinished(int type) {
        // Skip, an ad tap and the countdown each end the splash; only the first one counts.
        if (splashContainer.getVisibility() == View.GONE)
            return;
        if (fragmentManager == null)
            initFragments();
        // XXPermissions鉴权
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The toast appears only when the denial is permanent; an ordinary denial
                        // passes silently.
                        if (never) {
                            Toast.makeText(MainActivity.this, "请开启读写权限，以保证正常使用", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                    }
                });
        // Forces the recommend tab when the installed version differs from the stored "code". With
        // no stored code, that value is 1, so for example installed 104 shows the recommend tab.
        // This method does not store a new code.
        if (localVersionCode != cachedVersionCode) {
            tabsIndicator.setTabCurrenItem(TAB_RECOMMEND);
            selectTab(TAB_RECOMMEND);
        }
        checkAppVersion();
        // The background thread sleeps 1000 ms and then calls loadHomeAd from that thread. An
        // interrupt skips the home ad.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    loadHomeAd();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Hiding the container turns on the guard at the top, so later skip, tap or countdown
        // calls return at once.
        splashContainer.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        // Calls the fragment's onDestroy directly; the fragment stays added under the "splash"
        // tag.
        splashFragment.onDestroy();
    }

    /**
     * 切换不同tabFragment
     *
     * @param index
     */
    public void selectTab(int index) {
        // Stored first, so saved state holds the latest choice even when the transaction below is
        // lost.
        prevSelIndex = index;
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        // adLayout appears only on tab 0, and only when the splash has a non-empty pic3ThumbUrl
        // and isAdVisible is true. Before recommendFragment exists, adLayout is left as it is.
        if (recommendFragment != null) {
            if (index == TAB_RECOMMEND && !splashFragment.pic3ThumbUrl.equals("") && isAdVisible) {
                adLayout.setVisibility(View.VISIBLE);
            } else {
                adLayout.setVisibility(View.GONE);
            }
        }
        // Each case adds its fragment under its tag the first time and shows it afterwards. Tabs 0
        // and 2 turn on dark status bar mode, and tabs 1 and 4 turn it off.
        switch (index) {
            // 首页
            case TAB_RECOMMEND:
                if (recommendFragment == null) {
                    recommendFragment = new RecommendFragment1();
                    fragmentTransaction.add(R.id.content, recommendFragment,
                            FRAGMENT_TAGS[TAB_RECOMMEND]);
                } else {
                    fragmentTransaction.show(recommendFragment);
                }
                Utils.setStatusBarDarkMode(true, MainActivity.this);
                break;
            // 选车
            case TAB_SELECT_CAR:
                if (selectCarFragment == null) {
                    selectCarFragment = new SelectCarFragment();
                    fragmentTransaction.add(R.id.content, selectCarFragment,
                            FRAGMENT_TAGS[TAB_SELECT_CAR]);
                } else {
                    fragmentTransaction.show(selectCarFragment);
                }
                Utils.setStatusBarDarkMode(false, MainActivity.this);
                break;
            // 精选
            case TAB_REDUCE_PRICE:
                if (choicenessFragment == null) {
                    choicenessFragment = new ChoicenessFragment();
                    fragmentTransaction.add(R.id.content, choicenessFragment,
                            FRAGMENT_TAGS[TAB_REDUCE_PRICE]);
                } else {
                    fragmentTransaction.show(choicenessFragment);
                }
                Utils.setStatusBarDarkMode(true, MainActivity.this);
                break;
            // 我的
            case 4:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    fragmentTransaction.add(R.id.content, meFragment,
                            FRAGMENT_TAGS[4]);
                } else {
                    fragmentTransaction.show(meFragment);
                }
                Utils.setStatusBarDarkMode(false, MainActivity.this);
                break;
        }
        // Allows the commit after state is saved without an exception, but such a change is not
        // restored if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void setupDrawerListeners() {
        // The drawer stays locked closed by default. It is unlocked while open, so the user can
        // swipe it shut, and locked again once closed, so only code opens it.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        });
    }

    //注册tab点击事件
    private void setupTabListener() {
        // Positions 0, 1, 2 and 4 map to the same tab index; position 3 has no case and changes
        // nothing.
        tabsIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int position) {
                switch (position) {
                    case 0:
                        selectTab(TAB_RECOMMEND);
                        break;
                    case 1:
                        selectTab(TAB_SELECT_CAR);
                        break;
                    case 2:
                        selectTab(TAB_REDUCE_PRICE);
                        break;
                    case 4:
                        selectTab(4);
                        break;
                }
            }
        });
        // Initialises JPush here, which runs once per initFragments call.
        JPushInterface.init(getApplicationContext());
    }

    private void setupEnterTransition() {
        // Window enter transition inflated from the activity_fade resource.
        enterTransition = TransitionInflater.from(this).inflateTransition(R.transition.activity_fade);
        getWindow().setEnterTransition(enterTransition);
    }

    private void loginWithWeixin() {
        // Asks UMShareAPI for the WEIXIN profile. The result comes through onActivityResult.
        // onStart shows a loading dialog that every outcome closes.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (!isFinishing()) {
                    loadingDialog = null;
                    loadingDialog = LoadingDialogUtils.createLoadingDialog(MainActivity.this, "加载中...");
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                loginType = platform.toString();
                // For WEIXIN, uid becomes the union id and a separate openid is read. For any
                // other platform, uid becomes the open id and the union id is empty.
                if (platform.toString().equals("WEIXIN")) {
                    unionId = data.get("uid").toString();
                    openId = data.get("openid").toString();
                } else {
                    openId = data.get("uid").toString();
                    unionId = "";
                }
                nickname = data.get("name").toString();
                gender = data.get("gender").toString();
                avatarUrl = data.get("iconurl").toString();
                thirdPartyParams.clear();
                thirdPartyParams.put("act", "oauth");
                thirdPartyParams.put("device_id", deviceId);
                thirdPartyParams.put("type", loginType);
                thirdPartyParams.put("openid", openId);
                thirdPartyParams.put("nickname", nickname);
                thirdPartyParams.put("sex", gender);
                thirdPartyParams.put("avatarurl", avatarUrl);
                thirdPartyParams.put("unionid", unionId);
                // Request id 275 posts the oauth data. On code 200, a first login goes to
                // startLoginOrRegister(true), and a returning user has token, session_id,
                // meldebex_token and user_name stored and login and home-refresh events posted.
                HttpLoader.post("https://api.carapp.example/c4/user-v1/execute", thirdPartyParams, Register.class, 275, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int whichRequest, RBResponse response) {
                        registerResponse = (Register) response;
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        if (registerResponse.getCode() == 200) {
                            if (registerResponse.getData().isfirstlogin()) {
                                startLoginOrRegister(true);
                            } else {
                                SharedPreferencesUitl.putString(MainActivity.this, "token", registerResponse.getData().getToken());
                                SharedPreferencesUitl.putString(MainActivity.this, "session_id", registerResponse.getData().getSession_id());
                                SharedPreferencesUitl.putString(MainActivity.this, "meldebex_token", registerResponse.getData().getMeldebex_token());
                                SharedPreferencesUitl.putString(MainActivity.this, "user_name", registerResponse.getData().getUsername());
                                MyToast.showShortToast(AutomakerApplication.getAppContext(), "对不起，您不是新用户！登录成功");
                                EventBus.getDefault().post(new LoginEvent("更新"));
                                EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
                            }
                        } else {
                            // A non-200 code shows the server's message. The loading dialog was
                            // already closed above.
                            MyToast.showShortToast(AutomakerApplication.getAppContext(), registerResponse.getMessage());
                        }
                    }

                    @Override
                    public void onGetResponseError(int whichRequest, VolleyError error) {
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        MyToast.showShortToast(AutomakerApplication.getAppContext(), "登录失败，请检查网络");
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                LoadingDialogUtils.closeDialog(loadingDialog);
                MyToast.showShortToast(AutomakerApplication.getAppContext(), "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                LoadingDialogUtils.closeDialog(loadingDialog);
            }
        });
    }

    //跳入注册页面
    private void startLoginOrRegister(final boolean isOauth) {
        // When one-tap login is not available, oauth users go to CompletionDataActivity with the
        // WEIXIN profile fields, and others go to LoginActivity.
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            if (isOauth) {
                Intent intent = new Intent(MainActivity.this, CompletionDataActivity.class);
                intent.putExtra("type", loginType);
                intent.putExtra("nickname", nickname);
                intent.putExtra("avatarurl", avatarUrl);
                intent.putExtra("sex", gender);
                intent.putExtra("openid", openId);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            } else {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
            return;
        }
        // The custom UI must be set before loginAuth opens the page. The true argument is passed
        // through to loginAuth.
        JVerificationInterface.setCustomUIWithConfig(buildAuthPageConfig());
        JVerificationInterface.loginAuth(this, true, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // Code 6000 carries a login token in content, which loginWithToken posts to the
                // server.
                if (code == 6000) {
                    loginWithToken(content);
                }
                // 成功时 content 为登录令牌，不写入日志
                LogUtils.e("[" + code + "]message=" + (code == 6000 ? "***" : content) + ", operator=" + operator);
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                LogUtils.e("[onEvent]. [" + cmd + "]message=" + msg);
                // Event 8 shows the "领取中" loading dialog, which loginWithToken or
                // openCommunityDetail closes. Event 1 clears the stored "ad".
                if (cmd == 8) {
                    // runOnUiThread posts the dialog creation to the main thread, or runs it at
                    // once if it is already on it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog = null;
                            loadingDialog = LoadingDialogUtils.createLoadingDialog(MainActivity.this, "领取中...");
                            Map map = new HashMap();
                            map.put("city", city);
                            map.put("model", AppInfoUtil.getPhoneModel(MainActivity.this));
                            map.put("type", "new_deposit");
                        }
                    });
                } else if (cmd == 1) {
                    SharedPreferencesUitl.putString(getApplicationContext(), "ad", "");
                }
            }
        });
    }

    //一键登录成功后，用令牌登录
    public void loginWithToken(String token) {
        // Request id 276 reuses the oauth fields, which are still null when no WEIXIN
        // authorisation completed. On code 200 the loading dialog stays open until
        // openCommunityDetail's answer arrives.
        paramsMap.clear();
        paramsMap.put("act", "oauth");
        paramsMap.put("device_id", deviceId);
        paramsMap.put("type", loginType);
        paramsMap.put("openid", openId);
        paramsMap.put("nickname", nickname);
        paramsMap.put("sex", gender);
        paramsMap.put("avatarurl", avatarUrl);
        paramsMap.put("token", token);
        HttpLoader.post("https://api.carapp.example/c4/user-v1/execute", paramsMap, Register.class, 276, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int whichRequest, RBResponse response) {
                Register register = (Register) response;
                if (register.getCode() == 200) {
                    SharedPreferencesUitl.putString(MainActivity.this, "token", register.getData().getToken());
                    SharedPreferencesUitl.putString(MainActivity.this, "session_id", register.getData().getSession_id());
                    SharedPreferencesUitl.putString(MainActivity.this, "meldebex_token", register.getData().getMeldebex_token());
                    SharedPreferencesUitl.putString(MainActivity.this, "user_name", register.getData().getUsername());
                    EventBus.getDefault().post(new LoginEvent("更新"));
                    EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
                    // Runs only after the session values are stored and the login events are
                    // posted.
                    openCommunityDetail();
                } else {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    MyToast.showShortToast(MainActivity.this, register.getMessage());
                }
            }

            @Override
            public void onGetResponseError(int whichRequest, VolleyError error) {
                LoadingDialogUtils.closeDialog(loadingDialog);
            }
        });
    }

    //领取成功后，跳入社区详情
    public void openCommunityDetail() {
        // Request id 372 posts to the URL in the first index ad's cate field with no parameters,
        // so adData from loadIndexAd must hold at least one item. Any server answer opens the
        // detail page, and only the toast differs by code. A request error only closes the loading
        // dialog.
        HttpLoader.post(adData.get(0).getCate(), null, NewStatus.class, 372, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int whichRequest, RBResponse response) {
                NewStatus newStatus = (NewStatus) response;
                LoadingDialogUtils.closeDialog(loadingDialog);

                if (newStatus.getCode() == 200) {
                    MyToast.showShortToast(MainActivity.this, "恭喜您存入成功");
                } else {
                    MyToast.showShortToast(MainActivity.this, newStatus.getMessage());
                }
                Intent intent = new Intent(MainActivity.this, CommunityDetailsActivity.class);
                intent.putExtra("url", adData.get(0).getUrl());
                // The "ad" extra tells CommunityDetailsActivity that the page was opened from this
                // flow.
                intent.putExtra("ad", true);

                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }

            @Override
            public void onGetResponseError(int whichRequest, VolleyError error) {
                LoadingDialogUtils.closeDialog(loadingDialog);
            }
        });
    }

    public ReducePriceFragment getReducePriceFragment() {
        // The price-cut page and its drawer filters are added over the tabs the first time they are asked for.
        if (reducePriceFragment == null) {
            reducePriceFragment = new ReducePriceFragment();
            // It is added without a tag, and commitNow runs at once so the fragment is attached
            // before it is returned. hideAllFragments hides it on the next tab switch.
            getSupportFragmentManager().beginTransaction().add(R.id.content, reducePriceFragment).commitNowAllowingStateLoss();
        }
        return reducePriceFragment;
    }

    public JRightFragment getJRightFragment() {
        // Returns the fragment that onCreate adds under this tag. The result is null before that
        // transaction has been executed.
        return (JRightFragment) getSupportFragmentManager().findFragmentByTag("jBrandRightFragment");
    }

}
