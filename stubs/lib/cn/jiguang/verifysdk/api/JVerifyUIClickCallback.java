// Stand-in for JVerification's JVerifyUIClickCallback: a tap on an own view of the login page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Told of a tap on a view added with addCustomView or addNavControlView.
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
