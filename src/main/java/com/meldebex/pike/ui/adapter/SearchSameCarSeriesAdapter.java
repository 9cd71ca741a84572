/*
 * Lists same-series models in search results. Each row shows name, price and image, plus a compare
 * button that opens a comparison page in PKPageActivity.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SearchComposite;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.activity.PKPageActivity;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

public class SearchSameCarSeriesAdapter extends CommonAdapter<SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean> {
    /**
     * Overwritten by each compare click before the comparison activity starts.
     */
    private Intent intent;


    public SearchSameCarSeriesAdapter(Context context, int layoutResId, List<SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean> datas) {
        super(context, layoutResId, datas);
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean item, int position) {
        // The click handler captures this row's item, so each compare button uses the ids of the
        // row it was last bound to.
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.msrp, item.getMsrp())
                .setText(R.id.tv_enquiry, "去对比")
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_img, item.getImgurl())
                .setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mContext must be an Activity, because the click casts it to apply the
                        // open transition.
                        intent = new Intent(mContext, PKPageActivity.class);
                        // The compare URL joins the item's pkid and prdid with an underscore in
                        // the prdids parameter. For example, pkid 12 and prdid 34 give
                        // prdids=12_34.
                        intent.putExtra("url", "https://a.carsite.example/protected/index.php?c=param/Index&a=Compare&f=app&prdids=" + item.getPkid() + "_" + item.getPrdid());
                        intent.putExtra("title", "对比");
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.open_in, R.anim.open_out);

                    }
                });
    }


    /**
     * 重写此方法 设置item数
     */
    @Override
    public int getCount() {
        // At most three rows, fewer when datas is shorter.
        return Math.min(3, super.getCount());
    }
}
