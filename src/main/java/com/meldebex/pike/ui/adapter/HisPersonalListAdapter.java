/*
 * Recycler adapter for a user's activity feed that picks one of three holders from the item's type
 * string: posts, comments, and replies to comments. getViewType maps the string to a constant and
 * OnCreateViewHolder maps the constant to a holder.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.HisPersonalList;
import com.meldebex.pike.ui.adapter.viewHolder.HisCommentHolder;
import com.meldebex.pike.ui.adapter.viewHolder.HisCommentReplyHolder;
import com.meldebex.pike.ui.adapter.viewHolder.HisStoryHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class HisPersonalListAdapter extends RecyclerArrayAdapter<HisPersonalList.DataBean> {

    public static final int TYPE_STORY = 0;
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_COMMENT_REPLY = 2;

    public HisPersonalListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        // Any unknown view type falls back to the story holder, matching the fallback in
        // getViewType.
        switch (viewType) {
            case TYPE_STORY:
                return new HisStoryHolder(parent);
            case TYPE_COMMENT:
                return new HisCommentHolder(parent);
            case TYPE_COMMENT_REPLY:
                return new HisCommentReplyHolder(parent);
            default:
                return new HisStoryHolder(parent);
        }
    }

    @Override
    public int getViewType(int position) {
        int type;
        // The non-short-circuit | evaluates every equals call, so getType is called repeatedly and
        // must be non-null. For example, video_comment gives TYPE_COMMENT and an HisCommentHolder,
        // while an unlisted string such as video gives TYPE_STORY.
        if (getItem(position).getType().equals("story") | getItem(position).getType().equals("bbs")) {
            type = TYPE_STORY;
        } else if (getItem(position).getType().equals("story_comment") | getItem(position).getType().equals("bbs_comment") | getItem(position).getType().equals("video_comment")) {
            type = TYPE_COMMENT;
        } else if (getItem(position).getType().equals("story_comment_reply") | getItem(position).getType().equals("bbs_comment_reply") | getItem(position).getType().equals("video_comment_reply")) {
            type = TYPE_COMMENT_REPLY;
        } else {
            type = TYPE_STORY;
        }

        return type;

    }


}
