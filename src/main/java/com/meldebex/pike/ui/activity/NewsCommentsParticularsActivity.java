package com.meldebex.pike.ui.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CommentInfo;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.CommentsListAdapter;
import com.meldebex.pike.ui.eventbus.VideoCommentsEvent;
import com.meldebex.pike.utils.MyToast;

import de.greenrobot.event.EventBus;

/**
 * The replies of one comment (extras id of the article or video, comment_id, and type: "story",
 * "video" or a channel), with like and reply; the comment bar replies to the comment itself.
 */
public class NewsCommentsParticularsActivity extends NewsCommentsActivity {
    private int commentId;

    @Override
    protected void initType() {
        commentId = getIntent().getIntExtra("comment_id", 0);
        commentType = getIntent().getStringExtra("type");
        commentsUrl = "https://api.autoportal.example/comments/index/info";
    }

    @Override
    protected void loadComments() {
        params.clear();
        params.put("id", targetId);
        params.put("comment_id", commentId + "");
        params.put("type", commentType);
        params.put("device_id", deviceId);
        HttpLoader.request(commentsUrl, params, CommentInfo.class, 288, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                CommentInfo info = (CommentInfo) response;
                titleView.setText(info.getData().getReplys().size() + "条回复");
                commentList.setAdapter(new CommentsListAdapter(context, R.layout.small_video_reply_item,
                        info.getData().getReplys(), commentId, targetId));
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.showShortToast(context, "请检查网络");
            }
        });
    }

    @Override
    public void onPublish(View v) {
        comment("", commentId, 0);
    }

    /**
     * A reply tapped in the list (code -2): answers that reply's author in this thread.
     */
    public void onEvent(VideoCommentsEvent event) {
        EventBus.getDefault().cancelEventDelivery(event);
        comment(event.getReplyText(), event.getReplyId(), event.getPosition());
    }
}
