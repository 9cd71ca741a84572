/*
 * Binds one followed car series to a row showing picture, title and quoted price. A checkbox icon
 * is shown only while the item is in alter mode. Its image follows the item's selected flag. All
 * state comes from the bean on each bind, so recycled rows carry nothing over.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.ConcernSeries;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarSeriesHolder extends BaseViewHolder<ConcernSeries.DataEntity> {
    private ImageView imgBrand;
    private TextView tvBrand;
    private ImageView ivCheckbox;
    private TextView tvPrice;
    public CarSeriesHolder(ViewGroup parent) {
        // Reuses the select_brand_item layout and caches its four views.
        super(parent,R.layout.select_brand_item);
        imgBrand = (ImageView) findViewById(R.id.select_brand_img);
        tvBrand = (TextView) findViewById(R.id.select_brand_name);
        ivCheckbox = (ImageView) findViewById(R.id.iv_checkbox);
        tvPrice = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    public void bindData(ConcernSeries.DataEntity dataEntity) {
        // Visibility and image are set separately: the selected image is still applied while the
        // box is hidden, so it is correct as soon as alter mode shows it.
        if (dataEntity.isAlter()) {
            ivCheckbox.setVisibility(View.VISIBLE);
        }else {
            ivCheckbox.setVisibility(View.GONE);
        }
        if (dataEntity.isSelect()) {
            ivCheckbox.setImageResource(R.drawable.attention_check_bok_selected);
        } else {
            ivCheckbox.setImageResource(R.drawable.attention_check_bok_normal);
        }
        tvBrand.setText(dataEntity.getTitle());
        tvPrice.setText(dataEntity.getMsrp());
        // The default drawable is set first so the recycled row shows it until ImageLoader loads
        // imgurl into the same view.
        imgBrand.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(dataEntity.getImgurl(), imgBrand);
    }
}
