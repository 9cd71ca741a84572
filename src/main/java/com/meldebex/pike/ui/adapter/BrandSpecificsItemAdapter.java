/*
 * Binds one car-series row: text, image, badges and price labels come from the ListBean through
 * BaseAdapterHelper, and each optional view is shown or hidden by comparing a string field with a
 * fixed code or with the empty string. Rows with an energy type get the energy block, with an icon
 * picked by substring; other rows get the oil block. The first rank entry's font list feeds a
 * TagFlowLayout whose tags open other activities on tap, as does the finger-post label. Those taps
 * cast mContext to Activity for the transition, so the adapter needs an Activity context. The
 * fields intent, fontBeans, tagFlowLayout and enegryType are shared by all rows and overwritten on
 * each bind.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.BrandSpecifics1;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.activity.CarRecommendActivity;
import com.meldebex.pike.ui.activity.RankInfoActivity;
import com.meldebex.pike.ui.activity.BaseStaticPageActivity;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class BrandSpecificsItemAdapter extends CommonAdapter<BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX.ListBean> {
    /**
     * Font list of the row bound most recently; each bind overwrites it, so the tag click handler
     * reloads its own row's list instead of relying on this field.
     */
    private List<BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX.ListBean.RankInfoNewBean.FontBean> fontBeans;
    /**
     * Flow layout of the last bound row; reassigned on every bind.
     */
    private TagFlowLayout tagFlowLayout;

    /**
     * One Intent slot shared by every click handler; each handler builds a fresh Intent into it
     * before starting an activity.
     */
    private Intent intent;
    /**
     * Trimmed energy type of the last energy row, read only to pick the icon.
     */
    private String enegryType;

    public BrandSpecificsItemAdapter(Context context, int layoutId, List<BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX.ListBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Each call sets hidden as well as shown states, so nothing left on the helper's views from an
     * earlier item decides what appears; position is used only for the last-row divider.
     */
    @Override
    public void onUpdate(final BaseAdapterHelper helper, final BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX.ListBean item, int position) {
        // tv_auto_type first gets attribute and auto_type joined by a slash, e.g. "A" and "B" give
        // "A/B"; the oil branch below replaces it with auto_type alone, while the energy branch
        // keeps the joined text.
        helper.setText(R.id.tv_name, item.getSeriesName())
                .setText(R.id.tv_price, item.getMsrp())
                .setText(R.id.tv_auto_type, item.getAttribute() + "/" + item.getAuto_type())
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.select_brand_img, item.getImgurl());
        // The tax and subsidy labels show only for the exact string "1"; any other value, such as
        // "0" or empty, hides them.
        helper.setVisible(R.id.tv_js, item.getIsTax().equals("1"));
        helper.setVisible(R.id.tv_xny, item.getIsSubsidy().equals("1"));
        // The finger-post label shows when tag_value is non-empty; its tap opens
        // BaseStaticPageActivity with a url extra only when tag_url is also non-empty, and
        // otherwise does nothing.
        helper.setVisible(R.id.tv_finger_post, !item.getTag_value().equals(""));
        helper.setOnClickListener(R.id.tv_finger_post, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.getTag_url().equals("")) {
                    intent = new Intent(mContext, BaseStaticPageActivity.class);
                    intent.putExtra("url", item.getTag_url());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            }
        });
        // Names under 8 chars pass true for ll_tag. With 8 or more chars and an empty tag value,
        // ll_tag also gets true and tv_name keeps its full width and line count.
        if (item.getSeriesName().length() < 8) {
            helper.setVisible(R.id.ll_tag, true);
            resetNameLines((TextView) helper.getView(R.id.tv_name));
        } else {
            if (!item.getTag_value().equals("")) {
                TextView tvName = (TextView) helper.getView(R.id.tv_name);
                // Long name with a tag value: the name is held to 8 ems on one line with an end
                // ellipsis and ll_tag is hidden, so a 10-char name with a tag value shows cut off.
                tvName.setMaxEms(8);
                tvName.setLines(1);
                tvName.setEllipsize(TextUtils.TruncateAt.END);
                helper.setVisible(R.id.ll_tag, false);
            } else {
                helper.setVisible(R.id.ll_tag, true);
                resetNameLines((TextView) helper.getView(R.id.tv_name));
            }
        }

        // An empty energy type selects the oil block and hides the energy block; any non-empty
        // value does the reverse.
        if (item.getEnegry_type().equals("")) {
            helper.setVisible(R.id.ll_oil, true);
            helper.setVisible(R.id.ll_enegry, false);
            // The oil line hides only when both the view_value name and value are empty; the text
            // joins them with a space, so name "X" with an empty value shows "X ".
            if (item.getView_value().getName().equals("") && item.getView_value().getValue().equals("")) {
                helper.setVisible(R.id.ll_oil_line, false);
            } else {
                helper.setVisible(R.id.ll_oil_line, true);
            }
            helper.setText(R.id.tv_auto_type, item.getAuto_type())
                    .setText(R.id.tv_oil, item.getView_value().getName() + " " + item.getView_value().getValue());
        } else {
            helper.setVisible(R.id.ll_oil, false);
            helper.setVisible(R.id.ll_enegry, true);

            ImageView imageView = (ImageView) helper.getView(R.id.iv_enegry);
            // Icon choice tests substrings in order and the first match wins: "电动", then "插电式",
            // then "增程式", with the electricity drawable for anything else.
            enegryType=   item.getEnegry_type().trim();
            if (enegryType.contains("电动")) {
                imageView.setImageDrawable(mContext.getDrawable(R.drawable.xny));
            } else if (enegryType.contains("插电式") ){
                imageView.setImageDrawable(mContext.getDrawable(R.drawable.energi));
            } else if (enegryType.contains("增程式")){
                imageView.setImageDrawable(mContext.getDrawable(R.drawable.extended_range));
            }else {
                imageView.setImageDrawable(mContext.getDrawable(R.drawable.electricity));
            }

            // The label shows the energy type as received, not the trimmed copy.
            helper.setText(R.id.tv_enegry_type, item.getEnegry_type())
                    .setText(R.id.tv_enegry_name, item.getView_value().getName())
                    .setText(R.id.tv_enegry_value, item.getView_value().getValue());
        }
        // tag_name "2" shows the new-car badge, "1" the pre-online badge, and any other value
        // hides both; every branch sets both views.
        if (item.getTag_name().equals("2")) {
            helper.setVisible(R.id.tv_new_car, true);
            helper.setVisible(R.id.tv_pre_online, false);
        } else if (item.getTag_name().equals("1")) {
            helper.setVisible(R.id.tv_new_car, false);
            helper.setVisible(R.id.tv_pre_online, true);
        } else {
            helper.setVisible(R.id.tv_new_car, false);
            helper.setVisible(R.id.tv_pre_online, false);
        }

        // Reduce-price text is set only when non-empty; otherwise the view is hidden.
        if (item.getReduce_price().equals("")) {
            helper.setVisible(R.id.tv_reduce_price, false);
        } else {
            helper.setText(R.id.tv_reduce_price, item.getReduce_price());
            helper.setVisible(R.id.tv_reduce_price, true);
        }

        // auto_status_desc "2" shows tv_ws and "3" shows tv_ts; other values hide both.
        if (item.getAuto_status_desc().equals("2")) {
            helper.setVisible(R.id.tv_ws, true);
            helper.setVisible(R.id.tv_ts, false);
        } else if (item.getAuto_status_desc().equals("3")) {
            helper.setVisible(R.id.tv_ts, true);
            helper.setVisible(R.id.tv_ws, false);
        } else {
            helper.setVisible(R.id.tv_ts, false);
            helper.setVisible(R.id.tv_ws, false);
        }

        // auto_status "25" labels the price "预售价", "20" hides the label, and every other status
        // shows "指导价".
        if (item.getAuto_status().equals("25")) {
            helper.setText(R.id.tv_price1, "预售价");
            helper.setVisible(R.id.tv_price1, true);
        } else if (item.getAuto_status().equals("20")) {
            helper.setVisible(R.id.tv_price1, false);
        } else {
            helper.setVisible(R.id.tv_price1, true);
            helper.setText(R.id.tv_price1, "指导价");
        }

        // The live gif shows when live_info has at least one entry.
        if (item.getLive_info().size() > 0) {
            helper.setVisible(R.id.gif_img, true);
        } else {
            helper.setVisible(R.id.gif_img, false);
        }

        if (item.getCate_name().equals("")) {
            helper.setVisible(R.id.tv_cate, false);
        } else {
            helper.setText(R.id.tv_cate, item.getCate_name());
            helper.setVisible(R.id.tv_cate, true);
        }

        // tv_rank is hidden on every row; ranks appear only through the flow layout below.
        helper.setVisible(R.id.tv_rank, false);
        tagFlowLayout = (TagFlowLayout) helper.getView(R.id.flow_layout);
        // Tags appear only when rank_info_new is non-null and non-empty, and only its first entry
        // is used.
        if (item.getRank_info_new() != null && item.getRank_info_new().size() > 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            fontBeans = item.getRank_info_new().get(0).getFont();

            // A new TagAdapter per bind builds one flow_tag_rank view per font, inflated without
            // attaching so the flow layout adds it itself.
            tagFlowLayout.setAdapter(new TagAdapter<BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX.ListBean.RankInfoNewBean.FontBean>(fontBeans) {
                @Override
                public View getView(FlowLayout parent, int position, BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX.ListBean.RankInfoNewBean.FontBean font) {
                    View layout = LayoutInflater.from(BrandSpecificsItemAdapter.this.mContext).inflate(R.layout.flow_tag_rank, tagFlowLayout, false);
                    TextView textView = (TextView) layout.findViewById(R.id.tv_tag);

                    TextView tvNum = (TextView) layout.findViewById(R.id.tv_num);
                    // Fonts with link 1 show their number in tv_num; any other link value sets
                    // tv_num to GONE.
                    if (font.getLink() == 1) {
                        tvNum.setText(font.getNumber());
                        tvNum.setVisibility(View.VISIBLE);
                    } else {
                        tvNum.setVisibility(View.GONE);
                    }
                    textView.setText(font.getTxt());
                    return layout;
                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Reads this row's own font list again, since the shared field may hold
                    // another row's list by the time of the tap.
                    fontBeans = item.getRank_info_new().get(0).getFont();
                    // Link 1 opens RankInfoActivity with the type and level of the first rank
                    // entry; link 0 opens CarRecommendActivity with the tag's number as
                    // custom_tag; other link values open nothing.
                    if (fontBeans.get(position).getLink() == 1) {
                        intent = new Intent(mContext, RankInfoActivity.class);
                        intent.putExtra("type", item.getRank_info_new().get(0).getType());
                        intent.putExtra("type_name", item.getRank_info_new().get(0).getType_name());
                        intent.putExtra("level", item.getRank_info_new().get(0).getLevel());
                        intent.putExtra("level_name", item.getRank_info_new().get(0).getLevel_name());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else if (fontBeans.get(position).getLink() == 0) {
                        intent = new Intent(mContext, CarRecommendActivity.class);
                        intent.putExtra("custom_tag", fontBeans.get(position).getNumber());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                    // The tap is reported as handled for every link value.
                    return true;
                }
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        // Only the final index gets false; e.g. with mData.size() of 5, position 4.
        if (position == mData.size() - 1) {
            helper.setVisible(R.id.v_divider, false);
        } else {
            helper.setVisible(R.id.v_divider, true);
        }
    }

    private static void resetNameLines(TextView tvName) {
        tvName.setMaxWidth(Integer.MAX_VALUE);
        tvName.setMinLines(0);
        tvName.setMaxLines(Integer.MAX_VALUE);
        tvName.setEllipsize(null);
    }
}
