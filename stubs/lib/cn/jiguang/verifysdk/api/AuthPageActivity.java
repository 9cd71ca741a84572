// Stand-in for JVerification's one-tap login page (no look of the real SDK's page): a nav bar with the
// config's title and own views, the SIM's number masked, the login button, and the app's own views
// with their click callbacks, laid out at the config's offsets (dp from the top of the page body).
package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The login page loginAuth opens; finishing it (back, an own view, dismissLoginAuthActivity) closes it.
 */
public class AuthPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JVerifyUIConfig config = JVerificationInterface.pageOpened(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        if (!config.navHidden) {
            RelativeLayout nav = new RelativeLayout(this);
            TextView title = new TextView(this);
            title.setText(config.navText);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            nav.addView(title, titleParams);
            for (JVerifyUIConfig.CustomView own : config.navViews) {
                add(nav, own);
            }
            page.addView(nav, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        }
        RelativeLayout body = new RelativeLayout(this);
        final String number = JVerificationInterface.simNumber(this);
        TextView numberView = new TextView(this);
        numberView.setText(number.length() == 11 ? number.substring(0, 3) + "****" + number.substring(7) : number);
        body.addView(numberView, below(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                config.numFieldOffsetY));
        Button login = new Button(this);
        login.setText(config.logBtnText);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JVerificationInterface.loginClicked(number);
            }
        });
        body.addView(login, below(dp(config.logBtnWidth), dp(config.logBtnHeight), config.logBtnOffsetY));
        for (JVerifyUIConfig.CustomView own : config.customViews) {
            add(body, own);
        }
        page.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
    }

    @Override
    public void finish() {
        super.finish();
        JVerificationInterface.pageClosed(this);
    }

    /** Adds an app's view (with its own layout params) and makes a tap run its callback. */
    private void add(ViewGroup parent, final JVerifyUIConfig.CustomView own) {
        parent.addView(own.view);
        if (own.callback == null && !own.finishOnClick) {
            return;
        }
        own.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (own.callback != null) {
                    own.callback.onClicked(AuthPageActivity.this, v);
                }
                if (own.finishOnClick) {
                    finish();
                }
            }
        });
    }

    private RelativeLayout.LayoutParams below(int width, int height, int offsetY) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = dp(offsetY);
        return params;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
