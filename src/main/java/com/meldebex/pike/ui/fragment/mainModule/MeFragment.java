/*
 * Builds the "me" tab: it reuses one inflated layout, switches between the logged-in and
 * logged-out layouts based on the session id stored in SharedPreferences, and routes taps to the
 * matching activities or web pages. Each time the tab becomes visible (onResume, onHiddenChanged
 * or a LoginEvent), a non-empty session id triggers loadUserInfo and a silent signIn(false). A
 * successful profile load saves nickname, photo URL and uid locally and then chains
 * loadMyReplyCount. Any response with code 202 runs ReLogin and then repeats the same request. All
 * requests share the inherited requestParams map, and every screen opened reuses the intent field.
 */
package com.meldebex.pike.ui.fragment.mainModule;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.MyReplysCount;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.SignIn;
import com.meldebex.pike.bean.User;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.CommunityDetailsActivity;
import com.meldebex.pike.ui.activity.IntegralPageActivity;
import com.meldebex.pike.ui.activity.MallDetailsActivity;
import com.meldebex.pike.ui.activity.MePersonalActivity;
import com.meldebex.pike.ui.activity.MeConcernActivity;
import com.meldebex.pike.ui.activity.MeSetActivity;
import com.meldebex.pike.ui.activity.MyCollectActivity;
import com.meldebex.pike.ui.activity.MyCommentActivity;
import com.meldebex.pike.ui.activity.MyCommentsActivity;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.eventbus.LoginEvent;
import com.meldebex.pike.ui.view.BadgeView;
import com.meldebex.pike.ui.view.CircleImg;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.LoginAuthUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.ReLogin;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

/**
 * 我的
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {


    /**
     * 根布局
     */
    private ViewGroup rootView;
    private TextView titleText;
    /**
     * 设置
     */
    private View setView;
    /**
     * 关注
     */
    private View concernView;
    /**
     * 收藏
     */
    private View collectView;
    /**
     * 评论
     */
    private View commentsView;
    /**
     * 发表
     */
    private View publishView;
    /**
     * 个人信息
     */
    private View personalInfoView;
    /**
     * 签到
     */
    private ImageView signInImage;
    /**
     * Never assigned in this class, so the null checks below are what keep the logged-out branch
     * from failing.
     */
    private BadgeView badgeView;

    private boolean isRefreshing;
    /**
     * 用户信息
     */
    private User userInfo;
    /**
     * 保存到本地的用户昵称
     */
    private String savedUserName;
    private String savedHeadUrl;//头像地址
    /**
     * Comment total read from preferences in onResume; it is the baseline that loadMyReplyCount
     * subtracts from the server total.
     */
    private int savedCommentsTotal;

    /**
     * 登录后的布局
     */
    private View loggedInView;
    /*未登录时的布局*/
    private View loginPromptView;
    private Intent intent;

    private TextView commentHintText;
    private TextView messageHintText;

    private Toast toast;

    private View statusBarView;


    private View integralView;
    private View taskView;
    private View mallView;
    private View messageCenterView;
    private TextView levelText;

    private View fansView;
    private View forumView;
    private TextView concernCountText;
    private TextView collectCountText;
    private TextView commentCountText;
    private MyReplysCount replyCountData;
    /**
     * Server total minus savedCommentsTotal, for example 13 - 10 = 3; it drives the comment icon
     * and is passed to MyCommentActivity as "replysCount".
     */
    private int newCommentCount;
    private CircleImg avatarImage;
    private TextView nameText;

    /**
     * Called after the views are looked up, because every field here is null until onCreateView
     * has run; the status-bar placeholder is added first.
     */
    @Override
    public void initListeners() {
        initStatusBar();
        personalInfoView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        commentsView.setOnClickListener(this);
        publishView.setOnClickListener(this);
        setView.setOnClickListener(this);
        concernView.setOnClickListener(this);
        signInImage.setOnClickListener(this);
        concernCountText.setOnClickListener(this);

        levelText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        nameText.setOnClickListener(this);

        integralView.setOnClickListener(this);
        taskView.setOnClickListener(this);
        mallView.setOnClickListener(this);
        forumView.setOnClickListener(this);


        messageCenterView.setOnClickListener(this);
        fansView.setOnClickListener(this);


    }

    /**
     * Settings is the only target that opens without a login; every other id needs a non-empty
     * sessionId, otherwise the login flow starts and the tap is dropped.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.me_set) {
            intent = new Intent(context, MeSetActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            return;
        }

        // sessionId is the value last read in onResume, in a LoginEvent or in loadUserInfo, not a
        // fresh read of preferences.
        if (sessionId.isEmpty()) {
            LoginAuthUtils.loginAuth(getActivity(), false);
            return;
        }

        switch (v.getId()) {
            case R.id.me_mycollect:
                intent = new Intent(context, MyCollectActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.me_comments:
                intent = new Intent(context, MyCommentsActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            // Passes the unread-comment count from the last reply-count load; it is 0 if that load
            // has not finished yet.
            case R.id.me_my_publish:
                intent = new Intent(context, MyCommentActivity.class);
                intent.putExtra("replysCount", newCommentCount);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;

            // Tapping the avatar or the nickname text opens the same personal-info screen.
            case R.id.me_iv_pic:
            case R.id.me_bt_login:
                intent = new Intent(context, MePersonalActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;

            case R.id.me_fans:
                // Prefers the uid from the loaded profile and otherwise uses the one saved by an
                // earlier session, so the page can open before loadUserInfo returns.
                openCommunityPage("http://bbs.carsite.example/community/?c=CommunityMobile&a=OthersFanList&uid=" + (userInfo != null ? userInfo.getData().getUid() : SharedPreferencesUitl.getString(context, "uid", "")), "我的粉丝");
                break;

            case R.id.tv_concern:
                intent = new Intent(context, MeConcernActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.me_concern:
                //我的关注
                openCommunityPage("http://bbs.carsite.example/community/?c=CommunityMobile&a=UserFocusList", "我的关注");
                break;
            case R.id.iv_sign_in:
                // When ButtonUtil reports a fast repeat tap it is ignored, so a double tap does
                // not send two sign-in requests.
                if (ButtonUtil.isFastClick(-1, 1000)) {
                    return;
                }
                // true marks a user tap, so the response may go on to the scoring call or open the
                // sign-in page instead of only updating the icon.
                signIn(true);
                break;
            case R.id.tv_profession:
                openIntegralPage("https://service.carsite.example/user/integral/?c=index&a=level", "等级");
                break;
            case R.id.rl_task:
                openIntegralPage("https://service.carsite.example/user/integral/?c=index&a=task", "任务");
                break;

            case R.id.rl_mall:
                intent = new Intent(context, MallDetailsActivity.class);
                intent.putExtra("url", "https://service.carsite.example/user/integral/?c=goods&a=UserOrderList");
                intent.putExtra("title", "");
                intent.putExtra("type", 1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.rl_forum:
                openCommunityPage("http://bbs.carsite.example/community/?c=CommunityMobile&a=mybbs", "我的论坛");
                break;

            case R.id.rl_integral:
                openIntegralPage("https://service.carsite.example/user/integral/?c=index&a=scoreLog", "积分");
                break;


            case R.id.rl_message_center://消息中心

                openCommunityPage("http://bbs.carsite.example/community/?c=CommunityMobile&a=Message", "消息中心");
                break;


            // Ids without a case, such as the personal-info row, do nothing once the user is
            // logged in.
            default:
                return;
        }

    }


    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Cleared first so keys from an earlier request, such as "uid" and "check" from signIn,
        // are not sent with this one.
        requestParams.clear();
        // Re-read so that a session saved by the login flow or by ReLogin is used, not a stale
        // value.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        requestParams.put("act", "getuserinfo");
        requestParams.put("session_id", sessionId);
        HttpLoader.request("https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", requestParams, User.class, 264, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int stringRequest, RBResponse response) {
                User user = (User) response;

                // 202 means the session is no longer accepted; ReLogin runs and its Runnable
                // repeats this whole load, so nothing below runs for the rejected response.
                if (user.getCode() == 202) {
                    new ReLogin().relogin(context, new Runnable() {
                        @Override
                        public void run() {
                            loadUserInfo();
                        }
                    });
                    return;
                }
                userInfo = user;
                // These preferences let the next onCreateView show the nickname right away and let
                // signIn and the fans page find a uid before the profile arrives.
                SharedPreferencesUitl.putString(context, "user_name", userInfo.getData().getNickname());
                SharedPreferencesUitl.putString(context, "user_head_phone", userInfo.getData().getPhotoUrl());
                SharedPreferencesUitl.putString(context, "uid", userInfo.getData().getUid());
                nameText.setText(userInfo.getData().getNickname());
                // Volley's ImageLoader shows the default portrait while loading and again if the
                // download fails.
                HttpLoader.getImageLoader().get(userInfo.getData().getPhotoUrl(), ImageLoader.getImageListener(avatarImage, R.drawable.me_head_portrait, R.drawable.me_head_portrait));
                levelText.setText(userInfo.getData().getLevel());

                // Chained here so the reply-count request starts only after the profile request
                // has succeeded.
                loadMyReplyCount();
                if (userInfo.getData().isNewMessage()) {
                    Drawable drawable = getResources().getDrawable(R.drawable.new_message);
                    // setCompoundDrawables uses the drawable's own bounds, so without setBounds
                    // the icon would be drawn at zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    messageHintText.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.message);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    messageHintText.setCompoundDrawables(drawable, null, null, null);
                }

            }

            // Failures are ignored, so the screen keeps whatever it showed before.
            @Override
            public void onGetResponseError(int stringRequest, VolleyError volleyError) {
            }
        }, true);
    }

    //加载评论数
    private void loadMyReplyCount() {
        // Uses the sessionId set by loadUserInfo, which is this method's only caller apart from
        // its own ReLogin retry.
        requestParams.clear();
        requestParams.put("act", "getmyreplycount");
        requestParams.put("session_id", sessionId);
        HttpLoader.request("https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", requestParams, MyReplysCount.class, 302, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int stringRequest, RBResponse response) {
                replyCountData = (MyReplysCount) response;

                if (replyCountData.getCode() == 202) {
                    new ReLogin().relogin(context, new Runnable() {
                        @Override
                        public void run() {
                            loadMyReplyCount();
                        }
                    });
                    return;
                }

                if (replyCountData.getData() != null) {
                    // The new total is saved at once, but savedCommentsTotal is refreshed only in
                    // onResume; a reload from onHiddenChanged still subtracts the older baseline
                    // and keeps showing the same new-comment count.
                    SharedPreferencesUitl.putInt(context, "comments_total", replyCountData.getData().getTotal());
                    newCommentCount = replyCountData.getData().getTotal() - savedCommentsTotal;
                    // A zero or negative difference, for example after comments were deleted,
                    // shows the plain icon; 1 or more shows the new-comment icon.
                    if (newCommentCount < 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.me_comment);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        commentHintText.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.me_new_comment);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        commentHintText.setCompoundDrawables(drawable, null, null, null);
                    }
                }


            }

            @Override
            public void onGetResponseError(int stringRequest, VolleyError volleyError) {

            }
        });
    }


    /**
     * 签到
     */
    private void signIn(final boolean isClick) {
        // Runs in two stages: this status check sends the uid with check=yes, and only a tap with
        // a true status goes on to signInWithScore, which sends the session id.
        requestParams.clear();
        requestParams.put("act", "signin");
        // 用户信息可能尚未加载完成，此时使用本地保存的 uid
        requestParams.put("uid", userInfo != null ? userInfo.getData().getUid() : SharedPreferencesUitl.getString(context, "uid", ""));
        requestParams.put("check", "yes");
        HttpLoader.request("https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.integral", requestParams, SignIn.class, 311, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseSuccess(int stringRequest, RBResponse response) {
                SignIn signIn = (SignIn) response;
                // Same ReLogin retry as the other loads; the retry keeps the original isClick
                // value, so a tap still leads on to the next stage.
                if (signIn.getCode() == 202) {
                    new ReLogin().relogin(context, new Runnable() {
                        @Override
                        public void run() {
                            signIn(isClick);
                        }
                    });
                    return;
                }
                // Before the user info has stored the uid, the check is refused without data.
                if (signIn.getData() == null || getActivity() == null) {
                    return;
                }
                // A true status shows sign_01 and, on a tap, starts the scoring sign-in; a false
                // status shows sign_02 and, on a tap, opens the sign-in web page.
                if (signIn.getData().isStatus()) {
                    signInImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.sign_01));
                    if (isClick) {
                        signInWithScore();
                    }
                } else if (!signIn.getData().isStatus()) {
                    signInImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.sign_02));
                    if (isClick) {
                        openIntegralPage("https://service.carsite.example/user/integral/?c=index", "签到");
                    }
                }
            }

            @Override
            public void onGetResponseError(int stringRequest, VolleyError volleyError) {
            }
        });
    }

    /**
     * 签到并显示获得的积分
     */
    private void signInWithScore() {
        // Sends the session id and no uid or check flag; this request's response carries the score
        // and experience shown in the dialog.
        requestParams.clear();
        requestParams.put("act", "signin");
        requestParams.put("session_id", sessionId);
        HttpLoader.request("https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.integral", requestParams, SignIn.class, 312, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int stringRequest, RBResponse response) {
                SignIn signIn = (SignIn) response;
                // The activity can be gone by the time the response arrives, and
                // getActivity().getResources() below would then throw.
                if (signIn.getData() == null || getActivity() == null) {
                    return;
                }
                MyToast.showSignDialog("签到成功", signIn.getData().getScore(), signIn.getData().getExp());

                // After a successful sign-in the icon changes to sign_02, the same image the
                // status check shows for a false status.
                signInImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.sign_02));
            }

            @Override
            public void onGetResponseError(int stringRequest, VolleyError volleyError) {

            }
        });
    }


    /**
     * 在根布局顶部添加透明的状态栏占位视图
     */
    private void initStatusBar() {
        // The placeholder is created only once, so repeated calls from initListeners only reset
        // its color and never stack extra views.
        if (statusBarView == null) {
            statusBarView = new View(getContext());
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            // Full screen width by status-bar height, so the content below starts under the system
            // status bar.
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthPixels,
                    statusBarHeight);
            statusBarView.setLayoutParams(params);
            statusBarView.requestLayout();
            if (rootView != null) {
                // Index 0 puts the placeholder above every other child of the root layout.
                rootView.addView(statusBarView, 0);
            }
        }
        statusBarView.setBackgroundColor(getResources().getColor(R.color.transparent));

    }


    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Registration is paired with the unregister call in onDestroy, so the fragment receives
     * LoginEvent for as long as it exists, hidden or not.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * The root view is inflated only once and kept across view recreation, so the lookups below
     * find the same views again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.me_layout, container, false);
        }

        // A view can have only one parent; the kept root must leave the old container before the
        // framework adds it again, or adding it would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Shows the nickname saved by an earlier loadUserInfo until a fresh profile arrives.
        savedUserName = SharedPreferencesUitl.getString(context, "user_name", "");
        nameText = (TextView) rootView.findViewById(R.id.me_bt_login);

        personalInfoView = rootView.findViewById(R.id.me_personal_information);
        collectView = rootView.findViewById(R.id.me_mycollect);
        commentsView = rootView.findViewById(R.id.me_comments);
        loginPromptView = rootView.findViewById(R.id.me_bt_login1);
        signInImage = (ImageView) rootView.findViewById(R.id.iv_sign_in);
        loggedInView = rootView.findViewById(R.id.rl);
        publishView = rootView.findViewById(R.id.me_my_publish);
        titleText = (TextView) rootView.findViewById(R.id.tv);
        levelText = (TextView) rootView.findViewById(R.id.tv_profession);
        messageHintText = (TextView) rootView.findViewById(R.id.tv_me_message);
        commentHintText = (TextView) rootView.findViewById(R.id.tv_me_comment);
        setView = rootView.findViewById(R.id.me_set);
        concernView = rootView.findViewById(R.id.me_concern);
        avatarImage = (CircleImg) rootView.findViewById(R.id.me_iv_pic);
        integralView = rootView.findViewById(R.id.rl_integral);
        taskView = rootView.findViewById(R.id.rl_task);
        mallView = rootView.findViewById(R.id.rl_mall);
        forumView = rootView.findViewById(R.id.rl_forum);
        fansView = rootView.findViewById(R.id.me_fans);
        messageCenterView = rootView.findViewById(R.id.rl_message_center);

        concernCountText = (TextView) rootView.findViewById(R.id.tv_concern);
        collectCountText = (TextView) rootView.findViewById(R.id.tv_collect);
        commentCountText = (TextView) rootView.findViewById(R.id.tv_comment);

        nameText.setText(savedUserName);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(getActivity()).release();
    }


    /**
     * greenrobot EventBus 2 calls methods named onEventMainThread on the main thread, so the views
     * can be updated directly after a login.
     */
    public void onEventMainThread(LoginEvent event) {
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        // An empty session id means the login did not produce a session, so no loads are started.
        if (!sessionId.equals("")) {
            loadUserInfo();
            signIn(false);
        }
    }


    /**
     * Fragments that are switched by show and hide do not get onResume, so this refresh is what
     * updates the tab when it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isAdded()) {
            // Uses the sessionId already in the field and does not read preferences again, unlike
            // onResume.
            if (!sessionId.isEmpty()) {
                loginPromptView.setVisibility(View.GONE);
                loggedInView.setVisibility(View.VISIBLE);
                loadUserInfo();
                signIn(false);
            } else {
                loginPromptView.setVisibility(View.VISIBLE);
                loggedInView.setVisibility(View.GONE);
                // The logged-out state resets the avatar and all three counters, so a previous
                // user's data is not left on screen.
                avatarImage.setImageResource(R.drawable.me_head_portrait);
                if (badgeView != null) {
                    badgeView.setVisibility(View.GONE);
                }
                concernCountText.setText("0");
                collectCountText.setText("0");
                commentCountText.setText("0");
            }
        }
    }

    /**
     * Opens an in-app web page with type 1 and the given title; the fans, follow, forum and
     * message center entries all go through here.
     */
    public void openCommunityPage(String url, String title) {
        intent = new Intent(context, CommunityDetailsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", 1);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Like openCommunityPage but for points-related pages, and without a type extra.
     */
    public void openIntegralPage(String url, String title) {
        intent = new Intent(context, IntegralPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes everything that may have changed while another screen was in front, such as a
        // login, a logout or the comment total last saved by loadMyReplyCount.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        savedCommentsTotal = SharedPreferencesUitl.getInt(context, "comments_total", 0);
        savedHeadUrl = SharedPreferencesUitl.getString(context, "user_head_phone", "");
        // Skips the refresh while the tab is hidden behind another fragment; onHiddenChanged
        // handles the moment it is shown.
        if (!isHidden() && isAdded()) {
            if (!sessionId.isEmpty()) {
                loginPromptView.setVisibility(View.GONE);
                loggedInView.setVisibility(View.VISIBLE);
                loadUserInfo();
                signIn(false);
            } else {
                loginPromptView.setVisibility(View.VISIBLE);
                loggedInView.setVisibility(View.GONE);
                avatarImage.setImageResource(R.drawable.me_head_portrait);
                if (badgeView != null) {
                    badgeView.setVisibility(View.GONE);
                }
                concernCountText.setText("0");
                collectCountText.setText("0");
                commentCountText.setText("0");
            }
        }
    }

}
