/*
 * Builds and binds banner pages for the home focus list. createView inflates banner_item and keeps
 * its ImageView in a field, and onBind later loads into that field, so onBind acts on the image of
 * the most recently created view. Ad items flagged for exposure are reported through
 * ADExposureUrlUtils on each bind, and images load through Glide with 4-unit rounded corners and a
 * placeholder.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.utils.ADExposureUrlUtils;
import com.meldebex.pike.utils.GlideRoundTransUtils;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.ms.banner.holder.BannerViewHolder;

public class HomeBannerAdapter implements BannerViewHolder<NewsItem.DataEntity.FocusEntity> {

    public View bannerView;
    private ImageView imageView;
    private IjkVideoView videoView;
    private IjkVideoView videoPlayer;

    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so the caller attaches the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        imageView = view.findViewById(R.id.iv);

        return view;
    }

    @Override
    public void onBind(Context context, int position, NewsItem.DataEntity.FocusEntity data) {

        if (data.getType().equals("ad") && data.isIs_exposure()) {
            ADExposureUrlUtils.reportExposure(context, data.getPvurl());
        }

        // ads with show type 14, 15 or 16 display the share picture
        if (data.getType().equals("ad") && data.getShowtype().equals("14") |
                data.getShowtype().equals("15") | data.getShowtype().equals("16")) {

            // Because | binds tighter than &&, this branch runs only for type ad together with one
            // of those show types; every other item uses the small image.
            Glide.with(context)
                    .load(data.getSharePic())
                    .transform(new GlideRoundTransUtils(context, 4))
                    .placeholder(R.drawable.one)
                    .error(R.drawable.one)
                    .into(imageView);

        } else {
            Glide.with(context)
                    .load(data.getSmall())
                    .transform(new GlideRoundTransUtils(context, 4))
                    .placeholder(R.drawable.one)
                    .error(R.drawable.one)
                    .into(imageView);

        }

    }


    public void release() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }
}
