package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsComment1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.manger.PublishCommentManger;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.NewsCommentsAdapter;
import com.meldebex.pike.ui.adapter.NewsCraMarkCommentsAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.CommentsEvent2;
import com.meldebex.pike.ui.view.dialog.BottomDialog;
import com.meldebex.pike.utils.InspectionUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

/**
 * 全部评论: the comments of an article (extra id; channel for an author's article). A tap on a
 * comment's reply count opens its replies; reply and the comment bar write a comment, which needs
 * a login. Started from the article page and from a comment push (which also sends shareUrl,
 * title and imgurl).
 */
public class NewsCommentsActivity extends BaseActivity {
    protected String targetId;
    protected String channel;
    protected String commentType = "story";
    protected String commentsUrl = "https://api.autoportal.example/comments/index/story-list";
    protected ListView commentList;
    protected TextView titleView;
    private BottomDialog commentDialog;

    @Override
    public void setupPage() {
        setContentView(R.layout.act_news_comments);
        titleView = (TextView) findViewById(R.id.txt_title);
        commentList = (ListView) findViewById(R.id.lv_comments);
        findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
        targetId = getIntent().getStringExtra("id");
        channel = getIntent().getStringExtra("channel");
        initType();
        loadComments();
    }

    /**
     * Picks the comment list and the comment type from the extras.
     */
    protected void initType() {
        if (channel != null) {
            commentsUrl = "https://api.autoportal.example/comments/media/list";
            commentType = channel;
        }
    }

    protected void loadComments() {
        params.clear();
        params.put("id", targetId);
        params.put("device_id", deviceId);
        params.put("page", "1");
        params.put("pagesize", "50");
        HttpLoader.request(commentsUrl, params, NewsComment1.class, 287, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                NewsComment1 comments = (NewsComment1) response;
                titleView.setText("全部评论（" + comments.getData().getTotalNum() + "）");
                commentList.setAdapter(createAdapter(comments));
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.showShortToast(context, "请检查网络");
            }
        });
    }

    protected NewsCommentsAdapter createAdapter(NewsComment1 comments) {
        if (channel != null) {
            return new NewsCraMarkCommentsAdapter(context, comments.getData().getList(), targetId, comments.getData().getTotalNum());
        }
        return new NewsCommentsAdapter(context, comments.getData().getList(), targetId, comments.getData().getTotalNum());
    }

    /**
     * Listens while shown, ahead of the article page below, which listens to the same taps.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this, 1);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * A tap in this list: handled here and not passed on to the pages below.
     */
    public void onEvent(CommentsEvent2 event) {
        EventBus.getDefault().cancelEventDelivery(event);
        if (event.getCommentId() != 0) {
            openReplies(event.getCommentId());
        } else {
            comment(event.getReplyName(), event.getTopId(), event.getReplyCommentId());
        }
    }

    protected void openReplies(int commentId) {
        Intent intent = new Intent(context, NewsCommentsParticularsActivity.class);
        intent.putExtra("id", targetId);
        intent.putExtra("comment_id", commentId);
        intent.putExtra("type", commentType);
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * The comment bar: a new comment.
     */
    public void onPublish(View v) {
        comment("", 0, 0);
    }

    /**
     * Writes a comment, or with a comment id a reply in that comment's thread to the user toUid
     * (0 for the comment's author); logged out it opens the login.
     */
    protected void comment(final String replyName, final int commentId, final int toUid) {
        if (SharedPreferencesUitl.getString(context, "session_id", "").equals("")) {
            InspectionUtil.authLogin(this);
            return;
        }
        commentDialog = BottomDialog.create(getSupportFragmentManager());
        commentDialog.setLayoutRes(R.layout.publish_news_comment).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                final EditText input = (EditText) v.findViewById(R.id.et_comments);
                input.setHint("".equals(replyName) ? getString(R.string.edit_content) : "回复 " + replyName + "的评论：");
                v.findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(input.getText().toString().trim())) {
                            return;
                        }
                        commentDialog.dismiss();
                        new PublishCommentManger(context, input.getText().toString(), targetId, commentId + "", toUid + "",
                                commentType).publish(new PublishCommentManger.OnFinishListener() {
                            @Override
                            public void onFinish(boolean success, int id) {
                                if (success) {
                                    loadComments();
                                }
                            }
                        });
                    }
                });
            }
        }).setDimAmount(0.4f).setCancelOutside(true).setTag("comment").show();
    }
}
