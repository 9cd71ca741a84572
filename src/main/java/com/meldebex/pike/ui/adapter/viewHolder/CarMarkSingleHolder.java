/*
 * Binds a single-picture news item into layout_car_mark_single_item with title, first picture,
 * author, publish time and an optional car-series link. The link shows only when the first detail
 * has a series id that is non-null and not "0", and tapping it opens CarSpecificsActivity with
 * that series' name and id.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsDetail;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarMarkSingleHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {

    private ImageView imageView;
    private TextView nameView, authorView, seriesView, pubDateView;
    private LinearLayout seriesLayout;

    public CarMarkSingleHolder(ViewGroup parent) {
        super(parent, R.layout.layout_car_mark_single_item);
        imageView = (ImageView) findViewById(R.id.iv_img);
        nameView = (TextView) findViewById(R.id.tv_sing_name);
        authorView = (TextView) findViewById(R.id.tv_author);
        seriesLayout = (LinearLayout) findViewById(R.id.ll_series);
        seriesView = (TextView) findViewById(R.id.tv_series);
        pubDateView = (TextView) findViewById(R.id.tv_pub_date);
    }

    @Override
    public void bindData(final NewsItem.DataEntity.Data1Entity data, int position) {
        nameView.setText(data.getTitle());
        // Reset to R.drawable.one first, so an item with no pictures does not keep a recycled
        // row's image; only the first picture is ever loaded.
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        if (data.getPiclist().size() > 0)
            ImageLoader.getInstance().displayImage(data.getPiclist().get(0), imageView);
        authorView.setText(data.getAuthor());
        pubDateView.setText(data.getPublish_time());
        // A null or empty detail list hides the series link.
        if (data.getDetail() != null && data.getDetail().size() > 0) {
            final NewsDetail detail = data.getDetail().get(0);
            // A null id and the id "0" both hide the link; any other id, such as "153", shows the
            // series name.
            if (detail.getBseries_id() != null && !detail.getBseries_id().equals("0")) {
                seriesView.setVisibility(View.VISIBLE);
                seriesView.setText(detail.getBseries_name());
                // Set again on each bind and captures this bind's detail, so a tap opens the
                // series of the item now shown.
                seriesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), CarSpecificsActivity.class);
                        intent.putExtra("name", detail.getBseries_name());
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
