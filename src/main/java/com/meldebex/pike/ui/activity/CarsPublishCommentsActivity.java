/*
 * Collects a star score and a review text, checks them on the publish tap, and posts them with the
 * stored session id to the review endpoint. The session id is read from shared preferences on each
 * tap. A user who logs in on the login screen and comes back can therefore publish on the next
 * tap. The screen closes only when the server answers code 200.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewStatus;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.utils.InspectionUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;

/**
 * Writes an owner review of a series (extra "id"): a score of 1 to 5 stars and a text. Sending
 * needs a logged-in session; a logged-out user is sent to login first.
 */
public class CarsPublishCommentsActivity extends BaseActivity implements View.OnClickListener {
    private RatingBar rb_score;
    private EditText et_content;

    @Override
    public void initView() {
        setContentView(R.layout.activity_publish_comments);
        ((TextView) findViewById(R.id.txt_title)).setText("发表点评");
        rb_score = (RatingBar) findViewById(R.id.rb_score);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_publish:
                // An empty string, the default when no session is stored, is read as logged out.
                String sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
                if (sessionId.equals("")) {
                    InspectionUtil.authLogin(this);
                } else if (rb_score.getRating() == 0 || et_content.getText().toString().trim().equals("")) {
                    MyToast.showShortToast(context, "请评分并填写点评内容");
                } else {
                    publish(sessionId);
                }
                break;
        }
    }

    /**
     * Sends the review with request code 613; the series id comes from the "id" extra.
     */
    private void publish(String sessionId) {
        params.clear();
        params.put("act", "adddianping");
        params.put("sid", getIntent().getStringExtra("id"));
        // The float rating is cut to an int, so 4.0 is sent as "4" and any fractional part is
        // dropped.
        params.put("score", (int) rb_score.getRating() + "");
        params.put("content", et_content.getText().toString().trim());
        params.put("session_id", sessionId);
        HttpLoader.post("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0",
                params, NewStatus.class, 613, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        NewStatus status = (NewStatus) response;
                        MyToast.showShortToast(context, status.getMessage());
                        if (status.getCode() == 200) {
                            finish();
                            overridePendingTransition(R.anim.back_in, R.anim.back_out);
                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        // On a network or parse failure the form stays filled so the user can try
                        // again.
                        MyToast.showShortToast(context, getString(R.string.exception_network));
                    }
                }, false);
    }
}
