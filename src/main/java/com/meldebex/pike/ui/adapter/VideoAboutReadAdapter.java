/*
 * Lists related reads under a "recommend" header that appears only above the first row. Items
 * typed "video" show their first detail's category and time, and all other items show their view
 * count and comment count. The divider is hidden on the final row.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.VideoAboutItem;
import com.meldebex.pike.net.UniversalImageLoad;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

public class VideoAboutReadAdapter extends CommonAdapter<VideoAboutItem.DataBean> {

    /**
     * Kept for string resource lookups inside onUpdate.
     */
    private Context context;

    public VideoAboutReadAdapter(Context context, int layoutId, List<VideoAboutItem.DataBean> mDatas) {
        super(context, layoutId, mDatas);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, VideoAboutItem.DataBean item, int position) {
        // Only row 0 shows the section header, so the list reads as one titled block.
        if(position == 0){
            helper.setVisible(R.id.tag_title,true);
        } else {
            helper.setVisible(R.id.tag_title, false);
        }
        // The final row by list size hides its divider.
        if (position == mData.size() - 1){
            helper.setVisible(R.id.div, false);
        } else {
            helper.setVisible(R.id.div, true);
        }
        // Both branches read piclist.get(0), so each item needs at least one picture; the video
        // branch also needs at least one detail entry.
        if(item.getImageType().equals("video")){
            helper.setText(R.id.tv_tag_title, context.getResources().getString(R.string.search_about_recommend))
                    .setText(R.id.tv_sing_name, item.getTitle())
                    .setImageLoad((new UniversalImageLoad()))
                    .setImageUrl(R.id.iv_video, item.getPiclist().get(0))
                    .setText(R.id.tv_pub_date, item.getDetail().get(0).getCategoryName())
                    .setText(R.id.tv, item.getDetail().get(0).getTime());
        } else {
            // Non-video rows show the view count in the date slot and the comment count followed
            // by the comment string, for example plnum 5 gives "5" plus that string.
            helper.setText(R.id.tv_tag_title, context.getResources().getString(R.string.search_about_recommend))
                    .setText(R.id.tv_sing_name, item.getTitle())
                    .setImageLoad((new UniversalImageLoad()))
                    .setImageUrl(R.id.iv_video, item.getPiclist().get(0))
                    .setText(R.id.tv_pub_date, item.getPv())
                    .setText(R.id.tv, item.getPlnum() + context.getString(R.string.comment));
        }
    }
}
