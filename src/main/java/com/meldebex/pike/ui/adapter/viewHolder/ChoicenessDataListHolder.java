/*
 * Binds one featured article to a two-column card: title, author avatar and name, comment count, a
 * cover image and a video badge. The cover is as wide as half the screen minus a fixed spacing.
 * Its height is set from the loaded image's aspect ratio once Glide delivers it. The Glide target
 * is kept in a field so that a recycled card can cancel the load started for its previous item
 * before starting a new one.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.ui.view.CircleImg;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.GlideRoundTransUtils;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChoicenessDataListHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    private ImageView iv;
    private ImageView ivVideo;
    private TextView tvTitle;
    private TextView tvPv;
    private TextView tvAuthor;
    private CircleImg ivHead;
    private LinearLayout ll;
    /**
     * Target of the Glide request for the item currently bound, or null before the first bind.
     */
    private SimpleTarget<Drawable> imageTarget;
    /**
     * Gap in pixels taken from the base29dp dimension and subtracted from the screen width before
     * halving.
     */
    private final int spacing ;

    public ChoicenessDataListHolder(ViewGroup parent) {
        super(parent, R.layout.layout_choiceness_data_item);
        iv = findViewById(R.id.iv);
        ivVideo = findViewById(R.id.iv_video);
        tvTitle = findViewById(R.id.tv_title);
        tvPv = findViewById(R.id.tv_pv);
        tvAuthor = findViewById(R.id.tv_author);
        ivHead = findViewById(R.id.iv_head);
        ll = findViewById(R.id.ll);
        spacing = (int) getContext().getResources().getDimension(R.dimen.base29dp);
    }

    @Override
    public void bindData(NewsItem.DataEntity.Data1Entity bean) {
        tvTitle.setText(bean.getTitle());
        ImageLoader.getInstance().displayImage(bean.getAuthor_img(), ivHead, ImageLoaderUtils.getDisplayOptions());
        // A count of zero hides the label instead of showing "0".
        if (bean.getPlnum() == 0) tvPv.setVisibility(View.GONE);
        else {
            tvPv.setText(bean.getPlnum() + "");
            tvPv.setVisibility(View.VISIBLE);
        }
        tvAuthor.setText(bean.getAuthor());
        //图片显示的大小
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // Example: screen 1080px and spacing 87px give (1080 - 87) / 2 = 496 by integer division.
        // The cast requires the context to be an Activity.
        final int item_w = (AppInfoUtil.getScreenWidth((Activity) getContext()) - spacing) / 2;
        layoutParams.width = item_w;

        // Clearing the old target stops a slow load for the previous item from landing in this
        // reused card after the new item is bound.
        if (imageTarget != null) Glide.with(AutomakerApplication.getAppContext()).clear(imageTarget);
        // Only the first picture is loaded, so piclist must hold at least one entry or get(0)
        // throws IndexOutOfBoundsException.
        imageTarget = Glide.with(AutomakerApplication.getAppContext()).load(bean.getPiclist().get(0)) //要加载的图片
                .placeholder(R.drawable.one)
                .transform(new GlideRoundTransUtils(getContext(), (int) getContext().getResources().getDimension(R.dimen.base1dp),547120))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        iv.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        int intrinsicWidth = resource.getIntrinsicWidth();
                        int intrinsicHeight = resource.getIntrinsicHeight();
                        // Scales height by the same factor as width: an 800x600 image on a 496px
                        // card gives 496 / 800 = 0.62 and a height of 372.
                        float xZoomRate = (item_w+0.0f) / intrinsicWidth;
                        int h = (int) (intrinsicHeight * xZoomRate);
                        // The same LayoutParams object read before the load is changed and set
                        // back, so the card keeps the width set at bind time.
                        layoutParams.height = h;
                        iv.setLayoutParams(layoutParams);
                        iv.setImageDrawable(resource);
                    }
                });

        /**根据是否是视频显示视频图标*/
        if (bean.getType() == 0)ivVideo.setVisibility(View.GONE);
        else ivVideo.setVisibility(View.VISIBLE);



    }

}
