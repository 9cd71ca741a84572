/*
 * Sends one request for the user's comments, carrying the session id stored in shared preferences,
 * and fills listView with a new MyCommentsAdapter when the answer has data. The back button
 * finishes the page with the back animation. The success path writes to listView, which initView
 * sets.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.MyComments1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.MyCommentsAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.utils.ReLogin;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;

/**
 * 我的评论: what the user wrote (act=getmycomments), each comment with the replies to it.
 */
public class MyCommentsActivity extends BaseActivity {

    private ListView listView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_comments);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.account_my_comments);
        listView = findViewById(R.id.lv_comments);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }

    @Override
    protected void initData() {
        // params is shared by the activity, so it is emptied first. This keeps keys from an
        // earlier request out, including when initData runs again after a new login.
        params.clear();
        params.put("act", "getmycomments");
        // With no stored session, an empty session_id is sent rather than the request being
        // skipped.
        params.put("session_id", SharedPreferencesUitl.getString(context, "session_id", ""));
        HttpLoader.request("https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0",
                params, MyComments1.class, 420, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        MyComments1 result = (MyComments1) response;
                        // A code of 202 does not fill the list. ReLogin is given initData as the
                        // step to run afterwards, and that call reads the session id again from
                        // preferences.
                        if (result.getCode() == 202) {
                            new ReLogin().relogin(context, new Runnable() {
                                @Override
                                public void run() {
                                    initData();
                                }
                            });
                        } else if (result.getData() != null) {
                            // Any other answer is shown only when its data is not null; otherwise
                            // the list keeps whatever adapter it had.
                            listView.setAdapter(new MyCommentsAdapter(context, R.layout.my_comments_item, result.getData()));
                        }
                    }

                    // A failed request is ignored: no message is shown and the list stays
                    // unchanged.
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                    }
                });
    }
}
