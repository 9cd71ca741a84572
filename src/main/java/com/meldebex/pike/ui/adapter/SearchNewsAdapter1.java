/*
 * Shows search results in a recycler view with keyword colouring. The static highlight method is
 * also used by the composite search adapters to colour their titles. Each holder colours its title
 * with the adapter's keyword. It shows the image only when the item has a non-empty image URL and
 * hides it otherwise.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SearchCompositeMore;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The articles and posts listed under the composite search result, the keyword marked in their
 * titles.
 */
public class SearchNewsAdapter1 extends RecyclerArrayAdapter<SearchCompositeMore.DataBean> {

    private String keyword;

    public SearchNewsAdapter1(Activity activity, String keyword) {
        super(activity);
        this.keyword = keyword;
    }

    /**
     * The text with every occurrence of the keyword in the search colour.
     */
    public static CharSequence highlight(String text, String keyword) {
        // A null text becomes an empty string, so callers can pass it straight to setText.
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // An empty keyword is skipped because indexOf("") matches at every index, and the loop
        // would never move forward.
        if (keyword != null && !keyword.isEmpty()) {
            // Matching is case-sensitive and does not overlap: for "A4L A4" with "A4" the spans
            // cover 0–2 and 4–6, and "aaa" with "aa" gets only the span at 0.
            int start = text.indexOf(keyword);
            while (start >= 0) {
                // Each match gets its own span object, because setting a span object that is
                // already attached moves it instead of adding a second one.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0096FF")), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(keyword, start + keyword.length());
            }
        }
        return spannable;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(parent);
    }

    /**
     * This is an inner class, so bindData reads the adapter's keyword.
     */
    class NewsHolder extends BaseViewHolder<SearchCompositeMore.DataBean> {
        private ImageView imageView;
        private TextView titleView;

        NewsHolder(ViewGroup parent) {
            super(parent, R.layout.layout_news_single_item);
            imageView = findViewById(R.id.iv_img);
            titleView = findViewById(R.id.tv_sing_name);
        }

        @Override
        public void bindData(SearchCompositeMore.DataBean bean) {
            titleView.setText(highlight(bean.getSharetitle(), keyword));
            // Visibility is set in both branches because holders are recycled: a holder hidden for
            // one item must be shown again for the next.
            if (bean.getImg() != null && !bean.getImg().isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getImg(), imageView, ImageLoaderUtils.getDisplayOptions());
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
