/*
 * Fills one row of the comments others made on the user's posts, copying username, text, post
 * title and dt into four text views. It sets no click listener, so a tap on a row does nothing
 * here.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.MyCommentOn;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * Row for one comment made on the user's posts: who wrote it, the text, the post and the time.
 */
public class MyCommentOnHolder extends BaseViewHolder<MyCommentOn.DataBean> {
    private TextView userNameText;
    private TextView commentsText;
    private TextView titleText;
    private TextView dateText;

    public MyCommentOnHolder(ViewGroup parent) {
        super(parent, R.layout.my_comment_on_item);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        commentsText = (TextView) findViewById(R.id.tv_comments);
        titleText = (TextView) findViewById(R.id.tv_title);
        dateText = (TextView) findViewById(R.id.tv_dt);
    }

    @Override
    public void bindData(MyCommentOn.DataBean data) {
        userNameText.setText(data.getUsername());
        commentsText.setText(data.getComments());
        titleText.setText(data.getTitle());
        dateText.setText(data.getDt());
    }
}
