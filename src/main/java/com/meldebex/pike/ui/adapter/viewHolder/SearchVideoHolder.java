/*
 * Shows one video hit from the search, with its cover and the keyword marked in its title. On a
 * tap it opens a web page for live videos or the player for any other video. The keyword is fixed
 * when the holder is built.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.VidoInfoBean;
import com.meldebex.pike.ui.activity.LiveWebViewActivity;
import com.meldebex.pike.ui.activity.SearchVideoPlayActivity;
import com.meldebex.pike.ui.adapter.SearchNewsAdapter1;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A video found by the search: cover and title with the keyword marked. A tap opens a live video's
 * page or plays the video, as the composite result does.
 */
public class SearchVideoHolder extends BaseViewHolder<VidoInfoBean> {

    private ImageView imageView;
    private TextView titleView;
    private String keyword;

    public SearchVideoHolder(ViewGroup parent, String keyword) {
        super(parent, R.layout.search_comp_video_item);
        this.keyword = keyword;
        imageView = findViewById(R.id.iv_img);
        titleView = findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(final VidoInfoBean bean) {
        titleView.setText(SearchNewsAdapter1.highlight(bean.getTitle(), keyword));
        ImageLoader.getInstance().displayImage(bean.getImg(), imageView, ImageLoaderUtils.getDisplayOptions());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The constant is written first, so a null video_type counts as not live and goes
                // to the player.
                if ("live".equals(bean.getVideo_type())) {
                    intent = new Intent(getContext(), LiveWebViewActivity.class);
                    // The live page gets only the app URL taken from the bean.
                    intent.putExtra("url", bean.getAppurl());
                } else {
                    intent = new Intent(getContext(), SearchVideoPlayActivity.class);
                    // The whole bean is passed as the extra, which compiles only because
                    // VidoInfoBean is Serializable or Parcelable.
                    intent.putExtra("VIDEO", bean);
                }
                // getContext() must be an Activity, since the cast after starting the page depends
                // on it.
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
