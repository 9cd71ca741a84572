/*
 * Shows score rows for owners' comments, each with a label and a value, in a classic ListView
 * adapter. getView inflates owners_score_item once per recycled view and keeps an MViewHolder,
 * bound by ButterKnife, in the view's tag for reuse. The bottom view is shown only on the last
 * row.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.OwnersComments;
import com.meldebex.pike.ui.base.MyBaseAdapter;

import java.util.List;

public class CommentsScoreAdapter extends MyBaseAdapter<OwnersComments.DataEntity.DetailListEntity> {
    private Context context;

    /**
     * The raw List is handed to MyBaseAdapter; its elements must be DetailListEntity, since
     * getItem returns them as that type.
     */
    public CommentsScoreAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }

    @Override
    public OwnersComments.DataEntity.DetailListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView draws nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MViewHolder mViewHolder;
        // A new view is inflated only when none is recycled; otherwise the holder stored in its
        // tag avoids repeated view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.owners_score_item, null);
            mViewHolder = new MViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MViewHolder) convertView.getTag();
        }
        OwnersComments.DataEntity.DetailListEntity item = getItem(position);
        if (item!=null){
            mViewHolder.tv_txt.setText(item.getTxt());
            // The value is turned into a string because TextView.setText with an int would look it
            // up as a resource id.
            mViewHolder.tv_value.setText(item.getValue()+"");
            // v_buttom is visible only on the last row, e.g. position 3 of 4 items, and hidden on
            // the rest; both states are set for recycled views.
            if (position!=list.size()-1){
                mViewHolder.v_buttom.setVisibility(View.GONE);
            }else{
                mViewHolder.v_buttom.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }


    static class MViewHolder {
        @BindView(R.id.top)
        View top;
        @BindView(R.id.v_buttom)
        View v_buttom;
        @BindView(R.id.tv_txt)
        TextView tv_txt;
        @BindView(R.id.tv_value)
        TextView tv_value;

        public MViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
