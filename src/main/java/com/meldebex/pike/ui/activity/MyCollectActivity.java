/*
 * Shows the user's collection in one list. initData sends the stored session id with act=mylike
 * and replaces the adapter's items with the response, and a tap picks the target page from the
 * entry's type. A response code of 202 starts ReLogin, whose callback runs initData again, so the
 * list loads after a fresh login.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CollectInformation;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.CollectInformationAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.utils.ReLogin;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;

/**
 * 我的收藏: the news and series the user collected (act=mylike). A tap opens the article or the
 * series page.
 */
public class MyCollectActivity extends BaseActivity {

    private EasyRecyclerView recyclerView;
    /**
     * Filled by the request callback and read by position in the tap listener.
     */
    private CollectInformationAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_collect);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.account_my_collect);
        recyclerView = findViewById(R.id.rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectInformationAdapter(this);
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
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CollectInformation.DataEntity entity = adapter.getItem(position);
                // Only the type "series" opens the series page; every other type, including null
                // (equals on the literal handles it), opens the article through the inherited
                // openNewsDetail.
                if ("series".equals(entity.getType())) {
                    Intent intent = new Intent(context, CarSpecificsActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("name", entity.getTitle());
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else {
                    openNewsDetail(entity.getUrl(), entity.getId(), entity.getImgurl(), entity.getTitle(), "");
                }
            }
        });
    }

    @Override
    protected void initData() {
        params.clear();
        params.put("act", "mylike");
        // The session id is read on every call, so a retry after ReLogin sends whatever id is
        // stored by then.
        params.put("session_id", SharedPreferencesUitl.getString(context, "session_id", ""));
        HttpLoader.request("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0",
                params, CollectInformation.class, 419, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        CollectInformation result = (CollectInformation) response;
                        // 202 leads to ReLogin, and its callback calls initData again with a fresh
                        // params map.
                        if (result.getCode() == 202) {
                            new ReLogin().relogin(context, new Runnable() {
                                @Override
                                public void run() {
                                    initData();
                                }
                            });
                        } else if (result.getData() != null) {
                            // Clearing before addAll makes a reload replace the items instead of
                            // appending them; a response with null data leaves the current items
                            // in place.
                            adapter.clear();
                            adapter.addAll(result.getData());
                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        // On failure only a toast is shown; the list keeps its earlier contents.
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
