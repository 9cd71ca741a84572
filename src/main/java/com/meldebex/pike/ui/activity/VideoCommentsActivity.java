/*
 * Reuses the news comment page for videos. It picks the list endpoint, the comment type and the
 * row adapter by whether a channel was given, and it takes over the comment-tap events of its
 * list.
 */
package com.meldebex.pike.ui.activity;

import com.meldebex.pike.bean.NewsComment1;
import com.meldebex.pike.ui.adapter.NewsCommentsAdapter;
import com.meldebex.pike.ui.adapter.VideoCarMarkCommentsAdapter;
import com.meldebex.pike.ui.adapter.VideoCommentsAdapter;
import com.meldebex.pike.ui.eventbus.VideoCommentsEvent2;

import de.greenrobot.event.EventBus;

/**
 * 全部评论 of a video (extra id; channel for an author's video), as NewsCommentsActivity.
 */
public class VideoCommentsActivity extends NewsCommentsActivity {

    @Override
    protected void initType() {
        commentType = "video";
        commentsUrl = "https://api.carnews.example/comments/index/video-list";
        // With a channel, the channel list endpoint is used and the channel itself becomes the
        // comment type.
        if (channel != null) {
            commentsUrl = "https://api.carnews.example/comments/channel/list";
            commentType = channel;
        }
    }

    @Override
    protected NewsCommentsAdapter createAdapter(NewsComment1 comments) {
        if (channel != null) {
            return new VideoCarMarkCommentsAdapter(context, comments.getData().getList(), targetId, comments.getData().getTotalNum());
        }
        return new VideoCommentsAdapter(context, comments.getData().getList(), targetId, comments.getData().getTotalNum());
    }

    /**
     * A tap in this list: handled here and not passed on to the video page below.
     */
    public void onEvent(VideoCommentsEvent2 event) {
        EventBus.getDefault().cancelEventDelivery(event);
        // A nonzero comment id opens that comment's replies. A zero id starts a reply, using the
        // name, comment id and target id the event carries.
        if (event.getCommentId() != 0) {
            openReplies(event.getCommentId());
        } else {
            comment(event.getReplyName(), event.getReplyCommentId(), event.getReplyToId());
        }
    }
}
