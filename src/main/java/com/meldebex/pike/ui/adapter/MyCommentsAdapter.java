/*
 * Binds each comment's text, title and date, then gives its nested reply list a fresh
 * CommentsReplyAdapter built from that comment's replies.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.MyComments1;
import com.meldebex.pike.ui.view.NestListView;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's comments; under each one its replies, through CommentsReplyAdapter.
 */
public class MyCommentsAdapter extends CommonAdapter<MyComments1.DataBean> {

    /**
     * Kept for building the nested CommentsReplyAdapter on each bind.
     */
    private Context context;

    public MyCommentsAdapter(Context context, int layoutResId, List<MyComments1.DataBean> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, MyComments1.DataBean item, int position) {
        helper.setText(R.id.tv_comments, item.getComments())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_dt, item.getDt());
        NestListView replyList = helper.getView(R.id.lv_reply);
        // A null reply list becomes an empty one, so the nested list of a reused row is cleared
        // instead of keeping the previous comment's replies.
        List<MyComments1.DataBean.ReplysBean> replys = item.getReplys() == null
                ? new ArrayList<MyComments1.DataBean.ReplysBean>() : item.getReplys();
        // A new adapter is made on every bind, with comments_reply_item as the layout of each
        // reply row.
        replyList.setAdapter(new CommentsReplyAdapter(context, R.layout.comments_reply_item, replys));
    }
}
