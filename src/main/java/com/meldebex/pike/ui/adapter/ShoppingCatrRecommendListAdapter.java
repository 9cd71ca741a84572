/*
 * Binds recommended car series into recycler rows that show name, price, picture, add-to-cart
 * count, a fuel or energy summary and a strip of rank tags. The enquiry button starts
 * EnquiryActivity1 with the item id. The cart icon passes the id to the owning fragment's
 * addToShoppingCart. A tap on a tag starts RankInfoActivity or CarRecommendActivity, depending on
 * the tag's link value. The clickEnabled flag is read at bind time to decide whether the two
 * buttons respond, and the fonts and intent fields are shared by every holder and overwritten on
 * each bind or tap.
 */
package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.ShoppingCartListBean;
import com.meldebex.pike.ui.activity.CarRecommendActivity;
import com.meldebex.pike.ui.activity.RankInfoActivity;
import com.meldebex.pike.ui.activity.EnquiryActivity1;
import com.meldebex.pike.ui.fragment.mainModule.ShoppingCartFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ShoppingCatrRecommendListAdapter extends RecyclerArrayAdapter<ShoppingCartListBean.DataBean.ListBean> {

    /**
     * Receives the cart icon taps; addToShoppingCart is called on it with the tapped item's id.
     */
    private ShoppingCartFragment fragment;
    /**
     * One field for all rows: each bind that has tags replaces it, so a tag click reads its list
     * from its own item instead of relying on this.
     */
    private List<ShoppingCartListBean.DataBean.ListBean.RankInfoNewBean.FontBean> fonts;
    /**
     * Scratch intent rebuilt on every navigation tap, never reused across taps.
     */
    private Intent intent;
    /**
     * Read only inside bindData, so a change affects rows bound afterwards; rows already on screen
     * keep their state until rebound.
     */
    private boolean clickEnabled = true;

    public ShoppingCatrRecommendListAdapter(Context context, ShoppingCartFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendHolder(parent);
    }

    /**
     * Turning this off later does not detach listeners set by earlier binds; it only makes the
     * buttons unclickable on their next bind.
     */
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Inner class so each holder reads the adapter's fragment, clickEnabled, fonts and intent
     * directly.
     */
    public class RecommendHolder extends BaseViewHolder<ShoppingCartListBean.DataBean.ListBean> {

        private TextView tvName;
        private TextView tvPrice;
        private ImageView ivImg;
        private TextView tvAddNum;
        private ImageView ivAddShopping;
        public TextView tvEnquiry;
        public TagFlowLayout flowLayout;
        public View llOil;
        public View llEnergy;
        public ImageView ivEnergy;
        public TextView tvOilLine;
        public TextView tvAutoType;
        public TextView tvOil;
        public TextView tvEnergyType;
        public TextView tvEnergyName;
        public TextView tvEnergyValue;
        private String energyType;

        /**
         * Looks up every child view once per holder so that bindData only sets content.
         */
        public RecommendHolder(ViewGroup parent) {
            super(parent, R.layout.loyout_shopping_recommend_list_item);
            tvName = (TextView) findViewById(R.id.tv_name);
            tvPrice = (TextView) findViewById(R.id.tv_price);
            ivImg = (ImageView) findViewById(R.id.iv_img);
            tvAddNum = (TextView) findViewById(R.id.tv_add_num);
            ivAddShopping = (ImageView) findViewById(R.id.iv_add_shopping);
            tvEnquiry = (TextView) findViewById(R.id.tv_enquiry);
            flowLayout = (TagFlowLayout) findViewById(R.id.flow_layout);
            llOil = findViewById(R.id.ll_oil);
            llEnergy =  findViewById(R.id.ll_enegry);
            ivEnergy = (ImageView) findViewById(R.id.iv_enegry);
            tvOilLine = (TextView)  findViewById(R.id.ll_oil_line);
            tvAutoType = (TextView)  findViewById(R.id.tv_auto_type);
            tvOil = (TextView)  findViewById(R.id.tv_oil);
            tvEnergyType = (TextView) findViewById(R.id.tv_enegry_type);
            tvEnergyName = (TextView)  findViewById(R.id.tv_enegry_name);
            tvEnergyValue = (TextView)  findViewById(R.id.tv_enegry_value);
        }

        @Override
        public void bindData(final ShoppingCartListBean.DataBean.ListBean item) {
            tvName.setText(item.getName());
            tvPrice.setText(item.getMsrp());
            // Sets the local placeholder before the asynchronous load, so a recycled row does not
            // keep showing the previous item's picture while the new one loads.
            ivImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
            ImageLoader.getInstance().displayImage(item.getImage(), ivImg);
            // A positive count shows, for example, 12 as "12人加购"; zero or a negative count hides
            // the label.
            if (item.getStatistics() > 0) {
                tvAddNum.setVisibility(View.VISIBLE);
                tvAddNum.setText(item.getStatistics() + "人加购");
            } else {
                tvAddNum.setVisibility(View.GONE);
            }

            // Listeners are created anew on each bind so they capture this row's current item
            // rather than the one the holder showed before.
            if (clickEnabled) {
                tvEnquiry.setClickable(true);
                ivAddShopping.setClickable(true);
                tvEnquiry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(getContext(), EnquiryActivity1.class);
                        // The enquiry screen receives the item id under the "bseries_id" key.
                        intent.putExtra("bseries_id", item.getId());
                        getContext().startActivity(intent);
                    }
                });
                //添加购物车
                ivAddShopping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.addToShoppingCart(item.getId());
                    }
                });
            } else {
                // Only clickability is cleared; listeners left from an earlier enabled bind stay
                // attached but receive no taps.
                tvEnquiry.setClickable(false);
                ivAddShopping.setClickable(false);
            }
            //车型简要信息
            if (item.getEnegry_type().equals("")) {
                llOil.setVisibility(View.VISIBLE);
                llEnergy.setVisibility(View.GONE);
                // The divider hides only when both name and value are empty; tvOil still receives
                // the joined text, which is a single space in that case.
                if (item.getView_value().getName().equals("") && item.getView_value().getValue().equals("")){
                    tvOilLine.setVisibility(View.GONE);
                }else {
                    tvOilLine.setVisibility(View.VISIBLE);
                }
                tvAutoType.setText(item.getAuto_type_title());
                tvOil.setText(item.getView_value().getName() + " " + item.getView_value().getValue());
            } else {
                llOil.setVisibility(View.GONE);
                llEnergy.setVisibility(View.VISIBLE);
                // The trimmed value is used only for matching; the label further down shows the
                // untrimmed original unless it is normalised.
                energyType = item.getEnegry_type().trim();
                // The checks run in order and the first match wins, so a value containing "电动"
                // gets the xny icon even if it also contains a later keyword; a value matching
                // none gets the electricity icon.
                if (energyType.contains("电动")) {
                    ivEnergy.setImageDrawable(getContext().getDrawable(R.drawable.xny));
                } else if (energyType.contains("插电式")) {
                    ivEnergy.setImageDrawable(getContext().getDrawable(R.drawable.energi));
                } else if (energyType.contains("增程式")) {
                    ivEnergy.setImageDrawable(getContext().getDrawable(R.drawable.extended_range));
                } else {
                    ivEnergy.setImageDrawable(getContext().getDrawable(R.drawable.electricity));
                }
                // Any value containing "插电式混" is shown as the fixed label "插电式混动", for example
                // "插电式混合动力" becomes "插电式混动".
                if (energyType.contains("插电式混")) {
                    tvEnergyType.setText("插电式混动");
                } else {
                    tvEnergyType.setText(item.getEnegry_type());
                }
                tvEnergyName.setText(item.getView_value().getName());
                tvEnergyValue.setText(item.getView_value().getValue());
            }
            //车型标签
            if (item.getRank_info_new() != null && item.getRank_info_new().size() > 0) {
                flowLayout.setVisibility(View.VISIBLE);
                fonts = item.getRank_info_new().get(0).getFont();
                flowLayout.setAdapter(new TagAdapter<ShoppingCartListBean.DataBean.ListBean.RankInfoNewBean.FontBean>(fonts) {

                    @Override
                    public View getView(FlowLayout parent, int position, ShoppingCartListBean.DataBean.ListBean.RankInfoNewBean.FontBean bean) {
                        // Inflated against flowLayout for its layout params but not attached,
                        // because TagFlowLayout adds the returned view itself.
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.flow_tag_rank, flowLayout, false);
                        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
                        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
                        // A tag with link 1 shows its number badge; every other link value hides
                        // the badge.
                        if (bean.getLink() == 1) {
                            tvNum.setText(bean.getNumber());
                            tvNum.setVisibility(View.VISIBLE);
                        } else {
                            tvNum.setVisibility(View.GONE);
                        }
                        tvTag.setText(bean.getTxt());
                        return view;
                    }
                });
                flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Re-reads the list from this row's item, because by the time of the tap
                        // another row's bind may have replaced the shared field.
                        fonts = item.getRank_info_new().get(0).getFont();
                        // Link 1 opens RankInfoActivity with the first rank entry's type,
                        // type_name, level and level_name. Link 0 opens CarRecommendActivity with
                        // the tag's number as "custom_tag". Any other link value opens nothing,
                        // but the tap is still reported as handled.
                        if (fonts.get(position).getLink() == 1) {
                            intent = new Intent(getContext(), RankInfoActivity.class);
                            intent.putExtra("type", item.getRank_info_new().get(0).getType());
                            intent.putExtra("type_name", item.getRank_info_new().get(0).getType_name());
                            intent.putExtra("level", item.getRank_info_new().get(0).getLevel());
                            intent.putExtra("level_name", item.getRank_info_new().get(0).getLevel_name());
                            getContext().startActivity(intent);
                            ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        } else if (fonts.get(position).getLink() == 0) {
                            intent = new Intent(getContext(), CarRecommendActivity.class);
                            intent.putExtra("custom_tag", fonts.get(position).getNumber());
                            getContext().startActivity(intent);
                            ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                        return true;
                    }
                });
            } else {
                // With no rank info the whole tag strip is hidden, so a recycled row shows no
                // stale tags.
                flowLayout.setVisibility(View.GONE);
            }
        }
    }
}
