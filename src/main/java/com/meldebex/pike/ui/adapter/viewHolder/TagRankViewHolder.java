/*
 * Renders one entry of a ranked car list. bindData fills in the price range, name, photo and an
 * expandable user comment. It labels the row with its one-based rank, colouring the top three, and
 * makes the whole row open CarSpecificsActivity for that car's id and name. The bind position i is
 * what drives the rank text and colour.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.TagRankInfo;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TagRankViewHolder extends BaseViewHolder<TagRankInfo.DataBean.CatelistBean> {
    private TextView nameText;
    private ImageView carImage;
    private TextView priceText;
    private ExpandableTextView docText;
    private TextView tagRankText;
    private View docLayout;
    private View divider;
    private View itemLayout;

    public TagRankViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.tag_rank_item);
        nameText = findViewById(R.id.tv_name);
        carImage = findViewById(R.id.iv_img);
        priceText = findViewById(R.id.tv_price);
        docText = findViewById(R.id.tv_doc);
        tagRankText = findViewById(R.id.tv_tag_rank);
        docLayout = findViewById(R.id.rl_doc);
        divider = findViewById(R.id.div);
        itemLayout = findViewById(R.id.rl_item);
    }

    @Override
    public void bindData(final TagRankInfo.DataBean.CatelistBean catelist, int i) {
        // The min and max prices are shown as a range with the 万 unit appended, for example
        // 10.5-15.8万.
        priceText.setText(catelist.getMinmsrp() + "-" + catelist.getMaxmsrp() + "万");
        nameText.setText(catelist.getName());
        // When the comment text is empty, the comment area and its divider are hidden together.
        // Otherwise both are shown again, since a recycled row may have hidden them.
        if (catelist.getFell_my().equals("")) {
            docLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            docLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CarSpecificsActivity.class);
                intent.putExtra("id", "" + catelist.getId());
                intent.putExtra("name", catelist.getName());
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        // The text view is bound to this row's bean before its content is set, and the content is
        // the username, a full-width colon, then the comment.
        docText.bind(catelist);
        docText.setContent(catelist.getUsername() + "：" + catelist.getFell_my());
        carImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(catelist.getImg_url(), carImage);
        // Positions are zero-based, so i = 0 shows TOP 1 and i = 4 shows TOP 5.
        tagRankText.setText("TOP " + (i + 1 ));
        // Ranks one to three each get their own colour. Every later rank uses white, which also
        // resets the colour on a recycled row.
        switch (i) {
            case 0:
                tagRankText.setTextColor(getContext().getResources().getColor(R.color.color_f2382e));
                break;
            case 1:
                tagRankText.setTextColor(getContext().getResources().getColor(R.color.color_FF8201));
                break;
            case 2:
                tagRankText.setTextColor(getContext().getResources().getColor(R.color.color_0096FF));
                break;
            default:
                tagRankText.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
        }
    }
}
