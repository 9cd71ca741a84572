/*
 * Binds a news item with up to three pictures into layout_car_mark_multi_item, along with title,
 * author, publish time and an optional car-series link. Images 1 and 3 load through Glide with
 * rounded-corner transforms set on opposite corner flags. Image 2 loads through ImageLoader with
 * the shared display options. The series link appears only when the first detail's series id is
 * not "0", and tapping it opens CarSpecificsActivity with that series' name and id.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsDetail;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.meldebex.pike.utils.RoundedCornersTransform;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarMarkMultiHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {

    private ImageView image1, image2, image3;
    private TextView multiNameView, authorView, seriesView, pubDateView;
    private LinearLayout seriesLayout;

    public CarMarkMultiHolder(ViewGroup parent) {
        super(parent, R.layout.layout_car_mark_multi_item);
        image1 = (ImageView) findViewById(R.id.iv_img1);
        image2 = (ImageView) findViewById(R.id.iv_img2);
        image3 = (ImageView) findViewById(R.id.iv_img3);
        multiNameView = (TextView) findViewById(R.id.tv_multiname);
        authorView = (TextView) findViewById(R.id.tv_author);
        seriesLayout = (LinearLayout) findViewById(R.id.ll_series);
        seriesView = (TextView) findViewById(R.id.tv_series);
        pubDateView = (TextView) findViewById(R.id.tv_pub_date);
    }

    @Override
    public void bindData(final NewsItem.DataEntity.Data1Entity data, int value) {
        multiNameView.setText(data.getTitle());
        // All three images are reset to R.drawable.one first, so empty slots keep the placeholder
        // instead of a recycled row's image; with two pictures, image3 stays on the placeholder.
        image1.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        image2.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        image3.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        if (data.getPiclist().size() > 0) {
            RoundedCornersTransform transform = new RoundedCornersTransform(getContext(),4.0f);
            // image1 uses corner flags true,false,true,false and image3 uses
            // false,true,false,true, both with a radius of 4.0f.
            transform.setCorners(true, false, true, false);
            Glide.with(getContext()).asBitmap().load(data.getPiclist().get(0)).transform(transform).placeholder(R.drawable.one).error(R.drawable.one).into(image1);
            // The picture count is checked step by step: 1 fills image1 only, 2 adds image2, and 3
            // or more fills all three and ignores the rest.
            if (data.getPiclist().size() > 1) {
                ImageLoader.getInstance().displayImage(data.getPiclist().get(1), image2, ImageLoaderUtils.getDisplayOptions());
            }
            RoundedCornersTransform transform1 = new RoundedCornersTransform(getContext(), 4.0f);
            transform1.setCorners(false,true,false,true);
            if (data.getPiclist().size() > 2) {
                Glide.with(getContext()).asBitmap().load(data.getPiclist().get(2)).transform(transform1).placeholder(R.drawable.one).error(R.drawable.one).into(image3);
            }
        }
        authorView.setText(data.getAuthor());
        pubDateView.setText(data.getPublish_time());
        // Only the first detail entry decides the series link, and a null or empty detail list
        // hides it.
        if (data.getDetail() != null && data.getDetail().size() > 0) {
            final NewsDetail detail = data.getDetail().get(0);
            // A series id of "0" hides the link; getBseries_id() must not be null at this point.
            if (!detail.getBseries_id().equals("0")) {
                seriesView.setVisibility(View.VISIBLE);
                seriesView.setText(detail.getBseries_name());
                // A new listener is set on each bind and captures this bind's detail, so a
                // recycled row opens the series it currently shows.
                seriesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), CarSpecificsActivity.class);
                        intent.putExtra("name", detail.getBseries_name());
                        // The id is passed on in the type returned by getBseries_id(), which is a
                        // String compared above.
                        intent.putExtra("id", detail.getBseries_id());
                        getContext().startActivity(intent);
                        ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                });
            } else {
                seriesView.setVisibility(View.GONE);
            }
        } else {
            seriesView.setVisibility(View.GONE);
        }

    }
}
