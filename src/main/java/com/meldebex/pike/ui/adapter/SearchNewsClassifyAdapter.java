/*
 * Renders one filter chip per item for search screens, taking category and time-range beans from
 * news, video and forum search results in a single untyped list. Each row sets the text and colour
 * of the same text view, and highlights the item whose id matches the id given at construction.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SearchForum;
import com.meldebex.pike.bean.SearchNews1;
import com.meldebex.pike.bean.SearchVideo;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

public class SearchNewsClassifyAdapter extends CommonAdapter {


    /**
     * Id of the chip to highlight. It is fixed for the adapter's lifetime and must be non-null,
     * because every bind calls equals on it.
     */
    private String selectedId;

    public SearchNewsClassifyAdapter(Context context, int layoutResId, String id) {
        super(context, layoutResId);
        this.selectedId = id;
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, Object item, int position) {
        // Items are told apart by their runtime class. An item of any other class leaves the row
        // as the recycled view had it.
        if (item instanceof SearchNews1.DataBeanX.CategoryBean) {
            SearchNews1.DataBeanX.CategoryBean categoryBean = (SearchNews1.DataBeanX.CategoryBean) item;
            // The category id is compared as it is, while the time-range branches below first turn
            // their id into a string.
            if (selectedId.equals(categoryBean.getId())) {
                helper.setTextColor(R.id.tv_hot, mContext.getResources().getColor(R.color.color_1590e3));
                helper.setBackground(R.id.tv_hot, mContext.getResources().getDrawable(R.drawable.background_stroke_159e3));
            } else {
                helper.setTextColor(R.id.tv_hot, mContext.getResources().getColor(R.color.color_666666));
            }
            helper.setText(R.id.tv_hot, categoryBean.getName());
        } else if (item instanceof SearchNews1.DataBeanX.TimeArrayBean) {
            SearchNews1.DataBeanX.TimeArrayBean timeArrayBean = (SearchNews1.DataBeanX.TimeArrayBean) item;
            // Appending an empty string turns the id into its text form, so an id of 7 matches a
            // selectedId of "7".
            if (selectedId.equals(timeArrayBean.getId() + "")) {
                helper.setTextColor(R.id.tv_hot, mContext.getResources().getColor(R.color.color_1590e3));
                helper.setBackground(R.id.tv_hot, mContext.getResources().getDrawable(R.drawable.background_stroke_159e3));
            } else {
                helper.setTextColor(R.id.tv_hot, mContext.getResources().getColor(R.color.color_666666));
            }
            helper.setText(R.id.tv_hot, timeArrayBean.getName());
        } else if (item instanceof SearchVideo.DataBean.TimeArrayBean) {
            SearchVideo.DataBean.TimeArrayBean timeArrayBean = (SearchVideo.DataBean.TimeArrayBean) item;
            if (selectedId.equals(timeArrayBean.getId() + "")) {
                helper.setTextColor(R.id.tv_hot, mContext.getResources().getColor(R.color.color_1590e3));
                helper.setBackground(R.id.tv_hot, mContext.getResources().getDrawable(R.drawable.background_stroke_159e3));
            } else {
                helper.setTextColor(R.id.tv_hot, mContext.getResources().getColor(R.color.color_666666));
            }
            helper.setText(R.id.tv_hot, timeArrayBean.getName());
        } else if (item instanceof SearchForum.DataBean.TimeArrayBean) {
            SearchForum.DataBean.TimeArrayBean timeArrayBean = (SearchForum.DataBean.TimeArrayBean) item;
            if (selectedId.equals(timeArrayBean.getId() + "")) {
                helper.setTextColor(R.id.tv_hot, mContext.getResources().getColor(R.color.color_1590e3));
                helper.setBackground(R.id.tv_hot, mContext.getResources().getDrawable(R.drawable.background_stroke_159e3));
            } else {
                helper.setTextColor(R.id.tv_hot, mContext.getResources().getColor(R.color.color_666666));
            }
            helper.setText(R.id.tv_hot, timeArrayBean.getName());
        }
    }
}
