/*
 * Shows one of the user's comments and, on a tap, hands the bean to HisStoryHolder.open, so
 * comments and stories choose the page they open in the same way, by the entry's type. A subclass
 * reuses the layout and turns the quoted-reply view on.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.HisPersonalList;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * A comment in a user's space: the comment, the title of what it comments on and its time. A tap
 * opens the commented item.
 */
public class HisCommentHolder extends BaseViewHolder<HisPersonalList.DataBean> {

    private TextView contentView;
    private TextView titleView;
    private TextView timeView;
    /**
     * Protected so a subclass can show and fill it; it is hidden here in the constructor.
     */
    protected TextView replyView;

    public HisCommentHolder(ViewGroup parent) {
        super(parent, R.layout.his_comment_item);
        contentView = findViewById(R.id.tv_content);
        titleView = findViewById(R.id.tv_title);
        timeView = findViewById(R.id.tv_time);
        replyView = findViewById(R.id.tv_reply);
        replyView.setVisibility(View.GONE);
    }

    @Override
    public void bindData(final HisPersonalList.DataBean bean) {
        contentView.setText(bean.getContent());
        titleView.setText(bean.getTitle());
        timeView.setText(bean.getCreated());
        // The listener is set again on each bind, so a recycled row opens the bean it was bound to
        // last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() must be an Activity, since open casts it to one.
                HisStoryHolder.open(getContext(), bean);
            }
        });
    }
}
