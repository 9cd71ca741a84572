/*
 * Maps the comment list's reply, open-replies and like actions onto video comments: taps become
 * VideoCommentsEvent2 posts on the default EventBus, and a like is described by filling the
 * request map and returning the URL to send it to.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.bean.NewsComment1;
import com.meldebex.pike.ui.eventbus.VideoCommentsEvent2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Comments of a video: as NewsCommentsAdapter, but the reply and open-replies taps are posted as
 * VideoCommentsEvent2 and a like is sent with act=dingVideoComment.
 */
public class VideoCommentsAdapter extends NewsCommentsAdapter {

    public VideoCommentsAdapter(Context context, List<NewsComment1.DataBean.ListBean> data, String id, int total) {
        super(context, data, id, total);
    }

    @Override
    protected void reply(NewsComment1.DataBean.ListBean item) {
        // The commented user's name and the comment id go with the event; the middle argument is
        // always 0 from this adapter.
        EventBus.getDefault().post(new VideoCommentsEvent2(item.getUsername(), 0, item.getId()));
    }

    @Override
    protected void openReplies(NewsComment1.DataBean.ListBean item) {
        // Only the comment id is posted, through the event's one-argument constructor.
        EventBus.getDefault().post(new VideoCommentsEvent2(item.getId()));
    }

    @Override
    protected String putLikeParams(HashMap<String, String> params, NewsComment1.DataBean.ListBean item) {
        params.put("act", "dingVideoComment");
        // Entries are added to the caller's map without clearing it, so keys the caller put
        // earlier stay; id is the video id given to the constructor.
        params.put("video_id", id);
        params.put("comment_id", item.getId() + "");
        params.put("device_id", deviceId);
        params.put("session_id", sessionId);
        return "https://api.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0";
    }
}
