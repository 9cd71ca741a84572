/*
 * Shows one brand's car series as a nested list inside a single row and handles taps on a series.
 * The type given at construction decides where a tap leads. Type 0 opens the dealer list for the
 * series. Any other type opens the model enquiry screen and closes the current Activity. Each
 * accepted tap is first reported through CollectionActionUtils and then passes through a
 * fast-click guard.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarFirm;
import com.meldebex.pike.ui.activity.CarsDealersActivity;
import com.meldebex.pike.ui.activity.EnquiryCarModelActivity;
import com.meldebex.pike.ui.adapter.CommBrandSpecificsItemAdapter;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.NestListView;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.CollectionActionUtils;

/**Brand vehicle choice*/
public class CommCarSeriesHolder extends BaseViewHolder<CarFirm.DataEntity.ListEntity> {
    private NestListView seriesList;
    /**
     * Shared by every tap and reassigned before each use, so it only ever holds the intent being
     * launched.
     */
    private Intent intent;
    /**
     * Fixed for the holder's life: 0 leads to CarsDealersActivity, anything else to
     * EnquiryCarModelActivity.
     */
    private int type;



    public CommCarSeriesHolder(ViewGroup parentView, int type) {
        super(parentView, R.layout.layout_enquiry_item);
        seriesList = (NestListView) findViewById(R.id.nest_lv);
        this.type = type;
    }

    @Override
    public void bindData(final CarFirm.DataEntity.ListEntity listEntity) {
        // A new adapter is made on every bind, so the nested list always shows the series of the
        // entity bound last.
        seriesList.setAdapter(new CommBrandSpecificsItemAdapter(getContext(),R.layout.comm_brand_series_item, listEntity.getSerieslist()));

        seriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long animals) {

                // Taps that come too soon after the previous one, as judged by ButtonUtil, are
                // dropped before any event or navigation.
                if (ButtonUtil.isFastClick()) {
                    return;
                }

                // The position indexes the list captured at bind time, which is the same list
                // handed to the adapter.
                final CarFirm.DataEntity.ListEntity.SerieslistEntity car = listEntity.getSerieslist().get(position);
                // Records a series_load action with the series id for every accepted tap, before
                // the branch.
                CollectionActionUtils.collectAction(getContext(), "series_load", car.getSeriesId());
                if (type == 0) {
                    intent = new Intent(getContext(), CarsDealersActivity.class);
                    intent.putExtra("name", car.getSeriesName());
                    intent.putExtra("id", car.getSeriesId());
                }else {
                    intent = new Intent(getContext(), EnquiryCarModelActivity.class);
                    intent.putExtra("id", car.getSeriesId());
                    // product_id is passed as an empty string and type as 1, alongside the series
                    // id and name.
                    intent.putExtra("product_id","");
                    intent.putExtra("type",1);
                    intent.putExtra("name", car.getSeriesName());
                    ((Activity)getContext()).finish();
                }
                // The context is still usable after finish(), because finish only schedules the
                // Activity to close.
                getContext().startActivity(intent);
                ((Activity)getContext()).overridePendingTransition(R.anim.open_in,R.anim.open_out);
            }
        });
    }
}
