// Stand-in for JVerification's AuthPageEventListener: events of the one-tap login page.
package cn.jiguang.verifysdk.api;

/**
 * Events of the login page: 1 "login activity closed.", 2 "login activity started.",
 * 8 "login button clicked.".
 */
public interface AuthPageEventListener {
    void onEvent(int cmd, String msg);
}
