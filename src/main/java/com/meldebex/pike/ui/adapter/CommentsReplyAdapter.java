/*
 * Fills each row of a list of a user's comment replies with user name, floor label, time and
 * comment text from the item, with no click handling.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.MyComments1;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

public class CommentsReplyAdapter extends CommonAdapter<MyComments1.DataBean.ReplysBean> {

    private Context context;

    public CommentsReplyAdapter(Context context, int layoutResId, List<MyComments1.DataBean.ReplysBean> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, MyComments1.DataBean.ReplysBean item,  int position) {
        helper
                .setText(R.id.tv_user_name, item.getUsername())
                .setText(R.id.tv_level, item.getLevel() + "楼")
                .setText(R.id.tv_dt,item.getDt())
                .setText(R.id.tv_comments,item.getComments());
    }
}
