/*
 * Plays a single video and shows its details, related videos and a short comment preview, and lets
 * the user comment, reply, share or open the full comment list. onCreate reads the launch extras,
 * attaches one of two shared player singletons to the video container, and starts a request chain:
 * video info, then related videos, then comments, each started from the previous request's
 * callback. Every request refills the shared AutomakerApplication.stringCache, so each loader
 * clears it first. Comment taps arrive as VideoCommentsEvent2 events and either open a comment's
 * detail screen or a bottom publish dialog whose successful result reloads the comments. A
 * non-null channel extra switches endpoints, the request type and the comment source type
 * throughout.
 */
package com.meldebex.pike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsComment1;
import com.meldebex.pike.bean.NewsDetail;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.VideoAboutItem;
import com.meldebex.pike.bean.WebVideoInfo;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.manger.PublishCommentManger;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.VideoAboutReadAdapter;
import com.meldebex.pike.ui.adapter.VideoCarMarkCommentsAdapter;
import com.meldebex.pike.ui.adapter.VideoCommentsAdapter;
import com.meldebex.pike.ui.eventbus.VideoCommentsEvent2;
import com.meldebex.pike.ui.view.BadgeView;
import com.meldebex.pike.ui.view.HomeListPlayer;
import com.meldebex.pike.ui.view.ListPlayer;
import com.meldebex.pike.ui.view.NestListView;
import com.meldebex.pike.ui.view.dialog.BottomDialog;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.InspectionUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.ShareUtil;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

public class WebVideoPlayActivity1 extends FragmentActivity implements View.OnClickListener {

    /**
     * Series id taken from the video detail response and sent with the related-videos request.
     */
    private String bseriesId;
    private String imageUrl;
    private String videoId;
    private Intent intent;
    private View listHeaderView;
    private String sourceUrl;
    private boolean enabledFlag;
    private VideoCarMarkCommentsAdapter carMarkCommentsAdapter;
    /**
     * Comment source type passed to PublishCommentManger; onCreate replaces it with the channel
     * extra when one is given.
     */
    private String sourceType = "video";

    @BindView(R.id.imgbtn_right)
    ImageButton imgbtn_right;

    @BindView(R.id.ijk)
    RelativeLayout mIjkVideoView;
    @BindView(R.id.lv_about_video)
    NestListView lv_about_video;


    @BindView(R.id.tv_video_date)
    TextView tv_video_date;
    @BindView(R.id.categoryName)
    TextView categoryName;
    @BindView(R.id.tv_ping)
    ImageButton tv_ping;
    @BindView(R.id.video_title)
    TextView video_title;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.short_summary)
    TextView short_summary;


    private ShareUtil shareUtil;
    private String shareImageUrl;
    private WebVideoInfo.DataBean.DetailBean detail;
    private WebVideoInfo.DataBean videoInfo;
    private VideoCommentsAdapter commentsAdapter;
    private TextView moreCommentsView;
    /**
     * Read once in onCreate and sent with each comments request.
     */
    public String deviceId;
    private NewsComment1 commentsResponse;
    /**
     * Default comments endpoint; onCreate swaps this and relatedVideoUrl for the media endpoints
     * when a channel extra is present.
     */
    private String commentsUrl = "https://api.example/comments/index/video-list";

    private String relatedVideoUrl = "https://api.example/news/video/related-video-list";
    private String channel;
    /**
     * Created anew on each comments response with a positive total and attached to tv_ping; when
     * the total is below one an existing badge is only hidden.
     */
    private BadgeView badgeView;
    /**
     * List inside the inflated header view that shows related videos; lv_about_video carries this
     * header above the comment rows.
     */
    private NestListView aboutListView;
    private VideoAboutReadAdapter aboutAdapter;
    private BottomDialog commentDialog;

    /**
     * Read from preferences in each onResume; showPublishDialog starts the login flow instead of
     * the dialog when it is empty.
     */
    private String sessionId;
    private NewsDetail newsDetail;
    private String type;


    /**
     * Requests videos related to the current series and video ids; on success or failure it then
     * loads the comment preview and hides the loading view, so the comments step runs either way.
     * The adapter is created on the first response only; later responses just call
     * notifyDataSetChanged on it.
     */
    private void loadRelatedVideos() {
        // Cleared first because the cache is one shared map reused by every request here; keys
        // left from the previous request would otherwise stay in it.
        AutomakerApplication.stringCache.clear();
        AutomakerApplication.stringCache.put("bseries_id", bseriesId);
        AutomakerApplication.stringCache.put("video_id", videoId);

        HttpLoader.request(relatedVideoUrl, AutomakerApplication.stringCache, VideoAboutItem.class, 299, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int id, RBResponse response) {
                VideoAboutItem result = (VideoAboutItem) response;
                if (aboutAdapter == null) {
                    aboutAdapter = new VideoAboutReadAdapter(WebVideoPlayActivity1.this, R.layout.layout_viode_single_item, result.getData());
                    aboutListView.setAdapter(aboutAdapter);
                } else {
                    aboutAdapter.notifyDataSetChanged();
                }
                loadComments(0);
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int id, VolleyError e) {
                loadComments(0);
                loading.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Fetches the video metadata for videoId, fills the header texts, then starts the
     * related-videos request and adds the header view to the main list. On error only a network
     * toast is shown and the rest of the chain does not run.
     */
    private void loadVideoInfo() {
        AutomakerApplication.stringCache.clear();
        AutomakerApplication.stringCache.put("act", "get-appcallback");
        // The request type depends only on whether a channel extra was given.
        if (channel != null) {
            AutomakerApplication.stringCache.put("type", "cheshihao_news");
        } else {
            AutomakerApplication.stringCache.put("type", "video");
        }
        AutomakerApplication.stringCache.put("id", videoId);
        HttpLoader.request("https://api.example/c4/data-v1/execute", AutomakerApplication.stringCache, WebVideoInfo.class, 351, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int id, RBResponse response) {
                WebVideoInfo result = (WebVideoInfo) response;
                videoInfo = result.getData();
                // Only the first detail entry is used; category, source url and series id all come
                // from it.
                detail = result.getData().getDetail().get(0);
                // 分享图：优先 sharePic，否则取 piclist 第一张
                if (!videoInfo.getSharePic().equals("")) {
                    shareImageUrl = videoInfo.getSharePic();
                } else if (videoInfo.getPiclist().size() > 0) {
                    shareImageUrl = videoInfo.getPiclist().get(0);
                } else {
                    shareImageUrl = "";
                }
                // An empty category hides the label instead of showing blank text.
                if (detail.getCategoryName().equals("")){
                    categoryName.setVisibility(View.GONE);
                }else{
                    categoryName.setText(detail.getCategoryName());
                }
                // videoId and bseriesId are overwritten from the response so the following
                // related-videos and comments requests use the server's ids; an id of 123 becomes
                // the string "123".
                videoId = "" + videoInfo.getId();
                sourceUrl = detail.getSourceurl();
                bseriesId = "" + detail.getBseries_id();
                short_summary.setText(videoInfo.getShort_summary().trim());
                video_title.setText(videoInfo.getTitle());
                tv_video_date.setText(videoInfo.getStory_date());
                loadRelatedVideos();
                // Adding the header here puts the related-videos list at position 0 of
                // lv_about_video, ahead of the comment rows.
                lv_about_video.addHeaderView(listHeaderView);
            }

            @Override
            public void onGetResponseError(int id, VolleyError e) {
                MyToast.showShortToast(getApplicationContext(), "请检查网络");
            }
        });
    }

    /**
     * Loads the first page of comments and rebuilds the comment section: badge, adapter and the
     * "more" footer. scrollMode 1 is used after publishing to scroll to the first comment row; 0
     * leaves the scroll position alone.
     */
    private void loadComments(final int scrollMode) {
        AutomakerApplication.stringCache.clear();
        AutomakerApplication.stringCache.put("id", videoId);
        AutomakerApplication.stringCache.put("device_id", deviceId);
        AutomakerApplication.stringCache.put("pagesize", "3");
        HttpLoader.request(commentsUrl, AutomakerApplication.stringCache, NewsComment1.class, 309, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int id, RBResponse response) {
                commentsResponse = (NewsComment1) response;
                // The footer is removed first and re-added only when needed, so repeated loads
                // never stack two footers.
                lv_about_video.removeFooterView(moreCommentsView);
                moreCommentsView.setText("查看全部评论");
                int commentsCount = commentsResponse.getData().getTotalNum();
                // A total of 0 hides any existing badge; a total of 12 creates a badge showing 12
                // at the top-left of tv_ping with margins 30 and 2.
                if (commentsCount < 1) {
                    if (badgeView != null) {
                        badgeView.setVisibility(View.GONE);
                    }
                } else {
                    badgeView = new BadgeView(getApplicationContext());
                    badgeView.setBadgeCount(commentsCount);
                    badgeView.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
                    badgeView.setBadgeMargin(30, 2, 0, 0);
                    badgeView.setTargetView(tv_ping);
                }
                // A new adapter is built on every load, the media variant when a channel is set;
                // setting it replaces the list's previous adapter.
                if (channel != null) {
                    carMarkCommentsAdapter = new VideoCarMarkCommentsAdapter(WebVideoPlayActivity1.this, commentsResponse.getData().getList(), videoId, commentsResponse.getData().getTotalNum());
                    lv_about_video.setAdapter(carMarkCommentsAdapter);
                } else {
                    commentsAdapter = new VideoCommentsAdapter(WebVideoPlayActivity1.this, commentsResponse.getData().getList(), videoId, commentsResponse.getData().getTotalNum());
                    lv_about_video.setAdapter(commentsAdapter);
                }


                // The page size is 3, so more than 3 means some comments are not shown: a total of
                // 5 gives three rows plus the footer, a total of 3 gives no footer.
                if (commentsResponse.getData().getTotalNum() > 3) {
                    lv_about_video.addFooterView(moreCommentsView);
                }

                // Position 0 is the related-videos header, so position 1 is the first comment row.
                if (scrollMode == 1) {
                    lv_about_video.setSelection(1);
                }
            }

            @Override
            public void onGetResponseError(int id, VolleyError e) {
                MyToast.showShortToast(getApplicationContext(), "请检查网络");
            }
        });
    }

    private EditText commentInput;
    private TextView publishButton;
    private PublishCommentManger publishManager;


    /**
     * EventBus callback delivered on the main thread: a nonzero comment id opens that comment's
     * detail screen, while zero means a reply and opens the publish dialog with the reply name and
     * ids.
     */
    public void onEventMainThread(VideoCommentsEvent2 event) {
        if (event.getCommentId() != 0) {
            openCommentDetail(event.getCommentId());
        } else {
            int rid = event.getReplyToId();
            int cid = event.getReplyCommentId();
            String replyName = event.getReplyName();
            showPublishDialog(replyName, rid, cid);
        }
    }

    /**
     * Wires the dialog's input and publish button: the hint names the user being replied to, the
     * button is enabled only while there is text, and the keyboard is shown after layout.
     * Publishing dismisses the dialog and passes the text, video id, comment id, reply id and
     * sourceType to PublishCommentManger.
     */
    private void bindCommentInput(View view, final String videoId, final String rid, final String cid, final String replyName) {
        commentInput = (EditText) view.findViewById(R.id.et_comments);
        publishButton = (TextView) view.findViewById(R.id.tv_publish);
        // An empty reply name, as sent by onPublish, means a top-level comment, so the generic
        // hint is used.
        if ("".equals(replyName)) {
            commentInput.setHint(getString(R.string.edit_content));
        } else {
            commentInput.setHint("回复 " + replyName + "的评论：");
        }
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character enables publishing with the blue background; clearing the text
                // disables it again with the grey one.
                if (TextUtils.isEmpty(s.toString())) {
                    publishButton.setBackground(getResources().getDrawable(R.drawable.background_d5d5d5));
                    publishButton.setEnabled(false);
                } else {
                    publishButton.setBackground(getResources().getDrawable(R.drawable.background_1590e3));
                    publishButton.setEnabled(true);
                }
            }
        });
        commentInput.requestFocus();
        // showSoftInput is posted so it runs after the current layout pass, once the focused input
        // is in the dialog's window.
        commentInput.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInput, 0);
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within ButtonUtil's fast-click window are ignored.
                if (ButtonUtil.isFastClick(v.getId())) {
                    return;
                }
                commentDialog.dismiss();
                // Clicks stay blocked while the publish request runs and are restored only on
                // failure.
                publishButton.setClickable(false);
                publishManager = new PublishCommentManger(WebVideoPlayActivity1.this, commentInput.getText().toString(), videoId, cid, rid, sourceType);
                publishManager.publish(new PublishCommentManger.OnFinishListener() {
                    @Override
                    public void onFinish(boolean success, int newsId) {
                        if (success) {
                            // On success the comments reload after 100 ms with scrollMode 1,
                            // scrolling to the first comment row.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadComments(1);
                                }
                            }, 100);
                        } else {
                            publishButton.setClickable(true);
                        }
                    }
                });
            }
        });

    }

    /**
     * Opens the full comment list for this video, forwarding the channel only when one was given.
     */
    private void openCommentList() {
        Intent commentIntent = new Intent(this, VideoCommentsActivity.class);
        commentIntent.putExtra("id", videoId);
        if (channel != null) {
            commentIntent.putExtra("channel", channel);
        }
        startActivity(commentIntent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tapping a related video closes this screen and opens WebVideoPlayActivity for that
        // video's id, carrying the channel when present.
        aboutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedAboutItem = aboutAdapter.getItem(position);
                finish();
                Intent intent = new Intent(WebVideoPlayActivity1.this, WebVideoPlayActivity.class);
                if (channel != null) {
                    intent.putExtra("channel", channel);

                }
                intent.putExtra("id", selectedAboutItem.getId());

                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    private VideoAboutItem.DataBean selectedAboutItem;


    /**
     * Starts a top-level comment: no reply name and reply and comment ids of 0.
     */
    public void onPublish(View view) {
        showPublishDialog("", 0, 0);
    }

    /**
     * Without a stored session id the login flow starts instead of the dialog; the ids are turned
     * into strings, so rid 0 becomes "0".
     */
    private void showPublishDialog(String nickname, int rid, int cid) {
        if (sessionId.equals("")) {
            InspectionUtil.authLogin(WebVideoPlayActivity1.this);
        } else {
            showCommentDialog(nickname, "" + WebVideoPlayActivity1.this.videoId, "" + rid, "" + cid);
        }

    }

    private void showCommentDialog(final String nickname, final String videoId, final String rid, final String cid) {

        // A new BottomDialog is made each time and kept in commentDialog so the publish click can
        // dismiss it; its layout is handed to bindCommentInput through the view listener.
        commentDialog = BottomDialog.create(getSupportFragmentManager());
        commentDialog.setLayoutRes(R.layout.publish_news_comment)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        bindCommentInput(v, videoId, rid, cid, nickname);
                    }
                }).setDimAmount(0.4f)
                .setCancelOutside(true)
                .setTag("comment")
                .show();
    }

    private void openCommentDetail(int commentId) {
        // Opens one comment's detail screen with the video id and the comment id.
        intent = new Intent(this, NewsCommentsParticularsActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra("comment_id", commentId);
        // 根据渠道区分评论类型
        if (channel != null) {
            intent.putExtra("type", channel);

        } else {
            intent.putExtra("type", "video");

        }
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ping:
                openCommentList();
                break;
            case R.id.imgbtn_right:
                // Sharing does nothing until loadVideoInfo has stored videoInfo; it then shares
                // shareImageUrl with the video's url and share title.
                if (videoInfo != null) {
                    shareUtil.share(SHARE_MEDIA.MORE, shareImageUrl, videoInfo.getUrl(), videoInfo.getSharetitle(), ShareUtil.VIDEO_TYPE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay1);
        ButterKnife.bind(this);
        deviceId = AppInfoUtil.getDeviceId(this);

        // The header holding the related-videos list is inflated here but only added to
        // lv_about_video once the video info arrives.
        listHeaderView = View.inflate(this, R.layout.listview, null);
        aboutListView = (NestListView) listHeaderView.findViewById(R.id.nest_lv);
        tv_ping.setOnClickListener(this);
        imgbtn_right.setOnClickListener(this);

        EventBus eventBus = EventBus.getDefault();
        eventBus.register(this);
        shareUtil = new ShareUtil(this);

        intent = getIntent();

        // Extras: id is the video id, img the cover used when no detail object is passed, data an
        // optional NewsDetail, type picks the player and channel picks the media endpoints.
        videoId = intent.getStringExtra("id");
        imageUrl = intent.getStringExtra("img");
        newsDetail = intent.getParcelableExtra("data");
        type = intent.getStringExtra("type");
        channel = intent.getStringExtra("channel");

        // With a channel, both endpoints and the publish source type switch to the channel's
        // variants.
        if (channel != null) {
            commentsUrl = "https://api.example/comments/media/list";
            relatedVideoUrl = "https://api.example/news/media/related-video-list";
            sourceType = channel;
        }
        // Type "home" uses HomeListPlayer and anything else ListPlayer; onPause and onResume
        // repeat this check so the same player is paused and resumed.
        if (type != null && type.equals("home")) {
            // With a NewsDetail extra the player is attached from it; otherwise only the cover
            // image url is given.
            if (newsDetail == null) {
                HomeListPlayer.getInstance(WebVideoPlayActivity1.this).attachPlayer(mIjkVideoView, true, imageUrl);
            } else {
                HomeListPlayer.getInstance(WebVideoPlayActivity1.this).attachPlayerWithDetail(mIjkVideoView, newsDetail, true);
            }
        } else {
            if (newsDetail == null) {
                ListPlayer.getInstance(WebVideoPlayActivity1.this).attachPlayer(mIjkVideoView, true, imageUrl);
            } else {
                ListPlayer.getInstance(WebVideoPlayActivity1.this).attachPlayerWithDetail(mIjkVideoView, newsDetail, true);
            }
        }
        // The request chain starts here, before moreCommentsView below is built; loadComments'
        // callback uses that view.
        setData();

        // Footer shown under the comment preview when more comments exist; loadComments sets its
        // text and a tap opens the full list.
        moreCommentsView = new TextView(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT
        );
        moreCommentsView.setLayoutParams(layoutParams);
        moreCommentsView.setPadding(0, 30, 0, 30);
        moreCommentsView.setGravity(Gravity.CENTER);
        moreCommentsView.setTextColor(getResources().getColor(R.color.color_84849E));
        moreCommentsView.setTextSize(13);
        moreCommentsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentList();
            }
        });


    }

    private void buildNewsDetail() {
        NewsDetail newsDetail = new NewsDetail();
        newsDetail.setName(videoInfo.getTitle());
        newsDetail.setSourceurl(detail.getSourceurl());
        newsDetail.setImgurl(videoInfo.getPiclist().get(0));
    }

    @Override
    protected void onDestroy() {

        // Both player singletons are released whichever one was attached, and the container is
        // emptied so the player view is not kept.
        HomeListPlayer.getInstance(this).release();
        ListPlayer.getInstance(this).release();
        mIjkVideoView.removeAllViews();
        UMShareAPI.get(this).release();
        // Unregisters the subscriber registered in onCreate.
        EventBus eventBus = EventBus.getDefault();
        eventBus.unregister(this);
        // Clears the static context InspectionUtil keeps and dismisses its dialog so neither
        // outlives this activity.
        if (InspectionUtil.context != null) {
            InspectionUtil.context = null;
        }
        if (InspectionUtil.dialog != null) {
            InspectionUtil.dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (type != null && type.equals("home")) {
            HomeListPlayer.getInstance(this).pause();
        } else {
            ListPlayer.getInstance(this).pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread each time the screen returns, so a login finished elsewhere lets
        // showPublishDialog open the comment dialog.
        sessionId = SharedPreferencesUitl.getString(this, "session_id", "");

        if (type != null && type.equals("home")) {
            HomeListPlayer.getInstance(this).resume();
        } else {
            ListPlayer.getInstance(this).resume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share API so its share flows receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    private void setData() {

        loadVideoInfo();

    }

}
