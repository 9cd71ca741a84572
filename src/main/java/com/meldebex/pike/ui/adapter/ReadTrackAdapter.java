package com.meldebex.pike.ui.adapter;

import android.content.Context;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.Condition;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * Reading history of the brand picker: the names of the series the user looked at.
 */
public class ReadTrackAdapter extends CommonRecyclerAdapter<Condition> {

    public ReadTrackAdapter(Context context, int layoutId, List<Condition> list) {
        super(context, layoutId, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Condition item, int position) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
