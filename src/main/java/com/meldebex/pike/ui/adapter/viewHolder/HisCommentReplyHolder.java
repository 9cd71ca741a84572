package com.meldebex.pike.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import com.meldebex.pike.bean.HisPersonalList;

/**
 * A reply in a user's space: shown as a comment, with the comment it replies to quoted.
 */
public class HisCommentReplyHolder extends HisCommentHolder {

    public HisCommentReplyHolder(ViewGroup parent) {
        super(parent);
        replyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(HisPersonalList.DataBean bean) {
        super.bindData(bean);
        replyView.setText(bean.getReply_content());
    }
}
