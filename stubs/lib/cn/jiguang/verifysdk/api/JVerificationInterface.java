// Stand-in for JVerification (JiGuang one-tap login by the SIM's phone number). There is no carrier
// gateway here: init and pre-login succeed, and loginAuth answers at once as if the user had
// tapped the login button, with a token made on this device that the app's own code sends to its
// backend. No login page is shown; its started/clicked/closed events are still sent.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * One-tap login. Every answer arrives on the main thread, after the calling method has returned.
 */
public class JVerificationInterface {
    private static boolean initSuccess;
    /** Event listener of the open login page, or null when no page is open. */
    private static AuthPageEventListener openPage;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        init(context, null);
    }

    /**
     * Starts the SDK; callback gets code 8000 on success.
     */
    public static void init(Context context, final RequestCallback<String> callback) {
        initSuccess = true;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(8000, "init success");
                }
            });
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Whether one-tap login can be used on this network.
     */
    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    /**
     * Looks up the number ahead of loginAuth; listener gets code 7000 on success.
     */
    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(7000, "preLogin success");
            }
        });
    }

    /** The look of the next login page. */
    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    /**
     * Opens the login page and logs in: the page's listener gets "login activity started." and
     * "login button clicked.", then listener gets code 6000 with the token. With autoFinish the
     * page closes afterwards; otherwise it stays open until dismissLoginAuthActivity.
     */
    public static void loginAuth(Context context, final boolean autoFinish, final VerifyListener listener,
                                 final AuthPageEventListener eventListener) {
        post(new Runnable() {
            @Override
            public void run() {
                openPage = eventListener;
                sendEvent(2, "login activity started.");
                sendEvent(8, "login button clicked.");
                listener.onResult(6000, "jv-" + UUID.randomUUID(), "CM");
                if (autoFinish) {
                    closePage();
                }
            }
        });
    }

    /** Closes the login page, if one is open. */
    public static void dismissLoginAuthActivity() {
        post(new Runnable() {
            @Override
            public void run() {
                closePage();
            }
        });
    }

    /**
     * Closes the login page, if one is open, and then tells callback (code 0).
     */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, final RequestCallback<String> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                closePage();
                callback.onResult(0, "dismiss success");
            }
        });
    }

    private static void closePage() {
        if (openPage != null) {
            sendEvent(1, "login activity closed.");
            openPage = null;
        }
    }

    private static void sendEvent(int cmd, String msg) {
        if (openPage != null) {
            openPage.onEvent(cmd, msg);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
