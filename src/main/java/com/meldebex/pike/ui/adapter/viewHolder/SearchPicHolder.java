/*
 * Shows one picture-set hit from the composite search, with the keyword marked in its name by
 * SearchNewsAdapter1.highlight, and opens MapStorageActivity on a tap. The keyword is fixed when
 * the holder is built.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SearchComposite;
import com.meldebex.pike.ui.activity.MapStorageActivity;
import com.meldebex.pike.ui.adapter.SearchNewsAdapter1;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A picture set found by the search: picture and name with the keyword marked. A tap opens the
 * pictures, as the composite result does.
 */
public class SearchPicHolder extends BaseViewHolder<SearchComposite.DataBeanX.ImgInfoBean> {

    private ImageView imageView;
    private TextView nameView;
    /**
     * Set only in the constructor, so every item this holder binds is marked with the same
     * keyword.
     */
    private String keyword;

    public SearchPicHolder(ViewGroup parent, String keyword) {
        super(parent, R.layout.search_comp_img_item);
        this.keyword = keyword;
        imageView = findViewById(R.id.iv_img);
        nameView = findViewById(R.id.tv_name);
    }

    @Override
    public void bindData(final SearchComposite.DataBeanX.ImgInfoBean bean) {
        nameView.setText(SearchNewsAdapter1.highlight(bean.getName(), keyword));
        ImageLoader.getInstance().displayImage(bean.getImg(), imageView, ImageLoaderUtils.getDisplayOptions());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MapStorageActivity.class);
                // picclassid "1", cid "0" and an empty queryUrl are the same fixed values for
                // every tap.
                intent.putExtra("picclassid", "1");
                intent.putExtra("name", bean.getName());
                intent.putExtra("price", bean.getMsrp());
                // Numbers are sent as text by concatenation, for example a catesubclass of 12
                // becomes "12".
                intent.putExtra("sid", "" + bean.getCatesubclass());
                // A "bseries" result sends prdid "0" instead of its own product id, and any other
                // type sends its prdid as text, for example 345 becomes "345". getType() must not
                // be null, because equals is called on it.
                intent.putExtra("prdid", bean.getType().equals("bseries") ? "0" : "" + bean.getPrdid());
                intent.putExtra("cid", "0");
                intent.putExtra("queryUrl", "");
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
