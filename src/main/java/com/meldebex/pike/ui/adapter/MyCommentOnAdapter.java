/*
 * Recycler adapter for MyCommentOn items that creates a MyCommentOnHolder for every view type;
 * binding is left to that holder, since no bind method is overridden here.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.meldebex.pike.bean.MyCommentOn;
import com.meldebex.pike.ui.adapter.viewHolder.MyCommentOnHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class MyCommentOnAdapter extends RecyclerArrayAdapter<MyCommentOn.DataBean> {
	
	public MyCommentOnAdapter(Context context) {
		super(context);
	}
	
	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyCommentOnHolder(parent);
	}
	
	
}
