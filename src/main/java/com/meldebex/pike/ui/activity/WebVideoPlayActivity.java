/*
 * Plays one video and shows its details, a list of related videos and a preview of up to three
 * comments. onCreate reads the video id and an optional channel from the intent; a non-null
 * channel switches the comment and related-video endpoints, the comment type and the comments
 * adapter. loadVideoInfo fetches the details, fills the header views, then starts
 * loadRelatedVideos (which goes on to loadComments) and setupPlayer. All three requests share the
 * static AutomakerApplication.stringCache, clearing and refilling it before each call. Comments
 * are written in a bottom dialog after a login check, and a successful post reloads the preview
 * scrolled to its first row.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsComment1;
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
import com.meldebex.pike.ui.view.NestListView;
import com.meldebex.pike.ui.view.dialog.BottomDialog;
import com.meldebex.pike.ui.widget.VideoController;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.InspectionUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.ShareUtil;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

public class WebVideoPlayActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Starts as the intent's "id" extra and is overwritten in loadVideoInfo with the server's id
     * as a string; later requests, dialogs and intents use that value.
     */
    private String videoId;
    private String bseriesId;
    /**
     * Endpoints for plain videos; onCreate replaces both when a channel extra is present.
     */
    private String commentsUrl = "https://api.carnews.example/comments/index/video-list";
    private String relatedVideoUrl = "https://api.carnews.example/news/video/related-video-list";
    @BindView(R.id.lv_about_video)
    NestListView lv_about_video;
    /**
     * Lives inside listViewLayout, which becomes a header of lv_about_video once details load, so
     * related videos scroll above the comment rows.
     */
    private NestListView relatedListView;
    private WebVideoInfo.DataBean videoData;
    private VideoAboutReadAdapter aboutReadAdapter;
    private String sourceUrl;
    private VideoCommentsAdapter commentsAdapter;
    private NewsComment1 newsComment;
    private BottomDialog commentDialog;
    private EditText commentEdit;
    private TextView publishView;
    private PublishCommentManger publishCommentManager;
    private View listViewLayout;
    private ShareUtil shareUtil;
    private VideoAboutItem.DataBean selectedAboutItem;
    /**
     * Built in onCreate; each loadComments removes it and adds it back only when there are more
     * than three comments, so it is never attached twice.
     */
    private TextView footerView;
    /**
     * Created anew on each comment load with a count of at least 1 and attached to tv_ping; hidden
     * when the count drops below 1.
     */
    private BadgeView badgeView;
    private String sharePicUrl;
    private Intent intent;
    @BindView(R.id.tv_ping)
    ImageButton tv_ping;
    @BindView(R.id.imgbtn_right)
    ImageButton imgbtn_right;
    public String deviceId;
    /**
     * Read from preferences in onResume; an empty string means the user is not logged in.
     */
    private String sessionId;
    @BindView(R.id.short_summary)
    TextView short_summary;
    /**
     * Sent to PublishCommentManger as the comment type; onCreate replaces it with the channel
     * value.
     */
    private String commentType = "video";
    @BindView(R.id.tv_video_date)
    TextView tv_video_date;
    @BindView(R.id.video_title)
    TextView video_title;
    @BindView(R.id.categoryName)
    TextView categoryName;
    @BindView(R.id.loading)
    View loading;
    private VideoCarMarkCommentsAdapter videoCarMarkCommentsAdapter;
    /**
     * Null for plain videos; when set it changes endpoints, the request type, the comments adapter
     * and the extras given to child screens.
     */
    private String channel;
    private WebVideoInfo.DataBean.DetailBean detailBean;
    private VideoController videoController;
    @BindView(R.id.ijk)
    IjkVideoView mIjkVideoView;


    /**
     * Sends bseries_id and video_id, both filled by the details response, so it must run after
     * loadVideoInfo succeeds.
     */
    private void loadRelatedVideos() {
        // The cache is shared by every request, so it is cleared first or keys such as "act" from
        // the details request would be sent as well.
        AutomakerApplication.stringCache.clear();
        AutomakerApplication.stringCache.put("bseries_id", bseriesId);
        AutomakerApplication.stringCache.put("video_id", videoId);
        HttpLoader.request(relatedVideoUrl, AutomakerApplication.stringCache, VideoAboutItem.class, 299, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestId, RBResponse response) {
                VideoAboutItem raceItem = (VideoAboutItem) response;
                // The first response builds the adapter with the returned list; later responses
                // only call notifyDataSetChanged.
                if (aboutReadAdapter == null) {
                    aboutReadAdapter = new VideoAboutReadAdapter(WebVideoPlayActivity.this, R.layout.layout_viode_single_item, raceItem.getData());
                    relatedListView.setAdapter(aboutReadAdapter);
                } else {
                    aboutReadAdapter.notifyDataSetChanged();
                }
                // After the related list is shown, comments load without scrolling. The error
                // path below also hides the loading view.
                loadComments(0);
                loading.setVisibility(View.GONE);

            }

            @Override
            public void onGetResponseError(int requestId, VolleyError error) {
                // On failure the comment preview is still requested and the loading view hidden,
                // so the screen does not stay in its loading state.
                MyToast.showShortToast(getApplicationContext(), "请检查网络");
                loadComments(0);
                loading.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Posts act, type and id to a fixed endpoint; type is "cheshihao_news" when a channel is set,
     * otherwise "video".
     */
    private void loadVideoInfo() {
        AutomakerApplication.stringCache.clear();
        AutomakerApplication.stringCache.put("act", "get-appcallback");
        if (channel != null) {
            AutomakerApplication.stringCache.put("type", "cheshihao_news");
        } else {
            AutomakerApplication.stringCache.put("type", "video");
        }
        AutomakerApplication.stringCache.put("id", videoId);
        HttpLoader.request("https://api.carnews.example/c4/data-v1/execute", AutomakerApplication.stringCache, WebVideoInfo.class, 351, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestId, VolleyError error) {
                MyToast.showShortToast(getApplicationContext(), "请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int requestId, RBResponse response) {
                WebVideoInfo videoInfo = (WebVideoInfo) response;

                videoData = videoInfo.getData();
                // Only the first detail entry is used; the category, source URL and series id all
                // come from it.
                detailBean = videoInfo.getData().getDetail().get(0);

                // Share picture order: sharePic if non-empty, else the first piclist entry, else
                // an empty string. Example: sharePic "" and piclist [a, b] gives a.
                if (!videoData.getSharePic().equals("")) {
                    sharePicUrl = videoData.getSharePic();
                } else {
                    if (videoData.getPiclist().size() > 0) {
                        sharePicUrl = videoData.getPiclist().get(0);
                    } else {
                        sharePicUrl = "";
                    }
                }

                // An empty category hides the label instead of showing blank text.
                if (detailBean.getCategoryName().equals("")) {
                    categoryName.setVisibility(View.GONE);
                } else {
                    categoryName.setText(detailBean.getCategoryName());
                }

                videoId = videoData.getId() + "";
                sourceUrl = detailBean.getSourceurl();
                bseriesId = detailBean.getBseries_id() + "";
                short_summary.setText(videoData.getShort_summary().trim());
                video_title.setText(videoData.getTitle());
                tv_video_date.setText(videoData.getStory_date());

                // Related videos need the bseriesId and videoId set just above, and setupPlayer
                // needs videoData and detailBean, so both run only here.
                loadRelatedVideos();
                setupPlayer();

                // Puts the related list at header position 0, so comment rows start at position 1.
                lv_about_video.addHeaderView(listViewLayout);

            }
        });
    }


    /**
     * 评论列表
     *
     * @param handScroll 是否手动滚动到第一个条目  0为不滚动  1为滚动
     */
    private void loadComments(final int handScroll) {
        // Asks for a page of 3 comments for this id and device; the preview shows at most that
        // many.
        AutomakerApplication.stringCache.clear();
        AutomakerApplication.stringCache.put("id", videoId);
        AutomakerApplication.stringCache.put("device_id", deviceId);
        AutomakerApplication.stringCache.put("pagesize", "3");
        HttpLoader.request(commentsUrl, AutomakerApplication.stringCache, NewsComment1.class, 309, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestId, VolleyError error) {
                MyToast.showShortToast(getApplicationContext(), "请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int requestId, RBResponse response) {
                newsComment = (NewsComment1) response;
                // Removing the footer first keeps a reload after posting from adding it a second
                // time.
                lv_about_video.removeFooterView(footerView);
                footerView.setText("查看全部评论");

                // With a total of 12 a badge showing 12 sits at the top-left of tv_ping; with 0
                // any existing badge is hidden.
                int totalNum = newsComment.getData().getTotalNum();
                if (totalNum < 1) {
                    if (badgeView != null) {
                        badgeView.setVisibility(View.GONE);
                    }
                } else {
                    badgeView = new BadgeView(getApplicationContext());
                    badgeView.setBadgeCount(totalNum);
                    badgeView.setBadgeGravity(Gravity.LEFT | Gravity.TOP);
                    badgeView.setBadgeMargin(30, 2, 0, 0);
                    badgeView.setTargetView(tv_ping);
                }
                // A new adapter is built on every load, chosen by channel, and given the list, the
                // video id and the total count.
                if (channel != null) {
                    videoCarMarkCommentsAdapter = new VideoCarMarkCommentsAdapter(WebVideoPlayActivity.this, newsComment.getData().getList(), videoId, newsComment.getData().getTotalNum());
                    lv_about_video.setAdapter(videoCarMarkCommentsAdapter);
                } else {
                    commentsAdapter = new VideoCommentsAdapter(WebVideoPlayActivity.this, newsComment.getData().getList(), videoId, newsComment.getData().getTotalNum());
                    lv_about_video.setAdapter(commentsAdapter);
                }

                // The footer link appears only when the total exceeds the page size of 3: a total
                // of 5 shows it, a total of 3 does not.
                if (newsComment.getData().getTotalNum() > 3) {
                    lv_about_video.addFooterView(footerView);
                }

                // Position 1 is the first comment row, just after the related-video header.
                if (handScroll == 1) {
                    lv_about_video.setSelection(1);
                }
            }
        });
    }

    /**
     * Binds the dialog's input and publish button; an empty replyName means a top-level comment,
     * any other name turns the hint into a reply prompt.
     */
    private void setupCommentInput(View view, final String targetId, final String replyToId, final String commentId, String replyName) {
        commentEdit = (EditText) view.findViewById(R.id.et_comments);
        publishView = (TextView) view.findViewById(R.id.tv_publish);
        if ("".equals(replyName)) {
            commentEdit.setHint(getString(R.string.edit_content));
        } else {
            commentEdit.setHint("回复 " + replyName + "的评论：");
        }
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty checks only length, so text made only of spaces still enables
                // the button.
                if (!TextUtils.isEmpty(s.toString())) {
                    publishView.setBackground(getResources().getDrawable(R.drawable.background_1590e3));
                    publishView.setEnabled(true);
                } else {
                    publishView.setBackground(getResources().getDrawable(R.drawable.background_d5d5d5));
                    publishView.setEnabled(false);
                }
            }
        });
        // Showing the keyboard is posted so it runs after the dialog view is attached and focused.
        commentEdit.requestFocus();
        commentEdit.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentEdit, 0);
            }
        });

        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when ButtonUtil.isFastClick reports true for this view id.
                if (ButtonUtil.isFastClick(view.getId())) return;
                commentDialog.dismiss();
                // Stays unclickable while publishing; only a failed publish makes it clickable
                // again.
                publishView.setClickable(false);
                publishCommentManager = new PublishCommentManger(WebVideoPlayActivity.this, commentEdit.getText().toString(), targetId, commentId, replyToId,
                        commentType);
                publishCommentManager.publish(new PublishCommentManger.OnFinishListener() {
                    @Override
                    public void onFinish(boolean isSuccess, int commentId) {
                        if (isSuccess) {
                            // After a successful post, comments reload 100 ms later with
                            // handScroll 1, so the list jumps to the first comment.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    loadComments(1);
                                }
                            }, 100);
                        } else {
                            publishView.setClickable(true);
                        }
                    }
                });
            }
        });
    }

    private void openCommentsActivity() {
        // Opens the full comment list for this video, adding the channel only when one is set.
        Intent intent = new Intent(WebVideoPlayActivity.this, VideoCommentsActivity.class);
        intent.putExtra("id", videoId);
        if (channel != null) {
            intent.putExtra("channel", channel);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * An empty sessionId sends the user to login; otherwise the int ids become strings for the
     * dialog, and 0 and 0 mean a new top-level comment.
     */
    private void showPublishDialog(String replyName, int replyToId, int commentId) {
        if (sessionId.equals("")) {
            InspectionUtil.authLogin(this);
        } else {
            showCommentDialog(replyName, videoId + "", replyToId + "", commentId + "");
        }
    }

    private void showCommentDialog(final String replyName, final String targetId, final String replyToId,
                                   final String commentId) {
        // A fresh dialog each time, kept in commentDialog so the publish click can dismiss it.
        commentDialog = BottomDialog.create(getSupportFragmentManager());
        commentDialog.setLayoutRes(R.layout.publish_news_comment).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                setupCommentInput(view, targetId, replyToId, commentId, replyName);
            }
        }).setDimAmount(0.4f).setCancelOutside(true).setTag("comment").show();
    }

    private void openCommentDetail(int commentId) {
        // Reuses the intent field, replacing the one stored in onCreate; "type" is the channel, or
        // "video" when there is none.
        intent = new Intent(WebVideoPlayActivity.this, NewsCommentsParticularsActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra("comment_id", commentId);
        if (channel != null) {
            intent.putExtra("type", channel);
        } else {
            intent.putExtra("type", "video");
        }
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    private void setupPlayer() {
        // Player config uses a SurfaceView, caching and auto-rotation; the URL is the first detail
        // entry's source URL.
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .enableCache()
                .autoRotate()
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
        mIjkVideoView.setTitle(videoData.getTitle());
        mIjkVideoView.setUrl(detailBean.getSourceurl());
        videoController = new VideoController(this);
        // The default thumbnail stays unless the picture list has at least one entry.
        videoController.getThumb().setImageDrawable(getResources().getDrawable(R.drawable.banner2x));

        // The controller's back action closes the screen with the same animation as the system
        // back key.
        videoController.setOnPlaybackListener(new VideoController.OnPlaybackListener() {
            @Override
            public void onBack() {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
        // The picture list may be empty; keep the default thumbnail then
        if (videoData.getPiclist().size() > 0) {
            ImageLoader.getInstance().displayImage(videoData.getPiclist().get(0), videoController.getThumb());
        }
        mIjkVideoView.setVideoController(videoController); //设置控制器
        // Playback starts as soon as details arrive, with no user action.
        mIjkVideoView.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so share flows started by ShareUtil can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay2);
        // Views must be bound before listeners are set on tv_ping and imgbtn_right just below.
        ButterKnife.bind(this);
        deviceId = AppInfoUtil.getDeviceId(this);
        // Inflated here so the related list exists before loadVideoInfo's response adds it as a
        // header.
        listViewLayout = View.inflate(this, R.layout.listview, null);
        relatedListView = (NestListView) listViewLayout.findViewById(R.id.nest_lv);
        tv_ping.setOnClickListener(this);
        imgbtn_right.setOnClickListener(this);

        // Registers for VideoCommentsEvent2, handled in onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        shareUtil = new ShareUtil(this);
        intent = getIntent();
        videoId = getIntent().getStringExtra("id");
        channel = getIntent().getStringExtra("channel");

        // A channel switches both endpoints and uses the channel itself as the comment type.
        if (channel != null) {
            commentsUrl = "https://api.carnews.example/comments/channel/list";
            relatedVideoUrl = "https://api.carnews.example/news/channel/related-video-list";
            commentType = channel;
        }

        loadVideoInfo();
        footerView = new TextView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
        footerView.setPadding(0, 30, 0, 30);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(getResources().getColor(R.color.color_84849E));
        footerView.setTextSize(13f);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCommentsActivity();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tapping a related video opens a new instance of this activity with that item's id and
        // the same channel, then finishes this one.
        relatedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectedAboutItem = aboutReadAdapter.getItem(position);
                Intent intent = new Intent(WebVideoPlayActivity.this, WebVideoPlayActivity.class);
                if (channel != null)
                    intent.putExtra("channel", channel);

                intent.putExtra("id", selectedAboutItem.getId());
                WebVideoPlayActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the player and share SDK, stops events, and clears InspectionUtil's static
        // context and dialog so they do not outlive this screen.
        mIjkVideoView.release();
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        if (InspectionUtil.context != null) {
            InspectionUtil.context = null;
        }
        if (InspectionUtil.dialog != null) {
            InspectionUtil.dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Starts a new top-level comment: empty reply name and zero ids.
     */
    public void onPublish(View view) {
        showPublishDialog("", 0, 0);
    }

    /**
     * 评论
     */
    public void onEventMainThread(VideoCommentsEvent2 event) {
        // A non-zero comment id opens that comment's detail screen; zero means a reply, using the
        // event's reply-to id, comment id and name.
        if (event.getCommentId() != 0) {
            openCommentDetail(event.getCommentId());
        } else {
            int replyToId = event.getReplyToId();
            int commentId = event.getReplyCommentId();
            showPublishDialog(event.getReplyName(), replyToId, commentId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ping:
                openCommentsActivity();
                break;
            case R.id.imgbtn_right:
                // Sharing waits until details have loaded; it uses the picture chosen in
                // loadVideoInfo and the video's page URL and share title.
                if (videoData != null)
                    shareUtil.share(SHARE_MEDIA.MORE, sharePicUrl, videoData.getUrl(), videoData.getSharetitle(), ShareUtil.VIDEO_TYPE);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the activity and resumes in onResume.
        mIjkVideoView.pause();
    }

    @Override
    public void onBackPressed() {
        // Finishes with the back animation before the default back handling runs.
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so a login done on another screen is seen when the user comes back.
        sessionId = SharedPreferencesUitl.getString(this, "session_id", "");
        mIjkVideoView.resume();
    }
}
