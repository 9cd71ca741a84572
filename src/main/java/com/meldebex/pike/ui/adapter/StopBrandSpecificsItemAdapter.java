/*
 * Fills rows for a brand's discontinued series list with name, guide price, attribute and body
 * type, picture, status badge, price cut, category and top rank. Each optional field is hidden
 * when empty, so recycled rows show nothing stale.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.BrandSpecifics;
import com.meldebex.pike.net.UniversalImageLoad;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

public class StopBrandSpecificsItemAdapter extends CommonAdapter<BrandSpecifics.DataBean.StopListBean.SerieslistBean> {

    /**
     * Reassigned from each row's item on every bind; it holds only the rank list of the last bound
     * row.
     */
    private List<BrandSpecifics.DataBean.StopListBean.SerieslistBean.RankInfoBean> rankInfos;

    public StopBrandSpecificsItemAdapter(Context context, int layoutId, List<BrandSpecifics.DataBean.StopListBean.SerieslistBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, BrandSpecifics.DataBean.StopListBean.SerieslistBean item, int position) {

        // Attribute and auto type are joined with a slash, for example "A" and "B" give "A/B".
        helper.setText(R.id.tv_name, item.getSeriesName())
                .setText(R.id.tv_price,item.getMsrp())
                .setText(R.id.tv_auto_type,item.getAttribute()+ "/"+ item.getAuto_type())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.select_brand_img,item.getImgurl());

        // Status "2" shows the tv_ws badge with the 预售价 price label. Status "3" shows the tv_ts
        // badge with 指导价. Any other value hides both badges and uses 指导价.
        if (item.getAuto_status_desc().equals("2")){
            helper.setVisible(R.id.tv_ws,true);
            helper.setVisible(R.id.tv_ts,false);
            helper.setText(R.id.tv_price1,"预售价");
        }else if (item.getAuto_status_desc().equals("3")){
            helper.setVisible(R.id.tv_ts,true);
            helper.setVisible(R.id.tv_ws,false);
            helper.setText(R.id.tv_price1,"指导价");
        }else {
            helper.setVisible(R.id.tv_ts,false);
            helper.setVisible(R.id.tv_ws,false);
            helper.setText(R.id.tv_price1,"指导价");
        }

        // An empty price cut hides its view; otherwise the text is set and shown.
        if (item.getReduce_price().equals("")){
            helper.setVisible(R.id.tv_reduce_price,false);
        }else {
            helper.setText(R.id.tv_reduce_price,item.getReduce_price())
                    .setVisible(R.id.tv_reduce_price,true);
        }

        if (item.getCate_name().equals("")){
            helper.setVisible(R.id.tv_cate,false);
        }else {
            helper.setText(R.id.tv_cate,item.getCate_name())
                    .setVisible(R.id.tv_cate,true);
        }

        rankInfos = item.getRank_info();
        // Only the first rank entry is shown, as its item followed by " NO." and its value, for
        // example value 3 gives "... NO.3".
        if (rankInfos.size() > 0){
            helper.setText(R.id.tv_rank,rankInfos.get(0).getRank_item() +" NO." +rankInfos.get(0).getRank_value())
                    .setVisible(R.id.tv_rank,true);
        }
        else {
            helper.setVisible(R.id.tv_rank,false);
        }

        // The final row by list size hides its divider; all earlier rows show it.
        if (position == mData.size() - 1){
            helper.setVisible(R.id.v_divider,false);
        }else {
            helper.setVisible(R.id.v_divider,true);
        }
    }
}
