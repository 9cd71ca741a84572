/*
 * Binds each reply's author, an optional "reply to" name and the text. A tap on the text posts a
 * VideoCommentsEvent with the reply's author and user id, plus the comment id and list position
 * given to the constructor. Every reply in one adapter therefore points at the same comment and
 * position.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.View;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsComment1;
import com.meldebex.pike.ui.eventbus.VideoCommentsEvent;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The replies under one small-video comment. A tap on a reply asks to answer its author in that
 * comment's thread, with the comment's list position so the list comes back there.
 */
public class VideoAllCommentsReplyAdapter extends CommonAdapter<NewsComment1.DataBean.HotBean.ReplysBean> {
    private final int commentId;
    /**
     * Both values are set once per adapter and are shared by all its replies.
     */
    private final int listPosition;

    public VideoAllCommentsReplyAdapter(Context context, int layoutResId, List<NewsComment1.DataBean.HotBean.ReplysBean> data,
                                        int commentId, String videoId, int listPosition) {
        super(context, layoutResId, data);
        this.commentId = commentId;
        this.listPosition = listPosition;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final NewsComment1.DataBean.HotBean.ReplysBean item, int position) {
        // toUser is true only when the target name is non-null and non-empty. Then the label reads
        // " 回复 " (reply) plus the name; otherwise it is hidden and cleared.
        boolean toUser = item.getTo_username() != null && !item.getTo_username().equals("");
        // Visibility and text are set on every bind so that a reused row does not keep the
        // previous reply's target.
        helper.setText(R.id.tv_user_name, item.getUsername())
                .setVisible(R.id.tv_to_uName, toUser)
                .setText(R.id.tv_to_uName, toUser ? " 回复 " + item.getTo_username() : "")
                .setText(R.id.tv_comments, "：" + item.getComments())
                .setOnClickListener(R.id.tv_comments, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The replier's name and user id go in the event, so the answer is
                        // addressed to the author of the tapped reply.
                        EventBus.getDefault().post(new VideoCommentsEvent(item.getUsername(), commentId, item.getUserid(), listPosition));
                    }
                });
    }
}
