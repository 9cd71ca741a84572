/*
 * Lists replies to the user's posts. initView shows the count of new replies from the
 * "replysCount" extra and sets up an empty list; initData fills it from a single request that
 * carries the stored session id. A response code of 202 runs ReLogin and then initData again.
 * Unlike the collection page, rows have no tap handling here.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.MyCommentOn;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.MyCommentOnAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.utils.ReLogin;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;

/**
 * 我的发表: the comments others made on the user's posts (act=getmyreplys). The "replysCount"
 * extra is the number of replies new since the me tab last looked; it is shown above the list
 * when above 0.
 */
public class MyCommentActivity extends BaseActivity {

    private EasyRecyclerView recyclerView;
    private MyCommentOnAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_comment);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.account_my_comment);
        // Defaults to 0 when the extra is missing, and then the count view keeps the visibility
        // its layout declares.
        int replysCount = getIntent().getIntExtra("replysCount", 0);
        if (replysCount > 0) {
            TextView replyCountText = findViewById(R.id.tv_reply_count);
            // The count is formatted into the account_new_replies string; for example, 3 fills
            // that string's placeholder with 3.
            replyCountText.setText(getString(R.string.account_new_replies, replysCount));
            replyCountText.setVisibility(View.VISIBLE);
        }
        recyclerView = findViewById(R.id.rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCommentOnAdapter(this);
        recyclerView.setAdapter(adapter);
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
        params.clear();
        params.put("act", "getmyreplys");
        params.put("session_id", SharedPreferencesUitl.getString(context, "session_id", ""));
        // Tagged with request code 421; the session id read on this call is sent.
        HttpLoader.request("https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0",
                params, MyCommentOn.class, 421, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        MyCommentOn result = (MyCommentOn) response;
                        // 202 leads to ReLogin, and its callback reruns initData so the list loads
                        // after login.
                        if (result.getCode() == 202) {
                            new ReLogin().relogin(context, new Runnable() {
                                @Override
                                public void run() {
                                    initData();
                                }
                            });
                        } else if (result.getData() != null) {
                            // Clearing before addAll makes a reload replace the items; null data
                            // leaves the list as it was.
                            adapter.clear();
                            adapter.addAll(result.getData());
                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                    }
                });
    }
}
