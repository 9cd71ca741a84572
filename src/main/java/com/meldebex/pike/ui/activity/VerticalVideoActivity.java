/*
 * Shows a vertically paged feed of short videos taken from WeakDataHolder, moving one IjkVideoView
 * into whichever page is current. onCreate reads the token, device id and list, then
 * setupViewPager inflates a page view per video and starts the first one. A page change pauses
 * playback, and once scrolling settles on a new index, startPlay reattaches the player, refreshes
 * follow and zan state from the server and counts a play. Selecting the last page fetches more
 * videos into both lists. On back, the list, index and page are posted on EventBus.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.FocusInfo;
import com.meldebex.pike.bean.FocusMessage;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.SmallVideoItem;
import com.meldebex.pike.bean.Status1;
import com.meldebex.pike.bean.ZanOrCollect;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.DouYinAdapter;
import com.meldebex.pike.ui.eventbus.HisSmallVideoRefreshEvent;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;
import com.meldebex.pike.ui.eventbus.VideoCommentsEvent;
import com.meldebex.pike.ui.view.CircleImageView;
import com.meldebex.pike.ui.view.SmallVideoComPartDialog;
import com.meldebex.pike.ui.view.SmallVideoCommentsDialog;
import com.meldebex.pike.ui.view.VerticalViewPager;
import com.meldebex.pike.ui.widget.DouYinController;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.InspectionUtil;
import com.meldebex.pike.utils.ShareSmallVideoUtil;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.WeakDataHolder;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VerticalVideoActivity extends FragmentActivity {
    private String userName;
    /**
     * Login token as read from preferences with 32 characters cut from each end. An empty string
     * means not logged in, which the publish and follow buttons check before acting.
     */
    private String token;
    private String deviceId;

    /**
     * The one player for every page. startPlay detaches it from its old container and adds it to
     * the current page's container. onDestroy releases it and sets it to null.
     */
    private IjkVideoView videoView;
    private DouYinController controller;

    /**
     * Videos in page order. onCreate replaces this with the list from WeakDataHolder,
     * loadMoreVideos appends to it, and like, follow and detail responses change its entries in
     * place. viewList holds the inflated page for each entry at the same index.
     */
    private List<SmallVideoItem.DataBeanX.DataBean> videoList = new ArrayList<>();
    private List<View> viewList = new ArrayList<>();

    /**
     * These view fields point at one page at a time: initVideoView leaves them on the last page it
     * inflated, and startPlay and loadMoreVideos re-point cover, zan layout, zan icon, zan count
     * and attention to the current page.
     */
    private CircleImageView avatarView;
    private TextView usernameView;
    private ImageView attentionView;
    private TextView typeView;
    private TextView titleView;
    private TextView shareView;
    private TextView commentView;
    private TextView zanCountView;
    private TextView publishView;
    /**
     * currentIndex follows the selected page (set in onPageSelected), while lastPlayedIndex is the
     * page startPlay last attached the player to; while the two are equal, scroll-state changes
     * start nothing.
     */
    private int currentIndex;
    private int lastPlayedIndex;
    private ImageView zanIconView;
    private View zanLayout;
    private ImageView coverView;
    /**
     * Value of the "position" extra, or -1 when it is absent.
     */
    private int initialIndex;
    private ShareSmallVideoUtil shareUtil;
    private SmallVideoCommentsDialog commentsDialog;
    private SmallVideoComPartDialog partDialog;
    private DouYinAdapter adapter;
    private String currentVideoId;
    /**
     * channel 1 selects the "hisVideoUrlList" list and HisSmallVideoRefreshEvent, and any other
     * value selects "videoUrlList" and HomeRefreshEvent. page is the next page number
     * loadMoreVideos asks for; it is -1 without a "page" extra.
     */
    private int channel, page;
    private String uid;
    /**
     * Set while a loadMoreVideos request is pending and cleared on both success and error, so only
     * one fetch runs at a time.
     */
    private boolean loadingMore;

    private String zanOrCollectUrl = "https://api.example/user/person/zan-or-collect";
    private String incrPvUrl = "https://api.example/video/small-video/incr-pv";
    private String focusUserUrl = "https://api.example/bbs/thread/focus-user";
    private String checkDataUrl = "https://api.example/video/small-video/check-data";

    /**
     * 请求参数
     */
    public HashMap<String, String> requestParams = new HashMap<String, String>();

    /**
     * Filled by VerticalVideoActivity_ViewBinding when ButterKnife.bind runs in onCreate, so it is
     * null before that call.
     */
    @BindView(R.id.verticalviewpager)
    VerticalViewPager mVerticalViewpager;

    /**
     * 添加播放量
     */
    private void addPlayCount() {
        // requestParams is shared by every request in this class; each request method clears it
        // and puts only its own keys. Both callbacks are empty, so a failed play count is neither
        // retried nor shown.
        requestParams.clear();
        requestParams.put("id", videoList.get(currentIndex).getId());
        HttpLoader.post(incrPvUrl, requestParams, Status1.class, 282,
                new HttpLoader.ResponseListener() {

                    @Override
                    public void onGetResponseSuccess(int requestId, RBResponse response) {
                    }

                    @Override
                    public void onGetResponseError(int requestId, VolleyError error) {
                    }
                }, true);
    }

    /**
     * Inflates one page per entry of videoList and appends it to viewList, filling cover, avatar,
     * texts and the follow and zan icons from the entry. It does not clear viewList itself, so a
     * caller that rebuilds must clear it first to keep indexes aligned. Index 0 of getPiclist()
     * and getDetail() is read, so each entry needs at least one of each.
     */
    private void initVideoView() {
        for (SmallVideoItem.DataBeanX.DataBean dataBean : videoList) {
            // With a null root the layout's root layout parameters are not applied here; the views
            // reach the pager through DouYinAdapter.
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_video_item, null);

            // The fields are overwritten on every pass, so after the loop they refer to the last
            // inflated page. The click listeners below capture dataBean or use currentIndex, not
            // these fields.
            coverView = inflate.findViewById(R.id.cover_img);
            avatarView = inflate.findViewById(R.id.iv_user_avatar);
            attentionView = inflate.findViewById(R.id.iv_add_attention);
            usernameView = inflate.findViewById(R.id.tv_username);
            typeView = inflate.findViewById(R.id.tv_type);
            shareView = inflate.findViewById(R.id.tv_share);
            commentView = inflate.findViewById(R.id.tv_comment);
            zanCountView = inflate.findViewById(R.id.tv_zan);
            zanIconView = inflate.findViewById(R.id.iv_zan);
            zanLayout = inflate.findViewById(R.id.ll_zan);
            publishView = inflate.findViewById(R.id.tv_publish);
            titleView = inflate.findViewById(R.id.tv_video_title);

            // Glide is given the application context, so these loads are not tied to this
            // activity's lifecycle.
            Glide.with(AutomakerApplication.getAppContext())
                    .load(dataBean.getPiclist().get(0)).centerCrop()
                    .into(coverView);

            Glide.with(AutomakerApplication.getAppContext())
                    .load(dataBean.getAuthor_img()).centerCrop()
                    .into(avatarView);

            usernameView.setText("@ " + dataBean.getAuthor());
            commentView.setText(dataBean.getPlnum());
            titleView.setText(dataBean.getTitle());

            final String typeName = dataBean.getDetail().get(0).getBseries_name();
            typeView.setText(typeName);

            // is_focus 1 shows the followed icon and any other value shows the add icon; startPlay
            // later refreshes this from the server.
            if (dataBean.getIs_focus() == 1) {
                attentionView.
                        setImageDrawable(getResources().getDrawable(R.drawable.is_attention));
            } else {
                attentionView.
                        setImageDrawable(getResources().getDrawable(R.drawable.add_attention));
            }

            if (dataBean.getIs_ding() == 1) {
                zanIconView.setImageDrawable(getResources().getDrawable(R.drawable.video_is_zan));
            } else {
                zanIconView.setImageDrawable(getResources().getDrawable(R.drawable.video_zan));
            }

            // The count shown is the zan of the first detail item, which addLike and
            // getSmlVideoDetail keep updated.
            zanCountView.setText("" + dataBean.getDetail().get(0).getZan());

            // Avatar and name taps open the author of the video at currentIndex, which is this
            // page's video once the page is selected.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAuthorCenter();
                }
            });
            usernameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAuthorCenter();
                }
            });

            // Opens CarSpecificsActivity with the series name and id of the first detail item, the
            // id passed as a string.
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(VerticalVideoActivity.this, CarSpecificsActivity.class);
                    intent.putExtra("name", dataBean.getDetail().get(0).getBseries_name());
                    intent.putExtra("id", "" + dataBean.getDetail().get(0).getBseries_id());
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });

            // With an empty token publishing asks for login first; otherwise it opens the comments
            // dialog passing 1, where the comment count passes 0.
            publishView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (token.equals("")) {
                        InspectionUtil.authLogin(VerticalVideoActivity.this);
                    } else {
                        commentsDialog = new SmallVideoCommentsDialog(VerticalVideoActivity.this,
                                dataBean.getId(), userName, token, deviceId, 1);
                    }
                }
            });

            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentsDialog = new SmallVideoCommentsDialog(VerticalVideoActivity.this,
                            dataBean.getId(), userName, token, deviceId, 0);
                }
            });

            // Each tap builds a new ShareSmallVideoUtil for this entry; only the latest one is
            // kept for onDestroy to release.
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareUtil = new ShareSmallVideoUtil(VerticalVideoActivity.this,
                            dataBean.getSharePic(), dataBean.getUrl(),
                            dataBean.getSharetitle(), dataBean.getDetail().get(0).getSourceurl());
                }
            });

            // Added in list order, so viewList index i matches videoList index i.
            viewList.add(inflate);
        }
    }

    /**
     * Plays a 500 ms scale from half to full size about the icon's centre and shows the liked
     * icon, then sends a zan request only when the current video is not yet liked.
     */
    private void addLike() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);

        zanIconView.startAnimation(scaleAnimation);
        zanIconView.setImageDrawable(getResources().getDrawable(R.drawable.video_is_zan));

        // With is_ding already 1, a tap or double tap only animates and sends nothing.
        if (videoList.get(currentIndex).getIs_ding() == 0) {
            final SmallVideoItem.DataBeanX.DataBean likedVideo = videoList.get(currentIndex);
            final TextView likedCountView = zanCountView;
            requestParams.clear();
            // currentVideoId is the id startPlay attached the player to, which is the current
            // video once scrolling has settled.
            requestParams.put("id", currentVideoId);
            requestParams.put("type", videoList.get(currentIndex).getImageType());
            requestParams.put("action", "zan");
            requestParams.put("device_id", deviceId);
            HttpLoader.post(zanOrCollectUrl, requestParams, ZanOrCollect.class, 282,
                    new HttpLoader.ResponseListener() {

                        @Override
                        public void onGetResponseSuccess(int requestId, RBResponse response) {
                            // Adds one to the stored count locally, e.g. 12 becomes 13.
                            // The liked video and its page are taken when the request is sent.
                            int zanCount = likedVideo.getDetail().get(0).getZan() + 1;
                            likedCountView.setText("" + zanCount);

                            // Marking the entry liked makes a later tap skip the request.
                            likedVideo.setIs_ding(1);
                            likedVideo.getDetail().get(0).setZan(zanCount);
                        }

                        @Override
                        public void onGetResponseError(int requestId, VolleyError error) {
                        }
                    }, true);
        }
    }

    /**
     * Asks the server whether the viewer is the author, follows the author and has liked the
     * current video, and for its count, then updates the attention and zan views and the entry.
     * startPlay and onActivityResult call it.
     */
    private void getSmlVideoDetail() {
        final SmallVideoItem.DataBeanX.DataBean detailVideo = videoList.get(currentIndex);
        requestParams.clear();
        requestParams.put("uid", "" + videoList.get(currentIndex).getAuthor_id());
        requestParams.put("video_id", videoList.get(currentIndex).getId());
        requestParams.put("device_id", deviceId);
        HttpLoader.get(checkDataUrl, requestParams, FocusInfo.class, 365,
                new HttpLoader.ResponseListener() {

                    @Override
                    public void onGetResponseSuccess(int requestId, RBResponse response) {
                        FocusInfo focusInfo = (FocusInfo) response;

                        // is_myself 1 hides the follow button; otherwise is_focus, compared as the
                        // string "1", picks the icon and is stored as 1 or 0.
                        if (focusInfo.getData().getIs_myself() == 1) {
                            attentionView.setVisibility(View.GONE);
                        } else {
                            attentionView.setVisibility(View.VISIBLE);
                            if (focusInfo.getData().getIs_focus().equals("1")) {
                                attentionView.
                                        setImageDrawable(getResources().getDrawable(R.drawable.is_attention));
                                videoList.get(currentIndex).setIs_focus(1);
                            } else {
                                attentionView.
                                        setImageDrawable(getResources().getDrawable(R.drawable.add_attention));
                                videoList.get(currentIndex).setIs_focus(0);
                            }
                        }

                        // A reported like stores is_ding 1; a 0 only changes the icon and leaves
                        // the stored flag as it was.
                        if (focusInfo.getData().getIs_ding() == 1) {
                            zanIconView.setImageDrawable(getResources().getDrawable(R.drawable.video_is_zan));
                            videoList.get(currentIndex).setIs_ding(1);
                        } else {
                            zanIconView.setImageDrawable(getResources().getDrawable(R.drawable.video_zan));
                        }

                        // Shows the server count and stores it as the video's zan in videoList.
                        zanCountView.setText("" + focusInfo.getData().getDing());
                        detailVideo.getDetail().get(0).setZan(focusInfo.getData().getDing());
                    }

                    @Override
                    public void onGetResponseError(int requestId, VolleyError error) {

                    }
                }, true);
    }

    /**
     * 关注
     */
    private void postFocusUser() {
        // Authors with id 0 are skipped here and in openAuthorCenter. On success the followed icon
        // is shown and the entry captured at send time is marked followed; once followed, the
        // button opens the author page instead (see startPlay).
        if (videoList.get(currentIndex).getAuthor_id() != 0) {
            requestParams.clear();
            requestParams.put("uid", "" + videoList.get(currentIndex).getAuthor_id());
            final SmallVideoItem.DataBeanX.DataBean focusedVideo = videoList.get(currentIndex);
            HttpLoader.post(focusUserUrl, requestParams, FocusMessage.class, 362,
                    new HttpLoader.ResponseListener() {

                        @Override
                        public void onGetResponseSuccess(int requestId, RBResponse response) {
                            FocusMessage focusMessage = (FocusMessage) response;
                            attentionView.setImageDrawable(getResources().getDrawable(R.drawable.is_attention));
                            focusedVideo.setIs_focus(1);
                        }

                        @Override
                        public void onGetResponseError(int requestId, VolleyError error) {
                        }
                    }, true);
        }
    }

    /**
     * 打开作者个人中心
     */
    private void openAuthorCenter() {
        // Request code 1 makes onActivityResult reload login data and refresh follow and zan state
        // when the author page returns.
        if (videoList.get(currentIndex).getAuthor_id() != 0) {
            Intent intent = new Intent(this, HisPersonalCenterActivity.class);
            intent.putExtra("id", "" + videoList.get(currentIndex).getAuthor_id());
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.open_in, R.anim.open_out);
        }
    }

    /**
     * Moves the shared player into the current page and starts it: refreshes server state,
     * re-points the page view fields, wires follow, zan tap and double tap, resets controller
     * progress and thumbnail, then sets the url and starts. currentIndex must have a view in
     * viewList.
     */
    private void startPlay() {
        getSmlVideoDetail();

        // Re-pointing these fields is what makes addLike, postFocusUser and the detail response
        // change this page rather than the last one inflated.
        View inflate = viewList.get(currentIndex);
        FrameLayout container = (FrameLayout) inflate.findViewById(R.id.container);

        coverView = inflate.findViewById(R.id.cover_img);
        zanLayout = inflate.findViewById(R.id.ll_zan);
        zanIconView = inflate.findViewById(R.id.iv_zan);
        zanCountView = inflate.findViewById(R.id.tv_zan);
        attentionView = inflate.findViewById(R.id.iv_add_attention);

        // Not followed: ask for login when the token is empty, else follow. Followed: open the
        // author page.
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoList.get(currentIndex).getIs_focus() == 0) {
                    if (token.isEmpty()) {
                        InspectionUtil.authLogin(VerticalVideoActivity.this);
                    } else {
                        postFocusUser();
                    }
                } else {
                    openAuthorCenter();
                }
            }
        });

        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addLike();
            }
        });

        // The controller keeps one listener, so each startPlay replaces it with one that likes the
        // now current video.
        controller.setListener(new DouYinController.DoubleClickListener() {
            @Override
            public void onDoubleClick() {
                addLike();
            }
        });

        // Clears the progress left from the previous video before the new url starts.
        controller.setSelect(false);
        controller.progressBar.setProgress(0);
        controller.progressBar.setSecondaryProgress(0);
        // The page's cover, once Glide has set it, becomes the controller thumbnail; with no
        // drawable yet the thumbnail is left unchanged.
        if (coverView != null) {
            if (coverView.getDrawable() != null) {
                controller.getThumb().setImageDrawable(coverView.getDrawable());
            }
        }

        // A view can have only one parent and addView below would throw otherwise, so the player's
        // old container is emptied first.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        currentVideoId = videoList.get(currentIndex).getId();
        container.addView(videoView);
        videoView.setUrl(videoList.get(currentIndex).getDetail().get(0).getSourceurl());
        videoView.setScreenScale(0);
        videoView.start();
        addPlayCount();
        // Recorded so that idle scroll states are ignored until a different page is selected.
        lastPlayedIndex = currentIndex;
    }

    public void setupViewPager() {
        initVideoView();
        adapter = new DouYinAdapter(viewList);
        mVerticalViewpager.setAdapter(adapter);
        // currentIndex already equals initialIndex from onCreate, so this jump happens before the
        // listener is registered and does not go through it.
        if (initialIndex != -1) {
            mVerticalViewpager.setCurrentItem(initialIndex);
        }
        mVerticalViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // An idle state on the page that already holds the player restarts nothing.
                if (lastPlayedIndex == currentIndex) {
                    return;
                }

                // Videos switch only when scrolling settles, so a fling across several pages
                // starts only the page it stops on; the old player is released and detached before
                // startPlay.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    videoView.release();
                    ViewParent parent = videoView.getParent();
                    if (parent != null && parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(videoView);
                    }
                    startPlay();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Pausing here stops the old video while the pager is still moving; release waits
                // for the idle state.
                currentIndex = position;
                videoView.pause();

                // Selecting the last page starts the next fetch, e.g. with 10 videos, selecting
                // index 9.
                if (currentIndex == videoList.size() - 1) {
                    loadMoreVideos();
                }
            }
        });

        // Posted to the pager's queue, so the first video starts after setupViewPager and onCreate
        // have returned.
        mVerticalViewpager.post(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        });
    }

    /**
     * 加载更多视频
     */
    public void loadMoreVideos() {
        // Requests the list at page; a non-empty result increments page, appends the videos and
        // rebuilds viewList. A null or empty result leaves page unchanged, so selecting the last
        // page again retries the same page.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        requestParams.clear();
        requestParams.put("act", "news-list");
        requestParams.put("page", "" + page);
        requestParams.put("name", "smallvideo");
        requestParams.put("member_uid", uid);
        HttpLoader.get("https://api.example/c4/data-v1/execute", requestParams, SmallVideoItem.class, 364,
                new HttpLoader.ResponseListener() {

                    @Override
                    public void onGetResponseSuccess(int requestId, RBResponse response) {
                        loadingMore = false;
                        SmallVideoItem newsMessage = (SmallVideoItem) response;
                        boolean noT = newsMessage.getData() != null;

                        if (noT && newsMessage.getData().getData().size() > 0) {
                            page++;
                            videoList.addAll(newsMessage.getData().getData());
                            // Page views are built from the whole list and the existing ones are
                            // kept, keeping viewList index-aligned with videoList.
                            List<View> shownViews = new ArrayList<>(viewList);
                            viewList.clear();
                            initVideoView();
                            // Example: with 10 shown views and 5 new videos, initVideoView makes
                            // 15 views, then indexes 0 to 9 get the shown views back, so the page
                            // holding the player is kept.
                            for (int i = 0; i < shownViews.size(); i++) {
                                viewList.set(i, shownViews.get(i));
                            }
                            // initVideoView left the view fields on the last new page, so they are
                            // pointed back at the current one.
                            View current = viewList.get(currentIndex);
                            coverView = current.findViewById(R.id.cover_img);
                            zanLayout = current.findViewById(R.id.ll_zan);
                            zanIconView = current.findViewById(R.id.iv_zan);
                            zanCountView = current.findViewById(R.id.tv_zan);
                            attentionView = current.findViewById(R.id.iv_add_attention);
                            // The adapter gets the grown list and is told to refresh so the pager
                            // can show the new pages.
                            adapter.setViews(viewList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onGetResponseError(int requestId, VolleyError error) {
                        loadingMore = false;
                    }
                }, true);
    }

    /**
     * Bound by VerticalVideoActivity_ViewBinding; routing through onBackPressed makes the back
     * button post the refresh event too.
     */
    @OnClick(R.id.iv_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 comes from openAuthorCenter and from onResume after a login. User name and token
        // are reloaded, passed to any open dialogs, and follow and zan state are refreshed.
        if (requestCode == 1) {
            userName = SharedPreferencesUitl.getString(this, "user_name", "");

            token = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "token", "");
            if (!token.isEmpty()) {
                // Keeps the characters between the first 32 and the last 32, e.g. a 72-character
                // value leaves 8.
                token = token.substring(32, token.length() - 32);
            } else {
                token = "";
            }

            if (commentsDialog != null) {
                commentsDialog.setToken(token);
                commentsDialog.setUserName(userName);
            }
            if (partDialog != null) {
                partDialog.setToken(token);
            }
            getSmlVideoDetail();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The event carries the list with its local like and follow changes, the current index and
        // the next page number.
        if (channel == 1) {
            EventBus.getDefault().post(new HisSmallVideoRefreshEvent(videoList, currentIndex, page));
        } else {
            EventBus.getDefault().post(new HomeRefreshEvent(2, "", videoList, currentIndex, page));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_video);
        ButterKnife.bind(this);
        // Registers onEventMainThread for VideoCommentsEvent; onDestroy unregisters.
        EventBus.getDefault().register(VerticalVideoActivity.this);

        userName = SharedPreferencesUitl.getString(this, "user_name", "");

        token = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "token", "");
        if (!token.isEmpty()) {
            token = token.substring(32, token.length() - 32);
        } else {
            token = "";
        }
        deviceId = AppInfoUtil.getDeviceId(this);

        channel = getIntent().getIntExtra("channel", 0);
        uid = getIntent().getStringExtra("uid");

        // The list reference is kept as is, grown by loadMoreVideos and posted back in
        // onBackPressed.
        if (channel == 1) {
            videoList = (List<SmallVideoItem.DataBeanX.DataBean>) WeakDataHolder.getInstance()
                    .get("hisVideoUrlList");
        } else {
            videoList = (List<SmallVideoItem.DataBeanX.DataBean>) WeakDataHolder.getInstance()
                    .get("videoUrlList");
        }

        initialIndex = getIntent().getIntExtra("position", -1);
        page = getIntent().getIntExtra("page", -1);
        // Without a position extra the feed starts at its first video.
        currentIndex = initialIndex == -1 ? 0 : initialIndex;
        // One player for the whole activity, configured with a SurfaceView and caching and driven
        // by a DouYinController.
        videoView = new IjkVideoView(this);

        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .enableCache()
                .build();
        videoView.setPlayerConfig(playerConfig);

        controller = new DouYinController(this);
        videoView.setVideoController(controller);
        // setupViewPager needs videoList, currentIndex, videoView and controller, so it runs last.
        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
        videoView = null;

        // Each helper field holds only the latest instance created, and only that one is released.
        if (shareUtil != null) {
            shareUtil.release();
        }
        if (commentsDialog != null) {
            commentsDialog.release();
        }
        if (partDialog != null) {
            partDialog.release();
        }
        /**释放EventBus*/
        EventBus.getDefault().unregister(this);

        InspectionUtil.dismissDialog();
        UMShareAPI.get(this).release();
    }

    /**
     * A non-zero comment id opens the sub-comment dialog for currentVideoId. Otherwise a code of
     * -2 sends the reply to the sub-comment dialog and any other code to the comments dialog.
     */
    public void onEventMainThread(VideoCommentsEvent event) {
        if (event.getCommentId() != 0) {
            partDialog = new SmallVideoComPartDialog(VerticalVideoActivity.this,
                    currentVideoId, "" + event.getCommentId(), token, deviceId);
        } else {
            int code = event.getCode();
            int replyId = event.getReplyId();
            int position = event.getPosition();
            String replyText = event.getReplyText();

            if (code != -2) {
                commentsDialog.addReply(replyText, replyId, position, code);
            } else {
                partDialog.addReply(replyText, replyId, position);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
        if (controller != null) {
            // The play icon is hidden while paused, and onResume resets the controller.
            controller.getIvPlay().setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A login opened by the follow or comment button is picked up on return, as after the author page.
        if (token.isEmpty() && !SharedPreferencesUitl.getString(this, "token", "").isEmpty()) {
            // Reuses the login-return path to reload the token and name and refresh follow and zan
            // state.
            onActivityResult(1, RESULT_OK, null);
        }
        videoView.resume();
        // controller is set in onCreate before the first onResume, so the null check matters only
        // after a failure there.
        if (controller != null) {
            controller.setSelect(false);
            controller.resumeControls();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView call also makes the status bar transparent, including the one in
        // onCreate.
        StatusBarUtil.setTransparent(this);
    }
}
