package com.meldebex.pike.ui.view.EasyRecyclerView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with header and footer views around the items,
 * an item click listener and a load-more footer.
 * <p>
 * A subclass creates the item rows in {@link #OnCreateViewHolder(ViewGroup, int)}; by default
 * {@link #OnBindViewHolder(BaseViewHolder, int)} hands each row its item and data position.
 * Positions given to subclasses and listeners are data positions, without the headers.
 * <p>
 * Load more: {@link #setMore(int, OnLoadMoreListener)} adds a footer (always footer 0) that shows
 * the more view once items have been added. When that footer comes into sight the listener is
 * asked for the next page, once per page. Adding an empty page ends the list: the footer then shows
 * the no-more view, or nothing when none is set.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * A header or footer row.
     */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        /**
         * @param position the data position of the clicked item
         */
        void onItemClick(int position);
    }

    /** The load-more footer shows nothing: before the first page, or at the end without a no-more view. */
    private static final int MORE_HIDDEN = 0;
    /** The load-more footer shows the more view and asks for the next page when seen. */
    private static final int MORE_SHOWN = 1;
    /** The list has ended and the footer shows the no-more view. */
    private static final int MORE_END = 2;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final ArrayList<ItemView> headers = new ArrayList<>();
    private final ArrayList<ItemView> footers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    private MoreFooter moreFooter;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Creates the row holder of an item of the given view type.
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Binds the item at the data position to its row. By default the holder's
     * {@link BaseViewHolder#bindData(Object, int)} gets the item and the position.
     */
    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(getItem(position), position);
    }

    /**
     * The view type of the item at the data position; 0 unless a subclass has several row kinds.
     */
    public int getViewType(int position) {
        return 0;
    }

    // ---- items

    public void add(T object) {
        objects.add(object);
        notifyItemInserted(headers.size() + objects.size() - 1);
        itemsAdded(1);
    }

    /**
     * Appends a page of items. An empty or null page ends the list (see the class comment).
     */
    public void addAll(Collection<? extends T> collection) {
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            objects.addAll(collection);
            notifyItemRangeInserted(headers.size() + objects.size() - count, count);
        }
        itemsAdded(count);
    }

    /**
     * Replaces all items with the given ones, as after a refresh. total is the number of items the
     * whole list has, or -1 when it is unknown; once total items are shown the list ends.
     */
    public void replaceAll(Collection<? extends T> collection, int total) {
        objects.clear();
        if (collection != null) {
            objects.addAll(collection);
        }
        notifyDataSetChanged();
        itemsAdded(objects.size());
        if (total >= 0 && objects.size() >= total && moreFooter != null) {
            moreFooter.state = MORE_END;
        }
    }

    public void remove(T object) {
        int position = objects.indexOf(object);
        if (position >= 0) {
            remove(position);
        }
    }

    public void remove(int position) {
        objects.remove(position);
        notifyItemRemoved(headers.size() + position);
    }

    /**
     * Removes all items. The load-more footer hides until the next page arrives.
     */
    public void clear() {
        objects.clear();
        if (moreFooter != null) {
            moreFooter.state = MORE_HIDDEN;
            moreFooter.loading = false;
        }
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    /**
     * The number of items, without headers and footers.
     */
    public int getCount() {
        return objects.size();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    // ---- headers and footers

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyItemInserted(headers.size() + objects.size() + footers.size() - 1);
    }

    public void removeHeader(ItemView view) {
        int index = headers.indexOf(view);
        if (index >= 0) {
            headers.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void removeFooter(ItemView view) {
        int index = footers.indexOf(view);
        if (index >= 0) {
            footers.remove(index);
            notifyItemRemoved(headers.size() + objects.size() + index);
        }
    }

    public ItemView getHeader(int index) {
        return headers.get(index);
    }

    public ItemView getFooter(int index) {
        return footers.get(index);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    // ---- load more

    /**
     * Adds the load-more footer with the more view inflated from res. The listener is asked for
     * the next page when the footer comes into sight.
     */
    public void setMore(int res, OnLoadMoreListener listener) {
        if (moreFooter == null) {
            moreFooter = new MoreFooter();
            addFooter(moreFooter);
        }
        moreFooter.moreRes = res;
        moreFooter.moreView = null;
        moreFooter.listener = listener;
    }

    /**
     * Sets the view shown at the end of the list, inflated from res.
     */
    public void setNoMore(int res) {
        if (moreFooter == null) {
            moreFooter = new MoreFooter();
            addFooter(moreFooter);
        }
        moreFooter.noMoreRes = res;
        moreFooter.noMoreView = null;
    }

    /**
     * Sets the view shown at the end of the list; null shows nothing there.
     */
    public void setNoMore(View view) {
        if (moreFooter == null) {
            moreFooter = new MoreFooter();
            addFooter(moreFooter);
        }
        moreFooter.noMoreRes = 0;
        moreFooter.noMoreView = view;
    }

    /**
     * The next page failed to load: the footer asks for it again when it next comes into sight.
     */
    public void pauseMore() {
        if (moreFooter != null) {
            moreFooter.loading = false;
        }
    }

    /**
     * A page of count items has arrived: with items the more view shows again, an empty page ends
     * the list.
     */
    private void itemsAdded(int count) {
        if (moreFooter == null) {
            return;
        }
        moreFooter.loading = false;
        moreFooter.state = count > 0 ? MORE_SHOWN : MORE_END;
        int index = footers.indexOf(moreFooter);
        if (index >= 0) {
            notifyItemChanged(headers.size() + objects.size() + index);
        }
    }

    /**
     * The load-more footer: a frame that holds the more view or the no-more view as the state says.
     */
    private class MoreFooter implements ItemView {
        int state = MORE_HIDDEN;
        boolean loading;
        int moreRes;
        View moreView;
        int noMoreRes;
        View noMoreView;
        OnLoadMoreListener listener;

        @Override
        public View onCreateView(ViewGroup parent) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return frame;
        }

        @Override
        public void onBindView(View headerView) {
            FrameLayout frame = (FrameLayout) headerView;
            View shown = null;
            if (state == MORE_SHOWN) {
                if (moreView == null && moreRes != 0) {
                    moreView = LayoutInflater.from(frame.getContext()).inflate(moreRes, frame, false);
                }
                shown = moreView;
            } else if (state == MORE_END) {
                if (noMoreView == null && noMoreRes != 0) {
                    noMoreView = LayoutInflater.from(frame.getContext()).inflate(noMoreRes, frame, false);
                }
                shown = noMoreView;
            }
            if (frame.getChildCount() != 1 || frame.getChildAt(0) != shown) {
                frame.removeAllViews();
                if (shown != null) {
                    if (shown.getParent() != null) {
                        ((ViewGroup) shown.getParent()).removeView(shown);
                    }
                    frame.addView(shown);
                }
            }
            if (state == MORE_SHOWN && !loading && listener != null) {
                loading = true;
                listener.onLoadMore();
            }
        }
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return System.identityHashCode(headers.get(position));
        }
        int dataPosition = position - headers.size();
        if (dataPosition < objects.size()) {
            return getViewType(dataPosition);
        }
        return System.identityHashCode(footers.get(dataPosition - objects.size()));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemView itemView = findItemView(viewType);
        if (itemView == null) {
            return OnCreateViewHolder(parent, viewType);
        }
        View view = itemView.onCreateView(parent);
        // Header and footer rows span all columns of a staggered grid.
        if (parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = view.getLayoutParams() != null
                    ? new StaggeredGridLayoutManager.LayoutParams(view.getLayoutParams())
                    : new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= objects.size()) {
            footers.get(dataPosition - objects.size()).onBindView(holder.itemView);
            return;
        }
        // Set before binding, so a holder that sets its own click listener on the row keeps it.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getBindingAdapterPosition() - headers.size();
                    if (clicked >= 0 && clicked < objects.size()) {
                        onItemClickListener.onItemClick(clicked);
                    }
                }
            });
        }
        OnBindViewHolder(holder, dataPosition);
    }

    private ItemView findItemView(int viewType) {
        for (ItemView view : headers) {
            if (System.identityHashCode(view) == viewType) {
                return view;
            }
        }
        for (ItemView view : footers) {
            if (System.identityHashCode(view) == viewType) {
                return view;
            }
        }
        return null;
    }
}
