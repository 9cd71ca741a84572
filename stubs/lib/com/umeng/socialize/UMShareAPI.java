// Stand-in for the Umeng share SDK's UMShareAPI: sign-in through WeChat, QQ or Weibo. The sign-in
// is handed to the platform's app, as the SDK does; where that app is absent, the sign-in fails the
// way it does on a phone without it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Third-party sign-in. Answers arrive on the main thread, after the calling method has returned.
 */
public class UMShareAPI {
    /** Message of the error given when the platform's app is not installed. */
    static final String NOT_INSTALLED = "错误码：2008 错误信息：没有安装应用";
    /** Action code of a profile request, passed to the listener. */
    private static final int ACTION_GET_PROFILE = 2;
    /** Request code of the platform app's sign-in activity. */
    private static final int REQUEST_AUTH = 0x5A1;

    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA pendingPlatform;
    private UMAuthListener pendingListener;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The package of the platform's app. */
    private static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mm";
        }
    }

    /**
     * Signs in through platform's app and fetches the user's profile: the app's sign-in activity is
     * started for a result, which {@link #onActivityResult} turns into the profile (its string
     * extras: uid, openid, unionid, name, gender, iconurl). Without the app, listener gets onStart
     * and then onError.
     */
    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                String pkg = packageOf(platform);
                try {
                    activity.getPackageManager().getPackageInfo(pkg, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable(NOT_INSTALLED));
                    return;
                }
                pendingPlatform = platform;
                pendingListener = listener;
                activity.startActivityForResult(new Intent("com.umeng.socialize.AUTH").setPackage(pkg), REQUEST_AUTH);
            }
        });
    }

    /**
     * Hands on the result of the platform app's sign-in activity: the profile when it answered
     * RESULT_OK with one, else a cancel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTH || pendingListener == null) {
            return;
        }
        UMAuthListener listener = pendingListener;
        SHARE_MEDIA platform = pendingPlatform;
        pendingListener = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
            return;
        }
        Map<String, String> profile = new HashMap<>();
        for (String key : data.getExtras().keySet()) {
            profile.put(key, String.valueOf(data.getExtras().get(key)));
        }
        listener.onComplete(platform, ACTION_GET_PROFILE, profile);
    }

    /**
     * Drops answers not delivered yet, so none reaches a destroyed screen.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        pendingListener = null;
    }
}
