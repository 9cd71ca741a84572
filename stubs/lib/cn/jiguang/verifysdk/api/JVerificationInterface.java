// Stand-in for JVerification (JiGuang one-tap login by the SIM's phone number). There is no carrier
// gateway here: init and pre-login succeed, and loginAuth opens a plain login page of its own
// (AuthPageActivity, built from the config set with setCustomUIWithConfig) showing the SIM's number
// masked, as the phone tells it (none without the phone permission). Its login button answers with a
// token made on this device (holding that number) which the app's own code sends to its backend.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * One-tap login. Every answer arrives on the main thread, after the calling method has returned.
 */
public class JVerificationInterface {
    private static boolean initSuccess;
    /** The look of the next login page. */
    private static JVerifyUIConfig uiConfig;
    /** The open login page, or null when no page is open. */
    private static AuthPageActivity page;
    /** The last loginAuth's answers and whether its page has answered a login yet. */
    private static VerifyListener verifyListener;
    private static AuthPageEventListener pageEvents;
    private static boolean autoFinish;
    private static boolean answered;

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
        uiConfig = config;
    }

    /**
     * Opens the login page. Opened, the page's listener gets "login activity started."; a tap on its
     * login button gives "login button clicked." and then listener gets code 6000 with the token.
     * With autoFinish the page closes afterwards; otherwise it stays open until
     * dismissLoginAuthActivity. Closing gives "login activity closed.", and listener gets code 6002
     * when no login was answered.
     */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        JVerificationInterface.autoFinish = autoFinish;
        verifyListener = listener;
        pageEvents = eventListener;
        answered = false;
        context.startActivity(new Intent(context, AuthPageActivity.class));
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
        if (page != null) {
            page.finish();
        }
    }

    /** The page has opened: its look is the config set last. */
    static JVerifyUIConfig pageOpened(AuthPageActivity activity) {
        page = activity;
        pageEvents.onEvent(2, "login activity started.");
        return uiConfig;
    }

    /** The page's login button: the token holds the number the page showed. */
    static void loginClicked(String number) {
        pageEvents.onEvent(8, "login button clicked.");
        answered = true;
        verifyListener.onResult(6000, "jv-" + number + UUID.randomUUID(), "CM");
        if (autoFinish) {
            closePage();
        }
    }

    /** The open page is finishing (closed by the user, its own views or the app). */
    static void pageClosed(AuthPageActivity activity) {
        if (page != activity) {
            return;
        }
        page = null;
        pageEvents.onEvent(1, "login activity closed.");
        if (!answered) {
            verifyListener.onResult(6002, "fetch loginToken canceled", "CM");
        }
    }

    /** The SIM's number as the phone tells it, or "" when it tells none (or the permission is missing). */
    static String simNumber(Context context) {
        try {
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
