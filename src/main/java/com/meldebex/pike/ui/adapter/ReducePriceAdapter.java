/*
 * Shows price-cut offers in a recycler view. One holder type is used for every view type. Each
 * holder looks up its image and text views once, when it is created. Each bind then sets the title
 * and price, puts in a placeholder image and loads the offer picture over it.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.ReducePrice;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Price-cut offers: picture, title and the cut. The offers have one row style, so the second
 * argument of the constructor is not read.
 */
public class ReducePriceAdapter extends RecyclerArrayAdapter<ReducePrice.DataEntity.ListEntity> {

    /**
     * Only the activity is passed on to the recycler adapter base.
     */
    public ReducePriceAdapter(Activity activity, String type) {
        super(activity);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is a ReducePriceHolder.
        return new ReducePriceHolder(parent);
    }

    /**
     * One offer row.
     */
    static class ReducePriceHolder extends BaseViewHolder<ReducePrice.DataEntity.ListEntity> {
        private ImageView imageView;
        private TextView titleView;
        private TextView priceView;

        /**
         * The views are looked up once, when the holder is created, and then reused on every bind.
         */
        ReducePriceHolder(ViewGroup parent) {
            super(parent, R.layout.reduce_price_item);
            imageView = findViewById(R.id.iv_img);
            titleView = findViewById(R.id.tv_title);
            priceView = findViewById(R.id.tv_price);
        }

        @Override
        public void bindData(ReducePrice.DataEntity.ListEntity item) {
            titleView.setText(item.getTitle());
            priceView.setText(item.getPrice());
            // The placeholder covers the picture of the offer this row showed before, until the
            // new image has loaded.
            imageView.setImageResource(R.drawable.one);
            // The load uses the shared display options from ImageLoaderUtils.
            ImageLoader.getInstance().displayImage(item.getImg(), imageView, ImageLoaderUtils.getDisplayOptions());
        }
    }
}
