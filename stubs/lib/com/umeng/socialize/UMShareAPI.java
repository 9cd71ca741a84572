// Stand-in for the Umeng share SDK's UMShareAPI: sign-in through WeChat, QQ or Weibo. None of
// these apps is on this device, so every sign-in fails the way it does on a phone without them.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Third-party sign-in. Answers arrive on the main thread, after the calling method has returned.
 */
public class UMShareAPI {
    /** Message of the error given when the platform's app is not installed. */
    static final String NOT_INSTALLED = "错误码：2008 错误信息：没有安装应用";
    /** Action code of a profile request, passed to the listener. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Signs in through platform's app and fetches the user's profile. The app is not installed
     * here, so listener gets onStart and then onError.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE, new Throwable(NOT_INSTALLED));
            }
        });
    }

    /**
     * Hands on the result of a platform app's activity. The stand-in starts none, so there is
     * nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Drops answers not delivered yet, so none reaches a destroyed screen.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
