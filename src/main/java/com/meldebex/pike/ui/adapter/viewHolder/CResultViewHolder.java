/*
 * Fills a brand_specifics_item row for one condition-search result with price, an optional reduced
 * price, series name, image, an attribute/type line, the match count, the top ranking and three
 * flag badges. Every optional view is set to VISIBLE or GONE on each bind, so a recycled row never
 * keeps the previous item's visibility.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.ConditionResult;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CResultViewHolder extends BaseViewHolder<ConditionResult.DataBean.ListBean>{

    private TextView nameView;
    private ImageView brandImage;
    private TextView priceView;
    private TextView reducePriceView;
    private TextView autoTypeView;
    private TextView rankView;
    private TextView countView;
    private TextView newCarView;
    private TextView xnyView;
    private TextView preOnlineView;
    /**
     * Replaced from the bean on each bind, and only its first entry is ever shown.
     */
    private List<ConditionResult.DataBean.ListBean.RankInfoBean> rankInfoList;

    public CResultViewHolder(ViewGroup parent) {
        super(parent, R.layout.brand_specifics_item);
        nameView = (TextView) findViewById(R.id.tv_name);
        brandImage = (ImageView) findViewById(R.id.select_brand_img);
        priceView = (TextView) findViewById(R.id.tv_price);
        reducePriceView = (TextView) findViewById(R.id.tv_reduce_price);
        autoTypeView = (TextView) findViewById(R.id.tv_auto_type);
        rankView = (TextView) findViewById(R.id.tv_rank);
        countView = (TextView) findViewById(R.id.tv_count);
        newCarView = (TextView) findViewById(R.id.tv_new_car);
        xnyView = (TextView) findViewById(R.id.tv_xny);
        preOnlineView = (TextView) findViewById(R.id.tv_pre_online);
    }

    @Override
    public void bindData(ConditionResult.DataBean.ListBean bean) {
        // Made visible on every bind, so this holder always shows the match count whatever the
        // layout's default is.
        countView.setVisibility(View.VISIBLE);
        priceView.setText(bean.getMsrp());
        // Only an exactly empty reduced-price string hides the view; any other value, even a
        // single space, is shown as it is.
        if (bean.getReduce_price().equals("")){
            reducePriceView.setVisibility(View.GONE);
        }else {
            reducePriceView.setVisibility(View.VISIBLE);
            reducePriceView.setText(bean.getReduce_price());
        }
        nameView.setText(bean.getSeriesName());
        // R.drawable.one is set first so a recycled row does not show the old picture while
        // ImageLoader fetches the new URL.
        brandImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(bean.getImgurl(),brandImage);
        autoTypeView.setText(bean.getAttribute() + "/" + bean.getAuto_type());
        // A count of 12 gives "共12款车符合条件", meaning 12 models match the conditions.
        countView.setText("共"+bean.getPrd_count()+"款车符合条件");
        rankInfoList = bean.getRank_info();
        if (rankInfoList.size() >0){
            rankView.setVisibility(View.VISIBLE);
            // Only the first rank entry is used, so item "SUV" with value 3 shows "SUV NO.3".
            rankView.setText(rankInfoList.get(0).getRank_item()+" NO." + rankInfoList.get(0).getRank_value());
        }else {
            rankView.setVisibility(View.GONE);
        }
        // Each badge shows only when its flag equals 1; 0 or any other value hides it.
        newCarView.setVisibility(bean.getIsNew()==1?View.VISIBLE:View.GONE);
        xnyView.setVisibility(bean.getIsSubsidy()==1?View.VISIBLE:View.GONE);
        preOnlineView.setVisibility(bean.getIsPreOnline()==1?View.VISIBLE:View.GONE);
    }
}
