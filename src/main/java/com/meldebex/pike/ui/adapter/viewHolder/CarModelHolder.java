/*
 * Renders one followed car model in concern_item with title, price and image, and switches between
 * edit mode and normal mode using the entity's alter flag. In edit mode the check icon shows the
 * select state and the contrast button is made unclickable. In normal mode the contrast button
 * stores the model's id and title in SharedPreferences and opens CarModelContrastActivity with the
 * compare page for that id. Storage and launching use the Context passed to the constructor.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.ConcernModel;
import com.meldebex.pike.ui.activity.CarModelContrastActivity;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarModelHolder extends BaseViewHolder<ConcernModel.DataEntity> {

    private TextView nameView, firmView, priceView;
    private ImageView imageView;
    private View dividerView;
    private ImageView checkView;
    private TextView contrastButton;
    private Context context;

    public CarModelHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.concern_item);
        this.context = context;
        nameView = (TextView) findViewById(R.id.tv_pk_name);
        imageView = (ImageView) findViewById(R.id.iv_img);
        checkView = (ImageView) findViewById(R.id.checkbox);
        firmView = (TextView) findViewById(R.id.tv_firm);
        dividerView = findViewById(R.id.v_divider);
        contrastButton = (TextView) findViewById(R.id.but_contrast);
        priceView = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    public void bindData(final ConcernModel.DataEntity entity) {
        if (entity.isAlter()) {
            checkView.setVisibility(View.VISIBLE);
            // Clearing the clickable flag blocks taps; setOnClickListener in the normal-mode
            // branch makes the view clickable again.
            contrastButton.setClickable(false);
        } else {
            checkView.setVisibility(View.GONE);
            contrastButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Id and title are stored as Strings under "carModleID" and "carModleTitle"
                    // before the launch, so id 42 is stored as "42".
                    SharedPreferencesUitl.putString(context, "carModleID", entity.getId() + "");
                    SharedPreferencesUitl.putString(context, "carModleTitle", entity.getTitle() + "");
                    Intent intent = new Intent(context, CarModelContrastActivity.class);
                    // The compare page address is a fixed prefix followed by the model id and a
                    // trailing slash.
                    intent.putExtra("url", "http://a.autosite.example/app_compare/" + entity.getId() + "/");
                    intent.putExtra("title", entity.getTitle());
                    context.startActivity(intent);
                }
            });
        }
        // The check image is set from isSelect on every bind, including normal mode, where the
        // icon is hidden.
        if (entity.isSelect()) {
            checkView.setImageResource(R.drawable.attention_check_bok_selected);
        } else {
            checkView.setImageResource(R.drawable.attention_check_bok_normal);
        }
        nameView.setText(entity.getTitle());
        priceView.setText(entity.getMsrp());
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(entity.getImgurl(), imageView);
    }
}
