// Stand-in for JVerification's VerifyListener: the answer to a one-tap login.
package cn.jiguang.verifysdk.api;

/**
 * Answer to loginAuth: on code 6000 content is the login token for the backend, on 6002 the user
 * left the page; operator names the carrier.
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
