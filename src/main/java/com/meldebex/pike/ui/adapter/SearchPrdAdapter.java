/*
 * Builds the product rows of a search result list and picks one of four row layouts from each
 * item's type string: a car-series card, a brand card, a blank view, and a footer that links to
 * the full series list. The footer exists only when the list holds exactly three items. Views are
 * recycled through holders stored in their tags. Every click handler casts the context to
 * SearchActivity, so the adapter must be created with that activity.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.Search;
import com.meldebex.pike.ui.activity.CarsDealersActivity;
import com.meldebex.pike.ui.activity.OwnersCommentsActivity1;
import com.meldebex.pike.ui.activity.SearchActivity;
import com.meldebex.pike.ui.activity.CommonCarSeriesActivity;
import com.meldebex.pike.ui.base.MyBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchPrdAdapter extends MyBaseAdapter<Search.DataBeanXX.PrdBean> {
    /**
     * ListView needs view type ids from 0 up to getViewTypeCount() minus one, so these four values
     * match the count of 4.
     */
    public static final int TYPE_SERIES = 0;
    public static final int TYPE_SIGN = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_OTHER = 3;
    private Context context;
    /**
     * Shared by the series row click handlers; each one overwrites it before starting an activity.
     */
    private Intent intent;
    private String brandName;
    private TextView clearHistoryText;


    public SearchPrdAdapter(Context context, List<Search.DataBeanXX.PrdBean> prd_list, String brandName) {
        super(prd_list);
        this.context = context;
        this.brandName = brandName;
    }

    @Override
    public Search.DataBeanXX.PrdBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getCount() {
        // With exactly three items an extra slot is added for the footer. For example, 3 items
        // give a count of 4, and position 3 is the footer. Any other size shows no footer.
        if (list.size() == 3) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the footer slot, which exists only in the
        // three-item case. This check must run before list.get is called.
        if (position == list.size()) {
            return TYPE_FOOTER;
        } else {

            // Type strings other than series and sign fall through to TYPE_OTHER.
            if (list.get(position).getType().equals("series")) {
                return TYPE_SERIES;
            } else if (list.get(position).getType().equals("sign")) {
                return TYPE_SIGN;
            }
            return TYPE_OTHER;

        }
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type is filled; the other stays null and is
        // never read.
        SrarchPrdSeriesHolder holder = null;
        SrarchPrdSignHolder signHolder = null;

        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == TYPE_SERIES) {
                convertView = View.inflate(context, R.layout.search_car_series, null);
                holder = new SrarchPrdSeriesHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.autoType = (TextView) convertView.findViewById(R.id.tv_auto_type);
                holder.msrp = (TextView) convertView.findViewById(R.id.tv_msrp);
                holder.dealers = (TextView) convertView.findViewById(R.id.tv_dealers);
                holder.ownersComments = (TextView) convertView.findViewById(R.id.tv_owners_comments);
                holder.query = (TextView) convertView.findViewById(R.id.tv_query);
                holder.commentCounts = (TextView) convertView.findViewById(R.id.tv_comment_counts);
                convertView.setTag(holder);
            } else if (type == TYPE_SIGN) {
                convertView = View.inflate(context, R.layout.search_car_brand, null);
                signHolder = new SrarchPrdSignHolder();
                signHolder.image = (ImageView) convertView.findViewById(R.id.iv_img);
                signHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                signHolder.autoType = (TextView) convertView.findViewById(R.id.auto_type);
                signHolder.msrp = (TextView) convertView.findViewById(R.id.tv_msrp);
                convertView.setTag(signHolder);
            } else if (type == TYPE_FOOTER) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_seach_clean_history_item, parent, false);
                // The footer's label and click handler are set only when its view is inflated, so
                // a recycled footer keeps them.
                clearHistoryText = (TextView) convertView.findViewById(R.id.tv_clear_search_history);
                clearHistoryText.setText("查看更多车系");
                clearHistoryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommonCarSeriesActivity.class);
                        // The brand id for the full series list comes from the first item at click
                        // time, not from the clicked row.
                        intent.putExtra("id", list.get(0).getSignid() + "");
                        intent.putExtra("name", brandName);
                        context.startActivity(intent);
                        ((SearchActivity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                });
            } else {
                // Rows of any other type show a blank view with no content.
                convertView = new View(context);
            }

        } else {
            // ListView hands back recycled views only for the same view type, so the tag cast
            // matches the layout inflated for that type.
            if (type == TYPE_SERIES) {
                holder = (SrarchPrdSeriesHolder) convertView.getTag();
            } else if (type == TYPE_SIGN) {
                signHolder = (SrarchPrdSignHolder) convertView.getTag();
            }
        }
        if (type == TYPE_SERIES) {
            holder.title.setText(list.get(position).getTitle());
            holder.autoType.setText(list.get(position).getScore());
            holder.msrp.setText(list.get(position).getMsrp());
            // The count text gets a fixed suffix. The label is hidden when the count is zero and
            // shown again otherwise, since a recycled view may carry the previous row's
            // visibility.
            holder.commentCounts.setText(list.get(position).getDpnum() + "条点评");
            if (list.get(position).getDpnum() == 0) {
                holder.commentCounts.setVisibility(View.GONE);
            } else {
                holder.commentCounts.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().displayImage(list.get(position).getImgurl(), holder.image);
            // Handlers are attached again on every bind and capture the final position. They read
            // the list when clicked, so they see whatever the list holds at that index at that
            // moment.
            holder.dealers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent = new Intent(context, CarsDealersActivity.class);
                    intent.putExtra("id", list.get(position).getId() + "");
                    intent.putExtra("name", list.get(position).getTitle());
                    context.startActivity(intent);
                    ((SearchActivity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
            holder.ownersComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent = new Intent(context, OwnersCommentsActivity1.class);
                    intent.putExtra("id", list.get(position).getId() + "");
                    // Owner comments also receive the item's oil value next to the series id.
                    intent.putExtra("oil", list.get(position).getOil());
                    context.startActivity(intent);
                    ((SearchActivity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
            // The query action opens the item's query URL in SearchActivity's web page, with the
            // query string resource as the title.
            holder.query.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SearchActivity) context).openWebPage(list.get(position).getQueryUrl(), context.getResources().getString(R.string.query));
                }
            });
        } else if (type == TYPE_SIGN) {
            // The brand card fills its type label from auto_type, where the series card shows the
            // score.
            signHolder.title.setText(list.get(position).getTitle());
            signHolder.autoType.setText(list.get(position).getAuto_type());
            signHolder.msrp.setText(list.get(position).getMsrp());
            ImageLoader.getInstance().displayImage(list.get(position).getImgurl(), signHolder.image);
        }
        return convertView;
    }

    /**
     * View cache for brand rows, stored as the row view's tag.
     */
    static class SrarchPrdSignHolder {
        private ImageView image;
        private TextView title;
        private TextView autoType;
        private TextView msrp;

    }


    /**
     * View cache for series rows. It holds the three action labels as well as the text and image
     * fields.
     */
    static class SrarchPrdSeriesHolder {
        private ImageView image;
        private TextView title;
        private TextView autoType;
        private TextView msrp;
        private TextView dealers;
        private TextView ownersComments;
        private TextView query;
        private TextView commentCounts;

    }

}
