/*
 * Builds the author ranking rows with RankHolder, one per list entry. Each bind fills the row from
 * the bean and sets the look of the follow button from is_focus. A click only asks
 * CarMarkAttentionUtil to toggle the follow, so the button keeps its look until the data changes
 * and the row is bound again.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarMarkRankInfoBean;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.utils.CarMarkAttentionUtil;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Rows of the author ranking: place, avatar, name, description and a follow button. The button
 * toggles the follow with the author's id as the event message, so the ranking screen updates
 * the matching rows when the answer arrives.
 */
public class CarMarkRankListAdapter extends RecyclerArrayAdapter<CarMarkRankInfoBean.DataBean.ListBean> {

    public CarMarkRankListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankHolder(parent);
    }

    class RankHolder extends BaseViewHolder<CarMarkRankInfoBean.DataBean.ListBean> {
        private TextView rankView;
        private ImageView headView;
        private TextView nameView;
        private TextView descView;
        private TextView attentionView;

        RankHolder(ViewGroup parent) {
            super(parent, R.layout.car_mark_rank_list_item);
            rankView = findViewById(R.id.tv_rank);
            headView = findViewById(R.id.iv_head);
            nameView = findViewById(R.id.tv_name);
            descView = findViewById(R.id.tv_des);
            attentionView = findViewById(R.id.tv_attention);
        }

        @Override
        public void bindData(final CarMarkRankInfoBean.DataBean.ListBean bean, int position) {
            // The place is the position plus one, so the row at position 0 shows 1.
            rankView.setText(String.valueOf(position + 1));
            nameView.setText(bean.getUsername());
            descView.setText(bean.getDesc());
            ImageLoader.getInstance().displayImage(bean.getUser_img(), headView, ImageLoaderUtils.getDisplayOptions());
            // is_focus 0 shows the follow label. Any other value, not only 1, shows the unfollow
            // label with a different text colour and background.
            if (bean.getIs_focus() == 0) {
                attentionView.setText("关注");
                attentionView.setTextColor(getContext().getResources().getColor(R.color.white));
                attentionView.setBackgroundResource(R.drawable.background_0096ff_1);
            } else {
                attentionView.setText("取消关注");
                attentionView.setTextColor(getContext().getResources().getColor(R.color.color_8E8E93));
                attentionView.setBackgroundResource(R.drawable.background_efeff4_1);
            }
            // A new listener is set on every bind, so a recycled row never keeps the previous
            // author's click.
            attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be an Activity for this cast. The author id goes in first
                    // as the account to toggle and last as the event message.
                    CarMarkAttentionUtil.toggleAttention((Activity) getContext(), bean.getId(), "1", -1, bean.getId());
                }
            });
        }
    }
}
