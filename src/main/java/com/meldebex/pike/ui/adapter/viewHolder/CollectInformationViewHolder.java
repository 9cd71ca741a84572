/*
 * Binds one saved article to a news row with title, date and picture. The read-count view is
 * always hidden here. A checkbox appears only in alter mode, and its image follows the selected
 * flag, as in the series list.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.CollectInformation;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CollectInformationViewHolder extends BaseViewHolder<CollectInformation.DataEntity> {
    /**
     * The field comments below name each view's role in the row.
     */
    private ImageView imageView;//The image
    private TextView titleText;// title
    private View readIcon;//Read number
    private TextView dateText;// date
    private ImageView checkBox;// a check box
    private TextView commentText;// comments

    public CollectInformationViewHolder(ViewGroup parent) {
        // Reuses the general layout_news_single_item row layout.
        super(parent, R.layout.layout_news_single_item);
        imageView = (ImageView) findViewById(R.id.iv_img);
        titleText = (TextView) findViewById(R.id.tv_sing_name);
        readIcon = findViewById(R.id.tv_read_count);
        dateText = (TextView) findViewById(R.id.tv_pub_date);
        checkBox = (ImageView) findViewById(R.id.checkbox);
        commentText = (TextView) findViewById(R.id.tv_comment);

    }

    @Override
    public void bindData(CollectInformation.DataEntity dataEntity) {
        titleText.setText(dataEntity.getTitle());
        // This row never shows a read count, whatever the layout's default is.
        readIcon.setVisibility(View.GONE);
        dateText.setText(dataEntity.getDate());
        // The default drawable stays until ImageLoader loads imgurl into the same view.
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(dataEntity.getImgurl(), imageView);
        // Visibility and checked image are decided on their own, so a hidden box already carries
        // the right image when alter mode shows it.
        if (dataEntity.isAlter()) {
            checkBox.setVisibility(View.VISIBLE);
        }else {
            checkBox.setVisibility(View.GONE);
        }
        if (dataEntity.isSelect()) {
            checkBox.setImageResource(R.drawable.attention_check_bok_selected);
        } else {
            checkBox.setImageResource(R.drawable.attention_check_bok_normal);
        }
    }
}
