/*
 * Shows a news list in a reduced mode and moves the user to the full app once they accept the
 * privacy terms. initView builds the list, records the version code and an isBaseAPP flag, then
 * calls onRefresh, which resets page to 1 and calls loadNews; onLoadMore raises page first, and
 * loadNews's error callback lowers it again. The exit text opens a confirm dialog whose confirm
 * button opens the privacy dialog. Only that dialog's confirm button starts the analytics, push
 * and login SDKs, rewrites the stored flags and replaces this screen with MainActivity. A second
 * back press within two seconds closes the app.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.NewsListAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.ui.view.dialog.CenterDialog;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.UIUtils;
import com.meldebex.pike.utils.Utils;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;

public class BaseAPPActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rl_list)
    EasyRecyclerView rl_list;
    @BindView(R.id.loading)
    View loading;
    private NewsListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page of the feed to request next; starts at 1, is set back to 1 by onRefresh and raised by
     * onLoadMore before each request.
     */
    private int page = 1;
    private Intent staticPageIntent;
    /**
     * Feed endpoint; loadNews sends only the name and page parameters to it.
     */
    private String newsUrl = "https://api.example/news/story/news-index";
    /**
     * Time in ms of the last back press that only showed the exit hint; 0 means none yet, so the
     * first press always just shows the hint.
     */
    private long lastBackPressTime = 0;
    private CenterDialog exitDialog;
    /**
     * Built on first use in showPrivacyDialog and shown again on later calls, whereas exitDialog
     * is rebuilt on every tap.
     */
    private CenterDialog privacyDialog;
    /**
     * Read from the installed app in initView and stored again under "code" when the user accepts.
     */
    private int versionCode;
    @BindView(R.id.tv_exit_base_app)
    TextView tv_exit_base_app;
    /**
     * The link texts are matched against the privacy_hint resource to find the clickable ranges.
     */
    private String privacyLinkText = "《隐私政策》";
    private String agreementLinkText = "《用户协议》";

    private void loadNews() {
        // params is cleared first so keys from an earlier request are not sent with this one.
        params.clear();
        params.put("name", "new");
        params.put("page", page + "");
        // After a failed request the list is unchanged, the loading view and the refresh spinner
        // go away with a network hint, and a failed next page is asked for again on the next
        // load-more.
        HttpLoader.request(newsUrl, params, NewsItem.class, 402, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestId, VolleyError error) {
                MyToast.showShortToast(context, "请检查您的网络");
                loading.setVisibility(View.GONE);
                rl_list.setRefreshing(false);
                if (page > 1) {
                    page--;
                    adapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int requestId, RBResponse response) {
                NewsItem newsItem = (NewsItem) response;
                // With no data the list is left as it is, but the loading view is still hidden
                // below.
                if (newsItem.getData() != null) {
                    // Page 1 replaces the list, on the first load or a pull to refresh; later
                    // pages append.
                    if (page == 1)
                        adapter.clear();
                    ArrayList<NewsItem.DataEntity.Data1Entity> list = new ArrayList<NewsItem.DataEntity.Data1Entity>();
                    for (NewsItem.DataEntity.Data1Entity news : newsItem.getData().getData1()) {
                        //过滤文章新闻
                        if (news.getMedia_type().equals("news")) {
                            // Kept items have plnum set to 0 and detail cleared before they reach
                            // the adapter.
                            news.setPlnum(0);
                            news.setDetail(null);

                            list.add(news);
                        }
                    }
                    // addAll runs once per page with the filtered batch; a page with no news items
                    // adds nothing.
                    adapter.addAll(list);
                }
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the privacy dialog on the first call and reuses it afterwards, so the view listener
     * and the spans are set up only once.
     */
    private void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = CenterDialog.create(getSupportFragmentManager());
            privacyDialog.setLayoutRes(R.layout.privacy_dialog_layout).setViewListener(new CenterDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    TextView tv_content = v.findViewById(R.id.tv_content);
                    Button cancel_btn = v.findViewById(R.id.cancel_btn);
                    Button confirm_btn = v.findViewById(R.id.confirm_btn);
                    confirm_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ButtonUtil.isFastClick()) {
                                return;
                            }
                            // Everything from here runs only after the user accepts; the SDK setup
                            // calls below are made nowhere else in this class.
                            privacyDialog.dismiss();
                            //友盟初始化
                            UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
                            //腾讯SDK权限授权
                            Tencent.setIsPermissionGranted(true);
                            //百度统计
                            StatService.setAuthorizedState(context, true);
                            //激光收集Android设备广告标示符的authorized开关
                            JCollectionAuth.setAuth(context, true);
                            //初始化JPush
                            JPushInterface.init(context);
                            //极光一键登录
                            JVerificationInterface.init(context);
                            //极光一键登录--预取号
                            JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {
                                // The prefetch result is ignored, and moving on to MainActivity
                                // does not wait for it.
                                @Override
                                public void onResult(int code, String message) {

                                }
                            });
                            // Consent is recorded: is_First and isBaseAPP become false,
                            // privacy_status becomes true, and code gets the version read in
                            // initView.
                            SharedPreferencesUitl.putBoolean(getApplicationContext(), "is_First", false);
                            SharedPreferencesUitl.putInt(getApplicationContext(), "code", versionCode);
                            SharedPreferencesUitl.putBoolean(getApplicationContext(), "privacy_status", true);
                            SharedPreferencesUitl.putBoolean(getApplicationContext(), "isBaseAPP", false);
                            Intent homeIntent = new Intent(BaseAPPActivity.this, MainActivity.class);
                            startActivity(homeIntent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            // finish removes this screen, so back from MainActivity does not
                            // return to the reduced mode.
                            finish();
                        }
                    });
                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ButtonUtil.isFastClick()) {
                                return;
                            }
                            // Cancel only closes the dialog; the user stays here and can reopen it
                            // from the exit text.
                            privacyDialog.dismiss();
                        }
                    });
                    //初始化内容和链接
                    String content = getString(R.string.privacy_hint);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                    // lastIndexOf gives -1 when the text is absent and setSpan would then throw,
                    // so privacy_hint must contain each link text; its last occurrence is the one
                    // made clickable.
                    int privacyIndex = content.lastIndexOf(privacyLinkText);
                    // Tapping the link opens the privacy page in BaseStaticPageActivity with an
                    // empty title, and the dialog stays open underneath.
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (ButtonUtil.isFastClick()) {
                                return;
                            }
                            Intent intent = new Intent(context, BaseStaticPageActivity.class);
                            intent.putExtra("url", "https://www.example/aboutus/privacy.html");
                            intent.putExtra("title", "");
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Removes ClickableSpan's default underline and draws the link in the
                            // blue colour.
                            ds.setUnderlineText(false);
                            ds.setColor(getResources().getColor(R.color.color_1590e3));
                        }
                    }, privacyIndex, privacyIndex + privacyLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int agreementIndex = content.lastIndexOf(agreementLinkText);
                    // Same as the privacy link, but it opens the regulations page.
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (ButtonUtil.isFastClick()) {
                                return;
                            }
                            Intent intent = new Intent(context, BaseStaticPageActivity.class);
                            intent.putExtra("url", "https://www.example/aboutus/regulations.html");
                            intent.putExtra("title", "");
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                            ds.setColor(getResources().getColor(R.color.color_1590e3));
                        }
                    }, agreementIndex, agreementIndex + agreementLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Without LinkMovementMethod the TextView does not pass taps to the
                    // ClickableSpans; the white highlight hides the tint on a tapped link.
                    tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_content.setHighlightColor(getResources().getColor(R.color.white));
                    tv_content.setText(spannableStringBuilder);
                }
            }).setDimAmount(0.4f).setCancelOutside(false).show();
            // Together with setCancelOutside(false), this means neither back nor an outside tap
            // closes the dialog; only its two buttons can.
            privacyDialog.setCancelable(false);
        } else {
            privacyDialog.show();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the exit text is registered with this listener, and each tap builds a new exit
        // dialog instead of reusing the previous one.
        switch (v.getId()) {
            case R.id.tv_exit_base_app:
                exitDialog = CenterDialog.create(getSupportFragmentManager());
                exitDialog.setLayoutRes(R.layout.layout_back_base_app).setViewListener(new CenterDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        Button cancel_btn = v.findViewById(R.id.cancel_btn);
                        Button confirm_btn = v.findViewById(R.id.confirm_btn);
                        ImageView close = (ImageView) v.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                exitDialog.dismiss();
                            }
                        });
                        confirm_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming leads on to the privacy dialog rather than leaving
                                // the screen; close and cancel only dismiss.
                                exitDialog.dismiss();
                                showPrivacyDialog();
                            }
                        });
                        cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                            }
                        });
                    }
                }).setDimAmount(0.4f).setCancelOutside(false).show();
                exitDialog.setCancelable(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exitDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two presses within 2000 ms exit. For example, a press at 10000 ms with lastBackPressTime
        // 0 only shows the hint and stores 10000; a press at 11500 is 1500 ms later, so the
        // activity finishes and the application's onTerminate runs. Both branches return true, so
        // the default back handling never runs for this key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                UIUtils.showToast(UIUtils.getString(R.string.exit_hint));
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                AutomakerApplication.getInstance().onTerminate();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so loadNews asks for the page after the last one loaded.
        this.page++;
        loadNews();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback clear the list before adding.
        this.page = 1;
        loadNews();
    }

    @Override
    public void initListeners() {
        tv_exit_base_app.setOnClickListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Each tap opens the tapped item's url and title in BaseStaticPageActivity; the
                // intent field is rebuilt every time.
                staticPageIntent = new Intent(context, BaseStaticPageActivity.class);
                staticPageIntent.putExtra("url", adapter.getItem(position).getUrl());
                staticPageIntent.putExtra("title", adapter.getItem(position).getTitle());
                startActivity(staticPageIntent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_base_app);
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(this);
        rl_list.setLayoutManager(layoutManager);
        adapter = new NewsListAdapter(context);
        rl_list.setAdapter(adapter);
        rl_list.setRefreshListener(this);
        // setMore adds the load-more footer and makes this activity the target of onLoadMore.
        adapter.setMore(R.layout.load_progress_foot, this);
        //选择没有更多数据的item
        adapter.setNoMore(R.layout.view_nomore);
        //记录版本code
        versionCode = AppInfoUtil.getVersionCode(getApplicationContext());
        // The version code and isBaseAPP true are written every time this screen is built; only
        // accepting the privacy dialog sets isBaseAPP back to false.
        SharedPreferencesUitl.putInt(getApplicationContext(), "code", versionCode);
        SharedPreferencesUitl.putBoolean(getApplicationContext(), "isBaseAPP", true);
        // Loads page 1 at once, so the list fills without a pull.
        onRefresh();
    }

    @Override
    protected void setStatusBar() {
        Utils.setStatusBarDarkMode(true, this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
