/*
 * Binds a story or forum entry and opens it on a tap. It also holds the static open that
 * HisCommentHolder uses, which picks the target page by the prefix of the entry's type. The
 * picture row shows only when the bean has a non-empty picture URL, and Universal Image Loader
 * loads it asynchronously.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.HisPersonalList;
import com.meldebex.pike.ui.activity.CommunityDetailsActivity;
import com.meldebex.pike.ui.activity.NewDetaActivity;
import com.meldebex.pike.ui.activity.WebVideoPlayActivity;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A story or forum post in a user's space: title, text, picture and time. A tap opens it.
 */
public class HisStoryHolder extends BaseViewHolder<HisPersonalList.DataBean> {

    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private ImageView picView;

    public HisStoryHolder(ViewGroup parent) {
        super(parent, R.layout.his_story_item);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        timeView = findViewById(R.id.tv_time);
        picView = findViewById(R.id.iv_pic);
    }

    @Override
    public void bindData(final HisPersonalList.DataBean bean) {
        titleView.setText(bean.getTitle());
        contentView.setText(bean.getContent());
        timeView.setText(bean.getCreated());
        // Both branches set visibility because holders are recycled: without the GONE branch, a
        // row reused from an entry with a picture would keep showing that picture. An empty URL
        // counts as no picture.
        if (bean.getPic() != null && !bean.getPic().isEmpty()) {
            picView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(bean.getPic(), picView, ImageLoaderUtils.getDisplayOptions());
        } else {
            picView.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(getContext(), bean);
            }
        });
    }

    /**
     * Opens what an entry belongs to: a forum ("bbs") entry its page, a video entry the video,
     * any other entry the article.
     */
    static void open(Context context, HisPersonalList.DataBean bean) {
        Intent intent;
        // The type is matched by prefix and the checks run in order, so a type starting with "bbs"
        // opens the forum page and any type starting with neither prefix falls through to the
        // article page. getType() must not be null, or startsWith throws.
        if (bean.getType().startsWith("bbs")) {
            intent = new Intent(context, CommunityDetailsActivity.class);
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("title", "");
            intent.putExtra("type", 1);
        } else if (bean.getType().startsWith("video")) {
            intent = new Intent(context, WebVideoPlayActivity.class);
            // A video entry passes only its id, with no URL.
            intent.putExtra("id", bean.getId());
        } else {
            intent = new Intent(context, NewDetaActivity.class);
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("id", bean.getId());
        }
        // context must be an Activity, because the cast on the next line throws ClassCastException
        // otherwise, and by then the page has already been started.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
}
