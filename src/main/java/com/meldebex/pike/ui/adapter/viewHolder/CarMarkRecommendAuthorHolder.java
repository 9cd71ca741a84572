/*
 * Shows a grid of recommended authors taken from one news item's detail list; tapping a cell opens
 * CarMarkPersonalCenterActivity for that author with the CarMarkAttentionUtil channel. The click
 * listener is set once in the constructor and reads the details field, which bindData replaces on
 * each bind, so clicks always index the list bound last.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsDetail;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.ui.activity.CarMarkPersonalCenterActivity;
import com.meldebex.pike.ui.adapter.RecommendAuthorAdapter;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.utils.CarMarkAttentionUtil;

import java.util.List;

/**
 * 车志推荐
 */
public class CarMarkRecommendAuthorHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {

    private NoScrollGridView gridView;
    /**
     * Replaced on each bind and read by the constructor's click listener, so it must be bound
     * before a tap.
     */
    private List<NewsDetail> details;
    public RecommendAuthorAdapter adapter;
    private Intent intent;

    public CarMarkRecommendAuthorHolder(ViewGroup parent) {
        super(parent, R.layout.layout_car_mark_recommend_item);
        gridView = (NoScrollGridView) findViewById(R.id.gv_news_series);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes details directly, which matches the adapter built from the
                // same list.
                NewsDetail detail = details.get(i);
                intent = new Intent(getContext(), CarMarkPersonalCenterActivity.class);
                intent.putExtra("id", detail.getId());
                intent.putExtra("channel", CarMarkAttentionUtil.CHANNEL);
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public void bindData(NewsItem.DataEntity.Data1Entity dataEntity, int position) {
        details = dataEntity.getDetail();
        RecommendAuthorAdapter adapter = new RecommendAuthorAdapter(getContext(), R.layout.loyout_recommend_author_item, details);
        gridView.setAdapter(adapter);
        // The touch listener returns false, so touches are not consumed and the grid handles them
        // normally.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }
}
