/*
 * Shows one author's profile page. It reads the author id from the launching Intent, fetches the
 * profile over HTTP, fills the header views, and builds one ViewPager page plus one MagicIndicator
 * tab for each entry in the returned list. An AppBarLayout offset listener fades the toolbar from
 * transparent to white as the header scrolls away, and switches the icon, title and status bar
 * colours about halfway through. EventBus events, registered in initView and unregistered in
 * onDestroy, bring share and like requests from the pages, and follow-state changes that either
 * restyle the follow button or reload the whole profile.
 */
package com.meldebex.pike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarMarkHisPersonalList;
import com.meldebex.pike.bean.CarMarkPersonal;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Status;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.CarMarkPersonalPagerAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.CarMarkShareData;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;
import com.meldebex.pike.ui.view.RoundImageView;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.utils.CarMarkAttentionUtil;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.meldebex.pike.utils.InspectionUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.ShareUtil;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CarMarkPersonalCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolBar_title;
    @BindView(R.id.toolbar_back)
    ImageView back_img;
    @BindView(R.id.pager)
    ViewPager pager;

    private CommonNavigator navigator;
    private SimplePagerTitleView titleView;

    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.iv_head)
    RoundImageView iv_head;
    @BindView(R.id.iv_v)
    ImageView iv_v;

    @BindView(R.id.tv_letter)
    TextView tv_letter;

    @BindView(R.id.tv_attention)
    TextView tv_attention;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_tag)
    TextView tv_tag;

    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.tv_work_count)
    TextView tv_work_count;
    @BindView(R.id.loading_view)
    View loading_view;

    /**
     * Read from SharedPreferences in initView and read again in initListener. An empty token sends
     * a tap on the letter button to the login flow.
     */
    private String sessionId;
    private String token;
    private String channel;
    /**
     * Author id from the Intent extra "id". It is sent as the id parameter of the profile request
     * and is also passed to the pager adapter and the follow toggle.
     */
    private String userId;


    public String zanUrl = "https://api.autonews.example/user/person/zan-or-collect";
    public String personalUrl = "https://api.autonews.example/user/person/author-user";

    /**
     * Stored by a CarMarkShareData event whose index is -1, so that a later count event can update
     * the same view and item. Until such an event arrives, both fields stay null.
     */
    private TextView shareNumView;
    private CarMarkHisPersonalList.DataBean shareItem;
    private int position;
    /**
     * Stays null until a profile response with data arrives. onClick treats a non-null value as
     * the sign that the profile has loaded.
     */
    private CarMarkPersonal.DataBean personalData;
    private ShareUtil shareUtil;
    private CarMarkPersonal personalResponse;


    /**
     * Reuses the shared params map and clears it first so that no keys from an earlier request are
     * sent. Tag 303 lets onDestroy cancel the request, and both callbacks are empty, so the screen
     * does not change either way.
     */
    private void zanStory(String type, String story_id) {
        params.clear();
        params.put("action", "zan");
        params.put("story_id",story_id);
        params.put("type", type);
        HttpLoader.post(zanUrl, params, Status.class, 303, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int type, RBResponse response) {

            }

            @Override
            public void onGetResponseError(int type, VolleyError e) {
            }
        });
    }

    /**
     * Requests the profile for userId with tag 352, which onDestroy cancels. On a success with
     * non-null data it fills the header, builds the pager and tabs, and hides the loading view. It
     * runs from initView and again after some follow events, so each call replaces the adapter and
     * navigator.
     */
    private void loadPersonalInfo(){
        params.clear();
        params.put("id",userId);
        HttpLoader.get(personalUrl, params, CarMarkPersonal.class, 352, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int type, RBResponse response) {
                // The cast holds because CarMarkPersonal.class was passed as the response type for
                // this request.
                personalResponse = (CarMarkPersonal) response;
                personalData = personalResponse.getData();
                if(personalData!=null){
                    toolBar_title.setText(personalData.getUsername());
                    tv_name.setText(personalData.getUsername());
                    // Appending an empty string turns the count into text. Passing the int
                    // straight to setText would make Android read it as a string resource id.
                    tv_work_count.setText(personalData.getWork_count()+"");
                    tv_tag.setText(personalData.getDesc());
                    // trailing space holds the mark image after the note text
                    SpannableString spannableString = new SpannableString(personalData.getNote() + " ");
                    // For example, a note of "abc" becomes "abc " with length 4, so the span
                    // covers 3 to 4 and only the trailing space is drawn as the image.
                    int length = spannableString.length();
                    Drawable drawable = ContextCompat.getDrawable(context,R.drawable.bottom_mark);
                    // ImageSpan draws the drawable at its bounds. Without setBounds the bounds are
                    // empty and the mark would not show.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), length-1, length, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_des.setText(spannableString);

                    ImageLoader.getInstance().displayImage(personalData.getUser_img(), iv_head, ImageLoaderUtils.getDisplayOptions());
                    // An is_focus of 0 gives the follow label with white text. Any other value
                    // gives the unfollow label with grey text. The same two styles are repeated in
                    // the HomeRefreshEvent handler.
                    if (personalData.getIs_focus() ==0) {
                        tv_attention.setText("关注");
                        tv_attention.setTextColor(getResources().getColor(R.color.white));
                        tv_attention.setBackgroundResource(R.drawable.background_0096ff_1);
                    } else {
                        tv_attention.setText("取消关注");
                        tv_attention.setTextColor(getResources().getColor(R.color.color_8E8E93));
                        tv_attention.setBackgroundResource(R.drawable.background_efeff4_1);
                    }


                    // The adapter receives the same list that the navigator below counts, so there
                    // is one page for each tab.
                    pager.setAdapter(new CarMarkPersonalPagerAdapter(getSupportFragmentManager(),personalData.getList(),userId));
                    tabs.setBackgroundColor(getResources().getColor(R.color.white));
                    navigator = new CommonNavigator(AutomakerApplication.getAppContext());
                    navigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            // A null list gives zero tabs instead of throwing.
                            return personalData.getList()==null?0:personalData.getList().size();
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            // MODE_EXACTLY draws the line at the fixed width set below, 16dp wide
                            // and 4dp tall, rather than stretching it to the title's width.
                            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                            indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                            indicator.setLineWidth(UIUtil.dip2px(context, 16.0));
                            indicator.setColors(Color.parseColor("#1590E3"));
                            return indicator;
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {

                            // Each call overwrites this field, so it only ever holds the most
                            // recently built tab.
                            titleView = new SimplePagerTitleView(context);
                            titleView.setText(personalData.getList().get(index).getName());
                            // Normal and selected colours are the same, so the selected tab is
                            // shown only by its size (21 against 16) and by the indicator line.
                            titleView.setNormalColor(Color.parseColor("#050B25"));
                            titleView.setSelectedColor(Color.parseColor("#050B25"));
                            titleView.setBold(true);
                            titleView.setmSelectedSize(21);
                            titleView.setmNormalSize(16);
                            titleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pager.setCurrentItem(index);
                                    // Tapping a tab also collapses the header at once, without
                                    // animation.
                                    appBarLayout.setExpanded(false, false);
                                }
                            });
                            return titleView;
                        }
                    });
                    tabs.setNavigator(navigator);
                    // Feeds the pager's scroll and selection changes to the tabs. Taps on tabs
                    // reach the pager through the click listener above.
                    ViewPagerHelper.bind(tabs, pager);
                    pager.setCurrentItem(0);
                    // Setting the limit to the number of pages keeps every page alive once it has
                    // been created. A null list gives 0.
                    pager.setOffscreenPageLimit(personalData.getList()==null?0:personalData.getList().size());
                    loading_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int type, VolleyError e) {
                // On failure only a toast is shown, and the loading view stays visible.
                MyToast.showShortToast(context,"请检查网络");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI so that the share flow can receive what the share
        // screens return.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Every click except back is ignored until the profile has loaded.
        if(personalData!=null || v.getId()==R.id.toolbar_back){
            switch (v.getId()) {
                case R.id.tv_attention:
                    // A toggle result comes back as a HomeRefreshEvent, which the handler further
                    // down uses to restyle this button.
                    CarMarkAttentionUtil.toggleAttention(this, userId, "1",  -1, "");
                    break;
                case R.id.tv_letter:
                    // Only an empty token leads anywhere (the login flow). With a token, this tap
                    // has no effect here.
                    if (token.isEmpty()) InspectionUtil.authLogin(this);
                    break;
                case R.id.toolbar_back:
                    finish();
                    // Called after finish so the custom back animations replace the default exit
                    // transition.
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the share API, stops event delivery, and cancels requests by the same tags used
        // when they were sent (352 for the profile, 303 for likes), so that no callback touches
        // views after destroy.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        InspectionUtil.dismissDialog();
        HttpLoader.cancelRequest(352);
        HttpLoader.cancelRequest(303);
        HttpLoader.cancelRequest(362);
        CarMarkAttentionUtil.release();
        super.onDestroy();
    }

    /**
     * The index tells the two kinds of event apart. An index of -1 carries an item to share or
     * like, and any other index is treated as a new share count.
     */
    public void onEventMainThread(CarMarkShareData event) {
        if (event.getIndex() == -1) {
            shareItem = event.getData();
            String media_type = shareItem.getMedia_type();
            String id = shareItem.getId();
            shareNumView = event.getView();
            // An event that includes a view means a share: it opens the share sheet for the item's
            // type and id. Without a view it sends a like instead.
            if (shareNumView != null) {
                shareUtil.fetchAndShare(SHARE_MEDIA.MORE,media_type, id, ShareUtil.SPECIAL_TYPE);
            } else {
                zanStory(media_type,id);
            }
        } else {
            // The count is written only if an earlier -1 event stored a view. Both the visible
            // number and the item's share_num are updated.
            if (shareNumView != null) {
                shareNumView.setText(event.getIndex() + "");
                shareItem.setShare_num(event.getIndex());
            }
        }
    }

    public void onEventMainThread(HomeRefreshEvent homeRefreshEvent) {
        // Only type 4 is handled here, and every other type is ignored.
        if (homeRefreshEvent.getType() == 4) {
            // For this type, isRefreshing is read as the new follow state.
            boolean followed = homeRefreshEvent.isRefreshing();
            // A non-empty message only restyles the button to match. An empty message reloads the
            // whole profile instead.
            if(!homeRefreshEvent.getMessage().equals("")){
                if (!followed) {
                    tv_attention.setText("关注");
                    tv_attention.setTextColor(getResources().getColor(R.color.white));
                    tv_attention.setBackgroundResource(R.drawable.background_0096ff_1);
                } else {
                    tv_attention.setText("取消关注");
                    tv_attention.setTextColor(getResources().getColor(R.color.color_8E8E93));
                    tv_attention.setBackgroundResource(R.drawable.background_efeff4_1);
                }
            }else {
                loadPersonalInfo();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void initListener() {
        // Reads the same two preferences that initView read, so both fields are refreshed here as
        // well.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        token = SharedPreferencesUitl.getString(context, "meldebex_token", "");
        tv_letter.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        back_img.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, otherwise the binding cannot find the
        // views and throws.
        setContentView(R.layout.activity_car_mark_personal_center);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        token = SharedPreferencesUitl.getString(context, "meldebex_token", "");
        userId = getIntent().getStringExtra("id");
        channel = getIntent().getStringExtra("channel");
        shareUtil = new ShareUtil(this);
        // Registered before the first load so that events from the pages are received. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                String offsetLog = "=====verticalOffset===" + verticalOffset;
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int top = rect.top;
                // scroll distance over which the toolbar fades from transparent to white
                int fadeHeight = layout.getHeight() - toolbar.getHeight() - tabs.getHeight() - top;
                String heightLog = "=====height===" + fadeHeight;
                int abs = Math.abs(verticalOffset);
                if (abs <= 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (abs > 0 && abs < fadeHeight) {
                    // Alpha grows in proportion to the scroll distance. With fadeHeight 600, an
                    // offset of 300 gives round(0.5 × 255) = 128, which is above 126, so dark
                    // icons and the title are shown. An offset of 150 gives 64, which keeps white
                    // icons and hides the title.
                    int alpha = Math.round((float) (abs - 0) / fadeHeight * 255.0F);
                    toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    if (alpha <= 126) {
                        back_img.setImageResource(R.drawable.white_return);
                        toolBar_title.setTextColor(getResources().getColor(R.color.white));
                        toolBar_title.setVisibility(View.GONE);
                        Utils.setStatusBarDarkMode(false, CarMarkPersonalCenterActivity.this);
                    } else {
                        back_img.setImageResource(R.drawable.renturn);
                        toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                        toolBar_title.setVisibility(View.VISIBLE);
                        Utils.setStatusBarDarkMode(true, CarMarkPersonalCenterActivity.this);
                    }
                    String alphaLog = "=====setAlpha===precent" + alpha;
                } else if (abs >= fadeHeight) {
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    toolBar_title.setVisibility(View.VISIBLE);
                    toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                    back_img.setImageResource(R.drawable.renturn);
                    Utils.setStatusBarDarkMode(true, CarMarkPersonalCenterActivity.this);
                }
            }
        });
        // The first profile load runs here, once the views, the share helper and the event
        // registration are ready.
        loadPersonalInfo();
    }
}
