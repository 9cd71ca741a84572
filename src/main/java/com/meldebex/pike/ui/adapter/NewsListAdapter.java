/*
 * Picks a holder per row from the item's view_type: the three special kinds get their own holders,
 * and any other value gets the plain NewsHolder defined here. getViewType and OnCreateViewHolder
 * must agree on the numbers 1 to 3, with 0 as the fallback.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.ui.adapter.viewHolder.CarMarkMultiHolder;
import com.meldebex.pike.ui.adapter.viewHolder.CarMarkRecommendAuthorHolder;
import com.meldebex.pike.ui.adapter.viewHolder.CarMarkSingleHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * News rows: title, first picture, author and comment count. A comment count of 0 hides the count.
 * Rows of the 车视号 channel carry a view_type: "single" (one picture), "multi" (three pictures)
 * or "recommend" (the recommended authors).
 */
public class NewsListAdapter extends RecyclerArrayAdapter<NewsItem.DataEntity.Data1Entity> {

    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        String viewType = getItem(position).getView_type();
        // "single" gives 1, "multi" 2, "recommend" 3, and anything else 0; equals is called on the
        // constants, so a null view_type gives 0 instead of an exception.
        return "single".equals(viewType) ? 1 : "multi".equals(viewType) ? 2 : "recommend".equals(viewType) ? 3 : 0;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Must match getViewType: a new number there needs a case here, or its rows fall through
        // to NewsHolder.
        switch (viewType) {
            case 1:
                return new CarMarkSingleHolder(parent);
            case 2:
                return new CarMarkMultiHolder(parent);
            case 3:
                return new CarMarkRecommendAuthorHolder(parent);
            default:
                return new NewsHolder(parent);
        }
    }

    /**
     * One news row of layout_news_list_item.
     */
    static class NewsHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
        private ImageView iv;
        private TextView tvTitle;
        private TextView tvAuthor;
        private TextView tvPv;

        /**
         * Looks up its four views once, when the holder is made, so bindData only sets them.
         */
        NewsHolder(ViewGroup parent) {
            super(parent, R.layout.layout_news_list_item);
            iv = findViewById(R.id.iv);
            tvTitle = findViewById(R.id.tv_title);
            tvAuthor = findViewById(R.id.tv_author);
            tvPv = findViewById(R.id.tv_pv);
        }

        @Override
        public void bindData(NewsItem.DataEntity.Data1Entity bean) {
            tvTitle.setText(bean.getTitle());
            tvAuthor.setText(bean.getAuthor());
            tvPv.setText(bean.getPlnum() + "");
            // Visibility is set on every bind because holders are reused: a row that showed 12 and
            // is rebound with 0 must hide the count again.
            tvPv.setVisibility(bean.getPlnum() == 0 ? View.GONE : View.VISIBLE);
            // A news item without pictures shows the title alone.
            if (bean.getPiclist() != null && bean.getPiclist().size() > 0) {
                iv.setVisibility(View.VISIBLE);
                // Only the first picture is shown, with the shared display options from
                // ImageLoaderUtils.
                ImageLoader.getInstance().displayImage(bean.getPiclist().get(0), iv, ImageLoaderUtils.getDisplayOptions());
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }
}
