// Stand-in for JVerification's PreLoginListener: the answer to a pre-login (number lookup).
package cn.jiguang.verifysdk.api;

/**
 * Answer to preLogin: code 7000 means the number is ready for one-tap login.
 */
public interface PreLoginListener {
    void onResult(int code, String content);
}
