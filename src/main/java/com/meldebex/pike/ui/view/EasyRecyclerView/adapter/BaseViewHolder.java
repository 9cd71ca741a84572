package com.meldebex.pike.ui.view.EasyRecyclerView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a {@link RecyclerArrayAdapter}. A subclass inflates its row layout through
 * {@link #BaseViewHolder(ViewGroup, int)}, looks its views up with {@link #findViewById(int)} and
 * fills them in one of the bind methods, which the adapter calls with the row's item.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates res into parent without attaching it, so the row takes the list's layout params.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Finds a view of the row by id, cast to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }

    /**
     * The context of the row view, that is the activity showing the list.
     */
    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * The position of this row in the adapter's data, that is without the header rows before it.
     */
    protected int getDataPosition() {
        RecyclerView.Adapter adapter = getBindingAdapter();
        if (adapter instanceof RecyclerArrayAdapter) {
            return getBindingAdapterPosition() - ((RecyclerArrayAdapter) adapter).getHeaderCount();
        }
        return getBindingAdapterPosition();
    }

    /**
     * Fills the row with its item. Does nothing unless a subclass overrides it.
     */
    public void bindData(M data) {
    }

    /**
     * Fills the row with its item and data position. By default the position is not needed and
     * {@link #bindData(Object)} fills the row.
     */
    public void bindData(M data, int position) {
        bindData(data);
    }

    /**
     * Fills the row with its item and data position, with the adapter's context. By default it
     * binds as {@link #bindData(Object, int)}.
     */
    public void setData(M data, int position, Context context) {
        bindData(data, position);
    }

    /**
     * Fills the row with its item, data position and the adapter's item count. By default it
     * binds as {@link #bindData(Object, int)}.
     */
    public void setData(M data, int position, int count) {
        bindData(data, position);
    }
}
