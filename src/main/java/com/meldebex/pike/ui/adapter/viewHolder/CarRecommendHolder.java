/*
 * Binds one recommended car to a list row: name, quoted price, power type, endurance, a row of
 * score dials and a picture banner. The view references are looked up once in the constructor, and
 * bindData refills them each time the row is reused for another item. The score row is rebuilt on
 * every bind. Tapping any banner page opens CarSpecificsActivity for that car.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarRecommendBean;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.adapter.CarRecommendBannerAdapter;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.RoundProgressBar;
import com.ms.banner.Banner;
import com.ms.banner.listener.OnBannerClickListener;

import java.util.List;

// Vehicles of recommended information to the item
public class CarRecommendHolder extends BaseViewHolder<CarRecommendBean.DataBean.ListBean> {

    private Banner banner ;//Car pictures
    private TextView nameView;//Name
    private TextView msrpView;//Car manufacturers advised quotation
    private TextView powerTypeView;//Power Type
    private TextView enduranceView;//Endurance

    private LinearLayout scoreLayout;//Overall score layout


    /**
     * Inflates car_recommend_item into the parent and caches the child views so bindData does no
     * lookups.
     */
    public CarRecommendHolder(ViewGroup parent) {
        super(parent,R.layout.car_recommend_item);
        banner = findViewById(R.id.banner);
        nameView = findViewById(R.id.tv_name);
        msrpView = findViewById(R.id.tv_msrp);
        powerTypeView = findViewById(R.id.tv_power_type);
        enduranceView = findViewById(R.id.tv_endurance);
        scoreLayout = findViewById(R.id.ll_score);
    }

    @Override
    public void bindData(final CarRecommendBean.DataBean.ListBean bean) {
        // Power type and endurance both come from the same view_value object, so it must be
        // non-null for every item.
        nameView.setText(bean.getName());
        msrpView.setText(bean.getMsrp());
        powerTypeView.setText(bean.getView_value().getName());
        enduranceView.setText(bean.getView_value().getValue());
        // The row is recycled, so old dials are removed first; without this each bind would append
        // more dials to those of the previous item.
        scoreLayout.removeAllViews();
        // Adds one dial per score entry. An empty score list leaves the row empty.
        for (int i = 0 ; i < bean.getScore().size() ; i++){
            View view = View.inflate(getContext(), R.layout.layout_progess_score, null);
            RoundProgressBar rpb = (RoundProgressBar) view.findViewById(R.id.rpb);
            rpb.setCurrentProgress(bean.getScore().get(i).getFraction());
            rpb.setTopText(bean.getScore().get(i).getName());
            // Width 0 with weight 1 gives every dial an equal share of the row, so three scores
            // each take a third of its width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            view.setLayoutParams(layoutParams);
            scoreLayout.addView(view);
        }
        /**Picture title display*/
        banner.setIndicatorRes(R.drawable.new_white_radius,R.drawable.new_gray_radius);
        // Pages come from img_url_list through CarRecommendBannerAdapter, with auto-play off.
        banner.setAutoPlay(false)
                .setPages(bean.getImg_url_list(), new CarRecommendBannerAdapter())
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onBannerClick(List list, int position) {
                        // The clicked position is not used: every page opens the same car,
                        // identified by name and id.
                        Intent intent = new Intent(getContext(),CarSpecificsActivity.class);
                        intent.putExtra("name",bean.getName());
                        intent.putExtra("id",bean.getId());
                        // The cast on the next line requires the holder's context to be an
                        // Activity, or the click throws ClassCastException.
                        getContext().startActivity(intent);
                        ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                })
                .start();
    }
}
