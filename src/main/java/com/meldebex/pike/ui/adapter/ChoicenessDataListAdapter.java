package com.meldebex.pike.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.ui.adapter.viewHolder.ChoicenessDataListHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * Featured articles as two-column cards. The holder sizes its picture from the screen width, so
 * the context must be an Activity.
 */
public class ChoicenessDataListAdapter extends RecyclerArrayAdapter<NewsItem.DataEntity.Data1Entity> {

    public ChoicenessDataListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoicenessDataListHolder(parent);
    }
}
