/*
 * Binds one dealer in an enquiry result list: name, address, price, shop type, price difference, a
 * call button and an enquiry button. A tag is shown only on the first data item. Tapping enquiry
 * shows a success toast, changes the button to a done label and disables it. It also posts
 * EnquiryEvent1 with 0 and the seller id on the default EventBus. Each bind restores the button's
 * original label and enabled state, because the same view is reused for other dealers.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.EnquiryDealer;
import com.meldebex.pike.ui.eventbus.EnquiryEvent1;
import com.meldebex.pike.ui.view.DrawableCenterTextView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.MyToast;

import de.greenrobot.event.EventBus;

public class EnSuDealerHolder extends BaseViewHolder<EnquiryDealer.DataBean> {
    private TextView brandShopText;
    private TextView nameText;
    private TextView priceText;
    private TextView addressText;
    private TextView diffText;
    private DrawableCenterTextView callPhoneText;
    private Button enquiryButton;
    private TextView tagText;
    /**
     * Label read from the layout once, so later binds can undo the text changed by a tap.
     */
    private CharSequence enquiryLabel;

    public EnSuDealerHolder(ViewGroup parent) {
        super(parent, R.layout.layout_enquiry_dealer_item1);
        brandShopText = (TextView) findViewById(R.id.tv_brand_shop);
        nameText = (TextView) findViewById(R.id.tv_name);
        priceText = (TextView) findViewById(R.id.tv_price);
        addressText = (TextView) findViewById(R.id.tv_address);
        diffText = (TextView) findViewById(R.id.tv_diff);
        callPhoneText = (DrawableCenterTextView) findViewById(R.id.tv_call_phone);
        enquiryButton = (Button) findViewById(R.id.tv_enquiry);
        tagText = (TextView) findViewById(R.id.tag);
        enquiryLabel = enquiryButton.getText();
    }

    @Override
    public void bindData(final EnquiryDealer.DataBean bean) {
        // Uses the position among data items, so the tag marks the first dealer whatever header
        // rows come before it.
        final int position = getDataPosition();
        if (position == 0) {
            tagText.setVisibility(View.VISIBLE);
        } else {
            tagText.setVisibility(View.GONE);
        }
        nameText.setText(bean.getName());
        addressText.setText(bean.getAddress());
        // Only a non-zero price is written, with the 万 unit. A zero price clears the text.
        if (bean.getPrice() != 0.0f) {
            // Float concatenation gives text such as "12.5万", or "12.0万" for a whole number.
            priceText.setText(bean.getPrice() + "万");
        } else {
            priceText.setText("");
        }
        // Only "1" and "2" set a shop label. Other values clear the text.
        if (bean.getBrandshop().equals("1"))
            brandShopText.setText("4S店");
        else if (bean.getBrandshop().equals("2"))
            brandShopText.setText("综合");
        else
            brandShopText.setText("");
        // Same rule as the price: a nonzero diff such as -0.8 reads "-0.8万", and zero clears the
        // text.
        if (bean.getDiff() != 0.0f) {
            diffText.setText(bean.getDiff() + "万");
        } else {
            diffText.setText("");
        }
        // A positive diff gets the up icon and a negative diff gets the drop icon, each with 4dp
        // padding. A zero diff clears the icon.
        if (bean.getDiff() > 0.0f) {
            Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.go_up);
            diffText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            diffText.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.base4dp));
        } else if (bean.getDiff() < 0.0f) {
            Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.drop);
            diffText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            diffText.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.base4dp));
        } else {
            diffText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        callPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the dealer's number directly, with no confirm step.
                AppInfoUtil.callPhone(getContext(),bean.getTelephone());
            }
        });
        // Label and enabled state are reset here because the disabled state lives only in the
        // view; without this a reused row would stay disabled for a new dealer.
        enquiryButton.setText(enquiryLabel);
        enquiryButton.setEnabled(true);
        enquiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToast.showShortToast(getContext(), "询价成功");
                enquiryButton.setText("已询价");
                enquiryButton.setEnabled(false);
                // Listeners elsewhere get the event after the view has already been updated. It
                // carries 0 and the seller id.
                EventBus.getDefault().post( new EnquiryEvent1(0,bean.getSellerid()));
            }
        });
    }
}
